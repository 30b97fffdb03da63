/*
 * Keeps statistics tags per fragment. After init registers lifecycle callbacks, each created
 * fragment gets an empty track-tag map and an empty record-tag set and is appended to
 * mFragmentList. Each destroyed fragment is dropped from all three. Record-tag calls and track-tag
 * writes act on the last fragment in that list, while track-tag reads merge every listed fragment.
 * With no live fragment, writes are ignored and lookups return empty or false.
 */
package com.norvavio.statbridge

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.norvavio.koa.registerFragmentLifecycleCallbacks
import com.norvavio.stat.StatManager

import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class StatBridgeManager {

    /**
     * 记录临时TAG（Fragment 生命周期内有效）
     */
    private val mFragmentTrackTagListMap =
        ConcurrentHashMap<LifecycleOwner, ConcurrentHashMap<String, MutableList<TrackTag>>>()

    /**
     * Record tags per fragment; the inner sets are plain HashSets, unlike the concurrent inner
     * maps used for track tags.
     */
    private val mFragmentTempTagListMap =
        ConcurrentHashMap<LifecycleOwner, MutableSet<String>>()

    /**
     * Live fragments in creation order; the last entry is the target of putEventNameTrackTag and
     * of the record-tag calls.
     */
    private val mFragmentList = mutableListOf<LifecycleOwner>()

    public var inited = false;

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StatBridgeManager()
        }

        @JvmStatic
        fun getInstance(): StatBridgeManager = sInstance
    }

    fun init(app: Application?) {
        if (app != null) {
            app.registerFragmentLifecycleCallbacks(object : LifecycleEventObserver {

                override fun onStateChanged(fragment: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_CREATE) {
                        onFragmentCreate(fragment)
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        clearFragmentRef(fragment)
                    }
                }
            })
        }
        // Set to true even when app is null; in that case no callbacks are registered and every
        // tag call is a no-op.
        inited = true;
    }

    fun putEventNameTrackTag(
        eventName: String,
        key: String,
        value: String
    ) {
        if (mFragmentList.isEmpty()) {
            return
        }
        val fragment = mFragmentList.last()
        val trackTagListMap = mFragmentTrackTagListMap[fragment] ?: return
        var trackTagList = trackTagListMap[eventName]
        if (trackTagList == null) {
            trackTagList = mutableListOf()
            trackTagListMap[eventName] = trackTagList
        }

        trackTagList.add(TrackTag(key, value))
    }

    fun getTrackTagKeyValueByEventName(
        eventName: String,
        vararg keyArray: String
    ): Array<TrackTag> {
        if (keyArray.isEmpty()) {
            return arrayOf()
        }
        val cutTrackTagList = mutableListOf<TrackTag>()
        for (fragment in mFragmentList) {
            val trackTagListMap = mFragmentTrackTagListMap[fragment] ?: continue
            val trackTagList = trackTagListMap[eventName] ?: continue
            cutTrackTagList += trackTagList
        }

        // The map is keyed by tag key, so for a repeated key the last item in merge order wins:
        // earlier fragments come first, and within a fragment earlier puts come first. For
        // example, puts (k,a) then (k,b) give one TrackTag(k,b). Keys that are never put are
        // absent, and the result order follows the HashMap rather than keyArray.
        val map = HashMap<String, String>() //k:key v:value
        for (key in keyArray) {
            for (item in cutTrackTagList) {
                if (key == item.key) {
                    map[item.key] = item.value
                }
            }
        }

        return map.map { TrackTag(it.key, it.value) }.toTypedArray()
    }

    fun putRecordTag(tag: String) {
        if (mFragmentList.isEmpty()) {
            return
        }
        val fragment = mFragmentList.last()
        val tagSet = mFragmentTempTagListMap[fragment] ?: return
        tagSet += tag
    }

    fun removeRecordTag(tag: String) {
        if (mFragmentList.isEmpty()) {
            return
        }
        val fragment = mFragmentList.last()
        val tagSet = mFragmentTempTagListMap[fragment] ?: return
        tagSet -= tag
    }

    fun recordTagIsExisted(tag: String): Boolean {
        if (mFragmentList.isEmpty()) {
            return false
        }
        val fragment = mFragmentList.last()
        val tagSet = mFragmentTempTagListMap[fragment] ?: return false
        // This returns true only when the current fragment's set holds a tag equal to the
        // argument.
        val findTag = tagSet.find { it == tag } ?: return false
        return findTag == tag
    }

    fun stat(eventName: String, map: Map<String, String>) {
        StatManager.instance().event(eventName, map)
    }

    private fun onFragmentCreate(fragment: LifecycleOwner) {
        mFragmentTrackTagListMap[fragment] = ConcurrentHashMap()
        // Appended last, so the fragment becomes the target of later tag writes until another
        // fragment is created or this one is destroyed.
        mFragmentList += fragment
        mFragmentTempTagListMap[fragment] = HashSet()
    }

    private fun clearFragmentRef(fragment: LifecycleOwner) {
        mFragmentTrackTagListMap.remove(fragment)
        mFragmentTempTagListMap.remove(fragment)

        // Removes every occurrence of the fragment, not just the first.
        val iterator = mFragmentList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == fragment) {
                iterator.remove()
            }
        }
    }

    class MatchResult(
        var isMatch: Boolean,
        var matchStep: Int
    )
}
