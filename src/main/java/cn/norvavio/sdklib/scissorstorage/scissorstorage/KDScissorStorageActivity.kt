/*
 * Hosts a scissor storage task screen. A result LiveData in the main view model sets the page
 * state, and each page state change swaps the progress fragment for the error fragment or the
 * reverse. onCreate inflates the binding before any view is touched. It registers the page
 * observer before the state is set to doing, so the first fragment appears. Subclasses supply the
 * title bar and may override the load and error descriptions returned to callers.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.norvavio.sdklib.databinding.KdActivityScissorStorageBinding
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDHtmlConvertState
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDIThirdInsertView
import cn.norvavio.sdklib.ui.title.IKDTitleBar

abstract class KDScissorStorageActivity : AppCompatActivity(), KDIThirdInsertView,
    IKDScissorStorageDescribe {

    // 初始化标题，子类应重写以创建自定义的标题栏
    abstract fun createTitleBar(): IKDTitleBar

    private lateinit var binding: KdActivityScissorStorageBinding

    private val extViewModel: KDScissorStorageExtViewModel by viewModels<KDScissorStorageExtViewModel>()
    /**
     * A custom factory hands the view model the open data stored in the intent extra under
     * SCISSOR_STORAGE_DATA; a missing extra gives null.
     */
    private val viewModel: KDScissorStorageViewModel by viewModels<KDScissorStorageViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return KDScissorStorageViewModel(
                    intent?.getParcelableExtra<KDScissorStorageManage.ScissorStorageOpenData>(SCISSOR_STORAGE_DATA)
                ) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KdActivityScissorStorageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTitle()
        initPageState()
        initConvertState()
    }

    private fun initTitle() {
        val titleInfo = createTitleBar()
        binding.titleLayout.addView(
            titleInfo.titleBar,
            titleInfo.titleLayoutParams
        )

        // Sends the title's back view through the dispatcher, so it acts like the system back
        // action.
        titleInfo.backView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a task still in progress has its handler removed; missing open data or a missing id
        // falls back to an empty id.
        if (viewModel.pageLoadLivaData.value == KDScissorStorageViewModel.ScissorStoragePage.doing) {
            val siid = viewModel.scissorStorageOpenData?.scissorStorageId ?: ""
            KDScissorStorageManage.removeTaskHandler(siid)
        }
    }

    private fun initConvertState() {
        viewModel.liveData.observe(this) {
            // Any type other than success, a null result included, counts as failure, and its
            // message and task id are kept in the view model for the error page.
            when (it?.type) {
                KDScissorStorageManage.ResultType.success -> {
                    viewModel.pageLoadLivaData.value =
                        KDScissorStorageViewModel.ScissorStoragePage.success
                    // Success closes the screen, since the page observer does nothing for the
                    // success state.
                    finish()
                }

                else -> {
                    viewModel.errorMsg = it?.errorMsg
                    viewModel.lastTaskId = it?.taskId
                    viewModel.pageLoadLivaData.value =
                        KDScissorStorageViewModel.ScissorStoragePage.fail
                }
            }
        }
        // The observer already exists at this point, so setting doing shows the progress fragment
        // right away.
        viewModel.pageLoadLivaData.value = KDScissorStorageViewModel.ScissorStoragePage.doing
    }

    private fun initPageState() {
        // 加载状态整体变化时
        viewModel.pageLoadLivaData.observe(this) {
            when (it) {
                KDScissorStorageViewModel.ScissorStoragePage.doing -> {
                    showContent("scissor_doing") {
                        KDScissorStorageFragment()
                    }
                }

                KDScissorStorageViewModel.ScissorStoragePage.fail -> {
                    showContent("scissor_fail") {
                        KDScissorStorageErrorFragment()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Reuses the fragment found by tag, or creates one. The current primary fragment is hidden and
     * capped at STARTED. The chosen fragment is then shown at RESUMED, or added to the container
     * with a back stack entry. Finally it becomes primary. For example, going from doing to fail
     * hides the progress fragment and adds the error fragment.
     */
    private fun showContent(tag: String, create: () -> Fragment) {
        val tran = supportFragmentManager.beginTransaction()
        val current =
            supportFragmentManager.findFragmentByTag(tag) ?: create()
        if (supportFragmentManager.primaryNavigationFragment != current) {
            supportFragmentManager.primaryNavigationFragment?.let {
                tran.setMaxLifecycle(
                    it,
                    Lifecycle.State.STARTED
                ).hide(it)
            }
        }

        if (current.isAdded) {
            tran.setMaxLifecycle(current, Lifecycle.State.RESUMED).show(current)
        } else {
            tran.add(binding.fragmentContainerView.id, current, tag)
            tran.addToBackStack(null)
        }
        tran.setPrimaryNavigationFragment(current)
        // Commits even after state is saved, at the risk that this change is lost when the
        // activity is restored.
        tran.commitAllowingStateLoss()
    }

    /**
     * 获取上下文
     */
    override fun getContext(): Context {
        return this
    }

    override fun insertView(): ViewGroup {
        return binding.webViewFrameLayout
    }

    override fun getHtmlConvertStateLive(): MutableLiveData<KDHtmlConvertState> {
        return extViewModel.htmlStateLivedata
    }

    override fun getErrorDescribe(): KDScissorStorageErrorDescribe {
        return customErrorDescribe()
    }

    override fun getLoadDescribe(): KDScissorStorageLoadDescribe {
        return customLoadDescribe()
    }

    open fun customErrorDescribe(): KDScissorStorageErrorDescribe {
        return KDScissorStorageErrorDescribe()
    }

    open fun customLoadDescribe(): KDScissorStorageLoadDescribe {
        return KDScissorStorageLoadDescribe()
    }

    /**
     * Intent extra keys and source type values; only SCISSOR_STORAGE_DATA is read here.
     */
    companion object {
        const val SCISSOR_STORAGE_DATA = "SCISSOR_STORAGE_DATA"

        const val FROM_TYPE = "from_type"
        const val FROM_TYPE_KDOCS = "from_type_kdocs"
        const val FROM_TYPE_SCISSOR_STORAGE = "from_type_scissor_storage"
        const val FROM_TYPE_CLIPBOARD = "from_type_clipboard"
    }
}
