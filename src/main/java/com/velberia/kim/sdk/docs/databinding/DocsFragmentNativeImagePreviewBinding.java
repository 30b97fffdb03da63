/*
 * Binds a layout with a ConstraintLayout root to a DocsImagePreviewLayout and a ViewPager2.
 * inflate builds the tree and calls bind, which looks both up by id, the preview layout first. If
 * either is missing, bind throws NullPointerException naming the first one not found. If a view of
 * another class sits under an id, the typed lookup fails with ClassCastException.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.velberia.kim.sdk.docs.widget.DocsImagePreviewLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_image_preview: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DocsImagePreviewLayout docsNativeImagePreview;

  @NonNull
  public final ViewPager2 docsNativeImagePreviewViewPager;

  private DocsFragmentNativeImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DocsImagePreviewLayout docsNativeImagePreview,
      @NonNull ViewPager2 docsNativeImagePreviewViewPager) {
    this.rootView = rootView;
    this.docsNativeImagePreview = docsNativeImagePreview;
    this.docsNativeImagePreviewViewPager = docsNativeImagePreviewViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeImagePreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Keeping attachToRoot false makes the returned view the layout root. When attachToParent is
    // true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_native_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, the break happens at the first lookup and only the preview
    // layout's id is reported.
    missingId: {
      id = R.id.docs_native_image_preview;
      DocsImagePreviewLayout docsNativeImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreview == null) {
        break missingId;
      }

      id = R.id.docs_native_image_preview_view_pager;
      ViewPager2 docsNativeImagePreviewViewPager = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeImagePreviewViewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only here, after both children are found.
      return new DocsFragmentNativeImagePreviewBinding((ConstraintLayout) rootView, docsNativeImagePreview, docsNativeImagePreviewViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
