/*
 * Hosts a two-tab editor for a group chat's avatar: one tab uploads from the photo album and the
 * other edits a text avatar. Arguments arrive through start as a serialized Param, are copied into
 * an AvatarShareViewModel, and that view model is registered with shareViewModel under a fixed key
 * until onDestroy. The title bar's confirm button is enabled and dimmed from the view model's
 * modifyWithAlbum or modifyWithText flag for the visible tab. That state is re-checked whenever
 * either flag changes and whenever the page changes. Pressing confirm finds the visible tab's
 * child fragment by type and passes the action to it.
 */
package com.velberia.kim.kit.group.avatar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.GroupFragmentChatroomAvatarEditBinding
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.lib.wui.util.XClickUtil
import java.io.Serializable

/**
 * Description: 编辑群聊头像
 *
 */
@Container(
    tabIndex = TabIndex.TAB_0,
    containerIndex = ContainerIndex.INDEX_RIGHT
)
class KIMChatroomAvatarEditFragment : BaseFragment() {

    private lateinit var mBinding: GroupFragmentChatroomAvatarEditBinding

    /**
     * Order matters: position 0 is the album page and 1 the text page, matching tabFragments and
     * the TAB_INDEX constants, and the list size sets both the page count and the offscreen limit.
     */
    val tabTitles = listOf(
        WResourcesUtil.getString(R.string.photo_album_upload),  //相册上传
        WResourcesUtil.getString(R.string.text_edit) //文字编辑
    )

    /**
     * Built once with the host fragment, and createFragment returns these same instances instead
     * of creating new ones per position.
     */
    val tabFragments = listOf<Fragment>(
        PhotoAlbumFragment(), // 相册 fragment
        TextEditFragment() //文字编辑 fragment
    )

    private var mViewModel : AvatarShareViewModel? = null

    companion object {
        private const val PARAM_CHAT_INFO = "param_chat_info"

        /**
         * These must equal the positions in tabTitles and tabFragments, since both the page
         * callback and the confirm action switch on ViewPager positions.
         */
        private const val TAB_INDEX_ALBUM = 0     // 相册 tab 索引
        private const val TAB_INDEX_TEXT = 1      // 文字编辑 tab 索引

        const val KEY_AVATAR_SHARE_VIEWMODEL = "key_AvatarShareViewModel"

        /**
         * Packs the Param into a Bundle and navigates by page name; any Throwable from navigation
         * is only logged, so the caller gets no failure signal.
         */
        @JvmStatic
        fun start(context: Context, param: Param) {
            val bundle = Bundle()
            bundle.putSerializable(PARAM_CHAT_INFO, param)
            try {
                KIM.getService().goPage(
                    KIMChatroomAvatarEditFragment::class.java.getPageName(),
                    context,
                    bundle
                )
            } catch (e: Throwable) {
                WLog.debugErrorLog(
                    "KIMChatSetting-KIMChatroomAvatarEditFragment",
                    WExceptionUtils.getStackTrace(e)
                )
            }
        }
    }

