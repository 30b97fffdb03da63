/*
 * Binds the scissor storage activity layout, a ConstraintLayout root with a fragment container, a
 * title frame and a web-view frame. Inflate produces the tree and delegates to bind. Bind looks up
 * the three children by ID in order and constructs the holder only when all of them exist.
 * Otherwise it throws with the resource name of the first missing ID.
 */
package cn.norvavio.sdklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.norvavio.sdklib.R;

public final class KdActivityScissorStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final FrameLayout webViewFrameLayout;

  private KdActivityScissorStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull FrameLayout titleLayout,
      @NonNull FrameLayout webViewFrameLayout) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.titleLayout = titleLayout;
    this.webViewFrameLayout = webViewFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KdActivityScissorStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KdActivityScissorStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching is requested. The addView
    // call below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kd_activity_scissor_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KdActivityScissorStorageBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and leaves id holding the ID whose lookup
    // returned null.
    missingId: {
      id = R.id.fragment_container_view;
      // The lookup searches the root's children, not the root itself, so the root's own ID never
      // satisfies it.
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.webView_frame_layout;
      FrameLayout webViewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewFrameLayout == null) {
        break missingId;
      }

      return new KdActivityScissorStorageBinding((ConstraintLayout) rootView,
          fragmentContainerView, titleLayout, webViewFrameLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
