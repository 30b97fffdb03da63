/*
 * Supplies the request for one expanded row, reading the process when the request runs.
 */
package cn.edu.elvevel.taskcenter.tasks

import androidx.lifecycle.ViewModelProvider
import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import cn.edu.elvevel.taskcenter.bean.TaskBeans.TaskPo

/**
 * 展开一条流程时加载它的办理记录。
 */
class ClickBottomLoad(
    private val fragment: DoneFragment,
    private val adapter: HomeProcessAdapter,
    private val position: Int
) : suspend () -> ApiResponse<List<TaskPo>> {
    override suspend fun invoke(): ApiResponse<List<TaskPo>> {
        val process = adapter.processList[position]
        // With the fragment as owner, ViewModelProvider returns the fragment's existing
        // DoneViewModel. A null system is sent as an empty string.
        return ViewModelProvider(fragment)[DoneViewModel::class.java]
            .getProcessDetail(process.id, process.system.orEmpty())
    }
}
