package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SpondownerRes;
import com.cyvetor.android.mvp.IBaseView;

/**
 * First-party (owner) info of a contract.
 */
public interface IOwner extends IBaseView {
    void showOwner(SpondownerRes res);

    void onStauts(Res res);
}
