/*
 * Form for adding a temporary charge to a room. The start date defaults to today, the end date
 * comes from the caller's nextRentDate extra, and the type and payment status are picked from
 * fixed lists. Save checks the amount, then sends every field as text through
 * Presenter.addbeyondfee. On success showData posts a TempFeeMessage on EventBus and closes the
 * screen.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.event.TempFeeMessage;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.DateUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddTempFeeActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<Res> {
    private TitleView title_view;
    private TextView tv_start;
    private TextView tv_end;
    private EditText et_feeAmt;
    private EditText et_remark;
    private TextView tv_type;
    /**
     * Its labels are shown in the picker and sent to the Presenter as the type, unchanged.
     */
    private List<String> typeList;
    private TextView tv_pay;
    private List<String> payList;
    private RadioButton rb_save;
    private Bundle bundle;
    private String roomId;
    private String nextRentDate;
    private Presenter presenter;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_addtemp;
    }

    @Override
    protected void initView() {
        title_view = $(R.id.title_view);
        title_view.setTitle("临时收费");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        //开始时间
        tv_start = $(R.id.tv_start);
        //结束时间
        tv_end = $(R.id.tv_end);
        // Today's date formatted as yyyy-MM-dd becomes the default start date sent with the
        // charge.
        Date curDate = new Date(System.currentTimeMillis());
        tv_start.setText(DateUtil.getSimpleDateFormat("yyyy-MM-dd").format(curDate));
        //金额
        et_feeAmt = $(R.id.et_feeAmt);
        //备注
        et_remark = $(R.id.et_remark);
        // If no type is picked, whatever text the layout gives this view is sent as the type.
        tv_type = $(R.id.tv_type);
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecttype();
            }
        });
        typeList = new ArrayList<>();
        typeList.add("物品损坏费");
        typeList.add("修理费");
        typeList.add("其它");
        tv_pay = $(R.id.tv_pay);
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectpaytype();
            }
        });
        // Like typeList, the chosen label is sent as the payment status.
        payList = new ArrayList<>();
        payList.add("未支付");
        payList.add("已支付");
    }

    @Override
    protected void initData() {
        presenter=new Presenter();
        presenter.attachView(this);
        // Requires the starting Intent to carry extras; otherwise bundle is null and getString
        // throws.
        bundle = getIntent().getExtras();
        roomId = bundle.getString("roomId");
        nextRentDate = bundle.getString("nextRentDate");
        // A missing nextRentDate leaves the end date empty, and that empty text is sent.
        tv_end.setText(nextRentDate);
        rb_save = $(R.id.rb_save);
        rb_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check()){
                    addbeyondfee();
                }
            }
        });
    }
    public boolean check(){
        // Only an empty field is rejected. Input such as a single space or "0" passes and is sent
        // as typed.
        if (et_feeAmt.getText().toString().length()<=0){
            ToastUtil.showLongToast(getContext(),"请输入请输入金额");
            return false;
        }
        return true;
    }
    public void addbeyondfee(){
        // The argument order is roomId, start, end, type, pay status, amount, remark, all as
        // strings taken from the views.
        presenter.addbeyondfee(roomId,tv_start.getText().toString(),tv_end.getText().toString(),tv_type.getText().toString(),tv_pay.getText().toString(),et_feeAmt.getText().toString(),et_remark.getText().toString());
    }

    @Override
    public void showData(Res res) {
        // Posted before finish so subscribers learn of the new charge as the form closes.
        EventBus.getDefault().post(new TempFeeMessage(true));
        finish();
    }
    private void selecttype() {
        // Only the first picker level is used; options1 indexes typeList.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = typeList.get(options1);
                tv_type.setText(tx);
            }
        }).build();
        pvOptions.setPicker(typeList);
        pvOptions.show();
    }
    private void selectpaytype() {
        // Same single-level picker as selecttype, but it reads from payList.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = payList.get(options1);
                tv_pay.setText(tx);
            }
        }).build();
        pvOptions.setPicker(payList);
        pvOptions.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and unsubscribing keep a late response from reaching this finished screen.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
