/*
 * Holds typed references to the views of the item_forward_dialog_base layout, so callers read
 * fields instead of searching by id. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up each of the twelve child views in turn and then builds the instance
 * through the private constructor. bind is the only place the constructor is called, so every
 * public field of a binding is non-null. A layout lacking any of those ids makes bind throw
 * instead.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;

public final class ItemForwardDialogBaseBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; the public fields are views found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslContent;

  @NonNull
  public final ConstraintLayout cslProgress;

  @NonNull
  public final EditText leaveMsgEdit;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView selectedUserList;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final View vDivider;

  /**
   * Kept as the stub itself; inflating a ViewStub removes it from the hierarchy, so this field
   * then points at the detached stub.
   */
  @NonNull
  public final ViewStub viewstubContent;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already non-null.
   */
  private ItemForwardDialogBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslContent, @NonNull ConstraintLayout cslProgress,
      @NonNull EditText leaveMsgEdit, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView selectedUserList, @NonNull View splitLine, @NonNull TextView tvCancel,
      @NonNull AppCompatTextView tvName, @NonNull TextView tvOk, @NonNull AppCompatTextView tvSend,
      @NonNull View vDivider, @NonNull ViewStub viewstubContent) {
    this.rootView = rootView;
    this.cslContent = cslContent;
    this.cslProgress = cslProgress;
    this.leaveMsgEdit = leaveMsgEdit;
    this.progressbar = progressbar;
    this.selectedUserList = selectedUserList;
    this.splitLine = splitLine;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvOk = tvOk;
    this.tvSend = tvSend;
    this.vDivider = vDivider;
    this.viewstubContent = viewstubContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForwardDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForwardDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root itself; with true, LayoutInflater
    // would return parent, and bind would search the wrong view. parent is still given so the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.item_forward_dialog_base, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForwardDialogBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and landing on the throw
    // with id still set to the missing id. Lookups stop at the first miss, so only one view is
    // reported; if both progressbar and tv_ok are absent, the message names progressbar.
    missingId: {
      id = R.id.csl_content;
      ConstraintLayout cslContent = ViewBindings.findChildViewById(rootView, id);
      if (cslContent == null) {
        break missingId;
      }

      id = R.id.csl_progress;
      ConstraintLayout cslProgress = ViewBindings.findChildViewById(rootView, id);
      if (cslProgress == null) {
        break missingId;
      }

      id = R.id.leave_msg_edit;
      EditText leaveMsgEdit = ViewBindings.findChildViewById(rootView, id);
      if (leaveMsgEdit == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.selected_user_list;
      RecyclerView selectedUserList = ViewBindings.findChildViewById(rootView, id);
      if (selectedUserList == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvSend;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.viewstub_content;
      ViewStub viewstubContent = ViewBindings.findChildViewById(rootView, id);
      if (viewstubContent == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException here and not earlier.
      return new ItemForwardDialogBaseBinding((ConstraintLayout) rootView, cslContent, cslProgress,
          leaveMsgEdit, progressbar, selectedUserList, splitLine, tvCancel, tvName, tvOk, tvSend,
          vDivider, viewstubContent);
    }
    // getResourceName gives the name in package:type/entry form, so the message ends with
    // something like id/progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
