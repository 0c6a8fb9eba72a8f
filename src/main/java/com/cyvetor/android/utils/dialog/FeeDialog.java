/*
 * Two-field input dialog built on QuickDialog.Builder. It clears both text fields each time it is
 * shown, and on confirm it hands the date and rent texts to the IfeeListener as unchecked strings.
 * The left button only dismisses. The confirm button does not dismiss, so closing after a confirm
 * is up to the listener calling dimiss(). create() must be called once before the buttons respond.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cyvetor.android.R;

public class FeeDialog {
    RelativeLayout viewOtherfeeInfo;
    private QuickDialog.Builder builder;
    private Button view_dialog_btn_left;
    private Button view_dialog_btn_right;
    private EditText et_date_value;
    private EditText et_rent_value;
    IfeeListener ifeeListener;

    public IfeeListener getIfeeListener() {
        return ifeeListener;
    }

    public FeeDialog setIfeeListener(IfeeListener ifeeListener) {
        this.ifeeListener = ifeeListener;
        return this;
    }

    public FeeDialog(Context context) {
        builder = new QuickDialog.Builder(context);
        builder.setmContentView(R.layout.content_dialog_fee).create();
        et_date_value=(EditText)builder.$(R.id.et_date_value);
        et_rent_value=(EditText)builder.$(R.id.et_rent_value);
        view_dialog_btn_left = (Button)builder.$(R.id.view_dialog_btn_left);
        view_dialog_btn_right = (Button)builder.$(R.id.view_dialog_btn_right);
    }

    public FeeDialog create(){

        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dimiss();
            }
        });

        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setIfeeListener must be called before the confirm button is tapped, because the
                // listener is fetched at click time.
                getIfeeListener().fee(et_date_value.getText().toString(),et_rent_value.getText().toString());

            }
        });

        return this;
    }

    public void show(){
        et_date_value.setText("");
        et_rent_value.setText("");
        builder.show();
    }
    public void dimiss(){
        builder.dimiss();
    }

    public interface IfeeListener{
        public void fee(String date,String feeliter);
    }
}
