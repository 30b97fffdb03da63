/*
 * Wraps each ApiService call in one of three envelopes. Home, task, profile and push calls go
 * through executeHttp, the version check through execute, and every schedule call through the
 * local schedule helper. Calls that take a token turn it into a Bearer Authorization header here.
 * The rest send no header, which leaves it to the interceptors. A header set here takes
 * precedence, because TokenInterceptor only fills an absent one.
 */
package cn.edu.elvevel.taskcenter.net

import cn.edu.elvevel.base.data.retrofit.BaseRepository
import cn.edu.elvevel.base.data.retrofit.entity.handlingExceptions
import cn.edu.elvevel.taskcenter.bean.VersionInfo
import cn.edu.elvevel.taskcenter.net.entity.RetrofitClient
import cn.edu.elvevel.taskcenter.net.entity.ScheduleResponse
import okhttp3.RequestBody

/**
 * 应用服务器的数据仓库。返回 ApiResponse 的请求经 executeHttp 转成成功、空、失败或异常结果；
 * 日程请求出错时返回 success 为 false、msg 为错误信息的 ScheduleResponse。
 */
class ApiRepository : BaseRepository() {

    /**
     * Resolved lazily, so creating a repository does not touch RetrofitClient until the first
     * request.
     */
    private val service: ApiService by lazy { RetrofitClient.service }

    /**
     * Example: token abc becomes Bearer abc.
     */
    private fun auth(token: String) = "Bearer $token"

    /**
     * Turns any Throwable thrown by the call into a ScheduleResponse. This includes the
     * HttpException that Retrofit raises on a non-2xx reply to a suspend call. The message comes
     * from handlingExceptions and becomes an empty string if absent; -1 fills the first argument
     * and null the last.
     */
    private suspend fun <T> schedule(block: suspend () -> ScheduleResponse<T>): ScheduleResponse<T> {
        return try {
            block()
        } catch (e: Throwable) {
            ScheduleResponse(-1, handlingExceptions(e).message.orEmpty(), false, null)
        }
    }

    // ---------- 首页 ----------

    suspend fun getCategories() = executeHttp { service.getCategories() }

    suspend fun getBanners(type: String) = executeHttp { service.getBanners(type) }

    suspend fun getAnnounce() = executeHttp { service.getAnnounce() }

    suspend fun getIcon(iconId: Int) = executeHttp { service.getIcon(iconId) }

    // ---------- 待办与已办 ----------

    suspend fun getTodo() = executeHttp { service.getTodo() }

    /**
     * sep may be null, and Retrofit then leaves it out of the query.
     */
    suspend fun getDone(start: Int, limit: Int, order: String, keyword: String, sep: Boolean?) =
        executeHttp { service.getDone(start, limit, order, keyword, sep) }

    /**
     * Same parameters as getDone, sent to the done/doing path.
     */
    suspend fun getDoneGoing(start: Int, limit: Int, order: String, keyword: String, sep: Boolean?) =
        executeHttp { service.getDoneGoing(start, limit, order, keyword, sep) }

    suspend fun getProcessDetail(id: String, system: String) =
        executeHttp { service.getProcessDetail(id, system) }

    suspend fun rateProcess(id: String, rate: String, mark: String) =
        executeHttp { service.rateProcess(id, rate, mark) }

    // ---------- 个人与应用 ----------

    suspend fun fetchProfile(token: String) = executeHttp { service.fetchProfile(auth(token)) }

    /**
     * 最新版本；请求失败时为 null。
     */
    suspend fun getLatestApk(version: String): VersionInfo? =
        execute { service.getLatestApk(version) }?.entities

    /**
     * All arguments except token are sent as form fields. pushToken goes out under the field name
     * token, while the login token travels in the header.
     */
    suspend fun updatePushInfo(
        token: String, account: String, pushToken: String, notice: String, sound: String,
        rom: String, device: String, version: String
    ) = executeHttp {
        service.updatePushInfo(auth(token), account, pushToken, notice, sound, rom, device, version)
    }

    suspend fun logoutPush(token: String, account: String) =
        executeHttp { service.logoutPush(auth(token), account) }

    /**
     * body is sent as given, with the media type it was built with.
     */
    suspend fun uploadBehavior(token: String, body: RequestBody) =
        executeHttp { service.uploadBehavior(auth(token), body) }

    // ---------- 日程 ----------

    suspend fun getCalendar(token: String) = schedule { service.getCalendar(auth(token)) }

    /**
     * ids may be null and is then left out of the query.
     */
    suspend fun getSchedule(start: String, end: String, ids: String?, token: String) =
        schedule { service.getSchedule(start, end, ids, auth(token)) }

    suspend fun getEventDetail(id: String, calendarId: String, token: String) =
        schedule { service.getEventDetail(id, calendarId, auth(token)) }

    /**
     * Create and edit share one path and differ only by POST versus PUT.
     */
    suspend fun createEvent(token: String, body: RequestBody) = schedule { service.createEvent(auth(token), body) }

    suspend fun editEvent(token: String, body: RequestBody) = schedule { service.editEvent(auth(token), body) }

    /**
     * A null id cannot fill the path segment, so Retrofit fails the call and schedule turns that
     * into a failed response.
     */
    suspend fun deleteEvent(id: String?, type: String?, token: String) =
        schedule { service.deleteEvent(id, type, auth(token)) }

    suspend fun getSubscribeList(token: String) = schedule { service.getSubscribeList(auth(token)) }

    /**
     * A null source is left out of the form; status is sent as true or false.
     */
    suspend fun editSubscribe(source: String?, status: Boolean, token: String) =
        schedule { service.editSubscribe(source, status, auth(token)) }

    suspend fun useCalendar(id: String?, show: Boolean, token: String) =
        schedule { service.useCalendar(id, show, auth(token)) }

    suspend fun deleteCalendar(id: String?, token: String) = schedule { service.deleteCalendar(id, auth(token)) }

    suspend fun createCalendar(token: String, body: RequestBody) =
        schedule { service.createCalendar(auth(token), body) }

    suspend fun editCalendar(token: String, body: RequestBody) = schedule { service.editCalendar(auth(token), body) }

    /**
     * page and pageSize are always sent; a null key or ids is left out.
     */
    suspend fun searchEvent(key: String?, ids: String?, page: Int, pageSize: Int, token: String) =
        schedule { service.searchEvent(key, ids, page, pageSize, auth(token)) }

    suspend fun getRemindSetting(token: String) = schedule { service.getRemindSetting(auth(token)) }

    suspend fun editRemindSetting(token: String, body: RequestBody) =
        schedule { service.editRemindSetting(auth(token), body) }
}
