/*
 * Binds the share title header, a ConstraintLayout holding one title text. Both inflate overloads
 * end in bind, which finds that single child by id or throws naming it, and only then builds the
 * instance.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_share_title: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeShareTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDocShareHeadTitle;

  private DocsNativeShareTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDocShareHeadTitle) {
    this.rootView = rootView;
    this.tvDocShareHeadTitle = tvDocShareHeadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeShareTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeShareTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_native_share_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeShareTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since there is only one lookup, a failure always reports tv_doc_share_head_title.
      id = R.id.tv_doc_share_head_title;
      TextView tvDocShareHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocShareHeadTitle == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a wrong root type shows up as
      // ClassCastException, not the missing-view message.
      return new DocsNativeShareTitleBinding((ConstraintLayout) rootView, tvDocShareHeadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
