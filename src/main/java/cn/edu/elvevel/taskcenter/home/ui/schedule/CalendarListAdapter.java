/*
 * Shows a list of calendars as rows, each with a colored two-character badge and a name, in one of
 * two modes fixed at construction. In settings mode, rows whose role is Manage show an arrow and
 * pass taps to the item listener. Other rows in settings mode show a switch bound to the
 * calendar's in-use flag. In selection mode, a mark appears only beside the calendar whose id
 * equals the default id. The data, default-id and swipe setters replace state and rebind every
 * row, but the listener setter does not, so the listener must be set before rows bind for them to
 * use it.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarBase;
import cn.edu.elvevel.taskcenter.widget.SwitchButton;

import java.util.List;

/**
 * 日历列表
 */
public class CalendarListAdapter extends RecyclerView.Adapter<CalendarListAdapter.CalendarViewHolder> {

    private List<CalendarBase> mData;
    private Context mContext;

    private OnItemClickListener mListener;


    private boolean enableSwipe;

    private String defaultId;//默认日历的ID

    /**
     * Set only by the two-argument constructor; false means selection mode, where binding only
     * shows or hides the default mark.
     */
    private boolean isSetting = false;

    public CalendarListAdapter(List<CalendarBase> mData) {
        this.mData = mData;
    }

    public CalendarListAdapter(List<CalendarBase> mData, boolean b) {
        this.mData = mData;
        this.isSetting = b;
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which needs resources to build the badge background;
        // RecyclerView creates a holder before it binds it, so this is set by then.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_list, parent, false);
        return new CalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {
        CalendarBase calendar = mData.get(position);
        // The badge shows the whole name when it is shorter than three characters and otherwise
        // its first two, so a name such as Work shows Wo.
        holder.tvIcon.setText(calendar.getName().length() < 3 ? calendar.getName() : calendar.getName().substring(0, 2));

        //圆形背景颜色
        GradientDrawable gradientDrawable = (GradientDrawable) (mContext.getResources().getDrawable(R.drawable.shape_circle_gray).mutate());
        // The mutate() call above gives this row its own drawable state, so the color set here
        // does not spread to other users of the same resource; a null or empty color falls back to
        // a fixed one.
        gradientDrawable.setColor(Color.parseColor(!TextUtils.isEmpty(calendar.getColor()) ? calendar.getColor() : "#FF6F6F6F"));//设置背景颜色
        holder.tvIcon.setBackground(gradientDrawable);
        holder.tvName.setText(calendar.getName());

        // Wired only if a listener was set before this bind, and the position is captured as it
        // was at binding.
        if (mListener != null) {
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position, mData.get(position));
                }
            });

        }
        if (isSetting) {
            // The role is compared with the literal Manage, so a null role takes the switch
            // branch.
            if ("Manage".equals(calendar.getRole())) {
                //可管理的隐藏开关展示右侧
                holder.sbShow.setVisibility(View.GONE);
                holder.ivMark.setImageResource(R.drawable.icon_right);
                holder.ivMark.setVisibility(View.VISIBLE);
            } else {
                holder.ivMark.setVisibility(View.INVISIBLE);
                holder.sbShow.setVisibility(View.VISIBLE);
                holder.sbShow.setChecked(calendar.getInUse());

                holder.sbShow.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        mListener.onItemInUseChecked(view, calendar, isChecked);
                    }
                });

                // This replaces the click listener set above, so in this branch a row tap flips
                // the switch instead of calling onItemClick.
                holder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.sbShow.toggle();
                    }
                });
            }

        } else {
            //日历选择
            holder.ivMark.setVisibility(calendar.getId().equals(defaultId) ? View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<CalendarBase> list) {
        this.mData = list;
        // Swaps in the new list reference and redraws every row.
        notifyDataSetChanged();
    }

    public void setSwipeEnable(boolean b) {
        this.enableSwipe = b;
        notifyDataSetChanged();
    }

    public void setDefaultId(String id) {
        // Redraws all rows so the mark moves to whichever row's id now matches.
        this.defaultId = id;
        notifyDataSetChanged();
    }

    /**
     * Caches the row views, which are looked up once per inflated layout.
     */
    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItem;
        private TextView tvIcon;
        private TextView tvName;
        private ImageView ivMark;
        private TextView tvDrawer;

        private SwitchButton sbShow;

        public CalendarViewHolder(View view) {
            super(view);
            rlItem = view.findViewById(R.id.rl_calendar_item);
            tvIcon = view.findViewById(R.id.tv_calendar_icon);
            tvName = view.findViewById(R.id.tv_calendar_name);
            ivMark = view.findViewById(R.id.iv_calendar_mark);

            sbShow = view.findViewById(R.id.sb_show);

        }
    }


    /**
     * 添加item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mListener = l;
    }



    /**
     * Callbacks for row taps and, in settings mode, for in-use switch changes on calendars that
     * are not managed.
     */
    public interface OnItemClickListener {
        /**
         * 点击
         */
        void onItemClick(View view, int position, CalendarBase calendar);

        void onItemInUseChecked(View view, CalendarBase calendar, boolean isChecked);
    }


    private OnItemClickListener mDrawerListener;

    public void setOnDrawerClickListener(OnItemClickListener l){
        this.mDrawerListener = l;
    }
}
