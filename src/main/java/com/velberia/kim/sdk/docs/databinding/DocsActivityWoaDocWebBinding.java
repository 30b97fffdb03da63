/*
 * Wraps the views of a document web screen with a RelativeLayout root holding two FrameLayouts and
 * a MockedDialogView. inflate builds the tree and hands its root to bind. bind looks up flParent,
 * then fragmentWoaDocWeb, then mockedDialogView, and throws a NullPointerException with the name
 * of the first id not found. On success the four views are stored in final fields.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.koa.multiscreen.frame.MockedDialogView;

public final class DocsActivityWoaDocWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final FrameLayout fragmentWoaDocWeb;

  @NonNull
  public final MockedDialogView mockedDialogView;

  private DocsActivityWoaDocWebBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flParent, @NonNull FrameLayout fragmentWoaDocWeb,
      @NonNull MockedDialogView mockedDialogView) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.fragmentWoaDocWeb = fragmentWoaDocWeb;
    this.mockedDialogView = mockedDialogView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityWoaDocWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityWoaDocWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so the inflater returns this layout's root rather than
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.docs_activity_woa_doc_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsActivityWoaDocWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Because lookups run in this order, a layout lacking both fl_parent and mocked_dialog_view
      // is reported as missing fl_parent.
      id = R.id.fl_parent;
      FrameLayout flParent = ViewBindings.findChildViewById(rootView, id);
      if (flParent == null) {
        break missingId;
      }

      id = R.id.fragment_woa_doc_web;
      FrameLayout fragmentWoaDocWeb = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWoaDocWeb == null) {
        break missingId;
      }

      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeed, and the cast needs the root to be a
      // RelativeLayout.
      return new DocsActivityWoaDocWebBinding((RelativeLayout) rootView, flParent, fragmentWoaDocWeb,
          mockedDialogView);
    }
    // The message carries the full resource name for the id set just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
