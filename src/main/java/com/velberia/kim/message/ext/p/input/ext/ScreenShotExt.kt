/*
 * Watches the device image library for the newest picture and, if it was added in the last 30
 * seconds and has not been offered before, shows a small thumbnail popup near the chat input.
 * show() must run first: it keeps the activity, views and chat ids and starts the album loader,
 * which calls back into onAlbumMediaLoad. That callback saves the image id in shared preferences
 * so each picture pops up only once, then builds the popup. Tapping the thumbnail opens a one-item
 * image preview, and a confirmed result is transformed and sent through the message sender. The
 * popup closes itself after 10 seconds.
 */
package com.velberia.kim.message.ext.p.input.ext

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.database.MergeCursor
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.message.ext.p.input.send.KMessageSenderImpl
import com.velberia.kim.message.ext.p.input.send.transform.KSendMediaTransformer
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.ActivityResultUtils
import com.norvavio.woa.sdk.imagepicker.WImagePicker
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.internal.model.AlbumMediaCollection
import java.lang.ref.WeakReference

class ScreenShotExt : AlbumMediaCollection.AlbumMediaCallbacks {

    /**
     * Held weakly so a pending popup does not keep a finished activity alive; createScreenShotPop
     * and its posted runnable both read it again before use.
     */
    private var mActivityRef: WeakReference<FragmentActivity>? = null
    /**
     * Read by sendPic together with mAssumerId; both are assigned in show().
     */
    protected lateinit var mChatId: String
    /**
     * Created new on every show() and destroyed once the first cursor arrives or loading fails.
     */
    private var mAlbumMediaCollection: AlbumMediaCollection? = null

    private var mKeyBoardAboveView: View? = null
    private var mExtView: View? = null
    private var mOnScreenShotExtListener: OnScreenShotExtListener? = null

    private val sender by lazy { KMessageSenderImpl() }
    private val sendMediaTransformer by lazy { KSendMediaTransformer() }
    protected var mAssumerId = ""

    fun show(
        activity: FragmentActivity,
        keyBoardAboveView: View?,
        extView: View?,
        assumerId: String,
        chatId: String
    ) {
        mActivityRef = WeakReference(activity)
        mKeyBoardAboveView = keyBoardAboveView
        mExtView = extView
        mAlbumMediaCollection = AlbumMediaCollection()
        // SelectionSpec is a shared singleton, so this call changes it to images only for every
        // user of it; its capture flag is passed to load().
        val selectionSpec = SelectionSpec.getInstance().apply {
            mimeTypeSet = MimeType.ofImage()
            showSingleMediaType = true
        }
        mAlbumMediaCollection!!.onCreate(activity, this, LOADER_ID)
        // ALBUM_ID_ALL with null fields and a count of 0 asks for images from every album rather
        // than one bucket.
        val all = Album(
            Album.ALBUM_ID_ALL,
            null, null, 0
        )
        mAlbumMediaCollection!!.load(all, selectionSpec.capture)
        mChatId = chatId
        mAssumerId = assumerId
    }

