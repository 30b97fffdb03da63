/*
 * Binds the search_member_list_item layout: a ConstraintLayout root with an external tag, an icon,
 * an online-status image, a name container, role and username texts, a divider and an
 * IconTextView. inflate creates the tree and passes it to bind, which is also usable on an
 * existing tree. bind looks up all eight children in declaration order and constructs the binding
 * only when each is found, so every public field is non-null. The first absent child ends the
 * search with a NullPointerException naming its resource id.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.IconTextView;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class SearchMemberListItemBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required by bind even though it is a tag view. A layout without this id cannot be bound.
   */
  @NonNull
  public final ExternalTagView externalTag;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final ImageView ivOnlineStatus;

  @NonNull
  public final XLinearLayout llNameContainer;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUsername;

  /**
   * Declared as plain View, so bind accepts any view class with this id.
   */
  @NonNull
  public final View vDivider;

  /**
   * The lookup result is cast to IconTextView on assignment, so a different class under this id
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final IconTextView workstatusBar;

  private SearchMemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExternalTagView externalTag, @NonNull RoundedImageView ivIcon,
      @NonNull ImageView ivOnlineStatus, @NonNull XLinearLayout llNameContainer,
      @NonNull TextView tvRole, @NonNull TextView tvUsername, @NonNull View vDivider,
      @NonNull IconTextView workstatusBar) {
    this.rootView = rootView;
    this.externalTag = externalTag;
    this.ivIcon = ivIcon;
    this.ivOnlineStatus = ivOnlineStatus;
    this.llNameContainer = llNameContainer;
    this.tvRole = tvRole;
    this.tvUsername = tvUsername;
    this.vDivider = vDivider;
    this.workstatusBar = workstatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, producing a detached root without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams during inflation. Attaching is done afterwards by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMemberListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from external_tag to workstatus_bar. Each step sets id before searching, so
    // a failure at, say, tv_role leaves id equal to R.id.tv_role, and the last two lookups never
    // run.
    missingId: {
      id = R.id.external_tag;
      ExternalTagView externalTag = ViewBindings.findChildViewById(rootView, id);
      if (externalTag == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_online_status;
      ImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      XLinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.workstatus_bar;
      IconTextView workstatusBar = ViewBindings.findChildViewById(rootView, id);
      if (workstatusBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned a view. The root cast requires a
      // ConstraintLayout.
      return new SearchMemberListItemBinding((ConstraintLayout) rootView, externalTag, ivIcon,
          ivOnlineStatus, llNameContainer, tvRole, tvUsername, vDivider, workstatusBar);
    }
    // Resolves the failed id to its resource name, so the exception message identifies the child
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
