/*
 * Lists a building's rooms for status "3": floor names in lv_base on the left and a
 * BuildingRightContentView in view_content. initView reads the building id, finds the views and
 * hooks floor taps, and initData then requests page 1. Each successful reply refills the room and
 * floor lists, rebuilds the adapter and calls showContentView. That method swaps in a new content
 * view whose paging callback calls NetWorkFloorDetails again. Room totals go to PreferencesUtil
 * and to callBack when one is set. After the first content view exists, onResume and becoming
 * visible start an auto-refresh.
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

public class ExpireFragment1 extends BaseFragment {

    private ListView lv_base;
    private LinearLayout view_content;
    private FloorNameAdapter1 floorNameAdapter;
    /**
     * The shown content view. It stays null until a reply succeeds and is rebuilt on each
     * showContentView.
     */
    private BuildingRightContentView view;
    private String buildingId;
    private FloorDetailsBean bean;
    /**
     * The page last reported by the content view. It is used only when building a content view;
     * requests take their page as a parameter.
     */
    public int pageNumber = 1;
    /**
     * Rooms from the first floor of each reply, kept across pages.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> dataArrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();
    /**
     * Typed with ExpireFragment's listener interface, so one listener type serves both fragments.
     */
    private ExpireFragment.ContactInterface callBack;
    /**
     * Holds "1" until the first content view is built, then "0". The refresh calls depend on it
     * because view is null before that point.
     */
    private String isFirst="1";
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_room;
    }

    public ExpireFragment1() {
    }

    /**
     * Putting the id into the arguments lets initView read it again after a re-creation through
     * the no-argument constructor.
     */
    public ExpireFragment1(String buildingId) {
        this.buildingId=buildingId;
        Bundle arguments = new Bundle();
        arguments.putString("buildingId", buildingId);
        setArguments(arguments);
    }

    @Override
    protected void initView() {
        // getArguments() is null when the fragment was made with no arguments.
        buildingId = getArguments().getString("buildingId");
        lv_base= (ListView) $(R.id.lv_base);
        view_content= (LinearLayout) $(R.id.view_content);

        lv_base.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A floor tap restarts at page 1 for that floor and passes its position, so the
                // reply marks that row.
                pageNumber=1;
                NetWorkFloorDetails(0,""+floorNamesBeanArrayList.get(position).getFloor(),position,1);


            }
        });
    }

    @Override
    protected void initData() {
        // Initial request: page 1 with an empty floor string. isFirst 1 makes the reply show
        // position 0.
        NetWorkFloorDetails(1,"",0,pageNumber);

    }

    /**
     * The int isFirst and pageNumber parameters hide the fields of the same names. Page 1 in the
     * argument clears the rooms, while later pages append them.
     */
    private void NetWorkFloorDetails(int isFirst,String floor,int position,int pageNumber) {
        showProgress();
        RequestExecutor.addTask(new BaseTask(getActivity()) {
            @Override
            public ResponseBean sendRequest() {
                // The status argument "3" is constant here, and the page is sent as a string.
                return UserBiz.floorlist(buildingId,"3",pageNumber+"",floor);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                bean= (FloorDetailsBean) result.getObject();

                // Page 1 replaces the rooms and later pages append them. For example, 8 rooms on
                // page 1 plus 8 on page 2 gives 16. An empty first floor on a later page leaves
                // the list unchanged.
                if (pageNumber==1){
                    dataArrayList.clear();
                }
                if (bean.getFloors().size()>0 && bean.getFloors().get(0).getRooms().size()>0){
                    dataArrayList.addAll(bean.getFloors().get(0).getRooms());
                }

                // The floor names always mirror the latest reply.
                floorNamesBeanArrayList.clear();
                floorNamesBeanArrayList.addAll(bean.getFloorNames());
                // Stored counts are overwritten on each successful reply.
                PreferencesUtil.put("buildingRoomCount",bean.getFloor().getBuildingRoomCount());
                PreferencesUtil.put("roomCount",bean.getFloor().getRoomCount());
                // The adapter shares its items with floorNamesBeanArrayList, because addAll copies
                // references. The mark set in showContentView therefore appears in the list.
                floorNameAdapter=new FloorNameAdapter1(ExpireFragment1.this,bean.getFloorNames());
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
                // With no successful reply yet there is no content view whose spinners need
                // stopping.
                if (view != null) {
                    view.getRefresh_view().finishRefresh();
                    view.getRefresh_view().finishLoadMore();
                }
            }
        });
    }

    /**
     * A non-empty floor list requires a numeric floor text for Integer.parseInt and takes its name
     * and room count from the reply's first floor. An empty list builds the view with floor 0.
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
        // Only one content view is kept in the container.
        view_content.removeAllViews();
        view_content.addView(view);
        dismissProgress();
        // Ends whichever indicator, refresh or load-more, led to this rebuild.
        view.getRefresh_view().finishRefresh();
        view.getRefresh_view().finishLoadMore();

        // Trace: callBackByTel(3, 0) sets the field to 3 and requests page "3" with an empty floor
        // string, appending its rooms. The captured position keeps the same floor marked.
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
        // Enables the auto-refresh in onResume and setUserVisibleHint.
        isFirst="0";

    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCallBack(ExpireFragment.ContactInterface callBack) {
        this.callBack = callBack;
    }

    public interface ContactInterface{
       void callBackByTel(String roomCount,String rentedRoomCount,String unRentRoomCount,String expireRoomCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirst.equals("0")){
            // The refresh is skipped while the fragment is not marked visible to the user.
            if(getUserVisibleHint()){
                view.getRefresh_view().autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // This may be called before the first content view exists; isFirst holds off
            // autoRefresh until then.
            if(isFirst.equals("0")){
                view.getRefresh_view().autoRefresh();
            }
        }
    }
}
