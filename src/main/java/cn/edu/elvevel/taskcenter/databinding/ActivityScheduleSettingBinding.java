/*
 * Binds the schedule settings screen's view tree to typed fields, so callers reach each widget
 * without their own lookups. Callers start with inflate, which builds the
 * activity_schedule_setting layout, or with bind when they already hold a view from that layout;
 * inflate always ends in bind. bind looks up each required child in a fixed order, wraps the
 * toolbar view in its own nested binding, and passes everything to the private constructor, so a
 * returned object never holds a null field. If any lookup fails, no object is created and an
 * exception naming the missing id is thrown instead.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.SwitchButton;

/**
 * The type Activity schedule setting binding.
 */
public final class ActivityScheduleSettingBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and handed out only by getRoot; bind fills it by casting the
   * view it was given, so that view has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etRemindMailAddress;

  @NonNull
  public final ImageView ivCalendarMark;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivSubscribeMark;

  @NonNull
  public final LinearLayout llMailAddress;

  @NonNull
  public final RelativeLayout rlAppPushHint;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final RelativeLayout rlRemindMail;

  @NonNull
  public final RelativeLayout rlRemindPush;

  @NonNull
  public final RelativeLayout rlSubscribe;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final RecyclerView rvSubscribe;

  @NonNull
  public final SwitchButton sbRemindMail;

  @NonNull
  public final SwitchButton sbRemindPush;

  /**
   * Holds the result of LayoutToolbarBinding.bind on the toolbar view rather than the raw View
   * found by id.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCalendarHead;

  @NonNull
  public final TextView tvPcHint;

  @NonNull
  public final TextView tvRemindMailConfirm;

  @NonNull
  public final TextView tvSubscribeHead;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup has returned
   * non-null, which is what makes the NonNull marks on the public fields hold.
   */
  private ActivityScheduleSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etRemindMailAddress, @NonNull ImageView ivCalendarMark,
      @NonNull ImageView ivGo, @NonNull ImageView ivInfo, @NonNull ImageView ivSubscribeMark,
      @NonNull LinearLayout llMailAddress, @NonNull RelativeLayout rlAppPushHint,
      @NonNull RelativeLayout rlCalendar, @NonNull RelativeLayout rlRemindMail,
      @NonNull RelativeLayout rlRemindPush, @NonNull RelativeLayout rlSubscribe,
      @NonNull RecyclerView rvCalendar, @NonNull RecyclerView rvSubscribe,
      @NonNull SwitchButton sbRemindMail, @NonNull SwitchButton sbRemindPush,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView tvAdd,
      @NonNull TextView tvCalendarHead, @NonNull TextView tvPcHint,
      @NonNull TextView tvRemindMailConfirm, @NonNull TextView tvSubscribeHead) {
    this.rootView = rootView;
    this.etRemindMailAddress = etRemindMailAddress;
    this.ivCalendarMark = ivCalendarMark;
    this.ivGo = ivGo;
    this.ivInfo = ivInfo;
    this.ivSubscribeMark = ivSubscribeMark;
    this.llMailAddress = llMailAddress;
    this.rlAppPushHint = rlAppPushHint;
    this.rlCalendar = rlCalendar;
    this.rlRemindMail = rlRemindMail;
    this.rlRemindPush = rlRemindPush;
    this.rlSubscribe = rlSubscribe;
    this.rvCalendar = rvCalendar;
    this.rvSubscribe = rvSubscribe;
    this.sbRemindMail = sbRemindMail;
    this.sbRemindPush = sbRemindPush;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvCalendarHead = tvCalendarHead;
    this.tvPcHint = tvPcHint;
    this.tvRemindMailConfirm = tvRemindMailConfirm;
    this.tvSubscribeHead = tvSubscribeHead;
  }

  /**
   * Returns the view bind was called with, typed as ConstraintLayout, so callers get the whole
   * tree this binding covers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity schedule setting binding.
   *
   * @param inflater the inflater
   * @return the activity schedule setting binding
   */
  @NonNull
  public static ActivityScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and without attaching, leaving placement of the returned
    // root to the caller.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity schedule setting binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity schedule setting binding
   */
  @NonNull
  public static ActivityScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout params for the root, and attaching by hand below keeps the returned view as the
    // layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_schedule_setting, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity schedule setting binding.
   *
   * @param rootView the root view
   * @return the activity schedule setting binding
   */
  @NonNull
  public static ActivityScheduleSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left for the error below.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only one id is ever reported:
    // if iv_go and tv_add were both absent, the error would name iv_go and tv_add would never be
    // searched for.
    missingId: {
      id = R.id.et_remind_mail_address;
      // findChildViewById searches the root's descendants, not the root itself, and its result is
      // assigned straight to the declared widget type.
      EditText etRemindMailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRemindMailAddress == null) {
        break missingId;
      }

      id = R.id.iv_calendar_mark;
      ImageView ivCalendarMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarMark == null) {
        break missingId;
      }

      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_mark;
      ImageView ivSubscribeMark = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeMark == null) {
        break missingId;
      }

      id = R.id.ll_mail_address;
      LinearLayout llMailAddress = ViewBindings.findChildViewById(rootView, id);
      if (llMailAddress == null) {
        break missingId;
      }

      id = R.id.rl_app_push_hint;
      RelativeLayout rlAppPushHint = ViewBindings.findChildViewById(rootView, id);
      if (rlAppPushHint == null) {
        break missingId;
      }

      id = R.id.rl_calendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rl_remind_mail;
      RelativeLayout rlRemindMail = ViewBindings.findChildViewById(rootView, id);
      if (rlRemindMail == null) {
        break missingId;
      }

      id = R.id.rl_remind_push;
      RelativeLayout rlRemindPush = ViewBindings.findChildViewById(rootView, id);
      if (rlRemindPush == null) {
        break missingId;
      }

      id = R.id.rl_subscribe;
      RelativeLayout rlSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rlSubscribe == null) {
        break missingId;
      }

      id = R.id.rv_calendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.rv_subscribe;
      RecyclerView rvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribe == null) {
        break missingId;
      }

      id = R.id.sb_remind_mail;
      SwitchButton sbRemindMail = ViewBindings.findChildViewById(rootView, id);
      if (sbRemindMail == null) {
        break missingId;
      }

      id = R.id.sb_remind_push;
      SwitchButton sbRemindPush = ViewBindings.findChildViewById(rootView, id);
      if (sbRemindPush == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built right after the null check, so the nested binding is made only from a toolbar view
      // that exists; the raw View is not kept.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_calendar_head;
      TextView tvCalendarHead = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarHead == null) {
        break missingId;
      }

      id = R.id.tv_pc_hint;
      TextView tvPcHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPcHint == null) {
        break missingId;
      }

      id = R.id.tv_remind_mail_confirm;
      TextView tvRemindMailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMailConfirm == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_head;
      TextView tvSubscribeHead = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeHead == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded; the cast of rootView fails with
      // ClassCastException if bind was given a view that is not a ConstraintLayout.
      return new ActivityScheduleSettingBinding((ConstraintLayout) rootView, etRemindMailAddress,
          ivCalendarMark, ivGo, ivInfo, ivSubscribeMark, llMailAddress, rlAppPushHint, rlCalendar,
          rlRemindMail, rlRemindPush, rlSubscribe, rvCalendar, rvSubscribe, sbRemindMail,
          sbRemindPush, binding_toolbar, tvAdd, tvCalendarHead, tvPcHint, tvRemindMailConfirm,
          tvSubscribeHead);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry such as
    // ...:id/rv_calendar, so the message names the view as the layout does rather than as a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind creates no object; the caller gets only this exception, whose message ends
    // with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
