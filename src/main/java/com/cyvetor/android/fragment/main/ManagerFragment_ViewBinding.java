/*
 * Butter Knife binder for ManagerFragment that only attaches click listeners and assigns none of
 * the fragment's fields. The constructor sets a debouncing listener on three views and keeps them
 * so unbind can detach them. unbind can run once; a repeated call throws.
 */
package com.cyvetor.android.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;

/**
 * Wires ManagerFragment's @OnClick handler (view_auth_manager, view_call_us, view_pay_setting).
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class ManagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null is the already-cleared marker.
   */
  private ManagerFragment target;

  /**
   * Retained only for unbind; the fragment gets no reference to these views from here.
   */
  private View viewAuthManagerView;
  private View viewCallUsView;
  private View viewPaySettingView;

  public ManagerFragment_ViewBinding(final ManagerFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws during binding, with the handler name in the message.
    view = Utils.findRequiredView(source, R.id.view_auth_manager, "method 'onClick'");
    viewAuthManagerView = view;
    // All three views call onClick(View), which receives the clicked view as its argument.
    // Debouncing ignores further clicks until the next main-thread pass, so a quick double tap
    // calls it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_call_us, "method 'onClick'");
    viewCallUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pay_setting, "method 'onClick'");
    viewPaySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagerFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the views' references to the anonymous classes holding the
    // fragment.
    viewAuthManagerView.setOnClickListener(null);
    viewAuthManagerView = null;
    viewCallUsView.setOnClickListener(null);
    viewCallUsView = null;
    viewPaySettingView.setOnClickListener(null);
    viewPaySettingView = null;
  }
}
