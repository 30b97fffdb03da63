package com.velberia.kim.kit.userinfo.viewmodel

import android.app.Application
import android.os.Looper
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The department-title page's list: the titles the department offers come from the woa service (the local server),
 * after a "不设置职务" entry, with the current title selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditDepartmentTitleViewModelTest {
    private val server = TaskCenterServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("woa.server")
    }

    @Test
    fun theDepartmentsTitlesAreListedWithTheCurrentOneSelected() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val sid = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)

        val model = EditDepartmentTitleViewModel("10001", "d1", "tt2", app)
        model.loadFirstPage()
        val end = System.currentTimeMillis() + 20_000
        while (model.loadStateLiveData.value is EditDepartmentTitleViewModel.LoadingState) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(EditDepartmentTitleViewModel.NoMoreDataState, model.loadStateLiveData.value)
        val list = model.titleListLiveData.value!!.titleList
        assertEquals(EditDepartmentTitleViewModel.NoSelectTitle(false), list.first())
        assertEquals(listOf("处长", "副处长", "科员"), list.drop(1).map { (it as EditDepartmentTitleViewModel.DepartmentTitleMsg).titleName })
        assertEquals("tt2", list.drop(1).single { (it as EditDepartmentTitleViewModel.DepartmentTitleMsg).isSelected }
            .let { (it as EditDepartmentTitleViewModel.DepartmentTitleMsg).titleId })
    }
}
