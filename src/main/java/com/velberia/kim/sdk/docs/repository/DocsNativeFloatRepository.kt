/*
 * Turns the floating-window rows of a per-user database into a grouped display list, and keeps the
 * floating window's rectangle in shared preferences. getFloatList observes the DAO list under a
 * lifecycle owner and pushes each new list into a shared PublishSubject. subscribeFloatData reads
 * that subject, drops duplicate file entries and splits the rest into a first group and a second
 * group. The subject does not replay, so a subscriber only gets lists that arrive after it
 * subscribes. The delete and time-update writes run on the io scheduler and report on the main
 * thread, and the rect methods move a Rect to and from JSON under one of two preference keys.
 */
package com.velberia.kim.sdk.docs.repository

import android.graphics.Rect
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeFloatBean
import com.velberia.kim.sdk.docs.model.DocsNativeFloatItemBean
import com.velberia.kim.sdk.docs.multiwindow.Extra
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity
import com.norvavio.woa.sdk.login.LoginDataProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * @description 浮窗仓库层
 *
 */
internal object DocsNativeFloatRepository {

    private const val TAG = "DocsNativeFloatRepository"
    private const val DOCS_FLOAT_CACHE_FILE = "docs_float_cache_file"
    private const val DOCS_FLOAT_CACHE_KEY = "docs_float_position"
    private const val DOCS_DEFAULT_FLOAT_CACHE_KEY = "docs_default_float_position"
    /**
     * Hot bridge between the database observer and every subscribeFloatData stream; each emission
     * is the complete current list, not a delta.
     */
    private val mDataListSubject: PublishSubject<List<FloatingEntity>> = PublishSubject.create()

    /**
     * Matches one or more consecutive note suffixes as a single run, so "a.otl.woanote" yields one
     * match ".otl.woanote" rather than two.
     */
    private val mNoteSuffixRegex = "(\\.otl|\\.woanote)+".toRegex()


    /**
     * mid picks which user's database is observed. Each change in the floating table re-emits the
     * whole list into the subject for as long as the owner's lifecycle keeps the observer active.
     */
    fun getFloatList(lifecycleOwner: LifecycleOwner, mid: Long) {
        BrowserDatabase.getInstance(mid.toString()).floatingDao().getFloatingAllList()
            .observe(lifecycleOwner) {
                WLog.debugLog(TAG, "data is changed")
                mDataListSubject.onNext(it)
            }
    }

