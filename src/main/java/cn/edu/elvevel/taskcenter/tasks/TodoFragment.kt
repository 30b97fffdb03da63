package cn.edu.elvevel.taskcenter.tasks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFrag
import cn.edu.elvevel.base.data.retrofit.observeState
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.TaskBeans.TaskPo
import cn.edu.elvevel.taskcenter.databinding.FragmentTodoBinding
import cn.edu.elvevel.taskcenter.home.ui.task.TaskFragment
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.util.TimeUtils
import com.dylanc.longan.toast
import com.scwang.smart.refresh.header.ClassicsHeader
import java.util.Locale

/**
 * 待办列表：下拉刷新，按关键字筛选，按分派时间正序或倒序，点击在应用内打开待办页面。
 * 待办数量交给任务页，显示在底部导航的角标上。
 */
class TodoFragment : BaseFrag() {

    private val mViewModel by viewModels<TodoViewModel>()
    private lateinit var binding: FragmentTodoBinding
    /**
     * Holds the full result; only the observer replaces its contents.
     */
    private val allList = ArrayList<TaskPo>()
    /**
     * This is the same instance handed to the adapter, so showList refills it in place rather than
     * replacing it.
     */
    private val todoList = ArrayList<TaskPo>()
    private lateinit var mAdapter: HomeTodoAdapter
    private var keyword = ""
    /**
     * false lists the latest assignTime first, true the earliest.
     */
    private var reverse = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTodoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        mAdapter = HomeTodoAdapter(todoList)
        mAdapter.setOnItemClickListener(object : HomeTodoAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val task = todoList[position]
                Global.jumpUrl(v.context, task.uri, task.process?.name)
            }
        })
        binding.rvTodo.layoutManager = LinearLayoutManager(context)
        binding.rvTodo.addItemDecoration(ProcessItemDecoration())
        binding.rvTodo.adapter = mAdapter
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        binding.refreshLayout.setEnableLoadMore(false)
        // A pull only requests a reload; the refresh animation is finished in the observer's
        // onComplete.
        binding.refreshLayout.setOnRefreshListener { mViewModel.getTodo() }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit filters the cached list locally; no request is made.
                keyword = s?.trim().toString()
                showList()
            }
        })
        binding.llSort.setOnClickListener {
            reverse = !reverse
            binding.tvSort.text = if (reverse) getString(R.string.reverse_order) else "正序"
            binding.ivSort.rotation = if (reverse) 180f else 0f
            showList()
        }
    }

    override fun initObserver() {
        mViewModel.todoLiveData.observeState(viewLifecycleOwner) {
            onSuccess = { list, _ ->
                allList.clear()
                list?.forEach {
                    // The relative time text is computed once per load, so it only changes on the
                    // next load.
                    it.assignFormatTime = TimeUtils.formatBetweenTime(resources, it.assignTime)
                    allList.add(it)
                }
                showList()
                (parentFragment as? TaskFragment)?.updateTodoBadge(allList.size)
            }
            onDataEmpty = {
                allList.clear()
                showList()
                (parentFragment as? TaskFragment)?.updateTodoBadge(0)
            }
            // Failures keep the previous list on screen and only show a message.
            onFailed = { _, error -> toast(if (error.isNullOrBlank()) "加载异常" else error) }
            onError = { _, _, error -> toast(if (error.isNullOrBlank()) "加载异常" else error) }
            onComplete = { binding.refreshLayout.finishRefresh() }
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.getTodo()
    }

    private fun showList() {
        // Example: typing Leave matches a task whose process name is Annual leave or whose entry
        // contains leave. Tasks without a process match only an empty search.
        val key = keyword.lowercase(Locale.getDefault())
        todoList.clear()
        allList.filterTo(todoList) {
            key.isEmpty() || it.process?.name?.lowercase(Locale.getDefault())?.contains(key) == true ||
                    it.process?.entry?.lowercase(Locale.getDefault())?.contains(key) == true
        }
        if (reverse) todoList.sortBy { it.assignTime } else todoList.sortByDescending { it.assignTime }
        // A full rebind, since both the filter and the order may have changed.
        mAdapter.notifyDataSetChanged()
        // The empty view also shows when the load succeeded but the filter removed every task.
        binding.csLl.visibility = if (todoList.isEmpty()) View.VISIBLE else View.GONE
        binding.rvTodo.visibility = if (todoList.isEmpty()) View.GONE else View.VISIBLE
    }
}
