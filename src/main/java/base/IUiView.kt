/*
 * Screen contract: a lifecycle owner that can show and hide a loading indicator.
 */
package base

import androidx.lifecycle.LifecycleOwner

interface IUiView : LifecycleOwner {
    fun showLoading()
    fun dismissLoading()
}