    /**
     * Serializable because it travels through Bundle.putSerializable and is read back with the
     * same key in onCreateView.
     */
    data class Param(
        var assumerId: String,
        var chatId: Long, // 群id
        var chatName: String?,
        var avatarUrl: String,
        var avatarType: String?
    ) : Serializable {

    }


    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewModel = ViewModelProvider(this).get(AvatarShareViewModel::class.java)
        // The nullable cast tolerates missing arguments: view model fields are then left null,
        // except assumerId, which falls back to a default.
        val arguments = arguments?.get(PARAM_CHAT_INFO) as Param?
        mViewModel?.apply {
            chatId = arguments?.chatId
            assumerId = arguments?.assumerId ?: ""
            chatName = arguments?.chatName
            avatarUrl = arguments?.avatarUrl
            avatarType = arguments?.avatarType
        }
        // Registered before the view is inflated and paired with unShareViewModel in onDestroy;
        // the non-null assertion holds because mViewModel was assigned just above.
        shareViewModel(KEY_AVATAR_SHARE_VIEWMODEL, mViewModel!!)
        mBinding = GroupFragmentChatroomAvatarEditBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitlebar()
        initViewPager()
    }

    /**
     * Releases the share key and the UI-mode listener registered in initViewPager; mBinding is
     * lateinit, so this expects onCreateView to have run.
     */
    override fun onDestroy() {
        unShareViewModel(KEY_AVATAR_SHARE_VIEWMODEL)
        UiModeHelper.unregisterUiModeChangeListener(mBinding.tabLayout)
        super.onDestroy()
    }


    /**
     * Always consumes the back event by finishing this fragment.
     */
    override fun onBack(): Boolean {
        finishFragment()
        return true
    }

    private fun initTitlebar() {
        // Rapid repeat taps on a view are dropped; action 0 closes the page and action 3 is the
        // right-hand confirm button.
        mBinding.appbar.setClickListener { actionId: Int, view: View? ->
            if (view != null && XClickUtil.isFastDoubleClick(view)) {
                return@setClickListener
            }
            when (actionId) {
                0 -> { // 关闭
                    onBack()
                }
                3 -> { // 右侧确认按钮
                    showDebugToast(mBinding.viewpager.currentItem.toString())
                    when (mBinding.viewpager.currentItem) {
                        TAB_INDEX_ALBUM -> { // 相册上传
                            // The child is looked up by type in childFragmentManager, not by
                            // position, so if the page is not attached the confirm does nothing.
                            val fragment = childFragmentManager.fragments.firstOrNull { it is PhotoAlbumFragment } as? PhotoAlbumFragment
                            fragment?.onConfirmAlbum()
                        }
                        TAB_INDEX_TEXT -> { // 文字编辑
                            val fragment = childFragmentManager.fragments.firstOrNull { it is TextEditFragment } as? TextEditFragment
                            fragment?.onConfirmText()
                        }
                    }
                }
            }
        }
        // The confirm button starts disabled at 0.4 alpha and stays so until the current tab's
        // modify flag becomes true.
        mBinding.appbar.setActionRightTextEnabled(false)
        mBinding.appbar.setActionRightTextVisibility(View.VISIBLE)
        mBinding.appbar.setActionRightText(WResourcesUtil.getString(R.string.public_ok))
        mBinding.appbar.setActionRightTextAlpha(0.4f)
        // Each observer updates the button only while its own tab is showing, so a change on the
        // hidden tab does not alter the button.
        mViewModel?.modifyWithAlbum?.observe(viewLifecycleOwner) {
            if (mBinding.viewpager.currentItem == TAB_INDEX_ALBUM) {
                mBinding.appbar.setActionRightTextEnabled(getIsModifyByAlbum())
            }
        }
        mViewModel?.modifyWithText?.observe(viewLifecycleOwner) {
            if (mBinding.viewpager.currentItem == TAB_INDEX_TEXT) {
                mBinding.appbar.setActionRightTextEnabled(getIsModifyByText())
            }
        }

    }

    private fun initViewPager() {
        // With two tabs, a limit equal to the tab count keeps both pages alive, which the by-type
        // lookups of child fragments rely on.
        mBinding.viewpager.offscreenPageLimit = tabTitles.size
        mBinding.viewpager.adapter = object :
            FragmentStateAdapter(this@KIMChatroomAvatarEditFragment) {
            override fun getItemCount(): Int {
                return tabTitles.size
            }

            override fun createFragment(position: Int): Fragment {
                return tabFragments[position]
            }

        }
        mBinding.viewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Re-evaluates the button for the newly shown tab; for the text tab, the child is
            // notified first through onTabSelected.
            override fun onPageSelected(position: Int) {
                when (position) {
                    TAB_INDEX_ALBUM -> {
                        mBinding.appbar.setActionRightTextEnabled(getIsModifyByAlbum())
                    }
                    TAB_INDEX_TEXT -> {
                        (childFragmentManager.fragments.firstOrNull { it is TextEditFragment } as? TextEditFragment)?.onTabSelected()
                        mBinding.appbar.setActionRightTextEnabled(getIsModifyByText())
                    }
                }
            }
        })
        mBinding.tabLayout.init(mBinding.viewpager, tabTitles)
        // On a UI-mode change the tabs are rebuilt and the highlight is restored to the current
        // page, since rebuilding alone would not keep the selection.
        UiModeHelper.registerUiModeChangeListener(
            this,
            mBinding.tabLayout,
            false,
            object : IOnUiModeChangeListener {
                override fun onUiModeChange(view: View) {
                    mBinding.tabLayout.init(mBinding.viewpager, tabTitles)
                    mBinding.tabLayout.updateTabViewSelectStatus(mBinding.viewpager.currentItem)
                }
            })
    }

    /**
     * Returns the album flag and, as a side effect, sets the button alpha: 1 when the flag is
     * true, otherwise 0.4 (also for a null value).
     */
    private fun getIsModifyByAlbum(): Boolean {
        if (mViewModel?.modifyWithAlbum?.value == true) {
            mBinding.appbar.setActionRightTextAlpha(1f)
            return true
        } else {
            mBinding.appbar.setActionRightTextAlpha(0.4f)
            return false
        }
    }

    /**
     * Same contract as getIsModifyByAlbum, but driven by modifyWithText.
     */
    private fun getIsModifyByText(): Boolean {
        if (mViewModel?.modifyWithText?.value == true) {
            mBinding.appbar.setActionRightTextAlpha(1f)
            return true
        } else {
            mBinding.appbar.setActionRightTextAlpha(0.4f)
            return false
        }
    }

    /**
     * Returns a fixed group label for this page.
     */
    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
