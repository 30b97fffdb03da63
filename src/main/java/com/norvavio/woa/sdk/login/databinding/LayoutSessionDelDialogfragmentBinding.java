/*
 * Binds the session-delete dialog layout. inflate turns the layout into a FrameLayout-rooted tree,
 * and bind resolves the positive and title text views by id before returning a binding that holds
 * them with the root. A missing view aborts construction with an exception naming its id, so
 * callers never get a binding with a null field.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.login.R;

public final class LayoutSessionDelDialogfragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  private LayoutSessionDelDialogfragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSessionDelDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSessionDelDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than the parent.
    // Attachment happens below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.layout_session_del_dialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSessionDelDialogfragmentBinding bind(@NonNull View rootView) {
    int id;
    // positive is checked before title, so if both are absent the exception reports positive.
    missingId: {
      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new LayoutSessionDelDialogfragmentBinding((FrameLayout) rootView, positive, title);
    }
    // Reached only through a break, with id holding the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
