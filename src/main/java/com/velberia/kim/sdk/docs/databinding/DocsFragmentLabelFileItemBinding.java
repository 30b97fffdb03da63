/*
 * Binds a layout with a ConstraintLayout root to six required children: three TextViews, two
 * ImageViews and one DocsShortCutImageView. inflate creates the tree and always delegates to bind.
 * bind looks the six ids up in a fixed order and stops at the first one that is missing, so the
 * exception names only that id even when several are absent. A binding is built only after all six
 * lookups succeed.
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
 * Binding for docs_fragment_label_file_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentLabelFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsIvFileItemFileDate;

  @NonNull
  public final TextView docsIvFileItemFileFrom;

  @NonNull
  public final TextView docsIvFileItemFileName;

  /**
   * Typed as the custom DocsShortCutImageView. findChildViewById casts to the declared type, so a
   * view of another class under this id fails with ClassCastException during bind.
   */
  @NonNull
  public final DocsShortCutImageView docsIvFileItemIcon;

  @NonNull
  public final ImageView docsIvLabelFileItemShare;

  @NonNull
  public final ImageView docsIvLabelFileItemStar;

  private DocsFragmentLabelFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsIvFileItemFileDate,
      @NonNull TextView docsIvFileItemFileFrom,
      @NonNull TextView docsIvFileItemFileName,
      @NonNull DocsShortCutImageView docsIvFileItemIcon,
      @NonNull ImageView docsIvLabelFileItemShare,
      @NonNull ImageView docsIvLabelFileItemStar) {
    this.rootView = rootView;
    this.docsIvFileItemFileDate = docsIvFileItemFileDate;
    this.docsIvFileItemFileFrom = docsIvFileItemFileFrom;
    this.docsIvFileItemFileName = docsIvFileItemFileName;
    this.docsIvFileItemIcon = docsIvFileItemIcon;
    this.docsIvLabelFileItemShare = docsIvLabelFileItemShare;
    this.docsIvLabelFileItemStar = docsIvLabelFileItemStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentLabelFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentLabelFileItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, the parent (if any) only provides layout params. With true, the
    // root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_label_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentLabelFileItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters for errors: date, from, name, icon, share, star. For example, if share
    // and star are both absent, the block breaks at share and the message carries only share's
    // resource name.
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

      id = R.id.docs_iv_file_item_icon;
      DocsShortCutImageView docsIvFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_iv_label_file_item_share;
      ImageView docsIvLabelFileItemShare = ViewBindings.findChildViewById(rootView, id);
      if (docsIvLabelFileItemShare == null) {
        break missingId;
      }

      id = R.id.docs_iv_label_file_item_star;
      ImageView docsIvLabelFileItemStar = ViewBindings.findChildViewById(rootView, id);
      if (docsIvLabelFileItemStar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast requires rootView to be a
      // ConstraintLayout.
      return new DocsFragmentLabelFileItemBinding((ConstraintLayout) rootView, docsIvFileItemFileDate, docsIvFileItemFileFrom, docsIvFileItemFileName, docsIvFileItemIcon, docsIvLabelFileItemShare, docsIvLabelFileItemStar);
    }
    // id still holds the last id assigned before the break, which is the first missing one in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
