/*
 * Binds a layout with a ConstraintLayout root to four required children: a
 * DocsEllipseIconTextView, two ImageViews and a TextView. inflate creates the tree and always
 * calls bind, and bind may also be given a tree inflated elsewhere. Lookups run in a fixed order
 * and the first missing id stops the process with NullPointerException, so no binding is built
 * with a null field.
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
import com.velberia.kim.sdk.docs.widget.DocsEllipseIconTextView;

/**
 * Binding for docs_fragment_native_category_normal_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeCategoryNormalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the custom DocsEllipseIconTextView. A view of another class under this id makes
   * bind fail with ClassCastException at the lookup.
   */
  @NonNull
  public final DocsEllipseIconTextView docsIvFileItemFileName;

  @NonNull
  public final ImageView docsIvFileItemIcon;

  @NonNull
  public final TextView docsTvCategoryItemFolderDate;

  @NonNull
  public final ImageView docsTvCategoryItemFolderMore;

  private DocsFragmentNativeCategoryNormalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DocsEllipseIconTextView docsIvFileItemFileName,
      @NonNull ImageView docsIvFileItemIcon,
      @NonNull TextView docsTvCategoryItemFolderDate,
      @NonNull ImageView docsTvCategoryItemFolderMore) {
    this.rootView = rootView;
    this.docsIvFileItemFileName = docsIvFileItemFileName;
    this.docsIvFileItemIcon = docsIvFileItemIcon;
    this.docsTvCategoryItemFolderDate = docsTvCategoryItemFolderDate;
    this.docsTvCategoryItemFolderMore = docsTvCategoryItemFolderMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategoryNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryNormalItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. When
    // attachToParent is true, addView is then called on parent, which must be non-null.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryNormalItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is name, icon, date, more. If icon and more are both absent, the block breaks
    // at icon and only icon's id is reported.
    missingId: {
      id = R.id.docs_iv_file_item_file_name;
      DocsEllipseIconTextView docsIvFileItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileName == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_icon;
      ImageView docsIvFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_tv_category_item_folder_date;
      TextView docsTvCategoryItemFolderDate = ViewBindings.findChildViewById(rootView, id);
      if (docsTvCategoryItemFolderDate == null) {
        break missingId;
      }

      id = R.id.docs_tv_category_item_folder_more;
      ImageView docsTvCategoryItemFolderMore = ViewBindings.findChildViewById(rootView, id);
      if (docsTvCategoryItemFolderMore == null) {
        break missingId;
      }

      return new DocsFragmentNativeCategoryNormalItemBinding((ConstraintLayout) rootView, docsIvFileItemFileName, docsIvFileItemIcon, docsTvCategoryItemFolderDate, docsTvCategoryItemFolderMore);
    }
    // Converts the id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
