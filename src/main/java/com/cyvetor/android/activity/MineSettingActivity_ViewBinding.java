package com.cyvetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.TitleView;

/**
 * Binds MineSettingActivity's title.
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class MineSettingActivity_ViewBinding implements Unbinder {
  private MineSettingActivity target;

  public MineSettingActivity_ViewBinding(MineSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineSettingActivity_ViewBinding(MineSettingActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    MineSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
