/*
 * Shows a dialog for buying more risk checks, with three purchase options and one alternative
 * option that leaves for the main screen. The constructor inflates the layout, then wires the two
 * buttons. The confirm button reads the checked option and takes the price and type from the same
 * index of the list passed in. It then queues a purchase request and dismisses the dialog at once.
 * When that request succeeds, its result is turned into a WeChat pay request. When the window
 * gains focus, its height is capped at 40% of the screen. An inner adapter keeps single-choice
 * state for an owner list in the shared states map and ownerId field.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.MainActivity1;
import com.cyvetor.android.adapter.SimpleBaseAdapter;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.bean.PayBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.getRenterNumBean;
import com.cyvetor.android.configs.Constant;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.ApkUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p> 给列表添加radiobutton效果显示的dialog </p>
 */
@SuppressWarnings("FieldCanBeLocal")
public class RadioButtonDialogRisk extends Dialog {

    private final Context mContext;

    private Button view_dialog_btn_left;
    private Button view_dialog_btn_right;

    /**
     * Purchase options in display order: entries 0, 1 and 2 back rb_one, rb_two and rb_three, so
     * confirming one of those options needs at least that many entries.
     */
    private ArrayList<getRenterNumBean.BuyCheckTimesListBean> bugtimesList;

    private RadioButton rb_gorentroom;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;


    /**
     * initView must run before initListView, because the click listeners are attached to buttons
     * that initView looks up.
     */
    public RadioButtonDialogRisk(Context context, ArrayList<getRenterNumBean.BuyCheckTimesListBean> bugtimesList) {
        super(context, R.style.dialog_default);
        mContext = context;
        this.bugtimesList = bugtimesList;
        initView();
        initListView();
    }


    private String ownerId = "";
    private String amount = "";
    private String desc;
    private ArrayList submitList = new ArrayList<>();

    public ArrayList getSubmitList() {
        return submitList;
    }

    /**
     * Checked flag per adapter position; at most one entry is true after any check event, and a
     * missing key counts as unchecked.
     */
    public HashMap<Integer, Boolean> states = new HashMap<>();

    private String submitParams = "";
    private ArrayList<MainFragmentBean.OwnersBean> arrayList = new ArrayList<>();

    /**
     * Inflates the dialog layout once and keeps references to its buttons and radio buttons for
     * the listeners.
     */
    private void initView() {
        View v = View.inflate(mContext, R.layout.content_dialog_risk, null);
        view_dialog_btn_left = (Button) v.findViewById(R.id.view_dialog_btn_left);
        view_dialog_btn_right = (Button) v.findViewById(R.id.view_dialog_btn_right);
        rb_gorentroom = (RadioButton) v.findViewById(R.id.rb_go_rentroom);
        rb_one = (RadioButton) v.findViewById(R.id.rb_one);
        rb_two = (RadioButton) v.findViewById(R.id.rb_two);
        rb_three = (RadioButton) v.findViewById(R.id.rb_three);
        setContentView(v);
    }


