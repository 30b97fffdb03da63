/*
 * App-wide key-value store backed by a single Preferences DataStore file named AppCommon. The
 * object creates it from the BaseApp instance on first access, and its put, get and clear calls
 * are passed through to extension functions.
 */
package util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import base.BaseApp

import util.ktx.clear
import util.ktx.getData
import util.ktx.putData

/**
 * 应用通用的键值存储
 */
object CommonDataStore {

    private val BaseApp.commonDataStore: DataStore<Preferences> by preferencesDataStore("AppCommon")

    private val dataStore = BaseApp.instance.commonDataStore

    fun <T> putData(key: String, value: T) {
        dataStore.putData(key, value)
    }

    fun <T> getData(key: String, value: T): T = dataStore.getData<T>(key, value)

    fun clear() {
        dataStore.clear()
    }

}
