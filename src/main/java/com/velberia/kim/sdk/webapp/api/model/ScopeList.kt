package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * A page of the scopes an app asked for and whether the user granted each
 * (AppService.getScopeList: api/v1/apps/auth/{appId}).
 */
class ScopeList {
    @JvmField
    @SerializedName("data")
    var data: List<Scope>? = null

    /** The scopes in the browser's form, handed to the web app page (KIMWebAppActivity.KEY_SCOPE_LIST). */
    fun getScopeList(): ArrayList<com.norvavio.woa.sdk.browser.api.model.Scope> {
        val list = ArrayList<com.norvavio.woa.sdk.browser.api.model.Scope>()
        data?.forEach { list.add(com.norvavio.woa.sdk.browser.api.model.Scope(it.scope, it.auth)) }
        return list
    }

    class Scope {
        @JvmField
        @SerializedName("scope")
        var scope: String? = null

        @JvmField
        @SerializedName("name")
        var name: String? = null

        @JvmField
        @SerializedName("auth")
        var auth: Boolean = false

        /** Set while a grant or revoke request for this scope runs; not from the server. */
        @JvmField
        @Transient
        var isRequesting: Boolean = false
    }
}
