/*
 * Hosts a single fragment whose class is the type argument T, read by reflection from the
 * subclass's generic superclass. The base context is rebuilt with the configured language and font
 * scale before creation. On a fresh start the fragment is created and given the intent's
 * Router.EXTRA_DATA bundle. After recreation it is looked up by its class-name tag instead, and
 * the activity finishes if it is absent.
 */
package com.velberia.kim.kit.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.velberia.kim.expand.R
import com.velberia.kim.expand.databinding.KimUiCommonFragmentContainerBinding
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.utils.KConfigurationUtil
import com.velberia.kim.language.KIMLanguage
import com.velberia.kim.language.currentLanguage
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil
import java.lang.reflect.ParameterizedType

open class KIMBaseActivity<T : BaseFragment> : SingleFrameActivity() {

    override fun enableSaveInstanceState(): Boolean {
        return true
    }

    override fun enableCreatePage(): Boolean {
        return false
    }

    override fun attachBaseContext(newBase: Context) {
        val language: KIMLanguage = KIM.control.currentLanguage(newBase)
        val fontScale: Float? = KIM.control.fontScale
        // Wrapping the context before super means the activity resolves resources with the chosen
        // language; fontScale may be null.
        super.attachBaseContext(KConfigurationUtil.createNewConfigurationContext(newBase, language, fontScale))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        WStatusBarUtil.setLightMode(this)
        addFragment(savedInstanceState)
    }

    override fun onBackPressed() {
        // super runs only if the first fragment returns true. If there is no fragment, or the
        // first one is not a BaseFragment, the back press is consumed and nothing happens.
        val fragment = supportFragmentManager.fragments.firstOrNull()
        if (fragment is BaseFragment) {
            if (fragment.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    open fun addFragment(savedInstanceState: Bundle?) {
        val container = KimUiCommonFragmentContainerBinding.inflate(layoutInflater).root
        setContentView(container)
        // This throws ClassCastException when the direct superclass is not parameterized, for
        // example for a subclass of a subclass that declares no type argument of its own.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        if (savedInstanceState == null) {
            val fragment = clazz.newInstance() as BaseFragment
            // A missing extra becomes an empty Bundle, so the fragment's requireArguments does not
            // throw.
            fragment.arguments = intent.getBundleExtra(Router.EXTRA_DATA) ?: Bundle()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, "${clazz.name}")
                .commitAllowingStateLoss()
        } else {
            val fragment = supportFragmentManager.findFragmentByTag("${clazz.name}")
            if (fragment == null) {
                finish()
                return
            }
            supportFragmentManager.beginTransaction().attach(fragment).commitAllowingStateLoss()
        }
    }

}
