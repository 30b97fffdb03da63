/*
 * Calls EditGroupNickNameHandlerImpl.checkNameIsLegal directly, with a null first argument and a
 * lifecycle owner that never leaves its initial state. Each check compares the whole
 * NameLegalResult.
 */
package com.velberia.kim.kit.group.ui.edit

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Group nickname: a nickname longer than 15 characters after trimming is refused with the limit shown to the
 * user; a blank one is accepted as empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditGroupNickNameHandlerImplTest {

    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread checks, so the registry can be created from the test
        // thread.
        private val registry = LifecycleRegistry.createUnsafe(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun nicknameIsLimitedToFifteenCharacters() {
        WAppRuntime.init(ApplicationProvider.getApplicationContext<Application>())
        val handler = EditGroupNickNameHandlerImpl(null, owner)

        assertEquals(EditNameHandlerInter.NameLegalResult(true, ""), handler.checkNameIsLegal("   "))
        val fifteen = "一二三四五六七八九十一二三四五"
        // Fifteen characters with a space on each side pass and come back trimmed, so the limit is
        // counted after trimming.
        assertEquals(EditNameHandlerInter.NameLegalResult(true, fifteen), handler.checkNameIsLegal(" $fifteen "))
        // Sixteen characters fail, and the result carries the message shown to the user in place
        // of the name.
        assertEquals(
            EditNameHandlerInter.NameLegalResult(false, "群名称最多15个字"),
            handler.checkNameIsLegal(fifteen + "六")
        )
    }
}
