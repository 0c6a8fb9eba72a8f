/*
 * Fills MessageActivity's title, list and refresh layout from the given view tree and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run.
 */
package com.cyvetor.android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.cyvetor.android.widget.TitleView;

/**
 * Binds MessageActivity's fields.
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // Lookups follow this order, and the first failure stops the constructor with the earlier
    // fields already set.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, and after the first one the three fields are null, so the activity
    // must not touch them afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
