/*
 * Maps a tapped row to its process and passes the process uri and name to Global.jumpUrl.
 */
package cn.edu.elvevel.taskcenter.tasks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.util.Global

/**
 * 点击一条流程，在应用内打开它的页面。
 */
class ProcessItemClickListener(
    private val adapter: HomeProcessAdapter,
    private val fragment: Fragment,
    private val recyclerView: RecyclerView
) : HomeProcessAdapter.OnItemClickListener {
    override fun onItemClick(v: View, position: Int) {
        val process = adapter.processList[position]
        // position indexes adapter.processList directly, so it must match the list the adapter is
        // showing.
        Global.jumpUrl(recyclerView.context, process.uri, process.name)
    }
}
