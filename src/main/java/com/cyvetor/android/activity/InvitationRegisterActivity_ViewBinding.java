/*
 * Binds InvitationRegisterActivity's views. The constructor finds title_view and bt_share under
 * the root view and assigns them to the activity's fields, failing if either is missing or of the
 * wrong type. unbind() nulls those fields and may run only once.
 */
package com.cyvetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.AutoBgButton;
import com.cyvetor.android.widget.TitleView;

public class InvitationRegisterActivity_ViewBinding implements Unbinder {
  private InvitationRegisterActivity target;

  public InvitationRegisterActivity_ViewBinding(InvitationRegisterActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationRegisterActivity_ViewBinding(InvitationRegisterActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", AutoBgButton.class);
  }

  @Override
  public void unbind() {
    InvitationRegisterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.btShare = null;
  }
}
