/*
 * Binds a layout whose only named element is its LinearLayout root, so bind does no child lookups
 * and cannot fail for a missing view.
 */
package cn.norvavio.sdklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.norvavio.sdklib.R;

public final class KdCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the private root.
   */
  @NonNull
  public final LinearLayout kdCustomLayout;

  private KdCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout kdCustomLayout) {
    this.rootView = rootView;
    this.kdCustomLayout = kdCustomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KdCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KdCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent after inflation, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.kd_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KdCustomLayoutBinding bind(@NonNull View rootView) {
    // The null check is explicit because no lookup runs here that would otherwise dereference
    // rootView. A null root fails with a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails this cast with a ClassCastException.
    LinearLayout kdCustomLayout = (LinearLayout) rootView;

    return new KdCustomLayoutBinding((LinearLayout) rootView, kdCustomLayout);
  }
}
