/*
 * Computes the first rent bill for a room and lets the user choose between two billing periods
 * before saving it. initData reads roomId from the activity's intent and asks the presenter for
 * the bill template. showData then builds two parallel fee lists and running totals, one per
 * period, and shows the first. The radio group swaps which list and total the shared adapter list
 * shows, fee edits reported by the adapter adjust the selected period's total, and the next button
 * validates and saves the selected list. When the save answers through showKData, the activity
 * moves on to RoomRentThree.
 */
package com.cyvetor.android.fragment.building;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.adapter.BillFeesAdapter;
import com.cyvetor.android.bean.RentTempRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.utils.DateUtil;
import com.cyvetor.android.utils.DoubleUtil;
import com.cyvetor.android.utils.EmptyCheckUtil;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.RegexUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:计算租金费用
 */
public class RoomRentTwoC extends BaseFragment implements IView1<RentTempRes, Res> {

    private TitleView title_view;
    private RadioGroup rg_billPeriod;
    private RadioButton rb_billPeriod0;
    private RadioButton rb_billPeriod1;
    private TextView tv_first;
    private TextView tv_guaranteeDeposit;
    private TextView tv_waterElectricGuarantee;
    private RecyclerView rv_billfees;
    /**
     * Backing list of the adapter. It holds the same bean objects as whichever of list0 or list1
     * was last copied in, since addAll copies references, and check() validates these beans.
     */
    private List<RentTempRes.DataBean.FeeBillTempListBean> billfee_list;
    /**
     * Fees for the first period, each prorated by day0/30; list1 holds the same fees for the
     * second period. Both are filled only in showData.
     */
    private List<RentTempRes.DataBean.FeeBillTempListBean> list0 = new ArrayList<>();
    private List<RentTempRes.DataBean.FeeBillTempListBean> list1 = new ArrayList<>();
    private BillFeesAdapter billfees_adapter;
    private TextView tv_total;
    private RadioButton rb_next;
    private RadioButton rb_last;

