/*
 * Binds the append-tag fragment layout to typed fields. inflate creates the tree from its layout
 * resource, and bind looks up the title bar, tag list and add-tag text view under the root, in
 * that order. Any missing view stops binding with a NullPointerException naming it. Otherwise the
 * three views and the ConstraintLayout root are stored in final fields.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiAppendTagFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KCommonTitleBarView titleBar;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final AppCompatTextView tvAddTag;

  private KimUiAppendTagFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull KCommonTitleBarView titleBar, @NonNull RecyclerView tagList,
      @NonNull AppCompatTextView tvAddTag) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tagList = tagList;
    this.tvAddTag = tvAddTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAppendTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when asked,
    // with a non-null parent required in that case.
    View root = inflater.inflate(R.layout.kim_ui_append_tag_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAppendTagFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so at a break it still holds the failing id. If appbar
    // is found but tag_list is not, the message names tag_list, and tv_add_tag is never searched.
    missingId: {
      // The titleBar field is found under the appbar id, so the layout must give its title bar
      // that id.
      id = R.id.appbar;
      KCommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tv_add_tag;
      AppCompatTextView tvAddTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTag == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a top view that is not a ConstraintLayout
      // throws ClassCastException here.
      return new KimUiAppendTagFragmentBinding((ConstraintLayout) rootView, titleBar, tagList,
          tvAddTag);
    }
    // Reached only through a break, so id is never the value of a lookup that succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
