/*
 * Lets a user enter meter readings room by room on an on-screen keypad. It moves between rooms by
 * sending the typed reading to the server through UserBiz.getroommeterread, which answers with the
 * data for the room to show as a RoomMeterBean. init reads the meter type and starting room from
 * the intent extras and loads the first room. The previous and next buttons check the typed
 * reading against the previous period, then call JudgeReadLast or judgeReadNext. The title's left
 * button runs the same checks, then judgeRead, which closes the screen. All these paths share
 * roomMeterBean, the three room ids, the isBlack flag and the first/last counters, and the
 * TextWatcher keeps currentInput, userNum and fee current for the next request.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.RoomMeterBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.DoubleUtil;
import com.cyvetor.android.utils.EditTextUtils;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.widget.AutoBgButtonRoomNum;
import com.cyvetor.android.widget.ChildClickableLinearLayout;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;
import com.cyvetor.android.widget.TitleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 房间记数页面
 */
public class RoomMeterActivity extends BaseActivity {
    /**
     * Shows the current room name, taken first from the "roomName" extra and then from
     * getCurRoomName after each navigation response.
     */
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;

    @BindView(R.id.tv_room_next)
    TextView tvRoomNext;

    /**
     * Holds the date read from the "mdroom" preference; its text is the date argument of every
     * navigation request after the first.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_meter_type)
    TextView tvMeterType;

    /**
     * Usage line, filled from degrees or from the watcher's userNum; hidden for type "2".
     */
    @BindView(R.id.tv_users_num)
    TextView tvUsersNum;

    /**
     * The reading being entered; keypad buttons write into it, and every change recalculates
     * userNum and fee through the watcher set in widgetListener.
     */
    @BindView(R.id.et_input)
    ClearNoEmojiEdittext etInput;

    /**
     * Fee line; for type "2" it echoes the typed input instead of a computed price.
     */
    @BindView(R.id.tv_users_fee)
    TextView tvUsersFee;

    @BindView(R.id.tb_title)
    TitleView titleView;

    @BindView(R.id.tv_room_last)
    AutoBgButtonRoomNum tvRoomLast;
    @BindView(R.id.v_num_six)
    ChildClickableLinearLayout viewNumOne;


    /**
     * Meter type from the "type" extra: "0", "1" and "2" pick their own labels, and any other
     * value gets the fallback label. "2" also skips the lower-reading dialog and hides the usage
     * line.
     */
    private String type;
    private String submitDate = "";
    /**
     * Ids of the current, next and previous room, refreshed from each successful response and sent
     * as the target and current room of the next request.
     */
    private String curRoomId = "";
    private String nextRoomId = "";
    private String lastRoomId = "";
    private TextView tv_room_last;
    /**
     * Latest room data from the server, replaced on every successful response; until the first one
     * arrives it is null, and handlers that read it end up in their catch blocks.
     */
    private RoomMeterBean roomMeterBean;
    /**
     * Usage derived in afterTextChanged as input minus the previous reading; sent as text with
     * navigation requests.
     */
    private Double userNum;
    /**
     * Fee derived in afterTextChanged as unit price times userNum; sent as text with navigation
     * requests.
     */
    private Double fee = 0.0;
    private String clearFlag = "0";
    /**
     * Parsed value of etInput, updated in afterTextChanged and sent as the reading in navigation
     * requests.
     */
    private Double currentInput;
    /**
     * Bound to v_num_three; along with viewNumThree and viewNumFour it is made unclickable by
     * JudgeReadLast when the room's read state is "1".
     */
    @BindView(R.id.v_num_three)
    ChildClickableLinearLayout viewNumTwo;
    @BindView(R.id.v_num_two)
    ChildClickableLinearLayout viewNumThree;
    @BindView(R.id.v_num_four)
    ChildClickableLinearLayout viewNumFour;
    /**
     * Counts consecutive "1003" responses; any response that does not increment a counter resets
     * both counters to 0.
     */
    private int isFirstRoomFlag = 0;//抬头是否是第一个房间
    /**
     * Counts consecutive "1002" responses; the "last room" toast shows only once it exceeds 1.
     */
    private int isEndRoomFlag = 0;//抬头是否是最后一个房间
    /**
     * String flag, "true" or "false". It is set to "true" just before a request sent from a
     * confirmed navigation, which silences the failure toast in JudgeReadLast and judgeReadNext
     * and makes judgeRead's onFail close the screen. Every response handler resets it to "false".
     */
    private String isBlack ="false";


