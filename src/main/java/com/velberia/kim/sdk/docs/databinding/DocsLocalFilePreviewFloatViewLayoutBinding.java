/*
 * Binds the docs_local_file_preview_float_view_layout views into a parent supplied by the caller
 * instead of creating a separate root. inflate adds the layout's views straight into parent, then
 * binds parent itself, so getRoot returns the caller's parent rather than a view from the layout.
 * bind resolves the path TextView and the preview LinearLayout and throws if either is missing.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_local_file_preview_float_view_layout: a View root with the views the code reads from it.
 */
public final class DocsLocalFilePreviewFloatViewLayoutBinding implements ViewBinding {
  /**
   * Typed only as View. After inflate it is the parent that was passed in, not a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView docsLocalFilePreviewPath;

  @NonNull
  public final LinearLayout docsLocalFilePreviewView;

  private DocsLocalFilePreviewFloatViewLayoutBinding(@NonNull View rootView,
      @NonNull TextView docsLocalFilePreviewPath,
      @NonNull LinearLayout docsLocalFilePreviewView) {
    this.rootView = rootView;
    this.docsLocalFilePreviewPath = docsLocalFilePreviewPath;
    this.docsLocalFilePreviewView = docsLocalFilePreviewView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, because this layout can only be inflated into an
   * existing parent.
   */
  @NonNull
  public static DocsLocalFilePreviewFloatViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check raises a NullPointerException named
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind is given parent directly.
    inflater.inflate(R.layout.docs_local_file_preview_float_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static DocsLocalFilePreviewFloatViewLayoutBinding bind(@NonNull View rootView) {
    // The path view is looked up before the preview view. The first one missing is the id
    // reported.
    int id;
    missingId: {
      id = R.id.docs_local_file_preview_path;
      TextView docsLocalFilePreviewPath = ViewBindings.findChildViewById(rootView, id);
      if (docsLocalFilePreviewPath == null) {
        break missingId;
      }

      id = R.id.docs_local_file_preview_view;
      LinearLayout docsLocalFilePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (docsLocalFilePreviewView == null) {
        break missingId;
      }

      // The (View) cast changes nothing. Any View class is accepted as the root here, unlike
      // layouts bound to a specific root class.
      return new DocsLocalFilePreviewFloatViewLayoutBinding((View) rootView, docsLocalFilePreviewPath, docsLocalFilePreviewView);
    }
    // Gives the resource name of whichever id failed, such as the one ending in
    // docs_local_file_preview_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
