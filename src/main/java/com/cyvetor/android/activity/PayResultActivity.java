/*
 * Shows the outcome of a payment from the "status" extra: "0" success, "1" failure, "2" pending;
 * any other value leaves the layout unchanged. On success it shows the amount and contract count
 * and posts an AccountInfoMessage. The on-screen back button and the hardware back key run the
 * same exit logic, which may set RESULT_OK for the screen that started this one.
 */
package com.cyvetor.android.activity;

import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.event.AccountInfoMessage;
import com.cyvetor.android.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends com.cyvetor.android.mvp.BaseActivity {
    private ImageView img;
    private TextView tv_status;
    private TextView tv_info;
    private LinearLayout ll;
    private TextView tv_price;

    /**
     * "status" must be in the intent, since equals is called on it in initView, the click handler
     * and dispatchKeyEvent.
     */
    String status;
    String payType;
    private TextView tv_back;
    String payAmt;
    String buyNum;
    private String from;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payresult;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.activity_bg));
        img = $(R.id.img);
        tv_status = $(R.id.tv_status);
        tv_info = $(R.id.tv_info);
        tv_back = $(R.id.tv_back);
        ll = $(R.id.ll);
        tv_price = $(R.id.tv_price);
        status = getIntent().getStringExtra("status");
        from = getIntent().getStringExtra("from");
        if (status.equals("0")) {
            // These extras are only read on success; for other statuses payType stays null, so the
            // exit logic never sets RESULT_OK.
            payAmt = getIntent().getStringExtra("payAmt");
            buyNum = getIntent().getStringExtra("buyNum");
            payType = getIntent().getStringExtra("payType");
            img.setImageResource(R.drawable.sucess_icon);
            tv_status.setText("支付成功");
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.status1));
            tv_info.setText("成功增加电子合同数:" + buyNum + "份");
            tv_back.setBackgroundResource(R.drawable.status1_bg);
            tv_back.setTextColor(ContextCompat.getColor(getContext(),R.color.status1));
            ll.setVisibility(View.VISIBLE);
            tv_price.setText(payAmt);

            // Posted once, each time the success screen is built.
            EventBus.getDefault().post(new AccountInfoMessage(true));
        } else if (status.equals("1")) {
            img.setImageResource(R.drawable.fail_icon);
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.black3));
            tv_status.setText("支付失败");
            tv_info.setText("订单已失效，请重试");
            tv_back.setBackgroundResource(R.drawable.status2_bg);
            tv_back.setTextColor(ContextCompat.getColor(getContext(),R.color.status2));
            ll.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            img.setImageResource(R.drawable.wait_icon);
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.black3));
            tv_status.setText("等待返回结果");
            tv_info.setText("请留意消息通知");
            tv_back.setBackgroundResource(R.drawable.status3_bg);
            tv_back.setTextColor(ContextCompat.getColor(getContext(),R.color.status3));
            ll.setVisibility(View.GONE);
        }

        // Success opened from "detail" jumps to RoomRentedActivity instead of returning.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(status.equals("0")){
                    if(from!=null && from.equals("detail")){
                        IntentUtil.gotoActivityAndFinish(getContext(), RoomRentedActivity.class);
                    }else{
                        // Only PayRechargeActivity's password path puts payType "0"; it started
                        // this screen with request code 1 and reloads its bundles on RESULT_OK.
                        if(payType!=null && payType.equals("0")){
                            setResult(RESULT_OK);
                        }
                        finishActivity();
                    }

                }else {
                    finishActivity();
                }

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK，同时没有重复
            // Both the down and up events of Back return true, so the default back handling never
            // runs. Only the first, non-repeated down triggers the exit logic.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if(status.equals("0")){

                    if(from!=null && from.equals("detail")){
                        IntentUtil.gotoActivityAndFinish(getContext(), RoomRentedActivity.class);
                    }else{
                        if(payType!=null && payType.equals("0")){
                            setResult(RESULT_OK);
                        }
                        finishActivity();
                    }
                }else {
                    finishActivity();
                }
            }

            return true;
        }

        return super.dispatchKeyEvent(event);

    }
}
