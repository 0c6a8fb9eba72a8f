/*
 * Shows one radio button per month count in a RecyclerView. The button whose value equals multiple
 * is checked. A row tap passes the view and position to the listener. Nothing here changes
 * multiple, so a new selection appears only after the caller updates it and rebinds.
 */
package com.cyvetor.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cyvetor.android.R;

import java.util.List;

public class DepositAdapter extends RecyclerView.Adapter<DepositAdapter.VH> {
    /**
     * Month counts, one per row, for example [1, 2, 3].
     */
    private List<Integer> mDatas;


    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }

    private double multiple;

    public DepositAdapter.OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(DepositAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public DepositAdapter(List<Integer> data) {
        mDatas = data;
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The Integer is unboxed and compared as a double. A multiple of 2.0 checks the row
        // holding 2, and 1.5 checks none.
        if (getMultiple() == mDatas.get(position)) {
            // Both branches set the state, so a reused holder never keeps an old check.
            holder.rb_deposit.setChecked(true);
        } else {
            holder.rb_deposit.setChecked(false);
        }
        // A value of 3 is shown as "3个月".
        holder.rb_deposit.setText(String.valueOf(mDatas.get(position)) + "个月");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind, and the listener must be set before
                // any tap.
                getListener().onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit, parent, false);
        return new VH(v);
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public static class VH extends RecyclerView.ViewHolder {

        public final RadioButton rb_deposit;

        public VH(View v) {
            super(v);
            // The view is looked up once per holder, and later binds reuse it.
            rb_deposit = (RadioButton) v.findViewById(R.id.rb_deposit);
        }
    }
}
