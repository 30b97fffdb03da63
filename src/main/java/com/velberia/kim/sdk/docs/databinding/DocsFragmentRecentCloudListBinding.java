/*
 * Wraps the recent cloud-document list screen: a LinearLayout root holding a search
 * AppCompatEditText, a clear-text ImageView, a RecyclerView of documents, a UiStatusLayout and a
 * CommonTitleBar. Both inflate overloads end in bind, which resolves the five children by ID in a
 * fixed order. It throws a NullPointerException naming the first ID not found, so a returned
 * binding has every field set.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class DocsFragmentRecentCloudListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final RecyclerView rvDocs;

  @NonNull
  public final UiStatusLayout statusLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  private DocsFragmentRecentCloudListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull ImageView ivClearText,
      @NonNull RecyclerView rvDocs, @NonNull UiStatusLayout statusLayout,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClearText = ivClearText;
    this.rvDocs = rvDocs;
    this.statusLayout = statusLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentRecentCloudListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentRecentCloudListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only; addView below does the attaching, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_recent_cloud_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentRecentCloudListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The lookups run search field, clear icon, list, status layout and title bar, and stop at the
    // first miss; if, say, the status layout and title bar are both absent, id holds the status
    // layout ID, so only that ID is reported.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.rv_docs;
      RecyclerView rvDocs = ViewBindings.findChildViewById(rootView, id);
      if (rvDocs == null) {
        break missingId;
      }

      id = R.id.status_layout;
      UiStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new DocsFragmentRecentCloudListBinding((LinearLayout) rootView, etSearch, ivClearText,
          rvDocs, statusLayout, titleBar);
    }
    // getResourceName maps the failing numeric ID to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
