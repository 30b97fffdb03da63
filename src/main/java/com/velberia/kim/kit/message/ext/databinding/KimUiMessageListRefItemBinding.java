/*
 * Binds the reply/reference message item layout, kim_ui_message_list_ref_item. Its
 * ConstraintLayout root holds fourteen required descendants: containers, text, rich-text and
 * markdown views, an image with its loading indicator, a ViewStub and two plain views. inflate
 * expands the layout and delegates to bind, which fetches each child by id in a fixed order and
 * builds the binding only after every lookup has succeeded. The resulting object is immutable and
 * keeps a direct reference to each view.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.kit.ui.message.aimsg.KMarkdownAIReplyView;
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.KRichTextView;
import com.velberia.kim.widgets.KTextView;

public final class KimUiMessageListRefItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomViewContainer;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView loadingView;

  /**
   * Holds the ViewStub itself. Once the stub is inflated it is replaced in the hierarchy, so this
   * reference no longer points at a view inside the layout.
   */
  @NonNull
  public final ViewStub longImageTag;

  @NonNull
  public final ConstraintLayout refContainer;

  @NonNull
  public final KTextView refContent;

  @NonNull
  public final View refDivider;

  @NonNull
  public final ConstraintLayout refGroup;

  @NonNull
  public final KTextView replyContent;

  @NonNull
  public final FrameLayout replyContentContainer;

  @NonNull
  public final KMarkdownAIReplyView replyMarkdown;

  /**
   * Shares its type with richTextView but is resolved from a different id, so the two fields refer
   * to separate views.
   */
  @NonNull
  public final KRichTextView replyRichTextView;

  @NonNull
  public final KRichTextView richTextView;

  @NonNull
  public final View spring;

  private KimUiMessageListRefItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomViewContainer, @NonNull ShapeableImageView imageView,
      @NonNull ImageView loadingView, @NonNull ViewStub longImageTag,
      @NonNull ConstraintLayout refContainer, @NonNull KTextView refContent,
      @NonNull View refDivider, @NonNull ConstraintLayout refGroup,
      @NonNull KTextView replyContent, @NonNull FrameLayout replyContentContainer,
      @NonNull KMarkdownAIReplyView replyMarkdown, @NonNull KRichTextView replyRichTextView,
      @NonNull KRichTextView richTextView, @NonNull View spring) {
    this.rootView = rootView;
    this.bottomViewContainer = bottomViewContainer;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.longImageTag = longImageTag;
    this.refContainer = refContainer;
    this.refContent = refContent;
    this.refDivider = refDivider;
    this.refGroup = refGroup;
    this.replyContent = replyContent;
    this.replyContentContainer = replyContentContainer;
    this.replyMarkdown = replyMarkdown;
    this.replyRichTextView = replyRichTextView;
    this.richTextView = richTextView;
    this.spring = spring;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListRefItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListRefItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params. attachToParent set to
    // true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.kim_ui_message_list_ref_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in the same order as the fields are declared. The constructor call at the
   * end of the block is the only way out besides the throw, so a partly filled binding is never
   * returned.
   */
  @NonNull
  public static KimUiMessageListRefItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants; each assignment also casts the found
      // view to the declared type.
      id = R.id.bottomViewContainer;
      LinearLayout bottomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewContainer == null) {
        break missingId;
      }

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

      id = R.id.refContainer;
      ConstraintLayout refContainer = ViewBindings.findChildViewById(rootView, id);
      if (refContainer == null) {
        break missingId;
      }

      id = R.id.refContent;
      KTextView refContent = ViewBindings.findChildViewById(rootView, id);
      if (refContent == null) {
        break missingId;
      }

      id = R.id.refDivider;
      View refDivider = ViewBindings.findChildViewById(rootView, id);
      if (refDivider == null) {
        break missingId;
      }

      id = R.id.refGroup;
      ConstraintLayout refGroup = ViewBindings.findChildViewById(rootView, id);
      if (refGroup == null) {
        break missingId;
      }

      id = R.id.replyContent;
      KTextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.replyContentContainer;
      FrameLayout replyContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContentContainer == null) {
        break missingId;
      }

      id = R.id.replyMarkdown;
      // The generic result is cast to KMarkdownAIReplyView on assignment. A view of another type
      // under this id throws ClassCastException rather than breaking out of the block.
      KMarkdownAIReplyView replyMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (replyMarkdown == null) {
        break missingId;
      }

      id = R.id.replyRichTextView;
      KRichTextView replyRichTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyRichTextView == null) {
        break missingId;
      }

      id = R.id.richTextView;
      KRichTextView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.spring;
      View spring = ViewBindings.findChildViewById(rootView, id);
      if (spring == null) {
        break missingId;
      }

      // All fourteen locals are non-null here. The root cast throws ClassCastException if the top
      // element is not a ConstraintLayout.
      return new KimUiMessageListRefItemBinding((ConstraintLayout) rootView, bottomViewContainer,
          imageView, loadingView, longImageTag, refContainer, refContent, refDivider, refGroup,
          replyContent, replyContentContainer, replyMarkdown, replyRichTextView, richTextView,
          spring);
    }
    // Example: if the first thirteen lookups succeed and spring is missing, id equals R.id.spring
    // and the message ends with that resource's full name. getResourceName itself throws
    // Resources.NotFoundException for an id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
