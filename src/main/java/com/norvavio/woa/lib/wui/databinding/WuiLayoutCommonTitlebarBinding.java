/*
 * Binds the inflated common title bar layout to typed references for its title, subtitle, input
 * field, action icons, text buttons, containers and bottom divider, so callers can reach each view
 * without their own lookups. Callers either use one of the two inflate methods or pass an already
 * inflated root straight to bind, and both inflate methods end in bind. bind resolves each child
 * by ID in a fixed order and throws at the first one it cannot find. A binding instance therefore
 * exists only when every required view was present, which is what lets all the public fields be
 * non-null.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.widget.ClearableEditText;
import com.norvavio.woa.lib.wui.widget.CommonLinearLayout;
import com.norvavio.woa.lib.wui.widget.TitleTextView;

public final class WuiLayoutCommonTitlebarBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind casts the root to FrameLayout, so the layout's
   * outermost view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleTextView ctbCenterTitleView;

  @NonNull
  public final ClearableEditText ctbEtInput;

  /**
   * Same object as rootView: bind takes it from the cast root rather than from a child lookup, so
   * this public field exposes the root while rootView itself stays private.
   */
  @NonNull
  public final FrameLayout ctbFlRootContainer;

  @NonNull
  public final FrameLayout ctbFlTitleLayer;

  @NonNull
  public final ImageView ctbIvActionBackIcon;

  @NonNull
  public final ImageView ctbIvActionRightIcon1;

  @NonNull
  public final ImageView ctbIvActionRightIcon2;

  @NonNull
  public final ImageView ctbIvTitleRightIcon;

  @NonNull
  public final LinearLayout ctbLlContentParent;

  @NonNull
  public final LinearLayout ctbLlLeftIconsContainer;

  @NonNull
  public final LinearLayout ctbLlRightIconsContainer;

  @NonNull
  public final LinearLayout ctbLlSubtitleContainer;

  @NonNull
  public final CommonLinearLayout ctbLlTitleContainer;

  @NonNull
  public final LinearLayoutCompat ctbLlTitleRightTagContainer;

  @NonNull
  public final LinearLayout ctbLlTitleRootContainer;

  @NonNull
  public final TextView ctbTvActionLeftText;

  @NonNull
  public final TextView ctbTvActionRightText;

  @NonNull
  public final TextView ctbTvSubtitleText;

  @NonNull
  public final TextView ctbTvTitleText;

  @NonNull
  public final View ctbVBottomDivider;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private WuiLayoutCommonTitlebarBinding(@NonNull FrameLayout rootView,
      @NonNull TitleTextView ctbCenterTitleView, @NonNull ClearableEditText ctbEtInput,
      @NonNull FrameLayout ctbFlRootContainer, @NonNull FrameLayout ctbFlTitleLayer,
      @NonNull ImageView ctbIvActionBackIcon, @NonNull ImageView ctbIvActionRightIcon1,
      @NonNull ImageView ctbIvActionRightIcon2, @NonNull ImageView ctbIvTitleRightIcon,
      @NonNull LinearLayout ctbLlContentParent, @NonNull LinearLayout ctbLlLeftIconsContainer,
      @NonNull LinearLayout ctbLlRightIconsContainer, @NonNull LinearLayout ctbLlSubtitleContainer,
      @NonNull CommonLinearLayout ctbLlTitleContainer,
      @NonNull LinearLayoutCompat ctbLlTitleRightTagContainer,
      @NonNull LinearLayout ctbLlTitleRootContainer, @NonNull TextView ctbTvActionLeftText,
      @NonNull TextView ctbTvActionRightText, @NonNull TextView ctbTvSubtitleText,
      @NonNull TextView ctbTvTitleText, @NonNull View ctbVBottomDivider) {
    this.rootView = rootView;
    this.ctbCenterTitleView = ctbCenterTitleView;
    this.ctbEtInput = ctbEtInput;
    this.ctbFlRootContainer = ctbFlRootContainer;
    this.ctbFlTitleLayer = ctbFlTitleLayer;
    this.ctbIvActionBackIcon = ctbIvActionBackIcon;
    this.ctbIvActionRightIcon1 = ctbIvActionRightIcon1;
    this.ctbIvActionRightIcon2 = ctbIvActionRightIcon2;
    this.ctbIvTitleRightIcon = ctbIvTitleRightIcon;
    this.ctbLlContentParent = ctbLlContentParent;
    this.ctbLlLeftIconsContainer = ctbLlLeftIconsContainer;
    this.ctbLlRightIconsContainer = ctbLlRightIconsContainer;
    this.ctbLlSubtitleContainer = ctbLlSubtitleContainer;
    this.ctbLlTitleContainer = ctbLlTitleContainer;
    this.ctbLlTitleRightTagContainer = ctbLlTitleRightTagContainer;
    this.ctbLlTitleRootContainer = ctbLlTitleRootContainer;
    this.ctbTvActionLeftText = ctbTvActionLeftText;
    this.ctbTvActionRightText = ctbTvActionRightText;
    this.ctbTvSubtitleText = ctbTvSubtitleText;
    this.ctbTvTitleText = ctbTvTitleText;
    this.ctbVBottomDivider = ctbVBottomDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent, so the root gets no layout params from a container and the
   * caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static WuiLayoutCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Handing parent to the inflater with attachToRoot false lets the root take layout params from
   * parent without being added yet; it is added only afterwards when attachToParent is true, which
   * therefore needs a non-null parent, and bind runs on the root either way.
   */
  @NonNull
  public static WuiLayoutCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wui_layout_common_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order; a null result breaks out of the
   * labeled block with id still holding the ID of the lookup that failed.
   */
  @NonNull
  public static WuiLayoutCommonTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor call and lands on the error path after it, so
    // every check shares one throw.
    missingId: {
      id = R.id.ctb_center_title_view;
      @Nullable TitleTextView ctbCenterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ctbCenterTitleView == null) {
        break missingId;
      }

      id = R.id.ctb_et_input;
      @Nullable ClearableEditText ctbEtInput = ViewBindings.findChildViewById(rootView, id);
      if (ctbEtInput == null) {
        break missingId;
      }

      // The root container is the root view itself, so it needs no lookup or null check; the cast
      // throws ClassCastException if rootView is not a FrameLayout.
      FrameLayout ctbFlRootContainer = (FrameLayout) rootView;

      id = R.id.ctb_fl_title_layer;
      @Nullable FrameLayout ctbFlTitleLayer = ViewBindings.findChildViewById(rootView, id);
      if (ctbFlTitleLayer == null) {
        break missingId;
      }

      id = R.id.ctb_iv_action_back_icon;
      @Nullable ImageView ctbIvActionBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ctbIvActionBackIcon == null) {
        break missingId;
      }

      id = R.id.ctb_iv_action_right_icon1;
      @Nullable ImageView ctbIvActionRightIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ctbIvActionRightIcon1 == null) {
        break missingId;
      }

      id = R.id.ctb_iv_action_right_icon2;
      @Nullable ImageView ctbIvActionRightIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ctbIvActionRightIcon2 == null) {
        break missingId;
      }

      id = R.id.ctb_iv_title_right_icon;
      @Nullable ImageView ctbIvTitleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ctbIvTitleRightIcon == null) {
        break missingId;
      }

      id = R.id.ctb_ll_content_parent;
      @Nullable LinearLayout ctbLlContentParent = ViewBindings.findChildViewById(rootView, id);
      if (ctbLlContentParent == null) {
        break missingId;
      }

      id = R.id.ctb_ll_left_icons_container;
      @Nullable LinearLayout ctbLlLeftIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctbLlLeftIconsContainer == null) {
        break missingId;
      }

      id = R.id.ctb_ll_right_icons_container;
      @Nullable LinearLayout ctbLlRightIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctbLlRightIconsContainer == null) {
        break missingId;
      }

      id = R.id.ctb_ll_subtitle_container;
      @Nullable LinearLayout ctbLlSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctbLlSubtitleContainer == null) {
        break missingId;
      }

      id = R.id.ctb_ll_title_container;
      @Nullable CommonLinearLayout ctbLlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctbLlTitleContainer == null) {
        break missingId;
      }

      id = R.id.ctb_ll_title_right_tag_container;
      @Nullable LinearLayoutCompat ctbLlTitleRightTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctbLlTitleRightTagContainer == null) {
        break missingId;
      }

      id = R.id.ctb_ll_title_root_container;
      @Nullable LinearLayout ctbLlTitleRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctbLlTitleRootContainer == null) {
        break missingId;
      }

      id = R.id.ctb_tv_action_left_text;
      @Nullable TextView ctbTvActionLeftText = ViewBindings.findChildViewById(rootView, id);
      if (ctbTvActionLeftText == null) {
        break missingId;
      }

      id = R.id.ctb_tv_action_right_text;
      @Nullable TextView ctbTvActionRightText = ViewBindings.findChildViewById(rootView, id);
      if (ctbTvActionRightText == null) {
        break missingId;
      }

      id = R.id.ctb_tv_subtitle_text;
      @Nullable TextView ctbTvSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (ctbTvSubtitleText == null) {
        break missingId;
      }

      id = R.id.ctb_tv_title_text;
      @Nullable TextView ctbTvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ctbTvTitleText == null) {
        break missingId;
      }

      id = R.id.ctb_v_bottom_divider;
      @Nullable View ctbVBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (ctbVBottomDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; casting rootView again for the private field
      // yields the same object already held in ctbFlRootContainer.
      return new WuiLayoutCommonTitlebarBinding((FrameLayout) rootView, ctbCenterTitleView,
          ctbEtInput, ctbFlRootContainer, ctbFlTitleLayer, ctbIvActionBackIcon,
          ctbIvActionRightIcon1, ctbIvActionRightIcon2, ctbIvTitleRightIcon, ctbLlContentParent,
          ctbLlLeftIconsContainer, ctbLlRightIconsContainer, ctbLlSubtitleContainer,
          ctbLlTitleContainer, ctbLlTitleRightTagContainer, ctbLlTitleRootContainer,
          ctbTvActionLeftText, ctbTvActionRightText, ctbTvSubtitleText, ctbTvTitleText,
          ctbVBottomDivider);
    }
    // id still holds the ID of the first missing view, and getResourceName turns it into
    // package:type/entry form; for example, a missing title layer gives a name ending in
    // id/ctb_fl_title_layer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting absence as an exception, instead of storing null, is what keeps the @NonNull
    // fields true for every instance that is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
