/*
 * Pairs a ChatTagItem with a mutable selected flag; equality and hashCode cover both the tag's
 * value and the flag.
 */
package app.chat.tag

class MarkTagItem(
  val tag: ChatTagItem,
    var selected:Boolean
) {

    // Copies this item together with a new tag instance
    fun copy(): MarkTagItem {
        return MarkTagItem(ChatTagItem(tag.tagId, tag.name), selected)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other){
            return true
        }
        if(other !is MarkTagItem){
            return false
        }
        if(tag != other.tag){
            return false
        }
        return selected == other.selected
    }

    override fun hashCode(): Int {
        // For example, a selected item hashes to tag.hashCode() * 31 + 1, so changing selected
        // changes the hash of an item already held in a hash-based collection.
        return tag.hashCode() * 31 + (if (selected) 1 else 0)
    }

    override fun toString(): String {
        return "KMarkTagItem(tag=$tag, isSelected=$selected)"
    }
}
