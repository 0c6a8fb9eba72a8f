/*
 * Butter Knife binder for MineFragment1 that only attaches click listeners and fills no fragment
 * fields. The constructor finds five views in source, gives each a debouncing listener that calls
 * onClick(View), and keeps them so unbind can detach them. unbind works once; a second call
 * throws.
 */
package com.cyvetor.android.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;

/**
 * Wires MineFragment1's onClick(View) to the customer-service panel (call_kefu, qq_kefu,
 * weixin_kefu, qr_img, qr_code_close); nothing else sets those listeners.
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class MineFragment1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null tells unbind the binding is already gone.
   */
  private MineFragment1 target;

  /**
   * These five references exist only for unbind, which removes each listener.
   */
  private View callKefuView;
  private View qqKefuView;
  private View weixinKefuView;
  private View qrImgView;
  private View qrCodeCloseView;

  public MineFragment1_ViewBinding(final MineFragment1 target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at bind time, with the handler name, if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.call_kefu, "method 'onClick'");
    callKefuView = view;
    // Debouncing ignores further clicks until the next main-thread pass, so a fast double tap on
    // any of the five views calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so onClick receives the tapped view as its
        // argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_kefu, "method 'onClick'");
    qqKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_kefu, "method 'onClick'");
    weixinKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image and its close button use the same handler as the three contact entries.
    view = Utils.findRequiredView(source, R.id.qr_img, "method 'onClick'");
    qrImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_close, "method 'onClick'");
    qrCodeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment1 target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // fragment.
    callKefuView.setOnClickListener(null);
    callKefuView = null;
    qqKefuView.setOnClickListener(null);
    qqKefuView = null;
    weixinKefuView.setOnClickListener(null);
    weixinKefuView = null;
    qrImgView.setOnClickListener(null);
    qrImgView = null;
    qrCodeCloseView.setOnClickListener(null);
    qrCodeCloseView = null;
  }
}
