/*
 * Binds the views of the group_manager_view layout to typed final fields, so callers can reach
 * them without their own findViewById calls. Either inflate overload inflates the layout and hands
 * the new root to bind. bind looks up sixteen child ids in a fixed order and passes them, with the
 * root, to the private constructor. If any id is not found, the lookup stops and a
 * NullPointerException names that id, so a binding that is returned has every field set.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupManagerViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot. bind casts the
   * root to NestedScrollView, so the layout's root must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Set once from bind's lookup of the matching id and never reassigned. Like every public view
   * field here, it is final and non-null once the binding exists.
   */
  @NonNull
  public final RelativeLayout atAllCL;

  @NonNull
  public final Switch atAllSwitch;

  @NonNull
  public final ConstraintLayout clAdmin;

  @NonNull
  public final ImageView disableSendMsgHintIv;

  @NonNull
  public final TextView disableSendMsgHintTv;

  @NonNull
  public final ConstraintLayout disableSendMsgLayout;

  @NonNull
  public final ConstraintLayout enterGroupCheckCL;

  @NonNull
  public final Switch enterGroupCheckSwitch;

  @NonNull
  public final ConstraintLayout modifyGroupInfoCL;

  @NonNull
  public final Switch modifyGroupInfoSwitch;

  @NonNull
  public final RelativeLayout remarkNameShowRl;

  @NonNull
  public final Switch remarkNameShowSwitch;

  @NonNull
  public final RecyclerView rvAdminList;

  @NonNull
  public final ConstraintLayout transferOwnerRl;

  @NonNull
  public final TextView tvAddAdmin;

  @NonNull
  public final TextView tvAdminTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The constructor only stores the references.
   */
  private GroupManagerViewBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout atAllCL, @NonNull Switch atAllSwitch,
      @NonNull ConstraintLayout clAdmin, @NonNull ImageView disableSendMsgHintIv,
      @NonNull TextView disableSendMsgHintTv, @NonNull ConstraintLayout disableSendMsgLayout,
      @NonNull ConstraintLayout enterGroupCheckCL, @NonNull Switch enterGroupCheckSwitch,
      @NonNull ConstraintLayout modifyGroupInfoCL, @NonNull Switch modifyGroupInfoSwitch,
      @NonNull RelativeLayout remarkNameShowRl, @NonNull Switch remarkNameShowSwitch,
      @NonNull RecyclerView rvAdminList, @NonNull ConstraintLayout transferOwnerRl,
      @NonNull TextView tvAddAdmin, @NonNull TextView tvAdminTitle) {
    this.rootView = rootView;
    this.atAllCL = atAllCL;
    this.atAllSwitch = atAllSwitch;
    this.clAdmin = clAdmin;
    this.disableSendMsgHintIv = disableSendMsgHintIv;
    this.disableSendMsgHintTv = disableSendMsgHintTv;
    this.disableSendMsgLayout = disableSendMsgLayout;
    this.enterGroupCheckCL = enterGroupCheckCL;
    this.enterGroupCheckSwitch = enterGroupCheckSwitch;
    this.modifyGroupInfoCL = modifyGroupInfoCL;
    this.modifyGroupInfoSwitch = modifyGroupInfoSwitch;
    this.remarkNameShowRl = remarkNameShowRl;
    this.remarkNameShowSwitch = remarkNameShowSwitch;
    this.rvAdminList = rvAdminList;
    this.transferOwnerRl = transferOwnerRl;
    this.tvAddAdmin = tvAddAdmin;
    this.tvAdminTitle = tvAdminTitle;
  }

  /**
   * Returns the same root view that bind received, typed as NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the full overload with a null parent and attachToParent false, so the returned
   * view sits in no hierarchy.
   */
  @NonNull
  public static GroupManagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView.
   */
  @NonNull
  public static GroupManagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps root as the inflated layout itself.
    // With true, LayoutInflater would return the parent instead, and bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.group_manager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Keeps the id being checked in id and builds the binding only when all sixteen lookups return a
   * view.
   */
  @NonNull
  public static GroupManagerViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Labeled block: a null lookup jumps past the return to the throw, while full success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.atAllCL;
      RelativeLayout atAllCL = ViewBindings.findChildViewById(rootView, id);
      if (atAllCL == null) {
        break missingId;
      }

      id = R.id.atAllSwitch;
      Switch atAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (atAllSwitch == null) {
        break missingId;
      }

      // Resource ids need not match field names; for example, cl_admin fills clAdmin.
      id = R.id.cl_admin;
      ConstraintLayout clAdmin = ViewBindings.findChildViewById(rootView, id);
      if (clAdmin == null) {
        break missingId;
      }

      id = R.id.disableSendMsgHintIv;
      ImageView disableSendMsgHintIv = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMsgHintIv == null) {
        break missingId;
      }

      id = R.id.disableSendMsgHintTv;
      TextView disableSendMsgHintTv = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMsgHintTv == null) {
        break missingId;
      }

      id = R.id.disableSendMsgLayout;
      ConstraintLayout disableSendMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMsgLayout == null) {
        break missingId;
      }

      id = R.id.enterGroupCheckCL;
      ConstraintLayout enterGroupCheckCL = ViewBindings.findChildViewById(rootView, id);
      if (enterGroupCheckCL == null) {
        break missingId;
      }

      id = R.id.enterGroupCheckSwitch;
      Switch enterGroupCheckSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enterGroupCheckSwitch == null) {
        break missingId;
      }

      id = R.id.modifyGroupInfoCL;
      ConstraintLayout modifyGroupInfoCL = ViewBindings.findChildViewById(rootView, id);
      if (modifyGroupInfoCL == null) {
        break missingId;
      }

      id = R.id.modifyGroupInfoSwitch;
      Switch modifyGroupInfoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modifyGroupInfoSwitch == null) {
        break missingId;
      }

      id = R.id.remarkNameShowRl;
      RelativeLayout remarkNameShowRl = ViewBindings.findChildViewById(rootView, id);
      if (remarkNameShowRl == null) {
        break missingId;
      }

      id = R.id.remarkNameShowSwitch;
      Switch remarkNameShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remarkNameShowSwitch == null) {
        break missingId;
      }

      id = R.id.rvAdminList;
      RecyclerView rvAdminList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdminList == null) {
        break missingId;
      }

      id = R.id.transferOwnerRl;
      ConstraintLayout transferOwnerRl = ViewBindings.findChildViewById(rootView, id);
      if (transferOwnerRl == null) {
        break missingId;
      }

      id = R.id.tv_add_admin;
      TextView tvAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAdmin == null) {
        break missingId;
      }

      id = R.id.tv_admin_title;
      TextView tvAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminTitle == null) {
        break missingId;
      }

      // The cast assumes the given root is a NestedScrollView. A root of another class fails here
      // with ClassCastException, even after every lookup has passed.
      return new GroupManagerViewBinding((NestedScrollView) rootView, atAllCL, atAllSwitch, clAdmin,
          disableSendMsgHintIv, disableSendMsgHintTv, disableSendMsgLayout, enterGroupCheckCL,
          enterGroupCheckSwitch, modifyGroupInfoCL, modifyGroupInfoSwitch, remarkNameShowRl,
          remarkNameShowSwitch, rvAdminList, transferOwnerRl, tvAddAdmin, tvAdminTitle);
    }
    // Example: if atAllCL and atAllSwitch are found but cl_admin is not, id still holds
    // R.id.cl_admin. The message then ends with that id's full name in the package:id/cl_admin
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
