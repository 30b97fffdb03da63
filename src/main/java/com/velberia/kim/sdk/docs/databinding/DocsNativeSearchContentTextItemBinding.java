/*
 * Builds a holder for the docs_native_search_content_text_item layout, whose ConstraintLayout root
 * contains a DocsSearchTextView content view, a file-name TextView, a DocsShortCutImageView icon
 * and a share ImageView. The inflate overloads create the tree and pass it to bind. bind resolves
 * the four IDs in a fixed order and fills the final fields through the private constructor. It
 * throws at the first ID it cannot find. The two custom widget types are declared here only as
 * field types, so the holder depends on those classes being on the classpath.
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
import com.velberia.kim.sdk.docs.widget.DocsSearchTextView;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;

/**
 * Binding for docs_native_search_content_text_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeSearchContentTextItemBinding implements ViewBinding {
  /**
   * The ConstraintLayout root from bind; getRoot returns this same object, and all four fields are
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DocsSearchTextView docsNativeSearchContentTextItemContent;

  @NonNull
  public final TextView docsNativeSearchContentTextItemFileName;

  @NonNull
  public final DocsShortCutImageView docsNativeSearchContentTextItemIcon;

  @NonNull
  public final ImageView docsNativeSearchContentTextItemShare;

  private DocsNativeSearchContentTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DocsSearchTextView docsNativeSearchContentTextItemContent,
      @NonNull TextView docsNativeSearchContentTextItemFileName,
      @NonNull DocsShortCutImageView docsNativeSearchContentTextItemIcon,
      @NonNull ImageView docsNativeSearchContentTextItemShare) {
    this.rootView = rootView;
    this.docsNativeSearchContentTextItemContent = docsNativeSearchContentTextItemContent;
    this.docsNativeSearchContentTextItemFileName = docsNativeSearchContentTextItemFileName;
    this.docsNativeSearchContentTextItemIcon = docsNativeSearchContentTextItemIcon;
    this.docsNativeSearchContentTextItemShare = docsNativeSearchContentTextItemShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeSearchContentTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the item root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeSearchContentTextItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the item root instead of parent; the manual addView
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_native_search_content_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeSearchContentTextItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is content, file name, icon, share; if the file name and the share icon were
    // both absent, id would hold the file name's ID at the break and that name would be reported.
    missingId: {
      id = R.id.docs_native_search_content_text_item_content;
      // findChildViewById is generic, so its result is converted to DocsSearchTextView at this
      // assignment; a view with this ID but of another class throws ClassCastException here rather
      // than returning null.
      DocsSearchTextView docsNativeSearchContentTextItemContent = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTextItemContent == null) {
        break missingId;
      }

      id = R.id.docs_native_search_content_text_item_file_name;
      TextView docsNativeSearchContentTextItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTextItemFileName == null) {
        break missingId;
      }

      id = R.id.docs_native_search_content_text_item_icon;
      // The same typed lookup applies: the view carrying this ID must be a DocsShortCutImageView,
      // or the assignment throws ClassCastException.
      DocsShortCutImageView docsNativeSearchContentTextItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTextItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_search_content_text_item_share;
      ImageView docsNativeSearchContentTextItemShare = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchContentTextItemShare == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; a root that is not a ConstraintLayout
      // makes the cast throw ClassCastException.
      return new DocsNativeSearchContentTextItemBinding((ConstraintLayout) rootView, docsNativeSearchContentTextItemContent, docsNativeSearchContentTextItemFileName, docsNativeSearchContentTextItemIcon, docsNativeSearchContentTextItemShare);
    }
    // The ID left in id is converted to its package:type/entry name so the error names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
