package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

import java.io.InputStream;

/**
 * Captcha image as a stream.
 */
public interface IyzmView extends IBaseView {
    void showData(InputStream captcha);

    void onStauts(Res res);
}
