/*
 * Binds the share content file row: name, source and date texts, a DocsShortCutImageView icon, and
 * more, share and star images on a ConstraintLayout root. Both inflate paths funnel into bind,
 * which checks seven ids one after another. The first miss jumps past the constructor to a
 * NullPointerException naming that id, while a full match yields an instance whose fields all
 * reference views inside the root. The three text ids are the same ones the star row binding in
 * this package looks up.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;

/**
 * Binding for docs_native_share_content_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeShareContentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsIvFileItemFileDate;

  @NonNull
  public final TextView docsIvFileItemFileFrom;

  @NonNull
  public final TextView docsIvFileItemFileName;

  @NonNull
  public final DocsShortCutImageView docsIvShareContentFileItemIcon;

  @NonNull
  public final ImageView docsIvShareContentItemMore;

  @NonNull
  public final ImageView docsIvShareContentItemShare;

  @NonNull
  public final ImageView docsIvShareContentItemStar;

  /**
   * Argument order follows the lookup order in bind. All seven arguments are expected to be
   * non-null, which bind ensures.
   */
  private DocsNativeShareContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsIvFileItemFileDate,
      @NonNull TextView docsIvFileItemFileFrom,
      @NonNull TextView docsIvFileItemFileName,
      @NonNull DocsShortCutImageView docsIvShareContentFileItemIcon,
      @NonNull ImageView docsIvShareContentItemMore,
      @NonNull ImageView docsIvShareContentItemShare,
      @NonNull ImageView docsIvShareContentItemStar) {
    this.rootView = rootView;
    this.docsIvFileItemFileDate = docsIvFileItemFileDate;
    this.docsIvFileItemFileFrom = docsIvFileItemFileFrom;
    this.docsIvFileItemFileName = docsIvFileItemFileName;
    this.docsIvShareContentFileItemIcon = docsIvShareContentFileItemIcon;
    this.docsIvShareContentItemMore = docsIvShareContentItemMore;
    this.docsIvShareContentItemShare = docsIvShareContentItemShare;
    this.docsIvShareContentItemStar = docsIvShareContentItemStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeShareContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the row comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeShareContentItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row, not the parent. Attaching happens
    // below, and only when requested.
    View root = inflater.inflate(R.layout.docs_native_share_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeShareContentItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: every failed lookup breaks to the shared error path
    // below, and only a full run reaches the return.
    missingId: {
      id = R.id.docs_iv_file_item_file_date;
      TextView docsIvFileItemFileDate = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileDate == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_file_from;
      TextView docsIvFileItemFileFrom = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileFrom == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_file_name;
      TextView docsIvFileItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileName == null) {
        break missingId;
      }

      id = R.id.docs_iv_share_content_file_item_icon;
      // The icon is looked up as the custom DocsShortCutImageView type, so a plain ImageView under
      // this id throws ClassCastException at this assignment.
      DocsShortCutImageView docsIvShareContentFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvShareContentFileItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_iv_share_content_item_more;
      ImageView docsIvShareContentItemMore = ViewBindings.findChildViewById(rootView, id);
      if (docsIvShareContentItemMore == null) {
        break missingId;
      }

      id = R.id.docs_iv_share_content_item_share;
      ImageView docsIvShareContentItemShare = ViewBindings.findChildViewById(rootView, id);
      if (docsIvShareContentItemShare == null) {
        break missingId;
      }

      id = R.id.docs_iv_share_content_item_star;
      ImageView docsIvShareContentItemStar = ViewBindings.findChildViewById(rootView, id);
      if (docsIvShareContentItemStar == null) {
        break missingId;
      }

      return new DocsNativeShareContentItemBinding((ConstraintLayout) rootView, docsIvFileItemFileDate, docsIvFileItemFileFrom, docsIvFileItemFileName, docsIvShareContentFileItemIcon, docsIvShareContentItemMore, docsIvShareContentItemShare, docsIvShareContentItemStar);
    }
    // Example: if date, source and name are found but the icon is not, id still holds
    // docs_iv_share_content_file_item_icon, and that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
