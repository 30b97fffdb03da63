/*
 * Sets the callbacks for one process's expand request, and each outcome redraws that row.
 */
package cn.edu.elvevel.taskcenter.tasks

import cn.edu.elvevel.base.data.retrofit.ResultBuilder
import cn.edu.elvevel.taskcenter.bean.TaskBeans.TaskPo
import com.dylanc.longan.toast

/**
 * 办理记录到达后挂到流程上重绘这一条；加载不到时收起并提示。
 */
class ClickBottomCollect(
    private val fragment: DoneFragment,
    private val adapter: HomeProcessAdapter,
    private val position: Int
) : (ResultBuilder<List<TaskPo>>) -> Unit {
    override fun invoke(builder: ResultBuilder<List<TaskPo>>) {
        // The process is looked up when the builder is configured, and position must still point
        // at it when the result arrives.
        val process = adapter.processList[position]
        builder.onSuccess = { tasks, _ ->
            process.tasksForExpand = tasks
            adapter.notifyItemChanged(position)
        }
        builder.onDataEmpty = { collapse() }
        builder.onFailed = { _, error -> collapse(error) }
        builder.onError = { _, _, error -> collapse(error) }
    }

    private fun collapse(error: String? = null) {
        adapter.processList[position].isExpanded = false
        adapter.notifyItemChanged(position)
        // An empty result also collapses the row, with the default message.
        fragment.toast(if (error.isNullOrBlank()) "加载异常" else error)
    }
}
