/*
 * Shows a full-screen, swipeable preview of a list of media items. A caller's list is parked in
 * the companion's process-wide holder, and onCreate drains it into a pager adapter. If the holder
 * is empty on create, the activity binds MediaService and fetches the list over IPC before
 * building the pager. When loading more is enabled and the start item has a chat id, a first page
 * comes from the load-more linkup service and goes into a reversed adapter. After that, resting on
 * the first or last page fetches neighbouring pages, which are merged, sorted and re-anchored on
 * the original item. Recall messages either close the preview or remove the recalled items.
 */
package com.velberia.kim.kit.media.preview

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.media.preview.databinding.KimUiActivityPreviewBinding
import com.velberia.kim.kit.media.preview.item.video.exo.KVideoStateRecorder
import com.velberia.kim.kit.media.preview.remote.IMediaService
import com.velberia.kim.kit.media.preview.remote.MediaService
import com.velberia.kim.kit.media.preview.widget.SystemUiHelper
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.service.model.KitMediaBean
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.norvavio.koa.BaseActivity
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.apm.WApmStatManager
import java.util.Collections

class KPreviewActivity : BaseActivity() {
    private val mBinding by lazy { KimUiActivityPreviewBinding.inflate(layoutInflater) }

    /**
     * Read from the intent in initializeMedia. When it is non-empty, loading more is turned off,
     * and a recall of this id closes the preview.
     */
    private var mergeMsgId: String? = null
    /**
     * Turns on edge-triggered paging. It is forced off when mergeMsgId is set, and again when the
     * first-page request returns nothing.
     */
    private var loadMore: Boolean = false
    /**
     * Falls back to "" when the intent has no watermark extra, and is handed to the base class
     * through watermarkGroup().
     */
    private var mWatermarkGroup: String = ""

    /**
     * Resolved lazily and may be null. When it is null, the passed list is shown as is, and every
     * later page request is skipped by the safe calls.
     */
    private val mediaLoadMoreService by lazy { KIM.getService().getLinkUpService(KIMKitLinkupService.MediaLoadMoreService::class.java) }

    /**
     * 主页面的ViewPager的滑动切换监听
     *
     */
    private var viewPagerListener: ViewPager.OnPageChangeListener = ViewPagerListener()

    companion object {
        private const val TAG = "KPreviewActivity"

        private const val INTENT_KEY_INDEX = "index"
        private const val INTENT_KEY_MERGE_MSG = "merge_msg_id"
        private const val INTENT_KEY_LOAD_MORE = "load_more"
        private const val INTENT_KEY_WATERMARK_GROUP = "watermark_group"

        // Lives in the companion, so it holds data only for the current process. getStartIntent
        // and onServiceConnected fill it, and getMediaList empties it.
        private val mediaListHolder: MutableList<MediaBean> = Collections.synchronizedList<MediaBean>(mutableListOf<MediaBean>())

        // Starts nothing when mediaList is empty, because getStartIntent then returns null.
        fun startActivity(
            activity: Context,
            mediaList: ArrayList<MediaBean>,
            index: Int = 0,
            mergeMsgId: String? = null,
            watermarkGroup: String? = null,
            loadMore: Boolean?
        ) {
            val intent = getStartIntent(activity, mediaList, index, mergeMsgId, watermarkGroup, loadMore)
            intent?.let {
                activity.startActivity(it)
            }
        }

        // Takes a snapshot and then clears the holder, so the list is handed out once: a second
        // call returns null. An empty holder also yields null, which initializeMedia treats as
        // "nothing to show yet".
        fun getMediaList(): List<MediaBean>? {
            val list= mediaListHolder.toList()
            mediaListHolder.clear()
            return list.ifEmpty {
                null
            }
        }

        private fun getStartIntent(context: Context, mediaList: ArrayList<MediaBean>, index: Int = 0,
                                   mergeMsgId: String?, watermarkGroup: String? = null,
                                   loadMore: Boolean? = false): Intent? {
            if (mediaList.isNotEmpty()) {
                // Replaces, rather than extends, whatever an earlier launch left in the holder.
                mediaListHolder.clear()
                mediaListHolder.addAll(mediaList)
                WLog.log(TAG, "[media_service], processId = ${android.os.Process.myPid()}, processName = ${WAppRuntime.getProcessName()}")
                WLog.log(TAG, "[media_service], getStartIntent, mediaList size = ${mediaListHolder.size}")
                val intent = Intent(context, KPreviewActivity::class.java)
                intent.putExtra(INTENT_KEY_INDEX, index)
                intent.putExtra(INTENT_KEY_MERGE_MSG, mergeMsgId)
                intent.putExtra(INTENT_KEY_WATERMARK_GROUP, watermarkGroup)
                intent.putExtra(INTENT_KEY_LOAD_MORE, loadMore)
                return intent
            } else {
                return null
            }
        }
    }

