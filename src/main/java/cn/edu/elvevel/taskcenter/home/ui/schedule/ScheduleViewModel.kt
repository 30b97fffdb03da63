/*
 * Connects the schedule screens to ApiRepository and attaches the current access token from Global
 * to every request. Loads for calendars, a schedule range and event detail run in viewModelScope
 * and publish the response through LiveData for observers. Every other operation is a suspend
 * function that returns the response straight to the calling coroutine. Request objects are
 * serialized with Global.gson into JSON request bodies before they are sent.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarList
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarRequest
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.DaySchedule
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.EventDetail
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.RemindSetting
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SearchResult
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SubscribeBean
import cn.edu.elvevel.taskcenter.net.ApiRepository
import cn.edu.elvevel.taskcenter.net.entity.ScheduleResponse
import cn.edu.elvevel.taskcenter.util.Global

import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

class ScheduleViewModel : ViewModel() {

    /**
     * Created on first use, so a ViewModel that never makes a request builds no repository.
     */
    private val repository: ApiRepository by lazy {
        ApiRepository()
    }

    /**
     * Observers receive the full ScheduleResponse, not just the payload, and each new load
     * replaces the previous value.
     */
    val calendarLiveData = MutableLiveData<ScheduleResponse<CalendarList>>()
    val scheduleLivaData = MutableLiveData<ScheduleResponse<List<DaySchedule>>>()
    val eventDetailLiveData = MutableLiveData<ScheduleResponse<EventDetail>>()

    //获取日历
    fun getCalendar() {
        viewModelScope.launch {
            // Assigning value directly works because viewModelScope runs on the main dispatcher.
            // The launch is cancelled when the ViewModel is cleared, so a late result is dropped.
            calendarLiveData.value = repository.getCalendar(Global.getAccessToken())
        }
    }

    //获取日程
    fun getSchedule(start: String, end: String, ids: String?) {
        viewModelScope.launch {
            // Calls are not queued, so when two range requests are in flight, observers keep
            // whichever finishes last.
            scheduleLivaData.value = repository.getSchedule(start, end, ids, Global.getAccessToken())
        }
    }

    //获取日程详情
    fun getEventDetail(id: String, calendarId: String) {
        viewModelScope.launch {
            eventDetailLiveData.value = repository.getEventDetail(id, calendarId, Global.getAccessToken())
        }
    }

    //创建或修改日程事件
    suspend fun createOrUpdateEvent(type: Int, eventDetail: EventDetail?): ScheduleResponse<String> {
        // Type 2 creates a new event, and any other value edits an existing one. A null
        // eventDetail serializes to the JSON literal null.
        return if (type == 2) repository.createEvent(
            Global.getAccessToken(), Global.gson.toJson(eventDetail).toRequestBody()
        ) else repository.editEvent(Global.getAccessToken(), Global.gson.toJson(eventDetail).toRequestBody())
    }

    //删除日程事件
    suspend fun deleteEvent(id: String?, type: String?): ScheduleResponse<String> {
        return repository.deleteEvent(id, type, Global.getAccessToken())
    }

    //日程订阅源
    suspend fun getSubscribeList(): ScheduleResponse<List<SubscribeBean>> {
        return repository.getSubscribeList(Global.getAccessToken())
    }

    //编辑订阅源
    suspend fun editSubscribe(source: String?, status: Boolean): ScheduleResponse<String> {
        return repository.editSubscribe(source, status, Global.getAccessToken())
    }

    //根据日程列表展开收起控制日程显示
    suspend fun useCalendar(id: String?, show: Boolean): ScheduleResponse<String> {
        return repository.useCalendar(id, show, Global.getAccessToken())
    }

    //删除日程列表
    suspend fun deleteCalendar(id: String?): ScheduleResponse<String> {
        return repository.deleteCalendar(id, Global.getAccessToken())
    }

    //创建或编辑日程列表
    suspend fun createOrUpdateCalendar(type: Int, request: CalendarRequest?): ScheduleResponse<String> {
        // Here type 0 means edit and any other value means create, the reverse of the type check
        // in createOrUpdateEvent.
        return if (type == 0) repository.editCalendar(
            Global.getAccessToken(), Global.gson.toJson(request).toRequestBody()
        ) else repository.createCalendar(
            Global.getAccessToken(), Global.gson.toJson(request).toRequestBody()
        )
    }

    //搜索日程事件
    suspend fun searchEvent(key: String?, ids: String?, page: Int, pageSize: Int): ScheduleResponse<SearchResult> {
        return repository.searchEvent(key, ids, page, pageSize, Global.getAccessToken())
    }

    //获取提醒设置
    suspend fun getRemindSetting(): ScheduleResponse<RemindSetting> {
        return repository.getRemindSetting(Global.getAccessToken())
    }

    //编辑默认提醒设置
    suspend fun editRemindSetting(setting: RemindSetting?): ScheduleResponse<String> {
        // The whole setting object is sent as the body, so fields left null are serialized as
        // Gson's configuration decides.
        return repository.editRemindSetting(Global.getAccessToken(), Global.gson.toJson(setting).toRequestBody())
    }
}
