/*
 * Binds the bottom sheet list item layout, whose root is a LinearLayout, to typed references for a
 * main text and a secondary text. Both inflate methods inflate the layout and pass the root to
 * bind, which looks up the two text views by ID in turn. If either is absent, bind throws with its
 * resource name, so a built binding always holds both views.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class WuiListItemBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBottomSheetItem;

  @NonNull
  public final TextView tvBottomSheetSubItem;

  private WuiListItemBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBottomSheetItem, @NonNull TextView tvBottomSheetSubItem) {
    this.rootView = rootView;
    this.tvBottomSheetItem = tvBottomSheetItem;
    this.tvBottomSheetSubItem = tvBottomSheetSubItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiListItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiListItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params while attachToRoot is false; the item is added to parent
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wui_list_item_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The main item text is checked before the sub item, so if both are missing the error names
   * tv_bottom_sheet_item.
   */
  @NonNull
  public static WuiListItemBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_bottom_sheet_item;
      @Nullable TextView tvBottomSheetItem = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetItem == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet_sub_item;
      @Nullable TextView tvBottomSheetSubItem = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetSubItem == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new WuiListItemBottomSheetBinding((LinearLayout) rootView, tvBottomSheetItem,
          tvBottomSheetSubItem);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into the readable
    // name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
