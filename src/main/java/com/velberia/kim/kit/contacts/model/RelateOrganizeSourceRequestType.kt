/*
 * An Android lint-checked Int marker for the source of an associated-enterprise request; lint
 * flags values other than its three constants.
 */
package com.velberia.kim.kit.contacts.model

import androidx.annotation.IntDef

/**
 * 关联企业请求来源
 */
@IntDef(RelateOrganizeSourceRequestType.NONE_RELATE_ORGANIZE, RelateOrganizeSourceRequestType.BLOC_RELATE_ORGANIZE, RelateOrganizeSourceRequestType.NORMAL_RELATE_ORGANIZE)
annotation class RelateOrganizeSourceRequestType {
    /**
     * Zero marks a request that is not an associated-enterprise request at all.
     */
    companion object {
        /**
         * 非关联企业请求
         */
        const val NONE_RELATE_ORGANIZE = 0

        /**
         * 集团请求
         */
        const val BLOC_RELATE_ORGANIZE = 1

        /**
         * 常规请求
         */
        const val NORMAL_RELATE_ORGANIZE = 2
    }
}
