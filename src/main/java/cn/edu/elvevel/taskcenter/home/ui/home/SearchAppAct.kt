/*
 * Implements an app search screen: each text change in the search box is trimmed and lowercased,
 * then getApps asks HomeViewModel for matching groups and flattens them into appsData before
 * refreshing AppCollectListAdapter and switching between the result list and the empty view.
 * Tapping a result records a QUERY behavior through StatisticManager and then opens the item's
 * URI. Pressing the keyboard's search key records the typed text as a separate QUERY behavior.
 * appsData is filled by getApps and also read by the item decoration, so its contents must match
 * the adapter's rows.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.bean.BehaviorBean
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.bean.RecentBean
import cn.edu.elvevel.taskcenter.databinding.ActivitySearchAppBinding
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.util.StatisticManager
import cn.edu.elvevel.taskcenter.util.TimeUtils
import com.dylanc.longan.showKeyboard
import java.util.Locale

class SearchAppAct : AppCompatActivity() {
    private lateinit var binding: ActivitySearchAppBinding
    private lateinit var mAppsAdapter: AppCollectListAdapter
    private val mViewModel: HomeViewModel by viewModels()
    private val mHistoryViewList = ArrayList<View>()
    private val mRecentViewList = ArrayList<View>()
    /**
     * Flat row list built by getApps: a group header, then either its sub-headers each followed by
     * their apps, or the group's own apps.
     */
    private var appsData = arrayListOf<HomeItem>()
    private var searchHistoryList = arrayListOf<String>()
    private var recentList = arrayListOf<RecentBean>()

    /**
     * 活动创建时初始化视图和事件处理
     * @param savedInstanceState 保存的实例状态，用于恢复活动状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvCancel.setOnClickListener{finish()}

        // 创建应用列表适配器，并设置项点击回调
        mAppsAdapter = AppCollectListAdapter(appsData, mViewModel).apply {
            // The first and third callback arguments are ignored; the statistic is recorded before
            // any navigation, so it is logged for both branches below.
            setItemClickCallback { _, app, _ ->
                // 统计用户对应用的查询行为
                StatisticManager.addData(
                    BehaviorBean(
                        entranceCode = "QUERY",
                        targetType = "app",
                        targetId = "${app.id}",
                        targetData = "",
                        operateTime = TimeUtils.getNowString()
                    )
                )
                // 特定应用的特殊处理
                if (app.uri.contains("woa.norvavio.cn/im") && app.uri.contains("GU20241224XKQUXL")) {
                    // A URI containing both substrings opens WpsAct instead, and the return skips
                    // the generic Global.jumpUrl jump.
                    startActivity(Intent(this@SearchAppAct, WpsAct::class.java))
                    return@setItemClickCallback
                }
                Global.jumpUrl(this@SearchAppAct, app.uri, app.title)
            }
        }

        // 设置RecyclerView的布局和装饰
        binding.rvResult.apply {
            val dp = 60
            // Converts 60 dp to pixels using the system display metrics; at density 3.0 this gives
            // 180 px.
            val space = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                Resources.getSystem().displayMetrics).toInt()
            layoutManager = LinearLayoutManager(this@SearchAppAct)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only the last row gets bottom spacing; with 5 rows, position 4 gets space
                    // and positions 0 to 3 get 0. The check uses appsData.size, so it relies on
                    // appsData matching the adapter.
                    outRect.bottom = if (parent.getChildAdapterPosition(view) == appsData.size - 1) space else 0
                }
            })
            adapter = mAppsAdapter
        }

        // 监听搜索编辑框的文本变化
        binding.editSearch.addTextChangedListener(
            afterTextChanged = {
                binding.ivClear.visibility = if (it.isNullOrBlank()) View.GONE else View.VISIBLE
            },
            onTextChanged = {_, _, _, _ ->
                val editString = binding.editSearch.text.toString().trim { it <= ' ' }.lowercase(Locale.getDefault())
                if (editString.isNotBlank()) {
                    // 非空时，查询应用列表
                    getApps(editString)
                } else {
                    // 空时，隐藏结果列表和“无结果”提示
                    binding.rvResult.visibility = View.GONE
                    // Blank input hides both views without calling getApps, so appsData keeps the
                    // previous results until the next non-blank query.
                    binding.clEmpty.visibility = View.GONE
                }
            })
        // 处理编辑框的操作事件，在按下搜索键时统计搜索行为
        binding.editSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 统计用户的搜索行为
                StatisticManager.addData(
                    BehaviorBean(
                        entranceCode = "QUERY",
                        targetType = "",
                        targetId = "",
                        operateTime = TimeUtils.getNowString(),
                        targetData = v.text.trim().toString()
                    )
                )
            }
            // Returning false means the listener does not consume the action, so default handling
            // can still run after the statistic is recorded.
            false
        }
        // 处理清除按钮的点击事件，清空编辑框
        binding.ivClear.setOnClickListener {
            // Setting an empty Editable fires the text watcher, which hides this clear icon and
            // both result views.
            binding.editSearch.text = Editable.Factory.getInstance().newEditable("")
        }
        // 请求编辑框焦点并显示键盘
        binding.editSearch.requestFocus()
        // Focus is requested first so the keyboard opens for the search box.
        binding.editSearch.showKeyboard()
    }

    /**
     *根据传入的关键词搜索应用列表
     * @param editSearch 搜索关键词
     */
    fun getApps(editSearch: String?) {
        // Cleared on every call, so each query rebuilds the rows from scratch.
        appsData.clear()
        if (!editSearch.isNullOrBlank()) {
            val list = mViewModel.getAppList(editSearch)
            if (list.isNotEmpty()) {
                for (i in list) {
                    // Groups with neither subs nor apps add no rows at all.
                    if (i.subs.isNullOrEmpty() && i.apps.isNullOrEmpty()) continue
                    appsData.add(i)
                    if (!i.subs.isNullOrEmpty()) {
                        var status = false
                        // When subs exist, the group's own apps are not added. For example, a
                        // group with subs B (no apps) and C (2 apps) yields group, C, and C's 2
                        // apps.
                        for (j in i.subs) {
                            if (!j.apps.isNullOrEmpty()) {
                                status = true
                                appsData.add(j)
                                appsData.addAll(j.apps)
                            }
                        }
                        // The group was added before its subs were checked, so it is removed again
                        // when no sub had apps.
                        if (!status) appsData.remove(i)
                    } else {
                        appsData.addAll(i.apps)
                    }
                }
            }
            // The query string is passed along with the refresh.
            mAppsAdapter.notifyDataChanged(editSearch)
            if (appsData.isEmpty()) {
                binding.rvResult.visibility = View.GONE
                binding.clEmpty.visibility = View.VISIBLE
            } else {
                binding.rvResult.visibility = View.VISIBLE
                binding.clEmpty.visibility = View.GONE
            }
        } else {
            // Reached only for a null or blank argument: appsData is already empty, the adapter is
            // refreshed with an empty string, and view visibility is left unchanged.
            mAppsAdapter.notifyDataChanged(editSearch.orEmpty())
        }
    }
}
