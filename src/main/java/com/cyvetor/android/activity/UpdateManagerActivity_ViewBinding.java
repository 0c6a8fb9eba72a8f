/*
 * Binds UpdateManagerActivity's inputs, buttons, images and title from its layout, and sends taps
 * on btn_next, btn_del and rl_img to its onClick with the tapped view. A view that is both a field
 * and a click target is found once, type-checked with castView, stored on the target and kept here
 * so unbind can remove its listener. The title is looked up as title_view, not titleView like the
 * other screens' bindings, so the layout must use that id. unbind nulls all ten fields and the
 * three listeners, and throws if called twice.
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
import com.cyvetor.android.widget.ContainsEmojiEditText;
import com.cyvetor.android.widget.TitleView;

/**
 * Binds UpdateManagerActivity's @BindView fields and its @OnClick handler (btn_next, btn_del,
 * rl_img).
 * Every lookup is required: a missing id or a view of another type throws while this is
 * constructed.
 */
public class UpdateManagerActivity_ViewBinding implements Unbinder {
  private UpdateManagerActivity target;

  private View btnNextView;
  private View btnDelView;
  private View rlImgView;

  public UpdateManagerActivity_ViewBinding(UpdateManagerActivity target) {
    // Searches the whole window, so call it only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateManagerActivity_ViewBinding(final UpdateManagerActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order and stop at the first missing or mistyped view, leaving the fields
    // before it already set on the target.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", ContainsEmojiEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ContainsEmojiEditText.class);
    target.etPayment = Utils.findRequiredViewAsType(source, R.id.et_payment, "field 'etPayment'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    // castView checks that the view found for btn_next is an AutoBgButton before storing it; the
    // listener is then attached to that same view.
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", AutoBgButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onClick'");
    // btn_del gets the same treatment as btn_next: one lookup, a type check and a debounced
    // listener that forwards to onClick.
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", AutoBgButton.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ivGesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'ivGesture'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_img, "field 'rl_img' and method 'onClick'");
    target.rl_img = Utils.castView(view, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    rlImgView = view;
    // As with the buttons, a tap on rl_img reaches onClick unless it arrives before the previous
    // tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPhone = null;
    target.etPayment = null;
    target.btnNext = null;
    target.btn_del = null;
    target.titleView = null;
    target.ivGesture = null;
    target.img = null;
    target.tv_num = null;
    target.rl_img = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    rlImgView.setOnClickListener(null);
    rlImgView = null;
  }
}
