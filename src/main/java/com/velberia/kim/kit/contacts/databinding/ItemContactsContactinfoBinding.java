/*
 * Binds the item_contacts_contactinfo layout, a LinearLayout root with eleven required children.
 * The children are a rounded image button, five tag views, a checkbox image, a divider, a
 * FrameLayout item container, a last-message text view with its own ellipsis handling, and a name
 * text. Both inflate overloads create the tree and call bind. bind resolves every child by id, in
 * the same order as the fields, and either constructs the binding or throws a NullPointerException
 * naming the first id not found. Because all eleven are required, a layout variant lacking any one
 * of them cannot be bound by this class.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.textview.TextViewEllipseEndFixed;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.tags.AllStaffTagView;
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView;
import com.norvavio.woa.lib.wui.widget.tags.DepartmentTagView;
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class ItemContactsContactinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView addExpressionBtn;

  @NonNull
  public final AllStaffTagView allStaffTag;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final CooperationTagView cooperationTag;

  @NonNull
  public final DepartmentTagView departmentChatTag;

  @NonNull
  public final DimissionTagView dimissionTag;

  @NonNull
  public final View div;

  @NonNull
  public final ExternalTagView externalTag;

  /**
   * A FrameLayout inside the row, separate from the LinearLayout root returned by getRoot.
   */
  @NonNull
  public final FrameLayout item;

  /**
   * Uses the custom TextViewEllipseEndFixed type from the widget library, so the child with id
   * lastMsg must be that class or a subclass.
   */
  @NonNull
  public final TextViewEllipseEndFixed lastMsg;

  @NonNull
  public final TextView text;

  private ItemContactsContactinfoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView addExpressionBtn, @NonNull AllStaffTagView allStaffTag,
      @NonNull AppCompatImageView checkbox, @NonNull CooperationTagView cooperationTag,
      @NonNull DepartmentTagView departmentChatTag, @NonNull DimissionTagView dimissionTag,
      @NonNull View div, @NonNull ExternalTagView externalTag, @NonNull FrameLayout item,
      @NonNull TextViewEllipseEndFixed lastMsg, @NonNull TextView text) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
    this.allStaffTag = allStaffTag;
    this.checkbox = checkbox;
    this.cooperationTag = cooperationTag;
    this.departmentChatTag = departmentChatTag;
    this.dimissionTag = dimissionTag;
    this.div = div;
    this.externalTag = externalTag;
    this.item = item;
    this.lastMsg = lastMsg;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsContactinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the root then has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsContactinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. Attachment, when asked for, is done by addView
    // below and needs a non-null parent. Passing parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_contacts_contactinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsContactinfoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups go addExpressionBtn, all_staff_tag, checkbox, cooperation_tag, department_chat_tag,
    // dimission_tag, div, external_tag, item, lastMsg, text. The lookup order follows the field
    // names alphabetically, not the layout's order. When one is null, control breaks to the throw
    // with id naming that child. For example, if both div and item are absent, only R.id.div is
    // reported, because div is checked first.
    missingId: {
      id = R.id.addExpressionBtn;
      RoundedImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      id = R.id.all_staff_tag;
      // The typed lookup assumes the view with this id is an AllStaffTagView; a view of another
      // class makes the assignment throw ClassCastException. The same holds for each tag view
      // below.
      AllStaffTagView allStaffTag = ViewBindings.findChildViewById(rootView, id);
      if (allStaffTag == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cooperation_tag;
      CooperationTagView cooperationTag = ViewBindings.findChildViewById(rootView, id);
      if (cooperationTag == null) {
        break missingId;
      }

      id = R.id.department_chat_tag;
      DepartmentTagView departmentChatTag = ViewBindings.findChildViewById(rootView, id);
      if (departmentChatTag == null) {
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

      id = R.id.lastMsg;
      TextViewEllipseEndFixed lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // All eleven lookups succeeded at this point. The cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemContactsContactinfoBinding((LinearLayout) rootView, addExpressionBtn,
          allStaffTag, checkbox, cooperationTag, departmentChatTag, dimissionTag, div, externalTag,
          item, lastMsg, text);
    }
    // The message contains the resource name for the id that failed, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
