/*
 * Lists agents in a side-swipe list, showing username, phone, and a bound or unbound icon taken
 * from confirmFlag. Tapping a row's delete button asks for confirmation and closes the swiped row.
 * On "确认" a deleteuser request is queued. On success it shows the server message, calls
 * notifyDataSetChanged and triggers autoRefresh on the refresh layout. On failure it only shows
 * the message. The dialog is closed in both cases.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.AgentListBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.widget.SideslipListView;

import java.util.ArrayList;

public class CustomAdapter extends SimpleBaseAdapter {
    /**
     * Replaced by the constructor's list; getItemView reads each row's item from it by position.
     */
    private ArrayList<AgentListBean.AgentlistBean> datas = new ArrayList();
    private SideslipListView sideslipListView;
    private SmartRefreshLayout refreshLayout;

    public CustomAdapter(Context context, ArrayList datas, SideslipListView sideslipListView, SmartRefreshLayout refreshLayout) {
        super(context, datas);
        this.datas = datas;
        this.sideslipListView = sideslipListView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_listview_authmanager;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        // With an empty list the row views are not filled and convertView is returned as it is.
        if (datas.size() > 0) {
            final TextView txtv_delete = (TextView) holder.getView(R.id.txtv_delete);
            TextView tv_item_phone = (TextView) holder.getView(R.id.tv_item_authmanager_phone);
            TextView tv_item_username = (TextView) holder.getView(R.id.tv_item_authmanager_username);
            ImageView img_bind = (ImageView) holder.getView(R.id.img_bind);

            tv_item_username.setText(datas.get(position).getUsername());
            tv_item_phone.setText("手机号：" + datas.get(position).getPhone());

            // Only "1" shows the bound icon; any other value shows the unbound one.
            if (datas.get(position).getConfirmFlag().equals("1")) {
                img_bind.setBackgroundResource(R.drawable.icon_bindm);
            } else {
                img_bind.setBackgroundResource(R.drawable.icon_unbindm);
            }
            txtv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is taken by the position captured at bind, at the moment of the
                    // tap, so the data must not shift in between.
                    final AgentListBean.AgentlistBean item = datas.get(position);
                    DialogUtil.showMessageDg(context, "", "删除后不可恢复，确认删除？", "取消", "确认", new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog, int id, Object object) {
                            dialog.dismiss();
                        }
                    }, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(final CustomDialog dialog, int id, Object object) {
                            RequestExecutor.addTask(new BaseTask() {
                                @Override
                                public ResponseBean sendRequest() {
                                    // The user is the row item captured when the delete button
                                    // was tapped.
                                    return UserBiz.deleteuser(item.getUserId());
                                }

                                @Override
                                public void onSuccess(ResponseBean result) {
                                    ToastUtil.showToast(context, result.getInfo());
                                    // datas is not changed here, so the deleted agent stays in the
                                    // list until whatever autoRefresh triggers replaces the data.
                                    notifyDataSetChanged();
                                    refreshLayout.autoRefresh();
                                    // The dialog stays open while the request runs and closes only
                                    // when a result arrives.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFail(ResponseBean result) {
                                    ToastUtil.showToast(context, result.getInfo());
                                    // On failure the list is neither notified nor refreshed.
                                    dialog.dismiss();
                                }
                            });


                        }
                    }, Gravity.CENTER);
                    // Runs right after the dialog is shown, not after the delete finishes, so the
                    // swiped row closes even if the user cancels.
                    sideslipListView.turnNormal();
                }
            });

        }
        return convertView;
    }
}
