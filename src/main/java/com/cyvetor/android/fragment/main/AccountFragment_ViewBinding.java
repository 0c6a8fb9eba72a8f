/*
 * Butter Knife binder for AccountFragment. The constructor fills four fragment fields and attaches
 * two debouncing click listeners, each calling a different onClick overload. It keeps both
 * listener views so unbind can detach them. unbind clears fields and listeners once; a second call
 * throws.
 */
package com.cyvetor.android.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;

/**
 * Binds AccountFragment's month labels, message badge and message button (nothing else assigns
 * them): iv_message goes to onClick(View), ll_fragment_account_date to the month picker onClick().
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the binding as cleared.
   */
  private AccountFragment target;

  /**
   * Held only so unbind can remove the listener; ivMessage reaches the fragment separately,
   * through its own field.
   */
  private View ivMessageView;
  private View llFragmentAccountDateView;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.tvFragmentAccountYear = Utils.findRequiredViewAsType(source, R.id.tv_fragment_account_year, "field 'tvFragmentAccountYear'", TextView.class);
    target.tvFragmentAccountMonth = Utils.findRequiredViewAsType(source, R.id.tv_fragment_account_month, "field 'tvFragmentAccountMonth'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // One lookup serves both the ivMessage field and the click listener. The description names
    // both, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    // castView checks the type of the view already found and fails with the field name if it is
    // not an ImageView.
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_account_date, "method 'onClick'");
    llFragmentAccountDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the no-argument onClick, so the date row never reaches onClick(View)
        // and the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws instead of returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four fields are null after unbind and must not be used by the fragment.
    target.tvFragmentAccountYear = null;
    target.tvFragmentAccountMonth = null;
    target.tv_num = null;
    target.ivMessage = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // fragment.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    llFragmentAccountDateView.setOnClickListener(null);
    llFragmentAccountDateView = null;
  }
}
