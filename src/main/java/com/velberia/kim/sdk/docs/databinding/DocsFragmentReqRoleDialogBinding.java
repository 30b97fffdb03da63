/*
 * Binds the request-role dialog layout docs_fragment_req_role_dialog: it inflates the layout,
 * finds its nine child views by ID and keeps them in public final fields next to the FrameLayout
 * root. Both inflate overloads end in bind, which can also be called on a view that is already
 * inflated. A binding object exists only once every child has been found. Otherwise bind throws a
 * NullPointerException naming the first missing ID. Callers then reach the views through the
 * fields and through getRoot.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentReqRoleDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView docReqHeadClose;

  @NonNull
  public final TextView docReqHeadTitle;

  @NonNull
  public final AppCompatTextView docsReqConfirm;

  @NonNull
  public final ConstraintLayout docsReqDialog;

  @NonNull
  public final ConstraintLayout docsReqDialogTitle;

  @NonNull
  public final EditText docsReqInput;

  @NonNull
  public final TextView docsReqPermission;

  @NonNull
  public final TextView docsReqPerson;

  @NonNull
  public final FlexboxLayout docsReqTip;

  private DocsFragmentReqRoleDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView docReqHeadClose, @NonNull TextView docReqHeadTitle,
      @NonNull AppCompatTextView docsReqConfirm, @NonNull ConstraintLayout docsReqDialog,
      @NonNull ConstraintLayout docsReqDialogTitle, @NonNull EditText docsReqInput,
      @NonNull TextView docsReqPermission, @NonNull TextView docsReqPerson,
      @NonNull FlexboxLayout docsReqTip) {
    this.rootView = rootView;
    this.docReqHeadClose = docReqHeadClose;
    this.docReqHeadTitle = docReqHeadTitle;
    this.docsReqConfirm = docsReqConfirm;
    this.docsReqDialog = docsReqDialog;
    this.docsReqDialogTitle = docsReqDialogTitle;
    this.docsReqInput = docsReqInput;
    this.docsReqPermission = docsReqPermission;
    this.docsReqPerson = docsReqPerson;
    this.docsReqTip = docsReqTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentReqRoleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the inflater has no parent from which to build layout params
    // for the new root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentReqRoleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit the
    // parent's type, while the attach is done separately below; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.docs_fragment_req_role_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so the same lookups apply in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static DocsFragmentReqRoleDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Each lookup sets id first and breaks out of this block on null, so the first missing view
    // ends the search and later ones are never checked; e.g. with both doc_req_head_close and
    // docs_req_input absent, only doc_req_head_close is reported.
    missingId: {
      id = R.id.doc_req_head_close;
      ImageView docReqHeadClose = ViewBindings.findChildViewById(rootView, id);
      if (docReqHeadClose == null) {
        break missingId;
      }

      id = R.id.doc_req_head_title;
      TextView docReqHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (docReqHeadTitle == null) {
        break missingId;
      }

      id = R.id.docs_req_confirm;
      AppCompatTextView docsReqConfirm = ViewBindings.findChildViewById(rootView, id);
      if (docsReqConfirm == null) {
        break missingId;
      }

      id = R.id.docs_req_dialog;
      ConstraintLayout docsReqDialog = ViewBindings.findChildViewById(rootView, id);
      if (docsReqDialog == null) {
        break missingId;
      }

      id = R.id.docs_req_dialog_title;
      ConstraintLayout docsReqDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsReqDialogTitle == null) {
        break missingId;
      }

      id = R.id.docs_req_input;
      EditText docsReqInput = ViewBindings.findChildViewById(rootView, id);
      if (docsReqInput == null) {
        break missingId;
      }

      id = R.id.docs_req_permission;
      TextView docsReqPermission = ViewBindings.findChildViewById(rootView, id);
      if (docsReqPermission == null) {
        break missingId;
      }

      id = R.id.docs_req_person;
      TextView docsReqPerson = ViewBindings.findChildViewById(rootView, id);
      if (docsReqPerson == null) {
        break missingId;
      }

      id = R.id.docs_req_tip;
      FlexboxLayout docsReqTip = ViewBindings.findChildViewById(rootView, id);
      if (docsReqTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new DocsFragmentReqRoleDialogBinding((FrameLayout) rootView, docReqHeadClose,
          docReqHeadTitle, docsReqConfirm, docsReqDialog, docsReqDialogTitle, docsReqInput,
          docsReqPermission, docsReqPerson, docsReqTip);
    }
    // Reached only through a break; getResourceName turns the int into its "package:id/name" form,
    // so a missing docs_req_tip gives a message ending in ":id/docs_req_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
