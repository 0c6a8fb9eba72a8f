/*
 * Shows one rented room's details and acts as the starting point for its rental actions. initData
 * reads the room id, attaches the Presenter, starts a pull-to-refresh that loads the room details,
 * and requests the renter info. The presenter answers through the view callbacks. These fill the
 * views and store roomDetailRes, status and contractNo, which the click handlers later read.
 * Buttons and popup-menu items either open other screens and web pages with the room id in a
 * Bundle, or open dialogs whose callbacks reload the details. Results from started screens and
 * ContractMessage events also trigger reloads, and a return from the checkout page closes this
 * screen.
 */
package com.cyvetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.MeterRecordsAdapter;
import com.cyvetor.android.adapter.OtherFeesAdapter;
import com.cyvetor.android.bean.HistoryRentDate;
import com.cyvetor.android.bean.HistoryRentDateRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.RoomDetailRes;
import com.cyvetor.android.bean.SecondRentedInfoRes;
import com.cyvetor.android.bean.UpdateFileInfoRes;
import com.cyvetor.android.bean.XzPeriodRes;
import com.cyvetor.android.bean.event.ContractMessage;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ISecondRentInfoView;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.mvp.v.IupdateFileInfoView;
import com.cyvetor.android.mvp.v.IxzView;
import com.cyvetor.android.utils.ContractProcessUtil;
import com.cyvetor.android.utils.DialplateProcessUtil;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.ImagesUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.MD5Tools;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.AdjustRentDateDialog;
import com.cyvetor.android.utils.dialog.AdjustRentDialog;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.utils.dialog.FeeDialog;
import com.cyvetor.android.utils.dialog.HistoryRentDateDialog;
import com.cyvetor.android.utils.glide.RoundedCornersTransformation;
import com.cyvetor.android.widget.GuideView;
import com.cyvetor.android.widget.TitleView;
import com.gavin.com.smartpopupwindow.SmartPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives presenter replies through four view interfaces: showData and showKData for the two
 * IView1 types, xzlist for bill periods, showRentInfo for the renter and showUpdateFileInfo for
 * the voucher thumbnail.
 */
public class RoomRentedActivity extends com.cyvetor.android.mvp.BaseActivity implements IView1<RoomDetailRes, HistoryRentDateRes>, IxzView, ISecondRentInfoView, IupdateFileInfoView {
    private Presenter presenter;
    private TitleView titleView;
    /**
     * Read from the launching intent's extras in initData, empty when the key is absent, then sent
     * with every presenter request and put in the bundle of most screens this one starts.
     */
    private String roomId;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_buildingName, tv_floorname, tv_roomname, tv_room_users, tv_key, tv_room_type, tv_bind;
    private ImageView iv_room_state, img_isbind;

    private LinearLayout ll_contract;//电子合同
    private ContractProcessUtil contractProcessUtil;
    private ImageView img_stauts;
    private LinearLayout ll_one, ll_two;
    private TextView tv_personName, tv_idCard, tv_phone, tv_companyName, tv_socialCreditCode;
    private TextView tv_personName1, tv_idCard1, tv_phone1;
    private RadioButton rb_update;
    private RelativeLayout rl_img;
    private ImageView img;
    private TextView tv_num;

    private TextView tv_startEnd, tv_period, tv_planRent, tv_rentDate, tv_produceFrequency, tv_guaranteeDeposit,
            tv_waterElectricGuarantee, tv_continueRent;

    private RecyclerView rv_meter, rv_other;
    /**
     * Backing list shared with meter_adapter. showData replaces its contents and the dial listener
     * edits entries in place by index, so list positions must match adapter rows.
     */
    private List<RoomDetailRes.DataBean.MeterRecordsBean> meter_list;
    private MeterRecordsAdapter meter_adapter;
    private DialplateProcessUtil processUtil;//表处理

    /**
     * Backing list of other_adapter. showData replaces it with the server's fees, and
     * showFeeDialog appends locally built entries, which the next showData clears along with the
     * rest.
     */
    private List<RoomDetailRes.DataBean.FeesBean> other_list;
    private OtherFeesAdapter other_adapter;//其他
    private FeeDialog feeDialog;
    private RadioButton rb_add, rb_more, rb_rent;
    /**
     * 更多
     */

    private View viewMenu;
    /**
     * Entries of the popup menu view, inflated once in initView and reused by every popup that
     * rb_more builds.
     */
    private TextView tv_lszd, tv_lssf, tv_czjl, tv_tz, tv_xz, tv_tuz;

