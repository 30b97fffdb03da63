/*
 * Declares the queue operations a dialog scheduler offers over DialogFrame objects: lookup by tag
 * or priority, insertion, peeking, counting and removal.
 */
package com.norvavio.koa.dialog.schedule.abs

interface IDialogScheduler {

    /**
     * 查询，按tag查询
     */
    fun findByTag(tag: String): DialogFrame?

    /**
     * 查询，按优先级查询
     */
    fun findByPriority(priority: Int): DialogFrame?

    /**
     * Push，具体逻辑是在子类实现的
     */
    fun push(dialogFrame: DialogFrame)

    /**
     * 返回第一个满足条件的弹窗
     */
    fun peek(): DialogFrame?

    /**
     * 弹窗队列中的弹窗数量
     */
    fun size(): Int

    /**
     * 移除一个弹窗
     */
    fun remove(dialogFrame: DialogFrame?)

    /**
     * The nullable result lets callers tell whether any frame matched the tag.
     */
    fun removeByTag(tag: String): DialogFrame?

    fun clear()
}
