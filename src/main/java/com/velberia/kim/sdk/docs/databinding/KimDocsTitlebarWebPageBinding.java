/*
 * Binds the kim_docs_titlebar_web_page layout into an existing parent. Its only inflate method
 * requires a parent, inflates the layout into it, then binds against that parent, so getRoot
 * returns the parent rather than a view from the layout. The one required child is a
 * CommonTitleBar looked up by id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimDocsTitlebarWebPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CommonTitleBar commonTitleBar;

  private KimDocsTitlebarWebPageBinding(@NonNull View rootView,
      @NonNull CommonTitleBar commonTitleBar) {
    this.rootView = rootView;
    this.commonTitleBar = commonTitleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimDocsTitlebarWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added to it directly; there is no
    // overload that inflates on its own.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind then runs
    // on parent rather than on a returned view.
    inflater.inflate(R.layout.kim_docs_titlebar_web_page, parent);
    return bind(parent);
  }

  @NonNull
  public static KimDocsTitlebarWebPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.common_title_bar;
      CommonTitleBar commonTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBar == null) {
        break missingId;
      }

      // rootView is stored as given, a plain View with no cast, so any parent type is accepted.
      return new KimDocsTitlebarWebPageBinding(rootView, commonTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
