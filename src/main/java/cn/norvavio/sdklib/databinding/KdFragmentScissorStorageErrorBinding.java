/*
 * Binds the scissor storage error layout: four text views and an image view under a
 * ConstraintLayout root. Inflate delegates to bind. Bind resolves the five children by ID in a
 * fixed order and builds the holder only when all are present. Otherwise it throws naming the
 * first missing resource, and callers read the public final fields directly after binding.
 */
package cn.norvavio.sdklib.databinding;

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

import cn.norvavio.sdklib.R;

public final class KdFragmentScissorStorageErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goHome;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView resultHint;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final TextView retry;

  private KdFragmentScissorStorageErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goHome, @NonNull ImageView loading, @NonNull TextView resultHint,
      @NonNull TextView resultTitle, @NonNull TextView retry) {
    this.rootView = rootView;
    this.goHome = goHome;
    this.loading = loading;
    this.resultHint = resultHint;
    this.resultTitle = resultTitle;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KdFragmentScissorStorageErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KdFragmentScissorStorageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.kd_fragment_scissor_storage_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KdFragmentScissorStorageErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup. Because id keeps the last
    // assigned value, a missing result_hint is the one named even when retry is also absent.
    missingId: {
      id = R.id.go_home;
      TextView goHome = ViewBindings.findChildViewById(rootView, id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.loading;
      // Shares the loading ID with the non-error fragment layout. This causes no clash because
      // each lookup is confined to the given root's children.
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.result_hint;
      TextView resultHint = ViewBindings.findChildViewById(rootView, id);
      if (resultHint == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast still throws a
      // ClassCastException for a root that is not a ConstraintLayout.
      return new KdFragmentScissorStorageErrorBinding((ConstraintLayout) rootView, goHome, loading,
          resultHint, resultTitle, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
