/*
 * Wraps the view tree of R.layout.workbench_layout_block_title_item, whose ConstraintLayout root
 * holds a title TextView, a Guideline and an ImageView found by id. inflate builds the tree and
 * passes it to bind. bind resolves the three children in order and throws on the first one that is
 * absent, so every public field of a constructed binding is non-null.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class WorkbenchLayoutBlockTitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView lineTo;

  private WorkbenchLayoutBlockTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blockTitle, @NonNull Guideline guideline, @NonNull ImageView lineTo) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.guideline = guideline;
    this.lineTo = lineTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchLayoutBlockTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchLayoutBlockTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root, while the parent still provides
    // LayoutParams. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.workbench_layout_block_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchLayoutBlockTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked as blockTitle, guideline, then lineTo. id is updated before each lookup
    // so that a break carries the id that was not found.
    missingId: {
      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The Guideline is looked up like any other child, so it must carry this id in the layout or
      // bind throws.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lineTo;
      ImageView lineTo = ViewBindings.findChildViewById(rootView, id);
      if (lineTo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed. A root of
      // another type therefore passes the child checks first and then throws ClassCastException
      // here.
      return new WorkbenchLayoutBlockTitleItemBinding((ConstraintLayout) rootView, blockTitle,
          guideline, lineTo);
    }
    // Shared exit for every break above. It converts id to a resource name and throws
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
