/*
 * Collects a private person's name, ID number and phone and submits them as first-party type "0",
 * with empty company name and credit code. It follows the same flow as ComInfo. newInstance stores
 * a "from" argument, and onResult stores an AinfoRes that initView uses to prefill the three
 * fields when its type is "0". The confirm button runs check and then submits through the
 * Presenter. showData toasts the reply, posts ContractMessage(true) and goes to RoomRentedActivity
 * when "from" is "detail".
 */
package com.cyvetor.android.fragment.ownerinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.OwnerInfoActivity;
import com.cyvetor.android.activity.RoomRentedActivity;
import com.cyvetor.android.bean.AinfoRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.event.ContractMessage;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.AutoBgButton;

import org.greenrobot.eventbus.EventBus;

public class PerInfo extends BaseFragment implements IView<Res>, OwnerInfoActivity.IReqRequestListener {
    private Presenter presenter;

    private EditText et_username, et_card, et_phone;
    private AutoBgButton btn_sure;
    /**
     * Stored by onResult and read only during initView; data that arrives later does not reach the
     * fields.
     */
    AinfoRes ainfoRes;
    private String from;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_perinfo;
    }

    @Override
    protected void initView() {
        from = getArguments().getString("from");
        et_username = $(R.id.et_username);
        et_card = $(R.id.et_card);
        et_phone = $(R.id.et_phone);
        btn_sure = $(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) updatefirstparty();//提交
            }
        });
        // Prefills only when the record is personal (type "0"); a company record leaves the fields
        // blank. getFirstPartyType must be non-null here, because equals is called on it.
        if (ainfoRes != null && ainfoRes.getData() != null)
            //个人
            if (ainfoRes.getData().getFirstPartyType().equals("0")) {
                et_username.setText(ainfoRes.getData().getPersonName());
                et_card.setText(ainfoRes.getData().getIdCard());
                et_phone.setText(ainfoRes.getData().getPhone());
            }
    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
    }

    /**
     * Reports only the first blank field, in screen order; text made only of spaces is rejected
     * because of trim.
     */
    private boolean check() {
        if (et_username.getText().toString() == null || et_username.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入持卡人姓名");
            return false;
        } else if (et_card.getText().toString() == null || et_card.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入证件号码");
            return false;
        } else if (et_phone.getText().toString() == null || et_phone.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入手机号");
            return false;
        }
        return true;
    }

    private void updatefirstparty() {
        // The last two empty strings fill the company name and credit code slots that ComInfo
        // uses.
        presenter.updatefirstparty("0", et_username.getText().toString(), et_card.getText().toString(), et_phone.getText().toString()
                , "", "");
    }

    @Override
    public void showData(Res res) {
        ToastUtil.showLongToast(getContext(), res.getMsg());
        // Posted on every delivered result, before the "from" check.
        EventBus.getDefault().post(new ContractMessage(true));
        if (from.equals("detail")) IntentUtil.gotoActivityAndFinish(getContext(), RoomRentedActivity.class);
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
    }

    /**
     * The fragment must be built through this method, since initView calls
     * getArguments().getString("from").
     */
    public static PerInfo newInstance(String from) {
        PerInfo fragment = new PerInfo();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResult(AinfoRes message) {
        this.ainfoRes = message;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter attached in initData.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
