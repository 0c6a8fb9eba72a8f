/*
 * A form for renting out one room that loads the room's current rent terms, lets the user edit
 * them, checks them and saves them, then opens the next screen based on how the start date
 * compares with today. initData reads roomId and asks the presenter for the terms, which come back
 * through showData; the Next button runs check and then saverentinfo, and the save result arrives
 * in showKData. The text views show readable labels, while periodByM, guaranteeMonth and
 * produceFrequency hold the same choices as the plain numbers the save request sends. Two text
 * watchers and the deposit chips keep rent, deposit amount and deposit months in step, using the
 * fromClick and fromDeposit flags to stop them retriggering each other.
 */
package com.cyvetor.android.fragment.building;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.adapter.GuaranteeDepositAdapter;
import com.cyvetor.android.adapter.MeterFeesAdapter;
import com.cyvetor.android.adapter.OtherFeeAdapter;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.TwoInfoRes;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.utils.DateUtil;
import com.cyvetor.android.utils.DoubleUtil;
import com.cyvetor.android.utils.EmptyCheckUtil;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.RegexUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.FeeDialog;
import com.cyvetor.android.widget.TitleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IView1 so the presenter can hand back the loaded rent terms (showData) and the save
 * result (showKData).
 */
public class RoomRentTwo extends BaseFragment implements IView1<TwoInfoRes, Res> {

    private Presenter presenter;
    private String roomId;//房间ID
    private TitleView title_view;
    private TextView tv_startDate;//起租日期
    private TextView tv_period;//租期
    private TextView tv_expire_date;//截止日期
    private TextView tv_rentDate;//每月租金支付日期
    private TextView tv_produceFrequency;//抄表周期
    private EditText et_planRent;//计划租金
    private EditText et_guaranteeDeposit;//保证金
    private EditText et_waterElectricGuarantee;//水电费保证金
    private RecyclerView rv_meterFees;//仪表费用
    private MeterFeesAdapter meter_adapter;
    private List<TwoInfoRes.DataBean.FeesBean> meter_list;
    private RecyclerView rv_other;//其他费用
    private OtherFeeAdapter other_adapter;
    private List<TwoInfoRes.DataBean.FeesBean> other_list;
    private RecyclerView rv_guaranteeDeposit;
    private GuaranteeDepositAdapter depositAdapter;
    private RadioButton rb_add;//新增
    private RadioButton rb_next;//下一步
    private RadioButton rb_last;//上一步
    /**
     * Set to the last response passed to showData.
     */
    private TwoInfoRes twoInfoRes;

    /**
     * True only while the deposit watcher is running, so a chip click that comes in during that
     * time does nothing.
     */
    private boolean fromDeposit =false;
    /**
     * True only while a chip click is handled, so the deposit watcher does not work out a chip
     * again from the amount that the click itself writes.
     */
    private boolean fromClick = false;

    /**
     * Holds the labels "1" to "60"; the period picker uses it, and so does the pay-day lookup,
     * where the index of "N" is N-1.
     */
    private List<String> periodList = new ArrayList<>();
    private List<String> periodUnitList = new ArrayList<>();
    private List<String> rentDateList = new ArrayList<>();
    private List<String> produceFrequencyList = new ArrayList<>();
    private List<String> deposit_list = new ArrayList<>();

    /**
     * Lease length in months, as the number string sent on save and given to DateUtil.DateToLater;
     * for example, "2年" is held as "24".
     */
    private String periodByM;
    /**
     * Deposit months as a one-character string taken from the first character of a chip label, for
     * example "6" from "6个月".
     */
    private String guaranteeMonth;
    /**
     * Index of the server's deposit months within deposit_list, or -1 when that count has no chip.
     */
    private int guaranteeMonthPosition = -1;
    private RelativeLayout rl_startDate;//起租日期
    private RelativeLayout rl_period;//租期
    private RelativeLayout rl_rentDate;//租金支付日期
    private RelativeLayout rl_produceFrequency;//抄表周期

    /**
     * Rebuilt by check from meter_list followed by other_list, then sent as JSON by saverentinfo,
     * so check has to run before each save.
     */
    private List<TwoInfoRes.DataBean.FeesBean> fees = new ArrayList<>();

