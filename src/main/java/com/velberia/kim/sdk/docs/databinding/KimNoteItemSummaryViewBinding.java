/*
 * Wraps a tab-like layout whose LinearLayout root contains an ImageView and a TextView. Both
 * inflate overloads end in bind, which finds the two children by ID. bind reuses the root itself
 * as llTabRoot, so that field and getRoot return the same object. The private constructor only
 * stores the results.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the views
 * within them.
 */
public final class KimNoteItemSummaryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  /**
   * Identical to rootView. bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout llTabRoot;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * Instances exist only through bind, so no argument is null.
   */
  private KimNoteItemSummaryViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTabIcon, @NonNull LinearLayout llTabRoot,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.llTabRoot = llTabRoot;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimNoteItemSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimNoteItemSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives layout params without attaching. The
    // conditional addView below does the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_note_item_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimNoteItemSummaryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block, with id set to the ID that was missing.
    missingId: {
      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      // Cast directly from the root, so id is not touched and there is no null check. A root of
      // another type throws ClassCastException here.
      LinearLayout llTabRoot = (LinearLayout) rootView;

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new KimNoteItemSummaryViewBinding((LinearLayout) rootView, ivTabIcon, llTabRoot,
          tvTabTitle);
    }
    // Example: if iv_tab_icon exists but tv_tab_title does not, this resolves R.id.tv_tab_title to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
