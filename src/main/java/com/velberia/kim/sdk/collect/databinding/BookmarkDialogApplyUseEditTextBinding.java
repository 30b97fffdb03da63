/*
 * Binds the two child views of the edit-text dialog layout to typed fields, so callers do not need
 * to look them up again. Both inflate overloads end in bind. bind finds each required child in a
 * fixed order: the edit field first, then the hint text. It either builds the binding over the
 * root or throws, naming the first child it could not find. The binding keeps no state other than
 * the view references resolved at bind time.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class BookmarkDialogApplyUseEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editContentEt;

  @NonNull
  public final AppCompatTextView editContentHintTv;

  private BookmarkDialogApplyUseEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editContentEt, @NonNull AppCompatTextView editContentHintTv) {
    this.rootView = rootView;
    this.editContentEt = editContentEt;
    this.editContentHintTv = editContentHintTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkDialogApplyUseEditTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached
    // anywhere; callers that need either use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkDialogApplyUseEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, so
    // bind always receives the view it expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.bookmark_dialog_apply_use_edit_text, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkDialogApplyUseEditTextBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.editContentEt;
      AppCompatEditText editContentEt = ViewBindings.findChildViewById(rootView, id);
      // If the edit field is absent, id still holds its resource id, so the exception below names
      // it rather than the hint view.
      if (editContentEt == null) {
        break missingId;
      }

      id = R.id.editContentHintTv;
      AppCompatTextView editContentHintTv = ViewBindings.findChildViewById(rootView, id);
      if (editContentHintTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BookmarkDialogApplyUseEditTextBinding((ConstraintLayout) rootView, editContentEt,
          editContentHintTv);
    }
    // Only reached by a break, so id holds the lookup that failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
