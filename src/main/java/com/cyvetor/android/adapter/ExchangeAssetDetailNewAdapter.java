/*
 * Binds a mixed list of held-currency rows and trade-history rows, choosing the row layout by each
 * item's class. getView inflates or reuses a row, caches its ViewHolder under the layout id as a
 * tag key, then hands the row to getItemViewDetail or getItemViewHistory. Holding rows can switch
 * into an edit mode that all rows share through isEditable, focusPosition and isCount. Two shared
 * TextWatchers write the typed count or buy price back into the focused bean and, for price,
 * recompute earnings and gain. AddCurrencyData must run before AddHistoryData, because it clears
 * the list and records how many holding rows come first.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.AssetExchangeCurrencyBean;
import com.cyvetor.android.bean.BaseBean;
import com.cyvetor.android.bean.ExchangeAssetHistoryBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.KeyboardUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ExchangeAssetDetailNewAdapter extends BaseAdapter {
    protected Context context;
    protected ArrayList<BaseBean> dataList;
    /**
     * Shared edit-mode switch. When true, every holding row shows the raw buy price, a focusable
     * price field and the finish button instead of the edit icon.
     */
    private boolean isEditable = false;  //true可编辑
    /**
     * The text watchers ignore every change while this is -1, so typing only reaches a bean once a
     * field has been touched in edit mode.
     */
    private int focusPosition = -1; //当前选中的 -1为不选
    /**
     * Number of holding rows at the front of dataList. The first history row therefore sits at
     * this position and is the one that gets the top header view.
     */
    private int detailSize = 0;
    /**
     * Set by the touch listeners on release and read in getItemViewDetail to decide which field of
     * the focused row takes focus after a rebind.
     */
    private boolean isCount = false; //true 下标是数量，false下表是价格
    /**
     * One watcher instance per field kind, shared by every row; getItemViewDetail detaches both
     * before setting text, so filling a row does not write back into a bean.
     */
    private MyTextWatcher countWatcher;
    private MyTextWatcher priceWatcher;
    /**
     * Buy price typed per currency, keyed by getCurrencyName; later input for the same name
     * overwrites the earlier entry.
     */
    private HashMap<String, String> editMap = new HashMap<>();


    public ExchangeAssetDetailNewAdapter(Context context, ArrayList<BaseBean> datas) {
        this.context = context;
        this.dataList = datas;
        // Type 1 makes a watcher update the count and type 2 the buy price; see onTextChanged.
        countWatcher = new MyTextWatcher(1);
        priceWatcher = new MyTextWatcher(2);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList != null && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts: holding detail rows and history rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the bean class: 0 for AssetExchangeCurrencyBean and 1 for
        // ExchangeAssetHistoryBean. getView sends every type other than 0 to the history layout.
        if (dataList.get(position) instanceof AssetExchangeCurrencyBean) {
            return 0;
        } else if (dataList.get(position) instanceof ExchangeAssetHistoryBean) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        final int itemViewType = getItemViewType(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            if (itemViewType == 0) {
                convertView = View.inflate(context, R.layout.item_exchange_asset_detail, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(R.layout.item_exchange_asset_detail, viewHolder);
                return getItemViewDetail(position, convertView, viewHolder);
            } else {
                convertView = View.inflate(context, R.layout.item_exchange_asset_history, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(R.layout.item_exchange_asset_history, viewHolder);
                return getItemViewHistory(position, convertView, viewHolder);
            }
        } else {
            if (itemViewType == 0) {
                // A recycled view carries a holder under this key only if it was inflated from the
                // detail layout. A view from the other layout has no such tag and is replaced by a
                // fresh inflate.
                Object object2 = convertView.getTag(R.layout.item_exchange_asset_detail);
                if (object2 != null && object2 instanceof ViewHolder) {
                    viewHolder = (ViewHolder) object2;
                } else {
                    convertView = View.inflate(context, R.layout.item_exchange_asset_detail, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(R.layout.item_exchange_asset_detail, viewHolder);
                }
                return getItemViewDetail(position, convertView, viewHolder);
            } else {
                Object object1 = convertView.getTag(R.layout.item_exchange_asset_history);
                if (object1 != null && object1 instanceof ViewHolder) {
                    viewHolder = (ViewHolder) object1;
                } else {
                    convertView = View.inflate(context, R.layout.item_exchange_asset_history, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(R.layout.item_exchange_asset_history, viewHolder);
                }
                return getItemViewHistory(position, convertView, viewHolder);
            }
        }
    }

    /**
     * Fills a holding row and wires its edit behaviour. The row's look depends on the shared
     * isEditable, focusPosition and isCount, so any change to them needs notifyDataSetChanged to
     * re-run this for visible rows.
     */
    public View getItemViewDetail(final int position, View convertView, ViewHolder viewHolder) {
        TextView txt_name = viewHolder.getView(R.id.txt_name);
        TextView txt_name_zh = viewHolder.getView(R.id.txt_name_zh);
        TextView txt_earnings = viewHolder.getView(R.id.txt_earnings);
        TextView txt_total_asset = viewHolder.getView(R.id.txt_total_asset);

        final EditText txt_buy_price = viewHolder.getView(R.id.txt_buy_price);
        TextView txt_now_price = viewHolder.getView(R.id.txt_now_price);
        final EditText txt_count = viewHolder.getView(R.id.txt_count);

        final View view_line1 = viewHolder.getView(R.id.view_line1);
        final View view_line2 = viewHolder.getView(R.id.view_line2);
        final View view_parent = viewHolder.getView(R.id.view_parent_edit);
        TextView txt_buy_price_key = viewHolder.getView(R.id.txt_buy_price_key);

        final View img_asset_edit = viewHolder.getView(R.id.img_asset_edit);
        final View txt_edit_finish = viewHolder.getView(R.id.txt_edit_finish);

        View view_top = viewHolder.getView(R.id.view_top);
        // Only the first row, position 0, shows the top header.
        if (position == 0) {
            view_top.setVisibility(View.VISIBLE);
        } else {
            view_top.setVisibility(View.GONE);
        }
        final AssetExchangeCurrencyBean item = (AssetExchangeCurrencyBean) dataList.get(position);
        // Detaching before the setText calls below stops a recycled row from firing onTextChanged
        // and storing the displayed text into the focused bean. Both watchers are reattached once
        // all text is set.
        txt_count.removeTextChangedListener(countWatcher);
        txt_buy_price.removeTextChangedListener(priceWatcher);
        //盈亏
        //涨跌商颜色
        int color = OtherUtils.getInstance().getTextColor(item.getEarningsTotal(false));
        txt_earnings.setTextColor(context.getResources().getColor(color));
        // The prefix from formatPricePlus is put before both the gain and the earnings values,
        // joined by three spaces. Empty earnings clear the text.
        if (!TextUtils.isEmpty(item.getEarningsTotal(false))) {
            final String st = OtherUtils.getInstance().formatPricePlus(item.getEarningsTotal(false));
            txt_earnings.setText(st + item.getGainsTotal(true) + "   " + st + item.getEarningsTotal(true));
        } else {
            txt_earnings.setText("");
        }
        //持仓价格
        if (OtherUtils.getInstance().getDefaultCurrncy().equals("CNY")) {
            txt_buy_price_key.setText(R.string.activity_exchange_asset_detail91);
        } else {
            txt_buy_price_key.setText(R.string.activity_exchange_asset_detail92);
        }

        // Outside edit mode the field shows getBuyPrice(true). In edit mode it shows
        // getBuyPrice(false), the same form the price watcher stores. Only the focused row gets
        // the edit background.
        if (!isEditable) {
            txt_buy_price.setText(item.getBuyPrice(true));
            view_parent.setBackgroundResource(R.drawable.bg_exchange_asset_item);
        } else {
            txt_buy_price.setText(item.getBuyPrice(false));
            if (focusPosition == position) {
                view_parent.setBackgroundResource(R.drawable.bg_exchange_asset_item_edit);
            } else {
                view_parent.setBackgroundResource(R.drawable.bg_exchange_asset_item);
            }
        }

        // Padding is set after the background because setting a background drawable can change a
        // view's padding.
        view_parent.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(15), 0, ScreenUtil.dip2px(15));
        // The cast requires the parent of view_parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_parent.getLayoutParams();
        layoutParams.leftMargin = ScreenUtil.dip2px(10);
        layoutParams.rightMargin = ScreenUtil.dip2px(10);

        txt_name.setText(item.getCurrencyName().toUpperCase());//币种名称
        txt_name_zh.setText(item.getCurrencyName().toUpperCase());//币种名称
        txt_total_asset.setText(item.getTotalPrice(true));//价值
        txt_now_price.setText(item.getCurrentPrice(true));//当时价格
        txt_count.setText(item.getCount(true));//持仓数量

        txt_count.addTextChangedListener(countWatcher);
        txt_buy_price.addTextChangedListener(priceWatcher);

        // Only the buy price field becomes focusable in edit mode; the count field stays
        // unfocusable in both modes.
        if (!isEditable) {
            txt_edit_finish.setVisibility(View.GONE);
            img_asset_edit.setVisibility(View.VISIBLE);
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            txt_buy_price.setFocusable(false);
            txt_buy_price.setFocusableInTouchMode(false);
            txt_count.setFocusable(false);
            txt_count.setFocusableInTouchMode(false);
        } else {
            txt_edit_finish.setVisibility(View.VISIBLE);
            img_asset_edit.setVisibility(View.GONE);
            view_line1.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.GONE);
            txt_buy_price.setFocusable(true);
            txt_buy_price.setFocusableInTouchMode(true);
            txt_count.setFocusable(false);
            txt_count.setFocusableInTouchMode(false);
        }

        //获取焦点 避免重复设置 设置了也没就不管用了
        txt_count.setTag(position);
        // On release in edit mode, this row and the count field become the focus target. Outside
        // edit mode it calls initGotoDetail. Returning false lets the EditText still handle the
        // event itself.
        txt_count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EditText editText = (EditText) view;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isEditable) {
                            focusPosition = (int) editText.getTag();
                            //获得焦点 设置背景
                            isCount = true;
                        } else {
                            initGotoDetail(position);
                        }
                        break;
                }
                return false;
            }
        });

        txt_buy_price.setTag(position);
        // Same as the count listener, but on release in edit mode it makes the buy price field the
        // focus target (isCount false).
        txt_buy_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EditText editText = (EditText) view;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isEditable) {
                            focusPosition = (int) editText.getTag();
                            //获得焦点 设置背景
                            isCount = false;
                        } else {
                            initGotoDetail(position);
                        }
                        break;
                }
                return false;
            }
        });
        //避免重复设置 设置了也没就不管用了
        if (isEditable && focusPosition != -1 && position == focusPosition) {
            if (isCount) {//当前 txt_count 焦点
                txt_count.requestFocus();
                txt_buy_price.clearFocus();
                try {
                    txt_count.setSelection(txt_count.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                txt_buy_price.requestFocus();
                txt_count.clearFocus();
                Log.e("123456", position + "=======getItemView=====");
                try {
                    txt_buy_price.setSelection(txt_buy_price.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Every other row drops focus so that a recycled view keeps no focus from an earlier
            // row.
            txt_count.clearFocus();
            txt_buy_price.clearFocus();
        }

        // The edit icon switches the whole adapter into edit mode and rebinds every row.
        img_asset_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击编辑
                txt_edit_finish.setVisibility(View.VISIBLE);
                img_asset_edit.setVisibility(View.GONE);
                setEditable(true);
                notifyDataSetChanged();
            }
        });
        // Finish clears the focus target and field choice, leaves edit mode, rebinds all rows and
        // hides the keyboard.
        txt_edit_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击完成
                isCount = false;
                focusPosition = -1;
                img_asset_edit.setVisibility(View.VISIBLE);
                txt_edit_finish.setVisibility(View.GONE);
                setEditable(false);
                notifyDataSetChanged();
                KeyboardUtil.hideKeyBord(convertView);
            }
        });
        // A row tap only acts outside edit mode.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isEditable) {
                    initGotoDetail(position);
                }
            }
        });
        return convertView;
    }

    private void initGotoDetail(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConstantKey.INTENT_KEY_DATA, dataList.get(position));
    }

    /**
     * Fills a trade-history row. Its position counts from the start of dataList, after the
     * detailSize holding rows.
     */
    private View getItemViewHistory(final int position, View convertView, ViewHolder viewHolder) {
        TextView txt_name = viewHolder.getView(R.id.txt_name);
        TextView txt_name_zh = viewHolder.getView(R.id.txt_name_zh);
        TextView txt_date = viewHolder.getView(R.id.txt_date);
        TextView txt_type = viewHolder.getView(R.id.txt_type);
        TextView txt_count = viewHolder.getView(R.id.txt_count);
        TextView txt_price = viewHolder.getView(R.id.txt_price);
        View view_top = viewHolder.getView(R.id.view_top);
        // Only the first history row, which sits right after the holding rows, shows the top
        // header; with 3 holdings that is position 3.
        if (position == detailSize) {
            view_top.setVisibility(View.VISIBLE);
        } else {
            view_top.setVisibility(View.GONE);
        }
        final ExchangeAssetHistoryBean item = (ExchangeAssetHistoryBean) dataList.get(position);
        txt_name.setText(item.getName().toUpperCase());//币种名称
        txt_name_zh.setText(item.getName().toUpperCase());//币种名称
        txt_date.setText(item.getDate());//时间
        // The price is shown with a dollar sign whatever the default currency is.
        txt_price.setText("$" + item.getPrice());//价格
        txt_count.setText(item.getCount());//数量
        // A type of "buy" picks one label; any other value picks the second.
        if (item.getType().equals("buy")) {
            txt_type.setText(R.string.activity_exchange_asset_detail14);
        } else {
            txt_type.setText(R.string.activity_exchange_asset_detail15);
        }
        return convertView;
    }

    private void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    /**
     * Shared watcher that applies the typed text to the bean at focusPosition, not to the row that
     * owns the EditText. Its type selects count (1) or buy price (2).
     */
    private class MyTextWatcher implements TextWatcher {
        private int type;

        MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String s = charSequence.toString();
            // While no row is focused, for example outside edit mode, changes are ignored.
            if (focusPosition != -1) {
                // Empty input is stored as "0".
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }
                //只输小数， 整数删除0开头
                if (s.startsWith("0") && s.trim().length() > 1 && !s.substring(1, 2).equals(".")) {
                    s = s.replaceFirst("0", "");
                }
                // focusPosition must point at a holding row, because the result is cast to
                // AssetExchangeCurrencyBean.
                AssetExchangeCurrencyBean item = (AssetExchangeCurrencyBean) getItem(focusPosition);
                if (type == 1) {
                    Log.w("123456", "focusPosition+++++++++++txt_count " + focusPosition);
                    // A count change rebinds all rows at once; the price branch does not.
                    item.setCount(s);
                    notifyDataSetChanged();
                } else if (type == 2) {
                    Log.w("123456", "focusPosition+++++++++++txt_buy_price " + focusPosition);
                    item.setBuyPrice(s);
                    editMap.put(item.getCurrencyName(), item.getBuyPrice(false));
                    // Unparsable or non-positive prices clear both earnings and gain.
                    double price;
                    try {
                        price = Double.parseDouble(s);
                    } catch (NumberFormatException e) {
                        price = 0;
                    }
                    if (price <= 0) {
                        item.setEarningsTotal("");
                        item.setGainsTotal("");
                    } else {
                        // Earnings are OtherUtils.sub of open and buy price, times count. Gain is
                        // earnings divided by buy price times count, so open 12, price 10 and
                        // count 5 give 10 and 10 / 50.
                        final String l = OtherUtils.sub(item.getOpen(false), item.getBuyPrice(false));
                        final String total = OtherUtils.mul(l, item.getCount(false));
                        item.setEarningsTotal(total);
                        final String f = OtherUtils.mul(item.getBuyPrice(false), item.getCount(false));
                        item.setGainsTotal(OtherUtils.div(total, f));
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Clears the list passed to the constructor in place, then fills it with the holdings and
     * records their count for the history header. It does not call notifyDataSetChanged.
     */
    public void AddCurrencyData(ArrayList<AssetExchangeCurrencyBean> data) {
        this.dataList.clear();
        this.detailSize = data.size();
        this.dataList.addAll(data);
    }

    /**
     * Appends history after the existing rows, so it belongs after AddCurrencyData. Neither method
     * refreshes the view.
     */
    public void AddHistoryData(ArrayList<ExchangeAssetHistoryBean> data) {
        this.dataList.addAll(data);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Caches findViewById results per id for one row view.
     */
    public class ViewHolder {
        private SparseArray<View> views;
        private View convertView;

        ViewHolder(View convertView) {
            views = new SparseArray<>();
            this.convertView = convertView;
        }

        /**
         * Casts to whatever view type the caller expects, without checking. An id that is not
         * found caches null and is searched again on the next call.
         */
        public <Views extends View> Views getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return ((Views) v);
        }

    }
}
