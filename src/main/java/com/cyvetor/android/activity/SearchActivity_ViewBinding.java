/*
 * Binds SearchActivity's search box and result list, and makes tv_cancle call onClick() without
 * the view. That handler therefore cannot tell which view was tapped and needs no id check.
 * Because the one-argument form reads the decor view, setContentView must run first. unbind nulls
 * both fields and drops the listener; calling it twice throws.
 */
package com.cyvetor.android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.ClearNoEmojiEditTextSearch;

/**
 * Binds SearchActivity's fields; tv_cancle calls its no-argument onClick().
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvCancleView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearNoEmojiEditTextSearch.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    tvCancleView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lvSearch = null;

    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
