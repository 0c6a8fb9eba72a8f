/*
 * Supplies the view_wallet_in layout id to BaseView, looks up the two rows ll_ant and ll_ytf, and
 * gives each row a click handler. The handlers only write an exchangeCode string into one Bundle
 * that both of them share.
 */
package com.cyvetor.android.view.assets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvetor.android.R;
import com.cyvetor.android.view.BaseView;

public class WalletView extends BaseView {

    private LinearLayout ll_ant;
    private LinearLayout ll_ytf;

    public WalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletView(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_wallet_in;
    }

    @Override
    protected void findViews() {
        ll_ant = (LinearLayout) findViewByIds(R.id.ll_ant);
        ll_ytf = (LinearLayout) findViewByIds(R.id.ll_ytf);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void widgetListener() {
        // Both listeners capture this single Bundle, so each click overwrites the same
        // "exchangeCode" key with the value for the row tapped last.
        final Bundle bundle = new Bundle();
        ll_ant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("exchangeCode", "neowallet");

            }
        });
        ll_ytf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("exchangeCode", "ethwallet");

            }
        });

    }
}
