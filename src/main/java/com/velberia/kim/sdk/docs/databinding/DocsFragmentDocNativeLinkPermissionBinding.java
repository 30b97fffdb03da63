/*
 * Gives typed access to the link-permission screen: a title bar, a permission RecyclerView, an
 * expire-time row and an advanced-setting row with their icons and texts, and a divider, all under
 * a ConstraintLayout root. inflate inflates the layout and passes its root to bind, which is the
 * only place instances are built. bind resolves ten children by ID in a fixed order and builds the
 * binding only when all are found. The eleventh public field, docsNativeRvLinkPermissionLayout, is
 * filled with the root view itself, not with a looked-up child.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class DocsFragmentDocNativeLinkPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ConstraintLayout docNativeLinkAdvancedSetting;

  @NonNull
  public final ConstraintLayout docNativeLinkExpireTime;

  /**
   * Holds the root view, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout docsNativeRvLinkPermissionLayout;

  @NonNull
  public final RecyclerView docsNativeRvLinkPermissionList;

  @NonNull
  public final ImageView ivDocNativeLinkAdvancedSettingMore;

  @NonNull
  public final ImageView ivDocNativeLinkExpireTimeMoreIcon;

  /**
   * Typed only as View, so it exposes nothing beyond the base view methods without a cast.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvDocNativeLinkAdvancedSetting;

  @NonNull
  public final TextView tvDocNativeLinkExpireTimeDes;

  @NonNull
  public final TextView tvDocNativeLinkExpireTimeName;

  /**
   * Several parameters share a type: three ConstraintLayouts, two ImageViews and three TextViews.
   * A swap in the call from bind would still compile, so any reordering must be matched there by
   * hand.
   */
  private DocsFragmentDocNativeLinkPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ConstraintLayout docNativeLinkAdvancedSetting,
      @NonNull ConstraintLayout docNativeLinkExpireTime,
      @NonNull ConstraintLayout docsNativeRvLinkPermissionLayout,
      @NonNull RecyclerView docsNativeRvLinkPermissionList,
      @NonNull ImageView ivDocNativeLinkAdvancedSettingMore,
      @NonNull ImageView ivDocNativeLinkExpireTimeMoreIcon, @NonNull View splitLine,
      @NonNull TextView tvDocNativeLinkAdvancedSetting,
      @NonNull TextView tvDocNativeLinkExpireTimeDes,
      @NonNull TextView tvDocNativeLinkExpireTimeName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.docNativeLinkAdvancedSetting = docNativeLinkAdvancedSetting;
    this.docNativeLinkExpireTime = docNativeLinkExpireTime;
    this.docsNativeRvLinkPermissionLayout = docsNativeRvLinkPermissionLayout;
    this.docsNativeRvLinkPermissionList = docsNativeRvLinkPermissionList;
    this.ivDocNativeLinkAdvancedSettingMore = ivDocNativeLinkAdvancedSettingMore;
    this.ivDocNativeLinkExpireTimeMoreIcon = ivDocNativeLinkExpireTimeMoreIcon;
    this.splitLine = splitLine;
    this.tvDocNativeLinkAdvancedSetting = tvDocNativeLinkAdvancedSetting;
    this.tvDocNativeLinkExpireTimeDes = tvDocNativeLinkExpireTimeDes;
    this.tvDocNativeLinkExpireTimeName = tvDocNativeLinkExpireTimeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocNativeLinkPermissionBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocNativeLinkPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so the parent still supplies layout
    // parameters; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_doc_native_link_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocNativeLinkPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break anywhere in this block skips construction and jumps to the throw, with id naming the
    // lookup that failed.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.doc_native_link_advanced_setting;
      ConstraintLayout docNativeLinkAdvancedSetting = ViewBindings.findChildViewById(rootView, id);
      if (docNativeLinkAdvancedSetting == null) {
        break missingId;
      }

      id = R.id.doc_native_link_expire_time;
      ConstraintLayout docNativeLinkExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (docNativeLinkExpireTime == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this step cannot fail and leaves id
      // unchanged.
      ConstraintLayout docsNativeRvLinkPermissionLayout = (ConstraintLayout) rootView;

      id = R.id.docs_native_rv_link_permission_list;
      RecyclerView docsNativeRvLinkPermissionList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeRvLinkPermissionList == null) {
        break missingId;
      }

      id = R.id.iv_doc_native_link_advanced_setting_more;
      ImageView ivDocNativeLinkAdvancedSettingMore = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeLinkAdvancedSettingMore == null) {
        break missingId;
      }

      id = R.id.iv_doc_native_link_expire_time_more_icon;
      ImageView ivDocNativeLinkExpireTimeMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeLinkExpireTimeMoreIcon == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Found as a plain View, so a view of any type with this ID satisfies the lookup.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_link_advanced_setting;
      TextView tvDocNativeLinkAdvancedSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeLinkAdvancedSetting == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_link_expire_time_des;
      TextView tvDocNativeLinkExpireTimeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeLinkExpireTimeDes == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_link_expire_time_name;
      TextView tvDocNativeLinkExpireTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeLinkExpireTimeName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // only by the root-derived layout placed fourth.
      return new DocsFragmentDocNativeLinkPermissionBinding((ConstraintLayout) rootView, appbar,
          docNativeLinkAdvancedSetting, docNativeLinkExpireTime, docsNativeRvLinkPermissionLayout,
          docsNativeRvLinkPermissionList, ivDocNativeLinkAdvancedSettingMore,
          ivDocNativeLinkExpireTimeMoreIcon, splitLine, tvDocNativeLinkAdvancedSetting,
          tvDocNativeLinkExpireTimeDes, tvDocNativeLinkExpireTimeName);
    }
    // getResourceName turns the failed numeric ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
