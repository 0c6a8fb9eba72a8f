/*
 * Shows a building's rooms with their water readings and lets the readings be edited through a
 * custom numeric keyboard popup. requestData loads the room list into a list that WDCAdapter
 * shares in place, and can filter it to rooms without a current reading. Tapping a row field makes
 * that field currentView and its row position, and the digit and delete keys change both the field
 * text and that row's bean. Moving to another field, moving to the next or previous row, or
 * confirming first sends the current row's readings with getroommeterread. The insert code set
 * just before that call decides what the success handler does next.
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
 * 描述：水起码
 */

public class WaterStartFragment extends BaseFragment {


    Unbinder unbinder;
    private View view;
    /**
     * Keyboard popup height and description text height in pixels. Both are measured after layout
     * and stay 0 until then; their difference becomes the list's bottom margin while the keyboard
     * is open.
     */
    private int viewHeight;
    private int descHeight;
    private View backWin;
    private LinearLayout screen;
    private RelativeLayout screen_layout1;
    private RelativeLayout screen_layout2;
    private RelativeLayout data_body;
    private View line1;
    private View line2;
    private ImageView screenChoiseImg1;
    private ImageView screenChoiseImg2;
    TextView tv_name, tv_desc;
    private View view_line;
    private String name;
    private String buildingId;
    /**
     * Created in init, so it is null before init runs; setUserVisibleHint checks for that.
     */
    private KeyBoardPopWindow keyBoardPopWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_waterstart;
    }

    @Override
    protected void findViews() {
        // Stores a new Unbinder in the same field that onCreateView writes, so only the last
        // binding made is kept.
        unbinder = ButterKnife.bind(this, viewParent);

    }

    @Override
    public void initGetData() {
        // getArguments() must be non-null here, so the host has to set arguments before this runs.
        // tvName falls back to an empty string, while a missing buildingId stays null.
        buildingId = getArguments().getString("buildingId");
        name = getArguments().getString("tvName", "");
        tv_name.setText(name);
    }


    /**
     * Rows shown by the adapter. The adapter receives this instance in init, and later loads only
     * clear and add to it, so the field must not be reassigned after init or the adapter would
     * keep the old list.
     */
    private ArrayList<BatchMeterRoomBean.RoomListBean> list = new ArrayList<>();
    ListView listView;
    private WDCAdapter adapter;

    /**
     * Never changes in this class, so every load clears the list before filling it.
     */
    private int pageIndex = 1;
    private LinearLayout nodata;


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

        list = new ArrayList<>();
        // type "0" is passed here and with every request.
        adapter = new WDCAdapter(getActivity(), list, type);


        adapter.setIwdcListener(new WDCAdapter.IwdcListener() {

            @Override
            public void onclick(EditText view, int pos) {

                // A non-null currentView means a field is already being edited. Its row, at
                // position, is submitted first, and the tapped field and its row wait in tempView
                // and tempositon for the success handler.
                if (currentView != null) {
                    tempView = view;
                    tempositon = pos;
                    insert = 1;
                    getroommeterread(list.get(position).getRoomId(), list.get(position).getPreMeterRead(), list.get(position).getCurrMeterRead(), type);

                    // The switch is also made at once, without waiting for the response; the
                    // insert 1 branch of the success handler repeats the same steps.
                    if (null != currentView){
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }

                    keyBoardPopWindow.show();
                    currentView = tempView;
                    position = tempositon;
                    // viewHeight is 0 until the keyboard has been measured, and then the margin is
                    // left unchanged. Example: a keyboard 600 px tall and a description 100 px
                    // tall give a 500 px bottom margin. The cast requires the list's parent to be
                    // a LinearLayout.
                    if (viewHeight != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        lp.bottomMargin = viewHeight - descHeight;
                        listView.setLayoutParams(lp);
                    }
                } else {

                    // With no field being edited, nothing is submitted and the tapped field
                    // becomes current directly.
                    keyBoardPopWindow.show();
                    currentView = view;
                    position = pos;
                    if (viewHeight != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        lp.bottomMargin = viewHeight - descHeight;
                        listView.setLayoutParams(lp);
                    }
                }
                // Focus moves to the new field with the caret at the end of its text, so digit
                // keys append.
                currentView.setFocusable(true);
                currentView.setFocusableInTouchMode(true);
                currentView.requestFocus();
                currentView.findFocus();
                currentView.setSelection(currentView.getText().length());
            }
        });

        listView.setAdapter(adapter);
        // Runs after every layout pass, including those caused by notifyDataSetChanged and by
        // margin changes. Each time it gives focus back to currentView with the caret at the end;
        // with no current field it does nothing.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override

            public void onGlobalLayout() {

                if (null != currentView) {
                    if (null != currentView){
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }
                    if(null!= currentView)
                    Log.e("123456", currentView.hashCode() + "addOnGlobalLayoutListener");
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());
                }
            }

        });

        // After the first layout, stores the list's top edge in screen coordinates; the on-screen
        // call overwrites the in-window values in the same array. The insert 3 branch measures
        // fields against this edge.
        listView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                listView.getLocationInWindow(location);
                listView.getLocationOnScreen(location);
                listViewLocationY = location[1];
            }
        });

        // The popup's view must exist before the keyboard keys below are looked up in it.
        keyBoardPopWindow = new KeyBoardPopWindow(getActivity(), listView);


        view = keyBoardPopWindow.getView();
        // Once the popup view is laid out, its top edge and height are recorded for the next-row
        // scroll check and for the list margin.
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
        popupWindow = keyBoardPopWindow.getPopupWindow();


        // Whenever the keyboard closes, the list's bottom margin returns to 0, undoing the margin
        // added when it opened.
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
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last row nothing is sent. Otherwise the current row is submitted, and the
                // insert 2 branch moves down after success.
                if (position >= list.size() - 1) {
                    return;
                }
                insert = 2;
                getroommeterread(list.get(position).getRoomId(), list.get(position).getPreMeterRead(),
                        list.get(position).getCurrMeterRead(), type);
            }
        });

        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first row nothing is sent. Otherwise the current row is submitted, and
                // the insert 3 branch moves up after success.
                if (position <= 0) {
                    return;
                }
                insert = 3;

                getroommeterread(list.get(position).getRoomId(), list.get(position).getPreMeterRead(),
                        list.get(position).getCurrMeterRead(), type);
            }
        });

        tv_zore = view.findViewById(R.id.tv_zore);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        tv_three = view.findViewById(R.id.tv_three);
        tv_four = view.findViewById(R.id.tv_four);
        tv_five = view.findViewById(R.id.tv_five);
        tv_six = view.findViewById(R.id.tv_six);
        tv_serven = view.findViewById(R.id.tv_serven);
        tv_eight = view.findViewById(R.id.tv_eight);
        tv_nine = view.findViewById(R.id.tv_nine);
        tv_del = view.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the last character, and an empty field stays empty. The result goes into
                // the row's bean the same way as in input: the et_fee1 field holds the current
                // reading and any other field holds the previous reading.
                String val = currentView.getText().toString();
                if (val.length() > 0) {
                    val = val.substring(0, val.length() - 1);
                } else
                    val = "";
                currentView.setText(val);
                currentView.setSelection(currentView.getText().length());
                adapter.notifyDataSetChanged();
                if (currentView.getId() == R.id.et_fee1) {
                    list.get(position).setCurrMeterRead(val);
                } else
                    list.get(position).setPreMeterRead(val);

                adapter.notifyDataSetChanged();
            }
        });
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the current row with insert 4. Only a successful response closes the
                // keyboard, so on failure it stays open.
                insert = 4;
                getroommeterread(list.get(position).getRoomId(), list.get(position).getPreMeterRead(),
                        list.get(position).getCurrMeterRead(), type);
            }
        });

        tv_zore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("0");
            }
        });
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("1");

            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("2");


            }
        });
        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("3");

            }
        });
        tv_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("4");

            }
        });
        tv_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("5");

            }
        });
        tv_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("6");

            }
        });
        tv_serven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("7");

            }
        });
        tv_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("8");

            }
        });
        tv_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("9");

            }
        });

        requestData();
    }

    /**
     * Appends one digit to currentView and copies the text into the bean of row position, so the
     * value survives when the adapter rebuilds its rows. Needs a current field and a valid
     * position. Example: field "12" and key "3" give "123", stored as the current reading when the
     * field is et_fee1.
     */
    public void input(String key) {
        String val = currentView.getText().toString();
        StringBuffer sb = new StringBuffer(val);
        sb.append(key);
        currentView.setText(sb.toString());
        currentView.setSelection(currentView.getText().length());
        if (currentView.getId() == R.id.et_fee1) {
            list.get(position).setCurrMeterRead(sb.toString());
        } else
            list.get(position).setPreMeterRead(sb.toString());

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void widgetListener() {

    }


    private void requestData() {
        // Loads the rooms for buildingId in the background with the fixed type and pageIndex;
        // string concatenation turns a null buildingId into the text "null".
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.meterrecordlist(buildingId + "", type, pageIndex + "");
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // DialplateActivity1 replaces this pane on each tab check (its first check runs
                // the listener twice); a list arriving after the pane left has no screen to fill.
                if (!isAdded()) {
                    return;
                }
                final BatchMeterRoomBean bean = (BatchMeterRoomBean) result.getObject();
                List<BatchMeterRoomBean.RoomListBean> roomList = bean.getRoomList();
                if (pageIndex == 1)
                    list.clear();
                if (roomList != null && roomList.size() > 0) {
                    // Example: current readings "", "0" and "35" keep all three rooms under filter
                    // 0 and only the first two under filter 1.
                    for (BatchMeterRoomBean.RoomListBean room : roomList) {
                        // 未抄表 (screenType 1) keeps the rooms without a current reading.
                        if (screenType == 0 || TextUtils.isEmpty(room.getCurrMeterRead()) || "0".equals(room.getCurrMeterRead())) {
                            list.add(room);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    listView.postInvalidate();

                }
                // With no rows and no filter chosen, the filter bar, divider and data area are
                // hidden but keep their space, and the empty view is shown instead.
                if (list.size() > 0 || screenType == 1) {
                    // Under filter 1 the list area stays shown even with no rows, so the filter
                    // bar remains visible.
                    view_line.setVisibility(View.VISIBLE);
                    screen.setVisibility(View.VISIBLE);
                    data_body.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.VISIBLE);
                    // The description fills the fee amount from the response into the water_desc
                    // format. Its height is measured after layout for the keyboard margin.
                    tv_desc.setText(String.format(getString(R.string.water_desc), bean.getFeeAmt()));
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
                // Only a message is shown; the rows and visibility stay as they were.
                ToastUtil.showToast(getActivity(), result.getInfo());

            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page is hidden with the keyboard open, the keyboard is closed and currentView
        // cleared. The next tap then starts editing without submitting a row.
        if (!isVisibleToUser) {
            if (null != keyBoardPopWindow && keyBoardPopWindow.getPopupWindow().isShowing()) {
                keyBoardPopWindow.dismiss();
                currentView = null;
            }
        }
    }

    /**
     * Field being edited, or null when none.
     */
    private EditText currentView;
    /**
     * Hold the tapped field and its row while the submit for insert 1 is in flight.
     */
    private EditText tempView;
    private int tempositon = -1;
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
    private LinearLayout ll_next;
    private LinearLayout ll_last;

    private PopupWindow popupWindow;
    private int insert = 0;//1 点击其他输入框  2下一位 3上一位  4点击确认按钮

    /**
     * Sends one row's readings and shows progress until the response. An empty previous reading is
     * sent as "0" and an empty current reading as "-1". The arguments are taken when the call is
     * made, before any row switch. insert is never reset, and a failure moves nothing.
     */
    private void getroommeterread(final String roomId, final String preMeterRead, final String currMeterRead, final String type) {
        showProgress();
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getroommeterread(roomId, preMeterRead.equals("") ? "0" : preMeterRead, currMeterRead.equals("") ? "-1" : currMeterRead, type);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                ToastUtil.showLongToast(getActivity(), result.getInfo());
                Log.e("test", "当前线程" + Thread.currentThread().getName());
                dismissProgress();
                // Repeats the field switch that the row listener has already made.
                if (insert == 1) {

                    if (null != currentView){
                        currentView.setFocusable(false);
                        currentView.setFocusableInTouchMode(false);
                    }
                    keyBoardPopWindow.show();
                    currentView = tempView;
                    position = tempositon;
                    if (viewHeight != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        lp.bottomMargin = viewHeight - descHeight;
                        listView.setLayoutParams(lp);
                    }
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());

                } else if (insert == 2) {
                    // The row index moves first, but focus moves only if that row is currently
                    // laid out. Otherwise the index is put back and the method returns, so the
                    // index and currentView still point at the old field.
                    position++;
                    if (position < listView.getFirstVisiblePosition() || position > listView.getLastVisiblePosition()) {
                        position--;
                        return;
                    }
                    // getChildAt takes an index among laid-out rows, so the row index is shifted
                    // by the first visible position. The field with the same id as the old one is
                    // taken, which keeps the same column.
                    View v = listView.getChildAt(position - listView.getFirstVisiblePosition());
                    currentView = v.findViewById(currentView.getId());
                    int[] location = new int[2];
                    currentView.getLocationInWindow(location);
                    currentView.getLocationOnScreen(location);
                    currentLocationY = location[1];
                    // If the field's top is less than dp2px(40) above the keyboard's top, the list
                    // scrolls so that this row sits that far below the list's top. Example:
                    // keyboard top 1500 px, field top 1480 px and dp2px returning 120 give 20 <
                    // 120, so it scrolls.
                    if ((keyBoradLocationY - currentLocationY) < ScreenDetailUtil.dp2px(getActivity(), 40f)) {
                        listView.setSelectionFromTop(position, ScreenDetailUtil.dp2px(getActivity(), 40f));
                    }
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());
                } else if (insert == 3) {
                    // Mirrors insert 2: the index moves back and is restored if that row is not
                    // laid out.
                    position--;
                    if (position < listView.getFirstVisiblePosition() || position > listView.getLastVisiblePosition()) {
                        position++;
                        return;
                    }
                    View v = listView.getChildAt(position - listView.getFirstVisiblePosition());
                    currentView = v.findViewById(currentView.getId());
                    int[] location = new int[2];
                    currentView.getLocationInWindow(location);
                    currentView.getLocationOnScreen(location);
                    currentLocationY = location[1];
                    // Here the check is the field's distance below the list's top edge recorded in
                    // init.
                    if (currentLocationY - listViewLocationY < ScreenDetailUtil.dp2px(getActivity(), 40f)) {
                        listView.setSelectionFromTop(position, ScreenDetailUtil.dp2px(getActivity(), 40f));
                    }
                    currentView.setFocusable(true);
                    currentView.setFocusableInTouchMode(true);
                    currentView.requestFocus();
                    currentView.findFocus();
                    currentView.setSelection(currentView.getText().length());
                } else if (insert == 4) {
                    keyBoardPopWindow.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(getContext(), result.getInfo());
                dismissProgress();
            }
        });
    }

    /**
     * Row index of currentView; -1 until a field is chosen.
     */
    private int position = -1;

    /**************screen***************/

    String type = "0";
    /**
     * 0 keeps every room and 1 keeps only rooms whose current reading is empty or "0"; requestData
     * applies it on each load.
     */
    int screenType = 0;
    /**
     * Screen Y positions in pixels of the keyboard top, of the field last moved to and of the list
     * top, used by the scroll checks.
     */
    private float keyBoradLocationY;
    private float currentLocationY;
    private float listViewLocationY;

    public void onClick(View view) {
        // The icon or the label toggles the option panel without reloading.
        switch (view.getId()) {
            case R.id.screen_img:
            case R.id.screen_tv:
                switchScreenLayout();
                break;
            case R.id.screen_layout1:
                // Selecting an option records the filter type, moves the check mark, closes the
                // options and reloads the list with that filter.
                screenType = 0;
                screenChoiseImg1.setVisibility(View.VISIBLE);
                screenChoiseImg2.setVisibility(View.INVISIBLE);
                switchScreenLayout();
                requestData();
                // This refresh runs before the new response arrives; the reloaded rows appear from
                // requestData's success handler.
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

    private void switchScreenLayout() {
        // screen_layout1's visibility stands for whether the options are open. Both options, the
        // second divider and back_win change together, and INVISIBLE keeps their layout space.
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


    /**
     * For DialplateActivity1, which sets the arguments (buildingId) itself.
     */
    public static WaterStartFragment newInstance() {
        return new WaterStartFragment();
    }
}
