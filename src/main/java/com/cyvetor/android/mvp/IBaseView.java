package com.cyvetor.android.mvp;

import android.content.Context;

/**
 * What every view attached to a presenter offers: the loading flag, the progress dialog and a
 * Context. The mvp.v interfaces add the result callbacks.
 */
public interface IBaseView {
    void setLoading(boolean isLoading);

    void showProgress();

    void showProgress(boolean cancelable);

    void dismissProgress();

    Context getContext();
}
