package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.ImgBean;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Result of deleting a stored image, with the entry the caller passed.
 */
public interface IdelView extends IBaseView {
    void showDELData(Res res, ImgBean imgBean);

    void showDELError(Res res);
}
