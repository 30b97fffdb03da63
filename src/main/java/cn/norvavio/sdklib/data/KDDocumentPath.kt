/*
 * Pair of group and parent ids. Outside code creates one through builder, which takes both ids as
 * non-null strings.
 */
package cn.norvavio.sdklib.data

data class KDDocumentPath private constructor(
    val groupId: String? = null,
    val parentId: String? = null
) {

    companion object {
        fun builder(groupId: String, parentId: String) = KDDocumentPath(
            groupId = groupId,
            parentId = parentId
        )
    }
}
