/*
 * Wraps the docs_native_category_group_team_filter_operate_desc layout, whose root is a
 * FrameLayout holding one TextView. Inflating ends in bind, which finds the TextView by id and
 * wraps it with the root. Binding fails with a NullPointerException if the TextView is absent, and
 * with ClassCastException if the root is not a FrameLayout.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_category_group_team_filter_operate_desc: a FrameLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryGroupTeamFilterOperateDescBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns that class without a cast by the caller.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView docsNativeShareCooperatorOperateFilterDesc;

  private DocsNativeCategoryGroupTeamFilterOperateDescBinding(@NonNull FrameLayout rootView,
      @NonNull TextView docsNativeShareCooperatorOperateFilterDesc) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorOperateFilterDesc = docsNativeShareCooperatorOperateFilterDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateDescBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout_ attributes are not turned into LayoutParams at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateDescBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, if present, provides LayoutParams, while attaching is left to the addView call.
    // With attachToParent true and a null parent, that call throws.
    View root = inflater.inflate(R.layout.docs_native_category_group_team_filter_operate_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateDescBinding bind(@NonNull View rootView) {
    // Single lookup. The labelled block keeps the same shape as bindings that check several views.
    int id;
    missingId: {
      id = R.id.docs_native_share_cooperator_operate_filter_desc;
      TextView docsNativeShareCooperatorOperateFilterDesc = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateFilterDesc == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. A root of another class throws here even though the
      // TextView was found.
      return new DocsNativeCategoryGroupTeamFilterOperateDescBinding((FrameLayout) rootView, docsNativeShareCooperatorOperateFilterDesc);
    }
    // Produces a name ending in id/docs_native_share_cooperator_operate_filter_desc for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
