/*
 * Common view of an activity or fragment host, exposing its context, lifecycle coroutine scope,
 * lifecycle owner and activity, each nullable.
 */
package cn.norvavio.sdklib.data

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

interface IKDContext<T : LifecycleOwner> {

    /**
     * 获取context
     */
    val context: Context?

    /**
     * 获取LifecycleScope
     */
    val lifeScope: LifecycleCoroutineScope?

    /**
     * 获取LifecycleOwner
     */
    val lifecycleOwner: T?

    /**
     * Activity
     */
    val activity: AppCompatActivity?

    fun suspendExecute(run: suspend () -> Unit) {
        // The block waits until the lifecycle reaches CREATED and is cancelled on destroy; without
        // a scope it never runs.
        lifeScope?.launchWhenCreated {
            run()
        }
    }
}
