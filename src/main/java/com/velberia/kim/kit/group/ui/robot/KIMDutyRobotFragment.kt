/*
 * Builds the screen that creates or edits a duty robot for a chat, with a name, a description and
 * a remind message in which member mentions are colored KDutyAtMemberSpan ranges. The arguments
 * fill mChatID and mRobotID, and a robot ID of -1 selects create mode with default text; otherwise
 * the robot is loaded and its stored ${n} keys are turned back into spans. Typing "@" opens the
 * member picker, whose ScheduleMemberEvent returns through onMsgEvent and inserts a span.
 * ScheduleEvent delivers schedule data, whose task count feeds mScheduleCount and the table label.
 * On completion, spans are converted back to keys before the view model adds or updates; after an
 * add, any schedule tasks are saved under the new robot ID.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.FragmentNewDutyBinding
import com.velberia.kim.kit.group.robot.KRobotRouter
import com.velberia.kim.kit.group.robot.model.DutyAtMemberData
import com.velberia.kim.kit.group.robot.model.TaskResp
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleEvent
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleMemberEvent
import com.velberia.kim.kit.group.ui.robot.base.KRobotBaseFragment
import com.velberia.kim.kit.group.ui.robot.binder.extras.KDutyAtMemberSpan
import com.velberia.kim.kit.group.ui.robot.binder.extras.KNoCopySpanEditableFactory
import com.velberia.kim.kit.group.ui.robot.binder.extras.KScheduleMemberSpanWatcher
import com.velberia.kim.kit.group.ui.robot.vm.KDutyRobotVM
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.util.XClickUtil
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.max

class KIMDutyRobotFragment : KRobotBaseFragment() {

    /**
     * Every load and save goes through this view model, and its LiveData results are observed in
     * observeNetResult and fetchSchedules.
     */
    private val mVm by viewModels<KDutyRobotVM>()

    private lateinit var mDataBinding: FragmentNewDutyBinding

    /**
     * -1 is the unset value for both IDs; a robot ID of -1 means create mode everywhere below.
     */
    private var mChatID: Long = -1
    private var mRobotID: Long = -1

    /**
     * Duty type taken from the loaded robot or from a ScheduleEvent; it is passed to getSchedules
     * and to the schedule screen.
     */
    private var mCurScheduleType = 0

    /**
     * Set only by ScheduleEvent; in create mode it is kept locally and saved only after the robot
     * has been created.
     */
    private var mScheduleData: ScheduleDataRequest? = null

    //机器人创建中
    private var mIsCreating = false

    /**
     * Number of tasks that have users; the observer in initListener switches the table label
     * between the count and the create prompt.
     */
    private val mScheduleCount = MutableLiveData<Int>()

    /**
     * Kept in a field so it can be detached around programmatic edits of the remind field and then
     * attached again.
     */
    private var mTextWatcher: TextWatcher? = null

    private var mCompleteListener: View.OnClickListener? = null
    /**
     * Read from the "assumerId" argument and only passed on to the schedule screen and to
     * KRobotRouter.
     */
    private var mAssumerId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = FragmentNewDutyBinding.inflate(inflater, container, false)
        KIMSdkDisplayUtils.standFontDpMargin(mDataBinding.ivAvatar)
        KIMSdkDisplayUtils.standFontDpMargin(mDataBinding.tvRobotNameHint)
        KIMSdkDisplayUtils.standFontDpMargin(mDataBinding.chatRobotDescHint)
        // initData must run first because the branch below reads mRobotID. initListener runs
        // before either setup, so the watcher and editable factory are installed before text is
        // written.
        initData()
        initListener()
        if (mRobotID == -1L) {
            initCreateView()
        } else {
            initUpdateView()
        }
        return mDataBinding.root
    }

    private fun initData() {
        arguments?.let {
            mChatID = it.getLong(KEY_CHAT_ID)
            // A missing chat ID reads as 0 through getLong's default, while a missing robot ID
            // reads as -1, which means create mode.
            mRobotID = it.getLong(KEY_ROBOT_ID, -1L)
            mAssumerId = it.getString("assumerId", "")
        }
    }

    private fun initUpdateView() {
        mDataBinding.appbar.setTitleText(R.string.chat_title_update_duty_robot)
        // On error the fields stay empty. On success the remind text is rebuilt before the
        // schedules are fetched, and mCurScheduleType is set first because fetchSchedules sends
        // it.
        mVm.getGroupRobot(mChatID, mRobotID).observe(viewLifecycleOwner) {
            when {
                it.isError() -> return@observe
                else -> {
                    val data = it.data ?: return@observe
                    mDataBinding.etRobotNameInput.setText(data.name)
                    mDataBinding.etChatRemindDesc.setText(data.desc)
                    val remindMsg = data.info?.remindMsg ?: ""
                    initRemindStr(remindMsg)
                    mCurScheduleType = data.info?.dutyType ?: 0
                    fetchSchedules()
                }
            }
        }
    }

    private fun fetchSchedules() {
        // The observer is registered before the request. A failure sets the count to 0, but an
        // empty task list leaves mScheduleCount unchanged.
        mVm.getSchedulesResultLiveData.observe(viewLifecycleOwner) {
            if (it.isFailed()) {
                mScheduleCount.value = 0
                return@observe
            }
            val data = it.data ?: return@observe
            val tasks = data.tasks
            if (tasks.isNullOrEmpty()) {
                return@observe
            }
            // For example, three tasks where one has an empty user list give 2.
            val count = getRealCount(tasks)
            mScheduleCount.value = count
        }

        mVm.getSchedules(mChatID, mRobotID, mCurScheduleType)
    }

    /**
     * Counts only tasks with a non-empty user list; a null list gives 0.
     */
    private fun getRealCount(tasks: List<TaskResp>?): Int {
        if (tasks == null) return 0
        var count = 0
        for (task in tasks) {
            if (!task.users.isNullOrEmpty()) {
                count++
            }
        }
        return count
    }

    private fun initRemindStr(remindMsg: String) {

        // Detached for the whole rebuild, so setText and the span replacements neither trim the
        // text nor open the picker.
        mDataBinding.etRemindContent.removeTextChangedListener(mTextWatcher)

        val regex = "\\\$\\{\\d+\\}|\\\$\\{-1\\}"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(remindMsg)
        val mentions = mutableListOf<DutyAtMemberData>()
        // Positions refer to the untrimmed message; after any trimming, the bounds check below
        // keeps only the mentions that still fit.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val group = matcher.group()
            mentions.add(DutyAtMemberData(start, end, group))
        }

        val regexFilterMention = "\\\$\\{\\d+\\}|\\\$\\{-1\\}".toRegex()
        var charSeq = remindMsg
        // Only text outside the ${...} keys counts toward the 500-character limit, matching the
        // counter shown to the user.
        if (remindMsg.replace(regexFilterMention, "").length > CONTENT_MAX_TEXT_LENGTH) {
            var temp = ""
            // The pieces are the texts between keys, so piece i is followed by mentions[i] and
            // kept pieces are rejoined with their key; dropLastWhile removes the empty piece after
            // a trailing key.
            val arr = charSeq.split(regexFilterMention).dropLastWhile { it.isEmpty() }
            if (arr.toTypedArray().isNotEmpty()) {
                val sb = StringBuilder()
                for ((index, str) in arr.withIndex()) {
                    sb.append(str)
                    if (sb.length <= CONTENT_MAX_TEXT_LENGTH) {
                        temp += (str + mentions[index].key)
                    } else {
                        // This is the budget left for the piece that crosses the limit. With
                        // pieces of 300 and 250 characters, sb reaches 550, offset is 500 − 300 =
                        // 200, and the key after the cut is dropped.
                        val offset = CONTENT_MAX_TEXT_LENGTH - (sb.length - str.length)
                        if (offset <= str.length) {
                            temp += str.substring(0, offset)
                        }
                        break
                    }
                }
                charSeq = temp
            } else {
                charSeq = charSeq.substring(0, CONTENT_MAX_TEXT_LENGTH)
            }
        }

        mDataBinding.etRemindContent.setText(charSeq)

        val spannableString = mDataBinding.etRemindContent.text

        if (!mentions.isNullOrEmpty()) {
            // Works from the last mention backwards, so replacing a key with display text of
            // another length does not shift the start of mentions still to be processed.
            for (i in mentions.indices.reversed()) {
                // Mentions whose range lies past the kept text are skipped.
                if (mentions[i].start < spannableString.length && mentions[i].end <= spannableString.length) {
                    spannableString.replace(
                        mentions[i].start,
                        mentions[i].end,
                        mentions[i].showStr
                    )
                    // The span covers the display text and stores the key that replaceShowStrToKey
                    // writes back on save.
                    spannableString.setSpan(
                        KDutyAtMemberSpan(
                            WResourcesUtil.getColor(R.color.kd_color_text_brand),
                            mentions[i].key
                        ),
                        mentions[i].start,
                        mentions[i].start + mentions[i].showStr.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // Mention display text is left out of the counter, in the same way that the remind watcher
        // adds it to the allowed length.
        val currentLength = spannableString.length - getMentionsShowLength()
        mDataBinding.tvContentLength.text = getTextLengthStr(currentLength, CONTENT_MAX_TEXT_LENGTH)

        mDataBinding.etRemindContent.addTextChangedListener(mTextWatcher)
    }

    /**
     * 设置@内容
     * @param showStr 展示的@文本
     */
    private fun setAtContent(key: String, showStr: String, insertIndex: Int) {
        // Detached so the inserted "@..." text cannot trigger the picker or the length trim.
        mDataBinding.etRemindContent.removeTextChangedListener(mTextWatcher)
        val contentEditable = mDataBinding.etRemindContent.text
        // The text goes in at the cursor, and a missing selection (-1) is clamped to 0; callers
        // pass insertIndex equal to that cursor position so the span lands on the inserted text.
        val selectionStart: Int = max(mDataBinding.etRemindContent.selectionEnd, 0)
        contentEditable.insert(selectionStart, showStr)
        //艾特内容部分加上span
        val mentionMemberSpan = KDutyAtMemberSpan(
            WResourcesUtil.getColor(R.color.kd_color_text_brand),
            key
        )
        val spannableString = mDataBinding.etRemindContent.text
        // EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge out of the mention.
        spannableString.setSpan(
            mentionMemberSpan, insertIndex,
            insertIndex + showStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mDataBinding.etRemindContent.addTextChangedListener(mTextWatcher)
    }

    private fun initCreateView() {
        mDataBinding.appbar.setTitleText(R.string.chat_title_add_duty_robot)
        val dutyName =
            resources.getString(R.string.chat_default_duty_name)
        mDataBinding.etRobotNameInput.setText(dutyName)
        val remindDesc = resources.getString(R.string.chat_default_duty_desc)
        mDataBinding.etChatRemindDesc.setText(remindDesc)
        // Creates the all-members mention with the key formatted from -1L; it goes in at index 0
        // while the field is still empty, and the default content is then appended after it.
        setAtContent(
            String.format(Locale.getDefault(), "\${%d}", -1L),
            "@" + WResourcesUtil.getString(R.string.chat_current_all_duty_member),
            0
        )
        // The watcher is attached again at this point, so this append updates the counter; a
        // multi-character append never equals "@", so the picker stays closed.
        mDataBinding.etRemindContent.append(getString(R.string.chat_default_duty_content))
    }

    private fun initListener() {
        // For example, a count of 2 fills the chat_schedule_num format with "2"; zero or less
        // shows the create-list prompt.
        mScheduleCount.observe(viewLifecycleOwner) {
            if (it > 0) {
                val string = getString(R.string.chat_schedule_num)
                val remindTable =
                    String.format(string, it.toString())
                mDataBinding.tvRemindTable.text = remindTable
            } else {
                mDataBinding.tvRemindTable.setText(R.string.chat_create_schedule_list)
            }
        }

        //点击返回按钮
        mDataBinding.appbar.setClickListener { id, view ->
            if (id == 0) {
                finishFragment()
            }
        }
        //填写名称
        mDataBinding.etRobotNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The name is cut to 30 characters and has no counter.
                limitInput(mDataBinding.etRobotNameInput, s.toString(), MAX_NAME_LENGTH)
            }

            override fun afterTextChanged(s: Editable) {
                // do nothing
            }
        })

        //填写描述
        mDataBinding.etChatRemindDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // When text is trimmed, the delete inside limitInput calls this watcher again with
                // the shorter text, and that call updates the counter, so this one returns.
                if (limitInput(
                        mDataBinding.etChatRemindDesc,
                        s.toString(),
                        MAX_TEXT_LENGTH
                    )
                ) {
                    return
                }
                val currentLength = s.toString().length
                mDataBinding.tvDescLength.text = getTextLengthStr(
                    currentLength, MAX_TEXT_LENGTH
                )
            }

            override fun afterTextChanged(editable: Editable) {
                // do nothing
            }
        })

        mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val atMemberShowLength = getMentionsShowLength()
                // The limit grows by the mention display length, so mentions do not use up the
                // 500-character budget. For example, a 12-character mention raises the limit to
                // 512.
                if (limitInput(
                        mDataBinding.etRemindContent,
                        s.toString(),
                        atMemberShowLength + CONTENT_MAX_TEXT_LENGTH
                    )
                ) {
                    return
                }
                val currentLength = s.length - atMemberShowLength
                mDataBinding.tvContentLength.text =
                    getTextLengthStr(
                        currentLength,
                        CONTENT_MAX_TEXT_LENGTH
                    )
                // Checked on every change; when XClickUtil reports a fast repeat for this field,
                // the picker is not opened.
                val fastClick = XClickUtil.isFastDoubleClick(mDataBinding.etRemindContent)
                // Guards the subSequence calls below against a range past the end of the text.
                if (start + count > s.length) {
                    return
                }
                // The picker opens only when the inserted chunk is exactly one "@" or fullwidth
                // "＠"; pasted text that merely contains one does not open it.
                val isAt = "@" == s.subSequence(start, start + count).toString()
                val isShortAt = "＠" == s.subSequence(start, start + count).toString()
                if (!fastClick && (isAt || isShortAt)) {
                    WKeyboardUtil.hideSoftInput(mDataBinding.etRemindContent)
                    // In create mode the picker gets the largest task size from local schedule
                    // data; in edit mode it gets the robot ID.
                    val bundle = if (mRobotID == -1L) {
                        KIMDutySelectMemberFragment.createBundleNoRobot(
                            mChatID,
                            maxMemberNum()
                        )
                    } else {
                        KIMDutySelectMemberFragment.createBundle(
                            mChatID, mRobotID
                        )
                    }
                    KIMDutySelectMemberFragment.launch(
                        this@KIMDutyRobotFragment,
                        bundle
                    )
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // do nothing
            }
        }
        // Installed before any setText on this field, because an editable factory applies only to
        // text set after it.
        mDataBinding.etRemindContent.setEditableFactory(
            KNoCopySpanEditableFactory(KScheduleMemberSpanWatcher())
        )
        mDataBinding.etRemindContent.addTextChangedListener(mTextWatcher)
        // A Delete right after a mention first selects the whole span and consumes the key when
        // the cursor was collapsed; the next Delete removes the selection. For example, with "@Ann
        // hi" and the cursor at 4, the first press selects 0..4. If a range was already selected,
        // false lets the key delete it normally.
        mDataBinding.etRemindContent.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                val spannableString: Spannable = mDataBinding.etRemindContent.text
                val selectionStart =
                    Selection.getSelectionStart(spannableString)
                val selectionEnd = Selection.getSelectionEnd(spannableString)
                val memberSpans = spannableString.getSpans(
                    selectionStart,
                    selectionEnd,
                    KDutyAtMemberSpan::class.java
                )
                for (mentionMemberSpan in memberSpans) {
                    val end = spannableString.getSpanEnd(mentionMemberSpan)
                    if (end == selectionStart) {
                        val spanStart = spannableString.getSpanStart(mentionMemberSpan)
                        val spanEnd = spannableString.getSpanEnd(mentionMemberSpan)
                        // 选中这个span
                        Selection.setSelection(spannableString, spanStart, spanEnd)
                        return@setOnKeyListener selectionStart == selectionEnd
                    }
                }
            }
            false
        }
        //值班表
        mDataBinding.clRemindTable.setOnClickListener {
            val count = mScheduleCount.value ?: 0
            // A new robot with local schedule data reopens that data; otherwise the schedule
            // screen loads by robot ID and type and is told whether schedules exist.
            val bundle = if (mRobotID == -1L && mScheduleData != null) {
                KIMScheduleFragment.updateLocalBundle(
                    mAssumerId,
                    mChatID,
                    mScheduleData!!
                )
            } else {
                KIMScheduleFragment.createBundle(
                    mAssumerId,
                    mChatID,
                    mRobotID,
                    mCurScheduleType,
                    count > 0
                )
            }
            KIMScheduleFragment.launch(this, bundle)
        }

        // Result observers are registered once, before any add, update or save can be started.
        observeNetResult()

        mCompleteListener = View.OnClickListener {
            if (validation()) {
                val name = mDataBinding.etRobotNameInput.text.toString()
                val desc = mDataBinding.etChatRemindDesc.text.toString()
                // Spans become ${...} keys, so the server receives keys and not display names.
                val content = replaceShowStrToKey()
                if (mRobotID == -1L) {
                    addDutyRobot(mChatID, name, desc, content)
                } else {
                    updateDutyRobot(
                        mChatID, mRobotID, name, desc, content
                    )
                }
            }
        }
        mDataBinding.btnComplete.setOnClickListener(mCompleteListener)
    }

    private fun observeNetResult() {
        // saveSchedule is only called after a successful add, so success shows the add toast and
        // leaves the page.
        mVm.saveScheduleResultLiveData.observe(viewLifecycleOwner) {
            when {
                it.isSuccess -> {
                    WToastUtil.show(R.string.toast_add_group_robot_success)
                    KRobotRouter.gotoMessagePopAbove(
                        this, mAssumerId, mChatID
                    )
                }
                it.isNetworkError -> {
                    WToastUtil.show(R.string.network_error)
                }
                else -> {
                    WToastUtil.show(R.string.chat_toast_update_schedule_failed)
                }
            }
        }

        // Without schedule tasks the add is finished here; otherwise the schedule is saved under
        // the new robot ID, or -1 when the response has none.
        mVm.addDutyRobotResultLiveData.observe(viewLifecycleOwner) {
            when {
                it.isSuccess -> {
                    val tasks = mScheduleData?.tasks
                    if (tasks.isNullOrEmpty()) {
                        KRobotRouter.gotoMessagePopAbove(
                            this, mAssumerId, mChatID
                        )
                        WToastUtil.show(R.string.toast_add_group_robot_success)
                        return@observe
                    }
                    val data = it.data ?: return@observe
                    val id = data.id ?: -1L
                    updateSchedule(mChatID, id, mScheduleData!!)
                }
                else -> {
                    // Reset only on failure, so after a successful add further taps on Complete
                    // are ignored.
                    mIsCreating = false
                    if (it.isNetworkError) {
                        WToastUtil.show(R.string.network_error)
                    } else {
                        WToastUtil.show(R.string.toast_add_group_robot_failed)
                    }
                }
            }
        }

        mVm.updateDutyRobotResultLiveData.observe(viewLifecycleOwner) {
            when {
                it.isSuccess -> {
                    WToastUtil.show(R.string.chat_toast_update_group_robot_success)
                    finishFragment()
                }
                it.isNetworkError -> {
                    WToastUtil.show(R.string.network_error)
                }
                else -> {
                    WToastUtil.show(R.string.chat_toast_update_group_robot_failed)
                }
            }
        }
    }

    /**
     * Returns the largest user count among tasks. For example, tasks with 2, 5 and 0 users give 5,
     * and no tasks give 0.
     */
    fun maxMemberNum(): Int {
        var maxMemberNum = 0
        val tasks = mScheduleData?.tasks
        if (tasks.isNullOrEmpty()) {
            return maxMemberNum
        }
        tasks.forEach {
            val users = it.users
            if (users.isNullOrEmpty()) {
                return@forEach
            }
            maxMemberNum = max(users.size, maxMemberNum)
        }
        return maxMemberNum
    }

    fun replaceShowStrToKey(): String {
        val text = mDataBinding.etRemindContent.text.toString()
        val spannableString: Spannable = mDataBinding.etRemindContent.text
        val spans =
            spannableString.getSpans(
                0,
                text.length, KDutyAtMemberSpan::class.java
            )
        var value = StringBuilder(text)
        if (spans.isNullOrEmpty()) {
            return value.toString()
        }
        val list = spans.toMutableList()
        // Sorted by descending start, so replacing a later span with its key does not move earlier
        // spans. For example, in "@Ann, @Bo" the span at 6..9 is replaced before the one at 0..4.
        Collections.sort(list) { o1, o2 ->
            Integer.compare(
                mDataBinding.etRemindContent.text.getSpanStart(o2),
                mDataBinding.etRemindContent.text.getSpanStart(o1)
            )
        }
        list.forEach {
            val spanStart = mDataBinding.etRemindContent.text.getSpanStart(it)
            val spanEnd = mDataBinding.etRemindContent.text.getSpanEnd(it)
            // Spans whose range does not fit the current text are left as display text.
            if (spanStart >= value.length || spanEnd > value.length) {
                return@forEach
            }
            value = value.replace(spanStart, spanEnd, it.key)
        }
        return value.toString()
    }

    /**
     * 计算 @的成员 展示文本的总长度
     */
    fun getMentionsShowLength(): Int {
        // Sum of all mention span lengths; the counter and the input limit use it to leave mention
        // text out of the 500 budget.
        var memberShowLength = 0
        val spannableString: Spannable = mDataBinding.etRemindContent.text
        val spans =
            spannableString.getSpans(
                0, spannableString.length,
                KDutyAtMemberSpan::class.java
            )
        if (spans.isNullOrEmpty()) {
            return memberShowLength
        }
        for (span in spans) {
            val spanStart = spannableString.getSpanStart(span)
            val spanEnd = spannableString.getSpanEnd(span)
            memberShowLength += spanEnd - spanStart
        }
        return memberShowLength
    }

    /**
     * 手动校验
     */
    private fun validation(): Boolean {
        // Checked in order: network, name, description, then remind content. Empty content passes,
        // and non-empty content needs a typed "@" or "＠" anywhere, whether or not it is inside a
        // span.
        if (!WNetworkUtil.isNetworkAvailable()) {
            showToast(R.string.network_error)
            return false
        }
        val name = mDataBinding.etRobotNameInput.text.toString()
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.chat_toast_robot_name_empty)
            return false
        }
        val desc = mDataBinding.etChatRemindDesc.text.toString()
        if (TextUtils.isEmpty(desc)) {
            showToast(R.string.chat_toast_robot_desc_empty)
            return false
        }
        val content = mDataBinding.etRemindContent.text.toString()
        if (!TextUtils.isEmpty(content) && !content.contains("@") && !content.contains("＠")) {
            showToast(R.string.chat_toast_robot_remind_content_at_least_one)
            return false
        }
        return true
    }

    private fun addDutyRobot(
        chatID: Long,
        name: String,
        desc: String,
        content: String
    ) {
        // Ignores repeated Complete taps while an add request is pending.
        if (mIsCreating) {
            return
        }
        mIsCreating = true
        mVm.addDutyRobot(chatID, name, desc, content)
    }

    private fun updateSchedule(chatID: Long, robotID: Long, scheduleData: ScheduleDataRequest) {
        mVm.saveSchedule(chatID, robotID, scheduleData)
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        if (event is ScheduleEvent) {
            // Unlike getRealCount, a task counts here only when both users and cacheUsers are
            // non-empty.
            mCurScheduleType = event.currentScheduleKey
            mScheduleData = event.scheduleData
            var count = 0
            mScheduleData?.tasks?.let { tasks ->
                tasks.forEach {
                    if (!it.users.isNullOrEmpty() && !it.cacheUsers.isNullOrEmpty()) {
                        count++
                    }
                }
            }
            // postValue hands the count to the label observer on the main thread.
            mScheduleCount.postValue(count)
            return true
        } else if (event is ScheduleMemberEvent) {
            // This assumes the cursor is just after the "@" that opened the picker, so
            // selectionEnd must be at least 1. An "@" or "＠" there is removed, and the mention
            // is inserted at its position.
            mDataBinding.etRemindContent.removeTextChangedListener(mTextWatcher)
            val fullStr = mDataBinding.etRemindContent.text.toString()
            val inputEndIndex = mDataBinding.etRemindContent.selectionEnd
            val at = fullStr.substring(inputEndIndex - 1, inputEndIndex)
            if ("@" == at || "＠" == at) {
                mDataBinding.etRemindContent.text.delete(inputEndIndex - 1, inputEndIndex)
            }
            // After the "@" is deleted the cursor sits at inputEndIndex - 1, so the insertion at
            // the cursor and the span start line up.
            setAtContent(event.key, event.value, inputEndIndex - 1)
            // The counter is set by hand here because the watcher is still detached.
            val length = mDataBinding.etRemindContent.text.toString().length
            val atMemberShowLength = getMentionsShowLength()
            mDataBinding.tvContentLength.text =
                getTextLengthStr(
                    length - atMemberShowLength,
                    CONTENT_MAX_TEXT_LENGTH
                )
            mDataBinding.etRemindContent.addTextChangedListener(mTextWatcher)
            return true
        }
        return super.onMsgEvent(event)
    }

    private fun updateDutyRobot(
        chatID: Long,
        robotID: Long,
        name: String,
        desc: String,
        content: String
    ) {
        mVm.updateDutyRobot(chatID, robotID, name, desc, content)
    }

    //输入框达到限制时，返回true，外部需要合适的处理
    private fun limitInput(editText: EditText, text: String, maxLength: Int): Boolean {
        // Moves the cursor to the limit and cuts the excess; the delete calls the field's watchers
        // again with the shortened text before this returns true.
        if (text.length > maxLength) {
            editText.setSelection(maxLength)
            editText.editableText.delete(maxLength, text.length)
            return true
        }
        return false
    }

    private fun getTextLengthStr(currentLength: Int, maxLength: Int): String {
        val string = resources.getString(R.string.chat_default_text_length)
        // For example, (42, 100) fills the chat_default_text_length format with those two numbers.
        return String.format(string, currentLength, maxLength)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the Complete listener so the view does not keep the lambda and, through it,
        // this fragment.
        mDataBinding.btnComplete.setOnClickListener(null)
        mCompleteListener = null
    }


    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun editable(): Boolean {
        return true
    }

    companion object {
        const val KEY_CHAT_ID = "ChatID"
        const val KEY_ROBOT_ID = "RobotID"
        private const val MAX_TEXT_LENGTH = 100
        private const val MAX_NAME_LENGTH = 30
        private const val CONTENT_MAX_TEXT_LENGTH = 500

        @JvmStatic
        fun createDutyBundle(assumerId: String, chatId: Long): Bundle {
            val bundle = Bundle()
            bundle.putString("assumerId", assumerId)
            bundle.putLong(KEY_CHAT_ID, chatId)
            return bundle
        }

        @JvmStatic
        fun updateDutyBundle(assumerId: String, chatId: Long, robotId: Long): Bundle {
            val bundle = Bundle()
            bundle.putString("assumerId", assumerId)
            bundle.putLong(KEY_CHAT_ID, chatId)
            bundle.putLong(KEY_ROBOT_ID, robotId)
            return bundle
        }

        @JvmStatic
        fun launch(baseFragment: BaseFragment, bundle: Bundle) {
            // Opens this fragment by its page name through the KIM service, with the given bundle
            // as its arguments.
            KIM.getService().goPage(
                KIMDutyRobotFragment::class.java.getPageName(),
                baseFragment.context, bundle
            )
        }

    }

}
