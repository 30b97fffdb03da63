/*
 * Builds an activity-result request by attaching a headless OREDispatcherAndroidXFragment to a
 * FragmentActivity. The Builder collects activity, launcher class, input and callback; build()
 * creates the launcher reflectively with the dispatcher fragment as its constructor argument,
 * stores launcher, callback and input in an ActResultRequest on that fragment, and adds the
 * fragment. The caller then calls startForResult on the returned fragment, which runs the launcher
 * and later delivers the result to the callback.
 */
package com.norvavio.woa.lib.utils.permission

import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.utils.WReflectUtil
import com.norvavio.woa.lib.utils.permission.launcher.BaseActivityResultLauncher
import com.norvavio.woa.lib.utils.permission.launcher.callback.Callback1
import java.util.concurrent.atomic.AtomicInteger

class ActResultRequest<I, O> (
    val mBaseActivityResultLauncher: BaseActivityResultLauncher<I, O>,
    val mCallBack:  Callback1 <O>? = null,
    val mInput: I? = null
) {

    companion object {
        /**
         * Shared by all builders and never reset, so each added fragment gets a distinct tag, e.g.
         * the first two builds use the TAG suffixed with 0 and then 1.
         */
        var mNextLocalRequestCode: AtomicInteger = AtomicInteger()
    }

    class Builder<I, O> {
        var activity: FragmentActivity? = null
            private set
        var resultLauncherClazz:  Class<out BaseActivityResultLauncher<I, O>>? = null
            private set
        var input: I? = null
            private set
        var callBack:  Callback1 <O>? = null
            private set

        fun setActivity(activity: FragmentActivity): Builder<I, O> {
            this.activity = activity
            return this
        }

        fun setInput(input: I): Builder<I, O> {
            this.input = input
            return this
        }


        fun setResultCallback(callback1: Callback1<O>): Builder<I, O> {
            this.callBack = callback1
            return this
        }

        fun setResultLauncher(resultLauncherClazz:  Class<out BaseActivityResultLauncher<I, O>>): Builder<I, O> {
            this.resultLauncherClazz = resultLauncherClazz
            return this
        }

        private fun addAndroidxFragment(activity: FragmentActivity): OREDispatcherAndroidXFragment<I, O> {
            val fragmentM = activity.supportFragmentManager
            val onActResultDispatcher = OREDispatcherAndroidXFragment<I, O>()
            // The launcher class needs a constructor that takes the dispatcher fragment.
            onActResultDispatcher.actResultRequest = ActResultRequest(
                WReflectUtil.on(resultLauncherClazz)
                .create(onActResultDispatcher)
                .get(),
                callBack, input
            )
            // commitAllowingStateLoss lets the add go ahead even after the activity's state has
            // been saved.
            fragmentM.beginTransaction()
                .add(
                    onActResultDispatcher,
                    OREDispatcherAndroidXFragment.TAG + mNextLocalRequestCode.getAndIncrement()
                )
                .commitAllowingStateLoss()

            //强制立即执行fragment添加
            fragmentM.executePendingTransactions()
            return onActResultDispatcher
        }

        fun build(): OREDispatcherAndroidXFragment<I, O> {
            // Only the activity is checked; launcher class, input and callback may still be null
            // here.
            val realActivity =
                activity ?: throw IllegalStateException("ActResultRequest Builder must set activity")

            return addAndroidxFragment(realActivity)
        }
    }
}
