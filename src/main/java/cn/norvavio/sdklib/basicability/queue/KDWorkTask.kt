/*
 * Base for queued tasks. The queue binds itself, then calls startWork, and a subclass calls
 * endWork when done so the next waiting task can start.
 */
package cn.norvavio.sdklib.basicability.queue

/**
 * description 工作任务
 */
abstract class KDWorkTask {

    enum class Priority {
        normal,
        high
    }

    private var queue: KDWorkTaskQueue? = null

    abstract val id: String

    open val priority: Priority
        get() = Priority.normal

    abstract fun startWork()

    abstract fun cancel(executeNext: Boolean)

    protected fun endWork() {
        // With no bound queue this does nothing.
        queue?.next(this)
    }

    fun bindQueue(queue: KDWorkTaskQueue) {
        this.queue = queue
    }
}
