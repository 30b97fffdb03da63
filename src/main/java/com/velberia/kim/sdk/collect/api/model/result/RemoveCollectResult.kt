/*
 * Adds only a success check to the base response.
 */
package com.velberia.kim.sdk.collect.api.model.result

import com.velberia.kim.kit.utils.AbsResponse

/**
 * Reply of DELETE api/v1/favorites.
 */
class RemoveCollectResult : AbsResponse() {

    /**
     * Delegates to ok() from AbsResponse.
     */
    fun isOK(): Boolean = ok()
}
