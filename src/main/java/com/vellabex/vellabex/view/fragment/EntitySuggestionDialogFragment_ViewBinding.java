/*
 * Binds the bottom sheet's seven views into the fragment's fields and attaches click handlers to
 * four of them: follow, unfollow, configure and dismiss. Each clickable view is found once, cast
 * into its field and kept in a private field, so unbind can remove its listener later. The
 * handlers extend ButterKnife's DebouncingOnClickListener, which ignores clicks that arrive in
 * quick succession. Unbind clears target first, so a second call throws instead of acting on a
 * fragment that is already cleared.
 */
package com.vellabex.vellabex.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class EntitySuggestionDialogFragment_ViewBinding implements Unbinder {
  private EntitySuggestionDialogFragment target;

  /**
   * Kept only so that unbind can detach the listener from each clickable view.
   */
  private View followView;

  private View unfollowView;

  private View configureView;

  private View dismissView;

  public EntitySuggestionDialogFragment_ViewBinding(final EntitySuggestionDialogFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn: found, cast into the target field, stored, and given
    // a listener.
    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_suggestion_dialog_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_dialog_name, "field 'tvName'", TextView.class);
    // Follow and unfollow both call onFollowClickListener, so the fragment reacts the same way to
    // either.
    view = Utils.findRequiredView(source, R.id.tv_suggestion_dialog_follow, "field 'tvFollow' and method 'onFollowClickListener'");
    target.tvFollow = Utils.castView(view, R.id.tv_suggestion_dialog_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggestion_dialog_unfollow, "field 'tvUnfollow' and method 'onFollowClickListener'");
    target.tvUnfollow = Utils.castView(view, R.id.tv_suggestion_dialog_unfollow, "field 'tvUnfollow'", TextView.class);
    unfollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggestion_dialog_configure, "field 'tvConfiguration' and method 'onConfigureClickListener'");
    target.tvConfiguration = Utils.castView(view, R.id.tv_suggestion_dialog_configure, "field 'tvConfiguration'", TextView.class);
    configureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfigureClickListener();
      }
    });
    // The disabled configure view is bound as a field only and has no click handler.
    target.tvConfigurationDisabled = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_dialog_configure_disabled, "field 'tvConfigurationDisabled'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_suggestion_dialog_dismiss, "field 'tvDismiss' and method 'onDismissClickListener'");
    target.tvDismiss = Utils.castView(view, R.id.tv_suggestion_dialog_dismiss, "field 'tvDismiss'", TextView.class);
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismissClickListener();
      }
    });
  }

  @Override
  public void unbind() {
    EntitySuggestionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvFollow = null;
    target.tvUnfollow = null;
    target.tvConfiguration = null;
    target.tvConfigurationDisabled = null;
    target.tvDismiss = null;

    // Removing the listeners stops the views from holding the fragment through their handlers
    // after unbind.
    followView.setOnClickListener(null);
    followView = null;
    unfollowView.setOnClickListener(null);
    unfollowView = null;
    configureView.setOnClickListener(null);
    configureView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
