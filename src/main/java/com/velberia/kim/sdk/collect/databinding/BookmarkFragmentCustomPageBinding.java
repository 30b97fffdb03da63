/*
 * Wraps the custom-page layout's root LinearLayout and ten required child views in one object with
 * typed, non-null fields, so callers need no per-view lookups or casts. Either inflate overload
 * builds the view tree and hands its root to bind. bind finds each child by id in a fixed order
 * and passes them, with the root, to the private constructor. The first child that cannot be found
 * aborts binding with a NullPointerException naming that id, so an instance exists only when every
 * field is set. Each instance holds references into the one tree it was bound to and shares
 * nothing with others.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class BookmarkFragmentCustomPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final AppCompatTextView editLinkErrorHintTv;

  @NonNull
  public final AppCompatEditText editLinkEt;

  @NonNull
  public final AppCompatTextView editLinkHintTv;

  @NonNull
  public final AppCompatTextView editTitleErrorHintTv;

  @NonNull
  public final AppCompatEditText editTitleEt;

  @NonNull
  public final AppCompatTextView editTitleHintTv;

  @NonNull
  public final AppCompatTextView linkTv;

  /**
   * Typed as a ProgressBar, so callers get progress and visibility methods on it rather than text
   * methods.
   */
  @NonNull
  public final ProgressBar titleLoadingTv;

  @NonNull
  public final AppCompatTextView titleTv;

  private BookmarkFragmentCustomPageBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull AppCompatTextView editLinkErrorHintTv,
      @NonNull AppCompatEditText editLinkEt, @NonNull AppCompatTextView editLinkHintTv,
      @NonNull AppCompatTextView editTitleErrorHintTv, @NonNull AppCompatEditText editTitleEt,
      @NonNull AppCompatTextView editTitleHintTv, @NonNull AppCompatTextView linkTv,
      @NonNull ProgressBar titleLoadingTv, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.editLinkErrorHintTv = editLinkErrorHintTv;
    this.editLinkEt = editLinkEt;
    this.editLinkHintTv = editLinkHintTv;
    this.editTitleErrorHintTv = editTitleErrorHintTv;
    this.editTitleEt = editTitleEt;
    this.editTitleHintTv = editTitleHintTv;
    this.linkTv = linkTv;
    this.titleLoadingTv = titleLoadingTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentCustomPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentCustomPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that the returned view is the layout's
    // own root. With true, the inflater would return the parent instead, and bind would search the
    // wrong tree. Attaching is then done by hand, which means attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.bookmark_fragment_custom_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentCustomPageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in this order and stop at the first miss. For example, if appbar and
    // editLinkErrorHintTv are found but editLinkEt is not, id holds editLinkEt's id, the remaining
    // seven views are never searched, and the exception names editLinkEt.
    missingId: {
      id = R.id.appbar;
      // findChildViewById returns a generic type, so if the view under this id has another class,
      // this typed assignment throws ClassCastException rather than returning null.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.editLinkErrorHintTv;
      AppCompatTextView editLinkErrorHintTv = ViewBindings.findChildViewById(rootView, id);
      if (editLinkErrorHintTv == null) {
        break missingId;
      }

      id = R.id.editLinkEt;
      AppCompatEditText editLinkEt = ViewBindings.findChildViewById(rootView, id);
      if (editLinkEt == null) {
        break missingId;
      }

      id = R.id.editLinkHintTv;
      AppCompatTextView editLinkHintTv = ViewBindings.findChildViewById(rootView, id);
      if (editLinkHintTv == null) {
        break missingId;
      }

      id = R.id.editTitleErrorHintTv;
      AppCompatTextView editTitleErrorHintTv = ViewBindings.findChildViewById(rootView, id);
      if (editTitleErrorHintTv == null) {
        break missingId;
      }

      id = R.id.editTitleEt;
      AppCompatEditText editTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (editTitleEt == null) {
        break missingId;
      }

      id = R.id.editTitleHintTv;
      AppCompatTextView editTitleHintTv = ViewBindings.findChildViewById(rootView, id);
      if (editTitleHintTv == null) {
        break missingId;
      }

      id = R.id.linkTv;
      AppCompatTextView linkTv = ViewBindings.findChildViewById(rootView, id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.titleLoadingTv;
      ProgressBar titleLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (titleLoadingTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed.
      return new BookmarkFragmentCustomPageBinding((LinearLayout) rootView, appbar,
          editLinkErrorHintTv, editLinkEt, editLinkHintTv, editTitleErrorHintTv, editTitleEt,
          editTitleHintTv, linkTv, titleLoadingTv, titleTv);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
