/*
 * Gives typed access to the group_item_member_user layout: a LinearLayout root with twelve
 * required children, among them image views, text views, three tag views, a FrameLayout, an
 * XLinearLayout and a bare View. Both inflate overloads end in bind, which looks the children up
 * one by one in the fixed order of the labelled block. It leaves the block at the first null and
 * turns that id into an exception message. Only when all twelve are found does the private
 * constructor run, so every public field of an instance is non-null and fixed for its lifetime.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.norvavio.woa.lib.wui.widget.IconTextView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;
import com.norvavio.woa.lib.wui.widget.tags.NotDepartmentMemberTagView;

public final class GroupItemMemberUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedGradientBorderImageView addExpressionBtn;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final CooperationTagView cooperationTagView;

  /**
   * Declared as a plain View, so callers get only View methods from it.
   */
  @NonNull
  public final View div;

  @NonNull
  public final ExternalTagView externalTagView;

  @NonNull
  public final FrameLayout item;

  @NonNull
  public final XLinearLayout llNameContainer;

  @NonNull
  public final NotDepartmentMemberTagView notDepartmentChatTagView;

  @NonNull
  public final ImageView onlineStatusIv;

  @NonNull
  public final TextView roleTv;

  @NonNull
  public final TextView text;

  @NonNull
  public final IconTextView workStatusBarTv;

  /**
   * Private and called only from bind once all twelve lookups are non-null; it just stores the
   * references.
   */
  private GroupItemMemberUserBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedGradientBorderImageView addExpressionBtn, @NonNull ImageView checkbox,
      @NonNull CooperationTagView cooperationTagView, @NonNull View div,
      @NonNull ExternalTagView externalTagView, @NonNull FrameLayout item,
      @NonNull XLinearLayout llNameContainer,
      @NonNull NotDepartmentMemberTagView notDepartmentChatTagView, @NonNull ImageView onlineStatusIv,
      @NonNull TextView roleTv, @NonNull TextView text, @NonNull IconTextView workStatusBarTv) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
    this.checkbox = checkbox;
    this.cooperationTagView = cooperationTagView;
    this.div = div;
    this.externalTagView = externalTagView;
    this.item = item;
    this.llNameContainer = llNameContainer;
    this.notDepartmentChatTagView = notDepartmentChatTagView;
    this.onlineStatusIv = onlineStatusIv;
    this.roleTv = roleTv;
    this.text = text;
    this.workStatusBarTv = workStatusBarTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemMemberUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so no container layout params are applied and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemMemberUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, if any, only supplies layout params, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_item_member_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemMemberUserBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its own id.
    int id;
    // Checks run from addExpressionBtn to workStatusBarTv in this order, so when several views are
    // missing only the first one is named.
    missingId: {
      id = R.id.addExpressionBtn;
      // The generic lookup is cast on assignment, so a view of another type under this id throws
      // ClassCastException rather than reaching the null check.
      RoundedGradientBorderImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cooperationTagView;
      CooperationTagView cooperationTagView = ViewBindings.findChildViewById(rootView, id);
      if (cooperationTagView == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.externalTagView;
      ExternalTagView externalTagView = ViewBindings.findChildViewById(rootView, id);
      if (externalTagView == null) {
        break missingId;
      }

      id = R.id.item;
      FrameLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      XLinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.notDepartmentChatTagView;
      NotDepartmentMemberTagView notDepartmentChatTagView = ViewBindings.findChildViewById(rootView, id);
      if (notDepartmentChatTagView == null) {
        break missingId;
      }

      id = R.id.onlineStatusIv;
      ImageView onlineStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusIv == null) {
        break missingId;
      }

      id = R.id.roleTv;
      TextView roleTv = ViewBindings.findChildViewById(rootView, id);
      if (roleTv == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.workStatusBarTv;
      IconTextView workStatusBarTv = ViewBindings.findChildViewById(rootView, id);
      if (workStatusBarTv == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass; a root other than a LinearLayout throws
      // ClassCastException.
      return new GroupItemMemberUserBinding((LinearLayout) rootView, addExpressionBtn, checkbox,
          cooperationTagView, div, externalTagView, item, llNameContainer, notDepartmentChatTagView,
          onlineStatusIv, roleTv, text, workStatusBarTv);
    }
    // With div absent, the first three checks pass, id holds R.id.div, and the message ends in
    // id/div, taken from getResourceName's package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
