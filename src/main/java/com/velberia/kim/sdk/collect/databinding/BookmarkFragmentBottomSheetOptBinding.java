/*
 * Binds a layout of three text views (cancelTv, deleteTv, modifyTv) and two plain views to typed
 * fields over a ConstraintLayout root. The inflate overloads create the root and hand it to bind.
 * bind checks the five children in declaration order. It returns a binding, or throws a
 * NullPointerException whose message carries the resource name of the first child absent. A
 * binding cannot be changed once built.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkFragmentBottomSheetOptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView deleteTv;

  @NonNull
  public final AppCompatTextView modifyTv;

  /**
   * Plain View fields accept any view type with the matching id.
   */
  @NonNull
  public final View split1;

  @NonNull
  public final View split2;

  private BookmarkFragmentBottomSheetOptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView deleteTv,
      @NonNull AppCompatTextView modifyTv, @NonNull View split1, @NonNull View split2) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.deleteTv = deleteTv;
    this.modifyTv = modifyTv;
    this.split1 = split1;
    this.split2 = split2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentBottomSheetOptBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent, so attachToParent must stay false here or the addView call would throw.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentBottomSheetOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than a parent, which is the view bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.bookmark_fragment_bottom_sheet_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentBottomSheetOptBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cancelTv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      // Example: a layout without cancelTv breaks here before the other four are searched, so the
      // message names cancelTv even if others are missing too.
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.deleteTv;
      AppCompatTextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.modifyTv;
      AppCompatTextView modifyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyTv == null) {
        break missingId;
      }

      id = R.id.split1;
      View split1 = ViewBindings.findChildViewById(rootView, id);
      // The divider lookups come after the text views, so they are reported only when all three
      // text views exist.
      if (split1 == null) {
        break missingId;
      }

      id = R.id.split2;
      View split2 = ViewBindings.findChildViewById(rootView, id);
      if (split2 == null) {
        break missingId;
      }

      // All five lookups have succeeded at this point, so every field of the new binding is
      // non-null, as the @NonNull annotations state.
      return new BookmarkFragmentBottomSheetOptBinding((ConstraintLayout) rootView, cancelTv,
          deleteTv, modifyTv, split1, split2);
    }
    // id holds the failed lookup; getResourceName itself throws if that id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
