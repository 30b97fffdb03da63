/*
 * Wraps a sort-menu layout, a LinearLayout root with two TextViews beneath it. Both inflate
 * overloads lead into bind, which takes llDocSort from the root itself and looks up the two texts
 * by ID. The private constructor stores the four references, and they never change afterwards.
 * llDocSort and getRoot return the same object.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class KimNoteViewSortMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is never looked up by ID.
   */
  @NonNull
  public final LinearLayout llDocSort;

  @NonNull
  public final TextView tvSortCreate;

  @NonNull
  public final TextView tvSortTime;

  /**
   * Private. bind is the only caller, and it passes only views that were found.
   */
  private KimNoteViewSortMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDocSort, @NonNull TextView tvSortCreate,
      @NonNull TextView tvSortTime) {
    this.rootView = rootView;
    this.llDocSort = llDocSort;
    this.tvSortCreate = tvSortCreate;
    this.tvSortTime = tvSortTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimNoteViewSortMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimNoteViewSortMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes the layout params. The addView below
    // attaches the view when asked, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.kim_note_view_sort_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimNoteViewSortMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any NullPointerException could occur.
      LinearLayout llDocSort = (LinearLayout) rootView;

      id = R.id.tv_sort_create;
      TextView tvSortCreate = ViewBindings.findChildViewById(rootView, id);
      // If tv_sort_create is missing, the method exits here without searching for tv_sort_time.
      if (tvSortCreate == null) {
        break missingId;
      }

      id = R.id.tv_sort_time;
      TextView tvSortTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSortTime == null) {
        break missingId;
      }

      return new KimNoteViewSortMenuBinding((LinearLayout) rootView, llDocSort, tvSortCreate,
          tvSortTime);
    }
    // Example: if tv_sort_create is found but tv_sort_time is not, id is R.id.tv_sort_time, and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
