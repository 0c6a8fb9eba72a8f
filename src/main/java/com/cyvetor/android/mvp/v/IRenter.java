package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SpondrenterRes;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Second-party (renter) info of a contract.
 */
public interface IRenter extends IBaseView {
    void showRenter(SpondrenterRes res);

    void onStauts(Res res);
}
