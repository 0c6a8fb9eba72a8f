/*
 * Balance-withdrawal screen: the user enters an amount and picks the instant route (T0) or the
 * other route (T1), and the amount must pass validation before a ConfirmMoneyDialog is shown with
 * the amount and route. The stored balance and fee rate are read from PreferencesUtil. The balance
 * feeds the input hint, the tv_all_money shortcut and the upper bound of the amount check. The
 * route lives in the shared field type, which is written both by the route taps in onClick and by
 * the text watcher, and the watcher forces T1 above 50000. The view fields are filled by
 * BlanceActivity_ViewBinding, which also forwards the bound clicks to onClick.
 */
package com.cyvetor.android.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.BaseActivity;
import com.cyvetor.android.bean.CardBindStatus;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.StringUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.ConfirmMoneyDialog;
import com.cyvetor.android.widget.TitleView;

import java.math.BigDecimal;

public class BlanceActivity extends BaseActivity
{
    /**
     * View fields are package-visible because BlanceActivity_ViewBinding assigns them directly;
     * they are null before binding and after unbind.
     */
    EditText etInput;
    TitleView titleView;
    RelativeLayout rl_fast;
    ImageView img_fast;
    TextView tv_fast;
    RelativeLayout rl_normal;
    ImageView img_normal;
    TextView tv_normal;
    TextView tvNormalAchieveTime;
    LinearLayout ll_normal;
    TextView tv_desc;
    LinearLayout ll_per;
    ImageView img_per;
    LinearLayout ll_com;
    ImageView img_com;
    /**
     * Selected withdrawal route that is passed to the confirm dialog; it starts as T0 to match
     * img_fast being selected in initView.
     */
    private String type = "T0";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_blance;
    }

    @Override
    protected void initView()
    {
        ButterKnife.bind(this);
        img_fast.setSelected(true);
    }

    @Override
    protected void initGetData()
    {
        // The stored value is concatenated with "" so it becomes a string; when it is empty,
        // tv_desc keeps its layout text, and a non-numeric value would make parseDouble throw,
        // uncaught here.
        String feerate = PreferencesUtil.get("feeRate","")+"";
        if(feerate.length()>0)
        {
            // A rate of exactly zero selects the note without the holiday 0.1% fee sentence; any
            // other number selects the note that includes it.
            if(Double.parseDouble(feerate)==0.0)
            {
                tv_desc.setText("接清算机构通知，00:00-9:00期间的实时提现预计当天9:30前到账，敬请注意查收。");
            }
            else
            {
                tv_desc.setText("接清算机构通知，节假日收取0.1%的实时到账手续费，00:00-9:00期间的实时提现预计当天9:30前到账，敬请注意查收。");
            }
        }

        // Both img_per and img_com start unselected, and nothing in this class selects them later.
        img_per.setSelected(false);
        img_com.setSelected(false);

    }


    @Override
    protected void init()
    {
        // The hint is the activity_blanceactivity1 string resource formatted with the stored
        // balance.
        SpannableString s = new SpannableString(getString(R.string.activity_blanceactivity1,PreferencesUtil.get("balance","")));
        etInput.setHint(s);
        etInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // Empty or non-numeric text returns without touching the route, so rl_fast and
                // type keep their previous state.
                String s = charSequence.toString();
                if (s.length() > 0)
                {
                    if (!StringUtil.isNumeric(s))
                    {
                        return;
                    }
                    // Amounts above 50000 cannot use the instant (T0) withdrawal
                    if(Float.parseFloat(s)>50000)
                    {
                        // Example: typing 60000 disables rl_fast, greys tv_fast and moves both the
                        // selection and type to T1. Editing back to 30000 re-enables rl_fast but
                        // leaves T1 selected until the user taps rl_fast again.
                        rl_fast.setEnabled(false);
                        tv_fast.setTextColor(Color.parseColor("#ffa6a59f"));
                        img_fast.setSelected(false);
                        img_normal.setSelected(true);
                        type = "T1";
                    }else
                    {
                        rl_fast.setEnabled(true);
                        tv_fast.setTextColor(getResources().getColor(R.color.common_txt_color));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        titleView.setTitle("余额提现");
        titleView.setTitleColor(R.color.common_txt_color);
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Receives the clicks forwarded by the view binding for rl_fast, rl_normal, ll_per, ll_com,
     * tv_all_money and btn_next; ll_per and ll_com match no case, so their clicks do nothing here.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Each route tap sets type and both selection images together, so exactly one of
            // img_fast and img_normal stays selected.
            case R.id.rl_fast:
                type = "T0";
                img_fast.setSelected(true);
                img_normal.setSelected(false);
                break;
            case R.id.rl_normal:
                type = "T1";
                img_fast.setSelected(false);
                img_normal.setSelected(true);
                break;

            case R.id.tv_all_money:
                // Setting the text fires the watcher, so a balance above 50000 also switches the
                // route to T1.
                etInput.setText(PreferencesUtil.get("balance","")+"");
                break;
            // Checks run in a fixed order and the first failure stops with its own toast: empty,
            // non-numeric, below 1, above the stored balance, above 1000000. Example: with a
            // balance of 3000000, entering 2000000 passes the balance check and is then rejected
            // by the 1000000 limit.
            case R.id.btn_next:
                if (TextUtils.isEmpty(etInput.getText().toString()))
                {
                    ToastUtil.showToast(this, "提现金额不能为空");
                } else
                {
                    if (!StringUtil.isNumeric(etInput.getText().toString()))
                    {
                        ToastUtil.showToast(this, "提现金额格式不正确");
                    } else
                    {
                        try
                        {

                            // The amount is passed through FormatNum.format only for these
                            // comparisons; the dialog still receives the raw field text.
                            BigDecimal inputMoney = new BigDecimal(FormatNum.format(etInput.getText().toString()));
                            // If the stored balance is not a valid number, this constructor throws
                            // and the catch below shows the re-entry toast instead of crashing.
                            BigDecimal blanceMoney = new BigDecimal(PreferencesUtil.get("balance","")+"");
                            BigDecimal oneMoney = new BigDecimal(1);
                            BigDecimal Money = new BigDecimal(1000000);
                            if(inputMoney.compareTo(oneMoney)<0)
                            {
                                ToastUtil.showToast(this,"提现金额不能小于1元");
                                return;
                            }
                            if(inputMoney.compareTo(blanceMoney)>0)
                            {
                                ToastUtil.showToast(this,"金额不足");
                                return;
                            }
                            if(inputMoney.compareTo(Money)>0)
                            {
                                    ToastUtil.showToast(this,"提现金额超限");
                                return;
                            }
                            ConfirmMoneyDialog confirmMoneyDialog = new ConfirmMoneyDialog(this, etInput.getText().toString(),type);
                            // The dialog cannot be cancelled by back press or an outside touch,
                            // and it receives type as it stands at this moment.
                            confirmMoneyDialog.setCancelable(false);
                            confirmMoneyDialog.show();

                        }catch (Exception e)
                        {
                            ToastUtil.showToast(this,"金额输入有误，请重新输入");
                        }
                    }
                 }

                break;
        }
    }
    /**
     * Queues a card-binding status request on RequestExecutor; sendRequest supplies the UserBiz
     * call, and the outcome arrives in onSuccess or onFail.
     */
    private void getCardBindStatus() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getCardBindStatus();
            }

            @Override
            public void onSuccess(ResponseBean result) {
                CardBindStatus cardBindStatus = (CardBindStatus) result.getObject();
                cardBindStatus.getAcctType1().equals("1");
                cardBindStatus.getAcctType2().equals("1");
            }

            @Override
            public void onFail(ResponseBean result) {
                // On failure, the info text of the returned ResponseBean is shown as a toast.
                ToastUtil.showToast(BlanceActivity.this, result.getInfo());
            }
        });
    }
}
