/*
 * Holds five callback slots with no-op defaults, so a caller sets only the outcomes it handles.
 */
package cn.edu.elvevel.base.data.retrofit

/**
 * 请求结果回调构建器。
 *
 * @param T 响应实体类型
 */
class ResultBuilder<T> {

    var onSuccess: (data: T, recordTotal: Int?) -> Unit = { _, _ -> }

    var onDataEmpty: () -> Unit = {}

    var onFailed: (errno: Int?, error: String?) -> Unit = { _, _ -> }

    var onError: (e: Throwable?, errno: Int?, error: String?) -> Unit = { _, _, _ -> }

    var onComplete: () -> Unit = {}

}
