/*
 * Shows a monthly account summary with two swipeable cards in a ViewPager, one for money totals
 * and one for room counts, plus a calendar that marks each day's due and ending rooms. findViews
 * builds both cards and wires their taps; most taps open WebActivity with a type, a title, a page
 * address and usually viewMonth. init requests the stored month when one exists, checks bound
 * managers and installs the calendar adapter. NetWork fills the cards, resets viewMonth from the
 * requested time and adds day entries to mapYW, which the adapter and item clicks read. Paging the
 * calendar, returning from a launched screen or being shown again posts a message to mHandler,
 * which refetches for that time or falls back to nowTime.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cyvetor.android.OverAndEndBean;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.MessageActivity;
import com.cyvetor.android.activity.MsgActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.bean.BindManagerInfoBean;
import com.cyvetor.android.bean.FragmentAccountBean;
import com.cyvetor.android.bean.MessageBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.event.GuideMessage;
import com.cyvetor.android.bean.event.MsgMessage;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.fragment.BaseFragment;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.receiver.MyReceiver;
import com.cyvetor.android.utils.DateUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.ToastUtil;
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
 * Views are looked up once in findViews and stay referenced for the fragment's life. NetWork
 * callbacks write into them, and the click listeners read viewMonth and nowTime, so these fields
 * hold the state that the request path and the UI share.
 */
