/*
 * Binds docs_fragment_native_more_online_preview_item, a ConstraintLayout with an icon and a name
 * text. Both inflate overloads end in bind, which looks up the icon and then the name and builds
 * the binding only when both exist. The name view's id is the same one
 * DocsFragmentNativeMoreOnlinePreviewItemCancelBinding looks up in its own layout. Fields are
 * final, so a binding stays tied to the views it was built from.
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
 * Binding for docs_fragment_native_more_online_preview_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMoreOnlinePreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the first lookup in bind; a built instance never holds null here.
   */
  @NonNull
  public final ImageView docsNativeOnlinePreviewOperateItemIcon;

  @NonNull
  public final TextView docsNativeOnlinePreviewOperateItemName;

  /**
   * Private, so instances come only from bind after both children pass their null checks.
   */
  private DocsFragmentNativeMoreOnlinePreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsNativeOnlinePreviewOperateItemIcon,
      @NonNull TextView docsNativeOnlinePreviewOperateItemName) {
    this.rootView = rootView;
    this.docsNativeOnlinePreviewOperateItemIcon = docsNativeOnlinePreviewOperateItemIcon;
    this.docsNativeOnlinePreviewOperateItemName = docsNativeOnlinePreviewOperateItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is always off so the inflated root itself is returned; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.docs_fragment_native_more_online_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMoreOnlinePreviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both children are missing the reported id is the icon's.
      id = R.id.docs_native_online_preview_operate_item_icon;
      ImageView docsNativeOnlinePreviewOperateItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeOnlinePreviewOperateItemIcon == null) {
        break missingId;
      }

      // Same id as in the cancel binding's layout; each binding searches only the root it was
      // given.
      id = R.id.docs_native_online_preview_operate_item_name;
      TextView docsNativeOnlinePreviewOperateItemName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeOnlinePreviewOperateItemName == null) {
        break missingId;
      }

      return new DocsFragmentNativeMoreOnlinePreviewItemBinding((ConstraintLayout) rootView, docsNativeOnlinePreviewOperateItemIcon, docsNativeOnlinePreviewOperateItemName);
    }
    // id holds whichever lookup broke out of the block, giving the name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
