/*
 * Stands in for an IKDContext that has no Context, activity, lifecycle owner or lifecycle scope,
 * so every one of those is null. Suspend work passed to suspendExecute still runs, on a
 * main-thread scope that no lifecycle owns.
 */
package cn.norvavio.sdklib.data

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class KDNoContext : IKDContext<LifecycleOwner> {
    override val context: Context? = null
    override val activity: AppCompatActivity? = null
    override val lifecycleOwner: LifecycleOwner? = null
    override fun suspendExecute(run: suspend () -> Unit) {
        // Each call creates its own MainScope, so blocks launched here are not tied to any screen
        // and are not cancelled together.
        MainScope().launch {
            run()
        }
    }

    override val lifeScope: LifecycleCoroutineScope? = null
}
