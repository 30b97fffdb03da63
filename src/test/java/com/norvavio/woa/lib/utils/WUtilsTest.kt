/*
 * Covers small shared utilities: cached SharedPreferences, toasts from resources, number parsing
 * with defaults, URL helpers, file name and filtered directory helpers, and reflection on private
 * members. TemporaryFolder gives the file test a fresh directory and removes it afterwards.
 */
package com.norvavio.woa.lib.utils

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The common utilities the whole kit leans on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WUtilsTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun sharedPreferencesAreOneInstancePerNameAndKeepValues() {
        val sp = WSharedPreferences.get("woa_test")
        // Asking twice for the same name returns the same instance.
        assertSame(sp, WSharedPreferences.get("woa_test"))
        // commit writes synchronously, so the next read sees the value.
        sp.edit().putString("k", "v").commit()
        assertEquals("v", WSharedPreferences.get("woa_test").getString("k", ""))
        // A different name is a separate store and does not see the key.
        assertEquals("", WSharedPreferences.get("other_test").getString("k", ""))
    }

    @Test
    fun toastShowsTheResourceText() {
        WToastUtil.show(com.norvavio.woa.lib.wui.R.string.wui_download_fail)
        // ShadowToast records the latest toast, so its text can be read back without a window.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun parsingFallsBackToTheDefault() {
        // Spaces around the number are trimmed, but a non-digit in the middle makes the default
        // win.
        assertEquals(42L, WConvertUtil.parseLong(" 42 ", -1L))
        assertEquals(-1L, WConvertUtil.parseLong("4a2", -1L))
        assertEquals(7, WConvertUtil.parseInt(null, 7))
    }

    @Test
    fun urlHelpersDoNotThrowOnOpaqueUris() {
        // Android's Uri throws on query lookups for opaque URIs such as mailto; the helper returns
        // null instead.
        assertNull(WUrlUtil.getQueryParameter(Uri.parse("mailto:a@b.cn?x=1"), "x"))
        assertEquals("1", WUrlUtil.getQueryParameter(Uri.parse("https://h.cn/p?x=1"), "x"))
        assertTrue(WUrlUtil.isIpV4Address("10.0.0.255"))
        // 256 lies outside the 0 to 255 range of an octet.
        assertFalse(WUrlUtil.isIpV4Address("10.0.0.256"))
        assertTrue(WUrlUtil.isIpV6Address("[fe80::1]"))
        assertEquals("a b&c", WUrlUtil.decode(WUrlUtil.encode("a b&c")))
    }

    @Test
    fun fileNamesAndFilteredDirectoryCleanup() {
        assertEquals("docx", WFileUtil.getFileExtension("/a/b/报告.docx"))
        // A dot in a directory name is not taken as an extension.
        assertEquals("", WFileUtil.getFileExtension("/a.b/readme"))
        assertEquals("报告", WFileUtil.getFileNameNoExtension("/a/b/报告.docx"))

        val dir = tmp.newFolder("cache")
        File(dir, "sub").mkdirs()
        File(dir, "keep.txt").writeText("12")
        File(dir, "sub/drop.log").writeText("1234")
        val onlyLogs = java.io.FileFilter { it.name.endsWith(".log") }
        // Only drop.log passes the filter, so the size is its 4 bytes; keep.txt's 2 bytes are left
        // out.
        assertEquals(4L, WFileUtil.getDirSize(dir, onlyLogs))
        WFileUtil.deleteDirs(dir, onlyLogs)
        assertTrue(File(dir, "keep.txt").exists())
        // The filter decides what is deleted: keep.txt stays, and sub, which holds only a .log
        // file, is removed.
        assertFalse(File(dir, "sub").exists())
    }

    /**
     * Both members are private and reached only by name through reflection, so renaming them
     * breaks the test.
     */
    private class Target {
        private val secret = "s"
        private fun twice(n: Int) = n * 2
    }

    @Test
    fun reflectionReachesPrivateMembers() {
        assertEquals(8, WReflectUtil.on(Target()).call("twice", 4).get<Int>())
        assertEquals("s", WReflectUtil.on(Target()).field("secret").get<String>())
    }
}
