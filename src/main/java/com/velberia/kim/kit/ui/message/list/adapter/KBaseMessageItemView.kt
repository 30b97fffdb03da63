/*
 * Builds one chat message row as a ConstraintLayout: an avatar, a container for the message
 * content, name, status and time labels, a checkbox, urgent markers and an inflated status area.
 * init creates every child with a generated id, and most start hidden. addContentView then puts
 * the caller's content, plus an optional quick reply view, into a width-capped wrapper inside the
 * container. updateConstraints lays the row out for one of four bubble styles through a single
 * shared ConstraintSet, which the public setters also edit and reapply. onMeasure caps the content
 * width per style, and dispatchTouchEvent turns taps into checkbox toggles while multi-select is
 * on. Call addContentView before updateConstraints, because style 1 and 2 layouts are skipped
 * while no wrapper exists.
 */
package com.velberia.kim.kit.ui.message.list.adapter

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.common.extensions.internal.dpToPxPrecise
import com.velberia.kim.kit.extension.msg.KExpQuickReplyViewRender
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.tags.StickyTagView
import com.norvavio.woa.sdk.sticker.manager.EmojiManager

class KBaseMessageItemView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain here, so init runs exactly once whichever constructor
     * inflation or code uses.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    /**
     * Holds contentWrapper after the first addContentView; msgStatus, the urgent markers and
     * deliveryStatus are all positioned against its edges.
     */
    lateinit var container: RelativeLayout
        private set
    lateinit var content: View
        private set
    /**
     * Created lazily by addContainerWrapper and reused afterwards; it is null until the first
     * addContentView, which is what shouldUpdateConstraints checks before any style 1 or 2 layout.
     */
    var contentWrapper: ConstraintMaxWidthLayout? = null
    lateinit var userName: TextView
    lateinit var workStatusView: TextView
        private set
    lateinit var downloadStatusView: TextView
        private set
    lateinit var chatName: TextView
        private set
    /**
     * Built once in init; it stays null when no render exists, when the render returns something
     * other than a ViewGroup, or when creation throws. It lives inside contentWrapper, below
     * content, not directly in this row.
     */
    var quickReply: ViewGroup? = null
    lateinit var checkBox: CheckBox
        private set
    /**
     * Multi-select flag last stored by configureStyle1. While it is true, dispatchTouchEvent
     * consumes touches, and shouldUpdateConstraints forces a rebuild whenever a new value differs
     * from it.
     */
    private var isCheckSwitchOn = false
    /**
     * Whether this row may be ticked; with multi-select on but this false, taps are consumed and
     * the box never flips.
     */
    private var isSupportCheck = false
    lateinit var avatar: ShapeableImageView
        private set
    lateinit var timestampView: TextView
        private set
    lateinit var deliveryStatus: KDeliveryStatusView
        private set
    private var unreadContainer: View? = null
    var unread: TextView? = null
    private lateinit var urgentReadInfo: TextView
    private lateinit var urgentIndicator: ImageView
    private lateinit var excerptInfo: TextView
    private lateinit var urgentBadge: ImageView
    private lateinit var stickyTagView: StickyTagView
    /**
     * Recomputed from the width spec on every onMeasure.
     */
    private var maxConstraintWidth = 0
    /**
     * One ConstraintSet shared by every layout method and setter. It starts empty rather than
     * cloned from this view, so applyTo works only from what the methods put into it, and entries
     * from one call persist into later calls until cleared.
     */
    private lateinit var set: ConstraintSet
    /**
     * Found in the inflated status layout; initKMsgStatusLayout points it at container and
     * msgStatus, and setMsgStatusLayoutViewStatus switches its side.
     */
    private lateinit var barrier: Barrier
    private lateinit var msgStatus: ConstraintLayout
    /**
     * Last bubble style given to updateConstraints; until then it is 0, which
     * getMaxConstraintWidth handles in its else branch.
     */
    private var style = 0
    private lateinit var richTextStatusLayout: View
    private var onContentWidthChangeListener: OnContentWidthChangeListener? = null
    /**
     * When true and multi-select is off, dispatchTouchEvent consumes every event, so no child sees
     * it.
     */
    private var isInterruptItemTouch = false
    private var onInterceptCheckBoxStateChangeListener: OnInterceptCheckBoxStateChangeListener? = null
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Every child gets a generated id because ConstraintSet addresses views only by id. Order
     * matters: container needs its id before initKMsgStatusLayout lists it in the barrier.
     * Optional labels start GONE until a configure method or setter shows them.
     */
    private fun init(context: Context) {
        // Created as the gradient-border subclass but typed as ShapeableImageView, so the AI hover
        // methods reach the border through an is-check.
        avatar = RoundedGradientBorderImageView(context)
        id = generateViewId()
        avatar.id = generateViewId()
        avatar.shapeAppearanceModel =
            ShapeAppearanceModel().withCornerSize(dpToPxPrecise(3))
        UiModeHelper.setImageAlphaChangeOnDarkMode(avatar, true)
        run {
            // Initial 30dp square in px; configureStyle1 and configureStyle2 later resize it
            // through the set.
            val avatarSizeDP = WDisplayUtil.dip2px(30f)
            val layoutParams = ViewGroup.LayoutParams(avatarSizeDP, avatarSizeDP)
            addView(avatar, layoutParams)
        }
        container = RelativeLayout(context)
        container.id = generateViewId()
        addView(container)
        userName = TextView(context)
        userName.id = generateViewId()
        userName.maxLines = 1
        userName.isSingleLine = true
        userName.ellipsize = TextUtils.TruncateAt.END
        userName.visibility = GONE
        this.addView(userName)
        createWorkStatusView()
        createDownloadStatusView()
        chatName = TextView(context)
        chatName.id = generateViewId()
        chatName.maxLines = 1
        chatName.isSingleLine = true
        chatName.ellipsize = TextUtils.TruncateAt.END
        UiModeHelper.setTextColor(chatName, R.color.kd_color_text_tertiary)
        chatName.textSize = 10f
        chatName.visibility = GONE
        this.addView(chatName)
        deliveryStatus = KDeliveryStatusView(context)
        deliveryStatus.id = generateViewId()
        deliveryStatus.visibility = GONE
        this.addView(deliveryStatus)
        checkBox = CheckBox(context)
        checkBox.id = generateViewId()
        checkBox.setButtonDrawable(R.drawable.kim_ui_message_list_selector_checkbox)
        checkBox.visibility = GONE
        checkBox.isChecked = false
        this.addView(checkBox)
        timestampView = TextView(context)
        timestampView.id = generateViewId()
        timestampView.maxLines = 1
        timestampView.isSingleLine = true
        UiModeHelper.setTextColor(timestampView, R.color.kd_color_text_tertiary)
        timestampView.textSize = 10f
        timestampView.visibility = GONE
        this.addView(timestampView)
        try {
            // The view of the last registered render is used
            var view: View? = null
            for (render in KIM.getService().getMeatsOnBone(KExpQuickReplyViewRender::class.java)) {
                view = render.getQuickReplyRender(context)
            }
            // Only a ViewGroup result is kept. Any other View, or no render at all, leaves
            // quickReply null, and addContainerWrapper then adds nothing below the content.
            val group = if (view is ViewGroup) {
                view
            } else {
                null
            }
            quickReply = group
            if (group != null) {
                group.id = generateViewId()
                group.visibility = VISIBLE
            }
        } catch (e: Exception) {
            WLog.debugErrorLog("instantiate quick reply view occurred error")
        }
        urgentIndicator = ImageView(context)
        UiModeHelper.setBackgroundResource(urgentIndicator, R.drawable.kim_ui_message_urgent_indicator)
        urgentIndicator.id = generateViewId()
        urgentIndicator.visibility = GONE
        this.addView(urgentIndicator)
        urgentBadge = ImageView(context)
        UiModeHelper.setBackgroundResource(urgentBadge, R.drawable.kim_ui_message_urgent_badge)
        urgentBadge.id = generateViewId()
        urgentBadge.visibility = GONE
        urgentBadge.scaleType = ImageView.ScaleType.FIT_XY
        urgentBadge.let {
            // The badge uses the font-adapted 26dp size, unlike the avatar's plain dip2px size.
            val badgeSize = KIMSdkDisplayUtils.adaptFontDpSize(26)
            val layoutParams = ViewGroup.LayoutParams(badgeSize, badgeSize)
            this.addView(it, layoutParams)
        }
        // Must run after container has its id, because the barrier set up there references
        // container.id.
        initKMsgStatusLayout()
        val verticalPadding = dpToPx(12)
        // Adds 12dp padding above and below; with clipToPadding off, children may draw into that
        // band.
        setPadding(0, verticalPadding, 0, verticalPadding)
        clipToPadding = false
        set = ConstraintSet()
    }

    /**
     * The content needs an id because addContainerWrapper anchors the quick reply to it by id.
     * userName is hidden here, and the next configure call decides whether to show it. Calling
     * this again replaces earlier content, since the wrapper is cleared first.
     */
    fun addContentView(content: View) {
        if (content.id == NO_ID) {
            content.id = generateViewId()
        }
        this.content = content
        userName.visibility = GONE
        addContainerWrapper()
    }

    /**
     * A single line with 4dp start padding; setWorkStatus later places an optional emoji drawable
     * at its start.
     */
    private fun createWorkStatusView() {
        workStatusView = TextView(context)
        workStatusView.id = generateViewId()
        workStatusView.setLines(1)
        workStatusView.ellipsize = TextUtils.TruncateAt.END
        workStatusView.setPadding(WDisplayUtil.dip2px(4f), 0, 0, 0)
        workStatusView.visibility = GONE
        this.addView(workStatusView)
    }

    /**
     * Same shape as the work status label, styled as tertiary 10sp text; of the layout methods,
     * only configureStyle3 shows it.
     */
    private fun createDownloadStatusView() {
        downloadStatusView = TextView(context)
        downloadStatusView.id = generateViewId()
        downloadStatusView.setLines(1)
        downloadStatusView.ellipsize = TextUtils.TruncateAt.END
        downloadStatusView.setPadding(WDisplayUtil.dip2px(4f), 0, 0, 0)
        UiModeHelper.setTextColor(downloadStatusView, R.color.kd_color_text_tertiary)
        downloadStatusView.textSize = 10f
        downloadStatusView.visibility = GONE
        this.addView(downloadStatusView)
    }

    /**
     * Kept in a field so setChecked can reattach it after a silent update.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        onCheckedChangeListener = listener
        checkBox.setOnCheckedChangeListener(listener)
    }

    fun setDeliveryStatus(status: String) {
        deliveryStatus.setDeliveryStatus(status)
    }

    /**
     * The color shows read state: tertiary when allRead is true, the brand color otherwise. The
     * text is skipped when the status layout had no read view and unread is null.
     */
    fun setUnReadStatus(status: String, allRead: Boolean) {
        unread?.text = status
        UiModeHelper.setTextColor(unread, if (allRead) R.color.kd_color_text_tertiary else R.color.kd_color_text_brand)
    }

    /**
     * Looks the emoji up by name and, when found, shows its static resource as a 13dp square at
     * the text start. An unknown or null name clears any earlier drawable, so a recycled row does
     * not keep it. The text is set even when it is null.
     */
    fun setWorkStatus(emoji: String?, text: String?) {
        val emojiByName = if (emoji != null) EmojiManager.getEmojiByName(emoji) else null
        if (emojiByName != null) {
            val drawable = WResourcesUtil.getDrawable(emojiByName.localStaticResId)
            val size = WDisplayUtil.dip2px(13f)
            drawable.setBounds(0, 0, size, size)
            workStatusView.setCompoundDrawables(drawable, null, null, null)
        } else {
            workStatusView.setCompoundDrawables(null, null, null, null)
        }
        workStatusView.text = text
    }

    fun setUnreadStatusVisibility(visibility: Int) {
        unread?.visibility = visibility
    }

    fun setUnreadContainerVisibility(visibility: Int) {
        unreadContainer?.visibility = visibility
    }

    /**
     * Indicator and badge visibility go through the shared set rather than the views, so any later
     * applyTo keeps them; urgentReadInfo is set directly on the view. Urgent rows always hide the
     * unread label. The read info and its click listener appear only when isMine is true.
     */
    fun setUrgentInfo(isUrgent: Boolean, isMine: Boolean, info: String?, l: OnClickListener?) {
        if (isUrgent) {
            setUnreadStatusVisibility(GONE)
            set.setVisibility(urgentIndicator.id, VISIBLE)
            set.setVisibility(urgentBadge.id, VISIBLE)
            if (isMine) {
                urgentReadInfo.setOnClickListener(l)
                urgentReadInfo.text = info
                urgentReadInfo.visibility = VISIBLE
            } else {
                urgentReadInfo.visibility = GONE
            }
        } else {
            set.setVisibility(urgentIndicator.id, GONE)
            set.setVisibility(urgentBadge.id, GONE)
            urgentReadInfo.visibility = GONE
        }
        set.applyTo(this)
    }

    fun setStickyTagViewStatus(visibility: Int) {
        stickyTagView.visibility = visibility
    }

    /**
     * Places msgStatus 4 units below container, on a side chosen by isMine and style. On own rows,
     * msgStatus spans from the barrier's start to container's end, match-constraint but at least
     * as wide as its content, and the barrier takes the left edge of container and msgStatus. On
     * other rows in style 1, it spans from container's start to the barrier's end, with the
     * barrier on the right. Other styles pin only start and top.
     */
    private fun setMsgStatusLayoutViewStatus(isMine: Boolean, visibility: Int, style: Int) {
        // richTextStatusLayout holds what inflate returned in initKMsgStatusLayout; with
        // attachToRoot true that is this row, so this id and visibility belong to the whole row.
        set.clear(richTextStatusLayout.id)
        richTextStatusLayout.visibility = visibility
        set.setVisibility(richTextStatusLayout.id, visibility)
        if (VISIBLE == visibility) {
            if (isMine) {
                // Width 0 means match-constraint, so msgStatus stretches between its two
                // horizontal anchors.
                set.constrainWidth(msgStatus.id, 0)
                set.constrainHeight(msgStatus.id, WRAP_CONTENT)
                set.connect(msgStatus.id, ConstraintSet.END, container.id, ConstraintSet.END)
                set.connect(msgStatus.id, ConstraintSet.START, barrier.id, ConstraintSet.START)
                set.connect(
                    msgStatus.id,
                    ConstraintSet.TOP,
                    container.id,
                    ConstraintSet.BOTTOM,
                    VERTICAL_MARGIN_4
                )
                set.constrainDefaultWidth(msgStatus.id, ConstraintSet.MATCH_CONSTRAINT)
                set.constrainMinWidth(msgStatus.id, ConstraintSet.WRAP_CONTENT)
                barrier.type = Barrier.LEFT
            } else {
                set.constrainWidth(msgStatus.id, 0)
                set.constrainHeight(msgStatus.id, WRAP_CONTENT)
                set.connect(msgStatus.id, ConstraintSet.START, container.id, ConstraintSet.START)
                set.connect(
                    msgStatus.id,
                    ConstraintSet.TOP,
                    container.id,
                    ConstraintSet.BOTTOM,
                    VERTICAL_MARGIN_4
                )
                if (BUBBLE_STYLE_NORMAL == style) {
                    set.constrainDefaultWidth(msgStatus.id, ConstraintSet.MATCH_CONSTRAINT)
                    set.constrainMinWidth(msgStatus.id, ConstraintSet.WRAP_CONTENT)
                    set.connect(msgStatus.id, ConstraintSet.END, barrier.id, ConstraintSet.END)
                    barrier.type = Barrier.RIGHT
                } else {
                    barrier.type = Barrier.LEFT
                }
            }
        }
        set.applyTo(this)
        // The background follows the style argument, not the style field, and is refreshed only
        // when excerptInfo is already visible.
        if (excerptInfo.visibility == VISIBLE) {
            if (BUBBLE_STYLE_NORMAL == style) {
                excerptInfo.background = WResourcesUtil.getDrawable(R.drawable.kim_ui_message_excerpt_info_bg_normal)
            } else {
                excerptInfo.background = WResourcesUtil.getDrawable(R.drawable.kim_ui_message_excerpt_info_bg_default)
            }
        }
    }

    /**
     * While the excerpt is visible, msgStatus's start is tied to the barrier for own rows or to
     * container otherwise. Hiding it removes the start link, leaving msgStatus with whatever other
     * anchors the set holds.
     */
    fun setExcerptInfoViewStatus(visibility: Int, isMine: Boolean = false) {
        excerptInfo.visibility = visibility
        if (visibility == VISIBLE) {
            if (isMine) {
                set.connect(msgStatus.id, ConstraintSet.START, barrier.id, ConstraintSet.START)
            } else {
                set.connect(msgStatus.id, ConstraintSet.START, container.id, ConstraintSet.START)
            }
        } else {
            set.clear(msgStatus.id, ConstraintSet.START)
        }
        set.applyTo(this)
    }

    fun setExcerptInfoViewListener(listener: OnClickListener?) {
        excerptInfo.setOnClickListener(listener)
    }

    fun setStickyTagViewListener(listener: OnClickListener?) {
        stickyTagView.setOnClickListener(listener)
    }

    fun setTimestamp(timestamp: String) {
        timestampView.text = timestamp
    }

    /**
     * Reads the box directly, so it reflects both setChecked and tap toggles.
     */
    val isChecked: Boolean
        get() = checkBox.isChecked

    /** Shows the row's bound state: the box's listener hears only a tick (dispatchTouchEvent), not this. */
    fun setChecked(selected: Boolean) {
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = selected
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * Goes through the set so the visibility survives later applyTo calls from other methods.
     */
    fun showAvatar() {
        set.setVisibility(avatar.id, VISIBLE)
        set.applyTo(this)
    }

    /**
     * INVISIBLE rather than GONE keeps the avatar's space, so views anchored to it keep their
     * positions.
     */
    fun hideAvatar() {
        set.setVisibility(avatar.id, INVISIBLE)
        set.applyTo(this)
    }

    /**
     * Works only when avatar is the gradient-border subclass, which init always creates.
     */
    fun showAIAvatarHover() {
        if (avatar is RoundedGradientBorderImageView) {
            (avatar as RoundedGradientBorderImageView).borderShow(true)
        }
    }

    fun hideAIAvatarHover() {
        if (avatar is RoundedGradientBorderImageView) {
            (avatar as RoundedGradientBorderImageView).borderShow(false)
        }
    }

    /**
     * Returns container as a nullable ViewGroup, though it is set in init and never cleared.
     */
    fun getContainerView(): ViewGroup? {
        return container
    }

    /**
     * Stores style first so the next onMeasure uses the matching width rule. Style 1 uses every
     * argument. Styles 3 and 2 both go to configureStyle2, style 2 keeping 16-unit edge margins
     * and style 3 none. Style 4 ignores the other arguments. Any other value only updates the
     * stored style.
     */
    fun updateConstraints(
        isMine: Boolean,
        isShowMyName: Boolean,
        chatType: Int,
        supportMultiMode: Boolean,
        inMultiMode: Boolean,
        style: Int
    ) {
        this.style = style
        when (style) {
            BUBBLE_STYLE_NORMAL -> configureStyle1(
                isMine,
                isShowMyName,
                chatType,
                supportMultiMode,
                inMultiMode
            )
            BUBBLE_STYLE_XIE_ZUO -> configureStyle2(false)
            BUBBLE_STYLE_DETAIL -> configureStyle2(true)
            BUBBLE_STYLE_SUMMARY -> configureStyle3()
            else -> {}
        }
    }

    /**
     * Subtracts each style's fixed side parts from the spec width. Style 1 at 1080px with
     * AVATAR_SIZE_BIG 114, HORIZONTAL_MARGIN_16 48 and HORIZONTAL_MARGIN_10 30: 1080 - 228 - 96 =
     * 756, then minus 60 gives 696. Style 2, like 0, falls to the else branch. The result is not
     * clamped, so a narrow width can give a negative value.
     */
    private fun getMaxConstraintWidth(widthMeasureSpec: Int): Int {
        val maxWidth: Int
        val margin: Int
        when (style) {
            BUBBLE_STYLE_SUMMARY -> {
                maxWidth = MeasureSpec.getSize(widthMeasureSpec)
                margin = HORIZONTAL_MARGIN_16 * 2
            }

            BUBBLE_STYLE_XIE_ZUO -> {
                maxWidth = MeasureSpec.getSize(widthMeasureSpec) - AVATAR_SIZE_SMALL
                margin = HORIZONTAL_MARGIN_10
            }

            BUBBLE_STYLE_NORMAL -> {
                maxWidth =
                    MeasureSpec.getSize(widthMeasureSpec) - AVATAR_SIZE_BIG * 2 - HORIZONTAL_MARGIN_16 * 2
                margin = HORIZONTAL_MARGIN_10 * 2
            }

            else -> {
                maxWidth =
                    MeasureSpec.getSize(widthMeasureSpec) - AVATAR_SIZE_SMALL - HORIZONTAL_MARGIN_16 * 2
                margin = HORIZONTAL_MARGIN_10
            }
        }
        return maxWidth - margin
    }

    /**
     * Pushes the cap into the wrapper before the children are measured, so content measures
     * against it. The listener is then told the cap minus the wrapper's side padding, for example
     * 696 - 24 - 24 = 648, on every pass. The row itself is measured EXACTLY at the given size,
     * whatever the incoming mode was.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        maxConstraintWidth = getMaxConstraintWidth(widthMeasureSpec)
        contentWrapper?.setMaxConstraintWidth(maxConstraintWidth)
        val width = (maxConstraintWidth
                - (contentWrapper?.paddingLeft ?: 0)
                - (contentWrapper?.paddingRight ?: 0))
        onContentWidthChangeListener?.onContentWidthChange(width)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    /**
     * In multi-select mode every event is consumed, except ACTION_UP on a checkable row, which may
     * flip the box and is then dispatched normally. The flip happens only when an intercept
     * listener is set and returns false. With no listener, the null-safe call yields null, which
     * is not false, so the box stays as it is. isChecked here is the wanted new state, for example
     * true when the box is unticked.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isCheckSwitchOn) {
            if (ev != null && ev.actionMasked == MotionEvent.ACTION_UP && isSupportCheck) {
                val isChecked = !checkBox.isChecked
                val onInterceptCheckBoxStateChangeListener = onInterceptCheckBoxStateChangeListener
                if (onInterceptCheckBoxStateChangeListener?.onInterceptCheck(isChecked) == false) {
                    // Setting isChecked here fires onCheckedChangeListener, the path that
                    // setChecked avoids.
                    checkBox.isChecked = isChecked
                }
                return super.dispatchTouchEvent(ev)
            }
            return true
        }
        // Outside multi-select, an interrupted row consumes everything, so neither the row nor its
        // content reacts.
        if (isInterruptItemTouch) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The wrapper is created once inside container. Each call clears it, then re-adds content and
     * quickReply, so the quick reply follows the newest content. The local set shadows the field
     * and lays out only the wrapper's children: quick reply below content, start-aligned. content
     * must already be assigned, which addContentView does first.
     */
    private fun addContainerWrapper() {
        if (contentWrapper == null) {
            contentWrapper = ConstraintMaxWidthLayout(context)
            contentWrapper!!.id = generateViewId()
            container.addView(contentWrapper)
        }
        val wrapper = contentWrapper
        val contentView = content
        wrapper!!.removeAllViews()
        wrapper.addView(contentView)
        val quickReplyView = quickReply
        if (quickReplyView != null) {
            wrapper.addView(quickReplyView)
            val set = ConstraintSet()
            set.constrainWidth(quickReplyView.id, WRAP_CONTENT)
            set.constrainHeight(quickReplyView.id, WRAP_CONTENT)
            set.connect(quickReplyView.id, ConstraintSet.TOP, contentView.id, ConstraintSet.BOTTOM)
            set.connect(quickReplyView.id, ConstraintSet.START, contentView.id, ConstraintSet.START)
            set.applyTo(wrapper)
        }
    }

    /**
     * Rebuilds the style 1 layout: the avatar, container, label and checkbox entries are cleared,
     * sized, then linked. It returns early when shouldUpdateConstraints finds that neither isMine
     * nor the check mode changed. So a change only in isShowMyName, chatType or supportCheck
     * neither re-lays out the row nor updates isSupportCheck. The checkbox shows only when
     * supportCheck and checkSwitchOn are both true.
     */
    private fun configureStyle1(
        isMine: Boolean,
        isShowMyName: Boolean,
        chatType: Int,
        supportCheck: Boolean,
        checkSwitchOn: Boolean
    ) {
        if (!shouldUpdateConstraints(isMine, checkSwitchOn)) {
            return
        }
        isSupportCheck = supportCheck
        isCheckSwitchOn = checkSwitchOn
        val showCheckBox = supportCheck && checkSwitchOn
        // Records isMine for the next comparison in shouldUpdateConstraints.
        setTag(R.id.kim_ui_tag_base_ui_style, isMine)
        set.clear(avatar.id)
        set.clear(container.id)
        set.clear(userName.id)
        set.clear(workStatusView.id)
        set.clear(checkBox.id)
        set.clear(timestampView.id)
        set.clear(deliveryStatus.id)
        set.clear(downloadStatusView.id)
        val avatarSize =
            AVATAR_SIZE_BIG
        set.constrainWidth(avatar.id, avatarSize)
        set.constrainHeight(avatar.id, avatarSize)
        set.constrainWidth(container.id, WRAP_CONTENT)
        set.constrainHeight(container.id, WRAP_CONTENT)
        set.constrainWidth(deliveryStatus.id, WRAP_CONTENT)
        set.constrainHeight(deliveryStatus.id, WRAP_CONTENT)
        if (showCheckBox) {
            checkBox.visibility = VISIBLE
            set.constrainWidth(checkBox.id, WRAP_CONTENT)
            set.constrainHeight(checkBox.id, WRAP_CONTENT)
        } else {
            checkBox.visibility = GONE
        }
        // Timestamp, unread and delivery labels are hidden on each rebuild; callers show them
        // again as needed.
        timestampView.visibility = GONE
        unread?.visibility = GONE
        deliveryStatus.visibility = GONE
        // Own message: the avatar is tied to both parent sides with a 16-unit end margin and bias
        // 1.0, which puts it on the right. Container ends 10 units before the avatar, and
        // deliveryStatus sits just left of container, centered on its height.
        if (isMine) {
            // With the name shown, container drops below it by VERTICAL_MARGIN_2; otherwise
            // container's top lines up with the avatar's top.
            if (isShowMyName) {
                userName.visibility = VISIBLE
                set.constrainWidth(userName.id, WRAP_CONTENT)
                set.constrainHeight(userName.id, WRAP_CONTENT)
                set.connect(
                    userName.id,
                    ConstraintSet.END,
                    avatar.id,
                    ConstraintSet.START,
                    HORIZONTAL_MARGIN_10
                )
                set.connect(userName.id, ConstraintSet.TOP, avatar.id, ConstraintSet.TOP)
                set.connect(container.id, ConstraintSet.TOP, userName.id, ConstraintSet.BOTTOM, VERTICAL_MARGIN_2)
            } else {
                userName.visibility = GONE
                set.connect(container.id, ConstraintSet.TOP, avatar.id, ConstraintSet.TOP)
            }
            workStatusView.visibility = GONE
            set.connect(deliveryStatus.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP)
            set.connect(deliveryStatus.id, ConstraintSet.BOTTOM, container.id, ConstraintSet.BOTTOM)
            set.connect(deliveryStatus.id, ConstraintSet.END, container.id, ConstraintSet.START)
            set.connect(avatar.id, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
            set.connect(avatar.id, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
            set.connect(
                avatar.id,
                ConstraintSet.END,
                PARENT_ID,
                ConstraintSet.END,
                HORIZONTAL_MARGIN_16
            )
            set.setHorizontalBias(avatar.id, 1.0f)
            set.connect(
                container.id,
                ConstraintSet.END,
                avatar.id,
                ConstraintSet.START,
                HORIZONTAL_MARGIN_10
            )
            // On own rows the checkbox sits at the left edge, top-aligned with the avatar on the
            // far side.
            if (showCheckBox) {
                set.connect(
                    checkBox.id,
                    ConstraintSet.START,
                    PARENT_ID,
                    ConstraintSet.START,
                    HORIZONTAL_MARGIN_16
                )
                set.connect(checkBox.id, ConstraintSet.TOP, avatar.id, ConstraintSet.TOP)
            }
            configureSenderUrgentUI()
        } else {
            // chatType 1 and 3 hide the sender name and work status. Any other type shows both,
            // and isShowMyName false then hides only the work status.
            if (chatType == 1 || chatType == 3) {
                userName.visibility = GONE
                workStatusView.visibility = GONE
            } else {
                userName.visibility = VISIBLE
                workStatusView.visibility = VISIBLE
            }
            if (!isShowMyName) {
                workStatusView.visibility = GONE
            }
            // The avatar has only a start anchor here, so the 0 bias below has no pull. It follows
            // the checkbox when that is shown, or sits 16 units from the parent start.
            if (showCheckBox) {
                set.connect(
                    avatar.id,
                    ConstraintSet.START,
                    checkBox.id,
                    ConstraintSet.END,
                    HORIZONTAL_MARGIN_10
                )
            } else {
                set.connect(
                    avatar.id,
                    ConstraintSet.START,
                    PARENT_ID,
                    ConstraintSet.START,
                    HORIZONTAL_MARGIN_16
                )
            }
            set.connect(deliveryStatus.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP)
            set.connect(deliveryStatus.id, ConstraintSet.BOTTOM, container.id, ConstraintSet.BOTTOM)
            set.connect(deliveryStatus.id, ConstraintSet.START, container.id, ConstraintSet.END)
            set.connect(avatar.id, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
            set.setHorizontalBias(avatar.id, 0.0f)
            // Container always hangs below userName, whether or not this chat type shows the name.
            set.connect(container.id, ConstraintSet.TOP, userName.id, ConstraintSet.BOTTOM, VERTICAL_MARGIN_2)
            set.connect(container.id, ConstraintSet.START, avatar.id, ConstraintSet.END, HORIZONTAL_MARGIN_10)
            if (chatType != 1 && chatType != 3) {
                set.constrainWidth(userName.id, WRAP_CONTENT)
                set.constrainHeight(userName.id, WRAP_CONTENT)
                set.connect(
                    userName.id,
                    ConstraintSet.START,
                    avatar.id,
                    ConstraintSet.END,
                    HORIZONTAL_MARGIN_10
                )
                set.connect(userName.id, ConstraintSet.TOP, avatar.id, ConstraintSet.TOP)
                // Work status gets width 0 between userName's end and an end gap of avatarSize +
                // 16, so long text ellipsizes within that span.
                set.constrainWidth(workStatusView.id, 0)
                set.constrainHeight(workStatusView.id, WRAP_CONTENT)
                set.connect(
                    workStatusView.id,
                    ConstraintSet.START,
                    userName.id,
                    ConstraintSet.END,
                    HORIZONTAL_MARGIN_4
                )
                set.connect(workStatusView.id, ConstraintSet.TOP, userName.id, ConstraintSet.TOP)
                set.connect(
                    workStatusView.id,
                    ConstraintSet.END,
                    PARENT_ID,
                    ConstraintSet.END,
                    avatarSize + HORIZONTAL_MARGIN_16
                )
            }
            // Here the checkbox is centered vertically on the avatar, and its end touches the
            // avatar's start, matching the avatar's own start link above.
            if (showCheckBox) {
                set.connect(
                    checkBox.id,
                    ConstraintSet.START,
                    PARENT_ID,
                    ConstraintSet.START,
                    HORIZONTAL_MARGIN_16
                )
                set.connect(checkBox.id, ConstraintSet.TOP, avatar.id, ConstraintSet.TOP)
                set.connect(checkBox.id, ConstraintSet.BOTTOM, avatar.id, ConstraintSet.BOTTOM)
                set.connect(checkBox.id, ConstraintSet.END, avatar.id, ConstraintSet.START)
            }
            configureReceiverUrgentUI()
        }
        // The status area is laid out with the style constant, not the stored style field. That
        // call applies the set itself, and the final applyTo repeats it.
        setMsgStatusLayoutViewStatus(isMine, VISIBLE, BUBBLE_STYLE_NORMAL)
        set.applyTo(this)
    }

    /**
     * A single-column layout with a small avatar, the name row on top and the timestamp pushed
     * right. For shouldUpdateConstraints it passes isMine true and mode off, and it stores true in
     * the tag without touching isCheckSwitchOn. It therefore returns early whenever the stored
     * mode is off and the tag already holds true.
     */
    private fun configureStyle2(keepHorizontalMargin: Boolean) {
        if (!shouldUpdateConstraints(true, false)) {
            return
        }
        setTag(R.id.kim_ui_tag_base_ui_style, true)
        set.clear(avatar.id)
        set.clear(container.id)
        set.clear(userName.id)
        set.clear(downloadStatusView.id)
        set.clear(workStatusView.id)
        set.clear(checkBox.id)
        set.clear(timestampView.id)
        set.clear(deliveryStatus.id)
        set.clear(urgentBadge.id)
        val avatarSize =
            AVATAR_SIZE_SMALL
        set.constrainWidth(avatar.id, avatarSize)
        set.constrainHeight(avatar.id, avatarSize)
        // Container has width 0 between the avatar's end and the parent's end, with bias 0, so
        // content fills the remaining width from the left.
        set.constrainWidth(container.id, 0)
        set.constrainHeight(container.id, WRAP_CONTENT)
        checkBox.visibility = GONE
        unread?.visibility = GONE
        quickReply?.visibility = View.GONE
        deliveryStatus.visibility = GONE
        urgentIndicator.visibility = GONE
        urgentBadge.visibility = GONE
        urgentReadInfo.visibility = GONE
        stickyTagView.visibility = GONE
        workStatusView.visibility = GONE
        // The excerpt is shown here, and setMsgStatusLayoutViewStatus below gives it the default
        // background because style 3 is passed.
        excerptInfo.visibility = VISIBLE
        userName.visibility = VISIBLE
        timestampView.visibility = VISIBLE
        set.connect(
            avatar.id, ConstraintSet.START, PARENT_ID, ConstraintSet.START,
            if (keepHorizontalMargin) HORIZONTAL_MARGIN_16 else 0
        )
        set.connect(avatar.id, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        set.setHorizontalBias(avatar.id, 0f)
        set.connect(container.id, ConstraintSet.TOP, userName.id, ConstraintSet.BOTTOM, VERTICAL_MARGIN_2)
        set.connect(container.id, ConstraintSet.START, avatar.id, ConstraintSet.END, HORIZONTAL_MARGIN_10)
        set.connect(container.id, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        set.setHorizontalBias(container.id, 0f)
        set.constrainWidth(userName.id, WRAP_CONTENT)
        set.constrainHeight(userName.id, WRAP_CONTENT)
        set.connect(
            userName.id,
            ConstraintSet.START,
            avatar.id,
            ConstraintSet.END,
            HORIZONTAL_MARGIN_10
        )
        set.connect(userName.id, ConstraintSet.TOP, avatar.id, ConstraintSet.TOP)
        set.constrainWidth(timestampView.id, WRAP_CONTENT)
        set.constrainHeight(timestampView.id, WRAP_CONTENT)
        // The timestamp is tied between userName's end and the parent's end with bias 1, which
        // pushes it to the right edge.
        set.connect(timestampView.id, ConstraintSet.START, userName.id, ConstraintSet.END)
        set.connect(
            timestampView.id,
            ConstraintSet.END,
            PARENT_ID,
            ConstraintSet.END,
            if (keepHorizontalMargin) HORIZONTAL_MARGIN_16 else 0
        )
        set.connect(timestampView.id, ConstraintSet.TOP, userName.id, ConstraintSet.TOP)
        set.setHorizontalBias(timestampView.id, 1f)
        setMsgStatusLayoutViewStatus(false, VISIBLE, BUBBLE_STYLE_XIE_ZUO)
        set.applyTo(this)
    }

    /**
     * Summary layout. There is no shouldUpdateConstraints gate, so it rebuilds on every call.
     * Avatar and checkbox entries are cleared and not re-added. Container sits 16 units from the
     * start, and below it runs a row of userName, chatName capped at CHAT_NAME_MAX_WIDTH, the
     * timestamp and download status, each 16 units after the previous. It also sets the row
     * background.
     */
    private fun configureStyle3() {
        set.clear(avatar.id)
        set.clear(container.id)
        set.clear(userName.id)
        set.clear(workStatusView.id)
        set.clear(checkBox.id)
        set.clear(timestampView.id)
        set.clear(deliveryStatus.id)
        set.clear(urgentIndicator.id)
        set.clear(urgentBadge.id)
        if (quickReply != null) {
            quickReply?.id?.let {
                set.clear(it)
            }
        }
        checkBox.visibility = GONE
        unread?.visibility = GONE
        quickReply?.visibility = View.GONE
        deliveryStatus.visibility = GONE
        urgentIndicator.visibility = GONE
        urgentBadge.visibility = GONE
        urgentReadInfo.visibility = GONE
        stickyTagView.visibility = GONE
        workStatusView.visibility = GONE
        excerptInfo.visibility = GONE
        userName.visibility = VISIBLE
        timestampView.visibility = VISIBLE
        chatName.visibility = VISIBLE
        downloadStatusView.visibility = VISIBLE
        set.constrainWidth(container.id, WRAP_CONTENT)
        set.constrainHeight(container.id, WRAP_CONTENT)
        UiModeHelper.setBackgroundResource(this, R.color.kd_color_background_middle)
        set.connect(container.id, ConstraintSet.START, PARENT_ID, ConstraintSet.START, HORIZONTAL_MARGIN_16)
        set.constrainWidth(userName.id, WRAP_CONTENT)
        set.constrainHeight(userName.id, WRAP_CONTENT)
        set.connect(userName.id, ConstraintSet.START, PARENT_ID, ConstraintSet.START, HORIZONTAL_MARGIN_16)
        set.connect(userName.id, ConstraintSet.TOP, container.id, ConstraintSet.BOTTOM, HORIZONTAL_MARGIN_10)
        chatName.maxWidth = CHAT_NAME_MAX_WIDTH
        set.constrainWidth(chatName.id, WRAP_CONTENT)
        set.constrainHeight(chatName.id, WRAP_CONTENT)
        set.connect(chatName.id, ConstraintSet.START, userName.id, ConstraintSet.END, HORIZONTAL_MARGIN_16)
        set.connect(chatName.id, ConstraintSet.TOP, userName.id, ConstraintSet.TOP)
        set.constrainWidth(timestampView.id, WRAP_CONTENT)
        set.constrainHeight(timestampView.id, WRAP_CONTENT)
        set.connect(timestampView.id, ConstraintSet.START, chatName.id, ConstraintSet.END, HORIZONTAL_MARGIN_16)
        set.connect(timestampView.id, ConstraintSet.TOP, chatName.id, ConstraintSet.TOP)
        set.constrainWidth(downloadStatusView.id, WRAP_CONTENT)
        set.constrainHeight(downloadStatusView.id, WRAP_CONTENT)
        set.connect(
            downloadStatusView.id, ConstraintSet.START, timestampView.id, ConstraintSet.END,
            HORIZONTAL_MARGIN_16
        )
        set.connect(downloadStatusView.id, ConstraintSet.TOP, timestampView.id, ConstraintSet.TOP)
        setMsgStatusLayoutViewStatus(false, VISIBLE, BUBBLE_STYLE_SUMMARY)
        set.applyTo(this)
    }

    /**
     * The badge's start and end both tie to container's start, and its top and bottom both tie to
     * container's top, which centers it on container's top-start corner. Both markers stay GONE in
     * the set until setUrgentInfo shows them; on own rows the indicator gets no position.
     */
    private fun configureSenderUrgentUI() {
        set.clear(urgentIndicator.id)
        set.clear(urgentBadge.id)
        set.setVisibility(urgentIndicator.id, GONE)
        set.setVisibility(urgentBadge.id, GONE)
        urgentReadInfo.visibility = GONE
        set.constrainWidth(urgentBadge.id, WRAP_CONTENT)
        set.constrainHeight(urgentBadge.id, WRAP_CONTENT)
        set.connect(urgentBadge.id, ConstraintSet.START, container.id, ConstraintSet.START)
        set.connect(urgentBadge.id, ConstraintSet.END, container.id, ConstraintSet.START)
        set.connect(urgentBadge.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP)
        set.connect(urgentBadge.id, ConstraintSet.BOTTOM, container.id, ConstraintSet.TOP)
    }

    /**
     * The indicator runs along container's start, its top and bottom tied to container so it spans
     * the content height. The badge is centered on container's top-end corner.
     */
    private fun configureReceiverUrgentUI() {
        set.clear(urgentIndicator.id)
        set.clear(urgentBadge.id)
        set.setVisibility(urgentIndicator.id, GONE)
        set.setVisibility(urgentBadge.id, GONE)
        urgentReadInfo.visibility = GONE
        set.constrainWidth(urgentIndicator.id, WRAP_CONTENT)
        set.connect(urgentIndicator.id, ConstraintSet.START, container.id, ConstraintSet.START)
        set.connect(urgentIndicator.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP)
        set.connect(urgentIndicator.id, ConstraintSet.BOTTOM, container.id, ConstraintSet.BOTTOM)
        set.constrainWidth(urgentBadge.id, WRAP_CONTENT)
        set.constrainHeight(urgentBadge.id, WRAP_CONTENT)
        set.connect(urgentBadge.id, ConstraintSet.START, container.id, ConstraintSet.END)
        set.connect(urgentBadge.id, ConstraintSet.END, container.id, ConstraintSet.END)
        set.connect(urgentBadge.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP)
        set.connect(urgentBadge.id, ConstraintSet.BOTTOM, container.id, ConstraintSet.TOP)
    }

    /**
     * Decides whether a style 1 or 2 rebuild is needed. It never rebuilds before addContentView
     * has made the wrapper, and always does when the check mode differs from the stored one.
     * Otherwise it rebuilds only when no isMine tag exists yet or the tag holds the opposite
     * value. Example with the stored mode off and the tag true: (true, false) returns false, while
     * (false, false) returns true.
     */
    private fun shouldUpdateConstraints(isMine: Boolean, checkSwitchOn: Boolean): Boolean {
        if (contentWrapper == null) {
            return false
        }
        if (isCheckSwitchOn != checkSwitchOn) {
            return true
        }
        val tag = getTag(R.id.kim_ui_tag_base_ui_style)
        return tag == null || tag != isMine
    }

    /**
     * inflate with attachToRoot true adds the layout's views to this row and returns the root, so
     * richTextStatusLayout is this row and each findViewById below searches the whole row. The
     * barrier then tracks the outer edge of container and msgStatus.
     */
    private fun initKMsgStatusLayout() {
        richTextStatusLayout = LayoutInflater.from(context)
            .inflate(R.layout.kim_ui_activity_fragment_msg_status_container, this, true)
        unreadContainer = richTextStatusLayout.findViewById(R.id.unreadContainer)
        urgentReadInfo = richTextStatusLayout.findViewById(R.id.urgentRead)
        stickyTagView = richTextStatusLayout.findViewById(R.id.sticky_tag_view)
        unread = richTextStatusLayout.findViewById(R.id.read)
        excerptInfo = richTextStatusLayout.findViewById(R.id.excerpt)
        barrier = richTextStatusLayout.findViewById(R.id.barrier)
        msgStatus = richTextStatusLayout.findViewById(R.id.status)
        barrier.referencedIds = intArrayOf(container.id, msgStatus.id)
    }

    /**
     * Consulted only when multi-select is off; see dispatchTouchEvent.
     */
    fun setInterruptItemTouch(interruptItemTouch: Boolean) {
        isInterruptItemTouch = interruptItemTouch
    }

    /**
     * Holds a single listener, replaced on each call; it is called on every measure pass.
     */
    fun setOnContentWidthChangeListener(listener: OnContentWidthChangeListener) {
        onContentWidthChangeListener = listener
    }

    fun setOnInterceptCheckBoxStateChangeListener(listener: OnInterceptCheckBoxStateChangeListener?) {
        onInterceptCheckBoxStateChangeListener = listener
    }

    /**
     * Returning true keeps the box unchanged; only a false return lets dispatchTouchEvent apply
     * newCheckState.
     */
    fun interface OnInterceptCheckBoxStateChangeListener {
        fun onInterceptCheck(newCheckState: Boolean): Boolean
    }

    /**
     * constraintWidth is the content cap minus the wrapper's left and right padding, in px.
     */
    interface OnContentWidthChangeListener {
        fun onContentWidthChange(constraintWidth: Int)
    }

    companion object {
        /**
         * All sizes come from standFontDpSize and are computed once, when the companion object is
         * initialized.
         */
        private val AVATAR_SIZE_BIG = KIMSdkDisplayUtils.standFontDpSize(38)
        private val AVATAR_SIZE_SMALL = KIMSdkDisplayUtils.standFontDpSize(30)
        private val URGENT_INFO_HEIGHT = KIMSdkDisplayUtils.standFontDpSize(27)
        private val HORIZONTAL_MARGIN_4 = KIMSdkDisplayUtils.standFontDpSize(4)
        private val HORIZONTAL_MARGIN_16 = KIMSdkDisplayUtils.standFontDpSize(16)
        private val HORIZONTAL_MARGIN_10 = KIMSdkDisplayUtils.standFontDpSize(10)
        private val VERTICAL_MARGIN_2 = KIMSdkDisplayUtils.standFontDpSize(2)
        private val VERTICAL_MARGIN_4 = KIMSdkDisplayUtils.standFontDpSize(4)
        private val CHAT_NAME_MAX_WIDTH = KIMSdkDisplayUtils.standFontDpSize(120)
        /**
         * Values for updateConstraints' style argument; 2 and 3 share configureStyle2 and differ
         * only in whether the avatar and timestamp keep their 16-unit edge margins.
         */
        const val BUBBLE_STYLE_NORMAL = 1
        const val BUBBLE_STYLE_DETAIL = 2
        const val BUBBLE_STYLE_XIE_ZUO = 3
        const val BUBBLE_STYLE_SUMMARY = 4
    }
}
