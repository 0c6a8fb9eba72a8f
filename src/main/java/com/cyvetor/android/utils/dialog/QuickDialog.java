/*
 * Wraps Dialog with a builder that inflates a layout, creates a title-less dialog in a given style
 * and sizes its window for full-screen or bottom-sheet use. Callers set the content layout and the
 * flags, call create(), then find views with $ and show or dismiss through the builder, which
 * holds the created dialog.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvetor.android.R;

public class QuickDialog extends Dialog {

    public QuickDialog(Context context) {
        super(context);
    }

    public QuickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private Context mContext;
        /**
         * Theme resource; the constructor replaces this 0 with dialog_default.
         */
        private int mStyle=0;
        private View mContentView;
        private QuickDialog dialog;
        /**
         * These flags are read only inside create(), so they must be set before it.
         */
        private boolean isBootom;
        private boolean isMatch;
        private boolean isBMatch;
        public Builder setBMatch(boolean bMatch){
            return this;
        }

        public Builder(Context context) {
            mContext = context;
            this.mStyle = R.style.dialog_default;
        }

        public Builder setmStyle(int mStyle){
            this.mStyle = mStyle;
            return this;
        }

        public Builder setBootom(boolean bootom){
            isBootom =bootom;
            return this;
        }
        public Builder setMatch(boolean match){
            isMatch =match;
            return this;
        }

        public QuickDialog getDialog() {
            return dialog;
        }

        public void setDialog(QuickDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Must follow setmContentView, because the inflated view is added at the end;
         * requestWindowFeature comes before addContentView because Android rejects feature
         * requests once content is added. With both isMatch and isBootom set, as PwdTradeDialog
         * does, the first block zeroes the padding and clears the background, then the second
         * block changes the height to WRAP_CONTENT and the gravity to BOTTOM, giving a full-width
         * sheet at the base of the screen.
         */
        public Builder create(){
            dialog = new QuickDialog(mContext,mStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (isMatch) {
                Window window = dialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.getDecorView().setBackgroundColor(0);
            }
            if(isBootom){
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
            if(isBMatch){
                Window window = dialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.getDecorView().setBackgroundColor(0);
            }
            dialog.addContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public Builder setmContext(Context mContext){
            this.mContext = mContext;
            return this;
        }

        public Builder setmContentView(int mContentViewId){
            // Inflates with no parent, so the root's own layout params are not applied and the
            // MATCH_PARENT by WRAP_CONTENT params from create() are used instead.
            mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(mContentViewId,null);
            return this;
        }

        /**
         * Needs create() first, because dialog is null until then.
         */
        public boolean isShow(){
            return dialog.isShowing();
        }

        public void show(){
            dialog.show();
        }
        public void dimiss(){
            dialog.dismiss();
        }

        /**
         * Searches the inflated layout, so it works before create(); the return type is taken from
         * the assignment target.
         */
        public final <E extends View> E $(int viewId){
            try {
                return (E) mContentView.findViewById(viewId);
            } catch (ClassCastException el) {
                throw el;
            }
        }

    }


}
