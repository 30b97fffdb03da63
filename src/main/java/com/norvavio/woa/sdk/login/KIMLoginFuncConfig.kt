/*
 * Tenant options whose defaults are no injection, an empty corp id and no unique-mark flag.
 */
package com.norvavio.woa.sdk.login

interface KIMLoginFuncConfig {
    fun getShouldInject(): Boolean{
        return false
    }

    /**
     * cropId
     */
    fun getCropId(): String{
        return ""
    }

    /**
     * Cropid是否代表唯一原始身份标识来区分租户
     */
    fun getCropUniqueMark(): Boolean {
        return false
    }
}
