/*
 * Holds typed references to the ten required child views of the fragment_downloading_dialog
 * layout, rooted at a ConstraintLayout. inflate builds the view tree and passes it to bind. bind
 * looks up each child by id in a fixed order and builds the holder only when every one is found.
 * The first id that is not found stops the lookup and is reported by resource name in a
 * NullPointerException. Callers then reach the views through the public final fields, and getRoot
 * returns the top-level layout.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class FragmentDownloadingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final TextView downloadedHintTv;

  @NonNull
  public final LinearLayoutCompat downloadedLayout;

  @NonNull
  public final LinearLayoutCompat downloadedOptLayout;

  @NonNull
  public final LinearLayoutCompat downloadingLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView loadingHintTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView viewFileTv;

  private FragmentDownloadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView closeTv, @NonNull TextView downloadedHintTv,
      @NonNull LinearLayoutCompat downloadedLayout,
      @NonNull LinearLayoutCompat downloadedOptLayout,
      @NonNull LinearLayoutCompat downloadingLayout, @NonNull ProgressBar loadingBar,
      @NonNull TextView loadingHintTv, @NonNull TextView titleTv, @NonNull TextView viewFileTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.closeTv = closeTv;
    this.downloadedHintTv = downloadedHintTv;
    this.downloadedLayout = downloadedLayout;
    this.downloadedOptLayout = downloadedOptLayout;
    this.downloadingLayout = downloadingLayout;
    this.loadingBar = loadingBar;
    this.loadingHintTv = loadingHintTv;
    this.titleTv = titleTv;
    this.viewFileTv = viewFileTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout's own root instead of the parent, which
    // is what bind expects. Attaching, if wanted, happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_downloading_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadingDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Every break leaves this labeled block early and skips the constructor. The block cannot
    // complete normally because it ends in return, so reaching the code after it always means a
    // lookup failed.
    missingId: {
      // Lookups run in field order; findChildViewById returns null when no view in the tree below
      // the root has the id.
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.closeTv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.downloadedHintTv;
      TextView downloadedHintTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadedHintTv == null) {
        break missingId;
      }

      id = R.id.downloadedLayout;
      LinearLayoutCompat downloadedLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadedLayout == null) {
        break missingId;
      }

      id = R.id.downloadedOptLayout;
      LinearLayoutCompat downloadedOptLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadedOptLayout == null) {
        break missingId;
      }

      id = R.id.downloadingLayout;
      LinearLayoutCompat downloadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loadingHintTv;
      TextView loadingHintTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingHintTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewFileTv;
      TextView viewFileTv = ViewBindings.findChildViewById(rootView, id);
      if (viewFileTv == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new FragmentDownloadingDialogBinding((ConstraintLayout) rootView, cancelTv, closeTv,
          downloadedHintTv, downloadedLayout, downloadedOptLayout, downloadingLayout, loadingBar,
          loadingHintTv, titleTv, viewFileTv);
    }
    // Example: if titleTv is absent, the lookups through loadingHintTv succeed and id is
    // R.id.titleTv. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
