package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.PdfRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Contract PDF preview result.
 */
public interface IPdfView extends IBaseView {
    void showPdf(PdfRes res);

    void onStauts(Res res);
}
