/*
 * Binds recommended news rows: a keyword, a title, a formatted read count and a relative release
 * time. The release time is worked out off the main thread through RequestExecutor as the current
 * time minus the parsed release time. The current time comes from DateUtil.getWebsiteDateFormat
 * when the network is up and from the device clock otherwise. A token made for each bind and
 * stored on the time view drops any result that arrives after the view was reused for another row.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.RecommendListBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.utils.DateUtil;
import com.cyvetor.android.utils.InformationDateUtils;
import com.cyvetor.android.utils.NetWorkUtil;
import com.cyvetor.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 系统资讯-推荐新闻
 */
public class InformationRecommendAdapter extends SimpleBaseAdapter {
    /**
     * This is the same list reference that was passed to the base class, and rows are read from it
     * by position.
     */
    ArrayList<RecommendListBean> mDataList;
    private String type;

    public InformationRecommendAdapter(Context context, ArrayList datas, String type) {
        super(context, datas);
        mDataList = datas;
        this.type = type;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_information_recommen;
    }

    @Override
    public View getItemView(final int position, View convertView, final ViewHolder holder) {

        TextView key = (TextView) holder.getView(R.id.tv_key);
        final TextView releaseTime = (TextView) holder.getView(R.id.tv_time);
        TextView content = (TextView) holder.getView(R.id.content);
        final TextView num = (TextView) holder.getView(R.id.tv_history_num);
        LinearLayout view = (LinearLayout) holder.getView(R.id.ll_parent);
        key.setText(mDataList.get(position).getKey());
        // Cleared first so that a recycled view does not show the previous row's time while the
        // task runs.
        releaseTime.setText("");
        // Each bind makes a fresh token. A later bind of the same view replaces the tag, so an
        // older task's result no longer matches and is dropped.
        final Object bindToken = new Object();
        releaseTime.setTag(R.id.tv_time, bindToken);
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                long timeDifference = 0;
                if (NetWorkUtil.isNetworkAvailable()) {
                    long l = DateUtil.getWebsiteDateFormat("http://www.ntsc.ac.cn");
                    // The release time must match yyyy-MM-dd HH:mm:ss. The difference in
                    // milliseconds travels back in the ResponseBean object and is unboxed in
                    // onSuccess.
                    timeDifference = l - DateUtil.time2Millis(mDataList.get(position).getReleaseTime(), "yyyy-MM-dd HH:mm:ss");
                } else {
                    Date systemTime = new Date(System.currentTimeMillis());
                    timeDifference = systemTime.getTime() - DateUtil.time2Millis(mDataList.get(position).getReleaseTime(), "yyyy-MM-dd HH:mm:ss");
                }
                return new ResponseBean("0", "", timeDifference);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                long timeDifference = (long) result.getObject();
                String time = InformationDateUtils.formatNew(timeDifference);
                if (releaseTime.getTag(R.id.tv_time) == bindToken) {
                    releaseTime.setText(time);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(context, result.getInfo());
            }
        });
        content.setText(mDataList.get(position).getTitle());
        num.setText(String.format(context.getString(R.string.activity_message_quckly10), mDataList.get(position).getNewsNum()));
        return convertView;
    }
}
