/*
 * Shows a list of StrartNoBean rows, each with its date, amount and an image whose background
 * marks whether the row is the current one. Binding stores the row position in the item view's
 * tag. The click listener, set once per created view, reads that tag back and reports the tapped
 * position to the registered OnItemClickListener. The highlighted index lives in current, which
 * callers change through setCurrent.
 */
package com.cyvetor.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.StrartNoBean;

import java.util.List;

public class StartDateNoAdapter extends RecyclerView.Adapter<StartDateNoAdapter.VH> {
    private List<StrartNoBean> mDatas;

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Index of the highlighted row, starting at the first row. Setting it refreshes no rows, so
     * the new highlight appears only after the caller triggers a rebind.
     */
    int current = 0;


    /**
     * Keeps the given list itself, so later changes to it show up once the adapter is notified.
     */
    public StartDateNoAdapter(List<StrartNoBean> data) {
        this.mDatas = data;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tv_date.setText(mDatas.get(position).date);
        holder.tv_money.setText(mDatas.get(position).monery);

        // Only the row whose position equals current gets startno_on. Every other row gets
        // startno_up, which also resets recycled views.
        if (current == position) {
            holder.img.setBackgroundResource(R.drawable.startno_on);
        } else {
            holder.img.setBackgroundResource(R.drawable.startno_up);
        }
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_startdateno, parent, false);
        VH vh = new VH(v);
        // Registered once per view holder rather than on each bind, so it depends on the tag
        // written in onBindViewHolder to know which row it belongs to.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemClickListener().onItemClick(v, (Integer) v.getTag());
            }
        });
        return vh;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView img;
        public final TextView tv_date;
        public final TextView tv_money;

        public VH(View v) {
            super(v);

            img = (ImageView) v.findViewById(R.id.img);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_money = (TextView) v.findViewById(R.id.tv_money);
        }
    }

    /**
     * recyclerView 的条目的点击事件
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
