/*
 * Shows notice rows with a date, a platform name, a title and a circle-cropped platform icon.
 * Tapping a row builds a notice detail address from the row's id and opens it in WebActivity, but
 * only when the network is available. Layout and view holder come from SimpleBaseAdapter through
 * getItemResource and getItemView.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.bean.NoticeListBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.NetWorkUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.glide.CropTransformation;
import com.cyvetor.android.utils.glide.GlideUtil;

import java.util.ArrayList;

public class NoticeAdapter extends SimpleBaseAdapter<NoticeListBean> {
    /**
     * The constructor keeps the same list reference it hands to the base adapter. Rows are read
     * from it by position.
     */
    ArrayList<NoticeListBean> mDataList;

    public NoticeAdapter(Context context, ArrayList<NoticeListBean> datas) {
        super(context, datas);
        mDataList = datas;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_information_notice;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        TextView dateTime = (TextView) holder.getView(R.id.dateTime);
        ImageView img_platform = (ImageView) holder.getView(R.id.img_platform);
        TextView title = (TextView) holder.getView(R.id.platform);
        TextView content = (TextView) holder.getView(R.id.tv_org_content);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_parent);

        dateTime.setText(mDataList.get(position).getDateTime());
        title.setText(mDataList.get(position).getPlatform());
        content.setText(mDataList.get(position).getTitle());

        // The icon is cropped to a circle. The grey default portrait shows while loading and when
        // loading fails.
        RequestOptions options = GlideUtil.getRequestOptions()
                .transform(new CropTransformation(CropTransformation.CropType.CIRCLE))
                .error(R.drawable.default_portrait_grey)
                .placeholder(R.drawable.default_portrait_grey);
        GlideUtil.loadImage(context, mDataList.get(position).getImg_platform(), img_platform, options);


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();

                // The address joins the notice id with fixed query parameters that mark it as a
                // notice opened from the app.
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "http://news.example/newsContentDetail.html?id=" + mDataList.get(position).getId() + "&searchType=notice&isAppSkip=1");

                // With no network, a toast is shown and no activity is started. The bundle is
                // built either way.
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.string_network_fail));
                } else {
                    IntentUtil.gotoActivity(context, WebActivity.class, bundle);
                }
            }
        });
        return convertView;
    }
}
