package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.PutFileCallBackRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Image upload: result, status and progress.
 */
public interface IupView extends IBaseView {
    void showPUTData(PutFileCallBackRes res);

    void showPUTError(Res res);

    /**
     * Upload progress in percent (0..100).
     */
    void showProgress(long progress);
}
