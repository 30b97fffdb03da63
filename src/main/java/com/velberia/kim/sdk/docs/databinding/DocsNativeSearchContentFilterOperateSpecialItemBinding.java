/*
 * Builds a holder for the docs_native_search_content_filter_operate_special_item layout: a
 * LinearLayout root with an icon ImageView and a title TextView. Both inflate overloads produce
 * the layout's own root and pass it to bind. bind looks up the icon and then the title by ID. It
 * returns the holder only when both are found and throws naming the first absent ID otherwise.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_search_content_filter_operate_special_item: a LinearLayout root with the views the code reads from it.
 */
public final class DocsNativeSearchContentFilterOperateSpecialItemBinding implements ViewBinding {
  /**
   * The LinearLayout root from bind; getRoot returns it, and both children are found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView docsNativeSearchContentOperateFilterIcon;

  @NonNull
  public final TextView docsNativeSearchContentOperateFilterTitle;

  private DocsNativeSearchContentFilterOperateSpecialItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView docsNativeSearchContentOperateFilterIcon,
      @NonNull TextView docsNativeSearchContentOperateFilterTitle) {
    this.rootView = rootView;
    this.docsNativeSearchContentOperateFilterIcon = docsNativeSearchContentOperateFilterIcon;
    this.docsNativeSearchContentOperateFilterTitle = docsNativeSearchContentOperateFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeSearchContentFilterOperateSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflater returns the root standalone for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeSearchContentFilterOperateSpecialItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate yields this layout's root and not parent; when
    // attachToParent is true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.docs_native_search_content_filter_operate_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeSearchContentFilterOperateSpecialItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the ID of the absent view; with both
    // absent, the icon's ID is reported since it is looked up first.
    missingId: {
      id = R.id.docs_native_search_content_operate_filter_icon;
      ImageView docsNativeSearchContentOperateFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentOperateFilterIcon == null) {
        break missingId;
      }

      // The title uses the same ID name as the title in the filter operate item layout, but the ID
      // is resolved against this layout's root.
      id = R.id.docs_native_search_content_operate_filter_title;
      TextView docsNativeSearchContentOperateFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentOperateFilterTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new DocsNativeSearchContentFilterOperateSpecialItemBinding((LinearLayout) rootView, docsNativeSearchContentOperateFilterIcon, docsNativeSearchContentOperateFilterTitle);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
