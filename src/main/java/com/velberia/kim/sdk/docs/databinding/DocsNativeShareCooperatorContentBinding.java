/*
 * Binds the docs_native_share_cooperator_content layout to typed final fields so callers reach its
 * views without repeated lookups. Both inflate overloads end in bind, which resolves each required
 * id beneath the root in a fixed order. It either builds the holder or throws, naming the first id
 * it could not find. The FrameLayout root is exposed twice, through getRoot and through
 * docsNativeShareCooperatorFragmentContainerRoot, and no field changes after construction.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public  final class DocsNativeShareCooperatorContentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CommonTitleBar docsNativeShareCooperatorAppbar;

  public final View docsNativeShareCooperatorContactBg;

  public final FragmentContainerView docsNativeShareCooperatorContactContainer;

  public final FrameLayout docsNativeShareCooperatorContactContent;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot return the
   * same object.
   */
  public final FrameLayout docsNativeShareCooperatorFragmentContainerRoot;

  public final RecyclerView docsNativeShareCooperatorList;

  private DocsNativeShareCooperatorContentBinding(FrameLayout rootView,
      CommonTitleBar docsNativeShareCooperatorAppbar, View docsNativeShareCooperatorContactBg,
      FragmentContainerView docsNativeShareCooperatorContactContainer,
      FrameLayout docsNativeShareCooperatorContactContent,
      FrameLayout docsNativeShareCooperatorFragmentContainerRoot,
      RecyclerView docsNativeShareCooperatorList) {
    this.rootView = rootView;
    this.docsNativeShareCooperatorAppbar = docsNativeShareCooperatorAppbar;
    this.docsNativeShareCooperatorContactBg = docsNativeShareCooperatorContactBg;
    this.docsNativeShareCooperatorContactContainer = docsNativeShareCooperatorContactContainer;
    this.docsNativeShareCooperatorContactContent = docsNativeShareCooperatorContactContent;
    this.docsNativeShareCooperatorFragmentContainerRoot = docsNativeShareCooperatorFragmentContainerRoot;
    this.docsNativeShareCooperatorList = docsNativeShareCooperatorList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DocsNativeShareCooperatorContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DocsNativeShareCooperatorContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params and the returned
    // view is the layout root, not the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.docs_native_share_cooperator_content, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocsNativeShareCooperatorContentBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id in id before searching. When a lookup returns null and breaks out of
    // this block, id still holds that view's id for the message below, so the first missing view
    // in this order is the one reported.
    missingId: {
      id = R.id.docs_native_share_cooperator_appbar;
      CommonTitleBar docsNativeShareCooperatorAppbar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorAppbar == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_contact_bg;
      View docsNativeShareCooperatorContactBg = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorContactBg == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_contact_container;
      FragmentContainerView docsNativeShareCooperatorContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorContactContainer == null) {
        break missingId;
      }

      id = R.id.docs_native_share_cooperator_contact_content;
      FrameLayout docsNativeShareCooperatorContactContent = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorContactContent == null) {
        break missingId;
      }

      // The root itself rather than a descendant, so there is no null check; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout docsNativeShareCooperatorFragmentContainerRoot = (FrameLayout) rootView;

      id = R.id.docs_native_share_cooperator_list;
      RecyclerView docsNativeShareCooperatorList = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorList == null) {
        break missingId;
      }

      return new DocsNativeShareCooperatorContentBinding((FrameLayout) rootView,
          docsNativeShareCooperatorAppbar, docsNativeShareCooperatorContactBg,
          docsNativeShareCooperatorContactContainer, docsNativeShareCooperatorContactContent,
          docsNativeShareCooperatorFragmentContainerRoot, docsNativeShareCooperatorList);
    }
    // Reached only through break missingId; getResourceName turns the numeric id into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
