/*
 * Binds exchange list entries into rows of item_exchangeview through SimpleBaseAdapter, which
 * takes the layout from getItemResource and passes a ViewHolder to getItemView. Each row shows the
 * exchange name, a rank line, a volume line chosen by the currency symbol in the volume string,
 * and a logo loaded with Glide and cropped to a circle.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ExchangeListBean;
import com.cyvetor.android.utils.glide.CropTransformation;
import com.cyvetor.android.utils.glide.GlideUtil;

import java.util.ArrayList;

public class ExchangeViewAdapter extends SimpleBaseAdapter<ExchangeListBean> {
    public ExchangeViewAdapter(Context context, ArrayList<ExchangeListBean> data) {
        super(context,data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_exchangeview;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        Log.e("123456", position + "=======getItemView=====");
        TextView tv_exchangeName = holder.getView(R.id.tv_exchangeName);
        TextView tv_exchangeRank = holder.getView(R.id.tv_exchangeRank);
        TextView tv_describe = holder.getView(R.id.tv_describe);
        ImageView iv_exchange_logo = holder.getView(R.id.iv_exchange_logo);
        ExchangeListBean exchangeListBean = dataList.get(position);
        tv_exchangeName.setText(exchangeListBean.getExchangeName());
        String vol = exchangeListBean.getVol();
        // Clearing first means a recycled row keeps no old text, and a volume with neither ¥ nor $
        // stays empty. The symbol is stripped before formatting, so "$1,000" passes "1,000".
        tv_describe.setText("");
        if(!TextUtils.isEmpty(vol)){
            if (vol.contains("¥")) {
                tv_describe.setText(String.format(context.getString(R.string.activity_exchange_details8),vol.replace("¥","")));
            } else if (vol.contains("$")) {
                tv_describe.setText(String.format(context.getString(R.string.activity_exchange_details7),vol.replace("$","")));
            }
        }
        tv_exchangeRank.setText(String.format(context.getString(R.string.activity_exchange_details6),exchangeListBean.getExchangeRank()));
        // The same grey portrait shows while loading and on error.
        RequestOptions options = GlideUtil.getRequestOptions().transform(new CropTransformation(CropTransformation.CropType.CIRCLE)).error(R.drawable.default_portrait_grey).placeholder(R.drawable.default_portrait_grey);
        // An icon address that does not start with "http:" gets that prefix. An empty icon starts
        // no load.
        if (!TextUtils.isEmpty(exchangeListBean.getExchangeIcon())) {
            if (!exchangeListBean.getExchangeIcon().startsWith("http:")) {
                GlideUtil.loadImage(context, "http:" + exchangeListBean.getExchangeIcon(), iv_exchange_logo, options);
            } else {
                GlideUtil.loadImage(context, exchangeListBean.getExchangeIcon(), iv_exchange_logo, options);
            }
        }
        return convertView;
    }
}
