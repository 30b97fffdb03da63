/*
 * Shows a bottom-sheet report dialog: it loads report labels from AIService into a radio group,
 * and it enables the commit button only once a label is checked and the agreement button is on.
 * Arguments are read in onCreateView, while onCreateDialog builds the sheet, fetches the labels
 * and wires the listeners. On commit there are two paths. When task id and content are both
 * present, the content is reported directly. Otherwise the chat and message ids are parsed, the
 * message's send time is fetched, nearby history is loaded, and one chosen message id is reported
 * together with the reported message id. A successful commit shows a toast and dismisses; a failed
 * commit shows a toast and leaves the dialog open.
 */
package com.velberia.kim.kit.ui.tipoff

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.expand.R
import com.velberia.kim.kit.api.AIService
import com.velberia.kim.kit.api.model.AITipOffBodyParams
import com.velberia.kim.kit.api.model.AITipOffBodyParamsMessage
import com.velberia.kim.kit.api.model.AITipOffLabelsResp
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * State is kept in plain fields. The label group, the agreement group and the commit view are
 * looked up once in onCreateDialog and are reused by updateCommitButton.
 */
class KTipOffFragment : BottomSheetDialogFragment() {


    private var mMsgId: String? = null
    private var mChatId: String? = null
    private var mAssumerId: String? = null
    private var mTaskId: String? = null
    private var mFileId: String? = null
    private var mContent: String? = null
    /**
     * Holds the checked label button's tag as text, and it is empty until a label is checked.
     * updateCommitButton treats a non-empty value as "a label is chosen".
     */
    private var selectedLabelId: String = ""

    private var tipOffGroup: RadioGroup? = null
    private var tipOffAgree: RadioGroup? = null
    private var commitTV: TextView? = null

    /**
     * Mirrors whether the agreement button counts as checked. It is kept by hand because clicking
     * an already checked RadioButton does not uncheck it.
     */
    private var agree: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // These values are read only inside the commit click handler and the two tipoff methods,
        // so they only need to be set before the user can press commit.
        mMsgId = arguments?.getString(PARAM_MSG_ID)
        mChatId = arguments?.getString(PARAM_CHAT_ID)
        mAssumerId = arguments?.getString(PARAM_ASSUMER_ID)
        mTaskId = arguments?.getString(PARAM_TASK_ID)
        mFileId = arguments?.getString(PARAM_FILE_ID)
        mContent = arguments?.getString(PARAM_CONTENT)

        // The visible layout comes from setContentView in onCreateDialog, not from this method.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = WBottomSheetDialog(requireContext(), R.style.wuiBottomSheetStyle)
        // The content view must be set before the findViewById lookups further down, or every one
        // of them returns null.
        dialog.setContentView(R.layout.kim_ui_ai_tip_off_view)


