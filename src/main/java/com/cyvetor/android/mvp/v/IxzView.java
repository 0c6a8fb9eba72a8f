package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.XzPeriodRes;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Periods for which the planned rent can be changed.
 */
public interface IxzView extends IBaseView {
    void xzlist(XzPeriodRes res);

    void onStauts(Res res);
}
