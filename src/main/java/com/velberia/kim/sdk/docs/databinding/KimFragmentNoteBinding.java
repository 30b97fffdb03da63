/*
 * Holds typed references to the views of the kim_fragment_note layout, whose root is a
 * SwipeRefreshLayout. The inflate overloads inflate the layout and hand the root to bind. bind can
 * also be called on a tree built elsewhere, and KimFragmentNoteHomeBinding calls it on its content
 * subtree. bind requires eleven child IDs, checked in a fixed order, and the first absent ID
 * aborts with a NullPointerException that names it.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.note.ui.page.PageRecyclerView;
import com.norvavio.woa.lib.wui.widget.GridLayoutView;

public final class KimFragmentNoteBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as swipePageRefresh, since bind passes the cast
   * root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout clRootView;

  @NonNull
  public final FrameLayout flPageTips;

  @NonNull
  public final FrameLayout flRootPage;

  @NonNull
  public final FrameLayout flSortMenu;

  @NonNull
  public final GridLayoutView glTabLayout;

  @NonNull
  public final AppCompatImageView ivCreateNote;

  @NonNull
  public final AppCompatImageView ivPageItem;

  @NonNull
  public final PageRecyclerView rvDocsList;

  @NonNull
  public final SwipeRefreshLayout swipePageRefresh;

  @NonNull
  public final TextView tvPageText;

  /**
   * The field keeps the stub itself. ViewStub.inflate replaces the stub in its parent, so this
   * reference never points at the view the stub produces.
   */
  @NonNull
  public final ViewStub viewStubEmpty;

  private KimFragmentNoteBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout clRootView,
      @NonNull FrameLayout flPageTips, @NonNull FrameLayout flRootPage,
      @NonNull FrameLayout flSortMenu, @NonNull GridLayoutView glTabLayout,
      @NonNull AppCompatImageView ivCreateNote, @NonNull AppCompatImageView ivPageItem,
      @NonNull PageRecyclerView rvDocsList, @NonNull SwipeRefreshLayout swipePageRefresh,
      @NonNull TextView tvPageText, @NonNull ViewStub viewStubEmpty) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.clRootView = clRootView;
    this.flPageTips = flPageTips;
    this.flRootPage = flRootPage;
    this.flSortMenu = flSortMenu;
    this.glTabLayout = glTabLayout;
    this.ivCreateNote = ivCreateNote;
    this.ivPageItem = ivPageItem;
    this.rvDocsList = rvDocsList;
    this.swipePageRefresh = swipePageRefresh;
    this.tvPageText = tvPageText;
    this.viewStubEmpty = viewStubEmpty;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimFragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching. The root carries no container
    // layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimFragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. attachToRoot stays false so that the
    // returned view is this layout's root.
    View root = inflater.inflate(R.layout.kim_fragment_note, parent, false);
    // A null parent with attachToParent true fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimFragmentNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so after any break the code below the
    // block reports exactly the first ID that was not found.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.cl_root_view;
      CoordinatorLayout clRootView = ViewBindings.findChildViewById(rootView, id);
      if (clRootView == null) {
        break missingId;
      }

      id = R.id.fl_page_tips;
      FrameLayout flPageTips = ViewBindings.findChildViewById(rootView, id);
      if (flPageTips == null) {
        break missingId;
      }

      id = R.id.fl_root_page;
      FrameLayout flRootPage = ViewBindings.findChildViewById(rootView, id);
      if (flRootPage == null) {
        break missingId;
      }

      id = R.id.fl_sort_menu;
      FrameLayout flSortMenu = ViewBindings.findChildViewById(rootView, id);
      if (flSortMenu == null) {
        break missingId;
      }

      id = R.id.gl_tab_layout;
      // The local's declared type makes the result of findChildViewById be cast on assignment. A
      // view with this ID but a different class therefore throws ClassCastException instead of
      // taking the missing-ID path.
      GridLayoutView glTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (glTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_create_note;
      AppCompatImageView ivCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateNote == null) {
        break missingId;
      }

      id = R.id.iv_page_item;
      AppCompatImageView ivPageItem = ViewBindings.findChildViewById(rootView, id);
      if (ivPageItem == null) {
        break missingId;
      }

      id = R.id.rv_docs_list;
      PageRecyclerView rvDocsList = ViewBindings.findChildViewById(rootView, id);
      if (rvDocsList == null) {
        break missingId;
      }

      // The root cannot be found by the child search, so it is cast directly. A root that is not a
      // SwipeRefreshLayout throws ClassCastException.
      SwipeRefreshLayout swipePageRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_page_text;
      TextView tvPageText = ViewBindings.findChildViewById(rootView, id);
      if (tvPageText == null) {
        break missingId;
      }

      id = R.id.view_stub_empty;
      // bind must run while the stub is still in the tree. ViewStub.inflate removes the stub from
      // its parent, after which this lookup no longer finds the stub itself.
      ViewStub viewStubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEmpty == null) {
        break missingId;
      }

      return new KimFragmentNoteBinding((SwipeRefreshLayout) rootView, appbarLayout, clRootView,
          flPageTips, flRootPage, flSortMenu, glTabLayout, ivCreateNote, ivPageItem, rvDocsList,
          swipePageRefresh, tvPageText, viewStubEmpty);
    }
    // Only a break reaches this line. The resource name of the pending id is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
