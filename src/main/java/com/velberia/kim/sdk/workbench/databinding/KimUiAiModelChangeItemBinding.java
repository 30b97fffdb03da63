/*
 * Binds the model-change list item to typed fields: a ConstraintLayout root that is also exposed
 * as tvAiModelChangeCl, plus a name TextView and a select ImageView. inflate builds the tree from
 * R.layout.kim_ui_ai_model_change_item and hands it to bind. bind casts the root, then looks up
 * the two children in order, and either builds the holder or throws naming the first missing ID.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiAiModelChangeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root cast, so any change made through one
   * shows through the other.
   */
  @NonNull
  public final ConstraintLayout tvAiModelChangeCl;

  @NonNull
  public final TextView tvAiModelChangeName;

  @NonNull
  public final ImageView tvAiModelChangeSelect;

  private KimUiAiModelChangeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tvAiModelChangeCl, @NonNull TextView tvAiModelChangeName,
      @NonNull ImageView tvAiModelChangeSelect) {
    this.rootView = rootView;
    this.tvAiModelChangeCl = tvAiModelChangeCl;
    this.tvAiModelChangeName = tvAiModelChangeName;
    this.tvAiModelChangeSelect = tvAiModelChangeSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiModelChangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiModelChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while letting parent supply layout params; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_ai_model_change_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiModelChangeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any ID is tried, so a wrong root type throws ClassCastException from
      // here, not the missing-view message; the root is cast because findChildViewById looks only
      // beneath it.
      ConstraintLayout tvAiModelChangeCl = (ConstraintLayout) rootView;

      id = R.id.tv_ai_model_change_name;
      TextView tvAiModelChangeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAiModelChangeName == null) {
        break missingId;
      }

      id = R.id.tv_ai_model_change_select;
      ImageView tvAiModelChangeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAiModelChangeSelect == null) {
        break missingId;
      }

      return new KimUiAiModelChangeItemBinding((ConstraintLayout) rootView, tvAiModelChangeCl,
          tvAiModelChangeName, tvAiModelChangeSelect);
    }
    // getResourceName turns the int ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
