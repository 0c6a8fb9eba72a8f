/*
 * Hosts the five-tab bottom navigation, swapping one fragment into main_FL per checked radio
 * button and keeping it in fragment so activity results can be forwarded to it. It also runs a
 * first-run guide overlay through GuideUtil, fetches account figures through Presenter on resume
 * and on events, and caches them in PreferencesUtil for other screens. EventBus registration in
 * initView is paired with unregistration in onDestroy, where the presenter attached in initData is
 * also released. The "M" role hides the second tab and skips the refresh on resume.
 */
package com.cyvetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.AccountInfoBean;
import com.cyvetor.android.bean.AccountInfoBeanRes;
import com.cyvetor.android.bean.event.AccountInfoMessage;
import com.cyvetor.android.bean.event.GuideMessage;
import com.cyvetor.android.bean.event.MsgMessage;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.fragment.main.AccountFragment1;
import com.cyvetor.android.fragment.main.MainFragment1;
import com.cyvetor.android.fragment.main.ManagerFragment1;
import com.cyvetor.android.fragment.main.MineFragment1;
import com.cyvetor.android.fragment.main.ReportFragment1;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.AppManagerUtil;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.UpdateVersionUtil;
import com.cyvetor.android.widget.GuideView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity1 extends com.cyvetor.android.mvp.BaseActivity implements IView<AccountInfoBeanRes> {

    private RadioButton main_radio_btn_house;
    private RadioButton main_radio_btn_form;
    private GuideUtil guideUtil;
    private RelativeLayout rl_two;
    private RelativeLayout rl_three;

    private UpdateVersionUtil updateVersionUtil;

    private RadioGroup rg_bottom;
    /**
     * Tab fragment currently shown; replaced on every tab switch and used as the target for
     * forwarded request 1001 results.
     */
    private Fragment fragment;
    private Presenter presenter;
    // 用户按返回键退出的时间
    private long exitTime = 0;
    /**
     * Guide overlay built by initGuide; the sucess callback hides it, so initGuide must have run
     * before that callback arrives.
     */
    private GuideView guideView1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main1;
    }

    @Override
    protected void initView() {
        // The isRegistered check keeps a repeated initView call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rl_two = (RelativeLayout) $(R.id.rl_two);
        rl_three = (RelativeLayout) $(R.id.rl_three);
        rg_bottom = (RadioGroup) $(R.id.rg_bottom);
        main_radio_btn_house = (RadioButton) $(R.id.main_radio_btn_house);
        main_radio_btn_form = (RadioButton) $(R.id.main_radio_btn_form);
        rg_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio id to a tab index for setContentFragment; the form tab is index
                // 1, the one hidden for the "M" role.
                switch (i) {
                    case R.id.main_radio_btn_house:
                        setContentFragment(0);
                        break;
                    case R.id.main_radio_btn_form:
                        setContentFragment(1);
                        break;
                    case R.id.main_radio_btn_account:
                        setContentFragment(2);
                        break;
                    case R.id.main_radio_btn_manager:
                        setContentFragment(3);
                        break;
                    case R.id.main_radio_btn_mine:
                        setContentFragment(4);
                        break;
                }
            }
        });
        // Checked only after the listener is attached, so this call fires onCheckedChanged and
        // loads AccountFragment1 (index 2) as the starting tab.
        rg_bottom.check(R.id.main_radio_btn_account);

        // The role is read once here, so the form tab and rl_two stay hidden for role "M" until
        // the activity is created again.
        if (PreferencesUtil.get("role", "").equals("M")) {
            main_radio_btn_form.setVisibility(View.GONE);
            rl_two.setVisibility(View.GONE);
        }
        guideUtil = new GuideUtil(this);
        guideUtil.setGuideListener(new GuideUtil.GuideListener() {
            @Override
            public void newUserGuidance(String newUserGuidanc) {
                // Only the value "1" starts the guide; posting to the house button defers
                // initGuide until after the current UI pass instead of building the overlay inside
                // the callback.
                if (newUserGuidanc.equals("1")) {
                    main_radio_btn_house.post(new Runnable() {
                        @Override
                        public void run() {
                            initGuide();
                        }
                    });
                }
            }

            @Override
            public void sucess() {
                // Closing the guide also clicks the house tab, which checks it and loads
                // MainFragment1 through the group listener.
                guideView1.hide();
                main_radio_btn_house.performClick();
            }
        });
        updateVersionUtil = new UpdateVersionUtil(this, false);
        // The update check runs once for each initView call.
        updateVersionUtil.checkUpdate();
    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
    }

    /**
     * Builds a fresh fragment on each call, so returning to a tab does not restore its earlier
     * instance, and an index outside 0–4 leaves fragment unchanged and re-applies it.
     * commitAllowingStateLoss lets the swap happen even after state has been saved, at the cost of
     * it not being kept in that saved state.
     */
    private void setContentFragment(int index) {
        switch (index) {
            case 0:
                fragment = MainFragment1.newInstance();
                break;
            case 1:
                fragment = ReportFragment1.newInstance();
                break;
            case 2:
                fragment = AccountFragment1.newInstance();
                break;
            case 3:
                fragment = ManagerFragment1.newInstance();
                break;
            case 4:
                fragment = MineFragment1.newInstance();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEvent(GuideMessage guideMessage) {
        guideUtil.query();
    }

    public void initGuide() {
        View tip = View.inflate(this, R.layout.tip_one, null);
        ((ImageView) tip.findViewById(R.id.img_tip)).setBackgroundResource(R.drawable.yindao1);
        // The overlay highlights rl_one with the tip_one hint, and any click on it reports
        // progress through guideUtil.process().
        guideView1 = new GuideView.Builder(this)
                .setTargetView(R.id.rl_one)
                .setHintView(tip)
                .setHintViewDirection(33)
                .setmForm(12)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideUtil.process();
                    }
                }).create();
        View tipClose = View.inflate(MainActivity1.this, R.layout.tip_close, null);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Margins are in pixels, pinning the close tip to the overlay's top-left corner 30 px in
        // and 60 px down.
        rl.leftMargin = 30;
        rl.topMargin = 60;
        tipClose.setLayoutParams(rl);
        guideView1.addView(tipClose);
        guideView1.show();
    }

    public void accountinfo() {
        presenter.accountinfo();
    }

    @Override
    public void showData(AccountInfoBeanRes o) {
        // Copies each account field into preferences under fixed keys read elsewhere;
        // "setpassword" is the key MineSettingActivity compares to "true". The key is then set up
        // from the cached phone, where appending "" turns the stored value into a String.
        AccountInfoBean accountInfoBean = o.getData();
        //用户信息
        PreferencesUtil.put("balance", accountInfoBean.getBalance());
        PreferencesUtil.put("drawingAmount", accountInfoBean.getDrawingAmount());
        PreferencesUtil.put("remitAmt", accountInfoBean.getRemitAmt());
        PreferencesUtil.put("feeRate", accountInfoBean.getFeeRate());
        PreferencesUtil.put("setpassword", accountInfoBean.getSetPass());
        PreferencesUtil.put("bindedcard", accountInfoBean.getBindCard());
        PreferencesUtil.put("smallfeerate", accountInfoBean.getSmallFeeRate());
        PreferencesUtil.put("smallwithdraw", accountInfoBean.getSmallWithdraw());
        PreferencesUtil.put("leftNum", accountInfoBean.getLeftNum());
        //获取密钥
        ConstantKey.initPrivateKey(PreferencesUtil.get("phone", "") + "");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_DOWN with repeat count 0 drives the double-press exit; every other back event,
        // key-up or auto-repeat, is consumed with no effect. Example: exitTime 0 and a press at
        // 10000 ms gives 10000 > 2000, so a toast shows and exitTime becomes 10000; a press at
        // 11500 ms gives 1500, which exits the app.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtil.showToast(this, getString(R.string.tips_exit_time));
                    exitTime = System.currentTimeMillis();
                } else {
                    AppManagerUtil.getAppManager().exitApp();
                    return true;
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes account data each time the screen returns to the front, except for role "M";
        // the AccountInfoMessage handler can still request it for any role.
        if (!PreferencesUtil.get("role", "").equals("M")) {
            accountinfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEvent(AccountInfoMessage msg) {
        // Refetches only when the message asks for it through isReflush.
        if (msg.isReflush()) {
            accountinfo();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEvent(MsgMessage msg) {
        // INVISIBLE rather than GONE keeps rl_three's space in the layout, so the surrounding
        // views do not move when the indicator toggles.
        if (msg.isHave()) {
            rl_three.setVisibility(View.VISIBLE);
        } else {
            rl_three.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回结果处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = new Bundle();
        bundle.getString("activityName");
        // Request 10012 installs the APK from updateVersionUtil.url whatever resultCode is. The
        // tabs start their pages (1001) from this activity, so the result is handed to the tab.
        switch (requestCode) {
            case 10012:
                updateVersionUtil.installApk(updateVersionUtil.url);
                break;
            case 1001:
                // Relies on fragment holding the current tab, which is set as soon as the first
                // tab is checked in initView.
                fragment.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Cleanup mirrors setup: EventBus is unregistered, the guide is cleared, and the presenter
        // created in initData is detached and unsubscribed.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        guideUtil.clear();
        presenter.detachView();
        presenter.unSubscribe();
    }
}
