/*
 * Common base for MVP screens: it sets up the window and locale, runs the subclass's setup hooks,
 * listens for app broadcasts and implements the IBaseView callbacks. onCreate first registers the
 * screen with AppManagerUtil, tints the status bar and applies the stored language. It then
 * inflates the layout, calls initView and initData in that order, and registers the receiver last.
 * The receiver recreates the screen on a language change and logs out on token expiry.
 * tokenInvalid clears the stored session and sends the user to LoginActivity. onDestroy undoes the
 * registrations, and getResources forces a default configuration on every call.
 */
package com.cyvetor.android.mvp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.configs.BroadcastFilters;
import com.cyvetor.android.executor.LoadingDialogUtil;
import com.cyvetor.android.utils.AppManagerUtil;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.JPushUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.PermissionUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.SystemUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Locale;

/**
 * Base of the MVP screens (same structure as activity.BaseActivity). onCreate sets the layout from
 * getContentViewId, then runs initView (find views with $) and initData (create the presenter and
 * attach this view). It is the IBaseView every Presenter talks to, and its onStauts is the default
 * status handling: "100"/"101" log out, anything else is toasted.
 */
public abstract class BaseActivity extends FragmentActivity implements IBaseView {
    /**
     * Created and registered in registerReceiver during onCreate, and always unregistered in
     * onDestroy. A subclass that overrides registerReceiver must still create and register it.
     */
    protected BroadcastReceiver receiver;
    protected IntentFilter filter;
    /**
     * Set by the presenter while a request runs.
     */
    protected boolean isLoading;

    /**
     * Created on the first showProgress and reused afterwards. It stays null if no progress was
     * ever shown, which dismissProgress checks.
     */
    private LoadingDialogUtil loadingDialogUtil;

