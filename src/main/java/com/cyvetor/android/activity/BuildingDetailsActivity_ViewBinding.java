/*
 * Fills the view fields of a BuildingDetailsActivity from its layout by id, and clears them again
 * on unbind. Each lookup goes through the library helper Utils.findRequiredViewAsType. Construct
 * the object once to bind, then call unbind once. The fields are assigned directly, so they must
 * be reachable from this package.
 */
package com.cyvetor.android.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.CustomViewPager4Lock;
import com.cyvetor.android.widget.TitleView;

public class BuildingDetailsActivity_ViewBinding implements Unbinder {
  private BuildingDetailsActivity target;

  public BuildingDetailsActivity_ViewBinding(BuildingDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BuildingDetailsActivity_ViewBinding(BuildingDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.rbTitleAll = Utils.findRequiredViewAsType(source, R.id.rb_title_all, "field 'rbTitleAll'", RadioButton.class);
    target.rbTitleRenter = Utils.findRequiredViewAsType(source, R.id.rb_title_renter, "field 'rbTitleRenter'", RadioButton.class);
    target.rbTitleUnrenter = Utils.findRequiredViewAsType(source, R.id.rb_title_unrenter, "field 'rbTitleUnrenter'", RadioButton.class);
    target.rbTitleTimeover = Utils.findRequiredViewAsType(source, R.id.rb_title_timeover, "field 'rbTitleTimeover'", RadioButton.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager4Lock.class);
  }

  @Override
  public void unbind() {
    BuildingDetailsActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbTitleAll = null;
    target.rbTitleRenter = null;
    target.rbTitleUnrenter = null;
    target.rbTitleTimeover = null;
    target.titleView = null;
    target.rgTitle = null;
    target.viewPager = null;
  }
}
