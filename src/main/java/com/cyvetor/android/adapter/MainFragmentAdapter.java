/*
 * Binds one building per row of a swipe-to-reveal list: its name, planned, paid and unpaid
 * amounts, room counts and a progress bar for the paid share. The revealed menu offers delete,
 * copy and edit. Delete asks for confirmation, then runs UserBiz.delbuilding on RequestExecutor
 * and reloads through the SmartRefreshLayout on success. Copy runs UserBiz.copybuilding and
 * reports success through the ContactInterface set by setCallBack. Edit opens WebActivity for the
 * building, and tapping the row body opens BuildingDetailsActivity1 for a result with request code
 * 1001.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.BuildingDetailsActivity1;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.DoubleUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class MainFragmentAdapter extends SimpleBaseAdapter<MainFragmentBean.BuildingsBean> {
    /**
     * The default list is replaced in the constructor by the caller's list, which is the same
     * reference handed to the base class, so rows read the caller's data.
     */
    private ArrayList<MainFragmentBean.BuildingsBean> datas = new ArrayList<>();
    /**
     * Used only to trigger a reload after a delete succeeds.
     */
    private SmartRefreshLayout refreshLayout;

    public MainFragmentAdapter(Context context, ArrayList datas, SmartRefreshLayout refreshLayout) {
        super(context, datas);
        this.datas = datas;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Must be set through setCallBack before a copy can finish, because the copy's onSuccess calls
     * it directly.
     */
    private ContactInterface callBack;

    @Override
    public int getItemResource() {
        return R.layout.item_mainfragment;
    }

    /**
     * position is captured by the click listeners below, and datas.get(position) is read when the
     * tap happens, so each action targets whatever building sits at that index then.
     */
    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        TextView tvBuildingName = (TextView) holder.getView(R.id.tv_buildingName);
        TextView tvFactTotalAmt = (TextView) holder.getView(R.id.tv_factTotalAmt);
        TextView tvRoomNum = (TextView) holder.getView(R.id.tv_roomNum);
        TextView tvUnTotalAmt = (TextView) holder.getView(R.id.tv_unTotalAmt);
        TextView tv_planTotalAmt = (TextView) holder.getView(R.id.tv_planTotalAmt);
        TextView tv_totalRoom_key = (TextView) holder.getView(R.id.tv_totalRoom_key);
        ImageView view = (ImageView) holder.getView(R.id.iv_copy);
        LinearLayout ll_item_click = (LinearLayout) holder.getView(R.id.ll_item_click);
        TextView txtv_delete = (TextView) holder.getView(R.id.txtv_delete);
        TextView tv_copy = (TextView) holder.getView(R.id.tv_copy);
        TextView tv_edit = (TextView) holder.getView(R.id.tv_edit);
        SwipeMenuLayout view1 = (SwipeMenuLayout) holder.getView(R.id.swipe_list);

        txtv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swipe menu held in SwipeMenuLayout's static cache, if there is one,
                // before the dialog opens.
                SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                if (null != viewCache) {
                    viewCache.smoothClose();
                }
                // Cancel only dismisses. Confirm keeps the dialog open while the delete request
                // runs and dismisses it on both success and failure.
                DialogUtil.showMessageDg(context, "", "删除后不可恢复，确认删除？", "取消", "确认", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        dialog.dismiss();
                    }
                }, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        RequestExecutor.addTask(new BaseTask() {
                            @Override
                            public ResponseBean sendRequest() {
                                return UserBiz.delbuilding(datas.get(position).getBuildingId());
                            }

                            @Override
                            public void onSuccess(ResponseBean result) {
                                ToastUtil.showToast(context, result.getInfo());
                                // The adapter does not remove the row itself; autoRefresh reloads
                                // the list so the deleted building goes away.
                                refreshLayout.autoRefresh();
                                dialog.dismiss();
                            }

                            @Override
                            public void onFail(ResponseBean result) {
                                ToastUtil.showToast(context, result.getInfo());
                                dialog.dismiss();
                            }
                        });
                    }
                }, Gravity.CENTER);
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "编辑楼房");
                bundle.putString("buildingId", datas.get(position).getBuildingId());
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "6");
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.host.example/fdym/auth/H5/buildingdetail");
                IntentUtil.gotoActivity(context, WebActivity.class, bundle);
            }
        });

        ll_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buildingName", datas.get(position).getBuildingName());
                bundle.putString("buildingId", datas.get(position).getBuildingId());
                // 1001 is the request code that the caller's result handling has to match.
                IntentUtil.gotoActivityForResult(context, BuildingDetailsActivity1.class, bundle, 1001);
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                if (null != viewCache) {
                    viewCache.smoothClose();
                }
                RequestExecutor.addTask(new BaseTask(context) {
                    @Override
                    public ResponseBean sendRequest() {
                        return UserBiz.copybuilding(datas.get(position).getBuildingId());
                    }

                    @Override
                    public void onSuccess(ResponseBean result) {
                        ToastUtil.showToast(context, result.getInfo());
                        // The adapter adds no row for the copy, so showing it is left to the
                        // callback.
                        callBack.callBackByTel();
                    }

                    @Override
                    public void onFail(ResponseBean result) {
                        ToastUtil.showToast(context, result.getInfo());
                    }
                });

            }
        });
        ProgressBar pbProgressbar = (ProgressBar) holder.getView(R.id.pb_progressbar);
        tvBuildingName.setText(datas.get(position).getBuildingName());


        // Amounts pass through MathUtils.str2Double2Dot with "0" as the fallback. The planned
        // total goes into the fragment_main4 string, and the paid and unpaid totals get a 元
        // suffix.
        String planTotalAmt = MathUtils.str2Double2Dot(datas.get(position).getPlanTotalAmt(), "0");
        tv_planTotalAmt.setText(context.getString(R.string.fragment_main4, "" + planTotalAmt));
        tvFactTotalAmt.setText(MathUtils.str2Double2Dot(datas.get(position).getFactTotalAmt(), "0") + "元");
        tvUnTotalAmt.setText(MathUtils.str2Double2Dot(datas.get(position).getUnTotalAmt(), "0") + "元");
        tvRoomNum.setText(context.getString(R.string.fragment_main3, datas.get(position).getRoomCount()));

        // The bar shows the paid share of paid plus unpaid as a whole percent. Zero amounts are
        // handled before any division.
        int percent = 0;
        // Nothing paid but something unpaid gives 0.
        if (Float.parseFloat(MathUtils.str2Double2Dot(datas.get(position).getFactTotalAmt(), "0")) == 0 && Float.parseFloat(MathUtils.str2Double2Dot(datas.get(position).getUnTotalAmt(), "0")) != 0) {
            percent = 0;
        } else if (Float.parseFloat(MathUtils.str2Double2Dot(datas.get(position).getFactTotalAmt(), "0")) != 0 && Float.parseFloat(MathUtils.str2Double2Dot(datas.get(position).getUnTotalAmt(), "0")) == 0) {
            // Something paid and nothing unpaid gives 100.
            percent = 100;
        } else if (Float.parseFloat(MathUtils.str2Double2Dot(datas.get(position).getFactTotalAmt(), "0")) == 0 && Float.parseFloat(MathUtils.str2Double2Dot(datas.get(position).getUnTotalAmt(), "0")) == 0) {
            // Both zero also gives 100 and skips the division, whose sum would be zero.
            percent = 100;
        } else {
            // For example, paid 300 and unpaid 100 give 300 / 400 = 0.75, and times 100 that is
            // 75. intValue truncates, so 33.33 becomes 33. If any exception is thrown, percent
            // stays 0.
            try {
                Double factTotalAmt = MathUtils.str2Double(datas.get(position).getFactTotalAmt(), 0d);
                Double unTotalAmt = MathUtils.str2Double(datas.get(position).getUnTotalAmt(), 0d);
                Double add = DoubleUtil.add(factTotalAmt, unTotalAmt);
                Double divide = DoubleUtil.divide(factTotalAmt, add);
                double multiply = divide * 100;
                percent = new Double(multiply).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty unrented-room count uses the item_mainfragment_unrentroom colour. Any non-empty
        // value, even "0", turns the label red.
        if (TextUtils.isEmpty(datas.get(position).getUnRentRoomCount())) {
            tv_totalRoom_key.setTextColor(context.getResources().getColor(R.color.item_mainfragment_unrentroom));

        } else {
            tv_totalRoom_key.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The count is put into fragment_main1 as given, even when it is empty.
        tv_totalRoom_key.setText(context.getString(R.string.fragment_main1, datas.get(position).getUnRentRoomCount()));
        pbProgressbar.setProgress(percent);
        return convertView;
    }

    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Callback fired after a building copy succeeds. callBackByTel is its only method.
     */
    public interface ContactInterface {
        void callBackByTel();
    }
}
