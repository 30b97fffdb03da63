package chat.sort

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * Null messages sort first; others use the message type's own order.
 */
class MessageComparator : Comparator<KIMCoreMessage?> {
    override fun compare(o1: KIMCoreMessage?, o2: KIMCoreMessage?): Int {
        return when {
            // A null first argument reports "less", except against another null.
            o1 == null -> {
                if (o2 == null) 0 else -1
            }
            o2 == null -> {
                1
            }
            else -> {
                o1.compareTo(o2)
            }
        }
    }
}
