/*
 * Checks that fetchChatInfo, given an empty string and an empty id list, returns null without
 * throwing.
 */
package com.velberia.kim.kit.provider.custom.provider

import android.app.Application
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMChatInfoFetcherTest {

    @Test
    fun fetchingNoChatIdsGivesNullInsteadOfThrowing() {
        assertNull(KIMChatInfoFetcher().fetchChatInfo("", emptyList()))
    }
}
