/*
 * Binds the local file preview screen layout, whose ConstraintLayout root holds a single
 * FragmentContainerView. inflate builds the tree and passes its root to bind. bind finds the
 * container by id and throws, naming the id, if it is absent.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiMessageLocalFilePreviewActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView messageextLocalFilePreviewContainer;

  private KimUiMessageLocalFilePreviewActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView messageextLocalFilePreviewContainer) {
    this.rootView = rootView;
    this.messageextLocalFilePreviewContainer = messageextLocalFilePreviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageLocalFilePreviewActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageLocalFilePreviewActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kim_ui_message_local_file_preview_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageLocalFilePreviewActivityLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // With only one lookup, a missing container is the only way to reach the throw after this
    // block.
    missingId: {
      id = R.id.messageext_local_file_preview_container;
      FragmentContainerView messageextLocalFilePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageextLocalFilePreviewContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException instead of the missing-view exception.
      return new KimUiMessageLocalFilePreviewActivityLayoutBinding((ConstraintLayout) rootView,
          messageextLocalFilePreviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
