/*
 * Holds typed references to the views of the kim_fragment_note_delete layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and pass the root to bind. bind
 * looks up seven required children in a fixed order and throws a NullPointerException naming the
 * first ID that is absent. Unlike the note binding, the SwipeRefreshLayout here is a child found
 * by ID rather than the root itself.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.note.ui.page.PageRecyclerView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimFragmentNoteDeleteBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so binding a tree whose root has another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final FrameLayout flPageTips;

  @NonNull
  public final ImageView ivCreateNote;

  @NonNull
  public final ImageView ivPageDelete;

  /**
   * This is a descendant located by ID, not the root, so it must exist below the ConstraintLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshList;

  @NonNull
  public final PageRecyclerView rvDocsList;

  @NonNull
  public final ViewStub viewStubEmpty;

  private KimFragmentNoteDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull FrameLayout flPageTips,
      @NonNull ImageView ivCreateNote, @NonNull ImageView ivPageDelete,
      @NonNull SwipeRefreshLayout refreshList, @NonNull PageRecyclerView rvDocsList,
      @NonNull ViewStub viewStubEmpty) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.flPageTips = flPageTips;
    this.ivCreateNote = ivCreateNote;
    this.ivPageDelete = ivPageDelete;
    this.refreshList = refreshList;
    this.rvDocsList = rvDocsList;
    this.viewStubEmpty = viewStubEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimFragmentNoteDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimFragmentNoteDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. The parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.kim_fragment_note_delete, parent, false);
    // A null parent combined with true here fails when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimFragmentNoteDeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the lookup that failed, for example R.id.iv_page_delete if the
    // delete image is missing, and the message below names that ID.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fl_page_tips;
      FrameLayout flPageTips = ViewBindings.findChildViewById(rootView, id);
      if (flPageTips == null) {
        break missingId;
      }

      id = R.id.iv_create_note;
      ImageView ivCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateNote == null) {
        break missingId;
      }

      id = R.id.iv_page_delete;
      ImageView ivPageDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPageDelete == null) {
        break missingId;
      }

      // Looked up under R.id.refreshList. The search covers descendants only, never the root view.
      id = R.id.refreshList;
      SwipeRefreshLayout refreshList = ViewBindings.findChildViewById(rootView, id);
      if (refreshList == null) {
        break missingId;
      }

      id = R.id.rv_docs_list;
      PageRecyclerView rvDocsList = ViewBindings.findChildViewById(rootView, id);
      if (rvDocsList == null) {
        break missingId;
      }

      id = R.id.view_stub_empty;
      ViewStub viewStubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEmpty == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast happens last, after every
      // child is known to exist.
      return new KimFragmentNoteDeleteBinding((ConstraintLayout) rootView, appbar, flPageTips,
          ivCreateNote, ivPageDelete, refreshList, rvDocsList, viewStubEmpty);
    }
    // getResourceName converts the failed numeric ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
