/*
 * Binds a category label row. bind finds the single tag-name text view under a LinearLayoutCompat
 * root, and inflate passes a newly inflated row to it. The text view is checked but not stored, so
 * only the root is exposed.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiChatCategoryManageItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private KimUiChatCategoryManageItemLabelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView cgTvTagName) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatCategoryManageItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the root is attached below when requested, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_chat_category_manage_item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatCategoryManageItemLabelBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block; the null check below throws directly, with
    // the resource name of cg_tv_tag_name.
    int id = R.id.cg_tv_tag_name;
    AppCompatTextView cgTvTagName = ViewBindings.findChildViewById(rootView, id);
    if (cgTvTagName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The text view is passed in but only the cast root is kept; a top view that is not a
    // LinearLayoutCompat throws ClassCastException.
    return new KimUiChatCategoryManageItemLabelBinding((LinearLayoutCompat) rootView, cgTvTagName);
  }
}
