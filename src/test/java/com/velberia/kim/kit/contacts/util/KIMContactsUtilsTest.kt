package com.velberia.kim.kit.contacts.util

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The arguments a picker page reads from the bundle its caller built.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMContactsUtilsTest {

    @Test
    fun aBundleWithoutOkButtonTextGivesTheCallersDefault() {
        assertEquals(42, KIMContactsUtils.getOkButtonText(Bundle(), 42))
    }
}
