/*
 * Binds the scissor storage fragment layout: three text views and one image view under a
 * ConstraintLayout root. Inflate delegates to bind. Bind resolves the four children by ID in a
 * fixed order and throws with the name of the first missing ID.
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

public final class KdFragmentScissorStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView toastView;

  private KdFragmentScissorStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descText, @NonNull TextView hintText, @NonNull ImageView loading,
      @NonNull TextView toastView) {
    this.rootView = rootView;
    this.descText = descText;
    this.hintText = hintText;
    this.loading = loading;
    this.toastView = toastView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KdFragmentScissorStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KdFragmentScissorStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation, so passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.kd_fragment_scissor_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KdFragmentScissorStorageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run desc_text, hint_text, loading, toast_view in that order. Since id is updated
    // before each one, the error names the first absent view in that order.
    missingId: {
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The same loading ID is used by the error layout's binding. Lookups are confined to each
      // root's children, so each binding finds the view within its own tree.
      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toast_view;
      TextView toastView = ViewBindings.findChildViewById(rootView, id);
      if (toastView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout, after all children were
      // found.
      return new KdFragmentScissorStorageBinding((ConstraintLayout) rootView, descText, hintText,
          loading, toastView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
