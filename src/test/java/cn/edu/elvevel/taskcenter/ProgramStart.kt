package cn.edu.elvevel.taskcenter

import android.net.Uri
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.util.Global
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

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
        val page = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        check(page.onLoginRedirect(signInRedirect(account, password)))
        waitFor { KIMLoginDataCache.getBizUid().isNotEmpty() && LoginDataCache.getSid().let { it.isNotEmpty() && it != before } }
        return page
    }
}
