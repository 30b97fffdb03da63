/*
 * Binds an email search result row under a ConstraintLayout root: a divider, an attachment icon, a
 * sender icon, three highlighting text views for sender, subject and summary, and a time label.
 * The inflate methods build the layout and route its root through bind, and bind also accepts an
 * existing root, for example from a recycled row. bind checks the seven child views in a fixed
 * order and throws on the first one that is missing. A binding therefore only exists when every
 * child view is present.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;

public final class SearchResultEmailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The divider is held as a FrameLayout, so the layout must declare that type for the typed
   * lookup to match.
   */
  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final AppCompatImageView ivAttachment;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final SearchHighlightTextView tvSender;

  @NonNull
  public final SearchHighlightTextView tvSubject;

  /**
   * Sender, subject and summary all use the highlighting text view type, while the time uses a
   * plain TextView.
   */
  @NonNull
  public final SearchHighlightTextView tvSummary;

  @NonNull
  public final TextView tvTime;

  private SearchResultEmailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout divider, @NonNull AppCompatImageView ivAttachment,
      @NonNull RoundedImageView ivIcon, @NonNull SearchHighlightTextView tvSender,
      @NonNull SearchHighlightTextView tvSubject, @NonNull SearchHighlightTextView tvSummary,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivAttachment = ivAttachment;
    this.ivIcon = ivIcon;
    this.tvSender = tvSender;
    this.tvSubject = tvSubject;
    this.tvSummary = tvSummary;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultEmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the row is built with no parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent, such as a list container.
    View root = inflater.inflate(R.layout.search_result_email_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultEmailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block with id still naming that lookup, so the
    // constructor never sees a null.
    missingId: {
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Lookups follow the order of the fields, so a layout missing both iv_attachment and tv_time
      // reports iv_attachment.
      id = R.id.iv_attachment;
      AppCompatImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      SearchHighlightTextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      SearchHighlightTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      SearchHighlightTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though all
      // seven children were found.
      return new SearchResultEmailItemBinding((ConstraintLayout) rootView, divider, ivAttachment,
          ivIcon, tvSender, tvSubject, tvSummary, tvTime);
    }
    // For example, if the first six lookups succeed and tv_time is absent, id is R.id.tv_time and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
