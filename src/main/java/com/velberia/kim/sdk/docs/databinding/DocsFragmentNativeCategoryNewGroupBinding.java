/*
 * Binds a layout with a ConstraintLayout root to an EditText, two TextViews and a nested title bar
 * that gets its own binding. bind finds the three plain views, then locates the title bar's root
 * view and hands it to DocsFragmentNativeCategoryTitleBarBinding.bind, which checks that bar's six
 * children in turn. Either level throws NullPointerException naming the first missing id, so a
 * returned binding also holds a fully checked title bar.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_category_new_group: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeCategoryNewGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText docsFragmentWithEditGroupName;

  @NonNull
  public final TextView docsFragmentWithGroupNameConfirm;

  @NonNull
  public final TextView docsFragmentWithGroupNameMaxLimitTips;

  /**
   * A nested binding rather than a view: its getRoot is the title bar's ConstraintLayout, and its
   * fields are the bar's children.
   */
  @NonNull
  public final DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar;

  private DocsFragmentNativeCategoryNewGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText docsFragmentWithEditGroupName,
      @NonNull TextView docsFragmentWithGroupNameConfirm,
      @NonNull TextView docsFragmentWithGroupNameMaxLimitTips,
      @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar) {
    this.rootView = rootView;
    this.docsFragmentWithEditGroupName = docsFragmentWithEditGroupName;
    this.docsFragmentWithGroupNameConfirm = docsFragmentWithGroupNameConfirm;
    this.docsFragmentWithGroupNameMaxLimitTips = docsFragmentWithGroupNameMaxLimitTips;
    this.docsNativeCategoryTitleBar = docsNativeCategoryTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategoryNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryNewGroupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is only used for layout params here. Attaching happens, if requested, through
    // addView, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryNewGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.docs_fragment_with_edit_group_name;
      EditText docsFragmentWithEditGroupName = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentWithEditGroupName == null) {
        break missingId;
      }

      id = R.id.docs_fragment_with_group_name_confirm;
      TextView docsFragmentWithGroupNameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentWithGroupNameConfirm == null) {
        break missingId;
      }

      id = R.id.docs_fragment_with_group_name_max_limit_tips;
      TextView docsFragmentWithGroupNameMaxLimitTips = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentWithGroupNameMaxLimitTips == null) {
        break missingId;
      }

      id = R.id.docs_native_category_title_bar;
      // Looked up as a plain View because only its presence is checked here. The nested bind below
      // does the typed checks and requires this view to be a ConstraintLayout.
      View docsNativeCategoryTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryTitleBar == null) {
        break missingId;
      }
      // If the title bar lacks one of its children, the exception comes from the nested bind and
      // names that child's id, not this layout's title bar id.
      DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeCategoryTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeCategoryTitleBar);

      return new DocsFragmentNativeCategoryNewGroupBinding((ConstraintLayout) rootView, docsFragmentWithEditGroupName, docsFragmentWithGroupNameConfirm, docsFragmentWithGroupNameMaxLimitTips, binding_docsNativeCategoryTitleBar);
    }
    // Only reached from a break at this level, so id is one of the four ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
