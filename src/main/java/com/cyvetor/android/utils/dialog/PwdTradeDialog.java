/*
 * Shows a full-width payment password dialog pinned to the bottom of the screen, with its own
 * ten-key digit pad and six masked boxes, and passes a six-digit entry to a listener. The
 * constructor builds the dialog through QuickDialog.Builder and looks up its views. create() must
 * then be called to attach the key, delete, close and forgot-password handlers, and show() after
 * that. Digit keys and delete only rewrite the hidden EditText, and its text watcher redraws the
 * six boxes from the text length, so that EditText is the one piece of shared state. When the
 * sixth digit arrives the watcher hands the text to ISureListenter, and clear() empties it for
 * another attempt.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.PassWordActivity;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;

public class PwdTradeDialog {
    private QuickDialog.Builder builder;

    /**
     * Hidden holder of the typed digits; every key handler writes here and the text watcher reads
     * its length to redraw the boxes.
     */
    private EditText et_pwd;

    private LinearLayout ll_pwd;

    /**
     * Six display boxes, filled left to right with one asterisk per entered digit.
     */
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_four;
    private TextView tv_five;
    private TextView tv_six;

    private RelativeLayout rl_delete;

    private TextView tv_one_key;
    private TextView tv_two_key;
    private TextView tv_three_key;
    private TextView tv_four_key;
    private TextView tv_five_key;
    private TextView tv_six_key;
    private TextView tv_seven_key;
    private TextView tv_eight_key;
    private TextView tv_nine_key;
    private TextView tv_zore_key;

    private ImageView img_close;

    private TextView tv_forget;

    /**
     * Receives the completed six-digit password; it must be set before a sixth digit is entered,
     * because the watcher calls it without a null check.
     */
    private ISureListenter iSureListenter;
    private Context context;
    public ISureListenter getiSureListenter() {
        return iSureListenter;
    }


    /**
     * Called once the entry reaches exactly six characters, with those digits as the argument.
     */
    public interface ISureListenter{
        public void sureClick(String pwd);
    }

    /**
     * Returns this so it can be chained with the constructor, create() and show().
     */
    public PwdTradeDialog setiSureListenter(ISureListenter iSureListenter) {
        this.iSureListenter = iSureListenter;
        return this;
    }

    /**
     * setmContentView must come before create(), since create() adds the inflated view to the
     * dialog and $ searches that same view; setBootom and setMatch together give a full-width,
     * content-high dialog at the bottom edge.
     */
    public PwdTradeDialog(Context context){
        this.context=context;
        builder=new QuickDialog.Builder(context);
        builder.setmContentView(R.layout.dialog_recharge).setBootom(true).setMatch(true).create();
        et_pwd=builder.$(R.id.et_pwd);
        ll_pwd=builder.$(R.id.ll_pwd);
        tv_one=builder.$(R.id.tv_one);
        tv_two=builder.$(R.id.tv_two);
        tv_three=builder.$(R.id.tv_three);
        tv_four=builder.$(R.id.tv_four);
        tv_five=builder.$(R.id.tv_five);
        tv_six=builder.$(R.id.tv_six);
        rl_delete=builder.$(R.id.rl_delete);
        tv_one_key=builder.$(R.id.tv_one_key);
        tv_two_key=builder.$(R.id.tv_two_key);
        tv_three_key=builder.$(R.id.tv_three_key);
        tv_four_key=builder.$(R.id.tv_four_key);
        tv_five_key=builder.$(R.id.tv_five_key);
        tv_six_key=builder.$(R.id.tv_six_key);
        tv_seven_key=builder.$(R.id.tv_seven_key);
        tv_eight_key=builder.$(R.id.tv_eight_key);
        tv_nine_key=builder.$(R.id.tv_nine_key);
        tv_zore_key=builder.$(R.id.tv_zore_key);
        img_close=builder.$(R.id.img_close);
        tv_forget=builder.$(R.id.tv_forget);
    }

    /**
     * Attaches every handler; without this call the keys, delete, close and forgot-password views
     * do nothing. Returns this so show() can follow.
     */
    public PwdTradeDialog create(){

        // Tapping the box row takes focus away from the EditText, so the system keyboard cannot
        // cover the custom pad.
        ll_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //禁止系统键盘弹出
                et_pwd.setFocusable(false);
                et_pwd.setFocusableInTouchMode(false);
            }
        });

        // Each digit key appends its character through input(), and the watcher then redraws the
        // boxes.
        tv_one_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("1");
            }
        });

        tv_two_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("2");
            }
        });

        tv_three_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("3");
            }
        });

        tv_four_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("4");
            }
        });

        tv_five_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("5");
            }
        });

        tv_six_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("6");
            }
        });

        tv_seven_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("7");
            }
        });

        tv_eight_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("8");
            }
        });

        tv_nine_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("9");
            }
        });

        tv_zore_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input("0");
            }
        });

        // Drops the last digit, so "123" becomes "12"; on empty text it writes "" again, which
        // still runs the watcher.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tempStr = et_pwd.getText().toString();
                if (tempStr.length() > 0){
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                }else {
                    tempStr="";
                }
                et_pwd.setText(tempStr);
            }
        });


        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Resets all six boxes to empty with the idle background, then puts an asterisk in as
            // many boxes as the text has characters; only the box of the newest digit gets the
            // active background. For example, length 3 fills boxes one to three and highlights box
            // three.
            @Override
            public void afterTextChanged(Editable editable) {
                tv_one.setText("");
                tv_two.setText("");
                tv_three.setText("");
                tv_four.setText("");
                tv_five.setText("");
                tv_six.setText("");
                tv_one.setBackgroundResource(R.drawable.pwd_up_bg);
                tv_two.setBackgroundResource(R.drawable.pwd_up_bg);
                tv_three.setBackgroundResource(R.drawable.pwd_up_bg);
                tv_four.setBackgroundResource(R.drawable.pwd_up_bg);
                tv_five.setBackgroundResource(R.drawable.pwd_up_bg);
                tv_six.setBackgroundResource(R.drawable.pwd_up_bg);
                String str = editable.toString();

                switch (str.length()){
                    case 1:
                        tv_one.setText("*");
                        tv_one.setBackgroundResource(R.drawable.pwd_on_bg);
                        break;
                    case 2:
                        tv_one.setText("*");
                        tv_two.setText("*");
                        tv_two.setBackgroundResource(R.drawable.pwd_on_bg);
                        break;
                    case 3:
                        tv_one.setText("*");
                        tv_two.setText("*");
                        tv_three.setText("*");
                        tv_three.setBackgroundResource(R.drawable.pwd_on_bg);
                        break;
                    case 4:
                        tv_one.setText("*");
                        tv_two.setText("*");
                        tv_three.setText("*");
                        tv_four.setText("*");
                        tv_four.setBackgroundResource(R.drawable.pwd_on_bg);
                        break;
                    case 5:
                        tv_one.setText("*");
                        tv_two.setText("*");
                        tv_three.setText("*");
                        tv_four.setText("*");
                        tv_five.setText("*");
                        tv_five.setBackgroundResource(R.drawable.pwd_on_bg);
                        break;
                    case 6:
                        tv_one.setText("*");
                        tv_two.setText("*");
                        tv_three.setText("*");
                        tv_four.setText("*");
                        tv_five.setText("*");
                        tv_six.setText("*");
                        tv_six.setBackgroundResource(R.drawable.pwd_on_bg);
                        // Reached only at exactly six digits; the text is passed on but left in
                        // place, and clear() resets it.
                        getiSureListenter().sureClick(et_pwd.getText().toString());
                        break;
                }
            }
        });

        // Closes the dialog without calling the listener and without clearing the entry.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dimiss();
            }
        });

        // If the preference setpassword holds "true", SetPassWordDialog opens with the argument
        // "3" and cannot be cancelled by back or outside taps; otherwise a toast asks the user to
        // set a trade password first and PassWordActivity opens.
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 忘记密码
                if(((String)PreferencesUtil.get("setpassword",""))
                        .equals("true")){
                    SetPassWordDialog setPassWordDialog
                            = new SetPassWordDialog(context,"3");
                    setPassWordDialog.setCancelable(false);
                    setPassWordDialog.show();
                }else{
                    // 进入设置密码Activity
                    ToastUtil.showToast(context,"请先设置交易密码");
                    IntentUtil.gotoActivity(context, PassWordActivity.class);
                }
            }
        });
        return this;
    }



    /**
     * Appends one character to the current text and writes the whole string back, which runs the
     * watcher once per key press.
     */
    public void input(String type){
        String primiTemp =  et_pwd.getText().toString();
        StringBuffer sb = new StringBuffer(primiTemp);
        sb.append(type);
        et_pwd.setText(sb.toString());
    }

    public void show(){
        builder.show();
    }

    /**
     * Empties the entry, which through the watcher resets all six boxes; returns this for
     * chaining.
     */
    public PwdTradeDialog clear(){
        et_pwd.setText("");
        return this;
    }

    public void dimiss(){
        builder.dimiss();
    }
}
