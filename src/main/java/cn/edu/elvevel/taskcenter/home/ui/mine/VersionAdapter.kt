/*
 * Turns each version-log entry into a timeline row, with the first line as the version label and
 * the following lines as a numbered list. Rows are recycled through the view's tag, which holds a
 * ViewHolder. The connecting lines above and below are hidden at the first and last positions.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import cn.edu.elvevel.taskcenter.R

class VersionAdapter(val context: Context, val taskList: List<String>) : BaseAdapter() {

    override fun getCount(): Int {
        return taskList.size
    }


    override fun getItem(position: Int): Any {
        return taskList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder?
        val view = if (null == convertView) {
            // A new row looks up its views once and stores them in its tag, and a recycled row
            // reuses that holder.
            holder = ViewHolder()
            View.inflate(context, R.layout.item_version, null).apply {

                holder.versionHao = findViewById<View>(R.id.versionHao) as TextView
                holder.versionContent = findViewById<View>(R.id.versionContent) as TextView
                holder.lineTop = findViewById<View>(R.id.line_top) as View
                holder.lineBottom = findViewById<View>(R.id.line_bottom) as View
                holder.lineSplit = findViewById<View>(R.id.line_split) as View

                tag = holder
            }
        } else {
            holder = convertView.tag as ViewHolder
            convertView
        }
        //按换行加制表符拆分出版本号和各条更新内容
        val ss = taskList[position].split("\\n\\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        holder.versionHao!!.text = ss[0]
        var result = "\n"
        // For [v2, A, B] this builds "\n1、A\n2、B\n". With only a version line the range is empty,
        // so the text is a single newline.
        for (i in 1..ss.size - 1) {
            result += i.toString() + "、" + ss[i] + "\n"
        }
        holder.versionContent!!.text = result
        // All three lines are set back to visible first, because a recycled view may still have
        // GONE from an earlier first or last row.
        holder.lineTop!!.visibility = View.VISIBLE
        holder.lineBottom!!.visibility = View.VISIBLE
        holder.lineSplit!!.visibility = View.VISIBLE
        if (position == 0) {
            //隐藏首项上面的竖线
            holder.lineTop!!.visibility = View.GONE
        } else if (position == taskList.size - 1) {
            //隐藏末项下面的竖线和分割线
            holder.lineBottom!!.visibility = View.GONE
            holder.lineSplit!!.visibility = View.GONE
        }
        return view
    }

    private class ViewHolder {
        var versionHao: TextView? = null
        var versionContent: TextView? = null
        var lineTop: View? = null
        var lineBottom: View? = null
        var lineSplit: View? = null
    }
}
