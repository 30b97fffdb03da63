/*
 * A RecyclerView adapter that draws each HomeItem as a tile with a title and an icon, reports
 * clicks with a manage flag, and can make the tiles wobble. Icons come from SvgXmlUtil.getSvg.
 * When that returns nothing, a coroutine in iconScope calls viewModel.getIcon on the IO dispatcher
 * and loads the result on the main thread, but only if the holder's position tag still matches.
 * The first bind adds a layout listener that runs calculateMaxSize, which picks one shared title
 * text size and then rebinds every row. The scope is cancelled on detach and made again on
 * re-attach; each holder's job is cancelled when the holder is recycled or rebound.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.util.SvgXmlUtil

import coil.load

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServiceHallAdapter(
    private val mData: List<HomeItem>,
    private val hasBg: Boolean,
    private val viewModel: HomeViewModel
) : RecyclerView.Adapter<ServiceHallAdapter.ServiceHallViewHolder>() {

    /**
     * Combined with item.canManage to build the manage flag passed to both callbacks.
     */
    private var isManage = false

    /**
     * While true, every bind starts the holder's wobble animator.
     */
    private var isAnimate = false

    /**
     * The SupervisorJob keeps one failed icon fetch from cancelling the other fetches in the
     * scope.
     */
    private var iconScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A cancelled scope would ignore new launches, so a fresh scope is made when the adapter
        // is attached again after a detach.
        if (!iconScope.isActive) {
            iconScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        iconScope.cancel()
    }

    override fun onViewRecycled(holder: ServiceHallViewHolder) {
        super.onViewRecycled(holder)
        // Stops a fetch that was started for the item this holder showed before.
        holder.iconJob?.cancel()
        holder.iconJob = null
    }

    /**
     * Title text size in pixels, shared by all rows; it stays 0 until the first created holder
     * sets it, and calculateMaxSize may lower it later.
     */
    private var tvSizeMax = 0f
    /**
     * While false, binding registers a layout listener that will run calculateMaxSize.
     */
    private var calculated = false
    /**
     * The title TextView that calculateMaxSize measures against; it is replaced by each new holder
     * and by the layout listener.
     */
    private var tvTitle: TextView? = null
    private val isChinese = Locale.getDefault().language.let {
        it == "cn" || it.contains("zh")
    }
    private var tvMaxLines = 1
    private var clickCallback: ((Int, HomeItem, Boolean) -> Unit)? = null
    private var longClickCallback: ((ServiceHallViewHolder, Int, HomeItem, Boolean) -> Boolean)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceHallViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_service_hall, parent, false)
        tvTitle = itemView.findViewById(R.id.tvAppName)
        tvTitle?.maxLines = tvMaxLines
        if (hasBg) {
            itemView.setBackgroundResource(R.drawable.shape_bg_item_category)
            val cl = itemView.findViewById<ConstraintLayout>(R.id.cl)
            if (hasBg) {
                val set = ConstraintSet()
                set.clone(cl)
                set.setDimensionRatio(R.id.clContent, "1:1")
                set.applyTo(cl)
            }
            val ivIcon = itemView.findViewById<ImageView>(R.id.ivAppIcon)
            val params = ivIcon.layoutParams
            params.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28f, Resources.getSystem().displayMetrics
            ).toInt()
            params.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28f, Resources.getSystem().displayMetrics
            ).toInt()
            ivIcon.layoutParams = params

            itemView.findViewById<TextView>(R.id.tvAppName).textSize = 13f
        }
        // Only the first holder sets the size, so it is 13sp in hasBg mode and the layout's own
        // size otherwise.
        if (tvSizeMax == 0f) {
            tvSizeMax = tvTitle!!.textSize
        }
        return ServiceHallViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ServiceHallViewHolder, position: Int) {
        val item = mData[position]
        // Lets the async icon fetch check that this holder still shows the same position before it
        // writes to the view.
        holder.ivApp.setTag(R.id.service_hall_icon_tag, position)
        holder.iconJob?.cancel()
        holder.iconJob = null
        // The listener waits for layout so that measuredWidth is known, and removes itself so it
        // runs once. The flag is checked again inside because several holders may register before
        // the first listener fires.
        if (!calculated) {
            holder.tvName.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    holder.tvName.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    tvTitle = holder.tvName
                    if (!calculated) {
                        calculateMaxSize(3)
                    }
                }
            })
        }
        // Every title gets the same pixel size, so all rows match after shrinking.
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSizeMax)
        holder.tvName.maxLines = tvMaxLines
        // The English title is used only when the locale is not Chinese and titleEn is not blank;
        // otherwise the title is shown.
        holder.tvName.text = when {
            isChinese || item.titleEn.isNullOrBlank() -> item.title
            else -> item.titleEn
        }

        holder.itemView.setOnClickListener {
            // The position is captured at bind time. The flag is true only if the adapter is in
            // manage mode and the item can be managed.
            clickCallback?.invoke(position, item, isManage && item.canManage)
        }

        holder.itemView.setOnLongClickListener {
            // With no callback set this returns false, so the long click is not consumed.
            longClickCallback?.invoke(holder, position, item, isManage && item.canManage)
                ?: false
        }

        if (item.title == "更多") {
            holder.ivApp.load(R.drawable.ic_collect_more)
        } else {
            if (item.iconId > 0) {
                val drawableSvg = SvgXmlUtil.getSvg(item.iconId)
                if (!drawableSvg.isNullOrBlank()) {
                    // A value starting with "http" is loaded as a URL. Anything else is loaded as
                    // inline SVG bytes and cached in memory under the icon id.
                    if (drawableSvg.startsWith("http")) {
                        holder.ivApp.load(drawableSvg)
                    } else {
                        holder.ivApp.load(drawableSvg.trimIndent().toByteArray()) {
                            memoryCacheKey(item.iconId.toString())
                        }
                    }
                } else {
                    // No SVG came back for this id, so it is fetched in the background.
                    holder.iconJob = iconScope.launch {
                        val result = withContext(Dispatchers.IO) {
                            viewModel.getIcon(item.iconId)
                        }
                        if (result is ApiSuccessResponse) {
                            if (!result.response?.data.isNullOrBlank()) {
                                // The value returned by updateMap, not the raw response, decides
                                // what is shown.
                                val bm = SvgXmlUtil.updateMap(result.response!!.data, item.iconId)
                                // The holder may have been rebound to another position meanwhile
                                if (holder.ivApp.getTag(R.id.service_hall_icon_tag) == position) {
                                    if (!bm.isNullOrBlank()) {
                                        if (bm.startsWith("http")) {
                                            holder.ivApp.load(bm)
                                        } else {
                                            holder.ivApp.load(bm.trimIndent().toByteArray())
                                        }
                                    } else {
                                        holder.ivApp.load(R.drawable.ic_category_default)
                                    }
                                }
                            } else {
                                // Empty data and failed responses both fall back to the default
                                // icon, again only if the holder still shows this position.
                                if (holder.ivApp.getTag(R.id.service_hall_icon_tag) == position) {
                                    holder.ivApp.load(R.drawable.ic_category_default)
                                }
                            }
                        } else {
                            if (holder.ivApp.getTag(R.id.service_hall_icon_tag) == position) {
                                holder.ivApp.load(R.drawable.ic_category_default)
                            }
                        }
                    }
                }
            } else {
                holder.ivApp.load(R.drawable.ic_category_default)
            }
        }
        if (isAnimate) {
            // Each tile gets a random period from 150 to 250 ms, so the tiles do not swing in
            // step.
            holder.anim.setDuration((150..250).random().toLong())
            holder.anim.start()
        } else {
            // Resetting the rotation keeps a recycled tile from staying tilted after its animation
            // stops.
            holder.anim.cancel()
            holder.cl.rotation = 0f
        }
    }

    fun setManage(manage: Boolean) {
        isManage = manage
        // A full rebind is needed because the manage flag is captured in click closures when each
        // row is bound.
        notifyDataSetChanged()
    }

    fun setAnimate(animate: Boolean) {
        isAnimate = animate
        notifyDataSetChanged()
    }

    /**
     * Takes the longest title (the first one when lengths tie) and cuts it to maxLineLength
     * characters plus "…". For example, with 3 a six-character title becomes three characters and
     * "…". If that text is at least as wide as tvTitle's measured width, a copy of the paint is
     * made 0.5sp smaller at a time until the text fits, and its size becomes tvSizeMax. Only title
     * is measured, not titleEn. Nothing happens while tvTitle is null.
     */
    fun calculateMaxSize(maxLineLength: Int) {
        var maxTitle = ""
        mData.forEach {
            if (it.title.length > maxTitle.length) {
                maxTitle = it.title
            }
        }
        tvTitle?.let {
            if (maxTitle.length > maxLineLength) {
                maxTitle = maxTitle.substring(0, maxLineLength) + "…"
            }
            if (it.paint.measureText(maxTitle) >= it.measuredWidth) {
                // Shrinking a copy leaves the real TextView's paint untouched.
                val paint = Paint(it.paint)
                do {
                    paint.textSize =
                        paint.textSize - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            0.5f, Resources.getSystem().displayMetrics
                        )
                } while (paint.measureText(maxTitle) >= it.measuredWidth)
                tvSizeMax = paint.textSize
            }
            calculated = true
            // Rebinds all rows so that each one applies the new size.
            notifyDataSetChanged()
        }
    }

    fun setTvMaxLines(maxLines: Int) {
        tvMaxLines = maxLines
        // Only the latest title view is updated now; other rows pick up the value on their next
        // bind.
        tvTitle?.maxLines = maxLines
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Holds a tile's views, a pending icon fetch, and an animator that rotates cl between -3 and 3
     * degrees, 100 ms each way, reversing until it is cancelled.
     */
    class ServiceHallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cl: ConstraintLayout
        val ivApp: ImageView
        val tvName: TextView
        val anim: ObjectAnimator
        var iconJob: Job? = null
        init {
            cl = itemView.findViewById(R.id.cl)
            ivApp = itemView.findViewById(R.id.ivAppIcon)
            tvName = itemView.findViewById(R.id.tvAppName)
            val anim = ObjectAnimator.ofFloat(cl, "rotation", -3f, 3f)
            anim.duration = 100
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.repeatCount = Animation.INFINITE
            anim.repeatMode = ObjectAnimator.REVERSE
            this.anim = anim
        }
    }

    fun setItemClickCallback(callback: (pos: Int, item: HomeItem, manageEnable: Boolean) -> Unit) {
        clickCallback = callback
    }

    fun setItemLongClickCallback(callback: (holder: ServiceHallViewHolder, pos: Int, item: HomeItem, manageEnable: Boolean) -> Boolean) {
        longClickCallback = callback
    }

    fun setNeedCalculate(need: Boolean) {
        // Passing true makes the next bind measure the titles again.
        calculated = !need
    }
}
