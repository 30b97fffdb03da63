/*
 * Builds fragments by reflection from the class name stored under the "tag" key of a bundle. If
 * the name is empty or creation throws, it falls back to an instance of the empty-fragment class.
 * That class is shared state, and injectEmptyFragment swaps it for every later create call.
 */
package com.norvavio.koa.multiscreen.ui.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norvavio.koa.DefaultEmptyFragment
import com.norvavio.koa.multiscreen.annotation.LaunchMode

/**
 * 一个简单的Fragment工厂，创建Fragment，对应的tag不存在，则返回emptyFragment
 */
object SimpleFragmentFactory {

    private var mEmptyFragmentClazz: Class<*> = DefaultEmptyFragment::class.java

    //由外部注入
    fun injectEmptyFragment(clazz: Class<*>) {
        mEmptyFragmentClazz = clazz
    }

    val emptyFragmentClass: Class<*>
        get() = mEmptyFragmentClazz

    fun create(bundle: Bundle): Fragment {
        var className = bundle.getString("tag") ?: ""
        if (className == "") {
            //空字符串，立即返回空实例
            return createEmptyFragment()
        }

        //此处捕获了所有可能发生的异常
        return try {
            val result = Class.forName(className)
            // A missing class, a class without an accessible no-arg constructor, or a result that
            // is not a Fragment all throw and land in the catch.
            val newInstance = result.newInstance()
            (newInstance as Fragment).also {
                // The whole incoming bundle, "tag" included, becomes the fragment's arguments.
                it.arguments = bundle
            }

        } catch (e: Exception) {
            createEmptyFragment()
        }
    }

    private fun createEmptyFragment(): Fragment {
        // Nothing is caught here, so an injected class that cannot be instantiated or is not a
        // Fragment throws out of create.
        return (mEmptyFragmentClazz.newInstance() as Fragment).apply {
            arguments = Bundle().apply {
                putString("tag", "")
                putSerializable("launch_mode", LaunchMode.SINGLE_INSTANCE)
            }

        }
    }

}
