package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Plain Res result; Presenter may tag the Res with setMethed so one view can tell requests apart.
 */
public interface ICommonView extends IBaseView {
    void showCommon(Res res);

    void onStauts(Res res);
}
