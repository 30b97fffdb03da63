/*
 * Inflates the all_app_item_layout and keeps typed references to the item's image, text, tag,
 * badge, button and container views. Both inflate overloads end in bind, which alone builds
 * instances. bind finds each child by id in a fixed order and throws a NullPointerException naming
 * the first one absent. The root view is exposed twice, through getRoot and as allAppItem, and
 * bind casts it to ConstraintLayout, so the layout's root must be one.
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
import com.norvavio.woa.lib.wui.widget.RoundTextView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class AllAppItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView addCommonBtn;

  /**
   * Refers to the same object as rootView. It is taken by cast rather than by lookup, since
   * findChildViewById searches only below the root.
   */
  @NonNull
  public final ConstraintLayout allAppItem;

  @NonNull
  public final RoundedImageView appMaskIv;

  @NonNull
  public final TextView appName;

  @NonNull
  public final RoundedImageView appPic;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ExternalTagView labelPartnerApp;

  @NonNull
  public final XLinearLayout middleContainer;

  @NonNull
  public final WBadgeView wbvAppBadge;

  private AllAppItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView addCommonBtn, @NonNull ConstraintLayout allAppItem,
      @NonNull RoundedImageView appMaskIv, @NonNull TextView appName,
      @NonNull RoundedImageView appPic, @NonNull View divider,
      @NonNull ExternalTagView labelPartnerApp, @NonNull XLinearLayout middleContainer,
      @NonNull WBadgeView wbvAppBadge) {
    this.rootView = rootView;
    this.addCommonBtn = addCommonBtn;
    this.allAppItem = allAppItem;
    this.appMaskIv = appMaskIv;
    this.appName = appName;
    this.appPic = appPic;
    this.divider = divider;
    this.labelPartnerApp = labelPartnerApp;
    this.middleContainer = middleContainer;
    this.wbvAppBadge = wbvAppBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater. That keeps the returned view the item root,
    // which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.all_app_item_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Lookups run in field order, so when several views are absent the error names the earliest
    // one in that order.
    missingId: {
      id = R.id.add_common_btn;
      RoundTextView addCommonBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCommonBtn == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a ConstraintLayout; it runs after
      // add_common_btn has been found but before the other lookups.
      ConstraintLayout allAppItem = (ConstraintLayout) rootView;

      id = R.id.app_mask_iv;
      RoundedImageView appMaskIv = ViewBindings.findChildViewById(rootView, id);
      if (appMaskIv == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_pic;
      RoundedImageView appPic = ViewBindings.findChildViewById(rootView, id);
      if (appPic == null) {
        break missingId;
      }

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

      id = R.id.middle_container;
      XLinearLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.wbv_app_badge;
      WBadgeView wbvAppBadge = ViewBindings.findChildViewById(rootView, id);
      if (wbvAppBadge == null) {
        break missingId;
      }

      return new AllAppItemLayoutBinding((ConstraintLayout) rootView, addCommonBtn, allAppItem,
          appMaskIv, appName, appPic, divider, labelPartnerApp, middleContainer, wbvAppBadge);
    }
    // id holds the id being looked up when the break happened. For example, it holds divider's id
    // when the views before it were found and divider was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
