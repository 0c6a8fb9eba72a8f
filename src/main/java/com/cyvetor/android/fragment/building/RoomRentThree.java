/*
 * Collects the renter's details for a room and then commits the rent through a chain of presenter
 * calls. On load it reads the room id from the host activity's intent and fetches the existing
 * renter info. That info fills either the individual form (type "0") or the company form (type
 * "1"), along with an attachment thumbnail and file count. Confirming the dialog submits the
 * visible form through signerInfo. Its success callback showCommon calls dorent, and that call's
 * success callback showKData opens the rented-room screen and finishes the activity. Coming back
 * from the image list with an OK result reloads the thumbnail through updatefileinfo.
 */
package com.cyvetor.android.fragment.building;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.ImgListActivtiy;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SecondRentInfoRes;
import com.cyvetor.android.bean.UpdateFileInfoRes;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.mvp.v.IupdateFileInfoView;
import com.cyvetor.android.utils.ImagesUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.MD5Tools;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.utils.glide.RoundedCornersTransformation;
import com.cyvetor.android.widget.TitleView;

/**
 * Presenter results arrive through four callbacks: showData gets the renter info, showCommon
 * follows the signer submission, showKData follows the rent call, and showUpdateFileInfo gets the
 * refreshed attachment summary.
 */
public class RoomRentThree extends BaseFragment implements IView1<SecondRentInfoRes, Res>, ICommonView, IupdateFileInfoView {

