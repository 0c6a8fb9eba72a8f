package com.cyvetor.android.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.TemplateBean;

import java.util.List;

/**
 * Shows template names as chips, with one chip highlighted at selPostion. Selection lives only in
 * the adapter, so callers set it and refresh the list.
 */
public class RoomTemplateAdapter extends BaseQuickAdapter<TemplateBean, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no chip is highlighted until a selection is set.
     */
    private int selPostion = -1;

    public RoomTemplateAdapter(int layoutResId, List<TemplateBean> data) {
        super(layoutResId, data);
    }

    public int getSelPostion() {
        return selPostion;
    }

    public void setSelPostion(int selPostion) {
        this.selPostion = selPostion;
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getTemplateName());
        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // highlighted look of another position.
        if (getSelPostion() == helper.getLayoutPosition()) {
            tv_name.setBackgroundResource(R.drawable.recharge_on);
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tv_name.setBackgroundResource(R.drawable.recharge_up);
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
        }

    }
}
