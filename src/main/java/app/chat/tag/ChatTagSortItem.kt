/*
 * Holds a tag id and name for sorting, with equality and hashCode built from both fields, so a
 * copy counts as equal to its source.
 */
package app.chat.tag

class ChatTagSortItem(
    val tagId: Long,

    val name: String) {

    /**
     * Returns a new instance with the same tagId and name, equal to the original but not the same
     * object.
     */
    fun copy(): ChatTagSortItem {
        return ChatTagSortItem(tagId, name)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other){
            return true
        }
        if(other !is ChatTagSortItem){
            return false
        }
        if(tagId != other.tagId){
            return false
        }
        if(name != other.name){
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result=tagId.hashCode()
        result = 31*result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "KChatTagSortItem(id=$tagId, name=$name)"
    }
  }
