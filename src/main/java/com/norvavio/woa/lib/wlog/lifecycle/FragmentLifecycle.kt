/*
 * Writes one log line for each fragment attach, create, resume, pause and destroy event it
 * receives, made of the fragment's class name and the event name. It gets events only once
 * registered as lifecycle callbacks with a FragmentManager. When WLogType.Fragment is disabled,
 * every callback logs nothing.
 */
package com.norvavio.woa.lib.wlog.lifecycle

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wlog.WLogConfig
import com.norvavio.woa.lib.wlog.bean.WLogType

object FragmentLifecycle : FragmentManager.FragmentLifecycleCallbacks() {

    const val ATTACH = "onAttach"
    const val CREATE = "onCreate"
    const val RESUME = "onResume"
    const val PAUSE = "onPause"
    const val DESTROY = "onDestroy"

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        log(f, ATTACH)
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        log(f, CREATE)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        log(f, RESUME)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        log(f, PAUSE)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        log(f, DESTROY)
    }

    /**
     * logNoFilter skips the message filters; a line reads like "com.example.HomeFragment ->
     * onResume" under FRAGMENT_TAG.
     */
    private fun log(fragment: Fragment, funName: String) {
        if (WLogType.Fragment.enabled) {
            WLog.logNoFilter(WLogConfig.FRAGMENT_TAG, "${fragment::class.java.name} -> $funName")
        }
    }
}
