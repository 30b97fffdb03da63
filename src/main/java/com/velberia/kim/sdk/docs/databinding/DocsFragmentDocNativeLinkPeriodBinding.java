/*
 * Gives typed access to the link-period screen: a title bar, a RecyclerView list and a tips
 * TextView under a ConstraintLayout root. inflate inflates the layout and delegates to bind, which
 * looks up the three children by ID. docsNativeRvLinkPermissionLayout is not looked up; bind fills
 * it with the root view, so it and getRoot return the same object. A missing child stops the
 * binding with a NullPointerException.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class DocsFragmentDocNativeLinkPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RecyclerView docsNativeRvLinkPeriodList;

  /**
   * Same object as rootView, not a separate child, so changes made through either reference affect
   * the whole screen.
   */
  @NonNull
  public final ConstraintLayout docsNativeRvLinkPermissionLayout;

  @NonNull
  public final TextView tvDocNativeLinkPeriodTips;

  private DocsFragmentDocNativeLinkPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RecyclerView docsNativeRvLinkPeriodList,
      @NonNull ConstraintLayout docsNativeRvLinkPermissionLayout,
      @NonNull TextView tvDocNativeLinkPeriodTips) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.docsNativeRvLinkPeriodList = docsNativeRvLinkPeriodList;
    this.docsNativeRvLinkPermissionLayout = docsNativeRvLinkPermissionLayout;
    this.tvDocNativeLinkPeriodTips = tvDocNativeLinkPeriodTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocNativeLinkPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocNativeLinkPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so the parent still supplies layout
    // parameters; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_doc_native_link_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocNativeLinkPeriodBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.docs_native_rv_link_period_list;
      RecyclerView docsNativeRvLinkPeriodList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeRvLinkPeriodList == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is reused, so this step cannot fail and does not
      // change id.
      ConstraintLayout docsNativeRvLinkPermissionLayout = (ConstraintLayout) rootView;

      id = R.id.tv_doc_native_link_period_tips;
      TextView tvDocNativeLinkPeriodTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeLinkPeriodTips == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; both casts throw ClassCastException if the
      // root is not a ConstraintLayout.
      return new DocsFragmentDocNativeLinkPeriodBinding((ConstraintLayout) rootView, appbar,
          docsNativeRvLinkPeriodList, docsNativeRvLinkPermissionLayout, tvDocNativeLinkPeriodTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