    override fun onAlbumMediaLoad(cursor: Cursor) {
        // Row 0 is the newest image, but a MergeCursor is treated as carrying one extra leading
        // row, so the real image is read from row 1.
        cursor.moveToPosition(0)
        if (cursor is MergeCursor) {
            cursor.moveToPosition(1)
        }
        try {
            val item = Item.valueOf(cursor)
            // date_added is in seconds, so it is scaled to milliseconds to match
            // currentTimeMillis; an image added at 1,000,000 s becomes 1,000,000,000 ms and
            // qualifies only while now is under 1,000,030,000 ms.
            val dataAdd = cursor.getLong(cursor.getColumnIndex("date_added")) * 1000
            val currTime = System.currentTimeMillis()
            // Stops the loader after the first result so later library changes do not trigger
            // another popup.
            mAlbumMediaCollection!!.onDestroy()
            //每张截图只弹出一次
            //必须在最近30s内
            if (WSharedPreferences.get(SP_NAME).getLong(KEY_SCREEN_SHOT_ID, 0L) != item.id &&
                currTime - dataAdd < 30 * 1000
            ) {
                // The id is saved before the popup is built, so even if building it fails the same
                // image is not offered again.
                WSharedPreferences.get(SP_NAME).edit().putLong(KEY_SCREEN_SHOT_ID, item.id)
                    .apply()
                createScreenShotPop(item, mKeyBoardAboveView, mExtView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mAlbumMediaCollection?.onDestroy()
        }
    }

    override fun onAlbumMediaReset() {}

    fun setOnScreenShotExtListener(listener: OnScreenShotExtListener?) {
        mOnScreenShotExtListener = listener
    }

    private fun previewLocalFile(activity: FragmentActivity, item: Item) {
        // Results come back through a headless result fragment tagged KInputPanel; the handler
        // acts only on RESULT_OK with non-null data.
        val f = ActivityResultUtils.getResultFragment(activity, "KInputPanel")
        f.setResultHandler { resultHolder ->
            if (resultHolder != null) {
                if (resultHolder.resultCode == Activity.RESULT_OK) {
                    val data = resultHolder.data
                    if (data != null) {
                        // Only the first selected item is sent, together with the original-quality
                        // choice made in the preview.
                        val selected = WImagePicker.obtainPreviewItemsResult(data)
                        val isOriginal = WImagePicker.obtainPreviewOriginalState(data)
                        if (selected != null && selected.isNotEmpty()) {
                            sendPic(selected[0], isOriginal)
                        } else {
                            WLog.logError("pick image return null")
                        }
                    }
                }
            }
        }

        // Opens the preview with the screenshot preselected, at most one item, and the original
        // toggle enabled.
        WImagePicker.choose(f, MimeType.ofImageWithoutGif())
            .countable(true)
            .autoHideToolbarOnSingleTap(true)
            .maxSelectable(1)
            .countable(false)
            .showSingleMediaType(true)
            .originalEnable(true)
            .addSelectedMedias(arrayListOf(item))
            .previewForResult(REQUEST_CODE_PREVIEW)
    }

    private fun sendPic(
        item: Item,
        originState: Boolean
    ) {
        // A null transform result ends the call without sending, and runCatching discards any
        // exception thrown by the send.
        val params = sendMediaTransformer.transform(item.uri, originState) ?: return
        runCatching { sender.sendMediaByParam(mAssumerId, mChatId, params) }
    }

    private val REQUEST_CODE_PREVIEW = 1001

    /**
     * 截图快捷发送弹窗
     */
    private fun createScreenShotPop(item: Item, keyBoardAboveView: View?, extView: View?) {
        // Returns quietly if the activity is already gone; mActivityRef is only set by show().
        val activity = mActivityRef!!.get() ?: return
        val ctx: Context = activity
        val layArt = LinearLayout(ctx)
        layArt.orientation = LinearLayout.VERTICAL
        layArt.setBackgroundResource(R.drawable.kim_ui_bg_screen_shot_pop)
        layArt.setPadding(
            WDisplayUtil.dip2px(4f),
            WDisplayUtil.dip2px(4f),
            WDisplayUtil.dip2px(4f),
            WDisplayUtil.dip2px(4f)
        )

        val tvTitle = AppCompatTextView(ctx)
        tvTitle.textSize = 11f
        tvTitle.setTextColor(activity.resources.getColor(R.color.kim_ui_black_alpha_30p))
        tvTitle.setText(R.string.im_msg_quick_send_tips_label)

        // The path falls back in two steps: if getPath throws or returns empty, the uri content is
        // copied to cache and that copy's path is loaded instead.
        var path: String? = ""
        try {
            path = IMMediaUtil.getPath(activity, item.uri)
        } catch (e: Exception) {
            e.printStackTrace()
            path = ""
        }
        if (TextUtils.isEmpty(path)) {
            path = IMMediaUtil.copyFileToCache(item.uri, "file")
        }

        val screenShotImg = ImageView(ctx)
        KImageLoader.load(
            path,
            screenShotImg,
            null,
            R.drawable.kim_ui_bg_image_placeholder,
            WDisplayUtil.dip2px(61f),
            WDisplayUtil.dip2px(61f)
        )

        // The title is as wide as the 61dp thumbnail, so the label wraps to fit above the image.
        val titleParam = LinearLayout.LayoutParams(WDisplayUtil.dip2px(61f), ViewGroup.LayoutParams.WRAP_CONTENT);
        layArt.addView(tvTitle, titleParam)

        val imgParam = LinearLayout.LayoutParams(
            WDisplayUtil.dip2px(61f),
            WDisplayUtil.dip2px(61f)
        );
        imgParam.setMargins(0, WDisplayUtil.dip2px(3f), 0, 0)
        layArt.addView(screenShotImg, imgParam)

        // Measured up front, capped at 1000dp each way, so measuredWidth and measuredHeight are
        // ready for placing the popup before it is shown.
        layArt.measure(
            View.MeasureSpec.makeMeasureSpec(
                WDisplayUtil.dip2px(1000f),
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                WDisplayUtil.dip2px(1000f),
                View.MeasureSpec.AT_MOST
            )
        )
        val pop = PopupWindow()
        pop.contentView = layArt
        pop.height = ViewGroup.LayoutParams.WRAP_CONTENT
        pop.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // With focus and outside touches enabled, a tap outside dismisses the popup; the input
        // method mode means the popup does not need the soft keyboard.
        pop.isOutsideTouchable = true
        pop.isClippingEnabled = true
        pop.isFocusable = true
        pop.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        pop.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        pop.contentView.isFocusableInTouchMode = true
        val location = IntArray(2)
        // extView must be non-null here; its window position is captured now, before the posted
        // runnable runs.
        extView!!.getLocationInWindow(location);
        // Posting defers showing until after the current layout pass and lets the runnable check
        // again whether the activity is still alive.
        extView.post(Runnable {
            val activity: FragmentActivity = mActivityRef?.get() ?: return@Runnable
            if (activity.isFinishing) return@Runnable
            //小米pad的适配
            var kbHeight = 0
            if (WDeviceUtil.isXiaomi() && WMultiScreenUtil.isTablet(activity) && WMultiScreenUtil.isSmallSize(
                    activity
                )
            ) {
                val visibleBounds = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(visibleBounds)
                // On small Xiaomi tablets the top of the visible frame is taken as an offset and
                // subtracted from y.
                kbHeight = visibleBounds.top
            }
            // Right-aligns the popup with a 6dp gap: on a 1080px screen with a 200px popup at
            // density 3, x = 1080 - 200 - 18 = 862.
            val x: Int = WDisplayUtil.getScreenWidth() - layArt.measuredWidth - WDisplayUtil.dip2px(
                6f
            )
            // Places the popup above extView: with extView at y 1500px, popup height 250px,
            // extView height 100px and density 3, y = 1500 - 250 - 50 - 15 - 0 = 1185.
            val y: Int = location[1] - layArt.measuredHeight - extView.measuredHeight / 2 - WDisplayUtil.dip2px(5f) - kbHeight
            screenShotImg.setOnClickListener(View.OnClickListener {
                previewLocalFile(activity, item)
                pop.dismiss()
            })
            // keyBoardAboveView serves as the anchor for showAtLocation, and x and y are measured
            // from the top-left.
            pop.showAtLocation(keyBoardAboveView, Gravity.TOP or Gravity.LEFT, x, y)
        })
        // Closes the popup after 10 seconds whether or not it was tapped.
        WAppRuntime.getUiHandler().postDelayed({ pop.dismiss() }, 10000)
    }

    interface OnScreenShotExtListener {
        fun onScreenShotClick(view: View, item: Item, path: String)
    }

    companion object {
        /**
         * Shared preferences file that holds the id of the last screenshot offered.
         */
        private const val SP_NAME = "screenshot"
        private const val KEY_SCREEN_SHOT_ID = "key_screen_shot_id"

        private const val LOADER_ID = 3
    }
}
