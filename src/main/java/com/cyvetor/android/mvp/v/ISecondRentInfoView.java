package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SecondRentedInfoRes;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Second-party info of a rented room.
 */
public interface ISecondRentInfoView extends IBaseView {
    void showRentInfo(SecondRentedInfoRes res);

    void onStauts(Res res);
}
