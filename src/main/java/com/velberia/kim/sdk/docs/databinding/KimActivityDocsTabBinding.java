/*
 * Binds the kim_activity_docs_tab layout, whose root is a MainLayout with no child lookups. The
 * root is exposed both through getRoot and as container, so both refer to the same view.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.koa.multiscreen.frame.MainLayout;

public final class KimActivityDocsTabBinding implements ViewBinding {
  @NonNull
  private final MainLayout rootView;

  @NonNull
  public final MainLayout container;

  private KimActivityDocsTabBinding(@NonNull MainLayout rootView, @NonNull MainLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public MainLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimActivityDocsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimActivityDocsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_activity_docs_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimActivityDocsTabBinding bind(@NonNull View rootView) {
    // This layout needs no child lookups, so the only checks are this explicit null test and the
    // MainLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    MainLayout container = (MainLayout) rootView;

    return new KimActivityDocsTabBinding((MainLayout) rootView, container);
  }
}