    private void initListView() {

        new DialogListViewAdapter(mContext, arrayList);

        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and resets submitParams; nothing is sent.
                dismiss();
                submitParams = "";
            }
        });
        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first checked option among the three paid ones wins; its list entry supplies
                // the amount and the purchase type sent to the server.
                if (rb_one.isChecked()) {
                    amount = bugtimesList.get(0).getPayAmount();
                    desc = bugtimesList.get(0).getBuyType();
                } else if (rb_two.isChecked()) {
                    amount = bugtimesList.get(1).getPayAmount();
                    desc = bugtimesList.get(1).getBuyType();
                } else if (rb_three.isChecked()) {
                    amount = bugtimesList.get(2).getPayAmount();
                    desc = bugtimesList.get(2).getBuyType();
                } else {
                    // No paid option is checked, which includes the case where rb_gorentroom is
                    // chosen; it opens MainActivity1 with isInformation set to "2", finishes the
                    // current screen and skips the purchase request.
                    Bundle b = new Bundle();
                    b.putString("isInformation", "2");
                    IntentUtil.gotoActivityAndFinish(mContext, MainActivity1.class,b);
                    dismiss();
                    return;
                }

                // amount and desc are instance fields, so sendRequest reads the values set just
                // above when the task runs.
                RequestExecutor.addTask(new BaseTask() {
                    @Override
                    public ResponseBean sendRequest() {
                        return UserBiz.buyRiskTimes(amount, desc);
                    }

                    @Override
                    public void onSuccess(ResponseBean result) {
                        // The success result is expected to carry a PayBean with the server-signed
                        // prepay fields; each one is copied into the WeChat PayReq unchanged.
                        PayBean res = (PayBean) result.getObject();
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                        api.registerApp(Constant.APP_ID);
                        PayReq req = new PayReq();
                        req.appId = Constant.APP_ID;
                        req.partnerId = res.getPartnerId();
                        req.prepayId = res.getPrepayId();
                        req.nonceStr = res.getNonceStr();
                        req.timeStamp = res.getTimeStamp();
                        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                        // payments.
                        req.packageValue = "Sign=WXPay";
                        req.sign = res.getPaySign();
                        // Without WeChat installed, a toast says that payment failed and asks the
                        // user to install WeChat first, and no request is sent.
                        if (!ApkUtil.isWeixinAvilible(mContext)) {
                            ToastUtil.showToast(mContext, "支付失败，请先安装微信");
                        } else {
                            api.sendReq(req);
                        }
                    }

                    @Override
                    public void onFail(ResponseBean result) {

                    }
                });
                // The dialog closes as soon as the task is queued, before any response arrives;
                // the callbacks use mContext, not the dialog.
                dismiss();
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only focus gain re-measures, since the decor view has a real height by then.
        if (!hasFocus) {
            return;
        }
        setHeight();
    }

    /**
     * 使得在有很多功能时，dialog显示的时候不会充满全屏，最多占据屏幕高度的40%
     */
    private void setHeight() {
        Window dialogWindow = getWindow();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int height = dialogWindow.getDecorView().getHeight();
        // The cap is the truncated 40% of the screen height: on a 2000 px tall screen the cap is
        // 800, so a 900 px window is set to 800, while a 700 px one keeps its height.
        if (height < (int) (d.heightPixels * 0.4)) {
            // don't need to set height
        } else {
            lp.height = (int) (d.heightPixels * 0.4);
        }
        dialogWindow.setAttributes(lp);
    }


    /**
     * Lists owners as username_phone rows with one radio button each, making them behave as a
     * single-choice group through the outer states map.
     */
    private class DialogListViewAdapter extends SimpleBaseAdapter<ArrayList> {

        public DialogListViewAdapter(Context context, ArrayList data) {
            super(context, data);
            // Keeps the outer arrayList pointing at the same list the adapter displays, so the
            // positions used in getItemView line up.
            arrayList = data;
        }

        @Override
        public int getItemResource() {
            return R.layout.item_dialog_add_building;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewHolder holder) {
            // Views are recycled, so each bind first attaches the listener and then restores the
            // checked state from states, rather than trusting the button's old state.
            final RadioButton rb_add_building = (RadioButton) holder.getView(R.id.rb_add_building);
            TextView tv_userName = (TextView) holder.getView(R.id.tv_username);
            tv_userName.setText(arrayList.get(position).getUsername() + "_" + arrayList.get(position).getPhone());

            //这里实现radiobutton单选功能
            rb_add_building.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        //实现单选，将状态全部设置为false
                        for (int i = 0; i < arrayList.size(); i++) {
                            // Clears every position, then marks only this one, so checking a row
                            // unchecks whichever row was checked before.
                            states.put(i, false);
                        }
                        //为选中的那个设置为true
                        states.put(position, true);
                        ownerId = "";
                        // The chosen owner's user id is kept in ownerId for the dialog.
                        ownerId = arrayList.get(position).getUserId();

                        // Rebinding all rows makes the visible radio buttons follow the new states
                        // map.
                        notifyDataSetChanged();
                    }
                }
            });

            //因为Adapter缓存机制的原因,在设置点击监听的同时设置绑定状态
            if (states.get(position) != null && states.get(position)) {
                rb_add_building.setChecked(true);
            } else {
                rb_add_building.setChecked(false);
            }
            return convertView;
        }
    }
}
