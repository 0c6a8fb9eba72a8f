/*
 * Read-only fee list for a rented room, using the shared item_rent_room_fee layout through
 * SimpleBaseAdapter. The checkbox image and the amount field of that layout are hidden. Each row
 * shows the fee name and, in the other text view, the amount with its charge frequency. Rows are
 * read from feesBeanArrayList, the same raw list given to the superclass, as
 * RentedRoomBean.FeesBean elements.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.RentedRoomBean;
import com.cyvetor.android.bean.RoomInfoBean;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;

import java.util.ArrayList;

public class RentedRoomFeeAdapter extends SimpleBaseAdapter<RoomInfoBean.FeesBean> {
    /**
     * This is the list passed to the constructor, so changes the caller makes to it show after a
     * refresh.
     */
    private ArrayList<RentedRoomBean.FeesBean> feesBeanArrayList;
    /**
     * Set through setCallBack and held for row selection reports.
     */
    private ContactInterface callBack;

    public RentedRoomFeeAdapter(Context context, ArrayList datas) {
        super(context, datas);
        this.feesBeanArrayList = datas;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_rent_room_fee;
    }


    @Override
    public View getItemView(final int position, View convertView, SimpleBaseAdapter<RoomInfoBean.FeesBean>.ViewHolder holder) {
        ImageView cb_fee = (ImageView) holder.getView(R.id.cb_fee);
        TextView tv_fee_name = (TextView) holder.getView(R.id.tv_fee_name);
        TextView tv_fee_key = (TextView) holder.getView(R.id.tv_fee_key);
        final RelativeLayout view = (RelativeLayout) holder.getView(R.id.rl_parent);
        ClearNoEmojiEdittext et_fee = (ClearNoEmojiEdittext) holder.getView(R.id.et_fee);
        // rented rooms only show the fees, without selection or editing
        cb_fee.setVisibility(View.GONE);
        et_fee.setVisibility(View.GONE);
        // Amount and frequency name are joined with no separator, so an amount of "800" and a
        // frequency name "月" show as "800月".
        tv_fee_name.setText(feesBeanArrayList.get(position).getFeeAmt() + feesBeanArrayList.get(position).getChargeFrequencyName());
        tv_fee_key.setText(feesBeanArrayList.get(position).getFeeName());
        return convertView;
    }


    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Carries a row position and whether that row is selected back to the screen that owns the
     * list.
     */
    public interface ContactInterface {
        void callBackSelected(int position, boolean isSelect);
    }
}
