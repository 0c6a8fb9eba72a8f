/*
 * Lets the user pick one fee from a list of fee beans, set its amount and hand the chosen bean
 * back through ContactInterface. The constructor inflates the layout, builds one picker label per
 * bean and wires the buttons. A pick stores that bean, marks it used and prefills its amount.
 * Confirm writes the typed amount into the same bean and then calls back. The bean is the list
 * element itself, so these changes are visible in the caller's list, and setCallBack must be
 * called before confirm is tapped.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.RoomInfoBean;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;

import java.util.ArrayList;

public class AdjustFeeDialog extends Dialog{
    /**
     * view
     */
    private Button view_dialog_btn_left;
    private ViewGroup ll_parent;
    private Button view_dialog_btn_right;
    private RelativeLayout view_select_date;
    private TextView tv_date_value;
    private ClearNoEmojiEdittext et_rent_value;

    /**
     * parameter
     */
    private ArrayList<String> data=new ArrayList<>();

    private final Context mContext;
    private ArrayList<RoomInfoBean.FeesBean> feesBeanArrayList;
    private ContactInterface callBack;

    public RoomInfoBean.FeesBean getSubmitList() {
        return submitList;
    }

    /**
     * A bean set here is what confirm would update, but confirm still stops at its first check
     * until a pick has filled tv_date_value.
     */
    public void setSubmitList(RoomInfoBean.FeesBean submitList) {
        this.submitList = submitList;
    }

    private RoomInfoBean.FeesBean submitList;

    public AdjustFeeDialog(Context context, ArrayList<RoomInfoBean.FeesBean> feesBeanArrayList) {
        super(context, R.style.dialog_default);
        mContext = context;
        this.feesBeanArrayList = feesBeanArrayList;
        initView();
        initListView();
    }

    @Override
    public void show() {
        super.show();
        // After super.show the window is centred, stretched to full width and sized to its
        // content; zeroing the decor view's padding lets the content reach the screen edges.
        WindowManager.LayoutParams mLayoutParams = this.getWindow().getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(mLayoutParams);
    }

    private void initView() {
        View mContentView = View.inflate(mContext, R.layout.content_dialog_adjust_fee, null);
        view_dialog_btn_left = (Button) mContentView.findViewById(R.id.view_dialog_btn_left);
        ll_parent = mContentView.findViewById(R.id.ll_parent);
        view_dialog_btn_right=mContentView.findViewById(R.id.view_dialog_btn_right);
        view_select_date=mContentView.findViewById(R.id.view_select_date);
        tv_date_value=mContentView.findViewById(R.id.tv_date_value);
        et_rent_value=mContentView.findViewById(R.id.et_rent_value);



        setContentView(mContentView);
    }

    private void initListView() {
        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdjustFeeDialog.this.dismiss();
            }
        });

        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_date_value is only filled by a pick, so an empty label means no fee has been
                // chosen yet.
                if (TextUtils.isEmpty(tv_date_value.getText().toString())){
                    ToastUtil.showToast(mContext,"请选择费用");
                    return;
                }
                if (TextUtils.isEmpty(et_rent_value.getText().toString())){
                    ToastUtil.showToast(mContext,"请输入具体金额");
                    return;
                }

                // The typed text replaces the prefilled amount even when it is unchanged, and this
                // same bean object is what the callback receives.
                submitList.setFeeAmt(et_rent_value.getText().toString());
                callBack.callBack(submitList);
                AdjustFeeDialog.this.dismiss();
            }
        });

        if (feesBeanArrayList.size()>0){
            for (int i = 0; i < feesBeanArrayList.size(); i++) {
                // Name, amount and frequency name are joined with no separator: name A, amount 100
                // and frequency B give the label A100B.
                data.add(feesBeanArrayList.get(i).getFeeName()+feesBeanArrayList.get(i).getFeeAmt()+feesBeanArrayList.get(i).getChargeFrequencyName());
            }
        }

        view_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new picker is built on each tap and attached to ll_parent, so it appears
                // inside the dialog rather than in its own window.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tv_date_value.setText(feesBeanArrayList.get(options1).getFeeName());
                        // The used flag is set at pick time, before confirm; picking again moves
                        // submitList to another bean but does not clear the flag on the earlier
                        // one.
                        submitList=feesBeanArrayList.get(options1);
                        submitList.setIsUsed("1");
                        // Because the amount is prefilled, confirm's empty-amount check only stops
                        // the user if they clear the field.
                        et_rent_value.setText(feesBeanArrayList.get(options1).getFeeAmt());
                    }
                }).setDecorView(ll_parent).build();
                pvOptions.setPicker(data);
                pvOptions.show(ll_parent);

            }

        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs each time the window gains focus, so the height cap is re-checked once the content
        // has been laid out.
        if (!hasFocus)
            return;
        setHeight();
    }

    /**
     * 对话框高度不超过屏幕高度
     */
    private void setHeight() {
        final Window win = getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The cap applies only once the decor view reaches screen height: with a 1920-pixel
        // screen, a 2000-pixel decor is set to 1920, while a 1500-pixel one keeps its height.
        if (win.getDecorView().getHeight() >= dm.heightPixels) {
            lp.height = dm.heightPixels;
        }
        win.setAttributes(lp);
    }
    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    public interface  ContactInterface{
        public void callBack(RoomInfoBean.FeesBean submitList);
    }

}
