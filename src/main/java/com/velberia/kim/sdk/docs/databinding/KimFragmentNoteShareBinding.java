/*
 * Holds typed references to the views of the kim_fragment_note_share layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and pass it to bind. bind requires
 * five children in a fixed order and throws a NullPointerException naming the first one that is
 * missing. Compared with the delete binding, this layout has no page-tips frame and no delete
 * image.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class KimFragmentNoteShareBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout after all child lookups
   * have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ImageView ivCreateNote;

  /**
   * A child container found by ID, distinct from the root.
   */
  @NonNull
  public final SwipeRefreshLayout refreshList;

  @NonNull
  public final PageRecyclerView rvDocsList;

  @NonNull
  public final ViewStub viewStubEmpty;

  private KimFragmentNoteShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ImageView ivCreateNote,
      @NonNull SwipeRefreshLayout refreshList, @NonNull PageRecyclerView rvDocsList,
      @NonNull ViewStub viewStubEmpty) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivCreateNote = ivCreateNote;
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
  public static KimFragmentNoteShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimFragmentNoteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.kim_fragment_note_share, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimFragmentNoteShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the lookups below decides which ID is reported when more than one view is
    // missing: only the first failing ID reaches the message.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_create_note;
      ImageView ivCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateNote == null) {
        break missingId;
      }

      // Looked up under R.id.refresh_list. A view with this ID but another class throws
      // ClassCastException on assignment.
      id = R.id.refresh_list;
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

      // Reached only after all five lookups have found their views.
      return new KimFragmentNoteShareBinding((ConstraintLayout) rootView, appbar, ivCreateNote,
          refreshList, rvDocsList, viewStubEmpty);
    }
    // getResourceName turns the pending numeric ID into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
