/*
 * Binds the item_service_hall layout: a ConstraintLayout root that is also exposed as cl, an inner
 * clContent container, a guideline, an icon and an AppCompatTextView label. inflate builds the
 * tree and delegates to bind. bind casts the root once for cl, then looks up clContent, guideline,
 * ivAppIcon and tvAppName in that order. A missing child stops construction with a
 * NullPointerException naming its id.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemServiceHallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot() and cl return one view.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final AppCompatTextView tvAppName;

  /**
   * Receives the root twice, once as rootView and once as cl; bind passes the same object for
   * both.
   */
  private ItemServiceHallBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout clContent, @NonNull Guideline guideline,
      @NonNull ImageView ivAppIcon, @NonNull AppCompatTextView tvAppName) {
    this.rootView = rootView;
    this.cl = cl;
    this.clContent = clContent;
    this.guideline = guideline;
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds to parent only when attachToParent is true. In that case
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_service_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceHallBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // cl is taken by casting the root, not by a lookup, so it can never trigger the missing-view
    // path. A non-ConstraintLayout root throws ClassCastException before any lookup runs.
    missingId: {
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      // tvAppName must be an AppCompatTextView. A plain TextView under this id would fail with
      // ClassCastException on assignment rather than return null.
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new ItemServiceHallBinding((ConstraintLayout) rootView, cl, clContent, guideline,
          ivAppIcon, tvAppName);
    }
    // id holds the last id assigned before the break, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
