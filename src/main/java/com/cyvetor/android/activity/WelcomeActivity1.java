/*
 * Shows a splash page that can display an advertising image for a stored number of seconds before
 * routing to the guide or main screen. A java.util.Timer ticks every second on its own thread and
 * hands each tick to the UI thread. The first tick writes date strings and decides from the stored
 * AdUrl whether to show the ad; later ticks count time down to navigation. Meanwhile the Presenter
 * requests ad data, and showData stores its image URL, display time and detail link in
 * preferences, so a response arriving after the first tick only affects later launches. Tapping
 * the image opens a stored detail link, and skip or back end the page early.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.AdRes;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.DoubleUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.NetWorkUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.SystemUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity1 extends com.cyvetor.android.mvp.BaseActivity implements IView<AdRes> {

    /**
     * Cleared by the first tick only when a network is available. Without one it stays true, but
     * that tick also sets time to 0 and ends the countdown.
     */
    public boolean isfirst = true;
    private Button btn_finish;
    private ImageView img_welcome;
    private Presenter presenter;
    AdRes adres;
    /**
     * Seconds left, loaded from the stored AdTime in initData and forced to 0 when no ad will be
     * shown.
     */
    public int time = 0;

    /**
     * Ticks arrive on the timer's own thread, which is why the task posts its work through
     * runOnUiThread. Once cancelled, this Timer cannot be scheduled again.
     */
    Timer timer=new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void  run() {
             runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A tick queued before the page moved on (skip, or ticks piled up on a busy
                    // UI thread) must not navigate a second time.
                    if (isFinishing()) {
                        return;
                    }
                    if (isfirst) {
                        if (NetWorkUtil.isNetworkAvailable()) {
                            getNetTime();
                            isfirst = false;

                            LogUtil.d( "===" + PreferencesUtil.get("AdUrl", ""));

                            // Uses the URL saved by showData, either on an earlier launch or from
                            // a response that arrived before this first tick.
                            if (!PreferencesUtil.get("AdUrl", "").equals("")) {
                                Glide.with( WelcomeActivity1.this.getContext( ) )
                                        .load( PreferencesUtil.get("AdUrl","") )
                                        .into(img_welcome);
                                ViewGroup.LayoutParams params = img_welcome.getLayoutParams( );
                                LogUtil.d( "===" + ScreenDetailUtil.getScreenWidth(getContext()));
                                LogUtil.d("==dd="+new Double(DoubleUtil.divide(DoubleUtil.mul(Double.valueOf(ScreenDetailUtil.getScreenWidth(getContext())), Double.valueOf(1710)), Double.valueOf(1125))).intValue());
                                //设置图片高度
                                params.height = new Double(DoubleUtil.divide(DoubleUtil.mul(Double.valueOf(ScreenDetailUtil.getScreenWidth(getContext())), Double.valueOf(1710)), Double.valueOf(1125))).intValue();
                                img_welcome.setLayoutParams(params);
                                img_welcome.setVisibility(View.VISIBLE);
                            } else {
                                // No stored ad: forcing 0 makes the decrement below give -1, so
                                // the page leaves on this first tick, about 300 ms after start.
                                time = 0;
                            }
                        } else {
                            getLocalTime();
                            time = 0;
                        }
                    }
                    // Trace with time 3 and an ad: ticks at about 300, 1300 and 2300 ms leave 2, 1
                    // and 0. The page shows "2秒跳过", then "1秒跳过", and navigates on the third tick.
                    time--;
                    btn_finish.setVisibility(View.VISIBLE);
                    if (time <= 0) {
                        // Cancelled before navigating so no further ticks get queued.
                        timer.cancel();
                        btn_finish.setVisibility(View.GONE);
                        getLoginInfo();
                    } else {
                        btn_finish.setText(time + "秒跳过");
                    }


                }

            });

        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);
        img_welcome = (ImageView) $(R.id.img_welcome);
        img_welcome.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {
                String url =(String) PreferencesUtil.get("Url","");
                LogUtil.d( "url:" + PreferencesUtil.get("Url","") );
                // Does nothing while no detail URL is stored, so the image only responds after
                // showData has saved one.
                if (!url.equals( "" )){

                    timer.cancel();
                    finish();
                    // Without a stored token the user goes to MainActivity1 instead of the detail
                    // page.
                    if (PreferencesUtil.get("token", "").equals("")) {
                        IntentUtil.gotoActivityAndFinish(getContext(), MainActivity1.class);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "23");
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "栖木小筑");

                    // The checks run in this order. A URL containing "http" opens as given in
                    // HtmlActivity. Anything else is appended to the fixed API host: HtmlActivity
                    // opens it if it contains "fdinsurance", and WebActivity opens the rest.
                    if(url.contains( "http" )){
                        bundle.putString(ConstantKey.INTENT_KEY_STRING, url);
                        IntentUtil.gotoActivity(getContext(), HtmlActivity.class,bundle);
                    }else if (url.contains( "fdinsurance" )){
                        bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example" + url);
                        IntentUtil.gotoActivity(getContext(), HtmlActivity.class,bundle);
                    }else {
                        bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example" + url);
                        IntentUtil.gotoActivity(getContext(), WebActivity.class,bundle);
                    }


                }
            }
        } );

        btn_finish = (Button) $(R.id.btn_finish);
        btn_finish.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {
                // The timer is not cancelled here; it keeps firing until onDestroy or a later tick
                // cancels it.
                getLoginInfo();
            }
        } );
    }

    @Override
    protected void initData() {
        presenter = new Presenter( );
        presenter.attachView( this );
        // AdTime comes from an earlier showData, with 3 seconds as the default. The first tick
        // waits 300 ms and the rest follow every 1000 ms.
        time = (int) PreferencesUtil.get("AdTime", 3);
        timer.schedule(task, 300, 1000);

        // The ad request goes out only with a network; without one the first tick moves straight
        // to navigation.
        if (NetWorkUtil.isNetworkAvailable()){
            picture();
        }

    }

    public void picture() {
        presenter.picture( );
    }


    @Override
    public void showData(AdRes res) {
        adres = res;
        PreferencesUtil.put( "AdUrl", res.getData( ).getUrl() );

        // Integer.parseInt throws NumberFormatException when advertisingTime is not a whole
        // number, and in that case "Url" is not saved.
        PreferencesUtil.put( "AdTime", Integer.parseInt( res.getData( ).getAdvertisingTime() ) );

        PreferencesUtil.put( "Url", res.getData( ).getDetailUrl() );
    }



    /**
     * Called from a tick that already runs on the UI thread, so runOnUiThread runs the block at
     * once. "time" gets "01" appended, giving yyyyMM01.
     */
    private void getNetTime() {
        try {
            DateFormat formatter = new SimpleDateFormat("yyyyMM");
            DateFormat formatterRoom1 = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat formatterRoom = new SimpleDateFormat("MM月dd日");
            Calendar calendar = Calendar.getInstance();
            Calendar calendarRoom1 = Calendar.getInstance();
            Calendar calendarRoom = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendarRoom1.setTimeInMillis(System.currentTimeMillis());
            calendarRoom.setTimeInMillis(System.currentTimeMillis());
            final String time = formatter.format(calendar.getTime());
            final String timeroom = formatterRoom1.format(calendarRoom1.getTime());
            final String mddatetime = formatterRoom.format(calendarRoom.getTime());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreferencesUtil.put("time", time + "01");
                    PreferencesUtil.put("timeroom", timeroom);
                    PreferencesUtil.put("mdroom", mddatetime);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only "time", in the same yyyyMM01 form; the other two date keys keep their previous
     * values.
     */
    private void getLocalTime() {
        try {
            DateFormat formatter = new SimpleDateFormat("yyyyMM");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            final String time = formatter.format(calendar.getTime());

            PreferencesUtil.put("time", time + "01");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 版本升级后首次启动时进入引导页，否则进入主界面
     */
    private void getLoginInfo() {
        // A default of 0 makes a first install count as an upgrade whenever the app's code is
        // above 0. showHelp saves the current code, so the guide shows once per version increase.
        int deviceVersionCode = (int) PreferencesUtil.get("versionCode", 0);
        int versionCode = SystemUtil.getAppVersionCode();

        if (versionCode > deviceVersionCode) {
            showHelp();
        } else {
            //已登录/未登录都跳转主界面
            IntentUtil.gotoActivityAndFinish( WelcomeActivity1.this, MainActivity1.class );
        }
    }


    private void showHelp() {
        PreferencesUtil.put("versionCode", SystemUtil.getAppVersionCode());
        IntentUtil.gotoActivityAndFinish(this, LoadingActivity.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, then detaches this view from the presenter before unsubscribing it.
        timer.cancel();
        presenter.detachView();
        presenter.unSubscribe();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back event. Only the first ACTION_DOWN without repeat acts: it cancels
        // the timer so no tick can navigate, then finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                timer.cancel();
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
