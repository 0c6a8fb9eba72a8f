/*
 * Shows the bank card bound for the type passed to newInstance. initData attaches a presenter and
 * requests the card, and showCard fills in the holder name, the ID type label, the ID number and
 * the bank card number. The delete text opens DelBindActivity with the displayed ID type label and
 * ID number, so it passes whatever showCard last wrote. The presenter is detached and unsubscribed
 * in onDestroy.
 */
package com.cyvetor.android.fragment.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.DelBindActivity;
import com.cyvetor.android.bean.BlankListBeanRes;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICardView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;

public class BankCard extends BaseFragment implements ICardView {
    private String type;
    private TextView tv_name, tv_type, tv_card, tv_bank, tv_del;
    private CommonDialog commonDialog;
    private Presenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_bankcard;
    }

    @Override
    protected void initView() {
        // A missing "type" argument becomes "", which is still passed to getcardbyuserid.
        type = getArguments().getString("type", "");
        tv_name = $(R.id.tv_name);
        tv_type = $(R.id.tv_type);
        tv_card = $(R.id.tv_card);
        tv_bank = $(R.id.tv_bank);
        tv_del = $(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // The label text is passed, not the code. For example, idType "2" sends the third
                // label, and before showCard runs these views hold their layout text.
                bundle.putString("type",tv_type.getText().toString());
                bundle.putString("card",tv_card.getText().toString());
                IntentUtil.gotoActivity(getContext(),DelBindActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
        getcardbyuserid();
    }

    private void getcardbyuserid() {
        presenter.getcardbyuserid(type);
    }

    @Override
    public void showCard(BlankListBeanRes res) {
        tv_name.setText(res.getData().getUserName());
        String idType=res.getData().getIdType();
        // Codes other than "0", "1" and "2" leave tv_type with its previous text.
        if(idType.equals("0")){
            tv_type.setText("身份证");
        }else if(idType.equals("1")){
            tv_type.setText("其他");
        }else if(idType.equals("2")){
            tv_type.setText("统一社会信用代码");
        }
        tv_card.setText(res.getData().getIdCard());
        tv_bank.setText(res.getData().getBankCard());
    }

    public static BankCard newInstance(String type) {
        BankCard fragment = new BankCard();
        Bundle bundle = new Bundle();
        // initView reads this back to choose which card to request.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }
}
