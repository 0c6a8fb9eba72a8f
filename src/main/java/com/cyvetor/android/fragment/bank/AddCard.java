/*
 * Lets the user bind a bank card by entering a holder name, an ID type, an ID number, a bank card
 * number and an image code. On start the presenter fetches the existing card, and showCard
 * prefills and locks the identity fields when a name comes back, then requests a new code image,
 * which arrives in showData(InputStream). Submitting runs check() and then addusercard(); the
 * reply reaches showData(Res), which records the binding in preferences and posts a BindMessage.
 * The presenter is attached in initData and detached in onDestroy.
 */
package com.cyvetor.android.fragment.bank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.BlankListBeanRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.event.BindMessage;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICardView;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.mvp.v.IyzmView;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCard extends BaseFragment implements IView<Res>, IyzmView, ICardView {
    /**
     * The four inputs that check() validates and addusercard() sends.
     */
    private EditText et_username, et_card, et_bank, et_yzm;
    private ImageView img_yzm, img_refresh;
    private Presenter presenter;
    private RadioButton btn_sure;
    private RelativeLayout rl_type;
    private TextView tv_type;
    /**
     * Picker labels, where a label's position becomes idtype, so the order must stay aligned with
     * the codes "0", "1" and "2" that showCard maps back to labels.
     */
    private List<String> list;
    /**
     * ID type code sent with the card. It starts at "0", so the first type counts as chosen if the
     * picker is never opened, and it is later replaced by the server value in showCard or by the
     * picker index.
     */
    private String idtype="0";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_addcard;
    }

    @Override
    protected void initView() {
        et_username = $(R.id.et_username);
        et_card = $(R.id.et_card);
        et_bank = $(R.id.et_bank);
        et_yzm = $(R.id.et_yzm);
        img_yzm = $(R.id.img_yzm);
        img_refresh = $(R.id.img_refresh);
        // Tapping either the code image or the refresh icon requests a new image.
        img_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getpiccaptcha();
            }
        });
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getpiccaptcha();
            }
        });
        rl_type = $(R.id.rl_type);
        tv_type = $(R.id.tv_type);
        list=new ArrayList<>();
        list.add("身份证");
        list.add("其它");
        list.add("统一社会信用代码");
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectType();
            }
        });
        btn_sure = $(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addusercard only runs after every field has passed check().
                if (check()) {
                    addusercard();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is created and attached before the first request, and its responses call
        // back into this fragment through the IView, IyzmView and ICardView methods.
        presenter = new Presenter();
        presenter.attachView(this);
        getcardbyuserid();
    }

    private void getpiccaptcha() {
        presenter.getpiccaptcha();
    }

    @Override
    public void showData(InputStream inputStream) {
        // The image returned for getpiccaptcha is decoded and shown in img_yzm.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        img_yzm.setImageBitmap(bitmap);
    }

    private void getcardbyuserid() {
        // The card is always requested with "1", whatever type was given to newInstance.
        presenter.getcardbyuserid("1");
    }

    @Override
    public void showCard(BlankListBeanRes res) {
        // A non-empty user name means a card is on record, so the name, the ID type row and the ID
        // number are filled and disabled, while the bank card number is filled but stays editable.
        if (!res.getData().getUserName().equals("")) {
            et_username.setText(res.getData().getUserName());
            et_username.setEnabled(false);
            rl_type.setEnabled(false);
            et_card.setEnabled(false);
            idtype=res.getData().getIdType();
            // Any code other than "0", "1" or "2" leaves tv_type unchanged while idtype still
            // holds the server value.
            if(idtype.equals("0")){
                tv_type.setText("身份证");
            }else if(idtype.equals("1")){
                tv_type.setText("其他");
            }else if(idtype.equals("2")){
                tv_type.setText("统一社会信用代码");
            }
            et_card.setText(res.getData().getIdCard());
            et_bank.setText(res.getData().getBankCard());
        }
        // This runs whether or not a card was found, so the first code image is loaded once the
        // card data has arrived.
        getpiccaptcha();
    }

    /**
     * Fields are tested in screen order, and the first one that is empty after trimming shows its
     * toast and stops the check. For example, a name of only spaces fails first even when every
     * other field is also empty.
     */
    private boolean check() {
        String userName = et_username.getText().toString().trim();
        if (et_username.getText().toString() == null || et_username.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入持卡人姓名");
            return false;
        }
        if (idtype == null || idtype.equals("")) {
            ToastUtil.showToast(getContext(), "请选择证件类型");
            return false;
        }
        if (et_card.getText().toString() == null || et_card.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入证件号码");
            return false;
        }
        if (et_bank.getText().toString() == null || et_bank.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入银行卡号");
            return false;
        }
        if (et_yzm.getText().toString() == null || et_yzm.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入验证码");
            return false;
        }
        return true;
    }

    private void addusercard() {
        // The field text is sent untrimmed, with the constant "1" as the last argument.
        presenter.addusercard(et_username.getText().toString(), idtype, et_card.getText().toString(),
                et_bank.getText().toString(), et_yzm.getText().toString(), "1");
    }

    @Override
    public void showData(Res res) {
        // Marks the card as bound in preferences and tells subscribers on the default EventBus
        // through a BindMessage("1","1").
        PreferencesUtil.put("bindedcard","true");
        EventBus.getDefault().post(new BindMessage("1","1"));
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        // A status whose methed is 1 reloads the code image.
        if (res.getMethed() == 1) {
            getpiccaptcha();
        }
    }

    private void SelectType(){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker index becomes the code. For example, picking the third entry gives
                // options1 = 2, so idtype becomes "2".
                String str = list.get(options1);
                tv_type.setText(str);
                idtype = options1 + "";
            }
        }).setSubmitColor(0xffffda44).setCancelColor(0xff999999).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * Stores the given type in the fragment arguments under the key "type".
     */
    public static AddCard newInstance(String type) {
        AddCard fragment = new AddCard();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view and ends the presenter's subscriptions when the fragment is destroyed.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
