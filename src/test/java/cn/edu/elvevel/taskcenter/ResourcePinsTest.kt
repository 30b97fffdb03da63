package cn.edu.elvevel.taskcenter

import android.app.Application
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The resources that aapt linked answer to the numbers of the given R classes: aapt numbers attr 0x01, the given
 * classes number anim 0x01 and attr 0x04, and the build swaps the two back in the table and the compiled XML.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcePinsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun givenNumbersNameTheirResources() {
        val res = app.resources
        assertEquals("anim", res.getResourceTypeName(R.anim.anim_message_in))
        assertEquals("attr", res.getResourceTypeName(R.attr.sb_checked))
        assertEquals("activity_home", res.getResourceEntryName(R.layout.activity_home))
        assertEquals("任务中心", res.getString(R.string.app_name))
    }

    @Test
    fun themesAndLayoutsResolveLibraryAttributes() {
        val themed = ContextThemeWrapper(app, R.style.AppTheme)
        val value = TypedValue()
        assertTrue(themed.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true))
        val view = LayoutInflater.from(themed).inflate(androidx.appcompat.R.layout.abc_action_menu_item_layout, null)
        assertEquals(androidx.appcompat.view.menu.ActionMenuItemView::class.java, view.javaClass)
    }
}
