/*
 * IKDContext backed by a weak reference to an activity, so holding it does not keep the activity
 * alive. Each property re-reads the reference and returns null once the activity is collected. The
 * activity supplies the context, the lifecycle owner and the lifecycleScope.
 */
package cn.norvavio.sdklib.data

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference

class ActivityContext(
    private val activityRef: WeakReference<AppCompatActivity>
) : IKDContext<AppCompatActivity> {

    override val context: Context?
        get() = activityRef.get()

    override val lifeScope: LifecycleCoroutineScope?
        get() = activityRef.get()?.lifecycleScope

    override val lifecycleOwner: AppCompatActivity?
        get() = activityRef.get()

    override val activity: AppCompatActivity?
        get() = activityRef.get()

}
