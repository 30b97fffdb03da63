/*
 * Decides whether the AI entry icon may show by observing the shared entry-enabled LiveData
 * against the lifecycle owner given at creation. The Factory passes that owner in a weak
 * reference, so the ViewModel does not keep it alive.
 */
package com.velberia.kim.sdk.webapp.ui.ai.chathub

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.webapp.extension.search.ai.KAIAbilityManager
import com.norvavio.koa.ui.BaseAndroidViewModel
import java.lang.ref.WeakReference

class KAITitleBarFloatViewModel(
    application: Application,
    private val lifeOwnerWeakReference: WeakReference<LifecycleOwner?>
) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "KAITitleBarFloatViewModel"
    }

    /**
     * 判断是否展示AI入口
     */
    fun canShowFloatEntrance(onResult: (Boolean) -> Unit) {
        // If the owner has already been collected, the method returns without ever calling
        // onResult.
        val owner = lifeOwnerWeakReference.get() ?: return
        KAIAbilityManager.getInstance().isAIEntryEnableLiveData().observe(
            owner
        ) {
            // A null value counts as false and hides the entry.
            onResult.invoke(it == true)
        }
    }

    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return KAITitleBarFloatViewModel(mApplication, WeakReference(lifeOwner)) as T
        }
    }
}
