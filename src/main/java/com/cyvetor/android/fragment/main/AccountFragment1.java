/*
 * Builds a two-page swipeable summary of one month's money totals and room counts, plus a month
 * calendar marked with per-day counts, and links each figure to a WebActivity detail page for the
 * month held in viewMonth. Each month change (a calendar page swipe, the year-month picker, or a
 * return from a detail page) becomes a Message on mHandler, which calls accounts with a yyyyMMdd
 * string and records it in paramTime. The Presenter answers through showData, which fills the
 * totals, derives viewMonth and the header from paramTime, loads mapYW with per-day counts and
 * asks the calendar to redraw. The calendar adapter then reads mapYW for every cell. initData
 * attaches the Presenter, runs the first query for nowTime and a separate binding-info query,
 * whose answer showKData turns into either a dialog or a GuideMessage event.
 */
package com.cyvetor.android.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cyvetor.android.OverAndEndBean;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.MsgActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.bean.AccountBeanRes;
import com.cyvetor.android.bean.BindManagerInfoBean;
import com.cyvetor.android.bean.BindManagerInfoBeanRes;
import com.cyvetor.android.bean.FragmentAccountBean;
import com.cyvetor.android.bean.event.GuideMessage;
import com.cyvetor.android.bean.event.MsgMessage;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.receiver.MyReceiver;
import com.cyvetor.android.utils.DateUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.dialog.ListViewDialog;
import com.cyvetor.android.widget.calendarview.calendar.CaledarAdapter;
import com.cyvetor.android.widget.calendarview.calendar.CalendarBean;
import com.cyvetor.android.widget.calendarview.calendar.CalendarDateView;
import com.cyvetor.android.widget.calendarview.calendar.CalendarView;
import com.gavin.com.smartpopupwindow.SmartPopupWindow;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the IView1 for Presenter: showData receives the account query result and showKData
 * receives the binding-info result.
 */
public class AccountFragment1 extends BaseFragment implements IView1<AccountBeanRes, BindManagerInfoBeanRes> {

    /**
     * Money figures and the year-on-year label live on pager page v1, room counts on page v2,
     * tv_last1/tv_last2 inside the popup noteView, and the month header and unread badge in the
     * fragment layout itself.
     */
    private TextView tv_num, tv_unreceivedAmt, tv_lastFactMoneyTotal, tv_currFactMoneyTotal, tv_totalNum, tv_prepayTotal
            , tv_emptyNum, tv_receivedNum, tv_unreceivedNum, tv_noBillNum, tv_meanwhildCompare, tv_fragment_account_month, tv_fragment_account_year
    , tv_last1, tv_last2;
    private ImageView img_down, iv_message, iv_detail, img_received, img_unreceived, img_dote1, img_dote2, iv_history, img_currFactMoneyTotal;
    /**
     * viewMonth is the yyyyMM month sent to detail pages; nowTime is the stored "time" preference
     * used as the default query; paramTime is the last value passed to accounts and is read back
     * by showData; resumeTime is the date of the last calendar page and stays null until the
     * calendar first reports a page change.
     */
    private String viewMonth, nowTime, paramTime, resumeTime;
    private RelativeLayout rl_prepay, rl_received, rl_unreceived, rl_noBill, rl_empty, rl_lastFactMoneyTotal, rl_currFactMoneyTotal;
    private ViewPager viewpager;
    private LinearLayout ll_total, ll_fragment_account_date;

    /**
     * Created in initData; accounts and getbindinginfo dereference it, so neither may run before
     * initData.
     */
    private Presenter presenter;

    /**
     * Holds v1 then v2 in pager order; the adapter adds and removes these same two View objects
     * instead of inflating new ones.
     */
    private List<View> list;
    private View v1, v2, noteView, noteView1, noteView2, title_v;
    private PagerAdapter mAdapter;
    private CalendarDateView mMCalendarDateView;

    /**
     * Per-day counts keyed by yyyyMMdd, filled by showData and read by the calendar adapter and
     * click listener. Entries are not removed here, so days from months viewed earlier stay, and a
     * day that reappears is overwritten by the newer response.
     */
    HashMap<String, OverAndEndBean> mapYW = new HashMap<>();

