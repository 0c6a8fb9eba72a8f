/*
 * Shows the result page of a withdrawal. When the extras carry flag "0", it switches the title,
 * the button text, the message and the icon to the failure state, and otherwise it leaves the
 * layout's content as it is. The button's click reaches onClick through
 * InfomationActivity_ViewBinding.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvetor.android.R;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.widget.AutoBgButton;
import com.cyvetor.android.widget.TitleView;

/**
 * 提现成功
 */

public class InfomationActivity extends BaseActivity {

    /**
     * Assigned by InfomationActivity_ViewBinding when ButterKnife.bind(this) runs.
     */
    TitleView titleView;
    AutoBgButton btnNext;
    TextView tvContent;
    ImageView ivContent;

    private String flag;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_infomation;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag");
            if (flag.equals("0") ){
                titleView.setTitle("提现失败");
                btnNext.setText("重新提现");
                tvContent.setText("实时到账申请失败");
                ivContent.setImageResource(R.drawable.icon_fail);
            }
        }
    }

    @Override
    protected void init() {
        titleView.setTitleColor(R.color.common_txt_color);
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onClick() {
        // On failure the page just closes, so the user can retry; otherwise it opens MainActivity1
        // with "isInformation" set to "1".
        if ("0".equals(flag)  ){
            finishActivity();
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("isInformation","1");
            IntentUtil.gotoActivity(InfomationActivity.this,MainActivity1.class,bundle);
        }
    }
}
