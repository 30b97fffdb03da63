/*
 * Holds typed references to the nine views of the fragment_add_webhook layout under a
 * ConstraintLayout root: a title bar, add and clear buttons, name and description inputs, an
 * avatar and three text views. Both inflate overloads inflate the layout and hand its root to
 * bind, which looks each child up by id in field order and throws naming the first one absent. The
 * name input is a ClearableEditText while the description input is a plain EditText.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.ClearableEditText;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class FragmentAddWebhookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final Button btnAdd;

  /**
   * btn_clear is an ImageButton separate from the ClearableEditText etName, and it is required on
   * its own.
   */
  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final ClearableEditText etName;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final TextView tvDescCount;

  @NonNull
  public final TextView tvTitleDesc;

  @NonNull
  public final TextView tvTitleName;

  private FragmentAddWebhookBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull Button btnAdd, @NonNull ImageButton btnClear,
      @NonNull EditText etDesc, @NonNull ClearableEditText etName, @NonNull RoundedImageView ivAvatar,
      @NonNull TextView tvDescCount, @NonNull TextView tvTitleDesc, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnAdd = btnAdd;
    this.btnClear = btnClear;
    this.etDesc = etDesc;
    this.etName = etName;
    this.ivAvatar = ivAvatar;
    this.tvDescCount = tvDescCount;
    this.tvTitleDesc = tvTitleDesc;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddWebhookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddWebhookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params; attaching below keeps bind working on the inflated root,
    // and it needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_webhook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddWebhookBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order only affects the message: with btn_clear and tv_title_name both absent, the
    // exception names btn_clear.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_name;
      // The generic lookup is cast on assignment, so the view under et_name must be a
      // ClearableEditText or a ClassCastException is thrown here.
      ClearableEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_desc_count;
      TextView tvDescCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCount == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child is found, so a wrong root type
      // surfaces here as a ClassCastException.
      return new FragmentAddWebhookBinding((ConstraintLayout) rootView, appbar, btnAdd, btnClear,
          etDesc, etName, ivAvatar, tvDescCount, tvTitleDesc, tvTitleName);
    }
    // id holds the id of the failed lookup, converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
