/*
 * A DialogFragment base class that writes a debug line under the tag multiframe for each lifecycle
 * callback it overrides, naming the concrete subclass through javaClass.name. Subclasses extend it
 * to get the trace with no code of their own. Each override calls super before logging, except
 * onCreateView, which logs first and then returns super's view, so that line comes before view
 * creation. A subclass override must still call super to keep both the framework step and the log
 * entry.
 */
package com.norvavio.koa.multiscreen.common

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.norvavio.woa.lib.wlog.WLog

/**
 * File-private, so the same-named constant in the sibling logging classes does not clash.
 */
private const val TAG = "multiframe"

/**
 * 记录每个生命周期回调的DialogFragment
 */
open class LifecycleLoggingDialogFragment : DialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // javaClass is the runtime class, so subclasses log their own name rather than this base
        // class's.
        WLog.debugLog(TAG, "LifecycleLoggingDialogFragment, Lifecycle, onAttach, " + javaClass.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WLog.debugLog(TAG, "LifecycleLoggingDialogFragment, Lifecycle, onCreate, " + javaClass.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        WLog.debugLog(
            TAG,
            "LifecycleLoggingDialogFragment, Lifecycle, onCreateView, " + javaClass.name
        )
        // Logging happens before super here, unlike the other callbacks; the returned view is
        // super's, unchanged.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        WLog.debugLog(
            TAG,
            "LifecycleLoggingDialogFragment, Lifecycle, onActivityCreated, " + javaClass.name
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Logged after super has written state into outState.
        super.onSaveInstanceState(outState)
        WLog.debugLog(
            TAG,
            "LifecycleLoggingDialogFragment, Lifecycle, onSaveInstanceState, " + javaClass.name
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        WLog.debugLog(
            TAG,
            "LifecycleLoggingDialogFragment, Lifecycle, onViewStateRestored, " + javaClass.name
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Records screenWidthDp and orientation as raw numbers; orientation prints the
        // Configuration constant's integer, for example 1 for portrait and 2 for landscape.
        WLog.debugLog(
            TAG,
            "LifecycleLoggingDialogFragment, Lifecycle, onConfigurationChanged, width = " + newConfig.screenWidthDp +
                    ", orientation = " + newConfig.orientation + ", "     + javaClass.name
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Called only for FragmentTransaction show or hide, not for pause or stop, so it traces
        // visibility toggles that the other callbacks miss.
        WLog.debugLog(
            TAG,
            "LifecycleLoggingDialogFragment, Lifecycle, onHiddenChanged, hidden = " + hidden + ",  " + javaClass.name
        )
    }

    override fun onStart() {
        super.onStart()
        WLog.debugLog(TAG, "LifecycleLoggingDialogFragment, Lifecycle, onStart, " + javaClass.name)
    }

    override fun onResume() {
        super.onResume()
        WLog.debugLog(TAG, "LifecycleLoggingDialogFragment, Lifecycle, onResume, " + javaClass.name)
    }

    override fun onPause() {
        super.onPause()
        WLog.debugLog(TAG, "LifecycleLoggingDialogFragment, Lifecycle, onPause, " + javaClass.name)
    }

    override fun onStop() {
        super.onStop()
        WLog.debugLog(TAG, "LifecycleLoggingDialogFragment, Lifecycle, onStop, " + javaClass.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WLog.debugLog(
            TAG,
            "LifecycleLoggingDialogFragment, Lifecycle, onDestroyView, " + javaClass.name
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        WLog.debugLog(TAG, "LifecycleLoggingDialogFragment, Lifecycle, onDestroy, " + javaClass.name)
    }

    override fun onDetach() {
        super.onDetach()
        WLog.debugLog(TAG, "LifecycleLoggingDialogFragment, Lifecycle, onDetach, " + javaClass.name)
    }
}
