package cn.edu.elvevel.taskcenter.home.ui.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseFrag
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.databinding.FragmentTaskBinding
import cn.edu.elvevel.taskcenter.databinding.TabCustomViewBinding
import cn.edu.elvevel.taskcenter.tasks.CcFragment
import cn.edu.elvevel.taskcenter.tasks.DoneFragment
import cn.edu.elvevel.taskcenter.tasks.TodoFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 任务页：待办、已办、抄送三个子页；待办数量显示在待办标签上，并报给底部导航。
 */
class TaskFragment : BaseFrag() {

    /**
     * Gets every count passed to updateTodoBadge, including calls made before the tab badge
     * exists.
     */
    interface OnUpdateBadgeListener {
        fun onUpdateBadge(todoNumber: Int)
    }

    private lateinit var binding: FragmentTaskBinding
    private var listener: OnUpdateBadgeListener? = null
    /**
     * Badge of the first tab. It is null until the mediator has configured that tab, and until
     * then updateTodoBadge only notifies the listener.
     */
    private var todoBadge: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTaskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        val titles = arrayOf("待办", "已办", "抄送")
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> TodoFragment()
                1 -> DoneFragment.newInstance()
                else -> CcFragment.newInstance()
            }
        }
        binding.viewpager.offscreenPageLimit = titles.size
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            val tabView = TabCustomViewBinding.inflate(layoutInflater)
            tabView.text1.text = titles[position]
            tabView.tvTabBadge.visibility = View.GONE
            if (position == 0) todoBadge = tabView.tvTabBadge
            tab.customView = tabView.root
        }.attach()
    }

    override fun initObserver() {
    }

    fun setOnBadgeUpdateListener(l: OnUpdateBadgeListener?) {
        listener = l
    }

    /**
     * 超过 99 显示“99+”。
     */
    fun updateTodoBadge(count: Int) {
        // Example: 0 hides the badge, 5 shows 5, and 150 shows the capped text.
        todoBadge?.visibility = if (count > 0) View.VISIBLE else View.GONE
        todoBadge?.text = if (count > 99) "99+" else count.toString()
        listener?.onUpdateBadge(count)
    }
}
