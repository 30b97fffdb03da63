/*
 * Binds the tip-off layout, whose root must be a ConstraintLayout, to typed fields for its title
 * bar, radio controls and text views. inflate always inflates detached and adds the root to parent
 * only when asked, then passes that root to bind. bind checks the six ids in declaration order and
 * throws a NullPointerException naming the first one absent. It casts the root only after all six
 * are found, so a root of another type fails with ClassCastException instead.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiAiTipOffViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final RadioGroup radioGroupAgree;

  @NonNull
  public final RadioGroup radioGroupTipOff;

  @NonNull
  public final RadioButton tipOffAgree;

  @NonNull
  public final AppCompatTextView tvTip;

  private KimUiAiTipOffViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull TextView commit,
      @NonNull RadioGroup radioGroupAgree, @NonNull RadioGroup radioGroupTipOff,
      @NonNull RadioButton tipOffAgree, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.commit = commit;
    this.radioGroupAgree = radioGroupAgree;
    this.radioGroupTipOff = radioGroupTipOff;
    this.tipOffAgree = tipOffAgree;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiTipOffViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiTipOffViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root; a non-null
    // parent still supplies the layout params used when building it.
    View root = inflater.inflate(R.layout.kim_ui_ai_tip_off_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; passing true with a null parent throws NullPointerException after inflation has
    // already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiTipOffViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.radioGroupAgree;
      RadioGroup radioGroupAgree = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAgree == null) {
        break missingId;
      }

      id = R.id.radioGroupTipOff;
      RadioGroup radioGroupTipOff = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTipOff == null) {
        break missingId;
      }

      id = R.id.tip_off_agree;
      RadioButton tipOffAgree = ViewBindings.findChildViewById(rootView, id);
      if (tipOffAgree == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; binding any other view that
      // happens to contain all six ids throws ClassCastException here.
      return new KimUiAiTipOffViewBinding((ConstraintLayout) rootView, appbar, commit,
          radioGroupAgree, radioGroupTipOff, tipOffAgree, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
