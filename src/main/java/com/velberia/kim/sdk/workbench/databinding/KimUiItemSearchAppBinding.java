/*
 * Binds the search-result app item layout, whose ConstraintLayout root carries seven required
 * parts: an add button, a mask image, a picture image, a highlighting name label, a divider, a
 * partner tag and a badge. inflate creates the layout and delegates to bind, which resolves each
 * part and builds the binding, throwing if any part is missing. The root is exposed twice, through
 * getRoot and as allAppItem.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.RoundTextView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class KimUiItemSearchAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView addCommonBtn;

  /**
   * Same object as rootView; bind fills it from the root itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout allAppItem;

  @NonNull
  public final RoundedImageView appMaskIv;

  @NonNull
  public final SearchHighlightTextView appName;

  @NonNull
  public final RoundedImageView appPic;

  @NonNull
  public final View divider;

  @NonNull
  public final ExternalTagView labelPartnerApp;

  @NonNull
  public final WBadgeView wbvAppBadge;

  private KimUiItemSearchAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView addCommonBtn, @NonNull ConstraintLayout allAppItem,
      @NonNull RoundedImageView appMaskIv, @NonNull SearchHighlightTextView appName,
      @NonNull RoundedImageView appPic, @NonNull View divider,
      @NonNull ExternalTagView labelPartnerApp, @NonNull WBadgeView wbvAppBadge) {
    this.rootView = rootView;
    this.addCommonBtn = addCommonBtn;
    this.allAppItem = allAppItem;
    this.appMaskIv = appMaskIv;
    this.appName = appName;
    this.appPic = appPic;
    this.divider = divider;
    this.labelPartnerApp = labelPartnerApp;
    this.wbvAppBadge = wbvAppBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemSearchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemSearchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item's own root, which bind expects. A non-null
    // parent still supplies layout params, and attachment happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.kim_ui_item_search_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemSearchAppBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.add_common_btn;
      RoundTextView addCommonBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCommonBtn == null) {
        break missingId;
      }

      // The item root is cast from rootView instead of searched for, because findChildViewById
      // looks only below the view it is given and would never return the root. A root that is not
      // a ConstraintLayout fails here with ClassCastException, before any later lookup.
      ConstraintLayout allAppItem = (ConstraintLayout) rootView;

      id = R.id.app_mask_iv;
      RoundedImageView appMaskIv = ViewBindings.findChildViewById(rootView, id);
      if (appMaskIv == null) {
        break missingId;
      }

      id = R.id.app_name;
      SearchHighlightTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_pic;
      RoundedImageView appPic = ViewBindings.findChildViewById(rootView, id);
      if (appPic == null) {
        break missingId;
      }

      // Typed as plain View, so any widget carrying this ID satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label_partner_app;
      ExternalTagView labelPartnerApp = ViewBindings.findChildViewById(rootView, id);
      if (labelPartnerApp == null) {
        break missingId;
      }

      id = R.id.wbv_app_badge;
      WBadgeView wbvAppBadge = ViewBindings.findChildViewById(rootView, id);
      if (wbvAppBadge == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. Argument order must follow the constructor's
      // parameter list, because appMaskIv and appPic share a type and a swap would still compile.
      return new KimUiItemSearchAppBinding((ConstraintLayout) rootView, addCommonBtn, allAppItem,
          appMaskIv, appName, appPic, divider, labelPartnerApp, wbvAppBadge);
    }
    // Reached only by break, with id holding the ID whose lookup gave null. getResourceName turns
    // that ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
