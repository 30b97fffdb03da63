/*
 * Binds the loading dialog layout: a FrameLayout root and a single required text view. Inflate
 * delegates to bind. Bind exposes the root under a second name and fails with the text view's
 * resource name if that view is missing.
 */
package cn.norvavio.sdklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norvavio.sdklib.R;

public final class KdLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, assigned from the cast in bind.
   */
  @NonNull
  public final FrameLayout rootGroup;

  @NonNull
  public final TextView text;

  private KdLoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootGroup,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.rootGroup = rootGroup;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KdLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KdLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kd_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KdLoadingDialogBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a FrameLayout throws a
    // ClassCastException ahead of any missing-view error.
    FrameLayout rootGroup = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new KdLoadingDialogBinding((FrameLayout) rootView, rootGroup, text);
    }
    // The text ID is resolved to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
