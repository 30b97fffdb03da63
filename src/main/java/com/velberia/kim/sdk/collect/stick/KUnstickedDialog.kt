/*
 * Shows a confirmation dialog that previews one pinned message before it is unpinned, and reports
 * the user's choice through OnSelectedListener. The static show methods display the fragment first
 * and then bind content. A raw KIMCoreMessage is first converted to a KIMExpStickItem on the disk
 * IO thread. bindViewContent dispatches on the item's concrete type to one unstick* method. Each
 * of those posts to the main thread, lazily inflates and caches a binding for that kind, fills it,
 * adds its root to flStickItemContainer and adjusts the root's minHeight. Every posted block
 * returns early when mBinding is not yet initialized, so content arriving before onCreateView is
 * dropped.
 */
package com.velberia.kim.sdk.collect.stick

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.velberia.kim.api.docs.KIMSdkDocsFileService
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.utils.KMediaUtil
import com.velberia.kim.kit.utils.KStoreKeyUtil
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.databinding.CollectDialogConversationMergeBinding
import com.velberia.kim.sdk.collect.databinding.CollectDialogItemUnstickFileBinding
import com.velberia.kim.sdk.collect.databinding.CollectDialogItemUnstickImageBinding
import com.velberia.kim.sdk.collect.databinding.CollectDialogRvItemStickTextBinding
import com.velberia.kim.sdk.collect.databinding.CollectDialogUnstickedBinding
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgDocItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgFileItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgImageItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgMergeItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgTextItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgVideoItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.util.toKIMExpStickItemBlocking
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import kotlin.math.min

class KUnstickedDialog : AppCompatDialogFragment() {

