/*
 * Holds typed references to the views of the activity_schedule_detail layout, so callers read
 * fields instead of looking each view up by id. Control runs from inflate to bind to the private
 * constructor. inflate turns the layout resource into a view tree, and bind searches that tree for
 * every required id in a fixed order. Only when every lookup succeeds does bind call the
 * constructor, which stores each view in a final field. getRoot then returns the top-level
 * LinearLayout, and a tree missing any id makes bind throw instead of returning a partly filled
 * object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.SwitchButton;

public final class ActivityScheduleDetailBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout because bind casts the tree's top view to that type before
   * storing it here. getRoot exposes it under the same narrowed type, so callers need no cast of
   * their own.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivCalendarGo;

  @NonNull
  public final ImageView ivEndGo;

  @NonNull
  public final ImageView ivRemindGo;

  @NonNull
  public final ImageView ivRepeatEndGo;

  @NonNull
  public final ImageView ivRepeatGo;

  @NonNull
  public final ImageView ivStartGo;

  @NonNull
  public final RelativeLayout rlAllDay;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final ConstraintLayout rlEnd;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final ConstraintLayout rlRemind;

  @NonNull
  public final ConstraintLayout rlRepeat;

  @NonNull
  public final ConstraintLayout rlRepeatEndDate;

  @NonNull
  public final ConstraintLayout rlStart;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final SwitchButton sbAllDay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCalendarIcon;

  @NonNull
  public final TextView tvCalendarName;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvEditVc;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvHeadSchedule;

  @NonNull
  public final TextView tvLocationHead;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvRepeatEnd;

  @NonNull
  public final TextView tvScheduleDelete;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitleHead;

  @NonNull
  public final TextView tvToolbarDone;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityScheduleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull EditText etLocation, @NonNull EditText etTitle,
      @NonNull ImageView ivCalendarGo, @NonNull ImageView ivEndGo, @NonNull ImageView ivRemindGo,
      @NonNull ImageView ivRepeatEndGo, @NonNull ImageView ivRepeatGo,
      @NonNull ImageView ivStartGo, @NonNull RelativeLayout rlAllDay,
      @NonNull RelativeLayout rlCalendar, @NonNull ConstraintLayout rlEnd,
      @NonNull RelativeLayout rlLocation, @NonNull ConstraintLayout rlRemind,
      @NonNull ConstraintLayout rlRepeat, @NonNull ConstraintLayout rlRepeatEndDate,
      @NonNull ConstraintLayout rlStart, @NonNull RelativeLayout rlTitle,
      @NonNull SwitchButton sbAllDay, @NonNull Toolbar toolbar, @NonNull TextView tvCalendarIcon,
      @NonNull TextView tvCalendarName, @NonNull TextView tvCorrect, @NonNull TextView tvEditVc,
      @NonNull TextView tvEndTime, @NonNull TextView tvHeadSchedule,
      @NonNull TextView tvLocationHead, @NonNull TextView tvRemind, @NonNull TextView tvRepeat,
      @NonNull TextView tvRepeatEnd, @NonNull TextView tvScheduleDelete,
      @NonNull TextView tvStartTime, @NonNull TextView tvTitleHead,
      @NonNull TextView tvToolbarDone, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etLocation = etLocation;
    this.etTitle = etTitle;
    this.ivCalendarGo = ivCalendarGo;
    this.ivEndGo = ivEndGo;
    this.ivRemindGo = ivRemindGo;
    this.ivRepeatEndGo = ivRepeatEndGo;
    this.ivRepeatGo = ivRepeatGo;
    this.ivStartGo = ivStartGo;
    this.rlAllDay = rlAllDay;
    this.rlCalendar = rlCalendar;
    this.rlEnd = rlEnd;
    this.rlLocation = rlLocation;
    this.rlRemind = rlRemind;
    this.rlRepeat = rlRepeat;
    this.rlRepeatEndDate = rlRepeatEndDate;
    this.rlStart = rlStart;
    this.rlTitle = rlTitle;
    this.sbAllDay = sbAllDay;
    this.toolbar = toolbar;
    this.tvCalendarIcon = tvCalendarIcon;
    this.tvCalendarName = tvCalendarName;
    this.tvCorrect = tvCorrect;
    this.tvEditVc = tvEditVc;
    this.tvEndTime = tvEndTime;
    this.tvHeadSchedule = tvHeadSchedule;
    this.tvLocationHead = tvLocationHead;
    this.tvRemind = tvRemind;
    this.tvRepeat = tvRepeat;
    this.tvRepeatEnd = tvRepeatEnd;
    this.tvScheduleDelete = tvScheduleDelete;
    this.tvStartTime = tvStartTime;
    this.tvTitleHead = tvTitleHead;
    this.tvToolbarDone = tvToolbarDone;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * Returns the same root object on every call; no view is created or looked up here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the new tree gets no layout params from any
   * container. The caller must add the root somewhere itself, for example by passing it to
   * setContentView.
   */
  @NonNull
  public static ActivityScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it directly
   * with addView. When attachToParent is false, parent may be null and is only used for layout
   * params during inflation.
   */
  @NonNull
  public static ActivityScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so that the returned view is
    // the layout's own root and not the parent. A non-null parent still lets LayoutInflater give
    // the root layout params suited to that parent. The explicit addView below then attaches it.
    View root = inflater.inflate(R.layout.activity_schedule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every path, so a layout lacking a required id fails here, at inflation time,
    // and not later when a field is read.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one produced by inflate. Its top view must be a LinearLayout
   * for the final cast to succeed, and each id below must be present among its descendants with a
   * matching view type.
   */
  @NonNull
  public static ActivityScheduleDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a shared failure exit. Each lookup writes its id into id before
    // searching, so a break leaves id holding exactly the first id that was not found. For
    // example, if et_content is present but et_location is absent, the break happens at
    // et_location, id equals R.id.et_location, and that is the id named in the exception.
    missingId: {
      // The lookup order fixes which id gets reported when several are missing: only the first
      // absent one in this sequence is named.
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_location;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_calendar_go;
      ImageView ivCalendarGo = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarGo == null) {
        break missingId;
      }

      id = R.id.iv_end_go;
      ImageView ivEndGo = ViewBindings.findChildViewById(rootView, id);
      if (ivEndGo == null) {
        break missingId;
      }

      id = R.id.iv_remind_go;
      ImageView ivRemindGo = ViewBindings.findChildViewById(rootView, id);
      if (ivRemindGo == null) {
        break missingId;
      }

      id = R.id.iv_repeat_end_go;
      ImageView ivRepeatEndGo = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeatEndGo == null) {
        break missingId;
      }

      id = R.id.iv_repeat_go;
      ImageView ivRepeatGo = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeatGo == null) {
        break missingId;
      }

      id = R.id.iv_start_go;
      ImageView ivStartGo = ViewBindings.findChildViewById(rootView, id);
      if (ivStartGo == null) {
        break missingId;
      }

      id = R.id.rl_allDay;
      RelativeLayout rlAllDay = ViewBindings.findChildViewById(rootView, id);
      if (rlAllDay == null) {
        break missingId;
      }

      id = R.id.rl_calendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rl_end;
      ConstraintLayout rlEnd = ViewBindings.findChildViewById(rootView, id);
      if (rlEnd == null) {
        break missingId;
      }

      id = R.id.rl_location;
      RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rl_remind;
      ConstraintLayout rlRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlRemind == null) {
        break missingId;
      }

      id = R.id.rl_repeat;
      ConstraintLayout rlRepeat = ViewBindings.findChildViewById(rootView, id);
      if (rlRepeat == null) {
        break missingId;
      }

      id = R.id.rl_repeatEndDate;
      ConstraintLayout rlRepeatEndDate = ViewBindings.findChildViewById(rootView, id);
      if (rlRepeatEndDate == null) {
        break missingId;
      }

      id = R.id.rl_start;
      ConstraintLayout rlStart = ViewBindings.findChildViewById(rootView, id);
      if (rlStart == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.sb_allDay;
      // SwitchButton is a class from the app's widget package. The view declared with sb_allDay in
      // the layout must be of that type, or the assignment from the generic lookup fails with a
      // ClassCastException.
      SwitchButton sbAllDay = ViewBindings.findChildViewById(rootView, id);
      if (sbAllDay == null) {
        break missingId;
      }

      // This is the AndroidX appcompat Toolbar, not the platform one. The layout's toolbar element
      // must produce that class for the assignment to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_calendar_icon;
      TextView tvCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarIcon == null) {
        break missingId;
      }

      id = R.id.tv_calendar_name;
      TextView tvCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarName == null) {
        break missingId;
      }

      id = R.id.tv_correct;
      TextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect == null) {
        break missingId;
      }

      id = R.id.tv_edit_vc;
      TextView tvEditVc = ViewBindings.findChildViewById(rootView, id);
      if (tvEditVc == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_head_schedule;
      TextView tvHeadSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadSchedule == null) {
        break missingId;
      }

      id = R.id.tv_location_head;
      TextView tvLocationHead = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationHead == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_repeat_end;
      TextView tvRepeatEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatEnd == null) {
        break missingId;
      }

      id = R.id.tv_schedule_delete;
      TextView tvScheduleDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleDelete == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_title_head;
      TextView tvTitleHead = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHead == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_done;
      TextView tvToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarDone == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The cast throws
      // ClassCastException if the tree's top view is some other ViewGroup, even when all child ids
      // were found.
      return new ActivityScheduleDetailBinding((LinearLayout) rootView, etContent, etLocation,
          etTitle, ivCalendarGo, ivEndGo, ivRemindGo, ivRepeatEndGo, ivRepeatGo, ivStartGo,
          rlAllDay, rlCalendar, rlEnd, rlLocation, rlRemind, rlRepeat, rlRepeatEndDate, rlStart,
          rlTitle, sbAllDay, toolbar, tvCalendarIcon, tvCalendarName, tvCorrect, tvEditVc,
          tvEndTime, tvHeadSchedule, tvLocationHead, tvRemind, tvRepeat, tvRepeatEnd,
          tvScheduleDelete, tvStartTime, tvTitleHead, tvToolbarDone, tvToolbarTitle);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name,
    // so the message shows a readable id instead of an integer. It raises
    // Resources.NotFoundException if the id does not resolve in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
