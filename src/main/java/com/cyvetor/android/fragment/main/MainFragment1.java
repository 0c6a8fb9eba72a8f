/*
 * Shows the user's buildings in a paged pull-to-refresh list and lets them reorder the buildings
 * or start adding a new one. A Presenter fetches the data, and its results come back through
 * showData for the list and showKData for saved ordering. A long press copies the loaded buildings
 * into a drag-to-reorder dialog. Saving that dialog sends each building id with its new position
 * as JSON, then reloads page one. The add button passes through an owner chooser, a
 * location-service prompt and a runtime permission request before the building-type dialog opens.
 * A broadcast receiver registered in initView and unregistered in onDestroy also opens that
 * dialog.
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
import android.support.annotation.NonNull;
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
import com.cyvetor.android.bean.MainBeanRes;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SortBean;
import com.cyvetor.android.configs.BroadcastFilters;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.service.BDmapLocationService;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.PermissionUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;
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
 * As an IView1, showData receives the paged building list and showKData receives the reply to a
 * saved ordering.
 */
public class MainFragment1 extends BaseFragment implements IView1<MainBeanRes, Res> {

    /**
     * Working copy for the sort dialog: filled from dataArrayList when the user confirms
     * reordering, rearranged in place by onMove, and read in order by the save button.
     */
    private List<MainFragmentBean.BuildingsBean> sortList;
    private ListView listview;
    private MainFragmentAdapter adapter;
    private TextView tv_type1;
    private TextView tv_type2;
    private TextView tv_type3;
    private ImageView close;

    /**
     * Sort dialog holding the drag list; it stays open until showKData closes it after a
     * successful save.
     */
    private QuickDialog.Builder builder;

    public MainFragment1() {
        // Required empty public constructor
    }

    private View v;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent with each list request; reset to 1 on refresh and after a save,
     * raised by one on load-more, and read by showData to choose between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with the list adapter, so ListView positions index straight into it.
     */
    private ArrayList<MainFragmentBean.BuildingsBean> dataArrayList;
    private GuideView guideView1;
    private ImageView iv_add_build;
    private TextView tvBtn;
    private Presenter presenter;

    private RecyclerView recyclerView;
    /**
     * Building-type dialog, shown by toAddFloor from every path of the add flow.
     */
    private QuickDialog.Builder typpBuilder;
    private TextView tv_cancel;
    private TextView tv_save;
    /**
     * Created on the first qualifying long press and reused on later ones.
     */
    private CommonDialog commonDialog;
    private ItemTouchHelper mItemTouchHelper;
    private MainFragmentSortAdapter sortAdapter;
    private GuideUtil guideUtil;
    /**
     * Owners from the most recent response; when there is more than one, the add button opens an
     * owner chooser instead of the add flow.
     */
    private ArrayList<MainFragmentBean.OwnersBean> wonerArrayList = new ArrayList<>();

    private View title_v;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // 标题栏状态栏适配
        title_v = $(R.id.title_v);
        // Sizes the title spacer to the status bar height so the title content sits below the
        // status bar.
        ViewGroup.LayoutParams layoutParams = title_v.getLayoutParams();
        layoutParams.height = ScreenDetailUtil.getStatusBarHeight(getActivity());
        title_v.requestLayout();


