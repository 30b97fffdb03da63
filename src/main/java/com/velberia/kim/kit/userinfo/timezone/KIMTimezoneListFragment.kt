/*
 * A settings screen that lists time zones, filters them through a search bar with the matched text
 * highlighted, and on a tap asks the view model to make the chosen zone the shown time zone,
 * closing itself on success. onViewCreated sets up the title bar, then the list, then the search
 * bar; the list step creates myAdapter, which updateTimezoneListData needs. Full-list resets and
 * search results both pass through updateTimezoneListData, which posts to the UI handler, copies
 * the items and switches the empty-state view. The full list is read from the view model each time
 * localTimezoneListData is accessed.
 */
package com.velberia.kim.kit.userinfo.timezone

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.KimUiFragmentTimezoneListBinding
import com.velberia.kim.kit.userinfo.databinding.KimUiItemTimezoneListBinding
import com.velberia.kim.kit.userinfo.stat.StatUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.SearchBarView
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult2

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_4)
class KIMTimezoneListFragment : BaseFragment() {
    companion object {
        const val TAG = "KIMTimezoneListFragment"
    }

    private lateinit var binding: KimUiFragmentTimezoneListBinding
    private lateinit var myAdapter: MyAdapter
    /**
     * Uses the shared view model registered under this key when it casts to
     * TimezoneSettingViewModel, otherwise one scoped to this fragment.
     */
    private val viewModel by lazy {
        (getShareViewModel("TimezoneSettingViewModel") as? TimezoneSettingViewModel) ?: ViewModelProvider(this).get(
            TimezoneSettingViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = KimUiFragmentTimezoneListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitlebar()
        initTimezoneList()
        initSearchbar()
    }

    private fun initSearchbar() {
        // The helper is given the list as read once, when the search bar is set up, so later reads
        // of localTimezoneListData do not change what it searches.
        val searchHelper =
            object : PhonemeSearchHelper<TimezoneBean, TimezoneBean>(
                localTimezoneListData ?: listOf()
            ) {
                override fun getItemText(item: TimezoneBean): String {
                    return viewModel.getDisplayName(item, true).toString()
                }

                // The closing tag is inserted first so that the start index stays valid. For
                // example, text "Tokyo" with matchIndex [0, 3] becomes "Tok</em>yo" and then
                // "<em>Tok</em>yo". The markup is written onto the item object itself.
                override fun highLight(item: TimezoneBean, matchIndex: IntArray) {
                    val stringBuilder = StringBuilder(getItemText(item))
                    stringBuilder.insert(matchIndex[1], "</em>")
                    stringBuilder.insert(matchIndex[0], "<em>")
                    item.displayNameHighLight = stringBuilder.toString()
                }

                override fun transfer2Target(input: TimezoneBean, matchIndex: IntArray) = input
            }
        binding.searchBar.useNewStyle(true)
        binding.searchBar.setCallback(object : SearchBarView.Callback {
            override fun enterSearchState() {
                enterSearch()
            }

            override fun doSearch(keyword: String) {
                WLog.debugLog(TAG, "doSearch keyword=$keyword")
                // An empty keyword restores the full list with highlights removed instead of
                // running a search.
                if (keyword.isNullOrEmpty()) {
                    updateTimezoneListData(localTimezoneListData, true)
                    return
                }
                searchHelper.search(keyword, object : PhonemeSearchHelper.SearchListener<TimezoneBean> {
                    override fun onSearchComplete(result: List<TimezoneBean>?) {
                        updateTimezoneListData(result, false)
                    }

                })
            }

        })
    }

    /**
     * Each item is copied before it is submitted, with its highlight kept or set to null. Search
     * writes highlights onto the shared items, so resets must pass cleanHighLight true or old
     * markup stays visible. A null or empty list shows the empty state.
     */
    fun updateTimezoneListData(datas: List<TimezoneBean>?, cleanHighLight: Boolean = false) {
        WAppRuntime.getUiHandler().post {
            myAdapter.submitList(datas?.map {
                it.copy(
                    displayNameHighLight = if (cleanHighLight) null else it.displayNameHighLight
                )
            })
            if (!datas.isNullOrEmpty()) {
                binding.layoutStatus.visibility = View.GONE
            } else {
                binding.layoutStatus.visibility = View.VISIBLE
                binding.layoutStatus.showEmpty()
            }
        }
    }

    private fun initTimezoneList() {
        myAdapter = MyAdapter()
        binding.rvTimezoneList.adapter = myAdapter
        binding.rvTimezoneList.layoutManager = LinearLayoutManager(context)
        // With no item animator, replacing the list on each keystroke redraws rows without
        // animation.
        binding.rvTimezoneList.itemAnimator = null
        // A tap saves the zone's zoneId under the "custom" mode. Success records the stat and
        // closes the screen; failure only logs and shows a toast.
        myAdapter.setOnItemClickLitener { view, position, data ->
            viewModel.setShowTimezone(viewLifecycleOwner, "custom", data.zoneId,
                object : WResult2.Callback<Any> {
                    override fun onFailure(error: WCommonError) {
                        WLog.log(TAG, "setShowTimezone error=$error")
                        WToastUtil.show(R.string.userinfo_timezone_setting_failed)
                    }

                    override fun onSuccess(result: Any) {
                        StatUtil.trackingTimezoneSetting("customtime")
                        finishFragment()
                    }
                })
        }
        // The first fill uses the full list with highlights cleared.
        updateTimezoneListData(localTimezoneListData, true)
    }

    private fun initTitlebar() {
        binding.appbar.setActionRightTextEnabled(false)
        // Only the action reported as 0 closes the screen; any other value is ignored.
        binding.appbar.setClickListener { leftOrRightRes, _ ->
            if (leftOrRightRes == 0) {
                finishFragment()
            }
        }
        binding.appbar.setTitlePosition(1)
        UiModeHelper.setTextColor(
            binding.appbar.titleText,
            R.color.kd_color_text_primary
        )
    }

    /**
     * 进入搜索模式
     */
    protected fun enterSearch() {
        // Acts only when the search input exists, has focus and is empty; in that case it shows
        // the full list again. Any exception is swallowed, so a missing view does nothing.
        try {
            val editText = binding.searchBar.getSearchInput()
            if (editText == null || !editText.isFocused) {
                return
            }
            if (TextUtils.isEmpty(editText.text.toString())) {
                updateTimezoneListData(localTimezoneListData, true)
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Has no backing field; each read asks the view model again and may return null.
     */
    private val localTimezoneListData: List<TimezoneBean>?
        get() = viewModel.getLocalTimezoneList()

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.meIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    inner class MyAdapter :
        BaseSingleViewBindingRecyclerAdapter<TimezoneBean, KimUiItemTimezoneListBinding>(
            object :
                DiffUtil.ItemCallback<TimezoneBean>() {
                override fun areItemsTheSame(
                    oldItem: TimezoneBean,
                    newItem: TimezoneBean
                ): Boolean {
                    // Rows are matched by zoneId. Contents are compared with data-class equality,
                    // which includes displayNameHighLight, so a change in highlight alone still
                    // rebinds the row.
                    return oldItem.zoneId == newItem.zoneId
                }

                override fun areContentsTheSame(
                    oldItem: TimezoneBean,
                    newItem: TimezoneBean
                ): Boolean {
                    return oldItem == newItem
                }

            }
        ) {
        override fun onBindView(
            holder: ViewBindingViewHolder<KimUiItemTimezoneListBinding>,
            position: Int,
            t: TimezoneBean,
            payloads: MutableList<Any>
        ) {
            // The highlight markup wins over the plain display name whenever it is non-empty.
            if (!t.displayNameHighLight.isNullOrEmpty()) {
                holder.binding.tvName.text =
                    highlight(
                        t.displayNameHighLight!!,
                        WAppRuntime.getApplication().resources.getColor(
                            R.color.color_brand_woa_normal
                        )
                    )
            } else {
                holder.binding.tvName.text = viewModel.getDisplayName(t, true)
            }
            // In debug builds, the stored rawOffset is compared with a freshly computed GMT
            // offset. On a mismatch, the stored value is appended to the label and both values are
            // logged.
            if (WAppRuntime.isDebugable()) {
                val valueNew = TimezoneUtil.getOffsetFormat(t.zoneId, "GMT", true)
                if (t.rawOffset != valueNew) {
                    holder.binding.tvName.text =
                        viewModel.getDisplayName(t, true) + " t.rawOffset=${t.rawOffset} "
                    WLog.log(
                        TAG,
                        "${t.zoneId} t.rawOffset=${t.rawOffset},but systemResult=$valueNew"
                    )
                }
            }

        }
    }

    /**
     * The mask drops the alpha byte and the value is printed as six hex digits, so 0xFF123456
     * becomes "#123456". Each <em> and </em> is then replaced by a font tag in that colour, and
     * the result is parsed as HTML into styled text.
     */
    fun highlight(src: String, color: Int): Spanned {
        val colorHex = java.lang.String.format(
            "#%06X",
            0xFFFFFF and color
        )
        return Html.fromHtml(
            src.replace("<em>".toRegex(), "<font color=\"$colorHex\">")
                .replace("</em>".toRegex(), "</font>")
        )
    }
}
