package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Permission request result (getFDPsermission); a denial arrives as onStauts.
 */
public interface IFDPsermissionsView extends IBaseView {
    void getFDPsermissionsSucess();

    void onStauts(Res res);
}
