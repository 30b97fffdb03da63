/*
 * Keeps named page statuses and switches among them: transformPage hides every other registered
 * status and shows the chosen one with its parameters. Statuses are registered inside the config
 * lambda of a newInstance factory, through an inner builder that writes straight into this
 * manager's map; the replace variant also prepares a container around a given content view. While
 * visibility is false, the last requested status is only recorded, and it is replayed when
 * visibility returns. With a LifecycleOwner, calls after destruction are ignored and the map is
 * cleared on ON_DESTROY. Switching and visibility changes must run on the main thread.
 */
package com.velberia.kim.sdk.docs.ui.base.status

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.velberia.kim.sdk.docs.R

/**
 * The owner is optional; without it the destroyed checks see a null state and never return early,
 * and the map is never cleared automatically.
 */
class PageStatusManager private constructor(private val lifecycleOwner: LifecycleOwner? = null) :
    LifecycleObserver {

    companion object {
        @JvmStatic
        fun newInstance(config: NormalPageStatusBuilder.() -> Unit): PageStatusManager {
            return newInstance(null, config)
        }

        @JvmStatic
        fun newInstance(
            lifecycleOwner: LifecycleOwner? = null,
            config: NormalPageStatusBuilder.() -> Unit
        ): PageStatusManager {
            // The builder is an inner class, so applying config inside this apply writes
            // registrations into this instance's statusMap; the builder itself is then discarded.
            return PageStatusManager(lifecycleOwner).apply {
                NormalPageStatusBuilder().apply(config)
            }
        }

        @JvmStatic
        fun newInstance(
            replaceTo: View,
            config: ReplacePageStatusBuilder.() -> Unit
        ): PageStatusManager {
            // No owner is passed here, so the result is tied to no lifecycle.
            return PageStatusManager().apply {
                ReplacePageStatusBuilder(replaceTo).apply(config)
            }
        }

        @JvmStatic
        fun newInstance(
            lifecycleOwner: LifecycleOwner? = null,
            replaceTo: View,
            config: ReplacePageStatusBuilder.() -> Unit
        ): PageStatusManager {
            return PageStatusManager(lifecycleOwner).apply {
                ReplacePageStatusBuilder(replaceTo).apply(config)
            }
        }
    }

    /**
     * Registered statuses keyed by name; insertion order fixes the order in which the others are
     * hidden. A name registered twice keeps only the later status.
     */
    private val statusMap = linkedMapOf<String, PageBaseStatus>()

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Setting false hides every status but keeps the current request remembered; setting true
     * replays it, e.g. transformPage("a", p) made while hidden is shown with p once visibility
     * becomes true.
     */
    var visibility: Boolean = true
        set(value) {
            if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalThreadStateException("must be call in main thread")
            // Assigning the current value again does nothing, so no redundant hide or replay
            // happens.
            if (field == value) return
            // The flag is stored before the destroyed check, so a destroyed manager still reports
            // the new value but touches no views.
            field = value
            when (lifecycleOwner?.lifecycle?.currentState) {
                Lifecycle.State.DESTROYED -> {
                    return
                }
                else -> {
                }
            }
            if (field) {
                // Nothing is shown if no status was ever requested.
                val current = currentPageStatusAndParam
                if (current != null) {
                    transformPage(current.first, current.second)
                }
            } else {
                for (status in statusMap.values) {
                    status.hidePageStatusView()
                }
            }
        }

    /**
     * Last requested status name with its parameters, recorded even while visibility is false.
     */
    @Volatile
    private var currentPageStatusAndParam: Pair<String, Map<String, Any?>>? = null

    val currentPageStatusName: String?
        get() = currentPageStatusAndParam?.first

    /**
     * Defines the registration syntax used inside config, e.g. "name" { status } or an enum
     * constant { status }; the factory lambda runs immediately at registration.
     */
    open inner class NormalPageStatusBuilder {
        open operator fun String.invoke(createPageStatus: () -> PageBaseStatus) {
            val pageStatus = createPageStatus()
            // A ReplacePageStatus needs a container prepared from a content view, which only
            // ReplacePageStatusBuilder supplies, so it is rejected here.
            if (pageStatus is ReplacePageStatus) { throw IllegalStateException("please Use PageStatusManager.newInstance(replaceTo = destinationView)") } else statusMap[this] =
                pageStatus
        }

        /**
         * Enum constants register under their name, so an Enum key and a String key with the same
         * text refer to the same entry.
         */
        open operator fun Enum<*>.invoke(createPageStatus: () -> PageBaseStatus) =
            name.invoke(createPageStatus)

        /**
         * The same registration called as invoke("name") { ... }.
         */
        @JvmName("invokeStatus")
        fun invoke(name: String, createPageStatus: () -> PageBaseStatus) =
            name.invoke(createPageStatus)
    }

    /**
     * Accepts both plain and replacing statuses; each replacing one runs replaceViewParent against
     * the same contentView.
     */
    open inner class ReplacePageStatusBuilder(val contentView: View) :
        NormalPageStatusBuilder() {

        /**
         * Tag key marking a view that this builder has chosen as a status container.
         */
        private val tagKey: Int
            get() = R.id.tag_page_status_convert

        override operator fun String.invoke(createPageStatus: () -> PageBaseStatus) {
            val pageStatus = createPageStatus()
            if (pageStatus is ReplacePageStatus) {
                pageStatus.parentInfo = replaceViewParent(contentView)
            }
            statusMap[this] = pageStatus
        }

        /**
         * Picks, in order: an already tagged content ViewGroup; the content view itself if it is
         * exactly FrameLayout; its parent if that is exactly FrameLayout; a tagged parent;
         * otherwise a new FrameLayout wrapped around the content. A content view that matches none
         * of these and has no ViewGroup parent throws.
         */
        private fun replaceViewParent(contentView: View): ParentViewInfo {
            if (contentView is ViewGroup && contentView.getTag(tagKey) != null) {
                return ParentViewInfo(contentView)
            }
            val parent = contentView.parent
            // FrameLayout subclasses fail the javaClass comparison and move on to the later
            // branches.
            if (contentView is FrameLayout && contentView.javaClass == FrameLayout::class.java) {
                contentView.setTag(tagKey, "set tag by pageStatus")
                return ParentViewInfo(contentView)
            } else if (parent is FrameLayout && parent.javaClass == FrameLayout::class.java) {
                parent.setTag(tagKey, "set tag by pageStatus")
                return ParentViewInfo(
                    parent,
                    parent.indexOfChild(contentView) + 1
                )
            } else if (parent is ViewGroup) {
                if (parent.getTag(tagKey) != null) {
                    return ParentViewInfo(parent)
                }
                // The wrapper takes the content view's index and original layout params, so it
                // occupies the same slot and constraints; the content then fills the wrapper.
                val indexOfChild = parent.indexOfChild(contentView)
                val oldLayoutParams = contentView.layoutParams
                parent.removeView(contentView)
                val replaceParentView = FrameLayout(parent.context)
                // A fresh id lets siblings' ConstraintLayout references be pointed at the wrapper.
                replaceParentView.id = ViewCompat.generateViewId()
                parent.addView(replaceParentView, indexOfChild, oldLayoutParams)
                replaceParentView.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                replaceParentView.setTag(tagKey, "set tag by pageStatus")

                //处理ConstraintLayout
                resolveAdapterConstraintLayoutId(parent, contentView, replaceParentView)

                //处理CoordinatorLayout
                resolveAdapterCoordinatorLayout(parent)

                // The insert index stays -1 for a freshly created wrapper.
                return ParentViewInfo(replaceParentView)
            } else throw IllegalStateException("$contentView must have a legitimate view")
        }

        //如果parent是ConstraintLayout 则需要替换原有的id绑定
        private fun resolveAdapterConstraintLayoutId(
            destinationParentView: ViewGroup,
            oldView: View,
            newView: FrameLayout
        ) {
            //先判断原先啊的布局是否有id,没有直接跳过处理
            val oldViewId = oldView.id
            val newViewId = newView.id

            // Without an id no sibling can reference the content view, so there is nothing to
            // redirect.
            if (oldViewId == View.NO_ID) {
                return
            }

            //认为都是ConstraintLayout包含的子view，不做更多checkout
            if (destinationParentView is ConstraintLayout) {
                // Every anchor field equal to the old id is redirected, e.g. a sibling with
                // topToBottom set to the content's id now sits below the wrapper, which carries
                // the content's former layout params.
                for (child in destinationParentView.children) {
                    when (val oldLayoutParams = child.layoutParams) {
                        is ConstraintLayout.LayoutParams -> {
                            if (oldLayoutParams.circleConstraint == oldViewId) {
                                oldLayoutParams.circleConstraint = newViewId
                            }

                            if (oldLayoutParams.bottomToTop == oldViewId) {
                                oldLayoutParams.bottomToTop = newViewId
                            }
                            if (oldLayoutParams.bottomToBottom == oldViewId) {
                                oldLayoutParams.bottomToBottom = newViewId
                            }

                            if (oldLayoutParams.endToStart == oldViewId) {
                                oldLayoutParams.endToStart = newViewId
                            }
                            if (oldLayoutParams.rightToLeft == oldViewId) {
                                oldLayoutParams.rightToLeft = newViewId
                            }
                            if(oldLayoutParams.endToEnd == oldViewId){
                                oldLayoutParams.endToEnd = newViewId
                            }
                            if (oldLayoutParams.rightToRight == oldViewId) {
                                oldLayoutParams.rightToRight = newViewId
                            }

                            if (oldLayoutParams.topToBottom == oldViewId) {
                                oldLayoutParams.topToBottom = newViewId
                            }
                            if (oldLayoutParams.topToTop == oldViewId) {
                                oldLayoutParams.topToTop = newViewId
                            }

                            if (oldLayoutParams.startToEnd == oldViewId) {
                                oldLayoutParams.startToEnd = newViewId
                            }
                            if (oldLayoutParams.leftToRight == oldViewId) {
                                oldLayoutParams.leftToRight = newViewId
                            }
                            if (oldLayoutParams.startToStart == oldViewId) {
                                oldLayoutParams.startToStart = newViewId
                            }
                            if (oldLayoutParams.leftToLeft == oldViewId) {
                                oldLayoutParams.leftToLeft = newViewId
                            }
                            if (oldLayoutParams.baselineToBaseline == oldViewId) {
                                oldLayoutParams.baselineToBaseline = newViewId
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        //适配CoordinatorLayout
        private fun resolveAdapterCoordinatorLayout(parent: ViewGroup) {
            if (parent is CoordinatorLayout) {
                //重新测量一次
                parent.measure(parent.measuredWidthAndState, parent.measuredHeightAndState)
            }
        }
    }


    @JvmOverloads
    fun transformPage(statusPage: Enum<*>, param: Map<String, Any?> = emptyMap()) {
        transformPage(statusPage.name, param)
    }

    @JvmOverloads
    fun transformPage(statusPage: String, param: Map<String, Any?> = emptyMap()) {
        // A destroyed owner makes the call a silent no-op.
        when (lifecycleOwner?.lifecycle?.currentState) {
            Lifecycle.State.DESTROYED -> {
                return
            }
            else -> {
            }
        }
        // While hidden, the request is only recorded; setting visibility to true replays it
        // through this method.
        if (!visibility) {
            currentPageStatusAndParam = statusPage to param
            return
        }

        // An unknown name throws rather than leaving the page unchanged.
        val showStatus = statusMap[statusPage] ?: run {
            throw IllegalStateException("current status not register")
        }

        // The thread check comes after the lookup, so off the main thread an unregistered name
        // still raises IllegalStateException first.
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalThreadStateException("must be call in main thread")

        // Recorded before views change, so a later visibility toggle replays this status.
        currentPageStatusAndParam = statusPage to param
        // Every other status is hidden before the target is shown; the target is not hidden first,
        // so requesting it again only repeats its show call.
        statusMap.filter { it.key != statusPage }.forEach {
            it.value.hidePageStatusView()
        }
        showStatus.showPageStatusView(param)
    }

    /**
     * Runs on ON_DESTROY when an owner was given; afterwards the registrations are gone and the
     * destroyed check stops transformPage.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyPageStatusView() {
        statusMap.clear()
    }

}
