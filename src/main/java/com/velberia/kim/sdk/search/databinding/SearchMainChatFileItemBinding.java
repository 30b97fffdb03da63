/*
 * Gives typed access to the views of layout search_main_chat_file_item. Inflation goes through
 * bind, which looks up seven child views by id, in a fixed order, and constructs the binding only
 * when all seven are found. The first absent view stops bind with a NullPointerException carrying
 * its resource name. The constructor is private and only bind calls it, so every field of an
 * instance is non-null.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;

public final class SearchMainChatFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivFile;

  @NonNull
  public final ProgressWheel pwDownload;

  @NonNull
  public final AppCompatTextView tvDownloadState;

  @NonNull
  public final SearchHighlightTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvFileTime;

  @NonNull
  public final AppCompatTextView tvUserName;

  private SearchMainChatFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivFile, @NonNull ProgressWheel pwDownload,
      @NonNull AppCompatTextView tvDownloadState, @NonNull SearchHighlightTextView tvFileName,
      @NonNull AppCompatTextView tvFileSize, @NonNull AppCompatTextView tvFileTime,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivFile = ivFile;
    this.pwDownload = pwDownload;
    this.tvDownloadState = tvDownloadState;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvFileTime = tvFileTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainChatFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the root's layout_
    // attributes then yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainChatFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach false so that it returns the inflated root. parent
    // still supplies LayoutParams, and attaching is done just below.
    View root = inflater.inflate(R.layout.search_main_chat_file_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainChatFileItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id, so a break reports the first missing view in this order:
    // iv_file, pw_download, tv_download_state, tv_file_name, tv_file_size, tv_file_time,
    // tv_user_name. For example, if the first three are present and tv_file_name is absent, id is
    // R.id.tv_file_name and the later four are never searched.
    missingId: {
      id = R.id.iv_file;
      RoundedImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.pw_download;
      ProgressWheel pwDownload = ViewBindings.findChildViewById(rootView, id);
      if (pwDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_state;
      AppCompatTextView tvDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadState == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      SearchHighlightTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_file_time;
      AppCompatTextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after every child has been found.
      return new SearchMainChatFileItemBinding((ConstraintLayout) rootView, ivFile, pwDownload,
          tvDownloadState, tvFileName, tvFileSize, tvFileTime, tvUserName);
    }
    // getResourceName expands the numeric id into package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
