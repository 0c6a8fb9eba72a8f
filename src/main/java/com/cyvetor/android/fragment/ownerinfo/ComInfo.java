/*
 * Collects a company's details (company name, credit code, legal person's name, ID number and
 * phone) and submits them as first-party type "1". newInstance stores a "from" argument that
 * initView reads back. If onResult has already supplied an AinfoRes of type "1", initView prefills
 * the five fields from it. The confirm button runs check, which stops at the first blank field
 * with a toast, and then sends the values through the Presenter. showData shows the reply message,
 * posts ContractMessage(true) on EventBus and, when "from" is "detail", moves on to
 * RoomRentedActivity.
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

/**
 * As IView<Res>, this fragment gets the submit reply in showData; as the activity's request
 * listener, it gets prefill data in onResult.
 */
public class ComInfo extends BaseFragment implements IView<Res>, OwnerInfoActivity.IReqRequestListener {
    private Presenter presenter;

    private EditText et_companyName, et_code, et_username, et_card, et_phone;
    private AutoBgButton btn_sure;
    /**
     * Set by onResult and read only once, in initView, so data that arrives after the view is
     * built does not refill the form.
     */
    AinfoRes ainfoRes;
    /**
     * Read from the arguments in initView; only the value "detail" makes showData leave for
     * RoomRentedActivity.
     */
    private String from;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_cominfo;
    }

    @Override
    protected void initView() {
        from = getArguments().getString("from");
        et_companyName = $(R.id.et_companyName);
        et_code = $(R.id.et_code);
        et_username = $(R.id.et_username);
        et_card = $(R.id.et_card);
        et_phone = $(R.id.et_phone);

        // Prefills only a company record (type "1"), so a personal record leaves the form empty;
        // equals is called on getFirstPartyType, so it must be non-null whenever data is present.
        if (ainfoRes != null && ainfoRes.getData() != null)
            if (ainfoRes.getData().getFirstPartyType().equals("1")) {//存在公司
                et_companyName.setText(ainfoRes.getData().getCompanyName());
                et_code.setText(ainfoRes.getData().getSocialCreditCode());
                et_username.setText(ainfoRes.getData().getPersonName());
                et_card.setText(ainfoRes.getData().getIdCard());
                et_phone.setText(ainfoRes.getData().getPhone());
            }

        btn_sure = $(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless all five fields pass check.
                if (check()) updatefirstparty();
            }
        });
    }

    @Override
    protected void initData() {
        // This presenter is the one the confirm button submits through and the one released in
        // onDestroy.
        presenter = new Presenter();
        presenter.attachView(this);
    }

    /**
     * Fields are checked in screen order and only the first blank one is reported; trim makes
     * whitespace-only text count as blank. For example, with a company name filled in and the code
     * set to "  ", the toast asks for the credit code and false is returned.
     */
    private boolean check() {
        if (et_companyName.getText().toString() == null || et_companyName.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入公司名称");
            return false;
        } else if (et_code.getText().toString() == null || et_code.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入信用代码");
            return false;
        } else if (et_username.getText().toString() == null || et_username.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入法人姓名");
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
        // Sends the untrimmed text. The order is type, person name, ID number, phone, company
        // name, credit code; PerInfo uses the same order and passes empty strings for the last
        // two.
        presenter.updatefirstparty("1", et_username.getText().toString(), et_card.getText().toString(), et_phone.getText().toString()
                , et_companyName.getText().toString(), et_code.getText().toString());
    }

    @Override
    public void showData(Res res) {
        ToastUtil.showLongToast(getContext(), res.getMsg());
        // Posted for every result delivered here, whatever the value of "from".
        EventBus.getDefault().post(new ContractMessage(true));
        if (from.equals("detail")) IntentUtil.gotoActivityAndFinish(getContext(), RoomRentedActivity.class);
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
    }

    /**
     * The fragment must be created here, because initView reads "from" from getArguments() and a
     * bare constructor leaves no arguments.
     */
    public static ComInfo newInstance(String from) {
        ComInfo fragment = new ComInfo();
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
        // Releases the presenter that initData attached.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
