package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.BlankListBeanRes;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Card lookup result (bank card forms).
 */
public interface ICardView extends IBaseView {
    void showCard(BlankListBeanRes res);

    void onStauts(Res res);
}
