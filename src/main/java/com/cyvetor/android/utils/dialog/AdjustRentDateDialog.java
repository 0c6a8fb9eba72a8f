/*
 * Extends a room's rent: the user picks a duration from a list of labels, sees the resulting
 * expiry date, may edit the prefilled money and confirms to send the request. A pick turns the
 * label into a month count in expireDate and computes submitEndDate from endDate for display only.
 * Confirm sends expireDate, roomId and the trimmed money text through RequestExecutor. On success
 * the dialog closes and ContactInterface is called; on failure the dialog closes and shows the
 * server message.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;

import java.util.ArrayList;

public class AdjustRentDateDialog extends Dialog{
    /**
     * view
     */
    private Button view_dialog_btn_left;
    private ViewGroup ll_parent;
    private Button view_dialog_btn_right;
    private RelativeLayout view_select_date;
    private TextView tv_date_value;
    private ClearNoEmojiEdittext et_monery_value;
    private TextView tv_rent_key;

    /**
     * parameter
     */
    private String plantMoney;
    private String roomId;
    private ArrayList<String> calendarArrayList;
    private String endDate;
    /**
     * Month count from the last pick, kept as a string; it stays empty until a pick, and confirm
     * checks for that.
     */
    private String expireDate;
    private String submitEndDate;

    private final Context mContext;
    private ContactInterface callBack;

    public AdjustRentDateDialog(Context context, String plantMoney, String roomId, ArrayList<String> initDatas,String endDate) {
        super(context, R.style.dialog_default);
        mContext=context;
        this.plantMoney=plantMoney;
        this.calendarArrayList=initDatas;
        this.roomId=roomId;
        this.endDate=endDate;
        initView();
        initListView();
    }

    private void initView() {
        View mContentView = View.inflate(mContext, R.layout.content_dialog_adrentdate, null);
        view_dialog_btn_left = (Button) mContentView.findViewById(R.id.view_dialog_btn_left);
        ll_parent = mContentView.findViewById(R.id.ll_parent);
        view_dialog_btn_right=mContentView.findViewById(R.id.view_dialog_btn_right);
        view_select_date=mContentView.findViewById(R.id.view_select_date);
        tv_date_value=mContentView.findViewById(R.id.tv_date_value);
        et_monery_value=mContentView.findViewById(R.id.et_monery_value);
        tv_rent_key=mContentView.findViewById(R.id.tv_rent_key);

        // Filled once here, before the dialog is first shown, so the user edits this value rather
        // than typing from scratch.
        et_monery_value.setText(FormatNum.format(plantMoney));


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
                AdjustRentDateDialog.this.dismiss();
            }
        });

        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // expireDate is only set by a pick, so this blocks confirm until a duration is
                // chosen; the money field itself is not checked.
                if (TextUtils.isEmpty(expireDate)){
                    ToastUtil.showToast(mContext,"请选择日期");
                    return;
                }
              RequestExecutor.addTask(new BaseTask(mContext) {
                  @Override
                  public ResponseBean sendRequest() {
                      // The money text is read and trimmed inside sendRequest, and the duration is
                      // sent as a month count, not as the displayed date.
                      return UserBiz.continuerent(expireDate,roomId,et_monery_value.getText().toString().trim());
                  }

                  @Override
                  public void onSuccess(ResponseBean result) {
                      // Both outcomes show the server's info text and close the dialog; only
                      // success notifies the caller, so setCallBack must have been called by then.
                      ToastUtil.showToast(mContext,result.getInfo());
                      AdjustRentDateDialog.this.dismiss();
                      callBack.callBack();
                  }

                  @Override
                  public void onFail(ResponseBean result) {
                      ToastUtil.showToast(mContext,result.getInfo());
                      AdjustRentDateDialog.this.dismiss();
                  }
              });


            }
        });

        view_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes calendarArrayList, the same list handed to setPicker,
                        // so the index matches the tapped label.
                        String tx = calendarArrayList.get(options1);
                        // The digits of the entry are its count: "3个月" gives "3", "10个月" gives "10".
                        expireDate=tx.replaceAll("\\D","");
                        // Entries without 月 are counted in years and converted to months, so
                        // digits 2 become 24. Such an entry must contain digits, or parseInt
                        // throws.
                        if (!tx.contains("月")){
                            expireDate=Integer.parseInt(expireDate)*12+"";
                        }

                        tv_date_value.setText(tx);
                        //到期时间=结束时间+租赁时长
                        submitEndDate=DateUtil.DateToLaterNormal(endDate,expireDate);

                        // The computed date is shown here with the 到期 suffix; submitEndDate is
                        // only displayed and is never sent to the server.
                        tv_rent_key.setText(submitEndDate+"到期");

                    }
                })
                        .setTitleText("选择时间")
                        .setTitleBgColor(Color.WHITE)
                        .setSubmitColor(mContext.getResources().getColor(R.color.title_bg_color))//确定按钮文字颜色
                        .setCancelColor(mContext.getResources().getColor(R.color.title_bg_color))//取消按钮文字颜色
                        .setDecorView(ll_parent)
                        .build();
                // The picker is rebuilt on each tap over the full label list and attached to
                // ll_parent, so it appears inside the dialog.
                pvOptions.setPicker(calendarArrayList);
                pvOptions.show(ll_parent);

            }

        });

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus)
            return;
        // Re-checks the height cap whenever the window gains focus; losing focus changes nothing.
        setHeight();
    }

    /**
     * 对话框高度不超过屏幕高度
     */
    private void setHeight() {
        final Window win = getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The window is capped only when the decor view has reached screen height: 2000 pixels on
        // a 1920-pixel screen becomes 1920, and smaller heights are left as they are.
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
