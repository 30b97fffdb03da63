/*
 * Holds a chat tag's id and name with value equality: two items are equal only when both tagId and
 * name match, and hashCode mixes the same two fields so equal items hash alike.
 */
package app.chat.tag

class ChatTagItem(


    val tagId: Long,

    val name: String

) {

    override fun equals(other: Any?): Boolean {
        if(this === other){
            return true
        }
        if(other !is ChatTagItem){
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
        return "KChatTagItem(id=$tagId, name=$name)"
    }
}
