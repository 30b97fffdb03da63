/*
 * Wraps the view tree of R.layout.kim_ui_expression_preview, whose ConstraintLayout root holds a
 * CommonTitleBar, a MockedDialogView, a PhotoView and a TextView, each found by id. inflate builds
 * the tree and passes it to bind. bind checks the four children in order and throws at the first
 * missing one. A constructed binding therefore holds all four views.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;
import com.velberia.kim.sticker.view.photoview.PhotoView;
import com.norvavio.koa.multiscreen.frame.MockedDialogView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiExpressionPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final MockedDialogView mockedDialogView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView tvExpressDesc;

  private KimUiExpressionPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull MockedDialogView mockedDialogView,
      @NonNull PhotoView photoView, @NonNull TextView tvExpressDesc) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mockedDialogView = mockedDialogView;
    this.photoView = photoView;
    this.tvExpressDesc = tvExpressDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiExpressionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiExpressionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, since attachToRoot is false and the inflated root is
    // returned. The root is added below when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.kim_ui_expression_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiExpressionPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run appbar, mocked_dialog_view, photoView, then tvExpressDesc. If appbar and
    // mocked_dialog_view are found but photoView is not, id is R.id.photoView at the throw.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // This lookup and the PhotoView one assign to custom view types, so a view with the right id
      // but an unrelated class throws ClassCastException instead of the missing-view error.
      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tvExpressDesc;
      TextView tvExpressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressDesc == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after all four lookups, so a wrong root type is
      // reported only once every child is present.
      return new KimUiExpressionPreviewBinding((ConstraintLayout) rootView, appbar,
          mockedDialogView, photoView, tvExpressDesc);
    }
    // Shared exit for the four breaks. It names the missing child by resource name in the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
