/*
 * Shows one chat's message list inside a collapsible panel fragment, and can hand the user off to
 * a full chat list or message list screen through KNotificationService. In onViewCreated it
 * attaches a frame adapter delegate, which it picks by host activity type. It then builds a
 * KInnerAppNotificationBehavior on the fragment container and starts KIMMessageListFragment with
 * the fragment arguments. After the open action ends, it re-parents the top child to itself by
 * reflection. If the message list stands alone, it snapshots the list's title bar, rewires it and
 * expands the panel. Behavior state, the saved extras, inputState and the title bar snapshot are
 * shared by these callbacks. Finishing detaches the delegate, reports state to
 * KInnerAppNotificationHelper and finishes nested panel fragments depth first.
 */
package com.velberia.kim.kit.notification.innerapp

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.chat.acquireChatEntryViewModel
import app.chat.releaseChatEntryViewModel
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KNotificationService
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.ActivityInnerAppNotificationBinding
import com.velberia.kim.kit.notification.innerapp.anim.KInnerAppNotifyAnimationHelper
import com.velberia.kim.kit.notification.innerapp.behavior.KInnerAppNotificationBehavior
import com.velberia.kim.kit.notification.innerapp.delegates.FrameAttachable
import com.velberia.kim.kit.notification.innerapp.delegates.MultiFrameToSingleAdapterDelegate
import com.velberia.kim.kit.notification.innerapp.delegates.SingleFrameToSingleAdapterDelegate
import com.velberia.kim.kit.notification.innerapp.multiproc.KInnerAppNotificationHelper
import com.velberia.kim.kit.notification.innerapp.stat.KInnerAppNotificationStat
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.utils.KProcessUtil
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.FragmentAction
import com.norvavio.koa.MultiFrameActivity
import com.norvavio.koa.OnBasicActionListener
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.frames.abs.ISubFrame
import com.norvavio.koa.frames.types.SubFrameType
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.wlog.WLog
import java.lang.reflect.Field

/**
 * Reports itself as a small-size CHAT sub-frame in the full dialog container with no tab index;
 * most of the visible behaviour is driven by the behavior object's operation callbacks.
 */
