/*
 * Wraps the docs_native_category_document_auto_bak_item layout. It exposes an icon ImageView and
 * three TextViews for the date, the device name and the title. Every creation path, inflate with
 * or without a parent, ends in bind. bind looks up the four children in a fixed order and builds
 * the object only when all four are present, so the public fields never hold null. The root view
 * must be a ConstraintLayout, or bind fails with ClassCastException.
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

/**
 * Binding for docs_native_category_document_auto_bak_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryDocumentAutoBakItemBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvDocumentAutoBakIcon;

  @NonNull
  public final TextView docsTvDocumentAutoBakDate;

  /**
   * Found by id docs_tv_document_auto_bak_device_name. It is the third view looked up in bind.
   */
  @NonNull
  public final TextView docsTvDocumentAutoBakDeviceName;

  @NonNull
  public final TextView docsTvDocumentAutoBakTitle;

  private DocsNativeCategoryDocumentAutoBakItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvDocumentAutoBakIcon,
      @NonNull TextView docsTvDocumentAutoBakDate,
      @NonNull TextView docsTvDocumentAutoBakDeviceName,
      @NonNull TextView docsTvDocumentAutoBakTitle) {
    this.rootView = rootView;
    this.docsIvDocumentAutoBakIcon = docsIvDocumentAutoBakIcon;
    this.docsTvDocumentAutoBakDate = docsTvDocumentAutoBakDate;
    this.docsTvDocumentAutoBakDeviceName = docsTvDocumentAutoBakDeviceName;
    this.docsTvDocumentAutoBakTitle = docsTvDocumentAutoBakTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryDocumentAutoBakItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching. The caller later places getRoot
    // into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryDocumentAutoBakItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached on purpose. When attachToParent is true, the root is added to parent once,
    // by addView, and that same root is what bind checks.
    View root = inflater.inflate(R.layout.docs_native_category_document_auto_bak_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryDocumentAutoBakItemBinding bind(@NonNull View rootView) {
    // Lookup order is icon, date, device name, then title. The first lookup that returns null
    // decides the error. For example, if the date and title views are both absent, the message
    // names docs_tv_document_auto_bak_date.
    int id;
    missingId: {
      id = R.id.docs_iv_document_auto_bak_icon;
      ImageView docsIvDocumentAutoBakIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvDocumentAutoBakIcon == null) {
        break missingId;
      }

      id = R.id.docs_tv_document_auto_bak_date;
      TextView docsTvDocumentAutoBakDate = ViewBindings.findChildViewById(rootView, id);
      if (docsTvDocumentAutoBakDate == null) {
        break missingId;
      }

      id = R.id.docs_tv_document_auto_bak_device_name;
      TextView docsTvDocumentAutoBakDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (docsTvDocumentAutoBakDeviceName == null) {
        break missingId;
      }

      // Reached only if the icon, the date and the device name were all found. id now refers to
      // the title.
      id = R.id.docs_tv_document_auto_bak_title;
      TextView docsTvDocumentAutoBakTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsTvDocumentAutoBakTitle == null) {
        break missingId;
      }

      // All four views are non-null here. The ConstraintLayout cast is the only remaining way to
      // fail.
      return new DocsNativeCategoryDocumentAutoBakItemBinding((ConstraintLayout) rootView, docsIvDocumentAutoBakIcon, docsTvDocumentAutoBakDate, docsTvDocumentAutoBakDeviceName, docsTvDocumentAutoBakTitle);
    }
    // Turns the failing int id into its package:id/entry name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
