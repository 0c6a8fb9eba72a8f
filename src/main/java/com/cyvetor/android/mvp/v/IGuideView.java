package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.GuideInfoRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.IBaseView;

/**
 * New-user guidance info (GuideUtil).
 */
public interface IGuideView extends IBaseView {
    void showGuide(GuideInfoRes res);

    void onStauts(Res res);
}
