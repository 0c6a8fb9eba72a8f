/*
 * Common base for MVP fragments: it inflates the layout, runs the subclass hooks and implements
 * the progress and status callbacks using the host activity. onCreateView inflates without
 * attaching, then calls initView and initData in that order. $ looks views up inside rootView
 * only, so it works only after inflation. A token error is handed to the host: an mvp.BaseActivity
 * logs out directly, and any other host receives a broadcast.
 */
package com.cyvetor.android.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.configs.BroadcastFilters;
import com.cyvetor.android.executor.LoadingDialogUtil;
import com.cyvetor.android.utils.ToastUtil;

/**
 * Base of the MVP fragments (mirror of mvp.BaseActivity). onCreateView inflates getContentViewId
 * into rootView, then runs initView (find views with $) and initData. Fragment.getContext() serves
 * IBaseView.getContext().
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    protected View rootView;
    protected boolean isLoading;
    private LoadingDialogUtil loadingDialogUtil;

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getContentViewId(), container, false);
        initView();
        // As in the activity, a failing initData is only logged and the inflated view is still
        // returned.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        // Valid only after onCreateView has set rootView; before that it throws
        // NullPointerException.
        return (T) rootView.findViewById(id);
    }

    /**
     * Default status handling, as in mvp.BaseActivity: "100"/"101" log out, any other code shows
     * its message.
     */
    public void onStauts(Res res) {
        // getCode must not be null. The codes and handling are the same as in the activity, so
        // both bases treat server statuses alike.
        if (res.getCode().equals("100") || res.getCode().equals("101")) {
            tokenInvalid();
        } else {
            ToastUtil.showLongToast(getContext(), res.getMsg());
        }
    }

    /**
     * The host screen does the logout; a host that is not an mvp.BaseActivity gets the
     * token-expired broadcast that activity.BaseActivity handles.
     */
    public void tokenInvalid() {
        // Null when the fragment is detached, in which case nothing happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).tokenInvalid();
        } else if (activity != null) {
            // setPackage limits the broadcast to this app's own receivers.
            activity.sendBroadcast(new Intent(BroadcastFilters.ACTION_TONKEN_EXPIRED).setPackage(activity.getPackageName()));
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    @Override
    public void showProgress(boolean isCancelAble) {
        if (getActivity() != null) {
            showProgress(getActivity().getString(R.string.process_handle_wait), isCancelAble);
        }
    }

    public void showProgress(String msg, boolean isCancelAble) {
        // The dialog needs a live activity window, so a detached or finishing host gets no dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialogUtil == null) {
            // Created once with the activity present at first use, and kept for the rest of the
            // fragment's life.
            loadingDialogUtil = new LoadingDialogUtil(getActivity());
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
}
