/*
 * A view holder for one cell of a custom emoji panel. A cell shows either a stored expression
 * image or, when the emotion has no image key, an "add" button. bind picks the mode, loads the
 * image with WImageLoader (tied to the enclosing fragment when one is found) and sets the click
 * and long-click handlers. The add path asks for storage permission, opens the image picker and
 * passes the chosen URIs to onMediaSelected. That method runs BatchAddExpressionTask on the
 * disk-IO thread, and a LiveData drives the EmotionLayout progress indicator on the main thread. A
 * long click on an image opens a popup whose action index 1 deletes the expression.
 */
package com.velberia.kim.sticker.factory.impl

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.databinding.KimLoveEmojiPanelCellCustomLayoutBinding
import com.velberia.kim.sticker.emotion.EmotionLayout
import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.menu.BatchAddExpressionTask
import com.velberia.kim.sticker.menu.ExpressionService
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.view.ExpressionLongClickPopupWindow
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.permission.requestPermission
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.lib.utils.permission.PermissionCallback
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.KPermissionDialog
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.imagepicker.WImagePicker
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.sticker.ui.listener.EmotionItemClickListener
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.ui.MatisseActivity
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoveEmojiPanelCellViewHolder(
    val parent: ViewGroup,
    val listener: EmotionItemClickListener<Emotion>?,
    private val binding: KimLoveEmojiPanelCellCustomLayoutBinding =
        KimLoveEmojiPanelCellCustomLayoutBinding.inflate(parent.inflater, parent, false)
) : KBaseEmojiPanelViewHolder(binding.root) {

    companion object {
        val TAG = "LoveEmojiPanelCellViewHolder"
        /**
         * Passed to the picker's maxSelectable, so one picker session returns at most 20 items.
         */
        val MAX_SELECTABLE_EXPRESSION_COUNT = 20
    }

    override fun bind(emotion: Emotion) {
        val imageKey = emotion.imageKey
        // A null or empty imageKey marks the add cell, so both null and "" show the add icon
        // instead of loading an image.
        val isAddButton = imageKey.isNullOrEmpty()
        val context = binding.root.context
        binding.tvExpressDesc.visibility = View.GONE
        if (isAddButton) {
            // The add cell must carry a drawableRes, because the !! throws if it is null.
            binding.addExpressionBtn.setImageResource(emotion.drawableRes!!)
            UiModeHelper.setImageTint(binding.addExpressionBtn, R.color.kd_color_icon_primary)
        } else {
            // Clearing the tint matters because a reused cell may last have been bound as the
            // tinted add icon.
            UiModeHelper.setImageTint(binding.addExpressionBtn, null)
            // The fragment overload is preferred, and the context overload runs only when
            // findFragment returns null, meaning the view is not hosted in a fragment.
            findFragment(parent)?.let {
                showStillImage(
                    it,
                    KIMCore.instance().userId.toLong(),
                    emotion.imageKey,
                    binding.addExpressionBtn,
                    R.drawable.kim_ui_bg_expression_loading
                )
            } ?: showStillImage(
                context,
                KIMCore.instance().userId.toLong(),
                emotion.imageKey,
                binding.addExpressionBtn,
                R.drawable.kim_ui_bg_expression_loading
            )
        }
        // Fresh params are set on every bind, so the image fills the width but is capped at 96dp,
        // converted to pixels, in both directions.
        binding.addExpressionBtn.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            matchConstraintMaxHeight =
                WDisplayUtil.dip2px(96f)
            matchConstraintMaxWidth =
                WDisplayUtil.dip2px(96f)
        }
        // The listener captures this bind's isAddButton and emotion, so rebinding a reused cell
        // replaces it.
        binding.addExpressionBtn.setOnClickListener { view ->
            if (isAddButton) {
                // Nothing happens when no activity can be found from the view.
                view.findActivity()?.let { activity ->
                    activity.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        object : PermissionCallback {
                            override fun onPermissionGranted() {
                                openPhotoAlbum(view)
                            }

                            // Each rejected permission gets its own denied-permission dialog.
                            override fun onPermissionReject(permissions: Array<String>) {
                                for (permission in permissions) {
                                    KPermissionDialog.requireDeniedPermission(activity, permission)
                                }
                            }
                        }
                    )
                }
            } else {
                listener?.emotionItemClick(emotion)
            }
        }
        // Only image cells get a long click, and the add branch clears any long-click listener
        // left over from a previous bind.
        if (isAddButton.not()) {
            binding.addExpressionBtn.setOnLongClickListener {
                if (it != null && it.context != null) {
                    showExpressionLongClickPopupWindow(parent, it, emotion)
                }
                // Returning true consumes the long click, so the touch-up after it does not
                // deliver the normal click.
                true
            }
        } else {
            binding.addExpressionBtn.setOnLongClickListener(null)
        }
    }

    /**
     * This holds the current popup so its callback can dismiss it. Each long click replaces it
     * with a new instance.
     */
    private var mDelCustomExpressionPopup: ExpressionLongClickPopupWindow? = null

    private fun showExpressionLongClickPopupWindow(
        parent: View,
        anchor: View,
        item: Emotion
    ) {
        mDelCustomExpressionPopup =
            ExpressionLongClickPopupWindow(anchor.context).apply {
                // Only action index 1 is handled, deleting by imageKey and falling back to
                // thumbnailKey when imageKey is null.
                setCallback { _, i ->
                    if (i == 1) {
                        mDelCustomExpressionPopup!!.dismiss()
                        deleteEmoji(item.imageKey ?: item.thumbnailKey)
                    }
                }
            }
        // The show overload used depends on whether drawableRes or imageKey is set on the item.
        item.drawableRes?.let { mDelCustomExpressionPopup!!.show(parent, anchor, it) }
        item.imageKey?.let { mDelCustomExpressionPopup!!.show(parent, anchor, it) }
    }

    /**
     * A null or empty key shows the failure toast and makes no service call.
     */
    private fun deleteEmoji(key: String?) {
        if (key.isNullOrEmpty()) {
            WToastUtil.show(R.string.kim_expression_del_failed)
            return
        }
        // The success toast appears only when the response reports ok(), while network errors and
        // non-ok responses both show the failure toast. The panel is not refreshed here.
        ExpressionService.INSTANCE.delEmoji(key).subscribe(object : WResult.Callback<AbsResponse> {
            override fun onFailure(err: WCommonError) {
                WToastUtil.show(R.string.kim_expression_del_failed)
            }

            override fun onSuccess(r: AbsResponse) {
                if (r.ok()) {
                    WToastUtil.show(R.string.kim_expression_del_success)
                } else {
                    WToastUtil.show(R.string.kim_expression_del_failed)
                }
            }
        })
    }

    @Deprecated(
        "使用context容易引起内存泄露",
        ReplaceWith("com.velberia.kim.sticker.factory.impl.LoveEmojiPanelCellViewHolder.showStillImage(androidx.fragment.app.Fragment, long, java.lang.String, android.widget.ImageView, int)")
    )
    /**
     * Loads the bitmap addressed by StoreKeyModel(mid, key) into imageView, showing the
     * placeholder until it arrives. bind still uses this overload as its fallback when no fragment
     * is found.
     */
    fun showStillImage(
        context: Context,
        mid: Long,
        key: String?,
        imageView: ImageView,
        @DrawableRes placeholderResId: Int
    ) {
        WImageLoader.loadImage(
            context, StoreKeyModel(mid, key),
            placeholderResId, WCustomTarget(imageView).asBitmap()
        )
    }

    /**
     * Same load as the context overload, but the request is scoped to the fragment.
     */
    fun showStillImage(
        fragment: Fragment,
        mid: Long,
        key: String?,
        imageView: ImageView,
        @DrawableRes placeholderResId: Int
    ) {
        WImageLoader.loadImage(
            fragment, StoreKeyModel(mid, key),
            placeholderResId, WCustomTarget(imageView).asBitmap()
        )
    }

    private fun openPhotoAlbum(view: View) {
        // Without a context the picker is not opened.
        val context = view.context ?: return

        // onSelected and onCheck only log; the picked items are read from the activity result
        // further down.
        fun onSelected(uriList: List<Uri>, pathList: List<String>) {
            WLog.debugErrorLog(
                "onSelected",
                "onSelected: pathList=$pathList"
            )
        }

        fun onCheck(isChecked: Boolean) {
            WLog.debugErrorLog(
                "isChecked",
                "onCheck: isChecked=$isChecked"
            )
        }

        // The picker is set up with no counting and no camera capture. It shows a single media
        // type, locks portrait orientation and uses a custom apply-button label.
        view.findActivity()?.let { act ->
            WImagePicker.choose(act)
                .countable(false)
                .capture(false)
                .captureStrategy(
                    CaptureStrategy(
                        true,
                        context.packageName + ".provider", "test"
                    )
                )
                .maxSelectable(MAX_SELECTABLE_EXPRESSION_COUNT)
                .gridExpectedSize(
                    context.resources.getDimensionPixelSize(
                        R.dimen.grid_expected_size
                    )
                )
                .restrictOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                )
                .thumbnailScale(0.85f)
                .setOnSelectedListener(::onSelected)
                .showSingleMediaType(true)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(::onCheck)
                .applybtnText(context.getString(R.string.kim_expression_from_album_use))
            act.startForResult(Intent(act, MatisseActivity::class.java)) {
                // A result without a data intent, as when the user backs out, ends here.
                val intent = it.data ?: return@startForResult
                // A null or empty item list also ends without adding anything.
                WImagePicker.obtainItemsResult(intent)?.let { medias ->
                    if (medias.isNullOrEmpty()) {
                        return@startForResult
                    }
                    WLog.log(
                        TAG,
                        "obtainItemsResult size:${medias.size}"
                    )
                    val isOriginal = WImagePicker.obtainOriginalState(intent)
                    val fragment = findFragment(view)
                    // The coroutine scope comes from the fragment when the cell sits in one,
                    // otherwise from the activity, so the upload work is cancelled with that
                    // owner.
                    val lifecycle = fragment?.lifecycle ?: act.lifecycle
                    onMediaSelected(
                        lifecycle,
                        medias.map { it.uri },
                        isOriginal,
                        act,
                        fragment
                    )
                }
            }
        }
    }

    private fun onMediaSelected(
        lifecycle: Lifecycle,
        medias: List<Uri>,
        isOriginal: Boolean,
        act: FragmentActivity,
        fragment: Fragment?,
    ) {
        // The ancestor is looked up before launching, while still on the main thread.
        val parent = findEmotionLayoutView()
        lifecycle.coroutineScope.launch {
            // The batch work runs on the disk-IO executor, and an empty URI list exits before any
            // observer is registered.
            withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
                WLog.debugLog(TAG, "mSelected: $medias,useOriginal=$isOriginal")
                if (medias.isEmpty()) {
                    return@withContext
                }
                val data = MutableLiveData<Int>()
                // LiveData.observe must be called on the main thread, so this switches to it just
                // for the registration.
                withContext(ThreadManager.getInstance().mainThread().asCoroutineDispatcher()) {
                    data.observe(fragment ?: act) {
                        if (parent is EmotionLayout) {
                            // The progress indicator shows while the value is 0 and hides for any
                            // other value. This applies only when the ancestor found is an
                            // EmotionLayout.
                            parent.displayProgress(it == 0)
                        }
                    }
                }
                // The task receives the same LiveData, so whatever values it posts drive the
                // progress display registered above.
                BatchAddExpressionTask(
                    medias,
                    data
                ).run()
            }
        }
    }

    /**
     * This walks a fixed five levels above the cell's parent. If any level is null, the chained
     * getParent call throws, and the catch returns null so onMediaSelected skips the progress
     * display.
     */
    private fun findEmotionLayoutView(): ViewParent? {
        return try {
            parent.parent.parent.parent.parent
        } catch (e: Exception) {
            WLog.log(TAG, "findEmotionLayoutView error:${Log.getStackTraceString(e)}")
            null
        }
    }

    private fun findFragment(v: View): Fragment? {
        return try {
            // findFragment throws when the view is not attached inside a fragment, and that case
            // is mapped to null here.
            v.findFragment<Fragment>()
        } catch (e: Exception) {
            null
        }
    }

}