public class AccountFragment extends BaseFragment {
    /**
     * Last month response from NetWork; it is replaced whole on every successful request.
     */
    private FragmentAccountBean fragmentAccountBean;
    private TextView tv_unreceivedAmt, tv_lastFactMoneyTotal, tv_meanwhildCompare, tv_currFactMoneyTotal;
    /**
     * NetWork's success path writes "/yyyy" into the year view and the two-digit month into the
     * month view.
     */
    TextView tvFragmentAccountYear, tvFragmentAccountMonth;
    /**
     * Created in onCreateView and released in onDestroyView, so it only lives while the view
     * exists.
     */
    Unbinder unbinder;
    /**
     * Preference "time" in yyyyMM… form. It is the default request time for init and for mHandler,
     * and the picker's upper bound comes from its first six characters.
     */
    private String nowTime;
    /**
     * yyyyMMdd date of the last calendar page selected. networkOnResume sends it, and while it is
     * still null mHandler falls back to nowTime.
     */
    private String resumeTime;
    private PagerAdapter mAdapter;
    /**
     * Holds v1 and then v2, so position 0 is the money card and position 1 is the room-count card;
     * the adapter indexes straight into it.
     */
    private List<View> list;
    private ViewPager viewpager;
    private View v1;
    private View v2;
    private ImageView img_down, img_currFactMoneyTotal, img_received, img_unreceived;
    private TextView tv_totalNum, tv_receivedNum, tv_unreceivedNum, tv_emptyNum, tv_noBillNum;
    private ImageView iv_history, iv_detail;
    /**
     * Popup bodies are inflated once and reused by every tap on their info icons.
     */
    private View noteView, noteView1, noteView2;
    private TextView tv_last1, tv_last2;
    private TextView tv_prepayTotal;
    private RelativeLayout rl_empty, rl_unreceived, rl_received, rl_noBill, rl_prepay;
    private RelativeLayout rl_lastFactMoneyTotal, rl_currFactMoneyTotal;
    private LinearLayout ll_total;
    /**
     * Two page-indicator dots; onPageSelected widens and recolours whichever matches the current
     * page.
     */
    private ImageView img_dote1, img_dote2;
    /**
     * Badge that holds the unread-message count taken from the month response.
     */
    TextView tv_num;
    ImageView ivMessage;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void findViews() {
        // Captured once here. isNow and the popup date labels compare against this instant, so
        // "today" stays fixed for as long as this view lives.
        currentDate = new Date();
        nowTime = (String) PreferencesUtil.get("time", "");
        // A stored nowTime holds at least six characters in yyyyMM… form. viewMonth is the yyyyMM
        // prefix that every detail page receives.
        viewMonth = TextUtils.isEmpty(nowTime) ? "" : nowTime.substring(0, 6);
        img_dote1 = (ImageView) findViewByIds(R.id.img_dote1);
        img_dote2 = (ImageView) findViewByIds(R.id.img_dote2);
        viewpager = (ViewPager) findViewByIds(R.id.viewpager);
        list = new ArrayList<>();
        // Both cards are inflated without a parent because the pager adapter adds them to its
        // container later.
        v1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_account, null);
        v2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_account1, null);
        // v2 must be measured before it is attached, because its measured height sizes the pager
        // further down.
        measureView(v2);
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
        // The prepay row opens its detail page without a month, unlike the other money entries.
        rl_prepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "明细");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/incomedetailovercollected");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        iv_history = v1.findViewById(R.id.iv_history);
        // Role "M" hides the history icon. The same role check makes the unreceived amount and
        // both monthly-total rows ignore taps.
        if (PreferencesUtil.get("role", "").equals("M")) {
            iv_history.setVisibility(View.GONE);
        }
        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                // The history page gets the current viewMonth, which NetWork rewrites after each
                // successful request.
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "收支流水明细表");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/report/transBatch");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        // The label texts are built from currentDate through DateUtil with month offsets 0 and -1.
        // Any exception leaves both labels with their layout text.
        noteView = getLayoutInflater().inflate(R.layout.pop_last, null);
        tv_last1 = noteView.findViewById(R.id.tv_last1);
        tv_last2 = noteView.findViewById(R.id.tv_last2);
        try {
            String currentMd = DateUtil.DateStringFormat(currentDate, "M月d日");
            String currentMF = DateUtil.getMinMonthDate(currentDate, 0, "M月d日");
            String lastMd = DateUtil.DateStringFormat(DateUtil.DateToLater(currentDate, 0, -1, 0), "yyyy-MM-dd", "M月d日");
            String lastMF = DateUtil.getMinMonthDate(currentDate, -1, "M月d日");
            tv_last1.setText(String.format(getString(R.string.fragment_account12), currentMF, lastMF, lastMd));
            tv_last2.setText(String.format(getString(R.string.fragment_account13), currentMd));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Request code 1001 makes onActivityResult refetch when the web page returns.
        tv_unreceivedAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesUtil.get("role", "").equals("M")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");

                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "明细");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/incomedetail");
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });
        rl_lastFactMoneyTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesUtil.get("role", "").equals("M")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "月度实收构成表");
                // DateToLater2 shifts the parsed viewMonth back one month. Its first two parts are
                // joined to give the month key of the previous month for the report page.
                String[] ymd = new String[3];
                try {
                    ymd = DateUtil.DateToLater2(DateUtil.getSimpleDateFormat("yyyyMM").parse(viewMonth), 0, -1, 0);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                bundle.putString("viewMonth", ymd[0] + ymd[1]);
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/report");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });

        // Same report page as the previous-month row, but with viewMonth unchanged, so it shows
        // the month on screen.
        rl_currFactMoneyTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesUtil.get("role", "").equals("M")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "月度实收构成表");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/report");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });

        // A new popup window is built on every tap around the shared noteView and anchored below
        // the info icon.
        img_currFactMoneyTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartPopupWindow window = SmartPopupWindow.Builder.build(getActivity(), noteView)
                        .setAlpha(1.0f)
                        .createPopupWindow();
                window.showAtAnchorView(img_currFactMoneyTotal, 2, 0);
            }
        });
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
        // Tapping the total area or the empty row opens the same room overview page.
        ll_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/accountroomoverview/empty");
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
                        "https://api.rental-app.example/fdym/auth/H5/accountroomoverview/empty");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        noteView1 = getLayoutInflater().inflate(R.layout.pop_received, null);
        noteView2 = getLayoutInflater().inflate(R.layout.pop_unreceived, null);
        rl_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                // Strips dashes so a dashed month such as "2024-03" is sent as "202403". The field
                // itself is reassigned, so later taps and pages also see the stripped form.
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/accountroomoverview/reception");
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });

        // Info popup for the received count, built the same way as the money card's popup.
        img_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartPopupWindow window = SmartPopupWindow.Builder.build(getActivity(), noteView1)
                        .setAlpha(1.0f)
                        .createPopupWindow();
                window.showAtAnchorView(img_received, 2, 0);
            }
        });
        // The detail icon on the room card opens the same income detail page as the unreceived
        // amount on the money card, with the same request code.
        iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "明细");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/incomedetail");
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });

        // The unreceived and no-bill rows differ from the received row only in the overview page
        // they open.
        rl_unreceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/accountroomoverview/noreception");
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });

        img_unreceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartPopupWindow window = SmartPopupWindow.Builder.build(getActivity(), noteView2)
                        .setAlpha(1.0f)
                        .createPopupWindow();
                window.showAtAnchorView(img_unreceived, 2, 0);
            }
        });
        rl_noBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "3");
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "房间总览");
                bundle.putString(ConstantKey.INTENT_KEY_STRING,
                        "https://api.rental-app.example/fdym/auth/H5/accountroomoverview/noBill");
                IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
            }
        });
        // The pager height is fixed to v2's measured height, so both pages get that height.
        ViewGroup.LayoutParams params = viewpager.getLayoutParams();
        params.height = v2.getMeasuredHeight();
        viewpager.setLayoutParams(params);

        list.add(v1);
        list.add(v2);
