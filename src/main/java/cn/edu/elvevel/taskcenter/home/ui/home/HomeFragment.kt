/*
 * Builds the home tab from four independent requests. initView wires refresh, search, profile,
 * scan and the two banners to their adapters, and initObserver subscribes to the view model's four
 * LiveData streams before calling getHome once. Pull-to-refresh calls getHome again, and only the
 * category stream's onComplete closes the refresh header. The categories list is shared with the
 * service hall adapter, so it is cleared and refilled in place rather than replaced. The
 * announcement response drives both the scrolling notice bar and three trend slots, whose unread
 * counts are summed and passed to the host through the listener.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseFrag
import cn.edu.elvevel.base.data.retrofit.observeState
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.bean.TrendsBean
import cn.edu.elvevel.taskcenter.databinding.FragmentHomeBinding
import cn.edu.elvevel.taskcenter.databinding.ItemHomeMessageBinding
import cn.edu.elvevel.taskcenter.home.hall.AppSwitchListAct
import cn.edu.elvevel.taskcenter.home.ui.mine.MineAct
import cn.edu.elvevel.taskcenter.util.Global
import com.dylanc.longan.toast
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.scwang.smart.refresh.header.ClassicsHeader
import com.zhpan.bannerview.BannerViewPager

/**
 * 首页：轮播图、公告滚动条、动态栏目、推荐、服务大厅（服务分类）、搜索和个人入口，下拉刷新。
 */
class HomeFragment : BaseFrag() {

    /**
     * 首页所在的页面据此更新底部导航的角标和颜色。
     */
    interface OnUpdateMessageBadgeListener {
        fun onUpdateMessageBadge(messageNumber: Int)

        fun onUpdateBottom(color: String)

        /**
         * Receives the sum of unread counts over the three trend sections each time the
         * announcement response succeeds.
         */
        fun onUpdateAnnounceUnread(unread: Int)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws, for example from a callback that fires after the view is gone.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!
    private val mViewModel: HomeViewModel by viewModels()
    /**
     * Set by the host through setOnMessageBadgeUpdateListener. While it is null, unread updates
     * are silently dropped.
     */
    private var listener: OnUpdateMessageBadgeListener? = null
    /**
     * The adapter is given this same instance, so it must be changed in place and followed by
     * notifyDataSetChanged. Assigning a new list would not reach the adapter.
     */
    private val categories = ArrayList<HomeItem>()
    private lateinit var hallAdapter: ServiceHallAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.smartRefresh.setRefreshHeader(ClassicsHeader(requireContext()))
        // Pull-to-refresh only, because the page has no paging.
        binding.smartRefresh.setEnableLoadMore(false)
        // A refresh reloads all four sections at once, not just the one the user is looking at.
        binding.smartRefresh.setOnRefreshListener { mViewModel.getHome() }

        binding.rlSearch.setOnClickListener { startActivity(Intent(context, SearchAppAct::class.java)) }
        binding.ivHead.setOnClickListener { startActivity(Intent(context, MineAct::class.java)) }
        // 扫码结果由所在的 HomeAct 按请求码 555 接收：链接在应用内打开，其他内容提示出来
        binding.ivScan.setOnClickListener {
            ScanUtil.startScan(requireActivity(), 555, HmsScanAnalyzerOptions.Creator().create())
        }
        // 语音输入需要的外部服务不可用，入口不显示
        binding.ivSpeech.visibility = View.GONE

        // Ties the banner to the view's lifecycle rather than the fragment's, since the fragment
        // can outlive its view on the back stack.
        banner().setAdapter(HomeBannerAdapter()).registerLifecycleObserver(viewLifecycleOwner.lifecycle)
        recommendBanner().setAdapter(HomeRecommendBannerAdapter())
            .registerLifecycleObserver(viewLifecycleOwner.lifecycle)

        // The adapter reads categories directly, so later updates only need the list refilled and
        // a notify call.
        hallAdapter = ServiceHallAdapter(categories, true, mViewModel)
        // Passes both names. HomeViewModel.getCategoryForName matches either title or titleEn, so
        // the receiving screen can look up the category with either one.
        hallAdapter.setItemClickCallback { _, item, _ ->
            startActivity(
                Intent(context, AppSwitchListAct::class.java)
                    .putExtra("NAME", item.title)
                    .putExtra("NAMEEN", item.titleEn)
            )
        }
        // Four service categories per row.
        binding.rvApp.layoutManager = GridLayoutManager(context, 4)
        binding.rvApp.adapter = hallAdapter
    }

