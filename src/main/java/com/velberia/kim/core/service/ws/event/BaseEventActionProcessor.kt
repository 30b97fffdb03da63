/*
 * Queues parsed events for one handler, merges them by key and passes the result to restorePairs.
 * addItem parses and queues each payload. flush merges the queue, calls restorePairs only when
 * pairs remain, then clears this thread's assumer id. The queue and the id are instance state, so
 * one instance should serve one batch on one thread at a time.
 */
package com.velberia.kim.core.service.ws.event

/**
 * event action事件 具体业务处理器基类
 * 多线程安全性由 KIMEventProcessor 控制，本类不负责同步
 * new 出来子类再使用，如果涉及到状态的成员变量不能定义成单例，否则会有多线程问题
 * @see KIMEventProcessor
 */
abstract class BaseEventActionProcessor<T, E> {

  private val assumerIdHolder = ThreadLocal<String>()
  private var pendingPairs = mutableListOf<Pair<T, E>>()

  private fun clearAssumerId() {
    assumerIdHolder.remove()
  }

  fun setAssumerId(assumerId: String) {
    assumerIdHolder.set(assumerId)
  }

  fun getAssumerId(): String {
    return assumerIdHolder.get() ?: ""
  }

  abstract fun getMergeComparator(): (Pair<T, E>, Pair<T, E>) -> Long
  abstract fun restorePairs(pairs: List<Pair<T, E>>)
  abstract fun parseEvent(payload: T): E?
  abstract fun buildKey(payload: T, convert: E): String?

  fun mergePendingPairs(): List<Pair<T, E>> {
    if (pendingPairs.isNotEmpty()) {
      val comparator = getMergeComparator()
      // Pairs whose buildKey returns null all share the null key and merge with each other.
      val realList = pendingPairs.map { buildKey(it.first, it.second) to it }

      pendingPairs.clear()

      val map = LinkedHashMap<String?, Pair<T, E>>()
      realList.forEach { (key, aim) ->
        val prev = map[key]
        if (prev == null) {
          map[key] = aim
        } else {
          // When the comparator returns zero or more, the later pair replaces the earlier one. A
          // negative result keeps the earlier pair. The map keeps the order in which each key was
          // first seen.
          if (comparator.invoke(prev, aim) >= 0) {
            map[key] = aim
          }
        }
      }
      return map.values.toMutableList()
    }
    return mutableListOf()
  }

  /**
   * 最终合并后的事件列表
   */
  fun flush(): List<Pair<T, E>> {
    val sourceList = mergePendingPairs()
    if (sourceList.isNotEmpty()) {
      restorePairs(sourceList)
    }
    clearAssumerId()
    return sourceList
  }

  /**
   * 无法转换的事件返回 false，不加入待处理列表
   */
  fun addItem(item: T): Boolean {
    val convert = parseEvent(item) ?: return false
    pendingPairs.add(item to convert)
    return true
  }
}
