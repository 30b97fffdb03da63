package cn.edu.elvevel.taskcenter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.home.hall.AppSwitchListAct
import cn.edu.elvevel.taskcenter.home.ui.home.HomeFragment
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.util.Global
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start as a user meets it, for the tests of a job: the run's local server, which the manifest's
 * LocalServerProvider starts before the Application is created (ProvidersFirstEnvironment), and the login on LoginAct's
 * page, which signs the chat kit in too.
 */
object ProgramStart {
    /** From @BeforeClass: the run starts the local server, from the seed file [seed] when one is given. */
    @JvmStatic
    fun useLocalServer(seed: String? = null) {
        System.setProperty(TaskCenterServer.PROPERTY, "true")
        if (seed == null) System.clearProperty("localserver.seed") else System.setProperty("localserver.seed", seed)
    }

    /** The run's server, which the provider started. */
    val server: TaskCenterServer get() = TaskCenterServer.startForRun(RuntimeEnvironment.getApplication())!!

    /** The sign-in page's form posted as the login web view posts it: the address the server redirects to. */
    fun signInRedirect(account: String, password: String): Uri {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url + "login").post(form).build()).execute()
            .use { Uri.parse(it.header("Location") ?: error("login refused")) }
    }

    /**
     * Logs [account] in on LoginAct's page as its web view does (the redirect handed to the page's client) and waits
     * until the chat kit is signed in with a new session.
     */
    fun logIn(account: String, password: String): LoginAct {
        // an earlier test's connection in this JVM ends, as its process would have
        KIMCore.instance().disconnect()
        Global.putBoolean("PRIVACY", true)
        val before = LoginDataCache.getSid()
        var connected = false
        val status = object : Control.OnConnectedListener {
            override fun onConnected(context: Context) {
                connected = true
            }
        }
        KIM.getControl().addOnConnectedListener(null, status)
        val page = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        check(page.onLoginRedirect(signInRedirect(account, password)))
        // the login's connection stands (signed in) before the home page's own reconnect, as on a device
        waitFor { connected && KIMLoginDataCache.getBizUid().isNotEmpty() && LoginDataCache.getSid().let { it.isNotEmpty() && it != before } }
        KIM.getControl().removeOnConnectedListener(status)
        return page
    }

    /** The chat suite page (WpsAct) as the user opens it: home, the service hall's 生活服务 (Campus life), 消息 (Messages). */
    fun chatSuiteFromTheHall(home: HomeAct = Robolectric.buildActivity(HomeAct::class.java).setup().get()): WpsAct {
        val hall = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.rvApp)
        waitFor { (hall.adapter?.itemCount ?: 0) > 0 }
        // the tests run in an English locale: names show in English
        rowWith(hall, "Campus life").performClick()
        val services = Robolectric.buildActivity(AppSwitchListAct::class.java, shadowOf(home).nextStartedActivity).setup().get()
        rowWith(services.findViewById(R.id.rv_app), "Messages").performClick()
        return Robolectric.buildActivity(WpsAct::class.java, shadowOf(services).nextStartedActivity).setup().get()
    }

    private fun rowWith(list: RecyclerView, text: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    /** The texts a view shows, depth first. */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
