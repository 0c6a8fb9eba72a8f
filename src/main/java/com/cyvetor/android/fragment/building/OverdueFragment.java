/*
 * Shows a building's rooms for status "2" as a floor list (lv_base) beside a
 * BuildingRightContentView inside view_content. init requests page 1, and widgetListener turns
 * floor taps into page-1 requests for that floor. A successful reply refreshes the room and floor
 * lists, the adapter and the stored counts, then showContentView builds a new content view. Paging
 * in that view calls back into NetWorkFloorDetails. The optional callBack receives the reply's
 * room totals. After the first build, resuming or becoming visible auto-refreshes the content
 * view.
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

public class OverdueFragment extends BaseFragment {

    private ListView lv_base;
    private LinearLayout view_content;
    private FloorNameAdapter floorNameAdapter;
    /**
     * Replaced with a new view on each showContentView, and null before any reply succeeds.
     */
    private BuildingRightContentView view;
    private String buildingId;
    private FloorDetailsBean bean;
    /**
     * The page last set by the content view's callback. Only view construction reads it; each
     * request is given its page directly.
     */
    public int pageNumber = 1;
    /**
     * Rooms of the reply's first floor. They are cleared on page 1 and appended on later pages.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> dataArrayList = new ArrayList<>();
    private ArrayList<FloorDetailsBean.FloorNamesBean> floorNamesBeanArrayList = new ArrayList<>();
    private ContactInterface callBack;
    /**
     * Holds "1" until showContentView has run, "0" afterwards. The refresh hooks check it so they
     * never reach a null view.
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
        // Expects the arguments set by the one-argument constructor; getArguments() is null
        // without them.
        buildingId = getArguments().getString("buildingId");

    }

    public OverdueFragment() {
    }

    /**
     * The id is kept in the arguments too, so it survives re-creation through the no-argument
     * constructor.
     */
    public OverdueFragment(String buildingId) {
        this.buildingId=buildingId;
        Bundle arguments = new Bundle();
        arguments.putString("buildingId", buildingId);
        setArguments(arguments);
    }

    @Override
    protected void init() {
        // Loads page 1 with an empty floor string, and isFirst 1 shows position 0.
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
                // Tapping a floor resets paging to 1 and passes the tapped position on for
                // marking.
                pageNumber=1;
                NetWorkFloorDetails(0,""+floorNamesBeanArrayList.get(position).getFloor(),position,1);


            }
        });

    }

    /**
     * The parameters isFirst (int) and pageNumber hide the fields. The reply path uses these
     * arguments.
     */
    private void NetWorkFloorDetails(int isFirst,String floor,int position,int pageNumber) {
        showProgress();
        RequestExecutor.addTask(new BaseTask(getActivity()) {
            @Override
            public ResponseBean sendRequest() {
                // The status argument "2" is fixed for this fragment.
                return UserBiz.floorlist(buildingId,"2",pageNumber+"",floor);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                bean= (FloorDetailsBean) result.getObject();
                // Page 1 clears the list first, so it ends up with only the reply's rooms. For
                // example, 5 old plus 5 new on page 1 gives 5, and on page 2 gives 10.
                if (pageNumber==1){
                    dataArrayList.clear();
                }
                if (bean.getFloors().size()>0 && bean.getFloors().get(0).getRooms().size()>0){
                    dataArrayList.addAll(bean.getFloors().get(0).getRooms());
                }
                // The floor names come only from the latest reply.
                floorNamesBeanArrayList.clear();
                floorNamesBeanArrayList.addAll(bean.getFloorNames());
                // The stored counts reflect the most recent successful reply.
                PreferencesUtil.put("buildingRoomCount",bean.getFloor().getBuildingRoomCount());
                PreferencesUtil.put("roomCount",bean.getFloor().getRoomCount());
                // The list given to the adapter holds the same objects as floorNamesBeanArrayList.
                // A setCheck through either one shows in the floor list.
                floorNameAdapter=new FloorNameAdapter(OverdueFragment.this,bean.getFloorNames());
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
                // Before any success, no content view exists to stop spinning.
                if (view != null) {
                    view.getRefresh_view().finishRefresh();
                    view.getRefresh_view().finishLoadMore();
                }
            }
        });
    }

    /**
     * With floor names present, the floor at position must be numeric text for Integer.parseInt.
     * The first floor of the reply gives the name and room count. Without floor names, the view is
     * built for floor 0.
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
        // The container holds only the newest content view.
        view_content.removeAllViews();
        view_content.addView(view);
        dismissProgress();
        // Finishes both indicators on the new view, since either may have triggered the request.
        view.getRefresh_view().finishRefresh();
        view.getRefresh_view().finishLoadMore();

        // Trace: callBackByTel(2, 4) sets the field to 2 and fetches page "2" of floor "4", and
        // its rooms are appended. A floor of 0 becomes an empty string. The same captured position
        // stays marked.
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
        // From here on the content view may be auto-refreshed.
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
        if(isFirst.equals("0")){
            // Refreshes only when the fragment is marked visible to the user.
            if(getUserVisibleHint()){
                view.getRefresh_view().autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Can be called before any content view exists; isFirst blocks autoRefresh until one
            // does.
            if(isFirst.equals("0")){
                view.getRefresh_view().autoRefresh();
            }
        }
    }
}
