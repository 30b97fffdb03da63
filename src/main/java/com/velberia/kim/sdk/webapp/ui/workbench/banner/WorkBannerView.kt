/*
 * Displays workbench banners in a CarouselLayout that auto-rotates when there is more than one
 * page, and passes the mobile home page link of a tapped banner to a listener set by the caller.
 * setBannerData waits until the view has a size, because the carousel is sized from the view's
 * current width and height. setDataInternal then rebuilds the whole carousel unless the new data
 * matches lastBannerInfo by interval, list size, image keys and links. Pages start with a
 * placeholder, and updateUI loads the real image by the current user id and the banner's image
 * key. Touches pause rotation on down and restart it on up or cancel, using the stored data for
 * the interval.
 */
package com.velberia.kim.sdk.webapp.ui.workbench.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.velberia.kim.api.webapp.model.KIMBanner
import com.velberia.kim.api.webapp.model.KIMBannerData
import com.velberia.kim.sdk.webapp.widget.RippleRoundedImageView
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.ItemWorkBannerBinding
import com.velberia.kim.sdk.workbench.databinding.LayoutWorkBannerViewBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.carousel.CarouselLayout
import com.norvavio.woa.lib.wui.widget.carousel.OnPageClickListener
import com.norvavio.woa.lib.wui.widget.carousel.ViewCreator
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.login.LoginDataProvider

class WorkBannerView : FrameLayout {