    private Presenter presenter;
    private String roomId;
    private TitleView title_view;
    private RadioButton rb_next;
    private RadioButton rb_last;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private EditText et_personName;
    private EditText et_idCard;
    private EditText et_phone;
    private EditText et_idCard1;
    private EditText et_phone1;
    private ImageView img_percom;
    /**
     * "0" means the individual layout ll_one and "1" means the company layout ll_two. It is kept
     * in step with img_percom's selected state and decides which set of fields signerInfo sends.
     */
    private String type = "0";
    private EditText et_companyName;
    private EditText et_socialCreditCode;
    private EditText et_personName1;
    private RelativeLayout rl_img;
    private ImageView img;
    private TextView tv_num;
    /**
     * The last renter-info response, which stays null until showData runs. Both the image-list
     * click and onActivityResult test it before reading the rent id.
     */
    SecondRentInfoRes secondRentInfoRes;
    /**
     * Built on the first tap of the next button and reused on later taps.
     */
    private CommonDialog sureRentDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_roomrentthree;
    }

    @Override
    protected void initView() {

        title_view = (TitleView) $(R.id.title_view);
        title_view.setTitle("房间详情");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        ll_one = (LinearLayout) $(R.id.ll_one);
        ll_two = (LinearLayout) $(R.id.ll_two);

        img_percom = (ImageView) $(R.id.img_percom);
        // Starting unselected matches the default type "0" and the visible individual form.
        img_percom.setSelected(false);

        img_percom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the toggle. Selected means company, so a tap from the company
                // form returns to the individual form and resets type to "0".
                if (img_percom.isSelected()) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    img_percom.setSelected(false);
                    type = "0";
                } else {
                    ll_two.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.GONE);
                    img_percom.setSelected(true);
                    type = "1";
                }
            }
        });

        et_personName = (EditText) $(R.id.et_personName);
        et_idCard = (EditText) $(R.id.et_idCard);
        et_phone = (EditText) $(R.id.et_phone);

        et_companyName = (EditText) $(R.id.et_companyName);
        et_socialCreditCode = (EditText) $(R.id.et_socialCreditCode);

        et_personName1 = (EditText) $(R.id.et_personName1);
        et_idCard1 = (EditText) $(R.id.et_idCard1);
        et_phone1 = (EditText) $(R.id.et_phone1);

        rl_img = (RelativeLayout) $(R.id.rl_img);
        img = (ImageView) $(R.id.img);

        tv_num = (TextView) $(R.id.tv_num);

        rl_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image list is keyed by rent id, so it opens only after the info has loaded
                // and a rent id is present.
                if (secondRentInfoRes != null && secondRentInfoRes.getData().getRentId()!=null) {
                    Bundle bundle = new Bundle();
                    // The "C" target type is also passed by updatefileinfo, so the refresh queries
                    // the same set of files.
                    bundle.putString("targetType", "C");
                    bundle.putString("rentId", secondRentInfoRes.getData().getRentId());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), ImgListActivtiy.class);
                    // Request code 0 is the one onActivityResult matches before it refreshes the
                    // thumbnail.
                    startActivityForResult(intent, 0);
                    ((Activity)getContext()).overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
                }
            }
        });


        rb_next = (RadioButton) $(R.id.rb_next);
        rb_last = (RadioButton) $(R.id.rb_last);

        rb_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSureRentDialog();
            }
        });

        rb_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops back to the previous rent step without saving anything on this screen.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }

    @Override
    protected void initData() {
        // Requires the host intent to carry a "roomId" extra. The presenter is attached before the
        // first request so the response can reach this view.
        roomId = getActivity().getIntent().getExtras().getString("roomId");
        presenter = new Presenter();
        presenter.attachView(this);
        secondpartyinfo();

    }

    public void secondpartyinfo() {
        presenter.secondpartyinfo(roomId);
    }

    @Override
    public void showData(SecondRentInfoRes res) {
        secondRentInfoRes = res;
        // When the renter type is null, the forms stay at their defaults (individual, empty). Any
        // non-null value other than "0" is treated as a company.
        if (res.getData().getRenterInfo().getRenterType()!=null) {
            if (res.getData().getRenterInfo().getRenterType().equals("0")) {
                img_percom.setSelected(false);
                et_personName.setText(res.getData().getRenterInfo().getPersonName());
                et_idCard.setText(res.getData().getRenterInfo().getIdCard());
                et_phone.setText(res.getData().getRenterInfo().getPhone());
            } else {
                img_percom.setSelected(true);
                ll_two.setVisibility(View.VISIBLE);
                ll_one.setVisibility(View.GONE);
                type = "1";
                et_personName1.setText(res.getData().getRenterInfo().getPersonName());
                et_idCard1.setText(res.getData().getRenterInfo().getIdCard());
                et_phone1.setText(res.getData().getRenterInfo().getPhone());
                et_companyName.setText(res.getData().getRenterInfo().getCompanyName());
                et_socialCreditCode.setText(res.getData().getRenterInfo().getSocialCreditCode());
            }
        }
        // The thumbnail is sent as Base64. The decoded bytes are only drawn when the file count is
        // positive.
        byte[] bytes = MD5Tools.fromBase64String(res.getData().getThumbnail());
        // For example, a fileCount of "3" shows the label "3张" and the thumbnail with 4dp rounded
        // corners, while "0" hides the label and shows the camera placeholder. parseInt needs the
        // count to be a numeric string.
        if (Integer.parseInt(res.getData().getFileCount())>0){
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(res.getData().getFileCount()+"张");
            Glide.with(getContext()).load(ImagesUtil.getPicFromBytes(bytes, null)).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenDetailUtil.dp2px(getContext(), 4.0F), 0))).into(img);
        }else {
            tv_num.setVisibility(View.GONE);
            Glide.with(getContext()).load(R.drawable.icon_caram).into(img);
        }

    }

    public void signerInfo() {
        // The individual branch sends empty strings for company name and credit code. Only the
        // fields of the layout currently selected are submitted.
        if (type.equals("0")) {
            presenter.signerInfo(roomId, type,
                    et_personName.getText().toString(),
                    et_idCard.getText().toString(),
                    et_phone.getText().toString(),
                    "",
                    "");
        } else {
            presenter.signerInfo(roomId, type,
                    et_personName1.getText().toString(),
                    et_idCard1.getText().toString(),
                    et_phone1.getText().toString(),
                    et_companyName.getText().toString(),
                    et_socialCreditCode.getText().toString());
        }
    }

    @Override
    public void showCommon(Res res) {
        // The rent is committed only after the signer info has been accepted, so the dorent call
        // always follows a successful signerInfo.
        dorent();
    }

    public void dorent() {
        presenter.dorent(roomId);
    }

    @Override
    public void showKData(Res res) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("first",true);
        IntentUtil.gotoActivity(getContext(), RoomRentedActivity.class, bundle);
        getActivity().finish();
    }

    public void updatefileinfo(){
        // Reads the rent id from the loaded response, so secondRentInfoRes must be non-null;
        // onActivityResult checks this before calling.
        presenter.updatefileinfo("C",secondRentInfoRes.getData().getRentId());
    }

    @Override
    public void showUpdateFileInfo(UpdateFileInfoRes updateFileInfoRes) {
        // Draws the label and thumbnail with the same rules as showData, using the refreshed count
        // and Base64 thumbnail.
        byte[] bytes = MD5Tools.fromBase64String(updateFileInfoRes.getData().getThumbnail());
        if (Integer.parseInt(updateFileInfoRes.getData().getFileCount())>0){
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(updateFileInfoRes.getData().getFileCount()+"张");
            Glide.with(getContext()).load(ImagesUtil.getPicFromBytes(bytes, null)).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenDetailUtil.dp2px(getContext(), 4.0F), 0))).into(img);
        }else {
            tv_num.setVisibility(View.GONE);
            Glide.with(getContext()).load(R.drawable.icon_caram).into(img);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so the thumbnail is reloaded only when the image list finishes
        // with OK for request 0 and the info has already loaded.
        if (resultCode == -1 && requestCode == 0 && secondRentInfoRes != null) {
            updatefileinfo();
        }
    }

    private void showSureRentDialog() {
        // The first call builds the dialog. Its right button dismisses it and submits signerInfo,
        // which starts the save-then-rent chain; its left button only dismisses it.
        if (sureRentDialog == null) {
            sureRentDialog = new CommonDialog(getContext());
            sureRentDialog.setContent("确认出租后，只能通过退租，调租等操作修改房间信息，是否确认出租此房间？")
                    .setRight_content("确认出租").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    sureRentDialog.dimiss();
                    signerInfo();
                }
            }).setLeft_content("暂不出租").setLeftListenter(new CommonDialog.ILeftListenter() {
                @Override
                public void leftClick() {
                    sureRentDialog.dimiss();
                }
            }).create().show();
        } else {
            sureRentDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching keeps late responses from reaching this destroyed fragment. unSubscribe then
        // releases the presenter's subscriptions.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
