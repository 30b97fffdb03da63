/*
 * Shows a bottom sheet that lists the AI models for one chat and records the one the user picks.
 * The static show() builds the fragment with the chat id and a callback. A companion flag stops a
 * second sheet from opening until the current one is destroyed. The list holds a title row and one
 * row per provider cached in RobotChatRepository, with the saved choice checked. Tapping a row
 * marks it, saves it back to the repository, reports it through the callback and closes the sheet.
 * After layout, the sheet is sized to the full height of the list.
 */
package com.velberia.kim.sdk.webapp.ui.ai

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velberia.kim.api.webapp.model.AIChatInfoProviderItemRsp
import com.velberia.kim.sdk.webapp.data.RobotChatRepository
import com.velberia.kim.sdk.webapp.extension.message.KAIModeMenu
import com.velberia.kim.sdk.webapp.extension.message.KAIModeMenuTitleBean
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiAiModelChangeListContentBinding
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class KAIChatModelChangeFragment :
    KAIChatModelChangeBottomSheetDialogFragment<KimUiAiModelChangeListContentBinding>() {
    companion object {
        const val KEY_CHAT_ID = "key_chat_id"
        const val TAG = "KAIChatModelChangeFragment"

        /**
         * Shared by every instance. It is set only after show() succeeds and cleared in onDestroy,
         * so if show() throws, later calls can still open the sheet.
         */
        @Volatile
        private var mIsShowing = false

        fun show(
            fragmentManager: FragmentManager?,
            chatId: String,
            callback: SelectFinishCallBack?
        ) {
            if (mIsShowing) return

            fragmentManager?.let {
                try {
                    val fragment = KAIChatModelChangeFragment()
                    val bundle = Bundle()
                    bundle.putString(KEY_CHAT_ID, chatId)
                    fragment.arguments = bundle
                    fragment.mFinishCallback = callback

                    fragment.show(it, TAG)
                    mIsShowing = true
                } catch (e: Exception) {
                    // In a debug build the failure is thrown again so it is seen. In release it is
                    // only logged.
                    if (WAppRuntime.isDebugable()) {
                        throw e
                    } else {
                        WLog.log(TAG, "KAIChatModelChangeFragment fail:${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Set directly by show() rather than through arguments, so it is null in an instance that the
     * system recreates.
     */
    private var mFinishCallback: SelectFinishCallBack? = null

    private val mAdapter = MultiTypeAdapter()
    private var mChatId: String = ""

    // 绑定
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): KimUiAiModelChangeListContentBinding {
        mBinding = KimUiAiModelChangeListContentBinding.inflate(inflater, container, false)
        // A missing id becomes an empty string, and that is the key used for every repository
        // lookup and save.
        mChatId = arguments?.getString(KEY_CHAT_ID) ?: ""

        return mBinding;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView();

        iniModelList()
    }

    private fun iniModelList() {
        // The title bean always goes first, so the adapter always has at least one row even when
        // no providers are cached.
        val aiMenuList = ArrayList<Any>();
        // 添加Title
        val title = KAIModeMenuTitleBean(WResourcesUtil.getString(R.string.ai_model_title))
        aiMenuList.add(title)
        //获取缓存中选中的模型
        val item =
            RobotChatRepository.instance().getUserSelectedAIProvider(mChatId)
        // 缓存中的功能列表
        val featureProviders = RobotChatRepository.instance().getFeatureProviderByCache(mChatId)
        //add列表
        val providersList = featureProviders?.config?.providers
        if (!providersList.isNullOrEmpty()) {
            providersList.forEach {
                // A row is checked when its provider key equals the cached selection's key. For
                // example, with keys "a" and "b" and "b" cached, only the second row is checked.
                // With no cached selection, item?.key is null, so only a provider whose key is
                // also null would match.
                aiMenuList.add(
                    KAIModeMenu(
                        it.value ?: "",
                        it.key ?: "",
                        it.key == item?.key
                    )
                )
            }
        }

        mAdapter.setItems(aiMenuList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a custom bottom-sheet style instead of the default dialog theme.
        return BottomSheetDialog(requireContext(), R.style.aiModelChangeBottomSheetStyle)
    }

    private fun initRecyclerView() {
        mAdapter.register(
            KAIModeMenuTitleBean::class.java,
            KAIChatModelChangeHeadTitleBinderView({ dismissAllowingStateLoss() })
        )

        mAdapter.register(
            KAIModeMenu::class.java,
            KAIChatModelChangeItemBinderView(OnItemClickListener<KAIModeMenu> { item ->
                updateItemSelectStatus(item)
                RobotChatRepository.instance().cacheUserSelectedAIProvider(
                    mChatId,
                    AIChatInfoProviderItemRsp(
                        item.name,
                        item.showName
                    )
                )

                mFinishCallback?.onResult(item)
                // The state-loss variant does not throw if the host has already saved its state.
                dismissAllowingStateLoss()
            })
        )

        mBinding.aiModelFragmentList.apply {
            layoutManager = LinearLayoutManager(this@KAIChatModelChangeFragment.context)
            // Turning off the item animator stops rows from animating when the list changes.
            itemAnimator = null;
            adapter = mAdapter
        }
        // The height is computed in a posted block, so it runs after iniModelList has filled the
        // adapter during the same onViewCreated.
        updateListHeight()
    }

    /***
     *
     * 高度
     */
    private fun updateListHeight() {
        val binding: KimUiAiModelChangeListContentBinding = mBinding;

        // Measuring with UNSPECIFIED gives the list's full content height with no parent limit.
        // For example, a title plus three rows measures as the sum of their heights.
        binding.aiModelFragmentList.post { // 1. 测量子视图的高度
            mBinding.aiModelFragmentList.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val childHeight: Int = mBinding.aiModelFragmentList.getMeasuredHeight()

            // 2. 将子视图高度应用到父布局
            val layoutParams: ViewGroup.LayoutParams =
                binding.aiModelFragmentMoreRoot.getLayoutParams()
            layoutParams.height = childHeight
            binding.aiModelFragmentMoreRoot.setLayoutParams(layoutParams)

            // 3. 设置 BottomSheetBehavior 的高度
            val view: View = (getView()?.getParent()) as View
            val params = view.layoutParams as CoordinatorLayout.LayoutParams
            val behavior: BottomSheetBehavior<*>? =
                params.getBehavior() as BottomSheetBehavior<*>?
            if (behavior != null) {
                // Making the peek height equal the list height lets the sheet open showing every
                // row without being dragged.
                behavior.setPeekHeight(childHeight)
            }
            WLog.log(TAG, "updateListHeight = $childHeight")
        }
    }

    interface SelectFinishCallBack {
        /**
         * Receives the row that was tapped, after its choice has been saved to the repository.
         */
        fun onResult(bookmark: KAIModeMenu?)
    }

    private fun updateItemSelectStatus(item: KAIModeMenu) {
        mAdapter.items.forEach {
            if (it is KAIModeMenu) {
                // The selection is matched by name, so every row with the same name ends up
                // selected.
                it.selected = it.name == item.name
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared flag so show() can open a new sheet.
        mIsShowing = false
    }
}
