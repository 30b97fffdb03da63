/*
 * Supplies the shared entry rows that contact lists show above the recent-chat title, and turns
 * contacts or chat search hits into a chatType and business id pair. initAssociateGroupsEntryInfo
 * and initV7ExternalContactEntryInfo call the web service and send both success and failure into
 * the handle methods. Those methods save a show or hide flag through ContactCacheUtil and insert
 * or remove the matching entry in a live adapter. addFunctionsIfNeed later reads the same cached
 * flags when it builds a fresh list. Entries are found in lists with contains and indexOf, so
 * callers must pass these same FunctionItem fields rather than new ones.
 */
package com.velberia.kim.kit.contacts.util

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.api.search.config.SearchConst
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.config.FunctionConfig
import com.velberia.kim.kit.contacts.model.AssociateGroupResult
import com.velberia.kim.kit.contacts.model.ChatSearchResult
import com.velberia.kim.kit.contacts.model.ContactExternalResult
import com.velberia.kim.kit.contacts.model.Contacts
import com.velberia.kim.kit.contacts.model.FunctionItem
import com.velberia.kim.kit.contacts.service.GlobalConfig
import com.velberia.kim.kit.contacts.vb.RecentTitleViewBinder
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

object ContactsBusinessUtil {
    /**
     * The entries are built once, when the object is first used, with labels read from the
     * application's resources; the numbers 1 to 7 are their types, and
     * handleV7ExternalContactResult finds the associate-group entry by type 3.
     */
    @JvmField
    val NEW_CONTACT_ITEM =
        FunctionItem(
            1,
            R.drawable.ic_contact_new,
            WAppRuntime.getApplication().getString(R.string.contact_new)
        )
    @JvmField
    val EXTERNAL_CONTACT_ITEM =
        FunctionItem(
            2,
            R.drawable.ic_contact_external,
            WAppRuntime.getApplication().getString(R.string.contact_external)
        )
    @JvmField
    val ASSOCIATE_GROUP_ITEM =
        FunctionItem(
            3,
            R.drawable.ic_contact_associate_group,
            WAppRuntime.getApplication().getString(R.string.contact_associate_group)
        )
    /**
     * This entry is created with a null icon, unlike the other entries.
     */
    @JvmField
    val SYNC_MESSAGE_ITEM =
        FunctionItem(
            4,
            null,
            WAppRuntime.getApplication().getString(R.string.create_group_and_forward)
        )
    @JvmField
    val CHAT_GROUP_ITEM = FunctionItem(
        5,
        R.drawable.kim_contact_ic_contact_chat_group,
        WAppRuntime.getApplication().getString(R.string.contact_chat_group)
    )
    /**
     * The label is picked from GlobalConfig.isV7 only once, at object initialisation, whereas
     * getPersonalContactTitle reads the flag again on every call.
     */
    @JvmField
    val PERSONAL_CONTACT_ITEM = FunctionItem(
        6,
        R.drawable.ic_contact_personal,
        WAppRuntime.getApplication().getString(
            if (GlobalConfig.isV7)
                R.string.group_contact_personal_contact else R.string.contact_external
        )
    )
    @JvmField
    val SEATS_ITEM = FunctionItem(
        7,
        R.drawable.ic_contact_company,
        WAppRuntime.getApplication().getString(R.string.kim_contacts_seat_service_title)
    )


    /**
     * 获取好友的chatType和业务id
     */
    private fun getChatTypeAndBusinessId(itemId: Long, chatId: Long, chatType: Int): Pair<Int, Long> {
        // The result defaults to chatType 1 with the contact's own id, and it switches to the chat
        // only when chatId and chatType are both nonzero and chatType is not 1; id 7, chatId 90,
        // chatType 2 gives (2, 90), but chatType 1 gives (1, 7).
        var resultChatType = 1
        var resultBusinessId = itemId
        if (chatId != 0L && chatType != 0) {
            if (chatType != 1) {
                resultChatType = chatType
                resultBusinessId = chatId
            }
        }
        return resultChatType to resultBusinessId
    }

    @JvmStatic
    fun getChatTypeAndBusinessId(item: Contacts.Contact): Pair<Int, Long> {
        return getChatTypeAndBusinessId(item.id, item.chatId, item.chatType)
    }

