/*
 * Holds typed references to the views of the kim_ui_fragment_user_detail layout, each resolved
 * once by id and then exposed as a final public field. Both inflate overloads inflate that layout
 * and pass its root to bind. bind looks up every required child in a fixed order, wraps the
 * errorView subtree in its own CommonErrorHintBinding, and hands everything to the private
 * constructor. If a required id has no match, bind throws a NullPointerException naming the first
 * missing id's resource, and no binding is built. Apart from these references the class keeps no
 * state, so one instance stays valid as long as its view tree does.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.velberia.kim.kit.userinfo.timezone.TimezoneTextView;
import com.velberia.kim.kit.userinfo.widget.SelectableTextView2;
import com.velberia.kim.kit.userinfo.widget.department.KimUiUserDetailDepartmentView;
import com.norvavio.woa.lib.wui.databinding.CommonErrorHintBinding;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.IconTextView;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

/**
 * Each field's declared type must match the class of the view under its id in the layout. bind
 * assigns the lookup result straight to a variable of that type, so a mismatch fails with
 * ClassCastException during bind rather than later at use.
 */
public final class KimUiFragmentUserDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so only a ConstraintLayout root can produce an instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of twelve fields typed SelectableTextView2: alias, applyRemark, company, contentLeader,
   * groupNick, mail, remark, title, tvAccountId, tvEmployeeId, tvSchedule and workPlace. Code that
   * sets their text should use this type rather than a plain TextView reference.
   */
  @NonNull
  public final SelectableTextView2 alias;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final SelectableTextView2 applyRemark;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Held only as View, as are clApplyAdd, clApplyAgree, clMeet and clSendMsg. Only View methods
   * such as visibility and click listeners are available here without a cast, and bind accepts any
   * view class under these ids.
   */
  @NonNull
  public final View clApplyAdd;

  @NonNull
  public final View clApplyAgree;

  @NonNull
  public final View clMeet;

  @NonNull
  public final View clSendMsg;

  @NonNull
  public final LinearLayoutCompat comp;

  @NonNull
  public final SelectableTextView2 company;

  @NonNull
  public final ConstraintLayout containerBtns;

  @NonNull
  public final SelectableTextView2 contentLeader;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ConstraintLayout cslIdentity;

  @NonNull
  public final ImageView enterRemark;

  /**
   * Holds the nested CommonErrorHintBinding that bind builds from the view with id errorView, not
   * that view itself. Reach the included views through this object.
   */
  @NonNull
  public final CommonErrorHintBinding errorView;

  /**
   * Only the RecyclerView reference is stored; nothing in this class sets an adapter on it.
   */
  @NonNull
  public final RecyclerView fieldContent;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final SelectableTextView2 groupNick;

  @NonNull
  public final ConstraintLayout headerContent;

  /**
   * Typed AppCompatTextView, as are ivApplyRemark, ivComp, ivCompany, ivEmployee, ivGroupNick,
   * ivMail, ivRemark and ivWorkPlace. Among the iv fields, only ivApplyAdd, ivApplyAgree, ivPhone
   * and ivSendMsg are ImageView, so check the type before calling image-specific methods on an iv
   * field.
   */
  @NonNull
  public final AppCompatTextView ivAccount;

  @NonNull
  public final ImageView ivApplyAdd;

  @NonNull
  public final ImageView ivApplyAgree;

  @NonNull
  public final AppCompatTextView ivApplyRemark;

  @NonNull
  public final AppCompatTextView ivComp;

  @NonNull
  public final AppCompatTextView ivCompany;

  @NonNull
  public final AppCompatTextView ivEmployee;

  @NonNull
  public final AppCompatTextView ivGroupNick;

  @NonNull
  public final AppCompatTextView ivMail;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final AppCompatTextView ivRemark;

  @NonNull
  public final ImageView ivSendMsg;

  @NonNull
  public final AppCompatTextView ivWorkPlace;

  @NonNull
  public final AppCompatTextView labelAlias;

  @NonNull
  public final AppCompatTextView labelLeader;

  /**
   * First of fifteen layer fields. Fourteen of them are ConstraintLayout; layerContent is the only
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout layerAccountId;

  @NonNull
  public final ConstraintLayout layerAlias;

  @NonNull
  public final ConstraintLayout layerApplyRemark;

  @NonNull
  public final ConstraintLayout layerComp;

  @NonNull
  public final ConstraintLayout layerCompany;

  /**
   * The one layer field typed LinearLayout. Changing its view class in the layout means changing
   * this type, the constructor parameter and the lookup variable in bind together.
   */
  @NonNull
  public final LinearLayout layerContent;

  @NonNull
  public final ConstraintLayout layerEmployeeId;

  @NonNull
  public final ConstraintLayout layerGroupNick;

  @NonNull
  public final ConstraintLayout layerLeader;

  @NonNull
  public final ConstraintLayout layerMail;

  @NonNull
  public final ConstraintLayout layerMultiDepartment;

  @NonNull
  public final ConstraintLayout layerRemark;

  @NonNull
  public final ConstraintLayout layerSchedule;

  @NonNull
  public final ConstraintLayout layerTitle;

  @NonNull
  public final ConstraintLayout layerWorkPlace;

  @NonNull
  public final LinearLayout layoutTimezone;

  @NonNull
  public final LinearLayoutCompat llTagContainer;

  @NonNull
  public final SelectableTextView2 mail;

  /**
   * Custom view type. bind casts the lookup result to KimUiUserDetailDepartmentView, so the layout
   * must declare exactly this class or a subclass under multi_department_view.
   */
  @NonNull
  public final KimUiUserDetailDepartmentView multiDepartmentView;

  @NonNull
  public final ImageView onlineStatusIv;

  @NonNull
  public final ConstraintLayout phoneGroup;

  @NonNull
  public final SelectableTextView2 remark;

  @NonNull
  public final ConstraintLayout telephoneGroup;

  /**
   * Bound from R.id.timezone. layoutTimezone is a separate field bound from R.id.layout_timezone,
   * and bind checks the two independently.
   */
  @NonNull
  public final TimezoneTextView timezone;

  /**
   * Bound from R.id.title as a SelectableTextView2. It is distinct from tvTitle, which comes from
   * R.id.tv_title as an AppCompatTextView, so the two ids must not be swapped.
   */
  @NonNull
  public final SelectableTextView2 title;

  @NonNull
  public final SelectableTextView2 tvAccountId;

  /**
   * tvApplyAdd, tvApplyAgree, tvPhone and tvSendMsg are plain TextView. The other tv fields are
   * AppCompatTextView or SelectableTextView2.
   */
  @NonNull
  public final TextView tvApplyAdd;

  @NonNull
  public final TextView tvApplyAgree;

  @NonNull
  public final SelectableTextView2 tvEmployeeId;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPhoneNo;

  @NonNull
  public final AppCompatTextView tvPhoneTitle;

  @NonNull
  public final SelectableTextView2 tvSchedule;

  @NonNull
  public final AppCompatTextView tvScheduleTitle;

  @NonNull
  public final TextView tvSendMsg;

  @NonNull
  public final AppCompatTextView tvTelephoneNo;

  @NonNull
  public final AppCompatTextView tvTelephoneTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final SelectableTextView2 workPlace;

  @NonNull
  public final IconTextView workstatusBar;

  /**
   * Private, so instances come only from bind, which has already rejected null for every argument
   * before calling it. The call in bind passes arguments by position in this exact order. Many
   * parameters share a type, twelve SelectableTextView2 among them, so swapping two in either list
   * still compiles but binds the wrong view to a field.
   */
  private KimUiFragmentUserDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectableTextView2 alias, @NonNull CommonTitleBar appbar,
      @NonNull SelectableTextView2 applyRemark, @NonNull RoundedImageView avatar,
      @NonNull View clApplyAdd, @NonNull View clApplyAgree, @NonNull View clMeet,
      @NonNull View clSendMsg, @NonNull LinearLayoutCompat comp,
      @NonNull SelectableTextView2 company, @NonNull ConstraintLayout containerBtns,
      @NonNull SelectableTextView2 contentLeader, @NonNull ConstraintLayout contentRoot,
      @NonNull ConstraintLayout cslIdentity, @NonNull ImageView enterRemark,
      @NonNull CommonErrorHintBinding errorView, @NonNull RecyclerView fieldContent,
      @NonNull ImageView genderIv, @NonNull SelectableTextView2 groupNick,
      @NonNull ConstraintLayout headerContent, @NonNull AppCompatTextView ivAccount,
      @NonNull ImageView ivApplyAdd, @NonNull ImageView ivApplyAgree,
      @NonNull AppCompatTextView ivApplyRemark, @NonNull AppCompatTextView ivComp,
      @NonNull AppCompatTextView ivCompany, @NonNull AppCompatTextView ivEmployee,
      @NonNull AppCompatTextView ivGroupNick, @NonNull AppCompatTextView ivMail,
      @NonNull ImageView ivPhone, @NonNull AppCompatTextView ivRemark,
      @NonNull ImageView ivSendMsg, @NonNull AppCompatTextView ivWorkPlace,
      @NonNull AppCompatTextView labelAlias, @NonNull AppCompatTextView labelLeader,
      @NonNull ConstraintLayout layerAccountId, @NonNull ConstraintLayout layerAlias,
      @NonNull ConstraintLayout layerApplyRemark, @NonNull ConstraintLayout layerComp,
      @NonNull ConstraintLayout layerCompany, @NonNull LinearLayout layerContent,
      @NonNull ConstraintLayout layerEmployeeId, @NonNull ConstraintLayout layerGroupNick,
      @NonNull ConstraintLayout layerLeader, @NonNull ConstraintLayout layerMail,
      @NonNull ConstraintLayout layerMultiDepartment, @NonNull ConstraintLayout layerRemark,
      @NonNull ConstraintLayout layerSchedule, @NonNull ConstraintLayout layerTitle,
      @NonNull ConstraintLayout layerWorkPlace, @NonNull LinearLayout layoutTimezone,
      @NonNull LinearLayoutCompat llTagContainer, @NonNull SelectableTextView2 mail,
      @NonNull KimUiUserDetailDepartmentView multiDepartmentView,
      @NonNull ImageView onlineStatusIv, @NonNull ConstraintLayout phoneGroup,
      @NonNull SelectableTextView2 remark, @NonNull ConstraintLayout telephoneGroup,
      @NonNull TimezoneTextView timezone, @NonNull SelectableTextView2 title,
      @NonNull SelectableTextView2 tvAccountId, @NonNull TextView tvApplyAdd,
      @NonNull TextView tvApplyAgree, @NonNull SelectableTextView2 tvEmployeeId,
      @NonNull TextView tvPhone, @NonNull AppCompatTextView tvPhoneNo,
      @NonNull AppCompatTextView tvPhoneTitle, @NonNull SelectableTextView2 tvSchedule,
      @NonNull AppCompatTextView tvScheduleTitle, @NonNull TextView tvSendMsg,
      @NonNull AppCompatTextView tvTelephoneNo, @NonNull AppCompatTextView tvTelephoneTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView userName,
      @NonNull SelectableTextView2 workPlace, @NonNull IconTextView workstatusBar) {
    // Plain stores with no checks or copies. When adding a view, add the field, a parameter here,
    // this assignment, a lookup in bind and the matching argument in bind's return, keeping the
    // same position in each list.
    this.rootView = rootView;
    this.alias = alias;
    this.appbar = appbar;
    this.applyRemark = applyRemark;
    this.avatar = avatar;
    this.clApplyAdd = clApplyAdd;
    this.clApplyAgree = clApplyAgree;
    this.clMeet = clMeet;
    this.clSendMsg = clSendMsg;
    this.comp = comp;
    this.company = company;
    this.containerBtns = containerBtns;
    this.contentLeader = contentLeader;
    this.contentRoot = contentRoot;
    this.cslIdentity = cslIdentity;
    this.enterRemark = enterRemark;
    // Receives the nested binding created in bind, not the raw errorView view.
    this.errorView = errorView;
    this.fieldContent = fieldContent;
    this.genderIv = genderIv;
    this.groupNick = groupNick;
    this.headerContent = headerContent;
    this.ivAccount = ivAccount;
    this.ivApplyAdd = ivApplyAdd;
    this.ivApplyAgree = ivApplyAgree;
    this.ivApplyRemark = ivApplyRemark;
    this.ivComp = ivComp;
    this.ivCompany = ivCompany;
    this.ivEmployee = ivEmployee;
    this.ivGroupNick = ivGroupNick;
    this.ivMail = ivMail;
    this.ivPhone = ivPhone;
    this.ivRemark = ivRemark;
    this.ivSendMsg = ivSendMsg;
    this.ivWorkPlace = ivWorkPlace;
    this.labelAlias = labelAlias;
    this.labelLeader = labelLeader;
    this.layerAccountId = layerAccountId;
    this.layerAlias = layerAlias;
    this.layerApplyRemark = layerApplyRemark;
    this.layerComp = layerComp;
    this.layerCompany = layerCompany;
    this.layerContent = layerContent;
    this.layerEmployeeId = layerEmployeeId;
    this.layerGroupNick = layerGroupNick;
    this.layerLeader = layerLeader;
    this.layerMail = layerMail;
    this.layerMultiDepartment = layerMultiDepartment;
    this.layerRemark = layerRemark;
    this.layerSchedule = layerSchedule;
    this.layerTitle = layerTitle;
    this.layerWorkPlace = layerWorkPlace;
    this.layoutTimezone = layoutTimezone;
    this.llTagContainer = llTagContainer;
    this.mail = mail;
    this.multiDepartmentView = multiDepartmentView;
    this.onlineStatusIv = onlineStatusIv;
    this.phoneGroup = phoneGroup;
    this.remark = remark;
    this.telephoneGroup = telephoneGroup;
    this.timezone = timezone;
    this.title = title;
    this.tvAccountId = tvAccountId;
    this.tvApplyAdd = tvApplyAdd;
    this.tvApplyAgree = tvApplyAgree;
    this.tvEmployeeId = tvEmployeeId;
    this.tvPhone = tvPhone;
    this.tvPhoneNo = tvPhoneNo;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvSchedule = tvSchedule;
    this.tvScheduleTitle = tvScheduleTitle;
    this.tvSendMsg = tvSendMsg;
    this.tvTelephoneNo = tvTelephoneNo;
    this.tvTelephoneTitle = tvTelephoneTitle;
    this.tvTitle = tvTitle;
    this.userName = userName;
    this.workPlace = workPlace;
    this.workstatusBar = workstatusBar;
  }

  /**
   * Returns the same root instance on every call. After inflate it is the layout's own root,
   * attached to a parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach. The layout is inflated without a parent, so
   * LayoutInflater ignores the root's layout_ attributes; the caller must add getRoot() to a
   * hierarchy and give it layout params.
   */
  @NonNull
  public static KimUiFragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller must pass a non-null parent whenever attachToParent is true, because the root is
   * then added to parent directly. With attachToParent false, a non-null parent still supplies
   * layout params for the root without attaching it.
   */
  @NonNull
  public static KimUiFragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. That way LayoutInflater returns the layout's root and not
    // the parent, and bind below receives the layout root in both cases. A non-null parent is
    // still used to build the root's layout params from its XML attributes, so addView keeps those
    // sizes.
    View root = inflater.inflate(R.layout.kim_ui_fragment_user_detail, parent, false);
    // Attachment is done here by hand instead of by the inflater, for the return-value reason
    // given above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view that was already inflated elsewhere. ViewBindings.findChildViewById
   * searches the subtrees of rootView's children in child order and returns the first match; it
   * never matches rootView itself. If ids repeat, the view in the earliest child subtree wins. If
   * rootView is not a ViewGroup, every lookup returns null and the error names alias, the first id
   * checked.
   */
  @NonNull
  public static KimUiFragmentUserDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, `id` holds its id.
    int id;
    // A labeled block, not a loop. Each break missingId skips the return and falls through to the
    // throw below, so the code after the block runs only when a lookup came back null.
    missingId: {
      // id is overwritten before each lookup. If alias is found but appbar is missing, id holds
      // R.id.appbar when the break runs, and the message names appbar's resource rather than
      // alias's.
      id = R.id.alias;
      // The lookup's return type is inferred from this assignment, so a view of another class
      // under this id throws ClassCastException on this line instead of reaching the missing-view
      // message.
      SelectableTextView2 alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.apply_remark;
      SelectableTextView2 applyRemark = ViewBindings.findChildViewById(rootView, id);
      if (applyRemark == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cl_apply_add;
      // The target type is View, so any class of view under cl_apply_add is accepted and no cast
      // can fail; the same holds for the next three cl lookups.
      View clApplyAdd = ViewBindings.findChildViewById(rootView, id);
      if (clApplyAdd == null) {
        break missingId;
      }

      id = R.id.cl_apply_agree;
      View clApplyAgree = ViewBindings.findChildViewById(rootView, id);
      if (clApplyAgree == null) {
        break missingId;
      }

      id = R.id.cl_meet;
      View clMeet = ViewBindings.findChildViewById(rootView, id);
      if (clMeet == null) {
        break missingId;
      }

      id = R.id.cl_send_msg;
      View clSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (clSendMsg == null) {
        break missingId;
      }

      id = R.id.comp;
      // LinearLayoutCompat is not a subclass of LinearLayout, so a plain LinearLayout under comp
      // would fail the cast on this line.
      LinearLayoutCompat comp = ViewBindings.findChildViewById(rootView, id);
      if (comp == null) {
        break missingId;
      }

      id = R.id.company;
      SelectableTextView2 company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.container_btns;
      ConstraintLayout containerBtns = ViewBindings.findChildViewById(rootView, id);
      if (containerBtns == null) {
        break missingId;
      }

      id = R.id.content_leader;
      SelectableTextView2 contentLeader = ViewBindings.findChildViewById(rootView, id);
      if (contentLeader == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.csl_identity;
      ConstraintLayout cslIdentity = ViewBindings.findChildViewById(rootView, id);
      if (cslIdentity == null) {
        break missingId;
      }

      id = R.id.enter_remark;
      ImageView enterRemark = ViewBindings.findChildViewById(rootView, id);
      if (enterRemark == null) {
        break missingId;
      }

      id = R.id.errorView;
      // Looked up as a plain View, since only its nested binding is kept.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // Any failure inside this nested bind surfaces as whatever that call throws, not through the
      // missingId path. It also happens before any of the lookups that follow are attempted.
      CommonErrorHintBinding binding_errorView = CommonErrorHintBinding.bind(errorView);

      id = R.id.field_content;
      // Lookups run in constructor-parameter order, and that order decides which id is reported
      // when several are missing. With both mail and title absent, the message names mail, because
      // mail is checked first.
      RecyclerView fieldContent = ViewBindings.findChildViewById(rootView, id);
      if (fieldContent == null) {
        break missingId;
      }

      id = R.id.gender_iv;
      ImageView genderIv = ViewBindings.findChildViewById(rootView, id);
      if (genderIv == null) {
        break missingId;
      }

      id = R.id.group_nick;
      SelectableTextView2 groupNick = ViewBindings.findChildViewById(rootView, id);
      if (groupNick == null) {
        break missingId;
      }

      id = R.id.header_content;
      ConstraintLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.iv_account;
      AppCompatTextView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.iv_apply_add;
      ImageView ivApplyAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAdd == null) {
        break missingId;
      }

      id = R.id.iv_apply_agree;
      ImageView ivApplyAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAgree == null) {
        break missingId;
      }

      id = R.id.iv_apply_remark;
      AppCompatTextView ivApplyRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyRemark == null) {
        break missingId;
      }

      id = R.id.iv_comp;
      AppCompatTextView ivComp = ViewBindings.findChildViewById(rootView, id);
      if (ivComp == null) {
        break missingId;
      }

      id = R.id.iv_company;
      AppCompatTextView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.iv_employee;
      AppCompatTextView ivEmployee = ViewBindings.findChildViewById(rootView, id);
      if (ivEmployee == null) {
        break missingId;
      }

      id = R.id.iv_group_nick;
      AppCompatTextView ivGroupNick = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNick == null) {
        break missingId;
      }

      id = R.id.iv_mail;
      AppCompatTextView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_remark;
      AppCompatTextView ivRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.iv_send_msg;
      ImageView ivSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMsg == null) {
        break missingId;
      }

      id = R.id.iv_work_place;
      AppCompatTextView ivWorkPlace = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkPlace == null) {
        break missingId;
      }

      id = R.id.label_alias;
      AppCompatTextView labelAlias = ViewBindings.findChildViewById(rootView, id);
      if (labelAlias == null) {
        break missingId;
      }

      id = R.id.label_leader;
      AppCompatTextView labelLeader = ViewBindings.findChildViewById(rootView, id);
      if (labelLeader == null) {
        break missingId;
      }

      id = R.id.layer_account_id;
      ConstraintLayout layerAccountId = ViewBindings.findChildViewById(rootView, id);
      if (layerAccountId == null) {
        break missingId;
      }

      id = R.id.layer_alias;
      ConstraintLayout layerAlias = ViewBindings.findChildViewById(rootView, id);
      if (layerAlias == null) {
        break missingId;
      }

      id = R.id.layer_apply_remark;
      ConstraintLayout layerApplyRemark = ViewBindings.findChildViewById(rootView, id);
      if (layerApplyRemark == null) {
        break missingId;
      }

      id = R.id.layer_comp;
      ConstraintLayout layerComp = ViewBindings.findChildViewById(rootView, id);
      if (layerComp == null) {
        break missingId;
      }

      id = R.id.layer_company;
      ConstraintLayout layerCompany = ViewBindings.findChildViewById(rootView, id);
      if (layerCompany == null) {
        break missingId;
      }

      id = R.id.layer_content;
      // The only layer lookup whose target is LinearLayout. A ConstraintLayout under layer_content
      // would throw ClassCastException here even though every other layer id expects one.
      LinearLayout layerContent = ViewBindings.findChildViewById(rootView, id);
      if (layerContent == null) {
        break missingId;
      }

      id = R.id.layer_employee_id;
      ConstraintLayout layerEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (layerEmployeeId == null) {
        break missingId;
      }

      id = R.id.layer_group_nick;
      ConstraintLayout layerGroupNick = ViewBindings.findChildViewById(rootView, id);
      if (layerGroupNick == null) {
        break missingId;
      }

      id = R.id.layer_leader;
      ConstraintLayout layerLeader = ViewBindings.findChildViewById(rootView, id);
      if (layerLeader == null) {
        break missingId;
      }

      id = R.id.layer_mail;
      ConstraintLayout layerMail = ViewBindings.findChildViewById(rootView, id);
      if (layerMail == null) {
        break missingId;
      }

      id = R.id.layer_multi_department;
      ConstraintLayout layerMultiDepartment = ViewBindings.findChildViewById(rootView, id);
      if (layerMultiDepartment == null) {
        break missingId;
      }

      id = R.id.layer_remark;
      ConstraintLayout layerRemark = ViewBindings.findChildViewById(rootView, id);
      if (layerRemark == null) {
        break missingId;
      }

      id = R.id.layer_schedule;
      ConstraintLayout layerSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layerSchedule == null) {
        break missingId;
      }

      id = R.id.layer_title;
      ConstraintLayout layerTitle = ViewBindings.findChildViewById(rootView, id);
      if (layerTitle == null) {
        break missingId;
      }

      id = R.id.layer_work_place;
      ConstraintLayout layerWorkPlace = ViewBindings.findChildViewById(rootView, id);
      if (layerWorkPlace == null) {
        break missingId;
      }

      id = R.id.layout_timezone;
      LinearLayout layoutTimezone = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimezone == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      LinearLayoutCompat llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.mail;
      SelectableTextView2 mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.multi_department_view;
      // The lookup result is cast to the custom department view type, so a different view class
      // under this id fails on this line.
      KimUiUserDetailDepartmentView multiDepartmentView = ViewBindings.findChildViewById(rootView, id);
      if (multiDepartmentView == null) {
        break missingId;
      }

      id = R.id.online_status_iv;
      ImageView onlineStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusIv == null) {
        break missingId;
      }

      id = R.id.phone_group;
      ConstraintLayout phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }

      id = R.id.remark;
      SelectableTextView2 remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.telephone_group;
      ConstraintLayout telephoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (telephoneGroup == null) {
        break missingId;
      }

      id = R.id.timezone;
      // TimezoneTextView target. Any other TextView class under this id throws ClassCastException
      // here.
      TimezoneTextView timezone = ViewBindings.findChildViewById(rootView, id);
      if (timezone == null) {
        break missingId;
      }

      id = R.id.title;
      // Reads R.id.title, a different id from R.id.tv_title looked up further down.
      SelectableTextView2 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_account_id;
      SelectableTextView2 tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_apply_add;
      TextView tvApplyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAdd == null) {
        break missingId;
      }

      id = R.id.tv_apply_agree;
      TextView tvApplyAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAgree == null) {
        break missingId;
      }

      id = R.id.tv_employee_id;
      SelectableTextView2 tvEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeId == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_no;
      AppCompatTextView tvPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNo == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      AppCompatTextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_schedule;
      SelectableTextView2 tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tv_schedule_title;
      AppCompatTextView tvScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTitle == null) {
        break missingId;
      }

      id = R.id.tv_send_msg;
      TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsg == null) {
        break missingId;
      }

      id = R.id.tv_telephone_no;
      AppCompatTextView tvTelephoneNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephoneNo == null) {
        break missingId;
      }

      id = R.id.tv_telephone_title;
      AppCompatTextView tvTelephoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.work_place;
      SelectableTextView2 workPlace = ViewBindings.findChildViewById(rootView, id);
      if (workPlace == null) {
        break missingId;
      }

      id = R.id.workstatus_bar;
      // Last required lookup. Reaching the return below means every lookup in the block found a
      // view of a compatible class.
      IconTextView workstatusBar = ViewBindings.findChildViewById(rootView, id);
      if (workstatusBar == null) {
        break missingId;
      }

      // The cast is the only check on rootView's own class. A ViewGroup root that is not a
      // ConstraintLayout passes every child lookup and then throws ClassCastException here, after
      // all the work above.
      return new KimUiFragmentUserDetailBinding((ConstraintLayout) rootView, alias, appbar,
          applyRemark, avatar, clApplyAdd, clApplyAgree, clMeet, clSendMsg, comp, company,
          containerBtns, contentLeader, contentRoot, cslIdentity, enterRemark, binding_errorView,
          fieldContent, genderIv, groupNick, headerContent, ivAccount, ivApplyAdd, ivApplyAgree,
          ivApplyRemark, ivComp, ivCompany, ivEmployee, ivGroupNick, ivMail, ivPhone, ivRemark,
          ivSendMsg, ivWorkPlace, labelAlias, labelLeader, layerAccountId, layerAlias,
          layerApplyRemark, layerComp, layerCompany, layerContent, layerEmployeeId, layerGroupNick,
          layerLeader, layerMail, layerMultiDepartment, layerRemark, layerSchedule, layerTitle,
          layerWorkPlace, layoutTimezone, llTagContainer, mail, multiDepartmentView, onlineStatusIv,
          phoneGroup, remark, telephoneGroup, timezone, title, tvAccountId, tvApplyAdd, tvApplyAgree,
          tvEmployeeId, tvPhone, tvPhoneNo, tvPhoneTitle, tvSchedule, tvScheduleTitle, tvSendMsg,
          tvTelephoneNo, tvTelephoneTitle, tvTitle, userName, workPlace, workstatusBar);
    }
    // The name has the form package:type/entry. For the first lookup that would be
    // "com.velberia.kim.kit.userinfo:id/alias", assuming the R class's package is the resource
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no throws clause. The
    // message is the fixed prefix followed by the full resource name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
