/*
 * Shows a building's rooms with editable previous and current hot water meter readings, entered
 * through a numeric keyboard in a popup instead of the system keyboard. requestData loads the
 * rooms into list, which the WDCAdapter renders, and can keep only rooms with no current reading.
 * Tapping a row's field makes it currentView at index position. The digit and delete keys edit its
 * text and write the value back into the matching list entry. The next, previous and confirm keys,
 * and tapping another field, first send the active row's readings through getroommeterread, whose
 * success handler then moves focus or closes the keyboard according to the code stored in insert.
 * While the keyboard shows, the list's bottom margin is raised by the keyboard height minus the
 * description height, and it is reset to zero on dismiss.
 */
package com.cyvetor.android.fragment.dialplate;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.WDCAdapter;
import com.cyvetor.android.bean.BatchMeterRoomBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.fragment.BaseFragment;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.KeyBoardPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the reading list, the filter panel and the popup keyboard; the request
 * callbacks and listeners all change the fields below, so together they form the shared editing
 * state.
 */
public class HotWaterStartFragment extends BaseFragment{

    private LinearLayout nodata;
    private View view_line;
    private LinearLayout screen;
    private RelativeLayout screen_layout1;
    private RelativeLayout screen_layout2;
    private RelativeLayout data_body;
    private View backWin;
    private ImageView screenChoiseImg1;
    private ImageView screenChoiseImg2;
    ListView listView;
    private WDCAdapter adapter;
    /**
     * The same list instance is handed to the adapter in init, so edits made here through
     * setCurrMeterRead or setPreMeterRead appear on the next notifyDataSetChanged.
     */
    private ArrayList<BatchMeterRoomBean.RoomListBean> list=new ArrayList<>();
    /**
     * Page sent with the meter record request; when it is 1, the loaded rows replace the list
     * instead of being appended.
     */
    private int pageIndex=1;
    private View view;
    private KeyBoardPopWindow keyBoardPopWindow;
    //键盘在屏幕上的纵坐标
    private float keyBoradLocationY;
    private PopupWindow popupWindow;
    private LinearLayout ll_last;
    private LinearLayout ll_next;
    private TextView tv_zore;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_four;
    private TextView tv_five;
    private TextView tv_six;
    private TextView tv_serven;
    private TextView tv_eight;
    private TextView tv_nine;
    private RelativeLayout tv_del;
    private TextView tv_sure;
    /**
     * 点击输入框时当前输入框的位置
     */
    private float currentLocationY;
    /**
     * 列表在屏幕上的纵坐标
     */
    private float listViewLocationY;
    private String buildingId,name;
    /**
     * Pending action for the save request's success handler: 1 switches to a tapped field, 2 moves
     * to the next row, 3 moves to the previous row and 4 closes the keyboard.
     */
    private int insert=0;
    /**
     * Row index of a field tapped while another was active, held until the old row's save
     * completes.
     */
    private int tempositon = -1;
    /**
     * Index in list of the row being edited, -1 before any field is tapped; the keyboard keys read
     * and write list.get(position).
     */
    private int position =-1;

    /**
     * currentView is the EditText the keyboard types into, and null means no field is active,
     * which changes how a tap is handled. tempView holds a newly tapped field until the pending
     * save completes.
     */
    private EditText currentView,tempView;

    /**
     * Keyboard view height and description text height in pixels, each measured in a posted
     * runnable; viewHeight stays 0 until measured, and the list margin is only changed once it is
     * non-zero.
     */
    private int viewHeight,descHeight;

    private View line1;
    private View line2;

    TextView tv_desc;
    /**
     * Record type sent with both requests and passed to the adapter.
     */
    String type = "4";

    Unbinder unbinder;

    TextView tv_name;

