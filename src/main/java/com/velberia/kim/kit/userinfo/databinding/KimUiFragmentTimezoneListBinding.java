/*
 * Binds the kim_ui_fragment_timezone_list layout: a LinearLayout root holding a title bar, a
 * status layout, a RecyclerView and a search bar. The one-argument inflate passes a null parent
 * and false, so the view is created without layout params from a container. The three-argument
 * overload can add the view to parent. Both end in bind, which finds all four children before the
 * holder is built.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

public final class KimUiFragmentTimezoneListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final UiStatusLayout layoutStatus;

  @NonNull
  public final RecyclerView rvTimezoneList;

  @NonNull
  public final SearchBarView searchBar;

  private KimUiFragmentTimezoneListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull UiStatusLayout layoutStatus,
      @NonNull RecyclerView rvTimezoneList, @NonNull SearchBarView searchBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.layoutStatus = layoutStatus;
    this.rvTimezoneList = rvTimezoneList;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiFragmentTimezoneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiFragmentTimezoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_fragment_timezone_list, parent, false);
    // Attaching happens only after inflation with attachToParent false, so the view joins parent
    // once. Calling with true and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentTimezoneListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // Each step stores the id before looking it up, so on a break id names the first absent child.
    // For example, a layout that has appbar and layout_status but lacks rv_timezone_list reports
    // the resource name of R.id.rv_timezone_list, and search_bar is never checked.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.layout_status;
      UiStatusLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.rv_timezone_list;
      RecyclerView rvTimezoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvTimezoneList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new KimUiFragmentTimezoneListBinding((LinearLayout) rootView, appbar, layoutStatus,
          rvTimezoneList, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
