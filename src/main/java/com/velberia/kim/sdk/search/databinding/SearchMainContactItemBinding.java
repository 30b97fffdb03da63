/*
 * Gives typed access to the views of layout search_main_contact_item. Both inflate overloads
 * inflate the layout and hand its root to bind. bind searches for seven child views by id,
 * including three tag views and an XLinearLayout, and builds the binding only when all of them are
 * present. The first absent view makes bind throw a NullPointerException with that view's resource
 * name. Because only bind calls the private constructor, every field of a binding is non-null,
 * even for tag views that a layout might normally hide.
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
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView;
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class SearchMainContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CooperationTagView cooperationTagView;

  @NonNull
  public final DimissionTagView dimissionTagView;

  @NonNull
  public final ExternalTagView externalTagView;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final XLinearLayout llChatName;

  @NonNull
  public final SearchHighlightTextView tvSummary;

  @NonNull
  public final SearchHighlightTextView tvTitle;

  private SearchMainContactItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CooperationTagView cooperationTagView, @NonNull DimissionTagView dimissionTagView,
      @NonNull ExternalTagView externalTagView, @NonNull RoundedImageView ivIcon,
      @NonNull XLinearLayout llChatName, @NonNull SearchHighlightTextView tvSummary,
      @NonNull SearchHighlightTextView tvTitle) {
    this.rootView = rootView;
    this.cooperationTagView = cooperationTagView;
    this.dimissionTagView = dimissionTagView;
    this.externalTagView = externalTagView;
    this.ivIcon = ivIcon;
    this.llChatName = llChatName;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_ attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root for bind. Any
    // attaching happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_main_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainContactItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: cooperation_tag_view, dimission_tag_view, external_tag_view,
    // iv_icon, ll_chat_name, tv_summary, tv_title. Each one sets id first, so a break names the
    // first gap. For example, if the three tag views are found but iv_icon is missing, the message
    // names R.id.iv_icon and the last three ids are never searched.
    missingId: {
      id = R.id.cooperation_tag_view;
      CooperationTagView cooperationTagView = ViewBindings.findChildViewById(rootView, id);
      if (cooperationTagView == null) {
        break missingId;
      }

      id = R.id.dimission_tag_view;
      DimissionTagView dimissionTagView = ViewBindings.findChildViewById(rootView, id);
      if (dimissionTagView == null) {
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

      id = R.id.ll_chat_name;
      XLinearLayout llChatName = ViewBindings.findChildViewById(rootView, id);
      if (llChatName == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      SearchHighlightTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SearchHighlightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found; a root of another type then
      // throws ClassCastException.
      return new SearchMainContactItemBinding((ConstraintLayout) rootView, cooperationTagView,
          dimissionTagView, externalTagView, ivIcon, llChatName, tvSummary, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the id recorded at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