    /**
     * One handler for the digit, clear and delete keys and for the previous/next room buttons.
     */
    @OnClick({R.id.tv_room_last, R.id.tv_room_next, R.id.btn_num_clear, R.id.btn_num_delete,
            R.id.btn_num_zero, R.id.btn_num_one, R.id.btn_num_two, R.id.btn_num_three,
            R.id.btn_num_four, R.id.btn_num_five, R.id.btn_num_six, R.id.btn_num_seven,
            R.id.btn_num_eight, R.id.btn_num_nine})
    public void onClick(View view) {
        // Captured once before the switch; each digit key appends its character to this snapshot
        // and writes the result back.
        String input = etInput.getText().toString();


        switch (view.getId()) {
            case R.id.btn_num_one:
                etInput.setText(input + "1");
                EditTextUtils.setPricePoint(etInput);
                break;
            case R.id.btn_num_two:
                etInput.setText(input + "2");
                EditTextUtils.setPricePoint(etInput);
                break;
            case R.id.btn_num_three:

                etInput.setText(input + "3");
                EditTextUtils.setPricePoint(etInput);
                break;
            case R.id.btn_num_four:

                etInput.setText(input + "4");
                EditTextUtils.setPricePoint(etInput);
                break;
            case R.id.btn_num_five:
                etInput.setText(input + "5");
                EditTextUtils.setPricePoint(etInput);
                break;
            case R.id.btn_num_six:
                etInput.setText(input + "6");
                EditTextUtils.setPricePoint(etInput);
                break;
            case R.id.btn_num_seven:

                etInput.setText(input + "7");
                EditTextUtils.setPricePoint(etInput);
                break;
            case R.id.btn_num_eight:

                etInput.setText(input + "8");
                break;
            case R.id.btn_num_nine:

                etInput.setText(input + "9");
                EditTextUtils.setPricePoint(etInput);
                break;
            case R.id.btn_num_zero:
                etInput.setText(input + "0");
                EditTextUtils.setPricePoint(etInput);
                break;
            // Removes the last character of the input.
            case R.id.btn_num_delete: // 删除
                // 最后一个数字
                String str = etInput.getText().toString();
                // An empty input is left as is, so substring never gets a negative end index.
                if (!TextUtils.isEmpty(str)) {
                    str = str.substring(0, str.length() - 1);
                    etInput.setText(str);
                }
                break;
            // Validates the typed reading against the previous period, then loads the previous
            // room through JudgeReadLast, either directly or after the user confirms a warning.
            case R.id.tv_room_last:// 上个房间
                try {
                    // Both values are parsed with 0 as the fallback argument, so an empty input is
                    // compared as 0.
                    Double inputlast = MathUtils.str2Double(etInput.getText().toString(), 0d);
                    Double lastMeterReadlast = MathUtils.str2Double(roomMeterBean.getLastMeterRead(), 0d);
                    // BigDecimal is used only for the lower-than-previous comparison; the doubling
                    // check below works on the Double difference.
                    BigDecimal bigDecimalInputlast = new BigDecimal(inputlast);
                    BigDecimal Readlast= new BigDecimal(lastMeterReadlast);

                    // When the previous reading formats to "0" there is nothing to compare
                    // against, so the checks are skipped and the request goes out at once.
                    if (FormatNum.format(lastMeterReadlast+"").equals("0")){
                        isBlack ="true";
                        JudgeReadLast();
                        return;
                    }
                    // Difference between the typed and previous readings, reused by the doubling
                    // check.
                    Double judge =DoubleUtil.sub(inputlast,lastMeterReadlast);
                    // Reading below the previous period: warn and navigate only on confirm.
                    if (bigDecimalInputlast.compareTo(Readlast)<0 ){
                            // For type "2" no dialog is shown and the method returns, so a lower
                            // value neither prompts nor navigates.
                            if (!type.equals("2")) {
                                // Cancel only dismisses; confirm sets isBlack and sends the
                                // previous-room request.
                                DialogUtil.showMessageDg(this, "", "当前读数小于上期读数，请确认是否正确", "取消", "确认", new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog, int which, Object object) {
                                        dialog.dismiss();
                                    }
                                }, new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog, int which, Object object) {
                                        dialog.dismiss();
                                        isBlack ="true";
                                        JudgeReadLast();
                                    }
                                }, Gravity.CENTER);
                            }
                        // Returns in every lower-reading case, so the doubling check below never
                        // runs for it.
                        return;
                    } else {
                        // judge minus last is input minus twice last, so this warns when the new
                        // reading is at least double the old. Example: last 100, input 200 gives
                        // judge 100 and 100 - 100 = 0, so the dialog shows; input 150 gives 50 -
                        // 100 < 0, so it navigates directly.
                        if (DoubleUtil.sub(judge,lastMeterReadlast)>=0) {
                            DialogUtil.showMessageDg(this, "", "当前读数大于上期读数一倍以上，请确认是否正确", "取消", "确认", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int which, Object object) {
                                    dialog.dismiss();
                                }
                            }, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int which, Object object) {
                                    dialog.dismiss();
                                    isBlack ="true";
                                    JudgeReadLast();
                                }
                            }, Gravity.CENTER);
                            return;
                        }else{
                            // Reading within range: navigate without asking.
                            isBlack ="true";
                            JudgeReadLast();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same checks as the previous-room case, but confirmation leads to judgeReadNext.
            case R.id.tv_room_next:// 下个房间
                try {
                    Double inputnext = MathUtils.str2Double(etInput.getText().toString(), 0d);
                    Double lastMeterReadnext = MathUtils.str2Double(roomMeterBean.getLastMeterRead(), 0d);
                    BigDecimal bigDecimalInputnext = new BigDecimal(inputnext);
                    BigDecimal Readnext = new BigDecimal(lastMeterReadnext);

                    if (FormatNum.format(lastMeterReadnext+"").equals("0")){
                        isBlack ="true";
                        judgeReadNext();
                        return;
                    }
                    Double judgenext =DoubleUtil.sub(inputnext,lastMeterReadnext);
                    // For type "2" a lower reading does nothing; control falls through to the
                    // break after the try block.
                    if (bigDecimalInputnext.compareTo(Readnext)<0 ){
                            if (!type.equals("2")) {
                                DialogUtil.showMessageDg(this, "", "当前读数小于上期读数，请确认是否正确", "取消", "确认", new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog, int which, Object object) {
                                        dialog.dismiss();
                                    }
                                }, new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog, int which, Object object) {
                                        dialog.dismiss();
                                        isBlack ="true";
                                        judgeReadNext();
                                    }
                                }, Gravity.CENTER);
                            }

                    } else {
                        // Warns when the input is at least twice the previous reading, as in the
                        // previous-room case.
                        if (DoubleUtil.sub(judgenext,lastMeterReadnext)>=0) {
                            DialogUtil.showMessageDg(this, "", "当前读数大于上期读数一倍以上，请确认是否正确", "取消", "确认", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int which, Object object) {
                                    dialog.dismiss();
                                }
                            }, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int which, Object object) {
                                    dialog.dismiss();
                                    isBlack ="true";
                                    judgeReadNext();
                                }
                            }, Gravity.CENTER);
                            return;
                        }else{
                            isBlack ="true";
                            judgeReadNext();
                            return;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Empties the input and notifies the callback, which widgetListener sets to an empty
            // implementation.
            case R.id.btn_num_clear:
                etInput.setText("");
                callBack.callBackByTel();
                EditTextUtils.setPricePoint(etInput);
                break;
        }
    }

    /**
     * Sends the typed reading for the current room and asks for the previous one (lastRoomId as
     * target, curRoomId as current). It uses the tvDate text and the watcher's currentInput,
     * userNum and fee, each turned into text.
     */
    private void JudgeReadLast() {
        RequestExecutor.addTask(new BaseTask(this) {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getroommeterread(type, lastRoomId, curRoomId, tvDate.getText().toString(), "" + String.valueOf(currentInput), "" + String.valueOf(userNum), "" + String.valueOf(fee));
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // Only a "1003" status increments the counter, so the "first room" toast appears
                // on the second consecutive "1003" response, when the counter reaches 2.
                if (result.getStatus().equals("1003")) {
                    isFirstRoomFlag++;
                } else {
                    isEndRoomFlag = 0;
                    isFirstRoomFlag = 0;

                }


                if (isFirstRoomFlag > 1 && !result.getStatus().equals("1004")) {
                    ToastUtil.showToast(RoomMeterActivity.this, "已是第一个房间");

                }

                // A "1005" status shows the server's info text but still goes on to render the
                // returned room.
                if (result.getStatus().equals("1005")) {
                    ToastUtil.showToast(RoomMeterActivity.this, result.getInfo());

                }
                roomMeterBean = (RoomMeterBean) result.getObject();
                // Read state "1" makes the three keypad rows unclickable; any other value makes
                // them clickable again.
                if (roomMeterBean.getReadState().equals("1")) {
                    viewNumThree.setChildClickable(false);
                    viewNumTwo.setChildClickable(false);
                    viewNumFour.setChildClickable(false);
                } else {
                    viewNumThree.setChildClickable(true);
                    viewNumTwo.setChildClickable(true);
                    viewNumFour.setChildClickable(true);
                }
                nextRoomId = roomMeterBean.getNextRoomId();
                curRoomId = roomMeterBean.getCurRoomId();
                // With no previous room name, lastRoomId falls back to the current room. Pressing
                // previous again then asks for the same room, and the repeated "1003" response
                // drives the counter past 1.
                if (TextUtils.isEmpty(roomMeterBean.getLastRoomName())) {
                    lastRoomId = curRoomId;
                } else {
                    lastRoomId = roomMeterBean.getLastRoomId();

                }
                Double lastMeterRead = MathUtils.str2Double(roomMeterBean.getLastMeterRead(), 0d);
                Double meterRead = MathUtils.str2Double(roomMeterBean.getMeterRead(), 0d);

                // Usage shown on screen is the room's stored reading minus its previous reading.
                Double degrees = DoubleUtil.sub(meterRead, lastMeterRead);
                // A zero reading leaves the input empty instead of showing "0". Either setText
                // fires the TextWatcher, which recomputes userNum and fee.
                if (meterRead == 0) {
                    etInput.setText("");
                } else {
                    etInput.setText(FormatNum.format(""+meterRead));
                }

                // Provisional usage text; the type branches below overwrite it.
                tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));
                Double unitPrice = MathUtils.str2Double(roomMeterBean.getUnitPrice(), 0d);
                Double totalPrice = DoubleUtil.mul(unitPrice, degrees);
                // For type "2" the fee line repeats the input text just set, instead of unit price
                // times usage.
                if (type.equals("2")){
                    tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format(etInput.getText().toString())));

                }else{
                    tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format("" + totalPrice)));

                }


                // For types "0", "1" and the fallback type, an empty degrees field from the server
                // shows "0"; otherwise the computed difference is shown. Only the fallback branch
                // here leaves the number unformatted.
                if (type.equals("0")) {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));

                    }
                } else if (type.equals("1")) {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));
                    }
                } else if (type.equals("2")) {
                    tvUsersNum.setText(roomMeterBean.getDegrees() + "");
                    tvUsersNum.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "" + degrees));
                    }
                }

                dismissProgress();
                tvRoomNum.setText(roomMeterBean.getCurRoomName());
                // Reset so a later request made without confirmation shows its failure toast.
                isBlack ="false";

            }

            @Override
            public void onFail(ResponseBean result) {
                dismissProgress();
                // The failure toast is suppressed when the request came from a confirmed
                // navigation.
                if (!isBlack.equals("true")) {
                    ToastUtil.showToast(RoomMeterActivity.this, result.getInfo());

                }
                isBlack="false";
            }
        });
    }

    /**
     * Same exchange as JudgeReadLast, but targets nextRoomId and controls etInput's clickability
     * instead of the keypad rows.
     */
    private void judgeReadNext() {

        RequestExecutor.addTask(new BaseTask(this) {

            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getroommeterread(type, nextRoomId, curRoomId, tvDate.getText().toString(), "" + String.valueOf(currentInput), "" + String.valueOf(userNum), "" + String.valueOf(fee));

            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The bean is replaced before the status checks, so the read state below already
                // refers to the new room.
                roomMeterBean = (RoomMeterBean) result.getObject();
                // Only type "2" lets the read state lock the input field; other types always keep
                // it clickable.
                if (type.equals("2")){
                    if (roomMeterBean.getReadState().equals("1")) {
                        etInput.setClickable(false);

                    }else {
                        etInput.setClickable(true);
                    }
                }else {
                    etInput.setClickable(true);
                }

                //请求成功, 处理数据
                if (result.getStatus().equals("1002")) {
                    // The "last room" toast appears on the second consecutive "1002" response,
                    // when the counter reaches 2.
                    isEndRoomFlag++;
                } else {
                    isEndRoomFlag = 0;
                    isFirstRoomFlag = 0;
                }
                if (isEndRoomFlag > 1) {
                    ToastUtil.showToast(RoomMeterActivity.this, "已是最后一个房间");

                }
                if (result.getStatus().equals("1005")) {
                    ToastUtil.showToast(RoomMeterActivity.this, result.getInfo());

                }
                // With no next room name, nextRoomId falls back to the current room, so a repeated
                // next press asks for the same room again.
                lastRoomId = roomMeterBean.getLastRoomId();
                curRoomId = roomMeterBean.getCurRoomId();
                if (TextUtils.isEmpty(roomMeterBean.getNextRoomName())) {
                    nextRoomId = curRoomId;
                } else {
                    nextRoomId = roomMeterBean.getNextRoomId();

                }
                Double lastMeterRead = MathUtils.str2Double(roomMeterBean.getLastMeterRead(), 0d);
                Double meterRead = MathUtils.str2Double(roomMeterBean.getMeterRead(), 0d);

                // Usage is the stored reading minus the previous reading, as in JudgeReadLast.
                Double degrees = DoubleUtil.sub(meterRead, lastMeterRead);
                if (meterRead == 0) {
                    etInput.setText("");
                } else {
                    etInput.setText(FormatNum.format("" + meterRead));
                }
                tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));
                Double unitPrice = MathUtils.str2Double(roomMeterBean.getUnitPrice(), 0d);
                Double totalPrice = DoubleUtil.mul(unitPrice, degrees);
                // For type "2" the fee line repeats the input text.
                if (type.equals("2")){
                    tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format(etInput.getText().toString())));
                }else{
                    tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format("" + totalPrice)));
                }

                // Same per-type usage rules as JudgeReadLast, with the fallback type shown
                // formatted.
                if (type.equals("0")) {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));
                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));
                    }
                } else if (type.equals("1")) {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));
                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));
                    }
                } else if (type.equals("2")) {
                    tvUsersNum.setText("" + roomMeterBean.getDegrees());
                    tvUsersNum.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));
                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));
                    }
                }

                dismissProgress();
                tvRoomNum.setText(roomMeterBean.getCurRoomName());

                // Logs the end-of-list counter after each next-room response.
                LogUtil.e(isEndRoomFlag+"");
                isBlack ="false";
            }

            @Override
            public void onFail(ResponseBean result) {
                dismissProgress();
                if (!isBlack.equals("true")) {
                    ToastUtil.showToast(RoomMeterActivity.this, result.getInfo());
                }
                isBlack ="false";
            }
        });
    }

    /**
     * Hook invoked when the clear key is pressed.
     */
    public interface ContactInterface {
        void callBackByTel();
    }
    private ContactInterface callBack;

    /**
     * Replaces the clear-key hook; widgetListener installs an empty one.
     */
    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }
    /**
     * Binds the ButterKnife views for this activity after the base setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }



    /**
     * Layout that supplies every bound view id.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_room_meter;
    }

    /**
     * Binds views and separately looks up the previous-room button into tv_room_last.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tv_room_last = (TextView) findViewByIds(R.id.tv_room_last);


    }

    @Override
    protected void initGetData() {

    }

    /**
     * Sets up the title bar, hides the soft keyboard, reads the extras and sends the first room
     * request, then shows the stored date.
     */
    @Override
    protected void init() {
        titleView.setLeftBtnImg(R.drawable.arrow_common_left, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String etinput = etInput.getText().toString();
                if (etinput.indexOf(".") != -1) {
                    etinput.length();
                    etinput.indexOf(".");
                }

            }
        });
        // Clears focus and hides the soft keyboard; digits are entered through the keypad buttons
        // instead.
        etInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(RoomMeterActivity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);

        // Type, the starting room and the first request are all set only when the intent carries
        // extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String roomName = bundle.getString("roomName", "");
            type = bundle.getString("type", "");
            nextRoomId = bundle.getString("nextRoomId", "");
            // Picks the meter label from the type; any value other than "0", "1" or "2" gets the
            // last label.
            if (type.equals("0")) {
                tvMeterType.setText("水表");

            } else if (type.equals("1")) {
                tvMeterType.setText("电表");


            } else if (type.equals("2")) {
                tvMeterType.setText("电费");


            } else {
                tvMeterType.setText("燃气量");

            }
            tvRoomNum.setText(roomName);
            titleView.setTitleColor(R.color.common_txt_color);
            // Left-button handler: runs the same reading checks as the room buttons, then saves
            // through judgeRead, which closes the screen on success or, with isBlack set, on
            // failure.
            titleView.setLeftBtnImg(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Set before any check, so even a direct judgeRead call treats a failure
                        // as a reason to close the screen.
                        isBlack ="true";
                        Double input =MathUtils.str2Double(etInput.getText().toString(), 0d);
                        Double lastMeterRead =MathUtils.str2Double(roomMeterBean.getLastMeterRead(), 0d);
                        BigDecimal bigDecimalInput = new BigDecimal(input);
                        BigDecimal Read= new BigDecimal(lastMeterRead);
                        Double judgecurrent =DoubleUtil.sub(input,lastMeterRead);
                        // A previous reading that formats to "0" skips validation and saves right
                        // away.
                        if (FormatNum.format(lastMeterRead+"").equals("0")){
                            judgeRead();
                            return;
                        }
                        // Lower reading: for type "2" the method just returns, otherwise saving
                        // waits for confirmation.
                        if (bigDecimalInput.compareTo(Read)<0 ){
                            if (!type.equals("2")) {
                                DialogUtil.showMessageDg(RoomMeterActivity.this, "", "当前读数小于上期读数，请确认是否正确", "取消", "确认", new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog, int which, Object object) {
                                        dialog.dismiss();
                                    }
                                }, new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog, int which, Object object) {
                                        dialog.dismiss();
                                        judgeRead();
                                    }
                                }, Gravity.CENTER);
                            }
                            return;
                        }
                        //其它判断
                        if (DoubleUtil.sub(judgecurrent,lastMeterRead)>=0) {
                            DialogUtil.showMessageDg(RoomMeterActivity.this, "", "当前读数大于上期读数一倍以上，请确认是否正确", "取消", "确认", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int which, Object object) {
                                    dialog.dismiss();
                                }
                            }, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int which, Object object) {
                                    dialog.dismiss();
                                    judgeRead();
                                }
                            }, Gravity.CENTER);
                            return;
                        }else{
                            judgeRead();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        judgeRead();
                    }


                }

            });

            // First load: asks for the room from the "nextRoomId" extra with curRoomId still
            // empty, the date from the "mdroom" preference, the raw input text, and empty usage
            // and fee.
            RequestExecutor.addTask(new BaseTask(this) {
                @Override
                public ResponseBean sendRequest() {
                    return UserBiz.getroommeterread(type, nextRoomId, curRoomId, "" + PreferencesUtil.get("mdroom", ""), etInput.getText().toString(), "", "");
                }

                @Override
                public void onSuccess(ResponseBean result) {
                    // Unlike the navigation handlers, this first response can increment either
                    // counter.
                    if (result.getStatus().equals("1003")) {
                        isFirstRoomFlag++;
                    } else if (result.getStatus().equals("1002")) {
                        isEndRoomFlag++;
                    } else {
                       isEndRoomFlag=0;
                       isFirstRoomFlag=0;
                    }
                    if (result.getStatus().equals("1005")) {
                        ToastUtil.showToast(RoomMeterActivity.this, result.getInfo());

                    }

                    roomMeterBean = (RoomMeterBean) result.getObject();


                    // Type "2" with read state "1" makes the input unclickable; every other case
                    // makes it clickable.
                    if (type.equals("2")){
                        if (roomMeterBean.getReadState().equals("1")) {
                            etInput.setClickable(false);

                        }else {
                            etInput.setClickable(true);
                        }
                    }else {
                        etInput.setClickable(true);
                    }

                    // Stores the ids for later navigation; with no previous room name, lastRoomId
                    // points back at the current room.
                    nextRoomId = roomMeterBean.getNextRoomId();
                    curRoomId = roomMeterBean.getCurRoomId();
                    if (TextUtils.isEmpty(roomMeterBean.getLastRoomName())) {
                        lastRoomId = curRoomId;
                    } else {
                        lastRoomId = roomMeterBean.getLastRoomId();

                    }
                    Double lastMeterRead = MathUtils.str2Double(roomMeterBean.getLastMeterRead(), 0d);
                    Double meterRead = MathUtils.str2Double(roomMeterBean.getMeterRead(), 0d);

                    // Usage equals the stored reading minus the previous reading; for example 135
                    // and 120 give 15.
                    Double degrees = DoubleUtil.sub(meterRead, lastMeterRead);
                    if (meterRead == 0) {
                        etInput.setText("");
                    } else {
                        etInput.setText(FormatNum.format("" + meterRead));
                    }
                    tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));
                    Double unitPrice = MathUtils.str2Double(roomMeterBean.getUnitPrice(), 0d);
                    Double totalPrice = DoubleUtil.mul(unitPrice, degrees);
                    // For type "2" the fee line shows the input text set just above.
                    if (type.equals("2")){
                        tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format(""+etInput.getText().toString())));

                    }else{
                        tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format("" + totalPrice)));

                    }
                    if (type.equals("0")) {
                        if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                            tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                        } else {
                            tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));

                        }
                    } else if (type.equals("1")) {
                        if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                            tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                        } else {
                            tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));

                        }
                    } else if (type.equals("2")) {
                        // Type "2" stores the formatted degrees but hides the line.
                        tvUsersNum.setText(FormatNum.format("" + roomMeterBean.getDegrees()));
                        tvUsersNum.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                            tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                        } else {
                            tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));

                        }
                    }

                    dismissProgress();


                }

                @Override
                public void onFail(ResponseBean result) {
                    ToastUtil.showToast(RoomMeterActivity.this, result.getInfo());

                    dismissProgress();

                }
            });


        }

        // Logs the "timeroom" preference.
        LogUtil.e("" + PreferencesUtil.get("timeroom", ""));

        // The date shown on screen comes from the same "mdroom" preference the first request uses,
        // so later requests that read tvDate send the same date.
        String date = "" + PreferencesUtil.get("mdroom", "");
        // submitDate is the date text with the literal "年月" removed.
        submitDate = date.replace("年月", "");
        tvDate.setText(date);
    }

    /**
     * Sends the typed reading with the current room as both target and current room, refreshes the
     * display from the reply, then finishes the activity.
     */
    private void judgeRead() {

        RequestExecutor.addTask(new BaseTask(this) {

            @Override
            public ResponseBean sendRequest() {
                // Both room arguments come from roomMeterBean, so this request needs a loaded
                // room.
                return UserBiz.getroommeterread(type, roomMeterBean.getCurRoomId(), roomMeterBean.getCurRoomId(), tvDate.getText().toString(), "" + String.valueOf(currentInput), "" + String.valueOf(userNum), "" + String.valueOf(fee));

            }

            @Override
            public void onSuccess(ResponseBean result) {
                if (result.getStatus().equals("1003")) {
                    //如果当前房间是第一个房间
                }

                if (result.getStatus().equals("1005")) {
                    ToastUtil.showToast(RoomMeterActivity.this, result.getInfo());

                }
                // Read-state handling matches judgeReadNext: only type "2" can lock the input.
                roomMeterBean = (RoomMeterBean) result.getObject();
                if (type.equals("2")){
                    if (roomMeterBean.getReadState().equals("1")) {
                        etInput.setClickable(false);

                    }else {
                        etInput.setClickable(true);
                    }
                }else {
                    etInput.setClickable(true);
                }
                // Usage here comes from the server's degrees field directly, not from a difference
                // of readings.
                tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format(roomMeterBean.getDegrees())));
                // Updates the neighbour ids; unlike the other handlers there is no fallback to the
                // current room.
                lastRoomId = roomMeterBean.getLastRoomId();
                nextRoomId = roomMeterBean.getNextRoomId();
                Double degrees = MathUtils.str2Double(roomMeterBean.getDegrees(), 0d);
                Double meterRead = MathUtils.str2Double(roomMeterBean.getMeterRead(), 0d);
                if (meterRead == 0) {
                    etInput.setText("");
                } else {
                    etInput.setText(FormatNum.format("" + meterRead));
                }
                Double unitPrice = MathUtils.str2Double(roomMeterBean.getUnitPrice(), 0d);
                // The price here multiplies the unit price by the meter reading itself.
                Double totalPrice = DoubleUtil.mul(unitPrice, meterRead);
                if (type.equals("2")){
                    tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format(""+etInput.getText().toString())));

                }else{
                    tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format("" + totalPrice)));

                }


                if (type.equals("0")) {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));

                    }
                } else if (type.equals("1")) {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));

                    }
                } else if (type.equals("2")) {
                    tvUsersNum.setText(roomMeterBean.getDegrees() + "");
                    tvUsersNum.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(roomMeterBean.getDegrees())) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));

                    } else {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format("" + degrees)));

                    }
                }
                dismissProgress();
                tvRoomNum.setText(roomMeterBean.getCurRoomName());
                // Closes the screen after a successful save.
                finish();
                isBlack ="false";


            }

            @Override
            public void onFail(ResponseBean result) {
                dismissProgress();
                // When isBlack is "true" a failure still closes the screen without a toast;
                // otherwise it shows the message and stays.
                if (isBlack.equals("true")){
                    finish();
                }else{
                    ToastUtil.showToast(RoomMeterActivity.this, result.getInfo());
                }
               isBlack="false";
            }
        });
    }

    /**
     * Installs the empty clear-key callback and the watcher that keeps usage and fee current while
     * typing.
     */
    @Override
    protected void widgetListener() {

        setCallBack(new ContactInterface() {
            @Override
            public void callBackByTel() {
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every change to the input, whether typed, set by a key or set by a
            // response, and updates the fields later sent with a request.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Fee display keeps at most two decimal places, with no trailing zeros.
                    DecimalFormat df = new DecimalFormat( "#.##" );

                    // When the previous reading is an empty string, usage and fee are shown and
                    // stored as 0, and only currentInput is taken from the input.
                    if (roomMeterBean.getLastMeterRead().equals("")) {
                        tvUsersNum.setText(getString(R.string.activity_room_meter1, "0"));
                        tvUsersFee.setText(getString(R.string.activity_room_meter2, "0"));
                        userNum = 0.0;
                        fee = 0.0;
                        currentInput = MathUtils.str2Double(etInput.getText().toString(), 0d);

                    } else {

                        currentInput = MathUtils.str2Double(etInput.getText().toString(), 0d);

                        // Example: input 135.5, previous reading 120 and unit price 0.6 give
                        // userNum 15.5 and fee 9.3, shown as "9.3".
                        userNum =DoubleUtil.sub(currentInput,MathUtils.str2Double(roomMeterBean.getLastMeterRead(), 0d));

                        tvUsersNum.setText(getString(R.string.activity_room_meter1, FormatNum.format(""+String.valueOf(userNum))));
                        fee = DoubleUtil.mul(MathUtils.str2Double(roomMeterBean.getUnitPrice(), 0d), userNum);
                        // For type "2" the fee line shows the typed text, while fee is still
                        // computed from the unit price.
                        if (type.equals("2")){
                            tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format("" + etInput.getText().toString())));

                        }else{
                            tvUsersFee.setText(getString(R.string.activity_room_meter2, FormatNum.format("" + df.format(fee))));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
