/*
 * Binds a menu item layout that is a single TextView, so the root and the text field are the same
 * object and no child lookup can fail.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiItemWebappCustomMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private KimUiItemWebappCustomMenuBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemWebappCustomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemWebappCustomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the TextView itself. A given parent only supplies layout
    // params before the explicit addView.
    View root = inflater.inflate(R.layout.kim_ui_item_webapp_custom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemWebappCustomMenuBinding bind(@NonNull View rootView) {
    // Unlike the other bind methods, this one does no ID lookup. The only check is for null, and a
    // root that is not a TextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new KimUiItemWebappCustomMenuBinding((TextView) rootView, text);
  }
}
