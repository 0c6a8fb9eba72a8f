/*
 * Connects PassWordActivity to a layout with the same ids MineSettingActivity uses: titleView plus
 * three tappable rows that all forward to onClick with the tapped view. Each row gets its own
 * listener here. The row views are kept in fields only so that unbind can detach them. A second
 * unbind throws because target is already null.
 */
package com.cyvetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.TitleView;

/**
 * Binds PassWordActivity's title and its onClick handler (view_password, view_password_forget,
 * view_password_update).
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class PassWordActivity_ViewBinding implements Unbinder {
  private PassWordActivity target;

  private View viewPasswordView;
  private View viewPasswordForgetView;
  private View viewPasswordUpdateView;

  public PassWordActivity_ViewBinding(PassWordActivity target) {
    // The decor view covers the whole window, so this form works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PassWordActivity_ViewBinding(final PassWordActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.view_password, "method 'onClick'");
    viewPasswordView = view;
    // The debouncing listener drops a second tap that lands before the first has been handled,
    // which keeps a double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_password_forget, "method 'onClick'");
    viewPasswordForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_password_update, "method 'onClick'");
    viewPasswordUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's titleView is null; any code that runs later must not use it.
    target.titleView = null;

    viewPasswordView.setOnClickListener(null);
    viewPasswordView = null;
    viewPasswordForgetView.setOnClickListener(null);
    viewPasswordForgetView = null;
    viewPasswordUpdateView.setOnClickListener(null);
    viewPasswordUpdateView = null;
  }
}
