/*
 * Shows the payment-reminder screen with two radio tabs that swap fragments in the main_FL
 * container: rb_auto shows Auto and rb_self shows Self. Each tab change creates a new fragment
 * instance and replaces the container. The selected tab's text turns white and the other's turns
 * black3. initView checks rb_auto after the listener is set, so the Auto fragment is shown on
 * open.
 */
package com.cyvetor.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvetor.android.R;
import com.cyvetor.android.fragment.urgepayment.Auto;
import com.cyvetor.android.fragment.urgepayment.Self;
import com.cyvetor.android.widget.TitleView;

public class UrgePaymentActivity extends com.cyvetor.android.mvp.BaseActivity {

    private RadioGroup rg_title;
    private RadioButton rb_auto;
    private RadioButton rb_self;
    private TitleView title_view;
    private Fragment fragment;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_uragpayment;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = (TitleView) $(R.id.title_view);
        title_view.setTitle("催缴功能");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        rg_title=(RadioGroup) $(R.id.rg_title);
        rb_auto=(RadioButton) $(R.id.rb_auto);
        rb_self=(RadioButton) $(R.id.rb_self);
        rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_auto) {
                    rb_auto.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    rb_self.setTextColor(ContextCompat.getColor(getContext(), R.color.black3));
                    setContentFragment(0);
                } else if (checkedId == R.id.rb_self) {
                    rb_auto.setTextColor(ContextCompat.getColor(getContext(), R.color.black3));
                    rb_self.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    setContentFragment(1);
                }
            }
        });
        // This must come after the listener is registered; otherwise no fragment would be placed
        // on first open.
        rg_title.check(R.id.rb_auto);
    }
    /**
     * Values other than 0 and 1 leave the previous fragment in place, which is null before the
     * first switch.
     */
    private void setContentFragment(int anInt) {
        switch (anInt) {
            case 0:
                fragment = Auto.newInstance();
                break;
            case 1:
                fragment = Self.newInstance();
                break;
        }
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, though the change may not survive a state restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
    }
    @Override
    protected void initData() {

    }

}
