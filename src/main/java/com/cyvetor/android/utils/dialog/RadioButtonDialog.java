/*
 * Shows a list of owners as single-choice radio rows with cancel and confirm buttons, and on
 * confirm opens a web page for adding a building for the chosen owner. The adapter records the
 * checked row in states and that owner's id in ownerId, and the confirm handler reads ownerId,
 * refusing to go on while it is empty. When the window gains focus, its height is capped at 40% of
 * the screen.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.adapter.SimpleBaseAdapter;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RadioButtonDialog extends Dialog {

    private final Context mContext;
    private ListView mListView;
    private Button view_dialog_btn_left;
    private Button view_dialog_btn_right;
    /**
     * Stores the list before initView and initListView because the adapter is built from it; the
     * content view must exist before the list and buttons get their handlers.
     */
    public RadioButtonDialog(Context context, ArrayList list) {
        super(context,R.style.dialog_default);
        this.mContext=context;
        arrayList=list;
        initView();
        initListView();
    }

    /**
     * User id of the selected owner; empty means no row has been checked yet.
     */
    private String ownerId = "";
    //用于记录每个RadioButton的状态,是否被选中
    public  HashMap<Integer, Boolean> states = new HashMap<>();
    private ArrayList submitList = new ArrayList<>();
    private String submitParams = "";
    public ArrayList getSubmitList() {
        return submitList;
    }

    private ArrayList<MainFragmentBean.OwnersBean> arrayList = new ArrayList<>();



    private void initView() {
        View v = View.inflate(mContext, R.layout.content_dialog,null);
        mListView = (ListView) v.findViewById(R.id.lv);
        view_dialog_btn_left = (Button) v.findViewById(R.id.view_dialog_btn_left);
        view_dialog_btn_right = (Button) v.findViewById(R.id.view_dialog_btn_right);
        setContentView(v);
    }

    private void initListView() {
        DialogListViewAdapter dialogListViewAdapter = new DialogListViewAdapter(mContext,arrayList);
        mListView.setAdapter(dialogListViewAdapter);

        // Cancel closes the dialog and resets submitParams; the chosen owner stays in ownerId.
        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                submitParams = "";
            }
        });

        // With no owner chosen, a toast appears and the dialog stays open; otherwise it closes and
        // WebActivity opens with a title, the ownerId, type "7" and the add-building page address.
        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出提示
                if (ownerId.equals("")){
                    ToastUtil.showToast(mContext,"请选择房东");
                }else {
                    dismiss();
                    Bundle mBundle = new Bundle();
                    mBundle.putString(ConstantKey.INTENT_KEY_TITLE,"新增楼房");
                    mBundle.putString("ownerId",ownerId);
                    mBundle.putString(ConstantKey.INTENT_KEY_TYPE,"7");
                    mBundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.landlord.example/fdym/auth/H5/addbuilding");
                    IntentUtil.gotoActivity(mContext, WebActivity.class,mBundle);
                }
            }
        });


        // Row taps do nothing, so selection happens only through the radio button itself.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Binds each owner as "username_phone" beside a radio button and keeps the single choice in
     * the outer states map and ownerId.
     */
    private class DialogListViewAdapter extends SimpleBaseAdapter<ArrayList>{


        public DialogListViewAdapter(Context context, ArrayList datas) {
            super(context, datas);
            arrayList=datas;
        }

        @Override
        public int getItemResource() {
            return R.layout.item_dialog_add_building;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewHolder holder) {
            final RadioButton rb_add_building = (RadioButton) holder.getView(R.id.rb_add_building);
            TextView tv_username = (TextView) holder.getView(R.id.tv_username);
            tv_username.setText(arrayList.get(position).getUsername()+"_"+arrayList.get(position).getPhone());
            // Checking one row sets every position to false and then its own to true, saves its
            // user id and redraws, so the other visible rows are rebound unchecked. For example,
            // checking row 2 of 4 leaves states as {0:false, 1:false, 2:true, 3:false}.
            rb_add_building.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        for (int i=0;i<arrayList.size();i++){
                            states.put(i, false);
                        }
                        states.put(position, true);
                        ownerId="";
                        ownerId=arrayList.get(position).getUserId();
                        notifyDataSetChanged();
                    }
                }
            });
            // Restores the check from states because list rows are recycled; a row that was never
            // touched has no entry and shows unchecked.
            if((states.get(position) == null) || (states.get(position) == false)){
                rb_add_building.setChecked(false);
            }
            else{
                rb_add_building.setChecked(true);
            }
            return convertView;
        }
    }


    /**
     * Sizing waits until the window has focus, when the decor view has been laid out and its
     * height is known.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (!hasFocus) {
            return;
        }

        //对话框高度不超过屏幕高度的0.4
        setHeight();
    }

    /**
     * Only shrinks, never enlarges: on a 2000-pixel-high screen the limit is 800, so a 1000-pixel
     * dialog becomes 800 while a 600-pixel one keeps its height.
     */
    private void setHeight() {
        Window dialogWindow = getWindow();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int dialogHeight = dialogWindow.getDecorView().getHeight();
        if (dialogHeight >= ((int) (d.heightPixels * 0.4))) { // 高度设置为屏幕的0.4
            p.height = (int) (d.heightPixels * 0.4);
        }
        dialogWindow.setAttributes(p);
    }

}
