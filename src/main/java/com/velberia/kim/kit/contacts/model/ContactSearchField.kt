/*
 * Holds string codes for searchable contact fields and turns a chosen set of them into either one
 * comma-joined string or a list.
 */
package com.velberia.kim.kit.contacts.model

/**
 * 搜索字段
 * 1:姓名
 * 2:备注
 * 3:邮箱
 * 4:账号
 *
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ContactSearchField {
    companion object {
        const val NAME: String = "1"
        const val REMARK: String = "2"
        const val EMAIL: String = "3"
        const val ACCOUNT: String = "4"

        /**
         * Commas go only between items, so NAME, EMAIL yields "1,3"; calling with no arguments
         * yields an empty string.
         */
        fun getSearchField(@ContactSearchField vararg fields: String): String {
            val builder = StringBuilder()
            for (i in fields.indices) {
                builder.append(fields[i])
                if (i != fields.size - 1) {
                    builder.append(",")
                }
            }
            return builder.toString()
        }

        fun getSearchFields(@ContactSearchField vararg fields: String): List<String> {
            return fields.toList()
        }
    }
}
