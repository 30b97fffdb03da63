/*
 * Hosts one fragment, chosen by class through intent extras, inside a full-screen FrameLayout that
 * is built in code. The companion helpers build the intent from the caller's bundle plus the
 * fragment class and a tag equal to the class's simple name. onCreate creates that class by
 * reflection, copies every extra into its arguments and adds it under the tag. The container id is
 * saved in onSaveInstanceState and reused on recreation, so restored fragments find the same view
 * id. If the class extra is missing or is not a Fragment, the activity finishes.
 */
package com.velberia.kim.sdk.vote.view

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
    /**
     * Holds the container view id so that onSaveInstanceState can store it; it stays NO_ID until
     * onCreate assigns it.
     */
    private var containerId = View.NO_ID

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        // On recreation the saved id is reused so that fragments restored by the FragmentManager
        // attach to a view with their old container id; a fresh id is generated only on first
        // launch or when none was saved.
        container.id = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        containerId = container.id
        setContentView(container)

        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        WStatusBarUtil.setLightMode(this)

        val fragmentTag = intent.getStringExtra(FRAGMENT_TAG_KEY) ?: ""
        val fragmentClazz = intent.getSerializableExtra(FRAGMENT_CLAZZ_KEY)
        val fragmentManager = supportFragmentManager
        // After recreation the fragment is already restored under this tag, so adding another
        // would show two copies stacked in the container.
        if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
            return
        }
        val fragment: Fragment? = if (fragmentClazz is Class<*>) {
            // Class.newInstance needs an accessible no-argument constructor and throws otherwise;
            // any class that is not a Fragment yields null below.
            val kClazz = fragmentClazz.newInstance()
            if (kClazz is Fragment) {
                kClazz.also { it.arguments = Bundle() }.apply {
                    // Every extra is copied into the arguments, including the class and tag
                    // entries, so the fragment sees the caller's bundle unchanged plus those two
                    // keys.
                    arguments!!.putAll(intent.extras ?: Bundle())
                }
            } else {
                null
            }
        } else {
            null
        }

        if (fragment != null) {
            fragmentManager
                .beginTransaction()
                .add(container.id, fragment, fragmentTag)
                .commitAllowingStateLoss()
        } else {
            // With no usable fragment the activity closes immediately instead of showing an empty
            // container.
            finish()
        }
    }

    override fun enableStatusBarPadding() {
        // Only the presence of this extra counts; its value is ignored, and any value turns off
        // the status bar padding.
        if (!intent.hasExtra(KEY_NO_STATUS_BAR_PADDING)) {
            WStatusBarUtil.enableStatusBarPadding(this)
        }
    }

    companion object {
        const val FRAGMENT_CLAZZ_KEY = "fragment_clazz"
        const val FRAGMENT_TAG_KEY = "fragment_tag"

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
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            if (context is Activity) {
                // A requestCode of 0 means no result is wanted, so 0 itself can never be used as a
                // request code.
                if (requestCode != 0) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            } else {
                // A context that is not an Activity must start the activity in a new task; no
                // result can come back, so requestCode is ignored on this path.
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
            // A fragment that is not attached has no context, and the launch is silently skipped.
            val context = fragment.context ?: return
            val intent = Intent(context, FragmentContainerActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            if (requestCode == 0) {
                // Starting through the fragment routes any result to the fragment's own
                // onActivityResult rather than its host's.
                fragment.startActivity(intent)
            } else {
                fragment.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Builds the same intent as the launch helpers but leaves starting it, and any result
         * handling, to the caller.
         */
        fun getIntent(
            context: Context?,
            bundle: Bundle?,
            fragmentClazz: Class<out Fragment>,
        ): Intent {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            return intent
        }
    }
}
