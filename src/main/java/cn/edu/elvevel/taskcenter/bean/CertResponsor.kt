/*
 * Responsible party given by organizeId, with nullable organizeName and contact.
 */
package cn.edu.elvevel.taskcenter.bean

data class CertResponsor(
    val organizeId: String,
    val organizeName: String?,
    val contact: String?
)
