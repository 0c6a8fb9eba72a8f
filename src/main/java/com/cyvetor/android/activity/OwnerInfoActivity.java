/*
 * Shows the first-party information screen, switching between a personal form fragment and a
 * company form fragment with two radio buttons. initData asks the Presenter for the stored info.
 * When it arrives, showData keeps the response and checks one radio button, and the group's change
 * listener then builds the matching fragment, hands it the kept response and swaps it into
 * main_FL. A status callback falls back to the personal form. The 'from' extra read in initView is
 * passed on to whichever fragment is created.
 */
package com.cyvetor.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.AinfoRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.fragment.ownerinfo.ComInfo;
import com.cyvetor.android.fragment.ownerinfo.PerInfo;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.widget.TitleView;

public class OwnerInfoActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<AinfoRes> {

    private TitleView title_view;
    private RadioGroup rg_title;

    private RadioButton rb_per, rb_com;

    private String from;

    private Fragment fragment;

    private Presenter presenter;

    /**
     * Latest response from the presenter, null until showData runs; it is assigned before a radio
     * button is checked so the fragment built in the listener receives it.
     */
    AinfoRes ainfoRes;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ownerinfo;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        // getExtras() is dereferenced directly, so this screen must be started with extras
        // carrying 'from'.
        from = this.getIntent().getExtras().getString("from");
        title_view = $(R.id.title_view);
        title_view.setTitle("甲方信息维护");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        rg_title = $(R.id.rg_title);
        rb_per = $(R.id.rb_per);
        rb_com = $(R.id.rb_com);

        rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_per) {
                    setContentFragment(0);
                } else if (checkedId == R.id.rb_com) {
                    setContentFragment(1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
        firstpartyinfo();
    }

    private void firstpartyinfo(){
        presenter.firstpartyinfo();
    }

    @Override
    public void showData(AinfoRes ainfoRes) {
        this.ainfoRes = ainfoRes;
        if (ainfoRes.getData()!=null) {
            // A first-party type of "0" selects the personal form and any other value selects the
            // company form; a response with no data defaults to personal.
            if (ainfoRes.getData().getFirstPartyType().equals("0")) {
                rb_per.setChecked(true);
            } else {
                rb_com.setChecked(true);
            }
        }else{
            rb_per.setChecked(true);
        }
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        // After a status response the personal form is shown, carrying whatever ainfoRes already
        // holds, which may be null.
        rb_per.setChecked(true);
    }

    private void setContentFragment(int fragmentTag) {
        switch (fragmentTag) {
            case 0:
                fragment = PerInfo.newInstance(from);
                break;
            case 1:
                fragment = ComInfo.newInstance(from);
                break;
        }
        ((IReqRequestListener)fragment).onResult(ainfoRes);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this activity and then its subscriptions.
        presenter.detachView();
        presenter.unSubscribe();
    }

    /**
     * Callback the content fragments implement to receive the loaded first-party response.
     */
    public interface IReqRequestListener{
        public void onResult(AinfoRes res);
    }
}
