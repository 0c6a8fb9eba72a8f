/*
 * Shows image tiles from three sources, chosen by each item's from field: "0" is a bundled
 * drawable shown as a small placeholder, "1" is a local file and "2" is a remote URL. Full binds
 * go through convert. A bind that carries a payload only updates the progress overlay, so a caller
 * can post upload progress without reloading the image. The isDel flag decides whether delete
 * badges appear on real images, and tapping a badge flips the item's selDel flag and rebinds that
 * row.
 */
package com.cyvetor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ImgBean;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;

import java.io.File;
import java.util.List;

public class ImgListAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {
    /**
     * Delete mode, read by convert, so changing it only shows after the rows are refreshed.
     */
    private boolean isDel;

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public ImgListAdapter(int layoutResId, List<ImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position, List<Object> payloads) {
        // A payload sent with notifyItemChanged(position, payload) takes this path, and the image
        // and listeners are left as they were.
        if (null != payloads && !payloads.isEmpty()) {
            LogUtil.d("位置：" + position + "刷新进度" + mData.get(position).getProgress());
            RelativeLayout rl_progress = helper.getView(R.id.rl_progress);
            rl_progress.setVisibility(View.VISIBLE);
            ProgressBar progressBar = helper.getView(R.id.progressbar);
            TextView tv_progress = helper.getView(R.id.tv_progress);
            // A reported 100 is shown as 99 while the overlay is visible. For example, 42 shows
            // "42%" and 100 shows "99%".
            if (mData.get(position).getProgress() != 100) {
                tv_progress.setText(mData.get(position).getProgress() + "%");
                progressBar.setProgress(mData.get(position).getProgress());
            } else {
                tv_progress.setText("99%");
                progressBar.setProgress(99);
            }

        } else {
            // With no payload this falls back to the normal bind, which ends in convert.
            onBindViewHolder(helper, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        ImageView img = helper.getView(R.id.img);
        ImageView img_del = helper.getView(R.id.img_del);
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge's selected state was set from selDel in the last bind, so each tap
                // inverts selDel. The rebind below then redraws the badge.
                if (img_del.isSelected()) {
                    item.setSelDel(false);
                } else {
                    item.setSelDel(true);
                }
                notifyItemChanged(helper.getLayoutPosition());
            }
        });
        RelativeLayout rl_progress = helper.getView(R.id.rl_progress);
        ProgressBar view1 = helper.getView(R.id.progressbar);
        TextView view2 = helper.getView(R.id.tv_progress);
        if (item.isSelDel()) {
            img_del.setSelected(true);
        } else {
            img_del.setSelected(false);
        }
        // Placeholder tiles are 60dp and centred, and they never show the overlay or a badge,
        // whatever the delete mode.
        if (item.getFrom().equals("0")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenDetailUtil.dp2px(mContext, 60), ScreenDetailUtil.dp2px(mContext, 60));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            img.setLayoutParams(params);
            rl_progress.setVisibility(View.GONE);
            img_del.setVisibility(View.GONE);
            Glide.with(mContext).load(item.getDrawableId()).into(img);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenDetailUtil.dp2px(mContext, 93), ScreenDetailUtil.dp2px(mContext, 93));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            img.setLayoutParams(params);
            if (isDel) {
                img_del.setVisibility(View.VISIBLE);
            } else {
                img_del.setVisibility(View.GONE);
            }
            // For a local file the overlay visibility is not touched here, so a visible progress
            // overlay stays visible. Remote images hide it.
            if (item.getFrom().equals("1")) {
                Glide.with(mContext).load(new File(item.getPath())).into(img);
            } else if (item.getFrom().equals("2")) {
                Glide.with(mContext).load(item.getUrl()).into(img);
                rl_progress.setVisibility(View.GONE);
            }
        }
    }
}
