/*
 * Extension functions wrap an AppCompatActivity or a Fragment in the matching IKDContext
 * implementation. Each wrapper holds its host through a WeakReference, so it keeps only a weak
 * link to it.
 */
package cn.norvavio.sdklib.extend

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.norvavio.sdklib.data.ActivityContext
import cn.norvavio.sdklib.data.FragmentContext
import cn.norvavio.sdklib.data.IKDContext
import java.lang.ref.WeakReference

fun AppCompatActivity.kdContext(): IKDContext<*> {
    return ActivityContext(WeakReference(this))
}

fun Fragment.kdContext(): IKDContext<*> {
    return FragmentContext(WeakReference(this))
}
