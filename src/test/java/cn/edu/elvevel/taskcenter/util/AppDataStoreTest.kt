/*
 * Covers the typed key-value stores and the SVG icon cache. AppDataStore keeps each value's type,
 * and its clear leaves CommonDataStore untouched. SvgXmlUtil turns a symbol from a sprite into a
 * standalone SVG and passes a URL through unchanged. Either way it keeps the result under its
 * number, and updateCache writes that map into CommonDataStore under SVG_CACHE.
 */
package cn.edu.elvevel.taskcenter.util

import base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import util.CommonDataStore

/** Key-value stores and the SVG icon cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AppDataStoreTest {

    @Test
    fun valuesKeepTheirTypeAndLogoutClearsOnlyTheAccountStore() {
        Global.init(RuntimeEnvironment.getApplication())
        AppDataStore.putData("FONT_SIZE", 20)
        AppDataStore.putData("UPGRADE_HINT", 1700000000000L)
        AppDataStore.putData("SHOW_DEV", true)
        CommonDataStore.putData("SVG_CACHE", "{}")

        // The Int, Long and Boolean values each come back with the type they were put with; a key
        // never written returns its default.
        assertEquals(20, AppDataStore.getData("FONT_SIZE", 16))
        assertEquals(1700000000000L, AppDataStore.getData("UPGRADE_HINT", 0L))
        assertEquals(true, AppDataStore.getData("SHOW_DEV", false))
        assertEquals("", AppDataStore.getData("PUSH_TOKEN", ""))

        // After clear, the font size is back to its default while the SVG cache in CommonDataStore
        // is kept.
        AppDataStore.clear()
        assertEquals(16, AppDataStore.getData("FONT_SIZE", 16))
        assertEquals("{}", CommonDataStore.getData("SVG_CACHE", ""))
    }

    @Test
    fun iconSymbolsBecomeSvgsAndAreCached() {
        Global.init(RuntimeEnvironment.getApplication())
        // Cleared first, so entries left by another test cannot make the cache check below pass.
        SvgXmlUtil.clearCache()
        val sprite = """<svg><symbol id="12" viewBox="0 0 32 32" width="32" height="32"><use xlink:href="#a"/></symbol></svg>"""

        // The symbol whose id matches 12 is picked out of the sprite.
        val svg = SvgXmlUtil.updateMap(sprite, 12)
        // The width and height are kept, the viewBox is dropped and xlink:href becomes plain href.
        assertEquals("""<svg width="32" height="32"><use href="#a"/></svg>""", svg)
        // A URL is returned unchanged, yet it is still stored under its number, 7.
        assertEquals("https://icons.example/7.png", SvgXmlUtil.updateMap("https://icons.example/7.png", 7))

        SvgXmlUtil.updateCache()
        val cached = CommonDataStore.getData("SVG_CACHE", "")
        // The written cache is keyed by the numbers given, so both the symbol's key and the URL's
        // key appear in it.
        assertTrue(cached.contains("\"12\"") && cached.contains("\"7\""))
    }
}
