/*
 * Shows a list of HomeItem entries as two kinds of header and app rows, chosen by each item's
 * level. Each row's rounded card background is worked out from the items before and after it. App
 * rows show a name and tags highlighted against the keyword passed to notifyDataChanged, and an
 * add button shown only after setEdit(true). Icons come from SvgXmlUtil or, when it returns
 * nothing, from HomeViewModel.getIcon in a coroutine; that job is kept on the holder and cancelled
 * on rebind and recycle, so a late result cannot land in a reused row. Row and add-button taps
 * both go to the callback set by setItemClickCallback.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.util.SvgXmlUtil
import coil.load
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppCollectListAdapter(
    private var mData: List<HomeItem>,
    private val viewModel: HomeViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // 定义不同的View Type
        const val TYPE_ITEM = 0
        const val TYPE_HEADER_1 = 1
        const val TYPE_HEADER_2 = 2
    }

    /**
     * True when the default locale's language is "cn" or contains "zh"; Chinese users then always
     * see title, and everyone else sees titleEn unless it is null or blank.
     */
    private val isChinese =
        Locale.getDefault().language.let { it == "cn" || it.contains("zh") }

    /**
     * Toggled only through setEdit; while true every app row shows its add button.
     */
    private var edit = false
    /**
     * A blank keyword turns off both name highlighting and the tag line.
     */
    private var keyWord = ""

    // 保存字母对应的 position
    private val letterMap = HashMap<String, Int>()

    /**
     * Create ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType values come from getItemViewType, so each layout matches the level of the
        // item at that position.
        return when (viewType) {
            TYPE_HEADER_1 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_header1_rv_collect, parent, false)
                Header1ViewHolder(view)
            }

            TYPE_HEADER_2 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_header2_rv_collect, parent, false)
                Header2ViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_rv_app_linear, parent, false)
                ItemViewHolder(view)
            }
        }
    }

    /**
     * Bind data
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type already encodes the level, so each branch reads bean's fields for that
        // kind of row only.
        val bean = mData[position]
        when (holder) {
            is Header1ViewHolder -> {
                val s = bean.title
                holder.tvTitle.text =
                    if (isChinese || bean.titleEn.isNullOrBlank()) s else bean.titleEn
                holder.itemView.background = null
            }

            is Header2ViewHolder -> {
                holder.tvTitle.text = bean.title
                // A level-1 header directly after a level-2 header opens a new white card and gets
                // rounded top corners; otherwise it continues the current card's flat white
                // background.
                if (mData[position - 1].level == 2) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_bg_white_top_8)
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                }
            }

            is ItemViewHolder -> {
                // Items between two level-2 headers form one card, and the corner shape follows
                // from the neighbours. For example, a lone item whose previous and next items are
                // both level-2 gets bg_ripple_white_8, rounded on all sides.
                if (mData[position - 1].level == 2) {
                    // 如果上一个是 level 2 的标题
                    if (position == mData.size - 1 || mData[position + 1].level == 2) {
                        // 后面也是 level 2 的标题或者全部加载完了
                        holder.itemView.setBackgroundResource(R.drawable.bg_ripple_white_8)
                    } else {
                        // 检测后面的
                        holder.itemView.setBackgroundResource(R.drawable.bg_ripple_top_8)
                    }
                } else {
                    // Not the first row of a card: an item right before a level-2 header, or at
                    // the end of the list, closes the card with rounded bottom corners; any other
                    // item gets the plain ripple.
                    if (position == mData.size - 1 || mData[position + 1].level == 2) {
                        // 后面也是 level 2 的标题或者全部加载完了
                        holder.itemView.setBackgroundResource(R.drawable.bg_ripple_bottom_8)
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_ripple)
                    }
                }

                // itemName
                val s = bean.title
                val text =
                    if (isChinese || bean.titleEn.isNullOrBlank()) s else bean.titleEn

                // With a keyword, the name becomes a SpannableString whose matching characters are
                // coloured with the same highlight colour used for tags.
                holder.tvName.text = if (keyWord.isNotBlank()) {
                    val color = "#016AED".toColorInt()
                    matcherSearchText(color, text, keyWord)
                } else {
                    text
                }

                // 控制添加按钮
                holder.ivAdd.isEnabled = !bean.collect
                holder.ivAdd.visibility = if (edit) View.VISIBLE else View.GONE

                // icon，本地没有缓存时需要请求svg
                holder.iconJob?.cancel()
                holder.iconJob = null
                if (bean.iconId > 0) {
                    val iconStr = SvgXmlUtil.getSvg(bean.iconId)
                    if (iconStr.isNullOrBlank()) {
                        // The fetch runs on IO and the result is applied on Main. Storing the job
                        // on the holder lets the cancel at the top of this bind, or
                        // onViewRecycled, stop it before it loads into a view now showing another
                        // item.
                        holder.iconJob = CoroutineScope(Dispatchers.Main).launch {
                            val result = withContext(Dispatchers.IO) {
                                viewModel.getIcon(bean.iconId)
                            }
                            if (result is ApiSuccessResponse) {
                                val iconStr = result.response?.data
                                if (iconStr.isNullOrBlank()) {
                                    holder.ivIcon.load(R.drawable.ic_collect_default)
                                } else {
                                    // The fetched text is passed to SvgXmlUtil.updateMap for this
                                    // iconId, and the string it returns is what gets loaded.
                                    val str = SvgXmlUtil.updateMap(iconStr, bean.iconId)
                                    if (!str.isNullOrBlank()) holder.ivIcon.load(
                                        if (str.startsWith("http")) str else str.trimIndent()
                                            .toByteArray()
                                    )
                                    else holder.ivIcon.load(R.drawable.ic_collect_default)
                                }
                            } else {
                                holder.ivIcon.load(R.drawable.ic_collect_default)
                            }
                        }
                    } else {
                        // A string starting with "http" is loaded by Coil as a URL; anything else
                        // is treated as SVG markup and loaded from its bytes.
                        holder.ivIcon.load(if (iconStr.startsWith("http")) iconStr else iconStr.trimIndent().encodeToByteArray())
                    }
                } else {
                    holder.ivIcon.load(R.drawable.ic_collect_default)
                }

                // 处于搜索状态且有tag时，显示高亮的tag
                if (keyWord.isNotBlank() && !bean.tags.isNullOrBlank()) {
                    val color = "#016AED".toColorInt()
                    val text = getTagText(color, bean.tags, keyWord)
                    // The builder always starts with the 3-character prefix, so only a matched tag
                    // makes it longer than 4. With no match, the trailing delete removes the colon
                    // and leaves length 2; a matched tag "abc" gives "标签：abc", length 6, and is
                    // shown.
                    if (text.length > 4) {
                        holder.tvTag.text = text
                        holder.tvTag.visibility = View.VISIBLE
                    } else holder.tvTag.visibility = View.GONE
                } else {
                    holder.tvTag.visibility = View.GONE
                }

                // The Boolean tells the callback which view was tapped: true for the add button,
                // false for the row itself.
                holder.ivAdd.setOnClickListener {
                    clickCallback?.invoke(position, bean, true)
                }
                holder.itemView.setOnClickListener {
                    clickCallback?.invoke(position, bean, false)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only app rows own an icon job; cancelling it here stops a pending fetch from writing
        // into a holder that is about to be reused.
        if (holder is ItemViewHolder) {
            holder.iconJob?.cancel()
            holder.iconJob = null
        }
    }

    /**
     * 获取Item类型
     */
    override fun getItemViewType(position: Int): Int {
        // Level 2 maps to TYPE_HEADER_1 and level 1 to TYPE_HEADER_2; any other level is an app
        // row.
        return when (mData[position].level) {
            2 -> TYPE_HEADER_1
            1 -> TYPE_HEADER_2
            else -> TYPE_ITEM
        }
    }

    /**
     * Rebinds every row, because the add button's visibility is read in onBindViewHolder.
     */
    fun setEdit(e: Boolean) {
        edit = e
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged(key: String) {
        keyWord = key
        notifyDataSetChanged()
        updateLetterMap()
    }

    // 更新字母索引
    private fun updateLetterMap() {
        letterMap.clear()
        mData.forEachIndexed { _, item ->
            item.level
        }
    }

    /**
     * 创建带背景的RippleDrawable
     */
    private fun getRippleBg(context: Context, @DrawableRes background: Int): RippleDrawable {
        // ColorStateList uses the first state set that matches. The empty set matches every state,
        // so it must stay last as the default.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_activated),
            intArrayOf()
        )
        val colors = intArrayOf(
            "#1A004098".toColorInt(),
            "#1A004098".toColorInt(),
            "#1A004098".toColorInt(),
            "#ffffff".toColorInt()
        )
        // The same drawable serves as both content and mask, so the ripple is clipped to that
        // drawable's shape.
        val csl = ColorStateList(states, colors)
        val colorDrawable = ContextCompat.getDrawable(context, background)
        return RippleDrawable(csl, colorDrawable, colorDrawable)
    }

    /**
     * Returns null when letterMap holds no position for s.
     */
    fun getLetterPosition(s: String): Int? = letterMap[s]

    /**
     * 文本搜索
     */
    private fun matcherSearchText(color: Int, text: String, keyword: String): SpannableString {
        val ss = SpannableString(text)
        // The keyword is lower-cased, stripped of spaces and split into single characters, so
        // matching is per character rather than per substring. For example, "M a" becomes the
        // characters m and a.
        val ignoreCaseKeywords = keyword.lowercase(Locale.getDefault()).replace(" ", "").split("")
        for (ignoreKeyword in ignoreCaseKeywords) {
            // Pattern.quote keeps characters such as "." or "+" literal. Every occurrence in the
            // lower-cased text is found, and its range is coloured in ss, which holds the
            // original-case text.
            val p = Pattern.compile(Pattern.quote(ignoreKeyword))
            val m = p.matcher(
                SpannableString(
                    text.lowercase(Locale.getDefault())
                )
            )
            while (m.find()) {
                val start: Int = m.start()
                val end: Int = m.end()
                ss.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return ss
    }

    /**
     * 获取高亮tag文字
     */
    private fun getTagText(color: Int, tags: String, keyWord: String): CharSequence {
        val sb = SpannableStringBuilder("标签：")
        val ss = tags.split(",")
        // A tag is kept only if it contains every keyword character, in any order. For example,
        // keyword "ab" keeps "bar" but drops "cat".
        ss.forEach { s ->
            if (keyWord.lowercase(Locale.ROOT).replace(" ", "").split("").all {
                    s.lowercase(Locale.ROOT).contains(it)
                }) {
                sb.append(matcherSearchText(color, s, keyWord))
                sb.append(",")
            }
        }
        // Removes the comma after the last kept tag.
        sb.delete(sb.length - 1, sb.length)
        return sb
    }

    /**
     * Receives the adapter position, the bound item, and whether the add button (true) or the row
     * (false) was tapped.
     */
    private var clickCallback: ((Int, HomeItem, Boolean) -> Unit)? = null

    fun setItemClickCallback(callback: ((Int, HomeItem, Boolean) -> Unit)) {
        clickCallback = callback
    }

    /**
     * ViewHolders
     */
    class Header1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvAppsHeader1)
    }

    class Header2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvAppsHeader2)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon = itemView.findViewById<ImageView>(R.id.iv_appIcon_linear)
        val tvName = itemView.findViewById<TextView>(R.id.tv_appName_linear)
        val ivAdd = itemView.findViewById<ImageView>(R.id.ivAdd)
        val tvTag = itemView.findViewById<TextView>(R.id.tvTag)
        /**
         * The pending icon fetch for this holder, if any; it is set in onBindViewHolder and
         * cleared there and in onViewRecycled.
         */
        var iconJob: Job? = null
    }
}