        // The result arrives through a callback. Buttons are added to tipOffGroup, which is
        // assigned further down in this method.
        AIService.INSTANCE.getTipOffContent().subscribe(object : WResult.Callback<AITipOffLabelsResp> {

            override fun onSuccess(result: AITipOffLabelsResp) {
                // With no labels the group stays empty, so no label can be checked and commit
                // stays disabled.
                if (result.labels == null) {
                    WLog.logError(TAG, "getTipOffContent result labels is null return")
                    return
                }

                // Stops after the fragment has been detached, so no views are built without a
                // context.
                if (!isAdded) {
                    return
                }

                val labelList = result.labels
                labelList?.let { tipOffList ->
                    val context = context

                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        WDisplayUtil.dip2px(48f)
                    )
                    val dis12 = WDisplayUtil.dip2px(12f)
                    
                    val transparentDrawable = WResourcesUtil.getDrawable(R.color.translucent)
                    val textColor = WResourcesUtil.getColor(R.color.kd_color_text_primary)

                    // Each button is inserted at its list index, so the labels keep server order
                    // ahead of any children already in the group. For example, labels [A, B] go to
                    // positions 0 and 1.
                    tipOffList.forEachIndexed { index, item ->
                        val radioButton = RadioButton(context).apply {
                            id = View.generateViewId()
                            text = item.tag ?: ""

                            this.setPadding(dis12, 0, 0, 0)
                            buttonDrawable = WResourcesUtil.getDrawable(R.drawable.kim_ui_ai_tip_off_radio)

                            this.background = transparentDrawable

                            setTextColor(textColor)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                            // The tag carries the label id. The checked listener reads it back,
                            // and updateCommitButton parses it to an Int.
                            tag = item.id
                        }
                        tipOffGroup?.addView(radioButton, index, layoutParams)
                    }
                }
            }

            // The toast is shown even when the fragment is detached. Only the dismiss is guarded.
            override fun onFailure(error: WCommonError) {
                WToastUtil.show(R.string.ai_get_report_list_failure)
                if (!isAdded) {
                    return
                }
                dismiss()
            }
        })



        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet)
            }
        }

        val titleBar = dialog.findViewById<CommonTitleBar>(R.id.appbar)

        UiModeHelper.setTextColor(titleBar?.titleText, R.color.kd_color_text_primary)

        titleBar?.setRightIcon1Visibility(View.VISIBLE)
        titleBar?.setRightIcon1ImageResource(R.drawable.kim_ui_ai_bottom_view_close)
        titleBar?.rightIcon1?.drawable?.setTint(WResourcesUtil.getColor(R.color.kd_color_text_primary))
        titleBar?.setClickListener { position, _ ->
            if (position == 1) {
                dismiss()
            }
        }

        tipOffGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupTipOff)
        tipOffAgree = dialog.findViewById<RadioGroup>(R.id.radioGroupAgree)
        commitTV = dialog.findViewById<TextView>(R.id.commit)

        tipOffGroup?.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            // Keeps the checked button's tag as text and then re-evaluates whether commit may be
            // enabled.
            selectedLabelId = radioButton?.tag.toString()
            updateCommitButton()
        }

        // The agreement button toggles on every click. The first click checks it natively and sets
        // agree; the next click clears agree and calls clearCheck so the button shows unchecked
        // again.
        val agreeButton = dialog.findViewById<RadioButton>(R.id.tip_off_agree)
        agreeButton?.setOnClickListener {
            if (agree) {
                agree = false
                tipOffAgree?.clearCheck()
            } else {
                agree = true
            }
            updateCommitButton()
        }

        return dialog
    }

    /**
     * Runs after every label or agreement change and replaces the commit click listener each time.
     * The disabled branch installs an empty listener so that an earlier enabled listener cannot
     * fire.
     */
    private fun updateCommitButton() {
        if (agree && selectedLabelId.isNotEmpty()) {
            commitTV?.setBackgroundResource(R.drawable.kim_ui_ai_tip_off_commit_ready_bg)
            commitTV?.setOnClickListener {
                val assumerId = mAssumerId ?: ""
                // A non-numeric label id falls back to 0.
                val labelId = WConvertUtil.parseInt(selectedLabelId, 0)

                // Both the task id and the content must be non-empty to take this path. The file
                // id plays no part in either path.
                if (!mTaskId.isNullOrEmpty() && !mContent.isNullOrEmpty()) {
                    //创作服举报
                    WLog.log(TAG, "tipoff taskId:$mTaskId labelId:$labelId")
                    tipoff(labelId)
                    return@setOnClickListener
                }

                // IM 消息举报
                val chatId = WConvertUtil.parseLong(mChatId, -1L)
                val myMsgId = WConvertUtil.parseLong(mMsgId, -1L)
                if (chatId == -1L || myMsgId == -1L) {
                    WToastUtil.show(R.string.ai_report_failure)
                    return@setOnClickListener
                }


                KIMCoreMsgGetDelegate.getMessage(
                    assumerId,
                    chatId.toString(),
                    myMsgId.toString(),
                    object : IResultCallback<KIMCoreMessage> {
                        override fun onSuccess(myMsg: KIMCoreMessage?) {
                            // 获取当前消息的时间
                            val curSeq = myMsg?.sendTime ?: -1L
                            tipoff(assumerId, chatId, curSeq, myMsgId, labelId)
                        }

                        override fun onError(errorCode: ErrorCode) {
                            WToastUtil.show(R.string.ai_report_failure)
                        }
                    })

            }
        } else {
            commitTV?.setBackgroundResource(R.drawable.kim_ui_ai_tip_off_commit_disable_bg)
            commitTV?.setOnClickListener { }
        }
    }

    /**
     * Reports the stored content as an "assistant" message with an empty "user" message. It passes
     * 0 and an empty list where the chat path passes the chat id and message ids.
     */
    private fun tipoff(labelId: Int) {
        val user = AITipOffBodyParamsMessage("", "user")
        val assistant = AITipOffBodyParamsMessage(mContent ?: "", "assistant")

        val body = AITipOffBodyParams(labelId, 0, emptyList(), arrayListOf(user, assistant))
        AIService.INSTANCE.tipOffCommit(body).subscribe(object : WResult.Callback<String> {

            override fun onSuccess(result: String) {
                WToastUtil.show(R.string.ai_report_success)
                dismiss()
            }

            override fun onFailure(error: WCommonError) {
                WToastUtil.show(R.string.ai_report_failure)
            }
        })

    }

    /**
     * Loads up to 10 messages of the chat around curSeq, picks one of them and commits a report
     * that pairs that message id with curMsgId. Any failure along the way shows the failure toast.
     */
    fun tipoff(
        assumerId: String,
        chatId: Long,//聊天对象ID
        curSeq: Long,//当前消息创建时间
        curMsgId: Long,//当前消息ID
        labelId: Int,//举报类型ID
    ) {
        KIMCoreMsgGetDelegate.getHistoryMessages(
            assumerId,
            chatId.toString(), curSeq, 10,
            object : IResultCallback<List<KIMCoreMessage>> {
                override fun onSuccess(result: List<KIMCoreMessage>?) {
                    val result = result?.toMutableList()
                    // An empty or null history is a failure, because at least one message is
                    // needed to pick from.
                    if (result.isNullOrEmpty()) {
                        WToastUtil.show(R.string.ai_report_failure)
                        return
                    }

                    // Sorting by ascending send time makes lastOrNull return the newest own
                    // message.
                    if (result.size > 1)
                        result.sortBy { it.sendTime }//升序

                    //取最后一条自己发送的消息，没有则取第一条
                    val msg = result.lastOrNull { it.isMine() } ?: result[0]
                    val tipOffBodyParams = AITipOffBodyParams(
                        labelId, chatId,
                        listOf(WConvertUtil.parseLong(msg.msgId, -1L), curMsgId)
                    )

                    AIService.INSTANCE.tipOffCommit(tipOffBodyParams)
                        .subscribe(object : WResult.Callback<String> {

                            override fun onSuccess(result: String) {
                                WToastUtil.show(R.string.ai_report_success)
                                // The dialog closes only after the server accepts the report. On
                                // failure the user can press commit again.
                                dismiss()
                            }

                            override fun onFailure(error: WCommonError) {
                                WToastUtil.show(R.string.ai_report_failure)

                            }
                        })

                }

                override fun onError(errorCode: ErrorCode) {
                    WToastUtil.show(R.string.ai_report_failure)
                }
            }
        )
    }

   

    /**
     * These are the argument keys. Callers must store the values as Strings, because onCreateView
     * reads them with getString.
     */
    companion object {
        private const val TAG = "KTipOffFragment"
        const val PARAM_MSG_ID = "param_msg_id"
        const val PARAM_CHAT_ID = "param_chat_id"
        const val PARAM_ASSUMER_ID = "param_assumer_id"
        const val PARAM_TASK_ID = "param_task_id"//ai创作的任务id
        const val PARAM_FILE_ID = "param_file_id"//ai创作的文件id
        const val PARAM_CONTENT = "param_content"//举报的内容
    }
}
