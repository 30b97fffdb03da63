package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The filter sheet of the cloud-documents search as its page uses it: the sheet's view model outlives the sheet's
 * view when the screen turns, and the new view goes on using it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocsNativeSearchContentFilterViewModelTest {

    private val firstView = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun resettingTheFiltersStillWorksAfterTheScreenTurns() {
        firstView.registry.currentState = Lifecycle.State.RESUMED
        val model = DocsNativeSearchContentFilterViewModel.Factory(RuntimeEnvironment.getApplication(), firstView)
            .create(DocsNativeSearchContentFilterViewModel::class.java)
        // the screen turns: the view that made the view model is gone, the view model is kept for the new view
        firstView.registry.currentState = Lifecycle.State.DESTROYED

        var reset = false
        model.docsNativeSearchContentFilterResetData.subscribe { reset = it }
        model.resetSearchContentFilerInfo()

        waitFor { reset }
    }
}