    private FeeDialog feeDialog;
    private RadioGroup rg_period;
    private RadioButton rb_halfy;
    private RadioButton rb_oney;

    /**
     * Meter-reading interval in months as sent on save; the yearly option is held as "12".
     */
    private String produceFrequency;

    private int isPediodSelectFlag = 0;//0:checkListene为单击事件引起   1 periodSelect为多选框引起

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_renttwo;
    }

    @Override
    protected void initView() {
        // Finds every view and attaches every listener; initData runs later and is the one that
        // fills the fields.
        title_view = $(R.id.title_view);
        title_view.setTitle("房间详情");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        tv_startDate = $(R.id.tv_startDate);
        tv_period = $(R.id.tv_period);
        tv_expire_date = $(R.id.tv_expire_date);
        tv_rentDate = $(R.id.tv_rentDate);
        tv_produceFrequency = $(R.id.tv_produceFrequency);

        et_planRent = $(R.id.et_planRent);
        // This watcher uses et_guaranteeDeposit and depositAdapter, which are only assigned
        // further down; it works because nothing changes the rent text until initView has
        // finished.
        et_planRent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty rent makes the deposit equal one month's rent and selects the
                // first chip, so guaranteeMonth becomes "1". Writing the deposit then fires the
                // deposit watcher, which finds a ratio of 1 and selects chip 0 again.
                if (!TextUtils.isEmpty(et_planRent.getText().toString())) {
                    final String inputString = s.toString();
                    et_guaranteeDeposit.setText(inputString);
                    depositAdapter.setSelPosition(0);
                    guaranteeMonth = deposit_list.get(0).substring(0, 1);
                    depositAdapter.notifyDataSetChanged();
                }else{
                    // Clearing the rent also clears the deposit. The deposit watcher then skips
                    // its work, because the rent is empty.
                    et_guaranteeDeposit.setText("");
                }
            }
        });

        et_guaranteeDeposit = $(R.id.et_guaranteeDeposit);
        et_guaranteeDeposit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The flag is set around the whole body so a chip click arriving meanwhile is
                // ignored; it is cleared at the end.
                fromDeposit = true;
                if (!TextUtils.isEmpty(et_planRent.getText())) {
                    String rentMoney = et_planRent.getText().toString();
                    String HouseMoney = s.toString();
                    // When a chip click wrote this text, the chip is already correct, so nothing
                    // is worked out again.
                    if (fromClick){

                    }else{
                        if (HouseMoney.length()>0){
                            if (MathUtils.str2Double(HouseMoney)>0){
                                // Selects a chip only when the deposit is an exact whole multiple
                                // of the rent. With rent 2000, a deposit of 6000 gives 3 and
                                // selects chip 2 ("3个月"), and 12000 gives 6 and selects chip 3. A
                                // deposit of 8000 (4x) or 5000 (not whole) clears the selection.
                                if (MathUtils.str2Double(HouseMoney)%MathUtils.str2Double(rentMoney)==0){
                                    double multiple = DoubleUtil.divide(MathUtils.str2Double(HouseMoney), MathUtils.str2Double(rentMoney));
                                    if (multiple<=3) {
                                        depositAdapter.setSelPosition((int) multiple-1);
                                        guaranteeMonth = deposit_list.get((int) multiple-1).substring(0, 1);
                                        depositAdapter.notifyDataSetChanged();
                                    }else if(multiple == 6){
                                        depositAdapter.setSelPosition(3);
                                        guaranteeMonth = deposit_list.get(3).substring(0, 1);
                                        depositAdapter.notifyDataSetChanged();
                                    }else{
                                        // A cleared selection leaves guaranteeMonth at its earlier
                                        // value, since only the matching branches set it.
                                        depositAdapter.setSelPosition(-1);
                                        depositAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    depositAdapter.setSelPosition(-1);
                                    depositAdapter.notifyDataSetChanged();
                                }
                            }else{
                                depositAdapter.setSelPosition(-1);
                                depositAdapter.notifyDataSetChanged();
                            }
                        }else{
                            depositAdapter.setSelPosition(-1);
                            depositAdapter.notifyDataSetChanged();
                        }
                    }
                }
                fromDeposit = false;
            }
        });

        et_waterElectricGuarantee = $(R.id.et_waterElectricGuarantee);

        rl_startDate = $(R.id.rl_startDate);
        rl_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStartDate();
            }
        });

        // Fills the period wheel with 1 to 60; the unit wheel offers months or years.
        for (int i = 0; i < 60; i++) {
            periodList.add(i + 1 + "");
        }
        periodUnitList.add("月");
        periodUnitList.add("年");

        rg_period = $(R.id.rg_period);
        // The half-year and one-year buttons set the period directly and work out the expire date
        // again from the start date shown. They skip that work when the period picker caused the
        // check change (flag 1), because the picker sets its own text. Every check change,
        // including clearCheck, puts the flag back to 0.
        rg_period.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_oney:
                        if (isPediodSelectFlag!=1) {
                            periodByM = "12";
                            tv_period.setText("1年");
                            tv_expire_date.setText(DateUtil.DateToLater(DateUtil.getDate(tv_startDate.getText().toString()), "12"));
                        }
                        break;
                    case R.id.rb_halfy:
                        if(isPediodSelectFlag!=1) {
                            periodByM = "6";
                            tv_period.setText("6个月");
                            tv_expire_date.setText(DateUtil.DateToLater(DateUtil.getDate(tv_startDate.getText().toString()), "6"));
                        }
                        break;
                }
                isPediodSelectFlag=0;
            }
        });
        rb_halfy = $(R.id.rb_halfy);
        rb_oney = $(R.id.rb_oney);

        rl_period = $(R.id.rl_period);
        rl_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the shown period back into picker positions so the picker opens on the
                // current value. "2年" drops its last character and gives "2" with unit 1; "6个月"
                // drops two characters and gives "6" with unit 0. The index in periodList is then
                // 1 or 5.
                String periodSelected = tv_period.getText().toString().trim();
                String periodSelectedNum;
                int periodUnitPostion;
                if (periodSelected.indexOf("年")!=-1){
                    periodSelectedNum = periodSelected.substring(0,periodSelected.length()-1);
                    periodUnitPostion = 1;
                }else{
                    periodSelectedNum = periodSelected.substring(0,periodSelected.length()-2);
                    periodUnitPostion = 0;
                }
                int periodPostion = periodList.lastIndexOf(periodSelectedNum);
                selectPeriod(periodPostion,periodUnitPostion);
            }
        });

        for (int i = 1; i <= 31; i++) {
            rentDateList.add("每月" + i+"号");
        }
        rl_rentDate = $(R.id.rl_rentDate);
        rl_rentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "每月15号" loses the "每月" prefix and the "号" suffix, giving "15". Its index in
                // periodList is 14, which is also the index of "每月15号" in rentDateList.
                String rentDateSelected = tv_rentDate.getText().toString().trim();
                String rentDateSelectedNum = rentDateSelected.substring(2,rentDateSelected.length()-1);
                int rentDatePostion = periodList.lastIndexOf(rentDateSelectedNum);
                selectRentDate(rentDatePostion);
            }
        });


        // The labels use "月/次" and "年/次". The yearly label has no "月/次", so the picker stores it
        // as "12".
        produceFrequencyList.add("1月/次");
        produceFrequencyList.add("2月/次");
        produceFrequencyList.add("3月/次");
        produceFrequencyList.add("6月/次");
        produceFrequencyList.add("1年/次");
        rl_produceFrequency = $(R.id.rl_produceFrequency);
        rl_produceFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the shown label in produceFrequencyList, so the picker opens on it.
                String produceFrequencySelected = tv_produceFrequency.getText().toString().trim();
                int produceFrequencyPostion = produceFrequencyList.lastIndexOf(produceFrequencySelected);
                selectProduceFrequency(produceFrequencyPostion);
            }
        });

        rv_guaranteeDeposit = $(R.id.rv_guaranteeDeposit);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getContext(), 4);
        rv_guaranteeDeposit.setLayoutManager(gridlayoutManager);
        // The four chips stand for 1, 2, 3 and 6 months of rent; the deposit watcher's
        // multiple-to-index mapping depends on this order.
        deposit_list.add("1个月");
        deposit_list.add("2个月");
        deposit_list.add("3个月");
        deposit_list.add("6个月");
        depositAdapter = new GuaranteeDepositAdapter(R.layout.item_guaranteedeposit,deposit_list);
        rv_guaranteeDeposit.setAdapter(depositAdapter);
        depositAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a chip sets the deposit to rent times months. For example, rent 1500
                // and chip "2个月" write FormatNum.format("3000.0"). The write happens with
                // fromClick true, so the deposit watcher leaves the chip as it is.
                fromClick = true;
                if(fromDeposit){

                } else {
                    depositAdapter.setSelPosition(position);
                    depositAdapter.notifyDataSetChanged();
                    guaranteeMonth = deposit_list.get(position).substring(0, 1);
                    if (!TextUtils.isEmpty(et_planRent.getText().toString())) {
                        String depositString = DoubleUtil.mul(MathUtils.str2Double(et_planRent.getText().toString(), 0.0), MathUtils.str2Double(guaranteeMonth)) + "";
                        new DecimalFormat("#.##");
                        et_guaranteeDeposit.setText(FormatNum.format(depositString));
                    }
                }
                fromClick = false;
            }
        });

        LinearLayoutManager linearlayoutManager0 = new LinearLayoutManager(getContext());
        linearlayoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
        rv_meterFees = $(R.id.rv_meterFees);
        rv_meterFees.setLayoutManager(linearlayoutManager0);
        meter_list = new ArrayList<>();
        meter_adapter = new MeterFeesAdapter(R.layout.item_meterfees, meter_list);
        rv_meterFees.setAdapter(meter_adapter);

        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getContext());
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_other = $(R.id.rv_other);
        rv_other.setLayoutManager(linearlayoutManager);
        other_list = new ArrayList<>();
        other_adapter = new OtherFeeAdapter(R.layout.item_other, other_list);
        rv_other.setAdapter(other_adapter);

        other_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TwoInfoRes.DataBean.FeesBean bean = other_list.get(position);
                // Tapping an extra fee switches it between used ("1") and unused; any value other
                // than "1" becomes "1". Only used fees are checked by check.
                if (bean.getIsUsed().equals("1")){
                    bean.setIsUsed("0");
                }else{
                    bean.setIsUsed("1");
                }
                other_adapter.notifyDataSetChanged();
            }
        });
        rb_add = $(R.id.rb_add);
        rb_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeeDialog();
            }
        });
        rb_next = $(R.id.rb_next);
        rb_last = $(R.id.rb_last);
        rb_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only after check passes; this also fills fees, which saverentinfo
                // serialises.
                if (check())
                saverentinfo();
            }
        });
        rb_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by popping this fragment off the activity's back stack, with no save.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    protected void initData() {
        // roomId comes from the hosting activity's intent extras, not from fragment arguments,
        // because newInstance passes none.
        roomId = this.getActivity().getIntent().getExtras().getString("roomId");
        presenter = new Presenter();
        // The view is attached before the query, so the result can be sent back to showData.
        presenter.attachView(this);
        queryrentinfo();
    }

    public void queryrentinfo() {
        // The presenter sends the loaded terms back to showData.
        presenter.queryrentinfo(roomId);
    }

    @Override
    public void showData(TwoInfoRes res) {
        twoInfoRes = res;
        // The start date is set first, because the radio listener fired by setChecked below reads
        // it to work out the expire date.
        tv_startDate.setText(res.getData().getRentInfo().getStartDate());
        tv_rentDate.setText("每月" + res.getData().getRentInfo().getRentDate() + "号");
        periodByM = res.getData().getRentInfo().getPeriod();
        // Shows "6" as "6个月" and "12" as "1年", with the matching radio button checked. Other
        // multiples of 12 become years, so "24" shows "2年". Anything else stays in months, so "18"
        // shows "18个月". Integer.parseInt throws if the period is not a whole number.
        if(periodByM.equals("6")){
            tv_period.setText(res.getData().getRentInfo().getPeriod() +"个月");
            rb_halfy.setChecked(true);
        } else if (periodByM.equals("12")){
            tv_period.setText("1年");
            rb_oney.setChecked(true);
        } else if (Integer.parseInt(periodByM) % 12 ==0){
            tv_period.setText(Integer.parseInt(periodByM) / 12 + "年");
        } else {
            tv_period.setText(res.getData().getRentInfo().getPeriod() + "个月");
        }
        tv_expire_date.setText(DateUtil.DateToLater(DateUtil.getDate(tv_startDate.getText().toString()), periodByM));
        produceFrequency = res.getData().getRentInfo().getProduceFrequency();
        // "12" is shown as the yearly label; any other value N is shown as "N个月/次".
        if(produceFrequency.equals("12")){
            tv_produceFrequency.setText("1年/次");
        }else{
            tv_produceFrequency.setText(res.getData().getRentInfo().getProduceFrequency() + "个月/次");
        }
        guaranteeMonth = res.getData().getRentInfo().getGuaranteeMonth();
        // For example, guaranteeMonth "3" finds "3个月" at index 2, while "4" has no chip and gives
        // -1, leaving nothing selected.
        guaranteeMonthPosition = deposit_list.lastIndexOf(guaranteeMonth + "个月");
        depositAdapter.setSelPosition(guaranteeMonthPosition);
        depositAdapter.notifyDataSetChanged();

        // Setting the rent fires the rent watcher, which overwrites the deposit and sets
        // guaranteeMonth to "1". The next line then writes the server's deposit, so that value
        // wins, and the deposit watcher selects a chip again from the deposit-to-rent ratio.
        et_planRent.setText(FormatNum.format(res.getData().getRentInfo().getPlanRent()));
        et_guaranteeDeposit.setText(FormatNum.format(res.getData().getRentInfo().getGuaranteeDeposit()));
        et_waterElectricGuarantee.setText(FormatNum.format(res.getData().getRentInfo().getWaterElectricGuarantee()));
        meter_adapter.setWaterStart(FormatNum.format(res.getData().getRentInfo().getWaterStart()));
        meter_adapter.setHotWaterStart(FormatNum.format(res.getData().getRentInfo().getHotWaterStart()));
        meter_adapter.setElectricStart(FormatNum.format(res.getData().getRentInfo().getElectricStart()));
        meter_adapter.setCoalgasStart(FormatNum.format(res.getData().getRentInfo().getCoalgasStart()));
        // Rows are appended to whatever the lists already hold, then shown.
        meter_list.addAll(res.getData().getMeterFees());
        meter_adapter.notifyDataSetChanged();
        other_list.addAll(res.getData().getOtherFees());
        other_adapter.notifyDataSetChanged();
    }
    /**
     * Returns false at the first failing rule, after a toast. The rules in order are: rent present
     * and above zero, deposit present, water-and-electric deposit present, then each used fee. A
     * used fee needs a present, numeric, positive amount. The cold water, hot water, electricity
     * and gas fees also need their start reading from meter_adapter to be present and numeric.
     */
    private boolean check() {
        fees.clear();
        fees.addAll(meter_list);
        fees.addAll(other_list);
        String planRent = et_planRent.getText().toString().trim();
        String guaranteeDeposit = et_guaranteeDeposit.getText().toString().trim();
        String waterElectricGuarantee = et_waterElectricGuarantee.getText().toString().trim();
        if (EmptyCheckUtil.isEmpty(planRent)) {
            ToastUtil.showToast(getActivity(), getString(R.string.rent_null));
            return false;
        }
        // Float.parseFloat throws on text that is not a number; only emptiness is checked before
        // it.
        if (Float.parseFloat(planRent)<=0){
            ToastUtil.showToast(getActivity(), "租金不能小于0");
            return false;
        }
        if (EmptyCheckUtil.isEmpty(guaranteeDeposit)) {
            ToastUtil.showToast(getActivity(), getString(R.string.deposit_null));
            return false;
        }
        if (EmptyCheckUtil.isEmpty(waterElectricGuarantee)) {
            ToastUtil.showToast(getActivity(), getString(R.string.water_null));
            return false;
        }
        // Fees marked unused are skipped, so blank amounts on them are allowed.
        for (TwoInfoRes.DataBean.FeesBean bean : fees) {
            if (bean.getIsUsed().equals("1")) {
                // Each named meter fee is tied to its own start reading, for example electricity
                // to getElectricStart. For a used "电费" at 0.8 with no start reading, the check
                // shows the missing-reading toast and returns false.
                if (bean.getFeeName().equals("冷水费")) {
                    if (EmptyCheckUtil.isEmpty(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "单价格式不正确！");
                        return false;
                    }
                    if (MathUtils.str2Double(bean.getFeeAmt(), 0.0) <= 0) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (EmptyCheckUtil.isEmpty(meter_adapter.getWaterStart())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "初始读数不能为空！");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(meter_adapter.getWaterStart())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "初始读数格式不正确！");
                        return false;
                    }
                } else if (bean.getFeeName().equals("热水费")) {
                    if (EmptyCheckUtil.isEmpty(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "单价格式不正确！");
                        return false;
                    }
                    if (MathUtils.str2Double(bean.getFeeAmt(), 0.0) <= 0) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (EmptyCheckUtil.isEmpty(meter_adapter.getHotWaterStart())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "初始读数不能为空！");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(meter_adapter.getHotWaterStart())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "初始读数格式不正确！");
                        return false;
                    }
                } else if (bean.getFeeName().equals("电费")) {
                    if (EmptyCheckUtil.isEmpty(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "单价格式不正确！");
                        return false;
                    }
                    if (MathUtils.str2Double(bean.getFeeAmt(), 0.0) <= 0) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (EmptyCheckUtil.isEmpty(meter_adapter.getElectricStart())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "初始读数不能为空！");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(meter_adapter.getElectricStart())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "初始读数格式不正确！");
                        return false;
                    }
                } else if (bean.getFeeName().equals("燃气费")) {
                    if (EmptyCheckUtil.isEmpty(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "单价格式不正确！");
                        return false;
                    }
                    if (MathUtils.str2Double(bean.getFeeAmt(), 0.0) <= 0) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (EmptyCheckUtil.isEmpty(meter_adapter.getCoalgasStart())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "初始读数不能为空！");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(meter_adapter.getCoalgasStart())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "初始读数格式不正确！");
                        return false;
                    }
                } else {
                    if (EmptyCheckUtil.isEmpty(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                    if (!RegexUtil.isNumOrFloat(bean.getFeeAmt())) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "格式不正确！");
                        return false;
                    }
                    if (MathUtils.str2Double(bean.getFeeAmt(), 0.0) <= 0) {
                        ToastUtil.showToast(getActivity(), bean.getFeeName() + "所有已选收费均不可为空或为0");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    //保存起租信息
    public void saverentinfo() {
        // The pay day is sent as its number alone, with "每月" and "号" stripped, so "每月5号" gives
        // "5". The period, deposit months and reading interval are sent as the numbers held in
        // their fields, and the fees list is serialised as a JSON string.
        presenter.saverentinfo(roomId, guaranteeMonth, et_guaranteeDeposit.getText().toString(), et_waterElectricGuarantee.getText().toString()
                , tv_rentDate.getText().toString().substring(2, tv_rentDate.getText().toString().length() - 1), tv_startDate.getText().toString(), et_planRent.getText().toString()
                , periodByM, tv_expire_date.getText().toString(), produceFrequency
                , meter_adapter.getWaterStart(), meter_adapter.getHotWaterStart(), meter_adapter.getElectricStart(), meter_adapter.getCoalgasStart(), JSON.toJSON(fees) + "");
    }

    /**
     * Chooses the next screen by comparing the start date with today's date, both as yyyy-MM-dd. A
     * later start opens RoomRentTwoC and an earlier start opens RoomRentTwoB. A start of today
     * opens RoomRentThree when today's day of the month equals the pay day, and RoomRentTwoC
     * otherwise. Any exception, including a failed parse or cast, is only printed.
     */
    @Override
    public void showKData(Res res) {
        try {
            Date now = new Date();
            String currentTime = DateUtil.getSimpleDateFormat("yyyy-MM-dd").format(now);
            // A positive result means the start date is after today, a negative one before, and
            // zero the same day.
            long startDateTime = DateUtil.compareTime(tv_startDate.getText().toString(), currentTime, "yyyy-MM-dd");
            if (startDateTime > 0) {//起租日期大于当前日期,未租
                ((RoomRentActivity) getActivity()).startToFragment(getActivity(), new RoomRentTwoC());//填写租费用
            } else if (startDateTime < 0) {//起租日期小于当前日期,已租
                ((RoomRentActivity) getActivity()).startToFragment(getActivity(), new RoomRentTwoB());
            } else {//起租日期等于当前日期
                Calendar curentC = Calendar.getInstance();
                curentC.setTime(now);
                // Uses the same prefix and suffix stripping as saverentinfo, so "每月12号" gives 12
                // and is compared with Calendar.DATE.
                int rentDate = Integer.parseInt(tv_rentDate.getText().toString().substring(2, tv_rentDate.getText().toString().length() - 1));
                if (curentC.get(Calendar.DATE) == rentDate) {//租金支付时间等于当前日期
                    ((RoomRentActivity) getActivity()).startToFragment(getActivity(), new RoomRentThree());//填写收租信息
                } else {
                    ((RoomRentActivity) getActivity()).startToFragment(getActivity(), new RoomRentTwoC());//填写租费用
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date-only picker; confirming a date writes it as yyyy-MM-dd and works out the expire
     * date again from the current periodByM.
     */
    private void selectStartDate() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at zero, so 0 and 11 are the first and last months of the bounding
        // years.
        startDate.set(2013, 0, 1);
        endDate.set(2050, 11, 31);
        // The picker opens on the device's current date, not on the start date shown.
        Calendar selectedDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_startDate.setText(DateUtil.getSimpleDateFormat("yyyy-MM-dd").format(date));
                tv_expire_date.setText(DateUtil.DateToLater(DateUtil.getDate(tv_startDate.getText().toString()), periodByM));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false}) // 只显示年月日
                .setOutSideCancelable(false) // 默认true点击外部dismiss, false不dismiss
                .setLabel("年", "月", "日", null, null, null)
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setTitleText("选择时间")
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setSubmitColor(getResources().getColor(R.color.title_bg_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.title_bg_color))//取消按钮文字颜色
                .build();
        pvTime.show();
    }
    /**
     * Opens a two-wheel picker with a number and a unit; on confirm it sets periodByM, the period
     * label, the radio buttons and the expire date.
     */
    private void selectPeriod(int periodPostion,int periodUnitPostion) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                isPediodSelectFlag = 1;
                // Flag 1 makes the radio listener skip its own update when setChecked or
                // clearCheck below fires it.
                String tx = periodList.get(options1);
                String unit = periodUnitList.get(option2);
                String text;
                if(unit.equals("年")){
                    // Years are stored as months: 3 years gives "36" and the label "3年". Only 1
                    // year checks the one-year button; other year counts clear both buttons.
                    periodByM = Integer.parseInt(tx)*12+"";
                    if(tx.equals("1")){
                        rb_oney.setChecked(true);
                    }else{
                        rg_period.clearCheck();
                    }
                    text = tx+unit;
                }else{
                    periodByM = tx;
                    int m = Integer.parseInt(tx);
                    // A month count that divides by 12 is shown in years: 24 months gives "2年"
                    // with periodByM "24". Other counts keep months, so 6 gives "6个月" with the
                    // half-year button checked.
                    if (m%12==0){
                        if(m/12==1){
                            rb_oney.setChecked(true);
                        }else{
                            rg_period.clearCheck();
                        }
                        text = m/12+"年";
                    }else {
                        if(tx.equals("6")){
                            rb_halfy.setChecked(true);
                        }else{
                            rg_period.clearCheck();
                        }
                        text = tx +"个"+ unit;
                    }
                }
                String test = DateUtil.DateToLater(DateUtil.getDate(tv_startDate.getText().toString()), periodByM);
                tv_expire_date.setText(test);
                tv_period.setText(text);
                // This reset is still needed when setChecked finds the button already checked and
                // fires no listener, which would otherwise leave the flag at 1 and block the next
                // tap on a radio button.
                isPediodSelectFlag = 0;
            }
        })
        .setCyclic(true,false,false)
        .setSelectOptions(periodPostion,periodUnitPostion)
        .setSubmitColor(getResources().getColor(R.color.title_bg_color))//确定按钮文字颜色
        .setCancelColor(getResources().getColor(R.color.title_bg_color))//取消按钮文字颜色
        .build();
        pvOptions.setNPicker(periodList,periodUnitList,null);
        pvOptions.show();
    }
    /**
     * Opens a single-wheel picker over the 31 pay-day labels and writes the chosen label to
     * tv_rentDate.
     */
    private void selectRentDate(int rentPostion) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(),new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = rentDateList.get(options1);
                tv_rentDate.setText(tx);
            }
        })
        .setCyclic(false,false,false)
        .setSelectOptions(rentPostion)
        .setSubmitColor(getResources().getColor(R.color.title_bg_color))//确定按钮文字颜色
        .setCancelColor(getResources().getColor(R.color.title_bg_color))//取消按钮文字颜色
        .build();
        pvOptions.setNPicker(rentDateList,null,null);
        pvOptions.show();
    }
    /**
     * Opens a single-wheel picker over the reading intervals and sets both the label and
     * produceFrequency.
     */
    private void selectProduceFrequency(int ProduceFrequencyPostion) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = produceFrequencyList.get(options1);
                tv_produceFrequency.setText(tx);
                if (tx.contains("月/次")){
                    // Drops the three-character "月/次" suffix, so "3月/次" gives "3".
                    produceFrequency = tx.substring(0,tx.length()-3);
                }else{
                    produceFrequency = "12";
                }
            }
        })
        .setSelectOptions(ProduceFrequencyPostion)
        .setSubmitColor(getResources().getColor(R.color.title_bg_color))//确定按钮文字颜色
        .setCancelColor(getResources().getColor(R.color.title_bg_color))//取消按钮文字颜色
        .build();
        pvOptions.setPicker(produceFrequencyList);//条件选择器
        pvOptions.show();
    }
    /**
     * The dialog is built once with its listener and then reused. A blank name or amount shows a
     * toast and keeps the dialog open. A name already in other_list shows a toast and adds
     * nothing, but still closes the dialog.
     */
    private void showFeeDialog() {
        if (feeDialog == null) {
            feeDialog = new FeeDialog(getContext());
            feeDialog.setIfeeListener(new FeeDialog.IfeeListener() {
                @Override
                public void fee(String feeName, String feeAmt) {
                    if (feeName.equals("")) {
                        ToastUtil.showLongToast(getContext(), "费用名称不能为空");
                        return;
                    }
                    if ("".equals(feeAmt)) {
                        ToastUtil.showLongToast(getContext(), "金额不能为空");
                        return;
                    }
                    boolean isHave = false;
                    for (int i = 0; i < other_list.size(); i++) {
                        TwoInfoRes.DataBean.FeesBean bean = other_list.get(i);
                        // Duplicates are looked for only among the extra fees, not among the meter
                        // fees.
                        if (bean.getFeeName().equals(feeName)) {
                            ToastUtil.showToast(getContext(), "已存在费用无法再次添加");
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        // A new fee starts as used, charged monthly, not a default, with an empty
                        // code and id.
                        TwoInfoRes.DataBean.FeesBean feesBean = new TwoInfoRes.DataBean.FeesBean();
                        feesBean.setIsUsed("1");
                        feesBean.setFeeAmt(feeAmt);
                        feesBean.setChargeFrequency("MONTH");
                        feesBean.setChargeFrequencyName("元/月");
                        feesBean.setFeeCode("");
                        feesBean.setFeeId("");
                        feesBean.setIsDefault("0");
                        feesBean.setFeeName(feeName);
                        other_list.add(feesBean);
                        other_adapter.notifyDataSetChanged();
                    }
                    feeDialog.dimiss();
                }
            }).create().show();
        } else {
            feeDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view before unsubscribing, so no result is delivered to this destroyed
        // fragment.
        presenter.detachView();
        presenter.unSubscribe();
    }
    /**
     * Builds the fragment with no arguments, because roomId is read from the activity's intent in
     * initData.
     */
    public static RoomRentTwo newInstance() {
        RoomRentTwo fragment = new RoomRentTwo();
        return fragment;
    }
}
