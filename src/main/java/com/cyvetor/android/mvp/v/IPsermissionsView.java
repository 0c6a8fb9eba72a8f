package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Permission request result (getPermissions); a denial arrives as onStauts.
 */
public interface IPsermissionsView extends IBaseView {
    void getPsermissionsSucess();

    void onStauts(Res res);
}
