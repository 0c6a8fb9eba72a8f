/*
 * Edits a room's renter as either a person or a company. Tapping img_percom switches between the
 * two field groups and the matching type code. initData prefills the group chosen by the passed
 * renter record. On confirm, only the visible group's fields are sent with roomId to the
 * presenter; a successful reply returns RESULT_OK and closes the screen.
 */
package com.cyvetor.android.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SecondRentedInfoRes;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.widget.TitleView;

public class RenterInfoActivity extends com.cyvetor.android.mvp.BaseActivity implements ICommonView {
    private TitleView titleView;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private ImageView img_percom;
    /**
     * "0" selects the personal group ll_one, "1" the company group ll_two; img_percom's selected
     * state mirrors it.
     */
    private String type = "0";
    private Presenter presenter;
    private RadioButton rb_sure;
    private EditText et_personName;
    private EditText et_idCard;
    private EditText et_phone;
    private EditText et_companyName;
    private EditText et_socialCreditCode;
    private EditText et_personName1;
    private EditText et_idCard1;
    private EditText et_phone1;
    private String roomId;
    private SecondRentedInfoRes.DataBean renterInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_renterinfo;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        titleView = $(R.id.title_view);
        titleView.setTitle("修改租客信息");
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        ll_one = $(R.id.ll_one);
        ll_two = $(R.id.ll_two);
        img_percom = $(R.id.img_percom);
        img_percom.setSelected(false);
        img_percom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the two groups. Text typed in the hidden group is kept,
                // but it is not sent while that group is hidden.
                if(img_percom.isSelected()){
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    img_percom.setSelected(false);
                    type = "0";
                }else{
                    ll_two.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.GONE);
                    img_percom.setSelected(true);
                    type = "1";
                }
            }
        });
        et_personName = $(R.id.et_personName);
        et_idCard = $(R.id.et_idCard);
        et_phone = $(R.id.et_phone);

        et_companyName = $(R.id.et_companyName);
        et_socialCreditCode = $(R.id.et_socialCreditCode);
        et_personName1 = $(R.id.et_personName1);
        et_idCard1 = $(R.id.et_idCard1);
        et_phone1 = $(R.id.et_phone1);



        rb_sure = $(R.id.rb_sure);
        rb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            signerInfo();
            }
        });


    }

    @Override
    protected void initData() {
        // Both "roomId" and a non-null "renterInfo" are required in the extras.
        roomId = getIntent().getExtras().getString("roomId");
        renterInfo= (SecondRentedInfoRes.DataBean) getIntent().getExtras().getSerializable("renterInfo");
        // A null renter type leaves the personal form empty and type "0". Any value other than "0"
        // is treated as a company.
        if(renterInfo.getRenterType()!=null){
            if(renterInfo.getRenterType().equals("0")){
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                img_percom.setSelected(false);
                type = "0";
                et_personName.setText(renterInfo.getPersonName());
                et_idCard.setText(renterInfo.getIdCard());
                et_phone.setText(renterInfo.getPhone());

            }else{
                ll_two.setVisibility(View.VISIBLE);
                ll_one.setVisibility(View.GONE);
                img_percom.setSelected(true);
                type = "1";
                et_personName1.setText(renterInfo.getPersonName());
                et_idCard1.setText(renterInfo.getIdCard());
                et_phone1.setText(renterInfo.getPhone());
                et_companyName.setText(renterInfo.getCompanyName());
                et_socialCreditCode.setText(renterInfo.getSocialCreditCode());
            }
        }
        // Created after the prefill; signerInfo and onDestroy both rely on it.
        presenter = new Presenter();
        presenter.attachView(this);
    }

    public void signerInfo() {

        // For a person, the company name and credit code are sent as empty strings; for a company,
        // the second group's person fields are sent instead.
        if(type.equals("0")){
            presenter.signerInfo(roomId,type,et_personName.getText().toString(),et_idCard.getText().toString(),et_phone.getText().toString(),"","");
        }else{
            presenter.signerInfo(roomId,type,et_personName1.getText().toString(),et_idCard1.getText().toString(),et_phone1.getText().toString(),et_companyName.getText().toString(),et_socialCreditCode.getText().toString());
        }

    }

    @Override
    public void showCommon(Res data) {
        // Any reply delivered here counts as success: the caller gets RESULT_OK without data.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }


}
