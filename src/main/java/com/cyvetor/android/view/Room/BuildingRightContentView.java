/*
 * Shows one floor's rooms as a pull-to-refresh list, with a header for the floor name and count
 * and buttons that open the dial-plate screen or add a room. The data constructors copy the given
 * rows into a list that the adapter is bound to, then initView fills the header. Pages are not
 * fetched here. Refresh and load-more only move pageNumber and pass the page and floor to the
 * ContactInterface callback, and the host hands rows back through setDatas. A successful room add,
 * or a sync request from the adapter, calls autoRefresh, which re-enters the same page-1 path.
 */
package com.cyvetor.android.view.Room;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnLoadMoreListener;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.BuildingDetailsActivity;
import com.cyvetor.android.activity.BuildingDetailsActivity1;
import com.cyvetor.android.activity.DialplateActivity;
import com.cyvetor.android.adapter.FloorRoomAdapter;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.view.BaseView;

import java.util.ArrayList;

public class BuildingRightContentView extends BaseView {
    private ListView lv_content;                //楼层房间
    private SmartRefreshLayout refresh_view;    //刷新楼层房间
    private TextView tv_floor_name;             //楼层名
    private TextView tv_floor_num;             //楼层名权限
    private FloorRoomAdapter floorRoomAdapter;
    /**
     * The adapter is given this same list, so updates change its contents in place instead of
     * replacing the field.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas = new ArrayList<>();

    /**点击底部加号的布局*/
    private TextView ll_add;
    /**房间数*/
    private String roomCount;
    /**楼房间总数*/
    private String buildingRoomCount;
    /**
     * Floor position from the constructor. It is sent as text to the add-room request and as an
     * int to the paging callback.
     */
    private int floor;
    private String floorName;
    private String floorCount;
    private String buildingId;
    /**
     * Page last passed to the callback. Refresh resets it to 1 and each load-more raises it by
     * one.
     */
    private int pageNumber;
    /**
     * Host context used for strings, toasts, dialogs and navigation. The tv_record click casts it
     * to one of the two building detail activities.
     */
    private Context context;

    private RelativeLayout rl_top;
    private TextView tv_record;

    public BuildingRightContentView(Context context) {
        super(context);
    }

    public BuildingRightContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuildingRightContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public ListView getLv_content() {
        return lv_content;
    }

    public void setLv_content(ListView lv_content) {
        this.lv_content = lv_content;
    }

    public SmartRefreshLayout getRefresh_view() {
        return refresh_view;
    }

    public void setRefresh_view(SmartRefreshLayout refresh_view) {
        this.refresh_view = refresh_view;
    }

    /**
     * Copies the rows into datas, so the caller's list is not kept, and stores floor, name, count
     * and building id before initView builds the list and header.
     */
    public BuildingRightContentView(Context context, ArrayList datas, int position, String floorName, int pageNumber, String floorCount, String buildingId) {
        super(context);
        this.context = context;
        this.datas.addAll(datas);
        this.floor = position;
        this.floorName = floorName;
        this.pageNumber = pageNumber;
        this.floorCount = floorCount;
        this.buildingId = buildingId;
        initView();
    }
    /**
     * Leaves floorName, floorCount and buildingId null; setFloorCount can fill in the count later.
     */
    public BuildingRightContentView(Context context,ArrayList datas,int position,int pageNumber) {
        super(context);
        this.context = context;
        this.pageNumber = pageNumber;
        this.datas.addAll(datas);
        this.floor = position;
        initView();
    }
    /**
     * Needs findViews to have looked up the child views already, because lv_content, refresh_view
     * and the header views are used directly here. The adapter is created once and also receives
     * refresh_view and a sync callback that starts a pull refresh.
     */
    private void initView() {
        if(floorRoomAdapter == null) {
            if(datas == null) {
                datas = new ArrayList<>();
            }
             floorRoomAdapter = new FloorRoomAdapter(getContext(), datas,refresh_view);
            lv_content.setAdapter(floorRoomAdapter);
        }

        floorRoomAdapter.setCallBack(new FloorRoomAdapter.ContactInterface() {
            @Override
            public void callBackSyn() {
                refresh_view.autoRefresh();
            }
        });
        tv_floor_num.setText(context.getString(R.string.fragment_building_details5,floorCount+""));
        tv_floor_name.setText(floorName);
        // The header bar is hidden when the floor has no rooms at construction time; setDatas does
        // not change this visibility later.
        if (datas.size() == 0) {
            rl_top.setVisibility(GONE);
        }else {
            rl_top.setVisibility(VISIBLE);
        }
        floorRoomAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_building_right;
    }



