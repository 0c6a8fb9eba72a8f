/*
 * Shows a building's rooms for status "3" in two panes: a floor list in lv_base and a
 * BuildingRightContentView placed in view_content. A load starts in init and asks
 * UserBiz.floorlist for page 1. Each successful reply fills the room and floor-name lists,
 * rebuilds the floor adapter and calls showContentView. showContentView swaps in a fresh content
 * view and wires its paging callback back to NetWorkFloorDetails. Once a content view exists,
 * onResume and becoming visible both trigger its auto-refresh. Room totals from each reply go to
 * PreferencesUtil and to the optional callBack.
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
import com.cyvetor.android.view.Room.BuildingRightContentView;

import java.util.ArrayList;

public class ExpireFragment extends BaseFragment {

    private ListView lv_base;
    private LinearLayout view_content;
    private FloorNameAdapter floorNameAdapter;
    /**
     * The content view now shown in view_content. It is null until the first successful reply and
     * is replaced by a new instance on every showContentView call.
     */
    private BuildingRightContentView view;
    private String buildingId;
    private FloorDetailsBean bean;
    /**
     * The page the content view last asked for. It is read only when a content view is built; each
     * request carries its own page number as a parameter.
     */
    public int pageNumber = 1;
    /**
     * Rooms of the first floor in each reply, gathered across pages and handed to every new
     * content view.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> dataArrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();
    private ContactInterface callBack;
    /**
     * Holds "1" until showContentView first runs, then "0". It guards the auto-refresh calls,
     * which need view to be non-null. It is separate from the int isFirst parameter of
     * NetWorkFloorDetails, which hides it there.
     */
    private String isFirst="1";
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_room;
    }

    @Override
    protected void findViews() {
        lv_base= (ListView) findViewByIds(R.id.lv_base);
        view_content= (LinearLayout) findViewByIds(R.id.view_content);

    }

    @Override
    public void initGetData() {
        // Reads the id set in the arguments by the one-argument constructor. A fragment built with
        // the no-argument constructor and given no arguments has a null getArguments() here.
        buildingId = getArguments().getString("buildingId");

    }

    public ExpireFragment() {
    }

    /**
     * The id goes into the arguments bundle as well as the field, so initGetData can read it again
     * when the fragment is re-created through the no-argument constructor.
     */
    public ExpireFragment(String buildingId) {
        this.buildingId=buildingId;
        Bundle arguments = new Bundle();
        arguments.putString("buildingId", buildingId);
        setArguments(arguments);
    }

    @Override
    protected void init() {
        // First load: page 1 with an empty floor string. Passing isFirst 1 makes the reply show
        // floor position 0.
        NetWorkFloorDetails(1,"",0,pageNumber);
        initData();
    }
    private void initData() {

    }

    @Override
    protected void widgetListener() {
        lv_base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a floor restarts paging at page 1 for that floor. The position is passed
                // on so the reply marks and shows the tapped floor.
                pageNumber=1;
                NetWorkFloorDetails(0,""+floorNamesBeanArrayList.get(position).getFloor(),position,1);


            }
        });

    }

    /**
     * Both isFirst and pageNumber here hide the fields of the same name. The request and the
     * clear-or-append choice therefore use the pageNumber argument. An isFirst of 1 shows position
     * 0, and any other value shows position.
     */
    private void NetWorkFloorDetails(int isFirst,String floor,int position,int pageNumber) {
        showProgress();
        RequestExecutor.addTask(new BaseTask(getActivity()) {
            @Override
            public ResponseBean sendRequest() {
                // The status argument "3" is fixed for this fragment, and the page number is sent
                // as text.
                return UserBiz.floorlist(buildingId,"3",pageNumber+"",floor);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                bean= (FloorDetailsBean) result.getObject();

                // Page 1 replaces the room list and later pages append to it. For example, 10
                // rooms plus a page-2 reply of 10 gives 20. A later reply with no floors, or an
                // empty first floor, leaves the list as it was.
                if (pageNumber==1){
                    dataArrayList.clear();
                }
                if (bean.getFloors().size()>0 && bean.getFloors().get(0).getRooms().size()>0){
                    dataArrayList.addAll(bean.getFloors().get(0).getRooms());
                }

                // Floor names are replaced on every reply, never merged.
                floorNamesBeanArrayList.clear();
                floorNamesBeanArrayList.addAll(bean.getFloorNames());
                // Each successful reply overwrites the stored counts.
                PreferencesUtil.put("buildingRoomCount",bean.getFloor().getBuildingRoomCount());
                PreferencesUtil.put("roomCount",bean.getFloor().getRoomCount());
                // The adapter gets the reply's own floor-name list, whose items are the same
                // objects as in floorNamesBeanArrayList. So setCheck in showContentView changes
                // what the adapter draws.
                floorNameAdapter=new FloorNameAdapter(ExpireFragment.this,bean.getFloorNames());
                lv_base.setAdapter(floorNameAdapter);
                floorNameAdapter.notifyDataSetChanged();
                if (isFirst==1){
                    showContentView(0);
                }else{
                    showContentView(position);
                }
                // A fragment the system re-created has no callBack (the screen sets it only on the
                // fragments it makes), so then the tab counts are left as they are.
                if (callBack != null)
                    callBack.callBackByTel(bean.getFloor().getRoomCount(),bean.getFloor().getRentedRoomCount(),bean.getFloor().getUnRentRoomCount(),bean.getFloor().getExpireRoomCount());
                dismissProgress();
            }

            @Override
            public void onFail(ResponseBean result) {
                dismissProgress();
                // view is null if no reply has succeeded yet, leaving no refresh layout to stop.
                if (view != null) {
                    view.getRefresh_view().finishRefresh();
                    view.getRefresh_view().finishLoadMore();
                }
            }
        });
    }

    /**
     * Builds a new content view for the floor at position and swaps it in. With floor names
     * present, the floor text goes through Integer.parseInt, so it must be numeric, and the
     * reply's first floor supplies the name and room count. With no floor names, floor 0 is used.
     */
    public void showContentView(final int position) {
        if (floorNamesBeanArrayList.size()>0){
            floorNamesBeanArrayList.get(position).getFloor();
            floorNamesBeanArrayList.get(position).setCheck(true);
             view = new BuildingRightContentView(getActivity(),dataArrayList,Integer.parseInt(floorNamesBeanArrayList.get(position).getFloor()),bean.getFloors().get(0).getFloorName(),pageNumber,bean.getFloors().get(0).getFloorRoomCount(),buildingId);
        }else{
             view = new BuildingRightContentView(getActivity(),dataArrayList,0,pageNumber);
        }

        view.setDatas();
        // Clearing first keeps a single content view in view_content.
        view_content.removeAllViews();
        view_content.addView(view);
        dismissProgress();
        // Stops both the refresh and load-more indicators on the new view, whichever one started
        // the request.
        view.getRefresh_view().finishRefresh();
        view.getRefresh_view().finishLoadMore();

        // Trace: callBackByTel(2, 5) sets the field to 2 and requests page "2" of floor "5", whose
        // rooms are then appended. A floor of 0 is sent as an empty string. The final position is
        // reused, so the same floor stays marked.
        view.setCallBack(new BuildingRightContentView.ContactInterface() {
            @Override
            public void callBackByTel(int pageNumber,int floor) {
                setPageNumber(pageNumber);

                if (floor==0){
                    NetWorkFloorDetails(0,"",position,pageNumber);
                }else{
                    NetWorkFloorDetails(0,""+floor,position,pageNumber);
                }

            }
        });
        // From now on, onResume and visibility changes may refresh view.
        isFirst="0";

    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    public interface ContactInterface{
       void callBackByTel(String roomCount,String rentedRoomCount,String unRentRoomCount,String expireRoomCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when a content view exists and the fragment is marked visible to the
        // user.
        if(isFirst.equals("0")){
            if(getUserVisibleHint()){
                view.getRefresh_view().autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before any content view is built; the isFirst check keeps autoRefresh from
        // touching a null view.
        if(isVisibleToUser){
            if(isFirst.equals("0")){
                view.getRefresh_view().autoRefresh();
            }
        }
    }
}
