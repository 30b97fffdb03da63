/*
 * Hosts any Fragment class passed through intent extras. The companion builders copy the caller's
 * bundle, store the Class as a Serializable extra, and use its simple name as the tag. onCreate
 * creates the fragment through its no-argument constructor, hands it all intent extras as
 * arguments, and adds it under that tag. If the extra is missing or is not a Fragment class, the
 * activity closes.
 */
package com.velberia.kim.kit.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velberia.kim.expand.R
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil

/**
 * Fragment容器Activity
 *
 * Class需为Fragment子类，否则直接关闭页面
 */
class FragmentContainerActivity : SingleFrameActivity() {
    companion object {
        //Fragment类 Class<*>
        const val FRAGMENT_CLAZZ_KEY = "fragment_clazz"

        //Fragment唯一标志
        const val FRAGMENT_TAG_KEY = "fragment_tag"

        /**
         * Only the key's presence is checked, so any value stored under it turns off the status
         * bar padding.
         */
        const val KEY_NO_STATUS_BAR_PADDING = "padding"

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
            // The simple name becomes the tag that onCreate uses to find an existing instance.
            val fragmentTag = fragmentClazz.simpleName
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentTag)

            // A context that is not an Activity cannot start for result and needs
            // FLAG_ACTIVITY_NEW_TASK, so requestCode is ignored there.
            if (context is Activity) {
                // requestCode 0 means no result is wanted.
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
            fragment: Fragment, bundle: Bundle?, fragmentClazz: Class<out Fragment>,
            requestCode: Int = 0
        ) {
            // Returns without launching when the fragment is not attached to a context.
            if (fragment.context == null) {
                return
            }
            val intent = Intent(fragment.context, FragmentContainerActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            val fragmentTag: String = fragmentClazz.simpleName
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentTag)

            // Starting through the fragment sends any result to that fragment's onActivityResult
            // rather than its activity's.
            if (requestCode == 0) {
                fragment.startActivity(intent)
            } else {
                fragment.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Builds the same intent as startActivity without launching it, for callers that start it
         * themselves.
         */
        fun getIntent(
            context: Context?,
            bundle: Bundle?,
            fragmentClazz: Class<out Fragment>
        ): Intent {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            val fragmentTag = fragmentClazz.simpleName
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentTag)
            return intent
        }
    }

    override fun enableStatusBarPadding() {
        if (!intent.hasExtra(KEY_NO_STATUS_BAR_PADDING)) {
            WStatusBarUtil.enableStatusBarPadding(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kim_ui_activity_fragment_container)
        WStatusBarUtil.setColorNoTranslucent(this, 0)
        WStatusBarUtil.setLightMode(this)
        val fragmentTag = intent.getStringExtra(FRAGMENT_TAG_KEY) ?: ""
        val inst: Any? = intent.getSerializableExtra(FRAGMENT_CLAZZ_KEY)
        // After recreation, the fragment manager restores the earlier fragment under this tag, so
        // returning here avoids adding a second copy.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            return
        }
        var bundle: Bundle? = null
        var newFragment: Fragment? = null
        if (inst is Class<*>) {
            // newInstance needs an accessible no-argument constructor; its exceptions are not
            // caught here.
            val instance = inst.newInstance()
            if (instance is Fragment) {
                bundle = Bundle()
                newFragment = instance
                instance.arguments = bundle
            }
        }
        // Reached when the extra is missing, is not a Class, or names a class that is not a
        // Fragment.
        if (newFragment == null || bundle == null) {
            finish()
            return
        }
        // Every extra, including the class and tag keys, ends up in the fragment's arguments.
        bundle.putAll(intent.extras)
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, newFragment, fragmentTag)
            .commitAllowingStateLoss()
    }
}
