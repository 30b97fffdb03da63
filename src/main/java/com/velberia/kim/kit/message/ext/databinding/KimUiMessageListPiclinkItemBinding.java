/*
 * Binds the picture-link message item layout to typed fields. inflate builds the view tree from
 * kim_ui_message_list_piclink_item and hands the root to bind. bind looks up the cover image, the
 * divider and three text views beneath the ConstraintLayout root and stores them with the root in
 * one immutable instance. The first child that cannot be found stops binding with a
 * NullPointerException that names its resource.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.message.ext.R;

public final class KimUiMessageListPiclinkItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatTextView msgDes;

  @NonNull
  public final AppCompatTextView msgGuid;

  @NonNull
  public final AppCompatTextView msgTitle;

  private KimUiMessageListPiclinkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull View dividerLine,
      @NonNull AppCompatTextView msgDes, @NonNull AppCompatTextView msgGuid,
      @NonNull AppCompatTextView msgTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.dividerLine = dividerLine;
    this.msgDes = msgDes;
    this.msgGuid = msgGuid;
    this.msgTitle = msgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListPiclinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no container produces layout params for the root, and nothing attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListPiclinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attachment happens separately below, and attachToParent set to true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_message_list_piclink_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListPiclinkItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.msg_des;
      AppCompatTextView msgDes = ViewBindings.findChildViewById(rootView, id);
      if (msgDes == null) {
        break missingId;
      }

      id = R.id.msg_guid;
      AppCompatTextView msgGuid = ViewBindings.findChildViewById(rootView, id);
      if (msgGuid == null) {
        break missingId;
      }

      id = R.id.msg_title;
      AppCompatTextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new KimUiMessageListPiclinkItemBinding((ConstraintLayout) rootView, cover,
          dividerLine, msgDes, msgGuid, msgTitle);
    }
    // Example: if cover is found but divider_line is not, id still holds R.id.divider_line at the
    // break, so that resource's full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
