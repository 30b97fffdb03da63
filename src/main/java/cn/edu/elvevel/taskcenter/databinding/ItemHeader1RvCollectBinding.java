/*
 * Wraps the item_header1_rv_collect layout, whose root is a single TextView with no children to
 * look up. bind therefore only checks and casts that root, and both references point at it.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.edu.elvevel.taskcenter.R;

public final class ItemHeader1RvCollectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root returned by getRoot, because bind passes the root for both.
   */
  @NonNull
  public final TextView tvAppsHeader1;

  private ItemHeader1RvCollectBinding(@NonNull TextView rootView,
      @NonNull TextView tvAppsHeader1) {
    this.rootView = rootView;
    this.tvAppsHeader1 = tvAppsHeader1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeader1RvCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeader1RvCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the item root is added to it below when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_header1_rv_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeader1RvCollectBinding bind(@NonNull View rootView) {
    // Null is checked explicitly here and reported as NullPointerException with the message
    // rootView, instead of failing inside a lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; no child search happens.
    TextView tvAppsHeader1 = (TextView) rootView;

    return new ItemHeader1RvCollectBinding((TextView) rootView, tvAppsHeader1);
  }
}
