/*
 * Exposes the signed-in user's summary as LiveData read from the contacts database, after asking
 * the repository to fetch the same summary.
 */
package com.velberia.kim.kit.contacts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.contacts.data.ContactsRepository
import com.velberia.kim.kit.contacts.db.ContactsDatabase
import com.velberia.kim.kit.contacts.db.entity.UserSummary
import com.norvavio.woa.sdk.login.LoginDataProvider

internal class MeViewModel(application: Application) : AndroidViewModel(application) {

    fun userSummary(): LiveData<UserSummary> {
        val userId = LoginDataProvider.getUserId()
        // Called only for its side effect, with a null second argument. Its return value is
        // ignored, so callers see only what the DAO's LiveData delivers.
        ContactsRepository.getInstance().getUserSummary(userId, null)
        return ContactsDatabase.getInstance().userDao().findUserSummary(userId)
    }

    /**
     * Returns a MeViewModel whatever class is requested and relies on an unchecked cast.
     */
    class Factory(private val mApplication: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MeViewModel(mApplication) as T
        }
    }
}
