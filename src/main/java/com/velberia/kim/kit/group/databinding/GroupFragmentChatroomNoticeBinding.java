/*
 * Inflates group_fragment_chatroom_notice and binds seven child views under its LinearLayout root:
 * a title bar, a LinearLayout, two ImageViews, a TextView, a RecyclerView and a
 * SwipeRefreshLayout. Both inflate overloads funnel into bind. bind looks each child up by id in
 * declaration order and either returns a fully populated binding or throws.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class GroupFragmentChatroomNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final ImageView noticeCreateNew;

  @NonNull
  public final RecyclerView rvNoticeList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresher;

  private GroupFragmentChatroomNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout emptyView,
      @NonNull ImageView emptyViewImage, @NonNull TextView emptyViewText,
      @NonNull ImageView noticeCreateNew, @NonNull RecyclerView rvNoticeList,
      @NonNull SwipeRefreshLayout swipeRefresher) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewText = emptyViewText;
    this.noticeCreateNew = noticeCreateNew;
    this.rvNoticeList = rvNoticeList;
    this.swipeRefresher = swipeRefresher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentChatroomNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentChatroomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout parameters here. Attaching is done by
    // the explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.group_fragment_chatroom_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentChatroomNoticeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be turned
    // into a resource name for the error.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Lookups search the descendants of rootView, so emptyView, emptyViewImage and emptyViewText
      // are each found by their own id whatever their nesting in the layout.
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_image;
      ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.empty_view_text;
      TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      id = R.id.notice_create_new;
      ImageView noticeCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (noticeCreateNew == null) {
        break missingId;
      }

      id = R.id.rv_notice_list;
      RecyclerView rvNoticeList = ViewBindings.findChildViewById(rootView, id);
      if (rvNoticeList == null) {
        break missingId;
      }

      // swipe_refresher is the last check, so a missing one is reported only when the six earlier
      // ids were all found.
      id = R.id.swipe_refresher;
      SwipeRefreshLayout swipeRefresher = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresher == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; otherwise a ClassCastException
      // is thrown instead of the missing-view error.
      return new GroupFragmentChatroomNoticeBinding((LinearLayout) rootView, appbar, emptyView,
          emptyViewImage, emptyViewText, noticeCreateNew, rvNoticeList, swipeRefresher);
    }
    // Only reached via break; the message is the fixed prefix followed by the full resource name
    // of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
