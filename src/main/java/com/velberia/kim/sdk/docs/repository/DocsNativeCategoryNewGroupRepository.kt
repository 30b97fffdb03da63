/*
 * Creates a team group and folders through the web service and supplies a default group name from
 * the user's contact name. createGroupTeam posts only the name and reshapes the response into the
 * bean used to open the new team at its root folder, while createGroupFolder passes its request
 * through unchanged. Both run the request on the io scheduler, deliver results on the main thread
 * and pass errors to the subscriber.
 */
package com.velberia.kim.sdk.docs.repository

import androidx.lifecycle.LiveData
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryCreateGroupTeamBean
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateFolderReq
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupTeamServerBean
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object DocsNativeCategoryNewGroupRepository {

    private const val TAG = "DocsNativeCategoryNewGroupRepository"

    fun getGroupName(): LiveData<String> {
        // Falls back to a LiveData already holding an empty string when ContactUtil returns none,
        // so observers always get a value.
        return ContactUtil.fetchUserName() ?: androidx.lifecycle.MutableLiveData("")
    }

    fun createGroupTeam(
        name: String
    ): Flowable<DocsNativeCategoryCreateGroupTeamBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .createGroupTeam(
                mapOf(
                    "name" to name
                )
            )
            .map {
                // A null driveId becomes an empty string, so consumers of this bean never see null
                // there.
                DocsNativeCategoryCreateGroupTeamBean(
                    groupId = it.id, // groupId
                    driveId = it.driveId ?: "", // 團隊driveId
                    parentId = 0L, // 団隊根目录
                    fileName = it.name, // 团队名称
                    cropId = it.cropId // 团队sid
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun createGroupFolder(
        createFolderReq: DocsNativeCreateFolderReq
    ): Flowable<DocsNativeCategoryGroupTeamServerBean.DocsNativeCategoryGroupTeamItemServerBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .createFolder(createFolderReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
