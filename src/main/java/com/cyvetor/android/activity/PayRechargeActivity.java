/*
 * Shows the contract top-up screen: it loads purchasable bundles and the account balance through
 * the presenter, lets the user pick one bundle and one of three payment rows, then starts a
 * payment. The pay button stores the chosen amount, count and method in the current* fields before
 * calling the presenter. showServicePayRes uses the stored method to decide what to do with the
 * reply: open the result screen, open a web page, or launch a WeChat mini program. Later steps are
 * driven by onActivityResult, onResume, EventBus SafePayMessage events and onStauts, which share
 * openTag, res and the current* fields.
 */
package com.cyvetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.PayTypeAdapter;
import com.cyvetor.android.adapter.RechargeAdapter;
import com.cyvetor.android.bean.ContractPriceRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.ServicePayRes;
import com.cyvetor.android.bean.event.SafePayMessage;
import com.cyvetor.android.configs.Constant;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IServicePayView;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.dialog.PwdTradeDialog;
import com.cyvetor.android.widget.GridDecoration;
import com.cyvetor.android.widget.TitleView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayRechargeActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<ContractPriceRes>, IServicePayView {
    private RecyclerView recyclerView;
    /**
     * Bundles from the latest price response; adapter.getSel() is an index into this list, so
     * every pay path reads the selected bundle from here.
     */
    private ArrayList<ContractPriceRes.DataBean.BuyListBean> list;
    private Presenter presenter;
    private RechargeAdapter adapter;

    private RecyclerView recyclerView1;
    private ArrayList<String> payTypeList;
    private PayTypeAdapter payTypeAdapter;
    private RadioButton rb_topay;

    private IWXAPI msgApi;
    private TitleView title_view;
    private PwdTradeDialog dialog;

    private IWXAPI api;
    /**
     * Last parsed pay reply. After the "3" and "1" branches it holds a ServicePayRes, which
     * onResume casts back to read the order id and URL.
     */
    private Res res;
    /**
     * "1" after the H5 pay page has been opened. It is replaced by the WebActivity result or
     * cleared by onStauts for method 3.
     */
    String openTag = "";
    private String from;
    /**
     * Snapshot of the request in flight, so the reply handler, the EventBus event and onResume
     * report the same amount and count even if the selection changes meanwhile.
     */
    private String currentPayAmt;
    private String currentBuyNum;
    private String currentPayMethod;


    /**
     * The dialog is built once and then reused; clear() runs before every show. Confirming sends
     * payMethod "0" with the entered password and the selected bundle.
     */
    private void showPwdTradeDialog() {
        if (dialog == null) {
            dialog = new PwdTradeDialog(getContext());
            dialog.create().
                    setiSureListenter(new PwdTradeDialog.ISureListenter() {
                        @Override
                        public void sureClick(String str) {
                            servicepay(str, list.get(adapter.getSel()).getBuyType(), "0", list.get(adapter.getSel()).getPayAmt(), list.get(adapter.getSel()).getBuyNum());
                        }
                    })
                    .clear()
                    .show();
        } else {
            dialog.clear()
                    .show();
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setTitle("合同充值");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(PayRechargeActivity.this);
        }

        // getExtras() must be non-null. "from" is only passed on to the result and order screens,
        // where "detail" changes where the success screen goes.
        from = getIntent().getExtras().getString("from");

        // This instance is only used to check the installed WeChat API level; gotoMiniProgram
        // creates its own instance.
        msgApi= WXAPIFactory.createWXAPI(getContext(),null);
        msgApi.registerApp(Constant.APP_ID);

        recyclerView = $(R.id.recyclerView);
        list = new ArrayList<>();
        adapter = new RechargeAdapter(R.layout.item_recharge, list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridDecoration(ScreenDetailUtil.dp2px(this, 15), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Single selection. Every pay path indexes list by adapter.getSel(), so the pay
                // button does nothing until showData has filled list.
                adapter.setSel(i);
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView1 = $(R.id.recyclerView1);
        payTypeList = new ArrayList<>();
        // The string values only fill rows. The row position is what matters: 0, 1 and 2 map to
        // payMethod "0", "3" and "1" in the pay button handler.
        payTypeList.add("1");
        payTypeList.add("2");
        payTypeList.add("3");

        payTypeAdapter = new PayTypeAdapter(R.layout.item_pay, payTypeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                payTypeAdapter.setSel(i);
                payTypeAdapter.notifyDataSetChanged();
            }
        });

        rb_topay = $(R.id.rb_topay);
        rb_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards every branch below, because each one indexes list with the selected
                // position.
                if (list.isEmpty()) {
                    return;
                }
                switch (payTypeAdapter.getSel()) {
                    case 0:
                        showPwdTradeDialog();
                        break;
                    case 1:

                        servicepay("", list.get(adapter.getSel()).getBuyType(), "3", list.get(adapter.getSel()).getPayAmt(), list.get(adapter.getSel()).getBuyNum());


                        break;
                    case 2:
                        // The WeChat path is only taken when the installed app reports an API
                        // level at or above the pay support level; otherwise a toast is shown and
                        // no request is sent.
                        boolean isPaySupported = msgApi.getWXAppSupportAPI()>= Build.PAY_SUPPORTED_SDK_INT;
                        if(isPaySupported){
                            servicepay("", list.get(adapter.getSel()).getBuyType(), "1", list.get(adapter.getSel()).getPayAmt(), list.get(adapter.getSel()).getBuyNum());

                        }else{
                            Toast.makeText(PayRechargeActivity.this.getContext(), "微信版本过低", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
        getecontractsignlefttimes();
    }


    /**
     * The reply arrives in showData. This is called again from onActivityResult with request code
     * 1 to refresh the bundles after a password payment.
     */
    public void getecontractsignlefttimes() {
        presenter.getecontractsignlefttimes();
    }

    @Override
    public void showData(ContractPriceRes data) {
        // Replaces the contents rather than appending, so a refresh does not duplicate bundles.
        // The adapter holds this same list instance.
        if (list.size() > 0)
            list.clear();
        list.addAll(data.getData().getBuyList());
        adapter.notifyDataSetChanged();

        // The balance is handed to the pay type adapter, which displays it.
        payTypeAdapter.setBlance(data.getData().getBalance());
        payTypeAdapter.notifyDataSetChanged();
    }

    /**
     * bunNum is only stored for the result screens; the presenter receives the password, buy type,
     * method and amount.
     */
    public void servicepay(String password, String orderDesc, String payMethod, String payAmt, String bunNum) {
        currentPayAmt = payAmt;
        currentBuyNum = bunNum;
        currentPayMethod = payMethod;
        presenter.servicepay(password, orderDesc, payMethod, payAmt);
    }

    @Override
    public void showServicePayRes(String data) {
        // The response is parsed according to the payMethod that was requested, not the method
        // selected now.
        switch (currentPayMethod) {
            case "0":
                // The dialog exists on this path because method "0" is only sent from the dialog's
                // confirm button.
                dialog.dimiss();
                res = new Gson().fromJson(data, Res.class);
                // Only code "0" leads to the result screen; any other code just leaves the dialog
                // closed.
                if (res.getCode().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "0");
                    bundle.putString("payAmt",currentPayAmt);
                    bundle.putString("buyNum",currentBuyNum);
                    bundle.putString("from",from);
                    bundle.putString("payType","0");
                    // Request code 1: the result screen returns RESULT_OK for payType "0", and
                    // onActivityResult then reloads the bundles.
                    IntentUtil.gotoActivityForResult(getContext(), PayResultActivity.class,bundle,1);
                }
                break;
            case "3":
                // Set before the web page opens so that, when this activity resumes, onResume can
                // open the order screen for the same reply.
                openTag = "1";
                res = new Gson().fromJson(data, ServicePayRes.class);
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "gone");
                bundle.putString(ConstantKey.INTENT_KEY_STRING, ((ServicePayRes) res).getData().getAliH5PayUrl());
                IntentUtil.gotoActivityForResult(getContext(), WebActivity.class, bundle,0);
                break;
            case "1":
                res = new Gson().fromJson(data, ServicePayRes.class);
                // nextInt(1000) gives 0 to 999 and the +1 shifts it to 1 to 1000. For example, 41
                // becomes 42, and "1111" + 42 parses to 111142.
                String num = "1111" + (new Random().nextInt(1000) + 1);
                ((ServicePayRes) res).getData().getWxAppPayParam().setSodId(Long.parseLong(num));
                LogUtil.d(JSON.toJSON(((ServicePayRes) res).getData().getWxAppPayParam()).toString());
                // The whole pay parameter object, serialized to JSON, is appended unencoded as the
                // rc_result query value of the mini program page path.
                String path = "pages/payIndex/payIndex?rc_result=" + JSON.toJSON(((ServicePayRes) res).getData().getWxAppPayParam()).toString();
                String userName = ((ServicePayRes) res).getData().getWxAppPayParam().getOriginal_id();
                gotoMiniProgram(path, userName);
                break;
        }

    }


    private void gotoMiniProgram(String path, String userName) {
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, false);
        api.registerApp(Constant.APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Runs on the main thread. Code 0 opens the result screen without payType and not for a
     * result, so no reload follows; code 1 only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEvent(SafePayMessage message) {
        switch (message.getCode()) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("status", "0");
                bundle.putString("payAmt",currentPayAmt);
                bundle.putString("buyNum",currentBuyNum);
                bundle.putString("from",from);
                IntentUtil.gotoActivity(getContext(), PayResultActivity.class,bundle);
                break;
            case 1:
                LogUtil.d("用户取消支付");

                break;
        }
    }


    @Override
    public void onStauts(Res data) {
        super.onStauts(data);
        // For a status on method 0 the password dialog's input is cleared. For method 3 openTag is
        // reset, so onResume stops opening the order screen.
        if (data.getMethed() == 0) {

            if (dialog != null)
                dialog.clear();
        } else if (data.getMethed() == 3) {
            openTag = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyed on the currently selected pay row, not on currentPayMethod. While openTag stays
        // "1", every resume with the second row selected opens PayOrderActivity again.
        switch (payTypeAdapter.getSel()) {
            case 0:
                break;
            case 1:
                if (openTag.equals("1")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("orderId", ((ServicePayRes) res).getData().getOrderId());
                    bundle1.putString("payAmt",currentPayAmt);
                    bundle1.putString("buyNum",currentBuyNum);
                    bundle1.putString("AliH5", ((ServicePayRes) res).getData().getAliH5PayUrl());
                    bundle1.putString("from",from);
                    IntentUtil.gotoActivityForResult(getContext(), PayOrderActivity.class, bundle1,0);
                }
                break;
            case 2:
                break;

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    openTag = data.getStringExtra("openTag");
                    break;
                case 1:
                    getecontractsignlefttimes();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, then releases the presenter created in
        // initData.
        if (EventBus.getDefault().isRegistered(PayRechargeActivity.this)) {
            EventBus.getDefault().unregister(PayRechargeActivity.this);
        }
        presenter.detachView();
        presenter.unSubscribe();
    }
}
