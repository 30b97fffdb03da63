/*
 * A plain Fragment base class with the same logging as the dialog variant. Every overridden
 * lifecycle callback emits a debug line tagged multiframe that holds the callback name and the
 * runtime class name. Extending it traces a fragment's path through attach, create, view creation,
 * start and resume, then the reverse teardown. Each override runs the framework step first and
 * logs afterwards, except onCreateView, which logs before delegating. A subclass override that
 * skips super loses both.
 */
package com.norvavio.koa.multiscreen.common

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvavio.woa.lib.wlog.WLog

/**
 * Private to this file; the dialog and view-model files declare their own copy with the same
 * value.
 */
private const val TAG = "multiframe"

/**
 * 记录每个生命周期回调的Fragment
 */
open class LifecycleLoggingFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logged once the host context is attached; javaClass resolves to the concrete subclass at
        // run time.
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onAttach, " + javaClass.name
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onCreate, " + javaClass.name
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onCreateView, " + javaClass.name
        )
        // Super returns null unless a layout id was given to Fragment's constructor, which this
        // class's no-argument constructor call does not do.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs after the host activity's onCreate finishes and before onViewStateRestored, so these
     * two lines appear in that order.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onActivityCreated, " + javaClass.name
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Can run after onStop, so the log may show it following the stop line.
        super.onSaveInstanceState(outState)
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onSaveInstanceState, " + javaClass.name
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onViewStateRestored, " + javaClass.name
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both values are logged as integers: width in dp, and orientation as the Configuration
        // constant, 1 for portrait and 2 for landscape.
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onConfigurationChanged, width = " + newConfig.screenWidthDp +
                    ", orientation = " + newConfig.orientation + ", "     + javaClass.name
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onHiddenChanged, hidden = " + hidden + ",  " + javaClass.name
        )
    }

    override fun onStart() {
        super.onStart()
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onStart, " + javaClass.name
        )
    }

    override fun onResume() {
        super.onResume()
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onResume, " + javaClass.name
        )
    }

    override fun onPause() {
        super.onPause()
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onPause, " + javaClass.name
        )
    }

    override fun onStop() {
        super.onStop()
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onStop, " + javaClass.name
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onDestroyView, " + javaClass.name
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onDestroy, " + javaClass.name
        )
    }

    override fun onDetach() {
        super.onDetach()
        WLog.debugLog(
            TAG,
            "LifecycleLoggingFragment, Lifecycle, onDetach, " + javaClass.name
        )
    }
}
