/*
 * Binds the item_version layout to three plain line views, a dot view and two text views under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind looks up
 * line_bottom, line_split, line_top, versionContent, versionHao and view_dot in that fixed order.
 * The first id not found ends the search with a NullPointerException naming it; otherwise it
 * returns a binding whose fields are all non-null.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so the layout may use any view class for this line.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineSplit;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView versionContent;

  @NonNull
  public final TextView versionHao;

  @NonNull
  public final View viewDot;

  /**
   * Private constructor; bind supplies all six children after confirming each exists.
   */
  private ItemVersionBinding(@NonNull ConstraintLayout rootView, @NonNull View lineBottom,
      @NonNull View lineSplit, @NonNull View lineTop, @NonNull TextView versionContent,
      @NonNull TextView versionHao, @NonNull View viewDot) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineSplit = lineSplit;
    this.lineTop = lineTop;
    this.versionContent = versionContent;
    this.versionHao = versionHao;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach false so parent only provides layout params. Adding is
    // done by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVersionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A worked case: if only versionHao is missing, the three lines and versionContent are found,
    // id becomes R.id.versionHao, and the break skips view_dot entirely.
    missingId: {
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_split;
      View lineSplit = ViewBindings.findChildViewById(rootView, id);
      if (lineSplit == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.versionContent;
      // versionContent and versionHao are assigned to TextView, so a non-TextView under either id
      // fails with ClassCastException rather than being reported as missing.
      TextView versionContent = ViewBindings.findChildViewById(rootView, id);
      if (versionContent == null) {
        break missingId;
      }

      id = R.id.versionHao;
      TextView versionHao = ViewBindings.findChildViewById(rootView, id);
      if (versionHao == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new ItemVersionBinding((ConstraintLayout) rootView, lineBottom, lineSplit, lineTop,
          versionContent, versionHao, viewDot);
    }
    // id is the id whose lookup returned null; getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
