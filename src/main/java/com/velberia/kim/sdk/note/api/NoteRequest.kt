/*
 * Wraps the note endpoints of NoteService, plus a contact lookup and a note lookup on
 * WoaWebService, as calls for the note screens. Most methods are suspend functions that pass their
 * arguments to the Retrofit-style interface and await the WResult, returning null when the service
 * hands back no call object. msgSaveNotes and sendNoteFile report through a WResult.Callback
 * instead, and getNoteInfo returns its value directly without suspending.
 */
package com.velberia.kim.sdk.note.api

import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.api.docs.model.NotesDataBean.NoteBookIdBean
import com.velberia.kim.api.docs.model.NotesDataBean.NoteFileBean
import com.velberia.kim.api.docs.model.NotesDataBean.NoteNotifyTimeBean
import com.velberia.kim.api.docs.model.NotesDataBean.NotesBean
import com.velberia.kim.api.docs.model.NotesDataBean.Req
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.model.YunModel
import com.velberia.kim.sdk.docs.model.temp.Contact
import com.velberia.kim.sdk.note.model.NotesDetailsResponse
import com.velberia.kim.sdk.note.model.NotesListResponse
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await

class NoteRequest {

    /**
     * Looked up once per NoteRequest and reused by the instance methods; getUserInfo, getNoteInfo
     * and sendNoteFile fetch WoaWebService on each call instead.
     */
    val service = WWebServiceManager.getService(NoteService::class.java)

    suspend fun getNoteId(): NotesListResponse? {
        // Asks the notebooks endpoint with count 1 and offset 0, so only the first page of size
        // one is requested.
        return service.getNoteId(1, 0)?.await()
    }

    suspend fun getNoteList(bookId : Long, orderBy : String, count :Long, offset:Long, status:Int = 0  ): NotesListResponse? {
        // status moves position here: the interface takes it before count and offset, and it
        // defaults to 0 when callers omit it.
        return service.getNoteList(bookId, orderBy, status, count, offset)?.await()
    }

    suspend fun createNote(bookId: Long): NotesDetailsResponse? {
        val bean = NoteBookIdBean()
        bean.bookId = bookId
        return service.createNote(bean)?.await()
    }

    suspend fun noteOperate( data: NotesBean) :NoteNotifyTimeBean?{
          return service.noteOperate(data.id,data)?.await()
    }

    suspend fun exitShareNote(id: Long):AbsResponse?{
         return service.exitShareNote(id)?.await()
    }

    suspend fun getShareNoteList(count: Long, offset: Long):NotesListResponse?{
        return service.getShareNoteList(count,offset)?.await()
    }
    suspend fun noteCompleteDelete(data: NotesBean):AbsResponse?{
        return service.noteCompleteDelete(data.id)?.await()
    }
    suspend fun noteAllCompleteDelete():AbsResponse?{
        // Calls the no-argument overload, a DELETE on the whole notes collection rather than on
        // one id.
        return service.noteCompleteDelete()?.await()
    }

    suspend fun getFilePermission(id: Long) : NoteFileBean? {
        return service.getFilePermission(id)?.await()
    }

    suspend fun getUserInfo(id: Long?): Contact? {
        // A null id still becomes the text "null" through toString() and is sent that way.
        return WWebServiceManager.getService(WoaWebService::class.java).getContacts(id.toString())?.await()
    }

    fun msgSaveNotes(params: Req, callback: WResult.Callback<NotesDataBean?>) {
        service.msgSaveNotes(params)?.subscribe(callback)
    }

    fun getNoteInfo(id: String): NotesDataBean? {
        return WResultUtil.blockingGetOrNull(WWebServiceManager.getService(WoaWebService::class.java).getNoteInfo(id))
    }

    suspend fun getUserNoteList(orderBy: String = "ctime", count: Long? = 0L): NotesListResponse? {
        return service.getUserNoteList(orderBy, count)?.await()
    }

    companion object{
        /**
         * Sits in the companion so it can be called without a NoteRequest; the request built from
         * the arguments goes to WoaWebService and the result is delivered to handler.
         */
        fun sendNoteFile(fileid: Long,
                         chatIds: MutableList<Long>,
                         userids: MutableList<Long>,
                         permission: String,
                         link: String,
                         handler: WResult.Callback<YunModel.Resp?>) {

            val req = YunModel.Req()

            req.chatids = chatIds
            req.userids = userids
            req.fileid = fileid
            req.permission = permission
            req.linkUrl = link
            WWebServiceManager.getService(WoaWebService::class.java).sendFileFromYun(req)
                .subscribe(handler)

        }
    }
}
