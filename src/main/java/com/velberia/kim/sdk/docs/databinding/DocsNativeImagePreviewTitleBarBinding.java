/*
 * Binds the docs_native_image_preview_title_bar layout by inflating it straight into a
 * caller-supplied parent and treating that parent as the root. The only inflate overload requires
 * the parent, attaches the layout's views to it, and then calls bind on the parent itself. bind
 * finds the close and more ImageViews, a LinearLayout container and a title TextView under that
 * root, in that order. A missing view stops the lookups and raises a NullPointerException naming
 * its ID.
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
 * Binding for docs_native_image_preview_title_bar: a View root with the views the code reads from it.
 */
public final class DocsNativeImagePreviewTitleBarBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; through inflate that is the parent container, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout lnFunctionAreaContainer;

  @NonNull
  public final TextView tvTitle;

  private DocsNativeImagePreviewTitleBarBinding(@NonNull View rootView,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivMore,
      @NonNull LinearLayout lnFunctionAreaContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.lnFunctionAreaContainer = lnFunctionAreaContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeImagePreviewTitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" on a null parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so the looked-up views end
    // up under parent and bind is called on parent.
    inflater.inflate(R.layout.docs_native_image_preview_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static DocsNativeImagePreviewTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID under test, so on a break it names the absent view; for example, with both
    // the more icon and the title absent, the more icon's ID is reported because it is checked
    // first.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ln_function_area_container;
      LinearLayout lnFunctionAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnFunctionAreaContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is typed as View, so this cast cannot fail; every view passed to bind is accepted
      // as the root.
      return new DocsNativeImagePreviewTitleBarBinding((View) rootView, ivClose, ivMore, lnFunctionAreaContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
