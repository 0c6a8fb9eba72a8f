/*
 * Binds WalletActivity's balance area, time row, title and amount labels, and forwards taps on
 * view_Transaction, view_balance, iv_see and rl_time to its onClick with the tapped view. Each
 * clickable view is found once, type-checked, stored on the target and kept in a field here so
 * unbind can detach its listener. Field names do not always match ids: drawingAmount is read from
 * tv_canmoney. After unbind all eight target fields are null, and a second call throws.
 */
package com.cyvetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.TitleView;

/**
 * Binds WalletActivity's fields and its onClick handler (view_Transaction, view_balance, iv_see,
 * rl_time).
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View viewTransactionView;
  private View viewBalanceView;
  private View ivSeeView;
  private View rlTimeView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the decor view, so setContentView must have run before construction.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Lookups go in this order; a missing or mistyped view throws, leaving the fields set so far
    // in place and returning no Unbinder.
    view = Utils.findRequiredView(source, R.id.view_Transaction, "field 'viewTransaction' and method 'onClick'");
    target.viewTransaction = Utils.castView(view, R.id.view_Transaction, "field 'viewTransaction'", RelativeLayout.class);
    viewTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_balance, "field 'viewBalance' and method 'onClick'");
    // view_balance must be a Button here, while the other three click targets are a
    // RelativeLayout, an ImageView and a RelativeLayout.
    target.viewBalance = Utils.castView(view, R.id.view_balance, "field 'viewBalance'", Button.class);
    viewBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see, "field 'ivSee' and method 'onClick'");
    target.ivSee = Utils.castView(view, R.id.iv_see, "field 'ivSee'", ImageView.class);
    ivSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvMoney and tv_time are display-only: they get no listener and so need no kept view.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'onClick'");
    target.rl_time = Utils.castView(view, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // The field is drawingAmount but the view id is tv_canmoney, so a change to that id in the
    // layout must be matched here.
    target.drawingAmount = Utils.findRequiredViewAsType(source, R.id.tv_canmoney, "field 'drawingAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTransaction = null;
    target.viewBalance = null;
    target.ivSee = null;
    target.tvMoney = null;
    target.tv_time = null;
    target.rl_time = null;
    target.titleView = null;
    target.drawingAmount = null;

    // Clearing the four listeners stops late taps from calling onClick on a screen whose fields
    // are now null.
    viewTransactionView.setOnClickListener(null);
    viewTransactionView = null;
    viewBalanceView.setOnClickListener(null);
    viewBalanceView = null;
    ivSeeView.setOnClickListener(null);
    ivSeeView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
  }
}
