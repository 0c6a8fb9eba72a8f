/*
 * Shows the home list of buildings and runs three flows from it: loading pages, reordering
 * buildings, and starting the add-building web page. synData fetches the page in pageIndex into
 * dataArrayList. Pull-to-refresh feeds it by resetting to page 1, and load-more by asking for the
 * next page. It also refreshes wonerArrayList from the returned owners. A long press on the list
 * copies the rows into sortList and shows them in a draggable dialog, whose save button posts the
 * new order and then reloads page 1. The add button either shows an owner chooser or goes through
 * location and permission checks that end in the building-type dialog, directly or through the
 * location receiver registered in findViews and unregistered in onDestroy.
 */
package com.cyvetor.android.fragment.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnLoadMoreListener;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.BuildingDetailsActivity;
import com.cyvetor.android.activity.SearchActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.adapter.MainFragmentAdapter;
import com.cyvetor.android.adapter.MainFragmentSortAdapter;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.SortBean;
import com.cyvetor.android.configs.BroadcastFilters;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.fragment.BaseFragment;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.service.BDmapLocationService;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.PermissionUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.utils.dialog.CommonToast;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.utils.dialog.QuickDialog;
import com.cyvetor.android.utils.dialog.RadioButtonDialog;
import com.cyvetor.android.widget.GuideView;
import com.cyvetor.android.widget.RecycleViewDivider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页
 */

public class MainFragment extends BaseFragment {
    /**
     * The three entries of the building-type dialog; each opens the add-building web page with its
     * own buildingType.
     */
    private TextView tv_type1;
    private TextView tv_type2;
    private TextView tv_type3;
    private ImageView close;
    /**
     * builder holds the reorder dialog and typpBuilder the building-type dialog; both are created
     * once in findViews and afterwards only shown or dismissed.
     */
    private QuickDialog.Builder builder, typpBuilder;
    private RecyclerView recyclerView;
    /**
     * Working copy of the rows used only by the reorder dialog; it is refilled from dataArrayList
     * each time that dialog opens, and drag moves reorder it in place.
     */
    private List<MainFragmentBean.BuildingsBean> sortList;
    private MainFragmentSortAdapter sortAdapter;
    private TextView tv_cancel;
    private TextView tv_save;
    private ItemTouchHelper mItemTouchHelper;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page requested by synData, starting at 1; refresh sets it back to 1 and load-more increments
     * it before the request is queued.
     */
    private int pageIndex = 1;
    private MainFragmentAdapter adapter;
    private ListView listview;
    TextView tvBtn;

