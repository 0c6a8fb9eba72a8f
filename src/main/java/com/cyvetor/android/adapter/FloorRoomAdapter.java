/*
 * Binds each room of a floor to a swipe row that has update, copy and delete actions and a
 * tappable body. Update and a body tap open RoomRentActivity when the rent status is "0" and
 * RoomRentedActivity otherwise, passing the status and room id in a Bundle. Copy and delete queue
 * a BaseTask on RequestExecutor that calls UserBiz and closes the open swipe menu; on success they
 * call the ContactInterface registered through setCallBack. The rest of getItemView maps the
 * operation type and rent status strings to icon visibility, line drawable and name color.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.ToastUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class FloorRoomAdapter extends SimpleBaseAdapter<FloorDetailsBean.FloorsBean.RoomsBean> {

    /**
     * Rebuilt on every update or body tap, so it only holds the values of the last tap.
     */
    private Bundle bundle;

    /**
     * The same list given to the superclass; every position below indexes into it.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas;
    private SmartRefreshLayout refresh_view;

    public FloorRoomAdapter(Context context, ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas, SmartRefreshLayout refresh_view) {
        super(context, datas);
        this.datas = datas;
        this.refresh_view = refresh_view;
    }

    @Override
    public int getItemResource() {
        return R.layout.lv_customize_item_right;
    }

    /**
     * position is final so the listeners can capture it; they read datas when tapped, so the list
     * must still hold an item at that index then.
     */
    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        TextView tv_room_name = holder.getView(R.id.tv_room_name);
        TextView tv_money = holder.getView(R.id.tv_money);
        ImageView img_operationType0 = holder.getView(R.id.img_operationType0);
        ImageView img_operationType1 = holder.getView(R.id.img_operationType1);
        ImageView img_room_state0 = holder.getView(R.id.img_room_state0);
        ImageView img_room_state1 = holder.getView(R.id.img_room_state1);
        ImageView img_room_state2 = holder.getView(R.id.img_room_state2);
        ImageView img_room_state3 = holder.getView(R.id.img_room_state3);
        LinearLayout ll_room = holder.getView(R.id.ll_item_click);
        View line = holder.getView(R.id.view_line);
        final TextView txtv_delete = holder.getView(R.id.txtv_delete);
        final TextView tv_copy = holder.getView(R.id.tv_copy);
        final TextView tv_update = holder.getView(R.id.tv_update);
        // 修改
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared with equals below, so getRentStatus must not be null.
                String rentStatus = datas.get(position).getRentStatus();
                String roomId = datas.get(position).getRoomId();
                bundle = new Bundle();
                bundle.putString("rentStatus", rentStatus);
                bundle.putString("roomId", roomId);
                // Closes the swipe menu cached as open, if any, before leaving for the next
                // screen.
                if (!rentStatus.equals("0")) {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (viewCache != null) {
                        viewCache.smoothClose();
                    }
                    IntentUtil.gotoActivity(context, RoomRentedActivity.class, bundle);
                } else {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (viewCache != null) {
                        viewCache.smoothClose();
                    }
                    IntentUtil.gotoActivity(context, RoomRentActivity.class, bundle);
                }
            }
        });

        // 复制
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // sendRequest returns UserBiz's ResponseBean, and the executor then passes it to
                // onSuccess or onFail.
                RequestExecutor.addTask(new BaseTask() {
                    @Override
                    public ResponseBean sendRequest() {
                        return UserBiz.copyroom(datas.get(position).getRoomId());
                    }

                    @Override
                    public void onSuccess(ResponseBean result) {

                        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                        if (viewCache != null) {
                            viewCache.smoothClose();
                        }
                        ToastUtil.showToast(context, "复制房间成功");

                        // setCallBack must have been called first, since callBack starts null and
                        // is used without a check.
                        callBack.callBackSyn();
                    }

                    @Override
                    public void onFail(ResponseBean result) {
                        // A failed copy only closes the menu, with no toast and no callback.
                        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                        if (viewCache != null) {
                            viewCache.smoothClose();
                        }
                    }
                });

            }
        });
        // 删除
        txtv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RequestExecutor.addTask(new BaseTask() {
                    @Override
                    public ResponseBean sendRequest() {
                        return UserBiz.delroom(datas.get(position).getRoomId());
                    }

                    @Override
                    public void onSuccess(ResponseBean result) {

                        // A successful delete shows the fixed message, then the server's info
                        // text.
                        ToastUtil.showToast(context, "删除房间成功");

                        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                        if (viewCache != null) {
                            viewCache.smoothClose();
                        }
                        ToastUtil.showToast(context, result.getInfo());

                        // Needs setCallBack to have been called first, like the copy branch.
                        callBack.callBackSyn();

                    }

                    @Override
                    public void onFail(ResponseBean result) {
                        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                        if (viewCache != null) {
                            viewCache.smoothClose();
                        }
                        // A failed delete shows the server's info text.
                        ToastUtil.showToast(context, result.getInfo());
                    }
                });

                datas.get(position).getRoomId();

            }
        });

        ll_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When OtherUtils.isFastClick reports true the tap is dropped before any
                // navigation.
                if (OtherUtils.getInstance().isFastClick()) {
                    return;
                }
                String rentStatus = datas.get(position).getRentStatus();
                String roomId = datas.get(position).getRoomId();
                bundle = new Bundle();
                bundle.putString("rentStatus", rentStatus);
                bundle.putString("roomId", roomId);
                if (!rentStatus.equals("0")) {
                    IntentUtil.gotoActivity(context, RoomRentedActivity.class, bundle);
                } else {
                    IntentUtil.gotoActivity(context, RoomRentActivity.class, bundle);
                }
            }
        });

        // null and "0" hide both icons, "1" shows only the first, "2" only the second, and "3"
        // shows both.
        if (datas.get(position).getOperationType() == null) {
            img_operationType0.setVisibility(View.GONE);
            img_operationType1.setVisibility(View.GONE);
        } else {
            if (datas.get(position).getOperationType().equals("0")) {

                img_operationType0.setVisibility(View.GONE);
                img_operationType1.setVisibility(View.GONE);

            } else if (datas.get(position).getOperationType().equals("1")) {
                img_operationType0.setVisibility(View.VISIBLE);
                img_operationType1.setVisibility(View.GONE);
            } else if (datas.get(position).getOperationType().equals("2")) {
                img_operationType0.setVisibility(View.GONE);
                img_operationType1.setVisibility(View.VISIBLE);
            } else if (datas.get(position).getOperationType().equals("3")) {
                img_operationType0.setVisibility(View.VISIBLE);
                img_operationType1.setVisibility(View.VISIBLE);
            }
        }
        // Example: "0" draws the gray line with only img_room_state3 shown, and "5" draws the
        // yellow line with states 0, 1 and 2 shown; any value not listed gets the gray line with
        // all four icons hidden.
        if (datas.get(position).getRentStatus().equals("0")) {
            line.setBackground(context.getResources().getDrawable(R.drawable.line_gray));
            tv_room_name.setTextColor(context.getResources().getColor(R.color.rentroom_default));
            img_room_state0.setVisibility(View.GONE);
            img_room_state1.setVisibility(View.GONE);
            img_room_state2.setVisibility(View.GONE);
            img_room_state3.setVisibility(View.VISIBLE);
        } else if (datas.get(position).getRentStatus().equals("1")) {
            line.setBackground(context.getResources().getDrawable(R.drawable.line_yellow));
            tv_room_name.setTextColor(context.getResources().getColor(R.color.black3));
            img_room_state0.setVisibility(View.GONE);
            img_room_state1.setVisibility(View.GONE);
            img_room_state2.setVisibility(View.VISIBLE);
            img_room_state3.setVisibility(View.GONE);
        } else if (datas.get(position).getRentStatus().equals("2")) {
            line.setBackground(context.getResources().getDrawable(R.drawable.line_yellow));
            tv_room_name.setTextColor(context.getResources().getColor(R.color.rentroom_2));
            img_room_state0.setVisibility(View.GONE);
            img_room_state1.setVisibility(View.VISIBLE);
            img_room_state2.setVisibility(View.VISIBLE);
            img_room_state3.setVisibility(View.GONE);
        } else if (datas.get(position).getRentStatus().equals("3")) {
            line.setBackground(context.getResources().getDrawable(R.drawable.line_yellow));
            tv_room_name.setTextColor(context.getResources().getColor(R.color.rentroom_2));
            img_room_state0.setVisibility(View.VISIBLE);
            img_room_state1.setVisibility(View.GONE);
            img_room_state2.setVisibility(View.VISIBLE);
            img_room_state3.setVisibility(View.GONE);
        } else if (datas.get(position).getRentStatus().equals("4")) {
            line.setBackground(context.getResources().getDrawable(R.drawable.line_yellow));
            tv_room_name.setTextColor(context.getResources().getColor(R.color.black3));
            img_room_state0.setVisibility(View.GONE);
            img_room_state1.setVisibility(View.GONE);
            img_room_state2.setVisibility(View.VISIBLE);
            img_room_state3.setVisibility(View.GONE);
        } else if (datas.get(position).getRentStatus().equals("5")) {
            line.setBackground(context.getResources().getDrawable(R.drawable.line_yellow));
            tv_room_name.setTextColor(context.getResources().getColor(R.color.rentroom_2));
            img_room_state0.setVisibility(View.VISIBLE);
            img_room_state1.setVisibility(View.VISIBLE);
            img_room_state2.setVisibility(View.VISIBLE);
            img_room_state3.setVisibility(View.GONE);
        } else {
            line.setBackground(context.getResources().getDrawable(R.drawable.line_gray));
            tv_room_name.setTextColor(context.getResources().getColor(R.color.rentroom_default));
            img_room_state0.setVisibility(View.GONE);
            img_room_state1.setVisibility(View.GONE);
            img_room_state2.setVisibility(View.GONE);
            img_room_state3.setVisibility(View.GONE);
        }
        tv_room_name.setText(datas.get(position).getRoomNo());

        // planRent is the format argument of the rent_monery string.
        tv_money.setText(context.getString(R.string.rent_monery, datas.get(position).getPlanRent()));

        return convertView;
    }

    /**
     * Null until setCallBack is called; copy and delete success both call it.
     */
    private ContactInterface callBack;

    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Called after a successful copy or delete.
     */
    public interface ContactInterface {
        void callBackSyn();
    }

}
