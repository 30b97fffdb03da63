/*
 * Deprecated singleton wrapping contacts calls on WoaWebService.INSTANCE, either subscribing a
 * caller's callback or waiting for results itself. Member counts always filter on the active
 * state, department ids travel as one comma-joined string, and user status checks run in batches
 * of at most 99 ids merged into one callback.
 */
package com.velberia.kim.kit.contacts.api

import androidx.lifecycle.Observer
import com.velberia.kim.kit.contacts.model.ContactUserStatus
import com.velberia.kim.kit.contacts.model.DepartmentInfos
import com.velberia.kim.kit.contacts.model.MemberCount
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import kotlin.jvm.JvmStatic
import kotlin.math.max

@Deprecated("")
class KoaRequest private constructor() {
    private val mWoaService = WWebServiceManager.getService(WoaWebService::class.java)

    fun memberCount(
        companyId: Long,
        departmentIds: List<Long>,
        handler: WResult.Callback<MemberCount>
    ) {
        val request = MemberCount.Request()
        request.departmentIds = departmentIds
        val states: MutableList<String> = ArrayList()
        states.add("active")
        request.state = states
        WoaWebService.INSTANCE.memberCount(
            companyId, request
        ).subscribe(handler)
    }

    /**
     * Synchronous variant that waits through WResultUtil.blockingGet and returns 0 when either the
     * body or its count is null.
     */
    @Throws(Exception::class)
    fun memberCount(companyId: Long, departmentIds: List<Long>): Int {
        val request = MemberCount.Request()
        request.departmentIds = departmentIds
        val states: MutableList<String> = ArrayList()
        states.add("active")
        request.state = states
        val memberCountResult = WoaWebService.INSTANCE.memberCount(
            companyId, request
        )
        val memberCount = WResultUtil.blockingGet(memberCountResult)
        return memberCount?.count ?: 0
    }

    fun departmentInfo(
        companyId: Long,
        departmentIds: List<Long>?,
        handler: WResult.Callback<DepartmentInfos?>
    ) {
        // Null or empty ids send nothing, and handler is never called.
        if (departmentIds != null && departmentIds.size > 0) {
            var s: String
            // Joins ids with commas, e.g. [3, 7, 9] becomes "3,7,9"; a single id is sent as its
            // plain string.
            if (departmentIds.size > 1) {
                val builder = StringBuilder(departmentIds[0].toString())
                var i = 1
                val n = departmentIds.size
                while (i < n) {
                    builder.append(",")
                    builder.append(departmentIds[i])
                    i++
                }
                s = builder.toString()
            } else {
                s = departmentIds[0].toString()
            }
            WoaWebService.INSTANCE.departmentInfos(companyId, s).subscribe(handler)
        }
    }

    fun checkUserStatus(
        userIds: Collection<Long>,
        callback: Observer<List<ContactUserStatus>>
    ) {
        // Empty input returns before any request, so callback is not called at all.
        if (WCollectionUtil.isEmpty(userIds)) {
            return
        }
        val stringBuilders: MutableList<StringBuilder> = ArrayList()
        var builder = StringBuilder()
        var readyUserCount = 0
        for (userId in userIds) {
            // A batch is flushed when the 100th id arrives, so 200 ids make batches of 99, 99 and
            // 2.
            if (readyUserCount >= 99) { // 每批最多 99 个 id
                // Drops the trailing comma left by the last append, e.g. "1,2," becomes "1,2".
                builder.replace(max(0, builder.length - 1), builder.length, "")
                stringBuilders.add(builder)
                builder = StringBuilder()
                readyUserCount = 0
            }
            builder.append(userId)
            builder.append(",")
            readyUserCount++
        }
        if (readyUserCount != 0) {
            builder.replace(max(0, builder.length - 1), builder.length, "")
            stringBuilders.add(builder)
        }
        val list = ArrayList<ContactUserStatus>()
        for (stringBuilder in stringBuilders) {
            val result = WoaWebService.INSTANCE.checkUserStatus(stringBuilder.toString())
            // Batches are requested one after another; a null or empty batch result is skipped, so
            // callback may receive a partial or empty list.
            val res = WResultUtil.blockingGetOrNull(result)
            if (res != null && !res.isEmpty()) {
                list.addAll(res)
            }
        }
        callback.onChanged(list)
    }

    /**
     * The holder object creates the singleton once, on the first instance() call.
     */
    private object KoaRequestHolder {
        val INSTANCE = KoaRequest()
    }

    companion object {
        @JvmStatic
        fun instance(): KoaRequest {
            return KoaRequestHolder.INSTANCE
        }
    }
}