    /**
     * Callbacks fired from ViewPagerListener when scrolling comes to rest: the resting item, and
     * whether the rest happened on the last or the first page.
     */
    interface OnPageScrollListener {
        fun onCurrentScrolled(mediaBean: MediaBean?, position: Int)
        fun onLastPageOverFling()
        fun onFirstPageOverFling()
    }

    private var mOnPageScrollListener: OnPageScrollListener? = null
    private var mCursorPagerAdapter: MultiItemPagerAdapter? = null


    /**
     * 当前展现的页面position
     */
    private var mCurrentPosition: Int = -1

    /**
     * 初始的页面的Bean数据, 用于加载更多后重新计算位置
     */
    private lateinit var mOriginMedia: MediaBean

    /**
     * The service binding starts before super.onCreate, and initializeMedia runs last, after the
     * content view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // An empty holder means no list was handed over in this process. In that case
        // initializeMedia below finds nothing, and the pager is built later in onServiceConnected.
        if (mediaListHolder.isEmpty()) {
            WLog.log(TAG, "[media_service], start service")
            val intent = Intent()
            intent.setClass(this, MediaService::class.java)
            // The connection is kept so that onDestroy can unbind exactly what was bound.
            mConnection = initConnection()
            bindService(intent, mConnection!!, Context.BIND_AUTO_CREATE)
        }

        ApmLogger.log("msg_list_click_image")
        WApmStatManager.sceneStart(WApmStatManager.SceneType.CLICK_IMAGE)
        WStatusBarUtil.setColorNoTranslucent(this, 0)
        WStatusBarUtil.setLightMode(this)
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        WStatusBarUtil.setColorNoTranslucent(this, 0)
        // Picks dark or light status bar icons from the night bits of uiMode.
        if (isSystemDarkMode(this)) {
            WStatusBarUtil.setDarkMode(this)
        } else {
            WStatusBarUtil.setLightMode(this)
        }
        SystemUiHelper.showSystemUI(window)
        initializeMedia()
    }

    private var mMediaService: IMediaService? = null
    private var mConnection: ServiceConnection? = null

    /**
     * onServiceConnected stores the remote proxy, copies the remote list into the holder and
     * reruns initializeMedia, which drains it. A RemoteException is only logged, and the pager
     * stays empty.
     */
    fun initConnection(): ServiceConnection {
        return object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                mMediaService = IMediaService.Stub.asInterface(service)
                // Once mOriginMedia is set the pager is already built, so a later reconnection
                // keeps the current pages instead of rebuilding them.
                if (::mOriginMedia.isInitialized) return
                try {
                    val mediaList = mMediaService?.mediaList ?: emptyList()
                    WLog.log(TAG, "[media_service], onServiceConnected, remote media list size = ${mediaList.size}")
                    mediaListHolder.clear()
                    mediaListHolder.addAll(mediaList)
                    initializeMedia()
                } catch (e: RemoteException) {
                    WLog.debugErrorLog("KIMMediaPreview-KPreviewActivity", WExceptionUtils.getStackTrace(e))
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                mMediaService = null
                WLog.log(TAG, "[media_service], onServiceDisconnected")
            }
        }
    }

    /**
     * 初始化媒体文件数据
     */
    private fun initializeMedia() {
        WLog.log(TAG, "[media_service], current pid = ${android.os.Process.myPid()}, processName = ${WAppRuntime.getProcessName()}")
        // Reading mediaList here is itself a remote call whenever the service is bound.
        WLog.log(TAG, "[media_service], media service is null = ${mMediaService == null}, remote media list = ${mMediaService?.mediaList}")
        mBinding.pager.offscreenPageLimit = 1
        // Removing before adding keeps one registration when initializeMedia runs twice (from
        // onCreate and again after the service connects).
        mBinding.pager.removeOnPageChangeListener(viewPagerListener)
        mBinding.pager.addOnPageChangeListener(viewPagerListener)

        // let also runs for a null extra. A non-empty merge id turns loadMore off whatever the
        // intent said, and is logged after conversion to Long.
        intent?.getStringExtra(INTENT_KEY_MERGE_MSG).let {
            mergeMsgId = it
            loadMore = intent?.getBooleanExtra(INTENT_KEY_LOAD_MORE, false) ?: false
            if (!TextUtils.isEmpty(mergeMsgId)) {
                loadMore = false
                ApmLogger.logMsgId(mergeMsgId?.toLong() ?: 0L)
            }
        }
        mWatermarkGroup = intent?.getStringExtra(INTENT_KEY_WATERMARK_GROUP) ?: ""

        // 媒体列表
        val mediaList = getMediaList()

        WLog.log(TAG, "initializeMedia, mediaList size = ${mediaList?.size ?: 0}")
        if (mediaList != null) {
            // index
            var index = intent.getIntExtra(INTENT_KEY_INDEX, 0)
            // An index at or past the end throws in debug builds. Release builds log it and fall
            // back to 0; for example, index 5 with 3 items opens item 0.
            if (index >= mediaList.size) {
                WLog.logError("illegal preview param")
                if (WAppRuntime.isDebugable())
                    throw RuntimeException("illegal preview param")
                index = 0
            }

            //存下初始显示的Bean用于重新加载后的位置定位
            mOriginMedia = mediaList[index]
            // Tracks the selected page. It is -1 until a list is loaded, and onPause skips saving
            // in that state.
            mCurrentPosition = index

            // Pages are fetched first only if the service exists, loadMore is on and the start
            // item has a chat id. In every other case the pager is built right away from the given
            // list.
            if (mediaLoadMoreService != null) {
                if (!TextUtils.isEmpty(mOriginMedia.chatId) && loadMore) {
                    loadFirstPage(mediaList, index)
                    // adapter的初始化在loadFirstPage的回调中进行
                } else {
                    initAdapter(mediaList, index)
                }
            } else {
                initAdapter(mediaList, index)
            }

            // Registered only after a list was obtained, so recalls are watched only while
            // something is shown.
            initMessageListener()
        }
    }

    /**
     * Builds a new adapter on each call and shows the given index without animation. A null list
     * gives an empty pager.
     */
    private fun initAdapter(mediaList: List<MediaBean>?, index: Int) {
        mCursorPagerAdapter = MultiItemPagerAdapter(supportFragmentManager)
        mBinding.pager.adapter = mCursorPagerAdapter
        mCursorPagerAdapter?.setItems(mediaList.orEmpty())
        mBinding.pager.setCurrentItem(index, false)
    }

    /**
     * Only UI_MODE_NIGHT_YES counts as dark. NO, UNDEFINED and any other value give false.
     */
    private fun isSystemDarkMode(context: Context?): Boolean {
        if (context == null) return false
        return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // 日间模式
                false
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                // 夜间模式
                true
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

    /**
     * Immersive full screen is reapplied each time the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            return
        }
        SystemUiHelper.immersiveFullScreen(window)
    }

    /**
     * Stores the current page in the activity's own intent, for the index read in initializeMedia.
     */
    override fun onPause() {
        super.onPause()
        if (mCurrentPosition != -1) {
            intent.putExtra(INTENT_KEY_INDEX, mCurrentPosition)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 with RESULT_OK and data is forwarded. The same data is passed to
        // this activity's caller, and the preview closes.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onOrientationConfig(): Pair<Boolean, Int> {
        return Pair(true, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    /**
     * 主页面的ViewPager的滑动切换监听
     *
     */
    private inner class ViewPagerListener : ExtendedOnPageChangedListener() {
        /**
         * False while a drag is in progress and true once the pager settles or comes to rest. A
         * drag at an edge page that cannot move goes DRAGGING to IDLE with no SETTLING, so it
         * reaches IDLE still false, which is what triggers loading more.
         */
        var isScrolled: Boolean = false
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Keeps mCurrentPosition in step with the pager. calculatePosition compares the two to
            // tell whether the user moved away during a load.
            mCurrentPosition = position
        }

        override fun onPageScrollStateChanged(i: Int) {
            val adapter = mBinding.pager.adapter
            when (i) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    // Without a MediaItemAdapter the item is null, so loadNextPage and
                    // loadPreviousPage return at once.
                    val mediaItem = if (adapter is MediaItemAdapter) {
                        adapter.getMediaItemFor(mBinding.pager.currentItem)
                    } else {
                        null
                    }
                    // 停在末页或首页且未发生页面切换时加载更多
                    if (loadMore && (mBinding.pager.currentItem == adapter!!.count - 1) &&
                        !isScrolled) {
                        // Reached only when a drag ends on the last page without any page change.
                        // With a single page, this branch wins over the first-page one because of
                        // the else-if.
                        mOnPageScrollListener?.onLastPageOverFling()
                        loadNextPage(mediaItem)
                    } else if (loadMore && mBinding.pager.currentItem == 0 &&
                        !isScrolled) {
                        mOnPageScrollListener?.onFirstPageOverFling()
                        loadPreviousPage(mediaItem)
                    }
                    if (adapter is MediaItemAdapter) {
                        val mediaItem = adapter.getMediaItemFor(mBinding.pager.currentItem)
                        mOnPageScrollListener?.onCurrentScrolled(mediaItem, mBinding.pager.currentItem)
                    }
                    // Set true so that a later IDLE with no new drag does not fire another page
                    // request.
                    isScrolled = true
                }
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    isScrolled = false
                }
                ViewPager.SCROLL_STATE_SETTLING -> {
                    isScrolled = true
                }
            }
        }

        /**
         * Tells the adapter that the page at position is no longer the selected one.
         */
        override fun onPageUnselected(position: Int) {
            val adapter = mBinding.pager.adapter as MediaItemAdapter?
            adapter?.leave(position) // 页面unselected
        }
    }

    override fun finish() {
        // Read before super.finish. On screens that are not small, the closing transition
        // animation is suppressed.
        val issSmallSize: Boolean = WMultiScreenUtil.isSmallSize(this)
        super.finish()
        if (!issSmallSize) {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Pages backwards from the given item's message id. Null or empty results are ignored, and
     * non-empty ones are posted to the main thread before the adapter and pager are touched.
     */
    private fun loadPreviousPage(mediaItem: MediaBean?) {
        if (mediaItem == null) return
        WLog.debugLog("loadPreviousPage, msgId = ${mediaItem.msgId}")
        mediaLoadMoreService?.loadPreviousPage(mediaItem.assumerId, mediaItem.chatId, mediaItem.msgId) {
            if (!it.isNullOrEmpty()) {
                ThreadManager.getInstance().mainThread().execute{
                    addNewMediaList(newMediaList = convert(it))
                }
            }
        }
    }

    /**
     * Same flow as loadPreviousPage, but fetching the page after the given message.
     */
    private fun loadNextPage(mediaItem: MediaBean?) {
        if (mediaItem == null) return
        WLog.debugLog("loadNextPage, msgId = ${mediaItem.msgId}")
        mediaLoadMoreService?.loadNextPage(mediaItem.assumerId, mediaItem.chatId, mediaItem.msgId) {
            if (!it.isNullOrEmpty()) {
                ThreadManager.getInstance().mainThread().execute{
                    it.let { it1 -> addNewMediaList(newMediaList = convert(it1)) }
                }
            }
        }
    }

    /**
     * A non-empty result builds the reversed adapter. An empty result falls back to the original
     * list when no adapter exists yet or it is empty, and turns loadMore off so edge drags stop
     * requesting.
     */
    private fun loadFirstPage(mediaList: List<MediaBean>, index: Int) {
        val mediaBean = mediaList[index]
        WLog.debugLog("loadFirstPage, msgId = ${mediaBean.msgId}")
        mediaLoadMoreService?.loadFirstPage(mediaBean.assumerId, mediaBean.chatId, 0, mediaBean.msgId, false, mediaBean.isLocal) {
            ThreadManager.getInstance().mainThread().execute{
                if (!it.isNullOrEmpty()) {
                    it.let { it1 -> setFirstPageMediaList(newMediaList = convert(it1)) }
                } else {
                    if (mCursorPagerAdapter == null || mCursorPagerAdapter?.count == 0) {
                        initAdapter(mediaList, index)
                    }
                    loadMore = false
                }
            }
        }
    }

    /**
     * Merges the shown items with the new ones and sorts them with MediaBean's natural order.
     */
    private fun addNewMediaList(newMediaList: List<MediaBean>?) {
        // 判断要拼接的列表
        if (newMediaList != null && newMediaList.isNotEmpty()) {
            if (mCursorPagerAdapter != null) {
                val mediaItemList: MutableList<MediaBean> = arrayListOf()
                mediaItemList.addAll(mCursorPagerAdapter!!.items)
                mediaItemList.addAll(newMediaList)
                mediaItemList.sort()
                // The target must be computed before setItems, because calculatePosition reads the
                // adapter's old items and the pager's current item. A target of -1 leaves the
                // pager where it is.
                var target = calculatePosition(mediaItemList, mOriginMedia)
                mCursorPagerAdapter!!.setItems(mediaItemList)
                if (target >= 0) {
                    mBinding.pager.setCurrentItem(target, false)
                }
            }
        }
    }

    /**
     * Acts only when no adapter exists yet, so a pager already built by initAdapter is never
     * replaced.
     */
    private fun setFirstPageMediaList(newMediaList: List<MediaBean>?) {
        // 判断要拼接的列表
        if (newMediaList != null && newMediaList.isNotEmpty()) {
            if (mCursorPagerAdapter == null) {
                mCursorPagerAdapter = ReversedMultiItemPagerAdapter(supportFragmentManager)
                mBinding.pager.adapter = mCursorPagerAdapter
                // The fresh adapter has no items, so this takes the size-minus-position path.
                // Example: 10 items with the origin at index 2 gives position 3 and target 7. If
                // the origin is not found, the target equals the size, which ViewPager clamps to
                // the last page.
                val target = calculatePosition(newMediaList, mOriginMedia)
                mCursorPagerAdapter!!.setItems(newMediaList)
                if (target >= 0) {
                    mBinding.pager.setCurrentItem(target, false)
                }
            }
        }
    }

    /**
     * Mirrors list indices: an entry at index i maps to size - i - 1. It returns -1 when the
     * pager's current item differs from mCurrentPosition, meaning the user moved during the load.
     * It also returns -1 when no entry matches.
     */
    private fun calculatePosition(newMediaList: List<MediaBean>, originBean: MediaBean): Int {
        var target: Int
        // 重新计算当前位置
        target = if (mCursorPagerAdapter!!.items.size == 0) {
            newMediaList.size - position(newMediaList, originBean)
        } else {
            val currentItem = mBinding.pager.currentItem
            if (mCurrentPosition != currentItem) {
                return -1
            }
            val itemData = mCursorPagerAdapter!!.getItemData(currentItem)
            // 默认打开位置
            if (itemData == null) {
                // With no data for the current page, this falls back to the same
                // size-minus-position formula used for an empty adapter.
                newMediaList.size - position(newMediaList, originBean)
            } else {
                var target1 = -1
                for (i in newMediaList.indices) {
                    val mediaEntity = newMediaList[i]
                    // An entry matches when its msgId equals the shown item's msgId and either the
                    // keys are equal (the origin key being non-null) or the shown item's localPath
                    // equals the origin's. If several entries match, the last one wins. Example:
                    // 12 items with a match at i = 4 gives 7.
                    if ((originBean.key != null && itemData.key == mediaEntity.key ||
                        (originBean.localPath != null && itemData.localPath == originBean.localPath)) &&
                        itemData.msgId == mediaEntity.msgId) {
                        target1 = newMediaList.size - i - 1
                    }
                }
                target1
            }
        }
        return target
    }

    /**
     * 计算初始图片位于列表中的位置(从1开始), 未找到时返回0
     */
    private fun position(mediaEntities: List<MediaBean>, originBean: MediaBean): Int {
        // A match needs the same msgId plus either equal keys (two null keys count as equal) or,
        // when the origin has a localPath, equal local paths.
        for (i in mediaEntities.indices) {
            if ((mediaEntities[i].key == originBean.key ||
                !TextUtils.isEmpty(originBean.localPath) && mediaEntities[i].localPath == originBean.localPath) &&
                mediaEntities[i].msgId == originBean.msgId) {
                return i + 1
            }
        }
        return 0
    }

    private fun initMessageListener() {
        // The listener is registered against this activity. Recall handling is posted to the root
        // view so that it runs on the main thread.
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(this, object : OnReceiveMessageListener {
            override fun onReceived(kimMessage: KIMCoreMessage) {
                if (kimMessage != null && kimMessage.isRecall()) {
                    mBinding.root.post {
                        // A recall of the merged message, or of the message on the current page,
                        // shows a hint and closes the preview. A recall of any other message only
                        // removes its items. Nothing happens when the current position has no
                        // item.
                        if (mergeMsgId == kimMessage.msgId) {
                            WToastUtil.showLong(R.string.kim_ui_preview_recall_hint)
                            finish()
                        } else {
                            val mediaItem = mCursorPagerAdapter?.getMediaItem(mCurrentPosition)
                            if (mediaItem != null) {
                                if (mediaItem.msgId == kimMessage.msgId) {
                                    WToastUtil.showLong(R.string.kim_ui_preview_recall_hint)
                                    finish()
                                } else {
                                    mCursorPagerAdapter?.recallMessageItems(kimMessage.msgId)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the recorder's stored video state, then unbinds if a binding was made. Nulling
        // the connection keeps unbindService from being called twice.
        KVideoStateRecorder.clear()
        mConnection?.let {
            unbindService(it)
            mConnection = null
        }
    }

    /**
     * Copies each KitMediaBean field by field and keeps the input order. cTime and duration are
     * set after construction because they are not constructor arguments, and isCollected is passed
     * as isCollectd.
     */
    private fun convert(list: List<KitMediaBean>): List<MediaBean> {
        val newList: MutableList<MediaBean> = mutableListOf()
        list.forEach {
            val entity = MediaBean(
                assumerId = it.assumerId, chatId = it.chatId, msgId = it.msgId, w = it.w, h = it.h, key = it.key,
                localPath = it.localPath, name = it.name, size = it.size, thumbnailKey = it.thumbnailKey, contentType = it.contentType,
                type = it.type, isLocal = it.isLocal, isCollectd = it.isCollected)
            entity.cTime = it.cTime
            entity.duration = it.duration
            newList.add(entity)
        }
        return newList
    }

    override fun enableCreatePage(): Boolean {
        return false
    }

    override fun watermarkGroup(): String {
        return mWatermarkGroup
    }
}
