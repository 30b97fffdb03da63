package cn.edu.elvevel.taskcenter.home.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.web.WebViewAct
import com.huawei.hms.hmsscankit.ScanKitActivity
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The home tab shows the server's service hall, and its search box opens the service search, which finds a
 * service by its tag under its category and group.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theServiceHallLoadsAndTheSearchFindsAServiceByTag() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val activity = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("f0")!!
        val hall = fragment.requireView().findViewById<View>(R.id.clApp)
        waitFor { hall.visibility == View.VISIBLE }
        fragment.requireView().findViewById<View>(R.id.rl_search).performClick()
        val search = Robolectric.buildActivity(SearchAppAct::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        search.findViewById<android.widget.EditText>(R.id.editSearch).setText("成绩")

        val result = search.findViewById<RecyclerView>(R.id.rvResult)
        // the group, its category and the one service tagged 成绩
        waitFor { result.adapter?.itemCount == 3 }
        assertEquals(View.VISIBLE, result.visibility)
    }

    /**
     * The home's scan entry from the program's start (the run's server, zhangsan's login on LoginAct): the code in
     * the picture picked on the scan screen comes back to the home screen, which opens a link in the app's web view
     * and shows other text.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScannedLinkOpensInTheWebViewAndScannedTextShows() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val home = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        val entry = home.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<View>(R.id.ivScan)
        assertEquals(View.VISIBLE, entry.visibility)
        fun scan(text: String) {
            entry.performClick()
            val request = shadowOf(home).nextStartedActivityForResult
            assertEquals(555, request.requestCode)
            val scanner = Robolectric.buildActivity(ScanKitActivity::class.java, request.intent).setup().get()
            val picture = File(app.cacheDir, "code.png")
            picture.outputStream().use { QRCodeUtil.createQRCode(text, 400, 400).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(scanner).receiveResult(shadowOf(scanner).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            shadowOf(home).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        }

        scan("https://oa.example.edu/notice/42")
        val web = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == WebViewAct::class.java.name }
        assertEquals("https://oa.example.edu/notice/42", web.getStringExtra("URI"))
        scan("工号 20231234")
        assertEquals("工号 20231234", ShadowToast.getTextOfLatestToast())
    }
}
