/*
 * Hosts a rich-text editor inside a dialog and connects its toolbar views to a MsgRTController,
 * which inserts cloud-file and image blocks into the text. onCreateView inflates the binding.
 * onViewCreated then uses that binding to build the style buttons and the controller, so both
 * lateinit fields are set before any click handler can run. The picture button asks for storage
 * permission and opens the image picker once it is granted. The picker's result is turned into a
 * file and inserted as an image block.
 */
package com.velberia.kim.sdk.richtext.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velberia.kim.sdk.richtext.MsgRTController
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.databinding.KimUiFragmentRichtextEditBinding
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTCloudFileStyle
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTImageStyle
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.permission.requestPermission
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.lib.utils.permission.PermissionCallback
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.KPermissionDialog
import com.norvavio.woa.lib.wui.richtext.spans.RTForegroundColorSpan
import com.norvavio.woa.lib.wui.richtext.style.IRTStyle
import com.norvavio.woa.sdk.imagepicker.WImagePicker
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.ui.MatisseActivity

class RichTextEditFragment : DialogFragment() {

    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mFragmentBinding: KimUiFragmentRichtextEditBinding

    /**
     * Set in onViewCreated, after the binding exists; every insertion in this class goes through
     * it.
     */
    private lateinit var mRTEditController: MsgRTController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mFragmentBinding = KimUiFragmentRichtextEditBinding.inflate(inflater, container, false)
        return mFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button pairs a toolbar view with the style key string the controller uses to
        // identify it.
        val buttons = arrayOf(
            createSelectBtnImpl(mFragmentBinding.jiacu, "bold"),
            createSelectBtnImpl(mFragmentBinding.xieti, "italic"),
            createSelectBtnImpl(mFragmentBinding.underline, "under_line"),
            createSelectBtnImpl(mFragmentBinding.strikeThrough, "strike_through"),
            createSelectBtnImpl(mFragmentBinding.pic, "image"))

        val list = buttons.toList()
        // The controller is bound to the editor view and gets the buttons as a list, in the order
        // they are declared above.
        mRTEditController = MsgRTController(mFragmentBinding.editRichText, list)

        mFragmentBinding.atFile.setOnClickListener {
            // Inserts a cloud-file block built from fixed values, drawn in black with the blue
            // document icon.
            mRTEditController.insertStyleMsg(
                KMsgRTCloudFileStyle.CloudFileMsg(
                    "kkkkkkjjjjjjjjj",
                    1111111111,
                    "aaaaa",
                    "aaaa",
                    false,
                    Color.BLACK,
                    resources.getDrawable(R.drawable.ic_rich_text_doc_blue)
                )
            )
        }

        mFragmentBinding.at.setOnClickListener {
            // The span lookup covers the last two characters of the text, so a length of 10 gives
            // start 8 and end 10.
            val length = mRTEditController.mTextView.editableText.length
            val start = length - 2
            val end = length
            // The spans found here are only read; the text is left unchanged.
            val colorSpans = mRTEditController.mTextView.editableText.getSpans(
                start, end,
                RTForegroundColorSpan::class.java
            )
        }

        // 相册
        mFragmentBinding.pic.setOnClickListener {
            // The request goes through the host activity, so the result comes back through the
            // callback rather than through this fragment.
            requireActivity().requestPermission(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                object : PermissionCallback {
                    override fun onPermissionGranted() {
                        // The callback can arrive after the fragment has detached, in which case
                        // the picker is not opened.
                        if (!isAdded) return
                        // The picker is launched only after the storage permission is granted.
                        openPhotoSelectActivity(requireActivity())
                    }

                    override fun onPermissionReject(permissions: Array<String>) {
                        // A denied-permission dialog is shown for each permission reported as
                        // rejected.
                        permissions.forEach { permission ->
                            KPermissionDialog.requireDeniedPermission(
                                requireActivity(),
                                permission
                            )
                        }
                    }
                }
            )
        }
    }

    private fun createSelectBtnImpl(view: View, type: String): IRTStyle.SelectBtn {
        return IRTStyle.SelectBtn(view, type)
    }

    /**
     * The activity is used only to build the file provider authority, as its package name plus
     * ".provider". The picker is configured to show counters, no camera entry, at most 9 items and
     * a grid cell size of 120 dp converted to pixels.
     */
    private fun openPhotoSelectActivity(context: Activity) {
        // 打开图片选择界面
        WImagePicker.choose(this@RichTextEditFragment, MimeType.ofAll())
            // 选中时显示序号
            .countable(true)
            // 不显示拍照入口
            .capture(false)
            // 拍照保存路径
            .captureStrategy(
                CaptureStrategy(
                    true,
                    context.packageName + ".provider",
                    "test"
                )
            )
            //最大图片数量
            .maxSelectable(9)
            //网格展示图片时的预览尺寸，单位为px
            .gridExpectedSize(
                WDisplayUtil.dip2px(
                    120f
                ).toInt()
            )
            // 屏幕方向
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)
            //缩略图的相对大小
            .thumbnailScale(0.85f)
            //选择变化回调
            .setOnSelectedListener { uriList, pathList ->
                WLog.debugErrorLog("onSelected", "onSelected: pathList=$pathList")
            }
            //只显示一种媒体类型
            .showSingleMediaType(true) //选择时原始开关按钮
            .originalEnable(true) // 单击操作栏将隐藏 true 单击时隐藏操作栏，false 单击时不隐藏操作栏
            .autoHideToolbarOnSingleTap(true) // 勾选状态回调
            .setOnCheckedListener { isChecked ->
                WLog.debugErrorLog("isChecked", "onCheck: isChecked=$isChecked")
            }

        // The intent targets MatisseActivity directly, and its result is handled by the lambda
        // below.
        val intent = Intent(requireActivity(), MatisseActivity::class.java)

        requireActivity().startForResult(
            intent
        ) { result ->
            val data = result.data
            // A cancelled or empty result carries no data, so nothing is inserted.
            if (data != null) {
                WImagePicker.obtainItemsResult(data)
                val obtainUriResult = WImagePicker.obtainUriResult(data)
                // Only the first returned URI is used, so picking three images inserts just the
                // first one.
                val file = WFileUtil.getFile(WAppRuntime.getApplication(), obtainUriResult?.get(0))
                // The image block is inserted at a fixed size of 180 by 180.
                mRTEditController.insertStyleMsg(
                    KMsgRTImageStyle.InsertImageMsg(
                        file,
                        null,
                        null,
                        180,
                        180
                    )
                )
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_CHOOSE = 23
    }
}
