/*
 * Fills each message row with its content, its creation date and a read or unread icon. It is
 * driven by SimpleBaseAdapter through getItemResource and getItemView.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.MessageBean;

import java.util.ArrayList;

public class MessageAdapter extends SimpleBaseAdapter<MessageBean.ListBean> {
    /**
     * This is the same list reference the constructor passes to the base adapter. getItemView
     * reads rows from it by position.
     */
    private ArrayList<MessageBean.ListBean> arrayList;

    public MessageAdapter(Context context, ArrayList<MessageBean.ListBean> datas) {
        super(context, datas);
        arrayList = datas;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_message;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView content = (TextView) holder.getView(R.id.tv_content);
        TextView date = (TextView) holder.getView(R.id.tv_date);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_tips);
        // A read flag of exactly "0" shows the unread icon; any other value shows the read icon.
        if (arrayList.get(position).getHadRead().equals("0")) {
            imageView.setImageResource(R.drawable.icon_message_unread);
        } else {
            imageView.setImageResource(R.drawable.message_tips);
        }
        date.setText(arrayList.get(position).getCreatedDate());
        content.setText(arrayList.get(position).getContent());
        return convertView;
    }
}
