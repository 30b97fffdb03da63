/*
 * Binds the search filter bottom-sheet dialog layout: a LinearLayout root with one required
 * LinearLayout menu child. `inflate` loads the layout and hands it to `bind`. `bind` finds the
 * menu by id and throws with that id's resource name when it is missing. `getRoot` returns the
 * root LinearLayout.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;

public final class SearchFilterBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from `ViewBindings.findChildViewById`, which searches the root's children, so it is
   * never the root itself.
   */
  @NonNull
  public final LinearLayout llBottomSheetMenu;

  private SearchFilterBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomSheetMenu) {
    this.rootView = rootView;
    this.llBottomSheetMenu = llBottomSheetMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false and the root is added by hand afterwards. A true
   * `attachToParent` with a null parent fails at `addView`.
   */
  @NonNull
  public static SearchFilterBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_filter_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterBottomsheetDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, whose name goes into the exception.
    int id;
    missingId: {
      // This is the only lookup, so any missing-view failure names ll_bottom_sheet_menu.
      id = R.id.ll_bottom_sheet_menu;
      LinearLayout llBottomSheetMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheetMenu == null) {
        break missingId;
      }

      // The root is cast only after the menu is found, so a wrong root type is reported as
      // ClassCastException rather than as a missing view.
      return new SearchFilterBottomsheetDialogBinding((LinearLayout) rootView, llBottomSheetMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
