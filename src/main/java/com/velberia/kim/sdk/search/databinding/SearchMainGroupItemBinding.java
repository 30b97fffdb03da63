/*
 * Binds the search_main_group_item layout: a ConstraintLayout root holding four tag views, an
 * icon, two XLinearLayout containers, and title and summary highlight text views. inflate builds
 * the view tree and hands it to bind, and bind is also the entry point for a tree inflated
 * elsewhere. bind checks the nine children one by one in declaration order and constructs the
 * binding only when all are present, leaving every field final and non-null. Otherwise it stops at
 * the first absent id and throws a NullPointerException whose message carries that id's resource
 * name.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.velberia.kim.sdk.search.ui.widget.SearchGroupNameHighlightTextView;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.AllStaffTagView;
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView;
import com.norvavio.woa.lib.wui.widget.tags.DepartmentTagView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class SearchMainGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four tag views is required by bind. The binding is never built with one of them
   * absent, whatever their visibility, because lookup by id also finds hidden views.
   */
  @NonNull
  public final AllStaffTagView allStaffTagView;

  @NonNull
  public final CooperationTagView cooperationTagView;

  @NonNull
  public final DepartmentTagView departmentTagView;

  @NonNull
  public final ExternalTagView externalTagView;

  @NonNull
  public final RoundedImageView ivIcon;

  /**
   * Both XLinearLayout fields are required containers. Children added to them at runtime are not
   * tracked by this binding.
   */
  @NonNull
  public final XLinearLayout llChatNameContainer;

  @NonNull
  public final XLinearLayout llTags;

  @NonNull
  public final SearchHighlightTextView tvSummary;

  /**
   * tvTitle has a different class from tvSummary. The generic lookup result is cast on assignment,
   * so a layout declaring another class for this id fails in bind with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final SearchGroupNameHighlightTextView tvTitle;

  private SearchMainGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AllStaffTagView allStaffTagView,
      @NonNull CooperationTagView cooperationTagView,
      @NonNull DepartmentTagView departmentTagView, @NonNull ExternalTagView externalTagView,
      @NonNull RoundedImageView ivIcon, @NonNull XLinearLayout llChatNameContainer,
      @NonNull XLinearLayout llTags, @NonNull SearchHighlightTextView tvSummary,
      @NonNull SearchGroupNameHighlightTextView tvTitle) {
    this.rootView = rootView;
    this.allStaffTagView = allStaffTagView;
    this.cooperationTagView = cooperationTagView;
    this.departmentTagView = departmentTagView;
    this.externalTagView = externalTagView;
    this.ivIcon = ivIcon;
    this.llChatNameContainer = llChatNameContainer;
    this.llTags = llTags;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout width and height attributes on the root are not applied as
    // LayoutParams until a parent later assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. The optional
    // addView then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.search_main_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one error path. Breaking out skips the
    // constructor, and the code after the block always throws.
    missingId: {
      id = R.id.all_staff_tag_view;
      AllStaffTagView allStaffTagView = ViewBindings.findChildViewById(rootView, id);
      if (allStaffTagView == null) {
        break missingId;
      }

      id = R.id.cooperation_tag_view;
      CooperationTagView cooperationTagView = ViewBindings.findChildViewById(rootView, id);
      if (cooperationTagView == null) {
        break missingId;
      }

      id = R.id.department_tag_view;
      DepartmentTagView departmentTagView = ViewBindings.findChildViewById(rootView, id);
      if (departmentTagView == null) {
        break missingId;
      }

      id = R.id.external_tag_view;
      ExternalTagView externalTagView = ViewBindings.findChildViewById(rootView, id);
      if (externalTagView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_chat_name_container;
      XLinearLayout llChatNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChatNameContainer == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      XLinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      SearchHighlightTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SearchGroupNameHighlightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new SearchMainGroupItemBinding((ConstraintLayout) rootView, allStaffTagView,
          cooperationTagView, departmentTagView, externalTagView, ivIcon, llChatNameContainer,
          llTags, tvSummary, tvTitle);
    }
    // Uses the id from the failed step. For example, if the tags container is absent, id is
    // R.id.ll_tags and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
