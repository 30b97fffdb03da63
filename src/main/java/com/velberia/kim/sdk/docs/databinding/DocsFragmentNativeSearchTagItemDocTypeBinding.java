/*
 * Binds docs_fragment_native_search_tag_item_doc_type, a LinearLayout with an icon and a text
 * view. inflate creates the tree and calls bind, which resolves the icon and then the text. If
 * either lookup fails, bind throws with that view's resource name instead of building the binding.
 * The final fields keep each instance tied to one inflated view.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_search_tag_item_doc_type: a LinearLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeSearchTagItemDocTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found first in bind and non-null in any built instance.
   */
  @NonNull
  public final ImageView docsNativeSearchTagDocTypeIcon;

  @NonNull
  public final TextView docsNativeSearchTagDocTypeText;

  /**
   * Private, so every instance has passed both null checks in bind.
   */
  private DocsFragmentNativeSearchTagItemDocTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView docsNativeSearchTagDocTypeIcon,
      @NonNull TextView docsNativeSearchTagDocTypeText) {
    this.rootView = rootView;
    this.docsNativeSearchTagDocTypeIcon = docsNativeSearchTagDocTypeIcon;
    this.docsNativeSearchTagDocTypeText = docsNativeSearchTagDocTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemDocTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemDocTypeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is always off so the inflated root itself is returned; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.docs_fragment_native_search_tag_item_doc_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeSearchTagItemDocTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the text, so the icon id is reported when both are missing.
      id = R.id.docs_native_search_tag_doc_type_icon;
      ImageView docsNativeSearchTagDocTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchTagDocTypeIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_search_tag_doc_type_text;
      TextView docsNativeSearchTagDocTypeText = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeSearchTagDocTypeText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DocsFragmentNativeSearchTagItemDocTypeBinding((LinearLayout) rootView, docsNativeSearchTagDocTypeIcon, docsNativeSearchTagDocTypeText);
    }
    // id still holds the lookup that returned null, giving the name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
