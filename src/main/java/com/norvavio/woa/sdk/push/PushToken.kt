/*
 * Serializable holder for a push token and its type, built empty or with both values, with fields
 * exposed to Java as @JvmField.
 */
package com.norvavio.woa.sdk.push

import java.io.Serializable

class PushToken : Serializable {

    /**
     * 推送token类型
     */
    @JvmField
    var type: String? = null
    @JvmField
    var token: String? = null


    constructor()

    constructor(type: String?, token: String?) {
        this.type = type
        this.token = token
    }
}
