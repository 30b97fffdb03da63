/*
 * Fills an in-memory Room database through three DAOs: the app list with each app's status, the
 * favourite ids, and an order position per app. It then reads the favourites back through one
 * query and checks their ids and joined names.
 */
package com.velberia.kim.sdk.webapp.db

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.entity.AppOrderEntity
import com.velberia.kim.sdk.webapp.db.entity.FavoriteAppEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The workbench shows the cached favourite apps in the order the server gave them, and an app
 * that is no longer enabled (status other than 0) drops out of the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkbenchFavoriteAppsTest {

    private lateinit var db: WebAppDatabase

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the test call the DAOs on its own thread. A fresh database
        // per test keeps one test's rows out of another.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), WebAppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    private fun app(id: String, name: String, status: Int) = AppInfoEntity().apply {
        appId = id
        appName = name
        appStatus = status
    }

    @Test
    fun favouritesComeInServerOrderWithoutDisabledApps() {
        // hr is the only app with status 1.
        db.appDao().saveAppList(listOf(app("mail", "邮件", 0), app("hr", "人事", 1), app("oa", "审批", 0)))
        db.workBenchDao().saveFavoriteAppList(listOf(FavoriteAppEntity("oa"), FavoriteAppEntity("hr"), FavoriteAppEntity("mail")))
        db.orderDao().add(AppOrderEntity("mail", 2))
        db.orderDao().add(AppOrderEntity("hr", 1))
        // The positions are oa 0, hr 1 and mail 2, added highest first. Dropping the disabled hr
        // leaves oa, then mail.
        db.orderDao().add(AppOrderEntity("oa", 0))

        val favourites = db.workBenchDao().getFavoriteAppListSync()!!

        assertEquals(listOf("oa", "mail"), favourites.map { it.appBrief.appId })
        // appName comes from the app list, since each favourite row is built from an id alone.
        assertEquals("审批", favourites[0].appBrief.appName)
    }
}
