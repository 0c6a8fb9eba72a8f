/*
 * Base fragment that inflates its layout, runs the subclass hooks on it, and owns one loading
 * dialog tied to the host activity. The three showProgress overloads all end in the one that takes
 * a message, and dismissProgress hides that same dialog. The progress methods return early while
 * the fragment has no activity.
 */
package com.cyvetor.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvetor.android.R;
import com.cyvetor.android.executor.LoadingDialogUtil;

/**
 * Older base for fragments, the fragment form of activity.BaseActivity. onCreateView inflates
 * getContentViewId() into viewParent and runs the hooks in a fixed order: findViews, initGetData,
 * widgetListener, init. Subclasses that override onCreateView get viewParent back from super.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView and read by findViewByIds. It is null before the view exists, so a
     * lookup before then throws NullPointerException.
     */
    protected View viewParent;

    /**
     * 加载效果时的布局
     */
    private LoadingDialogUtil loadingDialogUtil;

    /**
     * 获取布局ID
     */
    protected abstract int getContentViewId();

    /**
     * 初始化view
     */
    protected abstract void findViews();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing container still applies its layout params.
        viewParent = inflater.inflate(getContentViewId(), container, false);
        // As in activity.BaseActivity: findViews runs outside the try, so an exception there ends
        // onCreateView; an exception in a later hook skips the hooks after it.
        findViews();
        try {
            initGetData();
            widgetListener();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewParent;
    }

    /**
     * The generic return lets callers assign without a cast. A wrong target type fails with
     * ClassCastException at the assignment, not here.
     */
    protected <T extends View> T findViewByIds(int id) {
        return viewParent.findViewById(id);
    }

    /**
     * 默认显示加载效果的方法
     */
    public void showProgress() {
        // Cancelable by default.
        showProgress(true);
    }

    /**
     * @param isCancelAble 加载时是否可取消
     */
    public void showProgress(boolean isCancelAble) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Uses the shared wait-message string resource.
        showProgress(activity.getString(R.string.process_handle_wait), isCancelAble);
    }

    /**
     * No dialog is shown when the fragment is detached or its activity is finishing. An empty msg
     * creates the helper but shows nothing.
     */
    public void showProgress(String msg, boolean isCancelAble) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built once per fragment, bound to the activity present at first use, and reused by every
        // later show and dismiss.
        if (loadingDialogUtil == null) {
            loadingDialogUtil = new LoadingDialogUtil(activity);
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialogUtil.showDialog(msg, isCancelAble);
        }
    }

    /**
     * 关闭加载数据的页面
     */
    public void dismissProgress() {
        FragmentActivity activity = getActivity();
        // While the activity is detached or finishing, the dialog is left as it is rather than
        // dismissed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialogUtil != null) {
            loadingDialogUtil.dismissDialog();
        }
    }
}