    /**
     * The data last rendered; used to skip identical updates and by resumeTurning to choose
     * whether and how fast to rotate.
     */
    private var lastBannerInfo: KIMBannerData? = null
    private var onBannerClickListener: ((String) -> Unit)? = null
    /**
     * Rotation period used when the data's interval is negative; an interval of zero is passed
     * through unchanged.
     */
    private val defaultInterval = 2000L

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
    }


    /**
     * Before layout, when width or height is still 0, the update is posted and retried once.
     * setDataInternal returns quietly if the view still has no size at that point, so that data is
     * not shown.
     */
    fun setBannerData(bannerInfo: KIMBannerData) {
        if (width > 0 && height > 0) {
            setDataInternal(bannerInfo)
        } else {
            post {
                setDataInternal(bannerInfo)
            }
        }
    }


    private fun setDataInternal(bannerInfo: KIMBannerData) {
        if (width <= 0 || height <= 0) return
        // 做一下内容校验，不相同才显示
        if (lastBannerInfo != null) {
            val lastBanner = lastBannerInfo!!
            if (isBannerDataEqual(lastBanner, bannerInfo)) {
                // 界面已经显示，无需再显示
                return
            }
        }
        // Every accepted update removes the previous carousel view and inflates a new one instead
        // of updating it in place.
        this.removeAllViews()
        lastBannerInfo = bannerInfo
        val bannerViewBinding =
            LayoutWorkBannerViewBinding.inflate(LayoutInflater.from(context))
        this.addView(bannerViewBinding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        bannerViewBinding.carouseLayout.indicatorMarginBottom = WDisplayUtil.dip2px(16F)
        bannerViewBinding.carouseLayout.indicatorSize = WDisplayUtil.dip2px(5F)
        bannerViewBinding.carouseLayout.indicatorSelectedColor = WResourcesUtil.getColor(R.color.work_banner_indicator_selected)
        bannerViewBinding.carouseLayout.indicatorUnselectedColor =
            WResourcesUtil.getColor(R.color.work_banner_indicator_unselected)

        // The carousel is sized from the view's current size, which is why this method requires
        // non-zero width and height.
        bannerViewBinding.carouseLayout.setSize(width, height)
        // Null entries are dropped and a null list becomes empty, so setPages always gets a
        // non-null list of non-null banners.
        val banners = bannerInfo.banners?.filterNotNull() ?: listOf<KIMBanner>()
        bannerViewBinding.carouseLayout.setPages(getViewCreator(), banners)
        bannerViewBinding.carouseLayout.setCurrentItem(0)
        // Example: 3 banners with interval -1 rotate at defaultInterval (2000); 3 banners with
        // interval 5000 rotate at 5000; 0 or 1 banner stops rotation.
        if (banners.size > 1) {
            bannerViewBinding.carouseLayout.startTurning(if (bannerInfo.interval < 0) defaultInterval else bannerInfo.interval)
        } else {
            bannerViewBinding.carouseLayout.stopTurning()
        }
        bannerViewBinding.carouseLayout.setPageClickListener(object : OnPageClickListener<KIMBanner> {
            override fun onPageClick(position: Int, t: KIMBanner?) {
                // click banner
                if (t?.homePage?.mobileHomePage != null && t.homePage!!.mobileHomePage!!.isNotEmpty()) {
                    onBannerClickListener?.invoke(t.homePage!!.mobileHomePage!!)
                }
            }

            override fun onPageLongClick(position: Int, t: KIMBanner?): Boolean {
                // Returning false leaves long presses unconsumed.
                return false
            }
        })
        modifyCarouseLayout(bannerViewBinding.carouseLayout, banners.size)
    }

    // 检查两个 KIMBannerData 是否内容相同
    private fun isBannerDataEqual(prev: KIMBannerData, curr: KIMBannerData): Boolean {
        // 如果两个对象相等，直接返回 true
        if (prev == curr) return true
        
        // 比较基本属性
        if (prev.interval != curr.interval) return false
        
        // 比较 banners 列表
        if (prev.banners?.size != curr.banners?.size) return false
        
        // 逐个比较 banner 内容
        if (prev.banners != null && curr.banners != null) {
            // The sizes already match here, so indexing curr with prev's indices stays in range.
            for (i in prev.banners!!.indices) {
                val prevBanner = prev.banners!![i]
                val currBanner = curr.banners!![i]
                
                // 比较图片 key
                if (prevBanner.imageKey != currBanner.imageKey) return false
                
                // 比较链接
                if (prevBanner.homePage?.mobileHomePage != currBanner.homePage?.mobileHomePage) return false
            }
        }
        
        // Reaching here means the same interval, the same list size (or both lists null) and
        // matching image key and link at every position; other banner fields are not compared, so
        // changes only there do not cause a redraw.
        return true
    }

    /**
     * Hides the page indicator for zero or one banner and forces the inner pager to fill the
     * carousel.
     */
    private fun modifyCarouseLayout(carouseLayout: CarouselLayout<Any>, bannerSize: Int) {
        carouseLayout.indicatorView?.also {
            if (bannerSize <= 1) {
                it.isVisible = false
            } else {
                it.isVisible = true
            }
        }
        carouseLayout.viewPager?.also {
            val layoutParams = it.layoutParams
            if (layoutParams != null) {
                layoutParams.width = LayoutParams.MATCH_PARENT
                layoutParams.height = LayoutParams.MATCH_PARENT
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * createView only inflates a page showing the placeholder; the real image is loaded in
     * updateUI, which receives the banner for that position.
     */
    private fun getViewCreator(): ViewCreator<KIMBanner> {
        return object : ViewCreator<KIMBanner> {
            override fun createView(context: Context?, position: Int): View? {
                val currentContext = context ?: getContext()
                val imageView = ItemWorkBannerBinding.inflate(LayoutInflater.from(currentContext)).root
                val pic = R.drawable.kim_ui_common_shape_image_placeholder
                WImageLoader.loadImage(currentContext, pic, imageView)
                return imageView
            }

            override fun updateUI(context: Context?, view: View?, position: Int, t: KIMBanner?) {
                val currentContext = context ?: getContext()
                if (view == null) return
                // Pages that are not a RippleRoundedImageView, null banners and banners without an
                // image key keep the placeholder.
                val rippleRoundedImageView = view as? RippleRoundedImageView ?: return
                if (t == null) return
                if (t.imageKey.isNullOrEmpty()) return
                val pic = R.drawable.kim_ui_common_shape_image_placeholder
                val errorPic = R.drawable.pic_work_banner_failed

                // The image is requested by a key built from the logged-in user's id and the
                // banner's image key; the failure drawable is the error image for this request.
                WImageLoader.loadImage(
                    currentContext,
                    StoreKeyModel(LoginDataProvider.getUserId(), t.imageKey),
                    pic,
                    errorPic,
                    WCustomTarget(rippleRoundedImageView)
                )

            }
        }

    }

    /**
     * Handling the event in dispatchTouchEvent catches the gesture before any child consumes it,
     * so rotation pauses while a finger is down; the event is still passed on as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> pauseTurning()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> resumeTurning()
            else -> {}
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun pauseTurning() {
        // The carousel is looked up by id on each call because setDataInternal replaces it; before
        // any data is set nothing is found and the call does nothing.
        findViewById<CarouselLayout<KIMBanner>?>(R.id.carouse_layout)?.also {
            it.stopTurning()
        }
    }

    private fun resumeTurning() {
        // Rotation restarts only when the stored data has more than one entry in its banner list,
        // with the same negative-interval fallback as setDataInternal.
        if (lastBannerInfo == null) return
        val lastBanner = lastBannerInfo!!
        if (lastBanner.banners == null) return
        if (lastBanner.banners!!.size <= 1) return
        findViewById<CarouselLayout<KIMBanner>?>(R.id.carouse_layout)?.also {
            it.startTurning(if (lastBanner.interval < 0) defaultInterval else lastBanner.interval)
        }
    }

    fun setOnBannerClickListener(onBannerClickListener: (String) -> Unit) {
        this.onBannerClickListener = onBannerClickListener
    }
}