    @Override
    protected void findViews() {
        lv_content = (ListView) findViewByIds(R.id.lv_content);
        tv_floor_name = (TextView) findViewByIds(R.id.tv_floor_name);
        tv_floor_num = (TextView) findViewByIds(R.id.tv_floor_num);
        rl_top = (RelativeLayout) findViewByIds(R.id.rl_top);
        refresh_view = (SmartRefreshLayout) findViewByIds(R.id.refreshLayout);
        //动态更改layout的高度
        //减去状态高度，固定字体所占用的高度，和tabLayout所占用的高度
        refresh_view.getLayoutParams().height = ScreenUtil.getScreenHeightPx()  - ScreenUtil.dip2px(145.0F) - ScreenUtil.getStatusBarHeight();
        ll_add = (TextView) findViewByIds(R.id.tv_add_room);
        tv_record = (TextView) findViewByIds(R.id.tv_record);

    }

    @Override
    protected void init() {

    }


    @Override
    protected void widgetListener() {
        tv_record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到配盘界面
                Bundle bundle = new Bundle();
                bundle.putString("buildingId", buildingId);
                // Either building screen hosts this pane; both keep the name in buildName.
                bundle.putString("name", context instanceof BuildingDetailsActivity1
                        ? ((BuildingDetailsActivity1) context).buildName : ((BuildingDetailsActivity) context).buildName);
                // DialplateActivity receives the building id and building name under the keys
                // "buildingId" and "name".
                IntentUtil.gotoActivity(context, DialplateActivity.class, bundle);
            }
        });

        //底部添加房间
        ll_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both counts are read from preferences as strings on every tap. When no building
                // total is stored (empty string), the tap does nothing.
                buildingRoomCount = (String) PreferencesUtil.get("buildingRoomCount","");
                roomCount = (String) PreferencesUtil.get("roomCount","");
                if (!TextUtils.isEmpty(buildingRoomCount)) {
                    // Compared as numbers, so a room count of "9" against a total of "12" sends
                    // the request at once, while "12" against "12" shows the confirm dialog
                    // instead.
                    if (MathUtils.str2Double(roomCount) < MathUtils.str2Double(buildingRoomCount)) {
                        // The request is queued on RequestExecutor, and onSuccess or onFail
                        // receives the parsed response.
                        RequestExecutor.addTask(new BaseTask() {
                            @Override
                            public ResponseBean sendRequest() {
                                return UserBiz.addroom(buildingId, floor + "");
                            }

                            @Override
                            public void onSuccess(ResponseBean result) {
                                // Only status "0" reloads the list from page 1. autoRefresh goes
                                // through the refresh listener set below. The server's info text
                                // is toasted in every case.
                                if(result.getStatus().equals("0")){
                                    refresh_view.autoRefresh();
                                }
                                ToastUtil.showToast(context,result.getInfo());
                            }

                            @Override
                            public void onFail(ResponseBean result) {
                                ToastUtil.showToast(context,result.getInfo());
                            }
                        });
                    }else {
                        // Asks whether to keep adding now that the room count has reached the
                        // building's set total. The first listener ("否", no) only closes the
                        // dialog; the second ("是", yes) closes it and sends the same add-room
                        // request as the branch above.
                        DialogUtil.showMessageDg(context, "", "目前的房间数已达到楼房设定的房间总数，是否继续增加？", "否", "是", new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog, int which, Object obj) {
                                dialog.dismiss();

                            }
                        }, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog, int which, Object obj) {
                                dialog.dismiss();
                                RequestExecutor.addTask(new BaseTask() {
                                    @Override
                                    public ResponseBean sendRequest() {
                                        return UserBiz.addroom(buildingId, floor + "");
                                    }

                                    @Override
                                    public void onSuccess(ResponseBean result) {
                                        if(result.getStatus().equals("0")){
                                            refresh_view.autoRefresh();
                                        }
                                        ToastUtil.showToast(context,result.getInfo());
                                    }

                                    @Override
                                    public void onFail(ResponseBean result) {
                                        ToastUtil.showToast(context,result.getInfo());
                                    }
                                });
                            }
                        });

                    }
                }
            }
        });

        // Pull to refresh restarts at page 1. Both listeners call callBack without a null check,
        // so setCallBack must run before the user can pull or load more.
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                callBack.callBackByTel(pageNumber, floor);
            }
        });
        refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before asking, so after a refresh at page 1 the next loads request
                // page 2, then 3.
                pageNumber++;
                callBack.callBackByTel(pageNumber, floor);

            }
        });
    }

    public void setDatas() {

    }

    /**
     * Replaces all rows with the given list whatever pageNum is, and a null list leaves the floor
     * empty. The adapter then redraws from the shared datas list.
     */
    public void setDatas(int pageNum, ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas) {

        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        floorRoomAdapter.notifyDataSetChanged();
    }
    /**设置楼层权限数*/
    public void setFloorCount(String floorCount) {
        // Keeps the count and redraws the header at once, using the same format string as
        // initView.
        this.floorCount = floorCount;
        tv_floor_num.setText(context.getString(R.string.fragment_building_details5,floorCount+""));
    }

    /**
     * Receives paging requests. The host sets it through setCallBack.
     */
    private ContactInterface callBack;

    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Called with the page to load and this view's floor; the resulting rows are accepted through
     * setDatas.
     */
    public interface ContactInterface {
        public void callBackByTel(int pageNum, int floor);
    }
}
