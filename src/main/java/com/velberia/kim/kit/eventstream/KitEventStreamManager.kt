/*
 * Pulls and receives server event streams, one per global, personal or chat scope, by default
 * drops events at or below the last offset seen for their stream, and dispatches the rest to the
 * processor registered for their event type. Pushed events reach processEvents through a core
 * listener; a pull runs iniEvent, which seeds the offset from the core's max offset when none is
 * stored, then requestEvent, which pages through fetchEvent before processing. Offsets are cached
 * in memory and saved per stream, and loadingEventType allows one load per stream at a time.
 * Untyped or unconsumed events are stored and replayed before a pull.
 */
package com.velberia.kim.kit.eventstream

import com.google.protobuf.InvalidProtocolBufferException
import com.velberia.kim.kit.db.entity.event.UnSupportEventEntity
import com.velberia.kim.kit.proto.event.v3.ChatEvent
import com.velberia.kim.kit.proto.event.v3.Event
import com.velberia.kim.kit.proto.event.v3.EventType
import com.norvavio.woa.lib.utils.WAppRuntime
import android.util.Log
import com.google.protobuf.ByteString
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreXZApi
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.ext.KIMCustomEventListener
import com.velberia.kim.core.api.callback.ext.KIMCustomEventResult
import com.velberia.kim.core.api.callback.ext.KIMEventStreamCallback
import com.velberia.kim.core.api.callback.ext.KIMEventStreamMaxOffsetCallback
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.event.EventOffsetEntity
import com.velberia.kim.kit.eventstream.chat.KitEventStreamChatProcessor
import com.velberia.kim.kit.eventstream.global.KitEventStreamGlobalProcessor
import com.velberia.kim.kit.eventstream.person.KitEventStreamPersonalProcessor
import com.velberia.kim.kit.proto.event.v3.QueryEventsReply
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.velberia.kim.proto.event.v3.Event as KIMEvent

/**
 * Stores the serialized opData as a UTF-8 string along with the type and offset; the chat id and
 * assumer id are set only when the event parses as a chat event.
 */
internal fun Event.turn2UnSupportEvent(assumerId: String = ""): UnSupportEventEntity {
    val entity = UnSupportEventEntity()
    entity.appVersionCode = WAppRuntime.getVersionCode()
    entity.eventType = this.eventType.number
    entity.data = this.opData.toByteString().toStringUtf8()
    entity.offset = this.offset

    when (val woaEventType = this.woaEventType(assumerId)) {
        is WOAEventType.Chat -> {
            entity.chatId = woaEventType.chatId
            entity.assumerId = assumerId
        }
        else -> {}
    }

    return entity
}


/** 通用获取 Event 对应 WOA 本地表示类型 */
internal fun Event.woaEventType(assumerId: String = ""): WOAEventType? {
    // Global and personal events map straight from the type; a chat event needs its opData value
    // parsed as ChatEvent to get the chat id, and a parse failure or any other type gives null,
    // which callers treat as unsupported.
    return when (this.eventType) {
        EventType.EVENT_TYPE_GLOBAL -> WOAEventType.Global(assumerId)
        EventType.EVENT_TYPE_PERSONAL -> WOAEventType.Personal(assumerId)
        EventType.EVENT_TYPE_CHAT -> try {
            val chatEvent = ChatEvent.parseFrom(this.opData.value)
            WOAEventType.Chat(assumerId, chatEvent.chatId)
        }catch (ignore: InvalidProtocolBufferException) {
            null
        }
        else -> null
    }
}


/**
 * 统一通用获取 WOA 本地表示类型对应 protobuf 类型
 */
internal fun WOAEventType.protobufEventType(): EventType? {
    // Inverse of woaEventType for the three known subtypes; any other subtype gives null.
    return when (this) {
        is WOAEventType.Chat -> EventType.EVENT_TYPE_CHAT
        is WOAEventType.Global -> EventType.EVENT_TYPE_GLOBAL
        is WOAEventType.Personal -> EventType.EVENT_TYPE_PERSONAL
        else -> null
    }
}

/**
 * Its constructor subscribes to connection changes and pushed events, so creating the single
 * instance starts both listeners.
 */
