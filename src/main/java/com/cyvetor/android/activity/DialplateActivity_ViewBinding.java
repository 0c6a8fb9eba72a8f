/*
 * Binds DialplateActivity's titleView, rgTitle and viewPager fields to views by id, and sets them
 * back to null on unbind.
 */
package com.cyvetor.android.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.CustomViewPager4Lock;
import com.cyvetor.android.widget.TitleView;

public class DialplateActivity_ViewBinding implements Unbinder {
    private DialplateActivity target;

    public DialplateActivity_ViewBinding(DialplateActivity target) {
        // The one-argument form looks the views up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DialplateActivity_ViewBinding(DialplateActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing or the view has another type; the
        // quoted field text appears in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager4Lock.class);
    }

    @Override
    public void unbind() {
        DialplateActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target != null) {
            this.target = null;
            target.titleView = null;
            target.rgTitle = null;
            target.viewPager = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
