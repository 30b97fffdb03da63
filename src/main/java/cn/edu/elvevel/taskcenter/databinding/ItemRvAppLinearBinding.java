/*
 * Binds the item_rv_app_linear layout, whose root is a LinearLayout, to final references for two
 * images and two texts. inflate creates the tree, optionally adds it to a parent, and delegates to
 * bind. bind checks ivAdd, iv_appIcon_linear, tv_appName_linear and tvTag in that order. The first
 * absent one stops the search and is named in a NullPointerException; otherwise a binding over
 * that root is returned.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemRvAppLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAppIconLinear;

  @NonNull
  public final TextView tvAppNameLinear;

  @NonNull
  public final TextView tvTag;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ItemRvAppLinearBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivAppIconLinear, @NonNull TextView tvAppNameLinear, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivAppIconLinear = ivAppIconLinear;
    this.tvAppNameLinear = tvAppNameLinear;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvAppLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvAppLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still receives parent so that the layout's root params are resolved against it.
    // Adding happens only below, and a true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_rv_app_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvAppLinearBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order, so only the first absent id is reported. For example, if
    // tvTag alone is missing, the first three succeed, id ends as R.id.tvTag, and the break leads
    // to the throw.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_appIcon_linear;
      ImageView ivAppIconLinear = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIconLinear == null) {
        break missingId;
      }

      id = R.id.tv_appName_linear;
      TextView tvAppNameLinear = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameLinear == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root type
      // changes.
      return new ItemRvAppLinearBinding((LinearLayout) rootView, ivAdd, ivAppIconLinear,
          tvAppNameLinear, tvTag);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
