/*
 * Binds a list of ProcessPo records into RecyclerView rows built from item_done, in one of two
 * modes chosen by the doing flag. With doing true, a row shows only title, update time and entry,
 * plus a red dot when the record's read value does not exceed its ccUpdate value. With doing
 * false, the status drives a colored bar, a colored hint and rating display, and processes whose
 * tasks field is null get an expandable history panel filled by showTasks. Item, bottom and rate
 * listeners are stored by the setters and attached during binding, so they must be set before rows
 * are bound.
 */
package cn.edu.elvevel.taskcenter.tasks

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.bean.TaskBeans.ProcessPo
import cn.edu.elvevel.taskcenter.bean.TaskBeans.TaskPo
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.util.TimeUtils

import java.util.ArrayList

/**
 * fontSize scales the entry and hint text only when it is below 16. Each listener field stays null
 * until its setter is called, and a null listener means no click handler is attached for that
 * action.
 */
class HomeProcessAdapter(
    val mContext: Context,
    var processList: ArrayList<ProcessPo>,
    val doing: Boolean,
    val fontSize: Int = 16
) : RecyclerView.Adapter<HomeProcessAdapter.ProcessViewHolder>() {

    private var mItemListener: OnItemClickListener? = null
    private var mBottomListener: OnClickBottomListener? = null
    private var mRateListener: OnRateClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcessViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_done, parent, false)

        return ProcessViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ProcessViewHolder, position: Int) {
        processList[position].let { p ->
            p.app
            // Spaces become non-breaking spaces so the title wraps as a whole rather than
            // splitting at word gaps.
            holder.tvTitle.text = p.name.replace(' ', '\u00a0')
            holder.tvUpdate.text = p.updateFormatTime
            p.entry.let {
                // Visibility is set in both branches because holders are recycled and may still
                // show a previous row's entry.
                if (TextUtils.isEmpty(p.entry))
                    holder.tvEntry.visibility = View.GONE
                else {
                    holder.tvEntry.visibility = View.VISIBLE
                    holder.tvEntry.text = it
                }
            }
            if (!doing) {
                val hintText: String
                val statusColor: Int
                // Any status other than the three known values leaves the hint empty, uses color 0
                // (fully transparent) and does not change the bar's visibility.
                when(p.status) {
                    "doing" -> {
                        holder.viewBar.visibility = View.VISIBLE
                        setGradientDrawable(holder.viewBar, "#0057C3")
                        hintText = mContext.getString(R.string.ongoing)
                        statusColor = Color.parseColor("#0057C3")
                    }
                    "done" -> {
                        holder.viewBar.visibility = View.VISIBLE
                        setGradientDrawable(holder.viewBar, "#65A619")
                        hintText = mContext.getString(R.string.completed)
                        statusColor = Color.parseColor("#65A619")
                    }
                    "killed" -> {
                        holder.viewBar.visibility = View.VISIBLE
                        setGradientDrawable(holder.viewBar, "#C9151E")
                        hintText = mContext.getString(R.string.terminate)
                        statusColor = Color.parseColor("#FC1925")
                    }
                    else -> {
                        hintText = ""
                        statusColor = 0
                    }
                }
                // Worked example: with fontSize 12 the ratio is 0.75, so the entry becomes 16 ×
                // 0.75 × 1.1 = 13.2dp and the hint 14 × 0.75 × 1.1 = 11.55dp.
                if(fontSize < 16) {
                    holder.tvEntry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * (fontSize / 16f) * 1.1f)
                    holder.tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * (fontSize / 16f) * 1.1f)
                }
                // The hint's click handler is cleared first, because a recycled holder may still
                // carry the rate handler from another row.
                holder.ivGo.visibility = View.GONE
                holder.tvHint.setOnClickListener(null)
                holder.tvHint.isClickable = false
                if ("done" == p.status) {
                    // Only the process owner, matched by account against Global.getUserAccount(),
                    // gets the clickable rate prompt on a finished, unrated process.
                    if (p.owner != null && p.owner!!.account != null && p.owner!!.account == Global.getUserAccount()) {
                        if (p.rating == 0) {
                            holder.tvRate.visibility = View.GONE
                            val content = TaskCenter.instance.getString(R.string.rate) + " | " + TaskCenter.instance.getString(R.string.completed)
                            val builder = SpannableString(content)
                            // The spans split the text at the first "|". For content "A | B",
                            // index is 2: blue covers "A " (0..2), gray covers the bar (2..3), and
                            // the status color starts at index + 2 = 4, skipping the space after
                            // the bar.
                            val index = content.indexOf("|")
                            val blueColor = ForegroundColorSpan(Color.parseColor("#016AED"))
                            val grayColor = ForegroundColorSpan(Color.parseColor("#D7DADF"))
                            val redColor = ForegroundColorSpan(statusColor)
                            builder.setSpan(blueColor, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            builder.setSpan(grayColor, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            builder.setSpan(redColor, index + 2, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            holder.tvHint.text = builder
                            if (mRateListener != null) {
                                holder.tvHint.setOnClickListener { mRateListener!!.onRateClick(holder.itemView, position) }
                            }
                        } else {
                            // A positive rating is shown as the number followed by a suffix
                            // character, and the plain status hint is used instead of the prompt.
                            holder.tvRate.text = p.rating.toString() + "星"
                            holder.tvRate.visibility = View.VISIBLE
                            holder.tvHint.setTextColor(statusColor)
                            holder.tvHint.text = hintText
                        }
                    } else {
                        // Non-owners see the rating only when it is above zero, and never get a
                        // rate click.
                        if (p.rating > 0) {
                            holder.tvRate.text = p.rating.toString() + "星"
                            holder.tvRate.visibility = View.VISIBLE
                        } else {
                            holder.tvRate.visibility = View.GONE
                        }
                        holder.tvHint.setTextColor(statusColor)
                        holder.tvHint.text = hintText
                    }
                } else {
                    holder.tvRate.visibility = View.GONE
                    holder.tvHint.setTextColor(statusColor)
                    holder.tvHint.text = hintText
                }
                //历史记录
                if (null == p.tasks) {
                    //展开按钮处理
                    if (p.isExpanded) {
                        // Rotation 270 marks the expanded state and 90 the collapsed one. The same
                        // values are used by the click handler below.
                        holder.ivExpand.rotation = 270f
                        // The history is rebuilt from tasksForExpand on each bind, so the expanded
                        // panel survives recycling whenever that list is filled.
                        if (null != p.tasksForExpand && !p.tasksForExpand.isEmpty()) {
                            showTasks(p, holder.llTask)
                        }
                        holder.llTask.visibility = View.VISIBLE
                    } else {
                        holder.ivExpand.rotation = 90f
                        holder.llTask.visibility = View.GONE
                    }
                    holder.ivExpand.visibility = View.VISIBLE
                    //点击底部事件处理
                    if (mBottomListener != null) {
                        holder.clBottom.setOnClickListener {
                            // Collapsing is done locally. Expanding is handed to the bottom
                            // listener with the llTask container and expand = true, and the
                            // listener is expected to fill it. The flag is flipped after the call,
                            // so the next bind redraws the matching state.
                            if (p.isExpanded) {
                                holder.llTask.visibility = View.GONE
                                holder.ivExpand.rotation = 90f
                                p.isExpanded = false
                            } else {
                                mBottomListener!!.onClickBottom(holder.llTask, position, true)
                                p.isExpanded = true
                            }
                        }
                    }
                } else {
                    // Rows whose tasks field is set have no history toggle, so the click handler
                    // is cleared and the panel is hidden.
                    holder.clBottom.setOnClickListener(null)
                    holder.clBottom.isClickable = false
                    holder.ivExpand.visibility = View.GONE
                    holder.llTask.visibility = View.GONE
                }
            } else {
                holder.ivGo.visibility = View.GONE
                holder.viewBar.visibility = View.GONE
                holder.tvHint.visibility = View.GONE
                // The dot is hidden only when read is strictly greater than ccUpdate. Equal values
                // still show it.
                if (p.getread() > p.getccUpdate()) {
                    holder.ivRedDot.visibility = View.GONE
                } else {
                    holder.ivRedDot.visibility = View.VISIBLE
                }
            }
            //item点击事件处理
            if (mItemListener != null) {
                holder.itemView.setOnClickListener { mItemListener!!.onItemClick(holder.itemView, position) }
            }
        }

    }

    override fun getItemCount(): Int {
        return processList.size
    }

    private fun setGradientDrawable(v: View, color: String) {
        // mutate() gives this view its own drawable state, so recoloring one bar does not change
        // other views that load the same shape resource.
        val shape = v.context.resources.getDrawable(R.drawable.shape_item_process_bar).mutate() as GradientDrawable
        shape.setColor(Color.parseColor(color))
        v.background = shape
    }

    /**
     * Looks up every child view once per inflated row, so binding reuses the references instead of
     * searching the layout again.
     */
    class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        var tvEntry: TextView = itemView.findViewById(R.id.tv_entryId)
        var tvUpdate: TextView = itemView.findViewById(R.id.tv_updateTime)
        var tvHint: TextView = itemView.findViewById(R.id.tv_status_hint)
        var viewBar: View = itemView.findViewById(R.id.view_bar)
        var ivRedDot: ImageView = itemView.findViewById(R.id.iv_red_dot)
        var tvRate: TextView = itemView.findViewById(R.id.tv_rate)

        var clBottom: ConstraintLayout = itemView.findViewById(R.id.clBottom)
        var ivExpand: ImageView = itemView.findViewById(R.id.ivExpand)
        var llTask: LinearLayout = itemView.findViewById(R.id.llTask)

        var ivGo: ImageView = itemView.findViewById(R.id.iv_go)
    }

    private fun showTasks(p: ProcessPo, ll: LinearLayout) {
        // Clears earlier rows first, because each bind appends a fresh history list to the same
        // container.
        ll.removeAllViews()
        var tempTask: TaskPo?
        var itemView: View?
        val firstShown = p.tasksForExpand.indexOfFirst { it.withdrawTo == null }
        val lastShown = p.tasksForExpand.indexOfLast { it.withdrawTo == null }
        for (k in 0 until p.tasksForExpand.size) {
            tempTask = p.tasksForExpand[k]
            if (tempTask.withdrawTo == null) {
                var taskName: TextView
                var actionName: TextView
                var actionUser: TextView
                var actionTime: TextView
                var ivStatus: ImageView
                var ivDashLineTop: View
                var ivDashLineBottom: View
                // Times are multiplied by 1000 to turn seconds into milliseconds before
                // formatting. The formatted strings are written back onto the task object.
                tempTask.actionFormatTime = TimeUtils.getFormatDateS(tempTask.actionTime * 1000)
                tempTask.assignFormatTime = TimeUtils.getFormatDateS(tempTask.assignTime * 1000)
                itemView = LayoutInflater.from(ll.context).inflate(R.layout.workflow_history_item, ll, false)
                taskName = itemView.findViewById(R.id.text_taskName)
                taskName.text = tempTask.name
                actionName = itemView.findViewById(R.id.text_actionName)
                actionUser = itemView.findViewById(R.id.text_user)
                actionTime = itemView.findViewById(R.id.text_time)
                ivStatus = itemView.findViewById(R.id.iv_status)
                ivDashLineTop = itemView.findViewById(R.id.iv_dash_line_top)
                ivDashLineBottom = itemView.findViewById(R.id.iv_dash_line_bottom)
                // Status 1 is drawn as pending, using the assigned user and assign time in purple.
                // Any other status is drawn as done, using the acting user and action time in
                // green.
                if (tempTask.status == 1) {
                    if (tempTask.assignUser != null) {
                        var textUser = tempTask.assignUser!!.name
                        // Any user name containing "Hidden" is replaced by the related_user string
                        // rather than shown as is.
                        if (textUser.contains("Hidden")) textUser = mContext.getString(R.string.related_user)
                        actionUser.text = textUser
                    } else {
                        actionUser.visibility = View.GONE
                    }
                    actionTime.text = tempTask.assignFormatTime
                    actionName.setText(R.string.actionPending)
                    actionName.setTextColor(Color.parseColor("#B535C0"))
                    ivStatus.setImageResource(R.drawable.ic_svg_doing_purple)
                } else {
                    if (tempTask.actionUser != null) {
                        var textUser = tempTask.actionUser!!.name
                        if (textUser.contains("Hidden")) textUser = mContext.getString(R.string.related_user)
                        actionUser.text = textUser
                    } else {
                        actionUser.visibility = View.GONE
                    }
                    actionTime.text = tempTask.actionFormatTime
                    // With a null actionName the layout's own default text and color stay in
                    // place.
                    if (tempTask.actionName != null) {
                        actionName.text = tempTask.actionName
                        actionName.setTextColor(Color.parseColor("#5A9218"))
                    }
                    ivStatus.setImageResource(R.drawable.ic_svg_done_green)
                }
                //第一条
                if (k == firstShown) {
                    // On a killed process, the first shown row is overridden to show the terminate
                    // label and the stop icon, whatever its own status is.
                    ivDashLineTop.visibility = View.GONE
                    //任务终止
                    if ("killed" == p.status) {
                        //action字
                        actionName.setTextColor(Color.parseColor("#FC1925"))
                        actionName.text = ll.context.getString(R.string.terminate)
                        //状态标识
                        ivStatus.setImageResource(R.drawable.ic_svg_stop)
                    }
                }
                //最后一条
                if (k == lastShown) {
                    ivDashLineBottom.visibility = View.GONE
                }
                ll.addView(itemView)
            }
        }
    }

    /**
     * The child index is the position minus the first visible position. For example, position 12
     * with the first visible item at 10 maps to child 2. Positions outside the visible range are
     * skipped.
     */
    fun notifyDataChanged(listView: ListView, position: Int) {
        //得到第一个可见item的位置
        val visiblePosition = listView.firstVisiblePosition
        val lastVisiblePosition = listView.lastVisiblePosition
        //只有当要更新的view在可见区域内才获取
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            //得到要更新的item的view
            val view = listView.getChildAt(position - visiblePosition)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    /**
     * Only rows bound after this call get the bottom click handler.
     */
    fun setOnClickBottomListener(listener: OnClickBottomListener?) {
        mBottomListener = listener
    }

    interface OnClickBottomListener {
        /**
         * expand is true when a row asks to be expanded. v is the row's history container, which
         * the receiver is expected to fill.
         */
        fun onClickBottom(v: View, position: Int, expand: Boolean)
    }

    interface OnRateClickListener {
        fun onRateClick(v: View, position: Int)
    }

    /**
     * Rows bound after this call attach a whole-row click handler that reports the bound position.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mItemListener = listener
    }

    /**
     * The rate handler is attached only to the hint of a finished, unrated process owned by the
     * current user.
     */
    fun setOnRateClickListener(listener: OnRateClickListener?) {
        mRateListener = listener
    }
}