    /**
     * Captured once in initView; isNow and the popup text compare against it, so "today" stays the
     * day the view was built.
     */
    private Date currentDate;
    /**
     * One shared yyyyMMdd formatter for map keys, today checks and query times, so all three use
     * the same eight-digit form.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");

    /**
     * A null or empty obj means the default month nowTime; any other obj string is passed to
     * accounts unchanged. Every handled message also sets a callback on a new MyReceiver, and that
     * callback repeats the query for the same month.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //查询账户信息,若时间为空查询当前月
            String time = (String) msg.obj;
            if (TextUtils.isEmpty(time)) {
                accounts(nowTime);
            } else {
                accounts(time);
            }
            MyReceiver myReceiver = new MyReceiver();
            myReceiver.setCallBack(new MyReceiver.ContactInterface() {
                @Override
                public void synMessage() {
                    // the month read above: the message is recycled once handled
                    if (TextUtils.isEmpty(time)) {
                        accounts(nowTime);
                    } else {
                        accounts(time);
                    }
                }
            });
        }
    };

    /**
     * Payload of the last account response; showData replaces it on every call.
     */
    private FragmentAccountBean fragmentAccountBean;        //实体类


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initView() {

        /**处理顶部标题栏*/
        title_v = $(R.id.title_v);
        // The title spacer takes the status bar height, so the content below starts under the bar.
        ViewGroup.LayoutParams layoutParams = title_v.getLayoutParams();
        layoutParams.height = ScreenDetailUtil.getStatusBarHeight(getActivity());
        title_v.requestLayout();
        tv_num = $(R.id.tv_num);
        iv_message = $(R.id.iv_message);
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump is skipped when OtherUtils reports a fast click on this view. Request
                // code 1001 sends the result back to onActivityResult, which triggers a refresh.
                if (!OtherUtils.getInstance().isFastClick(iv_message)) {
                    IntentUtil.gotoActivityForResult(getActivity(), MsgActivity.class, 1001);
                }
            }
        });
        tv_fragment_account_month = $(R.id.tv_fragment_account_month);
        tv_fragment_account_year = $(R.id.tv_fragment_account_year);

        /**处理日历*/
        currentDate = new Date();

        // nowTime must hold at least six characters, year then month, because viewMonth takes its
        // first six and the date picker parses positions 0-4 and 4-6.
        nowTime = (String) PreferencesUtil.get("time", "");
        viewMonth = nowTime.substring(0, 6);

        img_dote1 = $(R.id.img_dote1);
        img_dote2 = $(R.id.img_dote2);

        viewpager = $(R.id.viewpager);

        list = new ArrayList<>();
        // Both pages are inflated with no parent, so their layout params start out null;
        // measureView copes with this by assuming MATCH_PARENT width and WRAP_CONTENT height.
        v1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_account, null);
        v2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_account1, null);
        // v2 is measured now, before it is attached, so that its natural height can size the
        // ViewPager further down.
        measureView(v2);
        //点击未入账金额跳转明细
        tv_unreceivedAmt = v1.findViewById(R.id.tv_unreceivedAmt);
        rl_lastFactMoneyTotal = v1.findViewById(R.id.rl_lastFactMoneyTotal);
        tv_lastFactMoneyTotal = v1.findViewById(R.id.tv_lastFactMoneyTotal);
        tv_meanwhildCompare = v1.findViewById(R.id.tv_meanwhildCompare);
        rl_currFactMoneyTotal = v1.findViewById(R.id.rl_currFactMoneyTotal);
        tv_currFactMoneyTotal = v1.findViewById(R.id.tv_currFactMoneyTotal);
        img_down = v1.findViewById(R.id.img_down);
        img_currFactMoneyTotal = v1.findViewById(R.id.img_currFactMoneyTotal);
        tv_prepayTotal = v1.findViewById(R.id.tv_prepayTotal);
        rl_prepay = v1.findViewById(R.id.rl_prepay);
        // Opens its detail page with no month in the bundle, so the page does not depend on
        // viewMonth.
        rl_prepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "明细");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental.example/fdym/auth/H5/incomedetailovercollected");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });

        iv_history = v1.findViewById(R.id.iv_history);

        // Role "M" hides the history icon. The same role check in three click handlers below also
        // blocks the unreceived-amount, last-month and current-month jumps for that role.
        if (PreferencesUtil.get("role", "").equals("M")) {
            iv_history.setVisibility(View.GONE);
        }

        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                // viewMonth is read at tap time, so it carries whatever month showData or a
                // hyphen-stripping handler last stored.
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "收支流水明细表");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental.example/fdym/auth/H5/report/transBatch");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });

        //本月钱
        noteView = getLayoutInflater().inflate(R.layout.pop_last, null);

        tv_last1 = noteView.findViewById(R.id.tv_last1);
        tv_last2 = noteView.findViewById(R.id.tv_last2);

        // Fills the two popup lines from currentDate. tv_last1 receives three values:
        // getMinMonthDate with offsets 0 and -1, and the DateToLater result for arguments 0, -1, 0
        // reformatted to M月d日. tv_last2 receives today's M月d日. If any date helper throws, both
        // texts keep their inflated content.
        try {
            String currentMd = DateUtil.DateStringFormat(currentDate, "M月d日");
            String currentMF = DateUtil.getMinMonthDate(currentDate, 0, "M月d日");
            String lastTime = DateUtil.DateToLater(currentDate, 0, -1, 0);
            String lastMd = DateUtil.DateStringFormat(lastTime, "yyyy-MM-dd", "M月d日");
            String lastMF = DateUtil.getMinMonthDate(currentDate, -1, "M月d日");
            tv_last1.setText(String.format(getString(R.string.fragment_account12), currentMF, lastMF ,lastMd));
            tv_last2.setText(String.format(getString(R.string.fragment_account13), currentMd));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_unreceivedAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role "M" makes this tap do nothing; every other role opens the month's income
                // detail and refreshes on return through request code 1001.
                if (!PreferencesUtil.get("role", "").equals("M")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                    bundle.putString("viewMonth", viewMonth);
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "明细");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING,
                            "https://api.rental.example/fdym/auth/H5/incomedetail");
                    IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
                }
            }
        });

        rl_lastFactMoneyTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferencesUtil.get("role", "").equals("M")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "月度实收构成表");
                    String[] split = new String[3];
                    try {
                        // Unlike the current-month row below, which sends viewMonth as is, this
                        // row parses viewMonth as yyyyMM and sends the pieces DateToLater2 returns
                        // for arguments 0, -1, 0.
                        split = DateUtil.DateToLater2(DateUtil.getSimpleDateFormat("yyyyMM").parse(viewMonth), 0, -1, 0);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Joins the first two returned pieces. If parsing failed, split still holds
                    // three nulls, and the extra becomes the text "nullnull".
                    bundle.putString("viewMonth", split[0] + split[1]);
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/report");
                    IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
                }
            }
        });

        rl_currFactMoneyTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferencesUtil.get("role", "").equals("M")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "月度实收构成表");
                    // Sends viewMonth unchanged, so this report covers the month currently
                    // displayed.
                    bundle.putString("viewMonth", viewMonth);
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/report");
                    IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
                }
            }
        });

        img_currFactMoneyTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new popup around the same noteView inflated above and anchors
                // it to the icon.
                SmartPopupWindow.Builder.build(getActivity(), noteView)
                        .setAlpha(1.0f)
                        .createPopupWindow()
                        .showAtAnchorView(img_currFactMoneyTotal, 2, 0);
            }
        });

        /**第二页*/
        tv_totalNum = v2.findViewById(R.id.tv_totalNum);
        tv_emptyNum = v2.findViewById(R.id.tv_emptyNum);
        tv_receivedNum = v2.findViewById(R.id.tv_receivedNum);
        tv_unreceivedNum = v2.findViewById(R.id.tv_unreceivedNum);
        tv_noBillNum = v2.findViewById(R.id.tv_noBillNum);
        iv_detail = v2.findViewById(R.id.iv_detail);
        img_received = v2.findViewById(R.id.img_received);
        img_unreceived = v2.findViewById(R.id.img_unreceived);
        rl_received = v2.findViewById(R.id.rl_received);
        rl_unreceived = v2.findViewById(R.id.rl_unreceived);
        rl_noBill = v2.findViewById(R.id.rl_noBill);
        ll_total = v2.findViewById(R.id.ll_total);
        // The whole total-count block and the empty-room row below open the same overview URL, and
        // neither sends a month.
        ll_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental.example/fdym/auth/H5/accountroomoverview/empty");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        rl_empty = v2.findViewById(R.id.rl_empty);
        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental.example/fdym/auth/H5/accountroomoverview/empty");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });

        //已收文字提示
        noteView1 = getLayoutInflater().inflate(R.layout.pop_received, null);

        //未收文字提示
        noteView2 = getLayoutInflater().inflate(R.layout.pop_unreceived, null);

        rl_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                // Strips hyphens from the shared viewMonth field itself, not from a copy, so every
                // later reader of viewMonth sees the stripped form.
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental.example/fdym/auth/H5/accountroomoverview/reception");
                // Request code 1001 routes the return through onActivityResult, which re-queries
                // the month last paged to.
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });
        img_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartPopupWindow.Builder.build(getActivity(), noteView1)
                        .setAlpha(1.0f)
                        .createPopupWindow()
                        .showAtAnchorView(img_received, 2, 0);
            }
        });

        iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                // The same in-place hyphen strip as the received row, so the income detail
                // receives a plain yyyyMM.
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "明细");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental.example/fdym/auth/H5/incomedetail");
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });

        rl_unreceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                // The no-receipt overview is given the same stripped month as the received
                // overview, so both lists cover the same period.
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental.example/fdym/auth/H5/accountroomoverview/noreception");
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });

        img_unreceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartPopupWindow.Builder.build(getActivity(), noteView2)
                        .setAlpha(1.0f)
                        .createPopupWindow()
                        .showAtAnchorView(img_unreceived, 2, 0);
            }
        });

        rl_noBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                // The no-bill overview follows the same month rule as the other room rows on page
                // two.
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental.example/fdym/auth/H5/accountroomoverview/noBill");
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });

        // The pager takes v2's measured natural height, and v1 is shown at that same height.
        ViewGroup.LayoutParams params = viewpager.getLayoutParams();
        params.height = v2.getMeasuredHeight();
        viewpager.setLayoutParams(params);

        list.add(v1);
        list.add(v2);

        //ViewPager所占宽度比率
        float w = ScreenDetailUtil.getScreenWidth(getContext()) - ScreenDetailUtil.dp2px(getContext(), 10) * 2;
        // Gives the fraction of screen width a page takes after 10dp is reserved on each side. For
        // example, on a 1080px screen where 10dp is 30px, w is 1020 and withrate is 1020/1080,
        // about 0.944.
        float withrate = w / ScreenDetailUtil.getScreenWidth(getContext());

        viewpager.setAdapter(mAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the pre-inflated view for this position and returns that same view as the
                // page key, which isViewFromObject then matches by identity.
                container.addView(list.get(position));
                return list.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            // Every page is narrower than the pager, so part of the neighbouring page shows beside
            // the current one, separated by the 10dp page margin set below.
            @Override
            public float getPageWidth(int position) {
                return withrate;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's dot becomes 15dp wide with shape_dote1, and the other dot
                // shrinks to 8dp with shape_dote2; with only two pages, any position other than 0
                // means the second page.
                if (position == 0) {
                    ViewGroup.LayoutParams params = img_dote1.getLayoutParams();
                    params.width = ScreenDetailUtil.dp2px(getActivity(), 15);
                    img_dote1.setLayoutParams(params);
                    img_dote1.setBackgroundResource(R.drawable.shape_dote1);

                    ViewGroup.LayoutParams params2 = img_dote2.getLayoutParams();
                    params2.width = ScreenDetailUtil.dp2px(getActivity(), 8);
                    img_dote2.setLayoutParams(params2);
                    img_dote2.setBackgroundResource(R.drawable.shape_dote2);

                } else {
                    ViewGroup.LayoutParams params = img_dote1.getLayoutParams();
                    params.width = ScreenDetailUtil.dp2px(getActivity(), 8);
                    img_dote1.setLayoutParams(params);
                    img_dote1.setBackgroundResource(R.drawable.shape_dote2);

                    ViewGroup.LayoutParams params2 = img_dote2.getLayoutParams();
                    params2.width = ScreenDetailUtil.dp2px(getActivity(), 15);
                    img_dote2.setLayoutParams(params2);
                    img_dote2.setBackgroundResource(R.drawable.shape_dote1);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The gap between adjacent pages, matching the 10dp side inset used to compute withrate.
        viewpager.setPageMargin(ScreenDetailUtil.dp2px(getActivity(), 10));

        mMCalendarDateView = $(R.id.calendarDateView);
        mMCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {

                // A recycled cell keeps the text and visibility left by the date it showed before,
                // which is why each branch below sets both count views.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(
                            R.layout.item_calendar_layout, null);
                }

                TextView tvNumber = (TextView) convertView
                        .findViewById(R.id.tv_item_calendar_time);
                tvNumber.setText(bean.day + "");

                TextView tvEndNumber = (TextView) convertView
                        .findViewById(R.id.tv_item_calendar_thing);

                TextView tvOver = (TextView) convertView
                        .findViewById(R.id.tv_item_calendar_over);

                View rootView = (View) convertView.findViewById(R.id.item_calendar_root);

                /**日期判断颜色*/
                /**当月*/
                if (bean.mothFlag != 0) {
                    // Cells whose mothFlag is not 0 are hidden, but the background and count steps
                    // below still run on them.
                    rootView.setVisibility(View.GONE);
                } else {
                    rootView.setVisibility(View.VISIBLE);

                    /*日历布局样式*/
                    //判断周六日颜色
                    if (bean.week == 1 || bean.week == 7) {
                        // Week values 1 and 7 are drawn red as the weekend; all other week values
                        // use the dark color.
                        tvNumber.setTextColor(Color.parseColor("#ff4444"));
                    } else {
                        tvNumber.setTextColor(Color.parseColor("#342C0B"));
                    }
                }
                // The today background goes only to the cell whose yyyyMMdd matches currentDate;
                // every other cell gets the selector background.
                try {
                    //今天高亮显示
                    if (isNow(bean.date)) {
                        rootView.setBackgroundResource(R.drawable.today_shape);
                    } else {
                        rootView.setBackgroundResource(R.drawable.selector_bg);
                    }

                    //替换房间数量以及到期与合同结束
                    if (mapYW.containsKey(formatDate(bean.date))) {
                        // The over text shows numHouse when isDue is set; otherwise it shows
                        // todayPlanIncomeNum when that parses above zero. For example, isDue false
                        // with "2" shows "2间", while "0" hides the view. The end text shows
                        // endsNum only when isEnd is set.
                        OverAndEndBean overAndEndBean = mapYW.get(formatDate(bean.date));
                        // A todayPlanIncomeNum that Float.parseFloat rejects, or one that is null,
                        // throws into the catch below, so the cell keeps the state it had for its
                        // previous date.
                        if (overAndEndBean.isDue || Float.parseFloat(overAndEndBean.todayPlanIncomeNum) > 0) {
                            tvOver.setVisibility(View.VISIBLE);
                            if (overAndEndBean.isDue) {
                                tvOver.setText(overAndEndBean.numHouse + "间");
                            } else {
                                tvOver.setText(overAndEndBean.todayPlanIncomeNum + "间");
                            }
                        } else {
                            tvOver.setVisibility(View.GONE);
                        }
                        if (overAndEndBean.isEnd) {
                            tvEndNumber.setVisibility(View.VISIBLE);
                            tvEndNumber.setText(overAndEndBean.endsNum);
                        } else {
                            tvEndNumber.setVisibility(View.GONE);
                        }

                    } else {
                        tvOver.setVisibility(View.GONE);
                        tvEndNumber.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return convertView;
            }
        });
        /**日历点击事件*/
        mMCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            // Only dates present in mapYW open a detail page; taps on any other date do nothing.
            @Override
            public void onItemClick(View view, int postion, CalendarBean bean) {

                // viewDate comes from DateUtil.getMyDate on the yyyyMMdd key, and any hyphens are
                // stripped below before it is sent.
                String viewDate = DateUtil.getMyDate(formatDate(bean.date));
                if (mapYW.containsKey(formatDate(bean.date))) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "当天明细");
                    viewDate = viewDate.replaceAll("-", "");
                    // The page type uses a different priority from the cell text: planned income
                    // above zero beats due, and "exp" is chosen when neither holds, for example
                    // for an entry that has only ends.
                    OverAndEndBean overAndEndBean = mapYW.get(formatDate(bean.date));
                    // A null or non-numeric todayPlanIncomeNum counts as 0.
                    if (MathUtils.str2Double(overAndEndBean.todayPlanIncomeNum) > 0) {
                        bundle.putString("viewType", "curr");
                    } else if (overAndEndBean.isDue) {
                        bundle.putString("viewType", "over");
                    } else {
                        bundle.putString("viewType", "exp");
                    }
                    bundle.putString("viewDate", viewDate);
                    // Saved so that showData can key its placeholder entry on this date when a
                    // later response has no calendar data.
                    PreferencesUtil.put("calendDate", viewDate);    //Sp存储时间
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "4");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING,
                            "https://api.rental.example/fdym/auth/H5/detailincome");
                    IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
                }
            }


            @Override
            public void onPageSelect(View view, int postion, CalendarBean bean) {

                // The new page's date as yyyyMMdd, which accounts and showData slice for year and
                // month.
                String time = formatDate(bean.date);
                //点击切换月份
                mHandler.post(new Runnable() {
                    // resumeTime is set here so that returning from a detail page re-queries the
                    // month last paged to rather than nowTime.
                    @Override
                    public void run() {
                        Message message = new Message();
                        resumeTime = time;
                        message.obj = time;
                        mHandler.sendMessage(message);
                    }
                });

            }
        });

        ll_fragment_account_date = $(R.id.ll_fragment_account_date);
        ll_fragment_account_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current system date and allows a range starting at
                // January 2008.
                final Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();

                endDate.set(2020, 1, 1);
                startDate.set(2008, 0, 1);
                // The upper bound uses nowTime's year digits and month digits, with the day set to
                // 1.
                endDate.set(Integer.parseInt(nowTime.substring(0, 4)), Integer.parseInt(nowTime.substring(4, 6)), 1);
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Only the yyyyMM part of the chosen date is passed to the calendar view,
                        // since the picker shows year and month columns only.
                        mMCalendarDateView.setSelectTime(formatDate(date).substring(0, 6));
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setLabel("", "", null, null, null, null)
                        .setDate(selectedDate)// 当前系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setTitleText("选择时间")
                        .setTitleBgColor(Color.WHITE)
                        .setSubmitColor(getResources().getColor(R.color.title_bg_color))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.title_bg_color))
                        .build();
                pvTime.show();
            }
        });

    }

    @Override
    protected void initData() {
        // The presenter must be attached before the first query below, because the query results
        // come back through showData and showKData on this view.
        presenter = new Presenter();
        presenter.attachView(this);
        if (!TextUtils.isEmpty(nowTime)) {
            // Calls handleMessage directly with a null obj, so the nowTime query runs at once and
            // the receiver callback is registered. None of this happens when nowTime is empty.
            mHandler.handleMessage(new Message());
            getbindinginfo();
        }
    }

    /**
     * paramTime is recorded before the query because showData slices it for the header; it must
     * therefore hold at least six characters, year then month.
     */
    public void accounts(String time) {
        paramTime = time;
        presenter.accounts(time);
    }

    /**
     * Fills both pager pages, the badge, the header and mapYW from the account response, then
     * redraws the calendar.
     */
    @Override
    public void showData(AccountBeanRes accountBeanRes) {
        // The payload is taken without a null check; any read below assumes getData returned an
        // object.
        fragmentAccountBean = accountBeanRes.getData();
        //为空判断:
        if (fragmentAccountBean.getUnreceivedAmt() == null || fragmentAccountBean.getUnreceivedAmt().equals("")) {
            // A null or empty unreceived amount is shown as "0".
            tv_unreceivedAmt.setText("0");
        } else {
            tv_unreceivedAmt.setText(fragmentAccountBean.getUnreceivedAmt());
        }
        // The last-month and current-month totals are shown as received, with no default for empty
        // values.
        tv_lastFactMoneyTotal.setText(fragmentAccountBean.getLastFactMoneyTotal());
        tv_currFactMoneyTotal.setText(fragmentAccountBean.getCurrFactMoneyTotal());
        if (TextUtils.isEmpty(fragmentAccountBean.getPrepayTotal())) {
            tv_prepayTotal.setText("0");
        } else {
            tv_prepayTotal.setText(fragmentAccountBean.getPrepayTotal());
        }
        // A null comparison value shows "同比-" and hides the arrow, whatever the flag says.
        if (fragmentAccountBean.getMeanwhileCompare() == null) {
            tv_meanwhildCompare.setText("同比-");
            img_down.setVisibility(View.GONE);
        } else {

            // Flag "1" means flat, shown with no arrow; "2" shows red text with decline_icon1;
            // "-1" shows green text with decline_icon; any other flag shows "-" with no arrow.
            if (fragmentAccountBean.getMeanwhileCompareFlag().equals("1")) {
                tv_meanwhildCompare.setText("同比持平");
                tv_meanwhildCompare.setTextColor(Color.parseColor("#333333"));
                img_down.setVisibility(View.GONE);

            } else if (fragmentAccountBean.getMeanwhileCompareFlag().equals("2")) {
                img_down.setVisibility(View.VISIBLE);
                img_down.setBackgroundResource(R.drawable.decline_icon1);
                tv_meanwhildCompare.setTextColor(Color.parseColor("#FF3B30"));
                tv_meanwhildCompare.setText("同比" + fragmentAccountBean.getMeanwhileCompare() + "%");
            } else if (fragmentAccountBean.getMeanwhileCompareFlag().equals("-1")) {
                tv_meanwhildCompare.setText("同比" + fragmentAccountBean.getMeanwhileCompare() + "%");
                img_down.setVisibility(View.VISIBLE);
                img_down.setBackgroundResource(R.drawable.decline_icon);
                tv_meanwhildCompare.setTextColor(Color.parseColor("#4CD964"));
            } else {
                tv_meanwhildCompare.setText("-");
                tv_meanwhildCompare.setTextColor(Color.parseColor("#333333"));
                img_down.setVisibility(View.GONE);
            }
        }


        // Room counts are shown as received, with no default for empty values.
        tv_totalNum.setText(fragmentAccountBean.getTotalNum());
        tv_emptyNum.setText(fragmentAccountBean.getEmptyNum());
        tv_receivedNum.setText(fragmentAccountBean.getReceivedNum());
        tv_unreceivedNum.setText(fragmentAccountBean.getUnreceivedNum());
        tv_noBillNum.setText(fragmentAccountBean.getNoBillNum());

        //不使用分组分隔符
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setGroupingUsed(false);

        /**未读消息数量*/
        if (!TextUtils.isEmpty(fragmentAccountBean.getNewsNum())) {
            // A non-empty count other than "0" shows the badge and posts MsgMessage(true); "0"
            // hides it and posts false. An empty count leaves both the badge and the events
            // untouched.
            if (!fragmentAccountBean.getNewsNum().equals("0")) {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(fragmentAccountBean.getNewsNum());
                EventBus.getDefault().post(new MsgMessage(true));
            } else {
                tv_num.setVisibility(View.GONE);
                EventBus.getDefault().post(new MsgMessage(false));
            }
        }

        //tab列表切换后日期
        String year = paramTime.substring(0, 4);
        // Recomputes viewMonth from paramTime. For example, "20190715" gives year "2019", month
        // "07" and viewMonth "201907".
        String month = paramTime.substring(4, 6);
        viewMonth = year + month;

        tv_fragment_account_year.setText("/" + year);
        tv_fragment_account_month.setText(month);

        List<FragmentAccountBean.CalendarDataBean> calendarDataList = fragmentAccountBean.getCalendarData();
        // A non-empty list is copied into mapYW, one entry per day.
        if (calendarDataList.size() > 0) {
            String strDate = calendarDataList.get(0).getDate();
            strDate.replace("-", "");
            for (int i = 0; i < calendarDataList.size(); i++) {
                //将每天的到期与合同结束数量存到字典中
                FragmentAccountBean.CalendarDataBean bean = calendarDataList.get(i);
                boolean isDue;
                // Only the exact text "0" counts as none, so "00" or "0.0" set the flag.
                if (bean.getDueNum().equals("0")) {
                    isDue = false;
                } else {
                    isDue = true;
                }
                boolean isEnd;
                if (bean.getEndsNum().equals("0")) {
                    isEnd = false;
                } else {
                    isEnd = true;
                }
                // Turns a yyyy-MM-dd date into the yyyyMMdd key that formatDate produces for
                // calendar cells.
                String str = bean.getDate().replace("-", "");
                mapYW.put(str, new OverAndEndBean(
                        bean.getDueNum(),
                        bean.getEndsNum(),
                        isEnd,
                        isDue,
                        bean.getDate(),
                        bean.getTodayPlanIncomeNum()
                ));
            }
            dismissProgress();
        } else {
            // With no calendar data, the last clicked date (or "" if none was ever stored) gets an
            // all-zero entry. That day then shows no counts, but a tap on it still opens the
            // detail page with viewType "exp".
            mapYW.put("" + PreferencesUtil.get("calendDate", ""),
                    new OverAndEndBean(
                            "0",
                            "0",
                            false,
                            false,
                            "1",
                            "0"));
            dismissProgress();
        }

        //刷新日历
        mMCalendarDateView.notifyDataChanged();
    }

    /**
     * Requests the bound-owner list; the result arrives in showKData.
     */
    public void getbindinginfo() {
        presenter.getbindinginfo();
    }


    @Override
    public void showKData(BindManagerInfoBeanRes bindManagerInfoBeanRes) {
        // A non-empty owner list opens a dialog built from it; an empty list posts
        // GuideMessage(true) instead.
        BindManagerInfoBean bindManagerInfoBean = bindManagerInfoBeanRes.getData();
        if (bindManagerInfoBean.getFdList().size() > 0) {
            //选择绑定所有者弹框
            ListViewDialog listViewDialog = new ListViewDialog(getContext(), (ArrayList) bindManagerInfoBean.getFdList());
            // The dialog cannot be dismissed by back or outside taps, so the user has to act
            // inside it.
            listViewDialog.setCancelable(false);//点击无效
            listViewDialog.show();
        } else {
            EventBus.getDefault().post(new GuideMessage(true));
        }
    }

    /**
     * 将时间转换为指定格式
     */
    public String formatDate(Date date) {
        // Produces eight digits, year, month and day, the key format used by mapYW.
        return sf.format(date);
    }

    /**
     * 判断是否为今天
     *
     * @param date 传入的时间
     * @return true今天 false不是
     */
    private boolean isNow(Date date) {
        //当前日期
        String nowDay = sf.format(currentDate);
        // Compares whole yyyyMMdd strings, so time of day plays no part.
        String day = sf.format(date);
        return day.equals(nowDay);

    }

    /**
     * Measures a detached view so that getMeasuredHeight is usable before layout.
     */
    private void measureView(View child) {
        // Supplies a MATCH_PARENT x WRAP_CONTENT default when the view has no params yet, as with
        // views inflated with a null parent.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //设置宽度，按照parent的padding计算
        int childMeasureWidth = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        //设置高度
        int childMeasureHeight;
        // Width comes from a zero-size unspecified parent spec, so it is exact only for a fixed
        // lp.width. Height is exact for a positive lp.height and unspecified otherwise, which
        // yields the content's natural height.
        if (lp.height > 0) {
            childMeasureHeight = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            childMeasureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        child.measure(childMeasureWidth, childMeasureHeight);
    }

    /**
     * Returns a new two-element list, x then y.
     */
    private ArrayList toArrayList(float x, float y) {
        ArrayList<Float> arrayList = new ArrayList<>();
        arrayList.add(x);
        arrayList.add(y);
        return arrayList;
    }

    /**
     * Creates the fragment with no arguments; all setup happens in initView and initData.
     */
    public static AccountFragment1 newInstance() {
        AccountFragment1 fragment = new AccountFragment1();
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for every request and result code, including cancelled returns, before handing
        // the result to the superclass.
        networkOnResume();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-queries resumeTime through the handler. While no calendar page change has been seen,
     * resumeTime is null and the handler falls back to nowTime.
     */
    private void networkOnResume() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.obj = resumeTime;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        // the receiver keeps its callback statically: a push must not reach this closed page
        new MyReceiver().setCallBack(null);
        // The presenter is detached and unsubscribed before super.onDestroy, so no late result
        // reaches showData on destroyed views.
        presenter.detachView();
        presenter.unSubscribe();
        super.onDestroy();
    }

}