    override fun initObserver() {
        mViewModel.categoryLiveData.observeState(viewLifecycleOwner) {
            // A null list counts as empty and hides the whole hall section. setNeedCalculate(true)
            // is set before notifying so the adapter sees it on the rebind.
            onSuccess = { list, _ ->
                categories.clear()
                list?.let { categories.addAll(it) }
                hallAdapter.setNeedCalculate(true)
                hallAdapter.notifyDataSetChanged()
                binding.clApp.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
            }
            // Failures and errors only show a toast and leave the previous hall contents on
            // screen. A blank message falls back to a generic text.
            onFailed = { _, error -> toast(if (error.isNullOrBlank()) "加载异常" else error) }
            onError = { _, _, error -> toast(if (error.isNullOrBlank()) "加载异常" else error) }
            // Runs after every outcome of this stream, so the refresh header closes even when
            // categories fail. The other three streams never close it.
            onComplete = { binding.smartRefresh.finishRefresh() }
        }
        mViewModel.bannerLiveData.observeState(viewLifecycleOwner) {
            // A null list becomes an empty one, so create is always called with a list.
            onSuccess = { list, _ -> banner().create(list ?: emptyList()) }
        }
        mViewModel.recommendLiveData.observeState(viewLifecycleOwner) {
            onSuccess = { list, _ ->
                binding.clRecommed.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
                recommendBanner().create(list ?: emptyList())
            }
            // An empty response also hides the recommend block. Failures are not handled here, so
            // a failed load leaves the block as it was.
            onDataEmpty = { binding.clRecommed.visibility = View.GONE }
        }
        mViewModel.announceLiveData.observeState(viewLifecycleOwner) {
            onSuccess = { bean, _ ->
                showAnnouncements(bean?.announcements)
                val slots = listOf(
                    Triple(binding.clTrend1, binding.tvTrend1, binding.tvBadge1),
                    Triple(binding.clTrend2, binding.tvTrend2, binding.tvBadge2),
                    Triple(binding.clTrend3, binding.tvTrend3, binding.tvBadge3)
                )
                val sections = listOf(
                    "通知公告" to bean?.announcements,
                    "文化动态" to bean?.cultrue_posts,
                    "会议信息" to bean?.conferences
                )
                var unread = 0
                for (i in slots.indices) {
                    showTrend(slots[i].first, slots[i].second, slots[i].third, sections[i].first, sections[i].second)
                    // A missing section adds 0. For example, unread values of 3, null and 5 give a
                    // total of 8.
                    unread += sections[i].second?.unread ?: 0
                }
                binding.clTrend4.visibility = View.GONE
                listener?.onUpdateAnnounceUnread(unread)
            }
        }
        mViewModel.getHome()
    }

    private fun showTrend(layout: ConstraintLayout, title: TextView, badge: TextView, name: String, trends: TrendsBean?) {
        // A missing section hides its slot entirely, and no click listener is set for it.
        if (trends == null) {
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.VISIBLE
        title.text = name
        badge.visibility = if (trends.unread > 0) View.VISIBLE else View.GONE
        // Caps the text at "99+": 120 shows "99+" and 7 shows "7". With 0 the badge is hidden, but
        // its text is still set.
        badge.text = if (trends.unread > 99) "99+" else trends.unread.toString()
        // The listener captures this trends object, so each success rebinds the slot to the latest
        // url.
        layout.setOnClickListener { Global.jumpUrl(requireContext(), trends.url, name) }
    }

    /**
     * 公告逐条滚动显示，点击打开公告栏目。
     */
    private fun showAnnouncements(trends: TrendsBean?) {
        // Clearing first stops repeated refreshes from stacking duplicate items.
        binding.viewFlipper.removeAllViews()
        val posts = trends?.posts?.data
        // A null section, null posts or an empty list all hide the whole notice bar.
        if (posts.isNullOrEmpty()) {
            binding.clAnnounce.visibility = View.GONE
            return
        }
        binding.clAnnounce.visibility = View.VISIBLE
        // The red dot follows the section's unread count, not any single post.
        binding.ivRedDot.visibility = if (trends.unread > 0) View.VISIBLE else View.GONE
        for (post in posts) {
            val item = ItemHomeMessageBinding.inflate(layoutInflater, binding.viewFlipper, false)
            item.tvMessageContent.text = post.name
            item.tvMessageTime.text = post.created_time
            binding.viewFlipper.addView(item.root)
        }
        // With one post, flipping is stopped so the item stays put. This also halts a flipper that
        // an earlier, longer list had started.
        if (posts.size > 1) binding.viewFlipper.startFlipping() else binding.viewFlipper.stopFlipping()
        binding.clMessage.setOnClickListener {
            Global.jumpUrl(requireContext(), trends.url, "通知公告")
        }
    }

    /**
     * The binding exposes the view with unchecked generics. Both banners carry HomeItem, which the
     * adapters set in initView rely on.
     */
    @Suppress("UNCHECKED_CAST")
    private fun banner() = binding.banner as BannerViewPager<HomeItem>

    @Suppress("UNCHECKED_CAST")
    private fun recommendBanner() = binding.bannerRecommend as BannerViewPager<HomeItem>

    /**
     * Called by the host. Passing null detaches the current listener.
     */
    fun setOnMessageBadgeUpdateListener(l: OnUpdateMessageBadgeListener?) {
        listener = l
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment stops holding the destroyed view hierarchy. Any
        // later access through binding throws.
        _binding = null
    }
}
