/*
 * Changes a room's planned rent from a chosen date: the user types the new rent and picks a date
 * from the zdrs list, and confirm sends both with roomId through RequestExecutor. Confirm first
 * checks that there is a rent and a date. It then compares today, formatted as yyyy-MM-dd, with
 * the picked date and sends the request only when today is earlier. Success notifies
 * ContactInterface and closes the dialog; failure closes it with the server message.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.DateUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdjustRentDialog extends Dialog{
    /**
     * view
     */
    private Button view_dialog_btn_left;
    private ViewGroup ll_parent;
    private Button view_dialog_btn_right;
    private RelativeLayout view_select_date;
    private TextView tv_date_value;
    private ClearNoEmojiEdittext et_rent_value;

    /**
     * parameter
     */
    private String submitDate;
    private String roomId;

    private final Context mContext;
    /**
     * Date strings offered by the picker; a picked index maps straight back into this list.
     */
    private List<String> zdrs;
    private String submitRent;
    private ContactInterface callBack;

    public String getSubmitRent() {
        return submitRent;
    }

    /**
     * Any value set here is overwritten with the rent field's text on the next confirm tap.
     */
    public void setSubmitRent(String submitRent) {
        this.submitRent = submitRent;
    }

    public AdjustRentDialog(Context context, String roomId, List<String> zdrs) {
        super(context, R.style.dialog_default);
        mContext = context;
        this.roomId=roomId;
        this.zdrs=zdrs;
        initView();
        initListView();
    }

    private void initView() {
        View mContentView = View.inflate(mContext, R.layout.content_dialog_adjustrent, null);
        view_dialog_btn_left = (Button) mContentView.findViewById(R.id.view_dialog_btn_left);
        ll_parent = mContentView.findViewById(R.id.ll_parent);
        view_dialog_btn_right=mContentView.findViewById(R.id.view_dialog_btn_right);
        view_select_date=mContentView.findViewById(R.id.view_select_date);
        tv_date_value=mContentView.findViewById(R.id.tv_date_value);
        et_rent_value=mContentView.findViewById(R.id.et_rent_value);



        setContentView(mContentView);
    }
    @Override
    public void show() {
        super.show();
    }

    private void initListView() {
        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdjustRentDialog.this.dismiss();
            }
        });

        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // The field is read before the checks, so submitRent holds the typed text even when
              // confirm stops early.
              submitRent=et_rent_value.getText().toString();

                if (TextUtils.isEmpty(submitRent)){
                    ToastUtil.showToast(mContext,"请填写租金");
                    return;
                }
                if (TextUtils.isEmpty(submitDate)){
                    ToastUtil.showToast(mContext,"请选择日期");
                    return;
                }
                //比较大小
                Date nowTime = new Date();
                try {
                    SimpleDateFormat df= DateUtil.getSimpleDateFormat("yyyy-MM-dd");
                    //获取今天的日期
                    String nowDay = df.format(nowTime);
                    // The picked date is compared using the same yyyy-MM-dd pattern that today was
                    // just formatted with.
                    long compareResult = DateUtil.compareTime(nowDay,submitDate,"yyyy-MM-dd");
                     //当前时间在所选日期之前
                    if (compareResult<0){
                        RequestExecutor.addTask(new BaseTask(mContext) {
                            @Override
                            public ResponseBean sendRequest() {
                                // This sends the same submitRent and submitDate values that passed
                                // the checks above.
                                return UserBiz.modifyplanrent(submitRent,submitDate,roomId);
                            }

                            @Override
                            public void onSuccess(ResponseBean result) {
                                ToastUtil.showToast(mContext,result.getInfo());
                                // The caller is notified before the dialog closes; setCallBack
                                // must have been called first.
                                callBack.callBack();
                                AdjustRentDialog.this.dismiss();

                            }

                            @Override
                            public void onFail(ResponseBean result) {
                                ToastUtil.showToast(mContext,result.getInfo());
                                AdjustRentDialog.this.dismiss();
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any exception from formatting, comparing or queuing is only printed, which
                    // leaves the dialog open with no message.
                    e.printStackTrace();
                }

            }
        });

        view_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectAdjustDate();

            }

        });

    }
    /**
     * Also callable from outside the dialog. It builds a new picker over zdrs, preselects the
     * first entry and attaches the picker to ll_parent.
     */
    public void selectAdjustDate() {
        OptionsPickerView landlordpvOble = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The pick fills submitDate and echoes it in tv_date_value; nothing is sent until
                // confirm.
                submitDate = zdrs.get(options1);
                tv_date_value.setText(submitDate);
            }
        }).setDecorView(ll_parent).build();
        landlordpvOble.setPicker(zdrs);
        landlordpvOble.setSelectOptions(0);
        landlordpvOble.show();
        landlordpvOble.show(ll_parent);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus)
            return;
        setHeight();
    }

    /**
     * 对话框高度不超过屏幕高度
     */
    private void setHeight() {
        final Window win = getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = win.getAttributes();
        // This is the same cap as in the other dialogs: a decor view of 2000 pixels on a
        // 1920-pixel screen is limited to 1920.
        if (win.getDecorView().getHeight() >= dm.heightPixels) {
            lp.height = dm.heightPixels;
        }
        win.setAttributes(lp);
    }
    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    public interface  ContactInterface{
        public void callBack();
    }
}