    fun subscribeFloatData(): Flowable<DocsNativeFloatBean> {
        // LATEST keeps only the newest list if mapping falls behind, and observeOn moves both maps
        // off the caller's thread.
        return mDataListSubject.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(Schedulers.io()) //内部子线程处理
            .map {
                // Deduplicates while keeping the DAO order, and the first occurrence wins.
                // Example: two rows with fileId 42 and listType 1 keep only the first, while
                // fileId 42 with listType 0 and listType 1 keeps both. Rows whose extra does not
                // parse, or whose fileId is -1, are always kept.
                val newList = mutableListOf<FloatingEntity>()
                val set = hashSetOf<String>()
                val mid = LoginDataProvider.getUserId().toString()

                for (item in it) {
                    val extra = WJsonUtil.fromJson(item.extra, Extra::class.java)
                    if (extra != null && extra.fileId != -1L) {
                        val md5 =
                            WMD5Util.encode(mid + extra.fileId + item.listType)
                        if (set.add(md5)) {
                            newList.add(item)
                        }
                    } else {
                        newList.add(item)
                    }
                }
                return@map newList
            }
            .map {
                val firstDataList = mutableListOf<DocsNativeFloatItemBean>()
                val secondDataList = mutableListOf<DocsNativeFloatItemBean>()
                val finalDataList = mutableListOf<DocsNativeFloatItemBean>()

                val docsNativeFloatFirstTitle = WResourcesUtil.getString(
                    R.string.docs_native_float_title_first
                )
                val docsNativeFloatSecondTitle = WResourcesUtil.getString(
                    R.string.docs_native_float_title_second
                )

                for (item in it) {
                    //第一步，item数据整合
                    val extra = WJsonUtil.fromJson(item.extra, Extra::class.java) ?: Extra()
                    val mid = LoginDataProvider.getUserId()
                    val autoExpand: Boolean
                    // item.type chooses the fallback icon. Only type 4 sets autoExpand, which
                    // becomes isYunDoc for first-group items.
                    when (item.type) {
                        1 -> {
                            autoExpand = false
                            extra.defaultIcon = R.drawable.docs_ic_webpage_default
                        }

                        2 -> {
                            autoExpand = false
                            extra.defaultIcon = R.drawable.docs_ic_app_all_default
                        }

                        3 -> {
                            autoExpand = false
                            extra.defaultIcon = R.drawable.woanote_format
                        }

                        4 -> {
                            autoExpand = true
                            extra.defaultIcon = R.drawable.docs_ic_floating_default
                        }

                        5 -> {
                            autoExpand = false
                            extra.defaultIcon = R.drawable.docs_ic_rili_default
                        }

                        else -> {
                            autoExpand = false
                            extra.defaultIcon = R.drawable.docs_ic_webpage_default
                        }
                    }
                    // listType 1 goes to the second group whatever its type. listType 0 or -1 goes
                    // to the first group unless the type is 5. Every other combination, such as
                    // listType 2 or a type-5 row with listType 0, is dropped from the result.
                    if (item.listType == 1) {
                        val fileName = item.title ?: ""

                        val showName =
                            acquireFileShowName(fileName, item.type)
                        // isYunDoc here is item.type == 4, which gives the same value as
                        // autoExpand does in the first-group branch.
                        val dataItem = DocsNativeFloatItemBean(
                            tag = docsNativeFloatSecondTitle,
                            isYunDoc = item.type == 4,
                            isNormalLink = item.type == 1,
                            isApp = item.type == 2,
                            isRili = item.type == 5,
                            icon = item.icon,
                            title = item.title ?: "",
                            showTitle = showName,
                            floatType = item.listType,
                            mid = mid,
                            url = item.key,
                            time = item.ctime,
                            defaultIcon = extra.defaultIcon,
                            fileId = extra.fileId
                        )
                        secondDataList.add(dataItem)
                    } else if ((item.listType == 0 || item.listType == -1) && item.type != 5) {
                        val fileName = item.title ?: ""

                        val showName =
                            acquireFileShowName(fileName, item.type)
                        val dataItem = DocsNativeFloatItemBean(
                            tag = docsNativeFloatFirstTitle,
                            isYunDoc = autoExpand,
                            isNormalLink = item.type == 1,
                            isApp = item.type == 2,
                            isRili = item.type == 5,
                            icon = item.icon,
                            title = item.title ?: "",
                            showTitle = showName,
                            floatType = item.listType,
                            mid = mid,
                            url = item.key,
                            time = item.ctime,
                            defaultIcon = extra.defaultIcon,
                            fileId = extra.fileId
                        )
                        firstDataList.add(dataItem)
                    }
                }
                //第二步，加入第一组项目
                if (firstDataList.isNotEmpty()) {
                    finalDataList.addAll(firstDataList)
                }
                //第三步，标记第二组最后一项并加入第二组项目
                if (secondDataList.isNotEmpty()) {
                    // Only the final second-group item is flagged, and because finalDataList
                    // appends that group last, it is also the last item overall.
                    val lastItem = secondDataList.last()
                    lastItem.isLastItem = true
                    finalDataList.addAll(secondDataList)
                }
                // floatCount and recentCount count the first and second groups. hasFloatData is
                // true when either group has an item.
                return@map DocsNativeFloatBean(
                    hasFloatData = finalDataList.isNotEmpty(),
                    floatCount = firstDataList.size,
                    recentCount = secondDataList.size,
                    dataList = finalDataList
                )
            }
    }

