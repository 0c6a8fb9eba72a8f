package com.cyvetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base for composite views. Every constructor runs setContentView: it inflates getContentViewId()
 * into viewParent, adds it, then runs the hooks findViews, widgetListener and init, in that order.
 * The hooks run inside the super constructor, before the subclass's own field initializers.
 */
public abstract class BaseView extends FrameLayout {
    protected Context context;
    protected View viewParent;

    public BaseView(Context context) {
        super(context);
        setContentView(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    /**
     * 加载内容布局并初始化控件
     */
    public void setContentView(Context context) {
        this.context = context;
        viewParent = LayoutInflater.from(context).inflate(getContentViewId(), null);
        addView(viewParent);
        findViews();
        widgetListener();
        init();
    }

    /**
     * 获取布局ID
     */
    protected abstract int getContentViewId();

    /**
     * 初始化view
     */
    protected abstract void findViews();

    /**
     * 控件监听
     */
    protected abstract void widgetListener();

    /**
     * 初始化参数
     */
    protected abstract void init();

    protected <T extends View> T findViewByIds(int id) {
        return viewParent.findViewById(id);
    }
}
