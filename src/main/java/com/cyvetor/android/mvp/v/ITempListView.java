package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.TempListRes;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Contract template list.
 */
public interface ITempListView extends IBaseView {
    void getTempList(TempListRes res);

    void onStauts(Res res);
}
