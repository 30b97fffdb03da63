/*
 * Drives the "more" page of a category tab. Each fetch method asks the repository for the page's
 * list and republishes it with the user role on groupMoreInfoData. For results not taken from
 * cache, it also starts an avatar lookup for the user ids in the head row and publishes ids and
 * avatars together on avatarListData. Every subscription is disposed on the owner's ON_DESTROY, so
 * the owner must outlive the requests it wants answered.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreHeadBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryMoreRepository
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.util.toFlowable
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Subscriptions are bound to mLifeOwner's ON_DESTROY, not to this ViewModel being cleared.
 */
class DocsNativeCategoryMoreViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeCategoryMoreViewModel"

        const val DEFAULT_AVATAR_ICON_MORE = "avatar_more"
    }

    /**
     * A PublishSubject hands each value only to subscribers present at that moment, so a screen
     * that subscribes late misses earlier results.
     */
    private val groupMoreInfoDataInner =
        PublishSubject.create<Pair<String, List<*>>>()

    /**
     * 标签栏更多数据
     * Pair(String, List): first:userRole, second:dataList
     */
    @get:SchedulerSupport("mainThread")
    val groupMoreInfoData: Flowable<Pair<String, List<*>>> =
        groupMoreInfoDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Carries the head row's user ids alongside their avatar strings, kept in the order returned
     * by the avatar lookup.
     */
    private val avatarListDataInner = PublishSubject.create<Pair<List<Long>, List<String>>>()

    @get:SchedulerSupport("mainThread")
    val avatarListData: Flowable<Pair<List<Long>, List<String>>> =
        avatarListDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 获取标签栏更多页面数据
     */
    fun getGroupMoreInfo(groupName: String, groupId: Long, driveId: String, role: String) {
        // Passes true as the repository's last argument; each emitted result says through
        // fromCache whether it came from cache.
        DocsNativeCategoryMoreRepository.getCategoryMoreData(groupName, groupId, driveId, role,true)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //拉取服务器数据，头像需要替换
                if (!it.fromCache) {
                    // Avatars are refreshed only for server data; if item 0 is not a head bean,
                    // headBean and uidList are null and null is passed to the lookup.
                    val headBean = it.dataList[0] as? DocsNativeCategoryMoreHeadBean
                    val uidList = headBean?.userIdList?.map { it.toString() }
                    ContactUtil.fetchUserAvatarList(uidList).toFlowable()
                        .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
                        .subscribe({
                            // Null avatars become "", so three ids with avatars [a, null, c]
                            // produce Pair([ids], [a, "", c]).
                            avatarListDataInner.onNext(
                                Pair(headBean?.userIdList ?: emptyList(), it.map { avatar -> avatar ?: "" })
                            )
                        }, {
                            WLog.log(TAG, "getGroupMoreInfo avatar fail:${it.message}")
                        })
                }
                // The list is emitted for cached and server results alike, whatever happens to the
                // avatar request started above.
                groupMoreInfoDataInner.onNext(
                    Pair(it.userRole, it.dataList)
                )
            }, {
                // Failures are only logged; nothing is emitted, so observers keep what they last
                // received.
                WLog.log(TAG, "getGroupMoreInfo fail:${it.message}")
            })
    }


    /**
     * 获取标签栏更多页面数据
     */
    fun getGroupMoreMemberInfo(groupName: String, groupId: Long, driveId: String, role: String) {
        // Calls the server-only repository method, which takes no cache flag; handling of each
        // result matches getGroupMoreInfo.
        DocsNativeCategoryMoreRepository.getCategoryMoreDateServer(groupName, groupId, driveId, role)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //拉取服务器数据，头像需要替换
                if (!it.fromCache) {
                    val headBean = it.dataList[0] as? DocsNativeCategoryMoreHeadBean
                    val uidList = headBean?.userIdList?.map { it.toString() }
                    ContactUtil.fetchUserAvatarList(uidList).toFlowable()
                        .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
                        .subscribe({
                            avatarListDataInner.onNext(
                                Pair(headBean?.userIdList ?: emptyList(), it.map { avatar -> avatar ?: "" })
                            )
                        }, {
                            WLog.log(TAG, "getGroupMoreMemberInfo avatar fail:${it.message}")
                        })
                }
                groupMoreInfoDataInner.onNext(
                    Pair(it.userRole, it.dataList)
                )
            }, {
                WLog.log(TAG, "getGroupMoreMemberInfo fail:${it.message}")
            })
    }

    /**
     * Lets the ViewModel receive the Application and the LifecycleOwner through ViewModelProvider.
     */
    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested modelClass is ignored; this factory always builds this ViewModel and
            // casts it to T.
            return DocsNativeCategoryMoreViewModel(
                mApplication, lifeOwner
            ) as T
        }
    }
}
