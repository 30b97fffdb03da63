/*
 * Declares the server endpoints as Retrofit suspend functions in two families. Home, task, profile
 * and push calls return ApiResponse. Schedule calls return ScheduleResponse and each takes an
 * explicit Authorization header. FormUrlEncoded posts send their Field values as form entries,
 * other payloads arrive as prebuilt RequestBody objects, and {id} segments are filled from Path
 * parameters. Nullable Query and Field parameters are left out of the request when null.
 */
package cn.edu.elvevel.taskcenter.net

import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import cn.edu.elvevel.taskcenter.bean.AnnounceBean
import cn.edu.elvevel.taskcenter.bean.DataBean
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.bean.ProfilePo
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarList
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.DaySchedule
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.EventDetail
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.RemindSetting
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SearchResult
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SubscribeBean
import cn.edu.elvevel.taskcenter.bean.TaskBeans.ProcessPo
import cn.edu.elvevel.taskcenter.bean.TaskBeans.TaskPo
import cn.edu.elvevel.taskcenter.bean.VersionInfo
import cn.edu.elvevel.taskcenter.net.entity.ScheduleResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 应用服务器的接口。路径相对于服务地址（见 UrlInterceptor）；令牌放在 Authorization 头里，
 * 没有令牌参数的接口由 TokenInterceptor 补上。
 */
interface ApiService {

    // ---------- 首页 ----------

    @GET("api/home/categories")
    suspend fun getCategories(): ApiResponse<List<HomeItem>>

    /**
     * Returns the same HomeItem list type as getCategories, chosen by the type query.
     */
    @GET("api/home/banners")
    suspend fun getBanners(@Query("type") type: String): ApiResponse<List<HomeItem>>

    @GET("api/home/announce")
    suspend fun getAnnounce(): ApiResponse<AnnounceBean>

    /**
     * iconId fills the {id} segment; for example, 12 gives api/home/icons/12.
     */
    @GET("api/home/icons/{id}")
    suspend fun getIcon(@Path("id") iconId: Int): ApiResponse<DataBean<String>>

    // ---------- 待办与已办 ----------

    @GET("api/tasks/todo")
    suspend fun getTodo(): ApiResponse<List<TaskPo>>

    /**
     * start, limit, order and keyword are always sent, an empty keyword as keyword= with no value;
     * sep is dropped when null.
     */
    @GET("api/processes/done")
    suspend fun getDone(
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("order") order: String,
        @Query("keyword") keyword: String,
        @Query("sep") sep: Boolean?
    ): ApiResponse<List<ProcessPo>>

    /**
     * Takes the same query set as getDone, against the done/doing path.
     */
    @GET("api/processes/done/doing")
    suspend fun getDoneGoing(
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("order") order: String,
        @Query("keyword") keyword: String,
        @Query("sep") sep: Boolean?
    ): ApiResponse<List<ProcessPo>>

    /**
     * id fills the path and system is always sent, even when empty.
     */
    @GET("api/processes/{id}/tasks")
    suspend fun getProcessDetail(
        @Path("id") id: String,
        @Query("system") system: String
    ): ApiResponse<List<TaskPo>>

    /**
     * rate and mark travel as form fields. The payload is typed Any, so callers get no structured
     * data back.
     */
    @FormUrlEncoded
    @POST("api/processes/{id}/rate")
    suspend fun rateProcess(
        @Path("id") id: String,
        @Field("rate") rate: String,
        @Field("mark") mark: String
    ): ApiResponse<Any>

    // ---------- 个人与应用 ----------

    @GET("api/me/profile")
    suspend fun fetchProfile(@Header("Authorization") authorization: String): ApiResponse<List<ProfilePo>>

    /**
     * platform defaults to android, so a call that passes only version, as ApiRepository does,
     * still sends both query values.
     */
    @GET("api/app/version")
    suspend fun getLatestApk(
        @Query("version") version: String,
        @Query("platform") platform: String = "android"
    ): ApiResponse<VersionInfo>

