/*
 * Shows one of two bank-card pages, an add-card form or the bound-card details, picked from the
 * server's bind status and switched by a two-button title bar. initData fetches the status through
 * Presenter, and showData checks the matching radio button, whose listener performs the fragment
 * swap. A BindMessage from EventBus switches the page directly.
 */
package com.cyvetor.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.CardBindStatusRes;
import com.cyvetor.android.bean.event.BindMessage;
import com.cyvetor.android.fragment.bank.AddCard;
import com.cyvetor.android.fragment.bank.BankCard;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.widget.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagerBankActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<CardBindStatusRes> {

    private RadioGroup rg_title;
    private Fragment fragment;
    private TitleView title_view;
    private Presenter presenter;
    /**
     * Last bind flag received through BindMessage; "1" selects the card details page.
     */
    private String isBind = "";
    CardBindStatusRes res;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_managerbank;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        title_view = (TitleView) $(R.id.title_view);
        title_view.setTitle("管理银行卡");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        rg_title = (RadioGroup) $(R.id.rg_title);
        rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_add) {
                    setContentFragment(0);
                } else if (i == R.id.rb_info) {
                    setContentFragment(1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
        getCardBindStatus();
    }

    private void getCardBindStatus() {
        presenter.getCardBindStatus();
    }

    @Override
    public void showData(CardBindStatusRes o) {
        res = o;
        // AcctType1 "1" selects the card details and any other value, including an empty string,
        // selects the add-card page. Checking a button fires the listener that swaps the fragment;
        // checking the one already checked does not fire it again.
        if (o.getData().getAcctType1().equals("1")) {
            rg_title.check(R.id.rb_info);
        } else {
            rg_title.check(R.id.rb_add);
        }
    }

    /**
     * Each call creates a new fragment instance; any other index keeps the previous fragment and
     * re-applies it.
     */
    private void setContentFragment(int index) {
        switch (index) {
            case 0:
                fragment = AddCard.newInstance("1");
                break;
            case 1:
                fragment = BankCard.newInstance("1");
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEvent(BindMessage msg) {
        // Switches the page straight through setContentFragment, leaving rg_title's checked button
        // as it was.
        isBind = msg.getIsBind();
        if (isBind.equals("1")) {
            setContentFragment(1);
        } else {
            setContentFragment(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and releases the presenter created in initData.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detachView();
        presenter.unSubscribe();
    }
}
