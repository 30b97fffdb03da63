/*
 * Contract for a name-editing screen: loadUserData fills userNameLiveData, checkNameIsLegal
 * validates input, and setName submits it, returning a nullable Flow.
 */
package com.velberia.kim.kit.userinfo.ui.markname

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow

interface EditNameHandlerInter {
    fun setName(newName: String): Flow<Boolean>?
    fun loadUserData()
    fun userNameLiveData(): LiveData<String>
    fun editHint(): String
    fun title(): String
    fun checkNameIsLegal(editName: String?): NameLegalResult

    data class NameLegalResult(var isLegal: Boolean, var illegalResult: String)
}