class KInnerAppNotificationFragment : BaseFragment(),
    ISubFrame,
    OnBasicActionListener {

    /**
     * Set in onCreateView; the single-frame branch of frameAdapterDelegate reads it, so the
     * delegate must not be first touched before the view is inflated.
     */
    private lateinit var binding: ActivityInnerAppNotificationBinding
    private lateinit var animationHelper: KInnerAppNotifyAnimationHelper

    /**
     * Null until setupBehavior runs; every call goes through ?., so earlier calls do nothing and
     * getState() yields null, which isPanelExpanded treats as not expanded.
     */
    private var behavior: KInnerAppNotificationBehavior? = null
    /**
     * The same Bundle object as the fragment arguments after openMessageList, so the flags put
     * there also land in arguments; chatId and chatName are read from it later.
     */
    private var extras: Bundle? = null
    private var chatViewModel: KBaseChatListViewModel? = null
    /**
     * Filled by configMessageUi: titleBar is the message list's own bar, and titleBarParams is the
     * snapshot that switchTitleBar restores from.
     */
    private var titleBar: KCommonTitleBarView? = null
    private var titleBarParams: TitleBarParams? = null

    private val tag = "InnerAppNotificationFragment"
    /**
     * Starts from the system configuration rather than the activity's, and is only overwritten at
     * the end of onConfigurationChanged, so each check there compares against the previous value.
     */
    private var orientation = Resources.getSystem().configuration.orientation
    /**
     * Last state reported by the view model's inputPanelState; 1 and 7 are handled together, and
     * so are 4, 5 and 6, in the observer and in onConfigurationChanged.
     */
    private var inputState = 1
    private val _handler: WHandler = WHandler(Looper.getMainLooper())
    /**
     * Read from the arguments in onCreate, empty when absent, and used as the key for acquiring
     * and releasing the chat entry view model.
     */
    private var assumerId = ""

    /**
     * Built on first access from the host type: a MultiFrameActivity gets the multi-frame
     * delegate, any other host gets the single-frame one bound to the fragment container.
     */
    private val frameAdapterDelegate: FrameAttachable by lazy {
        if (requireActivity() is MultiFrameActivity) {
            MultiFrameToSingleAdapterDelegate(requireActivity(), childFragmentManager, this)
        } else {
            SingleFrameToSingleAdapterDelegate(
                requireActivity(), childFragmentManager, binding.fragmentContainer, this
            )
        }
    }

    // Reflective access to Fragment.mParentFragment, used to re-parent the top child fragment
    private val parentFragmentField: Field by lazy {
        Fragment::class.java.getDeclaredField("mParentFragment")
    }


    override fun isSmallSize(): Boolean {
        return true
    }

    /**
     * Passes the flag straight to the behavior, so it is ignored until setupBehavior has run.
     */
    override fun changeToSmallSize(goneBottevBar: Boolean) {
        behavior?.setSmallSize(goneBottevBar)
    }

    /**
     * Order matters: the delegate is detached and the state posted to the helper before any
     * fragment is removed. If the activity is gone or finishing, only those two steps run. A host
     * that is not a FrameAbility has its whole activity finished. The close animation runs only
     * for a root panel whose behavior still reports an expanded state after finishAbilityFragment,
     * and only when finishAll is set.
     */
    override fun finishFragment(finishAll: Boolean, mTransferMessage: TransferMessage?) {
        releaseFrameAdapter()
        syncHelperState()

        if (activity != null && !requireActivity().isFinishing) {
            requireActivity().runOnUiThread {
                val hostActivity = this.activity
                if (hostActivity is FrameAbility) {
                    finishAbilityFragment(hostActivity, mTransferMessage)
                    if (isPanelExpanded() && finishAll && !hasParentPanel()) {
                        startAnimateClose()
                    }
                } else {
                    hostActivity?.finish()
                }
            }

        }
    }

    /**
     * Empty override, so the base class open animation is not run from here.
     */
    override fun startAnimateOpen() {
    }

    override fun startAnimateClose() {
        super.startAnimateClose()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG_FULL
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.noneIndex()
    }

    override fun onActionStart(action: String) {}

    /**
     * Only the OPEN action is handled. The work is posted to the main handler so it runs on a
     * later loop pass. It first re-parents the top child, then removes a MessageFragment left on
     * top, then configures the title bar and expands if the message list stands alone.
     */
    override fun onActionEnd(@FragmentAction action: String) {
        if (action == "OPEN") {
            _handler.post {
                attachParent()
                WLog.debugLog(tag, "onActionEnd, $action")
                if (isTopFragmentInnerApp()) {
                    scheduleRemoveEmptyFragment()
                }
                if (isSingleMessageListOnTop()) {
                    configMessageUi()
                }
            }
        }
    }

    /**
     * Three cases. With more than one fragment in the right container, the top one is finished and
     * the press is consumed. With the message list on top, a small-size screen with an expanded
     * panel closes this panel and opens the chat list, and anything else just collapses. Otherwise
     * the base class decides.
     */
    override fun onBackPressed(): Boolean {
        val topFragment = getTopFragment()
        val rightFragmentCount =
            getContainerFragmentCount(ContainerIndex.INDEX_RIGHT)
        if (rightFragmentCount > 1) {
            (topFragment as? BaseFragment)?.finishFragment()
            return true
        }


        if (topFragment is KIMMessageListFragment) {
            if (WMultiScreenUtil.isSmallSize(requireActivity()) && isPanelExpanded()) {
                val hostActivity = requireActivity()
                finishFragment(true)
                openChatList(hostActivity, null)
            } else {
                behavior?.collapse()
            }
            return true
        }

        return super.onBackPressed()
    }

    /**
     * Example: orientation was portrait, newConfig is landscape and inputState is 5. The behavior
     * is told the keyboard is hidden without animation, and then, because the orientation changed,
     * an expanded panel is rebuilt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortraitChangedToLandscape =
            this.orientation == Configuration.ORIENTATION_PORTRAIT && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isPortraitChangedToLandscape
            && (inputState == 4
                    || inputState == 5
                    || inputState == 6)
        ) {
            WLog.log(
                tag,
                "onConfigurationChanged, isPortraitChangedToLandscape:$isPortraitChangedToLandscape, do collapse"
            )
            behavior?.onKeyboardHidden(false)
        }

        if (this.orientation != newConfig.orientation) {
            rebuildForOrientation()
        }
        this.orientation = newConfig.orientation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which passes assumerId to acquireChatEntryViewModel.
        assumerId = arguments?.getString("assumerId") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and not attached to container; the
        // returned root becomes the fragment view.
        binding = ActivityInnerAppNotificationBinding.inflate(layoutInflater)
        animationHelper = KInnerAppNotifyAnimationHelper(binding)

        chatViewModel = acquireChatEntryViewModel(assumerId, null, false)

        // Clears the helper flag on each view creation; it is set back to true only by the unread
        // title bar button.
        KInnerAppNotificationHelper.setBrowserForeground(false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        KInnerAppNotificationHelper.setBrowserForeground(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val context = context
        // The chat entry view model is released only when a context is present and this is not the
        // main process; the local reference is dropped either way.
        if (context != null && !KProcessUtil.isMainProcess(context)) {
            releaseChatEntryViewModel(assumerId, null)
        }
        chatViewModel = null

        releaseFrameAdapter()
    }

    /**
     * The delegate is attached and the behavior built before the message list is started, so the
     * OPEN callback and the operation callbacks that follow find both in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachFrameAdapter()
        setupBehavior()
        openMessageList(arguments)
    }

    override fun subFrameType(): SubFrameType {
        return SubFrameType.CHAT
    }

    /**
     * True when the top child is a MessageFragment, the placeholder pushed by
     * showEmptyFaceFragment.
     */
    private fun isTopFragmentInnerApp(): Boolean {
        val topFragment = getTopFragment()
        return topFragment is MessageFragment
    }

    /**
     * Re-reads the top fragment after 20 ms, because something else may be on top by then, and
     * finishes it only if it is still a MessageFragment.
     */
    private fun scheduleRemoveEmptyFragment() {
        _handler.postDelayed({
            val topFragment = getTopFragment()
            if (topFragment is MessageFragment) {
                (topFragment as BaseFragment).finishFragment(false, null)
                WLog.debugLog(tag, "removeEmptyFragment, $topFragment")
            }
        }, 20L)
    }

    /**
     * Pushes a fresh MessageFragment with animation off and disable_fast_click false.
     */
    private fun showEmptyFaceFragment() {
        startFragment(MessageFragment::class.java, LaunchMode.NEW, Bundle().apply {
            putBoolean("animation", false)
            putBoolean("disable_fast_click", false)
        })
        WLog.debugLog(tag, "showEmptyFaceFragment")
    }

    /**
     * True only when the message list is on top, it is the sole fragment in the right container,
     * and the behavior state is not 6; a null behavior passes the state check.
     */
    private fun isSingleMessageListOnTop(): Boolean {
        val isMessagePage = getTopFragment() is KIMMessageListFragment
        if (!isMessagePage) {
            return false
        }
        val isSinglePageInRightContainer =
            getContainerFragmentCount(ContainerIndex.INDEX_RIGHT) == 1
        return behavior?.getState() != 6
                && isSinglePageInRightContainer
    }

    /**
     * Points the top child's mParentFragment at this panel unless its parent is already a
     * KInnerAppNotificationFragment, so a fragment already owned by a panel stays where it is.
     * hasParentPanel later reads this link. Reflection errors, including a missing field, are only
     * logged.
     */
    private fun attachParent() {
        val topFragment = getTopFragment() ?: return
        try {
            parentFragmentField.isAccessible = true
            val parentFragment = parentFragmentField[topFragment]
            if (parentFragment !is KInnerAppNotificationFragment) {
                parentFragmentField.set(topFragment, this)
            }
            parentFragmentField.isAccessible = false
        } catch (e: Exception) {
            WLog.debugLog(tag, "attachParent, error:${e.message}")
        }
    }

    /**
     * Without a chatId in extras nothing happens. Otherwise a new LiveData receives the result of
     * the chat_unread operation. False shows the failure toast. True posts the success toast, and
     * if the state is 6 it detaches the delegate and opens the chat list with padClearTop. It then
     * collapses, one container frame later when the helper flag is set. Nothing is delivered if
     * chatViewModel is null.
     */
    private fun observeUnreadState() {
        val chatId = extras?.getString("chatId") ?: return
        val unreadLiveData = MutableLiveData<Boolean>()
        unreadLiveData.observe(viewLifecycleOwner) { isUnreadSet ->
            if (!isUnreadSet) {
                showToast(R.string.noti_banner_tip_set_unread_failed)
                return@observe
            }

            _handler.post {
                showToast(R.string.noti_banner_tip_set_unread_ok)
                if (behavior?.getState() == 6) {
                    releaseFrameAdapter()
                    val hostActivity = requireActivity()
                    openChatList(hostActivity, Bundle().apply {
                        putBoolean("padClearTop", true)
                    })
                }
                if (KInnerAppNotificationHelper.isBrowserForeground()) {
                    binding.fragmentContainer.post { behavior?.collapse() }
                } else {
                    behavior?.collapse()
                }
            }
        }
        chatViewModel?.handleChatOperation(
            "chat_unread",
            chatId,
            unreadLiveData
        )
    }

    /**
     * Attaches the behavior to the fragment container and maps its operation states. On start,
     * state 1 calls fadeMask(false), state 2 calls fadeMask(true), and state 3 detaches the
     * delegate and calls fadeMask(true). On end, each state gets its own handling below.
     */
    private fun setupBehavior() {
        behavior = KInnerAppNotificationBehavior.from(binding.fragmentContainer).apply {
            bindActivity(requireActivity())
            setOperationListener(object : KInnerAppNotificationBehavior.OperationListener {
                // State 1 pushes the placeholder, and state 3 finishes this panel. State 2 marks a
                // SingleFrameActivity host to override its finish animation and restores the saved
                // title bar. On a non-small screen with the helper flag clear, it hands off to the
                // message list and finishes the panel. On a small screen it pushes the
                // placeholder. A non-small screen with the flag set gets nothing more.
                override fun onOperationEnd(state: Int) {
                    WLog.debugLog(tag, "onOperationEnd, $state")
                    when (state) {
                        1 -> showEmptyFaceFragment()
                        2 -> {
                            val isChatList = this@KInnerAppNotificationFragment.activity is SingleFrameActivity
                            if (isChatList) {
                                (this@KInnerAppNotificationFragment.activity as? SingleFrameActivity)?.overridePendingFinishAnimation =
                                    true
                            }
                            switchTitleBar()

                            val isSmallSize =
                                WMultiScreenUtil.isSmallSize(requireActivity())
                            if (!isSmallSize && !KInnerAppNotificationHelper.isBrowserForeground()) {
                                releaseFrameAdapter()
                                val hostActivity = requireActivity()
                                postShowMsgList(hostActivity, extras)
                                // Posted to the container so the panel is finished after
                                // postShowMsgList has been issued and this callback has returned.
                                binding.fragmentContainer.post {
                                    finishFragment(false)
                                }
                            } else if (isSmallSize) {
                                showEmptyFaceFragment()
                            }
                        }

                        3 -> finishFragment(false)
                    }
                }

                override fun onOperationStart(state: Int) {
                    when (state) {
                        1 -> animationHelper.fadeMask(false)

                        2 -> animationHelper.fadeMask(true)

                        3 -> {
                            releaseFrameAdapter()
                            animationHelper.fadeMask(true)
                        }
                    }
                }
            })
        }
    }

    /**
     * Needs the message list on top. It starts keyboard tracking and takes the list's title bar,
     * which must be a KCommonTitleBarView or the cast throws. It snapshots the bar, hands it to
     * the behavior and rebinds it for panel use.
     */
    private fun configMessageUi() {
        val topFragment = getTopFragment()
        WLog.debugLog(tag, "configMessageUi, $topFragment")
        if (topFragment !is KIMMessageListFragment) {
            return
        }

        observeKeyboardChange()

        val fragment = topFragment
        titleBar = fragment.getCommonTitleBar() as KCommonTitleBarView
        // Captured before bindTitleBar overwrites icons, visibility and listeners, so
        // switchTitleBar can put the list's own setup back.
        titleBarParams = TitleBarParams(
            backIconVisible = titleBar?.titleBackIcon?.visibility == View.VISIBLE,
            actionButton1Visible = titleBar?.rightIcon1?.visibility == View.VISIBLE,
            actionButton2Visible = titleBar?.rightIcon2?.visibility == View.VISIBLE,
            backIcon = titleBar?.titleBackIcon?.drawable,
            actionButton1Icon = titleBar?.rightIcon1?.drawable,
            actionButton2Icon = titleBar?.rightIcon2?.drawable,
            onBackButtonClickedListener = titleBar?.onBackButtonClickedListener,
            onActionButton1ClickListener = titleBar?.onActionButton1ClickListener,
            onActionButton2ClickListener = titleBar?.onActionButton2ClickListener,
            onActionButtonClickListener = titleBar?.onActionButtonClickListener
        )

        behavior?.setTitleBar(titleBar)
        bindTitleBar()

        // Once the list has laid out, the first item is refreshed if the adapter has any, and the
        // panel is expanded 100 ms later.
        fragment.getMessageListView().recyclerView.run {
            post {
                adapter?.takeIf { adapter!!.itemCount > 0 }?.notifyItemChanged(0)
                WLog.log(
                    this@KInnerAppNotificationFragment.tag,
                    "configMessageUi, open panel, itemCount: ${adapter?.itemCount}"
                )
                _handler.postDelayed({ behavior?.expand() }, 100L)
            }
        }
    }

    /**
     * Tracks the keyboard from two sources: window insets on the fragment container, and the view
     * model's inputPanelState. The insets listener replaces any earlier one set on the container.
     */
    private fun observeKeyboardChange() {
        val topFragment = getTopFragment()
        WLog.debugLog(tag, "observeKeyboardChange, $topFragment")
        if (topFragment !is KIMMessageListFragment) {
            return
        }

        binding.fragmentContainer.setOnApplyWindowInsetsListener { _, insets ->
            if (insets == null) return@setOnApplyWindowInsetsListener null
            // IME visibility is only read on API 30 and above; below that it stays false and
            // updateKeyboardInset judges by the bottom inset size instead.
            val isKeyboardVisible = if (Build.VERSION.SDK_INT >= 30) {
                insets.isVisible(WindowInsets.Type.ime())
            } else {
                false
            }

            val systemBottom = insets.systemWindowInsetBottom
            WLog.debugLog(
                tag, "observeKeyboardChange, InputState:${inputState}, "
                        + "isKeyboardVisible:${isKeyboardVisible}, "
                        + "onApplyWindowInsetsp:${insets.systemWindowInsetLeft},${insets.systemWindowInsetRight},"
                        + "${insets.systemWindowInsetTop},${insets.systemWindowInsetBottom}."
            )
            // States 1, 7, 4, 5 and 6 all forward the inset without animation; any other
            // inputState, for example 2, leaves the behavior's keyboard state untouched.
            if (inputState == 1
                || inputState == 7
            ) {
                updateKeyboardInset(isKeyboardVisible, systemBottom, false)
            } else if (inputState == 4
                || inputState == 5
                || inputState == 6
            ) {
                updateKeyboardInset(isKeyboardVisible, systemBottom, false)
            }

            // Rebuilt from the same four values, so the insets are passed on to children
            // unchanged.
            insets.replaceSystemWindowInsets(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                systemBottom
            )
        }

        // Returns here if the view model is not a KMessageListViewModel; the insets listener stays
        // installed.
        val viewModel = topFragment.getKMessageListViewModelInter() as? KMessageListViewModel ?: return

        // An opened panel in a state other than 1 or 7 tells the behavior the keyboard is hidden.
        // A closed panel switches the behavior to small size with the bottom bar gone.
        viewModel.inputPanelState.observe(viewLifecycleOwner) {
            WLog.log(tag, "observeKeyboardChange, inputPanelState:$it")
            when (it) {
                is KMessageListViewModel.InputPanelState.InputPanelOpened -> {
                    inputState = it.state
                    if (inputState != 1 &&
                        inputState != 7
                    ) {
                        behavior?.onKeyboardHidden()
                    }
                }

                is KMessageListViewModel.InputPanelState.InputPanelClosed -> {
                    inputState = it.state
                    behavior?.setSmallSize(true)
                }

                else -> {}
            }
        }
    }

    /**
     * On API 30+, the visibility flag picks shown or hidden. Below that, the bottom inset is
     * compared with min_keyboard_size. If that dimension resolves to 300 px, a bottom of 0 calls
     * onKeyboardHidden, 800 calls onKeyboardShown, and 120 calls neither.
     */
    private fun updateKeyboardInset(isKeyboardVisible: Boolean, systemBottom: Int, setAnimate: Boolean) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (isKeyboardVisible) {
                behavior?.onKeyboardShown(setAnimate)
            } else {
                behavior?.onKeyboardHidden(setAnimate)
            }
        } else {
            val minKeyboardSize = resources.getDimensionPixelSize(com.norvavio.woa.lib.wui.R.dimen.min_keyboard_size)
            when {
                systemBottom <= 0 -> behavior?.onKeyboardHidden(setAnimate)
                systemBottom > minKeyboardSize -> behavior?.onKeyboardShown(setAnimate)
            }
        }
    }

    /**
     * Touching the lazy delegate builds it if needed, which requires an attached activity and, for
     * a non-multi-frame host, the inflated binding.
     */
    private fun releaseFrameAdapter() {
        frameAdapterDelegate.detach()
    }

    /**
     * A root panel or an expanded sub-panel walks the activity's fragment manager; a collapsed
     * sub-panel walks its own children. This panel is detached and finished directly only in the
     * root or collapsed-sub-panel cases. The FrameAbility must also be an AppCompatActivity, or
     * the cast throws.
     */
    private fun finishAbilityFragment(ability: FrameAbility, message: TransferMessage?) {
        val isRootPanel = !hasParentPanel()
        val isSubPanelExpanded = !isRootPanel && isPanelExpanded()
        val fragmentManager = if (isRootPanel || isSubPanelExpanded) {
            (ability as AppCompatActivity).supportFragmentManager
        } else childFragmentManager
        finishChildFragments(ability, fragmentManager, message)
        if (fragmentManager == childFragmentManager || isRootPanel) {
            frameAdapterDelegate.detach()
            ability.finishFragment(this, message)
        }
    }

    /**
     * Depth first: each panel found has its own children finished before it is detached and
     * finished itself; fragments of other types in the manager are left alone.
     */
    private fun finishChildFragments(
        abilityActivity: FrameAbility,
        fragmentManager: FragmentManager,
        transferMessage: TransferMessage?
    ) {
        val childFragments = fragmentManager.fragments
        for (childFragment in childFragments) {
            if (childFragment is KInnerAppNotificationFragment) {
                val fragmentManager = childFragment.childFragmentManager
                finishChildFragments(abilityActivity, fragmentManager, transferMessage)
                childFragment.frameAdapterDelegate.detach()
                abilityActivity.finishFragment(childFragment, transferMessage)
            }
        }
    }

    /**
     * Only an expanded panel is rebuilt: its panels are finished and the message list is shown
     * again with the saved extras. The host must be a FrameAbility, or the cast throws.
     */
    private fun rebuildForOrientation() {
        if (isPanelExpanded()) {
            finishAbilityFragment(requireActivity() as FrameAbility, null)
            val hostActivity = requireActivity()
            postShowMsgList(hostActivity, extras)
        }
    }

    /**
     * Reads parentFragment, which attachParent on an outer panel may have set by reflection.
     */
    private fun hasParentPanel(): Boolean {
        return parentFragment is KInnerAppNotificationFragment
    }

    /**
     * States 6 and 5 count as expanded; a null behavior counts as collapsed.
     */
    fun isPanelExpanded(): Boolean {
        return behavior?.getState() == 6
                || behavior?.getState() == 5
    }

    /**
     * Writes the flags into the given bundle in place. With null extras no flags are set, the
     * extras field becomes null, and later chatId and chatName lookups yield null.
     */
    private fun openMessageList(extras: Bundle?) {
        extras?.putBoolean("animation", false)
        extras?.putBoolean("disable_fast_click", false)
        this.extras = extras
        startFragment(KIMMessageListFragment::class.java, LaunchMode.NEW, extras)
    }

    /**
     * Does nothing unless the message list is on top and a snapshot exists. Listeners are
     * reapplied only when non-null, so a null saved listener leaves bindTitleBar's listener
     * active. Icons and visibility are always overwritten. A saved generic listener replaces
     * action button 1's listener as well, after the specific one.
     */
    private fun switchTitleBar() {
        val topFragment = getTopFragment()
        WLog.debugLog(tag, "switchTitleBar, $topFragment")

        if (topFragment !is KIMMessageListFragment) {
            return
        }

        titleBarParams?.let {
            val params = it
            params.onBackButtonClickedListener?.let { titleBar?.setOnBackButtonClickedListener(it) }
            params.onActionButton1ClickListener?.let { titleBar?.setOnActionButton1ClickListener(it) }
            params.onActionButton2ClickListener?.let { titleBar?.setOnActionButton2ClickListener(it) }
            params.onActionButtonClickListener?.let {
                titleBar?.setOnActionButton1ClickListener(it)
                titleBar?.setOnActionButtonClickListener(it)
            }

            titleBar?.titleBackIcon?.setImageDrawable(params.backIcon)
            titleBar?.rightIcon1?.setImageDrawable(params.actionButton1Icon)
            titleBar?.rightIcon2?.setImageDrawable(params.actionButton2Icon)
            titleBar?.setBackIconVisibility(
                if (params.backIconVisible) View.VISIBLE else View.GONE)
            titleBar?.setRightIcon1Visibility(
                if (params.actionButton1Visible) View.VISIBLE else View.GONE)
            titleBar?.setRightIcon2Visibility(
                if (params.actionButton2Visible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Back collapses the panel. Button 1 expands to full when the helper flag is clear and the
     * activity supports frame ability; otherwise it hands off to the message list and finishes the
     * panel on the next container frame. Button 2 sets the helper flag before requesting unread,
     * which makes observeUnreadState defer its collapse.
     */
    private fun bindTitleBar() {
        titleBar?.let { bar ->
            with(bar) {
                setTitlePosition(0)
                setTitleText(extras?.getString("chatName"))
                setRightIcon1ImageResource(R.drawable.ic_common_titlebar_full_screen)
                setRightIcon2ImageResource(R.drawable.ic_common_titlebar_notification)
                setBackIconVisibility(View.VISIBLE)
                setRightIcon1Visibility(View.VISIBLE)
                setRightIcon2Visibility(View.VISIBLE)
                setBackIconImageResource(R.drawable.ic_common_titlebar_close)
                visibility = View.VISIBLE
                setOnBackButtonClickedListener(KCommonTitleBarView.OnBackButtonClickedListener {
                    KInnerAppNotificationStat.traceMessageWindowClick("close")
                    behavior?.collapse()
                })
                setOnActionButton1ClickListener(
                    KCommonTitleBarView.OnActionButtonClickListener { _, _ ->
                        KInnerAppNotificationStat.traceMessageWindowClick("fullscreen")
                        if (!KInnerAppNotificationHelper.isBrowserForeground() && MultiFrameHelper.isSupportFrameAbility(
                                activity
                            )
                        ) {
                            behavior?.expandToFull()
                        } else {
                            releaseFrameAdapter()
                            val hostActivity = requireActivity()
                            postShowMsgList(hostActivity, extras)
                            binding.fragmentContainer.post {
                                finishFragment(false)
                            }
                        }
                        true
                    })

                setOnActionButton2ClickListener(
                    KCommonTitleBarView.OnActionButtonClickListener { _, _ ->
                        KInnerAppNotificationStat.traceMessageWindowClick("unread")
                        KInnerAppNotificationHelper.setBrowserForeground(true)
                        observeUnreadState()
                        true
                    })
            }
        }
    }

    private fun attachFrameAdapter() {
        frameAdapterDelegate.attach()
    }

    /**
     * Root panels and expanded sub-panels post the behavior state, which is null without a
     * behavior; collapsed sub-panels post nothing.
     */
    private fun syncHelperState() {
        val isExpandPanelInChildren = hasParentPanel() && isPanelExpanded()
        val isPanelTopLevel = !hasParentPanel()
        if (isExpandPanelInChildren || isPanelTopLevel) {
            KInnerAppNotificationHelper.postState(behavior?.getState())
        }
    }

    /**
     * Same gate as syncHelperState, so a collapsed sub-panel never opens the chat list; a missing
     * service also leaves it closed.
     */
    private fun openChatList(activity: FragmentActivity, extras: Bundle?) {
        val isExpandPanelInChildren = hasParentPanel() && isPanelExpanded()
        val isPanelTopLevel = !hasParentPanel()
        if (isExpandPanelInChildren || isPanelTopLevel) {
            KIM.getService().getLinkUpService<KNotificationService>(KNotificationService::class.java)?.postShowChatList(
                activity, extras
            )
        }
    }

    /**
     * No gate here; if the service lookup returns null, nothing is shown.
     */
    private fun postShowMsgList(activity: FragmentActivity, extras: Bundle?) {
        KIM.getService().getLinkUpService(
            KNotificationService::class.java
        )?.postShowMsgList(activity, extras)
    }

    /**
     * Snapshot of a title bar's visibility, icons and listeners. Visibility defaults to true and
     * the rest to null. Equality compares the Drawable and listener references. toString uses
     * shorter labels such as backBtnIconVisible, not the property names.
     */
    data class TitleBarParams(
        val backIconVisible: Boolean = true,
        val actionButton1Visible: Boolean = true,
        val actionButton2Visible: Boolean = true,
        val backIcon: Drawable? = null,
        val actionButton1Icon: Drawable? = null,
        val actionButton2Icon: Drawable? = null,
        val onBackButtonClickedListener: KCommonTitleBarView.OnBackButtonClickedListener? = null,
        val onActionButton1ClickListener: KCommonTitleBarView.OnActionButtonClickListener? = null,
        val onActionButton2ClickListener: KCommonTitleBarView.OnActionButtonClickListener? = null,
        val onActionButtonClickListener: KCommonTitleBarView.OnActionButtonClickListener? = null
    ) {
        override fun toString(): String {
            return "TitleBarParams(" +
                    "backBtnIconVisible=$backIconVisible" +
                    ", actionBtn1Visible=$actionButton1Visible" +
                    ", actionBtn2Visible=$actionButton2Visible" +
                    ", backBtnIcon=$backIcon" +
                    ", actionBtn1Icon=$actionButton1Icon" +
                    ", actionBtn2Icon=$actionButton2Icon" +
                    ", onBackButtonClickedListener=$onBackButtonClickedListener" +
                    ", onActionButton1ClickListener=$onActionButton1ClickListener" +
                    ", onActionButton2ClickListener=$onActionButton2ClickListener" +
                    ", onActionButtonClickListener=$onActionButtonClickListener" +
                    ")"
        }
    }
}
