/*
 * Gives typed access to the thirteen views of the kim_ui_message_list_doc_file_item layout. These
 * include the document icon, the title and size texts, a status text, a divider, a spacer, and
 * separate progress indicators for manual upload and summary work. inflate builds the layout,
 * optionally adds it to a parent, and hands its root to bind. bind resolves every child by id in a
 * fixed order and constructs the instance only when all thirteen are present; otherwise it throws
 * with the name of the first one missing. Fields are final, so a binding points at the same views
 * for its whole lifetime.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class KimUiMessageListDocFileItemBinding implements ViewBinding {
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

  /**
   * A ProgressWheel from the wui widget library, separate from the platform ProgressBar held in
   * progressBar.
   */
  @NonNull
  public final ProgressWheel manualUploadPb;

  @NonNull
  public final ImageView manualUploadView;

  @NonNull
  public final ImageView manualUploadingView;

  @NonNull
  public final ImageView openCloudDocView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A Space draws nothing, but bind still requires it, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space spaceHolder;

  @NonNull
  public final AppCompatTextView statusView;

  @NonNull
  public final ProgressWheel summaryProgressBar;

  @NonNull
  public final AppCompatTextView summaryProgressTv;

  private KimUiMessageListDocFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull ImageView docIcon,
      @NonNull AppCompatTextView docSizeView, @NonNull AppCompatTextView docTitleView,
      @NonNull ProgressWheel manualUploadPb, @NonNull ImageView manualUploadView,
      @NonNull ImageView manualUploadingView, @NonNull ImageView openCloudDocView,
      @NonNull ProgressBar progressBar, @NonNull Space spaceHolder,
      @NonNull AppCompatTextView statusView, @NonNull ProgressWheel summaryProgressBar,
      @NonNull AppCompatTextView summaryProgressTv) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.docIcon = docIcon;
    this.docSizeView = docSizeView;
    this.docTitleView = docTitleView;
    this.manualUploadPb = manualUploadPb;
    this.manualUploadView = manualUploadView;
    this.manualUploadingView = manualUploadingView;
    this.openCloudDocView = openCloudDocView;
    this.progressBar = progressBar;
    this.spaceHolder = spaceHolder;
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
  public static KimUiMessageListDocFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListDocFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params suited to that parent,
    // while the add is left to the explicit step below. With a null parent the root is created
    // without such params.
    View root = inflater.inflate(R.layout.kim_ui_message_list_doc_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path runs whether or not the view was attached, so the required-view checks
    // are identical in both cases.
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListDocFileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      // Thirteen lookups follow. Each one overwrites id before searching, so a break leaves the
      // failing id behind.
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

      id = R.id.manualUploadPb;
      ProgressWheel manualUploadPb = ViewBindings.findChildViewById(rootView, id);
      if (manualUploadPb == null) {
        break missingId;
      }

      id = R.id.manualUploadView;
      ImageView manualUploadView = ViewBindings.findChildViewById(rootView, id);
      if (manualUploadView == null) {
        break missingId;
      }

      id = R.id.manualUploadingView;
      ImageView manualUploadingView = ViewBindings.findChildViewById(rootView, id);
      if (manualUploadingView == null) {
        break missingId;
      }

      id = R.id.openCloudDocView;
      ImageView openCloudDocView = ViewBindings.findChildViewById(rootView, id);
      if (openCloudDocView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spaceHolder;
      Space spaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (spaceHolder == null) {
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

      // Requires the root to be a ConstraintLayout. Otherwise the cast fails with
      // ClassCastException before any binding is returned.
      return new KimUiMessageListDocFileItemBinding((ConstraintLayout) rootView, dividerLine,
          docIcon, docSizeView, docTitleView, manualUploadPb, manualUploadView, manualUploadingView,
          openCloudDocView, progressBar, spaceHolder, statusView, summaryProgressBar,
          summaryProgressTv);
    }
    // Only a missing child reaches here. For example, a layout lacking both spaceHolder and
    // statusView reports spaceHolder, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
