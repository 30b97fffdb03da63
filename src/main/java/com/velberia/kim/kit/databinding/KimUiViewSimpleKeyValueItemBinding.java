/*
 * Binds the kim_ui_view_simple_key_value_item layout to typed fields for a key row: a left icon
 * and key text, a value text with a right icon, and a divider view. inflate creates the layout and
 * hands it to bind. bind looks up five children in order and returns the binding only when all are
 * present; otherwise it throws NullPointerException with the resource name of the first missing
 * id.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class KimUiViewSimpleKeyValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivKeyLeftIcon;

  @NonNull
  public final AppCompatImageView ivValueRightIcon;

  @NonNull
  public final TextView tvKeyText;

  @NonNull
  public final TextView tvValueText;

  @NonNull
  public final View viewDivLine;

  private KimUiViewSimpleKeyValueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivKeyLeftIcon, @NonNull AppCompatImageView ivValueRightIcon,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvKeyText,
      @NonNull TextView tvValueText, @NonNull View viewDivLine) {
    this.rootView = rootView;
    this.ivKeyLeftIcon = ivKeyLeftIcon;
    this.ivValueRightIcon = ivValueRightIcon;
    this.tvKeyText = tvKeyText;
    this.tvValueText = tvValueText;
    this.viewDivLine = viewDivLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiViewSimpleKeyValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot false makes the call return the inflated
    // root instead of the parent. Attaching by hand means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.kim_ui_view_simple_key_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiViewSimpleKeyValueItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every null result breaks out with id set to the view just sought. Lookups after it are
    // skipped, and the throw reports only that one.
    missingId: {
      id = R.id.iv_key_left_icon;
      RoundedImageView ivKeyLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_value_right_icon;
      AppCompatImageView ivValueRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivValueRightIcon == null) {
        break missingId;
      }

      // The root itself is used here as rootLayout, so no lookup is made for it and it cannot
      // trigger the missing-view error. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_key_text;
      TextView tvKeyText = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyText == null) {
        break missingId;
      }

      id = R.id.tv_value_text;
      TextView tvValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvValueText == null) {
        break missingId;
      }

      id = R.id.view_div_line;
      // This is typed as a plain View, so any widget carrying this id passes the check.
      View viewDivLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDivLine == null) {
        break missingId;
      }

      return new KimUiViewSimpleKeyValueItemBinding((ConstraintLayout) rootView, ivKeyLeftIcon,
          ivValueRightIcon, rootLayout, tvKeyText, tvValueText, viewDivLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
