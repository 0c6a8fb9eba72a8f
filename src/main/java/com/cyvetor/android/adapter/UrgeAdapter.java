/*
 * Binds PromptSetting rows to a title and a selectable image. The title wording comes from the
 * item's type and configValue, and the image is selected on the row whose configValue matches
 * selConfigValue.
 */
package com.cyvetor.android.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.PromptSetting;

import java.util.List;

public class UrgeAdapter extends BaseQuickAdapter<PromptSetting, BaseViewHolder> {
    public UrgeAdapter(int layoutResId, List<PromptSetting> data) {
        super(layoutResId, data);
    }

    private String selConfigValue = "";

    public String getSelConfigValue() {
        return selConfigValue;
    }

    public void setSelConfigValue(String selConfigValue) {
        this.selConfigValue = selConfigValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, PromptSetting item) {

        // Type "0" maps configValue 0, 1 and 2 to once every one, three or five days. Any other
        // type maps them to one, three or seven days ahead. Any other configValue sets no title,
        // so a recycled row keeps its old text.
        if (item.getType().equals("0")) {
            if (item.getConfigValue().equals("0")) {
                helper.setText(R.id.tv_title, "一天一次");
            } else if (item.getConfigValue().equals("1")) {
                helper.setText(R.id.tv_title, "三天一次");
            } else if (item.getConfigValue().equals("2")) {
                helper.setText(R.id.tv_title, "五天一次");
            }
        } else {
            if (item.getConfigValue().equals("0")) {
                helper.setText(R.id.tv_title, "提前一天");
            } else if (item.getConfigValue().equals("1")) {
                helper.setText(R.id.tv_title, "提前三天");
            } else if (item.getConfigValue().equals("2")) {
                helper.setText(R.id.tv_title, "提前七天");
            }
        }

        // setSelConfigValue refreshes no rows, so the selection mark moves only on the next bind.
        if (getSelConfigValue().equals(item.getConfigValue())) {
            ((ImageView) helper.getView(R.id.img)).setSelected(true);
        } else {
            ((ImageView) helper.getView(R.id.img)).setSelected(false);
        }
    }
}
