/*
 * A contacts screen hosted in the right-hand container that reports its lifecycle events to the
 * chat linkup service, keeps the title bar's back icon in step with navigation, and slides its
 * root view in and out horizontally. Each navigation override runs the base behaviour first and
 * then calls setTitleBackBtn, so the icon reflects the new level or panel. The open and close
 * animations each run at most once, guarded by flags from the base class. requestFinish picks
 * between finishing the whole activity and removing only this fragment, depending on whether the
 * activity shows several frames.
 */
package com.velberia.kim.kit.contacts.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.contacts.R
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.module.contacts.util.TabIndexHelper
import kotlinx.coroutines.launch

/**
 * The animation methods read this annotation by reflection to get the container index for the
 * panel width, so without it the width falls back to 0 in multi-frame mode.
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_4)
class ContactsFragmentTab3 : ContactsFragment() {

    /**
     * Set only in initTitleBar; every use is a safe call, so calls made before then do nothing.
     */
    private var mTitleBar: CommonTitleBar? = null

    override fun onResume() {
        super.onResume()
        // A hidden fragment still gets onResume, so only a visible one reports ON_RESUME.
        if (!isHidden) {
            notifyEventData(Lifecycle.Event.ON_RESUME)
        }
    }

    /**
     * If the chat service is not registered, the safe call skips the notification.
     */
    private fun notifyEventData(lifeState: Lifecycle.Event) {
        KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)
            ?.notifyMeFragmentEvent(4, lifeState)
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View = inflater.inflate(R.layout.fragment_contacts_tab3, container, false)

    override fun initTitleBar() {
        mTitleBar = mRoot.findViewById(R.id.appbar)
        mTitleBar?.insertViewIntoTitle(mCloseSubPathButton, 0)
        // Action 0 unwinds the innermost state first: the external contact panel, then the V7
        // panel, then the associate-group panel, then one navigation level through performBack.
        // Only when nothing is left does it finish in small size or hide the back icon otherwise.
        mTitleBar?.setClickListener { action, view ->
            when (action) {
                0 -> {
                    if (isExternalContactPanelVisible) {
                        exitExternalContactPanel()
                    } else if (isV7ExternalContactPanelVisible) {
                        exitV7ExternalContactPanel()
                    } else if (isAssociateGroupPanelVisible) {
                        exitAssociateGroupPanel(false)
                    } else if (!performBack()) {
                        if (isSmallSize()) {
                            // Sends ON_PAUSE before leaving, as onBackPressed does.
                            notifyEventData(Lifecycle.Event.ON_PAUSE)
                            requestFinish()
                        } else {
                            mTitleBar?.setBackIconVisibility(View.GONE)
                        }
                    }
                }
                4 -> {
                    requestFinish()
                }
                3 -> {
                    selectedFinish()
                }
            }
        }
        // Initial state only; setTitleBackBtn later also takes isInMainPage into account.
        if (isSmallSize()) {
            mTitleBar?.setBackIconVisibility(View.VISIBLE)
        } else {
            mTitleBar?.setBackIconVisibility(View.GONE)
        }
        setTitleText(mTitle)
        updateTitlebar(0)
    }

    override fun setTitleText(text: String?) {
        // Null or empty text leaves the current title unchanged.
        if (!TextUtils.isEmpty(text)) {
            mTitleBar?.setTitleText(text)
        }
    }

    override fun onBackPressed(): Boolean {
        notifyEventData(Lifecycle.Event.ON_PAUSE)
        return super.onBackPressed()
    }

    override fun onDestroy() {
        notifyEventData(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    override fun performBack(): Boolean {
        // Refreshes the icon whether or not super went back, and returns super's result.
        return super.performBack().also {
            setTitleBackBtn()
        }
    }

    override fun enterAssociateGroupPanel(strategy: Int, source: Int, associateTitle: String?) {
        super.enterAssociateGroupPanel(strategy, source, associateTitle)
        setTitleBackBtn()
    }

    override fun exitAssociateGroupPanel(force: Boolean) {
        super.exitAssociateGroupPanel(force)
        setTitleBackBtn()
    }

    override fun enterCompany(
        levelStack: String?,
        absPath: String?,
        companyId: Long,
        parentId: String?
    ) {
        super.enterCompany(levelStack, absPath, companyId, parentId)
        setTitleBackBtn()
    }

    override fun popupLevel(root: Boolean): Boolean {
        val result = super.popupLevel(root)
        setTitleBackBtn()
        return result
    }

    override fun onBack(): Boolean {
        val result = super.onBack()
        setTitleBackBtn()
        return result
    }

    /**
     * Does not call super; it refreshes the icon and then enters search.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        setTitleBackBtn()
        enterSearch()
    }

    /**
     * In small size the back icon is always shown. In large size it is hidden only on the main
     * page, so any nested level keeps a way back.
     */
    private fun setTitleBackBtn() {
        if (isSmallSize()) {
            mTitleBar?.setBackIconVisibility(View.VISIBLE)
        } else if (isInMainPage()) {
            mTitleBar?.setBackIconVisibility(View.GONE)
        } else {
            mTitleBar?.setBackIconVisibility(View.VISIBLE)
        }
    }

    /**
     * 水印分组
     */
    override fun watermarkGroup(): String = "group_contacts"

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex = TabIndexHelper.meIndex()

    override fun startAnimateOpen() {
        // With no activity, or one that is finishing, the width is 0. In multi-frame mode it is
        // the annotated container's panel width, which requires the activity to implement
        // FrameAbility. Otherwise it is the decor view width: for 1080 px the view starts at
        // translationX 1080 and slides to 0.
        val widthPx = if (activity == null || requireActivity().isFinishing) {
            0f
        } else {
            val frameActivity = activity
            val panelSize = if (MultiFrameHelper.isMultiFrameType(frameActivity)
                || MultiFrameHelper.hasSubChatFrame(frameActivity)
            ) {
                val annotation = javaClass.getAnnotation(Container::class.java)
                annotation?.let {
                    (frameActivity as FrameAbility).getPanelSize(it.containerIndex).first * 1.0f
                }
            } else {
                requireActivity().window.decorView.width * 1.0f
            }
            panelSize ?: 0f
        }
        // The width is computed even when this returns early; the flag makes the slide-in happen
        // only once.
        if (mAnimateOpenFinished) {
            return
        }
        // lifecycleScope runs this on the main thread and cancels it when the lifecycle is
        // destroyed; the flag is set only once the block actually runs.
        lifecycleScope.launch {
            mRootView?.translationX = widthPx
            mRootView?.animate()
                ?.translationX(0f)
                ?.start()
            mAnimateOpenFinished = true
        }
    }

    /**
     * This mirrors startAnimateOpen, but in single-frame mode it uses the root view's own width
     * and slides from 0 out to that width.
     */
    override fun startAnimateClose() {
        val widthPx = if (activity == null
            || requireActivity().isFinishing
        ) 0f * 1.0f
        else {
            val frameActivity = activity
            val panelSize = if (MultiFrameHelper.isMultiFrameType(frameActivity)
                || MultiFrameHelper.hasSubChatFrame(frameActivity)
            ) {
                val annotation = javaClass.getAnnotation(Container::class.java)
                annotation?.let {
                    (frameActivity as FrameAbility).getPanelSize(it.containerIndex).first * 1.0f
                }
            } else {
                (mRootView?.width ?: 0) * 1.0f
            }
            panelSize ?: 0f
        }
        if (mAnimateCloseFinished) {
            return
        }
        lifecycleScope.launch {
            mRootView?.translationX = 0f
            mRootView?.animate()
                ?.translationX(widthPx)
                ?.start()
            mAnimateCloseFinished = true
        }
    }

    override fun requestFinish() {
        // Does nothing when there is no activity or it is finishing.
        if (activity != null && !requireActivity().isFinishing) {
            val frameActivity = requireActivity()
            if (MultiFrameHelper.isMultiFrameType(frameActivity)
                || MultiFrameHelper.hasSubChatFrame(frameActivity)
            ) {
                // In multi-frame mode a chooser intent still finishes the whole activity; any
                // other intent removes only this fragment.
                if (frameActivity.intent != null && frameActivity.intent.action != null &&
                    frameActivity.intent.action == "android.intent.action.CHOOSER"
                ) {
                    requireActivity().finish()
                } else {
                    finishFragment()
                }
            } else {
                requireActivity().finish()
            }
        }
    }
}
