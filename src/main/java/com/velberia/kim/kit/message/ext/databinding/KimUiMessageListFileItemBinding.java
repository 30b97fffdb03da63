/*
 * Holds typed references to the views of the file message list item layout, so callers read fields
 * instead of repeating view lookups. Both inflate overloads create the layout and hand its root to
 * bind. bind resolves eight required children by id and builds the instance through the private
 * constructor. bind can also be called on a view inflated elsewhere. All fields are final and set
 * once, so an instance describes one fixed view tree.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class KimUiMessageListFileItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it must be a ConstraintLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView docIcon;

  @NonNull
  public final AppCompatTextView docSizeView;

  @NonNull
  public final AppCompatTextView docTitleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView statusView;

  /**
   * A ProgressWheel, separate from the platform ProgressBar in progressBar; each has its own id
   * and is looked up on its own.
   */
  @NonNull
  public final ProgressWheel summaryProgressBar;

  @NonNull
  public final AppCompatTextView summaryProgressTv;

  private KimUiMessageListFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull ImageView docIcon,
      @NonNull AppCompatTextView docSizeView, @NonNull AppCompatTextView docTitleView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView statusView,
      @NonNull ProgressWheel summaryProgressBar, @NonNull AppCompatTextView summaryProgressTv) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.docIcon = docIcon;
    this.docSizeView = docSizeView;
    this.docTitleView = docTitleView;
    this.progressBar = progressBar;
    this.statusView = statusView;
    this.summaryProgressBar = summaryProgressBar;
    this.summaryProgressTv = summaryProgressTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static KimUiMessageListFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so the value kept is the inflated root
    // itself rather than the parent that LayoutInflater returns when it attaches; parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.kim_ui_message_list_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in field order, and the first one absent ends the
   * search. If two views are missing, only the earlier one in this order is reported.
   */
  @NonNull
  public static KimUiMessageListFileItemBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so when the block is left by break it still holds the id
    // that was not found.
    int id;
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.docIcon;
      ImageView docIcon = ViewBindings.findChildViewById(rootView, id);
      if (docIcon == null) {
        break missingId;
      }

      id = R.id.docSizeView;
      AppCompatTextView docSizeView = ViewBindings.findChildViewById(rootView, id);
      if (docSizeView == null) {
        break missingId;
      }

      id = R.id.docTitleView;
      AppCompatTextView docTitleView = ViewBindings.findChildViewById(rootView, id);
      if (docTitleView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusView;
      AppCompatTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.summaryProgressBar;
      ProgressWheel summaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (summaryProgressBar == null) {
        break missingId;
      }

      id = R.id.summaryProgressTv;
      AppCompatTextView summaryProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (summaryProgressTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new KimUiMessageListFileItemBinding((ConstraintLayout) rootView, dividerLine, docIcon,
          docSizeView, docTitleView, progressBar, statusView, summaryProgressBar,
          summaryProgressTv);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message. For
    // example, a layout lacking statusView gets here after the five earlier lookups succeed, and
    // the text names statusView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
