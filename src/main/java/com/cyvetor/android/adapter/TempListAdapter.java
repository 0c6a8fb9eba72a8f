/*
 * Binds TemplateBean rows and picks each row's background by type. In delete mode, items of type
 * "1" also show a delete icon, and a tap on it passes the row's layout position to the
 * IdelListener. Delete mode is the isDel flag toggled through setDel, and it takes effect only on
 * the next bind.
 */
package com.cyvetor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.TemplateBean;

import java.util.List;

public class TempListAdapter extends BaseQuickAdapter<TemplateBean, BaseViewHolder> {
    public boolean isDel = false;

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public TempListAdapter(int layoutResId, List<TemplateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TemplateBean item) {
        RelativeLayout rl = helper.getView(R.id.rl);
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView img_del = helper.getView(R.id.img_del);
        // Both conditions must hold. The else branch hides the icon so a recycled row from a
        // deletable item does not keep it.
        if (isDel && item.getType().equals("1")) {
            img_del.setVisibility(View.VISIBLE);
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects where the row sits then
                    // rather than when it was bound.
                    getIdelListener().del(helper.getLayoutPosition());
                }
            });
        } else {
            img_del.setVisibility(View.GONE);
        }

        // Type "2" gets add_temp; every other type, including "1", gets httemp_bg.
        if (item.getType().equals("2")) {
            rl.setBackgroundResource(R.drawable.add_temp);
        } else {
            rl.setBackgroundResource(R.drawable.httemp_bg);
        }
        tv_name.setText(item.getTemplateName());

    }

    private IdelListener idelListener;

    public IdelListener getIdelListener() {
        return idelListener;
    }

    public void setIdelListener(IdelListener idelListener) {
        this.idelListener = idelListener;
    }

    public interface IdelListener {
        public void del(int position);
    }
}