    private HistoryRentDateDialog historyRentDateDialog;
    private String contractNo;//合同编号
    /**
     * status and contractNo are written only by showData from the contract-status part of the
     * response, so both stay null until the first load; tv_tuz returns early while status is null.
     */
    private String status;//合同状态
    private CommonDialog checkoutDialog, checkoutMDialog;
    /**
     * Last room detail response, null until showData runs. Handlers that need the rent id, plan
     * rent, expire date or produce frequency check it first.
     */
    RoomDetailRes roomDetailRes;

    private LinearLayout ll_guide;//引导层

    private GuideUtil guideUtil;
    /**
     * Taken from the intent extra "first". When true, the first showData runs the contract process
     * at once and resets the flag, so later reloads go to the guide query instead.
     */
    private boolean first = false;//是否是第一次
    private GuideView guideView1;
    /**
     * Choices handed to the renew dialog, filled once in initView.
     */
    private ArrayList<String> calendarArrayList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_roomrented;
    }

    @Override
    protected void initView() {

        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        // The check keeps a second register call from being made, because EventBus throws when the
        // same subscriber registers twice; onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        titleView = $(R.id.title_view);
        titleView.setTitle("房间详情");

        titleView.setLeftBtnImg(R.drawable.arrow_common_left);

        tv_buildingName = $(R.id.tv_buildingName);
        tv_floorname = $(R.id.tv_floorname);
        tv_roomname = $(R.id.tv_roomname);
        tv_room_users = $(R.id.tv_room_users);
        tv_key = $(R.id.tv_key);
        tv_room_type = $(R.id.tv_room_type);
        iv_room_state = $(R.id.iv_room_state);
        img_isbind = $(R.id.img_isbind);
        tv_bind = $(R.id.tv_bind);
        // Opens the renter list with the room id and whatever room name the view currently shows,
        // which is only the server's room number after showData has run.
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putString("roomname", tv_roomname.getText().toString());
                IntentUtil.gotoActivity(getContext(), RenterListActivity.class, bundle);
            }
        });

        //电子合同
        ll_contract = $(R.id.ll_contract);
        // Passes the status and contract number from the latest showData; before the first load
        // both are null.
        ll_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contractProcessUtil.process(status, contractNo);
            }
        });
        contractProcessUtil = new ContractProcessUtil(getContext());
        // When a contract template is chosen, the signing web page opens with the room id and
        // template id reported by the helper.
        contractProcessUtil.setContractListener(new ContractProcessUtil.ContractListener() {
            @Override
            public void tempSelListener(String roomId, String templateId) {
                Bundle bundle=new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE,"19");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE,"签署电子合同");
                bundle.putString("roomId",roomId);
                bundle.putString("templateId",templateId);
                bundle.putString(ConstantKey.INTENT_KEY_STRING,"https://api.rental.example/app/auth/H5/elecontract/previewtemplatehtml");
                IntentUtil.gotoActivity(getContext(),WebActivity.class,bundle);
            }
        });

        img_stauts = $(R.id.img_stauts);
        /**
         * 租客身份信息
         */
        ll_one = $(R.id.ll_one);
        ll_two = $(R.id.ll_two);

        tv_personName = $(R.id.tv_personName);
        tv_idCard = $(R.id.tv_idCard);
        tv_phone = $(R.id.tv_phone);
        tv_companyName = $(R.id.tv_companyName);
        tv_socialCreditCode = $(R.id.tv_socialCreditCode);

        tv_personName1 = $(R.id.tv_personName1);
        tv_idCard1 = $(R.id.tv_idCard1);
        tv_phone1 = $(R.id.tv_phone1);

        rb_update = $(R.id.rb_update);
        rb_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Nothing opens until secondRentedInfoRes holds a response. It is filled only by
                // showRentInfo.
                if (secondRentedInfoRes == null) {
                    return;
                }
                bundle.putSerializable("renterInfo", secondRentedInfoRes.getData());
                bundle.putString("roomId", roomId);
                IntentUtil.gotoActivityForResult(getContext(), RenterInfoActivity.class, bundle, 1);
            }
        });
        /**
         * 凭证
         */
        rl_img = $(R.id.rl_img);
        img = $(R.id.img);
        tv_num = $(R.id.tv_num);
        //查看凭证
        rl_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until room details have loaded. With a null rentId nothing opens.
                if (roomDetailRes != null && roomDetailRes.getData().getRoom().getRentId() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("targetType", "C");
                    bundle.putString("rentId", roomDetailRes.getData().getRoom().getRentId());
                    IntentUtil.gotoActivityForResult(getContext(), ImgListActivtiy.class, bundle, 0);
                }

            }
        });

        /**
         * 租期
         */
        tv_startEnd = $(R.id.tv_startEnd);
        tv_period = $(R.id.tv_period);
        tv_continueRent = $(R.id.tv_continueRent);
        tv_planRent = $(R.id.tv_planRent);
        tv_rentDate = $(R.id.tv_rentDate);
        tv_produceFrequency = $(R.id.tv_produceFrequency);
        tv_guaranteeDeposit = $(R.id.tv_guaranteeDeposit);
        tv_waterElectricGuarantee = $(R.id.tv_waterElectricGuarantee);

        /**
         * 表
         */
        processUtil = new DialplateProcessUtil(this);
        // Dial edits come back with a row index. The matching meter record takes both readings and
        // only that row is redrawn, so the index must still address meter_list.
        processUtil.setDialplateListener(new MeterRecordsAdapter.DialplateListener() {
            @Override
            public void dialplateListener(String PreMeterRead, String CurrMeterRead, int index) {
                RoomDetailRes.DataBean.MeterRecordsBean meterRecordsBean = meter_list.get(index);
                meterRecordsBean.setCurrMeterRead(CurrMeterRead);
                meterRecordsBean.setPreMeterRead(PreMeterRead);
                meter_adapter.notifyItemChanged(index);
            }
        });

        LinearLayoutManager meter_layoutManager = new LinearLayoutManager(getContext());
        meter_layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_meter = $(R.id.rv_meter);
        rv_meter.setLayoutManager(meter_layoutManager);

        meter_list = new ArrayList<>();
        meter_adapter = new MeterRecordsAdapter(R.layout.item_meter, meter_list, processUtil);
        rv_meter.setAdapter(meter_adapter);
        meter_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });


        /**
         * 其他费用
         */
        LinearLayoutManager other_layoutManager = new LinearLayoutManager(getContext());
        other_layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_other = $(R.id.rv_other);
        rv_other.setLayoutManager(other_layoutManager);

        other_list = new ArrayList<>();
        other_adapter = new OtherFeesAdapter(R.layout.item_otherfee, other_list);
        rv_other.setAdapter(other_adapter);

        rb_add = $(R.id.rb_add);
        // Adds a fee row built on the device; the dialog and the duplicate check live in
        // showFeeDialog.
        rb_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeeDialog();
            }
        });
        /**
         * 更多
         */
        viewMenu = getLayoutInflater().inflate(R.layout.pop_detailmenu, null);
        tv_lszd = viewMenu.findViewById(R.id.tv_lszd);//历史账单
        tv_lssf = viewMenu.findViewById(R.id.tv_lssf);//历史收费
        tv_czjl = viewMenu.findViewById(R.id.tv_czjl);//操作记录
        tv_tz = viewMenu.findViewById(R.id.tv_tz);//调租期
        tv_xz = viewMenu.findViewById(R.id.tv_xz);//续租
        tv_tuz = viewMenu.findViewById(R.id.tv_tuz);//退租

        tv_lszd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history bill lookup's reply arrives in showKData, which chooses between a
                // picker dialog and opening one bill page.
                getRentContractItemList();

            }
        });
        tv_lssf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                // produceFrequency comes from loaded details, so nothing opens before the first
                // showData.
                if (roomDetailRes == null) {
                    return;
                }
                bundle.putString("produceFrequency",roomDetailRes.getData().getRoom().getProduceFrequency());

                IntentUtil.gotoActivity(getContext(), TempFeeActivity.class, bundle);
            }
        });
        tv_czjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the operation log web page for this room with no request code, so no
                // result comes back.
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "操作记录");
                bundle.putString("roomId", roomId);
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "16");
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/app/auth/H5/useroperationlog");
                IntentUtil.gotoActivity(getContext(), WebActivity.class, bundle);

            }
        });


        // Builds 16 labels in order: months 1 to 11 as "1个月" through "11个月", then years 1 to 5 as
        // "1年" through "5年". Index 10 is "11个月" and index 11 is "1年".
        for (int i = 0; i < 11; i++) {
            calendarArrayList.add((i + 1) + "个月");
        }
        for (int i = 0; i < 5; i++) {
            calendarArrayList.add((i + 1) + "年");
        }

        tv_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The renew dialog needs plan rent and expire date from loaded details and is
                // shown non-cancelable. Its callback reloads the details so the new period and
                // continue-rent text appear.
                if (roomDetailRes != null) {
                    AdjustRentDateDialog adjustRentDateDialog = new AdjustRentDateDialog(RoomRentedActivity.this, roomDetailRes.getData().getRoom().getPlanRent(),
                            roomId, calendarArrayList, roomDetailRes.getData().getRoom().getExpireDate());
                    adjustRentDateDialog.setCancelable(false);
                    adjustRentDateDialog.show();
                    adjustRentDateDialog.setCallBack(new AdjustRentDateDialog.ContactInterface() {
                        @Override
                        public void callBack() {
                            roomdetailinfo();

                        }
                    });
                }


            }
        });
        tv_tz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter for the adjustable bill periods; xzlist then either shows a
                // toast or opens the adjust dialog.
                getmodifyplanrentperiod();

            }
        });
        tv_tuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout depends on the contract status from showData; before the first load the
                // tap does nothing.
                if (status == null) {
                    return;
                }
                // For statuses "1" and "2", a stored role of "M" gets a notice with only a confirm
                // button. Any other role gets a confirm/cancel dialog whose confirm opens the
                // checkout page.
                if (status.equals("1") || status.equals("2")) {
                    if (PreferencesUtil.get("role", "").equals("M")) {
                        showCheckoutMDialog();
                    }else{
                        showCheckoutDialog();
                    }
                } else {
                    // Every other status, including the empty string, opens the checkout page
                    // directly with request code 2, and onActivityResult closes this screen when
                    // that page returns.
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "退房");
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "11");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/app/auth/H5/checkout");
                    bundle.putString("roomId", roomId);
                    IntentUtil.gotoActivityForResult(getContext(), WebActivity.class, bundle,2);
                }
            }
        });

        rb_more = $(R.id.rb_more);
        rb_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap around the same viewMenu, wrapped to its
                // content and shown anchored to rb_more.
                SmartPopupWindow smartPopupWindow = SmartPopupWindow.Builder
                        .build(RoomRentedActivity.this, viewMenu)
                        .setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .createPopupWindow();
                smartPopupWindow.showAtAnchorView(rb_more, 1, 0);
            }
        });

        rb_rent = $(R.id.rb_rent);
        rb_rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rent collection page with request code 5. The guide's sucess callback
                // also reaches this handler through performClick.
                Bundle bundle=new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "收租");
                bundle.putString("roomId", roomId);
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "12");
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/app/auth/H5/bill");
                IntentUtil.gotoActivityForResult(getContext(), WebActivity.class, bundle,5);
            }
        });



        /**
         * 引导层
         */
        ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
        guideUtil = new GuideUtil(getContext());
        guideUtil.setGuideListener(new GuideUtil.GuideListener() {
            @Override
            public void newUserGuidance(String newUserGuidance) {
                // Only the reply value "5" shows the guide. Posting to ll_guide defers initGuide
                // to a later pass of the main thread's queue instead of running it inside the
                // callback.
                if (newUserGuidance.equals("5")) {
                    ll_guide.post(new Runnable() {
                        @Override
                        public void run() {
                            initGuide(ll_guide);
                        }
                    });
                }

            }

            @Override
            public void sucess() {
                // guideView1 is assigned only in initGuide, so this relies on the guide having
                // been shown first; after hiding it, the rent button is clicked as if tapped.
                guideView1.hide();
                rb_rent.performClick();//收租
            }
        });


    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // roomId falls back to empty and first to false when the keys are missing.
        roomId = bundle.getString("roomId", "");
        first = bundle.getBoolean("first", false);
        presenter = new Presenter();
        presenter.attachView(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The room details are first requested through this refresh, because the listener set next
        // is what calls roomdetailinfo. The renter info is requested directly at the end of this
        // method.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                roomdetailinfo();
            }
        });

        secondpartyinfoed();
    }

    public void roomdetailinfo() {
        // The presenter replies through showData, or through onStauts; both stop the refresh
        // indicator.
        presenter.roomdetailinfo(roomId);
    }

    @Override
    public void showData(RoomDetailRes res) {
        // Both indicators are stopped here so the spinner ends whether the reply came from a pull
        // or from autoRefresh.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        roomDetailRes = res;
        tv_buildingName.setText(res.getData().getRoom().getBuildingName());
        tv_floorname.setText(res.getData().getRoom().getFloorName());
        tv_roomname.setText(res.getData().getRoom().getRoomNo());
        // "HOUSE" shows the "住宅" label, the key row and the room type. Any other use only hides
        // the key row and leaves the use and type text as they were.
        if (res.getData().getRoom().getRoomUse().equals("HOUSE")) {
            tv_room_users.setText("住宅");
            tv_key.setVisibility(View.VISIBLE);
            tv_room_type.setText(res.getData().getRoom().getRoomType());
        } else {
            tv_key.setVisibility(View.GONE);
        }
        // Rent status "1" picks room_state1; any other value picks room_state2. Binding status "0"
        // leaves the bind icon unselected, and any other value selects it.
        if (res.getData().getRoom().getRentStatus().equals("1")) {
            iv_room_state.setImageResource(R.drawable.room_state1);
        } else {
            iv_room_state.setImageResource(R.drawable.room_state2);
        }
        if (res.getData().getRoomBindingStatus().equals("0")) {
            img_isbind.setSelected(false);

        } else {
            img_isbind.setSelected(true);
        }

        /*
         *电子合同状态
         */
        status = res.getData().getEleContractStatus().getEleContractStatus();
        contractNo = res.getData().getEleContractStatus().getContractNo();
        // The empty string and statuses "0" and "3" show the renter-update button, and "1" and "2"
        // hide it; each branch sets its own status badge. Any other value leaves the button and
        // badge as the last load left them.
        if (status.equals("")) {
            rb_update.setVisibility(View.VISIBLE);
            img_stauts.setBackgroundResource(R.drawable.wqs);
        } else if (status.equals("0")) {
            rb_update.setVisibility(View.VISIBLE);
            img_stauts.setBackgroundResource(R.drawable.qdz);
        } else if (status.equals("1") || status.equals("2")) {
            rb_update.setVisibility(View.GONE);

            img_stauts.setBackgroundResource(R.drawable.lxz);
        } else if (status.equals("3")) {
            rb_update.setVisibility(View.VISIBLE);
            img_stauts.setBackgroundResource(R.drawable.ysx);
        }
        // Example: start "2020-01-01" and expire "2021-01-01" show as "2020-01-01至2021-01-01".
        tv_startEnd.setText(res.getData().getRoom().getStartDate() + "至" + res.getData().getRoom().getExpireDate());

        // A whole number of years is shown in years, using the Double division. For example, "24"
        // gives 24.0 % 12 == 0.0, and the text is "2.0年" because a Double concatenates with its
        // decimal. "18" leaves a remainder, so the raw string shows as "18个月".
        Double period = Double.parseDouble(res.getData().getRoom().getPeriod());

        if (period % 12 == 0.0) {
            tv_period.setText(period / 12 + "年");
        } else {
            tv_period.setText(res.getData().getRoom().getPeriod() + "个月");
        }

        tv_planRent.setText(FormatNum.format(res.getData().getRoom().getPlanRent()) + "元");
        tv_rentDate.setText("每月" + res.getData().getRoom().getRentDate() + "号");
        // The continue-rent note is written only when the response has a start date. Otherwise the
        // view keeps whatever it showed before.
        if (res.getData().getResultcontinueRentParam().getStartDate()!=null){
            tv_continueRent.setText("("+res.getData().getResultcontinueRentParam().getStartDate() + "续租" + res.getData().getResultcontinueRentParam().getContinueRentMonth() + "个月)");
        }
        tv_produceFrequency.setText(res.getData().getRoom().getProduceFrequency() + "月/次");
        tv_guaranteeDeposit.setText(FormatNum.format(res.getData().getRoom().getGuaranteeDeposit()) + "元");
        tv_waterElectricGuarantee.setText(FormatNum.format(res.getData().getRoom().getWaterElectricGuarantee()) + "元");

        // Both lists are cleared and refilled, then fully redrawn, so each load replaces rows
        // rather than adding to them.
        meter_list.clear();
        meter_list.addAll(res.getData().getMeterRecords());
        meter_adapter.notifyDataSetChanged();

        other_list.clear();
        other_list.addAll(res.getData().getFees());
        other_adapter.notifyDataSetChanged();

        // The thumbnail arrives as a Base64 string. When the file count is above zero, the count
        // shows as for example "3张" and the decoded image loads with 4dp rounded corners;
        // otherwise the count is hidden and the camera placeholder shows.
        byte[] Img = MD5Tools.fromBase64String(res.getData().getRoom().getThumbnail());
        if (Integer.parseInt(res.getData().getRoom().getFileCount())>0){
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(res.getData().getRoom().getFileCount() + "张");
            Glide.with(getContext()).load(ImagesUtil.getPicFromBytes(Img, null)).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenDetailUtil.dp2px(getContext(), 4), 0))).into(img);
        }else {
            tv_num.setVisibility(View.GONE);
            Glide.with(getContext()).load(R.drawable.icon_caram).into(img);
        }

        // The helpers get this load's room and rent ids so that later contract processing and
        // meter dialogs act on the same room.
        contractProcessUtil.setRoomId(res.getData().getRoom().getRoomId());
        contractProcessUtil.setRentId(res.getData().getRoom().getRentId());
        processUtil.setRoomId(res.getData().getRoom().getRoomId());

        // When opened with "first", the contract process starts on the first load only, because
        // the flag is cleared here.
        if (first){
            first=false;
            contractProcessUtil.process(status, contractNo);
        }else {
            // Each load that isn't the "first" one queues a guide query 1000 ms later, so pulling
            // to refresh queries again.
            ll_guide.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideUtil.query();
                }
            }, 1000);
        }

    }

    @Override
    public void onStauts(Res res) {
        // The parent handling runs first. The refresh indicators are then stopped so a status-only
        // reply doesn't leave the spinner running.
        super.onStauts(res);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /*
       租客信息
     */
    SecondRentedInfoRes secondRentedInfoRes;

    public void secondpartyinfoed() {
        presenter.secondpartyinfoed(roomId);
    }

    @Override
    public void showRentInfo(SecondRentedInfoRes res) {
        // Stored before any check so rb_update can pass the data on, even when the renter type is
        // null.
        secondRentedInfoRes = res;
        if (res.getData().getRenterType() != null) {
            // Type "0" fills the first block with name, id card and phone. Any other non-null type
            // fills the second block, which also shows the company name and social credit code. A
            // null type changes neither block.
            if (res.getData().getRenterType().equals("0")) {
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                tv_personName.setText(res.getData().getPersonName());
                tv_idCard.setText(res.getData().getIdCard());
                tv_phone.setText(res.getData().getPhone());
            } else {
                ll_two.setVisibility(View.VISIBLE);
                ll_one.setVisibility(View.GONE);


                tv_personName1.setText(res.getData().getPersonName());
                tv_idCard1.setText(res.getData().getIdCard());
                tv_phone1.setText(res.getData().getPhone());

                tv_companyName.setText(res.getData().getCompanyName());
                tv_socialCreditCode.setText(res.getData().getSocialCreditCode());

            }
        }
    }


    /*
     * 凭证
     */
    public void updatefileinfo() {
        // Reads the rent id from roomDetailRes, so it may only run after showData;
        // onActivityResult checks for this before calling.
        presenter.updatefileinfo("C", roomDetailRes.getData().getRoom().getRentId());
    }

    @Override
    public void showUpdateFileInfo(UpdateFileInfoRes res) {
        // Uses the same rules as the thumbnail part of showData, but the count and image come from
        // the refreshed file info.
        byte[] Img = MD5Tools.fromBase64String(res.getData().getThumbnail());
        if (Integer.parseInt(res.getData().getFileCount())>0){
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(res.getData().getFileCount() + "张");

            Glide.with(getContext()).load(ImagesUtil.getPicFromBytes(Img, null)).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenDetailUtil.dp2px(getContext(), 4), 0))).into(img);
        }else {
            tv_num.setVisibility(View.GONE);
            Glide.with(getContext()).load(R.drawable.icon_caram).into(img);
        }

    }

    /*
     *历史账单
     */
    public void getRentContractItemList() {
        presenter.getRentContractItemList(roomId);
    }

    @Override
    public void showKData(HistoryRentDateRes res) {

        HistoryRentDate historyRentDate = res.getData();
        // Two or more rent contracts open a picker dialog. Exactly one opens its history bill page
        // with request code 3. An empty list does nothing.
        if (historyRentDate.getRentContractItem().size() >= 2) {
            showHistoryRentDateDialog(historyRentDate.getRentContractItem());
        } else if (historyRentDate.getRentContractItem().size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString(ConstantKey.INTENT_KEY_TITLE, "历史账单");
            bundle.putString("roomId", roomId);
            bundle.putString("rentId",historyRentDate.getRentContractItem().get(0).getRentId());
            bundle.putString(ConstantKey.INTENT_KEY_TYPE, "13");
            bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/app/auth/H5/historybill");
            IntentUtil.gotoActivityForResult(getContext(), WebActivity.class, bundle,3);
        }
    }

    private void showHistoryRentDateDialog(final List<HistoryRentDate.RentContractItemBean> list) {
        // The dialog is built once and reused. Each later call hands it the new list through
        // addAll before showing, and the right button opens the history bill page for the chosen
        // item's rent id.
        if (historyRentDateDialog == null) {
            historyRentDateDialog = new HistoryRentDateDialog(getContext());
            historyRentDateDialog.setRightListenter(new HistoryRentDateDialog.IRightListenter() {
                @Override
                public void rightClick(HistoryRentDate.RentContractItemBean rentContractItemBean) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "历史账单");
                    bundle.putString("roomId", roomId);
                    bundle.putString("rentId",rentContractItemBean.getRentId());
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "13");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/app/auth/H5/historybill");
                    IntentUtil.gotoActivityForResult(getContext(), WebActivity.class, bundle,3);
                }
            }).setLeftListenter(new HistoryRentDateDialog.ILeftListenter() {
                @Override
                public void leftClick() {
                    historyRentDateDialog.dimiss();
                }
            }).create().addAll(list).show();
        } else {
            historyRentDateDialog.addAll(list).show();
        }
    }

    /*
     *调租期
     */
    public void getmodifyplanrentperiod() {
        presenter.getmodifyplanrentperiod(roomId);

    }

    /*
     调租期
     */
    @Override
    public void xzlist(XzPeriodRes res) {
        List<XzPeriodRes.DataBean.BillPeriodListBean> billPeriodListBeans = res.getData().getBillPeriodList();

        // An empty period list shows a toast and opens no dialog.
        if (billPeriodListBeans.size() <= 0) {
            ToastUtil.showToast(getContext(), "当前已是最后账单,请先续租再调租");
        } else {
            // The dialog gets each period's bill start date as a string, in server order. It is
            // non-cancelable, and its callback reloads the room details.
            List<String> zqs = new ArrayList<>();
            for (int i = 0; i < billPeriodListBeans.size(); i++) {
                zqs.add(billPeriodListBeans.get(i).getBillStartDate());
            }
            AdjustRentDialog adjustRentDialog = new AdjustRentDialog(getContext(), roomId, zqs);
            adjustRentDialog.setCancelable(false);
            adjustRentDialog.show();
            adjustRentDialog.setCallBack(new AdjustRentDialog.ContactInterface() {
                @Override
                public void callBack() {
                    roomdetailinfo();
                }
            });

        }

    }

    /*
     *初始化引导层
     */
    public void initGuide(View view) {
        // Builds a guide over the given view, with the yindao5 image as the hint and the hint
        // direction and form values passed to the builder. Tapping the guide calls
        // guideUtil.process, which leads to the sucess callback set in initView.
        View viewTip = View.inflate(getContext(), R.layout.tip_one, null);
        ImageView imageView = (ImageView) viewTip.findViewById(R.id.img_tip);
        imageView.setBackgroundResource(R.drawable.yindao5);
        guideView1 = new GuideView.Builder(getContext())
                .setTargetView(view)
                .setHintView(viewTip)
                .setHintViewDirection(30)
                .setmForm(12)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guideUtil.process();
                    }
                }).create();

        // Adds a close view pinned to the guide's top-left corner. RelativeLayout margins are in
        // pixels, so it sits 30 px in and 60 px down whatever the screen density.
        View close = View.inflate(getContext(), R.layout.tip_close, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.leftMargin = 30;
        params.topMargin = 60;
        close.setLayoutParams(params);
        guideView1.addView(close);
        guideView1.show();

    }

    /**
     * Delivered on the main thread because it leads to presenter work that ends in view updates.
     * Only a message with isRefresh set reloads the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEvent(ContractMessage msg) {
        if (msg.isRefresh)
            roomdetailinfo();
    }

    @Override
    protected void onDestroy() {
        // Undoes the setup from initView and initData: leaves EventBus, clears both helpers, and
        // detaches this view from the presenter and its subscriptions.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        contractProcessUtil.clear();
        processUtil.clear();
        presenter.detachView();
        presenter.unSubscribe();

    }

    /*
     *退租提示
     */
    private void showCheckoutMDialog() {
        // The notice is created once with only a confirm button, which just dismisses it. Later
        // calls show the same instance again.
        if (checkoutMDialog == null) {
            checkoutMDialog = new CommonDialog(getContext());
            checkoutMDialog.setContent("当前房间存在履行中的电子合同，请联系房东进行退租操作")
                    .setRight_content("确定")
                    .setRightListenter(new CommonDialog.IRightListenter() {
                        @Override
                        public void rightClick() {
                            checkoutMDialog.dimiss();

                        }
                    }).create().show();
        } else {
            checkoutMDialog.show();
        }

    }

    /**
     * 退租提示
     */
    private void showCheckoutDialog() {
        // Created once and reused. Confirm dismisses it and opens the checkout page with request
        // code 2, which closes this screen on return; cancel only dismisses.
        if (checkoutDialog == null) {
            checkoutDialog = new CommonDialog(getContext());
            checkoutDialog.setContent("当前房间存在履行中的电子合同，退租将使合同转为历史合同，确定退租？")
                    .setRight_content("确定")
                    .setLeft_content("取消")
                    .setRightListenter(new CommonDialog.IRightListenter() {
                        @Override
                        public void rightClick() {
                            checkoutDialog.dimiss();
                            Bundle bundle = new Bundle();
                            bundle.putString(ConstantKey.INTENT_KEY_TITLE, "退房");
                            bundle.putString(ConstantKey.INTENT_KEY_TYPE, "11");
                            bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/app/auth/H5/checkout");
                            bundle.putString("roomId", roomId);
                            IntentUtil.gotoActivityForResult(getContext(), WebActivity.class, bundle,2);
                        }
                    }).setLeftListenter(new CommonDialog.ILeftListenter() {
                @Override
                public void leftClick() {
                    checkoutDialog.dimiss();
                }
            }).create().show();
        } else {
            checkoutDialog.show();
        }

    }

    /*
     *添加其他费用
     */
    private void showFeeDialog() {
        // The fee dialog is created once. Later taps show the same instance, whose listener still
        // reads the current other_list.
        if (feeDialog == null) {
            feeDialog = new FeeDialog(getContext());
            feeDialog.setIfeeListener(new FeeDialog.IfeeListener() {
                @Override
                public void fee(String feeName, String feeAmt) {
                    boolean isHave = false;
                    // Names are compared exactly against every current row. A match shows a toast
                    // and adds nothing, so "水费" and "水费 " count as different fees.
                    for (int i = 0; i < other_list.size(); i++) {
                        RoomDetailRes.DataBean.FeesBean feesBean = other_list.get(i);
                        if (feesBean.getFeeName().equals(feeName)) {
                            ToastUtil.showToast(getContext(), "已存在费用无法再次添加");
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        // The new row is monthly and in use, with empty fee code and id and
                        // isDefault "0". It exists only in other_list; nothing here sends it to
                        // the presenter.
                        RoomDetailRes.DataBean.FeesBean feesBean1 = new RoomDetailRes.DataBean.FeesBean();
                        feesBean1.setIsUsed("1");
                        feesBean1.setFeeAmt(feeAmt);
                        feesBean1.setChargeFrequency("MONTH");//按月收费
                        feesBean1.setChargeFrequencyName("元/月");
                        feesBean1.setFeeCode("");
                        feesBean1.setFeeId("");
                        feesBean1.setIsDefault("0");
                        feesBean1.setFeeName(feeName);
                        other_list.add(feesBean1);
                        other_adapter.notifyDataSetChanged();

                    }
                    // The dialog closes whether or not the fee was added.
                    feeDialog.dimiss();


                }
            }).create().show();

        } else {
            feeDialog.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 0 and 1 react, and only on RESULT_OK. Code 5 from the rent page leads to no
        // action here.
        if (resultCode == RESULT_OK) {
            // Returning from the voucher list reloads only the thumbnail and count, and only when
            // details have loaded, since updatefileinfo reads the rent id from them.
            if (requestCode == 0) {//查看凭证
                if (roomDetailRes != null) {
                    updatefileinfo();
                }

            }
            // After the renter info changes, both the room details and the renter block are
            // requested again.
            if (requestCode == 1) {//更新租客信息
                roomdetailinfo();
                secondpartyinfoed();
            }

        }
        // Request code 2 (checkout) closes this screen whatever the result code is; the history
        // bill page uses code 3, so coming back from it leaves this screen open.
        if (requestCode == 2) {
            finish();
        }

    }

}
