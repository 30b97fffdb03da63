/*
 * Binds the invite-cooperator layout to typed fields: a background view, a fragment container, a
 * content frame, a list and the included title bar. inflate creates the view tree from the layout
 * resource and passes the root to bind. bind resolves the five ids in order and builds the object
 * through the private constructor. The first id it cannot find stops the process with a
 * NullPointerException that names that id, so a returned binding never holds a null field.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * Holds the views of one inflated invite-cooperator screen. Instances are built only by bind, and
 * their fields are never reassigned.
 */
public final class DocsFragmentNativeCategoryInviteCooperatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View docsFragmentNativeCategoryInviteContactBg;

  /**
   * Typed as FragmentContainerView, so a lookup under this id finds a view whose class must match
   * that type for the assignment in bind to succeed.
   */
  @NonNull
  public final FragmentContainerView docsFragmentNativeCategoryInviteContactContainer;

  @NonNull
  public final FrameLayout docsFragmentNativeCategoryInviteContactContent;

  @NonNull
  public final RecyclerView docsFragmentNativeCategoryInviteList;

  /**
   * The included title bar, exposed through its own binding class instead of as a plain View.
   */
  @NonNull
  public final DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar;

  /**
   * Private, so objects exist only after bind has found every required view.
   */
  private DocsFragmentNativeCategoryInviteCooperatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View docsFragmentNativeCategoryInviteContactBg,
      @NonNull FragmentContainerView docsFragmentNativeCategoryInviteContactContainer,
      @NonNull FrameLayout docsFragmentNativeCategoryInviteContactContent,
      @NonNull RecyclerView docsFragmentNativeCategoryInviteList,
      @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar) {
    this.rootView = rootView;
    this.docsFragmentNativeCategoryInviteContactBg = docsFragmentNativeCategoryInviteContactBg;
    this.docsFragmentNativeCategoryInviteContactContainer = docsFragmentNativeCategoryInviteContactContainer;
    this.docsFragmentNativeCategoryInviteContactContent = docsFragmentNativeCategoryInviteContactContent;
    this.docsFragmentNativeCategoryInviteList = docsFragmentNativeCategoryInviteList;
    this.docsNativeCategoryTitleBar = docsNativeCategoryTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategoryInviteCooperatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryInviteCooperatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root while still using parent,
    // if given, for layout params. The attach step below is then done by hand.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_invite_cooperator, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryInviteCooperatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each failed lookup leaves its own id in id before breaking. If the first three views are
    // found but docs_fragment_native_category_invite_list is absent, the error message names that
    // list id.
    missingId: {
      id = R.id.docs_fragment_native_category_invite_contact_bg;
      // Looked up as a plain View, so any view type under this id is accepted.
      View docsFragmentNativeCategoryInviteContactBg = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNativeCategoryInviteContactBg == null) {
        break missingId;
      }

      id = R.id.docs_fragment_native_category_invite_contact_container;
      FragmentContainerView docsFragmentNativeCategoryInviteContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNativeCategoryInviteContactContainer == null) {
        break missingId;
      }

      id = R.id.docs_fragment_native_category_invite_contact_content;
      FrameLayout docsFragmentNativeCategoryInviteContactContent = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNativeCategoryInviteContactContent == null) {
        break missingId;
      }

      id = R.id.docs_fragment_native_category_invite_list;
      RecyclerView docsFragmentNativeCategoryInviteList = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNativeCategoryInviteList == null) {
        break missingId;
      }

      id = R.id.docs_native_category_title_bar;
      View docsNativeCategoryTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryTitleBar == null) {
        break missingId;
      }
      // Wraps the found title bar view in the title bar's own binding class.
      DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeCategoryTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeCategoryTitleBar);

      // Casting to ConstraintLayout requires the layout's root to be one. This is checked only
      // after all five lookups succeed.
      return new DocsFragmentNativeCategoryInviteCooperatorBinding((ConstraintLayout) rootView,
          docsFragmentNativeCategoryInviteContactBg, docsFragmentNativeCategoryInviteContactContainer,
          docsFragmentNativeCategoryInviteContactContent, docsFragmentNativeCategoryInviteList,
          binding_docsNativeCategoryTitleBar);
    }
    // Converts the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
