/*
 * Binds the docs_fragment_doc_tab layout: a ConstraintLayout root with a DocsTabTitleBar appbar
 * and a NoScrollerViewPager pager. inflate produces the root and hands it to bind, which resolves
 * appbar and then pager. Both must be present, or bind throws naming the first one missing.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.ui.DocsTabTitleBar;
import com.norvavio.woa.lib.wui.widget.NoScrollerViewPager;

public final class DocsFragmentDocTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DocsTabTitleBar appbar;

  @NonNull
  public final NoScrollerViewPager pager;

  private DocsFragmentDocTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull DocsTabTitleBar appbar, @NonNull NoScrollerViewPager pager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attachment is done by the addView below, which needs a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_doc_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // appbar is checked first, so if both views are absent the error names appbar.
      id = R.id.appbar;
      DocsTabTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // pager is reached only once appbar has been found; a null here leaves id at R.id.pager for
      // the message.
      id = R.id.pager;
      NoScrollerViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DocsFragmentDocTabBinding((ConstraintLayout) rootView, appbar, pager);
    }
    // Reached only through a break; getResourceName turns the stored integer id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
