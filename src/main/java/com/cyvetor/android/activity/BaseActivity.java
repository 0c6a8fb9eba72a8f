/*
 * Base screen that every subclass extends to get a fixed startup sequence, a tinted translucent
 * status bar, a locale applied before layout inflation, a shared broadcast receiver, back-key
 * handling and a lazily made loading dialog. onCreate registers the activity with the app manager
 * and applies the locale. It then inflates getContentViewId() into viewParent and calls initView,
 * initGetData, widgetListener and init in that order before registering the receiver. resetView
 * repeats that sequence when the language changes. Broadcasts reach onReceive, which handles
 * language change and token expiry and can be overridden for the other actions; onDestroy undoes
 * the receiver and app-manager registration.
 */
package com.cyvetor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.R;
import com.cyvetor.android.configs.BroadcastFilters;
import com.cyvetor.android.executor.LoadingDialogUtil;
import com.cyvetor.android.utils.AppManagerUtil;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.JPushUtil;
import com.cyvetor.android.utils.KeyboardUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.PermissionUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.SystemUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Receiver and filter are rebuilt by every registerReceiver call; onDestroy and resetView
     * unregister the current receiver.
     */
    protected BroadcastReceiver receiver;
    protected IntentFilter filter;
    /**
     * Root of the inflated content layout; findViewByIds searches it, and resetView replaces it
     * with a fresh inflation.
     */
    protected View viewParent;

    /**
     * 加载效果时的布局
     */
    private LoadingDialogUtil loadingDialogUtil;

    /**
     * 状态栏色彩控制
     */
    protected SystemBarTintManager tintManager;

    /**
     * 获取布局ID
     *
     * @return
     */
    protected abstract int getContentViewId();


    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据加载
     */
    protected abstract void initGetData();

    /**
     * 控件监听
     */
    protected abstract void widgetListener();

    /**
     * 初始化参数
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManagerUtil.getAppManager().addActivity(this);
        // Translucent status and the tint manager are set up only from KitKat on; below it
        // tintManager stays null and setTintResource does nothing. The locale is applied next,
        // before inflation, so inflated views take their strings in the chosen language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // 切换语言
        switchLanguage();
        // 界面渲染
        viewParent = View.inflate(this, getContentViewId(), null);
        setContentView(viewParent);
        getWindow().setBackgroundDrawable(null);

        // initView runs outside the try block, so its exceptions abort onCreate. The three calls
        // after it are guarded: an exception in one skips the rest of them but still lets
        // registerReceiver run.
        initView();
        try {
            initGetData();
            widgetListener();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerReceiver();
    }

    /**
     * 设置状态栏颜色
     * @param on
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // Sets or clears only the translucent-status bit, keeping the other window flags.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
        // A new tint manager is made on each call, with both status and navigation bar tint on and
        // the title background colour as the first tint.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        setTintResource(R.color.title_bg_color);
    }

    public void setTintResource(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // tintManager is null until setTranslucentStatus has run, so the call is skipped then.
            if (tintManager != null) {
                tintManager.setTintResource(color);
            }
        }
    }


    /**
     * 添加监听接收的Event
     */
    protected void setFilterActions() {
        // Subclasses can override this to listen for more actions; every registerReceiver call
        // runs it again, so the filter is rebuilt from scratch each time.
        filter = new IntentFilter();
        filter.addAction(BroadcastFilters.ACTION_CHANGE_LANGUAGE);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BroadcastFilters.ACTION_APP_EXIT);
        filter.addAction(BroadcastFilters.ACTION_TONKEN_EXPIRED);
    }

    /**
     * 注册广播
     */
    protected void registerReceiver() {
        setFilterActions();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Drops null intents and empty actions, so onReceive(Intent) can call getAction()
                // without a null check.
                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                BaseActivity.this.onReceive(intent);
            }
        };
        registerReceiver(receiver, filter);
    }

    /**
     * Only the language-change and token-expired actions are handled here; connectivity and
     * app-exit broadcasts reach only subclasses that override this.
     */
    protected void onReceive(Intent intent) {
        if (intent.getAction().equals(BroadcastFilters.ACTION_CHANGE_LANGUAGE)) {
            resetView();
        } else if (intent.getAction().equals(BroadcastFilters.ACTION_TONKEN_EXPIRED)) {
            // The check uses the concrete class's simple name, so a login screen does not run
            // token clean-up on itself but still logs the event.
            if (!getClass().getSimpleName().equals("LoginActivity")) {
                tokenInvalid();
            }
            LogUtil.i("Token失效......" + getClass().getName());
        }
    }

    public void tokenInvalid() {
        // Every open activity gets the broadcast. Once the app manager reports a LoginActivity,
        // later calls only finish the other activities and return.
        if (AppManagerUtil.getAppManager().contains("LoginActivity")) {
            AppManagerUtil.getAppManager().finishOtherActivity(LoginActivity.class);
            return;
        }
        // The clean-up steps share one try block, so a failure stops the remaining clearing, but
        // the navigation to LoginActivity below still happens.
        try {
            ToastUtil.showToast(this, this.getString(R.string.activity_token_error));
            dismissProgress();
            BaseApplication.getInstance().setUserInfoBean(null);
            AppManagerUtil.getAppManager().finishAllActivity();
            JPushUtil.getInstance(this).setAlias("");
            PreferencesUtil.put("role", "");
            PreferencesUtil.put("token", "");
            PreferencesUtil.put("jpushAlias", "");
            PreferencesUtil.put("bankCardBinded", "");
            BaseApplication.getInstance().setMineUserInfoBean(null);
            GuideUtil.newUserGuidance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtil.gotoActivityToTopAndFinish(this, LoginActivity.class);
    }

    public void resetView() {
        // 界面渲染
        switchLanguage();
        viewParent = View.inflate(this, getContentViewId(), null);
        setContentView(viewParent);
        initView();
        try {
            initGetData();
            widgetListener();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unregistering before registering again keeps one receiver per activity, and
        // registerReceiver also rebuilds the filter. Status tint and app-manager registration are
        // not repeated.
        unregisterReceiver(receiver);
        registerReceiver();
    }

    public void switchLanguage() {
        String language = SystemUtil.getAppLanguage();
        Resources resources = this.getResources();
        Configuration config = resources.getConfiguration();
        // Mapping by prefix: "zh_CN" or "zh" gives simplified Chinese, "en_US" gives English, and
        // any other value such as "fr" becomes new Locale("fr").
        if (language.startsWith("zh")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.startsWith("en")) {
            config.locale = Locale.ENGLISH;
        } else {
            config.locale = new Locale(language);
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Updates the shared Resources in place with the current display metrics; the getResources
        // override has already reset the configuration to defaults before this.
        resources.updateConfiguration(config, dm);
    }


    protected <T extends View> T findViewByIds(int id) {
        // When called before onCreate's inflation, a separate copy of the layout is inflated and
        // kept, and that copy is not the content view. The return type is inferred from the
        // assignment, so a mismatching view type fails with ClassCastException at the caller.
        if (viewParent == null) {
            viewParent = View.inflate(this, getContentViewId(), null);
        }
        return viewParent.findViewById(id);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 拦截系统默认处理KEYCODE_BACK方法
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed. finishActivity runs only on the first ACTION_DOWN,
            // so key repeats and ACTION_UP do not finish twice.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                finishActivity();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按下物理返回键后执行此方法,可重写,默认是关闭
     */
    protected void finishActivity() {
        IntentUtil.finish(this);
    }

    @Override
    protected void onStop() {
        ToastUtil.cancelToast(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Receiver and app-manager entry are released before super.onDestroy, mirroring onCreate.
        unregisterReceiver(receiver);
        KeyboardUtil.fixFocusedViewLeak(viewParent);
        AppManagerUtil.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 权限申请回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty result arrays, which the system delivers when a request is interrupted, are
        // ignored.
        if (permissions.length<=0||grantResults.length<=0){
            return;
        }
        PermissionUtils.getInstance().requestPermissionsResult(permissions,grantResults,requestCode);
    }

    /******************************
     * other method 方法重载
     ********************************************/

    /**
     * 默认显示加载效果的方法
     */
    public void showProgress() {
        // Shows the default waiting message as a cancelable dialog.
        showProgress(true);
    }

    /**
     * 默认显示加载效果的方法
     *
     * @param isCancelAble 加载时是否可取消
     */
    public void showProgress(boolean isCancelAble) {
        showProgress(this.getString(R.string.process_handle_wait), isCancelAble);
    }

    /**
     * 默认显示加载效果的方法
     *
     * @param isCancelAble 加载时是否可取消
     */
    public void showProgress(String msg, boolean isCancelAble) {
        if (this.isFinishing()) {
            return;
        }
        // The dialog helper is made on first use and then reused. An empty message shows nothing,
        // though the helper is still created.
        if (loadingDialogUtil == null) {
            loadingDialogUtil = new LoadingDialogUtil(this);
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialogUtil.showDialog(msg, isCancelAble);
        }
    }

    /**
     * 关闭加载数据的页面
     */
    public void dismissProgress() {
        if (this.isFinishing()) {
            return;
        }
        // Nothing to dismiss if no dialog was ever requested.
        if (loadingDialogUtil != null) {
            loadingDialogUtil.dismissDialog();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call resets the shared Resources configuration to defaults (e.g. a font scale of
        // 1), keeping the app locale, before returning it.
        Configuration config = new Configuration();
        config.setToDefaults();
        config.locale = res.getConfiguration().locale;
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
}
