/*
 * Lists a building's floors, each showing its room count and name. A manage icon appears only when
 * isEdit is true. Tapping the icon re-reads the stored building total and current room count from
 * preferences. If a total is stored and the current count has reached it, a dialog asks before
 * addRoom runs; otherwise the room is added at once. addRoom queues the request and, when the
 * status is "0", calls callBack.synFloor so the owner reloads the floors.
 */
package com.cyvetor.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.BuildingDetailsActivity;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;

import java.util.ArrayList;

public class BuildingDEtailAdapter extends SimpleBaseAdapter<FloorDetailsBean.FloorsBean> {


    private ArrayList<FloorDetailsBean.FloorsBean> mlist;
    private BuildingDetailsActivity mContext;
    private String buildingId = "";
    private String type = "1"; //跳转类型
    public boolean isEdit = false;//是否显示编辑权限
    /**
     * The constructor values of this field and roomCount are overwritten from preferences on each
     * icon tap. The limit check therefore uses the stored values, not the ones passed in.
     */
    private String buildingRoomCount = ""; //房间总数
    private String roomCount = ""; //当前房间数


    /**
     * @param context
     * @param datas           集合
     * @param buildingRoomCount 房间总数
     */
    public BuildingDEtailAdapter(BuildingDetailsActivity context, String buildingId, ArrayList<FloorDetailsBean.FloorsBean> datas, boolean isEdit, String buildingRoomCount, String roomCount) {
        super(context, datas);
        mlist = datas;
        mContext = context;
        this.buildingId = buildingId;
        this.isEdit = isEdit;
        this.buildingRoomCount = buildingRoomCount;
        this.roomCount = roomCount;
    }

    public String getType() {

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_buildingdetails_adapter;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        TextView tv_floor_value = (TextView) holder.getView(R.id.tv_floor_value);
        TextView tv_floor_key = (TextView) holder.getView(R.id.tv_floor_key);
        ImageView iv_manager = (ImageView) holder.getView(R.id.iv_manager);
        // The floor's room count is formatted into the fragment_building_details5 string resource.
        tv_floor_value.setText(context.getString(R.string.fragment_building_details5, dataList.get(position).getFloorRoomCount()));
        tv_floor_key.setText(dataList.get(position).getFloorName());
        if (isEdit) {
            iv_manager.setVisibility(View.VISIBLE);
        } else {
            iv_manager.setVisibility(View.GONE);
        }
        // The listener is set whether or not the icon is visible. While the icon is GONE it cannot
        // be tapped.
        iv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildingRoomCount = (String) PreferencesUtil.get("buildingRoomCount", "");
                roomCount = (String) PreferencesUtil.get("roomCount", "");
                // With no building total stored, the room is added without a prompt.
                if (!TextUtils.isEmpty(buildingRoomCount)) {
                    // Example: roomCount "20" and buildingRoomCount "20" gives 20 >= 20, so the
                    // dialog opens. With roomCount "19" the room is added directly.
                    if (MathUtils.str2Double(roomCount) >= MathUtils.str2Double(buildingRoomCount)) {
                        // The first button ("否") only closes the dialog. The second ("是") closes
                        // it and then adds the room.
                        DialogUtil.showMessageDg(mContext, "", "目前的房间数已达到楼房设定的房间总数，是否继续增加？", "否", "是", new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog, int id, Object object) {
                                dialog.dismiss();
                            }
                        }, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog, int id, Object object) {
                                dialog.dismiss();
                                addRoom(position);
                            }
                        });
                    } else {
                        addRoom(position);
                    }
                } else {
                    addRoom(position);
                }
            }
        });
        // The views were filled through the holder, so convertView is returned unchanged.
        return convertView;
    }

    /**
     * The floor is looked up at send time from the position captured at bind, so dataList must
     * not have shrunk in between. Status "0" is treated as success and triggers a floor reload;
     * callBack has no null check and must be set beforehand. The server message is shown on
     * success and on non-zero status alike.
     */
    private void addRoom(final int position) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.addroom(buildingId, dataList.get(position).getFloor());
            }

            @Override
            public void onSuccess(ResponseBean result) {
                if (result.getStatus().equals("0")) {
                    callBack.synFloor();
                }
                ToastUtil.showToast(mContext, result.getInfo());
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(mContext, result.getInfo());
            }
        });
    }

    public void setCallBack(ContactInterface callBack) {
        // Must be called before any add succeeds, because addRoom calls synFloor without checking.
        this.callBack = callBack;
    }

    private ContactInterface callBack;

    public interface ContactInterface {
        /**
         * Called once for each add that returns status "0".
         */
        void synFloor();
    }
}
