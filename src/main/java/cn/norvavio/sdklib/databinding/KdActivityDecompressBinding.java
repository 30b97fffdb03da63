/*
 * Binds the decompress screen layout, whose root FrameLayout holds one required child container.
 * Inflate creates the tree and delegates to bind. Bind checks for that child and throws with its
 * resource name if it is absent.
 */
package cn.norvavio.sdklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norvavio.sdklib.R;

public final class KdActivityDecompressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root, exposed publicly under its own name.
   */
  @NonNull
  public final FrameLayout rootGroup;

  @NonNull
  public final FrameLayout webLayout;

  private KdActivityDecompressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootGroup, @NonNull FrameLayout webLayout) {
    this.rootView = rootView;
    this.rootGroup = rootGroup;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KdActivityDecompressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KdActivityDecompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.kd_activity_decompress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KdActivityDecompressBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with a
    // ClassCastException before the missing-view check.
    FrameLayout rootGroup = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.web_layout;
      FrameLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      return new KdActivityDecompressBinding((FrameLayout) rootView, rootGroup, webLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
