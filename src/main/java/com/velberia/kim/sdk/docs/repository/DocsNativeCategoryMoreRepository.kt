/*
 * Builds the list model for a group's "more" panel, a header describing the group followed by
 * action rows, as a stream that may emit twice. getCategoryMoreData starts a server request and a
 * cache read together. The cache result is shown only until the first server result arrives, and a
 * failed server request emits nothing, so the cached or placeholder model stays. Each successful
 * server response is saved as JSON under a key built from driveId or groupId. Both paths go
 * through transformData, which fills the header and enables actions by role.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreHeadBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreWrapperBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupMoreBean
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.velberia.kim.sdk.docs.util.RxLiveDataConvert
import com.velberia.kim.sdk.docs.util.manager.DocsNativeCategoryDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object DocsNativeCategoryMoreRepository {

    private const val TAG = "DocsNativeCategoryMoreRepository"

    /**
     * Marker value appended after the real avatars once the cap is reached, so the header can show
     * a "more" icon.
     */
    const val DEFAULT_AVATAR_ICON_MORE = "avatar_more"

    /**
     * Maximum number of recent members whose avatars and ids go into the header.
     */
    const val COOPERATOR_LIMIT_NUM = 5

    fun getCategoryMoreData(
        groupName: String,
        groupId: Long,
        driveId: String,
        role: String,
        withRecentMember: Boolean = false
    ): Flowable<DocsNativeCategoryMoreWrapperBean> {
        // publish shares one server subscription between the merged output and takeUntil, so the
        // cache emission is dropped as soon as the server emits; if the server answers first, the
        // cache value never appears. distinct then drops any value equal to one already delivered.
        return getCategoryMoreDateServer(groupName, groupId, driveId, role, withRecentMember)
            .publish { shared ->
                Flowable.merge(
                    shared,
                    getCategoryMoreDateCache(groupName, groupId, driveId, role).takeUntil(shared)
                )
            }
            .distinct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the saved server response for this group and turns it into the same model, marked
     * fromCache; with no saved entry it yields the placeholder header. Any error raised while
     * reading or parsing also falls back to the placeholder.
     */
    private fun getCategoryMoreDateCache(
        groupName: String,
        groupId: Long,
        driveId: String,
        role: String
    ): Flowable<DocsNativeCategoryMoreWrapperBean> {
        // The key must match the one written in getCategoryMoreDateServer: driveId's hashCode when
        // driveId is non-empty, otherwise groupId. The emitter never completes, so this stream
        // stays open until takeUntil or the subscriber ends it.
        return Flowable.create<DocsNativeCategoryMoreWrapperBean>({ emitter ->
            val cachedServerData = DocsNativeCategoryDataCacheManager.getCache(
                10001,
                if (driveId.isNotEmpty()) driveId.hashCode().toLong() else groupId
            )

            val cachedTransformData = if (cachedServerData.isEmpty()) {
                transformData(groupName, role, null)
            } else {
                transformData(
                    groupName, role,
                    WJsonUtil.fromJson(
                        cachedServerData,
                        DocsNativeCategoryGroupMoreBean::class.java
                    )
                )
            }

            // fromCache lets the consumer tell a cached or placeholder model from a fresh server
            // one.
            cachedTransformData.fromCache = true
            emitter.onNext(cachedTransformData)
        }, BackpressureStrategy.LATEST)
            .onErrorResumeNext { _: Throwable ->
                Flowable.just(transformData(groupName, role, null).apply { fromCache = true })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Fetches the group details, fills in a missing creator name, caches the response and maps it
     * to the panel model. Errors are turned into a stream that never emits or ends, so callers see
     * no error and, in getCategoryMoreData, the cached value stays on screen.
     */
    fun getCategoryMoreDateServer(
        groupName: String,
        groupId: Long,
        driveId: String,
        role: String,
        withRecentMember: Boolean = false
    ): Flowable<DocsNativeCategoryMoreWrapperBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchCategoryMoreData(groupId, driveId, withRecentMember)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { serverData: DocsNativeCategoryGroupMoreBean ->
                // 群主信息未同步的话，则获取用户信息
                if (serverData.creator?.name?.isEmpty() == true) {
                    // Only an empty, non-null creator name triggers the lookup; the fetched name
                    // is written into the response before it is cached, so later cache reads carry
                    // it too.
                    RxLiveDataConvert.toFlowable(ContactUtil.fetchUserName(serverData.creator?.id.toString()))
                        .flatMap {
                            serverData.creator?.name = it
                            Flowable.just(serverData)
                        }
                } else {
                    Flowable.just(serverData)
                }
            }
            .observeOn(Schedulers.io())
            .map {
                // Serialising and caching run on the io scheduler set just above, keyed the same
                // way the cache read looks it up.
                val dataJson = WJsonUtil.toJson(it)
                DocsNativeCategoryDataCacheManager.putCache(
                    10001,
                    if (driveId.isNotEmpty()) driveId.hashCode().toLong() else groupId,
                    dataJson
                )

                // The role comes from the response's userRole, not the caller's role argument, so
                // the server's current role decides which actions are enabled.
                transformData(groupName, it.userRole, it)
                    .apply { fromCache = false }
            }
            .onErrorResumeNext { _: Throwable ->
                // 失败的数据包不往下传
                Flowable.never()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Adds the header, then the action rows in fixed order: rename, file permission when not isV7,
     * dissolve for a creator or exit for anyone else, then settings. With null serverData the
     * header is a placeholder: groupName, empty creator text, one empty avatar entry and zero
     * members.
     */
    private fun transformData(
        groupName: String,
        role: String,
        serverData: DocsNativeCategoryGroupMoreBean?
    ): DocsNativeCategoryMoreWrapperBean {
        val items = mutableListOf<Any>()
        if (serverData != null) {
            val headName = groupName.ifEmpty { serverData.name }
            val creatorName = String.format(
                WResourcesUtil.getString(R.string.docs_native_category_more_head_creator),
                serverData.creator?.name ?: ""
            )
            // 最多展示 COOPERATOR_LIMIT_NUM 个协作者头像，满额时追加“更多”图标
            val avatars = mutableListOf<String>()
            val memberIds = mutableListOf<Long>()
            serverData.recentMembers?.forEach {
                if (avatars.size < COOPERATOR_LIMIT_NUM) {
                    avatars.add(it.avatar)
                    memberIds.add(it.id)
                }
            }
            // The marker is added whenever the cap is reached, even with exactly five members.
            // Example: 8 recent members give 5 avatars plus the marker and 5 ids; 3 members give 3
            // avatars and no marker.
            if (avatars.size == COOPERATOR_LIMIT_NUM) {
                avatars.add(DEFAULT_AVATAR_ICON_MORE)
            }
            val cooperatorText = String.format(
                WResourcesUtil.getString(R.string.docs_native_category_more_head_cooperator_num_tips),
                serverData.memberCount
            )
            items.add(
                DocsNativeCategoryMoreHeadBean(
                    headName,
                    creatorName,
                    avatars,
                    memberIds,
                    serverData.memberCount,
                    cooperatorText,
                    KFileTypeUtil.getFileType(".teamsfolder", false)
                )
            )
        } else {
            // 无网无缓存场景
            items.add(
                DocsNativeCategoryMoreHeadBean(
                    groupName,
                    "",
                    mutableListOf<String>().apply { add("") },
                    mutableListOf(),
                    0,
                    String.format(
                        WResourcesUtil.getString(R.string.docs_native_category_more_head_cooperator_num_tips),
                        0
                    ),
                    KFileTypeUtil.getFileType(".teamsfolder", false)
                )
            )
        }

        items.add(
            DocsNativeCategoryMoreItemBean(
                iconType = 1,
                iconRes = R.drawable.docs_ic_native_more_rename,
                name = WResourcesUtil.getString(R.string.doc_native_more_rename),
                gray = true
            ).apply {
                // Rename is always listed but stays grey unless the role is exactly admin or
                // creator.
                if (role.isAdmin() || role.isCreator()) {
                    this.gray = false
                }
            }
        )

        // 文件权限管理只支持v6版本
        if (!PrivateUtil.isV7) {
            // Same enabling rule as rename; the row is left out entirely when PrivateUtil.isV7 is
            // true.
            items.add(
                DocsNativeCategoryMoreItemBean(
                    iconType = 2,
                    iconRes = R.drawable.docs_ic_category_more_file_permission,
                    name = WResourcesUtil.getString(R.string.doc_native_more_file_permission),
                    gray = true
                ).apply {
                    if (role.isAdmin() || role.isCreator()) {
                        this.gray = false
                    }
                }
            )
        }

        // A creator gets dissolve instead of exit, so exactly one of these two rows is present.
        if (role.isCreator()) {
            items.add(
                DocsNativeCategoryMoreItemBean(
                    iconType = 6,
                    iconRes = R.drawable.docs_ic_category_more_dissolve,
                    name = WResourcesUtil.getString(R.string.docs_native_category_more_item_dissolve),
                    gray = false
                )
            )
        } else {
            items.add(
                DocsNativeCategoryMoreItemBean(
                    iconType = 4,
                    iconRes = R.drawable.docs_ic_native_more_exit_share,
                    name = WResourcesUtil.getString(R.string.docs_native_category_more_item_exit),
                    gray = false
                )
            )
        }

        items.add(
            DocsNativeCategoryMoreItemBean(
                iconType = 5,
                iconRes = R.drawable.docs_ic_category_more_setting,
                name = WResourcesUtil.getString(R.string.docs_native_category_more_item_setting),
                gray = false
            )
        )

        // Without server data the role is empty, which matches neither admin nor creator.
        val userRole = serverData?.userRole ?: ""

        return DocsNativeCategoryMoreWrapperBean(
            userRole = userRole,
            dataList = items
        )
    }

    /**
     * Case-sensitive exact match against the literal role string.
     */
    internal fun String.isAdmin() = "admin" == this

    internal fun String.isCreator() = "creator" == this

    /**
     * Plain-function forms of the extension checks for callers outside this object's scope.
     */
    fun isAdmin(role: String) = role.isAdmin()

    fun isCreator(role: String) = role.isCreator()
}
