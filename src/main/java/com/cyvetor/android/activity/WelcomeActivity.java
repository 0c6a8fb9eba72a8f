/*
 * Runs a short splash countdown, writes the current month and date into preferences, then routes
 * to the guide screen after an app upgrade or to the main screen otherwise. A Handler-posted
 * runnable counts recLen down once per second. Reaching the end, tapping skip and pressing back
 * all set recLen to -1, which marks the page as leaving, so no second navigation can start. With a
 * network the date strings are built on a worker thread, and without one on the calling thread.
 * Both paths write the "time" key that the wallet page reads later.
 */
package com.cyvetor.android.activity;

import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.UserInfoBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.NetWorkUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.SystemUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WelcomeActivity extends BaseActivity {


    private Button btn_finish;

    /**
     * Countdown state: 2 at start, and -1 once navigation or exit has begun, which makes later
     * runs and skip clicks do nothing.
     */
    private int recLen = 2;
    private Handler handler = new Handler();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }


    /**
     * Trace from recLen 2: the first run, posted with no delay, drops it to 1, reposts itself a
     * second later and shows "跳过1s". The second run sees 1, sets -1 and navigates, so the page
     * leaves about one second after init.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (recLen > 1) {
                recLen--;
                handler.postDelayed(this, 1000);
                btn_finish.setText("跳过" + String.valueOf(recLen) + "s");
            } else if (recLen == 1) {
                // Set before navigating so a skip click or a queued run cannot call getLoginInfo a
                // second time.
                recLen = -1;
                getLoginInfo();
            }
        }
    };

    @Override
    protected void initView() {
        btn_finish = (Button) findViewByIds(R.id.btn_finish);
    }

    @Override
    protected void init() {
        handler.postDelayed(runnable, 0);
        String deviceInfo = "硬件制造商 : " + Build.MANUFACTURER
                + "\n" + "手机制造商 : " + Build.PRODUCT
                + "\n" + "手机CPU架构: " + Build.CPU_ABI
                + "\n" + "手机型号   : " + Build.MODEL
                + "\n" + "手机系统定制商 : " + Build.BRAND
                + "\n" + "手机系统版本   : " + Build.VERSION.RELEASE
                + "\n" + "手机系统版本SDK: " + Build.VERSION.SDK_INT
                + "\n" + "获取网络运营商  : " + SystemUtil.getCarrier()
                + "\n" + "产品序列号Serial: " + Build.SERIAL
                + "\n" + "UUID (IMEI)    : " + SystemUtil.getUUID()
                + "\n" + "屏幕密度        : " + SystemUtil.getDensity()
                + "\n";
        LogUtil.i(deviceInfo);
        // With a network all three date strings are built on a new thread; without one only "time"
        // is written, directly on this thread.
        if (NetWorkUtil.isNetworkAvailable()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getNetTime();
                }
            }).start();
        } else {
            getLocalTime();
        }
    }

    /**
     * Formats the device clock from System.currentTimeMillis in three patterns: yyyyMM, yyyy-MM-dd
     * and MM月dd日. "01" is appended to the first, so "time" becomes yyyyMM01. The writes are posted
     * through runOnUiThread because this runs on the worker thread.
     */
    private  void getNetTime() {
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
     * Writes only "time", in the same yyyyMM01 form; "timeroom" and "mdroom" keep whatever was
     * stored before.
     */
    private  void getLocalTime() {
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


    @Override
    protected void initGetData() {

    }


    @Override
    protected void widgetListener() {
        //跳过
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only if the countdown has not already navigated. Setting -1 first stops the
                // pending runnable from navigating again.
                if (recLen != -1) {
                    recLen = -1;
                    getLoginInfo();
                }
            }
        });


    }


    @Override
    protected void onDestroy() {
        // Removes the pending countdown runnable so it cannot fire after destruction; the handler
        // is cleared only after that.
        if (handler != null){
           handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
    }

    /**
     * 版本升级后首次启动时进入引导页
     */
    private void getLoginInfo() {
        // The stored code defaults to 0, so a first install counts as an upgrade whenever the
        // app's code is above 0. showHelp then saves the current code, so the guide appears once
        // per version increase.
        int deviceVersionCode = (int) PreferencesUtil.get("versionCode", 0);
        int versionCode = SystemUtil.getAppVersionCode();

        if (versionCode > deviceVersionCode) {
            showHelp();
        } else {
            IntentUtil.gotoActivityAndFinish(this, MainActivity1.class);
        }
    }


    private void showHelp() {
        // Saved before leaving so the next launch on the same version goes straight to
        // MainActivity1.
        PreferencesUtil.put("versionCode", SystemUtil.getAppVersionCode());
        IntentUtil.gotoActivityAndFinish(this, LoadingActivity.class);
    }


    protected void saveUserData(UserInfoBean userInfoBean) {
        PreferencesUtil.put(ConstantKey.SP_KEY_USER_INFO, userInfoBean);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back event, so the system default never runs. Only the first ACTION_DOWN
        // without repeat acts: it marks the countdown done and finishes without opening another
        // screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                recLen = -1;
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
