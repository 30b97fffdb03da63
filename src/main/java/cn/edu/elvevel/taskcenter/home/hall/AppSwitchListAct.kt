/*
 * Shows one category's apps as a list or a two-column grid, and remembers the chosen layout under
 * the "LIST_GRID" key. onCreate resolves the category name from extras or a VIEW uri, sets up both
 * layout managers, the adapter, the decoration and the card styling, then calls setupData to fill
 * the shared items list. In that list, header rows (level > 0) are followed by their apps. The
 * span lookup, the item decoration and the click listener all index into items. The menu item
 * calls updateMenu, which swaps the layout manager, restyles the card and re-arms itself for the
 * opposite layout.
 */
package cn.edu.elvevel.taskcenter.home.hall

import android.content.Intent
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.bean.BehaviorBean
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.databinding.ActivityAppSwitchListBinding
import cn.edu.elvevel.taskcenter.home.ui.home.HomeViewModel
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.util.StatisticManager
import cn.edu.elvevel.taskcenter.util.TimeUtils
import com.dylanc.longan.toast
import java.util.Locale

class AppSwitchListAct : BaseAct() {

    /**
     * Supplies the category lookup in setupData and is also handed to the adapter.
     */
    private val mViewModel: HomeViewModel by viewModels()

    private lateinit var binding:ActivityAppSwitchListBinding

    private var mAdapter: AppSwitchListAdapter? = null

    /**
     * Both managers are built once in onCreate and swapped on each toggle; the grid's span lookup
     * reads items, so items must always match what the adapter shows.
     */
    private lateinit var gridManager: GridLayoutManager
    private lateinit var linearManager: LinearLayoutManager;
    private var rvApp: RecyclerView? = null

    private var cardView: CardView? = null

    /**
     * name is the category key passed to setupData; nameEn only affects the toolbar title.
     */
    private var name: String? = null
    private var nameEn: String? = null

    // 列表数据源
    private val items: ArrayList<HomeItem> = ArrayList()

    // 是否包含子分类
    private var hasSubCate = false

    //语言
    private val isChinese: Boolean = Locale.getDefault().language.let {
        // Evaluated once when the activity is constructed, so a locale change while it is open is
        // not picked up.
        return@let it == "cn" || it.contains("zh")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            name = intent.getStringExtra("NAME")
            nameEn = intent.getStringExtra("NAMEEN")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A VIEW intent overrides name with its "type" query parameter but leaves nameEn from the
        // extras; a missing parameter makes name null, and setupData then receives an empty
        // string.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri: Uri? = intent.data
            if (uri != null) {
                name = uri.getQueryParameter("type")
            }
        }

