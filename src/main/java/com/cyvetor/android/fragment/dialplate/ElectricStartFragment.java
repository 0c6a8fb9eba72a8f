/*
 * Lets a user enter meter readings for each room of one building in a list, using a custom digit
 * keypad popup in place of the system keyboard. requestData loads the building's rooms and can
 * keep only rooms without a current reading. The adapter reports which row's text field was
 * tapped. Keypad digits and delete edit that field and write the text straight back into that
 * row's bean. Previous, next, confirm and tapping another field each first submit the current row
 * through getroommeterread, and the shared insert code tells its success handler what to do next:
 * switch to the tapped field, move one row down or up, or close the keypad.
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
import butterknife.OnClick;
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

public class ElectricStartFragment extends BaseFragment {

    TextView tv_name;
    TextView tv_desc;
    ListView listView;
    Unbinder unbinder;
    /**
     * Rows shown by the adapter; requestData clears and refills this list in place rather than
     * assigning a new one.
     */
    private ArrayList<BatchMeterRoomBean.RoomListBean> list=new ArrayList<BatchMeterRoomBean.RoomListBean>();

    private WDCAdapter adapter;
    private LinearLayout ll_last,ll_next;
    /**
     * Popup holding the digit, delete, previous, next and confirm keys; its view is anchored to
     * the list.
     */
    private KeyBoardPopWindow keyBoardPopWindow;
    private View  view;
    private PopupWindow popupWindow;
    private TextView tv_zore,tv_one,tv_two,tv_three,tv_four,tv_five,tv_six,tv_serven,tv_eight,tv_nine,tv_sure;
    private RelativeLayout tv_del;
    /**
     * currentView is the field the keypad edits, null while none is chosen; tempView holds a newly
     * tapped field until the save for the old row comes back.
     */
    private EditText currentView, tempView;
    private String buildingId,name;
    /**
     * Sent as the page number; nothing in this class changes it from 1, so every requestData call
     * clears the list before adding rows.
     */
    private int pageIndex=1;
    /**
     * Tells getroommeterread's success handler the next step: 1 switch to the tapped field, 2 go
     * to the next row, 3 go to the previous row, 4 close the keypad; 0 until the first submit.
     */
    private int  insert=0;
    /**
     * Row index that goes with tempView, -1 until a second field is tapped.
     */
    private int tempositon=-1;
    private View backWin;
    /**
     * Index in list of the row that owns currentView; -1 until a field is first tapped.
     */
    private int position=-1;
    /**
     * Passed unchanged to the adapter and to both server requests.
     */
    String type="1";
    private ImageView screenChoiseImg1, screenChoiseImg2;
    private RelativeLayout screen_layout1, screen_layout2;
    private View view_line, line1, line2;
    private RelativeLayout data_body;
    private LinearLayout screen, nodata;
    /**
     * Keypad view height, 0 until measured after its first layout; the bottom-margin changes are
     * skipped while it is 0.
     */
    private  int viewHeight;
    /**
     * Screen Y of the list top, of the field being moved to, and of the keypad top, used to decide
     * when moving between rows needs a scroll.
     */
    private float listViewLocationY, currentLocationY, keyBoradLocationY;

    /**
     * Height of tv_desc once it is shown, subtracted from the keypad height when a field is first
     * opened.
     */
    private int descHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // findViews also binds and stores its own Unbinder in this same field.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_waterstart;
    }

    @Override
    protected void findViews() {
        unbinder = ButterKnife.bind(this, viewParent);
    }

    @Override
    public void initGetData() {
        // Arguments must be set, or getArguments() returns null and this line throws. A missing
        // buildingId stays null and reaches the request as the text "null", while a missing tvName
        // shows an empty name.
        buildingId=getArguments().getString("buildingId");
        name = getArguments().getString("tvName", "");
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

        // A fresh list is made before building the adapter; later code only clears and adds to it,
        // never reassigns it.
        list=new ArrayList<BatchMeterRoomBean.RoomListBean>();
        adapter=new WDCAdapter(getActivity(),list,type);
        // Runs when a row's field is tapped. If a field is already open, the old row is submitted
        // first with insert 1 and the tapped field becomes current; with no field open, the tapped
        // one simply becomes current.
        adapter.setIwdcListener(new WDCAdapter.IwdcListener() {
            @Override
            public void onclick(EditText editText, int pos) {

                if(currentView!=null){

                    tempView=editText;
                    tempositon=pos;
                    insert=1;

                    // position still points at the row being left, so that row's readings are the
                    // ones saved.
                    getroommeterread(list.get(position).getRoomId(), list.get(position).getPreMeterRead(), list.get(position).getCurrMeterRead(),type);

                    if (currentView != null) {
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }
                    // The switch to the tapped field happens right away as well, without waiting
                    // for the save; the success handler for insert 1 repeats it.
                    keyBoardPopWindow.show();
                    currentView = tempView;
                    position = tempositon;

                    if (viewHeight != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        // Raises the list bottom by the keypad height minus the description height
                        // so lower rows can scroll above the keypad; a 600px keypad over a 100px
                        // description gives a 500px margin.
                        lp.bottomMargin = viewHeight - descHeight;
                        listView.setLayoutParams(lp);
                    }

                }else {
                    keyBoardPopWindow.show();
                    currentView = editText;
                    position = pos;

                    if (viewHeight != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        lp.bottomMargin = viewHeight - descHeight;
                        listView.setLayoutParams(lp);
                    }

                }

                // Makes the chosen field focusable and puts the cursor at the end, so digits
                // append.
                currentView.setFocusable(true);
                currentView.setFocusableInTouchMode(true);
                currentView.requestFocus();
                currentView.findFocus();
                currentView.setSelection(currentView.getText().length());

            }
        });
        listView.setAdapter(adapter);



        // Fires after every layout pass of the list while a field is open, including the passes
        // that follow notifyDataSetChanged after each key press.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (currentView != null) {
                    // Re-focus the current input after the list is laid out again
                    if (currentView != null) {
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }
                    Log.e("123456", currentView.hashCode() + "addOnGlobalLayoutListener");
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());
                }
            }
        });




        // Read after layout, since the position is not known before then; the on-screen result
        // overwrites the in-window one, so listViewLocationY is in screen coordinates.
        listView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                listView.getLocationInWindow(location);
                listView.getLocationOnScreen(location);
                listViewLocationY = location[1];
            }
        });

        keyBoardPopWindow=new KeyBoardPopWindow(getActivity(),listView);
        view=keyBoardPopWindow.getView();

        // Same measurement for the keypad view, which also records its height in viewHeight once
        // laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);

                view.getLocationOnScreen(location);
                keyBoradLocationY = location[1];
                viewHeight = view.getHeight();
            }
        });


        popupWindow=keyBoardPopWindow.getPopupWindow();


        // However the keypad closes, the extra bottom margin added when a field was opened is
        // removed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
                lp.bottomMargin = 0;
                listView.setLayoutParams(lp);
            }
        });


        ll_last = view.findViewById(R.id.ll_last);
        ll_next = view.findViewById(R.id.ll_next);



        // Next only submits the current row with insert 2; the actual move to the next row waits
        // for the save to succeed. Nothing happens on the last row, or when the list is empty.
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position >= list.size() - 1) {
                    return;
                }

                insert=2;

                getroommeterread(list.get(position).getRoomId(), list.get(position).getPreMeterRead(), list.get(position).getCurrMeterRead(),type);
                }

        });

        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does nothing on the first row or while no row is chosen (position -1); otherwise
                // the move up waits for the save, as with next.
                if(position<=0){
                    return;
                }

                insert=3;


                getroommeterread(list.get(position).getRoomId(), list.get(position).getPreMeterRead(), list.get(position).getCurrMeterRead(),type);
            }
        });




        tv_zore=view.findViewById(R.id.tv_zore);
        tv_one=view.findViewById(R.id.tv_one);
        tv_two=view.findViewById(R.id.tv_two);
        tv_three=view.findViewById(R.id.tv_three);
        tv_four=view.findViewById(R.id.tv_four);
        tv_five=view.findViewById(R.id.tv_five);
         tv_six=view.findViewById(R.id.tv_six);
        tv_serven=view.findViewById(R.id.tv_serven);
      tv_eight=view.findViewById(R.id.tv_eight);
       tv_nine=view.findViewById(R.id.tv_nine);
         tv_del=view.findViewById(R.id.tv_del);


          tv_sure=view.findViewById(R.id.tv_sure);


        // Delete drops the last character, leaves an empty field empty, and stores the result in
        // the row's bean.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = currentView.getText().toString();
                if(s.length()>0){
                    s=s.substring(0,s.length()-1);
                }else {
                    s="";
                }
                currentView.setText(s);

                //移动光标
                currentView.setSelection(currentView.getText().length());

                //刷新
                adapter.notifyDataSetChanged();

                // et_fee1 is the current-reading field; any other field id is stored as the
                // previous reading.
                if(currentView.getId()== R.id.et_fee1){
                    list.get(position).setCurrMeterRead(s);
                }else {
                    list.get(position).setPreMeterRead(s);
                }

                adapter.notifyDataSetChanged();

            }
        });


        // Confirm submits the current row with insert 4, so the keypad closes only after the save
        // succeeds and stays open if it fails.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                insert=4;

                getroommeterread(list.get(position).getRoomId(), list.get(position).getPreMeterRead(), list.get(position).getCurrMeterRead(),type);

            }
        });



        // Each digit key appends its digit to the open field through input.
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

        // Loads the rooms only after every listener above is in place.
        requestData();
    }


    /**
     * Appends str to the open field and mirrors the new text into the row's bean; for example "12"
     * plus "3" gives "123" and, in the et_fee1 field, becomes the row's current reading.
     * currentView and position must both be set before this runs.
     */
    public void input(String str){

        String s = currentView.getText().toString();

        StringBuffer stringBuffer=new StringBuffer(s);
        stringBuffer.append(str);
        currentView.setText(stringBuffer.toString());

        //移动光标
        currentView.setSelection(currentView.getText().length());

        if(currentView.getId()== R.id.et_fee1){
            list.get(position).setCurrMeterRead(stringBuffer.toString());
        }else {
            list.get(position).setPreMeterRead(stringBuffer.toString());
        }

        // Redraws the rows from the updated beans.
        adapter.notifyDataSetChanged();


    }
    @Override
    protected void widgetListener() {
    }

    /**
     * Fetches the building's rooms, rebuilds the list under the current screenType filter, then
     * switches between the data views and the empty view.
     */
    private void requestData() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.meterrecordlist(buildingId + "", type, pageIndex + "");
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The response object is cast to BatchMeterRoomBean.
                BatchMeterRoomBean bean= (BatchMeterRoomBean) result.getObject();
                List<BatchMeterRoomBean.RoomListBean> list2=bean.getRoomList();
                if (pageIndex == 1) {
                    list.clear();
                }

                if (list2 != null&&list2.size()>0) {
                    for (BatchMeterRoomBean.RoomListBean room : list2) {
                        // 未抄表 (screenType 1) keeps the rooms without a current reading.
                        if (screenType == 0 || TextUtils.isEmpty(room.getCurrMeterRead()) || "0".equals(room.getCurrMeterRead())) {
                            list.add(room);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    listView.postInvalidate();
                }

                // The filter bar, body and description show only when at least one room exists or
                // 未抄表 is chosen, otherwise the empty view does.
                if (list.size() > 0 || screenType == 1) {
                    view_line.setVisibility(View.VISIBLE);
                    screen.setVisibility(View.VISIBLE);
                    data_body.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.VISIBLE);
                    // The fee amount from the response is filled into the description text.
                    tv_desc.setText(String.format(getString(R.string.electric_desc),bean.getFeeAmt()));
                    // The height is read after layout so the keypad margin can subtract it.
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

                // On failure the server's message is shown and the list is left as it was.
                ToastUtil.showToast(getActivity(),result.getInfo());
              }
        });

    }


    /**
     * Submits one room's previous and current readings, showing a progress indicator until either
     * callback runs. Empty readings are sent as "0": "" and "125" go out as "0" and "125". On
     * success, insert picks the follow-up step.
     */
    private void getroommeterread(final String roomId,final String preMeterRead,final String currMeterRead,final String type){

        showProgress();

        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getroommeterread(roomId,  preMeterRead.equals("")?"0":preMeterRead  ,  currMeterRead.equals("")?"0":currMeterRead ,type);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                Log.e("test","当前线程"+Thread.currentThread().getName());
                ToastUtil.showLongToast(getActivity(),result.getInfo());
                dismissProgress();
                // Completes the switch to the tapped field, this time using the full keypad height
                // as the bottom margin.
                if(insert==1){

                    if (currentView != null) {
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }
                    keyBoardPopWindow.show();
                    currentView = tempView;
                    position = tempositon;


                    if (viewHeight != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        lp.bottomMargin = viewHeight;
                        listView.setLayoutParams(lp);
                    }
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());

                }else if(insert==2){

                    // position is advanced before the visibility check below, since getChildAt
                    // only covers rows now on screen; a row off screen puts it back.
                    position++;

                    if (position < listView.getFirstVisiblePosition() || position > listView.getLastVisiblePosition()) {
                        position--;
                        return;
                    }

                    // getChildAt counts only the rows on screen, so the index is taken from the
                    // first visible row: first visible 3 and position 5 give child 2.
                    View viewTT = listView.getChildAt(position - listView.getFirstVisiblePosition());

                    // Looks up the same field id in the new row, so moving keeps editing the same
                    // column, current or previous reading.
                    currentView = viewTT.findViewById(currentView.getId());

                    int[] location = new int[2];
                    currentView.getLocationInWindow(location);
                    currentView.getLocationOnScreen(location);
                    currentLocationY = location[1];

                    // If the field's top lies less than 40dp above the keypad top, the row is
                    // scrolled to sit 40dp below the list top.
                    if ((keyBoradLocationY - currentLocationY) < ScreenDetailUtil.dp2px(getActivity(),40)) {
                        listView.setSelectionFromTop(position, ScreenDetailUtil.dp2px(getActivity(),40));
                    }
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());


                }else if(insert==3){

                    // Mirror of the next-row case: step back, and restore position if that row is
                    // off screen.
                    position--;

                    if (position < listView.getFirstVisiblePosition() || position > listView.getLastVisiblePosition()) {
                        position++;
                        return;
                    }

                    View viewTT = listView.getChildAt(position - listView.getFirstVisiblePosition());


                    currentView = viewTT.findViewById(currentView.getId());

                    int[] location = new int[2];
                    currentView.getLocationInWindow(location);
                    currentView.getLocationOnScreen(location);
                    currentLocationY = location[1];

                    // Scrolls when the field's top is within 40dp below the list top, placing the
                    // row 40dp down.
                    if ((currentLocationY - listViewLocationY) < ScreenDetailUtil.dp2px(getActivity(),40)) {
                        listView.setSelectionFromTop(position, ScreenDetailUtil.dp2px(getActivity(),40));
                    }


                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());
                }else if(insert==4){

                    // Closing the keypad also triggers the dismiss listener, which resets the list
                    // margin.
                    keyBoardPopWindow.dismiss();


                }

            }

            @Override
            public void onFail(ResponseBean result) {
                // On failure insert is left as is, and focus and position stay on the row that
                // failed to save.
                ToastUtil.showToast(getContext(), result.getInfo());
                dismissProgress();
            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (keyBoardPopWindow != null && keyBoardPopWindow.getPopupWindow().isShowing()) {
                keyBoardPopWindow.dismiss();
                currentView = null;
            }
        }
    }

    /**
     * Filter choice: 0 keeps every room, 1 keeps only rooms without a current reading.
     */
    int screenType = 0;

    /**
     * Picking either filter option records screenType (0 or 1), closes the panel and reloads the
     * list with that filter. The filter image and text only toggle the panel.
     */
    @OnClick({R.id.screen_layout1, R.id.screen_layout2, R.id.screen_img, R.id.screen_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.screen_layout1:
                screenType = 0;
                screenChoiseImg1.setVisibility(View.VISIBLE);
                screenChoiseImg2.setVisibility(View.INVISIBLE);
                switchScreenLayout();
                requestData();
                // This redraw happens at once; the reloaded rows reach the list in requestData's
                // success handler.
                adapter.notifyDataSetChanged();
                listView.postInvalidate();
                break;
            case R.id.screen_layout2:
                screenType = 1;
                screenChoiseImg1.setVisibility(View.INVISIBLE);
                screenChoiseImg2.setVisibility(View.VISIBLE);
                switchScreenLayout();
                requestData();
                adapter.notifyDataSetChanged();
                listView.postInvalidate();
                break;
            case R.id.screen_img:
            case R.id.screen_tv:
                switchScreenLayout();
                break;
        }
    }

    /**
     * Toggles the option panel: screen_layout1's visibility decides whether both options, line2
     * and backWin are hidden or shown together.
     */
    private void switchScreenLayout() {
        if (screen_layout1.getVisibility() == View.VISIBLE) {
            screen_layout1.setVisibility(View.INVISIBLE);
            screen_layout2.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);
            backWin.setVisibility(View.INVISIBLE);
        } else {
            screen_layout1.setVisibility(View.VISIBLE);
            screen_layout2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            backWin.setVisibility(View.VISIBLE);
        }
    }


}
