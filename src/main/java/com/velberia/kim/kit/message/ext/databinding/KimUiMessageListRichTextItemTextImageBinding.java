/*
 * Binds the rich-text text-and-image item layout, kim_ui_message_list_rich_text_item_text_image.
 * inflate expands it, and bind looks up seven descendants beneath the ConstraintLayout root: an
 * image, a loading indicator, a long-image ViewStub, the message text, a ProgressWheel, a progress
 * text and a retry view. The eighth field, richTextCl, is not looked up but taken from the root
 * itself, so it and getRoot return the same object. Binding is all-or-nothing and ends in a
 * NullPointerException naming the first absent id.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.widgets.KTextView;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class KimUiMessageListRichTextItemTextImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView loadingView;

  /**
   * Holds the stub itself; after the stub is inflated it is replaced in the hierarchy and no
   * longer sits in this layout.
   */
  @NonNull
  public final ViewStub longImageTag;

  @NonNull
  public final KTextView messageText;

  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final AppCompatTextView progressTextView;

  @NonNull
  public final TextView retryView;

  /**
   * The same object as the private rootView, since both come from casting the bound root.
   */
  @NonNull
  public final ConstraintLayout richTextCl;

  private KimUiMessageListRichTextItemTextImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull ImageView loadingView,
      @NonNull ViewStub longImageTag, @NonNull KTextView messageText,
      @NonNull ProgressWheel progressBar, @NonNull AppCompatTextView progressTextView,
      @NonNull TextView retryView, @NonNull ConstraintLayout richTextCl) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.longImageTag = longImageTag;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
    this.retryView = retryView;
    this.richTextCl = richTextCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListRichTextItemTextImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListRichTextItemTextImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params. attachToParent set to
    // true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.kim_ui_message_list_rich_text_item_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListRichTextItemTextImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.longImageTag;
      ViewStub longImageTag = ViewBindings.findChildViewById(rootView, id);
      if (longImageTag == null) {
        break missingId;
      }

      id = R.id.messageText;
      KTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic result is cast to ProgressWheel on assignment. A view of another type under
      // this id throws ClassCastException rather than breaking out.
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      AppCompatTextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.retryView;
      TextView retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so this step cannot break out of the block.
      // A root that is not a ConstraintLayout throws ClassCastException here, after all seven
      // lookups have passed.
      ConstraintLayout richTextCl = (ConstraintLayout) rootView;

      return new KimUiMessageListRichTextItemTextImageBinding((ConstraintLayout) rootView, imageView,
          loadingView, longImageTag, messageText, progressBar, progressTextView, retryView,
          richTextCl);
    }
    // Example: if imageView and loadingView are found but longImageTag is not, id holds
    // R.id.longImageTag and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
