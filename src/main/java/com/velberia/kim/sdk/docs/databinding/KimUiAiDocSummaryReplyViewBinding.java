/*
 * Gives typed access to the four views of the kim_ui_ai_doc_summary_reply_view layout. Both
 * inflate overloads end in bind. bind looks up each required child by id under the root and builds
 * the instance only when all of them are found; otherwise it throws, naming the first missing id.
 * The view references never change after construction.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView;

public final class KimUiAiDocSummaryReplyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final WoaMarkdownView tvMarkdown;

  @NonNull
  public final LinearLayout tvMarkdownStreamLoading;

  private KimUiAiDocSummaryReplyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hintTv, @NonNull ImageView ivLoading,
      @NonNull WoaMarkdownView tvMarkdown, @NonNull LinearLayout tvMarkdownStreamLoading) {
    this.rootView = rootView;
    this.hintTv = hintTv;
    this.ivLoading = ivLoading;
    this.tvMarkdown = tvMarkdown;
    this.tvMarkdownStreamLoading = tvMarkdownStreamLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiDocSummaryReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is inflated detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiDocSummaryReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params for the root.
    // Attaching, when asked for, is a separate addView step below.
    View root = inflater.inflate(R.layout.kim_ui_ai_doc_summary_reply_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiDocSummaryReplyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.hint_tv;
      // The lookup order decides which id is reported: if both hint_tv and tvMarkdown are absent,
      // hint_tv is named.
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvMarkdown;
      WoaMarkdownView tvMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkdown == null) {
        break missingId;
      }

      id = R.id.tvMarkdownStreamLoading;
      LinearLayout tvMarkdownStreamLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkdownStreamLoading == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException rather than the missing-view exception.
      return new KimUiAiDocSummaryReplyViewBinding((ConstraintLayout) rootView, hintTv, ivLoading,
          tvMarkdown, tvMarkdownStreamLoading);
    }
    // Reached only by a break, so id holds the first lookup that returned null. getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
