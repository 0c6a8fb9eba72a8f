/*
 * Butter Knife binder for ElectricStartFragment. The constructor finds views in source, stores
 * three in the fragment's fields, and sets a debouncing click listener on four others. It keeps
 * those four so unbind can detach them. unbind must run at most once; a second call throws.
 */
package com.cyvetor.android.fragment.dialplate;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;

/**
 * Binds ElectricStartFragment's tv_name, tv_desc and listView (nothing else assigns them) and wires its
 * onClick(View) to the filter views (screen_layout1, screen_layout2, screen_img, screen_tv).
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class ElectricStartFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as already cleared.
   */
  private ElectricStartFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment has no field for these views.
   */
  private View screenLayout1View;
  private View screenLayout2View;
  private View screenImgView;
  private View screenTvView;

  public ElectricStartFragment_ViewBinding(final ElectricStartFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the field name if the id is missing or the view is not a
    // TextView, so a layout mismatch fails during binding.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // Every filter view calls the single onClick(View), which receives the tapped view as its
    // argument.
    view = Utils.findRequiredView(source, R.id.screen_layout1, "method 'onClick'");
    screenLayout1View = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_layout2, "method 'onClick'");
    screenLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_img, "method 'onClick'");
    screenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_tv, "method 'onClick'");
    screenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectricStartFragment target = this.target;
    // A second unbind throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null and must not be used.
    target.tv_name = null;
    target.tv_desc = null;
    target.listView = null;

    // Clearing the listeners stops the views from referencing the anonymous classes that hold the
    // fragment.
    screenLayout1View.setOnClickListener(null);
    screenLayout1View = null;
    screenLayout2View.setOnClickListener(null);
    screenLayout2View = null;
    screenImgView.setOnClickListener(null);
    screenImgView = null;
    screenTvView.setOnClickListener(null);
    screenTvView = null;
  }
}
