/*
 * Connects eight menu rows of the fragment's root view to one MineFragment.onClick handler, and
 * unbind later disconnects them. The constructor looks up each row by id and keeps it in a field.
 * It then attaches a debouncing listener that forwards the clicked view, so onClick must tell the
 * rows apart by the view it receives. unbind is the only teardown step; it must run once, after
 * construction, and it reverses every attachment.
 */
package com.cyvetor.android.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;

/**
 * Wires MineFragment's @OnClick handler to its menu rows.
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as released and makes a second unbind throw.
   */
  private MineFragment target;

  /**
   * Each row is kept only so unbind can detach its listener. The fields are set in the constructor
   * and set to null in unbind.
   */
  private View viewCardView;
  private View viewClearHouseView;
  private View viewMessageView;
  private View viewAccountView;
  private View viewPasswordView;
  private View viewAboutView;
  private View viewLoginOutView;
  private View viewInvatationView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each lookup in turn. The third argument to findRequiredView only names the
    // binding in the error a missing or mistyped view raises.
    View view;
    view = Utils.findRequiredView(source, R.id.view_card, "method 'onClick'");
    viewCardView = view;
    // The DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. doClick passes the actual row view on, so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_clear_house, "method 'onClick'");
    viewClearHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_message, "method 'onClick'");
    viewMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_account, "method 'onClick'");
    viewAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_password, "method 'onClick'");
    viewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_about, "method 'onClick'");
    viewAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_login_out, "method 'onClick'");
    viewLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_invatation, "method 'onClick'");
    viewInvatationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared. After this line the field is
    // null, so any later unbind fails with IllegalStateException.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the listener to null drops the anonymous listener, which holds the fragment, so the
    // row no longer references it. Clearing the field releases the view from this binding.
    viewCardView.setOnClickListener(null);
    viewCardView = null;
    viewClearHouseView.setOnClickListener(null);
    viewClearHouseView = null;
    viewMessageView.setOnClickListener(null);
    viewMessageView = null;
    viewAccountView.setOnClickListener(null);
    viewAccountView = null;
    viewPasswordView.setOnClickListener(null);
    viewPasswordView = null;
    viewAboutView.setOnClickListener(null);
    viewAboutView = null;
    viewLoginOutView.setOnClickListener(null);
    viewLoginOutView = null;
    viewInvatationView.setOnClickListener(null);
    viewInvatationView = null;
  }
}
