/*
 * Shows a building's floor list on the left and, for the selected floor, a
 * BuildingRightContentView of that floor's rooms on the right. Each load goes through
 * RequestExecutor to UserBiz.floorlist with the building id, page and floor. The success handler
 * merges rooms into dataArrayList, refreshes the floor list, stores room counts in
 * PreferencesUtil, reports counts through callBack and rebuilds the content view. The content view
 * calls back with a page and floor to load more. Once the first content view exists, isFirst
 * becomes "0", and from then on resuming or becoming visible auto-refreshes it.
 */
package com.cyvetor.android.fragment.building;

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
import com.cyvetor.android.view.Room.BuildingRightContentView;

import java.util.ArrayList;

public class OverdueFragment1 extends BaseFragment {

    private ListView lv_base;
    private FloorDetailsBean bean;
    public int pageNumber = 1;
    private FloorNameAdapter1 floorNameAdapter;
    private BuildingRightContentView view;
    private LinearLayout view_content;
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> dataArrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();

    private OverdueFragment.ContactInterface callBack;
    private String isFirst = "1";

    private String buildingId;

    public OverdueFragment1() {
    }

    /**
     * The id is also put into the arguments, so that a fragment the system re-creates with the
     * no-argument constructor can read it back in initView.
     */
    public OverdueFragment1(String buildingId) {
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
        buildingId = getArguments().getString("buildingId");
        lv_base = $(R.id.lv_base);
        view_content = $(R.id.view_content);

        lv_base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets the field as well as passing 1, because showContentView hands the field's
                // pageNumber to the new content view.
                pageNumber = 1;
                NetWorkFloorDetails(0, floorNamesBeanArrayList.get(position).getFloor() + "", position, 1);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load asks for no particular floor ("") and marks itself first, so the content
        // view opens on floor position 0.
        NetWorkFloorDetails(1, "", 0, pageNumber);
    }


    private void NetWorkFloorDetails(final int isFirst, final String floor, final int position, final int pageNumber) {
        showProgress();
        RequestExecutor.addTask(new BaseTask(getActivity()) {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.floorlist(buildingId, "2", pageNumber + "", floor);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                bean = (FloorDetailsBean) result.getObject();

                // Here pageNumber is the request's parameter: page 1 replaces the rooms, while
                // later pages append to them. Only the rooms of the first floor in the response
                // are used.
                if (pageNumber == 1) {
                    dataArrayList.clear();
                }
                if (bean.getFloors().size() > 0) {
                    if (bean.getFloors().get(0).getRooms().size() > 0) {
                        dataArrayList.addAll(bean.getFloors().get(0).getRooms());
                    }
                }


                // Floor names are replaced on every response, and a new adapter is built from them
                // each time.
                floorNamesBeanArrayList.clear();
                floorNamesBeanArrayList.addAll(bean.getFloorNames());
                PreferencesUtil.put("buildingRoomCount", bean.getFloor().getBuildingRoomCount());
                PreferencesUtil.put("roomCount", bean.getFloor().getRoomCount());
                floorNameAdapter = new FloorNameAdapter1(OverdueFragment1.this, bean.getFloorNames());
                lv_base.setAdapter(floorNameAdapter);
                floorNameAdapter.notifyDataSetChanged();

                // isFirst here is the int parameter, which hides the String field of the same
                // name.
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
                dismissProgress();
                // view is still null until a response has succeeded once, so there is no refresh
                // to finish before that.
                if (view != null) {
                    view.getRefresh_view().finishRefresh();
                    view.getRefresh_view().finishLoadMore();
                }
            }
        });
    }

    /**
     * Marks the floor at position as checked and rebuilds the content view; position must index
     * floorNamesBeanArrayList, and with names present the response must hold at least one floor.
     * With no floor names, the view is built for floor 0.
     */
    public void showContentView(final int position) {
        if (floorNamesBeanArrayList.size() > 0) {
            floorNamesBeanArrayList.get(position).getFloor();
            floorNamesBeanArrayList.get(position).setCheck(true);

            view = new BuildingRightContentView(getActivity(), dataArrayList, Integer.parseInt(floorNamesBeanArrayList.get(position).getFloor()), bean.getFloors().get(0).getFloorName(), pageNumber, bean.getFloors().get(0).getFloorRoomCount(), buildingId);
        } else {
            view = new BuildingRightContentView(getActivity(), dataArrayList, 0, pageNumber);
        }

        view.setDatas();
        // Clears the container first so only the newest content view is shown.
        view_content.removeAllViews();
        view_content.addView(view);

        dismissProgress();
        view.getRefresh_view().finishRefresh();
        view.getRefresh_view().finishLoadMore();

        view.setCallBack(new BuildingRightContentView.ContactInterface() {
            @Override
            public void callBackByTel(int pageNumber, int floor) {
                setPageNumber(pageNumber);
                // Floor 0 is sent as an empty floor, the same as the first load.
                if (floor == 0) {
                    NetWorkFloorDetails(0, "", position, pageNumber);
                } else {
                    NetWorkFloorDetails(0, floor + "", position, pageNumber);
                }
            }
        });

        // From here view is non-null, which onResume and setUserVisibleHint rely on before calling
        // autoRefresh.
        isFirst = "0";
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCallBack(OverdueFragment.ContactInterface callBack) {
        this.callBack = callBack;
    }

    public interface ContactInterface {
        void callBackByTel(String roomCount, String rentedRoomCount, String unRentRoomCount, String expireRoomCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after a content view exists and only while this fragment is the visible
        // page.
        if (isFirst.equals("0")) {
            if (getUserVisibleHint()) {
                view.getRefresh_view().autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst.equals("0")) {
                view.getRefresh_view().autoRefresh();
            }
        }
    }
}
