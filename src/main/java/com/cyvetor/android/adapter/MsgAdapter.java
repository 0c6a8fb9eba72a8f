/*
 * Binds one message row: title, content, creation date, and an icon showing whether the message
 * has been read. BaseQuickAdapter calls convert for each item in the list.
 */
package com.cyvetor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.MsgRes;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgRes.DataBean.ListBean, BaseViewHolder> {
    public MsgAdapter(int layoutResId, List<MsgRes.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgRes.DataBean.ListBean item) {
        TextView content = helper.getView(R.id.tv_content);
        TextView date = helper.getView(R.id.tv_date);
        ImageView imageView = helper.getView(R.id.iv_tips);
        helper.setText(R.id.tv_title, item.getNewsTitle());
        // Only a read flag of exactly "0" counts as unread; any other value shows the read-message
        // icon.
        if (item.getHadRead().equals("0")) {
            imageView.setImageResource(R.drawable.icon_message_unread);
        } else {
            imageView.setImageResource(R.drawable.message_tips);
        }
        date.setText(item.getCreatedDate());
        content.setText(item.getContent());
    }
}
