/*
 * BaseQuickAdapter over the same room rows as WDCAdapter. Its convert binds nothing, so each row
 * shows its layout exactly as inflated.
 */
package com.cyvetor.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.bean.BatchMeterRoomBean;

import java.util.List;

public class WDCAdapter1 extends BaseQuickAdapter<BatchMeterRoomBean.RoomListBean, BaseViewHolder> {
    public WDCAdapter1(int layoutResId, List<BatchMeterRoomBean.RoomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatchMeterRoomBean.RoomListBean item) {

    }


}
