/*
 * Stores key-value preferences in a DataStore file named "App" followed by the user account, so
 * each account keeps separate values. All three methods delegate to the util.ktx extensions.
 */
package cn.edu.elvevel.taskcenter.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import base.BaseApp

import util.ktx.clear
import util.ktx.getData
import util.ktx.putData

object AppDataStore {

    private val BaseApp.appDataStore by preferencesDataStore(name = "App${Global.getUserAccount()}")
    /**
     * Resolved once, when the object is first used, so the account in the file name is fixed at
     * that moment.
     */
    private val dataStore: DataStore<Preferences> = BaseApp.instance.appDataStore

    fun <T> putData(key: String, value: T) {
        dataStore.putData(key, value)
    }

    fun <T> getData(key: String, value: T): T = dataStore.getData(key, value)

    fun clear() {
        dataStore.clear()
    }
}
