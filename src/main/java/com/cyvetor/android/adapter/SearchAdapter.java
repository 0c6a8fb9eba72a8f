package com.cyvetor.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.bean.SearchBean;
import com.cyvetor.android.utils.IntentUtil;

import java.util.ArrayList;

/**
 * Room search results, where each row shows the building name followed by the room number. Tapping
 * a row opens one of two room screens, chosen by the room's rentStatus. The bundle passes
 * rentStatus and roomId as strings.
 */
public class SearchAdapter extends SimpleBaseAdapter<SearchBean.RoomsBean> {
    /**
     * The empty initial list is replaced by the constructor's list, so rows read the caller's
     * data.
     */
    private ArrayList<SearchBean.RoomsBean> arrayList = new ArrayList<>();

    public SearchAdapter(Context context, ArrayList datas) {
        super(context, datas);
        this.arrayList = datas;

    }

    @Override
    public int getItemResource() {
        return R.layout.item_search_adapter;
    }

    @Override
    public View getItemView(final int position, View convertView, SimpleBaseAdapter<SearchBean.RoomsBean>.ViewHolder holder) {
        TextView tv_search = (TextView) holder.getView(R.id.tv_search);
        LinearLayout ll_parent = (LinearLayout) holder.getView(R.id.ll_parent);
        // Building name and room number are joined with no separator, so "B1" and "101" show as
        // "B1101".
        tv_search.setText(arrayList.get(position).getBuildingName() + arrayList.get(position).getRoomNo());
        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle is built at tap time from the position captured when the row was
                // bound.
                Bundle bundle = new Bundle();
                bundle.putString("rentStatus", arrayList.get(position).getRentStatus());
                // Appending "" turns roomId into a string whatever its type, so the receiving
                // screen reads it with getString.
                bundle.putString("roomId", arrayList.get(position).getRoomId() + "");
                //判断房间是出租还是未出租
                if (arrayList.get(position).getRentStatus().equals("0")) {
                    // rentStatus must be non-null. Only "0" opens RoomRentActivity, and any other
                    // value opens RoomRentedActivity.
                    IntentUtil.gotoActivity(context, RoomRentActivity.class, bundle);
                } else {
                    IntentUtil.gotoActivity(context, RoomRentedActivity.class, bundle);
                }

            }
        });

        return convertView;
    }
}
