/*
 * Binds the chat category management screen. bind searches the root for five views in order: title
 * bar, entry row, arrow icon, progress bar and group list. It fails on the first one that is
 * absent. Only the title bar, progress bar and list are stored with the LinearLayoutCompat root.
 * The entry row and arrow must exist but are not exposed, so callers reach them through getRoot.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiChatCategoryManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ProgressBar pbLoadingBar;

  @NonNull
  public final RecyclerView rvGroups;

  /**
   * Takes all five found views, but only appbar, pbLoadingBar and rvGroups are assigned to fields.
   */
  private KimUiChatCategoryManageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonTitleBar appbar, @NonNull ConstraintLayout chatTagManageEntryLl,
      @NonNull AppCompatImageView ivArrow, @NonNull ProgressBar pbLoadingBar,
      @NonNull RecyclerView rvGroups) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.pbLoadingBar = pbLoadingBar;
    this.rvGroups = rvGroups;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.kim_ui_chat_category_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatCategoryManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If chat_tag_manage_entry_ll is missing, the break fires with that id and the later three
    // lookups are skipped, even if they would also fail.
    missingId: {
      id = R.id.appbar;
      // A view under appbar must be a CommonTitleBar, or the assignment from the generic lookup
      // throws ClassCastException.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.chat_tag_manage_entry_ll;
      ConstraintLayout chatTagManageEntryLl = ViewBindings.findChildViewById(rootView, id);
      if (chatTagManageEntryLl == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.pb_loading_bar;
      ProgressBar pbLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingBar == null) {
        break missingId;
      }

      id = R.id.rv_groups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only once every lookup has succeeded.
      return new KimUiChatCategoryManageBinding((LinearLayoutCompat) rootView, appbar,
          chatTagManageEntryLl, ivArrow, pbLoadingBar, rvGroups);
    }
    // The exception names the first absent id in search order, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
