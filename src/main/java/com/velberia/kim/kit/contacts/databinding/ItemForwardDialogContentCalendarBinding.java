/*
 * Binds the item_forward_dialog_content_calendar layout into typed fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up five child ids under the root and
 * takes the root itself as tvContent. It builds the instance only when every lookup succeeded, and
 * otherwise throws naming the first missing id.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;

public final class ItemForwardDialogContentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final AppCompatImageView ivRiliLogo;

  /**
   * Same object as rootView and getRoot(); bind fills it from the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout tvContent;

  @NonNull
  public final AppCompatTextView tvRiliLogoDesc;

  @NonNull
  public final AppCompatTextView tvRiliTime;

  @NonNull
  public final AppCompatTextView tvRiliTitle;

  private ItemForwardDialogContentCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body, @NonNull AppCompatImageView ivRiliLogo,
      @NonNull ConstraintLayout tvContent, @NonNull AppCompatTextView tvRiliLogoDesc,
      @NonNull AppCompatTextView tvRiliTime, @NonNull AppCompatTextView tvRiliTitle) {
    this.rootView = rootView;
    this.body = body;
    this.ivRiliLogo = ivRiliLogo;
    this.tvContent = tvContent;
    this.tvRiliLogoDesc = tvRiliLogoDesc;
    this.tvRiliTime = tvRiliTime;
    this.tvRiliTitle = tvRiliTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForwardDialogContentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForwardDialogContentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the inflater returns the inflated root rather than parent;
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_forward_dialog_content_calendar, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForwardDialogContentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // A miss breaks to the throw with id naming the view not found. Success returns from inside
    // the block, so the throw is reached only after a break.
    missingId: {
      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.iv_rili_logo;
      AppCompatImageView ivRiliLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRiliLogo == null) {
        break missingId;
      }

      // The root itself is used here, so this step cannot break and leaves id unchanged. A root
      // that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups.
      ConstraintLayout tvContent = (ConstraintLayout) rootView;

      id = R.id.tv_rili_logo_desc;
      AppCompatTextView tvRiliLogoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRiliLogoDesc == null) {
        break missingId;
      }

      id = R.id.tv_rili_time;
      AppCompatTextView tvRiliTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRiliTime == null) {
        break missingId;
      }

      id = R.id.tv_rili_title;
      AppCompatTextView tvRiliTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRiliTitle == null) {
        break missingId;
      }

      return new ItemForwardDialogContentCalendarBinding((ConstraintLayout) rootView, body,
          ivRiliLogo, tvContent, tvRiliLogoDesc, tvRiliTime, tvRiliTitle);
    }
    // For example, a layout without tv_rili_time yields a message ending in id/tv_rili_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
