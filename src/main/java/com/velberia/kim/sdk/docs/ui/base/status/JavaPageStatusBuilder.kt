/*
 * Collects status keys and views through chained calls. It then turns them into a configuration
 * lambda that the PageStatusManager.newInstance factories accept.
 */
package com.velberia.kim.sdk.docs.ui.base.status

class JavaPageStatusBuilder {

    private val map = LinkedHashMap<String, PageBaseStatus>()

    fun putPageStatus(statusKey: Enum<*>, view: PageBaseStatus): JavaPageStatusBuilder =
        putPageStatus(statusKey.name, view)

    fun putPageStatus(statusKeyAndView: Pair<String, PageBaseStatus>): JavaPageStatusBuilder =
        putPageStatus(statusKeyAndView.first, statusKeyAndView.second)

    fun putPageStatus(statusKey: String, view: PageBaseStatus): JavaPageStatusBuilder {
        map.put(statusKey, view)
        return this
    }

    /**
     * The lambda registers the entries in insertion order. A repeated key keeps its first position
     * but uses the last view put.
     */
    fun build(): PageStatusManager.NormalPageStatusBuilder.() -> Unit {
        return {
            map.forEach {
                with(it) { key.invoke { value } }
            }
        }
    }

}
