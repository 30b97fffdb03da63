/*
 * Binds a dialog layout rooted at a ConstraintLayout to typed fields for its nine child views. The
 * three-argument inflate builds the view tree without attaching it, optionally adds it to a
 * parent, and hands the root to bind; the one-argument form passes no parent. bind looks the
 * children up in a fixed order. It either returns a binding holding them all or throws naming the
 * first id not found.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.velberia.kim.widgets.KTextView;

public final class CollectDialogConversationMergeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given view to it. A root of another type
   * fails with ClassCastException, and only after all nine lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KTextView content1;

  @NonNull
  public final KTextView content2;

  @NonNull
  public final KTextView content3;

  @NonNull
  public final KTextView content4;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvLabelRecord;

  @NonNull
  public final View viewDiv;

  private CollectDialogConversationMergeBinding(@NonNull ConstraintLayout rootView,
      @NonNull KTextView content1, @NonNull KTextView content2, @NonNull KTextView content3,
      @NonNull KTextView content4, @NonNull LinearLayout contentContainer,
      @NonNull LinearLayout llContainer, @NonNull AppCompatTextView title,
      @NonNull TextView tvLabelRecord, @NonNull View viewDiv) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.contentContainer = contentContainer;
    this.llContainer = llContainer;
    this.title = title;
    this.tvLabelRecord = tvLabelRecord;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the inflated root gets no layout params from a container.
   */
  @NonNull
  public static CollectDialogConversationMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDialogConversationMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Any attachment is done by
    // the addView below, which keeps the binding wrapped around the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.collect_dialog_conversation_merge, parent, false);
    // Passing true with a null parent fails at addView, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDialogConversationMergeBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, on a miss, it identifies the view that was absent.
    int id;
    missingId: {
      id = R.id.content_1;
      KTextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      KTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content_3;
      KTextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content_4;
      KTextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_label_record;
      TextView tvLabelRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRecord == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast is the last check made.
      return new CollectDialogConversationMergeBinding((ConstraintLayout) rootView, content1,
          content2, content3, content4, contentContainer, llContainer, title, tvLabelRecord,
          viewDiv);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // exception is thrown rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
