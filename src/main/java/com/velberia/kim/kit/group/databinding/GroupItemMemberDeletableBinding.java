/*
 * Gives typed access to the group_item_member_deletable layout: a RelativeLayout root holding an
 * ImageView, a LinearLayout, a RoundedImageView, a TextViewEllipseEndFixed and a TextView. Both
 * inflate overloads end in bind, which looks up the five children in a fixed order and throws at
 * the first one absent. As a result, the private constructor only ever receives non-null views.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.textview.TextViewEllipseEndFixed;

public final class GroupItemMemberDeletableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDescribe;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final TextViewEllipseEndFixed tvEefDescribe;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, so every public field is non-null for the instance's lifetime.
   */
  private GroupItemMemberDeletableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llDescribe,
      @NonNull RoundedImageView rivAvatar, @NonNull TextViewEllipseEndFixed tvEefDescribe,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llDescribe = llDescribe;
    this.rivAvatar = rivAvatar;
    this.tvEefDescribe = tvEefDescribe;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemMemberDeletableBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemMemberDeletableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params, and a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_item_member_deletable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemMemberDeletableBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its own id.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_describe;
      LinearLayout llDescribe = ViewBindings.findChildViewById(rootView, id);
      if (llDescribe == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_eef_describe;
      TextViewEllipseEndFixed tvEefDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvEefDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs after all lookups pass, so a root that is not a RelativeLayout throws
      // ClassCastException, not the missing-view error.
      return new GroupItemMemberDeletableBinding((RelativeLayout) rootView, ivClose, llDescribe,
          rivAvatar, tvEefDescribe, tvName);
    }
    // With riv_avatar absent, iv_close and ll_describe pass, id holds R.id.riv_avatar, and
    // getResourceName yields a name of the package:id/riv_avatar form; a later absent tv_name is
    // never reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
