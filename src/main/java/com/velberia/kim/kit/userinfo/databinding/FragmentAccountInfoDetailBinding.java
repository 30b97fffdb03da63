/*
 * Binds the views of the fragment_account_info_detail layout to typed, final fields so callers can
 * reach each view without repeated lookups. A caller gets an instance from inflate, which inflates
 * the layout and hands its root to bind, or calls bind directly on a view tree it already has.
 * bind looks up 72 ids one after another below that root and keeps each result in a local. Only
 * when every lookup has succeeded does it pass them all, with the root cast to LinearLayout, to
 * the private constructor. If any id is absent, bind throws a NullPointerException naming that id,
 * and no instance is made.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.velberia.kim.kit.userinfo.widget.SelectableTextView2;
import com.velberia.kim.kit.userinfo.widget.department.KimUiUserAccountMultiDepartmentView;
import com.velberia.kim.kit.userinfo.widget.department.KimUiUserAccountNormalDepartmentView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

/**
 * Holds one reference per required view. Every field is final and is filled once by the
 * constructor, so an instance never changes which views it points at. Because instances come only
 * from bind, each field refers to a view that bind has found and converted to the field's type,
 * and none of them is null.
 */
public final class FragmentAccountInfoDetailBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is kept private and exposed through getRoot, which returns
   * it as a LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this one is assigned from the lookup for its own id, here
   * R.id.account. The declared type is the type the lookup result is converted to, so a view of
   * another class under that id fails in bind with a ClassCastException and never reaches this
   * field.
   */
  @NonNull
  public final AppCompatTextView account;

  @NonNull
  public final AppCompatTextView accountGender;

  @NonNull
  public final AppCompatTextView accountName;

  @NonNull
  public final AppCompatTextView accountWorkPlace;

  /**
   * Typed as CommonTitleBar from the wui widget library, so the view under R.id.appbar must be
   * that class or a subclass of it.
   */
  @NonNull
  public final CommonTitleBar appbar;

  /**
   * appbar2 is a plain FrameLayout. The two TextView fields after it are looked up from the same
   * root, not from inside this frame, so bind finds them wherever they sit under the root.
   */
  @NonNull
  public final FrameLayout appbar2;

  /**
   * Declared as the framework TextView rather than AppCompatTextView, so any TextView subclass
   * satisfies the lookup for this id.
   */
  @NonNull
  public final TextView appbar2ActionTextBtn1;

  @NonNull
  public final TextView appbar2Title;

  /**
   * RoundedImageView from the wui widget library; bind accepts only that class or a subclass under
   * R.id.avatar.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final AppCompatTextView contentWorkstatus;

  /**
   * cslAccount through cslWorkstatus are sixteen ConstraintLayout fields. bind requires every one
   * of them, so a layout that leaves out any of these containers makes bind throw.
   */
  @NonNull
  public final ConstraintLayout cslAccount;

  @NonNull
  public final ConstraintLayout cslAlias;

  @NonNull
  public final ConstraintLayout cslAvatar;

  @NonNull
  public final ConstraintLayout cslEmployeeNo;

  @NonNull
  public final ConstraintLayout cslGender;

  @NonNull
  public final ConstraintLayout cslJob;

  @NonNull
  public final ConstraintLayout cslLeader;

  @NonNull
  public final ConstraintLayout cslMail;

  /**
   * cslMultiDepartment and cslNormalDepartment are both required, so the layout must contain both;
   * bind does not accept a layout holding only one of them.
   */
  @NonNull
  public final ConstraintLayout cslMultiDepartment;

  @NonNull
  public final ConstraintLayout cslName;

  @NonNull
  public final ConstraintLayout cslNormalDepartment;

  @NonNull
  public final ConstraintLayout cslPhoneNo;

  @NonNull
  public final ConstraintLayout cslTelephone;

  @NonNull
  public final ConstraintLayout cslUserid;

  @NonNull
  public final ConstraintLayout cslWorkPlace;

  @NonNull
  public final ConstraintLayout cslWorkstatus;

  @NonNull
  public final AppCompatTextView employeeNo;

  /**
   * enterWorkstatus is an AppCompatImageView although it sits among text views in this list,
   * because the fields are ordered by name, not by type.
   */
  @NonNull
  public final AppCompatImageView enterWorkstatus;

  /**
   * A RecyclerView under R.id.field_content. bind only finds it and attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView fieldContent;

  /**
   * The eight iv...Arrow fields are AppCompatImageView views, and bind requires each one under its
   * own id.
   */
  @NonNull
  public final AppCompatImageView ivAccountGenderArrow;

  @NonNull
  public final AppCompatImageView ivAliasArrow;

  @NonNull
  public final AppCompatImageView ivEmailArrow;

  @NonNull
  public final AppCompatImageView ivJobArrow;

  @NonNull
  public final AppCompatImageView ivLeaderArrow;

  @NonNull
  public final AppCompatImageView ivPhoneArrow;

  @NonNull
  public final AppCompatImageView ivTelephoneArrow;

  @NonNull
  public final AppCompatImageView ivWorkPlaceArrow;

  /**
   * The ten layerContent fields are ConstraintLayout views separate from the csl fields. Each has
   * its own id, and bind checks each one on its own.
   */
  @NonNull
  public final ConstraintLayout layerContentAccount;

  @NonNull
  public final ConstraintLayout layerContentAlias;

  @NonNull
  public final ConstraintLayout layerContentEmployeeNo;

  @NonNull
  public final ConstraintLayout layerContentGender;

  @NonNull
  public final ConstraintLayout layerContentJob;

  @NonNull
  public final ConstraintLayout layerContentLeader;

  @NonNull
  public final ConstraintLayout layerContentMail;

  @NonNull
  public final ConstraintLayout layerContentPhone;

  @NonNull
  public final ConstraintLayout layerContentTelephone;

  @NonNull
  public final ConstraintLayout layerContentWorkPlace;

  /**
   * mail is typed as SelectableTextView2 from this module's widget package, so the view under
   * R.id.mail must be of that class, not a plain TextView.
   */
  @NonNull
  public final SelectableTextView2 mail;

  @NonNull
  public final AppCompatImageView multiDepartmentDivideLine;

  /**
   * The two department views use custom classes, so the layout must declare these exact classes or
   * subclasses of them for bind to succeed.
   */
  @NonNull
  public final KimUiUserAccountMultiDepartmentView multiDepartmentView;

  @NonNull
  public final KimUiUserAccountNormalDepartmentView normalDepartmentView;

  @NonNull
  public final AppCompatImageView timeAdd;

  /**
   * The tv fields, from tvAccount to tvWorkstatus, are all AppCompatTextView. Each is a different
   * view from the unprefixed field with a similar name, such as account and tvAccount, because the
   * two are found under different ids.
   */
  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvAccountGender;

  @NonNull
  public final AppCompatTextView tvAccountName;

  @NonNull
  public final AppCompatTextView tvAlias;

  @NonNull
  public final AppCompatTextView tvAliasTitle;

  @NonNull
  public final AppCompatTextView tvAvatar;

  @NonNull
  public final AppCompatTextView tvEmployeeNo;

  @NonNull
  public final AppCompatTextView tvJob;

  @NonNull
  public final AppCompatTextView tvJobTitle;

  @NonNull
  public final AppCompatTextView tvLeader;

  @NonNull
  public final AppCompatTextView tvLeaderTitle;

  @NonNull
  public final AppCompatTextView tvMail;

  @NonNull
  public final AppCompatTextView tvPhoneNo;

  @NonNull
  public final AppCompatTextView tvPhoneTitle;

  @NonNull
  public final AppCompatTextView tvTelephone;

  @NonNull
  public final AppCompatTextView tvTelephoneTitle;

  @NonNull
  public final AppCompatTextView tvUserid;

  @NonNull
  public final AppCompatTextView tvWorkPlace;

  @NonNull
  public final AppCompatTextView tvWorkstatus;

  /**
   * userid is the last view bind looks up, so it is reported as missing only when every earlier id
   * was found.
   */
  @NonNull
  public final AppCompatTextView userid;

  private FragmentAccountInfoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView account, @NonNull AppCompatTextView accountGender,
      @NonNull AppCompatTextView accountName, @NonNull AppCompatTextView accountWorkPlace,
      @NonNull CommonTitleBar appbar, @NonNull FrameLayout appbar2,
      @NonNull TextView appbar2ActionTextBtn1, @NonNull TextView appbar2Title,
      @NonNull RoundedImageView avatar, @NonNull AppCompatTextView contentWorkstatus,
      @NonNull ConstraintLayout cslAccount, @NonNull ConstraintLayout cslAlias,
      @NonNull ConstraintLayout cslAvatar, @NonNull ConstraintLayout cslEmployeeNo,
      @NonNull ConstraintLayout cslGender, @NonNull ConstraintLayout cslJob,
      @NonNull ConstraintLayout cslLeader, @NonNull ConstraintLayout cslMail,
      @NonNull ConstraintLayout cslMultiDepartment, @NonNull ConstraintLayout cslName,
      @NonNull ConstraintLayout cslNormalDepartment, @NonNull ConstraintLayout cslPhoneNo,
      @NonNull ConstraintLayout cslTelephone, @NonNull ConstraintLayout cslUserid,
      @NonNull ConstraintLayout cslWorkPlace, @NonNull ConstraintLayout cslWorkstatus,
      @NonNull AppCompatTextView employeeNo, @NonNull AppCompatImageView enterWorkstatus,
      @NonNull RecyclerView fieldContent, @NonNull AppCompatImageView ivAccountGenderArrow,
      @NonNull AppCompatImageView ivAliasArrow, @NonNull AppCompatImageView ivEmailArrow,
      @NonNull AppCompatImageView ivJobArrow, @NonNull AppCompatImageView ivLeaderArrow,
      @NonNull AppCompatImageView ivPhoneArrow, @NonNull AppCompatImageView ivTelephoneArrow,
      @NonNull AppCompatImageView ivWorkPlaceArrow,
      @NonNull ConstraintLayout layerContentAccount,
      @NonNull ConstraintLayout layerContentAlias,
      @NonNull ConstraintLayout layerContentEmployeeNo,
      @NonNull ConstraintLayout layerContentGender,
      @NonNull ConstraintLayout layerContentJob,
      @NonNull ConstraintLayout layerContentLeader,
      @NonNull ConstraintLayout layerContentMail,
      @NonNull ConstraintLayout layerContentPhone,
      @NonNull ConstraintLayout layerContentTelephone,
      @NonNull ConstraintLayout layerContentWorkPlace, @NonNull SelectableTextView2 mail,
      @NonNull AppCompatImageView multiDepartmentDivideLine,
      @NonNull KimUiUserAccountMultiDepartmentView multiDepartmentView,
      @NonNull KimUiUserAccountNormalDepartmentView normalDepartmentView,
      @NonNull AppCompatImageView timeAdd, @NonNull AppCompatTextView tvAccount,
      @NonNull AppCompatTextView tvAccountGender, @NonNull AppCompatTextView tvAccountName,
      @NonNull AppCompatTextView tvAlias, @NonNull AppCompatTextView tvAliasTitle,
      @NonNull AppCompatTextView tvAvatar, @NonNull AppCompatTextView tvEmployeeNo,
      @NonNull AppCompatTextView tvJob, @NonNull AppCompatTextView tvJobTitle,
      @NonNull AppCompatTextView tvLeader, @NonNull AppCompatTextView tvLeaderTitle,
      @NonNull AppCompatTextView tvMail, @NonNull AppCompatTextView tvPhoneNo,
      @NonNull AppCompatTextView tvPhoneTitle, @NonNull AppCompatTextView tvTelephone,
      @NonNull AppCompatTextView tvTelephoneTitle, @NonNull AppCompatTextView tvUserid,
      @NonNull AppCompatTextView tvWorkPlace, @NonNull AppCompatTextView tvWorkstatus,
      @NonNull AppCompatTextView userid) {
    // Each assignment copies one argument into the field of the same name. Nothing is checked here
    // because bind has already done the null checks.
    this.rootView = rootView;
    this.account = account;
    this.accountGender = accountGender;
    this.accountName = accountName;
    this.accountWorkPlace = accountWorkPlace;
    this.appbar = appbar;
    this.appbar2 = appbar2;
    this.appbar2ActionTextBtn1 = appbar2ActionTextBtn1;
    this.appbar2Title = appbar2Title;
    this.avatar = avatar;
    this.contentWorkstatus = contentWorkstatus;
    this.cslAccount = cslAccount;
    this.cslAlias = cslAlias;
    this.cslAvatar = cslAvatar;
    this.cslEmployeeNo = cslEmployeeNo;
    this.cslGender = cslGender;
    this.cslJob = cslJob;
    this.cslLeader = cslLeader;
    this.cslMail = cslMail;
    this.cslMultiDepartment = cslMultiDepartment;
    this.cslName = cslName;
    this.cslNormalDepartment = cslNormalDepartment;
    this.cslPhoneNo = cslPhoneNo;
    this.cslTelephone = cslTelephone;
    this.cslUserid = cslUserid;
    this.cslWorkPlace = cslWorkPlace;
    this.cslWorkstatus = cslWorkstatus;
    this.employeeNo = employeeNo;
    this.enterWorkstatus = enterWorkstatus;
    this.fieldContent = fieldContent;
    this.ivAccountGenderArrow = ivAccountGenderArrow;
    this.ivAliasArrow = ivAliasArrow;
    this.ivEmailArrow = ivEmailArrow;
    this.ivJobArrow = ivJobArrow;
    this.ivLeaderArrow = ivLeaderArrow;
    this.ivPhoneArrow = ivPhoneArrow;
    this.ivTelephoneArrow = ivTelephoneArrow;
    this.ivWorkPlaceArrow = ivWorkPlaceArrow;
    this.layerContentAccount = layerContentAccount;
    this.layerContentAlias = layerContentAlias;
    this.layerContentEmployeeNo = layerContentEmployeeNo;
    this.layerContentGender = layerContentGender;
    this.layerContentJob = layerContentJob;
    this.layerContentLeader = layerContentLeader;
    this.layerContentMail = layerContentMail;
    this.layerContentPhone = layerContentPhone;
    this.layerContentTelephone = layerContentTelephone;
    this.layerContentWorkPlace = layerContentWorkPlace;
    this.mail = mail;
    this.multiDepartmentDivideLine = multiDepartmentDivideLine;
    this.multiDepartmentView = multiDepartmentView;
    this.normalDepartmentView = normalDepartmentView;
    this.timeAdd = timeAdd;
    this.tvAccount = tvAccount;
    this.tvAccountGender = tvAccountGender;
    this.tvAccountName = tvAccountName;
    this.tvAlias = tvAlias;
    this.tvAliasTitle = tvAliasTitle;
    this.tvAvatar = tvAvatar;
    this.tvEmployeeNo = tvEmployeeNo;
    this.tvJob = tvJob;
    this.tvJobTitle = tvJobTitle;
    this.tvLeader = tvLeader;
    this.tvLeaderTitle = tvLeaderTitle;
    this.tvMail = tvMail;
    this.tvPhoneNo = tvPhoneNo;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvTelephone = tvTelephone;
    this.tvTelephoneTitle = tvTelephoneTitle;
    this.tvUserid = tvUserid;
    this.tvWorkPlace = tvWorkPlace;
    this.tvWorkstatus = tvWorkstatus;
    this.userid = userid;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout. This holds because bind cast
   * the root to LinearLayout before it built this object, and every call returns that same root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. With a null parent the inflater has no container
   * to build layout parameters for the root, so the root's layout_ attributes are not applied
   * until the caller adds the root somewhere.
   */
  @NonNull
  public static FragmentAccountInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * calls parent.addView directly. Passing null with true ends in a NullPointerException after the
   * layout has already been inflated.
   */
  @NonNull
  public static FragmentAccountInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's attach flag, even when attachToParent is true. With
    // false, inflate returns the layout root itself rather than the parent, and that root is what
    // bind needs. parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_account_info_detail, parent, false);
    // Attaching is done by hand after inflation, so the root joins parent as its last child and
    // keeps the layout parameters produced above.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Finds each required view below rootView by id and builds the binding. It also works on a view
   * tree inflated elsewhere, as long as that tree holds every id and its root is a LinearLayout.
   */
  @NonNull
  public static FragmentAccountInfoDetailBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found ends the lookup with an exception.
    int id;
    // A labeled block gives an early exit. Each failed lookup breaks out of it, skipping the
    // return inside, and control falls through to the exception after the block. A run where every
    // lookup succeeds leaves only through that return.
    missingId: {
      // id is set before each lookup, so when a break happens it still holds the id that was not
      // found. The code after the block reads it to name the missing view.
      id = R.id.account;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing has this id. The result is converted to
      // the declared local type at this assignment.
      AppCompatTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        // Worked case: if the layout lacks R.id.account, this break is taken on the first lookup,
        // id still equals R.id.account, and none of the other 71 lookups run.
        break missingId;
      }

      id = R.id.account_gender;
      AppCompatTextView accountGender = ViewBindings.findChildViewById(rootView, id);
      if (accountGender == null) {
        break missingId;
      }

      id = R.id.account_name;
      AppCompatTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_work_place;
      AppCompatTextView accountWorkPlace = ViewBindings.findChildViewById(rootView, id);
      if (accountWorkPlace == null) {
        break missingId;
      }

      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.appbar2;
      FrameLayout appbar2 = ViewBindings.findChildViewById(rootView, id);
      if (appbar2 == null) {
        break missingId;
      }

      id = R.id.appbar2_action_text_btn1;
      TextView appbar2ActionTextBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (appbar2ActionTextBtn1 == null) {
        break missingId;
      }

      id = R.id.appbar2_title;
      TextView appbar2Title = ViewBindings.findChildViewById(rootView, id);
      if (appbar2Title == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_workstatus;
      AppCompatTextView contentWorkstatus = ViewBindings.findChildViewById(rootView, id);
      if (contentWorkstatus == null) {
        break missingId;
      }

      id = R.id.csl_account;
      ConstraintLayout cslAccount = ViewBindings.findChildViewById(rootView, id);
      if (cslAccount == null) {
        break missingId;
      }

      id = R.id.csl_alias;
      ConstraintLayout cslAlias = ViewBindings.findChildViewById(rootView, id);
      if (cslAlias == null) {
        break missingId;
      }

      id = R.id.csl_avatar;
      ConstraintLayout cslAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cslAvatar == null) {
        break missingId;
      }

      id = R.id.csl_employee_no;
      ConstraintLayout cslEmployeeNo = ViewBindings.findChildViewById(rootView, id);
      if (cslEmployeeNo == null) {
        break missingId;
      }

      id = R.id.csl_gender;
      ConstraintLayout cslGender = ViewBindings.findChildViewById(rootView, id);
      if (cslGender == null) {
        break missingId;
      }

      id = R.id.csl_job;
      ConstraintLayout cslJob = ViewBindings.findChildViewById(rootView, id);
      if (cslJob == null) {
        break missingId;
      }

      id = R.id.csl_leader;
      ConstraintLayout cslLeader = ViewBindings.findChildViewById(rootView, id);
      if (cslLeader == null) {
        break missingId;
      }

      // Worked case from the middle: if csl_mail is absent but every id before it is present,
      // seventeen lookups succeed and the eighteenth fails here with id equal to R.id.csl_mail.
      // The exception then names csl_mail even if later ids are missing too.
      id = R.id.csl_mail;
      ConstraintLayout cslMail = ViewBindings.findChildViewById(rootView, id);
      if (cslMail == null) {
        break missingId;
      }

      id = R.id.csl_multi_department;
      ConstraintLayout cslMultiDepartment = ViewBindings.findChildViewById(rootView, id);
      if (cslMultiDepartment == null) {
        break missingId;
      }

      id = R.id.csl_name;
      ConstraintLayout cslName = ViewBindings.findChildViewById(rootView, id);
      if (cslName == null) {
        break missingId;
      }

      id = R.id.csl_normal_department;
      ConstraintLayout cslNormalDepartment = ViewBindings.findChildViewById(rootView, id);
      if (cslNormalDepartment == null) {
        break missingId;
      }

      id = R.id.csl_phone_no;
      ConstraintLayout cslPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (cslPhoneNo == null) {
        break missingId;
      }

      id = R.id.csl_telephone;
      ConstraintLayout cslTelephone = ViewBindings.findChildViewById(rootView, id);
      if (cslTelephone == null) {
        break missingId;
      }

      id = R.id.csl_userid;
      ConstraintLayout cslUserid = ViewBindings.findChildViewById(rootView, id);
      if (cslUserid == null) {
        break missingId;
      }

      id = R.id.csl_work_place;
      ConstraintLayout cslWorkPlace = ViewBindings.findChildViewById(rootView, id);
      if (cslWorkPlace == null) {
        break missingId;
      }

      id = R.id.csl_workstatus;
      ConstraintLayout cslWorkstatus = ViewBindings.findChildViewById(rootView, id);
      if (cslWorkstatus == null) {
        break missingId;
      }

      id = R.id.employee_no;
      AppCompatTextView employeeNo = ViewBindings.findChildViewById(rootView, id);
      if (employeeNo == null) {
        break missingId;
      }

      id = R.id.enter_workstatus;
      AppCompatImageView enterWorkstatus = ViewBindings.findChildViewById(rootView, id);
      if (enterWorkstatus == null) {
        break missingId;
      }

      // A view under R.id.field_content that is not a RecyclerView fails at this assignment with
      // ClassCastException, not with the missing-view NullPointerException, because the lookup did
      // find a view.
      id = R.id.field_content;
      RecyclerView fieldContent = ViewBindings.findChildViewById(rootView, id);
      if (fieldContent == null) {
        break missingId;
      }

      id = R.id.iv_account_gender_arrow;
      AppCompatImageView ivAccountGenderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountGenderArrow == null) {
        break missingId;
      }

      id = R.id.iv_alias_arrow;
      AppCompatImageView ivAliasArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAliasArrow == null) {
        break missingId;
      }

      id = R.id.iv_email_arrow;
      AppCompatImageView ivEmailArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailArrow == null) {
        break missingId;
      }

      id = R.id.iv_job_arrow;
      AppCompatImageView ivJobArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivJobArrow == null) {
        break missingId;
      }

      id = R.id.iv_leader_arrow;
      AppCompatImageView ivLeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderArrow == null) {
        break missingId;
      }

      id = R.id.iv_phone_arrow;
      AppCompatImageView ivPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneArrow == null) {
        break missingId;
      }

      id = R.id.iv_telephone_arrow;
      AppCompatImageView ivTelephoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTelephoneArrow == null) {
        break missingId;
      }

      id = R.id.iv_work_place_arrow;
      AppCompatImageView ivWorkPlaceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkPlaceArrow == null) {
        break missingId;
      }

      id = R.id.layer_content_account;
      ConstraintLayout layerContentAccount = ViewBindings.findChildViewById(rootView, id);
      if (layerContentAccount == null) {
        break missingId;
      }

      id = R.id.layer_content_alias;
      ConstraintLayout layerContentAlias = ViewBindings.findChildViewById(rootView, id);
      if (layerContentAlias == null) {
        break missingId;
      }

      id = R.id.layer_content_employee_no;
      ConstraintLayout layerContentEmployeeNo = ViewBindings.findChildViewById(rootView, id);
      if (layerContentEmployeeNo == null) {
        break missingId;
      }

      id = R.id.layer_content_gender;
      ConstraintLayout layerContentGender = ViewBindings.findChildViewById(rootView, id);
      if (layerContentGender == null) {
        break missingId;
      }

      id = R.id.layer_content_job;
      ConstraintLayout layerContentJob = ViewBindings.findChildViewById(rootView, id);
      if (layerContentJob == null) {
        break missingId;
      }

      id = R.id.layer_content_leader;
      ConstraintLayout layerContentLeader = ViewBindings.findChildViewById(rootView, id);
      if (layerContentLeader == null) {
        break missingId;
      }

      id = R.id.layer_content_mail;
      ConstraintLayout layerContentMail = ViewBindings.findChildViewById(rootView, id);
      if (layerContentMail == null) {
        break missingId;
      }

      id = R.id.layer_content_phone;
      ConstraintLayout layerContentPhone = ViewBindings.findChildViewById(rootView, id);
      if (layerContentPhone == null) {
        break missingId;
      }

      id = R.id.layer_content_telephone;
      ConstraintLayout layerContentTelephone = ViewBindings.findChildViewById(rootView, id);
      if (layerContentTelephone == null) {
        break missingId;
      }

      id = R.id.layer_content_work_place;
      ConstraintLayout layerContentWorkPlace = ViewBindings.findChildViewById(rootView, id);
      if (layerContentWorkPlace == null) {
        break missingId;
      }

      // A plain text view under R.id.mail passes the null check below but fails the conversion to
      // SelectableTextView2 on this line.
      id = R.id.mail;
      SelectableTextView2 mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.multi_department_divide_line;
      AppCompatImageView multiDepartmentDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (multiDepartmentDivideLine == null) {
        break missingId;
      }

      // The custom department widgets are found like any other view, and bind sets nothing on
      // them.
      id = R.id.multi_department_view;
      KimUiUserAccountMultiDepartmentView multiDepartmentView = ViewBindings.findChildViewById(rootView, id);
      if (multiDepartmentView == null) {
        break missingId;
      }

      id = R.id.normal_department_view;
      KimUiUserAccountNormalDepartmentView normalDepartmentView = ViewBindings.findChildViewById(rootView, id);
      if (normalDepartmentView == null) {
        break missingId;
      }

      id = R.id.time_add;
      AppCompatImageView timeAdd = ViewBindings.findChildViewById(rootView, id);
      if (timeAdd == null) {
        break missingId;
      }

      id = R.id.tv_account;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_gender;
      AppCompatTextView tvAccountGender = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountGender == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      AppCompatTextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      AppCompatTextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_alias_title;
      AppCompatTextView tvAliasTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAliasTitle == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      AppCompatTextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_employee_no;
      AppCompatTextView tvEmployeeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeNo == null) {
        break missingId;
      }

      id = R.id.tv_job;
      AppCompatTextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_job_title;
      AppCompatTextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tv_leader;
      AppCompatTextView tvLeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLeader == null) {
        break missingId;
      }

      id = R.id.tv_leader_title;
      AppCompatTextView tvLeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      AppCompatTextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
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

      id = R.id.tv_telephone;
      AppCompatTextView tvTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephone == null) {
        break missingId;
      }

      id = R.id.tv_telephone_title;
      AppCompatTextView tvTelephoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_userid;
      AppCompatTextView tvUserid = ViewBindings.findChildViewById(rootView, id);
      if (tvUserid == null) {
        break missingId;
      }

      id = R.id.tv_work_place;
      AppCompatTextView tvWorkPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkPlace == null) {
        break missingId;
      }

      id = R.id.tv_workstatus;
      AppCompatTextView tvWorkstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkstatus == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 72 ids were found.
      id = R.id.userid;
      AppCompatTextView userid = ViewBindings.findChildViewById(rootView, id);
      if (userid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup. A root of another type
      // that holds all the ids therefore fails with ClassCastException at this point, not with the
      // missing-view exception. The argument order must match the constructor's parameter list
      // exactly.
      return new FragmentAccountInfoDetailBinding((LinearLayout) rootView, account, accountGender,
          accountName, accountWorkPlace, appbar, appbar2, appbar2ActionTextBtn1, appbar2Title,
          avatar, contentWorkstatus, cslAccount, cslAlias, cslAvatar, cslEmployeeNo, cslGender,
          cslJob, cslLeader, cslMail, cslMultiDepartment, cslName, cslNormalDepartment, cslPhoneNo,
          cslTelephone, cslUserid, cslWorkPlace, cslWorkstatus, employeeNo, enterWorkstatus,
          fieldContent, ivAccountGenderArrow, ivAliasArrow, ivEmailArrow, ivJobArrow, ivLeaderArrow,
          ivPhoneArrow, ivTelephoneArrow, ivWorkPlaceArrow, layerContentAccount, layerContentAlias,
          layerContentEmployeeNo, layerContentGender, layerContentJob, layerContentLeader,
          layerContentMail, layerContentPhone, layerContentTelephone, layerContentWorkPlace, mail,
          multiDepartmentDivideLine, multiDepartmentView, normalDepartmentView, timeAdd, tvAccount,
          tvAccountGender, tvAccountName, tvAlias, tvAliasTitle, tvAvatar, tvEmployeeNo, tvJob,
          tvJobTitle, tvLeader, tvLeaderTitle, tvMail, tvPhoneNo, tvPhoneTitle, tvTelephone,
          tvTelephoneTitle, tvUserid, tvWorkPlace, tvWorkstatus, userid);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in the form package:id/entry, ending in id/csl_mail for the worked case above, so the
    // message names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException to match the null lookup that caused it; the message is the
    // fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
