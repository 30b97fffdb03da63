/*
 * IKDContext over a weakly held fragment, with each property re-reading the reference. Context and
 * activity are also null while the fragment is detached. Activity is null when the host is not an
 * AppCompatActivity.
 */
package cn.norvavio.sdklib.data

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference

class FragmentContext(
    private val fragmentRef: WeakReference<Fragment>
) : IKDContext<Fragment> {

    override val context: Context?
        get() = fragmentRef.get()?.context

    override val lifeScope: LifecycleCoroutineScope?
        get() = fragmentRef.get()?.lifecycleScope

    override val lifecycleOwner: Fragment?
        get() = fragmentRef.get()

    override val activity: AppCompatActivity?
        get() = fragmentRef.get()?.activity as? AppCompatActivity

}
