/*
 * Confirms a withdrawal of a given amount. Type "T0" is the fast route, and any other type shows
 * the normal-route title and arrival time. At construction it inflates its layout, computes fees
 * from rates cached in preferences, and shows the requested and the actual amount. The code button
 * requests a verification code and runs a 120-second countdown through the shared recLen field and
 * runnable. The confirm button submits the withdrawal as a RequestExecutor task and routes the
 * result to a toast or to InfomationActivity.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.InfomationActivity;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.event.AccountInfoMessage;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ConfirmMoneyDialog extends Dialog {

    private final Context mContext;
    private  Button view_dialog_btn_right; //右
    private  Button view_dialog_btn_left;  //左
    private TextView tv_title;
    private  EditText et_input_forget_password; //支付密码输入框
    private String money;
    private String type;
    private TextView tv_achiece_money_show;  //中间提示信息
    private TextView tv_achieve_time;//到账时间
    private EditText edit_code;
    private Button btn_code;
    private String ownerId = "";
    private String fee;
    private String freeMoney;

    public HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    private String smallfeerate;
    private String smallwithdraw;
    private String smallfee = "0";
    private int recLen;
    private Double doubleactualMoney;
    private String actualMoney;
    private String differenceMoney;
    private ArrayList submitList = new ArrayList();

    public ArrayList getSubmitList() {
        return submitList;
    }


    /**
     * initView must run before initListView, because initListView writes to the views that
     * initView looks up.
     */
    public ConfirmMoneyDialog(Context context,String money,String type) {
        super(context, R.style.dialog_default);
        this.mContext = context;
        this.money=money;
        this.type=type;
        initView();
        initListView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.dialog_confirm_money, null);
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        view_dialog_btn_left=(Button)view.findViewById(R.id.view_dialog_btn_left);
        view_dialog_btn_right=(Button)view.findViewById(R.id.view_dialog_btn_right);
        btn_code=(Button)view.findViewById(R.id.btn_code);
        et_input_forget_password=(EditText)view.findViewById(R.id.et_input_forget_password);
        edit_code=(EditText)view.findViewById(R.id.edit_code);
        tv_achiece_money_show=(TextView)view.findViewById(R.id.tv_achiece_money_show);
        tv_achieve_time=(TextView)view.findViewById(R.id.tv_achieve_time);




        setContentView(view);
    }

    private void initListView() {


            if (type.equals("T0")) {
                tv_title.setText("快速到账");
                tv_achieve_time.setText("预计2小时内到账");
            } else {
                tv_title.setText("普通到账 ");
                tv_achieve_time.setText("预计下一个工作日23点59分之前到账");
            }



            // These preferences default to empty. money, remitAmt and smallwithdraw must hold
            // numeric strings, because the BigDecimal constructor throws NumberFormatException on
            // any other text, empty included.
            freeMoney=""+ PreferencesUtil.get("remitAmt","");
            smallfeerate= (String) PreferencesUtil.get("smallfeerate","");
            smallwithdraw= (String) PreferencesUtil.get("smallwithdraw","");
            BigDecimal blanceMoney=new BigDecimal(money);
            BigDecimal remitAmt=new BigDecimal(freeMoney);
            BigDecimal smallMoney=new BigDecimal(smallwithdraw);
            // "#.##" keeps at most two decimals and drops trailing zeros, so 100.0 shows as "100"
            // and 99.456 as "99.46".
            DecimalFormat df = new DecimalFormat("#.##");
        // Only "T0" and "T1" fill the amount line; any other type keeps the layout's text there.
        if (type.equals("T0")) {
            //快速到账
            String feerate=""+PreferencesUtil.get("feeRate", "");
            // The fee is computed only when a feeRate is stored; a rate that parses to exactly 0
            // gives a fee of "0".
            if (feerate.length()>0){
                double aDouble = Double.parseDouble(feerate);
                //计算手续费费率为0
                if (aDouble==0){
                    fee="0";
                }else {
                    fee=OtherUtils.mul(money,feerate);
                    Double aDouble1 = MathUtils.str2Double(fee, 0d);
                    // A positive rate charges at least 0.01: a computed fee that parses below
                    // 0.01, for example 0.004, is raised to 0.01.
                    if (aDouble1<0.01){
                        fee="0.01";
                    }
                }

            }

            //判断大小额
            if (blanceMoney.compareTo(smallMoney)<0){
                // An amount strictly below smallwithdraw also pays smallfee, taken from
                // smallfeerate with a floor of 0.5. With smallwithdraw at 100, a withdrawal of 80
                // pays it and one of 100 does not; otherwise smallfee keeps its initial "0".
                smallfee = OtherUtils.mul(money, smallfeerate);
                Double aDouble = MathUtils.str2Double(smallfee, 0d);
                if (aDouble<0.5){
                    smallfee="0.5";
                }

            }

            // The amount shown as arriving is money passed through OtherUtils.sub twice, first
            // with fee and then with smallfee.
            String sub = OtherUtils.sub(money, fee);
            String actualMoney = OtherUtils.sub(sub, smallfee);
            tv_achiece_money_show.setText(Html.fromHtml( "提现金额" + "<font color=#FF4444>" +df.format(MathUtils.str2Double(money))+ "</font>" + "元，" + "实际到账" + "<font color=#FF4444>" +df.format(MathUtils.str2Double(actualMoney))+ "</font>" + "元"));
        }else if (type.equals("T1")){
            //普通到账
            //判断大小额

            if (new BigDecimal(money).compareTo(new BigDecimal(smallwithdraw))<0){
                // The normal route has no rate-based fee, only the same small-withdrawal fee with
                // a 0.5 floor, stored here as "0.50".
                smallfee=OtherUtils.mul(money,smallfeerate);
                Double aDouble =MathUtils.str2Double(smallfee);
                if (aDouble<0.5){
                    smallfee="0.50";
                }
            }
            String actualMoney = OtherUtils.sub(money, smallfee);
            tv_achiece_money_show.setText(Html.fromHtml( "提现金额" + "<font color=#FF4444>" +df.format(MathUtils.str2Double(money))+ "</font>" + "元，" + "实际到账" + "<font color=#FF4444>" +df.format(MathUtils.str2Double(actualMoney))+ "</font>" + "元"));
        }

        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick returns true the tap is dropped, so rapid taps don't queue
                // several code requests.
                if (OtherUtils.getInstance().isFastClick(btn_code)) {
                    return;
                }
                requestCheckCode();
            }
        });

        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bundle is final so that the anonymous task can put the "flag" extra into it
                // once the result arrives.
                final Bundle bundle = new Bundle();
                if(TextUtils.isEmpty(et_input_forget_password.getText().toString())){
                    ToastUtil.showToast(mContext,"支付密码不能为空");
                    return;
                }
                if(TextUtils.isEmpty(edit_code.getText().toString())) {
                    ToastUtil.showToast(mContext, "验证码不能为空");
                    return;
                }
                RequestExecutor.addTask(new BaseTask() {
                    @Override
                    public ResponseBean sendRequest() {
                        return UserBiz.withdraw(type,et_input_forget_password.getText().toString(), money,edit_code.getText().toString());

                    }

                    @Override
                    public void onSuccess(ResponseBean responseT) {
                        // Any successful response closes the dialog and posts
                        // AccountInfoMessage(true). Only status "0" opens InfomationActivity with
                        // flag "1"; other statuses show the server's info text.
                        dismiss();
                        EventBus.getDefault().post(new AccountInfoMessage(true));
                        if(responseT.getStatus().equals("0")){
                            bundle.putString("flag","1");
                            IntentUtil.gotoActivity(mContext,InfomationActivity.class,bundle);
                        }else {
                            ToastUtil.showToast(mContext,responseT.getInfo());
                        }

                    }

                    @Override
                    public void onFail(ResponseBean rsb) {
                        dismiss();
                        // Statuses 122, 504 and 158 only show the server's message, and any other
                        // failure opens InfomationActivity with flag "0".
                        if(rsb.getStatus().equals("122")){
                            ToastUtil.showToast(mContext,rsb.getInfo());
                        }else if (rsb.getStatus().equals("504")){
                            ToastUtil.showToast(mContext,rsb.getInfo());
                        }else if(rsb.getStatus().equals("158")) {
                            ToastUtil.showToast(mContext,rsb.getInfo());
                        }else {
                            bundle.putString("flag","0");
                            IntentUtil.gotoActivity(mContext,InfomationActivity.class,bundle);
                        }

                    }
                });

            }
        });

    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The height is adjusted only when the window gains focus, once the dialog is displayed,
        // so that setHeight reads the height of the shown decor view.
        if (!hasFocus) {
            return;
        }

        setHeight();
    }

    /**
     * 限制对话框高度不超过屏幕高度的40%
     */
    private void setHeight() {
        Window dialogWindow = getWindow();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        final int cHeight = dialogWindow.getDecorView().getHeight();
        // Only tall dialogs are capped. With heightPixels 2000 the limit is 800, so a decor height
        // of 900 sets lp.height to 800, while 600 leaves it unchanged.
        if (cHeight >= (int) (displayMetrics.heightPixels * 0.4)) {
            lp.height = (int) (displayMetrics.heightPixels * 0.4);
        }

        dialogWindow.setAttributes(lp);
    }

    /**
     * 验证码请求
     *
     */
    private void requestCheckCode() {
        RequestExecutor.addTask(new BaseTask(mContext,mContext.getString(R.string.process_handle_wait),true) {


            @Override
            public ResponseBean sendRequest() {
                return UserBiz.authCode(""+PreferencesUtil.get("phone",""),"withdraw");
            }

            @Override
            public void onSuccess(ResponseBean responseT) {
                // recLen is reset to 120 and the button is disabled before the runnable is posted
                // with no delay, so the first tick shows "119s".
                recLen=120;
                btn_code.setClickable(false);
                new Handler().postDelayed(runnable, 0);
                ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.get_code_success));

            }

            @Override
            public void onFail(ResponseBean rsb) {
                ToastUtil.showToast(mContext,rsb.getInfo());
            }

        });
    }

    /**
     * Each tick decrements recLen, shows the seconds left and reposts itself one second later. At
     * 0 it restores the send label and re-enables the button, about 120 seconds after a successful
     * request.
     */
    Runnable runnable = new Runnable() {
        public void run() {

            if (recLen != 0) {
                recLen--;
                btn_code.setText(String.valueOf(recLen) + "s");
                new Handler().postDelayed(this, 1000);
            } else {
                btn_code.setText(R.string.security_code_send);
                btn_code.setSelected(false);
                btn_code.setClickable(true);

            }

        }
    };

}