    private String roomId;
    /**
     * Both periods start on billStartDate; billEndDate0/1 and day0/1 are the end date and day
     * count of each period, taken from the first two entries of the template's period list.
     */
    private String billStartDate;
    private String billEndDate0;
    private String billEndDate1;
    private String day0;
    private String day1;
    /**
     * Running totals per period: the guarantee deposit plus the water and electricity guarantee
     * plus every fee of that period's list, kept current as fees are edited.
     */
    private Double total0;                      //合计金额
    private Double total1;
    private Presenter presenter;
    RentTempRes rentTempRes;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_renttwoc;
    }

    @Override
    protected void initView() {

        title_view = $(R.id.title_view);
        title_view.setTitle("房间详情");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        rg_billPeriod = $(R.id.rg_billPeriod);
        rb_billPeriod0 = $(R.id.rb_billPeriod0);
        rb_billPeriod1 = $(R.id.rb_billPeriod1);
        rg_billPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_billPeriod0:
                        LogUtil.d("====0");
                        // Swaps the shared adapter list to this period's beans and shows its
                        // total; total0 and total1 are only set in showData.
                        billfee_list.clear();
                        billfee_list.addAll(list0);
                        billfees_adapter.notifyDataSetChanged();
                        tv_total.setText(FormatNum.format(total0 + ""));
                        break;
                    case R.id.rb_billPeriod1:
                        LogUtil.d("====1");
                        billfee_list.clear();
                        billfee_list.addAll(list1);
                        billfees_adapter.notifyDataSetChanged();
                        tv_total.setText(FormatNum.format(total1 + ""));
                        break;
                }
            }
        });
        tv_first = $(R.id.tv_first);

        tv_guaranteeDeposit = $(R.id.tv_guaranteeDeposit);

        tv_waterElectricGuarantee = $(R.id.tv_waterElectricGuarantee);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_billfees = $(R.id.rv_billfees);
        rv_billfees.setLayoutManager(linearLayoutManager);

        billfee_list = new ArrayList();
        billfees_adapter = new BillFeesAdapter(R.layout.item_billfees, billfee_list);
        rv_billfees.setAdapter(billfees_adapter);

        // The adapter reports an edited fee amount with its row position; only the period
        // currently checked is updated.
        billfees_adapter.setItotalListerer(new BillFeesAdapter.ItotalListerer() {
            @Override
            public void computerTotlal(String feeAmt, int position) {
                switch (rg_billPeriod.getCheckedRadioButtonId()) {
                    case R.id.rb_billPeriod0:
                        // Adds only the difference between the new and stored amounts, e.g. stored
                        // 930 and typed 1000 adds 70 to total0. The difference must be taken
                        // before setFeeAmt below overwrites the stored amount, or it would always
                        // be zero.
                        double temp0 = DoubleUtil.sub(MathUtils.str2Double(feeAmt), MathUtils.str2Double(list0.get(position).getFeeAmt()));
                        total0 = DoubleUtil.add(total0, temp0);
                        tv_total.setText(FormatNum.format(total0 + ""));
                        list0.get(position).setFeeAmt(feeAmt);
                        tv_first.setText(Html.fromHtml("首期账单期：" + billStartDate + "至" + billEndDate0 + " 共 <font color=\"#FF1212\">" + day0 + "</font>天，收取费用:"));

                        break;
                    case R.id.rb_billPeriod1:
                        double temp1 = DoubleUtil.sub(MathUtils.str2Double(feeAmt), MathUtils.str2Double(list1.get(position).getFeeAmt()));
                        total1 = DoubleUtil.add(total1, temp1);
                        tv_total.setText(FormatNum.format(total1 + ""));
                        list1.get(position).setFeeAmt(feeAmt);
                        tv_first.setText(Html.fromHtml("首期账单期：" + billStartDate + "至" + billEndDate1 + " 共 <font color=\"#FF1212\">" + day1 + "</font>天，收取费用:"));
                        break;
                }
            }
        });

        tv_total = $(R.id.tv_total);

        rb_next = $(R.id.rb_next);
        rb_last = $(R.id.rb_last);

        rb_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whichever period is checked, sending its fee list serialised as JSON
                // together with that period's end date.
                if (check()) {
                    if (rg_billPeriod.getCheckedRadioButtonId() == R.id.rb_billPeriod0) {
                        saverentbilltempinfo(JSON.toJSON(list0) + "", billEndDate0);
                    } else {
                        saverentbilltempinfo(JSON.toJSON(list1) + "", billEndDate1);
                    }
                }
            }
        });
        rb_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back returns to the previous fragment on the back stack.
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

    }

    @Override
    protected void initData() {
        // roomId comes from the hosting activity's intent extras; the template query sends it and
        // every later save reuses it.
        roomId = getActivity().getIntent().getExtras().getString("roomId");
        //初始化Presenter
        presenter = new Presenter();
        presenter.attachView(this);
        //获取租赁账单信息
        queryrentbilltempinfo();
    }

    /**
     * 获取租赁账单信息
     */
    public void queryrentbilltempinfo() {
        presenter.queryrentbilltempinfo(roomId);
    }


    /**
     * 展示租赁账单信息
     */
    @Override
    public void showData(RentTempRes res) {
        // Needs at least two bill periods, because the end dates of entries 0 and 1 become the two
        // choices.
        rentTempRes = res;
        //布局页面
        List<RentTempRes.DataBean.BillPeriodListBean> billPeriodList = res.getData().getBillPeriodList();
        billStartDate = billPeriodList.get(0).getBillStartDate();//账期起始日
        billEndDate0 = billPeriodList.get(0).getBillEndDate();//账期结束日0
        billEndDate1 = billPeriodList.get(1).getBillEndDate();//账期结束日1
        rb_billPeriod0.setText(billEndDate0);
        rb_billPeriod1.setText(billEndDate1);
        try {
            // Each day count adds one to the interval between end and start date; if parsing
            // throws, the exception is only printed and the day fields keep their previous values.
            day0 = String.valueOf((int) DateUtil.getTimeInterval(billEndDate0, billStartDate, "yyyy-MM-dd") + 1);
            day1 = String.valueOf((int) DateUtil.getTimeInterval(billEndDate1, billStartDate, "yyyy-MM-dd") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_first.setText(Html.fromHtml("首期账单期：" + billStartDate + "至" + billEndDate0 + " 共 <font color=\"#FF1212\">" + day0 + "</font>天，收取费用:"));
        tv_guaranteeDeposit.setText(FormatNum.format(res.getData().getGuaranteeDeposit()));
        tv_waterElectricGuarantee.setText(FormatNum.format(res.getData().getWaterElectricGuarantee()));

        //组装费用
        List<RentTempRes.DataBean.FeeBillTempListBean> resources = res.getData().getFeeBillTempList();
        // Both totals start from the two deposits, with an unparseable deposit counted as 0.00.
        total0 = DoubleUtil.add(MathUtils.str2Double(res.getData().getGuaranteeDeposit(), 0.00d), MathUtils.str2Double(res.getData().getWaterElectricGuarantee(), 0.00d));
        total1 = total0;
        for (int i = 0; i < resources.size(); i++) {
            RentTempRes.DataBean.FeeBillTempListBean billTempListBean = resources.get(i);
            // The template fee is treated as a 30-day amount: feeAmt0 = fee × day0 / 30, and
            // feeAmt1 adds fee × produceFrequency on top. E.g. fee 900, day0 31 and
            // produceFrequency 3 give 930 and 930 + 2700 = 3630.
            double feeAmt0 = DoubleUtil.divide(DoubleUtil.mul(MathUtils.str2Double(billTempListBean.getFeeAmt(), 0.00d), MathUtils.str2Double(day0, 0.00d)), 30.00d);
            double feeAmt1 = DoubleUtil.add(feeAmt0, DoubleUtil.mul(MathUtils.str2Double(billTempListBean.getFeeAmt(), 0.00d), MathUtils.str2Double(res.getData().getProduceFrequency(), 0.00d)));
            total0 = DoubleUtil.add(total0, feeAmt0);
            total1 = DoubleUtil.add(total1, feeAmt1);
            // Separate beans are built for each period, so editing one period's amount leaves the
            // other's untouched.
            RentTempRes.DataBean.FeeBillTempListBean billTempListBean0 = new RentTempRes.DataBean.FeeBillTempListBean();
            billTempListBean0.setFeeCode(billTempListBean.getFeeCode());
            billTempListBean0.setFeeName(billTempListBean.getFeeName());
            billTempListBean0.setFeeAmt(feeAmt0 + "");

            RentTempRes.DataBean.FeeBillTempListBean billTempListBean1 = new RentTempRes.DataBean.FeeBillTempListBean();
            billTempListBean1.setFeeCode(billTempListBean.getFeeCode());
            billTempListBean1.setFeeName(billTempListBean.getFeeName());
            billTempListBean1.setFeeAmt(feeAmt1 + "");

            list0.add(billTempListBean0);
            list1.add(billTempListBean1);

        }
        // The first period's fees and total are shown first.
        tv_total.setText(FormatNum.format(total0 + ""));
        billfee_list.addAll(list0);
        billfees_adapter.notifyDataSetChanged();
    }

    /**
     * Validates the fee amounts currently shown, stopping at the first empty or non-numeric one
     * with a toast naming that fee.
     */
    private boolean check() {
        for (RentTempRes.DataBean.FeeBillTempListBean bean: billfee_list) {
            if (EmptyCheckUtil.isEmpty(bean.getFeeAmt())) {
                ToastUtil.showToast(getActivity(), bean.getFeeName() + "不能为空！");
                return false;
            } else if (!RegexUtil.isNumOrFloat(bean.getFeeAmt())) {
                ToastUtil.showToast(getActivity(), bean.getFeeName() + "格式不正确！");
                return false;
            }
        }
        return true;
    }


    /**
     * 保存租赁账单信息
     **/
    public void saverentbilltempinfo(final String feeBillTempList, final String billEndDate) {
        // The two deposit amounts are read from their TextViews as displayed after FormatNum; the
        // other literal arguments are passed as fixed values.
        presenter.saverentbilltempinfo(roomId, feeBillTempList, tv_guaranteeDeposit.getText().toString(), "0", tv_waterElectricGuarantee.getText().toString(), "0", billStartDate, billEndDate, "1", "0");
    }

    @Override
    public void showKData(Res res) {
        // Called after a successful save; the host must be a RoomRentActivity, or the cast throws
        // ClassCastException.
        RoomRentActivity activity = (RoomRentActivity) getActivity();
        activity.startToFragment(getActivity(), new RoomRentThree());
    }


    @Override
    public void onDestroy() {
        // Releases the presenter's link to this fragment once it is destroyed.
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }

}