    /**
     * chatId或chatType为0时计作chatType=1和businessId=用户id
     */
    @JvmStatic
    fun getChatTypeAndBusinessIdForBatchAddChat2Tag(item: Contacts.Contact): Pair<Int, Long> {
        // Unlike getChatTypeAndBusinessId, a chatType of 1 also takes the chatId here: id 7,
        // chatId 90, chatType 1 gives (1, 90) instead of (1, 7).
        var businessId = item.id
        var chatType = 1
        if (item.chatId != 0L && item.chatType != 0) {
            chatType = item.chatType
            businessId = item.chatId
        }
        return chatType to businessId
    }

    @JvmStatic
    fun getChatTypeAndBusinessId(item: ChatSearchResult.Chat): Pair<Int, Long> {
        return getChatTypeAndBusinessId(item.id, item.chatId, item.chatType)
    }

    /**
     * chatId或chatType为0时计作chatType=1和businessId=用户id
     */
    @JvmStatic
    fun getChatTypeAndBusinessIdForBatchAddChat2Tag(item: ChatSearchResult.Chat): Pair<Int, Long> {
        var businessId = item.id
        var chatType = 1
        if (item.chatId != 0L && item.chatType != 0) {
            chatType = item.chatType
            businessId = item.chatId
        }
        return chatType to businessId
    }

