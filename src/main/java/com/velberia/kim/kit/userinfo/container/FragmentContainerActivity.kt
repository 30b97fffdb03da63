/*
 * Hosts one Fragment that is chosen by its class at launch. The companion launchers put the
 * caller's bundle, the Fragment class and its simple name into an Intent. onCreate reads them
 * back, builds the class through its no-arg constructor, passes every Intent extra in as
 * arguments, and adds the Fragment to the container with the simple name as its tag. The Activity
 * finishes itself when the class extra is missing or is not a Fragment.
 */
package com.velberia.kim.kit.userinfo.container

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velberia.kim.kit.userinfo.R
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil

class FragmentContainerActivity : BaseActivity() {

    companion object {

        /**
         * Only the presence of this extra matters, not its value: it turns off status bar padding
         * in enableStatusBarPadding.
         */
        const val KEY_NO_STATUS_BAR_PADDING = "padding"
        const val FRAGMENT_TAG_KEY = "fragment_tag"
        const val FRAGMENT_CLAZZ_KEY = "fragment_clazz"

        /**
         * 启动方式：
         * [context] 上下文
         * [bundle] 用于透传上游的参数到[Fragment]中
         * [requestCode] 用于[Activity.startActivityForResult]方式等
         */
        @JvmOverloads
        fun startActivity(
            context: Context,
            bundle: Bundle?,
            fragmentClazz: Class<out Fragment?>,
            requestCode: Int = 0
        ) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            // These keys are put after the bundle, so they overwrite any bundle entries that use
            // the same names.
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            if (context is Activity) {
                // A requestCode of 0 means no result is wanted, so 0 itself can never be used as a
                // request code here.
                if (requestCode != 0) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            } else {
                // Starting an Activity from a non-Activity context needs a new task, and
                // requestCode is ignored in this branch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * 启动方式：
         * [fragment] 发起启动的Fragment
         * [bundle] 用于透传上游的参数到[Fragment]中
         * [requestCode] 用于[Fragment.startActivityForResult]方式等
         */
        @JvmOverloads
        fun startActivity(
            fragment: Fragment,
            bundle: Bundle?,
            fragmentClazz: Class<out Fragment?>,
            requestCode: Int = 0
        ) {
            // A Fragment that is not attached has no context, so the launch is skipped without any
            // signal.
            fragment.context ?: return
            val intent = Intent(fragment.context, FragmentContainerActivity::class.java)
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

        fun getIntent(context: Context?, bundle: Bundle?, fragmentClazz: Class<out Fragment?>): Intent {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        WStatusBarUtil.setLightMode(this)

        val tag = intent.getStringExtra(FRAGMENT_TAG_KEY) ?: ""
        val fragmentClazz = intent.getSerializableExtra(FRAGMENT_CLAZZ_KEY)
        val supportFragmentManager = supportFragmentManager
        // 是否存在？存在不做，不存在加入
        val navHost = supportFragmentManager.findFragmentByTag(tag)
        if (navHost != null) {
            return
        }
        var fragment: Fragment? = null
        var args: Bundle? = null
        if (fragmentClazz is Class<*>) {
            // newInstance needs a public no-arg constructor and throws without one; nothing here
            // catches that.
            val instance = fragmentClazz.newInstance()
            if (instance is Fragment) {
                args = Bundle()
                fragment = instance
                fragment.arguments = args
            }
        }
        if (fragment != null && args != null) {
            //参数透传
            args.putAll(intent.extras)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fragment_container, fragment, tag)
            // This lets the add go through even after state has been saved, but then the add can
            // be lost on restore.
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            // With no usable Fragment, the empty container is closed.
            finish()
        }
    }

    /**
     * Pads for the status bar unless the launcher added KEY_NO_STATUS_BAR_PADDING.
     */
    override fun enableStatusBarPadding() {
        if (!intent.hasExtra(KEY_NO_STATUS_BAR_PADDING)) {
            WStatusBarUtil.enableStatusBarPadding(this)
        }
    }
}
