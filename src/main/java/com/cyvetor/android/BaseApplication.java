/*
 * Sets up process-wide services when the app starts and holds session state that every screen
 * reads through getInstance or getContext. onCreate stores the instance and context, then initData
 * installs the crash handler, creates files, initialises the push, analytics and share SDKs, and
 * registers lifecycle callbacks. Those callbacks count started activities to detect foreground and
 * background switches, and open AdActivity when the app returns to a non-filtered screen ten
 * minutes or more after backTime was recorded. The logged-in user's info is cached in a static
 * field and persisted through PreferencesUtil, so getToken keeps working across restarts.
 */
package com.cyvetor.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.cyvetor.android.activity.AdActivity;
import com.cyvetor.android.activity.LoadingActivity;
import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.activity.WelcomeActivity1;
import com.cyvetor.android.bean.LocationBean;
import com.cyvetor.android.bean.MineUserInfoBean;
import com.cyvetor.android.bean.UserInfoBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.AppCrashUtil;
import com.cyvetor.android.utils.FileUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.NotificationUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.imagepicker.PicassoImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {


    /**
     * Assigned in onCreate, so it holds the running application only once the system has created
     * it.
     */
    protected static BaseApplication application;

    /**
     * After onCreate has run, this returns the application object stored there.
     */
    public static BaseApplication getInstance() {
        if (application == null) {
            synchronized (BaseApplication.class) {
                if (application == null) {
                    application = new BaseApplication();
                }
            }
        }
        return application;
    }


    private static UserInfoBean userInfoBean;
    /**
     * Kept in memory only, unlike userInfoBean, so it is null again after the process restarts
     * until setMineUserInfoBean is called.
     */
    private MineUserInfoBean mMineUserInfoBean;
    private HashMap<String, String> exchangeListUrl = null;
    /**
     * Static and set in onCreate; getContext returns null if called before that.
     */
    private static Context mContext;
    private Map<String, String> advertisementFilter = new HashMap<>();
    private long frontTime;
    private long backTime;
    /**
     * Background threshold in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private long tenMin = 10 * 60 * 1000;
    /**
     * Number of activities started and not yet stopped. Reaching 1 on a start means the app came
     * to the foreground, and reaching 0 on a stop means it went to the background.
     */
    private int startCount;
    public LocationBean locationBean;

    @Override
    public void onCreate() {
        application = this;
        NotificationUtil.cancelAll();
        // Must be set before initData, because initData passes getContext() to JPush.
        mContext = getApplicationContext();
        initData("WelcomeActivity");

        //图片选择器初始化
        ImagePicker imagePicker = ImagePicker.getInstance();
        // These settings go on the shared ImagePicker instance once, so every picker opened later
        // uses them.
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素


        super.onCreate();

    }


    private void initData(String mainName) {
        locationBean = new LocationBean();
        // Every thread without its own handler reports uncaught exceptions to the AppCrashUtil
        // handler, which is built with the name passed from onCreate.
        Thread.setDefaultUncaughtExceptionHandler(AppCrashUtil.getAppExceptionHandler(mainName));
        FileUtil.createAllFile();

        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        JPushInterface.setLatestNotificationNumber(getContext(), 3);


        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");


        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");


        // Screens in this filter never trigger the advert on return and never record backTime when
        // they are the last one stopped.
        addToAdvertisementFilter(WelcomeActivity1.class);
        addToAdvertisementFilter(LoginActivity.class);
        addToAdvertisementFilter(LoadingActivity.class);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // backTime is 0 when the last stop did not record it. In that case frontTime -
                // backTime equals the current epoch time, which passes the 600000 check, so the
                // advert opens. For example, a stop recorded at T followed by a start at T +
                // 660000 gives 660000 >= 600000, so AdActivity opens.
                startCount++;
                if (startCount == 1 && canShowAdvertisement(activity.getClass())) {
                    LogUtil.d("=========前台");
                    frontTime = System.currentTimeMillis();
                    if (frontTime - backTime >= tenMin) {
                        IntentUtil.gotoActivity(activity, AdActivity.class);
                    }
                }
                // Both times are cleared after every start, so one background period can trigger
                // the advert at most once.
                frontTime = backTime = 0l;
            }


            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Times are cleared first, so backTime survives only when this stop empties the
                // stack from a non-filtered screen.
                startCount--;
                frontTime = 0l;
                backTime = 0l;
                if (startCount == 0 && canShowAdvertisement(activity.getClass())) {
                    LogUtil.d("=========后台");
                    backTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogUtil.d("===onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.d("===onActivityDestroyed");

            }
        });

        registerReceiver();


    }


    /**
     * Keyed by the fully qualified class name, so classes with the same simple name in different
     * packages stay distinct. Adding a class that is already present changes nothing.
     */
    public void addToAdvertisementFilter(Class<? extends Activity> activityClass) {
        String name = activityClass.getName();
        String simpleName = activityClass.getSimpleName();
        if (!advertisementFilter.containsKey(name)) {
            advertisementFilter.put(name, simpleName);
        }

    }

    /**
     * Returns false only when the class's full name is a key in the filter.
     */
    private boolean canShowAdvertisement(Class<? extends Activity> activityClass) {
        String name = activityClass.getName();
        if (advertisementFilter.containsKey(name)) {
            return false;
        }
        return true;
    }

    public int getStartCount() {
        return startCount;
    }

    /**
     * The receiver only logs the screen-off and close-system-dialogs broadcasts along with the
     * current start count.
     */
    private void registerReceiver() {

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//添加动态广播的Action
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");//添加动态广播的Action

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context123, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) ||
                        intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")
                ) {
                    LogUtil.i(System.currentTimeMillis() + "...." + intent.getAction() + "..." + getStartCount());
                }
            }
        }, intentFilter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can load by the time onCreate runs.
        MultiDex.install(this);
    }

    public String getToken() {
        // Returns an empty string when no user info is cached or stored.
        return getUserInfoBean() == null ? "" : getUserInfoBean().getToken();
    }

    /**
     * Loads from preferences lazily and caches the result in the static field. While nothing is
     * stored, each call reads preferences again and returns null.
     */
    public UserInfoBean getUserInfoBean() {
        if (userInfoBean == null) {
            userInfoBean = (UserInfoBean) PreferencesUtil.get(ConstantKey.SP_KEY_USER_INFO, null);
        }
        return userInfoBean;
    }

    /**
     * Updates the cache and the stored copy together. Passing null also reinitialises
     * ConstantKey's private key with an empty string.
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        BaseApplication.userInfoBean = userInfoBean;
        PreferencesUtil.put(ConstantKey.SP_KEY_USER_INFO, userInfoBean);
        if (userInfoBean == null) {
            ConstantKey.initPrivateKey("");
        }
    }

    public MineUserInfoBean getMineInfoBean() {
        return mMineUserInfoBean;
    }

    public void setMineUserInfoBean(MineUserInfoBean userInfoBean) {
        this.mMineUserInfoBean = userInfoBean;
    }

    public HashMap<String, String> getExchangeListUrl() {
        return exchangeListUrl;
    }

    public void setExchangeListUrl(HashMap<String, String> exchangeListUrl) {
        this.exchangeListUrl = exchangeListUrl;
    }

    public static Context getContext() {
        return mContext;
    }
}
