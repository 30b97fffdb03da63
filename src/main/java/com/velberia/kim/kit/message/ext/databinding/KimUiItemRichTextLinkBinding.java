/*
 * Binds the kim_ui_item_rich_text_link layout: a ConstraintLayout root holding a link image, a
 * loading image, a retry text and a KTextView for the link text. Either inflate overload inflates
 * the tree detached from its parent, attaches it on request, and passes the root to bind. bind
 * looks up the four children by id in a fixed order and throws a NullPointerException naming the
 * first absent id, so every field of a returned binding is non-null.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.widgets.KTextView;

public final class KimUiItemRichTextLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLinkImage;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final TextView retryView;

  @NonNull
  public final KTextView tvLinkText;

  /**
   * Private; instances come only from bind after all four lookups succeed.
   */
  private KimUiItemRichTextLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLinkImage, @NonNull ImageView loadingView, @NonNull TextView retryView,
      @NonNull KTextView tvLinkText) {
    this.rootView = rootView;
    this.ivLinkImage = ivLinkImage;
    this.loadingView = loadingView;
    this.retryView = retryView;
    this.tvLinkText = tvLinkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemRichTextLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemRichTextLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the layout root. An attachToParent of true with a
    // null parent fails at addView below.
    View root = inflater.inflate(R.layout.kim_ui_item_rich_text_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemRichTextLinkBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Order decides the error text: if iv_link_image and retryView are both absent, only
      // iv_link_image is reported.
      id = R.id.iv_link_image;
      ImageView ivLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkImage == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.retryView;
      TextView retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.tv_link_text;
      KTextView tvLinkText = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new KimUiItemRichTextLinkBinding((ConstraintLayout) rootView, ivLinkImage, loadingView,
          retryView, tvLinkText);
    }
    // id holds whichever of the four lookups broke out. getResourceName resolves it against the
    // root's Resources to give a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
