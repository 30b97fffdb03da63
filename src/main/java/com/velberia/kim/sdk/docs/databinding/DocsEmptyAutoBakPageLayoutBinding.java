/*
 * Wraps the views of an empty-page layout: a ConstraintLayout root holding an ImageView and a
 * TextView. inflate builds the tree and passes its root to bind. bind finds both children by id
 * and throws a NullPointerException naming the first one absent, or else returns a binding that
 * holds the root and the two views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsEmptyAutoBakPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvNativeGroupItemNoResultIcon;

  @NonNull
  public final TextView docsTvNativeGroupItemNoResult;

  private DocsEmptyAutoBakPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvNativeGroupItemNoResultIcon,
      @NonNull TextView docsTvNativeGroupItemNoResult) {
    this.rootView = rootView;
    this.docsIvNativeGroupItemNoResultIcon = docsIvNativeGroupItemNoResultIcon;
    this.docsTvNativeGroupItemNoResult = docsTvNativeGroupItemNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsEmptyAutoBakPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout_ attributes are not yet applied
    // as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsEmptyAutoBakPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root that bind expects. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.docs_empty_auto_bak_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsEmptyAutoBakPageLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The icon is checked before the text, so a layout missing both reports the icon's id.
      id = R.id.docs_iv_native_group_item_no_result_icon;
      ImageView docsIvNativeGroupItemNoResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeGroupItemNoResultIcon == null) {
        break missingId;
      }

      id = R.id.docs_tv_native_group_item_no_result;
      TextView docsTvNativeGroupItemNoResult = ViewBindings.findChildViewById(rootView, id);
      if (docsTvNativeGroupItemNoResult == null) {
        break missingId;
      }

      // This needs the root to be a ConstraintLayout and is reached only after both lookups
      // succeed.
      return new DocsEmptyAutoBakPageLayoutBinding((ConstraintLayout) rootView,
          docsIvNativeGroupItemNoResultIcon, docsTvNativeGroupItemNoResult);
    }
    // The id named here is the one whose lookup returned null, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
