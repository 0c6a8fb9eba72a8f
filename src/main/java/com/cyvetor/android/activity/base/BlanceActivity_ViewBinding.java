/*
 * Binds BlanceActivity's views by resource id and routes their clicks to BlanceActivity.onClick,
 * then undoes both in unbind. The constructor writes each view straight into the activity's
 * fields. It also keeps its own references to the six clickable views so their listeners can be
 * removed later. A binding is used once: unbind clears the target first, and any later call fails.
 */
package com.cyvetor.android.activity.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.TitleView;

public class BlanceActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the binding as already cleared.
   */
  private BlanceActivity target;

  /**
   * These are held only so unbind can detach the click listeners; the target's own fields are
   * nulled separately.
   */
  private View rlFastView;
  private View rlNormalView;
  private View llPerView;
  private View llComView;
  private View tvAllMoneyView;
  private View btnNextView;

  /**
   * Resolves views against the window's decor view, so it must run after the content view is set,
   * or the required lookups throw.
   */
  public BlanceActivity_ViewBinding(BlanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlanceActivity_ViewBinding(final BlanceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or has another type; the
    // quoted text names the field or method in that error.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // A clickable view is found once, then cast for the field, so the same instance carries both
    // the field value and the click listener.
    view = Utils.findRequiredView(source, R.id.rl_fast, "field 'rl_fast' and method 'onClick'");
    target.rl_fast = Utils.castView(view, R.id.rl_fast, "field 'rl_fast'", RelativeLayout.class);
    rlFastView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the click to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_fast = Utils.findRequiredViewAsType(source, R.id.img_fast, "field 'img_fast'", ImageView.class);
    target.tv_fast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tv_fast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_normal, "field 'rl_normal' and method 'onClick'");
    target.rl_normal = Utils.castView(view, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    rlNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_normal = Utils.findRequiredViewAsType(source, R.id.img_normal, "field 'img_normal'", ImageView.class);
    target.tv_normal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tv_normal'", TextView.class);
    target.tvNormalAchieveTime = Utils.findRequiredViewAsType(source, R.id.tv_normal_achieve_time, "field 'tvNormalAchieveTime'", TextView.class);
    target.ll_normal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_per, "field 'll_per' and method 'onClick'");
    target.ll_per = Utils.castView(view, R.id.ll_per, "field 'll_per'", LinearLayout.class);
    llPerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_per = Utils.findRequiredViewAsType(source, R.id.img_per, "field 'img_per'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_com, "field 'll_com' and method 'onClick'");
    target.ll_com = Utils.castView(view, R.id.ll_com, "field 'll_com'", LinearLayout.class);
    llComView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_com = Utils.findRequiredViewAsType(source, R.id.img_com, "field 'img_com'", ImageView.class);
    // tv_all_money and btn_next get only a click listener, because the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_all_money, "method 'onClick'");
    tvAllMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlanceActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.titleView = null;
    target.rl_fast = null;
    target.img_fast = null;
    target.tv_fast = null;
    target.rl_normal = null;
    target.img_normal = null;
    target.tv_normal = null;
    target.tvNormalAchieveTime = null;
    target.ll_normal = null;
    target.tv_desc = null;
    target.ll_per = null;
    target.img_per = null;
    target.ll_com = null;
    target.img_com = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, which reference
    // the activity through target.
    rlFastView.setOnClickListener(null);
    rlFastView = null;
    rlNormalView.setOnClickListener(null);
    rlNormalView = null;
    llPerView.setOnClickListener(null);
    llPerView = null;
    llComView.setOnClickListener(null);
    llComView = null;
    tvAllMoneyView.setOnClickListener(null);
    tvAllMoneyView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
