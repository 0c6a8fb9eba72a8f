/*
 * Lists a single floor's rooms inside a refresh layout, under a header with the floor name and
 * floor count, and offers a button that sends an add-room request for that floor. Paging belongs
 * to the caller: refresh sets pageNumber to 1, load-more adds one, and either way the page and
 * floor position go to the ContactInterface registered through setCallBack. A successful add and
 * the adapter's sync callback both trigger autoRefresh, which runs the refresh listener and so
 * asks the caller for page 1 again. Each click rereads the room limit from preferences rather than
 * caching it.
 */
package com.cyvetor.android.view.Room;

import android.content.Context;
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
import com.cyvetor.android.adapter.FloorNameAdapter;
import com.cyvetor.android.adapter.FloorRoomAdapter;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.view.BaseView;

import java.util.ArrayList;

public class OverContentView extends BaseView {
    private ListView lv_content;
    private TextView ll_add;
    private FloorRoomAdapter floorRoomAdapter;

    private Context context;
    private ArrayList<FloorDetailsBean.FloorsBean> arrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();
    /**
     * The same list object the adapter shows; its size decides whether the floor header appears.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas;
    /**
     * Current page: 1 after a refresh, and one higher after each load-more.
     */
    private int pageNumber;
    /**
     * The floor's index, used as the floor value in add requests and reported to the caller with
     * each page request.
     */
    private int position;
    private SmartRefreshLayout refresh_view;
    private String type;
    private String buildingId;
    private String floorName;
    private String floorCount;
    private FloorDetailsBean bean;
    private FloorNameAdapter floorNameAdapter;
    private TextView tv_floor_name;
    private TextView tv_floor_num;
    private RelativeLayout rl_top;
    /**
     * Caller that fetches pages; both refresh listeners call it directly, so it has to be set
     * first.
     */
    private ContactInterface callBack;
    /**
     * Fetched again at every add click together with roomCount.
     */
    private String buildingRoomCount;
    private String roomCount;

    public OverContentView(Context context) {
        super(context);
    }

    /**
     * buildingId, floorName and floorCount stay null with this constructor, and the header and add
     * request use them as they are.
     */
    public OverContentView(Context context, ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas, int position, int pageNumber) {
        super(context);
        this.context = context;
        this.pageNumber = pageNumber;
        this.datas = datas;
        this.position = position;
        initView();
    }

    /**
     * Assigns every field that initView reads before calling it.
     */
    public OverContentView(Context context, ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas, int position, String floorName, int pageNumber, String floorCount, String buildingId) {
        super(context);
        this.context = context;
        this.datas = datas;
        this.position = position;
        this.floorName = floorName;
        this.pageNumber = pageNumber;
        this.floorCount = floorCount;
        this.buildingId = buildingId;
        initView();
    }

    /**
     * initView is not called here or in the next constructor, so the list gets no adapter.
     */
    public OverContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartRefreshLayout getRefresh_view() {
        return refresh_view;
    }

    /**
     * A new layout is what later autoRefresh calls from add success use, while the adapter and
     * listeners keep the earlier one.
     */
    public void setRefresh_view(SmartRefreshLayout refresh_view) {
        this.refresh_view = refresh_view;
    }

    /**
     * Depends on the views located in findViews; calling it before they are found fails on the
     * first view access.
     */
    private void initView() {
        floorRoomAdapter = new FloorRoomAdapter(getContext(), datas, refresh_view);
        // refresh_view is looked up when the adapter reports a change, so it hits whatever layout
        // the field holds then.
        floorRoomAdapter.setCallBack(new FloorRoomAdapter.ContactInterface() {
            @Override
            public void callBackSyn() {
                refresh_view.autoRefresh();
            }
        });
        lv_content.setAdapter(floorRoomAdapter);

        tv_floor_num.setText(context.getString(R.string.fragment_building_details5, "" + floorCount));
        tv_floor_name.setText(floorName);
        // The header shows only when the floor has rooms: zero rooms gives GONE, any other count
        // gives VISIBLE.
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
        // Height is the screen minus 145dp and the status bar; with a 2400px screen, 145dp at
        // 435px and an 80px bar, it is 1885px.
        refresh_view.getLayoutParams().height = ScreenUtil.getScreenHeightPx() - ScreenUtil.dip2px(145) - ScreenUtil.getStatusBarHeight();
        ll_add = (TextView) findViewByIds(R.id.tv_add_room);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void widgetListener() {
        ll_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a limit of "30" and a count of "29" the add is sent directly, while "30"
                // against "30" shows the dialog first. No limit stored means the click is ignored.
                buildingRoomCount = (String) PreferencesUtil.get("buildingRoomCount", "");
                roomCount = (String) PreferencesUtil.get("roomCount", "");
                if (!TextUtils.isEmpty(buildingRoomCount)) {
                    if (MathUtils.str2Double(roomCount) < MathUtils.str2Double(buildingRoomCount)) {
                        RequestExecutor.addTask(new BaseTask<ResponseBean>() {
                            @Override
                            public ResponseBean sendRequest() {
                                // The floor is the number given as position, so an empty room
                                // list still works.
                                return UserBiz.addroom(buildingId,
                                        (position + ""));
                            }

                            @Override
                            public void onSuccess(ResponseBean result) {
                                // The reload runs only when the status is "0"; the info toast
                                // shows for every result.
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
                        // When the limit is reached the user confirms first. One listener just
                        // dismisses, and the other dismisses and then sends the same add request
                        // as the direct path.
                        DialogUtil.showMessageDg(context, "", "目前的房间数已达到楼房设定的房间总数，是否继续增加？", "否", "是", new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(final CustomDialog dialog, int poisition, Object from) {
                                dialog.dismiss();
                            }
                        }, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog, int poisition, Object from) {
                                dialog.dismiss();
                                RequestExecutor.addTask(new BaseTask<ResponseBean>() {
                                    @Override
                                    public ResponseBean sendRequest() {
                                        return UserBiz.addroom(buildingId,
                                                (position + ""));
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

        // Refresh always asks for page 1, including the refresh that autoRefresh starts after an
        // add.
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                callBack.callBackByTel(pageNumber, position);
            }
        });
        // Load-more raises the page before calling back, so a view on page 3 asks for page 4.
        refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber = pageNumber + 1;
                callBack.callBackByTel(pageNumber, position);
            }
        });
    }

    public void setDatas() {

    }

    /**
     * Set this before any refresh or load-more can occur.
     */
    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Called with the wanted page and the floor position each time the list needs data.
     */
    public interface ContactInterface {
        public void callBackByTel(int pageNumber, int position);
    }
}
