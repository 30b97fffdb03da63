/*
 * Hosts one fragment whose class is chosen by the caller. The static helpers copy the caller's
 * bundle into an Intent, then add the fragment class as a Serializable and its simple name as the
 * tag. onCreate builds a FrameLayout container, creates the class by reflection, and adds it with
 * every intent extra as its arguments. On recreation, the container id comes back from saved
 * state, and a fragment already found under the tag prevents a second instance.
 */
package com.velberia.kim.sdk.vote2.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil

class FragmentContainerActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_CLAZZ_KEY = "fragment_clazz"
        const val FRAGMENT_TAG_KEY = "fragment_tag"
        /**
         * Only the presence of this key matters: any value stored under it turns off status-bar
         * padding.
         */
        const val KEY_NO_STATUS_BAR_PADDING = "padding"
        private const val KEY_CONTAINER_ID = "container_id"

        @JvmOverloads
        fun startActivity(
            context: Context,
            bundle: Bundle?,
            fragmentClazz: Class<out Fragment>,
            requestCode: Int = 0
        ) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            // The bundle's extras go in first, so these two keys overwrite any same-named entries
            // in the bundle.
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            // A request code is used only when the context is an Activity, and 0 means a plain
            // start. Any other context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context is Activity) {
                if (requestCode != 0) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        @JvmOverloads
        fun startActivity(
            fragment: Fragment,
            bundle: Bundle?,
            fragmentClazz: Class<out Fragment>,
            requestCode: Int = 0
        ) {
            // Does nothing if the fragment is not attached to a context.
            val context = fragment.context ?: return
            val intent = Intent(context, FragmentContainerActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            if (requestCode == 0) {
                fragment.startActivity(intent)
            } else {
                fragment.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Builds the same intent as the helpers above but leaves starting it to the caller.
         */
        fun getIntent(context: Context?, bundle: Bundle?, fragmentClazz: Class<out Fragment>): Intent {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            return intent
        }
    }

    override fun enableStatusBarPadding() {
        if (!intent.hasExtra(KEY_NO_STATUS_BAR_PADDING)) {
            WStatusBarUtil.enableStatusBarPadding(this)
        }
    }

    override fun canChangeFontSize(): Boolean {
        return true
    }

    /**
     * Stays View.NO_ID until onCreate assigns the container's id. That id is saved so a recreated
     * activity can reuse it.
     */
    private var containerId = View.NO_ID

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            // Reusing the saved id lets the FragmentManager put a restored fragment back into the
            // same container. Otherwise a fresh id is generated.
            id = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
                ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        }
        containerId = container.id
        setContentView(container)

        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        WStatusBarUtil.setLightMode(this)

        val fgTag = intent.getStringExtra(FRAGMENT_TAG_KEY) ?: ""
        val fgClass = intent.getSerializableExtra(FRAGMENT_CLAZZ_KEY)

        // After recreation, the manager already holds the fragment under this tag, so returning
        // here avoids adding a duplicate. A missing tag becomes "".
        var fragment = supportFragmentManager.findFragmentByTag(fgTag)
        if (fragment != null) return
        var arguments: Bundle? = null
        if (fgClass is Class<*>) {
            // newInstance needs a no-argument constructor it can access; otherwise it throws.
            val fg = fgClass.newInstance()
            if (fg is Fragment) {
                fragment = fg
                arguments = Bundle()
                fragment.arguments = arguments
            }
        }
        // Finishes the activity when the extra is missing, is not a Class, or names a class that
        // is not a Fragment.
        if (fragment == null || arguments == null) {
            finish()
            return
        }
        // Every intent extra is copied, including the class and tag entries, so the fragment sees
        // the caller's bundle plus those two keys.
        arguments.putAll(intent.extras)
        // Allows the commit even after state has been saved, accepting that this add may be lost
        // in that case.
        supportFragmentManager.beginTransaction()
            .add(container.id, fragment, fgTag)
            .commitAllowingStateLoss()
    }

}
