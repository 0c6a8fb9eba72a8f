/*
 * Binds each binding record as a nickname and a creation date, with an unbind button tv_jb. The
 * button is hidden when the stored role is "M". Otherwise it is shown, and a tap passes that row's
 * item to delBindListenter.
 */
package com.cyvetor.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.BindingInfo;
import com.cyvetor.android.utils.PreferencesUtil;

import java.util.List;

public class BindingInfoAdapter extends BaseQuickAdapter<BindingInfo.Bean, BaseViewHolder> {

    public BindingInfoAdapter(int layoutResId, List<BindingInfo.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BindingInfo.Bean item) {

        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_date, item.getCreatedDate());
        TextView tv_jb = helper.getView(R.id.tv_jb);
        // The role is read from preferences on every bind, so a role change appears when the rows
        // are next bound.
        if (PreferencesUtil.get("role", "").equals("M")) {
            tv_jb.setVisibility(View.GONE);
        } else {
            tv_jb.setVisibility(View.VISIBLE);
            tv_jb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the tap does nothing.
                    if (delBindListenter != null)
                        delBindListenter.delBindClick(item);
                }
            });
        }

    }

    public DelBindListenter delBindListenter;

    public DelBindListenter getDelBindListenter() {
        return delBindListenter;
    }

    public void setDelBindListenter(DelBindListenter delBindListenter) {
        this.delBindListenter = delBindListenter;
    }

    public interface DelBindListenter {
        /**
         * Receives the whole bound item, captured when the row was bound.
         */
        void delBindClick(BindingInfo.Bean bean);
    }
}
