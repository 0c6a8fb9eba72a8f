/*
 * Builds the content view of a dialog with a top hint, a bottom hint and two buttons. The full
 * constructor stores the texts and listeners, fills in defaults and then calls setContentView.
 * setContentView inflates the layout again, finds the views, attaches the listeners and applies
 * the texts, in that order. The default button listeners close the owning CustomDialog when one
 * was passed.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.view.BaseView;

/**
 * 带提示文字和左右按钮的对话框视图
 *
 */
public class AuthDialogView extends BaseView {
    private TextView txtHintBottom;
    private TextView txtHintTop;
    private Button btnLeft;
    private Button btnRight;

    /**
     * Owning dialog, used only by the default listeners; it may be null, in which case those
     * listeners do nothing.
     */
    private CustomDialog mDialog;
    private String leftBtnStr;
    private String rightBtnStr;
    private String hintTop;
    private String hintBottom;
    private View.OnClickListener leftBtnOnclick;
    private View.OnClickListener rightBtnOnclick;

    public AuthDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AuthDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthDialogView(Context context) {
        super(context);
    }


    public AuthDialogView(Context context, CustomDialog dialog, String leftBtnStr, String rightBtnStr, String hintTop, String hintBottom, View.OnClickListener leftBtnOnclick, View.OnClickListener rightBtnOnclick) {
        super(context);
        mDialog = dialog;
        this.leftBtnStr = leftBtnStr;
        this.rightBtnStr = rightBtnStr;
        this.hintTop = hintTop;
        this.hintBottom = hintBottom;
        this.leftBtnOnclick = leftBtnOnclick;
        this.rightBtnOnclick = rightBtnOnclick;
        // An empty or null label falls back to the common cancel or confirm string, so this
        // constructor never leaves a button without text.
        if (TextUtils.isEmpty(leftBtnStr)) {
            this.leftBtnStr = context.getString(R.string.common_cancel);
        }
        if (TextUtils.isEmpty(this.rightBtnStr)) {
            this.rightBtnStr = context.getString(R.string.common_confirm);
        }
        // Null listeners are replaced with ones that dismiss mDialog, so by default both buttons
        // close the dialog.
        if (this.leftBtnOnclick == null) {
            this.leftBtnOnclick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            };
        }
        if (this.rightBtnOnclick == null) {
            this.rightBtnOnclick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            };
        }
        // This must come last, because widgetListener and init read the fields set above.
        setContentView(context);
    }

    /**
     * 加载内容布局并初始化控件
     *
     * @param context
     */
    @Override
    public void setContentView(Context context) {
        this.context = context;
        // The view is inflated with no parent and then added, so its root layout params are not
        // taken from this view. The copy the super constructor inflated (before the texts and
        // listeners were set) is dropped.
        viewParent = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
        removeAllViews();
        addView(viewParent);
        // findViews has to run first, because widgetListener and init use the views it finds.
        findViews();
        widgetListener();
        init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_dialog_auth;
    }

    @Override
    protected void findViews() {
        txtHintBottom = (TextView) findViewByIds(R.id.dialog_hint);
        txtHintTop = (TextView) findViewByIds(R.id.hint);
        btnLeft = (Button) findViewByIds(R.id.dialog_cancel);
        btnRight = (Button) findViewByIds(R.id.dialog_confirm);

    }

    @Override
    protected void widgetListener() {
        // These are the stored listeners, which the full constructor has already defaulted when
        // they were null.
        btnLeft.setOnClickListener(leftBtnOnclick);
        btnRight.setOnClickListener(rightBtnOnclick);
    }

    @Override
    protected void init() {
        btnLeft.setText(leftBtnStr);
        btnRight.setText(rightBtnStr);
        // An empty top hint hides its TextView entirely, so the layout collapses that row.
        if (TextUtils.isEmpty(hintTop)) {
            txtHintTop.setVisibility(View.GONE);
        } else {
            txtHintTop.setText(hintTop);
            txtHintTop.setVisibility(View.VISIBLE);
        }
        // An empty bottom hint is skipped, which leaves whatever text the layout defines; unlike
        // the top hint, it is never hidden.
        if (!TextUtils.isEmpty(hintBottom)) {
            txtHintBottom.setText(hintBottom);
        }
    }
}
