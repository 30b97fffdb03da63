/*
 * Binds the add-more search layout: a ConstraintLayout root with a progress frame, a results
 * RecyclerView, and an embedded default page whose own binding is nested inside this one. bind
 * finds each child, builds the nested binding from the default view it found, and throws naming
 * the first missing ID.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiLayoutAddmoreSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; its getRoot returns the embedded layout's LinearLayout.
   */
  @NonNull
  public final KimUiLayoutDefaultPageViewBinding defaultView;

  @NonNull
  public final FrameLayout layerProgress;

  @NonNull
  public final RecyclerView rvSearchResult;

  private KimUiLayoutAddmoreSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull KimUiLayoutDefaultPageViewBinding defaultView,
      @NonNull FrameLayout layerProgress, @NonNull RecyclerView rvSearchResult) {
    this.rootView = rootView;
    this.defaultView = defaultView;
    this.layerProgress = layerProgress;
    this.rvSearchResult = rvSearchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiLayoutAddmoreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutAddmoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as this layout's root for bind. The parent, if any, only lends
    // layout params until the optional addView.
    View root = inflater.inflate(R.layout.kim_ui_layout_addmore_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiLayoutAddmoreSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.default_view;
      View defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }
      // Delegates to KimUiLayoutDefaultPageViewBinding.bind, which requires hint, icon and
      // tv_retry_search under the found view and needs a LinearLayout root. A failure there throws
      // from that method, naming its own ID, before layer_progress is checked.
      KimUiLayoutDefaultPageViewBinding binding_defaultView = KimUiLayoutDefaultPageViewBinding.bind(defaultView);

      id = R.id.layer_progress;
      FrameLayout layerProgress = ViewBindings.findChildViewById(rootView, id);
      if (layerProgress == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      return new KimUiLayoutAddmoreSearchBinding((ConstraintLayout) rootView,
          binding_defaultView, layerProgress, rvSearchResult);
    }
    // Covers only this method's own lookups; exceptions from the nested bind propagate unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