        binding = ActivityAppSwitchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)

        // The English title is used only for a non-Chinese locale with a non-blank nameEn;
        // otherwise name is used, which may be null.
        val titleStr = if (isChinese.not() && !nameEn.isNullOrBlank()) nameEn else name

        setTitle(titleStr,
            binding.includedToolbar.toolbar,
            binding.includedToolbar.tvToolbarTitle
        )

        rvApp = binding.rvApp
        cardView = binding.cardView
        gridManager = GridLayoutManager(this, 2)
        gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Headers fill both columns and apps take one, so for [header, a, b, c, header, d], a
            // and b share a row, while c sits alone because the next header needs two spans.
            override fun getSpanSize(position: Int): Int {
                // 这里的position就是数据源的index
                return if (items[position].level > 0) 2 else 1
            }
        }
        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // items is passed in here and later refilled in place by setupData, which then calls
        // notifyDataSetChanged on this adapter.
        mAdapter = AppSwitchListAdapter(items, mViewModel)

        mAdapter?.setOnItemClickListener(object : AppSwitchListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val uri = items[position].uri
                val id = items[position].id.toString()
                val time = TimeUtils.getNowString()
                // The click is recorded before the uri check, so clicks on unavailable entries are
                // counted too.
                val value = BehaviorBean("SERVICE",
                    "app",
                    id,
                    "",
                    time)
                StatisticManager.addData(value)

                // A null or empty uri only shows a toast and navigates nowhere.
                if (TextUtils.isEmpty(uri)) {
                    toast("服务暂不可用，稍后再试")
                } else {

                    // 内置wps接口
                    if (items[position].uri.contains("woa.norvavio.cn/im")
                        && items[position].uri.contains("GU20241224XKQUXL")) {

                        // Uris containing both fixed fragments open WpsAct without extras, and the
                        // early return skips jumpUrl.
                        val intent = Intent(this@AppSwitchListAct, WpsAct::class.java)
                        startActivity(intent)
                        return
                    }

                    val titleEn = items[position].titleEn
                    // Picks the item title with the same locale rule as the toolbar title.
                    val title = if (isChinese || titleEn.isNullOrBlank()) {
                        items[position].title
                    } else {
                        titleEn
                    }
                    Global.jumpUrl(this@AppSwitchListAct, uri, title)

                }
            }

        })

        // The stored flag defaults to false, so the first launch shows the linear list.
        val isGrid = AppDataStore.getData("LIST_GRID", false)
        rvApp?.apply {
            // The adapter style is set before it is attached, so the first bind already uses the
            // matching style.
            mAdapter?.setLinear(!isGrid)
            adapter = mAdapter
            layoutManager = if (isGrid) gridManager else linearManager
            addItemDecoration(decoration)
        }

        // This cast requires the card's parent to be a LinearLayout; any other parent makes it
        // throw.
        val cardLp = cardView?.layoutParams as LinearLayout.LayoutParams
        // Converted with the system display metrics: 12dp becomes 36px at density 3.0.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            12f,
            Resources.getSystem().displayMetrics).toInt()

        if (isGrid) {
            cardLp.setMargins(0, 0, 0, 0)
            // Start and end are set as well as left and right, so the resolved margins match in
            // either layout direction.
            cardLp.marginStart = 0
            cardLp.marginEnd = 0
            cardView?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics)
        } else {
            cardLp.setMargins(margin, margin, margin, margin)
            cardLp.marginStart = margin
            cardLp.marginEnd = margin
            cardView?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics)
        }
        cardView?.layoutParams = cardLp

        // 加载数据
        setupData(name ?: "")
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Rebuilds items from scratch on each call; a null category or one with neither subs nor apps
     * leaves the list empty.
     */
    private fun setupData(name: String?) {
        items.clear()
        val c = mViewModel.getCategoryForName(name)
        if (c != null) {
            if (c.subs.isNullOrEmpty() && c.apps.isNullOrEmpty()) {
                // 无子类目，无应用
            } else {
                // When subcategories exist they take priority, and the category's own apps are not
                // shown.
                if (!c.subs.isNullOrEmpty()) {
                    hasSubCate = true
                    // 将父目录插入,若没有应用，则不显示。
                    c.subs.sortWith { item: HomeItem, item1: HomeItem ->
                        if (item.index != item1.index) {
                            // The sort orders by index ascending, then by collated title: (1,"B")
                            // and (1,"A") put "A" first, while (0,"Z") comes before both.
                            return@sortWith item.index - item1.index
                        }
                        return@sortWith Global.collator.compare(item.title,
                            item1.title)
                    }
                    for (item in c.subs) {
                        // A subcategory without apps is skipped entirely, header included, so no
                        // empty section appears.
                        if (!item.apps.isNullOrEmpty()) {

                            item.apps.sortWith { item: HomeItem, item1: HomeItem ->
                                if (item1.index != item.index) {
                                    return@sortWith item.index - item1.index
                                }
                                return@sortWith Global.collator.compare(item.title,
                                    item1.title)
                            }
                            // Each header is immediately followed by its sorted apps; the
                            // decoration relies on this order when it checks the next row's level.
                            items.add(item)
                            items.addAll(item.apps)
                        }
                    }
                } else if (!c.apps.isNullOrEmpty()) {
                    // 无子类目
                    hasSubCate = false
                    // This is the flat case: hasSubCate stays false, so getItemOffsets uses the
                    // plain even/odd column rule.
                    c.apps.sortWith(Comparator { item: HomeItem, item1: HomeItem ->
                        if (item1.index != item.index) {
                            return@Comparator item.index - item1.index
                        }
                        Global.collator.compare(item.title, item1.title)
                    })
                    items.addAll(c.apps)
                }
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.webview_menu, menu)
        // Passes the inverse of the stored state, because updateMenu's argument means the layout
        // the next click switches to.
        val isGrid = AppDataStore.getData("LIST_GRID", false)
        updateMenu(!isGrid)
        return true
    }

    /**
     * When isGrid is true the list is currently linear: the icon shows the grid option, and a
     * click switches to grid, stores true and re-arms with false.
     */
    private fun updateMenu(isGrid: Boolean) {
        // The menu must contain action_refresh; otherwise findItem returns null and the calls
        // below fail.
        val item = binding.includedToolbar.toolbar.menu.findItem(R.id.action_refresh)
        item.setIcon(if (isGrid) R.drawable.rv_app_grid else R.drawable.rv_app_linear);
        // Each call replaces the previous listener, so only one toggle direction is active at a
        // time.
        item.setOnMenuItemClickListener {

            // 改变布局样式
            mAdapter?.setLinear(!isGrid)
            rvApp?.layoutManager = if (isGrid) gridManager else linearManager
            // Discards cached item views so that rows are created for the new style instead of
            // being reused from the old one.
            rvApp?.recycledViewPool?.clear()

            val cardLp = cardView?.layoutParams as LinearLayout.LayoutParams
            val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics).toInt()
            if (isGrid) {
                cardLp.setMargins(0, 0, 0, 0)
                cardLp.marginStart = 0
                cardLp.marginEnd = 0
                cardView?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    Resources.getSystem().displayMetrics)
            } else {
                cardLp.setMargins(margin, margin, margin, margin)
                cardLp.marginStart = margin
                cardLp.marginEnd = margin
                cardView?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics)
            }
            cardView?.layoutParams = cardLp

            updateMenu(isGrid.not())
            // Stores the state just applied, which onCreate and onCreateOptionsMenu read back.
            AppDataStore.putData("LIST_GRID", isGrid)
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * recyclerView item 样式
     */
    private val decoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {

        // The 1dp strip thickness; getItemOffsets reserves the same space that the draw methods
        // paint into.
        var mSpace: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            1f,
            Resources.getSystem().displayMetrics).toInt()

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            val dividerPaint = Paint()
            dividerPaint.color = ContextCompat.getColor(parent.context, R.color.colorLightGray)//分割线颜色
            // The draw routine is chosen from the current layout manager, so it follows each
            // toggle with no extra state.
            if (parent.layoutManager is GridLayoutManager) { // 也就是GridLayoutManager
                drawGrid(c, parent, dividerPaint)
            } else {
                drawLinear(c, parent, dividerPaint)
            }
        }

        // Paints a strip under every visible child, headers included, even though only level-0
        // rows reserve bottom space.
        private fun drawLinear(c: Canvas, parent: RecyclerView, dividerPaint: Paint) {
            val childCount = parent.getChildCount()
            for (i in 0..<childCount) {
                val child = parent.getChildAt(i)
                c.drawRect(child.getLeft().toFloat(),
                    child.getBottom().toFloat(),
                    child.getRight().toFloat(),
                    (child.getBottom() + mSpace).toFloat(),
                    dividerPaint
                )
            }
        }

        private fun drawGrid(c: Canvas, parent: RecyclerView, dividerPaint: Paint) {
            val layoutManager: GridLayoutManager =
                parent.layoutManager as GridLayoutManager
            val childCount = parent.childCount
            for (i in 0..<childCount) {
                val child = parent.getChildAt(i)
                // Reads the adapter position that getItemOffsets stored in the tag during layout,
                // which runs before drawing; an untagged child would make this cast throw.
                val childLayoutPosition = child.tag as Int
                val spanSize: Int = layoutManager.spanSizeLookup.getSpanSize(childLayoutPosition)
                // 第一列的item在右侧绘制竖向分割线
                val isInFirstColumn: Boolean =
                    (layoutManager.spanSizeLookup.getSpanIndex(childLayoutPosition,
                        layoutManager.spanCount) == 0)
                // Full-width rows (headers) get no dividers at all.
                if (spanSize <= 1) {
                    if (isInFirstColumn) {
                        c.drawRect(child.right.toFloat(),
                            child.top.toFloat(),
                            (child.right + mSpace).toFloat(),
                            child.bottom.toFloat(),
                            dividerPaint
                        )
                    }
                    // The bottom strip is skipped only for a first-column app that is followed by
                    // a header, which is the case where getItemOffsets sets the bottom offset to
                    // 0.
                    if (!isInFirstColumn || childLayoutPosition + 1 >= items.size || items[childLayoutPosition + 1].level <= 0) {
                        c.drawRect(child.left.toFloat(),
                            child.bottom.toFloat(),
                            child.right.toFloat(),
                            (child.bottom + mSpace).toFloat(),
                            dividerPaint
                        )
                    }
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Stores the position in the view tag so that drawGrid can find it without asking the
            // adapter again.
            val childLayoutPosition = parent.getChildAdapterPosition(view)
            view.tag = childLayoutPosition
            val layoutManager = parent.layoutManager
            if (layoutManager is GridLayoutManager) { // 也就是GridLayoutManager
                // With sections, only apps get offsets, and headers sit flush with the rows around
                // them.
                if (hasSubCate) {
                    if (items[childLayoutPosition].level == 0) {
                        outRect.bottom = mSpace
                        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(childLayoutPosition,
                            layoutManager.spanCount)
                        if (spanIndex == 0) {
                            outRect.right = mSpace
                            // Example: in [header, a, b, c, header], c is in column 0 and is
                            // followed by a header, so it gets a right offset but no bottom
                            // offset.
                            if (childLayoutPosition + 1 < items.size && items[childLayoutPosition + 1].level > 0) {
                                outRect.bottom = 0
                            }
                        }
                    }
                } else {
                    // Without headers every row holds two apps, so even positions are the left
                    // column.
                    if (childLayoutPosition % 2 == 0) {
                        outRect.right = mSpace
                    }
                    outRect.bottom = mSpace
                }

            } else {
                // In the list, only apps reserve the bottom strip.
                if (items[childLayoutPosition].level == 0) {
                    outRect.bottom = mSpace
                }
            }
        }
    }
}
