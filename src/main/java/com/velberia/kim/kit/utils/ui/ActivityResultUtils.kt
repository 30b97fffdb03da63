package com.velberia.kim.kit.utils.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Starts an activity for a result from any FragmentActivity and hands the result to a callback: a
 * headless fragment, kept in the activity under a tag, receives onActivityResult.
 */
object ActivityResultUtils {

    private const val DEFAULT_TAG = "ActivityResultUtils"

    class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

    fun interface ResultHandler {
        fun onResult(result: ActivityResult)
    }

    /**
     * The headless fragment; pickers that start their own activity from a fragment (WImagePicker)
     * take it directly.
     */
    class OnResultFragment : Fragment() {
        private var handler: ResultHandler? = null

        fun setResultHandler(handler: ResultHandler?) {
            this.handler = handler
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            handler?.onResult(ActivityResult(requestCode, resultCode, data))
        }
    }

    /**
     * The activity's result fragment under tag, added (at once) when it has none yet.
     */
    @JvmStatic
    fun getResultFragment(activity: FragmentActivity, tag: String?): OnResultFragment {
        val fragmentTag = tag ?: DEFAULT_TAG
        val fm = activity.supportFragmentManager
        (fm.findFragmentByTag(fragmentTag) as? OnResultFragment)?.let { return it }
        val fragment = OnResultFragment()
        fm.beginTransaction().add(fragment, fragmentTag).commitNowAllowingStateLoss()
        return fragment
    }

    @JvmStatic
    fun startActivityByFragment(
        activity: FragmentActivity,
        intent: Intent,
        requestCode: Int,
        tag: String?,
        handler: ResultHandler
    ) {
        val fragment = getResultFragment(activity, tag)
        fragment.setResultHandler(handler)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, requestCode)
    }
}
