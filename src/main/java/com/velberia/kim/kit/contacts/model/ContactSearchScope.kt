/*
 * Holds string codes for contact search scopes and turns a chosen set of them into either one
 * comma-joined string or a list.
 */
package com.velberia.kim.kit.contacts.model

/**
 * @brief 搜索范围
 * 1：内部
 * 2：关联
 * 3：外部
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ContactSearchScope {
    companion object {
        const val INNER_COMPANY: String = "1"
        const val ASSOCIATE: String = "2"
        const val EXTERNAL: String = "3"

        /**
         * Codes keep the argument order, so EXTERNAL, INNER_COMPANY yields "3,1"; a single scope
         * yields its code alone.
         */
        fun getSearchScope(@ContactSearchScope vararg scopes: String): String {
            val builder = StringBuilder()
            for (i in scopes.indices) {
                builder.append(scopes[i])
                if (i != scopes.size - 1) {
                    builder.append(",")
                }
            }
            return builder.toString()
        }

        fun getSearchScopes(@ContactSearchScope vararg scopes: String): List<String> {
            return scopes.toList()
        }
    }
}
