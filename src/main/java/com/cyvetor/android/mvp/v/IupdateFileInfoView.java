package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.UpdateFileInfoRes;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Stored-file count and thumbnail.
 */
public interface IupdateFileInfoView extends IBaseView {
    void showUpdateFileInfo(UpdateFileInfoRes res);

    void onStauts(Res res);
}
