/*
 * Binds the item_contacts_user layout, a LinearLayout root with eleven required children: a
 * RoundedImageView, a TextViewEllipseEndFixed, four tag views, a plain View, a FrameLayout, an
 * ImageView, an XLinearLayout and a TextView. Both inflate overloads end in bind, which checks all
 * eleven in a fixed order and throws at the first one missing, so a returned binding has every
 * field non-null. The fields are public and final, so callers read the views directly; the class
 * keeps no other state.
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
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView;
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;
import com.norvavio.woa.lib.wui.widget.tags.NotDepartmentMemberTagView;
import com.norvavio.woa.lib.wui.widget.textview.TextViewEllipseEndFixed;

public final class ItemContactsUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the other fields it is not looked up, because bind casts the view
   * it receives.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final RoundedImageView addExpressionBtn;

  @NonNull public final TextViewEllipseEndFixed contactDes;

  @NonNull public final CooperationTagView cooperationTag;

  @NonNull public final DimissionTagView dimissionTag;

  @NonNull public final View div;

  @NonNull public final ExternalTagView externalTag;

  @NonNull public final FrameLayout item;

  @NonNull public final ImageView ivOnlineStatus;

  @NonNull public final XLinearLayout llNameContainer;

  @NonNull public final NotDepartmentMemberTagView notDepartmentChatTag;

  @NonNull public final TextView text;

  private ItemContactsUserBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView addExpressionBtn, @NonNull TextViewEllipseEndFixed contactDes,
      @NonNull CooperationTagView cooperationTag, @NonNull DimissionTagView dimissionTag,
      @NonNull View div, @NonNull ExternalTagView externalTag, @NonNull FrameLayout item,
      @NonNull ImageView ivOnlineStatus, @NonNull XLinearLayout llNameContainer,
      @NonNull NotDepartmentMemberTagView notDepartmentChatTag, @NonNull TextView text) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
    this.contactDes = contactDes;
    this.cooperationTag = cooperationTag;
    this.dimissionTag = dimissionTag;
    this.div = div;
    this.externalTag = externalTag;
    this.item = item;
    this.ivOnlineStatus = ivOnlineStatus;
    this.llNameContainer = llNameContainer;
    this.notDepartmentChatTag = notDepartmentChatTag;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into layout params; use the
    // three-argument overload when the view goes into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create matching layout params for
    // the root while leaving attachment to addView below; attachToParent true with a null parent
    // reaches addView on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.item_contacts_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters only for the error message: the lookups run from addExpressionBtn to text and
    // id is updated before each one, so when several children are absent the exception names the
    // first of them in this order.
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root view itself.
      id = R.id.addExpressionBtn;
      RoundedImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      id = R.id.contactDes;
      TextViewEllipseEndFixed contactDes = ViewBindings.findChildViewById(rootView, id);
      if (contactDes == null) {
        break missingId;
      }

      id = R.id.cooperation_tag;
      CooperationTagView cooperationTag = ViewBindings.findChildViewById(rootView, id);
      if (cooperationTag == null) {
        break missingId;
      }

      id = R.id.dimission_tag;
      DimissionTagView dimissionTag = ViewBindings.findChildViewById(rootView, id);
      if (dimissionTag == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.external_tag;
      ExternalTagView externalTag = ViewBindings.findChildViewById(rootView, id);
      if (externalTag == null) {
        break missingId;
      }

      id = R.id.item;
      FrameLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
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

      id = R.id.not_department_chat_tag;
      NotDepartmentMemberTagView notDepartmentChatTag = ViewBindings.findChildViewById(rootView, id);
      if (notDepartmentChatTag == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reaching here means all eleven lookups returned views; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ItemContactsUserBinding((LinearLayout) rootView, addExpressionBtn, contactDes,
          cooperationTag, dimissionTag, div, externalTag, item, ivOnlineStatus, llNameContainer,
          notDepartmentChatTag, text);
    }
    // Converts the numeric id back to its package:type/entry resource name, for example the entry
    // for iv_online_status when that child is absent, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