    /**
     * Root binding created in onCreateView; every unstick* block tests ::mBinding.isInitialized
     * before touching the container.
     */
    private lateinit var mBinding: CollectDialogUnstickedBinding
    /**
     * Per-kind item bindings, each inflated on the first call of its unstick* method and then
     * reused by later calls.
     */
    private lateinit var mUnstickTextBinding: CollectDialogRvItemStickTextBinding
    private lateinit var mUnstickImageBinding: CollectDialogItemUnstickImageBinding
    private lateinit var mUnstickFileBinding: CollectDialogItemUnstickFileBinding
    private lateinit var mUnstickMergeBinding: CollectDialogConversationMergeBinding
    /**
     * Set through setOnSelectedListener; when null, the buttons only dismiss the dialog.
     */
    private var mListener: OnSelectedListener? = null

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // DialogFragment creates its dialog inside super.onGetLayoutInflater, so dialog is
        // available here to restyle the window background before any view is inflated.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_upgrade_dialog)
        return layoutInflater
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's layoutInflater property, the one produced by
        // onGetLayoutInflater above, and without attaching to container.
        mBinding = CollectDialogUnstickedBinding.inflate(layoutInflater)
        this.isCancelable = true
        initEvent()
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.tvTitle)
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.flStickItemContainer)
        // The 320 base width goes through standFontSpSize, so the minimum width follows the same
        // font scaling as the margins set just above.
        mBinding.root.minWidth = KIMSdkDisplayUtils.standFontSpSize(320, true)
        return mBinding.root
    }

    private fun initEvent() {
        // Both buttons notify the listener before dismissing, so the callback runs while the
        // fragment is still attached.
        mBinding.tvNegative.debounceClickListener {
            mListener?.onNegative()
            dismiss()
        }
        mBinding.tvPositive.debounceClickListener {
            mListener?.onPositive()
            dismiss()
        }
    }

    /**
     * toKIMExpStickItemBlocking blocks, so it runs on the disk IO thread. The typed overload is
     * then run on the main thread. A null conversion returns early and no preview is added.
     */
    private fun bindViewContent(message: KIMCoreMessage, chatType: Int, fileId: Long) {
        ThreadManager.getInstance().diskIO().execute {
            val stickItem = message.toKIMExpStickItemBlocking(fileId) ?: return@execute
            ThreadManager.getInstance().mainThread().execute {
                bindViewContent(stickItem, chatType)
            }
        }
    }

    /**
     * The first matching subtype wins. Every branch ends in an unstick* call that posts its UI
     * work to the main thread itself, so this method can be reached from any thread.
     */
    private fun bindViewContent(item: KIMExpStickItem, chatType: Int) {
        if (item is KIMExpStickMsgDocItem) {
            // 文档类
            val linkUpService = KIM.getService().getLinkUpService(
                KIMSdkDocsFileService::class.java
            )
            // When no KIMSdkDocsFileService is registered, doc and file items add no preview at
            // all.
            linkUpService?.let {
                val ext = it.getExt(item.docInfo.fileName)
                // Documents derive their type from linkType plus the extension. The file branch
                // below passes the raw extension as the type instead.
                val fileType = it.getFileType(item.docInfo.linkType, ext)
                val knownTypeFileName = it.getKnownTypeFileName(item.docInfo.fileName)
                unstickFile(fileType, knownTypeFileName)
            }
        } else if (item is KIMExpStickMsgFileItem) {
            // 文件类
            val linkUpService = KIM.getService().getLinkUpService(
                KIMSdkDocsFileService::class.java
            )
            linkUpService?.let {
                val ext = it.getExt(item.fileMsg.name)
                val knownTypeFileName = it.getKnownTypeFileName(item.fileMsg.name)
                unstickFile(ext, knownTypeFileName)
            }
        } else if (item is KIMExpStickMsgMergeItem) {
            // 合并类
            unstickMergeMsg(item)
        } else if (item is KIMExpStickMsgImageItem) {
            // 图片类
            val imgMsg = item.imageMsg
            // An empty thumbnail string is treated like a missing one, so the fallback key is
            // built from storeKey.
            val thumbnailKey = if (!TextUtils.isEmpty(imgMsg.thumbnail)) {
                imgMsg.thumbnail
            } else null
            val storeKey = imgMsg.storeKey
            // dealImageParams yields the width and height pair used only when the fallback
            // thumbnail key has to be derived from storeKey and format.
            val pair = KMediaUtil.dealImageParams(imgMsg.width, imgMsg.height, true)
            unstickImageMsg(
                thumbnailKey ?: KStoreKeyUtil.getThumbnailKey(
                    storeKey,
                    imgMsg.format,
                    pair.first,
                    pair.second
                )
            )
        } else if (item is KIMExpStickMsgVideoItem) {
            // 视频类
            unstickVideoMsg(item.videoMsg)
        } else if (item is KIMExpStickMsgTextItem) {
            // 文本类
            unstickText(item.item.displayText)
        } else {
            // 其他类
            ThreadManager.getInstance().diskIO().execute {
                // The summary formatter is a blocking call, so it stays on the disk IO thread;
                // unstickText posts the result back to the main thread.
                unstickText(
                    KIM.getControl()
                        .customChatSummaryFormatter
                        .blockingGetFormattedChatSummary(item.item.message)
                )
            }
        }
    }

    fun unstickFile(fileType: String?, fileName: String?) {
        ThreadManager.getInstance().mainThread().execute {
            // 文档类
            if (!::mBinding.isInitialized) return@execute
            val binding = if (::mUnstickFileBinding.isInitialized) mUnstickFileBinding else
                CollectDialogItemUnstickFileBinding.inflate(layoutInflater).also {
                    mUnstickFileBinding = it
                }
            val linkUpService = KIM.getService().getLinkUpService(
                KIMSdkDocsFileService::class.java
            )
            // Loads the icon for fileType into ivDoc with a size argument of 32; the title shows
            // the name from getKnownTypeFileName.
            linkUpService?.yunPicInto(fileType, binding.ivDoc, 32)
            binding.tvTitle.text = fileName
            mBinding.flStickItemContainer.addView(binding.root)
        }
    }

    fun unstickText(charSequence: CharSequence) {
        ThreadManager.getInstance().mainThread()
            .execute {
                // 文本类
                if (!::mBinding.isInitialized) return@execute

                val binding =
                    if (::mUnstickTextBinding.isInitialized) mUnstickTextBinding else
                        CollectDialogRvItemStickTextBinding.inflate(layoutInflater).also {
                            mUnstickTextBinding = it
                        }
                // 清除富文本的所有span
                val s = SpannableString.valueOf(charSequence)
                val spanned: Spanned = s
                // Every span of any type is removed, so the preview shows the message as plain
                // text without links, colors or emoji spans.
                spanned.getSpans(0, spanned.length, Any::class.java).forEach {
                    s.removeSpan(it)
                }
                binding.msgContent.text = s
                mBinding.flStickItemContainer.addView(binding.root)
                //处理输入框文字太多情况下的布局
                val minHeight = mBinding.root.minHeight
                // Posted so that lineCount and the container height are read after the text view
                // has been laid out; before layout, lineCount is 0.
                binding.msgContent.post {
                    //输入框高度
                    //默认只显示3行
                    val maxLines = 3
                    val lineCount = binding.msgContent.lineCount
                    // Height of at most three lines. For example, lineHeight 40, spacing extra 4
                    // and 5 lines give 44 × 3 = 132 pixels.
                    val msgContentMeasureHeight =
                        (binding.msgContent.lineHeight + binding.msgContent.lineSpacingExtra) * min(
                            lineCount,
                            maxLines
                        )
                    val layoutHeight = mBinding.flStickItemContainer.height
                    val layoutPadding = layoutHeight - mBinding.flStickItemContainer.paddingTop
                    // Text height minus the container's inner height. For example, container
                    // height 200 with padding 16 and 16 gives inner height 168, so 132 − 168 = −36
                    // and minHeight shrinks by 36.
                    val needContentScroll =
                        (msgContentMeasureHeight - (layoutPadding - mBinding.flStickItemContainer.paddingBottom)).toFloat()
                    mBinding.root.minHeight = minHeight + needContentScroll.toInt()
                    // Above three lines the text is cut to three with an end ellipsis. Otherwise
                    // the container's top and bottom padding are added back onto minHeight.
                    if (lineCount > maxLines) {
                        //超过3行截断显示
                        binding.msgContent.setLines(maxLines)
                        binding.msgContent.ellipsize = TextUtils.TruncateAt.END
                    } else {
                        //不超过3行时补上容器的上下内边距
                        mBinding.root.minHeight =
                            mBinding.root.minHeight + mBinding.flStickItemContainer.paddingTop + mBinding.flStickItemContainer.paddingBottom
                    }
                    mBinding.root.requestLayout()
                }
            }
    }

    fun unstickImageMsg(storeKey: String) {
        // Long.MIN_VALUE and the empty name are ignored, because isVideo is false and both name
        // and time views are hidden.
        unstickImageOrVideoMsg(storeKey, null, Long.MIN_VALUE, "", false)
    }

    fun unstickVideoMsg(videoMsg: KIMCoreVideoMessage?) {
        // A null video message adds nothing. A null storeKey becomes an empty string, which is
        // used only when the cover key is null or empty.
        if (videoMsg != null) {
            val storeKey = videoMsg.storeKey
            val thumbnailKey = videoMsg.coverStoreKey
            val duration = videoMsg.duration
            val name = videoMsg.name
            unstickImageOrVideoMsg(storeKey ?: "", thumbnailKey, duration, name, true)
        }
    }

    private fun unstickImageOrVideoMsg(
        storeKey: String,
        thumbnailKey: String?,
        duration: Long,
        name: String,
        isVideo: Boolean
    ) {
        ThreadManager.getInstance().mainThread().execute {
            if (!::mBinding.isInitialized) return@execute
            val binding =
                if (::mUnstickImageBinding.isInitialized) mUnstickImageBinding else
                    CollectDialogItemUnstickImageBinding.inflate(layoutInflater).also {
                        mUnstickImageBinding = it
                    }
            // 图片类
            binding.videoPlayButton.visibility = if (isVideo) View.VISIBLE else View.GONE
            if (isVideo) {
                binding.tvName.text = name
                binding.tvName.visibility = View.VISIBLE
                if (duration > 0) {
                    // formatElapsedTime takes seconds, so a duration of 75 shows as 01:15. Zero or
                    // negative durations hide the time view.
                    binding.tvTime.text = DateUtils.formatElapsedTime(duration)
                    binding.tvTime.visibility = View.VISIBLE
                } else {
                    binding.tvTime.visibility = View.GONE
                }
            } else {
                binding.tvName.visibility = View.GONE
                binding.tvTime.visibility = View.GONE
            }
            // The user id is parsed as a Long, with 0 when it is not numeric. Videos with a
            // non-empty cover key load the cover, and everything else loads storeKey. The same
            // placeholder drawable is passed for both drawable arguments.
            WImageLoader.loadImage(
                binding.ivImage.context,
                StoreKeyModel(
                    KIMCore.instance().userId.toLongOrNull() ?: 0L,
                    if (isVideo && !thumbnailKey.isNullOrEmpty()) thumbnailKey else storeKey
                ),
                R.drawable.kim_ui_ic_image_placeholder,
                R.drawable.kim_ui_ic_image_placeholder,
                WCustomTarget(binding.ivImage).asBitmap()
            )
            // A fixed 260dp minimum height replaces whatever minHeight the root had, so image and
            // video previews share one size.
            mBinding.root.minHeight = WDisplayUtil.dip2px(260f)
            // The image item wraps its width and fills the container's height.
            mBinding.flStickItemContainer.addView(
                binding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    fun unstickMergeMsg(mergeMsg: KIMExpStickMsgMergeItem) {
        ThreadManager.getInstance().mainThread().execute {
            // 合并类
            if (!::mBinding.isInitialized) return@execute
            val binding =
                if (::mUnstickMergeBinding.isInitialized) mUnstickMergeBinding else
                    CollectDialogConversationMergeBinding.inflate(layoutInflater).also {
                        mUnstickMergeBinding = it
                    }
            binding.title.text = mergeMsg.mergeMessages.title
            previewMergeContent(binding, mergeMsg)
            // The new minHeight is the old one plus content1's text size once per preview line,
            // content2's top margin once per gap between lines, the divider height and its bottom
            // margin, the label text size and the content container's vertical padding. For
            // example, 100 + 14×3 + 4×2 + 1 + 8 + 12 + 10 + 10 = 195. With no previews, both
            // per-line terms are 0.
            val minHeight = mBinding.root.minHeight
            // Padding and background are cleared so the merge card itself fills the container edge
            // to edge.
            mBinding.flStickItemContainer.setPadding(0, 0, 0, 0)
            mBinding.root.minHeight =
                (minHeight + binding.content1.textSize * (mergeMsg.mergeMessages.msgPreview?.size ?: 0) +
                        ((binding.content2.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).times(
                            (mergeMsg.mergeMessages.msgPreview?.size ?: 1) - 1
                        ) +
                        binding.viewDiv.height +
                        ((binding.viewDiv.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                        binding.tvLabelRecord.textSize +
                        binding.contentContainer.paddingTop +
                        binding.contentContainer.paddingBottom).toInt()
            mBinding.flStickItemContainer.background = null
            mBinding.flStickItemContainer.addView(
                binding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    private fun previewMergeContent(
        binding: CollectDialogConversationMergeBinding,
        item: KIMExpStickMsgMergeItem
    ) {
        // Emoji drawables inside the preview text are sized to the chat-list emoji dimension.
        val emojiSize: Int = WAppRuntime.getApplication().getApplicationContext()
            .getResources().getDimensionPixelSize(R.dimen.emoji_size_in_chatlist)

        val views = arrayOf<KTextView>(
            binding.content1,
            binding.content2,
            binding.content3,
            binding.content4
        )
        // All four slots are hidden first, so a reused binding does not keep lines from an earlier
        // merge message; a null preview list leaves them all hidden.
        for (view in views) {
            view.visibility = View.GONE
        }
        val previews = item.mergeMessages.msgPreview ?: return
        // Preview i fills slot i with "name: content" and makes that slot visible.
        previews.forEachIndexed { index, preview ->
            val content =
                preview.name + ": " + preview.contentPreviews
            val view: KTextView = views[index]
            view.visibility = View.VISIBLE
            views[index].setText(content, emojiSize)
        }
    }

    /**
     * Returns this so the listener can be chained after show().
     */
    fun setOnSelectedListener(listener: OnSelectedListener?): KUnstickedDialog {
        mListener = listener;
        return this
    }

    interface OnSelectedListener {
        fun onPositive()
        /**
         * onNegative has an empty default, so implementers only need onPositive.
         */
        fun onNegative() {}
    }

    companion object {


        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            message: KIMExpStickItem,
            chatType: Int,
        ): KUnstickedDialog {
            return KUnstickedDialog().apply {
                // The class name is the fragment tag. The content binding that follows relies on
                // main-thread posts and on the isInitialized guards, because the fragment
                // transaction commits asynchronously.
                show(fragmentManager, this.javaClass.name)
                bindViewContent(message, chatType)
            }
        }

        /**
         * The core-message variant converts the message off the main thread using fileId before
         * any preview appears.
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            message: KIMCoreMessage,
            chatType: Int,
            fileId: Long
        ): KUnstickedDialog {
            return KUnstickedDialog().apply {
                show(fragmentManager, this.javaClass.name)
                bindViewContent(message, chatType, fileId)
            }
        }
    }
}
