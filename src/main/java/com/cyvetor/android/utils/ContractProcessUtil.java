/*
 * Drives the start of electronic contract signing for a room from an Activity. process() either
 * opens the detail screen for an existing contract number or, when the status is empty, asks
 * whether to sign and then requests contract info through the Presenter. showData reads the
 * remaining contract uses and the template list, then shows a first-use notice, a purchase prompt
 * when uses are zero, or starts identity verification with rentId. showData1 picks between the
 * missing-info dialogs and the template selection dialog, whose confirm button passes the room id
 * and chosen template id to the ContractListener. roomId, rentId and the listener are set by the
 * caller beforehand, and clear() detaches the presenter when the owner is done.
 */
package com.cyvetor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.ContractDetailActivity;
import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.activity.OwnerInfoActivity;
import com.cyvetor.android.activity.PayRechargeActivity;
import com.cyvetor.android.adapter.RoomTemplateAdapter;
import com.cyvetor.android.bean.ContractInfoRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.TemplateBean;
import com.cyvetor.android.bean.VerificationidentityRes;
import com.cyvetor.android.executor.LoadingDialogUtil;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IContractStatusInfoView;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.utils.dialog.QuickDialog;

import java.util.ArrayList;
import java.util.List;

public class ContractProcessUtil implements IContractStatusInfoView {
    /**
     * Cast from the constructor's Context; every dialog is built on it and screens are launched
     * from it, so the owner must be an Activity.
     */
    private Activity context;
    private Presenter presenter;
    /**
     * Each dialog is created on first use and reused afterwards, so its text and click handlers
     * are fixed at creation.
     */
    private CommonDialog unDialog, bDialog, aDialog0, aDialog1, payDialog, checkTimesEq0Dialog, isFirstDialog,
            isContractDialog;
    private String roomId,rentId;

