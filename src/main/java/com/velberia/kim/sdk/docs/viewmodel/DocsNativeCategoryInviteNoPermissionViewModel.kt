/*
 * Loads the admin and creator members for a group and drive, trims them to a short preview and
 * publishes that list to observers. The repository call stays bound to the lifecycle owner until
 * ON_DESTROY. Results pass through a PublishSubject exposed as a Flowable that keeps only the
 * latest list, so observers must subscribe before fetchAdminAndCreator runs. Errors are only
 * logged and emit nothing.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteNoPermissionBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryInviteRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeCategoryInviteNoPermissionViewModel(application: Application, private val mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application) {

    private val adminAndCreatorDataInner =
            PublishSubject.create<List<DocsNativeCategoryInviteNoPermissionBean>>()
    /**
     * 返回管理员和创建者的信息
     */
    val adminAndCreator: Flowable<List<DocsNativeCategoryInviteNoPermissionBean>> = adminAndCreatorDataInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread")
        get

    /**
     * Each call starts a new subscription and emits one trimmed list when the repository succeeds.
     */
    fun fetchAdminAndCreator(groupId: Long, driveId: String) {

        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryInviteRepository.fetchAdminAndCreator(groupId, driveId), mLifeOwner, Lifecycle.Event.ON_DESTROY)
                .map {
                    // Keeps the first three members; if a fourth exists, it appends one
                    // placeholder with an empty avatar, the localized more string and id -1, then
                    // stops. For example, five members give four items, three give three and none
                    // gives an empty list.
                    val list = ArrayList<DocsNativeCategoryInviteNoPermissionBean>()
                    for (docsNativeCategoryGroupMoreMemberBean in it) {
                        if (list.size >= 3) {
                            list.add(DocsNativeCategoryInviteNoPermissionBean("", WResourcesUtil.getString(R.string.docs_native_category_invite_no_permission_more), -1L))
                            break
                        }
                        list.add(DocsNativeCategoryInviteNoPermissionBean(docsNativeCategoryGroupMoreMemberBean.avatar, docsNativeCategoryGroupMoreMemberBean.name, docsNativeCategoryGroupMoreMemberBean.id))
                    }
                    list
                }
                .subscribe({ adminAndCreatorDataInner.onNext(it) }, { WLog.log(TAG, "fetchAdminAndCreator fail:" + it.message) })
    }


    companion object {
        const val TAG = "DocsNativeCategoryInviteNoPermissionViewModel"
    }

    /**
     * Ignores modelClass and always builds this ViewModel, so it must only be asked for this
     * class.
     */
    class Factory (private val mApplication: Application, private val lifeOwner: LifecycleOwner): ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T: ViewModel> create(modelClass: Class<T>): T = DocsNativeCategoryInviteNoPermissionViewModel(mApplication, lifeOwner) as T
    }
}
