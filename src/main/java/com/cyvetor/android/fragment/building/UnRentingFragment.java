/*
 * Shows a building's floors as a list on the left and the rooms of the selected floor in a panel
 * on the right, loading rooms page by page from the server. init requests page 1 for the default
 * floor; each response replaces or extends the shared room list, refreshes the floor list, stores
 * room counts in preferences and passes them to callBack. showContentView then shows that floor's
 * EmptyContentView, creating it once per floor and caching it in viewMap, and wires its load-more
 * callback back to NetWorkFloorDetails. After the first display, resuming or becoming visible
 * refreshes the shown panel.
 */
package com.cyvetor.android.fragment.building;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.FloorNameAdapter;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.fragment.BaseFragment;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.view.Room.EmptyContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnRentingFragment extends BaseFragment {
    /**
     * Page last requested: reset to 1 on a floor change and set from the panel on load-more.
     */
    public int pageNumber = 1;
    private String buildingId;
    private ListView lv_base;
    private LinearLayout view_content;
    private FloorDetailsBean bean;
    private EmptyContentView view;
    /**
     * Rooms of the floor being shown, accumulated across pages and handed to the panel.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> dataArrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorsBean> arrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();
    private FloorNameAdapter floorNameAdapter;
    /**
     * "1" until showContentView first runs, then "0"; view is only set from that point on, so the
     * refresh calls in onResume and setUserVisibleHint wait for it.
     */
    private String isFirst = "1";
    private ContactInterface callBack;


    public UnRentingFragment() {
    }

    /**
     * Also puts buildingId into the arguments, because a fragment the system re-creates is built
     * with the empty constructor and only its arguments survive; initGetData reads the id back
     * from there.
     */
    public UnRentingFragment(String buildingId) {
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
    }


    @Override
    public void initGetData() {
        buildingId = getArguments().getString("buildingId");

    }

    @Override
    protected void init() {
        // The first call passes isFirst 1 and an empty floor, and shows position 0 of whatever the
        // server returns.
        NetWorkFloorDetails(1, "", pageNumber, 0);
        initData();
    }

    private void initData() {
    }

    private Map<String, View> viewMap = new HashMap<>();

    @Override
    protected void widgetListener() {
        lv_base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a floor starts it again from page 1.
                pageNumber = 1;
                NetWorkFloorDetails(0, "" + floorNamesBeanArrayList.get(position).getFloor(), pageNumber, position);
            }
        });
    }

    /**
     * isFirst and pageNumber here are the parameters, which hide the fields of the same name; the
     * request sends the page as a string along with the floor.
     */
    public void NetWorkFloorDetails(int isFirst, String floor, int pageNumber, int position) {
        showProgress();

        RequestExecutor.addTask(new BaseTask(getActivity()) {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.floorlist(buildingId, "1", pageNumber + "", floor);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                bean = (FloorDetailsBean) result.getObject();
                // Page 1 replaces the room list and later pages append to it. A later page with
                // no rooms leaves the list as it was.
                if (pageNumber == 1) {
                    dataArrayList.clear();
                }
                if (bean.getFloors().size() > 0) {
                    if (bean.getFloors().get(0).getRooms().size() > 0) {
                        dataArrayList.addAll(bean.getFloors().get(0).getRooms());
                    }
                }

                floorNamesBeanArrayList.clear();
                floorNamesBeanArrayList.addAll(bean.getFloorNames());

                PreferencesUtil.put("buildingRoomCount", bean.getFloor().getBuildingRoomCount());
                PreferencesUtil.put("roomCount", bean.getFloor().getRoomCount());
                // The floor adapter is rebuilt on every response from the refreshed floor-name
                // list.
                floorNameAdapter = new FloorNameAdapter(UnRentingFragment.this, floorNamesBeanArrayList);
                lv_base.setAdapter(floorNameAdapter);
                floorNameAdapter.notifyDataSetChanged();
                // The first load shows the first floor; later loads show again the position they
                // were requested for.
                if (isFirst == 1) {
                    showContentView(0);

                } else {
                    showContentView(position);
                }

                // A fragment the system re-created has no callBack (the screen sets it only on the
                // fragments it makes), so then the tab counts are left as they are.
                if (callBack != null)
                    callBack.callBackByTel(bean.getFloor().getRoomCount(), bean.getFloor().getRentedRoomCount(), bean.getFloor().getUnRentRoomCount(), bean.getFloor().getExpireRoomCount());

                dismissProgress();
            }

            @Override
            public void onFail(ResponseBean result) {
                // A failure hides the progress and refresh indicators; lists and views stay
                // unchanged.
                dismissProgress();
                if (view != null) {
                    view.getRefresh_view().finishRefresh();
                    view.getRefresh_view().finishLoadMore();
                }
            }
        });
    }


    public void showContentView(final int position) {
        try {
            String floor = floorNamesBeanArrayList.get(position).getFloor();//楼层

            //=============== 左（楼层）tab响应变色
            floorNamesBeanArrayList.get(position).setCheck(true);
            String floorRoomCount = "0";
            // Panels are cached by floor, so returning to a floor reuses its view. A new panel
            // takes its room count from the floor at the same position, falling back to "0".
            if (viewMap.containsKey(floor)) {
                view = (EmptyContentView) viewMap.get(floor);

            } else {
                try {
                    floorRoomCount = bean.getFloors().get(position).getFloorRoomCount();
                } catch (Exception e) {

                }

                view = new EmptyContentView(getActivity(), dataArrayList, Integer.parseInt(floorNamesBeanArrayList.get(position).getFloor()),
                        floorNamesBeanArrayList.get(position).getFloor_name(), pageNumber, floorRoomCount, buildingId);

                viewMap.put(floor, view);
            }

            // Either way the panel gets the current page and the shared room list.
            view.setDatas(pageNumber, dataArrayList);

            String floorRoomCountLast = "0";
            // The panel's floor count is taken from the first entry of the response's floors, with
            // "0" if it is missing.
            try {
                floorRoomCountLast = bean.getFloors().get(0).getFloorRoomCount();
            } catch (Exception e) {

            }
            view.setFloorCount(floorRoomCountLast);

            view_content.removeAllViews();
            view_content.addView(view);
            try {

                dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ends any pull-to-refresh or load-more animation the panel started.
            view.getRefresh_view().finishRefresh();
            view.getRefresh_view().finishLoadMore();

            //===========================  右楼层房间加载更多监听============================
            view.setCallBack(new EmptyContentView.ContactInterface() {
                @Override
                public void callBackByTel(int p, int floor) {

                    setPageNumber(p);
                    NetWorkFloorDetails(0, "" + floor, p, position);
                }
            });

            isFirst = "0";

            floorNameAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Any exception while building the panel is printed and otherwise ignored.
            e.printStackTrace();
        }


    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the total, rented, unrented and expiring room counts after each successful load.
     */
    public interface ContactInterface {
        void callBackByTel(String total, String rent, String unRent, String expire);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the shown panel when the fragment resumes while visible, once the first panel
        // exists.
        if (isFirst.equals("0")) {
            if (getUserVisibleHint()) {
                view.getRefresh_view().autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //界面可见的时候调用
        if (isVisibleToUser) {
            // Does the same refresh when the fragment becomes visible to the user.
            if (isFirst.equals("0")) {

                view.getRefresh_view().autoRefresh();
            }
        }
    }


}
