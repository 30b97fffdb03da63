/*
 * Orders message items by their message's sendTime, earliest first. An item that is null, or whose
 * item or message is null, sorts before every item that has a message, and two such items compare
 * equal.
 */
package chat.sort

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem

class MessageItemComparator : Comparator<KIMExpBaseMessageItem<*>?> {
    override fun compare(o1: KIMExpBaseMessageItem<*>?, o2: KIMExpBaseMessageItem<*>?): Int {
        val msg1 = o1?.item?.message
        val msg2 = o2?.item?.message
        return when {
            msg1 == null && msg2 == null -> 0
            msg1 == null -> -1
            msg2 == null -> 1
            else -> {
                when {
                    // The sign of the sendTime difference picks the result: 5 minus 3 is 2, giving
                    // 1.
                    msg1.sendTime - msg2.sendTime > 0 -> 1
                    msg1.sendTime - msg2.sendTime == 0L -> 0
                    else -> -1
                }
            }
        }
    }
}
