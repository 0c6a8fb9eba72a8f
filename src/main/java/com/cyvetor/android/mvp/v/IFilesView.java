package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.ImgBean;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

import java.util.List;

/**
 * List of stored images.
 */
public interface IFilesView extends IBaseView {
    void showData(List<ImgBean> list);

    void onStauts(Res res);
}
