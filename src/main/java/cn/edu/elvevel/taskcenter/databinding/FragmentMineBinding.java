/*
 * Holds typed references to the views of the fragment_mine layout: a LinearLayout root with two
 * buttons, eight image views, four RelativeLayout rows and three text views. The static inflate
 * methods build the view tree from R.layout.fragment_mine and pass it to bind. bind resolves every
 * child by ID and only then calls the private constructor, so a binding object exists only when
 * all seventeen child views were found. Callers either inflate through this class or hand an
 * already inflated root to bind, and getRoot returns that same root afterwards.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with its concrete LinearLayout type
   * rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final ImageView ivDev;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSecurity;

  @NonNull
  public final ImageView ivSecurityGo;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlCustom;

  @NonNull
  public final RelativeLayout rlDev;

  @NonNull
  public final RelativeLayout rlSecurity;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvUserName;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull Button btnSwitch, @NonNull ImageView ivAbout, @NonNull ImageView ivBg,
      @NonNull ImageView ivCustom, @NonNull ImageView ivDev, @NonNull ImageView ivHead,
      @NonNull ImageView ivMore, @NonNull ImageView ivSecurity, @NonNull ImageView ivSecurityGo,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlCustom,
      @NonNull RelativeLayout rlDev, @NonNull RelativeLayout rlSecurity, @NonNull TextView tvBack,
      @NonNull TextView tvUserInfo, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSwitch = btnSwitch;
    this.ivAbout = ivAbout;
    this.ivBg = ivBg;
    this.ivCustom = ivCustom;
    this.ivDev = ivDev;
    this.ivHead = ivHead;
    this.ivMore = ivMore;
    this.ivSecurity = ivSecurity;
    this.ivSecurityGo = ivSecurityGo;
    this.rlAbout = rlAbout;
    this.rlCustom = rlCustom;
    this.rlDev = rlDev;
    this.rlSecurity = rlSecurity;
    this.tvBack = tvBack;
    this.tvUserInfo = tvUserInfo;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view given to bind, the same object the inflate overloads created.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater derive layout params
    // from the parent without adding the view; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so freshly inflated roots and roots supplied from outside go
    // through the same lookups.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the ID that failed, skipping
    // construction and falling through to the error path below.
    missingId: {
      // The order of lookups decides which ID is reported when several are missing; if both iv_bg
      // and tv_back are absent, iv_bg is reached first and is the one named.
      id = R.id.btn_logout;
      // The generic lookup takes its type from the variable, so a view of another class under this
      // ID fails with ClassCastException here instead of breaking to the error path.
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      Button btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_about;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_custom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.iv_dev;
      ImageView ivDev = ViewBindings.findChildViewById(rootView, id);
      if (ivDev == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_security;
      ImageView ivSecurity = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurity == null) {
        break missingId;
      }

      id = R.id.iv_security_go;
      ImageView ivSecurityGo = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurityGo == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_custom;
      RelativeLayout rlCustom = ViewBindings.findChildViewById(rootView, id);
      if (rlCustom == null) {
        break missingId;
      }

      id = R.id.rl_dev;
      RelativeLayout rlDev = ViewBindings.findChildViewById(rootView, id);
      if (rlDev == null) {
        break missingId;
      }

      id = R.id.rl_security;
      RelativeLayout rlSecurity = ViewBindings.findChildViewById(rootView, id);
      if (rlSecurity == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type fails
      // here with ClassCastException, after all lookups have already succeeded.
      return new FragmentMineBinding((LinearLayout) rootView, btnLogout, btnSwitch, ivAbout, ivBg,
          ivCustom, ivDev, ivHead, ivMore, ivSecurity, ivSecurityGo, rlAbout, rlCustom, rlDev,
          rlSecurity, tvBack, tvUserInfo, tvUserName);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing iv_head
    // produces a message ending in id/iv_head rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
