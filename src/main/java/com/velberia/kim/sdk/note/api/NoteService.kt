/*
 * Declares the note REST endpoints of the "woa-app" service as a Retrofit interface, with paths,
 * query parameters and bodies taken from the annotations. Each method returns a nullable WResult
 * that NoteRequest either awaits or subscribes to.
 */
package com.velberia.kim.sdk.note.api

import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.api.docs.model.NotesDataBean.NoteBookIdBean
import com.velberia.kim.api.docs.model.NotesDataBean.NoteFileBean
import com.velberia.kim.api.docs.model.NotesDataBean.NoteNotifyTimeBean
import com.velberia.kim.api.docs.model.NotesDataBean.NotesBean
import com.velberia.kim.api.docs.model.NotesDataBean.Req
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.note.model.NotesDetailsResponse
import com.velberia.kim.sdk.note.model.NotesListResponse
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Two overloads of noteCompleteDelete share the notes path: with an id the DELETE targets that one
 * note, without one it targets the collection. getNoteList and getUserNoteList call the same GET
 * path and differ only in the query parameters they send; since Retrofit leaves out query
 * parameters whose value is null, a null count in getUserNoteList sends only orderby. msgSaveNotes
 * carries its from=messages query inside the path string, so every call sends it.
 */
@WWebService(name = "woa-app", config = CommonWebServiceConfig::class)
interface NoteService {

    /**
     * Reads the notebooks collection, not notes, though NoteRequest exposes it as getNoteId.
     */
    @GET("api/v1/notebooks")
    fun getNoteId(@Query("count") count: Long,
                     @Query("offset") offset: Long): WResult<NotesListResponse>?

    @GET("api/v1/notes")
    fun getNoteList(@Query("bookid") bookId: Long,
                    @Query("orderby") orderBy: String,
                    @Query("status") status: Int,
                    @Query("count") count: Long,
                    @Query("offset") offset: Long): WResult<NotesListResponse>?



    @POST("api/v1/notes")
    fun createNote(@Body name: NoteBookIdBean): WResult<NotesDetailsResponse>?


    @PUT("api/v1/notes/{id}")
    fun noteOperate( @Path("id") id :Long,  @Body data: NotesBean): WResult<NoteNotifyTimeBean>?


    @DELETE("api/v1/share/notes/{id}")
    fun exitShareNote(@Path("id") id: Long): WResult<AbsResponse>?

    @GET("api/v1/share/notes")
    fun getShareNoteList(@Query("count") count: Long,
                   @Query("offset") offset: Long): WResult<NotesListResponse>?

    @DELETE("api/v1/notes/{id}")
    fun noteCompleteDelete(@Path("id") id: Long): WResult<AbsResponse>?

    @DELETE("api/v1/notes")
    fun noteCompleteDelete(): WResult<AbsResponse>?


    @GET("api/v1/files/{id}")
    fun getFilePermission(@Path("id") id: Long) : WResult<NoteFileBean?>?


    @POST("api/v1/notes?from=messages")
    fun msgSaveNotes(@Body params: Req): WResult<NotesDataBean?>?

    @GET("api/v1/notes")
    fun getUserNoteList(@Query("orderby") orderBy: String, @Query("count") count: Long?): WResult<NotesListResponse>?

    @GET("api/v1/notes/{id}")
    fun getNoteInfo(@Path("id") id: String): WResult<NotesDataBean?>?



}
