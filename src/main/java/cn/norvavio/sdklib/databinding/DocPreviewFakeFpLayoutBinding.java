/*
 * Holds typed references to the views of the preview header layout so callers avoid repeated
 * lookups. Either inflate overload inflates the layout and passes its root to bind. Bind resolves
 * seven child views by ID in a fixed order and builds the holder, and it also works on a root
 * inflated elsewhere. Fields are set once in the private constructor, so a holder describes only
 * the tree it was bound to.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class DocPreviewFakeFpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final View lineTitle;

  @NonNull
  public final View lineTop;

  @NonNull
  public final CircleImageView memberIcon;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  private DocPreviewFakeFpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fileIcon, @NonNull View lineTitle, @NonNull View lineTop,
      @NonNull CircleImageView memberIcon, @NonNull ImageView moreMenu, @NonNull ImageView share,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.lineTitle = lineTitle;
    this.lineTop = lineTop;
    this.memberIcon = memberIcon;
    this.moreMenu = moreMenu;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocPreviewFakeFpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocPreviewFakeFpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.doc_preview_fake_fp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocPreviewFakeFpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before the lookup, so a break leaves id naming the first view
    // not found in this order. If lineTop and title are both absent, lineTop is reported.
    missingId: {
      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.lineTitle;
      View lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.memberIcon;
      // Assigning to CircleImageView casts the lookup result, so an element with this ID of
      // another view class fails here with a ClassCastException rather than with the missing-view
      // error.
      CircleImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.moreMenu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws, even when every child was
      // found.
      return new DocPreviewFakeFpLayoutBinding((ConstraintLayout) rootView, fileIcon, lineTitle,
          lineTop, memberIcon, moreMenu, share, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
