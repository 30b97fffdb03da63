/*
 * Binds the fragment_schedule layout, whose ConstraintLayout root holds calendar views
 * (CalendarLayout, CalendarView and a CalendarLinearLayout), a TimetableView, three RecyclerViews,
 * a SmartRefreshLayout, a TabLayout, a TaskCenterWebView, two floating action buttons, and
 * toolbar, title and empty-state views. inflate creates the tree from R.layout.fragment_schedule
 * and delegates to bind. bind resolves thirty IDs in a fixed order and builds the binding only if
 * each one is found. The schedule_header entry is wrapped in its own ItemScheduleHeaderBinding, so
 * callers reach that header's children through the nested binding rather than through fields
 * declared here.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.TaskCenterWebView;
import cn.edu.elvevel.taskcenter.widget.calendar.CalendarLinearLayout;
import cn.edu.elvevel.taskcenter.widget.calendar.TimetableView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentScheduleBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final CardView cardViewTask;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clMessage;

  @NonNull
  public final ConstraintLayout clTaskTitle;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabToday;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivToolbarMessage;

  /**
   * Typed as the app's CalendarLinearLayout, so the element with ID linearLayout must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final CalendarLinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout llToolbar;

  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvAllSchedule;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final RecyclerView rvTask;

  /**
   * Holds the binding built for the schedule_header view, not the view itself; its children are
   * reached through that object.
   */
  @NonNull
  public final ItemScheduleHeaderBinding scheduleHeader;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TimetableView timeTable;

  @NonNull
  public final TextView tvCalendarTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvToolbarName;

  /**
   * Typed as plain View, so any kind of element with the view_bottom_bg ID satisfies the lookup.
   */
  @NonNull
  public final View viewBottomBg;

  @NonNull
  public final TaskCenterWebView webView;

  /**
   * Reached only from bind after all thirty lookups succeeded. Argument order must match the call
   * in bind: several neighbours share a type (clEmpty, clMessage and clTaskTitle are all
   * ConstraintLayout; rvAllSchedule, rvSchedule and rvTask are all RecyclerView), so a swapped
   * pair would still compile but bind fields to the wrong views.
   */
  private FragmentScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull CardView cardViewTask, @NonNull ConstraintLayout clEmpty,
      @NonNull ConstraintLayout clMessage, @NonNull ConstraintLayout clTaskTitle,
      @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabToday,
      @NonNull ImageView ivArrow, @NonNull ImageView ivEmpty, @NonNull ImageView ivExpand,
      @NonNull ImageView ivSearch, @NonNull ImageView ivToolbarMessage,
      @NonNull CalendarLinearLayout linearLayout, @NonNull ConstraintLayout llToolbar,
      @NonNull NestedScrollView nestScroll, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvAllSchedule, @NonNull RecyclerView rvSchedule,
      @NonNull RecyclerView rvTask, @NonNull ItemScheduleHeaderBinding scheduleHeader,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TabLayout tabLayout,
      @NonNull TimetableView timeTable, @NonNull TextView tvCalendarTitle,
      @NonNull TextView tvEmpty, @NonNull TextView tvTaskTitle, @NonNull TextView tvToolbarName,
      @NonNull View viewBottomBg, @NonNull TaskCenterWebView webView) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.cardViewTask = cardViewTask;
    this.clEmpty = clEmpty;
    this.clMessage = clMessage;
    this.clTaskTitle = clTaskTitle;
    this.fabAdd = fabAdd;
    this.fabToday = fabToday;
    this.ivArrow = ivArrow;
    this.ivEmpty = ivEmpty;
    this.ivExpand = ivExpand;
    this.ivSearch = ivSearch;
    this.ivToolbarMessage = ivToolbarMessage;
    this.linearLayout = linearLayout;
    this.llToolbar = llToolbar;
    this.nestScroll = nestScroll;
    this.rlTitle = rlTitle;
    this.rvAllSchedule = rvAllSchedule;
    this.rvSchedule = rvSchedule;
    this.rvTask = rvTask;
    this.scheduleHeader = scheduleHeader;
    this.smartRefresh = smartRefresh;
    this.tabLayout = tabLayout;
    this.timeTable = timeTable;
    this.tvCalendarTitle = tvCalendarTitle;
    this.tvEmpty = tvEmpty;
    this.tvTaskTitle = tvTaskTitle;
    this.tvToolbarName = tvToolbarName;
    this.viewBottomBg = viewBottomBg;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received and cast.
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot forced to false lets the inflater size the root from the
    // parent's layout params without adding it; the add happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so a root inflated here is checked exactly like one
    // supplied from outside.
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: each failed lookup breaks here with id left on the failing ID, skipping
    // construction and reaching the error path below.
    missingId: {
      // Lookups run top to bottom, so when several IDs are missing the earliest one in this order
      // is reported; if both cl_empty and tv_empty are absent, cl_empty is named.
      id = R.id.calendarLayout;
      // The generic lookup takes its type from the variable, so a view of a different class under
      // this ID fails with ClassCastException instead of breaking to the error path.
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cardView_task;
      CardView cardViewTask = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTask == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.cl_message;
      ConstraintLayout clMessage = ViewBindings.findChildViewById(rootView, id);
      if (clMessage == null) {
        break missingId;
      }

      id = R.id.clTaskTitle;
      ConstraintLayout clTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTaskTitle == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fab_today;
      FloatingActionButton fabToday = ViewBindings.findChildViewById(rootView, id);
      if (fabToday == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_message;
      ImageView ivToolbarMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMessage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      CalendarLinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      ConstraintLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.nest_scroll;
      NestedScrollView nestScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestScroll == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvAllSchedule;
      RecyclerView rvAllSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvAllSchedule == null) {
        break missingId;
      }

      id = R.id.rv_schedule;
      RecyclerView rvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedule == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.schedule_header;
      // Fetched as a plain View because its children are bound separately through
      // ItemScheduleHeaderBinding rather than listed as fields here.
      View scheduleHeader = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHeader == null) {
        break missingId;
      }
      // This nested bind runs before smart_refresh and the later IDs are checked, so whatever it
      // raises for the header surfaces ahead of any later missing ID in this layout.
      ItemScheduleHeaderBinding binding_scheduleHeader = ItemScheduleHeaderBinding.bind(scheduleHeader);

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.time_table;
      TimetableView timeTable = ViewBindings.findChildViewById(rootView, id);
      if (timeTable == null) {
        break missingId;
      }

      id = R.id.tv_calendar_title;
      TextView tvCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarName == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      id = R.id.webView;
      // The last lookup; reaching the return below means all thirty views were found.
      TaskCenterWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout; any other root type
      // fails here with ClassCastException after every lookup has passed.
      return new FragmentScheduleBinding((ConstraintLayout) rootView, calendarLayout, calendarView,
          cardViewTask, clEmpty, clMessage, clTaskTitle, fabAdd, fabToday, ivArrow, ivEmpty,
          ivExpand, ivSearch, ivToolbarMessage, linearLayout, llToolbar, nestScroll, rlTitle,
          rvAllSchedule, rvSchedule, rvTask, binding_scheduleHeader, smartRefresh, tabLayout,
          timeTable, tvCalendarTitle, tvEmpty, tvTaskTitle, tvToolbarName, viewBottomBg, webView);
    }
    // getResourceName maps the numeric ID to its package:type/entry name, so a missing time_table
    // yields a message ending in id/time_table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
