/*
 * Shows a checklist of managers in a dialog and submits the checked user ids as a binding request.
 * The inner adapter draws each row as name_phone with a checkbox, whose state matches whether the
 * id is in submitList; checking or unchecking edits that list. The right button queues a task on
 * RequestExecutor that joins submitList into a comma-separated string and calls
 * UserBiz.setBinding. On success the dialog closes and a GuideMessage is posted on EventBus. The
 * left button does the same without sending a request. The window height is capped each time the
 * dialog gains focus.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.SimpleBaseAdapter;
import com.cyvetor.android.bean.BindManagerInfoBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.event.GuideMessage;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ListViewDialog extends Dialog {

    private final Context mContext;
    private ListView mListView;
    private Button view_dialog_btn_left;
    private Button view_dialog_btn_right;

    /**
     * Rows to display. Both the constructor and the inner adapter reassign this field to the list
     * passed in.
     */
    private ArrayList<BindManagerInfoBean.FdListBean> arrayList = new ArrayList<>();
    /**
     * User ids of the rows currently checked. This is the only record of check state, read both
     * when binding each row and when submitting.
     */
    private ArrayList submitList=new ArrayList();
    /**
     * Built only inside the request task. It is reset to empty after cancel, success or failure,
     * so each submission starts from an empty string.
     */
    private String submitParams="";

    public ListViewDialog(Context context, ArrayList arrayList) {
        super(context, R.style.dialog_default);
        this.mContext = context;
        this.arrayList = arrayList;
        initView();
        initListView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.content_dialog, null);
        mListView =  view.findViewById(R.id.lv);
        view_dialog_btn_left = view.findViewById(R.id.view_dialog_btn_left);
        view_dialog_btn_right = view.findViewById(R.id.view_dialog_btn_right);
        setContentView(view);
    }

    private void initListView() {
        DialogListViewAdapter dialogListViewAdapter = new DialogListViewAdapter(mContext, arrayList);
        mListView.setAdapter(dialogListViewAdapter);

        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                submitParams="";
                EventBus.getDefault().post(new GuideMessage(true));
            }
        });
        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestExecutor.addTask(new BaseTask<ResponseBean>() {
                    @Override
                    public ResponseBean sendRequest() {
                        // Joins the ids with trailing commas, then drops the last comma: ids 3 and
                        // 7 give "3,7,", trimmed to "3,7". With no ids the string stays empty.
                        for (int i=0;i<submitList.size();i++){
                            submitParams+=String.valueOf(submitList.get(i))+",";
                        }
                        if (submitList.size()>0){
                            submitParams=submitParams.substring(0,submitParams.length()-1);
                        }
                        return UserBiz.setBinding(submitParams);
                    }

                    @Override
                    public void onSuccess(ResponseBean result) {
                        // Both outcomes show the server's info message. Only success closes the
                        // dialog and posts the GuideMessage.
                        dismiss();
                        ToastUtil.showToast(getContext(), result.getInfo());
                        submitParams="";
                        EventBus.getDefault().post(new GuideMessage(true));
                    }

                    @Override
                    public void onFail(ResponseBean result) {
                        submitParams="";
                        ToastUtil.showToast(getContext(), result.getInfo());
                    }
                });

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The height check runs again on every focus gain and reads the decor view's height at
        // that moment.
        if (!hasFocus) {
            return;
        } else {
            setHeight();
        }
    }

    private void setHeight() {//屏幕自适应高度
        Window dialogWindow = getWindow();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int height = dialogWindow.getDecorView().getHeight();
        // Caps the dialog at 40% of screen height. On a 2000-pixel screen the limit is 800, so a
        // 900-pixel decor view is cut to 800, while a 600-pixel one keeps its height.
        if (height >= (int) (0.4 * d.heightPixels)) {
            lp.height = (int) (0.4 * d.heightPixels);
        }

        dialogWindow.setAttributes(lp);
    }

    private class DialogListViewAdapter extends SimpleBaseAdapter<ArrayList> {

        public DialogListViewAdapter(Context c, ArrayList datas) {
            super(c, datas);
            arrayList = datas;
        }

        @Override
        public int getItemResource() {
            return R.layout.item_dialog_test;
        }

        @Override
        public View getItemView(final int position, View convertView, final ViewHolder holder) {
            CheckBox cb_bindManager = (CheckBox) holder.getView(R.id.iv_bindManager);
            TextView tv_username = (TextView) holder.getView(R.id.tv_username);
            tv_username.setText(arrayList.get(position).getUsername()+"_"+arrayList.get(position).getPhone());
            // The old listener is cleared before setChecked. Otherwise, restoring state on a
            // reused view would add or remove ids through the previous row's listener.
            cb_bindManager.setOnCheckedChangeListener(null);
            cb_bindManager.setChecked(submitList.contains(arrayList.get(position).getUserId()));
            cb_bindManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // position is captured each time a row is bound, so a toggle edits the id of
                    // the row this view currently shows.
                    if (checked){
                        submitList.add(arrayList.get(position).getUserId());
                    }

                    else {
                        submitList.remove(arrayList.get(position).getUserId());
                    }
                }
            });
            return convertView;
        }
    }
}
