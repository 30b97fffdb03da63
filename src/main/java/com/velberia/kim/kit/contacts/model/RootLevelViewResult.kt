/*
 * Gson model of the contacts view's top-level node response; groupInfo has no default, so Kotlin
 * callers must pass it.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

/**
 * <pre>
 *     @desc 通讯录视图下顶层节点响应
 * </pre>
 */

data class RootLevelViewResult(@SerializedName("strategy") var strategy: Int = 0,
                               @SerializedName("group_info") var groupInfo: GroupInfo?) {
    /**
     * The partnership kinds are 0 for no partner, 1 for head company and 2 for subsidiary.
     */
    companion object {
        /**
         * 非联合企业
         */
        const val NO_PARTNER = 0

        /**
         * 联合企业总公司
         */
        const val MAIN_COMPANY = 1

        /**
         * 联合企业子公司
         */
        const val SUB_COMPANY = 2
    }
}
