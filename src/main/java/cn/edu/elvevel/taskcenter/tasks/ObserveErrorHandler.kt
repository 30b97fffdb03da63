package cn.edu.elvevel.taskcenter.tasks

import androidx.lifecycle.ViewModelProvider
import cn.edu.elvevel.base.data.retrofit.entity.ApiFailedResponse

/**
 * 已办列表请求出错时按失败处理：把错误作为失败结果交回列表，由它结束刷新或加载并提示。
 */
fun observeErrorHandler(fragment: DoneFragment): (Throwable?, Int?, String?) -> Unit = { e, errno, error ->
    ViewModelProvider(fragment)[DoneViewModel::class.java].doneLiveData.value =
        ApiFailedResponse(errno, error ?: e?.message)
}
