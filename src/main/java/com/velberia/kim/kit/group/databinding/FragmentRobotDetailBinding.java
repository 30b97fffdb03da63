/*
 * Gives typed access to the views of the fragment_robot_detail layout. Either inflate overload
 * produces the view tree and hands it to bind, which finds eleven required children by id in
 * sequence. If a child is missing, bind stops and throws a NullPointerException carrying that
 * child's resource name. Otherwise it wraps the LinearLayout root and the found views in a binding
 * whose fields are all final.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.ui.robot.KAITagView;
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;

public final class FragmentRobotDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RoundedGradientBorderImageView ivAvatar;

  @NonNull
  public final KAITagView labelPartnerApp;

  @NonNull
  public final LinearLayout layoutRobotRemoved;

  @NonNull
  public final XLinearLayout nameContainer;

  @NonNull
  public final TextView robotRemovedHint;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as Button despite its prefix, so the view under tv_send_message must be a Button or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Button tvSendMessage;

  /**
   * Private, so a binding can only be obtained through bind or the inflate methods that call it.
   */
  private FragmentRobotDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ConstraintLayout clContent,
      @NonNull RoundedGradientBorderImageView ivAvatar, @NonNull KAITagView labelPartnerApp,
      @NonNull LinearLayout layoutRobotRemoved, @NonNull XLinearLayout nameContainer,
      @NonNull TextView robotRemovedHint, @NonNull NestedScrollView scrollContent,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull Button tvSendMessage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clContent = clContent;
    this.ivAvatar = ivAvatar;
    this.labelPartnerApp = labelPartnerApp;
    this.layoutRobotRemoved = layoutRobotRemoved;
    this.nameContainer = nameContainer;
    this.robotRemovedHint = robotRemovedHint;
    this.scrollContent = scrollContent;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvSendMessage = tvSendMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRobotDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRobotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root rather than the parent, because attachToRoot is false.
    // Attaching, when requested, happens through addView on the next lines, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_robot_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every one of the eleven ids must resolve beneath this root. There are no optional views in
   * this layout's binding.
   */
  @NonNull
  public static FragmentRobotDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still holding that lookup's id. For example,
    // a missing tv_desc leaves id at R.id.tv_desc, and the error below names it.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedGradientBorderImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.label_partner_app;
      KAITagView labelPartnerApp = ViewBindings.findChildViewById(rootView, id);
      if (labelPartnerApp == null) {
        break missingId;
      }

      id = R.id.layout_robot_removed;
      LinearLayout layoutRobotRemoved = ViewBindings.findChildViewById(rootView, id);
      if (layoutRobotRemoved == null) {
        break missingId;
      }

      id = R.id.name_container;
      XLinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.robot_removed_hint;
      TextView robotRemovedHint = ViewBindings.findChildViewById(rootView, id);
      if (robotRemovedHint == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_send_message;
      Button tvSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // Reached only if all eleven lookups returned views. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new FragmentRobotDetailBinding((LinearLayout) rootView, appbar, clContent, ivAvatar,
          labelPartnerApp, layoutRobotRemoved, nameContainer, robotRemovedHint, scrollContent,
          tvDesc, tvName, tvSendMessage);
    }
    // Resolves the id recorded before the break so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
