/*
 * Headless fragment that runs its request's launcher and, on the result, invokes the callback,
 * then removes itself.
 */
package com.norvavio.woa.lib.utils.permission

import androidx.fragment.app.Fragment

class OREDispatcherAndroidXFragment<I, O> : Fragment() {

    companion object {
        const val TAG = "on_act_result_event_dispatcher"
    }

    /**
     * Set by ActResultRequest.Builder before the fragment is added; reading it earlier throws.
     */
    lateinit var actResultRequest: ActResultRequest<I, O>

    fun startForResult() {
        actResultRequest.mBaseActivityResultLauncher.launch(actResultRequest.mInput) {
            actResultRequest.mCallBack?.invoke(it)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
