/*
 * Binds each HomeItem of the home carousel to an item_home_banner page. The item's image is loaded
 * with Glide, and banner_moren is shown when there is no image URL. The page is clickable only
 * when the item has a URL; a click first records an "AD" behavior entry and then opens the URL.
 * Banner pages are reused, so each bind either sets or clears the click listener and never keeps
 * the previous item's.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.widget.ImageView
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.BehaviorBean
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.util.StatisticManager
import cn.edu.elvevel.taskcenter.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import java.io.UnsupportedEncodingException

/**
 * @Desc 首页轮播图
 */
class HomeBannerAdapter : BaseBannerAdapter<HomeItem>() {
    override fun bindData(
        holder: BaseViewHolder<HomeItem>?,
        data: HomeItem?,
        position: Int,
        pageSize: Int
    ) {
        val bannerImage = holder?.findViewById<ImageView>(R.id.ivBanner)
        if (bannerImage != null) {
            try {
                // A null or blank imgUrl loads the default drawable directly, while error() covers
                // a non-blank URL whose load fails.
                if (!data!!.imgUrl.isNullOrBlank()) {
                    Glide.with(bannerImage)
                        .load(
                            data.imgUrl
                        )
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.banner_moren)
                        .into(bannerImage)
                } else {
                    Glide.with(bannerImage)
                        .load(R.drawable.banner_moren)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(bannerImage)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        // A null data also counts as blank here, so pages without data get no click handler.
        if (!data?.url.isNullOrBlank()) {
            holder?.itemView?.setOnClickListener { v ->
                val arrayOf = arrayOf(
                    BehaviorBean(
                        "AD", "layoutDetails",
                        data?.id.toString(), "", TimeUtils.getNowString()
                    )
                )
                // The one-element array is spread into addData's vararg parameter, and the
                // statistic is recorded before the jump.
                StatisticManager.addData(*arrayOf)
                Global.jumpUrl(holder.itemView.context, data?.url, data?.title)
            }
        } else {
            // Clearing the listener stops a reused page from still opening the previous item's
            // URL.
            holder?.itemView?.setOnClickListener(null)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner
    }
}
