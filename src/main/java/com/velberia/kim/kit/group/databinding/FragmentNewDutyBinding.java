/*
 * Gives typed access to the views of the fragment_new_duty layout, which has a ConstraintLayout
 * root. The two inflate overloads differ only in whether a parent is used. Both end in bind, which
 * finds eighteen child views by id one after another and stops at the first one absent, throwing a
 * NullPointerException that names its resource. Only a fully populated binding is ever returned,
 * and its final fields keep the same view references for the binding's lifetime.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class FragmentNewDutyBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout's top element must be a
   * ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final AppCompatImageView cgIvArrowRight;

  @NonNull
  public final TextView chatRobotDescHint;

  @NonNull
  public final TextView chatRobotDescHint2;

  /**
   * This container and clRemindTableContainer are both ConstraintLayouts nested below the root.
   * Each is looked up by its own id, and both are required.
   */
  @NonNull
  public final ConstraintLayout clRemindTable;

  @NonNull
  public final ConstraintLayout clRemindTableContainer;

  @NonNull
  public final EditText etChatRemindDesc;

  @NonNull
  public final EditText etRemindContent;

  @NonNull
  public final EditText etRobotNameInput;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final TextView tvContentLength;

  @NonNull
  public final TextView tvDescLength;

  @NonNull
  public final TextView tvRemindTable;

  @NonNull
  public final TextView tvRemindTableHint;

  @NonNull
  public final TextView tvRemindTitle;

  @NonNull
  public final TextView tvRobotNameHint;

  @NonNull
  public final TextView tvRobotNameHint2;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here.
   */
  private FragmentNewDutyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull Button btnComplete,
      @NonNull AppCompatImageView cgIvArrowRight, @NonNull TextView chatRobotDescHint,
      @NonNull TextView chatRobotDescHint2, @NonNull ConstraintLayout clRemindTable,
      @NonNull ConstraintLayout clRemindTableContainer, @NonNull EditText etChatRemindDesc,
      @NonNull EditText etRemindContent, @NonNull EditText etRobotNameInput,
      @NonNull RoundedImageView ivAvatar, @NonNull TextView tvContentLength,
      @NonNull TextView tvDescLength, @NonNull TextView tvRemindTable,
      @NonNull TextView tvRemindTableHint, @NonNull TextView tvRemindTitle,
      @NonNull TextView tvRobotNameHint, @NonNull TextView tvRobotNameHint2) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnComplete = btnComplete;
    this.cgIvArrowRight = cgIvArrowRight;
    this.chatRobotDescHint = chatRobotDescHint;
    this.chatRobotDescHint2 = chatRobotDescHint2;
    this.clRemindTable = clRemindTable;
    this.clRemindTableContainer = clRemindTableContainer;
    this.etChatRemindDesc = etChatRemindDesc;
    this.etRemindContent = etRemindContent;
    this.etRobotNameInput = etRobotNameInput;
    this.ivAvatar = ivAvatar;
    this.tvContentLength = tvContentLength;
    this.tvDescLength = tvDescLength;
    this.tvRemindTable = tvRemindTable;
    this.tvRemindTableHint = tvRemindTableHint;
    this.tvRemindTitle = tvRemindTitle;
    this.tvRobotNameHint = tvRobotNameHint;
    this.tvRobotNameHint2 = tvRobotNameHint2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. The root's layout parameters from the XML
   * are not applied until a container adds it.
   */
  @NonNull
  public static FragmentNewDutyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewDutyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root itself. When a parent is given it still
    // supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_new_duty, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a root inflated elsewhere, but that root must contain every id below and must be a
   * ConstraintLayout.
   */
  @NonNull
  public static FragmentNewDutyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block early always means a lookup returned null. The id variable then still
    // holds that lookup's id for the error after the block.
    missingId: {
      // Order matters only for reporting: when several views are missing, the earliest one in this
      // sequence is the one named. A view whose class does not match its variable's type fails
      // here with ClassCastException instead.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.cg_iv_arrow_right;
      AppCompatImageView cgIvArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (cgIvArrowRight == null) {
        break missingId;
      }

      id = R.id.chat_robot_desc_hint;
      TextView chatRobotDescHint = ViewBindings.findChildViewById(rootView, id);
      if (chatRobotDescHint == null) {
        break missingId;
      }

      // The id spellings differ between neighbours. This one is chat_robot_desc_hint_2, while the
      // robot name hint further down is tv_robot_name_hint2. Each lookup needs the layout to use
      // exactly the spelling written here.
      id = R.id.chat_robot_desc_hint_2;
      TextView chatRobotDescHint2 = ViewBindings.findChildViewById(rootView, id);
      if (chatRobotDescHint2 == null) {
        break missingId;
      }

      id = R.id.cl_remind_table;
      ConstraintLayout clRemindTable = ViewBindings.findChildViewById(rootView, id);
      if (clRemindTable == null) {
        break missingId;
      }

      id = R.id.cl_remind_table_container;
      ConstraintLayout clRemindTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (clRemindTableContainer == null) {
        break missingId;
      }

      id = R.id.et_chat_remind_desc;
      EditText etChatRemindDesc = ViewBindings.findChildViewById(rootView, id);
      if (etChatRemindDesc == null) {
        break missingId;
      }

      id = R.id.et_remind_content;
      EditText etRemindContent = ViewBindings.findChildViewById(rootView, id);
      if (etRemindContent == null) {
        break missingId;
      }

      id = R.id.et_robot_name_input;
      EditText etRobotNameInput = ViewBindings.findChildViewById(rootView, id);
      if (etRobotNameInput == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content_length;
      TextView tvContentLength = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLength == null) {
        break missingId;
      }

      id = R.id.tv_desc_length;
      TextView tvDescLength = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLength == null) {
        break missingId;
      }

      id = R.id.tv_remind_table;
      TextView tvRemindTable = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTable == null) {
        break missingId;
      }

      id = R.id.tv_remind_table_hint;
      TextView tvRemindTableHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTableHint == null) {
        break missingId;
      }

      id = R.id.tv_remind_title;
      TextView tvRemindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTitle == null) {
        break missingId;
      }

      id = R.id.tv_robot_name_hint;
      TextView tvRobotNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRobotNameHint == null) {
        break missingId;
      }

      id = R.id.tv_robot_name_hint2;
      TextView tvRobotNameHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRobotNameHint2 == null) {
        break missingId;
      }

      // All eighteen views were found, so the constructor receives them in the same order as its
      // parameter list.
      return new FragmentNewDutyBinding((ConstraintLayout) rootView, appbar, btnComplete,
          cgIvArrowRight, chatRobotDescHint, chatRobotDescHint2, clRemindTable,
          clRemindTableContainer, etChatRemindDesc, etRemindContent, etRobotNameInput, ivAvatar,
          tvContentLength, tvDescLength, tvRemindTable, tvRemindTableHint, tvRemindTitle,
          tvRobotNameHint, tvRobotNameHint2);
    }
    // Resolves the failing id to its resource name for the message. A missing view is reported as
    // a NullPointerException rather than as a custom exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
