/*
 * Edits one custom link field in a dialog and saves it through UserInfoRequestService.
 * bundleWithCustomField packs a BindViewFieldUrl.UrlItem into arguments, and onCreateView reads it
 * back and inflates the binding. onViewCreated then calls initView, which wires the app bar,
 * counters, length filters and prefilled text. Confirm validates both inputs and calls
 * requestUpdateUrlField. On success it sends KProfileEditedEvent to KIMAccountInfoFragment and
 * closes. The lateinit binding is set in onCreateView, so it must run before initView and
 * onDestroy touch it.
 */
package com.velberia.kim.kit.userinfo.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.CommonNetResp
import com.velberia.kim.kit.userinfo.api.model.CustomFieldItem
import com.velberia.kim.kit.userinfo.api.model.UpdateSummaryFieldBody
import com.velberia.kim.kit.userinfo.api.model.Url
import com.velberia.kim.kit.userinfo.databinding.FragmentAccountFieldUrlSettingBinding
import com.velberia.kim.kit.userinfo.event.KProfileEditedEvent
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.BindViewFieldUrl
import com.velberia.kim.kit.userinfo.workstatus.ExceedInputFilter
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 自定义字段 链接编辑界面
 *
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class KIMAccountFieldUrlSettingFragment : MockedBaseDialogFragment() {

    companion object {
        /**
         * Same key is written by bundleWithCustomField and read in onCreateView; changing it on
         * one side only leaves urlItem null.
         */
        private const val ARG_CUSTOM_FIELD_TEXT = "content"

        /**
         * 参数组装
         *
         * @param content 自定义字段
         * @return 参数
         */
        @JvmStatic
        fun bundleWithCustomField(content: BindViewFieldUrl.UrlItem): Bundle {
            // The item is stored as Serializable, so the UrlItem type must stay serializable for
            // this round trip.
            val args = Bundle()
            args.putSerializable(ARG_CUSTOM_FIELD_TEXT, content)
            return args
        }
    }

    /**
     * Stays null when there are no arguments or the key is absent; confirm then only logs and
     * sends nothing.
     */
    private var urlItem: BindViewFieldUrl.UrlItem? = null
    private lateinit var mFragmentAccountFieldUrlSettingBinding: FragmentAccountFieldUrlSettingBinding
    /**
     * Each limit feeds both its ExceedInputFilter and its counter text, e.g. 12 typed characters
     * show "12/30".
     */
    private val lengthLimitTitle = 30
    private val lengthLimitUrl = 255

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_DIALOG

    override fun getTabIndex(): TabIndex = TabIndex.TAB_NONE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        arguments?.let {
            // The cast is to a nullable type, so a missing key yields null rather than an
            // exception.
            urlItem = it.getSerializable(ARG_CUSTOM_FIELD_TEXT) as BindViewFieldUrl.UrlItem?
        }
        // initView and onDestroy read this binding, so it has to be assigned here before
        // onViewCreated runs.
        mFragmentAccountFieldUrlSettingBinding = FragmentAccountFieldUrlSettingBinding.inflate(inflater)
        return mFragmentAccountFieldUrlSettingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Only action 0 (back) and action 3 (right confirm text) are handled; any other code does
        // nothing.
        mFragmentAccountFieldUrlSettingBinding.appbar.setClickListener { action, _ ->
            when (action) {
                // 返回
                0 -> {
                    finishFragment()
                }
                // 右侧确认按钮
                3 -> {
                    // Both values are trimmed, so input made only of spaces counts as empty. When
                    // title and url are both empty, every check passes and the empty pair is sent.
                    val title = mFragmentAccountFieldUrlSettingBinding.edtFieldTitle.text.toString().trim()
                    val url = mFragmentAccountFieldUrlSettingBinding.edtFieldUrl.text.toString().trim()
                    if (title.isEmpty() && url.isNotEmpty()) {
                        mFragmentAccountFieldUrlSettingBinding.errorHintTitle.visibility = View.VISIBLE
                        mFragmentAccountFieldUrlSettingBinding.errorHintTitle.setText(R.string.userinfo_custom_web_url_title_error_hint)
                        return@setClickListener
                    }
                    if (url.isEmpty() && title.isNotEmpty()) {
                        mFragmentAccountFieldUrlSettingBinding.errorHintUrl.visibility = View.VISIBLE
                        mFragmentAccountFieldUrlSettingBinding.errorHintUrl.setText(R.string.userinfo_custom_web_url_content_error_hint)
                        return@setClickListener
                    }
                    if (url.isNotEmpty() && !checkUrl(url)) {
                        mFragmentAccountFieldUrlSettingBinding.errorHintUrl.visibility = View.VISIBLE
                        mFragmentAccountFieldUrlSettingBinding.errorHintUrl.setText(R.string.userinfo_custom_web_url_error_hint)
                        return@setClickListener
                    }
                    // 请求后台接口修改自定义字段信息
                    urlItem?.let {
                        // The item's id selects which custom field the server updates; title and
                        // url are the trimmed values.
                        requestUpdateUrlField(it.id, title, url)
                    } ?: run {
                        WLog.log("UserInfo-field-update", "自定义字段信息为null")
                    }
                }
            }
        }
        mFragmentAccountFieldUrlSettingBinding.edtFieldTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides the title error, so a hint left by the last confirm goes away as
                // soon as the user types.
                mFragmentAccountFieldUrlSettingBinding.errorHintTitle.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable) {
                val length = editable.toString().length
                // The count uses the untrimmed text, so leading or trailing spaces are counted
                // too.
                mFragmentAccountFieldUrlSettingBinding.tvStatisticTitle.text = "$length/$lengthLimitTitle"
            }
        })
        mFragmentAccountFieldUrlSettingBinding.edtFieldUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                mFragmentAccountFieldUrlSettingBinding.errorHintUrl.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable) {
                val length = editable.toString().length
                mFragmentAccountFieldUrlSettingBinding.tvStatisticUrl.text = "$length/$lengthLimitUrl"
            }
        })
        mFragmentAccountFieldUrlSettingBinding.appbar.setActionRightText(WResourcesUtil.getString(R.string.userinfo_modify_confirm))
            .setActionRightTextVisibility(View.VISIBLE)
            .setActionRightTextEnabled(true)
        // Empty defaults let the inputs be cleared and filled the same way when urlItem is null.
        var title = ""
        var url = ""
        urlItem?.let { item ->
            title = item.title
            url = item.link.toString()
            mFragmentAccountFieldUrlSettingBinding.appbar.setTitleText(item.name)
        }
        // The watchers are already registered, so this prefill updates both counters. The length
        // filters are attached only afterwards, so prefilled text is not passed through them.
        mFragmentAccountFieldUrlSettingBinding.edtFieldTitle.setText(title)
        mFragmentAccountFieldUrlSettingBinding.edtFieldUrl.setText(url)
        // 标题输入框
        val filterTitle = ExceedInputFilter(lengthLimitTitle)
        // The listener formats the limit into the over-length hint and shows it through
        // showDebugToast.
        filterTitle.setListener {
            showDebugToast(
                String.format(
                    getString(R.string.workstatus_text_length_over_hint),
                    lengthLimitTitle.toString()
                )
            )
        }
        mFragmentAccountFieldUrlSettingBinding.edtFieldTitle.filters = arrayOf<InputFilter>(filterTitle)
        // Losing focus hides the soft keyboard for this input.
        mFragmentAccountFieldUrlSettingBinding.edtFieldTitle.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                WKeyboardUtil.hideSoftInput(view)
            }
        }
        // url输入框
        val filterUrl = ExceedInputFilter(lengthLimitUrl)
        // Same over-length hint as the title, with the 255 limit formatted in.
        filterUrl.setListener {
            showDebugToast(
                String.format(
                    getString(R.string.workstatus_text_length_over_hint),
                    lengthLimitUrl.toString()
                )
            )
        }
        mFragmentAccountFieldUrlSettingBinding.edtFieldUrl.filters = arrayOf<InputFilter>(filterUrl)
        // Losing focus hides the soft keyboard for this input.
        mFragmentAccountFieldUrlSettingBinding.edtFieldUrl.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                WKeyboardUtil.hideSoftInput(view)
            }
        }

    }

    private fun requestUpdateUrlField(id: Long, content: String, url: String) {
        val list = ArrayList<CustomFieldItem>()
        // The request carries a single CustomFieldItem whose Url holds the title as content plus
        // the link; the second argument is left null.
        list.add(CustomFieldItem(id, null, Url(content, url)))
        UserInfoRequestService.INSTANCE.updateSummaryField(UpdateSummaryFieldBody(list))
            .subscribe(viewLifecycleOwner, object : WResult.Callback<CommonNetResp> {
                override fun onFailure(error: WCommonError) {
                    // On failure only a toast is shown and the dialog stays open, so the user can
                    // edit and confirm again.
                    showToast(R.string.userinfo_save_failed_hint)
                }

                override fun onSuccess(result: CommonNetResp) {
                    // After a successful save, the order is a toast, then the event that makes the
                    // account info screen refresh, then closing.
                    showToast(R.string.userinfo_save_success)
                    // 发送 KProfileEditedEvent 刷新数据
                    KIMTalkManager.sendEvent2TopReceiver(KIMAccountInfoFragment::class.java, KProfileEditedEvent())
                    finishFragment()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both inputs are passed in turn so the soft keyboard is hidden whichever one held focus.
        WKeyboardUtil.hideSoftInput(mFragmentAccountFieldUrlSettingBinding.edtFieldTitle)
        WKeyboardUtil.hideSoftInput(mFragmentAccountFieldUrlSettingBinding.edtFieldUrl)
    }

    /**
     * 校验url链接合法性
     *
     * @param url 用户输入需要校验的次链接
     * @return 校验结果
     */
    private fun checkUrl(url: String): Boolean {
        val httpsIndex = url.indexOf("https://")
        val sHttpIndex = url.indexOf("http://")
        return (httpsIndex == 0 || sHttpIndex == 0)
    }
}
