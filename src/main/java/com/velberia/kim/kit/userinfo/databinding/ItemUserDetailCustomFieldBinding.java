/*
 * Binds the item_user_detail_custom_field layout, whose root is a ConstraintLayout, to three
 * views: an ImageView icon, an AppCompatTextView label and a SelectableTextView2 text field.
 * inflate creates the views and passes the root to bind. bind resolves icon_enter, label_field and
 * text_field in that order and throws with the name of the first absent ID. Otherwise it returns a
 * binding whose fields stay fixed for the life of the object.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.velberia.kim.kit.userinfo.widget.SelectableTextView2;

public final class ItemUserDetailCustomFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconEnter;

  @NonNull
  public final AppCompatTextView labelField;

  /**
   * The lookup result is cast to SelectableTextView2 on assignment, so another view class under
   * text_field throws ClassCastException.
   */
  @NonNull
  public final SelectableTextView2 textField;

  private ItemUserDetailCustomFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconEnter, @NonNull AppCompatTextView labelField,
      @NonNull SelectableTextView2 textField) {
    this.rootView = rootView;
    this.iconEnter = iconEnter;
    this.labelField = labelField;
    this.textField = textField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDetailCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDetailCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for root. Attaching is always false in this call and
    // is handled below.
    View root = inflater.inflate(R.layout.item_user_detail_custom_field, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDetailCustomFieldBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the missing view.
      id = R.id.icon_enter;
      ImageView iconEnter = ViewBindings.findChildViewById(rootView, id);
      if (iconEnter == null) {
        break missingId;
      }

      id = R.id.label_field;
      AppCompatTextView labelField = ViewBindings.findChildViewById(rootView, id);
      if (labelField == null) {
        break missingId;
      }

      id = R.id.text_field;
      SelectableTextView2 textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // Reached only when all three views are found. The root must be a ConstraintLayout or the
      // cast throws.
      return new ItemUserDetailCustomFieldBinding((ConstraintLayout) rootView, iconEnter,
          labelField, textField);
    }
    // Example: if icon_enter is found but label_field is absent, id is R.id.label_field and the
    // exception message ends with id/label_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