        typpBuilder = new QuickDialog.Builder(getActivity());
        // The type dialog is built once here and its views are looked up from it, so the listeners
        // below survive repeated show and dismiss calls.
        typpBuilder.setmContentView(R.layout.dialog_buildingtype).create();
        close = (ImageView) typpBuilder.$(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typpBuilder.dimiss();
            }
        });
        tv_type1 = (TextView) typpBuilder.$(R.id.tv_type1);
        tv_type2 = (TextView) typpBuilder.$(R.id.tv_type2);
        tv_type3 = (TextView) typpBuilder.$(R.id.tv_type3);
        // The three type buttons differ only in the buildingType value ("1", "2" or "3"); each
        // dismisses the dialog and opens the same web page with type "7".
        tv_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typpBuilder.dimiss();
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "新增楼房");
                bundle.putString("buildingType", "1");
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "7");

                // City comes from preferences; when it is missing or empty the page receives the
                // nationwide label instead.
                String city = (String) PreferencesUtil.get("city", "");
                if (TextUtils.isEmpty(city)) {
                    bundle.putString("city", "全国");
                } else {
                    bundle.putString("city", city);
                }
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.landlord-app.example/app/auth/H5/addbuilding");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        tv_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.landlord-app.example/app/auth/H5/addbuilding");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        tv_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.landlord-app.example/app/auth/H5/addbuilding");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });


        v = getLayoutInflater().inflate(R.layout.toast_savesucess, null);

        //楼盘排序
        builder = new QuickDialog.Builder(getActivity());
        builder.setmContentView(R.layout.dialog_buildingsort).setMatch(true).create();
        recyclerView = (RecyclerView) builder.$(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        sortList = new ArrayList<>();
        sortAdapter = new MainFragmentSortAdapter(R.layout.item_mainfragmentsort, sortList);
        recyclerView.setAdapter(sortAdapter);
        // Divider of 8dp in a fully transparent colour, which leaves a gap between sort items
        // rather than a visible line.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, ScreenDetailUtil.dp2px(getActivity(), 8), Color.parseColor("#00000000")));

        tv_cancel = (TextView) builder.$(R.id.tv_cancel);
        tv_save = (TextView) builder.$(R.id.tv_save);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dimiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing to sort, save does nothing and the dialog stays open.
                if (sortList.size() < 1) return;
                // Positions come from the current list order, so a dragged list [B, A, C] becomes
                // [{B,"0"}, {A,"1"}, {C,"2"}], with the index stored as a string.
                List<SortBean> sl = new ArrayList<>();
                for (int i = 0; i < sortList.size(); i++) {
                    MainFragmentBean.BuildingsBean buildingsBean = sortList.get(i);
                    SortBean b = new SortBean();
                    b.setBuildingId(buildingsBean.getBuildingId());
                    b.setBuildingIndex(i + "");
                    sl.add(b);
                }
                // The dialog is not closed here; it closes in showKData once the server replies.
                updateBuildingIndex(new Gson().toJson(sl));
            }
        });

        // Dragging starts only from this listener, because isLongPressDragEnabled returns false.
        // The holder is looked up by adapter position so ItemTouchHelper can drag that row.
        sortAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 获取列表该位置的 holder
                BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                // 启动拖拽
                mItemTouchHelper.startDrag(holder);
                //触发震动
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
                return false;
            }
        });

        // Allows drag in all four directions for a grid and only up or down for this vertical
        // list; swipe flags are zero, so onSwiped is never needed.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 首先回调的方法 返回int表示是否监听该方向
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 拖动时回调的方法
                int fromPosition = viewHolder.getAdapterPosition(); //得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Swaps neighbours one step at a time so sortList matches the screen before
                // notifyItemMoved. Moving from 1 to 3 swaps (1,2) and then (2,3): the dragged item
                // lands at 3 and the two items it passed shift up by one.
                if (fromPosition < toPosition) {//分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(sortList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(sortList, i, i - 1);
                    }
                }
                sortAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }


            @Override
            public boolean isLongPressDragEnabled() {
                //是否可拖拽
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

                // 长按选中Item的时候开始调用
                // 长按高亮
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.item_building_bg1);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 手指松开的时候还原
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundResource(R.drawable.shape_radius5);

            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        refreshLayout = $(R.id.refreshLayout);
        listview = $(R.id.listview);
        refreshLayout.autoRefresh();
        dataArrayList = new ArrayList();
        // The adapter gets the refresh layout, and its callBackByTel callback below triggers a
        // fresh autoRefresh.
        adapter = new MainFragmentAdapter(getActivity(), dataArrayList, refreshLayout);
        listview.setAdapter(adapter);
        tvBtn = $(R.id.tv_btn);
        iv_add_build = $(R.id.iv_add_build);

        // Registered once per view creation; onDestroy unregisters this same receiver.
        locationReceiver();

        guideUtil = new GuideUtil(getActivity());
        guideUtil.setGuideListener(new GuideUtil.GuideListener() {
            @Override
            public void newUserGuidance(String newUserGuidanc) {
                // Only guide step "2" shows the guide here. It is posted to the add button so it
                // runs once that view is attached and can be used as the highlight target.
                if (newUserGuidanc.equals("2")) {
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
                // Hides the guide and simulates a tap on the add button, so the guide continues
                // straight into the add flow.
                guideView1.hide();
                iv_add_build.performClick();
            }
        });
        // The tab is built anew each time it is chosen: ask for the guide step when it opens.
        guideUtil.query();
        iv_add_build.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than one owner shows a non-cancelable chooser and stops; with zero or one
                // owner the add flow continues.
                if (wonerArrayList.size() > 1) {
                    RadioButtonDialog radioButtonDialog = new RadioButtonDialog(getActivity(), wonerArrayList);
                    radioButtonDialog.setCancelable(false);
                    radioButtonDialog.show();
                    return;
                }

                //是否开启定位
                if (!isLocationEnabled()) {
                    DialogUtil.showMessageDg(getContext(), "", "是否开启定位服务以便快速定位您的房产位置?", "否", "是"
                            , new CustomDialog.OnDialogClickListener() {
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
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

                // On Android 6 and later each permission result arrives separately and is stored
                // in the sucess flags. Only the READ_PHONE_STATE result makes the decision, using
                // whatever the other three flags hold at that moment. If all four are true, the
                // location service starts and its broadcast later opens the type dialog; otherwise
                // the dialog opens now. Older versions go straight to the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.getInstance(new PermissionUtils.PermissionGrant() {
                        @Override
                        public void onPermissionGranted(Object object, boolean b) {
                            switch (String.valueOf(object)) {
                                case "android.permission.ACCESS_FINE_LOCATION":
                                    sucess1 = b;
                                    break;
                                case "android.permission.ACCESS_COARSE_LOCATION":
                                    sucess2 = b;
                                    break;
                                case "android.permission.WRITE_EXTERNAL_STORAGE":
                                    sucess3 = b;
                                    break;
                                case "android.permission.READ_PHONE_STATE":
                                    sucess4 = b;
                                    if (sucess1 && sucess2 && sucess3 && sucess4) {
                                        getActivity().startService(new Intent(getActivity(), BDmapLocationService.class));
                                    } else {
                                        toAddFloor();
                                    }
                                    break;
                            }
                        }
                    }).requestPermission(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_PHONE_STATE
                    });
                } else {
                    toAddFloor();
                }

            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The no-animation flag together with overridePendingTransition(0, 0) opens the
                // search screen without a transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setClass(getActivity(), SearchActivity.class);
                getActivity().overridePendingTransition(0, 0);
                getActivity().startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for the first page; showData then replaces the list
                // instead of appending.
                pageIndex = 1;
                buildinglist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request, so the request fetches the next
                // page.
                pageIndex += 1;
                buildinglist();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // No header views are added here, so the clicked position maps directly to a
                // dataArrayList index.
                bundle.putString("buildingName", dataArrayList.get(i).getBuildingName());
                bundle.putString("buildingId", dataArrayList.get(i).getBuildingId());
                IntentUtil.gotoActivity(getActivity(), BuildingDetailsActivity.class, bundle);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // With fewer than two buildings there is nothing to reorder, so no dialog appears.
                if (dataArrayList.size() <= 1) return false;
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(getContext());
                    commonDialog.setContent("是否调整楼栋顺序")
                            .setLeft_content("取消")
                            .setRight_content("确定")
                            .setRightListenter(new CommonDialog.IRightListenter() {
                                @Override
                                public void rightClick() {
                                    commonDialog.dimiss();
                                    // The sort list is reloaded from the current buildings each
                                    // time the user confirms, so drags that were not saved earlier
                                    // are discarded.
                                    if (sortList.size() > 0) {
                                        sortList.clear();
                                        sortAdapter.notifyDataSetChanged();
                                    }
                                    sortList.addAll(dataArrayList);
                                    sortAdapter.notifyDataSetChanged();
                                    builder.show();
                                }
                            }).create().show();
                } else
                    commonDialog.show();

                return true;
            }
        });


        adapter.setCallBack(new MainFragmentAdapter.ContactInterface() {
            @Override
            public void callBackByTel() {
                refreshLayout.autoRefresh();
            }
        });
    }


    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
    }


    public void buildinglist() {
        // Sends the current page number as a string; the response arrives in showData.
        presenter.buildinglist(pageIndex + "");
    }


    @Override
    public void showData(MainBeanRes res) {
        MainFragmentBean data = res.getData();
        // A non-empty page is appended, but on page 1 the list is cleared and refilled, so it ends
        // up holding only that page. For example, page 1 with 10 items gives 10, then page 2 with
        // 5 gives 15.
        ArrayList<MainFragmentBean.BuildingsBean> arrayList = (ArrayList<MainFragmentBean.BuildingsBean>) data.getBuildings();
        if (arrayList != null && arrayList.size() > 0) {
            dataArrayList.addAll(arrayList);
            if (pageIndex == 1) {
                dataArrayList.clear();
                dataArrayList.addAll(arrayList);
            }
        } else {
            //请求分页总数量总数
            String pageTotal = data.getPageTotal();
            if (pageTotal.equals("0")) {
                dataArrayList.clear();
            }
        }
        // Owners are replaced only when the response lists some, so an empty owner list keeps the
        // previous ones.
        if (data.getOwners().size() != 0) {
            wonerArrayList.clear();
            wonerArrayList.addAll(data.getOwners());
        }

        adapter.notifyDataSetChanged();
        // Both animations are stopped, whichever one started this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }


    public void updateBuildingIndex(String str) {
        presenter.updateBuildingIndex(str);
    }

    @Override
    public void showKData(Res res) {
        // The new order was saved: close the sort dialog and reload from page 1 so the list shows
        // the server's order.
        builder.dimiss();
        pageIndex = 1;
        buildinglist();
    }


    /**
     * Highlights the add button with a hint image; tapping the guide hands control to
     * guideUtil.process. A close view is pinned at the top left, 30 px from the left and 60 px
     * from the top.
     */
    public void initGuide() {

        View inflate = View.inflate(getActivity(), R.layout.tip_one, null);
        ImageView img_tip = (ImageView) inflate.findViewById(R.id.img_tip);
        img_tip.setBackgroundResource(R.drawable.yindao2);
        //添加提示和高亮的view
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
        View inflate2 = View.inflate(getActivity(), R.layout.tip_close, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.leftMargin = 30;
        layoutParams.topMargin = 60;
        inflate2.setLayoutParams(layoutParams);
        guideView1.addView(inflate2);
        guideView1.show();

    }


    /**
     * Permission results kept between callbacks of one request; they start false and keep their
     * values across later taps.
     */
    boolean sucess1, sucess2, sucess3, sucess4;
    public BroadcastReceiver locationReceiver;

    private void locationReceiver() {
        IntentFilter intenFilter = new IntentFilter();
        intenFilter.addAction(BroadcastFilters.ACTION_LOCATION_SUCCESS);
        intenFilter.addAction(BroadcastFilters.ACTION_LOCATION_FAIL);

        // Both location success and failure lead to the type dialog; the location result itself is
        // not read here.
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
        getActivity().registerReceiver(locationReceiver, intenFilter);
    }

    public void toAddFloor() {   //到添加触发
        typpBuilder.show();
    }


    /**
     * 定位服务是否开启
     */

    public boolean isLocationEnabled() {
        // Location counts as enabled when either the GPS or the network provider is on.
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsProvider || isNetProvider;
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver from initView and detaches the presenter so no late result
        // reaches a destroyed view.
        getActivity().unregisterReceiver(locationReceiver);
        guideUtil.clear();
        presenter.detachView();
        presenter.unSubscribe();
        super.onDestroy();
    }

    public static MainFragment1 newInstance() {
        MainFragment1 fragment = new MainFragment1();

        return fragment;
    }

}