    private LoadingDialogUtil loadingDialogUtil;
    private ContractListener contractListener;
    /**
     * Remaining electronic contract uses parsed from the last contract info response; zero leads
     * to the purchase prompt.
     */
    private int checkTimes;
    /**
     * Template list from the last contract info response, kept for showData1, which receives no
     * list of its own.
     */
    private List<TemplateBean> list;
    /**
     * Template chosen in the selection dialog; an empty string means none is chosen and blocks the
     * confirm button.
     */
    private String templateId = "";
    /**
     * Backing list handed to contractAdapter; it is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the same list object.
     */
    private List<TemplateBean> contractList;
    private RoomTemplateAdapter contractAdapter;
    private RecyclerView contractRV;
    private QuickDialog.Builder contractSelBuilder;
    private ImageView img_del;
    private Button right, left;
    /**
     * Room captured on each showContractSelDialog call and read when the confirm button is
     * pressed.
     */
    private String contractSelRoomId;

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The Context is cast to Activity, so any other Context throws ClassCastException. attachView
     * routes the presenter's callbacks (showData, showData1, onStauts) back to this object.
     */
    public ContractProcessUtil(Context context) {
        this.context = (Activity) context;
        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showProgress() {
        this.showProgress(true);
    }

    @Override
    public void showProgress(boolean cancelable) {
        this.showProgress(context.getString(R.string.process_handle_wait), cancelable);
    }

    /**
     * The loading helper is created lazily on the first call; an empty or null message creates it
     * but shows nothing.
     */
    public void showProgress(String processMsg, boolean cancelable) {
        if (loadingDialogUtil == null) {
            loadingDialogUtil = new LoadingDialogUtil(getContext());
        }

        if (!TextUtils.isEmpty(processMsg)) {
            loadingDialogUtil.showDialog(processMsg, cancelable);
        }
    }

    /**
     * Does nothing if no progress dialog was ever shown, since the helper only exists after
     * showProgress.
     */
    @Override
    public void dismissProgress() {
        if (loadingDialogUtil != null) {
            loadingDialogUtil.dismissDialog();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }


    /**
     * An empty status means no contract exists yet, so the user is asked to sign; any other status
     * opens ContractDetailActivity with contractNo under the key "contractNo". status must not be
     * null, since equals is called on it.
     */
    public void process(String status, String contractNo) {
        if (status.equals("")) {
            showIsContractDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("contractNo", contractNo);
            IntentUtil.gotoActivity(context, ContractDetailActivity.class, bundle);
        }
    }

    // 是否进行签署合同
    private void showIsContractDialog() {
        // Listeners are attached only when the dialog is first built; confirming closes it and
        // starts the contract info request.
        if (isContractDialog == null) {
            isContractDialog = new CommonDialog(context);
            isContractDialog.setContent("该房间尚未签署电子合同，是否现在签署？").setRight_content("去签署").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    isContractDialog.dimiss();
                    continueSign();
                }
            }).setLeft_content("取消")
                    .setLeftListenter(new CommonDialog.ILeftListenter() {
                        @Override
                        public void leftClick() {
                            isContractDialog.dimiss();
                        }
                    }).create().show();
        } else {
            isContractDialog.show();
        }
    }

    //首次使用赠送提示
    private void showisFirstDialog() {
        // Confirming the first-use notice goes straight to identity verification, skipping the
        // checkTimes test in showData.
        if (isFirstDialog == null) {
            isFirstDialog = new CommonDialog(context);
            isFirstDialog.setContent("恭喜您，首次使用获取平台赠送电子合同3份").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    isFirstDialog.dimiss();
                    verificationidentity();
                }
            }).create().show();
        } else {
            isFirstDialog.show();
        }
    }


    /**
     * 继续签署合同
     */
    public void continueSign() {
        //合同状态查询
        contractInfo();
    }

    /**
     * 合同状态查询
     */
    public void contractInfo() {
        // Relies on roomId being set beforehand; the response arrives in showData.
        presenter.contractInfo(getRoomId(), this);
    }

    @Override
    public void showData(ContractInfoRes res) {
        // getEleContractCheckTimes must hold an integer string, otherwise parseInt throws
        // NumberFormatException.
        checkTimes = Integer.parseInt(res.getData().getEleContractCheckTimes());
        list = res.getData().getRoomTemplateList();

        //首次使用
        if(res.getData().getFirstTimePresentFlag().equals("1")){
            // Example: flag "1" shows the first-use notice whatever checkTimes is; flag "0" with
            // times "0" shows the purchase prompt; flag "0" with times "2" starts identity
            // verification.
            showisFirstDialog();
        }else{
            if(checkTimes == 0){
                showPayDialog();
            }else{
                //身份验证
                verificationidentity();
            }
        }
    }

    /**
     * 身份验证
     */
    public void verificationidentity() {
        // Uses rentId, which the caller sets beforehand; the response arrives in showData1.
        presenter.verificationidentity(rentId, this);
    }

    /**
     * Renter info is checked first: if incomplete, showBDialog; if complete but first-party info
     * is not, showADialog; only with both complete does the template dialog open, using the list
     * and roomId from the latest showData.
     */
    @Override
    public void showData1(VerificationidentityRes res) {
        //租客信息是否全
        if (res.getData().isCheckRenterInfoIsFull()) {
            //甲方信息是否全
            if (res.getData().isCheckFirstPartyInfoIsFull()) {
                showContractSelDialog(list, roomId);
            } else {
                showADialog();
            }
        } else {
            showBDialog();
        }
    }

    /**
     * Codes "100" and "101" are treated as an expired login and routed to tokenInvalid; codes
     * other than "0" are toasted.
     */
    @Override
    public void onStauts(Res res) {
        if (res.getCode().equals("101")||res.getCode().equals("100")) { // 登录失效
            if (!getClass().getName().equals("LoginActivity")) {
                tokenInvalid();
            }
        } else if (!res.getCode().equals("0")) {
            ToastUtil.showLongToast(getContext(), res.getMsg());
        }
        ToastUtil.showLongToast(getContext(), res.getMsg());

    }


    // 失效处理
    public void tokenInvalid() {
        // If the login screen is already on the stack, only the other activities are finished and
        // the method returns early without launching LoginActivity again.
        if (AppManagerUtil.getAppManager().contains("LoginActivity")) {
            AppManagerUtil.getAppManager().finishOtherActivity(LoginActivity.class);
            return;
        } else {
            // Clears the session: user beans, push alias and the stored role, token, alias and
            // bank card flag. Any exception is printed and swallowed, so the jump to LoginActivity
            // below still happens.
            try {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.activity_token_error));
                dismissProgress();
                BaseApplication.getInstance().setUserInfoBean(null);
                AppManagerUtil.getAppManager().finishAllActivity();
                JPushUtil.getInstance(getContext()).setAlias("");
                PreferencesUtil.put("role", "");
                PreferencesUtil.put("token", "");
                PreferencesUtil.put("jpushAlias", "");
                PreferencesUtil.put("bankCardBinded", "");
                BaseApplication.getInstance().setMineUserInfoBean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only on the else path, because the if branch returns.
        IntentUtil.gotoActivityToTopAndFinish(getContext(), LoginActivity.class);
    }

    /**
     * Calls unSubscribe then detachView on the presenter, undoing the constructor's attachView;
     * call it when the owner is done.
     */
    public void clear() {
        presenter.unSubscribe();
        presenter.detachView();
    }

    /**
     * Shown instead of the purchase screen when the stored role is "M"; it only informs and
     * closes.
     */
    private void showCheckTimesEq0Dialog0() {
        if (checkTimesEq0Dialog == null) {
            checkTimesEq0Dialog = new CommonDialog(context);
            checkTimesEq0Dialog.setContent("请通知房东补充电子合同次数后再试").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    checkTimesEq0Dialog.dimiss();
                }
            }).create().show();
        } else {
            checkTimesEq0Dialog.show();
        }
    }

    /**
     * 会员是否购买
     */
    private void showPayDialog() {
        // The purchase button branches on the stored role: "M" gets showCheckTimesEq0Dialog0, any
        // other role opens PayRechargeActivity with from set to "detail". The back button only
        // closes.
        if (payDialog == null) {
            payDialog = new CommonDialog(context);
            payDialog.setContent("您的电子合同可用次数不足").setRight_content("去购买").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    payDialog.dimiss();
                    if (PreferencesUtil.get("role", "").equals("M")) {
                        showCheckTimesEq0Dialog0();
                    } else {
                        //支付会员
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "detail");
                        IntentUtil.gotoActivity(context, PayRechargeActivity.class, bundle);
                    }
                }
            }).setLeft_content("返回")
                    .setLeftListenter(new CommonDialog.ILeftListenter() {
                        @Override
                        public void leftClick() {
                            payDialog.dimiss();
                        }
                    }).create().show();
        } else {
            payDialog.show();
        }
    }


    /**
     * The click handler is bound on first creation, so it keeps the list and roomId passed to that
     * first call even when later calls pass others.
     */
    private void showUnDialog(List<TemplateBean> list, String roomId) {
        if (unDialog == null) {
            unDialog = new CommonDialog(context);
            unDialog.setContent("该房间尚未签署电子合同！").setRight_content("去签署").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    unDialog.dimiss();
                    showContractSelDialog(list, roomId);
                }
            }).setLeft_content("取消")
                    .setLeftListenter(new CommonDialog.ILeftListenter() {
                        @Override
                        public void leftClick() {
                            unDialog.dimiss();
                        }
                    }).create().show();
        } else {
            unDialog.show();
        }
    }

    /**
     * Informational only: closing it does not resume the signing flow.
     */
    private void showBDialog() {
        if (bDialog == null) {
            bDialog = new CommonDialog(context);
            bDialog.setContent("租客信息不全，请补充").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    bDialog.dimiss();
                }
            }).create().show();
        } else {
            bDialog.show();
        }
    }

    /**
     * Two dialogs are cached, one per role branch: role "M" gets a notice to contact the landlord,
     * any other role gets a dialog whose button opens OwnerInfoActivity with from set to "detail".
     */
    private void showADialog() {
        if (PreferencesUtil.get("role", "").equals("M")) {

            if (aDialog1 == null) {
                aDialog1 = new CommonDialog(context);
                aDialog1.setContent("请联系房东完善甲方信息").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                    @Override
                    public void rightClick() {
                        aDialog1.dimiss();
                    }
                }).create().show();
            } else {
                aDialog1.show();
            }
        }else {

            if (aDialog0 == null) {
                aDialog0 = new CommonDialog(context);
                aDialog0.setContent("甲方信息不全,请补充").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                    @Override
                    public void rightClick() {
                        aDialog0.dimiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "detail");
                        IntentUtil.gotoActivity(context, OwnerInfoActivity.class, bundle);
                    }
                }).create().show();
            } else {
                aDialog0.show();
            }
        }
    }

    // 选择合同模板
    private void showContractSelDialog(List<TemplateBean> list, String r) {
        // Updated on every call, before the build-once branch, so the confirm handler always
        // reports the room of the latest showing.
        contractSelRoomId = r;
        if (contractSelBuilder == null) {
            contractSelBuilder = new QuickDialog.Builder(context);
            // Layout, views and listeners are built once; later calls only refresh the data in the
            // else branch.
            contractSelBuilder.setmContentView(R.layout.dialog_contractsel).create();

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            contractRV = (RecyclerView) contractSelBuilder.$(R.id.recyclerView);
            contractRV.setLayoutManager(layoutManager);
            contractList = new ArrayList<>();
            // list must not be null, since addAll would throw.
            contractList.addAll(list);
            contractAdapter = new RoomTemplateAdapter(R.layout.item_tempate, contractList);


            // Preselects the first template. Example: with three templates, row 0 is highlighted
            // and templateId is its id; with none, templateId stays empty and confirm shows a
            // toast.
            if (contractList.size() > 0) {
                contractAdapter.setSelPostion(0);
                templateId = contractList.get(0).getTemplateId();
            }
            contractRV.setAdapter(contractAdapter);
            contractAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a row records its template id and highlights it;
                    // notifyDataSetChanged redraws all rows so the old highlight clears.
                    templateId = contractList.get(position).getTemplateId();
                    contractAdapter.setSelPostion(position);
                    contractAdapter.notifyDataSetChanged();
                }
            });

            //关闭弹框
            img_del = (ImageView) contractSelBuilder.$(R.id.img_del);
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contractSelBuilder.dimiss();
                }
            });

            //取消弹框
            left = (Button) contractSelBuilder.$(R.id.left);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contractSelBuilder.dimiss();
                }
            });

            //选中模板
            right = (Button) contractSelBuilder.$(R.id.right);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty templateId means nothing is selected. Otherwise the dialog closes
                    // and the listener, which must be set by then, receives the room and template
                    // ids.
                    if (templateId.equals("")) {
                        ToastUtil.showLongToast(context, "请选择电子合同模板");
                    } else {
                        contractSelBuilder.dimiss();
                        getContractListener().tempSelListener(contractSelRoomId, templateId);
                    }
                }
            });

            contractSelBuilder.show();
        } else {
            // Refreshes the same backing list in place and resets templateId first, so an empty
            // list leaves nothing selected instead of a stale id from an earlier room.
            contractList.clear();
            contractList.addAll(list);
            templateId = "";
            if (contractList.size() > 0) {
                contractAdapter.setSelPostion(0);
                templateId = contractList.get(0).getTemplateId();
            }
            contractAdapter.notifyDataSetChanged();
            contractSelBuilder.show();
        }
    }

    public ContractListener getContractListener() {
        return contractListener;
    }

    public void setContractListener(ContractListener contractListener) {
        this.contractListener = contractListener;
    }

    /**
     * Implemented by the owner to continue once a template is chosen; it receives the room id and
     * the template id.
     */
    public interface ContractListener {
        void tempSelListener(String rm, String t);
    }

}
