/*
 * Wraps a QuickDialog.Builder as a two-button message dialog with an optional title. The
 * constructor inflates the layout and looks up the four views once. The chainable setters only
 * store text and listeners, and nothing reaches the views until create() copies the values over
 * and wires the clicks. Callers therefore set values, call create(), then show(). A button whose
 * listener is unset dismisses the dialog; a set listener is called instead, and the dialog stays
 * open unless that listener dismisses it.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvetor.android.R;

public class CommonDialog  {
    private Button left;
    private Button right;
    private QuickDialog.Builder builder;
    private TextView tv_title;
    private TextView tv_content;
    private  String title;
    private String content;
    private String left_content;
    private  String right_content;
    private ILeftListenter leftListenter;
    private IRightListenter rightListenter;


    public ILeftListenter getLeftListenter() {
        return leftListenter;
    }

    public CommonDialog setLeftListenter(ILeftListenter leftListenter) {
        this.leftListenter = leftListenter;
        return this;
    }

    public IRightListenter getRightListenter() {
        return rightListenter;
    }

    public CommonDialog setRightListenter(IRightListenter rightListenter) {
        this.rightListenter = rightListenter;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public String getLeft_content() {
        return left_content;
    }

    public CommonDialog setLeft_content(String left_content) {
        this.left_content = left_content;
        return this;
    }

    public String getRight_content() {
        return right_content;
    }

    public CommonDialog setRight_content(String right_content) {
        this.right_content = right_content;
        return this;
    }

    /**
     * create() runs on the builder before the lookups, so the ids resolved through builder.$ come
     * from the content layout set on the same line.
     */
    public CommonDialog(Context context){
        builder = new QuickDialog.Builder(context);
        builder.setmContentView(R.layout.content_dialog_common).create();

        tv_title = (TextView) builder.$(R.id.view_dialog_txt_title);
        tv_content = (TextView) builder.$(R.id.tv_afterRentBuildercontent);
        left = (Button) builder.$(R.id.view_dialog_btn_left);
        right = (Button) builder.$(R.id.view_dialog_btn_right);
    }

    /**
     * Calling create() again after changing setters refreshes the texts and visibilities and
     * replaces both click listeners.
     */
    public CommonDialog create(){
        // A null title sets the view to GONE, so a dialog without a title takes no space for it
        // rather than showing an empty line.
        if(this.getTitle()==null){
            tv_title.setVisibility(View.GONE);
        }else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(this.getTitle());
        }

        tv_content.setText(this.getContent());

        // A null left label hides the button and leaves its click listener unset, which gives a
        // one-button dialog.
        if(this.getLeft_content()==null){
            left.setVisibility(View.GONE);
        }else {
            left.setVisibility(View.VISIBLE);
            left.setText(this.getLeft_content());
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getLeftListenter()==null){
                        dimiss();
                    }else {
                        getLeftListenter().leftClick();
                    }

                }
            });
        }

        // Unlike the left button, the right one is never hidden: a null right label still shows
        // the button, with empty text, and it still dismisses or calls its listener.
        right.setText(this.getRight_content());
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRightListenter()==null){
                    dimiss();
                }else {
                    getRightListenter().rightClick();
                }
            }
        });
        return this;
    }

    public void show(){
        builder.show();
    }

    public void dimiss(){
        builder.dimiss();
    }
    public interface ILeftListenter{
        public void leftClick();
    }
    public interface IRightListenter{
        public void rightClick();
    }

}
