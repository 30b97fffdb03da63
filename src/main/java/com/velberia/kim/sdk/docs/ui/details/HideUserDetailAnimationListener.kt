/*
 * Cleans up after the user-detail panel inside DocsShareCooperatorFragment animates out. When the
 * animation ends, and only if the share fragment is still added, it removes the user-detail
 * fragment if that fragment is still reachable through the weak reference. It then hides the
 * shared content container. Unlike the contact-pick listener, it never keeps the fragment cached.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.velberia.kim.sdk.docs.util.invisible
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

class HideUserDetailAnimationListener(
    userDetailFragment: Fragment,
    private val shareFragment: DocsShareCooperatorFragment
) : Animation.AnimationListener {

    val userDetailFragmentWeak: WeakReference<Fragment> =
        WeakReference(userDetailFragment)

    override fun onAnimationStart(animation: Animation?) {
        WLog.log("DocsShareCooperatorFragment", "hideUserDetailFragment onAnimationStart")
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (shareFragment.isAdded) {
            shareFragment.childFragmentManager.beginTransaction().apply {
                userDetailFragmentWeak.get()?.let {
                    remove(it)
                }
                // The commit runs even when the weak reference is cleared, and allowing state loss
                // avoids a throw after the state is saved.
                commitAllowingStateLoss()
            }
            shareFragment.mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.invisible()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
        WLog.log("DocsShareCooperatorFragment", "hideUserDetailFragment onAnimationRepeat")
    }
}
