package cn.edu.elvevel.taskcenter.home.hall

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.home.ui.home.HomeViewModel
import cn.edu.elvevel.taskcenter.util.SvgXmlUtil

import coil.imageLoader
import coil.request.ImageRequest

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adapter over one flat list where rows with level above zero are section headers and all other
 * rows are apps drawn in either a linear or a grid layout, with app icons loaded asynchronously
 * per row.
 */
class AppSwitchListAdapter(private val list: List<HomeItem>, private val viewModel: HomeViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Checked when a row is bound: rows bound while this is null get no click handler, even if a
     * listener is set later, until they are bound again.
     */
    private var mListener: OnItemClickListener? = null
    /**
     * Read only by getItemViewType and the header background, so a change through setLinear shows
     * once rows are bound again.
     */
    private var isLinear = true
    /**
     * Main dispatcher lets fetched icons be handed to the ImageView directly; SupervisorJob keeps
     * one failed icon fetch from cancelling the others.
     */
    private val iconScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Evaluated once when the adapter is created, so a locale change afterwards is not picked up;
     * for example "zh" gives true and "en" gives false.
     */
    private val isChinese = (Locale.getDefault().language.let {
        it == "cn" || it.contains("zh")
    })

    companion object {
        // Header view type, chosen for every row whose level is greater than zero.
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_ITEM_GRID = 2
    }

    /**
     * Linear rows use TYPE_ITEM and grid rows use TYPE_ITEM_GRID, so holders of one layout are
     * never reused for the other.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than header or linear item, in practice TYPE_ITEM_GRID, falls through to
        // the grid layout.
        return when {
            viewType == TYPE_HEADER -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_header_rv_app, parent, false)
                )
            }

            viewType == TYPE_ITEM -> {
                LinearViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_rv_app_linear, parent, false)
                )
            }

            else -> {
                GridViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_rv_app_grid, parent, false)
                )

            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and app rows share the same list, so the position indexes both kinds directly.
        val item = list[position]

        when (holder) {
            is HeaderViewHolder -> {
                // Chinese locale, or a null or blank English title, shows title; otherwise titleEn
                // is shown.
                holder.tvHeader.text = if (isChinese || item.titleEn.isNullOrBlank())
                    item.title else item.titleEn
                // Header is white in linear mode and grey in grid mode.
                holder.itemView.setBackgroundColor(Color.parseColor(if (isLinear) "#ffffff" else "#EDEDED"))
            }

            is GridViewHolder -> {
                holder.tvName.text = if (isChinese || item.titleEn.isNullOrBlank())
                    item.title else item.titleEn
                // loadIcon first cancels any icon job left on this ImageView by a previous
                // binding.
                loadIcon(item.iconId, holder.ivIcon)

                // The click reads adapterPosition at click time rather than the bound position,
                // and skips NO_POSITION, which is returned while the row is being removed.
                if (mListener != null) {
                    holder.itemView.setOnClickListener { view ->
                        val pos = holder.adapterPosition
                        if (pos != RecyclerView.NO_POSITION) mListener?.onItemClick(view, pos)
                    }
                } else {
                    // Clears a handler a reused holder may still carry from an earlier binding.
                    holder.itemView.setOnClickListener(null)
                }
            }

            is LinearViewHolder -> {
                holder.tvNameL.text = if (isChinese || item.titleEn.isNullOrBlank())
                    item.title else item.titleEn
                loadIcon(item.iconId, holder.ivIconL)

                // Same click wiring as the grid branch, for the linear layout.
                if (mListener != null) {
                    holder.itemView.setOnClickListener { view ->
                        val pos = holder.adapterPosition
                        if (pos != RecyclerView.NO_POSITION) mListener?.onItemClick(view, pos)
                    }
                } else {
                    holder.itemView.setOnClickListener(null)
                }
            }
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Header holders have no icon, so only app holders need their pending fetch cancelled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is GridViewHolder -> cancelIconJob(holder.ivIcon)
            is LinearViewHolder -> cancelIconJob(holder.ivIconL)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // cancelChildren stops all pending fetches but leaves the scope's job active, so the
        // adapter can still load icons if it is attached again.
        iconScope.coroutineContext.cancelChildren()
    }

    /**
     * The job is stored as a view tag under the R.id.iv_appIcon key; a missing or non-Job tag
     * yields null and nothing is cancelled.
     */
    private fun cancelIconJob(ivIcon: ImageView) {
        (ivIcon.getTag(R.id.iv_appIcon) as? Job)?.cancel()
    }

    override fun getItemViewType(position: Int): Int {
        // For example, level 0 gives TYPE_ITEM in linear mode and TYPE_ITEM_GRID otherwise; level
        // 1 always gives TYPE_HEADER.
        return when (list[position].level > 0) {
            true -> TYPE_HEADER
            false -> if (isLinear) TYPE_ITEM else TYPE_ITEM_GRID
        }
    }

    // Uses the cached icon (URL or SVG markup) when present, otherwise fetches it from the server
    private fun loadIcon(iconId: Int, ivIcon: ImageView) {
        // Without this, a slower fetch from an earlier binding could finish later and set the
        // wrong icon on a reused view.
        cancelIconJob(ivIcon)
        // An iconId of zero or below means the row has no icon, and the default drawable is used
        // without a request.
        when (iconId > 0) {
            true -> {
                val iconS = SvgXmlUtil.getSvg(iconId)
                when (iconS.isNullOrBlank()) {
                    true -> {
                        // The job is stored on the ImageView (via also) so recycling, rebinding or
                        // detaching can cancel it.
                        iconScope.launch {
                            // The request runs on the IO dispatcher; the rest of the coroutine
                            // resumes on Main.
                            val response = withContext(Dispatchers.IO) { viewModel.getIcon(iconId) }
                            when (response is ApiSuccessResponse) {
                                true -> {
                                    // Null when the response body or its data is missing or blank;
                                    // otherwise it is the value returned by SvgXmlUtil.updateMap
                                    // for this id.
                                    val data =
                                        if (response.response != null &&
                                            !response.response?.data.isNullOrBlank()
                                        ) SvgXmlUtil.updateMap(
                                            response.response!!.data,
                                            iconId
                                        )
                                        else null
                                    // A blank result falls back to the default drawable, just like
                                    // a failed request.
                                    when (data.isNullOrBlank()) {
                                        true -> {
                                            val resId = R.drawable.ic_collect_default
                                            ivIcon.context.imageLoader.enqueue(
                                                ImageRequest.Builder(ivIcon.context)
                                                    .data(resId)
                                                    .target(ivIcon)
                                                    .build()
                                            )
                                        }

                                        false -> {
                                            // A value starting with "http" goes to Coil as a URL
                                            // string; anything else is treated as markup, with
                                            // common indentation removed, and passed as bytes.
                                            val path =
                                                if (data.startsWith("http")) data else data.trimIndent().toByteArray()
                                            ivIcon.context.imageLoader.enqueue(
                                                ImageRequest.Builder(ivIcon.context)
                                                    .data(path)
                                                    .target(ivIcon)
                                                    .build()
                                            )
                                        }
                                    }
                                }

                                // Any response other than ApiSuccessResponse shows the default
                                // icon.
                                false -> {
                                    val resId = R.drawable.ic_collect_default
                                    ivIcon.context.imageLoader.enqueue(
                                        ImageRequest.Builder(ivIcon.context)
                                            .data(resId)
                                            .target(ivIcon)
                                            .build()
                                    )
                                }
                            }
                        }.also { ivIcon.setTag(R.id.iv_appIcon, it) }
                    }

                    false -> {
                        // The cached value is split the same way as a fetched one: a URL string or
                        // UTF-8 bytes of the markup.
                        val path =
                            if (iconS.startsWith("http")) iconS else iconS.trimIndent().encodeToByteArray()
                        ivIcon.context.imageLoader.enqueue(
                            ImageRequest.Builder(ivIcon.context)
                                .data(path)
                                .target(ivIcon)
                                .build()
                        )

                    }
                }
            }

            false -> {
                val resId = R.drawable.ic_collect_default
                ivIcon.context.imageLoader.enqueue(
                    ImageRequest.Builder(ivIcon.context)
                        .data(resId)
                        .target(ivIcon)
                        .build()
                )
            }
        }
    }

    /**
     * Only stores the flag; the new type takes effect when RecyclerView next asks for view types.
     */
    fun setLinear(isLinearLayout: Boolean) {
        isLinear = isLinearLayout
    }

    /**
     * Passing null removes click handling from rows bound after this call.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvHeader: TextView

        init {
            tvHeader = itemView.findViewById(R.id.tv_headerName)
        }
    }

    private class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView
        var ivIcon: ImageView

        init {
            tvName = itemView.findViewById(R.id.tv_appName)
            ivIcon = itemView.findViewById(R.id.iv_appIcon)
        }
    }

    private class LinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNameL: TextView
        var ivIconL: ImageView

        init {
            tvNameL = itemView.findViewById(R.id.tv_appName_linear)
            ivIconL = itemView.findViewById(R.id.iv_appIcon_linear)
        }
    }

    /**
     * The position given is the adapter position read when the click happened.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
