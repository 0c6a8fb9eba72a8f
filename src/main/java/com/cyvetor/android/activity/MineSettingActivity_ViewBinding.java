/*
 * Wires MineSettingActivity to its layout: it sets titleView and routes taps on three rows to the
 * activity's onClick. One listener instance serves all three rows and passes the tapped view
 * along, so onClick must tell the rows apart by id. unbind removes those listeners and nulls every
 * reference.
 */
package com.cyvetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.TitleView;

/**
 * Binds MineSettingActivity's title and, as for PassWordActivity on the same layout, its onClick
 * handler (view_password, view_password_update, view_password_forget).
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class MineSettingActivity_ViewBinding implements Unbinder {
  private MineSettingActivity target;

  private View viewPasswordView;
  private View viewPasswordUpdateView;
  private View viewPasswordForgetView;

  public MineSettingActivity_ViewBinding(MineSettingActivity target) {
    // Uses the window's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public MineSettingActivity_ViewBinding(final MineSettingActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // ButterKnife's debouncing listener drops a tap that arrives before an earlier one has been
    // handled, so a quick second tap on any of the three rows does not reach onClick again.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    viewPasswordView = Utils.findRequiredView(source, R.id.view_password, "method 'onClick'");
    viewPasswordView.setOnClickListener(click);
    viewPasswordUpdateView = Utils.findRequiredView(source, R.id.view_password_update, "method 'onClick'");
    viewPasswordUpdateView.setOnClickListener(click);
    viewPasswordForgetView = Utils.findRequiredView(source, R.id.view_password_forget, "method 'onClick'");
    viewPasswordForgetView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    MineSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    // Listeners are cleared so that a late tap cannot call into a screen whose bindings are gone.
    viewPasswordView.setOnClickListener(null);
    viewPasswordView = null;
    viewPasswordUpdateView.setOnClickListener(null);
    viewPasswordUpdateView = null;
    viewPasswordForgetView.setOnClickListener(null);
    viewPasswordForgetView = null;
  }
}
