/*
 * Keeps menu lists in memory, keyed by service desk id, in a concurrent map so that different
 * threads can read and write it.
 */
package servicedesk.helper

import com.velberia.kim.kit.provider.api.servicedesk.response.WorkMenus
import java.util.concurrent.ConcurrentHashMap

object ServiceMenuCache {
    private val menusByServiceDeskId = ConcurrentHashMap<Long, List<WorkMenus.Menu>>()

    @JvmStatic
    fun getMenus(serviceDeskId: Long): List<WorkMenus.Menu> {
        // A miss returns a new empty list rather than null.
        return menusByServiceDeskId[serviceDeskId] ?: ArrayList(0)
    }

    @JvmStatic
    fun putMenus(serviceDeskId: Long, menus: List<WorkMenus.Menu>?) {
        // Null or empty menus remove the entry instead of caching an empty list, so getMenus
        // returns the same empty result for them as for a miss.
        menus?.takeIf { it.isNotEmpty() }?.let { list ->
            menusByServiceDeskId[serviceDeskId] = list
        } ?: run {
            menusByServiceDeskId.remove(serviceDeskId)
        }
    }

    @JvmStatic
    fun clear() {
        menusByServiceDeskId.clear()
    }
}
