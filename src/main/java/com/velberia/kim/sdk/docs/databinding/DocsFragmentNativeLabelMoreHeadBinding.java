/*
 * Gives a typed, non-null handle on the single TextView of a docs_fragment_native_label_more_head
 * view tree, whose root is a FrameLayout. Both inflate overloads end in bind. bind looks up that
 * one id and either builds the object or throws, naming it.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_label_more_head: a FrameLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeLabelMoreHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must sit below the root: findChildViewById searches only the root's children and their
   * subtrees, so an id on the root itself would not be found.
   */
  @NonNull
  public final TextView tvDocNativeLabelMoreHeadTitle;

  private DocsFragmentNativeLabelMoreHeadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDocNativeLabelMoreHeadTitle) {
    this.rootView = rootView;
    this.tvDocNativeLabelMoreHeadTitle = tvDocNativeLabelMoreHeadTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeLabelMoreHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeLabelMoreHeadBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is true, the root is added to parent
    // on the next lines instead.
    View root = inflater.inflate(R.layout.docs_fragment_native_label_more_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeLabelMoreHeadBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only id this block can report is
    // tv_doc_native_label_more_head_title.
    missingId: {
      id = R.id.tv_doc_native_label_more_head_title;
      TextView tvDocNativeLabelMoreHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeLabelMoreHeadTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new DocsFragmentNativeLabelMoreHeadBinding((FrameLayout) rootView, tvDocNativeLabelMoreHeadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the absent view so the failing layout can be
    // identified from a crash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
