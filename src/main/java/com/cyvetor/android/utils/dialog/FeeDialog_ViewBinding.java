/*
 * Binds FeeDialog's viewOtherfeeInfo field to the view_otherfee_info view found inside the given
 * source view, and clears that field on unbind.
 */
package com.cyvetor.android.utils.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetor.android.R;

public class FeeDialog_ViewBinding implements Unbinder {
  private FeeDialog target;

  public FeeDialog_ViewBinding(FeeDialog target, View source) {
    this.target = target;

    target.viewOtherfeeInfo = Utils.findRequiredViewAsType(source, R.id.view_otherfee_info, "field 'viewOtherfeeInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeeDialog target = this.target;
    // A second unbind call throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOtherfeeInfo = null;
  }
}
