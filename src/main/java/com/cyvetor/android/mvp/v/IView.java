package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Generic result view; Presenter calls showData/onStauts through this type for most requests.
 */
public interface IView<T> extends IBaseView {
    void showData(T t);

    void onStauts(Res res);
}
