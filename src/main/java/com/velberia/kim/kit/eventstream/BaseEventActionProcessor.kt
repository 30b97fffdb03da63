/*
 * Collects parsed events with their actions, reduces them to one winning action per key, and hands
 * the survivors to a subclass handler. A caller records the assumer id for the current thread,
 * calls collectEvent for each event, then calls startHandleEvent once, which filters, handles and
 * clears that thread's id. The collected list lives on the instance and is emptied on each pass,
 * so one instance serves one batch at a time.
 */
package com.velberia.kim.kit.eventstream

import androidx.annotation.CallSuper

abstract class BaseEventActionProcessor<T, E> {
    // 按线程存储的 AssumerId
    private val assumerIds = ThreadLocal<String>()

    var collectActionContainer = mutableListOf<Pair<T, E>>()


    /**
     * 快速设置 assumerId
     */
    @CallSuper
    fun recordAssumerId(assumerId: String) {
        assumerIds.set(assumerId)
    }

    /**
     * 获取 assumerId
     */
    val assumerId: String
        get() {
            return assumerIds.get() ?: ""
        }

    /**
     * 移除 assumerId
     */
    @CallSuper
    private fun removeAssumerId() {
        assumerIds.remove()
    }

    /**
     * 收集待处理事件
     * @return false：事件不合法，无法收集
     */
    @CallSuper
    fun collectEvent(channelEvent: T): Boolean {
        // Events whose action parses to null are not stored, and the false result lets callers
        // treat them as unconsumed.
        val action = parseEventGetAction(channelEvent) ?: return false
        collectActionContainer.add(Pair(channelEvent, action))
        return true
    }

    /**
     * 处理已收集的事件，返回过滤后的最终事件
     */
    fun startHandleEvent(): List<Pair<T, E>> {
        val lastEventActionList = getLastEventActionList()
        if (lastEventActionList.isNotEmpty()) {
            handleLastActionList(lastEventActionList)
        }

        // Cleared after handling so a later batch on this thread does not inherit the id;
        // assumerId then reads as empty.
        removeAssumerId()

        return lastEventActionList
    }

    /**
     * 过滤容器空间的待处理事件，决定获取的最终待处理事件
     * @return T1：ChannelEvent T2：Action
     */
    open fun getLastEventActionList(): MutableList<Pair<T, E>> {
        if (collectActionContainer.isEmpty()) {
            return mutableListOf()
        }
        val actionComparator = actionComparator()

        // 将所有事件的 Action 记录共同属性的key值，事件和分类临时汇集后，清除容器数据
        val eventActionList = collectActionContainer.map {
            val channelEvent = it.first
            val action = it.second

            Pair(
                getDiffActionKey(channelEvent, action),
                Pair(channelEvent, action)
            )
        }
        collectActionContainer.clear()


        // 过滤器
        val tmpCompareKeyActionMap = mutableMapOf<String, Pair<T, E>>()
        eventActionList.forEach {
            // 相同 KEY 值进行 Action 比较，只保留最新 Action 事件
            val existActionPair = tmpCompareKeyActionMap[it.first]
            if (existActionPair == null) {
                tmpCompareKeyActionMap[it.first] = it.second
            } else {
                // 比较否更新
                if (actionComparator.invoke(existActionPair, it.second) >= 0) {
                    tmpCompareKeyActionMap[it.first] = it.second
                }
            }
        }

        // Output follows the order in which each key first appeared, since mutableMapOf keeps
        // insertion order when a value is replaced.
        return tmpCompareKeyActionMap.values.toMutableList()
    }

    /**
     * 解析 Action 对象
     * @return 不处理 eventType 返回空
     */
    abstract fun parseEventGetAction(event: T): E?

    /**
     * 描述 Action 是否一致的比较值
     */
    abstract fun getDiffActionKey(event: T, action: E): String

    /**
     * Action 的最新事件比较器
     * @return ≥0: action2，<0: action1
     */
    abstract fun actionComparator(): (Pair<T, E>, Pair<T, E>) -> Long

    /**
     * 处理过滤完成的事件结果
     */
    abstract fun handleLastActionList(lastActionList: MutableList<Pair<T, E>>)


}
