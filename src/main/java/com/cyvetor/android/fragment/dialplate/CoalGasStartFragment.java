/*
 * Lists the rooms of one building with their previous and current meter readings for type "3", and
 * lets the user type readings on a digit keypad shown in a popup window. requestData loads the
 * rooms into list, optionally keeping only unread ones, and WDCAdapter renders them. Tapping a
 * reading field reports its EditText and row index, which become currentView and position. Digit
 * and delete keys edit currentView and copy the text into the matching reading of
 * list.get(position). Moving to another field, to the next or previous row, or confirming first
 * saves the current row through getroommeterread, with insert recording which action the success
 * callback then performs.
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

public class CoalGasStartFragment extends BaseFragment {

    TextView tv_name;
    ListView listView;
    TextView tv_desc;
    Unbinder unbinder;

    private View view;

    private PopupWindow popupWindow;
    private KeyBoardPopWindow keyBoardPopWindow;
    /**
     * The reading field the keypad currently types into; null when no field is active, which sends
     * the next tap down the direct branch of the row listener.
     */
    private EditText currentView;
    /**
     * Tapped field and its row, held while the current row is saved so the insert 1 success branch
     * can switch to them.
     */
    private EditText tempView;

    private LinearLayout ll_next,ll_last;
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
    private String buildingId;
    private String name;
    private ArrayList<BatchMeterRoomBean.RoomListBean> list = new ArrayList<>();

    private WDCAdapter adapter;

    private int pageIndex = 1;

    /**
     * Action to run after a save succeeds: 1 switch to the tapped field, 2 move to the next row, 3
     * move to the previous row, 4 close the keypad; set just before each getroommeterread call.
     */
    private int insert = 0;

    /**
     * Screen Y of the keypad's top edge and of the list's top, captured after layout and used to
     * decide whether a newly focused row sits too close to either edge.
     */
    private float keyBoradLocationY;
    private float listViewLocationY;
    private int tempositon = -1;
    /**
     * Index into list of the row owning currentView; -1 until a field is tapped.
     */
    private int position = -1;
    private float currentLocationY;

    /**
     * Meter type sent with both requests and passed to the adapter.
     */
    String type = "3";
    private LinearLayout nodata;
    private RelativeLayout data_body;
    private View view_line;
    private LinearLayout screen;

    private RelativeLayout screen_layout1;
    private RelativeLayout screen_layout2;
    private View line1;
    private View line2;
    private View backWin;
    private ImageView screenChoiseImg1;
    private ImageView screenChoiseImg2;
    /**
     * 0 keeps every room; 1 keeps only rooms whose current reading is empty or "0".
     */
    int screenType = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);

        return view;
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
        // buildingId scopes the room request; the name defaults to an empty string when the
        // argument is absent.
        buildingId = getArguments().getString("buildingId");
        name = getArguments().getString("tvName","");
        tv_name.setText(name);
    }

    @Override
    protected void init() {

        nodata = (LinearLayout) findViewByIds(R.id.nodata);
        view_line = (View) findViewByIds(R.id.view_line);
        screen = (LinearLayout) findViewByIds(R.id.screen);
        screen_layout1 = (RelativeLayout) findViewByIds(R.id.screen_layout1);
        screen_layout2 = (RelativeLayout) findViewByIds(R.id.screen_layout2);
        data_body = (RelativeLayout) findViewByIds(R.id.data_body);

        line1 = (View) findViewByIds(R.id.line1);
        line2 = (View) findViewByIds(R.id.line2);
        backWin = (View) findViewByIds(R.id.back_win);
        screenChoiseImg1 = (ImageView) findViewByIds(R.id.screen_choise_img1);
        screenChoiseImg2 = (ImageView) findViewByIds(R.id.screen_choise_img2);

        // A fresh list is handed to the adapter, so later fills must mutate this same instance, as
        // requestData does with clear and add, for the adapter to see them.
        list = new ArrayList<>();
        adapter = new WDCAdapter(getActivity(), list, type);
        adapter.setIwdcListener(new WDCAdapter.IwdcListener() {
            @Override
            public void onclick(final EditText editText, int position) {

                // A field is already active. Its row is saved, and it loses focusability before the
                // tapped one becomes current, so only one field holds focus at a time.
                if(currentView != null){
                    tempView = editText;
                    tempositon = position;
                    insert = 1;
                    // The save targets the row still held in position, the field being left, not
                    // the tapped one.
                    int cur = CoalGasStartFragment.this.position;
                    getroommeterread(list.get(cur).getRoomId(),list.get(cur).getPreMeterRead(),list.get(cur).getCurrMeterRead() ,type);
                    {
                        if(currentView != null) {
                            currentView.setFocusable(false);
                            currentView.setFocusableInTouchMode(false);
                        }


                        keyBoardPopWindow.show();
                        currentView = tempView;
                        CoalGasStartFragment.this.position = tempositon;

                        if(viewHeight != 0) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)listView.getLayoutParams();
                            // bottomMargin lifts the list by the keypad height minus the
                            // description height, e.g. a 600 px keypad and a 100 px description
                            // give a 500 px margin. Skipped while viewHeight is still 0, before
                            // the keypad has been measured.
                            lp.bottomMargin = viewHeight - descHeight;
                            listView.setLayoutParams(lp);
                        }
                    }
                }else{
                    //点击需要输入的文本框
                    keyBoardPopWindow.show();
                    currentView = editText;
                    CoalGasStartFragment.this.position = position;
                    if(viewHeight != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)listView.getLayoutParams();
                        lp.bottomMargin = viewHeight - descHeight;
                        listView.setLayoutParams(lp);
                    }
                }

                // Focus is granted only now, on the chosen field, and the cursor is put after the
                // last character, e.g. at 4 for "1234".
                currentView.setFocusable(true);
                currentView.setFocusableInTouchMode(true);
                currentView.requestFocus();
                //找到光标
                currentView.findFocus();
                currentView.setSelection(currentView.getText().length());

            }
        });

        listView.setAdapter(adapter);

        // After each layout pass, such as those started by notifyDataSetChanged on a key press,
        // focus is taken from and given back to the active field and its cursor moved to the end,
        // keeping typing on that field.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(currentView != null) {
                    currentView.setFocusable(false);
                    currentView.setFocusableInTouchMode(false);
                    Log.e("123456",currentView.hashCode()+"addOnGlobalLayoutListener");
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    //找到光标
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());

                }
            }
        });

        // One array serves both posted measurements; each copies its Y out when it runs, and the
        // on-screen value, written last, is the one read.
        int[] location = new int[2];
        // Posted so it runs once the list has been laid out and has a real position.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.getLocationInWindow(location);
                listView.getLocationOnScreen(location);
                listViewLocationY = location[1];
            }
        });

        keyBoardPopWindow = new KeyBoardPopWindow(getActivity(), listView);
        view = keyBoardPopWindow.getView();
        // Keypad height is read the same way; until this runs viewHeight stays 0 and the margin
        // adjustment is skipped.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.getLocationInWindow(location);
                view.getLocationOnScreen(location);
                keyBoradLocationY = location[1];
                viewHeight = view.getHeight();
            }
        });
        popupWindow = keyBoardPopWindow.getPopupWindow();
        // When the popup window is dismissed, the list's bottom margin goes back to 0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)listView.getLayoutParams();
                lp.bottomMargin = 0;
                listView.setLayoutParams(lp);
            }
        });

        ll_last = (LinearLayout) view.findViewById(R.id.ll_last);
        ll_next = (LinearLayout) view.findViewById(R.id.ll_next);
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No next row after the last one; otherwise the current row is saved and the
                // insert 2 branch moves down.
                if(position >= list.size()-1){
                    return;
                }
                insert = 2;
                getroommeterread(list.get(position).getRoomId(),list.get(position).getPreMeterRead(),list.get(position).getCurrMeterRead() ,type);
            }
        });

        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing above row 0; otherwise save, then move up in the insert 3 branch.
                if(position <= 0){
                    return;
                }
                insert = 3;
                getroommeterread(list.get(position).getRoomId(),list.get(position).getPreMeterRead(),list.get(position).getCurrMeterRead() ,type);
            }
        });
        tv_zore = (TextView) view.findViewById(R.id.tv_zore);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        tv_four = (TextView) view.findViewById(R.id.tv_four);
        tv_five = (TextView) view.findViewById(R.id.tv_five);
        tv_six = (TextView) view.findViewById(R.id.tv_six);
        tv_serven = (TextView) view.findViewById(R.id.tv_serven);
        tv_eight = (TextView) view.findViewById(R.id.tv_eight);
        tv_nine = (TextView) view.findViewById(R.id.tv_nine);
        tv_del = (RelativeLayout) view.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last character, leaving an empty field unchanged, e.g. "123" becomes
                // "12", and writes the result to the same reading column of the row that input
                // uses.
                String value = currentView.getText().toString();
                String s = "";
                if(value.length()>0){
                    s = value.substring(0,value.length()-1);
                }
                currentView.setText(s);
                currentView.setSelection(currentView.getText().length());
                adapter.notifyDataSetChanged();
                // et_fee1 is the current-reading field; any other field id is treated as the
                // previous reading.
                if(currentView.getId() == R.id.et_fee1){
                    list.get(position).setCurrMeterRead(s);
                }else{
                    list.get(position).setPreMeterRead(s);
                }

                adapter.notifyDataSetChanged();
            }
        });
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm saves the current row; only on success does the insert 4 branch close
                // the keypad.
                insert = 4;
                getroommeterread(list.get(position).getRoomId(),list.get(position).getPreMeterRead(),list.get(position).getCurrMeterRead() ,type);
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

        // First load, with the filter at its default of all rooms.
        requestData();

    }

    /**
     * Appends one digit to the active field, e.g. "12" plus "3" gives "123", moves the cursor to
     * the end, and stores the text in the row's current or previous reading so the adapter shows
     * it when rows rebind. Needs currentView and position set by an earlier tap.
     */
    public void input(String s){
        String value = currentView.getText().toString();
        StringBuffer sb = new StringBuffer(value);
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
     * Loads the building's rooms for pageIndex and type, then fills list, applying the screenType
     * filter room by room.
     */
    private void requestData() {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = UserBiz.meterrecordlist(""+buildingId,type,pageIndex+"");
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                BatchMeterRoomBean data = (BatchMeterRoomBean) result.getObject();
                List<BatchMeterRoomBean.RoomListBean> roomList = data.getRoomList();

                // Page 1 replaces the list instead of appending, so a reload after a filter change
                // starts empty.
                if(pageIndex==1) {
                    list.clear();
                }

                if(roomList != null && roomList.size() > 0) {
                    for (BatchMeterRoomBean.RoomListBean room : roomList) {
                        // 未抄表 (screenType 1) keeps the rooms without a current reading.
                        if (screenType == 0 || TextUtils.isEmpty(room.getCurrMeterRead()) || "0".equals(room.getCurrMeterRead())) {
                            CoalGasStartFragment.this.list.add(room);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    listView.postInvalidate();
                }


                // With no rows and no filter chosen, the list area, filter bar and description are
                // hidden and the empty view is shown instead.
                if(list.size()>0 || screenType == 1){
                    view_line.setVisibility(View.VISIBLE);
                    screen.setVisibility(View.VISIBLE);
                    data_body.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.VISIBLE);
                    // The description shows the response's fee amount through the coalGas_desc
                    // format string; its height, measured after layout, is subtracted from the
                    // keypad height when lifting the list.
                    tv_desc.setText(String.format(getString(R.string.coalGas_desc),data.getFeeAmt()));
                    tv_desc.post(new Runnable() {
                        @Override
                        public void run() {
                            descHeight = tv_desc.getHeight();
                        }
                    });
                }else{
                    view_line.setVisibility(View.INVISIBLE);
                    screen.setVisibility(View.INVISIBLE);
                    data_body.setVisibility(View.INVISIBLE);
                    nodata.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                // A failed load only shows the server's message; list and visibility stay as they
                // were.
                ToastUtil.showToast(getActivity(), result.getInfo());
            }
        });
    }



    /**
     * Saves one room's previous and current readings, showing progress until the response, then
     * carries out the action recorded in insert. Empty readings go out as "0", e.g. "" and "57"
     * are sent as "0" and "57".
     */
    private void getroommeterread(final String roomId, final String preMeterRead, final String currMeterRead, final String type) {
        showProgress();

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getroommeterread(roomId, preMeterRead.equals("")?"0":preMeterRead, currMeterRead.equals("")?"0":currMeterRead, type);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                Log.e("test","当前线程"+Thread.currentThread().getName());
                // The response message is shown on success as well as on failure.
                ToastUtil.showLongToast(getActivity(),result.getInfo());
                dismissProgress();
                // Insert 1 repeats the switch done at tap time: the current field is made
                // unfocusable, the keypad shown, tempView and tempositon made current, the margin
                // reapplied and focus given back.
                if(insert == 1) {

                    if(currentView != null) {
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }

                    keyBoardPopWindow.show();

                    currentView = tempView;
                    CoalGasStartFragment.this.position = tempositon;
                    if(viewHeight != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)listView.getLayoutParams();
                        lp.bottomMargin = viewHeight - descHeight;
                        listView.setLayoutParams(lp);
                    }


                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    //找到光标
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());



                }else if(insert == 2) {
                    //下一个输入框获得焦点
                    // When the next row is scrolled off screen, position and currentView both
                    // stay on the old field.
                    if(position + 1 < listView.getFirstVisiblePosition() || position + 1 > listView.getLastVisiblePosition()) {

                        return;
                    }
                    position++;

                    // getChildAt counts only visible rows, so the list index is offset by the
                    // first visible position, e.g. position 7 with row 5 at the top is child 2.
                    // The new field is found by the old field's id, keeping the same reading
                    // column.
                    View v = listView.getChildAt(position - listView.getFirstVisiblePosition());
                    currentView = (EditText) v.findViewById(currentView.getId());


                    int[] destLocation = new int[2];
                    currentView.getLocationInWindow(destLocation);
                    currentView.getLocationOnScreen(destLocation);
                    currentLocationY = destLocation[1];
                    // If the field's top is less than 40 dp above the keypad's top, the row is
                    // scrolled to 40 dp below the list top. E.g. keypad at 1500 px and field at
                    // 1480 px leave a 20 px gap, under 40 dp, so the list scrolls.
                    if(keyBoradLocationY - currentLocationY < ScreenDetailUtil.dp2px(getActivity(),40)) {
                        listView.setSelectionFromTop(position,ScreenDetailUtil.dp2px(getActivity(),40));
                    }

                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    //找到光标
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());
                }else if(insert == 3) {
                    //上一个输入框获得焦点
                    if(position - 1 < listView.getFirstVisiblePosition() || position - 1 > listView.getLastVisiblePosition()) {

                        return;
                    }
                    position--;

                    View v = listView.getChildAt(position - listView.getFirstVisiblePosition());
                    currentView = (EditText) v.findViewById(currentView.getId());


                    int[] destLocation = new int[2];
                    currentView.getLocationInWindow(destLocation);
                    currentView.getLocationOnScreen(destLocation);
                    currentLocationY = destLocation[1];
                    // Same 40 dp rule, measured from the list's top: a field within 40 dp of it is
                    // scrolled down to that offset.
                    if(currentLocationY - listViewLocationY < ScreenDetailUtil.dp2px(getActivity(),40)) {
                        listView.setSelectionFromTop(position,ScreenDetailUtil.dp2px(getActivity(),40));
                    }

                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    //找到光标
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());


                }else if(insert == 4){
                    // Insert 4 closes the keypad after a confirmed save.
                    keyBoardPopWindow.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                // A failed save shows the message and hides progress without running the insert
                // action, so focus stays on the current field.
                ToastUtil.showToast(getContext(), result.getInfo());
                dismissProgress();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible with the keypad open, the keypad is closed and
        // currentView cleared, so the next tap starts fresh through the no-active-field branch.
        if(!isVisibleToUser && keyBoardPopWindow != null){
            if(keyBoardPopWindow.getPopupWindow().isShowing()) {
                keyBoardPopWindow.dismiss();
                currentView = null;
            }
        }
    }
    /**
     * Heights in pixels of the description text and the keypad view, both 0 until measured; their
     * difference is the list's bottom margin while the keypad shows.
     */
    private int descHeight;
    private int viewHeight;

    /**
     * Handles the filter bar: the image or label toggles the panel, and choosing an option records
     * screenType, moves the check mark, closes the panel and reloads the list with that filter.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_img:
            case R.id.screen_tv:
                // Image and label both just toggle the option panel.
                switchScreenLayout();
                break;
            case R.id.screen_layout1:
                screenType = 0;
                screenChoiseImg1.setVisibility(View.VISIBLE);
                screenChoiseImg2.setVisibility(View.INVISIBLE);
                switchScreenLayout();
                // requestData rebuilds list from the first page with the new screenType;
                // switchScreenLayout has already hidden the panel.
                requestData();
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
        }
    }

    /**
     * Toggles the filter panel: its state is read from screen_layout1, and both options, line2 and
     * the backWin layer are shown or hidden together.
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
