package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.atomic.AtomicReference
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The results page of the cloud-documents search as it uses its view model: the view model outlives the page's
 * view when the screen turns, and the new view hands it the search word again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocsNativeSearchContentViewModelTest {

    private val firstView = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun theSearchWordStillReachesTheResultsAfterTheScreenTurns() {
        firstView.registry.currentState = Lifecycle.State.RESUMED
        val model = DocsNativeSearchContentViewModel.Factory(RuntimeEnvironment.getApplication(), firstView)
            .create(DocsNativeSearchContentViewModel::class.java)
        // the screen turns: the view that made the view model is gone, the view model is kept for the new view
        firstView.registry.currentState = Lifecycle.State.DESTROYED

        val searched = AtomicReference<String>()
        model.docsNativeSearchContentCondition.subscribe { searched.set(it.searchContentFilterBeanWrapper.searchWord) }
        model.combineSearchContentCondition(Flowable.just("周报"))

        waitFor { searched.get() == "周报" }
    }
}
