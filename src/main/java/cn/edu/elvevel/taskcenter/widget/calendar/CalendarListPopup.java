/*
 * Shows a drop-down list of calendars under a partial shadow: a first row that comes from the
 * layout, then one inflated row per shared calendar group in the given list. Each shared row shows
 * the group's first character as an icon, its name, and a role label with an icon taken from the
 * first entry of its list. A check mark shows the current choice. Tapping any row hides every mark
 * through clearMark, marks the tapped row and reports the group to the listener, or null for the
 * first row. setCurrent must run before the popup is shown, because onCreate reads currentGroup
 * only once.
 */
package cn.edu.elvevel.taskcenter.widget.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.TaskCenter;
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarList;
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SharedCalendarGroup;

import com.lxj.xpopup.impl.PartShadowPopupView;

public class CalendarListPopup extends PartShadowPopupView {

    /**
     * Row container; child 0 is the row from the layout, and the shared-group rows follow in list
     * order.
     */
    private LinearLayout llPop;

    private CalendarList calendarList;
    /**
     * Group to mark when the popup opens; null means the first row gets the mark instead.
     */
    private SharedCalendarGroup currentGroup;
    private OnPopItemClickListener mListener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_calendar_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Runs before any rows are inflated, so findViewById can only find the mark in the
        // layout's own first row.
        if(currentGroup == null) {
            findViewById(R.id.iv_calendar_mark).setVisibility(VISIBLE);
        }
        llPop = findViewById(R.id.ll_pop);

        if(calendarList != null && calendarList.getShare() != null) {
            for(SharedCalendarGroup group : calendarList.getShare()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pop_calendar_list, llPop, false);

                TextView tvIcon = view.findViewById(R.id.tv_calendar_icon);
                // Uses the first character as the icon text, so "Team" gives "T"; a name shorter
                // than two characters is used whole.
                tvIcon.setText(group.getDisplayName().length() < 2 ?
                        group.getDisplayName() : group.getDisplayName().substring(0, 1));

                TextView tvName = view.findViewById(R.id.tv_calendar_name);
                tvName.setText(group.getDisplayName());

                if(group.getList() != null && !group.getList().isEmpty()) {
                    TextView tvRole = view.findViewById(R.id.tv_role);

                    Drawable rightDrawable;
                    // The role comes only from the first entry of the group's list: "Manage" shows
                    // the admin label, "FreeBusyRead" shows the status label, and anything else
                    // shows read-only.
                    if ("Manage".equals(group.getList().get(0).getRole())) {
                        tvRole.setText(TaskCenter.Companion.getInstance().getString(R.string.admin));
                        rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_admin);
                    } else if("FreeBusyRead".equals(group.getList().get(0).getRole())) {
                        tvRole.setText(TaskCenter.Companion.getInstance().getString(R.string.status));
                        rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_read_only);
                    } else {
                        tvRole.setText(TaskCenter.Companion.getInstance().getString(R.string.read_only));
                        rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_read_only);
                    }
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without this the icon would have zero size.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tvRole.setCompoundDrawables(rightDrawable, null, null, null);
                    // The padding is in pixels, not dp.
                    tvRole.setCompoundDrawablePadding(8);
                }

                ImageView ivMark = view.findViewById(R.id.iv_calendar_mark);
                // Groups are matched by share group id, not by object identity.
                if(currentGroup != null && group.getShareGroupId().equals(currentGroup.getShareGroupId())) {
                    ivMark.setVisibility(View.VISIBLE);
                }

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the marks in all rows, including the first, so only the tapped row
                        // stays marked.
                        clearMark();

                        // Sets the check image explicitly, replacing whatever drawable the item
                        // layout gives the mark.
                        ivMark.setImageResource(R.drawable.ic_svg_calendar_check);
                        ivMark.setVisibility(View.VISIBLE);

                        if(mListener != null) {
                            mListener.onItemClick(group);
                        }
                    }
                });

                llPop.addView(view);
            }
        }

        /**
         * 我的日历的点击事件
         */
        llPop.getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMark();

                ImageView ivMark = llPop.getChildAt(0).findViewById(R.id.iv_calendar_mark);
                ivMark.setVisibility(View.VISIBLE);

                if(mListener != null) {
                    // Reports null so the listener can tell the first row apart from any shared
                    // group.
                    mListener.onItemClick(null);
                }
            }
        });
    }

    /**
     * Only stores the list; rows are built later in onCreate, so a null list or one with no shares
     * yields just the first row.
     */
    public CalendarListPopup(Context context, CalendarList calendarList) {
        super(context);
        this.calendarList = calendarList;
    }

    /**
     * Each row, the layout's first row included, is expected to contain an iv_calendar_mark view.
     */
    private void clearMark() {
        if(llPop.getChildCount() > 0) {
            for(int i = 0; i < llPop.getChildCount(); i++) {
                ImageView ivMark = llPop.getChildAt(i).findViewById(R.id.iv_calendar_mark);
                ivMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Affects which row is marked only if called before the popup is created.
     */
    public void setCurrent(SharedCalendarGroup currentGroup) {
        this.currentGroup = currentGroup;
    }

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the tapped shared group, or null when the first row is tapped.
     */
    public interface OnPopItemClickListener {
        void onItemClick(SharedCalendarGroup group);
    }
}