    /**
     * Filter choice: 0 keeps every room, 1 keeps only rooms whose current reading is empty or "0".
     */
    int screenType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view; the binding made against it is kept in
        // unbinder.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = butterknife.ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_waterstart;
    }

    @Override
    protected void findViews() {
        // Binds again against viewParent and replaces the Unbinder stored in onCreateView.
        unbinder = ButterKnife.bind(this,viewParent);
    }

    @Override
    public void initGetData() {
        // The fragment must be created with arguments, since getArguments() is dereferenced
        // directly; buildingId is then used by every requestData call.
        buildingId=getArguments().getString("buildingId");

        // tvName falls back to an empty string when the argument is absent.
        name=getArguments().getString("tvName","");
        tv_name.setText(name);
    }


    @Override
    protected void init() {
        nodata = (LinearLayout) findViewByIds(R.id.nodata);
        view_line = findViewByIds(R.id.view_line);
        screen = (LinearLayout) findViewByIds(R.id.screen);
        screen_layout1 = (RelativeLayout) findViewByIds(R.id.screen_layout1);
        screen_layout2 = (RelativeLayout) findViewByIds(R.id.screen_layout2);
        data_body = (RelativeLayout) findViewByIds(R.id.data_body);
        line1 = findViewByIds(R.id.line1);
        line2 = findViewByIds(R.id.line2);

        backWin = findViewByIds(R.id.back_win);
        screenChoiseImg1 = (ImageView) findViewByIds(R.id.screen_choise_img1);
        screenChoiseImg2 = (ImageView) findViewByIds(R.id.screen_choise_img2);

        // A fresh list replaces the field's initial one before the adapter receives it, so from
        // here on the adapter and the fragment share this instance.
        list=new ArrayList<>();
        adapter = new WDCAdapter(getActivity(),list,type);
        // Called when a row's fee field is tapped, with that field and its row index.
        adapter.setIwdcListener(new WDCAdapter.IwdcListener() {
            @Override
            public void onclick(EditText et_fee, int pos) {

                // Another field is already active, so the tapped one is remembered and the active
                // row's readings are saved with insert 1. The success handler then switches to the
                // tapped field. position here still points at the old row, so the values saved are
                // the ones just typed.
                if(currentView!=null){
                    tempView =et_fee;
                    tempositon = pos;
                    insert = 1;
                    getroommeterread(list.get(position).getRoomId(),list.get(position).getPreMeterRead(),list.get(position).getCurrMeterRead(),type);
                    // The switch is also done right away below, and is done again in the success
                    // handler.
                    if(currentView!=null){
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }
                    keyBoardPopWindow.show();//如果键盘隐藏了就显示
                    currentView = tempView;
                    position = tempositon;
                    // Lifts the list above the keyboard once its height is known. Example: a 600
                    // px keyboard and a 90 px description give a 510 px bottom margin.
                    if(viewHeight!=0){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        layoutParams.bottomMargin = viewHeight-descHeight;
                        listView.setLayoutParams(layoutParams);
                    }
                }else{
                    keyBoardPopWindow.show();//如果键盘隐藏了就显示
                    currentView = et_fee;
                    position = pos;
                    if(viewHeight!=0){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        layoutParams.bottomMargin = viewHeight-descHeight;
                        listView.setLayoutParams(layoutParams);
                    }
                }

                // Turning focusability off on the old field and on here for the new one moves
                // input focus; the cursor goes after the last character so typed digits append.
                currentView.setFocusable(true);
                currentView.setFocusableInTouchMode(true);
                currentView.requestFocus();//请求获取焦点
                currentView.findFocus();
                currentView.setSelection(currentView.getText().length());

            }
        });
        listView.setAdapter(adapter);
        // After each layout pass, such as the rebind caused by notifyDataSetChanged when a digit
        // is entered, focus is restored to the active field with the cursor at the end.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(currentView!=null){//有时候会为空
                    if(currentView!=null){
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }
                    Log.e("123456",currentView.hashCode()+"addOnGlobalLayoutListener");
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();//请求获取焦点
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());
                }
            }
        });
        // Runs after layout so the list has a position. The screen Y overwrites the window Y in
        // the same array and is the value kept; it is used later to check how close a field is to
        // the list top.
        listView.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                listView.getLocationInWindow(location);
                listView.getLocationOnScreen(location);
                listViewLocationY = location[1];
            }
        });
        //创建popwindows 设置自定义键盘view
        keyBoardPopWindow = new KeyBoardPopWindow(getActivity(),listView);
        view = keyBoardPopWindow.getView();
        // Measured after layout: the keyboard's top on screen, which the next-row handler compares
        // with a field's Y, and its height, used for the list margin.
        view.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                view.getLocationInWindow(location);
                view.getLocationOnScreen(location);
                keyBoradLocationY = location[1];
                viewHeight = view.getHeight();
            }
        });
        popupWindow = keyBoardPopWindow.getPopupWindow();
        // Whenever the keyboard closes, the list's bottom margin goes back to 0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                listView.setLayoutParams(layoutParams);
            }
        });
        ll_last= (LinearLayout) view.findViewById(R.id.ll_last);
        ll_next = (LinearLayout) view.findViewById(R.id.ll_next);
        // Next key: does nothing on the last row (position 4 of 5 rows) or when the list is empty.
        // Otherwise it saves the active row with insert 2, and the success handler moves down.
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position>=list.size()-1){
                    return;
                }

                insert = 2;
                getroommeterread(list.get(position).getRoomId(),list.get(position).getPreMeterRead(),list.get(position).getCurrMeterRead(),type);
            }
        });
        // Previous key: does nothing on the first row or with no active row (position -1).
        // Otherwise it saves with insert 3, and the handler moves up.
        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position<=0){
                    return;
                }
                insert = 3;
                getroommeterread(list.get(position).getRoomId(),list.get(position).getPreMeterRead(),list.get(position).getCurrMeterRead(),type);
            }
        });
        tv_zore= (TextView) view.findViewById(R.id.tv_zore);
        tv_one= (TextView) view.findViewById(R.id.tv_one);
        tv_two= (TextView) view.findViewById(R.id.tv_two);
        tv_three= (TextView) view.findViewById(R.id.tv_three);
        tv_four= (TextView) view.findViewById(R.id.tv_four);
        tv_five= (TextView) view.findViewById(R.id.tv_five);
        tv_six= (TextView) view.findViewById(R.id.tv_six);
        tv_serven= (TextView) view.findViewById(R.id.tv_serven);
        tv_eight= (TextView) view.findViewById(R.id.tv_eight);
        tv_nine= (TextView) view.findViewById(R.id.tv_nine);
        tv_del= (RelativeLayout) view.findViewById(R.id.tv_del);
        // Delete key removes the last character, leaves an empty field empty, and writes the
        // shortened value into the list entry the same way input does.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldData = currentView.getText().toString();
                String newData = "";
                if (oldData.length()>0){
                    newData = oldData.substring(0,oldData.length()-1);
                }
                currentView.setText(newData);
                currentView.setSelection(currentView.getText().length());
                adapter.notifyDataSetChanged();

                // The field id decides which reading the text belongs to: et_fee1 is the current
                // reading, any other field is the previous one.
                if(currentView.getId() == R.id.et_fee1){
                    list.get(position).setCurrMeterRead(newData);
                }else{
                    list.get(position).setPreMeterRead(newData);
                }
                adapter.notifyDataSetChanged();
            }
        });
        tv_sure= (TextView) view.findViewById(R.id.tv_sure);
        // Confirm key saves the active row with insert 4; the keyboard closes only after the save
        // succeeds.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insert = 4;
                getroommeterread(list.get(position).getRoomId(),list.get(position).getPreMeterRead(),list.get(position).getCurrMeterRead(),type);
            }
        });

        // Each digit key appends its digit through input.
        tv_zore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("0");
            }
        });

        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("1");
            }
        });

        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("2");
            }
        });

        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("3");
            }
        });

        tv_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("4");
            }
        });

        tv_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("5");
            }
        });

        tv_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("6");
            }
        });

        tv_serven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("7");
            }
        });

        tv_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("8");
            }
        });

        tv_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input("9");
            }
        });

        // Loads the rooms once all views and listeners are set up.
        requestData();
    }

    /**
     * Appends one digit to the active field and copies the result into the model, so a rebind from
     * the adapter shows the new value. Example: a field showing "12" becomes "123" after key 3,
     * both on screen and in the list entry. Needs an active field and a valid position.
     */
    public void input(String s){
        String oldData = currentView.getText().toString();
        StringBuffer sb = new StringBuffer(oldData);
        sb.append(s);
        currentView.setText(sb.toString());
        currentView.setSelection(currentView.getText().length());

        if(currentView.getId() == R.id.et_fee1){
            list.get(position).setCurrMeterRead(sb.toString());
        }else{
            list.get(position).setPreMeterRead(sb.toString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void widgetListener() {
    }

    /**
     * Fetches the building's meter records for the stored type and page, and rebuilds the list in
     * the success callback.
     */
    private void requestData() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.meterrecordlist(buildingId+"",type, pageIndex+"");
            }
            @Override
            public void onSuccess(ResponseBean result) {
                BatchMeterRoomBean foodCookBean = (BatchMeterRoomBean) result.getObject();
                List<BatchMeterRoomBean.RoomListBean> roomListBean = foodCookBean.getRoomList();
                if (pageIndex == 1) {
                    list.clear();
                }

                if(roomListBean!=null && roomListBean.size()>0){
                    // Example with screenType 1: of rooms whose current readings are "", "0" and
                    // "35", the first two are kept.
                    for (BatchMeterRoomBean.RoomListBean room : roomListBean) {
                        // 未抄表 (screenType 1) keeps the rooms without a current reading.
                        if (screenType == 0 || TextUtils.isEmpty(room.getCurrMeterRead()) || "0".equals(room.getCurrMeterRead())) {
                            list.add(room);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    listView.postInvalidate();
                }

                // With no rows and no filter chosen, the whole data area is hidden and the empty
                // placeholder is shown instead.
                if (list.size() > 0 || screenType == 1) {
                    view_line.setVisibility(View.VISIBLE);
                    screen.setVisibility(View.VISIBLE);
                    data_body.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.VISIBLE);
                    // The header shows the fee amount from the response, formatted into the string
                    // resource.
                    tv_desc.setText(String.format(getString(R.string.hot_water_desc),foodCookBean.getFeeAmt()));
                    // The height is read after layout and is subtracted from the keyboard height
                    // when the list is lifted.
                    tv_desc.post(new Runnable() {
                        @Override
                        public void run() {
                            descHeight = tv_desc.getHeight();
                        }
                    });
                } else {
                    view_line.setVisibility(View.INVISIBLE);
                    screen.setVisibility(View.INVISIBLE);
                    data_body.setVisibility(View.INVISIBLE);
                    nodata.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(getActivity(),result.getInfo());
            }
        });

    }

    /**
     * Sends one room's readings, with an empty previous reading sent as "0" and an empty current
     * reading as "-1". A progress indicator stays up until either callback runs. On success,
     * insert decides what happens next to focus and the keyboard.
     */
    private void getroommeterread(final String roomId, final String preMeterRead, final String currMeterRead, final String type){

        showProgress();

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getroommeterread(roomId,preMeterRead.equals("")?"0":preMeterRead,currMeterRead.equals("")?"-1":currMeterRead,type);
            }

            @Override
            public void onSuccess(ResponseBean result) {

                ToastUtil.showLongToast(getActivity(),result.getInfo());

                Log.e("test", "当前线程" + Thread.currentThread().getName());
                dismissProgress();

                // Switches to the field that was tapped while another was active, using the same
                // steps as the tap handler's direct case.
                if(insert == 1){
                    if(currentView!=null){
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }
                    keyBoardPopWindow.show();//如果键盘隐藏了就显示
                    currentView = tempView;
                    position = tempositon;
                    if(viewHeight!=0){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        layoutParams.bottomMargin = viewHeight-descHeight;
                        listView.setLayoutParams(layoutParams);
                    }

                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();//请求获取焦点
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());
                }else if(insert == 2) {
                    // Moves down one row only if that row is on screen, because getChildAt indexes
                    // visible children only. Example: with rows 3 to 8 visible, position 8 becomes
                    // 9, which is out of range, so it goes back to 8 and focus stays.
                    position++;
                    if (position < listView.getFirstVisiblePosition() || position > listView.getLastVisiblePosition()) {
                        position--;
                        return;
                    }
                    View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
                    // Looks up the field with the same id as the current one, so moving keeps the
                    // same column, previous or current reading.
                    currentView = (EditText) view.findViewById(currentView.getId());

                    int location[] = new int[2];
                    currentView.getLocationInWindow(location);
                    currentView.getLocationOnScreen(location);
                    currentLocationY = location[1];
                    //当前输入框离键盘不足40dp时，把该行定位到距列表顶部40dp处
                    if ((keyBoradLocationY - currentLocationY) < ScreenDetailUtil.dp2px(getActivity(), 40.0F)) {
                        // Example: keyboard top at 1500 px, field at 1420 px, and 40 dp at density
                        // 3 is 120 px; the 80 px gap is too small, so the row scrolls to 40 dp
                        // below the list top.
                        listView.setSelectionFromTop(position, ScreenDetailUtil.dp2px(getActivity(), 40.0F));
                    }
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();//请求获取焦点
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());

                }else if(insert == 3){
                    // Mirrors the next-row case: moves up one row, and restores position when that
                    // row is not visible.
                    position--;
                    if (position<listView.getFirstVisiblePosition()||position>listView.getLastVisiblePosition()){
                        position++;
                        return;
                    }
                    View view = listView.getChildAt(position-listView.getFirstVisiblePosition());
                    currentView = (EditText) view.findViewById(currentView.getId());

                    int location1[] = new int[2];
                    currentView.getLocationInWindow(location1);
                    currentView.getLocationOnScreen(location1);
                    currentLocationY = location1[1];
                    //当前输入框离列表顶部不足40dp时，把该行定位到距列表顶部40dp处
                    if ((currentLocationY - listViewLocationY) < ScreenDetailUtil.dp2px(getActivity(), 40.0F)) {
                        // Here the gap measured is between the field and the list's top on screen,
                        // so a row near the top is scrolled down into view.
                        listView.setSelectionFromTop(position, ScreenDetailUtil.dp2px(getActivity(), 40.0F));
                    }
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();//请求获取焦点
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());

                }else if(insert == 4){
                    // The save succeeded, so the keyboard closes and the dismiss listener resets
                    // the list margin.
                    keyBoardPopWindow.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                // On failure nothing moves; position and currentView stay on the row that failed
                // to save.
                ToastUtil.showToast(getContext(),result.getInfo());
                dismissProgress();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //页面不可见时将键盘隐藏
        if (!isVisibleToUser) {
            // Clearing currentView after closing makes the next tap take the adapter listener's
            // no-save branch.
            if(keyBoardPopWindow!=null && keyBoardPopWindow.getPopupWindow().isShowing()){
                keyBoardPopWindow.dismiss();
                currentView =null;
            }

        }
    }

    /**
     * Handles the filter header. Choosing an option records screenType, moves the check mark,
     * closes the panel and reloads the list with that filter.
     */
    public void onClick(View v) {
        // screen_img and screen_tv only open or close the panel.
        switch (v.getId()){
            case R.id.screen_img:
            case R.id.screen_tv:
                switchScreenLayout();
                break;
            case R.id.screen_layout1:
                screenType = 0;
                screenChoiseImg1.setVisibility(View.VISIBLE);
                screenChoiseImg2.setVisibility(View.INVISIBLE);
                switchScreenLayout();
                // Reloads with the new filter; the list itself is rebuilt in requestData's success
                // callback.
                requestData();
                adapter.notifyDataSetChanged();
                listView.postInvalidate();
                break;
            case R.id.screen_layout2:
                screenType =1;
                screenChoiseImg1.setVisibility(View.INVISIBLE);
                screenChoiseImg2.setVisibility(View.VISIBLE);
                switchScreenLayout();
                requestData();
                adapter.notifyDataSetChanged();
                listView.postInvalidate();
                break;
        }
    }

    /**
     * The visibility of screen_layout1 serves as the panel's open state; both options, the divider
     * and the backdrop are shown or hidden together.
     */
    private void switchScreenLayout(){
        if (screen_layout1.getVisibility()==View.VISIBLE){
            screen_layout1.setVisibility(View.INVISIBLE);
            screen_layout2.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);
            backWin.setVisibility(View.INVISIBLE);
        }else{
            screen_layout1.setVisibility(View.VISIBLE);
            screen_layout2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            backWin.setVisibility(View.VISIBLE);
        }
    }
}
