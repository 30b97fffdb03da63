package com.velberia.kim.kit.attendance

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonObject
import localserver.TaskCenterServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The attendance report as the program runs it: KIM.init starts the message module, whose AttendanceObserver, once the
 * chat core connects, fetches the attendance setting and reports the device's wifi signed with its token. The location
 * stand-in gives no fix here, so the report carries the wifi only (after the observer's 20 s wait for a fix).
 */
@RunWith(RobolectricTestRunner::class)
class AttendanceObserverTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun onConnectTheObserverReportsTheDevicesWifi() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("教学楼-wifi"); shadowOf(it).setBSSID("a4:50:46:12:34:56") }
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifi)

        ProgramStart.logIn("zhangsan", "zs123456")

        val state = TaskCenterServer::class.java.getDeclaredField("state").apply { isAccessible = true }.get(ProgramStart.server) as JsonObject
        fun reported() = synchronized(state) {
            state.getAsJsonArray("attendanceReports").map { it.asJsonObject }.firstOrNull { it.get("account")?.asString == "zhangsan" }
        }
        val end = System.currentTimeMillis() + 45_000
        while (reported() == null) {
            if (System.currentTimeMillis() > end) fail("no report")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val report = reported()!!.getAsJsonObject("wifi")
        // the ssid comes without the quotes the system puts round it
        assertEquals("教学楼-wifi" to "a4:50:46:12:34:56", report.get("ssid").asString to report.get("addr").asString)
    }
}
