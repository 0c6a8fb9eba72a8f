package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Raw response text of servicepay.
 */
public interface IServicePayView extends IBaseView {
    void showServicePayRes(String res);

    void onStauts(Res res);
}
