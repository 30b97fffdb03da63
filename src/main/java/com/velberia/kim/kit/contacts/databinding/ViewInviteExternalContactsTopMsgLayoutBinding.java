/*
 * Binds the view_invite_external_contacts_top_msg_layout layout, exposing an avatar
 * RoundedImageView and two TextViews under a ConstraintLayout root. The inflate overloads pass the
 * inflated root to bind. bind resolves the three ids in order and builds the binding only when all
 * are present. The first id not found is reported by name in a NullPointerException, so a binding
 * never holds a null field.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class ViewInviteExternalContactsTopMsgLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView username;

  private ViewInviteExternalContactsTopMsgLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView company, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.company = company;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInviteExternalContactsTopMsgLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInviteExternalContactsTopMsgLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root itself, which bind needs, while parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.view_invite_external_contacts_top_msg_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInviteExternalContactsTopMsgLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // If avatar is found but company is not, the break leaves id as R.id.company, and username is
    // never searched.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ViewInviteExternalContactsTopMsgLayoutBinding((ConstraintLayout) rootView, avatar,
          company, username);
    }
    // getResourceName turns the int id back into its package:id/name form for the message, such as
    // one ending in id/company.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
