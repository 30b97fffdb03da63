/*
 * Holds custom expression lists in memory, keyed by the current user id, so switching accounts
 * reads a different list and a user with none stored gets null.
 */
package com.velberia.kim.sticker.factory.impl

import com.velberia.kim.sticker.service.model.Emotion
import com.norvavio.woa.sdk.login.LoginDataProvider

object PanelCustomExpressionStore {

    private val customExpressions = mutableMapOf<Long, List<Emotion>>()

    fun getCustomExpressions(): List<Emotion>? {
        return customExpressions[LoginDataProvider.getUserId()]
    }

    fun setCustomExpressions(newCustomExpressions: List<Emotion>) {
        customExpressions[LoginDataProvider.getUserId()] = newCustomExpressions
    }
}
