/*
 * Wraps the kim_ui_item_rich_text_grid_image layout, whose root is itself a KNineGridImageLayout,
 * so no child lookups are needed. bind only checks that it received a non-null view and casts it,
 * which makes rootView and gridViewLayout the same object.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.kit.message.ext.widget.KNineGridImageLayout;

public final class KimUiItemRichTextGridImageBinding implements ViewBinding {
  @NonNull
  private final KNineGridImageLayout rootView;

  @NonNull
  public final KNineGridImageLayout gridViewLayout;

  private KimUiItemRichTextGridImageBinding(@NonNull KNineGridImageLayout rootView,
      @NonNull KNineGridImageLayout gridViewLayout) {
    this.rootView = rootView;
    this.gridViewLayout = gridViewLayout;
  }

  @Override
  @NonNull
  public KNineGridImageLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemRichTextGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemRichTextGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is a separate step, so inflate returns
    // the grid layout for bind.
    View root = inflater.inflate(R.layout.kim_ui_item_rich_text_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemRichTextGridImageBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check is the only guard. The message is the
    // parameter name rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the inflated root is not a KNineGridImageLayout, this cast throws ClassCastException.
    KNineGridImageLayout gridViewLayout = (KNineGridImageLayout) rootView;

    return new KimUiItemRichTextGridImageBinding((KNineGridImageLayout) rootView, gridViewLayout);
  }
}
