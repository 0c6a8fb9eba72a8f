/*
 * Returns the view_currency_detail_news layout id to BaseView. Its find, init and listener hooks
 * have empty bodies, so it adds no fields or behaviour of its own.
 */
package com.cyvetor.android.view.currencyDetail;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvetor.android.R;
import com.cyvetor.android.view.BaseView;

public class CurrencyDetailNewsView  extends BaseView {

    public CurrencyDetailNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CurrencyDetailNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrencyDetailNewsView(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_currency_detail_news;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void widgetListener() {

    }
}
