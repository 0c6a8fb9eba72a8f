/*
 * Second rent step: it records the deposits received and whether the last bill period's rent was
 * paid, and, if not, the amount owed for each fee. queryrentbilltempinfo loads a template.
 * showData shows the expected deposits, prefills the received amounts, takes the last bill period
 * as the default, and builds blank fee rows. Answering "no" or tapping the date opens
 * RentDateDialog to choose a period, and a confirmed choice reveals the fee rows, whose edits keep
 * a running total. The next button saves only if check passes, and the save's success callback
 * showKData moves the host activity on to RoomRentThree.
 */
package com.cyvetor.android.fragment.building;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.RoomRentActivity;
import com.cyvetor.android.adapter.BillFeesAdapter;
import com.cyvetor.android.adapter.BillFeesAdapter0;
import com.cyvetor.android.bean.RentTempRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.utils.DoubleUtil;
import com.cyvetor.android.utils.EmptyCheckUtil;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.RegexUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.RentDateDialog;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class RoomRentTwoB extends BaseFragment implements IView1<RentTempRes, Res> {

    private Presenter presenter;
    private String roomId;
    private TextView tv_expire_date;
    private TitleView title_view;
    private RadioButton rb_y;
    private RadioButton rb_n;
    private TextView tv_last;
    private LinearLayout ll_three;
    private RecyclerView rv_billfees;
    private TextView tv_total;
    private BillFeesAdapter0 billfees_adapter;
    private List<RentTempRes.DataBean.FeeBillTempListBean> billfee_list;
    private RadioButton rb_next;
    private RadioButton rb_last;
    private RentDateDialog rentDateDialog;

    private String startDate;
    private String endDate;
    /**
     * Holds the default period taken from showData, so answering "yes" can restore it after the
     * dialog has picked another period.
     */
    private String lastStartDate;
    private String lastEndDate;
    /**
     * Running sum of the fee amounts. It is adjusted by the difference on each edit and never
     * recomputed from the list.
     */
    private Double total0 = 0.00;
    /**
     * "1" means the last period is paid: the fee rows are hidden and not validated. "0" means
     * unpaid. It is sent as the last argument of the save call.
     */
    private String clearOffStatus = "1";
    RentTempRes rentTempRes;
    private EditText et_receiveGuaranteeDeposit;
    private EditText et_receiveWaterElectricGuarantee;
    private TextView tv_guaranteeDeposit;
    private TextView tv_waterElectricGuarantee;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_renttwob;
    }

    @Override
    protected void initView() {

        title_view = (TitleView) $(R.id.title_view);
        title_view.setTitle("房间详情");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        tv_guaranteeDeposit = (TextView) $(R.id.tv_guaranteeDeposit);
        tv_waterElectricGuarantee = (TextView) $(R.id.tv_waterElectricGuarantee);
        et_receiveGuaranteeDeposit = (EditText) $(R.id.et_receiveGuaranteeDeposit);
        et_receiveWaterElectricGuarantee = (EditText) $(R.id.et_receiveWaterElectricGuarantee);

        rb_y = (RadioButton) $(R.id.rb_y);
        rb_n = (RadioButton) $(R.id.rb_n);

        rb_y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Yes" hides the fee rows and restores the default period in the prompt text.
                ll_three.setVisibility(View.GONE);
                clearOffStatus = "1";
                startDate = lastStartDate;
                endDate = lastEndDate;

                // substring(5) drops the first five characters of the start date, so a date shaped
                // yyyy-MM-dd shows as MM-dd. Shorter strings would throw here.
                tv_last.setText("上期交租日(" + startDate.substring(5, startDate.length()) + ")租金是否已缴清？" + " 账单期" + startDate + "至" + endDate);
            }
        });

        rb_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the period unpaid before the picker opens. The fee rows become visible
                // only once a period is confirmed.
                clearOffStatus = "0";
                rentDateDialog.show();
            }
        });

        tv_last = (TextView) $(R.id.tv_last);

        ll_three = (LinearLayout) $(R.id.ll_three);

        tv_expire_date = (TextView) $(R.id.tv_expire_date);

        tv_expire_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearOffStatus = "0";
                rentDateDialog.show();
            }
        });

        // Built here so the click listeners above can show it. Its list of periods is set later,
        // in showData.
        rentDateDialog = new RentDateDialog(getContext());

        rentDateDialog.create().setiSureListener(new RentDateDialog.ISureListener() {
            @Override
            public void sure(String start, String end) {

                // A null start means no period was chosen, so the previous period and text are
                // kept.
                if (start != null) {
                    ll_three.setVisibility(View.VISIBLE);
                    startDate = start;
                    endDate = end;
                    ll_three.setVisibility(View.VISIBLE);
                    tv_last.setText("上期交租日(" + startDate.substring(5, startDate.length()) + ")租金是否已缴清？" + " 账单期" + startDate + "至" + endDate);
                    tv_expire_date.setText(startDate + "至" + endDate);
                }

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_billfees = (RecyclerView) $(R.id.rv_billfees);
        rv_billfees.setLayoutManager(layoutManager);

        billfee_list = new ArrayList<>();
        billfees_adapter = new BillFeesAdapter0(R.layout.item_billfees0, billfee_list);
        rv_billfees.setAdapter(billfees_adapter);
        billfees_adapter.setItotalListerer(new BillFeesAdapter.ItotalListerer() {
            @Override
            public void computerTotlal(String feeAmt, int index) {
                // Adds only the change: with a stored "100.00" and a newly typed "150", the total
                // grows by 50. The row is updated afterwards so the next edit is measured against
                // "150.00". Reversing the order would make each difference zero.
                double div = DoubleUtil.sub(MathUtils.str2Double(feeAmt), MathUtils.str2Double(billfee_list.get(index).getFeeAmt()));
                total0 = DoubleUtil.add(total0, div);
                tv_total.setText(FormatNum.format("" + String.valueOf(total0)));
                // An empty entry is stored as "" so that check reports the fee as missing.
                if (TextUtils.isEmpty(feeAmt)) {
                    billfee_list.get(index).setFeeAmt("");
                } else {
                    billfee_list.get(index).setFeeAmt(FormatNum.format(feeAmt));
                }
            }
        });

        // Assigned after the adapter listener is registered. This works because that listener only
        // runs on later user edits.
        tv_total = (TextView) $(R.id.tv_total);

        tv_total.setText(FormatNum.format("" + total0));

        rb_next = (RadioButton) $(R.id.rb_next);
        rb_last = (RadioButton) $(R.id.rb_last);

        rb_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    saverentbilltempinfo();
                }
            }
        });

        rb_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }

    @Override
    protected void initData() {
        // Requires the host intent to carry a "roomId" extra. The presenter is attached before the
        // first request so showData can reach this view.
        roomId = getActivity().getIntent().getExtras().getString("roomId");
        presenter = new Presenter();
        presenter.attachView(this);
        queryrentbilltempinfo();

    }

    public void queryrentbilltempinfo() {
        presenter.queryrentbilltempinfo(roomId);
    }

    @Override
    public void showData(RentTempRes res) {
        rentTempRes = res;

        tv_guaranteeDeposit.setText("应收" + FormatNum.format(res.getData().getGuaranteeDeposit()) + "元");
        tv_waterElectricGuarantee.setText("应收" + FormatNum.format(res.getData().getWaterElectricGuarantee()) + "元");

        // When the received amount reads as zero, the field is prefilled with the expected one.
        // For example, expected 2000 with received 0 shows 2000.
        if (MathUtils.str2Double(res.getData().getReceiveGuaranteeDeposit()) == 0) {
            et_receiveGuaranteeDeposit.setText(FormatNum.format(res.getData().getGuaranteeDeposit()));
        } else {
            et_receiveGuaranteeDeposit.setText(FormatNum.format(res.getData().getReceiveGuaranteeDeposit()));

        }
        if (MathUtils.str2Double(res.getData().getReceiveWaterElectricGuarantee()) == 0) {
            et_receiveWaterElectricGuarantee.setText(FormatNum.format(res.getData().getWaterElectricGuarantee()));

        } else {
            et_receiveWaterElectricGuarantee.setText(FormatNum.format(res.getData().getReceiveWaterElectricGuarantee()));
        }

        List<RentTempRes.DataBean.BillPeriodListBean> billPeriodList;
        // A null list is treated as empty here, so no default period is set. setList below still
        // receives the raw value.
        if (res.getData().getBillPeriodList() == null) {
            billPeriodList = new ArrayList<>();
        } else {
            billPeriodList = res.getData().getBillPeriodList();
        }

        if (!billPeriodList.isEmpty()) {
            // The last period in the list becomes the default bill period and is also saved as the
            // restore point for "yes".
            startDate = billPeriodList.get(billPeriodList.size() - 1).getBillStartDate();
            endDate = billPeriodList.get(billPeriodList.size() - 1).getBillEndDate();
            lastStartDate = startDate;
            lastEndDate = endDate;

            tv_last.setText("上期交租日(" + startDate.substring(5, startDate.length()) + ")租金是否已缴清？" + " 账单期" + startDate + "至" + endDate);
        }
        rentDateDialog.setList(res.getData().getBillPeriodList());
        List<RentTempRes.DataBean.FeeBillTempListBean> feeBillTempList = res.getData().getFeeBillTempList();
        // Each row copies only the fee name and code, so every amount starts empty and the total
        // starts at zero. Rows are appended to billfee_list, the adapter's backing list.
        for (int i = 0; i < feeBillTempList.size(); i++) {
            RentTempRes.DataBean.FeeBillTempListBean feeBillTempListBean = feeBillTempList.get(i);
            RentTempRes.DataBean.FeeBillTempListBean bean = new RentTempRes.DataBean.FeeBillTempListBean();
            bean.setFeeName(feeBillTempListBean.getFeeName());
            bean.setFeeCode(feeBillTempListBean.getFeeCode());
            billfee_list.add(bean);
        }
        billfees_adapter.notifyDataSetChanged();

    }

    /**
     * Both received deposits are always required. Fee amounts are checked for presence and numeric
     * format only when unpaid. The first failing field shows a toast and stops the check.
     */
    public boolean check() {
        if (EmptyCheckUtil.isEmpty(et_receiveGuaranteeDeposit.getText().toString())) {
            ToastUtil.showToast(getActivity(), "房屋应收押金不能为空！");
            return false;
        }

        if (EmptyCheckUtil.isEmpty(et_receiveWaterElectricGuarantee.getText().toString())) {
            ToastUtil.showToast(getActivity(), "水电应收押金不能为空！");
            return false;
        }

        if (clearOffStatus.equals("0")) {
            for (RentTempRes.DataBean.FeeBillTempListBean feeBillTempListBean : billfee_list) {
                if (EmptyCheckUtil.isEmpty(feeBillTempListBean.getFeeAmt())) {
                    ToastUtil.showToast(getActivity(), feeBillTempListBean.getFeeName() + "金额不能为空！");
                    return false;
                }
                if (!RegexUtil.isNumOrFloat(feeBillTempListBean.getFeeAmt())) {
                    ToastUtil.showToast(getActivity(), feeBillTempListBean.getFeeName() + "金额格式不正确！");
                    return false;
                }
            }
        }
        return true;
    }

    public void saverentbilltempinfo() {
        // The whole fee list, with names, codes and typed amounts, is serialized to JSON and sent
        // as a single string.
        String waterElecOweAmt = "" + JSON.toJSON(billfee_list);
        String guaranteeDeposit = rentTempRes.getData().getGuaranteeDeposit();
        String receiveGuaranteeDeposit = et_receiveGuaranteeDeposit.getText().toString();
        String waterElectricGuarantee = rentTempRes.getData().getWaterElectricGuarantee();
        String receiveWaterElectricGuarantee = et_receiveWaterElectricGuarantee.getText().toString();
        String billStartDate = startDate;
        String billEndDate = endDate;
        // The pay period is the number of bill periods in the template, so it needs
        // getBillPeriodList to be non-null.
        String payPeriod = "" + rentTempRes.getData().getBillPeriodList().size();

        presenter.saverentbilltempinfo(roomId, waterElecOweAmt, guaranteeDeposit, receiveGuaranteeDeposit, waterElectricGuarantee, receiveWaterElectricGuarantee, billStartDate, billEndDate, payPeriod, clearOffStatus);

    }

    /**
     * Called on save success. It asks the host activity to replace this step with a new
     * RoomRentThree.
     */
    @Override
    public void showKData(Res res) {
        ((RoomRentActivity) getActivity()).startToFragment(getActivity(), new RoomRentThree());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }
}