    /**
     * The push token goes out in the form field token, separate from the Authorization header.
     */
    @FormUrlEncoded
    @POST("api/push/register")
    suspend fun updatePushInfo(
        @Header("Authorization") authorization: String,
        @Field("account") account: String,
        @Field("token") token: String,
        @Field("notice") notice: String,
        @Field("sound") sound: String,
        @Field("rom") rom: String,
        @Field("device") device: String,
        @Field("version") version: String
    ): ApiResponse<Any>

    @FormUrlEncoded
    @POST("api/push/logout")
    suspend fun logoutPush(
        @Header("Authorization") authorization: String,
        @Field("account") account: String
    ): ApiResponse<Any>

    /**
     * Not form-encoded: the RequestBody is written as is, with its own content type.
     */
    @POST("api/behaviors")
    suspend fun uploadBehavior(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): ApiResponse<Any>

    // ---------- 日程 ----------

    @GET("api/schedule/calendars")
    suspend fun getCalendar(@Header("Authorization") authorization: String): ScheduleResponse<CalendarList>

    /**
     * start and end are sent as the caller formatted them; ids is optional.
     */
    @GET("api/schedule/days")
    suspend fun getSchedule(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("ids") ids: String?,
        @Header("Authorization") authorization: String
    ): ScheduleResponse<List<DaySchedule>>

    /**
     * The event id fills the path, and calendarId is sent alongside it as a query.
     */
    @GET("api/schedule/events/{id}")
    suspend fun getEventDetail(
        @Path("id") id: String,
        @Query("calendarId") calendarId: String,
        @Header("Authorization") authorization: String
    ): ScheduleResponse<EventDetail>

    /**
     * POST here and PUT in editEvent use the same events path.
     */
    @POST("api/schedule/events")
    suspend fun createEvent(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): ScheduleResponse<String>

    @PUT("api/schedule/events")
    suspend fun editEvent(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): ScheduleResponse<String>

    /**
     * A null id cannot fill the {id} segment, so Retrofit fails the call instead of sending it;
     * type is dropped when null.
     */
    @DELETE("api/schedule/events/{id}")
    suspend fun deleteEvent(
        @Path("id") id: String?,
        @Query("type") type: String?,
        @Header("Authorization") authorization: String
    ): ScheduleResponse<String>

    @GET("api/schedule/subscribes")
    suspend fun getSubscribeList(@Header("Authorization") authorization: String): ScheduleResponse<List<SubscribeBean>>

    /**
     * Posts to the same path as getSubscribeList. status is sent as true or false, and a null
     * source is dropped from the form.
     */
    @FormUrlEncoded
    @POST("api/schedule/subscribes")
    suspend fun editSubscribe(
        @Field("source") source: String?,
        @Field("status") status: Boolean,
        @Header("Authorization") authorization: String
    ): ScheduleResponse<String>

    /**
     * show is sent as true or false; a null id is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/schedule/calendars/use")
    suspend fun useCalendar(
        @Field("id") id: String?,
        @Field("show") show: Boolean,
        @Header("Authorization") authorization: String
    ): ScheduleResponse<String>

    /**
     * As with deleteEvent, a null id makes Retrofit fail the call before anything is sent.
     */
    @DELETE("api/schedule/calendars/{id}")
    suspend fun deleteCalendar(
        @Path("id") id: String?,
        @Header("Authorization") authorization: String
    ): ScheduleResponse<String>

    /**
     * POST here and PUT in editCalendar share the calendars path.
     */
    @POST("api/schedule/calendars")
    suspend fun createCalendar(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): ScheduleResponse<String>

    @PUT("api/schedule/calendars")
    suspend fun editCalendar(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): ScheduleResponse<String>

    /**
     * page and pageSize are always sent; key and ids only when non-null.
     */
    @GET("api/schedule/search")
    suspend fun searchEvent(
        @Query("key") key: String?,
        @Query("ids") ids: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") authorization: String
    ): ScheduleResponse<SearchResult>

    @GET("api/schedule/remind")
    suspend fun getRemindSetting(@Header("Authorization") authorization: String): ScheduleResponse<RemindSetting>

    /**
     * Reading and writing the remind setting share one path, GET versus PUT.
     */
    @PUT("api/schedule/remind")
    suspend fun editRemindSetting(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): ScheduleResponse<String>
}
