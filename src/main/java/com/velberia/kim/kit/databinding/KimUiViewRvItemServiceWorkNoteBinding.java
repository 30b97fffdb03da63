/*
 * Binds the kim_ui_view_rv_item_service_work_note layout, whose root is a ConstraintLayout, to
 * typed fields for its icon and its content, name and time texts. inflate builds the layout and
 * passes it to bind. bind checks five children in a fixed order and either constructs the binding
 * or throws NullPointerException naming the first id it could not find.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;

public final class KimUiViewRvItemServiceWorkNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivServiceWorkNoteIcon;

  @NonNull
  public final TextView tvServiceWorkNoteContent;

  @NonNull
  public final TextView tvServiceWorkNoteName;

  @NonNull
  public final TextView tvServiceWorkNoteTime;

  private KimUiViewRvItemServiceWorkNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivServiceWorkNoteIcon,
      @NonNull XLinearLayout llServiceWorkNoteName,
      @NonNull TextView tvServiceWorkNoteContent, @NonNull TextView tvServiceWorkNoteName,
      @NonNull TextView tvServiceWorkNoteTime) {
    this.rootView = rootView;
    this.ivServiceWorkNoteIcon = ivServiceWorkNoteIcon;
    this.tvServiceWorkNoteContent = tvServiceWorkNoteContent;
    this.tvServiceWorkNoteName = tvServiceWorkNoteName;
    this.tvServiceWorkNoteTime = tvServiceWorkNoteTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiViewRvItemServiceWorkNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from the parent,
    // yet returns the root itself. attachToParent true then adds the root by hand, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_view_rv_item_service_work_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiViewRvItemServiceWorkNoteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block with id left at the id just tried, so the message
    // after the block names that view.
    missingId: {
      id = R.id.iv_service_work_note_icon;
      RoundedImageView ivServiceWorkNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceWorkNoteIcon == null) {
        break missingId;
      }

      // This view is checked in this position. A layout missing both the name container and a
      // later text therefore reports the container.
      id = R.id.ll_service_work_note_name;
      XLinearLayout llServiceWorkNoteName = ViewBindings.findChildViewById(rootView, id);
      if (llServiceWorkNoteName == null) {
        break missingId;
      }

      id = R.id.tv_service_work_note_content;
      TextView tvServiceWorkNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWorkNoteContent == null) {
        break missingId;
      }

      id = R.id.tv_service_work_note_name;
      TextView tvServiceWorkNoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWorkNoteName == null) {
        break missingId;
      }

      id = R.id.tv_service_work_note_time;
      TextView tvServiceWorkNoteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWorkNoteTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a
      // ConstraintLayout.
      return new KimUiViewRvItemServiceWorkNoteBinding((ConstraintLayout) rootView,
          ivServiceWorkNoteIcon, llServiceWorkNoteName, tvServiceWorkNoteContent,
          tvServiceWorkNoteName, tvServiceWorkNoteTime);
    }
    // getResourceName gives the id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
