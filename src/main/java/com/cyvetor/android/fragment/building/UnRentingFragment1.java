/*
 * Shows one building's floors as a list and, beside it, the room pane of the chosen floor, both
 * filled from UserBiz.floorlist run through RequestExecutor. initData asks for page 1 with no
 * floor and shows the first floor. A tap on a floor name, or a page request from the floor pane,
 * asks again for that floor, and onSuccess rebuilds the floor list and calls showContentView with
 * the same position. Panes are EmptyContentView objects kept per floor key in viewMap and reused,
 * all fed from the shared dataArrayList. Once a pane is shown, resuming or becoming visible
 * triggers that pane's auto-refresh.
 */
package com.cyvetor.android.fragment.building;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.FloorNameAdapter1;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.view.Room.EmptyContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * buildingId arrives through the one-argument constructor, which keeps it in the arguments too, so
 * the fragment the system re-creates with the no-argument constructor reads it back; the lint
 * check against constructors with arguments is suppressed.
 */
@SuppressLint("ValidFragment")
public class UnRentingFragment1 extends BaseFragment {
    /**
     * Page of the shown floor's rooms. It is reset to 1 on a floor tap and set from the pane's
     * callback before each page request. showContentView reads this field, not the request's own
     * page argument.
     */
    public int pageNumber = 1;
    private ListView lv_base;
    private LinearLayout view_content;
    private FloorDetailsBean bean;
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> dataArrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorsBean> arrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();
    private FloorNameAdapter1 floorNameAdapter;
    private UnRentingFragment.ContactInterface callBack;
    private String buildingId;
    /**
     * Stays "1" until showContentView first gets through, then becomes "0". onResume and
     * setUserVisibleHint touch view only once it is "0", since view is null before then.
     */
    private String isFirst = "1";

    /**
     * Floor panes keyed by floor value, so going back to a floor reuses its pane instead of
     * building a new one.
     */
    private Map<String, View> viewMap = new HashMap<>();
    private EmptyContentView view;

    public UnRentingFragment1() {
    }

    public UnRentingFragment1(String buildingId) {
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
    protected void initView() {
        // The fragment must carry arguments holding buildingId, because getArguments() is called
        // without a null check.
        buildingId = getArguments().getString("buildingId");
        lv_base = $(R.id.lv_base);
        view_content = (LinearLayout) $(R.id.view_content);
        lv_base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A floor change starts again from the first page. position is passed on so that
                // the response is shown at the same index of the floor list.
                pageNumber = 1;
                NetWorkFloorDetails(0, floorNamesBeanArrayList.get(position).getFloor() + "", pageNumber, position);
            }
        });
    }

    @Override
    protected void initData() {
        NetWorkFloorDetails(1, "", pageNumber, 0);
    }


    /**
     * isFirst and pageNumber are parameters that shadow the fields of the same names. isFirst 1
     * shows position 0 and any other value shows position. floor is "" on the first load.
     */
    public void NetWorkFloorDetails(int isFirst, String floor, int pageNumber, int position) {
        showProgress();
        RequestExecutor.addTask(new BaseTask<FloorDetailsBean>(getActivity()) {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.floorlist(buildingId, "1", pageNumber + "", floor);
            }

            @Override
            public void onSuccess(ResponseBean<FloorDetailsBean> result) {

                bean = result.getObject();
                // Rooms are read only from the first floor entry. If there are no floors or no
                // rooms, page 1 leaves dataArrayList empty and later pages keep its contents.
                if (pageNumber == 1) {
                    dataArrayList.clear();
                }
                if (bean.getFloors().size() > 0 && bean.getFloors().get(0).getRooms().size() > 0) {
                    dataArrayList.addAll(bean.getFloors().get(0).getRooms());
                }

                // The floor list is replaced by the response's names, and a new adapter is set on
                // each success.
                floorNamesBeanArrayList.clear();
                floorNamesBeanArrayList.addAll(bean.getFloorNames());
                PreferencesUtil.put("buildingRoomCount", bean.getFloor().getBuildingRoomCount());
                PreferencesUtil.put("roomCount", bean.getFloor().getRoomCount());

                floorNameAdapter = new FloorNameAdapter1(UnRentingFragment1.this, floorNamesBeanArrayList);
                lv_base.setAdapter(floorNameAdapter);
                floorNameAdapter.notifyDataSetChanged();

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
                // On failure the progress dialog and the pane's refresh indicators are closed. The
                // lists and the shown view stay as they were.
                dismissProgress();
                if (view != null) {
                    view.getRefresh_view().finishRefresh();
                    view.getRefresh_view().finishLoadMore();
                }
            }
        });
    }


    public void showContentView(int position) {

        try {
            // position indexes floorNamesBeanArrayList, which was refilled from the latest
            // response. An index out of range, or any other exception, is printed by the outer
            // catch and nothing else changes.
            String floorkay = floorNamesBeanArrayList.get(position).getFloor();
            floorNamesBeanArrayList.get(position).setCheck(true);


            // Example: tapping floor "3" a second time finds key "3" and reuses its pane, which
            // then gets the new page through setDatas.
            if (viewMap.containsKey(floorkay)) {

                view = (EmptyContentView) viewMap.get(floorkay);


            } else {
                String count = "0";
                // The count stays "0" when the response has no floor entry at position.
                try {
                    count = bean.getFloors().get(position).getFloorRoomCount();
                } catch (Exception e) {
                }
                try {
                    // The floor value must parse as an int. If it does not, or the pane cannot be
                    // built, the stack trace is printed and the method returns with no pane shown.
                    view = new EmptyContentView(getActivity(), dataArrayList, Integer.parseInt(floorNamesBeanArrayList.get(position).getFloor()), floorNamesBeanArrayList.get(position).getFloor_name(), pageNumber, count, buildingId);
                    viewMap.put(floorkay, view);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            }


            try {
                view.setDatas(pageNumber, dataArrayList);

                String count = "0";
                // Each time a pane is shown, its count comes from the first floor entry, the one
                // whose rooms fill dataArrayList.
                try {
                    count = bean.getFloors().get(0).getFloorRoomCount();
                } catch (Exception e) {
                }
                view.setFloorCount(count);


                // Only the chosen pane stays in view_content.
                view_content.removeAllViews();
                view_content.addView(view);
                try {
                    dismissProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.getRefresh_view().finishRefresh();
                view.getRefresh_view().finishLoadMore();
                // The pane asks for more pages through this callback. It sets the field page, then
                // requests the same floor at the same position.
                view.setCallBack(new EmptyContentView.ContactInterface() {

                    @Override
                    public void callBackByTel(int pageNumber, int floor) {

                        setPageNumber(pageNumber);
                        NetWorkFloorDetails(0, floor + "", pageNumber, position);
                    }
                });

                // From here on, onResume and visibility changes may refresh view.
                isFirst = "0";
                floorNameAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }


    public void setCallBack(UnRentingFragment.ContactInterface callBack) {
        this.callBack = callBack;

    }

    public interface ContactInterface {
        //定义一个方法,方便传值
        void callBackByTel(String roomCount, String rentedRoomCount, String unRentRoomCount, String expireRoomCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-refresh runs only when the fragment is also marked visible to the user, so a
        // resumed fragment that is not in view leaves its pane as it is.
        if (isFirst.equals("0")) {
            if (getUserVisibleHint()) {
                view.getRefresh_view().autoRefresh();
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this is called before any pane is shown, isFirst is still "1" and view is not
        // touched.
        if (isVisibleToUser) {
            if (isFirst.equals("0")) {
                view.getRefresh_view().autoRefresh();
            }

        }
    }

}
