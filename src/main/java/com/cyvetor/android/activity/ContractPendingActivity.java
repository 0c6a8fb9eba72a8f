/*
 * Hosts two fragment tabs for contracts awaiting signature, switched by a RadioGroup. The "types"
 * extra picks the screen title and is handed to both fragments. Checking a radio button swaps in a
 * fresh Signin or Ending fragment and recolours the buttons so the checked one has white text.
 */
package com.cyvetor.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvetor.android.R;
import com.cyvetor.android.fragment.contractpending.Ending;
import com.cyvetor.android.fragment.contractpending.Signin;
import com.cyvetor.android.widget.TitleView;

/**
 * 待签署合同
 */
public class ContractPendingActivity extends com.cyvetor.android.mvp.BaseActivity {

    private TitleView title_view;
    /**
     * Read once from the intent extras; getExtras() and equals are called on it directly, so the
     * activity has to be started with a "types" string.
     */
    private String types;

    private RadioGroup rg_title;
    private RadioButton rb_dqs, rb_dzz;
    private Fragment fragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contractpending;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        types = getIntent().getExtras().getString("types");
        // Only the exact string FIRST selects the first title; any other value gets the second.
        if (types.equals("FIRST")) {
            title_view.setTitle("待甲方签署");
        } else {
            title_view.setTitle("待已方签署");
        }
        rg_title = $(R.id.rg_title);
        rb_dqs = $(R.id.rb_dqs);
        rb_dzz = $(R.id.rb_dzz);
        rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_dqs) {
                    setContentFragment(0);
                    rb_dqs.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    rb_dzz.setTextColor(ContextCompat.getColor(getContext(), R.color.black3));
                } else if (checkedId == R.id.rb_dzz) {
                    setContentFragment(1);
                    rb_dqs.setTextColor(ContextCompat.getColor(getContext(), R.color.black3));
                    rb_dzz.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        });
        // Checking the first button fires the listener above, so the Signin tab is loaded and
        // coloured before the screen first shows.
        rg_title.check(R.id.rb_dqs);
    }

    private void setContentFragment(int type) {
        switch (type) {
            case 0:
                // A new fragment instance is built on every switch, so a tab's state is not kept
                // when the user switches away and back.
                fragment = Signin.newInstance(types);
                break;
            case 1:
                fragment = Ending.newInstance(types);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, where commit would throw an IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        
    }
}
