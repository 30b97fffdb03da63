/*
 * Cleans up after the contact-pick panel inside DocsShareCooperatorFragment animates out. When the
 * animation starts, it hides the contact background. When it ends, and only if the share fragment
 * is still added, it hides or removes the contact fragment in one child transaction and then hides
 * the content container. The contact fragment is held weakly, so the listener does not keep it
 * alive after it is gone.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.velberia.kim.sdk.docs.util.invisible
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

class HideContactPickAnimationListener(
    contactFragment: Fragment,
    private val shareFragment: DocsShareCooperatorFragment,
    private val useCache: Boolean
) : Animation.AnimationListener {

    val contactFragmentWeak: WeakReference<Fragment> = WeakReference(contactFragment)

    override fun onAnimationStart(animation: Animation?) {
        WLog.log("DocsShareCooperatorFragment", "hideContactPickFragment onAnimationStart")
        shareFragment.mCooperatorContentBinding?.docsNativeShareCooperatorContactBg?.invisible()
    }

    override fun onAnimationEnd(animation: Animation?) {
        // This check skips the child transaction when the share fragment is no longer added.
        if (shareFragment.isAdded) {
            shareFragment.childFragmentManager.beginTransaction().apply {
                contactFragmentWeak.get()?.let {
                    // When useCache is true, the fragment is hidden so it can be shown again
                    // later; otherwise it is destroyed.
                    if (useCache) {
                        hide(it)
                    } else {
                        remove(it)
                    }
                }
                // Allowing state loss keeps a late animation end, after the state is saved, from
                // throwing.
                commitAllowingStateLoss()
            }
            shareFragment.mCooperatorContentBinding?.docsNativeShareCooperatorContactContent?.invisible()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
        WLog.log("DocsShareCooperatorFragment", "hideContactPickFragment onAnimationRepeat")
    }
}