    /**
     * The database is chosen from LoginDataProvider's current user, and the mid argument is not
     * read. If zero rows match url and floatType, the Completable fails with
     * IllegalArgumentException instead of completing.
     */
    fun deleteFloat(mid: Long, url: String, floatType: Int): Completable {
        return Completable.create {
            val updateCount =
                BrowserDatabase.getInstance(LoginDataProvider.getUserId().toString())
                    .floatingDao()
                    .deleteFloat(url, floatType)
            if (updateCount > 0) {
                it.onComplete()
            } else {
                it.onError(IllegalArgumentException("param is invalid"))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sets the matching row's time to the current millisecond clock in the database for mid. A url
     * matching no row signals IllegalArgumentException.
     */
    fun updateFloatTime(mid: Long, url: String): Completable {
        return Completable.create {
            val updateCount = BrowserDatabase.getInstance(mid.toString()).floatingDao()
                .updateFloatTime(url, System.currentTimeMillis())
            if (updateCount > 0) {
                it.onComplete()
            } else {
                it.onError(IllegalArgumentException("param is invalid"))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * @param rect 要记录的全局区域坐标
     * @param isDefault 是否是记录默认展现坐标，或者是记录全局坐标
     * @return completable 订阅者，可处理结果错误信息
     */
    fun recordFloatGlobalRect(rect: Rect, isDefault: Boolean): Completable {
        // isDefault picks the key: DOCS_DEFAULT_FLOAT_CACHE_KEY when true, DOCS_FLOAT_CACHE_KEY
        // when false. Exactly one key's editor receives the JSON, and the block runs on the single
        // scheduler.
        return Completable.create {
            val jsonString = WJsonUtil.toJson(rect)
            if (isDefault) {
                WSharedPreferences.get(DOCS_FLOAT_CACHE_FILE)
                    .edit()
                    .putString(DOCS_DEFAULT_FLOAT_CACHE_KEY, jsonString)
            } else {
                WSharedPreferences.get(DOCS_FLOAT_CACHE_FILE)
                    .edit()
                    .putString(DOCS_FLOAT_CACHE_KEY, jsonString)
            }
            it.onComplete()
        }.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The two flags are independent, so one call can put the same JSON under both keys, under one,
     * or under neither. It completes in every case.
     */
    fun resetFloatGlobalRect(rect: Rect, isDefault: Boolean, isGlobal: Boolean): Completable {
        return Completable.create {
            val jsonString = WJsonUtil.toJson(rect)
            if (isDefault) {
                WSharedPreferences.get(DOCS_FLOAT_CACHE_FILE)
                    .edit()
                    .putString(DOCS_DEFAULT_FLOAT_CACHE_KEY, jsonString)
            }
            if (isGlobal) {
                WSharedPreferences.get(DOCS_FLOAT_CACHE_FILE)
                    .edit()
                    .putString(DOCS_FLOAT_CACHE_KEY, jsonString)
            }
            it.onComplete()
        }.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A missing key falls back to an empty string before parsing. The stream emits the parsed Rect
     * once, on the main thread.
     */
    fun acquireFloatGlobalRect(): Flowable<Rect> {
        return Flowable.create<Rect>({
            val rectString = WSharedPreferences.get(DOCS_FLOAT_CACHE_FILE)
                .getString(DOCS_FLOAT_CACHE_KEY, "")
            val rect = WJsonUtil.fromJson(rectString, Rect::class.java)
            it.onNext(rect)
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same read as acquireFloatGlobalRect, but from the default-position key.
     */
    fun acquireFloatDefaultRect(): Flowable<Rect> {
        return Flowable.create<Rect>({
            val rectString = WSharedPreferences.get(DOCS_FLOAT_CACHE_FILE)
                .getString(DOCS_DEFAULT_FLOAT_CACHE_KEY, "")
            val rect = WJsonUtil.fromJson(rectString, Rect::class.java)
            it.onNext(rect)
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * @param [fileName] 文件名称
     * @param [floatType] 文件类型
     */
    private fun acquireFileShowName(
        fileName: String,
        floatType: Int,
    ): String {
        // For type 3, the suffix run is cut only when the last match ends the name. "plan.otl"
        // becomes "plan", and "a.otl.woanote" becomes "a". "a.otl.txt" has its last match end at
        // index 4, not 8, so it is returned unchanged.
        val matchPair = if (floatType == 3) {
            val suffixResult = mNoteSuffixRegex.findAll(fileName).lastOrNull()
            val position = suffixResult?.range?.first ?: -1
            val lastPosition = suffixResult?.range?.last ?: -1
            if (lastPosition == fileName.length - 1) {
                true to position
            } else {
                false to -1
            }
        } else {
            // Other types cut at the last dot: "report.v2.pdf" becomes "report.v2". A name with no
            // dot stays as is, and ".bashrc" finds position 0, so it yields an empty string.
            var position = -1
            for (i in fileName.length - 1 downTo 0) {
                if (fileName[i].toString() == ".") {
                    position = i
                    break
                }
            }
            true to position
        }
        // Both conditions are needed, because the type-3 branch can report no match (false to -1),
        // and the other branch reports -1 when there is no dot.
        if (matchPair.first && matchPair.second != -1) {
            return fileName.substring(0, matchPair.second)
        }
        return fileName
    }

}
