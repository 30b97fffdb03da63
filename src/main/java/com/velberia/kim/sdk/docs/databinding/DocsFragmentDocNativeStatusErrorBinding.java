/*
 * Gives typed access to the error-status layout: an error icon, a tips TextView and a retry
 * TextView under a ConstraintLayout root. inflate inflates the layout and delegates to bind, which
 * looks up the icon, the retry text and the tips text, in that order. It builds the binding only
 * when all three exist and otherwise throws a NullPointerException naming the missing ID.
 */
package com.velberia.kim.sdk.docs.databinding;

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

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentDocNativeStatusErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvNativeCommonErrorIcon;

  @NonNull
  public final TextView docsNativeErrorRetry;

  @NonNull
  public final TextView docsTvNativeCommonErrorTips;

  private DocsFragmentDocNativeStatusErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvNativeCommonErrorIcon,
      @NonNull TextView docsNativeErrorRetry, @NonNull TextView docsTvNativeCommonErrorTips) {
    this.rootView = rootView;
    this.docsIvNativeCommonErrorIcon = docsIvNativeCommonErrorIcon;
    this.docsNativeErrorRetry = docsNativeErrorRetry;
    this.docsTvNativeCommonErrorTips = docsTvNativeCommonErrorTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocNativeStatusErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocNativeStatusErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so the parent still supplies layout
    // parameters; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_doc_native_status_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocNativeStatusErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run icon, retry, tips, so a layout missing both the retry and the tips views reports
    // only the retry ID.
    missingId: {
      id = R.id.docs_iv_native_common_error_icon;
      ImageView docsIvNativeCommonErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeCommonErrorIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_error_retry;
      TextView docsNativeErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeErrorRetry == null) {
        break missingId;
      }

      id = R.id.docs_tv_native_common_error_tips;
      TextView docsTvNativeCommonErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (docsTvNativeCommonErrorTips == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout fails with ClassCastException
      // even when all three children exist.
      return new DocsFragmentDocNativeStatusErrorBinding((ConstraintLayout) rootView,
          docsIvNativeCommonErrorIcon, docsNativeErrorRetry, docsTvNativeCommonErrorTips);
    }
    // getResourceName turns the failed numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