    /**
     * 状态栏色彩控制
     */
    protected SystemBarTintManager tintManager;

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added first so that finishAllActivity and contains can see this screen; it is removed
        // again in onDestroy.
        AppManagerUtil.getAppManager().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
        }
        // Must run before setContentView so the layout is inflated with the chosen locale.
        switchLanguage();
        setContentView(getContentViewId());
        initView();
        // An exception from initData is only logged. The screen still opens with whatever initView
        // set up, and the receiver is still registered.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerReceiver();
    }

    private void setTranslucentStatus() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The bitwise OR keeps the window's other flags. The tint manager then draws a coloured
        // view behind the now transparent status bar.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        win.setAttributes(winParams);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintResource(R.color.title_bg_color);
    }

    /**
     * Tints the status bar of activity with a colour value (not a resource id).
     */
    public void setColor(BaseActivity activity, int color) {
        // tintManager exists only when setTranslucentStatus ran on API 19 or later, so on older
        // versions this does nothing.
        if (activity.tintManager != null) {
            activity.tintManager.setStatusBarTintColor(color);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller, and an unknown id gives null.
        return (T) findViewById(id);
    }

    protected void registerReceiver() {
        filter = new IntentFilter();
        filter.addAction(BroadcastFilters.ACTION_CHANGE_LANGUAGE);
        filter.addAction(BroadcastFilters.ACTION_TONKEN_EXPIRED);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents and empty actions are ignored, so onReceive can call getAction()
                // without a null check.
                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                BaseActivity.this.onReceive(intent);
            }
        };
        // The actions are the app's own, sent with setPackage; Android 13+ asks for the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // As in activity/BaseActivity: the fragments' PermissionUtils requests are answered here.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            // Empty arrays mean the request was interrupted, so there is no answer to pass on.
            return;
        }
        PermissionUtils.getInstance().requestPermissionsResult(permissions, grantResults, requestCode);
    }

    protected void onReceive(Intent intent) {
        if (intent.getAction().equals(BroadcastFilters.ACTION_CHANGE_LANGUAGE)) {
            // recreate rebuilds the activity, so onCreate runs again and switchLanguage applies
            // the new language.
            recreate();
        } else if (intent.getAction().equals(BroadcastFilters.ACTION_TONKEN_EXPIRED)) {
            tokenInvalid();
            LogUtil.i("Token失效......" + getClass().getName());
        }
    }

    /**
     * Default status handling: "100"/"101" (token expired / invalid) log out, any other code shows
     * its message.
     */
    public void onStauts(Res res) {
        // getCode must not be null here. Example: code "101" logs out, while code "1001" shows its
        // msg as a long toast.
        if (res.getCode().equals("100") || res.getCode().equals("101")) {
            tokenInvalid();
        } else {
            ToastUtil.showLongToast(getContext(), res.getMsg());
        }
    }

    public void tokenInvalid() {
        // If a LoginActivity is already tracked, finishOtherActivity is called and the method
        // returns before clearing the session or starting LoginActivity again.
        if (AppManagerUtil.getAppManager().contains("LoginActivity")) {
            AppManagerUtil.getAppManager().finishOtherActivity(LoginActivity.class);
            return;
        }
        // All clearing steps share one try block. An exception in any step skips the remaining
        // ones, but the jump to LoginActivity below still happens.
        try {
            ToastUtil.showToast(this, this.getString(R.string.activity_token_error));
            // Dismissed first so the loading dialog does not outlive the screens that are finished
            // next.
            dismissProgress();
            BaseApplication.getInstance().setUserInfoBean(null);
            AppManagerUtil.getAppManager().finishAllActivity();
            JPushUtil.getInstance(this).setAlias("");
            // Values are overwritten with "", the same value CoinBiz gets as its default when it
            // reads the token.
            PreferencesUtil.put("role", "");
            PreferencesUtil.put("token", "");
            PreferencesUtil.put("jpushAlias", "");
            PreferencesUtil.put("bankCardBinded", "");
            BaseApplication.getInstance().setMineUserInfoBean(null);
            GuideUtil.newUserGuidance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so the user always lands on LoginActivity even if clearing
        // failed.
        IntentUtil.gotoActivityToTopAndFinish(this, LoginActivity.class);
    }

    public void switchLanguage() {
        String language = SystemUtil.getAppLanguage();
        Resources resources = this.getResources();
        Configuration config = resources.getConfiguration();
        // Examples: a language starting with "zh" gives simplified Chinese, one starting with "en"
        // gives plain English, and any other value such as "fr" is used directly as the language
        // code.
        if (language.startsWith("zh")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.startsWith("en")) {
            config.locale = Locale.ENGLISH;
        } else {
            config.locale = new Locale(language);
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        // This updates the shared Resources of this context, so strings loaded afterwards,
        // including the layout set next in onCreate, use the new locale.
        resources.updateConfiguration(config, dm);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key closes the screen through finishActivity (first ACTION_DOWN only).
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Repeated key-down events while the key is held are ignored, and ACTION_UP is
            // consumed too, so the default back handling never runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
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
        // Cancelling here stops a toast from this screen from staying over the next one.
        ToastUtil.cancelToast(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate.
        unregisterReceiver(receiver);
        // Dismissing before destruction keeps the dialog from outliving its window.
        dismissProgress();
        AppManagerUtil.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The value is only stored; nothing in this class reads it.
        this.isLoading = isLoading;
    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    @Override
    public void showProgress(boolean isCancelAble) {
        showProgress(this.getString(R.string.process_handle_wait), isCancelAble);
    }

    public void showProgress(String msg, boolean isCancelAble) {
        // A finishing activity can no longer show a dialog, so the call is ignored. An empty msg
        // also shows nothing, although the dialog helper is still created.
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialogUtil == null) {
            loadingDialogUtil = new LoadingDialogUtil(this);
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialogUtil.showDialog(msg, isCancelAble);
        }
    }

    @Override
    public void dismissProgress() {
        if (loadingDialogUtil != null) {
            loadingDialogUtil.dismissDialog();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Keeps the default configuration (e.g. font scale 1) whatever the system setting is, with
        // the app locale.
        Configuration config = new Configuration();
        config.setToDefaults();
        // Only the locale is carried over from the current configuration, so the language set by
        // switchLanguage survives the reset.
        config.locale = res.getConfiguration().locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
