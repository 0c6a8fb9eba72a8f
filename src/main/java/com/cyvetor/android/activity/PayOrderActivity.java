/*
 * Shows an order's id, amount and quantity from the launching intent and offers two paths:
 * checking the bank payment result, or opening WebActivity with the AliH5 extra. The three exits
 * (title back arrow, hardware back, pay button) each return RESULT_OK with an openTag extra, "1"
 * when WebActivity was opened and "0" otherwise, so the caller can tell them apart. The status
 * check goes through the Presenter, and its response in showData opens PayResultActivity with a
 * status code.
 */
package com.cyvetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.PayResultRes;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.widget.TitleView;

public class PayOrderActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<PayResultRes> {

    private TitleView title_view;

    private TextView tv_orderId, tv_payAmt, tv_buyNum;

    private RadioButton rb_status, rb_submit;

    /**
     * Values copied from the launching intent; AliH5 is the string handed to WebActivity when
     * paying.
     */
    String orderId, payAmt, buyNum, AliH5;

    private Presenter presenter;

    private String from;

    Bundle bundle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payorder;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setTitle("合同充值");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("openTag", "0");
                // -1 is Activity.RESULT_OK; openTag "0" tells the caller WebActivity was not
                // opened.
                setResult(-1, i);
                finishActivity();
            }
        });
        // getExtras() is dereferenced directly, so this screen must be started with extras.
        bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        payAmt = bundle.getString("payAmt");
        buyNum = bundle.getString("buyNum");
        AliH5 = bundle.getString("AliH5");
        from = bundle.getString("from");

        tv_orderId = $(R.id.tv_orderId);
        tv_payAmt = $(R.id.tv_payAmt);
        tv_buyNum = $(R.id.tv_buyNum);

        tv_orderId.setText(orderId);
        tv_payAmt.setText(payAmt);
        tv_buyNum.setText(buyNum);

        rb_status = $(R.id.rb_status);
        rb_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getbankpayresult(orderId);
            }
        });
        rb_submit = $(R.id.rb_submit);
        rb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // WebActivity gets an empty type, a "gone" title flag and the AliH5 value; this
                // screen then finishes with openTag "1".
                b.putString(ConstantKey.INTENT_KEY_TYPE, "");
                b.putString(ConstantKey.INTENT_KEY_TITLE, "gone");
                b.putString(ConstantKey.INTENT_KEY_STRING, AliH5);
                IntentUtil.gotoActivity(getContext(), WebActivity.class, b);
                Intent i = new Intent();
                i.putExtra("openTag", "1");
                setResult(-1, i);
                finishActivity();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the first ACTION_DOWN of the back key, so a held key or the matching
        // ACTION_UP does not set the result again; the event is still passed to super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Intent i = new Intent();
            i.putExtra("openTag", "0");
            setResult(-1, i);
            finishActivity();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
    }

    /**
     * Triggered by the status button; the presenter's answer arrives in showData.
     */
    public void getbankpayresult(String orderId) {
        presenter.getbankpayresult(orderId);
    }

    @Override
    public void showData(PayResultRes payResultRes) {
        Bundle bundle = new Bundle();
        // Maps bankResult to PayResultActivity's 'status' extra, and only "0" also forwards
        // payAmt, buyNum and from. Any other value, for example "3", still opens PayResultActivity
        // but with an empty bundle.
        if (payResultRes.getData().getBankResult().equals("0")) {
            bundle.putString("status", "0");
            bundle.putString("payAmt", payAmt);
            bundle.putString("buyNum", buyNum);
            bundle.putString("from", from);
        } else if (payResultRes.getData().getBankResult().equals("1")) {
            bundle.putString("status", "1");
        } else if (payResultRes.getData().getBankResult().equals("2")) {
            bundle.putString("status", "2");
        }
        IntentUtil.gotoActivity(getContext(), PayResultActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this activity and then its subscriptions.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
