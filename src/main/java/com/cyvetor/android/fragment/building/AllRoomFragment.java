/*
 * Shows a building's rooms floor by floor: a left list of floor names and, on the right, a
 * BuildingRightContentView with the chosen floor's rooms. init requests page 1 through
 * UserBiz.floorlist on RequestExecutor. onSuccess rebuilds the floor-name list, fills
 * dataArrayList, stores two counts in PreferencesUtil and calls showContentView, which takes the
 * floor's view from viewMap or builds and caches one. Floor clicks and paging in the right view
 * call NetWorkFloorDetails again. Once a floor has been shown, isFirst is "0", and from then on
 * resuming or becoming visible auto-refreshes the shown view; a first-use guide over the first
 * room's status icon is driven by GuideUtil.
 */
package com.cyvetor.android.fragment.building;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.adapter.FloorNameAdapter;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.fragment.BaseFragment;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.view.Room.BuildingRightContentView;
import com.cyvetor.android.widget.GuideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AllRoomFragment extends BaseFragment {

    /**
     * Right-hand container; showContentView empties it before adding the chosen floor's view, so
     * after each display it holds exactly that one view.
     */
    private LinearLayout view_content;

    private FloorNameAdapter floorNameAdapter;

    /**
     * Set to 1 on floor clicks and to the reported page by setPageNumber; inside
     * NetWorkFloorDetails the parameter of the same name shadows it.
     */
    public int pageNumber = 1;
    /**
     * Floor view currently shown; null until showContentView first assigns it, and isFirst turns
     * "0" only after that assignment, so the refresh calls in onResume and setUserVisibleHint find
     * it set.
     */
    private BuildingRightContentView view;
    private FloorDetailsBean bean;
    /**
     * Accumulated rooms for the right view, passed to each BuildingRightContentView at
     * construction and again through setDatas; page 1 clears it and later pages append.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> dataArrayList = new ArrayList<>();
    /**
     * Floor names behind the left list, replaced whole on each successful load; list positions
     * here are the positions used by item clicks and showContentView.
     */
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();

    private String buildingId;
    //1第一次进来  其他不是第一次进来
    private String isFirst = "1";

    /**
     * One BuildingRightContentView per floor key (the bean's getFloor value), so going back to a
     * floor reuses its view; entries are only added, never removed.
     */
    private Map<String, View> viewMap = new HashMap<>();
    /**
     * Receives the room, rented, unrented and expiring counts after each successful load.
     */
    private ContactInterface callBack;
    private ListView lv_base;
    private ListView lv_content;
    private GuideUtil guideUtil;
    /**
     * Status icon in the first visible row, found by the layout listener in showContentView; the
     * guide is anchored to it.
     */
    private ImageView img_room_state3;
    /**
     * Overlay built by initGuide; the guide listener hides it before opening a room screen.
     */
    private GuideView guideView1;

    public AllRoomFragment() {
    }

    /**
     * The id also goes into the arguments Bundle because initGetData reads it back from there and
     * overwrites the field.
     */
    public AllRoomFragment(String buildingId) {
        this.buildingId = buildingId;
        Bundle arguments = new Bundle();
        arguments.putString("buildingId", buildingId);
        setArguments(arguments);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_room;
    }

    @Override
    protected void findViews() {
        lv_base = (ListView) findViewByIds(R.id.lv_base);
        view_content = (LinearLayout) findViewByIds(R.id.view_content);
        // Phase "4" builds the guide over img_room_state3 once the icon's queued work runs (post);
        // sucess opens a screen for the first room in dataArrayList.
        guideUtil = new GuideUtil(getActivity());
        guideUtil.setGuideListener(new GuideUtil.GuideListener() {
            @Override
            public void newUserGuidance(String currentPhaseId) {
                if (currentPhaseId.equals("4")) {
                    img_room_state3.post(new Runnable() {
                        @Override
                        public void run() {

                            initGuide(img_room_state3);
                        }
                    });
                }


            }

            @Override
            public void sucess() {
                guideView1.hide();
                // Example: rentStatus "0" opens RoomRentActivity, and any other value, say "1",
                // opens RoomRentedActivity; both get rentStatus and roomId in the Bundle.
                String rentStatus = dataArrayList.get(0).getRentStatus();//0未出租
                String rentId = dataArrayList.get(0).getRoomId();
                Bundle bundle = new Bundle();
                bundle.putString("rentStatus", rentStatus);
                bundle.putString("roomId", rentId);

                if (!rentStatus.equals("0")) {
                    IntentUtil.gotoActivity(getActivity(), RoomRentedActivity.class, bundle);
                } else {
                    IntentUtil.gotoActivity(getActivity(), RoomRentActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initGetData() {
        // Arguments are kept when Android re-creates a fragment, so the id is taken from them
        // rather than relying on the constructor field.
        buildingId = getArguments().getString("buildingId");
    }


    @Override
    protected void init() {

        // First load uses flag 1, an empty floor string and position 0, so the response's first
        // floor name is the one shown.
        NetWorkFloorDetails(1, "", pageNumber, 0);

    }

    @Override
    protected void widgetListener() {
        // 楼层列表点击事件
        lv_base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A newly chosen floor always starts again from page 1; position tells
                // showContentView which floor to mark and cache under.
                pageNumber = 1;
                NetWorkFloorDetails(0, floorNamesBeanArrayList.get(position).getFloor() + "", pageNumber, position);
            }
        });

    }

    /**
     * Loads one page for a floor in the background and, on success, rebuilds the left list and
     * shows the floor at position, or position 0 when isFirst is 1. onFail only hides progress and
     * ends any refresh or load-more animation on the current view.
     */
    public void NetWorkFloorDetails(final int isFirst, final String floor, final int pageNumber, final int position) {
        showProgress();
        RequestExecutor.addTask(new BaseTask(getActivity()) {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.floorlist(buildingId, "0", pageNumber + "", floor);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseBean data) {
                bean = (FloorDetailsBean) data.getObject();
                // Page 1 replaces the rooms and later pages append. A later page with no floors
                // or no rooms leaves dataArrayList as it was.
                if (pageNumber == 1) {
                    dataArrayList.clear();
                }
                if (bean.getFloors().size() > 0) {
                    if (bean.getFloors().get(0).getRooms().size() > 0) {
                        dataArrayList.addAll(bean.getFloors().get(0).getRooms());
                    }
                }
                // The left list gets a new adapter on every successful response, even when only
                // the right view paged.
                floorNamesBeanArrayList.clear();
                floorNamesBeanArrayList.addAll(bean.getFloorNames());

                // Both counts come from the response's getFloor() and are saved under these keys
                // on every successful load.
                PreferencesUtil.put("buildingRoomCount", bean.getFloor().getBuildingRoomCount());
                PreferencesUtil.put("roomCount", bean.getFloor().getRoomCount());

                floorNameAdapter = new FloorNameAdapter(AllRoomFragment.this, floorNamesBeanArrayList);
                lv_base.setAdapter(floorNameAdapter);
                floorNameAdapter.notifyDataSetChanged();
                // This isFirst is the int parameter, not the String field with the same name.
                if (isFirst == 1) {
                    showContentView(0);
                } else {
                    showContentView(position);
                }

                // A fragment the system re-created has no callBack (the screen sets it only on the
                // fragments it makes), so then the tab counts are left as they are.
                if (callBack != null)
                    callBack.callBackByTel(bean.getFloor().getRoomCount(), bean.getFloor().getRentedRoomCount(),
                            bean.getFloor().getUnRentRoomCount(), bean.getFloor().getExpireRoomCount());
                dismissProgress();
            }

            @Override
            public void onFail(ResponseBean result) {
                dismissProgress();
                // view stays null until a first display succeeds, so a failed first load only
                // hides the progress.
                if (view != null) {
                    view.getRefresh_view().finishRefresh();
                    view.getRefresh_view().finishLoadMore();
                }
            }
        });
    }

    /**
     * Marks the floor at position, obtains its view, pushes dataArrayList and the floor count into
     * it and swaps it into view_content. Any exception is printed and ends the method; a failed
     * construction returns before anything is shown or isFirst changes.
     */
    public void showContentView(final int position) {
        try {
            String floorkey = floorNamesBeanArrayList.get(position).getFloor();
            // notifyDataSetChanged at the end redraws the left list with this bean marked.
            floorNamesBeanArrayList.get(position).setCheck(true);
            if (viewMap.containsKey(floorkey)) {
                view = (BuildingRightContentView) viewMap.get(floorkey);
            } else {
                String floorCount = "0";
                try {
                    // Room count of the floor at the same index in bean.getFloors(); if that entry
                    // is missing, the catch keeps "0".
                    floorCount = bean.getFloors().get(position).getFloorRoomCount();
                } catch (Exception e) {
                }
                try {
                    // Integer.parseInt throws on a non-numeric floor value, which lands in the
                    // catch below and shows nothing.
                    view = new BuildingRightContentView(getActivity(), dataArrayList, Integer.parseInt(floorNamesBeanArrayList.get(position).getFloor()), floorNamesBeanArrayList.get(position).getFloor_name(), pageNumber, floorCount, buildingId);
                    viewMap.put(floorkey, view);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                lv_content = view.getLv_content();
                lv_content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The guide is only considered for position 0 and only on the list's first
                        // layout (oldBottom 0) with the top row visible; if the first row's status
                        // icon is visible, GuideUtil.query runs, and its listener may show the
                        // guide at phase "4".
                        if (position != 0)
                            return;
                        if (oldBottom == 0 && lv_content.getFirstVisiblePosition() == 0) {
                            View view = lv_content.getChildAt(0);
                            if (view == null)
                                return;
                            img_room_state3 = (ImageView) view.findViewById(R.id.img_room_state3);
                            if (img_room_state3.getVisibility() == View.VISIBLE)
                                guideUtil.query();
                        }
                    }
                });
                // setDatas gets the whole accumulated list, not just the rooms from this page.
                view.setDatas(pageNumber, dataArrayList);
                String floorCount = "0";
                try {
                    // Index 0 of bean.getFloors() is the floor whose rooms were added to
                    // dataArrayList; "0" when it is missing.
                    floorCount = bean.getFloors().get(0).getFloorRoomCount();
                } catch (Exception e) {
                }
                view.setFloorCount(floorCount);
                view_content.removeAllViews();
                view_content.addView(view);
                try {
                    dismissProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.getRefresh_view().finishRefresh();
                view.getRefresh_view().finishLoadMore();
                // Paging in the right view reports pager and floor. Example: pager 2 and floor 5
                // store page 2 and call NetWorkFloorDetails(0, "5", 2, position), which appends
                // the rooms and shows the same position again.
                view.setCallBack(new BuildingRightContentView.ContactInterface() {
                    @Override
                    public void callBackByTel(int pager, int floor) {
                        setPageNumber(pager);
                        NetWorkFloorDetails(0, floor + "", pager, position);
                    }
                });
                // From here on onResume and setUserVisibleHint auto-refresh the shown view.
                isFirst = "0";
                floorNameAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the overlay around targetView with the tip_one layout and the yindao2 image, adds a
     * close view at its top-left with margins of 30 and 60 pixels, and shows it; tapping the
     * overlay advances GuideUtil through process().
     */
    public void initGuide(View targetView) {
        View tipView1 = View.inflate(getActivity(), R.layout.tip_one, null);
        ImageView imgTip = (ImageView) tipView1.findViewById(R.id.img_tip);
        imgTip.setBackgroundResource(R.drawable.yindao2);
        guideView1 = new GuideView.Builder(getActivity()).setTargetView(targetView).setHintView(tipView1).setHintViewDirection(43)
                .setmForm(11).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideUtil.process();
                    }
                })
                .create();
        View close = View.inflate(getActivity(), R.layout.tip_close, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.leftMargin = 30;
        params.topMargin = 60;
        close.setLayoutParams(params);
        guideView1.addView(close);
        guideView1.show();
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after a floor has been shown and only while this fragment is the visible
        // page.
        if (isFirst.equals("0") && getUserVisibleHint())
            view.getRefresh_view().autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before any floor has been shown, so the isFirst check keeps view
        // from being used while it is still null.
        if (isVisibleToUser && isFirst.equals("0")) {
            view.getRefresh_view().autoRefresh();
        }
    }

    /**
     * The host implements this to receive four count strings from the response's getFloor() after
     * each successful load.
     */
    public interface ContactInterface {
        public void callBackByTel(String roomCount, String rentedRoomCount, String unRentRoomCount, String expireRoomCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        guideUtil.clear();
    }
}
