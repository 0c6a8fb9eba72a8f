/*
 * Runs a new-user guidance flow through the presenter and passes each result to a GuideListener.
 * The constructor attaches this object as the presenter's view, so presenter callbacks come back
 * to showGuide and to the progress methods. The current stage is kept in the static
 * newUserGuidance. query asks the presenter for it only while that field is null, and otherwise
 * reports the cached value at once. process sends the cached stage back with the "Y" flag. A
 * listener must be set before query or showGuide runs, and clear unsubscribes the presenter.
 */
package com.cyvetor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.GuideInfoRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.executor.LoadingDialogUtil;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IGuideView;

public class GuideUtil implements IGuideView {

    private Activity context;
    private Presenter presenter;
    private LoadingDialogUtil loadingDialogUtil;
    private GuideListener guideListener;

    //当前的引导流程
    public static String newUserGuidance = null;


    public GuideUtil(Context context) {
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        this.context = (Activity) context;
        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    public void setLoading(boolean isloading) {

    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    @Override
    public void showProgress(boolean cancelable) {
        showProgress(context.getString(R.string.process_handle_wait), cancelable);
    }

    public void showProgress(String processMsg, boolean cancelable) {
        // The dialog is created on first use and reused after that. An empty message shows nothing
        // and does not create a second dialog.
        if (loadingDialogUtil == null) {
            loadingDialogUtil = new LoadingDialogUtil(getContext());
        }
        if (!TextUtils.isEmpty(processMsg)) {
            loadingDialogUtil.showDialog(processMsg, cancelable);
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
        return context;
    }


    /**
     * 查询当前的引导
     */
    public void query() {
        if (newUserGuidance == null) {
            newUserGuidanceInfo("N", "0");


        } else {
            LogUtil.d("newUserGuidance:执行了query" + newUserGuidance);
            getGuideListener().newUserGuidance(newUserGuidance);
        }


    }

    /**
     * 处理当前的引导
     */
    public void process() {

        newUserGuidanceInfo("Y", newUserGuidance);
    }

    /**
     * 新手引导信息
     */
    public void newUserGuidanceInfo(String update, String newUserGuidance) {
        presenter.newUserGuidanceInfo(update, newUserGuidance);
    }

    @Override
    public void showGuide(GuideInfoRes guideInfoRes) {

        // A getMethed() value of 1 stores the returned stage and reports it through
        // newUserGuidance. Any other value stores the returned stage and calls sucess instead, so
        // the next query reports that new stage from the cache.
        if (guideInfoRes.getMethed() == 1) {

            newUserGuidance = guideInfoRes.getData().getNewUserGuidance();//当前的指引流程
            LogUtil.d("newUserGuidance:执行了query" + newUserGuidance);
            getGuideListener().newUserGuidance(newUserGuidance);
        } else {//下一个指引流程
            newUserGuidance = guideInfoRes.getData().getNewUserGuidance();
            getGuideListener().sucess();

        }

    }

    @Override
    public void onStauts(Res res) {

        res.getMethed();


    }

    public GuideListener getGuideListener() {
        return guideListener;
    }

    public void setGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }

    public interface GuideListener {
        void sucess();

        void newUserGuidance(String guidance);

    }

    public void clear() {
        presenter.unSubscribe();
    }


}