    @JvmStatic
    @JvmOverloads
    fun initAssociateGroupsEntryInfo(
        lifecycler: LifecycleOwner? = null,
        contactsAdapter: MultiTypeAdapter? = null
    ) {
        // A failure is turned into a result with null infos, so it hides the entry and stores
        // false, just as an empty success would.
        val request = object : WResult.Callback<AssociateGroupResult> {
            override fun onFailure(error: WCommonError) {
                handleAssociateGroupResult(AssociateGroupResult(false, "0", null), contactsAdapter)
            }

            override fun onSuccess(result: AssociateGroupResult) {
                handleAssociateGroupResult(result, contactsAdapter)
            }
        }
        // When an owner is given, the subscribe overload that takes the LifecycleOwner is used;
        // otherwise the plain overload is used.
        if (lifecycler != null) {
            WWebServiceManager.getService(WoaWebService::class.java)
                .getAssociateGroups("0", 20, 2).subscribe(lifecycler, request)
        } else {
            WWebServiceManager.getService(WoaWebService::class.java)
                .getAssociateGroups("0", 20, 2).subscribe(request)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun initV7ExternalContactEntryInfo(
        lifecycler: LifecycleOwner? = null,
        contactsAdapter: MultiTypeAdapter? = null,
        funcType: Int? = null
    ) {
        // A failure is handled as a result with an empty contact list, so the external-contact
        // entry is hidden and its flag is stored as false.
        val request = object : WResult.Callback<ContactExternalResult> {
            override fun onFailure(error: WCommonError) {
                handleV7ExternalContactResult(
                    ContactExternalResult(
                        0,
                        false,
                        mutableListOf()
                    ), contactsAdapter, funcType
                )
            }

            override fun onSuccess(result: ContactExternalResult) {
                handleV7ExternalContactResult(result, contactsAdapter, funcType)
            }
        }

        if (lifecycler != null) {
            WWebServiceManager.getService(WoaWebService::class.java)
                .getV7ExternalContacts(1, 0).subscribe(lifecycler, request)
        } else {
            // Without an owner, this branch gets the service from WoaWebService.INSTANCE rather
            // than from WWebServiceManager.getService.
            WoaWebService.INSTANCE.getV7ExternalContacts(1, 0)
                .subscribe(request)
        }
    }

    /**
     * This blocks until the request finishes. A null result or empty infos stores false, and
     * anything else stores true; no adapter is updated here.
     */
    fun refreshAssociateGroupsEntryInfo() {
        val result = WoaWebService.INSTANCE.getAssociateGroups("0", 20, 2)
        WResultUtil.blockingGetOrNull(result)?.takeIf {
            !it.infos.isNullOrEmpty()
        }?.let {
            ContactCacheUtil.saveAssociateGroupState(true)
        } ?: ContactCacheUtil.saveAssociateGroupState(false)
    }

    private fun handleAssociateGroupResult(
        associateGroupResult: AssociateGroupResult,
        contactsAdapter: MultiTypeAdapter?
    ) {
        // Exceptions from the list casts and adapter calls are caught and printed, so an update
        // can stop partway after the flag has already been saved.
        try {
            if (associateGroupResult.infos.isNullOrEmpty()) {
                ContactCacheUtil.saveAssociateGroupState(false)
                WLog.log("Contacts-AssociateGroupPanel", "是否显示关联组织入口? false")
                contactsAdapter?.let {
                    // The entry is removed only if it is present, and notifyItemRemoved uses the
                    // same index so the adapter's rows stay in step with its items.
                    if (!it.items.isNullOrEmpty()
                        && it.items.contains(ASSOCIATE_GROUP_ITEM)
                    ) {
                        val index = it.items.indexOf(ASSOCIATE_GROUP_ITEM)
                        it.items.removeAt(index)
                        it.notifyItemRemoved(index)
                    }
                }
            } else {
                ContactCacheUtil.saveAssociateGroupState(true)

                WLog.log("Contacts-AssociateGroupPanel", "是否显示关联组织入口? true")

                contactsAdapter?.let {
                    // The entry is added only to a non-empty list that lacks it, at the position
                    // of the first RecentTitleViewBinder.Obj; if there is no such title, nothing
                    // is inserted, although the flag stays true.
                    if (!it.items.isNullOrEmpty()
                        && !it.items.contains(ASSOCIATE_GROUP_ITEM)
                    ) {
                        for (i in 0 until (it.items as List<Any>).size) {
                            val item = (it.items as List<Any>)[i]
                            // 插到最近聊天上面
                            if (item is RecentTitleViewBinder.Obj) {
                                (it.items as MutableList<Any>).add(i, ASSOCIATE_GROUP_ITEM)
                                it.notifyItemInserted(i)
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleV7ExternalContactResult(
        associateGroupResult: ContactExternalResult,
        contactsAdapter: MultiTypeAdapter?,
        funcType: Int? = null
    ) {
        try {
            // funcType 4 forces the hide path even when contacts are returned.
            if (associateGroupResult.contacts.isNullOrEmpty() || funcType == 4) {
                ContactCacheUtil.saveV7ExternalContactState(false)

                WLog.log("Contacts-AssociateGroupPanel", "是否显示v7外部联系人入口? false")

                contactsAdapter?.let {
                    if (!it.items.isNullOrEmpty()
                        && it.items.contains(EXTERNAL_CONTACT_ITEM)
                    ) {
                        val index = it.items.indexOf(EXTERNAL_CONTACT_ITEM)
                        it.items.removeAt(index)
                        it.notifyItemRemoved(index)
                    }
                }
            } else {
                ContactCacheUtil.saveV7ExternalContactState(true)

                WLog.log("Contacts-AssociateGroupPanel", "是否显示v7外部联系人入口? true")

                contactsAdapter?.let {
                    if (!it.items.isNullOrEmpty()) {
                        val items = it.items as MutableList<Any>
                        if (items.contains(EXTERNAL_CONTACT_ITEM)) {
                            // This return leaves the whole method, because the entry is already
                            // shown and the flag has already been saved as true.
                            return
                        }
                        // The loop stops at whichever comes first, a type-3 FunctionItem or the
                        // recent title; for items [A, B of type 3, Recent], the entry goes in at
                        // index 1.
                        for (i in 0 until items.size) {
                            val item = items[i]
                            // 插到关联组织上面
                            if (item is FunctionItem
                                && item.type == 3
                            ) {
                                items.add(i, EXTERNAL_CONTACT_ITEM)
                                it.notifyItemInserted(i)
                                break
                            }
                            // 如果关联组织不存在，插在最近聊天上面
                            if (item is RecentTitleViewBinder.Obj) {
                                items.add(i, EXTERNAL_CONTACT_ITEM)
                                it.notifyItemInserted(i)
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 在最近聊天组之上加 FunctionItem
     */
    @JvmStatic
    fun addFunctionsIfNeed(
            isPicker: Boolean,
            showRecent: Boolean,
            showPersonalContactEntrance: Boolean,
            showAssociateGroupEntrance: Boolean,
            showSyncMessage: Boolean,
            showChatGroup: Boolean,
            showSeats: Boolean,
            sources: List<Any>?
    ): List<Any> {
        // A null or empty sources list skips everything and returns this empty list.
        val actionSources = arrayListOf<Any>()
        sources?.takeIf { it.isNotEmpty() }?.let { it1 ->
            val funcSources = arrayListOf<Any>()
            // The order of the adds sets the display order: personal, external, associate group,
            // seats, sync message, chat group.
            if (FunctionConfig.isEnableFunctionPersonalContact
                    && showPersonalContactEntrance
                    && !it1.contains(PERSONAL_CONTACT_ITEM)) {
                funcSources.add(PERSONAL_CONTACT_ITEM)
            }
            // v7
            if (GlobalConfig.isV7 && ContactCacheUtil.getV7ExternalContactState() == 1
                    && !it1.contains(EXTERNAL_CONTACT_ITEM)) {
                funcSources.add(EXTERNAL_CONTACT_ITEM)
            }
            // 关联组织
            if (showAssociateGroupEntrance
                    && ContactCacheUtil.getAssociateGroupState() == 1
                    && !it1.contains(ASSOCIATE_GROUP_ITEM)) {
                funcSources.add(ASSOCIATE_GROUP_ITEM)
            }
            // The seats entry is added only when the service lookup returns a service and
            // isCropSeatEnabled is true; unlike most entries, it is not checked against the
            // existing sources.
            if (showSeats) {
                KIM.getService().getLinkUpService(KIMISdkSeatsService::class.java)?.let {
                    if (it.isCropSeatEnabled()) {
                        funcSources.add(SEATS_ITEM)
                    }
                }
            }
            // 创建新群并转发
            if (showSyncMessage
                    && !it1.contains(SYNC_MESSAGE_ITEM)) {
                funcSources.add(SYNC_MESSAGE_ITEM)
            }
            if (showChatGroup) {
                funcSources.add(CHAT_GROUP_ITEM)
            }
            // 没有需要显示的功能，直接返回
            if (funcSources.isEmpty()) {
                // When there is nothing to add, the caller's own list instance is returned, not a
                // copy.
                return it1
            }

            actionSources.addAll(it1)
            // With showRecent set but no recent title in the list, funcSources is never added, and
            // an unchanged copy of sources is returned.
            if (showRecent) {
                val index = findRecentTitleObjectPosition(actionSources)
                if (index != -1) {
                    actionSources.addAll(index, funcSources)
                }
            } else {
                // When recent chats are not shown, the entries are added after all existing items.
                actionSources.addAll(funcSources)
            }
        }
        return actionSources
    }

    /**
     * Returns the index of the first RecentTitleViewBinder.Obj, or -1 when the list has none.
     */
    private fun findRecentTitleObjectPosition(list: List<Any>): Int {
        for (i in list.indices) {
            val item = list[i]
            // 插到最近聊天上面
            if (item is RecentTitleViewBinder.Obj) {
                return i
            }
        }
        return -1
    }

    @JvmStatic
    fun getPersonalContactTitle(): String {
        return WResourcesUtil.getString(if (GlobalConfig.isV7)
            R.string.group_contact_personal_contact else
            R.string.contact_external)
    }

    @JvmStatic
    fun turn(searchChatResult: SearchChatResult): ChatSearchResult {
        // The conversion serialises to JSON and parses the text as ChatSearchResult, so only
        // fields whose JSON names match carry over.
        return WJsonUtil.fromJson(WJsonUtil.toJson(searchChatResult), ChatSearchResult::class.java)
    }

    /**
     * 根据范围获取要搜索的类型
     */
    @JvmStatic
    fun getSearchScopes(searchScopeType: Int): List<String> {
        // Scope 1 gives ["1"], 2 gives ["2"], and 3 gives ["1", "2"]; any other value, including 0
        // or a negative number, gives all three.
        return if (1 == searchScopeType) {
            toSearchScopeList("1")
        } else if (2 == searchScopeType) {
            toSearchScopeList("2")
        } else if (3 == searchScopeType) {
            toSearchScopeList(
                "1",
                "2"
            )
        } else {
            toSearchScopeList(
                "1",
                "2",
                "3"
            )
        }
    }

    @JvmStatic
    fun toSearchFieldList(@SearchConst.SearchField vararg fields: String): List<String> {
        return fields.toList()
    }

    @JvmStatic
    fun toSearchScopeList(@SearchConst.SearchScope vararg scopes: String): List<String> {
        return scopes.toList()
    }

}
