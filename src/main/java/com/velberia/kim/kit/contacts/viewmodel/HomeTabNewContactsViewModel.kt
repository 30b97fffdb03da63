/*
 * Builds the contacts home tab list on a network IO thread and returns a LiveData that may be
 * posted twice. The first list is built with false passed to the section helpers and recent
 * contacts read from the cache. The second is built with true and recent contacts from
 * commonContactsSync. When needComp is set, each list holds the main company item, the levels
 * followed by the user's direct department, and the sub-company item, and then optionally a recent
 * title and recent contacts. Because postValue keeps only the latest pending value, an observer
 * may see only the second list if both are posted before the main thread runs.
 */
package com.velberia.kim.kit.contacts.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velberia.kim.kit.contacts.ext.LiveDataResult
import com.velberia.kim.kit.contacts.model.Contacts
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil
import com.velberia.kim.kit.contacts.vb.RecentTitleViewBinder
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wui.widget.multitype.Items

class HomeTabNewContactsViewModel(application: Application) : NewContactsViewModel(application) {

    fun refreshData(
            needRecent: Boolean,
            needComp: Boolean,
            needMainCompanyAssociateGroup: Boolean,
            showRecentSearch: Boolean,
            chatType: Int,
            title: String
    ): LiveData<Items> {
        // Used only through postValue here; no sources are added.
        val homePage = MediatorLiveData<Items>()
        // Returns before any list is posted; both passes run one after the other in this task, and
        // the second starts only after the first has posted.
        ThreadManager.getInstance().networkIO().execute {
            with(Items()) {
                if (needComp) {
                    getMainCompanyItem(needMainCompanyAssociateGroup, false)?.let { mainCompanyItem ->
                        add(mainCompanyItem)
                    }

                    // The direct department is added only when levels is non-null and non-empty,
                    // so it never appears without the levels above it.
                    getLevels(needMainCompanyAssociateGroup, false)?.let {levels->
                        if (levels.isNotEmpty()) {
                            addAll(levels)
                            addAll(getUserDirectDepartment(false))
                        }

                    }

                    getSubCompanyItem(needMainCompanyAssociateGroup, false)?.let { subCompanyItem ->
                        add(subCompanyItem)
                    }

                }

                // return@with leaves only this first block; the second pass below still runs.
                if (!needRecent) {
                    homePage.postValue(this)
                    return@with
                }
                add(RecentTitleViewBinder.Obj(title))
                // The same list is posted whether the cache returns data or null; on null it holds
                // only the company items and the title.
                mRepository.getRecentContactsFromCache(chatType, 0L, 100, true)?.let {
                    addAll(getRecentData(it))
                    homePage.postValue(this)
                } ?: homePage.postValue(this)
            }

            // A new Items instance, so the list already posted by the first pass is not changed
            // while an observer may be reading it.
            with(Items()) {
                if (needComp) {
                    getMainCompanyItem(needMainCompanyAssociateGroup, true)?.let { mainCompanyItem ->
                        add(mainCompanyItem)
                    }
                    getLevels(needMainCompanyAssociateGroup, true)?.let {levels->
                        if (levels.isNotEmpty()) {
                            addAll(levels)
                            addAll(getUserDirectDepartment(true))
                        }

                    }

                    getSubCompanyItem(needMainCompanyAssociateGroup, true)?.let { subCompanyItem ->
                        add(subCompanyItem)
                    }
                }

                //刷新关联群的入口信息
                ContactsBusinessUtil.refreshAssociateGroupsEntryInfo()

                // return@execute ends the whole task, so no recent contacts are fetched in this
                // case.
                if (!needRecent){
                    homePage.postValue(this)
                    return@execute
                }
                // The second list is posted on success. On error it is posted with the cached
                // recent contacts.
                commonContactsSync(chatType, 100, 0L, true, true)
                    .handle(object : LiveDataResult.ResultHandler<Contacts> {
                        // The title is added inside each callback, so it is present on both
                        // success and error. Empty or null recent data still posts the list, with
                        // only the title after the company items.
                        override fun onSuccess(data: Contacts) {
                            add(RecentTitleViewBinder.Obj(title))
                            getRecentData(data)?.let {
                                if (it.isNotEmpty()) {
                                    addAll(it)
                                    homePage.postValue(this@with)
                                }else{
                                    homePage.postValue(this@with)
                                }
                            } ?: homePage.postValue(this@with)
                        }

                        // Falls back to the same cache query as the first pass; the list is posted
                        // even when the cache returns null.
                        override fun onError(error: Throwable) {
                            add(RecentTitleViewBinder.Obj(title))
                            mRepository.getRecentContactsFromCache(chatType, 0L, 100, true)?.let {
                                addAll(getRecentData(it))
                            }
                            homePage.postValue(this@with)
                        }
                    })
            }

        }
        // Callers get this before any value is set and must observe it to receive the lists.
        return homePage
    }
}
