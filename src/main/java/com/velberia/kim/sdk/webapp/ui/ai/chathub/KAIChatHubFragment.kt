/*
 * Shows a full-window dialog that lists chat hub entries in two titled sections, official and
 * custom. On small screens the card sits at the bottom in one column; otherwise it is centred in a
 * two-column grid. The view model's floatData is rebuilt into adapter items, and scrolling to the
 * last item asks the view model for more. Tapping an entry dismisses the dialog and opens either a
 * chat or an inner web page. The cancel button, the back key and touches outside the card all run
 * one slide-down exit, gated by the shared mAnimatorSet and mExitStarted.
 */
package com.velberia.kim.sdk.webapp.ui.ai.chathub

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.webapp.CheckProtocolActionListener
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.api.webapp.ProtocolActionEnum
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.utils.RvTouchHelper
import com.velberia.kim.sdk.webapp.extension.protocol.CheckProtocolAction
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimAiChathubListRootBinding
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * Implements the touch and key listeners itself, so the root view and the dialog can send outside
 * taps and the back key to the same exit animation.
 */
class KAIChatHubFragment : DialogFragment(), View.OnTouchListener,
    DialogInterface.OnKeyListener {

    companion object {
        const val TAG = "KAIChatHubFragment"
        /**
         * Fraction of the window height given to the card in both layouts; for example, a 1800 px
         * window gives a card of (1800 * 0.667).toInt() = 1200 px.
         */
        const val MAX_CONSTRAINT_HEIGHT_RATIO: Float = 0.667f

        /**
         * Reuses a fragment already registered under TAG and only un-hides it, so repeated calls
         * never stack dialogs; otherwise it creates and shows a new one. A null manager does
         * nothing, and any exception is logged rather than thrown.
         */
        fun showFloatListFragment(fragmentManager: FragmentManager?) {
            fragmentManager ?: return
            try {
                val fragment =
                    fragmentManager.findFragmentByTag(TAG) as? KAIChatHubFragment
                // Empty bundle, attached only when a new fragment is created.
                val arguments = Bundle()
                if (fragment != null) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.show(fragment)
                    // Allowing state loss lets the show go through even after the host's state has
                    // been saved; the change is then not kept in saved state.
                    transaction.commitAllowingStateLoss()
                } else {
                    val newFragment = KAIChatHubFragment()
                    newFragment.arguments = arguments
                    newFragment.show(fragmentManager, TAG)
                }
            } catch (e: Exception) {
                WLog.logError(TAG, e.stackTraceToString())
            }
        }
    }

    /**
     * Set in onCreateView; every view method below reads it, so none may run before the view is
     * created.
     */
    private lateinit var mAIChatHubFloatListBinding: KimAiChathubListRootBinding
    /**
     * Shared by the enter and exit animations: exit checks isRunning on it and then replaces it
     * with a new set, and onDestroyView stops whichever set is current.
     */
    private var mAnimatorSet = AnimatorSet()
    /**
     * Set once and never cleared, so the exit animation and the dismiss it ends with run at most
     * once per instance.
     */
    private var mExitStarted = false
    private var mAIChatHubFloatViewModel: KAIChatHubFloatViewModel? = null
    private var mAdapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.aiChatHubFloatListStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mAIChatHubFloatListBinding = KimAiChathubListRootBinding.inflate(
            inflater,
            container,
            false
        ).also {
            mAIChatHubFloatListBinding = it
        }
        return mAIChatHubFloatListBinding.root
    }

    /**
     * Width and height are in pixels. The small-size check on the host activity picks the bottom
     * layout or the centred layout, and it is called again on every configuration change.
     */
    private fun iniView(width: Float, height: Float) {
        WLog.debugLog(TAG, "iniView width:$width height:$height")
        if (WMultiScreenUtil.isSmallSize(context as Activity?)) {
            restoreViewToBottom(width, height)
        } else {
            transViewToCenter(width, height)
        }
    }

    /**
     * Listeners and the view model are set up first, so initData has a view model to load from.
     * The enter animation is only posted here, while show() makes the views visible at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
        initViewParams()
        startEnterAnimation()
        iniView(
            WDisplayUtil.getWindowWidth(context as Activity?),
            WDisplayUtil.getWindowHeight(context as Activity?)
        )
        show()
        initData()
        checkProtocolVersion(activity, this)
    }

    private fun startEnterAnimation() {
        // Cancelling and ending clear any earlier run before the same set is filled and started
        // again.
        mAnimatorSet.cancel()
        mAnimatorSet.end()
        // Posted so the card has been measured; it then slides up from an offset equal to its own
        // height. For example, a 1200 px card starts 1200 px lower and reaches 0 in 200 ms while
        // the shadow fades in.
        mAIChatHubFloatListBinding.root.post {
            if (isAdded) {
                val shadowAnimator = ObjectAnimator.ofFloat(
                    mAIChatHubFloatListBinding.kimAiChathubFloatShadow,
                    "alpha",
                    0f,
                    1f
                )
                val rootAnimator = ObjectAnimator.ofFloat(
                    mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard,
                    "translationY",
                    mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.height.toFloat(),
                    0f
                )
                mAnimatorSet.duration = 200
                mAnimatorSet.interpolator = AccelerateInterpolator()
                mAnimatorSet.playTogether(shadowAnimator, rootAnimator)
                mAnimatorSet.start()
            }
        }
        // Added before the posted start runs, so onAnimationStart fires and makes both views
        // visible. Each call adds one more listener to the set.
        mAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mAIChatHubFloatListBinding.kimAiChathubFloatShadow.visible()
                mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.visible()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation, isReverse)
            }
        })
    }

    private fun startExitAnimation() {
        // A running enter animation or an exit already under way makes this return, so taps during
        // the first 200 ms are ignored.
        if (mAnimatorSet.isRunning || mExitStarted) {
            return
        }
        mExitStarted = true
        mAIChatHubFloatListBinding.root.post {
            if (isAdded) {
                val shadowAnimator = ObjectAnimator.ofFloat(
                    mAIChatHubFloatListBinding.kimAiChathubFloatShadow,
                    "alpha",
                    1f,
                    0f
                )
                val rootAnimator = ObjectAnimator.ofFloat(
                    mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard,
                    "translationY",
                    0f,
                    mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.height.toFloat()
                )
                // A fresh set has none of the enter listeners, and swapping it in lets isRunning
                // and onDestroyView see the exit animation.
                mAnimatorSet = AnimatorSet()
                mAnimatorSet.duration = 200
                mAnimatorSet.interpolator = AccelerateInterpolator()
                mAnimatorSet.playTogether(shadowAnimator, rootAnimator)
                mAnimatorSet.start()
                // Attached after start(), but the end callback still arrives once the 200 ms run
                // finishes, and that is the only point where this path dismisses.
                mAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        dismissAllowingStateLoss()
                    }
                })
            }
        }
    }

    private fun initData() {
        // Does nothing if initViewAndListener found no parent fragment or activity and left the
        // view model null.
        mAIChatHubFloatViewModel?.loadFirstChatHubListData()
    }

    private fun initViewParams() {
        // Drops translucent status and lets the window paint system bar backgrounds, so the
        // full-screen layout flags below draw the content under the status bar.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun initViewAndListener() {
        mAIChatHubFloatListBinding.kimAiChathubFloatListTitleCancel.setOnClickListener {
            startExitAnimation()
        }
        dialog?.setOnKeyListener(this)
        mAIChatHubFloatListBinding.root.setOnTouchListener(this)
        // With no item animator, the full refresh in the observer redraws without change
        // animations.
        mAIChatHubFloatListBinding.kimAiChathubFloatList.itemAnimator = null
        mAIChatHubFloatListBinding.kimAiChathubFloatList.adapter = mAdapter
        mAIChatHubFloatListBinding.kimAiChathubFloatList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Works with both layouts, since GridLayoutManager extends
                    // LinearLayoutManager. This fires on every scroll event while the last item is
                    // visible, so repeated load-more calls can follow. With an empty adapter both
                    // sides are -1, so it can fire then too.
                    val lastVisiblePosition =
                        (recyclerView.layoutManager
                                as LinearLayoutManager).findLastVisibleItemPosition()
                    if (lastVisiblePosition == mAdapter.itemCount - 1) {
                        mAIChatHubFloatViewModel?.loadMoreCustomChatHub()
                    }
                }
            }
        )
        mAdapter.register(KAIChatHubTitleBean::class.java, KAIChatHubTitleBinderView())
        mAdapter.register(
            KAIChatHubItemBean::class.java,
            KAIChatHubItemBinderView(object : KAIChatHubItemBinderView.KAIChatHubItemClickListener {
                override fun onItemViewClicked(view: View, item: KAIChatHubItemBean) {
                    // The dialog is dismissed before navigating; if the fragment is no longer
                    // attached to an activity, nothing opens.
                    dismissAllowingStateLoss()
                    val activity = activity ?: return
                    val url = item.url
                    // An entry with no url is opened as a chat with its userId through the
                    // contacts service. An entry with a url opens that url in the inner web app,
                    // with its icon and name passed for the loading screen.
                    if (url.isNullOrEmpty()) {
                        val kIMISdkContactsService =
                            KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
                        // Without the contacts service registered, the tap only logs and the
                        // dialog stays dismissed.
                        if (kIMISdkContactsService == null) {
                            WLog.log(TAG, "KIMISdkContactsService service is not exit")
                            return
                        }
                        val userId = item.userId
                        WLog.log(TAG, "onItemClicked robot:$userId openChat")
                        kIMISdkContactsService.openChat(activity, "", userId)
                    } else {
                        WLog.log(TAG, "OpenRobot robot:$url")
                        val args = Bundle()
                        args.putString("loadingIcon", item.icon)
                        args.putString("loadingName", item.name)
                        val kIMISdkWebAppService =
                            KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
                        kIMISdkWebAppService?.openWebInner(activity, url, args)
                    }
                }
            })
        )
        // The view model is scoped to the parent fragment if there is one, else the activity, and
        // keyed by this view's lifecycle owner, so each view gets one that requests with its own
        // owner. With neither, it stays null and no data is ever loaded.
        val finalActivity: ViewModelStoreOwner = parentFragment ?: activity ?: return
        val viewModelFactory = KAIChatHubFloatViewModel.Factory(
            WAppRuntime.getApplication(),
            viewLifecycleOwner
        )
        mAIChatHubFloatViewModel = ViewModelProvider(finalActivity, viewModelFactory).get(
            KAIChatHubFloatViewModel::class.java.name + ":" + System.identityHashCode(viewLifecycleOwner),
            KAIChatHubFloatViewModel::class.java
        )
        val liveData = mAIChatHubFloatViewModel?.floatData
        // Observed with the view's lifecycle owner, so updates stop when the view goes. An empty
        // list leaves the current items in place; a non-empty one replaces the whole list and
        // redraws it.
        liveData?.observe(viewLifecycleOwner) {
            val dataList = it.dataList
            WLog.debugLog(TAG, "mAIChatHubFloatViewModel dataList:${dataList.size}")
            if (dataList.isNotEmpty()) {
                mAdapter.items = build(dataList)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each of the two titles is added even when its section is empty, and entries whose type is
     * neither "official" nor "custom" are dropped. For example, types [official, custom, official,
     * other] become official title, item 0, item 2, custom title, item 1: five rows.
     */
    private fun build(dataList: List<KAIChatHubItemBean>): Items {
        return Items().apply {
            val type0 = KAIChatHubTitleBean(
                WResourcesUtil.getString(R.string.ai_hub_official),
                0
            )
            add(type0)
            addAll(dataList.filter { it.type == "official" })
            val type1 = KAIChatHubTitleBean(
                WResourcesUtil.getString(R.string.ai_hub_self_built),
                1
            )
            add(type1)
            addAll(dataList.filter { it.type == "custom" })
        }
    }

    /**
     * A DIS_AGREE or CERTIFICATION result dismisses the dialog; every other action is ignored. The
     * listener always returns false.
     */
    private fun checkProtocolVersion(activity: FragmentActivity?, fragment: Fragment) {
        // With no host activity the check is skipped and the dialog stays open.
        if (activity == null) {
            WLog.log(TAG, "checkProtocolVersion activity is not null return")
            return
        }
        val instance = CheckProtocolAction()
        instance.checkProtocolVersion(activity, fragment, object : CheckProtocolActionListener {
            override fun doProtocol(action: ProtocolActionEnum, error: String?): Boolean {
                when (action) {
                    ProtocolActionEnum.DIS_AGREE -> {
                        dismissAllowingStateLoss()
                    }

                    ProtocolActionEnum.CERTIFICATION -> {
                        dismissAllowingStateLoss()
                    }

                    else -> {}
                }
                return false
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WLog.debugLog(
                TAG,
                "ORIENTATION_LANDSCAPE screenWidthDp:${newConfig.screenWidthDp} screenHightDp:${newConfig.screenHeightDp}"
            )
        } else {
            WLog.debugLog(
                TAG,
                "ORIENTATION_PORTRAIT screenWidthDp:${newConfig.screenWidthDp} screenHightDp:${newConfig.screenHeightDp}"
            )
        }
        // The new dp sizes are converted to pixels, so the layout choice and the card size are
        // worked out again for the rotated or resized window.
        iniView(WDisplayUtil.dip2px(newConfig.screenWidthDp).toFloat(), WDisplayUtil.dip2px(newConfig.screenHeightDp).toFloat())
    }

    /**
     * Centred layout: the card is constrained to all four parent edges and sized to half the
     * window width and two thirds of its height. For example, 2000 x 1400 px gives a 1000 x 933 px
     * card in a two-column grid.
     */
    private fun transViewToCenter(width: Float, height: Float) {
        val window = dialog?.window?.attributes
        window?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Zeroes the root padding for the centred card; the bottom layout leaves the padding
        // unchanged.
        mAIChatHubFloatListBinding.kimAiChathubFloatListRoot.setPadding(
            0,
            0,
            0,
            0
        )
        mAIChatHubFloatListBinding.kimAiChathubFloatListContainer.showDividers =
            LinearLayout.SHOW_DIVIDER_MIDDLE
        mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.background =
            WResourcesUtil.getDrawable(R.drawable.kim_ai_chat_hub_list_bg_round_tablet)
        val params =
            mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.layoutParams
        if (params is ConstraintLayout.LayoutParams) {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        params?.width = (width * 0.5f).toInt()
        params?.height = (height * MAX_CONSTRAINT_HEIGHT_RATIO).toInt()
        mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.layoutParams = params
        // Writing the changed attributes back to the window makes the size change take effect.
        if (window != null) {
            dialog?.window?.attributes = window
        }
        mAIChatHubFloatListBinding.kimAiChathubFloatList.layoutManager = getGridLayoutManager(
            context,
            2
        )
    }

    /**
     * Title rows always span both columns. Entries span both columns in portrait (one per row) and
     * one in landscape (two per row), read from the current orientation on each layout pass. A
     * position outside the items is logged and given span 1.
     */
    private fun getGridLayoutManager(context: Context?, spanCount: Int): GridLayoutManager {
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val items = mAdapter.items
                val itemCount = items.size
                return if (position in 0 until itemCount) {
                    if (items[position] is KAIChatHubTitleBean) {
                        2
                    } else if ((resources.configuration.orientation
                                == Configuration.ORIENTATION_PORTRAIT)
                    ) {
                        2
                    } else {
                        1
                    }
                } else {
                    WLog.logError(
                        TAG,
                        "getSpanSize err: position" +
                                "$position items:$itemCount"
                    )
                    1
                }
            }
        }
        return gridLayoutManager
    }

    /**
     * Bottom layout: with the top constraint unset, the card rests on the parent's bottom edge at
     * full width and two thirds of the height, in a single column.
     */
    private fun restoreViewToBottom(width: Float, height: Float) {
        val window = dialog?.window?.attributes
        window?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.height = WindowManager.LayoutParams.MATCH_PARENT
        mAIChatHubFloatListBinding.kimAiChathubFloatListContainer.showDividers =
            LinearLayout.SHOW_DIVIDER_MIDDLE
        mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.background =
            WResourcesUtil.getDrawable(R.drawable.kim_ai_chat_hub_list_bg_round_phone)
        val params =
            mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.layoutParams
        if (params is ConstraintLayout.LayoutParams) {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        params?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        params.height = (height * MAX_CONSTRAINT_HEIGHT_RATIO).toInt()
        mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.layoutParams = params
        if (window != null) {
            dialog?.window?.attributes = window
        }
        mAIChatHubFloatListBinding.kimAiChathubFloatList.layoutManager = GridLayoutManager(context, 1)
    }

    override fun onStart() {
        super.onStart()
        // With no dim behind the window, the only backdrop is the shadow view whose alpha the
        // animations fade.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        if (params != null) {
            dialog?.window?.attributes = params
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down of back is consumed and starts the exit; the key-up and all other keys
        // go back to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != event) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                startExitAnimation()
                return true
            }
        }
        return false
    }

    private fun show() {
        // Makes the card visible straight away rather than waiting for the posted enter animation
        // to start.
        mAIChatHubFloatListBinding.kimAiChathubFloatShadow.visible()
        mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard.visible()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops whichever set is current, either the enter set or the exit set, so no animator
        // keeps running on views that have been destroyed.
        mAnimatorSet.cancel()
        mAnimatorSet.end()
    }

    /**
     * Touches outside the card start the exit and are consumed; touches inside return false. A
     * null event counts as outside, because isTouchPointInView returns false for it.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val contentView = mAIChatHubFloatListBinding.kimAiChathubFloatListContainerCard
        val touchIntercept = !isTouchPointInView(contentView, event)
        if (touchIntercept) {
            startExitAnimation()
            return true
        }
        return false
    }

    private fun isTouchPointInView(
        view: View,
        event: MotionEvent?
    ): Boolean {
        // With no event there is no point to test, so this returns false and onTouch treats the
        // touch as outside the card.
        event ?: return false
        // 判断用户是否点击内容视图
        return RvTouchHelper.globalHitViewTest(view, event)
    }
}
