/*
 * Shows urgent messages in a floating panel, one per page of a ViewPager2, with previous/next
 * arrows, an index label, a "view now" action and a "remind later" popup. Data arrives from
 * UrgentMsgViewMgr through onRefreshView, which diffs the new list against the adapter's items.
 * The view registers itself as a listener in onViewCreated and removes itself in onDestroyView.
 * The popup is inflated from a ViewStub on first use. isHidingPop is shared between the
 * page-scroll callback and hideTimePop so one fade-out is not restarted while it runs.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.service.view

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgLayoutPopBinding
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgStubUrgentTimePopBinding
import com.velberia.kim.sdk.urgentmessage.suspend.service.UrgentMsgViewMgr
import com.velberia.kim.sdk.urgentmessage.suspend.window.view.AbsFloatView
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import java.util.Calendar

/**
 * 加急消息悬浮窗口
 */
    class UrgentMsgView : AbsFloatView(), UrgentMsgViewMgr.UrgentMsgDataListener {

        companion object {
            /**
             * Length in milliseconds of the popup fade and the arrow rotation; hideTimePop also
             * waits this long before setting the popup to GONE.
             */
            const val ANIM_TIME = 200L
            /**
             * The three delay codes are passed unchanged as the delayTime string to
             * UrgentMsgViewMgr.urgentRemindDelay by the popup's three buttons.
             */
            const val DELAY_IGNORE = "0"
            const val DELAY_ONE_HOUR = "1"
            const val DELAY_AT_TIME = "2"
        }

        /**
         * Null until onCreateView runs; the other methods dereference it with !!, so they must not
         * run before onCreateView.
         */
        private var viewBinding: UrgentMsgLayoutPopBinding? = null
        /**
         * Stays null until the ViewStub is inflated by the first showTimePop call, so every access
         * outside showTimePop is null-safe.
         */
        private var timePopBinding: UrgentMsgStubUrgentTimePopBinding? = null

        private var adapter = MultiTypeAdapter()
        /**
         * True from the start of hideTimePop until its delayed runnable hides the popup, so scroll
         * callbacks during the fade do not start another hide.
         */
        private var isHidingPop = false

        override fun onCreateView(context: Context?, rootView: FrameLayout): View {
            viewBinding = UrgentMsgLayoutPopBinding.inflate(
                LayoutInflater.from(context),
                rootView,
                false
            )
            return viewBinding!!.root
        }

        override fun onViewCreated(rootView: FrameLayout) {
            // Skips listener and adapter setup, and the manager registration, if no binding was
            // created.
            if (viewBinding == null) return
            initListener()
            initAdapter()
            // Registration comes after the adapter is attached, so onRefreshView can find a
            // MultiTypeAdapter on the pager.
            UrgentMsgViewMgr.getInstance().addListener(this)
        }

        //============================ init ============================
        private fun initAdapter() {
            // UrgentNotifyMessage is the only registered item type; getCurrentMessage and the diff
            // also expect this type.
            adapter.register(UrgentNotifyMessage::class.java, UrgentMsgViewBinder())

            viewBinding!!.vpMessage.adapter = adapter

            viewBinding!!.vpMessage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // With three items, position 0 shows "1/3" and disables only the previous
                    // arrow, and position 2 disables only next. With one item, position 0 takes
                    // the first branch and leaves next enabled, but the next click handler then
                    // returns early.
                    val itemCount = adapter.itemCount
                    viewBinding!!.tvMessageIndex.text = "${position + 1}/$itemCount"
                    if (position == 0) {
                        viewBinding!!.ivPreviousMessage.isEnabled = false
                        viewBinding!!.ivNextMessage.isEnabled = true
                    } else if (position == itemCount - 1) {
                        viewBinding!!.ivPreviousMessage.isEnabled = true
                        viewBinding!!.ivNextMessage.isEnabled = false
                    } else {
                        viewBinding!!.ivPreviousMessage.isEnabled = true
                        viewBinding!!.ivNextMessage.isEnabled = true
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // onPageScrolled fires many times during one swipe; the flag lets only the
                    // first call start the hide animation.
                    if (timePopBinding?.root?.visibility == View.VISIBLE && !isHidingPop) {
                        hideTimePop()
                    }
                }
            })
        }

        /**
         * The root touch listener returns true, so the root itself consumes every touch that
         * reaches it.
         */
        private fun initListener() {
            // 拦截点击事件
            viewBinding!!.root.setOnTouchListener { v, event -> true }

            // 向前翻页
            viewBinding!!.ivPreviousMessage.setOnClickListener {
                val currentItem = viewBinding!!.vpMessage.currentItem
                // On the first page there is no previous message, so the click does nothing.
                if (currentItem < 1) return@setOnClickListener
                viewBinding!!.vpMessage.setCurrentItem(currentItem - 1, true)
            }

            // 向后翻页
            viewBinding!!.ivNextMessage.setOnClickListener {
                val currentItem = viewBinding!!.vpMessage.currentItem
                // If the adapter is null, the item count is treated as 0, the bound becomes -1,
                // and every position returns early.
                if (currentItem >= (viewBinding!!.vpMessage.adapter?.itemCount
                        ?: 0) - 1
                ) return@setOnClickListener
                viewBinding!!.vpMessage.setCurrentItem(currentItem + 1, true)
            }

            // 稍后提醒
            WClickDebounceUtil.debounce(viewBinding!!.llLater) {
                // The same button toggles the popup: a second click while the popup is visible
                // hides it.
                if (timePopBinding?.root?.visibility == View.VISIBLE) {
                    hideTimePop()
                } else {
                    showTimePop()
                }
            }

            // 立即查看
            WClickDebounceUtil.debounce(viewBinding!!.tvDisplayNow) {
                // Nothing happens when there is no current message or its msg is null.
                val message = getCurrentMessage() ?: return@debounce
                message.msg?.let { msg ->
                    UrgentMsgViewMgr.getInstance().switchToMsgPage(
                        "", message.chatId,
                        message.chatType, message.chatName,
                        msg.seq, msg.id
                    )
                }
            }
        }

        //============================ action ============================

        private fun urgentRemindDelay(delayTime: String) {
            getCurrentMessage()?.let { message ->
                message.msg?.let { msg ->
                    UrgentMsgViewMgr.getInstance().urgentRemindDelay(
                        "", message.chatId, msg.id, delayTime
                    )
                }
            }
            // The popup is hidden even when no current message was found and the manager was not
            // called.
            hideTimePop()
        }

        //============================ pop ============================
        private fun showTimePop() {
            // A ViewStub can be inflated only once, so inflation happens only while the binding is
            // null. The listener is set before inflate(), so timePopBinding is assigned during
            // that call and the block below sees it.
            if (timePopBinding == null) {
                viewBinding!!.stubRemindTime.setOnInflateListener { _, inflated ->
                    timePopBinding = UrgentMsgStubUrgentTimePopBinding.bind(inflated).apply {
                        // 忽略
                        WClickDebounceUtil.debounce(tvRemindIgnore) {
                            urgentRemindDelay(DELAY_IGNORE)
                        }
                        // 定时提醒
                        WClickDebounceUtil.debounce(tvRemindAtTime) {
                            urgentRemindDelay(DELAY_AT_TIME)
                        }
                        // 一小时后
                        WClickDebounceUtil.debounce(tvRemindLater) {
                            urgentRemindDelay(DELAY_ONE_HOUR)
                        }
                    }
                }
                viewBinding!!.stubRemindTime.inflate()
            }
            timePopBinding?.let { popBinding ->
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // The range is inclusive. At 17:59 the hour is 17, so the at-18 text is shown; at
                // 18:00 the hour is 18, so the at-09 text is shown, as it also is from 0 to 8.
                if (hour in 9..17) {
                    popBinding.tvRemindAtTime.setText(R.string.urgent_msg_remind_at_18_time)
                } else {
                    popBinding.tvRemindAtTime.setText(R.string.urgent_msg_remind_at_09_time)
                }

                // Alpha is reset before the popup becomes visible, so each show fades in from
                // fully transparent.
                popBinding.root.alpha = 0f
                popBinding.root.visibility = View.VISIBLE
                popBinding.root.animate().alpha(1f).setDuration(ANIM_TIME)
                    .start()

                // rotationBy is relative, so end and cancel both pin the arrow to an absolute 180.
                // This keeps an interrupted rotation from leaving it off-angle. hideTimePop pins
                // it back to 0 the same way.
                viewBinding!!.ivTimeArrow.animate().rotationBy(180f).setDuration(ANIM_TIME)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            viewBinding!!.ivTimeArrow.rotation = 180f
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            viewBinding!!.ivTimeArrow.rotation = 180f
                        }

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    .start()
            }
        }

        private fun hideTimePop() {
            timePopBinding?.let { binding ->
                binding.root.animate().alpha(0f).setDuration(ANIM_TIME).start()
                // The runnable is delayed by the fade duration, so the popup becomes GONE only
                // after it has fully faded. The flag is cleared at the same moment.
                binding.root.postDelayed({
                    binding.root.visibility = View.GONE
                    isHidingPop = false
                }, ANIM_TIME)

                viewBinding!!.ivTimeArrow.animate().rotationBy(180f).setDuration(ANIM_TIME)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            viewBinding!!.ivTimeArrow.rotation = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            viewBinding!!.ivTimeArrow.rotation = 0f
                        }

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    .start()

                // The flag is set after both animations start. The delayed runnable that clears it
                // runs on a later pass, because it was posted to the view's queue rather than run
                // at once.
                isHidingPop = true
            }
        }

        //============================ data ============================
        override fun onRefreshView(list: List<Any>) {
            // 消息数量为1时，屏蔽数量显示
            viewBinding!!.indexGroup.visibility = if (list.size < 2) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Both labels are set before the adapter changes. The index still uses the pager's
            // current position, so with position 0 and a new list of 3 it reads "1/3".
            viewBinding!!.tvMessageCount.text = WResourcesUtil.getString(
                R.string.urgent_msg_message_urgent_x_messages, list.size.toString()
            )
            viewBinding!!.tvMessageIndex.text = "${viewBinding!!.vpMessage.currentItem + 1}/${list.size}"

            // If the pager has no MultiTypeAdapter, the labels are updated but the list is not
            // applied.
            val adapter = viewBinding!!.vpMessage.adapter as? MultiTypeAdapter ?: return
            // The old list is captured before items is reassigned, so the diff compares the
            // previous contents with the new list.
            val oldList = adapter.items

            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldList.size
                }

                override fun getNewListSize(): Int {
                    return list.size
                }

                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = list[newItemPosition]
                    // Items are matched by chatId alone, so two messages from the same chat are
                    // treated as the same item.
                    return (oldItem is UrgentNotifyMessage && newItem is UrgentNotifyMessage
                            && oldItem.chatId == newItem.chatId)
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = list[newItemPosition]
                    // Contents are compared with ==; an old item of any other type always counts
                    // as changed.
                    if (oldItem is UrgentNotifyMessage) {
                        return oldItem == newItem
                    }
                    return false
                }

            })

            // Items are replaced before the updates are dispatched, so the rebinds triggered by
            // the dispatch read from the new list.
            adapter.items = list
            diffResult.dispatchUpdatesTo(adapter)
        }

        private fun getCurrentMessage(): UrgentNotifyMessage? {
            val binding = viewBinding ?: return null

            val currentItem = binding.vpMessage.currentItem
            val adapter = binding.vpMessage.adapter as? MultiTypeAdapter ?: return null
            // The bounds check covers an empty list: itemCount is 0, so every position returns
            // null.
            if (currentItem < 0 || currentItem >= adapter.itemCount) return null

            return adapter.getItems().get(currentItem) as? UrgentNotifyMessage
        }


        //============================ lifecycle ============================
        override fun onDestroyView() {
            // After this call the manager no longer sends data to this view, which stops
            // onRefreshView from touching a destroyed layout.
            UrgentMsgViewMgr.getInstance().removeListener(this)
        }

        /**
         * Both drag hooks return a constant true; nothing in this class turns dragging off at
         * runtime.
         */
        override fun canDrag(): Boolean {
            return true
        }

        override fun canDragToAttachEdge(): Boolean {
            return true
        }
    }
