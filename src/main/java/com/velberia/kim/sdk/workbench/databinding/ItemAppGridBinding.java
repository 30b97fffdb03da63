/*
 * Binds the item_app_grid layout, whose ConstraintLayout root carries two parallel sets of views.
 * One set uses plain names and the other repeats the same kinds with a 2 suffix, alongside a plain
 * bg2 view and one ExternalTagView. Inflation goes through inflate into bind, which looks each
 * child up by ID. bind stops at the first missing one with a NullPointerException naming it, or
 * else builds one object holding them all. The root appears twice, as getRoot and as the public
 * root field.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class ItemAppGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView addExpressionBtn;

  @NonNull
  public final RoundedImageView addExpressionBtn2;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bg2;

  @NonNull
  public final RoundedImageView expressionMaskIv;

  @NonNull
  public final RoundedImageView expressionMaskIv2;

  @NonNull
  public final ExternalTagView labelPartnerApp2;

  /**
   * Same object as rootView and getRoot: bind takes it by casting the root rather than by an ID
   * lookup, so no missing-view check covers it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final WBadgeView wbvAppBadge;

  @NonNull
  public final WBadgeView wbvAppBadge2;

  private ItemAppGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView addExpressionBtn, @NonNull RoundedImageView addExpressionBtn2,
      @NonNull View bg2, @NonNull RoundedImageView expressionMaskIv,
      @NonNull RoundedImageView expressionMaskIv2, @NonNull ExternalTagView labelPartnerApp2,
      @NonNull ConstraintLayout root, @NonNull TextView text, @NonNull TextView text2,
      @NonNull WBadgeView wbvAppBadge, @NonNull WBadgeView wbvAppBadge2) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
    this.addExpressionBtn2 = addExpressionBtn2;
    this.bg2 = bg2;
    this.expressionMaskIv = expressionMaskIv;
    this.expressionMaskIv2 = expressionMaskIv2;
    this.labelPartnerApp2 = labelPartnerApp2;
    this.root = root;
    this.text = text;
    this.text2 = text2;
    this.wbvAppBadge = wbvAppBadge;
    this.wbvAppBadge2 = wbvAppBadge2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always receives the layout root; when attachToParent is true
    // the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_app_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppGridBinding bind(@NonNull View rootView) {
    // Records which ID is being looked up, so that after a break the error can name the view that
    // was not found.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the labelled block; if
      // expressionMaskIv2 is missing, the lookups for labelPartnerApp2 and every later ID never
      // run.
      id = R.id.addExpressionBtn;
      RoundedImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      id = R.id.addExpressionBtn2;
      RoundedImageView addExpressionBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn2 == null) {
        break missingId;
      }

      id = R.id.bg2;
      View bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.expressionMaskIv;
      RoundedImageView expressionMaskIv = ViewBindings.findChildViewById(rootView, id);
      if (expressionMaskIv == null) {
        break missingId;
      }

      id = R.id.expressionMaskIv2;
      RoundedImageView expressionMaskIv2 = ViewBindings.findChildViewById(rootView, id);
      if (expressionMaskIv2 == null) {
        break missingId;
      }

      id = R.id.labelPartnerApp2;
      ExternalTagView labelPartnerApp2 = ViewBindings.findChildViewById(rootView, id);
      if (labelPartnerApp2 == null) {
        break missingId;
      }

      // The root is bound by cast, not lookup, so it needs no ID; a root that is not a
      // ConstraintLayout fails here with a ClassCastException before the remaining lookups.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.wbv_app_badge;
      WBadgeView wbvAppBadge = ViewBindings.findChildViewById(rootView, id);
      if (wbvAppBadge == null) {
        break missingId;
      }

      id = R.id.wbv_app_badge2;
      WBadgeView wbvAppBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (wbvAppBadge2 == null) {
        break missingId;
      }

      // The first argument and root receive the same cast rootView, so the binding's root and its
      // root field are identical.
      return new ItemAppGridBinding((ConstraintLayout) rootView, addExpressionBtn, addExpressionBtn2,
          bg2, expressionMaskIv, expressionMaskIv2, labelPartnerApp2, root, text, text2,
          wbvAppBadge, wbvAppBadge2);
    }
    // Only reached through a break; the message ends with the missing view's resource name, such
    // as id/wbv_app_badge2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
