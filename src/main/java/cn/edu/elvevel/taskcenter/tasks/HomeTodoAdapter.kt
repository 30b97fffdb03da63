package cn.edu.elvevel.taskcenter.tasks

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.TaskBeans.TaskPo

/**
 * 待办数据适配器
 */
class HomeTodoAdapter(private var taskList: List<TaskPo>) : RecyclerView.Adapter<HomeTodoAdapter.TodoViewHolder>() {

    private var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }


    /**
     * Caches the title, entry, time and colour-bar views so that binding does no further lookups.
     */
    class TodoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)

        var tvEntry: TextView = itemView.findViewById(R.id.tv_entryId)
        var tvTime: TextView = itemView.findViewById(R.id.tv_assignTime)
        var viewBar: View = itemView.findViewById(R.id.view_bar)
    }

    //加载布局
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_todo, parent, false)
        return TodoViewHolder(inflate)
    }

    //具体到数据
    override fun onBindViewHolder(holder: TodoViewHolder, position: Int) {

        var po = taskList[position]

        //修改色柱
        val context = holder.viewBar.context
        val resources = context.resources
        val shapeDrawable = resources.getDrawable(R.drawable.shape_item_process_bar)
        // The cast throws if shape_item_process_bar is not a shape drawable, so that resource must
        // stay a GradientDrawable.
        val shapeGradientDrawable = shapeDrawable as GradientDrawable
        shapeGradientDrawable.setColor(Color.parseColor("#B535C0"))
        holder.viewBar.background = shapeGradientDrawable

        // Ordinary spaces become non-breaking spaces, so the title wraps as one unit instead of
        // breaking at its spaces.
        holder.tvTitle.text = po.process.name.replace(' ', '\u00A0')
        holder.tvTime.text = po.assignFormatTime

        val entry = po.process?.entry
        // isEmpty is true for both null and "", so the entry label is hidden when process is null
        // or has no entry. Visibility is set in both branches because recycled holders keep the
        // state of the row they last showed.
        if (TextUtils.isEmpty(entry)) {
            holder.tvEntry.visibility = View.GONE
        } else {
            holder.tvEntry.visibility = View.VISIBLE
            holder.tvEntry.text = entry
        }

        //设置点击事件
        if (mListener != null) {
            holder.itemView.setOnClickListener {

                // Passes the clicked row view and the position captured when this row was bound.
                mListener!!.onItemClick(it, position )

            }
        }


    }

    override fun getItemCount(): Int {
        return taskList.size
    }


    /**
     * Passing null stops later binds from attaching a listener, but rows that are already bound
     * keep their old one.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }
}