//每一个页面的宽度
        final float w = ScreenDetailUtil.getScreenWidth(getContext()) - ScreenDetailUtil.dp2px(getContext(), 10) * 2;
//页面宽度p1与屏幕宽度p2的变换比例   p1=withrate * p2
        final float withrate = w / ScreenDetailUtil.getScreenWidth(getContext());

        // Each page is narrower than the pager. For example, on a 1080px screen at density 3, w =
        // 1080 - 60 = 1020 and withrate ≈ 0.944, so the neighbouring card shows at the edge.
        viewpager.setAdapter(mAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same pre-built views are attached and detached rather than recreated, so
                // their texts and listeners survive paging.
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

            @Override
            public float getPageWidth(int position) {
                return withrate;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself, so identity is the right match.
                return view == o;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected dot becomes 15dp with shape_dote1 and the other becomes 8dp with
                // shape_dote2. Any position other than 0 is treated as the second card.
                if (position == 0) {
                    ViewGroup.LayoutParams params = img_dote1.getLayoutParams();
                    params.width = ScreenDetailUtil.dp2px(getActivity(), 15);
                    img_dote1.setLayoutParams(params);
                    img_dote1.setBackgroundResource(R.drawable.shape_dote1);

                    ViewGroup.LayoutParams params1 = img_dote2.getLayoutParams();
                    params1.width = ScreenDetailUtil.dp2px(getActivity(), 8);
                    img_dote2.setLayoutParams(params1);
                    img_dote2.setBackgroundResource(R.drawable.shape_dote2);
                } else {
                    ViewGroup.LayoutParams params = img_dote1.getLayoutParams();
                    params.width = ScreenDetailUtil.dp2px(getActivity(), 8);
                    img_dote1.setLayoutParams(params);
                    img_dote1.setBackgroundResource(R.drawable.shape_dote2);

                    ViewGroup.LayoutParams params1 = img_dote2.getLayoutParams();
                    params1.width = ScreenDetailUtil.dp2px(getActivity(), 15);
                    img_dote2.setLayoutParams(params1);
                    img_dote2.setBackgroundResource(R.drawable.shape_dote1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A 10dp gap between cards, matching the 10dp per side taken off each page width.
        viewpager.setPageMargin(ScreenDetailUtil.dp2px(getActivity(), 10));
    }

    // 预先测量子视图，以便按其高度设置ViewPager
    private void measureView(View child) {
        // A view inflated without a parent has no layout params, so MATCH_PARENT width and
        // WRAP_CONTENT height are assumed.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec of 0 is UNSPECIFIED with size 0, so the width is left unconstrained
        // instead of fitting a real parent.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. Otherwise the height is UNSPECIFIED, so the
        // view reports the full height of its content.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);

    }


    @Override
    protected void widgetListener() {

    }

    /**
     * 将两个坐标值转化为ArrayList
     *
     * @return
     */
    private ArrayList toArrayList(float x, float y) {
        ArrayList<Float> arrayList = new ArrayList<>();
        arrayList.add(x);
        arrayList.add(y);
        return arrayList;
    }


    @Override
    protected void init() {
        // Without a stored time, no requests run, but the calendar is still set up.
        if (!TextUtils.isEmpty(nowTime)) {
            NetWork(nowTime);
            NetWorkBind();
        }
        mMCalendarDateView = (CalendarDateView) findViewByIds(R.id.calendarDateView);
        // The adapter fills each day cell from mapYW, keyed by the cell's yyyyMMdd date.
        mMCalendarDateView.setAdapter(new CaledarAdapter() {

            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                // convertView is reused when given, so every branch below must reset visibility
                // and text it might have kept from a previous day.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar_layout, null);
                }
                TextView tvNumber = (TextView) convertView.findViewById(R.id.tv_item_calendar_time);
                tvNumber.setText(bean.day + "");

                final TextView tvEndNumber = (TextView) convertView.findViewById(R.id.tv_item_calendar_thing);
                final TextView tvOver = (TextView) convertView.findViewById(R.id.tv_item_calendar_over);

                View rootView = convertView.findViewById(R.id.item_calendar_root);
                // A non-zero mothFlag marks a day outside the shown month, and its cell content is
                // hidden. Week values 1 and 7 get the red number colour.
                if (bean.mothFlag != 0) {
                    rootView.setVisibility(View.GONE);
                } else {
                    rootView.setVisibility(View.VISIBLE);
                    if (bean.week == 1 || bean.week == 7) {
                        tvNumber.setTextColor(Color.parseColor("#ff4444"));
                    } else {
                        tvNumber.setTextColor(Color.parseColor("#342C0B"));
                    }
                }
                try {
                    // isNow compares yyyyMMdd strings, so only the calendar day matters, not the
                    // time of day.
                    if (isNow(bean.date)) {//当天
                        rootView.setBackgroundResource(R.drawable.today_shape);
                    } else {
                        rootView.setBackgroundResource(R.drawable.selector_bg);
                    }
                    if (mapYW.containsKey(formatDate(bean.date))) {
                        OverAndEndBean overAndEndBean = mapYW.get(formatDate(bean.date));

                        // A due day shows numHouse; otherwise a positive planned-income count is
                        // shown. For example, isDue false with todayPlanIncomeNum "3" gives "3间".
                        // parseFloat on a non-numeric value throws into the catch below, so later
                        // views in this cell are left unchanged.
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
                        // The end badge shows endsNum only when the day had a non-zero ending
                        // count.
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


        mMCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, CalendarBean bean) {
                // Days without a mapYW entry do nothing when tapped.
                String viewDate = DateUtil.getMyDate(formatDate(bean.date));
                if (mapYW.containsKey(formatDate(bean.date))) {

                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "当天明细");
                    viewDate = viewDate.replaceAll("-", "");
                    OverAndEndBean overAndEndBean = mapYW.get(formatDate(bean.date));
                    // Planned income wins: a positive count gives "curr"; otherwise a due day
                    // gives "over" and any other day gives "exp". For example, plan "0" with isDue
                    // true gives "over".
                    if (MathUtils.str2Double(overAndEndBean.todayPlanIncomeNum) > 0) {
                        bundle.putString("viewType", "curr");
                    } else {
                        if (overAndEndBean.isDue) {
                            bundle.putString("viewType", "over");
                        } else {
                            bundle.putString("viewType", "exp");
                        }
                    }
                    bundle.putString("viewDate", viewDate);
                    // The tapped date is stored so that a month response with no calendar data
                    // still puts an entry under this key.
                    PreferencesUtil.put("calendDate", viewDate);
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "4");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING,
                            "https://api.rental-app.example/fdym/auth/H5/detailincome");
                    IntentUtil.gotoActivityForResult(getActivity(), WebActivity.class, bundle, 1001);
                }
            }

            @Override
            public void onPageSelect(View view, int postion, CalendarBean bean) {
                // The page's first visible date is posted to mHandler, and resumeTime is also set
                // so that a later return from a launched screen refetches this page's month.
                final String time = formatDate(bean.date);
                mHandler.post(new Runnable() {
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
    }

    /**
     * Day entries keyed by dashless yyyyMMdd dates. Entries build up across months and a refetch
     * overwrites days with the same key.
     */
    HashMap<String, OverAndEndBean> mapYW = new HashMap<>();

    /**
     * Gives the yyyyMMdd key form used for mapYW and for comparing days.
     */
    public String formatDate(Date date) {
        //注意format的格式要与日期String的格式相匹配
        return sf.format(date);
    }

    //判断是否是当天
    private boolean isNow(Date date) {
        String nowDay = sf.format(currentDate);
        String day = sf.format(date);
        return day.equals(nowDay);
    }

    /**
     * The one yyyyMMdd pattern shared by formatDate and isNow, so map keys and today checks line
     * up.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Set in findViews; isNow reads it, so day cells must not be drawn before findViews has run.
     */
    private Date currentDate;

    /**
     * Turns a message whose obj is a time string into a NetWork request, using nowTime when the
     * string is null or empty. Both the calendar page changes and networkOnResume feed it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String time = (String) msg.obj;
            if (TextUtils.isEmpty(time)) {
                NetWork(nowTime);
            } else {
                NetWork(time);
            }

            MyReceiver myReceiver = new MyReceiver();
            myReceiver.setCallBack(new MyReceiver.ContactInterface() {
                @Override
                public void synMessage() {
                    String time = (String) msg.obj;
                    if (TextUtils.isEmpty(time)) {
                        NetWork(nowTime);
                    } else {
                        NetWork(time);
                    }
                }
            });
        }
    };


    /**
     * Asks which managers are bound to the account. A non-empty list opens a list dialog that
     * cannot be cancelled; an empty list or a failure posts GuideMessage(true), the failure after
     * a toast.
     */
    private void NetWorkBind() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getBindInfo();
            }

            @Override
            public void onSuccess(ResponseBean result) {
                BindManagerInfoBean bindManagerInfoBean = (BindManagerInfoBean) result.getObject();
                if (bindManagerInfoBean.getFdList().size() > 0) {
                    ListViewDialog listViewDialog = new ListViewDialog(getContext(), (ArrayList) bindManagerInfoBean.getFdList());
                    listViewDialog.setCancelable(false);
                    listViewDialog.show();
                } else {
                    EventBus.getDefault().post(new GuideMessage(true));
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(getActivity(), result.getInfo());
                EventBus.getDefault().post(new GuideMessage(true));
            }
        });
    }

    /**
     * yyyyMM month key sent to the detail pages. It is set in findViews from nowTime and reset
     * after each successful NetWork call.
     */
    private String viewMonth;

    /**
     * time must have at least six characters in yyyyMM… form, because the success path cuts the
     * year and month from it.
     */
    private void NetWork(final String time) {
        RequestExecutor.addTask(new BaseTask(getActivity()) {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getAccountMonths(time);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                fragmentAccountBean = (FragmentAccountBean) result.getObject();
                // A null or empty unreceived amount is shown as "0"; the prepay total gets the
                // same treatment below.
                if (fragmentAccountBean.getUnreceivedAmt() == null || fragmentAccountBean.getUnreceivedAmt().equals("")) {
                    tv_unreceivedAmt.setText("0");
                } else {
                    tv_unreceivedAmt.setText(fragmentAccountBean.getUnreceivedAmt());
                }

                tv_lastFactMoneyTotal.setText(fragmentAccountBean.getLastFactMoneyTotal());
                tv_currFactMoneyTotal.setText(fragmentAccountBean.getCurrFactMoneyTotal());
                if (TextUtils.isEmpty(fragmentAccountBean.getPrepayTotal())) {
                    tv_prepayTotal.setText("0");
                } else {
                    tv_prepayTotal.setText(fragmentAccountBean.getPrepayTotal());
                }

                // A null comparison shows a dash label with no arrow. Otherwise the flag chooses
                // the look: "1" flat in grey, "2" red with decline_icon1 and the percentage, "-1"
                // green with decline_icon and the percentage, and anything else a plain dash.
                if (fragmentAccountBean.getMeanwhileCompare() == null) {
                    tv_meanwhildCompare.setText("同比-");
                    img_down.setVisibility(View.GONE);
                } else {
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
                tv_totalNum.setText(fragmentAccountBean.getTotalNum());
                tv_emptyNum.setText(fragmentAccountBean.getEmptyNum());
                tv_receivedNum.setText(fragmentAccountBean.getReceivedNum());
                tv_unreceivedNum.setText(fragmentAccountBean.getUnreceivedNum());
                tv_noBillNum.setText(fragmentAccountBean.getNoBillNum());
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setGroupingUsed(false);
                // An empty newsNum leaves the badge and listeners as they were. "0" hides the
                // badge and posts MsgMessage(false); any other value shows it and posts
                // MsgMessage(true).
                if (!TextUtils.isEmpty(fragmentAccountBean.getNewsNum())) {
                    if (!fragmentAccountBean.getNewsNum().equals("0")) {
                        tv_num.setVisibility(View.VISIBLE);
                        tv_num.setText(fragmentAccountBean.getNewsNum());
                        EventBus.getDefault().post(new MsgMessage(true));
                    } else {
                        tv_num.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MsgMessage(false));
                    }
                }
                // For example, time "20240315" gives year "2024", month "03" and viewMonth
                // "202403".
                String year = time.substring(0, 4);
                String month = time.substring(4, 6);
                viewMonth = year + month;
                tvFragmentAccountYear.setText("/" + year);
                tvFragmentAccountMonth.setText(month);

                List<FragmentAccountBean.CalendarDataBean> calendarDataList = fragmentAccountBean.getCalendarData();
                // Each day maps to flags set true unless the count is exactly "0". The key drops
                // dashes, so "2024-03-15" becomes "20240315", while the stored date keeps its
                // dashes.
                if (calendarDataList.size() > 0) {
                    String strDate = calendarDataList.get(0).getDate();
                    strDate.replace("-", "");
                    for (int i = 0; i < calendarDataList.size(); i++) {
                        FragmentAccountBean.CalendarDataBean bean = calendarDataList.get(i);
                        boolean isDue = bean.getDueNum().equals("0") ? false : true;
                        boolean isEnd = bean.getEndsNum().equals("0") ? false : true;
                        String str = bean.getDate().replace("-", "");
                        mapYW.put(str, new OverAndEndBean(bean.getDueNum(), bean.getEndsNum(), isEnd, isDue, bean.getDate(), bean.getTodayPlanIncomeNum()));
                    }
                    dismissProgress();
                } else {

                    // With no calendar data, the last tapped date from preferences gets an
                    // all-zero entry, which makes that cell show no badges.
                    mapYW.put(PreferencesUtil.get("calendDate", "") + "", new OverAndEndBean("0", "0", false, false, "1", "0"));
                    dismissProgress();

                }
                // Redraws the day cells so the adapter picks up the new mapYW entries.
                mMCalendarDateView.notifyDataChanged();
                tvFragmentAccountYear.setText("/" + year);
                tvFragmentAccountMonth.setText(month);
            }

            @Override
            public void onFail(ResponseBean result) {
                // The progress indicator is hidden on failure as well as on success.
                dismissProgress();
                ToastUtil.showToast(getActivity(), result.getInfo());
            }
        });
    }


    @Override
    public void initGetData() {

    }

    private CalendarDateView mMCalendarDateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the root view built by the base class.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }

    /**
     * Only the message icon is handled. A fast repeat tap is dropped, and otherwise MsgActivity
     * opens with request code 1001 so the month data refreshes on return.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                if (OtherUtils.getInstance().isFastClick(ivMessage)) {
                    return;
                }
                IntentUtil.gotoActivityForResult(getActivity(), MsgActivity.class, 1001);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a year-and-month picker. nowTime must be non-empty, because the range end is built
     * from its first six characters.
     */
    public void onClick() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so this lower bound is 1 January 2008.
        startDate.set(2008, 0, 1);//最小时间限制
        endDate.set(Integer.parseInt(nowTime.substring(0, 4)), Integer.parseInt(nowTime.substring(4, 6)), 1);

        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the yyyyMM part of the chosen date is passed to the calendar view.
                mMCalendarDateView.setSelectTime(formatDate(date).substring(0, 6));
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setOutSideCancelable(false)
                .setLabel("", "", null, null, null, null).setDate(selectedDate).setRangDate(startDate, endDate).setTitleText("选择时间").setTitleBgColor(Color.WHITE)
                .setSubmitColor(getResources().getColor(R.color.title_bg_color)).setCancelColor(getResources().getColor(R.color.title_bg_color)).build();
        pvTime.show();
    }

    private void NetWorkMessage() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getNewsList("1");
            }

            @Override
            public void onSuccess(ResponseBean result) {
                MessageBean bean = (MessageBean) result.getObject();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                IntentUtil.gotoActivityForResult(getActivity(), MessageActivity.class, bundle, 1001);
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(getActivity(), result.getInfo());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request or result code, triggers a refetch of the last
        // selected month before the base class handles it.
        networkOnResume();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends resumeTime through mHandler, which refetches that month or nowTime when no page has
     * been selected yet.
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes the data, and being hidden does nothing.
        if (!hidden) {
            networkOnResume();
        } else {
            return;
        }
    }
}
