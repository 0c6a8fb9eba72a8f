/*
 * Connects the views of BindBlankActivity's layout to the activity's fields and routes clicks on
 * the card row, the next button and the code image to its onClick. The constructor looks each id
 * up in the source view, casting to the declared field type, and keeps the three clickable views
 * so unbind can remove their listeners. unbind then clears every field so the activity no longer
 * holds the views.
 */
package com.cyvetor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.AutoBgButton;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;
import com.cyvetor.android.widget.ContainsEmojiEditText;
import com.cyvetor.android.widget.TitleView;

public class BindBlankActivity_ViewBinding implements Unbinder {
  private BindBlankActivity target;

  private View viewCardView;
  private View btnNextView;
  private View ivBindcardCodeView;

  public BindBlankActivity_ViewBinding(BindBlankActivity target) {
    // Without an explicit source, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindBlankActivity_ViewBinding(final BindBlankActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the field, so
    // layout and fields must stay in step.
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", ContainsEmojiEditText.class);
    View view = Utils.findRequiredView(source, R.id.view_card, "field 'viewCard' and method 'onClick'");
    target.viewCard = Utils.castView(view, R.id.view_card, "field 'viewCard'", RelativeLayout.class);
    viewCardView = view;
    // The debouncing listener ignores clicks until the re-enable posted after the previous click
    // runs, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", AutoBgButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bindcard_code, "field 'ivBindcardCode' and method 'onClick'");
    target.ivBindcardCode = Utils.castView(view, R.id.iv_bindcard_code, "field 'ivBindcardCode'", ImageView.class);
    ivBindcardCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etImage = Utils.findRequiredViewAsType(source, R.id.et_image, "field 'etImage'", ClearNoEmojiEdittext.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", ContainsEmojiEditText.class);
    target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    target.etBlankNum = Utils.findRequiredViewAsType(source, R.id.et_blank_num, "field 'etBlankNum'", ContainsEmojiEditText.class);
  }

  @Override
  public void unbind() {
    BindBlankActivity target = this.target;
    // A second unbind throws. The target reference is cleared first, so any later call sees the
    // bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdcard = null;
    target.viewCard = null;
    target.btnNext = null;
    target.ivBindcardCode = null;
    target.etImage = null;
    target.rlCode = null;
    target.titleView = null;
    target.etUsername = null;
    target.tvBlank = null;
    target.etBlankNum = null;

    // Removing the listeners stops them from calling onClick on an activity that has been unbound.
    viewCardView.setOnClickListener(null);
    viewCardView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBindcardCodeView.setOnClickListener(null);
    ivBindcardCodeView = null;
  }
}