class KitEventStreamManager {
    companion object {
        const val TAG = "WOAEventStreamManager"

        const val SP_NAME = "kim_event_stream"

        const val SP_NAME_KEY_IS_FULL_PERSONAL_EVENT_REQUEST = "isFullPersonalEventRequest"

        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: KitEventStreamManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            KitEventStreamManager()
        }
    }

    // key-eventType value-lastOffset
    private val eventLastOffsetMap: MutableMap<WOAEventType, Long> = ConcurrentHashMap()

    /**
     * One processor per protobuf event type; registering again for a type replaces the earlier
     * processor.
     */
    private val processorMap: MutableMap<EventType, KitEventProcessor<*>> = ConcurrentHashMap()

    /**
     * Streams with a seed or pull in flight; add returning false is how callers detect a duplicate
     * load, and status 1 clears the whole set.
     */
    internal val loadingEventType = Collections.synchronizedSet(hashSetOf<WOAEventType>())

    /**
     * 每次拉取多少条
     */
    private var defaultFetchCount = 20

    init {
        //监听连接状态，主要用于后续检查是否拉起事件流
        KIMCoreEventDelegate.addOnConnectStatusListener(null, object : OnConnectStatusListener {
            override fun change(status: Int) {
                responseStatus(status)
            }
        })

        //监听新推送的event
        KIMCoreXZApi.instance().addEventListener(null, object : KIMCustomEventListener {
            override fun process(kimCustomEventResult: KIMCustomEventResult) {
                val event: KIMEvent = kimCustomEventResult.event
                try {
                    // A failure while converting or dispatching is only logged, and the pushed
                    // event is dropped.
                    val newEvent = turnKitEvent(event)
                    val receiver = kimCustomEventResult.receiver
                    // A pushed event is tagged with the receiver's bizUid, or empty when there is
                    // no receiver, and goes through the same offset filter as pulled events.
                    processEvents(receiver?.bizUid ?: "", arrayListOf(newEvent))
                } catch (ex: Exception) {
                    WLog.log(TAG, "new kit parse error:${Log.getStackTraceString(ex)}")
                    return
                }
            }
        })
    }

    /**
     * Only id, offset, prev, the two type values and opData are copied into the kit's Event
     * builder.
     */
    private fun turnKitEvent(kimEvent: KIMEvent): Event {
        return Event.newBuilder()
            .setId(kimEvent.id)
            .setOffset(kimEvent.offset)
            .setPrev(kimEvent.prev)
            .setEventTypeValue(kimEvent.eventTypeValue)
            .setEventConsumerTypeValue(kimEvent.eventConsumerTypeValue)
            .setOpData(kimEvent.opData)
            .build()
    }

    // 注册每种事件的处理器
    fun registerProcessor() {
        registerEventProcessor(KitEventStreamPersonalProcessor.instance, EventType.EVENT_TYPE_PERSONAL)
        registerEventProcessor(KitEventStreamChatProcessor.instance, EventType.EVENT_TYPE_CHAT)
        registerEventProcessor(KitEventStreamGlobalProcessor.instance, EventType.EVENT_TYPE_GLOBAL)
    }

    /**
     * Replaces any processor already stored for the type and calls its setup each time,
     * re-registration included.
     */
    fun <T : KitEventProcessor<*>> registerEventProcessor(processor: T, eventType: EventType) {
        processorMap[eventType] = processor
        processor.setup()
    }

    /**
     * The removed processor is not reset.
     */
    fun unregisterEventProcessor(eventType: EventType) {
        processorMap.remove(eventType)
    }

    /**
     * Only the in-memory offsets are cleared; saved offsets stay, so localLastOffset reloads them
     * from the database on next use. Registered processors are kept and reset.
     */
    fun reset() {
        eventLastOffsetMap.clear()
        processorMap.forEach {
            it.value.reset()
        }
    }

    /**
     * 单独为某个群聊开启事件流
     */
    fun requestChatEvent(assumerId: String, chatId: Long) {
        // Runs on the network IO executor. iniEvent returning false means a stored offset exists
        // and nothing else is loading, so a pull starts at once; true means a seed request is
        // pending, a load is already running or the lookup failed.
        GlobalScope.launch {
            withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                val newEventType = WOAEventType.Chat(assumerId, chatId)
                if (!iniEvent(newEventType)) {
                    requestEvent(newEventType)
                }
            }
        }
    }

    private fun requestGlobalEvent() {
        GlobalScope.launch {
            withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
            }
        }
    }

    /**
     * Same flow as requestChatEvent, for the personal stream of the given assumer id.
     */
    private fun requestPersonEvent(assumerId: String) {
        GlobalScope.launch {
            withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                val newEventType = WOAEventType.Personal(assumerId)
                if (!iniEvent(newEventType)) {
                    requestEvent(newEventType)
                }
            }
        }
    }

    /**
     * 对事件流进行一次初始化
     */
    internal fun iniEvent(eventType: WOAEventType): Boolean {
        // The add doubles as the in-flight check: a stream that is already loading returns true
        // and starts nothing.
        if (!loadingEventType.add(eventType)) {
            return true
        }
        try {
            //处理本地数据
            val localOffset = when (eventType) {
                is WOAEventType.Chat -> {
                    KitDatabase.getInstance(WAppRuntime.getApplication()).eventVersionDao()
                        .findChatEventVersion(eventType.eventType.number, eventType.chatId, eventType.assumerId)?.lastOffset
                }
                is WOAEventType.Personal -> {
                    KitDatabase.getInstance(WAppRuntime.getApplication()).eventVersionDao()
                        .findPersonEventVersion(eventType.eventType.number)?.lastOffset
                }
                else -> {
                    // Any other stream type, such as global, has no stored lookup here, so it
                    // always goes to the seed request.
                    null
                }
            }
            // With no stored offset the stream is seeded from the server's max offset instead of
            // being pulled from zero, and the loading mark stays until the seed callback clears
            // it. For example, a missing row or lastOffset 0 returns true, while lastOffset 57
            // clears the mark and returns false.
            if (localOffset == 0L || localOffset == null) {
                requestMaxOffsetByCore(eventType)
                return true
            } else {
                loadingEventType.remove(eventType)
            }
            return false
        } catch (e: Exception) {
            // A failed lookup frees the stream and returns true, so the caller does not pull.
            loadingEventType.remove(eventType)
            return true
        }
    }

    /**
     * Pages through fetchEvent from the local last offset, gathers every page, then processes the
     * whole batch once. The contains check runs before retryUnSupportEvent so a stream that is
     * already loading does not replay stored events; the add after it guards against a concurrent
     * caller that passed the same check.
     */
    fun requestEvent(eventType: WOAEventType) {
        if (loadingEventType.contains(eventType)) {
            return
        }
        //先重试执行不支持的事件
        retryUnSupportEvent(eventType)
        //记录正在请求的事件，避免重复请求
        if (!loadingEventType.add(eventType)) {
            return
        }
        val events = mutableListOf<Event>()
        // lateinit lets the callback refer to itself when it requests the next page.
        lateinit var processResponse: ((Result) -> Unit)
        processResponse = { result: Result ->
            if (result.isSuc()) {
                val reply = result.queryEventsReply
                if (reply == null) {
                    //错误
                    loadingEventType.remove(eventType)
                } else {
                    events.addAll(reply.eventsList)
                    // Paging stops when the server reports no more pages, or when a page is empty
                    // even though hasNext is set; the next page starts at the offset of the last
                    // event gathered.
                    if (reply.hasNext && reply.eventsList.isNotEmpty()) {
                        //需要继续请求下一页
                        requestEventByCore(eventType, events.last().offset, processResponse)
                    } else {
                        //本地已经记录的，拉去到的有可能是重复的。
                        val localLastOffset = localLastOffset(eventType)
                        // The mark is cleared before processing starts, and processing then runs
                        // asynchronously inside processEvents.
                        loadingEventType.remove(eventType)
                        //获取大于本地offset的事件并进行排序
                        val newEvents = events.filter { it.offset > localLastOffset }.sortedBy { it.offset }
                        // Only chat streams carry an assumer id into processing; personal and
                        // global batches use an empty one.
                        val assumerId = if (eventType is WOAEventType.Chat) {
                            eventType.assumerId
                        } else {
                            ""
                        }
                        processEvents(assumerId, events)
                    }
                }
            }
            if (result.isFail()) {
                //错误
                loadingEventType.remove(eventType)
                // On failure, the pages gathered so far are still processed, so an error partway
                // through paging keeps the earlier results.
                val assumerId = if (eventType is WOAEventType.Chat) {
                    eventType.assumerId
                } else {
                    ""
                }
                processEvents(assumerId, events)
            }
        }
        //拉去远端数据
        val localLastOffset = localLastOffset(eventType)
        // For personal streams, whether this pull starts from offset 0 is saved in shared
        // preferences before the request goes out.
        recordPersonalOffsetInfo(eventType, localLastOffset)
        requestEventByCore(eventType, localLastOffset, processResponse)
    }

    private fun recordPersonalOffsetInfo(eventType: WOAEventType, localLastOffset: Long) {
        if (eventType.eventType == EventType.EVENT_TYPE_PERSONAL) {
            WSharedPreferences.get(SP_NAME).edit().putBoolean(SP_NAME_KEY_IS_FULL_PERSONAL_EVENT_REQUEST, localLastOffset == 0L).commit()
        }
    }


    /**
     * Only status values 1, 2 and 3 are acted on; any other value is ignored.
     */
    private fun responseStatus(status: Int) {
        if (status == 2 || status == 3) {
            requestGlobalEvent()
            // The personal pull uses an empty assumer id.
            requestPersonEvent("")
        }
        if (status == 1) {
            //断开连接，清空正在处理的事件，下次可以处理
            loadingEventType.clear()
        }
    }

    /**
     * Replays the unsupported events saved for this stream at the current app version, then
     * replaces the stored rows with whatever the processor still does not consume.
     */
    private fun retryUnSupportEvent(eventType: WOAEventType) {
        val currentVersion = WAppRuntime.getVersionCode()
        // Non-chat streams look up rows with chat id 0 and an empty assumer id.
        val chatId = if (eventType is WOAEventType.Chat) {
            eventType.chatId
        } else {
            0L
        }
        val assumerId = if (eventType is WOAEventType.Chat) {
            eventType.assumerId
        } else {
            ""
        }
        val unSupportEvents =
            KitDatabase.getInstance(WAppRuntime.getApplication()).unSupportEventDao()
                .findUnSupportEvent(eventType.eventType.number, chatId, currentVersion, assumerId)
        val processor = processorMap[eventType.eventType]
        if (!unSupportEvents.isNullOrEmpty() && processor != null) {
            val kitEvents = unSupportEvents.mapNotNull {
                try {
                    // data holds the serialized opData only (turn2UnSupportEvent).
                    val kITEvent = Event.newBuilder().setEventTypeValue(it.eventType).setOffset(it.offset)
                        .setOpData(com.google.protobuf.Any.parseFrom(ByteString.copyFromUtf8(it.data))).build()
                    KitEvent(kITEvent, assumerId)
                } catch (ex: InvalidProtocolBufferException) {
                    null
                }
            }.toMutableList()
            // Only unconsumed events that still carry opData are stored again, under this stream's
            // assumer id.
            val unSupportEventEntities = processor.process(kitEvents)
                .mapNotNull { if (it.event.hasOpData()) it.event.turn2UnSupportEvent(assumerId) else null }.toMutableList()
            unSupportEvents.forEach {
                KitDatabase.getInstance(WAppRuntime.getApplication()).unSupportEventDao()
                    .delete(it.eventType, it.chatId)
            }
            KitDatabase.getInstance(WAppRuntime.getApplication()).unSupportEventDao()
                .insert(unSupportEventEntities)
        }
    }

    /**
     * 处理事件
     * isCompareLastOffset 是否需要比较版本号
     */
    fun processEvents(assumerId: String = "", events: MutableList<Event>, isCompareLastOffset: Boolean = true, isSaveUnSupportEvent: Boolean = true) {
        // An empty batch returns before any coroutine is launched.
        if (events.isEmpty()) {
            return
        }
        // Everything after this runs on the disk IO executor, so callers return before events are
        // processed and offsets are saved.
        GlobalScope.launch(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
            dumpEventsLog(events)
            //不支持的事件
            val unSupportEvents = mutableListOf<UnSupportEventEntity>()

            //过滤小于版本号的事件
            val filterEvents = mutableListOf<Event>()

            // With comparison on, an event passes only if its offset is above the cached offset
            // for its stream, or above 0 when none is cached; a cached 40 keeps offsets 41 and 45
            // and drops 40 and 39. The cache is not filled from the database here.
            if (isCompareLastOffset) {
                //本地已经记录的，拉去到的有可能是重复的。
                events.forEach {
                    val newEventType = it.woaEventType(assumerId)
                    if (newEventType == null) {
                        // Untyped events are saved without an assumer id, unlike the unconsumed
                        // typed events below.
                        unSupportEvents.add(it.turn2UnSupportEvent())
                    } else {
                        val eventOffset = eventLastOffsetMap[newEventType] ?: 0
                        if (eventOffset < it.offset) {
                            filterEvents.add(it)
                        }
                    }
                }
            } else {
                events.forEach {
                    val newEventType = it.woaEventType(assumerId)
                    if (newEventType == null) {
                        unSupportEvents.add(it.turn2UnSupportEvent())
                    } else {
                        filterEvents.add(it)
                    }
                }
            }
            //整理每种类型的事件
            //对新包装的单个assumerId类型进行归纳
            val assumerIdMap = mutableMapOf<WOAEventType, MutableList<Event>>().apply {
                // Grouping uses the same woaEventType key as the offset cache, so each chat,
                // personal and global stream gets its own list.
                filterEvents.forEach { kitEvent ->
                    val woaEventType = kitEvent.woaEventType(assumerId)
                    if (woaEventType == null) {
                        //无法识别的类型直接跳过
                    } else {
                        if (this[woaEventType] == null) {
                            put(woaEventType, arrayListOf(kitEvent))
                        } else {
                            this[woaEventType]?.add(kitEvent)
                        }
                    }
                }
            }
            //记录每种类型本轮的最大offset
            assumerIdMap.forEach {
                // The cached offset becomes the largest offset in this batch, so events 41 and 45
                // set it to 45; since the filter kept only offsets above the old value, the cached
                // offset never goes down.
                if (isCompareLastOffset) {
                    //更新最新的eventOffset
                    var maxVersion = 0L
                    it.value.forEach { kitEvent ->
                        if (kitEvent.offset > maxVersion) {
                            maxVersion = kitEvent.offset
                        }
                    }
                    eventLastOffsetMap[it.key] = maxVersion
                }
            }
            //类型处理事件
            filterEvents.groupBy { it.eventType }.forEach {
                val processor = processorMap[it.key] ?: return@forEach
                val data = it.value.map {
                    KitEvent(it, assumerId)
                }.toMutableList()
                // Events the processor does not consume are saved as unsupported with this call's
                // assumer id.
                processor.process(data).forEach { result ->
                    unSupportEvents.add(result.event.turn2UnSupportEvent(assumerId))
                }
            }
            //保存版本
            if (isCompareLastOffset) {
                // Saves the cached offset for each stream seen in this batch; with comparison off,
                // neither the cache nor the saved offsets change.
                saveVersion(assumerIdMap.keys)
            }
            if (isSaveUnSupportEvent) {
                KitDatabase.getInstance(WAppRuntime.getApplication()).unSupportEventDao().insert(unSupportEvents)
            }
        }
    }


    private fun dumpEventsLog(events: MutableList<Event>) {
        //控制显示了
        if (!WAppRuntime.isDebugable()) {
            return
        }
        val sb = mutableListOf<String>()
        WLog.debugLog(TAG, "dumpEventsLog=> $sb")
    }

    /**
     * Reads the in-memory offset first and falls back to the saved chat or personal offset,
     * caching it when one is found; global streams and streams with no row give 0 and cache
     * nothing, so the next call checks the database again.
     */
    private fun localLastOffset(eventType: WOAEventType): Long {
        val eventOffset = eventLastOffsetMap[eventType]
        if (eventOffset != null) {
            return eventOffset
        }
        val userId = LoginDataProvider.getUserId()
        var dbOffset: Long? = null
        if (eventType is WOAEventType.Chat) {
            dbOffset = KitDatabase.getInstance(WAppRuntime.getApplication()).eventVersionDao()
                .findChatEventVersion(eventType.eventType.number, eventType.chatId, eventType.assumerId)?.lastOffset
        } else if (eventType is WOAEventType.Personal) {
            dbOffset = KitDatabase.getInstance(WAppRuntime.getApplication()).eventVersionDao()
                .findPersonEventVersion(eventType.eventType.number)?.lastOffset
        }
        if (dbOffset != null) {
            eventLastOffsetMap[eventType] = dbOffset
        }
        return dbOffset ?: 0
    }

    /**
     * Writes one offset row per stream, with its cached offset (0 if none), the chat id for chat
     * streams, and the assumer id of its subtype.
     */
    private fun saveVersion(eventTypes: Set<WOAEventType>) {
        val userId = LoginDataProvider.getUserId()
        val dao = KitDatabase.getInstance(WAppRuntime.getApplication()).eventVersionDao()
        eventTypes.forEach {
            val version = EventOffsetEntity()
            if (it is WOAEventType.Chat) {
                version.chatId = it.chatId
            }
            version.assumerId = getAssumerId(it)
            version.lastOffset = eventLastOffsetMap[it] ?: 0
            version.eventType = it.eventType.number
            dao.insert(version)
        }
    }

    private fun getAssumerId(eventType: WOAEventType): String {
        val assumerId = when (eventType) {
            is WOAEventType.Chat -> {
                eventType.assumerId
            }
            is WOAEventType.Global -> {
                eventType.assumerId
            }
            is WOAEventType.Personal -> {
                eventType.assumerId
            }
            else -> ""
        }
        return assumerId
    }

    /**
     * Asks the core for the stream's current max offset and saves it as the local offset, so a new
     * stream starts from now rather than replaying history. A max of 0 saves nothing, so the next
     * iniEvent seeds again, and every path clears the loading mark.
     */
    private fun requestMaxOffsetByCore(eventType: WOAEventType) {
        val chatId = if (eventType is WOAEventType.Chat) {
            eventType.chatId
        } else {
            0L
        }
        val assumerId = getAssumerId(eventType)
        WLog.log(TAG, "requestMaxOffsetByCore by eventType:$eventType")
        // Non-chat streams pass chat id 0, sent as the string "0".
        KIMCoreXZApi.instance().getEventMaxOffset(assumerId, chatId.toString(), object : KIMEventStreamMaxOffsetCallback {
            override fun onSuccess(maxEventOffset: Long) {
                WLog.log("requestMaxOffsetByCore suss:$maxEventOffset eventType:$eventType")
                if (maxEventOffset == 0L) {
                    WLog.log("requestMaxOffsetByCore suss offset is 0 return")
                    loadingEventType.remove(eventType)
                    return
                }
                val userId = LoginDataProvider.getUserId()
                val dao = KitDatabase.getInstance(WAppRuntime.getApplication()).eventVersionDao()
                dao.insert(EventOffsetEntity().apply {
                    if (eventType is WOAEventType.Chat) {
                        this.chatId = eventType.chatId
                    }
                    this.assumerId = assumerId
                    lastOffset = maxEventOffset
                    this.eventType = eventType.eventType.number
                })
                loadingEventType.remove(eventType)
            }

            override fun onError(kimCoreErrorCode: ErrorCode) {
                loadingEventType.remove(eventType)
                WLog.log("requestMaxOffsetByCore eventType:$eventType error:$kimCoreErrorCode")
            }
        })
    }

    /**
     * Fetches defaultFetchCount (20) events after the given offset and wraps either the reply or
     * the error in a Result for the handler; a null handler drops the outcome.
     */
    private fun requestEventByCore(eventType: WOAEventType, offset: Long, responseHandler: ((Result) -> Unit)?) {
        val assumerId = getAssumerId(eventType)
        val chatId = if (eventType is WOAEventType.Chat) {
            eventType.chatId
        } else {
            0L
        }
        WLog.log(TAG, "requestEventByCore:${offset}")
        KIMCoreXZApi.instance().fetchEvent(assumerId, chatId.toString(), offset, defaultFetchCount,
            object : KIMEventStreamCallback<com.velberia.kim.proto.event.v3.QueryEventsReply> {
                override fun onSuccess(reply: com.velberia.kim.proto.event.v3.QueryEventsReply) {
                    val newReply = turnKitQueryEventsReply(reply)
                    responseHandler?.invoke(Result(queryEventsReply = newReply))
                }

                override fun onError(kimCoreErrorCode: ErrorCode) {
                    responseHandler?.invoke(Result(webSocketRequestError = kimCoreErrorCode))
                }
            })
    }

    /**
     * Copies hasNext, nextOffset and each event through turnKitEvent, keeping their order.
     */
    private fun turnKitQueryEventsReply(reply: com.velberia.kim.proto.event.v3.QueryEventsReply): QueryEventsReply {
        val builder = QueryEventsReply.newBuilder()
            .setHasNext(reply.hasNext)
            .setNextOffset(reply.nextOffset)
        val list = mutableListOf<Event>()
        for (value in reply.eventsList) {
            list.add(turnKitEvent(value))
        }
        builder.addAllEvents(list)
        return builder.build()
    }

    /**
     * requestEventByCore sets exactly one of the two fields, so exactly one of isSuc and isFail is
     * true; with both fields null, neither is.
     */
    class Result(val queryEventsReply: QueryEventsReply? = null, val webSocketRequestError: ErrorCode? = null) {
        fun isFail(): Boolean = webSocketRequestError != null
        fun isSuc(): Boolean = queryEventsReply != null
    }
}
