/*
 * Shows the detail screen of one rental contract, looked up by its contract number through the
 * presenter, and offers the actions that fit its current status. Each user action calls a
 * presenter method, and the matching view callback (showData, showOwner, showRenter, showPdf,
 * showCommon, showKData) decides the next step. That step may be opening a WebActivity page,
 * opening the system viewer, or, after a permission request, opening a share board with a signing
 * link. The fields contractNo, contractInfo, stauts and type hold this state between calls, and
 * showData must run before any handler that reads contractInfo.
 */
package com.cyvetor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ContractInfo;
import com.cyvetor.android.bean.PdfRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SpondownerRes;
import com.cyvetor.android.bean.SpondrenterRes;
import com.cyvetor.android.bean.WXShareBean;
import com.cyvetor.android.bean.event.AccountInfoMessage;
import com.cyvetor.android.bean.event.ContractMessage;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.BaseActivity;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.mvp.v.IFDPsermissionsView;
import com.cyvetor.android.mvp.v.IOwner;
import com.cyvetor.android.mvp.v.IPdfView;
import com.cyvetor.android.mvp.v.IPsermissionsView;
import com.cyvetor.android.mvp.v.IRenter;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.utils.ContractProcessUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.utils.dialog.GoOnDialog;
import com.cyvetor.android.utils.dialog.RentEndDialog;
import com.cyvetor.android.widget.TitleView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class ContractDetailActivity extends BaseActivity implements IView1<ContractInfo, Res>, ICommonView, IPsermissionsView, IRenter, IOwner, IPdfView, IFDPsermissionsView {
    private TitleView title_view;
    private SmartRefreshLayout refreshLayout;
    private Presenter presenter;
    private Bundle bundle;
    private String contractNo;
    private GoOnDialog goOnDialog;
    private RentEndDialog rentEndDialog;
    private CommonDialog failureDialog;
    private ContractProcessUtil contractProcessUtil;
    private CommonDialog cancelEndDialog;
    /**
     * Status string from the most recent load; it stays null until the first showData, which lets
     * a later load tell whether the status has changed.
     */
    private String stauts;
    /**
     * Start date and month count picked in the renewal dialog, kept until ContractProcessUtil
     * calls tempSelListener and they are put into the WebActivity bundle.
     */
    private String goOnstartDate;
    private String goOnMonth;
    private ShareAction mShareAction;
    private WXShareBean shareBean;
    /**
     * The last owner-signing response. getPsermissionsSucess and getFDPsermissionsSucess read its
     * URL after the permission callback, so it must be stored before permissions are requested.
     */
    SpondownerRes spondownerRes;
    SpondrenterRes spondrenterRes;
    /**
     * Set to "a" in showOwner or "b" in showRenter; getPsermissionsSucess uses it to choose which
     * stored response supplies the link to share.
     */
    private String type;

    private TextView tv_date;
    private RadioButton rb_save;
    private ImageView img_htzt;
    private TextView contractNo_no;
    private TextView tv_buildingName;
    private TextView tv_startDate;
    private TextView tv_period;
    private TextView tv_rentMoney;
    private ImageView img_aq;
    private ImageView img_bq;
    private TextView tv_apersonName;
    private TextView tv_aidCard;
    private TextView tv_aphone;
    private TextView tv_astatus;
    private TextView tv_bname;
    private TextView tv_bidCard;
    private TextView tv_bphone;
    private TextView tv_bstatus;
    private RelativeLayout rl_contract;
    private RelativeLayout rl_history;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_contractdetail;
    }

    /**
     * Binds the views and attaches the fixed click handlers. It also sets the renewal listener on
     * ContractProcessUtil, which fires only after showGoOnDialog has called continueSign.
     */
    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        this.title_view = (TitleView) $(R.id.title_view);
        this.title_view.setTitle("合同详情");
        this.title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        this.tv_date = (TextView) $(R.id.tv_date);
        this.img_htzt = (ImageView) $(R.id.img_htzt);
        this.contractNo_no = (TextView) $(R.id.contractNo_no);
        this.tv_buildingName = (TextView) $(R.id.tv_buildingName);
        this.tv_startDate = (TextView) $(R.id.tv_startDate);
        this.tv_period = (TextView) $(R.id.tv_period);
        this.tv_rentMoney = (TextView) $(R.id.tv_rentMoney);
        this.img_aq = (ImageView) $(R.id.img_aq);
        this.img_aq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transpondownersign();
            }
        });
        this.tv_apersonName = (TextView) $(R.id.tv_apersonName);
        this.tv_aidCard = (TextView) $(R.id.tv_aidCard);
        this.tv_aphone = (TextView) $(R.id.tv_aphone);
        this.tv_astatus = (TextView) $(R.id.tv_astatus);
        this.tv_bname = (TextView) $(R.id.tv_bname);
        this.img_bq = (ImageView) $(R.id.img_bq);
        this.img_bq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transpondrentersign();
            }
        });
        this.tv_bidCard = (TextView) $(R.id.tv_bidCard);
        this.tv_bphone = (TextView) $(R.id.tv_bphone);
        this.tv_bstatus = (TextView) $(R.id.tv_bstatus);
        this.rb_save = (RadioButton) $(R.id.rb_save);
        this.rl_contract = (RelativeLayout) $(R.id.rl_contract);
        this.rl_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewpdf();
            }
        });
        this.rl_history = (RelativeLayout) $(R.id.rl_history);
        this.rl_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the last loaded status is "3", this opens the history for this room,
                // passing its roomId and displayed name; in every other case it opens the general
                // contract history. The null check comes first, so stauts is read only after a
                // load, because showData sets stauts before contractInfo.
                if (contractInfo!=null&&stauts.equals("3")){
                    Bundle bundle=new Bundle();
                    bundle.putString("roomId",contractInfo.getData().getRoomId());
                    bundle.putString("name",tv_buildingName.getText().toString());
                    IntentUtil.gotoActivity(getContext(),ContractRoomHistoryActivity.class,bundle);
                }else{
                    IntentUtil.gotoActivity(getContext(),ContractHistoryActivity.class);
                }

            }
        });

        // rentId and roomId are given to this helper later, in showData, so continueSign needs at
        // least one loaded contract.
        contractProcessUtil = new ContractProcessUtil(getContext());
        contractProcessUtil.setContractListener(new ContractProcessUtil.ContractListener() {
            @Override
            public void tempSelListener(String roomId, String templateId) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "23");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "续签电子合同");
                bundle.putString("rentDate", goOnstartDate);
                bundle.putString("period", goOnMonth);
                bundle.putString("roomId", roomId);
                bundle.putString("templateId", templateId);
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.contracts.example/fdym/auth/H5/elecontract/continuesign");
                IntentUtil.gotoActivity(ContractDetailActivity.this, WebActivity.class, bundle);
            }
        });
    }

    /**
     * Reuses this activity for a different contract number. rentEndDialog is cleared because it
     * was built with the previous contract's start and effective dates, and the next
     * showRentEndDialog must rebuild it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        contractNo = intent.getExtras().getString("contractNo");
        rentEndDialog = null;
        detailinfo();
    }

    @Override
    protected void initData() {
        // getExtras is read without a check, so the starting intent must carry a bundle holding
        // "contractNo".
        bundle = getIntent().getExtras();
        contractNo = bundle.getString("contractNo");
        // The presenter is attached before any request is made; onDestroy detaches it and
        // unsubscribes.
        presenter = new Presenter();
        presenter.attachView(this);
        refreshLayout = (SmartRefreshLayout) $(R.id.refreshLayout);
        refreshLayout.autoRefresh();
        // Each refresh, whether the automatic one just started or a pull by the user, reloads the
        // contract through detailinfo; showData or onStauts then stops the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                detailinfo();

            }
        });
    }


    public void detailinfo() {
        presenter.detailinfo(contractNo);
    }

    ContractInfo contractInfo;

    /**
     * Fills the whole screen from one response. It first updates the helper's ids and the status
     * tracking, then sets up the action button for each status, and finally fills the two parties'
     * sections. The refresh animations stop only at the end.
     */
    @Override
    public void showData(ContractInfo res) {
        contractProcessUtil.setRentId(res.getData().getRentId());
        contractProcessUtil.setRoomId(res.getData().getRoomId());
        // If a reload returns a different status, for example "0" first and then "1" after
        // signing, a ContractMessage(true) is posted so other screens can refresh. The first load
        // never posts.
        if (stauts == null) {
            stauts = res.getData().getStatus();
        } else {
            if (!stauts.equals(res.getData().getStatus())) {
                EventBus.getDefault().post(new ContractMessage(true));
            }
            stauts = res.getData().getStatus();
        }
        contractInfo = res;
        // A status value other than "0" to "3" leaves rb_save, tv_date and img_htzt as the
        // previous load left them.
        if (res.getData().getStatus().equals("0")) {
            rb_save.setVisibility(View.VISIBLE);
            rb_save.setText("撤销合同");
            // Each load sets a new listener, so a click always opens the dialog for the status
            // shown at that moment.
            rb_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showfailureDialog();
                }
            });
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText("*请于" + res.getData().getEffectiveDate() + "前完成签署，逾期系统自动撤销合同");
            img_htzt.setImageResource(R.drawable.htzt0);
        } else if (res.getData().getStatus().equals("1")) {
            rb_save.setVisibility(View.VISIBLE);
            rb_save.setText("终止合同");
            rb_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRentEndDialog();
                }
            });
            tv_date.setVisibility(View.GONE);
            img_htzt.setImageResource(R.drawable.htzt1);
        } else if (res.getData().getStatus().equals("2")) {
            rb_save.setVisibility(View.VISIBLE);
            rb_save.setText("取消终止");
            rb_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelEndDialog();
                }
            });
            tv_date.setVisibility(View.GONE);
            img_htzt.setImageResource(R.drawable.htzt2);
        } else if (res.getData().getStatus().equals("3")) {
            rb_save.setVisibility(View.VISIBLE);
            rb_save.setText("续签合同");
            rb_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGoOnDialog();
                }
            });
            tv_date.setVisibility(View.GONE);
            img_htzt.setImageResource(R.drawable.htzt3);
        }
        this.contractNo_no.setText("当前合同号：" + res.getData().getContractNo());
        this.tv_buildingName.setText(res.getData().getBuildingName() + res.getData().getRoomNo());
        this.tv_period.setText(res.getData().getPeriod() + "个月");
        this.tv_startDate.setText(res.getData().getStartDate());
        this.tv_rentMoney.setText(res.getData().getRentMoney() + "元");
        this.tv_apersonName.setText(res.getData().getFirstPartyInfo().getPersonName());
        this.tv_aidCard.setText(res.getData().getFirstPartyInfo().getIdCard());
        this.tv_aphone.setText(res.getData().getFirstPartyInfo().getPhone());
        // Second-party status is checked first. While the second party has not signed, img_bq
        // (which starts renter signing) is shown and img_aq is hidden, and tapping the first
        // party's status only shows a waiting toast. Once the second party has signed, img_aq and
        // the status tap start owner signing instead.
        if (res.getData().getSecondPartyStatus().equals("0")) {
            this.tv_bstatus.setText("未签署");
            this.tv_bstatus.setTextColor(Color.parseColor("#FF4444"));
            this.img_aq.setVisibility(View.GONE);
            this.img_bq.setVisibility(View.VISIBLE);
            if (res.getData().getFirstPartyStatus().equals("0")) {
                this.tv_astatus.setText("未签署");
                this.tv_astatus.setTextColor(Color.parseColor("#FF4444"));
                this.tv_astatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showLongToast(getContext(), "请等待乙方完成签署后再试");
                    }
                });
            } else {
                this.tv_astatus.setText("已签署");
                this.tv_astatus.setTextColor(Color.parseColor("#4087FF"));
            }
        } else {
            this.tv_bstatus.setText("已签署");
            this.tv_bstatus.setTextColor(Color.parseColor("#4087FF"));
            this.img_bq.setVisibility(View.GONE);
            if (res.getData().getFirstPartyStatus().equals("0")) {
                this.tv_astatus.setText("未签署");
                this.tv_astatus.setTextColor(Color.parseColor("#FF4444"));
                this.img_aq.setVisibility(View.VISIBLE);
                this.tv_astatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transpondownersign();
                    }
                });
            } else {
                this.tv_astatus.setText("已签署");
                this.tv_astatus.setTextColor(Color.parseColor("#4087FF"));
                this.img_aq.setVisibility(View.GONE);
            }
        }
        this.tv_bname.setText(res.getData().getSecondPartyInfo().getName());
        this.tv_bidCard.setText(res.getData().getSecondPartyInfo().getIdCard());
        this.tv_bphone.setText(res.getData().getSecondPartyInfo().getPhone());

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        if (res.getMethed() == 1) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void transpondrentersign() {
        // Reads roomId and templateId from contractInfo, so it relies on a completed load.
        presenter.transpondrentersign(contractInfo.getData().getRoomId(), contractInfo.getData().getTemplateId(), contractNo);
    }

    /**
     * Keeps the renter-signing response and marks type "b"; sharing happens only after the
     * permission request succeeds.
     */
    @Override
    public void showRenter(SpondrenterRes res) {
        spondrenterRes = res;
        type = "b";
        //判断权限
        requestPsermissions();
    }

    public void transpondownersign() {
        presenter.transpondownersign(contractNo);
    }

    /**
     * When the stored role is "M", the owner link goes through the permission request and then the
     * share board. For any other role, the first-sign URL is opened straight away with an
     * ACTION_VIEW intent.
     */
    @Override
    public void showOwner(SpondownerRes res) {
        spondownerRes = res;
        if (PreferencesUtil.get("role", "").equals("M")) {
            type = "a";
            requestPsermissions();
        } else {
            Uri uri = Uri.parse(spondownerRes.getData().getFirstSignUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public void getFDPsermission() {
        presenter.getFDPsermission(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /**
     * Opens the owner-signing page inside WebActivity. It reads spondownerRes, so showOwner must
     * have stored a response first.
     */
    @Override
    public void getFDPsermissionsSucess() {
        Bundle bundle = new Bundle();
        bundle.putString(ConstantKey.INTENT_KEY_TYPE, "20");
        bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房东签署");
        bundle.putString(ConstantKey.INTENT_KEY_STRING, spondownerRes.getData().getFirstSignUrl());
        IntentUtil.gotoActivity(this, WebActivity.class, bundle);
    }

    /**
     * Each of these dialogs is built once, with its listeners, and shown again on later calls. In
     * this one, the chosen date and month are stored before continueSign so that tempSelListener
     * finds them filled.
     */
    private void showGoOnDialog() {
        if (goOnDialog == null) {
            goOnDialog = new GoOnDialog(getContext());
            goOnDialog.setiRightListenter(new GoOnDialog.IRightListenter() {
                @Override
                public void rightClick(String startDate, String month) {
                    goOnDialog.dimiss();
                    goOnstartDate = startDate;
                    goOnMonth = month;
                    contractProcessUtil.continueSign();
                }
            }).create().show();
        } else {
            goOnDialog.show();
        }
    }

    private void showRentEndDialog() {
        if (rentEndDialog == null) {
            // The dialog receives the contract's start and effective dates when it is built;
            // because it is reused, onNewIntent clears it when the contract changes.
            rentEndDialog = new RentEndDialog(this, contractInfo.getData().getStartDate(), contractInfo.getData().getEffectiveDate());
            rentEndDialog.setRightListenter(new RentEndDialog.IRightListenter() {
                @Override
                public void rightClick(String date) {
                    // The chosen date is passed as "viewMonth" together with contractNo, and the
                    // termination itself is completed in the web page.
                    rentEndDialog.dimiss();
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "22");
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "终止电子合同");
                    bundle.putString("contractNo", contractNo);
                    bundle.putString("viewMonth", date);
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.contracts.example/fdym/auth/H5/elecontract/terminationtemplatehtml");
                    IntentUtil.gotoActivity(ContractDetailActivity.this, WebActivity.class, bundle);
                }
            }).create().show();
        } else {
            rentEndDialog.show();
        }
    }

    /**
     * The revoke request is sent only after the user confirms; the left button just closes the
     * dialog.
     */
    private void showfailureDialog() {
        if (failureDialog == null) {
            failureDialog = new CommonDialog(this);
            failureDialog.setContent("是否确认撤销合同！").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    failureDialog.dimiss();
                    failure();
                }
            }).setLeft_content("取消").setLeftListenter(new CommonDialog.ILeftListenter() {
                @Override
                public void leftClick() {
                    failureDialog.dimiss();
                }
            }).create().show();
        } else {
            failureDialog.show();
        }
    }

    public void failure() {
        presenter.failure(contractNo);
    }

    /**
     * After a successful result, the message is shown and contract and account listeners are
     * notified. Then RoomRentedActivity is opened for the same room and this screen is finished,
     * so contractInfo must already be loaded.
     */
    @Override
    public void showCommon(Res res) {
        ToastUtil.showLongToast(getContext(), res.getMsg());
        EventBus.getDefault().post(new ContractMessage(true));
        EventBus.getDefault().post(new AccountInfoMessage(true));
        Bundle bundle = new Bundle();
        bundle.putString("roomId", contractInfo.getData().getRoomId());
        IntentUtil.gotoActivityAndFinish(getContext(), RoomRentedActivity.class, bundle);
    }

    /**
     * The cancel request is sent only after confirmation, and the dialog is reused on later taps.
     */
    private void showCancelEndDialog() {
        if (cancelEndDialog == null) {
            cancelEndDialog = new CommonDialog(this);
            cancelEndDialog.setContent("是否确认取消终止").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    cancelEndDialog.dimiss();
                    cancelending();
                }
            }).setLeft_content("取消").setLeftListenter(new CommonDialog.ILeftListenter() {
                @Override
                public void leftClick() {
                    cancelEndDialog.dimiss();
                }
            }).create().show();
        } else {
            cancelEndDialog.show();
        }
    }

    public void cancelending() {
        presenter.cancelending(contractNo);
    }

    /**
     * Reloads the detail, so the status, the button and the signing views change to match the new
     * server state.
     */
    @Override
    public void showKData(Res res) {
        detailinfo();
    }

    public void previewpdf() {
        presenter.previewpdf(contractNo);
    }

    /**
     * An empty URL means there is no document yet, so the template preview page is opened with
     * this contract's roomId and templateId. Otherwise the value is URL-decoded as UTF-8 and then
     * Base64-decoded to get the address. For example, a "%3D" in the value becomes "=" padding
     * before Base64 decoding.
     */
    @Override
    public void showPdf(PdfRes res) {
        if ((res.getData().getUrl()).equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString(ConstantKey.INTENT_KEY_TYPE, "19");
            bundle.putString(ConstantKey.INTENT_KEY_TITLE, "电子合同");

            bundle.putString("roomId", contractInfo.getData().getRoomId());
            bundle.putString("templateId", contractInfo.getData().getTemplateId());
            bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.contracts.example/fdym/auth/H5/elecontract/previewtemplatehtml");
            IntentUtil.gotoActivity(getContext(), WebActivity.class, bundle);
        } else {
            String url = null;
            try {
                // getBytes uses the platform default charset, and Base64.DEFAULT accepts line
                // breaks in the input.
                url = new String(Base64.decode(URLDecoder.decode(res.getData().getUrl(), "UTF-8").getBytes(), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString(ConstantKey.INTENT_KEY_TYPE, "-1");
            bundle.putString(ConstantKey.INTENT_KEY_TITLE, "电子合同预览");
            bundle.putString(ConstantKey.INTENT_KEY_STRING, url);
            IntentUtil.gotoActivity(getContext(), WebActivity.class, bundle);
        }
    }

    /**
     * Once the presenter reports that permissions were granted, getPsermissionsSucess runs.
     */
    public void requestPsermissions() {
        presenter.getPermissions(this, Manifest.permission.CALL_PHONE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds the share content from whichever signing response type selects. An empty URL stops
     * here with a toast and no share board opens. Otherwise a bottom share board with one custom
     * button is opened.
     */
    @Override
    public void getPsermissionsSucess() {
        shareBean = new WXShareBean();
        if (type.equals("a")) {
            if (spondownerRes.getData().getFirstSignUrl().equals("")) {
                ToastUtil.showLongToast(getContext(), "url为空,请重试");
                return;
            }
            shareBean.setUrl(spondownerRes.getData().getFirstSignUrl());
            shareBean.setTitle("电子合同房东签署");
            shareBean.setSubtitle("电子合同编号：" + contractNo);
        } else {
            if (spondrenterRes.getData().getSecondSignUrl().equals("")) {
                ToastUtil.showLongToast(getContext(), "url为空,请重试");
                return;
            }
            shareBean.setUrl(spondrenterRes.getData().getSecondSignUrl());
            shareBean.setTitle("电子合同租客签署");
            shareBean.setSubtitle("电子合同编号：" + contractNo);
        }
        LogUtil.d("url====" + shareBean.getUrl());
        mShareAction = new ShareAction(this).addButton("微信", "WEIXIN", "umeng_socialize_wechat", "Grayicon").setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The custom button gives its keyword rather than a platform, so "WEIXIN" is
                // mapped to SHARE_MEDIA.WEIXIN. Any other keyword leaves share_media as it came
                // in, and nothing is shared if that value is null.
                if (snsPlatform.mKeyword.equals("WEIXIN")) {
                    share_media = SHARE_MEDIA.WEIXIN;
                }
                if (share_media != null) {
                    UMWeb web = new UMWeb(shareBean.getUrl());
                    web.setTitle(shareBean.getTitle()); // 标题
                    web.setDescription(shareBean.getSubtitle()); // 描述
                    new ShareAction(ContractDetailActivity.this).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener).share();
                }
            }
        });
        ShareBoardConfig config = new ShareBoardConfig();
        // The colours are ARGB, so 0xe6 makes the background about 90% opaque white (230 of 255),
        // and 0x00000000 makes item backgrounds fully transparent.
        config.setShareboardBackgroundColor(0xe6ffffff);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonTextColor(0xff1e70f2);
        config.setCancelButtonBackground(0xffffffff);
        config.setMenuItemBackgroundColor(0x00000000);
        config.setCancelButtonText("取消分享");
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mShareAction.open(config);
    }

    /**
     * Created along with the activity, so it exists before any share starts. Every outcome except
     * onStart closes the progress indicator and shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的时候走这里

            Toast.makeText(ContractDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            dismissProgress();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的时候走这里
            dismissProgress();
            Toast.makeText(ContractDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的时候走这里
            dismissProgress();
            Toast.makeText(ContractDetailActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Releases the presenter's view reference and its subscriptions, and clears the contract
     * helper, so late responses do not reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
        contractProcessUtil.clear();
    }

}
