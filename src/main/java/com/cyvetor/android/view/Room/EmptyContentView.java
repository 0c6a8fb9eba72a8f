/*
 * Renders one floor's rooms in a pull-to-refresh list under a header with the floor name and
 * count, with actions to open the dial-plate screen and to add a room. Constructors copy the
 * incoming rows into datas, the list the FloorRoomAdapter is built on, and initView sets up the
 * adapter and header. Refresh and load-more never load data themselves: they adjust pageNumber and
 * report the page and floor through ContactInterface. The host then returns rows via setDatas,
 * which replaces them on page 1 and appends them on later pages. Room adds that succeed and
 * adapter sync requests both call autoRefresh, leading back to a page-1 request.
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

public class EmptyContentView extends BaseView {
    private ListView lv_content;                //楼层房间
    private SmartRefreshLayout refresh_view;    //刷新楼层房间
    private TextView tv_floor_name;             //楼层名
    private TextView tv_floor_num;             //楼层名权限
    private FloorRoomAdapter floorRoomAdapter;
    /**
     * Shared with the adapter by reference, so it must only be mutated in place.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();
    /**
     * 点击底部加号的布局
     */
    private TextView ll_add;
    /**
     * 房间数
     */
    private String roomCount;
    /**
     * 楼房间总数
     */
    private String buildingRoomCount;
    /**
     * Floor position given at construction. It is sent as a string to the add-room call and as an
     * int to the paging callback.
     */
    private int floor;
    private String floorName;
    private String floorCount;
    private String buildingId;
    /**
     * Current page. It becomes 1 on refresh and increases by one on each load-more, so the host
     * sees 1, 2, 3 and so on.
     */
    private int pageNumber;
    /**
     * Context from the constructor. The tv_record handler casts it to one of the two building
     * detail activities to read the building name.
     */
    private Context context;
    private RelativeLayout rl_top;
    private TextView tv_record;
    public EmptyContentView(Context context) {
        super(context);
    }

    public EmptyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public SmartRefreshLayout getRefresh_view() {
        return refresh_view;
    }

    public void setRefresh_view(SmartRefreshLayout refresh_view) {
        this.refresh_view = refresh_view;
    }

    /**
     * The rows are copied into datas rather than kept, then initView builds the list and fills the
     * header from the stored name and count.
     */
    public EmptyContentView(Context context, ArrayList datas, int position, String floorName, int pageNumber, String floorCount, String buildingId) {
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
     * Sets only context, page, rows and floor. The name, count and building id remain null unless
     * setFloorCount supplies the count afterwards.
     */
    public EmptyContentView(Context context, ArrayList datas, int position,int pageNumber) {
        super(context);
        this.context = context;
        this.pageNumber = pageNumber;
        this.datas.addAll(datas);
        this.floor = position;
        initView();
    }
    /**
     * Uses lv_content, refresh_view and the header views directly, so findViews must already have
     * assigned them. The adapter is made only once and gets refresh_view plus a sync callback that
     * triggers a pull refresh.
     */
    private void initView() {
        if (floorRoomAdapter == null) {
            if (datas == null) {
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
        tv_floor_num.setText(context.getString(R.string.fragment_building_details5, floorCount + ""));
        tv_floor_name.setText(floorName);
        // The header bar is shown or hidden only here, based on whether any rows were passed at
        // construction.
        if (datas.size() == 0) {
            rl_top.setVisibility(GONE);
        } else {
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
        refresh_view.getLayoutParams().height = ScreenUtil.getScreenHeightPx() - ScreenUtil.dip2px(145.0F) - ScreenUtil.getStatusBarHeight();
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
                // Opens DialplateActivity with the building id under "buildingId" and the building
                // name under "name".
                IntentUtil.gotoActivity(context, DialplateActivity.class, bundle);
            }
        });
        //底部添加房间
        ll_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts come from preferences as strings each time the button is tapped. An empty
                // stored building total makes the tap a no-op.
                buildingRoomCount = (String) PreferencesUtil.get("buildingRoomCount", "");
                roomCount = (String) PreferencesUtil.get("roomCount", "");
                if (!TextUtils.isEmpty(buildingRoomCount)) {
                    // Numeric comparison: a room count of "5" against a total of "8" adds straight
                    // away, while "8" against "8" falls through to the confirm dialog.
                    if (MathUtils.str2Double(roomCount) < MathUtils.str2Double(buildingRoomCount)) {
                        // Runs through RequestExecutor; onSuccess and onFail receive the parsed
                        // ResponseBean.
                        RequestExecutor.addTask(new BaseTask() {
                            @Override
                            public ResponseBean sendRequest() {
                                return UserBiz.addroom(buildingId, floor + "");
                            }

                            @Override
                            public void onSuccess(ResponseBean result) {
                                // A status of "0" starts autoRefresh, which reloads from page 1
                                // through the refresh listener below. The info message is toasted
                                // whether or not the status is "0".
                                if (result.getStatus().equals("0")) {
                                    refresh_view.autoRefresh();
                                }
                                ToastUtil.showToast(context, result.getInfo());
                            }

                            @Override
                            public void onFail(ResponseBean result) {
                                ToastUtil.showToast(context, result.getInfo());
                            }
                        });
                    } else {
                        // Prompts because the room count has reached the total set for the
                        // building. The "否" (no) handler just dismisses the dialog; the "是" (yes)
                        // handler dismisses it and issues the same add-room task as the direct
                        // path.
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
                                        if (result.getStatus().equals("0")) {
                                            refresh_view.autoRefresh();
                                        }
                                        ToastUtil.showToast(context, result.getInfo());
                                    }

                                    @Override
                                    public void onFail(ResponseBean result) {
                                        ToastUtil.showToast(context, result.getInfo());
                                    }
                                });
                            }
                        });

                    }
                }
            }
        });

        // Refresh sets the page back to 1 before calling the host. callBack is used unchecked here
        // and in load-more, so it has to be assigned first.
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
                // Raised before the call, so each load-more asks for the page after the last one
                // requested.
                pageNumber++;
                callBack.callBackByTel(pageNumber, floor);

            }
        });
    }

    public void setDatas() {

    }

    public void setDatas(int pageNum, ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas) {
        // The adapter keeps a reference to this list, so the rows are changed inside it rather
        // than by swapping the field. Page 1 replaces the rows and later pages append to them.
        // A null argument adds nothing.
        if (pageNum <= 1) {
            this.datas.clear();
        }
        if (datas != null) {
            this.datas.addAll(datas);
        }
        floorRoomAdapter.notifyDataSetChanged();
    }

    /**
     * 设置楼层权限数
     */
    public void setFloorCount(String floorCount) {
        this.floorCount = floorCount;
        // Stores the new count and updates the header immediately with the
        // fragment_building_details5 format.
        tv_floor_num.setText(context.getString(R.string.fragment_building_details5, floorCount + ""));
    }

    /**
     * Target for page requests. The host assigns it through setCallBack.
     */
    private ContactInterface callBack;

    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * The host gets the page number and floor to load and supplies the rows back through setDatas.
     */
    public interface ContactInterface {
        public void callBackByTel(int pageNum, int floor);
    }
}