    /**
     * Rows shown by the ListView through adapter; synData appends to it or replaces it, and item
     * clicks index into it by position.
     */
    private ArrayList<MainFragmentBean.BuildingsBean> dataArrayList;
    private CommonDialog commonDialog;
    /**
     * Toast layout inflated once in findViews and handed to CommonToast after a successful order
     * save.
     */
    private View v;
    private ImageView iv_add_build;
    /**
     * Owners from the last response that carried any; holding more than one makes the add button
     * show a chooser instead of the add flow.
     */
    private ArrayList<MainFragmentBean.OwnersBean> wonerArrayList = new ArrayList<>();
    private GuideUtil guideUtil;
    private GuideView guideView1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void findViews() {
        // The type dialog is built up front so its views can be looked up and wired here, leaving
        // toAddFloor only to show it.
        typpBuilder = new QuickDialog.Builder(getActivity());
        typpBuilder.setmContentView(R.layout.dialog_buildingtype).create();
        close = (ImageView) typpBuilder.$(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typpBuilder.dimiss();
            }
        });
        tv_type1 = (TextView) typpBuilder.$(R.id.tv_type1);
        tv_type2 = (TextView) typpBuilder.$(R.id.tv_type2);
        tv_type3 = (TextView) typpBuilder.$(R.id.tv_type3);
        // The three type handlers differ only in buildingType ("1", "2" or "3"). Each dismisses
        // the dialog and reads the saved city from preferences, putting a fixed fallback in its
        // place when it is empty. It then opens WebActivity on the add-building page with type
        // "7".
        tv_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typpBuilder.dimiss();
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "新增楼房");
                bundle.putString("buildingType", "1");
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "7");
                String city = (String) PreferencesUtil.get("city", "");
                if (TextUtils.isEmpty(city)) {
                    bundle.putString("city", "全国");
                } else {
                    bundle.putString("city", city);
                }
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.backend.example/fdym/auth/H5/addbuilding");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        tv_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typpBuilder.dimiss();
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "新增楼房");
                bundle.putString("buildingType", "2");
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "7");
                String city = (String) PreferencesUtil.get("city", "");
                if (TextUtils.isEmpty(city)) {
                    bundle.putString("city", "全国");
                } else {
                    bundle.putString("city", city);
                }
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.backend.example/fdym/auth/H5/addbuilding");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        tv_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typpBuilder.dimiss();
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "新增楼房");
                bundle.putString("buildingType", "3");
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "7");
                String city = (String) PreferencesUtil.get("city", "");
                if (TextUtils.isEmpty(city)) {
                    bundle.putString("city", "全国");
                } else {
                    bundle.putString("city", city);
                }
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.backend.example/fdym/auth/H5/addbuilding");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        this.v = getLayoutInflater().inflate(R.layout.toast_savesucess, null);
        builder = new QuickDialog.Builder(getActivity());
        // The reorder dialog lists sortList through sortAdapter in a vertical LinearLayoutManager.
        builder.setmContentView(R.layout.dialog_buildingsort).setMatch(true).create();
        recyclerView = (RecyclerView) builder.$(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        sortList = new ArrayList<>();
        sortAdapter = new MainFragmentSortAdapter(R.layout.item_mainfragmentsort, sortList);
        recyclerView.setAdapter(sortAdapter);
        // Separates items with an 8 dp gap drawn in a fully transparent color, so only the spacing
        // is visible.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, ScreenDetailUtil.dp2px(getActivity(), 8f), Color.parseColor("#00000000")));
        tv_cancel = (TextView) builder.$(R.id.tv_cancel);
        tv_save = (TextView) builder.$(R.id.tv_save);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dimiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved for an empty list. Otherwise each building's new index is its
                // current position: after dragging [A, B, C] into [C, A, B], the payload pairs C's
                // id with "0", A's with "1" and B's with "2".
                if (sortList.size() < 1) {
                    return;
                }
                List<SortBean> sl = new ArrayList<>();
                for (int i = 0; i < sortList.size(); i++) {
                    MainFragmentBean.BuildingsBean buildingsBean = sortList.get(i);
                    SortBean b = new SortBean();
                    b.setBuildingId(buildingsBean.getBuildingId());
                    b.setBuildingIndex(i + "");
                    sl.add(b);
                }
                // The whole order is sent as one JSON array string, and the dialog stays open
                // until the request succeeds.
                updateBuildingIndex(new Gson().toJson(sl));
            }
        });
        sortAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Drag is started by hand here because isLongPressDragEnabled returns false.
                // mItemTouchHelper is assigned further down, but this listener reads it only when
                // a long press happens, after findViews has finished.
                BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);//获取holder
                mItemTouchHelper.startDrag(holder);
                //获取系统震动服务
                Vibrator vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);//震动70毫秒
                return false;
            }
        });
        //回调的方法
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;//拖拽由长按监听中的startDrag手动开启
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //GridLayoutManager时四个方向都能拖拽，其余只能上下拖拽
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(drag_flags, 0);//不支持侧滑
                } else {
                    final int drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//上下拖动
                    return makeMovementFlags(drag_flags, 0);//不支持侧滑
                }
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //得到拖动ViewHolder的position
                int fromPosition = viewHolder.getAdapterPosition();
                //得到目标ViewHolder的position
                int toPosition = target.getAdapterPosition();
                // Swapping one step at a time keeps sortList in the order the adapter shows.
                // Dragging from 1 to 3 swaps (1,2) and then (2,3), so the item lands at 3 and the
                // items that were at 2 and 3 shift up to 1 and 2.
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(sortList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(sortList, i, i - 1);
                    }
                }
                // Only the move is announced, so the row animates into place instead of the whole
                // list rebinding.
                sortAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            // getMovementFlags passes 0 as swipe flags, so this callback has nothing to handle.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //item被选中时候回调
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //不是静止状态
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_building_bg1);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag ends, replacing the highlight set in onSelectedChanged with
                // the normal item background.
                super.clearView(recyclerView, viewHolder);
                //恢复状态
                viewHolder.itemView.setBackgroundResource(R.drawable.shape_radius5);
            }
        });
        // Attaching binds the callback to the reorder list, so startDrag from the long-press
        // listener can act on its holders.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewByIds(R.id.refreshLayout);
        listview = (ListView) findViewByIds(R.id.listview);
        // Starts the first load. The page fetch itself happens in the OnRefreshListener set in
        // widgetListener, which resets pageIndex and calls synData.
        refreshLayout.autoRefresh();
        dataArrayList = new ArrayList<>();
        // The adapter also receives refreshLayout and reports back through the callback set in
        // widgetListener.
        adapter = new MainFragmentAdapter(getActivity(), dataArrayList, refreshLayout);
        listview.setAdapter(adapter);
        tvBtn = (TextView) findViewByIds(R.id.tv_btn);
        iv_add_build = (ImageView) findViewByIds(R.id.iv_add_build);

        // 注册广播
        locationReceiver();
        // On the value "2", the guide listener shows the step pointing at the add button. On
        // sucess it hides that step and clicks the button, entering the same add flow as a user
        // tap.
        guideUtil = new GuideUtil(getActivity());
        guideUtil.setGuideListener(new GuideUtil.GuideListener() {
            @Override
            public void newUserGuidance(String newUserGuidanc) {
                if (newUserGuidanc.equals("2")) {
                    // Posting queues initGuide to run later on the UI thread instead of inside the
                    // listener callback.
                    iv_add_build.post(new Runnable() {
                        @Override
                        public void run() {
                            initGuide();
                        }
                    });
                }
            }

            @Override
            public void sucess() {
                guideView1.hide();
                iv_add_build.performClick();
            }
        });


    }

    /**
     * Builds and shows the overlay that highlights iv_add_build. Tapping the overlay calls
     * guideUtil.process, and a close view is added at its top-left corner.
     */
    public void initGuide() {
        View inflate = View.inflate(getActivity(), R.layout.tip_one, null);
        ((ImageView) inflate.findViewById(R.id.img_tip)).setBackgroundResource(R.drawable.yindao2);
        //创建
        guideView1 = new GuideView.Builder(getActivity())
                .setTargetView(R.id.iv_add_build)
                .setHintView(inflate)
                .setHintViewDirection(43)
                .setmForm(12)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideUtil.process();
                    }
                })
                .create();
        View close = View.inflate(getActivity(), R.layout.tip_close, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // LayoutParams margins are in pixels, so this offset is 30 by 60 px whatever the screen
        // density.
        lp.leftMargin = 30;
        lp.topMargin = 60;
        close.setLayoutParams(lp);
        guideView1.addView(close);
        guideView1.show();
    }

    //注册定位广播
    public BroadcastReceiver locationReceiver;

    /**
     * Registers locationReceiver on the host activity for both the success and the fail location
     * actions. Either one only calls toAddFloor, so the type dialog opens whether or not a
     * position was obtained. onDestroy unregisters the same receiver, so this must run first.
     */
    private void locationReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastFilters.ACTION_LOCATION_SUCCESS);
        intentFilter.addAction(BroadcastFilters.ACTION_LOCATION_FAIL);
        locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BroadcastFilters.ACTION_LOCATION_SUCCESS)) {
                    toAddFloor();
                } else if (intent.getAction().equals(BroadcastFilters.ACTION_LOCATION_FAIL)) {
                    toAddFloor();
                }
            }
        };
        getActivity().registerReceiver(locationReceiver, intentFilter);
    }

    @Override
    protected void widgetListener() {
        iv_add_build.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one owner the add flow stops at the owner chooser; with zero or
                // one it goes on to the location checks below.
                if (wonerArrayList.size() > 1) {
                    RadioButtonDialog radioButtonDialog = new RadioButtonDialog(getActivity(), wonerArrayList);
                    radioButtonDialog.setCancelable(false);
                    radioButtonDialog.show();
                } else {
                    // When neither location provider is on, the user is asked first. The left
                    // button skips location and opens the type dialog, the right button opens the
                    // system location settings, and the return leaves the rest of the flow to a
                    // later tap.
                    if (!isLocationEnabled()) {
                        DialogUtil.showMessageDg(getContext(), "", "是否开启定位服务以便快速定位您的房产位置?", "否", "是", new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog, int id, Object object) {
                                dialog.dismiss();
                                toAddFloor();
                            }
                        }, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog, int id, Object object) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                final String SYSTEM_SHAKE_ACTION = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                                intent.setAction(SYSTEM_SHAKE_ACTION);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // If no activity handles the location-settings action, the same
                                // intent is retried with the general settings action, and a second
                                // failure is only logged.
                                try {
                                    getContext().startActivity(intent);
                                } catch (Exception e) {
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    try {
                                        getContext().startActivity(intent);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }, Gravity.CENTER);
                        return;
                    }
                    // Runtime permissions are requested only from API 23; on older versions the
                    // flow skips the location service and opens the type dialog directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        PermissionUtils permissionUtils1 = PermissionUtils.getInstance(new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(Object permissionName, boolean isSuccess) {
                                // Each result is stored in its flag, and the decision is taken
                                // only in the READ_PHONE_STATE case, from whatever the other three
                                // flags hold at that moment. With all four true the location
                                // service is started and toAddFloor is left to locationReceiver;
                                // otherwise the type dialog opens at once.
                                switch (String.valueOf(permissionName)) {
                                    case "android.permission.ACCESS_FINE_LOCATION":
                                        sucess1 = isSuccess;
                                        break;
                                    case "android.permission.ACCESS_COARSE_LOCATION":
                                        sucess2 = isSuccess;
                                        break;
                                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                                        sucess3 = isSuccess;
                                        break;
                                    case "android.permission.READ_PHONE_STATE":
                                        sucess4 = isSuccess;
                                        if (sucess1 && sucess2 && sucess3 && sucess4) {
                                            getActivity().startService(new Intent(getActivity(), BDmapLocationService.class));
                                        } else {
                                            toAddFloor();
                                        }
                                        break;
                                }
                            }
                        });
                        permissionUtils1.requestPermission(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
                    } else {
                        toAddFloor();
                    }

                }
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NO_ANIMATION together with overridePendingTransition(0, 0) opens
                // the search screen without a transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setClass(getActivity(), SearchActivity.class);
                getActivity().overridePendingTransition(0, 0);
                getActivity().startActivity(intent);
            }
        });
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, which synData treats as replacing the list
                // rather than extending it.
                pageIndex = 1;
                synData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances to the next page before synData sends the request.
                pageIndex++;
                synData();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                Bundle bundle = new Bundle();
                // The clicked row's name and id are passed to the details screen.
                bundle.putString("buildingName", dataArrayList.get(i).getBuildingName());
                bundle.putString("buildingId", dataArrayList.get(i).getBuildingId());
                IntentUtil.gotoActivity(getActivity(), BuildingDetailsActivity.class, bundle);

            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Reordering needs at least two buildings, so a long press on a list of zero or
                // one does nothing.
                if (dataArrayList.size() <= 1) {
                    return false;
                }
                // The confirm dialog is built once and reused. On confirm it empties sortList,
                // copies the current rows into it and opens the reorder dialog.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(getContext());
                    commonDialog.setContent("是否调整楼栋顺序")
                            .setLeft_content("取消")
                            .setRight_content("确定")
                            .setRightListenter(new CommonDialog.IRightListenter() {
                                @Override
                                public void rightClick() {
                                    commonDialog.dimiss();
                                    if (sortList.size() > 0) {
                                        sortList.clear();
                                        sortAdapter.notifyDataSetChanged();
                                    }
                                    // Rows are copied into sortList, so reordering there does not
                                    // change the order of dataArrayList until the saved order is
                                    // reloaded.
                                    sortList.addAll(dataArrayList);
                                    sortAdapter.notifyDataSetChanged();
                                    builder.show();
                                }
                            }).create().show();
                } else {
                    commonDialog.show();
                }

                return false;
            }
        });
        adapter.setCallBack(new MainFragmentAdapter.ContactInterface() {
            @Override
            public void callBackByTel() {
                // A callback from the adapter triggers a full reload from page 1.
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Results of the four runtime-permission requests, written by the PermissionUtils callback in
     * widgetListener; they keep their last values between taps.
     */
    boolean sucess1, sucess2, sucess3, sucess4;

    /**
     * Opens the building-type dialog built in findViews.
     */
    public void toAddFloor() {
        typpBuilder.show();
    }

    /**
     * True when either the GPS or the network provider is enabled; the add flow asks to open
     * settings only when both are off.
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    @Override
    protected void init() {

    }

    /**
     * Queues the order save. On success it closes the reorder dialog, shows the saved toast and
     * reloads page 1 so the list reflects the stored order. A failure leaves the dialog open.
     */
    private void updateBuildingIndex(String buildingsJson) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return UserBiz.updateBuildingIndex(buildingsJson);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                builder.dimiss();
                CommonToast.ToastMessage(getContext(), v);
                pageIndex = 1;
                synData();
            }

            @Override
            public void onFail(ResponseBean result) {

            }
        });
    }

    /**
     * Queues a request for the current pageIndex, converted to a string when the task sends it,
     * and merges the result into the list on screen.
     */
    private void synData() {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getBuildinglist(pageIndex + "");
            }

            @Override
            public void onSuccess(ResponseBean result) {
                MainFragmentBean bean = (MainFragmentBean) result.getObject();
                ArrayList<MainFragmentBean.BuildingsBean> arrayList = (ArrayList<MainFragmentBean.BuildingsBean>) bean.getBuildings();
                // A non-empty page is appended, but on page 1 the list is cleared and refilled, so
                // a refresh shows only the fresh first page. With 10 rows on screen and 5
                // returned, page 1 ends with 5 rows and page 2 with 15.
                if (arrayList != null && arrayList.size() > 0) {
                    dataArrayList.addAll(arrayList);
                    if (pageIndex == 1) {
                        dataArrayList.clear();
                        dataArrayList.addAll(arrayList);
                    }
                } else {
                    // An empty page clears the list only when the server reports a page total of
                    // "0"; an empty later page keeps the rows already loaded.
                    if (bean.getPageTotal().equals("0")) {
                        dataArrayList.clear();
                    }
                }
                // Owners are replaced only by a non-empty list, so an empty owner list keeps the
                // previous owners.
                if (bean.getOwners().size() != 0) {
                    wonerArrayList.clear();
                    wonerArrayList.addAll(bean.getOwners());
                }
                adapter.notifyDataSetChanged();
                // Both indicators are finished because the same task serves refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(ResponseBean result) {
                // On failure the server message is shown and both indicators stop, while the list
                // stays as it was.
                ToastUtil.showToast(getActivity(), result.getInfo());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void initGetData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list reloads and guideUtil is queried
        // again.
        if (!hidden) {
            refreshLayout.autoRefresh();
            guideUtil.query();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in findViews and clears guideUtil before the base
        // teardown.
        getActivity().unregisterReceiver(locationReceiver);
        guideUtil.clear();
        super.onDestroy();
    }
}
