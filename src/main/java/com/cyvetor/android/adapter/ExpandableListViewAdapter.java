/*
 * Feeds an ExpandableListView from a list of AssetExchangeGroupBean groups, each holding a list of
 * AssetExchangeCurrencyBean children. The count and lookup methods read straight from dataList.
 * getGroupView and getChildView each inflate a row or reuse a recycled one, cache its subviews in
 * a holder kept as the view tag, then rebind every field so a reused row keeps nothing from its
 * previous item. Prices get a ¥ prefix when OtherUtils reports CNY as the default currency and $
 * otherwise, and group totals are masked when asset visibility is off.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.AssetExchangeCurrencyBean;
import com.cyvetor.android.bean.AssetExchangeGroupBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.ScreenUtil;
import com.cyvetor.android.utils.glide.CropTransformation;
import com.cyvetor.android.utils.glide.GlideUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, resolve strings, colors and drawables, and as the Glide load context.
     */
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list appear once the adapter is
     * notified of a data change.
     */
    private ArrayList<AssetExchangeGroupBean> dataList;
    private List<String> checkedChildren = new ArrayList<>();// 选中的子项id

    public ExpandableListViewAdapter(Context context, ArrayList<AssetExchangeGroupBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * 获取二级列表的某个视图view
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Can be null when the group has no children, but the list only asks for children below
        // getChildrenCount, which is 0 in that case.
        AssetExchangeCurrencyBean childrenItem = (AssetExchangeCurrencyBean) getChild(groupPosition,
                childPosition);

        ViewHolderItem viewHolder = null;

        // A new view gets its holder stored with setTag, and a recycled view returns it through
        // getTag, so every convertView passed here must have been built by this method.
        if (convertView == null) {
            viewHolder = new ViewHolderItem();
            convertView = View.inflate(context, R.layout.item_expandable_list_view, null);
            viewHolder.view_key = convertView.findViewById(R.id.view_key);
            viewHolder.txt_name = convertView.findViewById(R.id.txt_name);
            viewHolder.txt_number = convertView.findViewById(R.id.txt_number);
            viewHolder.txt_price = convertView.findViewById(R.id.txt_price);
            viewHolder.txt_earnings = convertView.findViewById(R.id.txt_earnings);
            viewHolder.txt_total_gains = convertView.findViewById(R.id.txt_total_gains);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            viewHolder.view_parent_bg = convertView.findViewById(R.id.view_parent_bg);
            viewHolder.view_parent_padding = convertView.findViewById(R.id.view_parent_padding);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView
                    .getTag();
        }

        // Both branches set both views because a recycled row may carry the other position's
        // visibility.
        if (childPosition == 0) {
            viewHolder.view_key.setVisibility(View.VISIBLE);
            viewHolder.view_line.setVisibility(View.GONE);
        } else {
            viewHolder.view_key.setVisibility(View.GONE);
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }

        // Example: in a group of three children, rows 0 and 1 get img_item_bg2 with 10dp bottom
        // padding, and row 2 gets img_item_bg3 with 15dp; only row 0 also shows view_key.
        if (isLastChild) {
            viewHolder.view_parent_bg.setBackgroundResource(R.drawable.img_item_bg3);
            viewHolder.view_parent_padding.setPadding(0, ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(15));
        } else {
            viewHolder.view_parent_bg.setBackgroundResource(R.drawable.img_item_bg2);
            viewHolder.view_parent_padding.setPadding(0, ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10));
        }

        viewHolder.txt_name.setText(childrenItem.getCurrencyName().toUpperCase());
        // Exact string match, so any other value, including a lower-case "cny", falls through to
        // the $ branch.
        if (OtherUtils.getInstance().getDefaultCurrncy().equals("CNY")) {
            viewHolder.txt_number.setText(String.format(context.getString(R.string.fragment_index8),
                    "¥" + childrenItem.getTotalPrice(true), childrenItem.getCount(true)));
            viewHolder.txt_price.setText("¥" + childrenItem.getCurrentPrice(true));
        } else {
            viewHolder.txt_number.setText(String.format(context.getString(R.string.fragment_index8),
                    "$" + childrenItem.getTotalPrice(true), childrenItem.getCount(true)));
            viewHolder.txt_price.setText("$" + childrenItem.getCurrentPrice(true));
        }
        // The sign prefix comes from the false variant of earnings and is shared by both texts, so
        // earnings and gains always show the same sign; the true variants supply the shown
        // numbers.
        String flag = OtherUtils.getInstance().formatPricePlus(childrenItem.getEarnings24(false));
        viewHolder.txt_earnings.setText(flag + childrenItem.getEarnings24(true));
        viewHolder.txt_total_gains.setText(flag + childrenItem.getGains24(true));
        // getTextColor yields a color resource id, resolved here and applied to both texts.
        int color = OtherUtils.getInstance().getTextColor(childrenItem.getEarnings24(false));
        viewHolder.txt_earnings.setTextColor(context.getResources().getColor(color));
        viewHolder.txt_total_gains.setTextColor(context.getResources().getColor(color));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putSerializable(ConstantKey.INTENT_KEY_DATA, (Serializable) dataList.get(groupPosition).getCurrencyBeans().get(childPosition));

            }
        });

        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // dataList.get throws IndexOutOfBoundsException for a bad group index; a null group or a
        // null or empty child list gives null.
        AssetExchangeGroupBean groupItem = dataList.get(groupPosition);
        if (groupItem != null) {
            if (groupItem.getCurrencyBeans() != null && !groupItem.getCurrencyBeans().isEmpty()) {
                return groupItem.getCurrencyBeans().get(childPosition);
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // The id is only the index inside the group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same checks as getChild, so the count is 0 whenever getChild would return null.
        AssetExchangeGroupBean groupItem = dataList.get(groupPosition);
        if (groupItem != null) {
            if (groupItem.getCurrencyBeans() != null && !groupItem.getCurrencyBeans().isEmpty()) {
                return groupItem.getCurrencyBeans().size();
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A null list has no groups, and getGroupCount then reports 0, so no group view is
        // requested.
        if (dataList == null) {
            return null;
        }
        return dataList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Like getChildId, the id is just the position.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // groupItem is used without a null check, and getName must be non-null because it is
        // upper-cased below.
        final AssetExchangeGroupBean groupItem = dataList.get(groupPosition);

        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_group_expandable_list_view, null);
            viewHolder.view_parent = convertView.findViewById(R.id.view_parent);
            viewHolder.view_parent1 = convertView.findViewById(R.id.view_parent1);
            viewHolder.txt_name = convertView.findViewById(R.id.txt_name);
            viewHolder.txt_asset = convertView.findViewById(R.id.txt_asset);
            viewHolder.image_view = convertView.findViewById(R.id.image_view);
            viewHolder.img_exchange_default = convertView.findViewById(R.id.img_exchange_default);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag();
        }

        // The first group gets the gradient and rounded top, the others plain backgrounds; both
        // views are set each time for recycled rows.
        if (groupPosition == 0) {
            viewHolder.view_parent.setBackgroundResource(R.drawable.shape_title_gradient);
            viewHolder.view_parent1.setBackgroundResource(R.drawable.shape_white_top_round);
        } else {
            viewHolder.view_parent1.setBackgroundResource(R.color.transparent);
            viewHolder.view_parent.setBackgroundResource(R.color.white);
        }

        // TextUtils.isEmpty covers null and "", and either one shows the default icon without a
        // Glide request.
        if (!TextUtils.isEmpty(groupItem.getImageUrl())) {
            // The icon is cropped to a circle, and the default icon shows while loading and on
            // error.
            RequestOptions requestOptions = GlideUtil.getRequestOptions()
                    .transform(new CropTransformation(CropTransformation.CropType.CIRCLE))
                    .error(R.drawable.icon_exchange_default)
                    .placeholder(R.drawable.icon_exchange_default);
            if (!groupItem.getImageUrl().startsWith("http:")) {
                GlideUtil.loadImage(context, "http:" + groupItem.getImageUrl(),
                        viewHolder.img_exchange_default, requestOptions);
            } else {
                GlideUtil.loadImage(context, groupItem.getImageUrl(),
                        viewHolder.img_exchange_default, requestOptions);
            }
        } else {
            // 默认图标
            viewHolder.img_exchange_default.setImageResource(R.drawable.icon_exchange_default);
        }

        // The test runs on the upper-cased name, so "eth pool" and "ETH Pool" both match.
        if (groupItem.getName().toUpperCase().contains("ETH")) {
            viewHolder.img_exchange_default.setImageResource(R.drawable.ytf);
        } else {
            viewHolder.img_exchange_default.setImageResource(R.drawable.ant);
        }

        viewHolder.txt_name.setText(groupItem.getName().toUpperCase());
        // When isSee is false the total shows as four asterisks, whatever the currency.
        boolean isSee = OtherUtils.getInstance().getAssetIsSee();
        if (isSee) {
            if (OtherUtils.getInstance().getDefaultCurrncy().equals("CNY")) {
                viewHolder.txt_asset.setText("¥" + groupItem.getTotalPrice(true));
            } else {
                viewHolder.txt_asset.setText("$" + groupItem.getTotalPrice(true));
            }
        } else {
            viewHolder.txt_asset.setText("****");
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that ids from getGroupId and getChildId do not follow items across
        // data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable, and taps go to the OnClickListener set on each child
        // row.
        return false;
    }

    /**
     * Group row views found once at inflation and kept in the row's tag.
     */
    static class ViewHolder {
        ImageView image_view;
        TextView txt_name;
        TextView txt_asset;
        ImageView img_exchange_default;
        View view_parent;
        View view_parent1;
    }

    /**
     * Child row views found once at inflation and kept in the row's tag.
     */
    static class ViewHolderItem {
        TextView txt_name;
        TextView txt_number;
        TextView txt_price;
        TextView txt_earnings;
        TextView txt_total_gains;
        View view_line;
        View view_parent_bg;
        View view_parent_padding;
        View view_key;
    }
}
