/*
 * Turns a workbench schema into a view tree inside a FrameLayout supplied by the caller.
 * parserSchemaLayout picks the pad or mobile schema and tears down the components and webpage
 * fragments from the previous pass. It then walks the root's rows: layout rows become a vertical
 * stack of block cells inside a NestedScrollView, while webpage rows get their own full-size
 * container and fragment. createBlockItem builds each cell, either a placeholder for a block it
 * cannot show or a started component view that it appends to the caller's mBlockList.
 * fixLayoutChange is attached only to cells in multi-column rows. The caller's mBlockList is the
 * shared state that lets the next parse unmount what this one started.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager

import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.model.ChildrenContent
import com.velberia.kim.sdk.workbench.app.model.SchemaContent
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.velberia.kim.sdk.workbench.util.BundlePackageUtil
import com.velberia.kim.sdk.workbench.util.getDp
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.rncore.widgets.WComponentView

object WorkbenchLayoutParser {
    /**
     * Horizontal margin for each row; with 4 added it also becomes the 20 gap between columns in
     * the two-column layouts.
     */
    const val MARGIN_LEFT_OR_RIGHT = 16
    const val MARGIN_TOP_OR_BOTTOM = 12
    /**
     * Together with MARGIN_HEADER_BOTTOM this gives the 28 that is taken off a block's height when
     * a title header is shown.
     */
    const val HEIGHT_OF_HEADER = 24
    const val MARGIN_HEADER_BOTTOM = 4

    val mobileWhiteList = arrayListOf(
        "BlockFavoriteApp", "BlockAppList", "BlockBanner", "BlockAnnouncement",
        "BlockTodo", "BlockBasicApp", "BlockWorkflow", "BlockDbsheetChart",
        "BlockArticleList", "BlockRili", "BlockCompanyDigitalAsset", "BlockCompanySurvey",
        "blk_dc1e7729533c1782fbe6c9373ebf524b"
    )

    /**
     * Block types in this list always get the placeholder view, whatever their status, and keep
     * the placeholder's icon.
     */
    val mobileUnsupportedList = arrayListOf(
        "BlockAppListFluid", "BlockGroupPrepareLessons"
    )

    /**
     * 解析布局,生成 block
     */
    fun parserSchemaLayout(
        mActivity: Activity?,
        fragmentManager: FragmentManager,
        contentView: FrameLayout?,
        schemaContent: SchemaContent?,
        isPadStyle: Boolean,
        mBlockList: ArrayList<WComponentView>
    ) {
        // Pad style reads the "pc" schema and phone style reads the "mobile" schema; either may be
        // null, which the check below turns into an early return.
        val data =
            if (isPadStyle) {
                // pad端
                schemaContent?.pc;
            } else {
                // 手机端
                schemaContent?.mobile;
            }
        /// 只处理根节点类型为 Root 的布局
        if (mActivity == null || data?.children == null || data.type != "Root") {
            WLog.log(
                "JsBundleLoader parserSchemaLayout " + mActivity + " " + (data?.children == null) + "  isRoot " + ("Root" == data?.type)
            );
            return;
        }

        // Components from the previous parse are unmounted before the list is cleared, so that
        // repeated calls do not leave earlier blocks running alongside the new ones.
        if (mBlockList.isNotEmpty()) {
            // 避免重复添加这里
            for (wComponentView in mBlockList) {
                wComponentView.unmountReactApplication()
            }
            mBlockList.clear()
        }

        // Webpage blocks' fragments sit in containers of contentView; they go with their containers.
        fragmentManager.beginTransaction().apply {
            fragmentManager.fragments.filterIsInstance<WorkbenchWebPageFragment>().forEach { remove(it) }
        }.commitAllowingStateLoss()
        // Old views are dropped only after the fragment removal has been queued, so rebuilding
        // starts from an empty container.
        contentView?.removeAllViews()
        /// 垂直布局
        val rootLinearLayout = LinearLayout(mActivity).apply {
            orientation = LinearLayout.VERTICAL
            val padding = getDp(MARGIN_TOP_OR_BOTTOM)
            setPadding(0, 0, 0, padding)
        }

        // One timestamp is shared by every block built in this pass and is passed to each
        // component as "activeTimestr".
        val activeTimestr = System.currentTimeMillis().toString()
        for (child in data.children!!) {  /// 多个 row
            val layoutLevel1Type = child.type ?: "";
            // Rows whose type does not start with "Block" need children. This guarantees that the
            // "Layout" branch below can read children[0]. Block rows such as BlockWebpage pass
            // even with no children.
            if (!layoutLevel1Type.startsWith("Block") && child.children.isNullOrEmpty()) {
                continue;
            }
            when (layoutLevel1Type) {
                "Layout" -> {
                    // 只有一个
                    val childrenItem = child.children!![0];
                    val view = createBlockItem(
                        mActivity,
                        childrenItem,
                        activeTimestr,
                        isPadStyle,
                        mBlockList,
                        true,
                        data.props?.backgroundProps?.transparency ?: 100
                    );
                    /// 外边距
                    val itemParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = getDp(MARGIN_TOP_OR_BOTTOM)
                        marginStart = getDp(MARGIN_LEFT_OR_RIGHT)
                        marginEnd = getDp(MARGIN_LEFT_OR_RIGHT)
                    }

                    /// 添加item
                    rootLinearLayout.addView(view, itemParams);

                }
                "LayoutTwoColumn" -> {  // 两个(间距20)
                    val header = LinearLayout(mActivity).apply {
                        orientation = LinearLayout.HORIZONTAL
                    }

                    for ((indexChild, childrenItem) in child.children!!.withIndex()) {
                        val view = createBlockItem(
                            mActivity,
                            childrenItem,
                            activeTimestr,
                            isPadStyle,
                            mBlockList,
                            false,
                            data.props?.backgroundProps?.transparency ?: 100
                        )

                        // A width of 0 with weight 1 splits the row equally. For example, two
                        // children each take half of the space left after the 20 gap.
                        val itemParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        ).apply {
                            /// 外边距
                            if (indexChild > 0) {
                                marginStart = getDp(MARGIN_LEFT_OR_RIGHT + 4)
                            }
                        }
                        /// 添加item
                        header.addView(view, itemParams);
                    }


                    val headerLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = getDp(MARGIN_TOP_OR_BOTTOM)
                        marginStart = getDp(MARGIN_LEFT_OR_RIGHT)
                        marginEnd = getDp(MARGIN_LEFT_OR_RIGHT)
                    }
                    rootLinearLayout.addView(header, headerLayoutParams)
                }
                "LayoutTwoColumnMix" -> {
                    // The grid has two columns: the first child takes the left column across two
                    // rows, and children 1 and 2 stack in the right column. Children past index 2
                    // get no explicit spec and are placed by the grid itself.
                    val header = GridLayout(mActivity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        columnCount = 2
                    }

                    for ((indexChild, childrenItem) in child.children!!.withIndex()) {
                        val view = createBlockItem(
                            mActivity,
                            childrenItem,
                            activeTimestr,
                            isPadStyle,
                            mBlockList,
                            false,
                            data.props?.backgroundProps?.transparency ?: 100
                        )
                        val itemParams = GridLayout.LayoutParams(
                            ViewGroup.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        ).apply {
                            if (indexChild == 0) {
                                // spec0
                                rowSpec =
                                    GridLayout.spec(GridLayout.UNDEFINED, 2, GridLayout.FILL)
                                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                            } else if (indexChild == 1) {
                                rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)
                                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                                /// 外边距
                                marginStart = getDp(MARGIN_LEFT_OR_RIGHT + 4)
                            } else if (indexChild == 2) {
                                // spec1
                                rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1)
                                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                                /// 外边距
                                marginStart = getDp(MARGIN_LEFT_OR_RIGHT + 4)
                                // Only the lower right cell gets a top margin; it reuses the 20
                                // horizontal gap as the vertical gap.
                                topMargin = getDp(MARGIN_LEFT_OR_RIGHT + 4)
                            }
                        }
                        /// 添加item
                        header.addView(view, itemParams)
                    }


                    val headerLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = getDp(MARGIN_TOP_OR_BOTTOM)
                        marginStart = getDp(MARGIN_LEFT_OR_RIGHT)
                        marginEnd = getDp(MARGIN_LEFT_OR_RIGHT)
                    }
                    rootLinearLayout.addView(header, headerLayoutParams)

                }
                "BlockWebpage" -> {
                    /// 拿到block数据
                    val url =
                        child.props?.blockProps?.templateConfig?.get("url")?.asString
                    if (!url.isNullOrEmpty()) {
                        // The container needs a generated id because the fragment transaction
                        // below addresses its host view by id.
                        var frameLayout = FrameLayout(mActivity).also {
                            it.id = View.generateViewId() // 生成唯一ID
                        }
                        // The container goes straight into contentView at full size, not into the
                        // scrolling column, and sits beneath the scroll view that is added after
                        // the loop.
                        contentView?.addView(
                            frameLayout, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        );
                        // The fragment is tagged with the row's id, and the removal at the top of
                        // this method finds it again by type on the next parse.
                        fragmentManager
                            .beginTransaction()
                            .replace(
                                frameLayout.id,
                                WorkbenchWebPageFragment(url),
                                child.id
                            )
                            .commitAllowingStateLoss()
                    }

                }
                else -> {    // 其余类型不处理
                    continue;
                }
            }
        }

        // The scroll view is added only when at least one layout row produced a cell, so a schema
        // with only webpage rows shows just its webpage containers.
        if (rootLinearLayout.childCount > 0) {
            var pc = NestedScrollView(mActivity);
            pc.addView(
                rootLinearLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            );
            contentView?.addView(pc, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
    }

    /**
     * 创建item
     */
    private fun createBlockItem(
        mActivity: Activity,
        childrenItem: ChildrenContent,
        activeTimestr: String,
        isPadStyle: Boolean,
        mBlockList: ArrayList<WComponentView>,
        isSingleLayout: Boolean = true,
        // 默认全不透明度
        transparency: Int = 100
    ): ViewGroup {

        /// 容器：BlockContainer 取第一个子项
        var realBlockItem: ChildrenContent =
            if (childrenItem.type == "BlockContainer" && !childrenItem.children.isNullOrEmpty()) {
                // For a BlockContainer only its first child is built. A container with no children
                // falls through and is treated as a block of type "BlockContainer".
                childrenItem.children!![0];
            } else {
                childrenItem;
            }

        // Each cell is a vertical column: an optional title header on top, then either the
        // placeholder or the component view.
        val pView = LinearLayout(mActivity).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The template config is read from the unwrapped block and later serialised into the
        // component's "config" property.
        val layoutTemplateConfig = realBlockItem.props?.blockProps?.templateConfig;
        /// 获取高度
        var blockHeight: Int =
            realBlockItem.props?.editorProps?.style?.height?.let { height ->
                WConvertUtil.parseInt(height.replace("px", ""), 0).let {
                    // Heights such as "300px" give 300. Empty, zero or unparsable values give 0
                    // from parseInt and become WRAP_CONTENT (-2), which every later "blockHeight >
                    // 0" check treats as having no fixed height.
                    if (it > 0) it else ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } ?: ViewGroup.LayoutParams.WRAP_CONTENT;

        /// 显示标题
        if (realBlockItem.props?.editorProps?.showHeader == true && !realBlockItem.props?.editorProps?.title.isNullOrEmpty()) {
            /// 减去标题头高度 24 和下间隔 4
            var pcHei = if(blockHeight > 0){
                // For example, 300 becomes 300 - 28 = 272 for the body below the header. A small
                // height such as 20 becomes -8, which later checks also treat as having no fixed
                // height.
                blockHeight - (HEIGHT_OF_HEADER + MARGIN_HEADER_BOTTOM)
            }else{
                blockHeight
            };

            // The header is inflated without a parent; its size comes from the LayoutParams given
            // when it is added to pView below.
            val headerView =
                LayoutInflater.from(mActivity)
                    .inflate(R.layout.workbench_layout_block_title_item, null)
            val headerTitle = headerView.findViewById<TextView>(R.id.blockTitle);
            headerTitle.text =
                realBlockItem.props?.editorProps?.title ?: "";

            headerTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                KIMSdkDisplayUtils.adaptWorkbenchFontDpSize(
                    16
                ).toFloat()
            )
            headerTitle.typeface = Typeface.DEFAULT_BOLD;
            val titleUrl = realBlockItem.props?.editorProps?.titleUrl;
            // The arrow icon and the click handler are enabled only when a title URL exists;
            // otherwise the header is plain text.
            if (!titleUrl.isNullOrEmpty()) {
                // 显示更多
                headerView.findViewById<ImageView>(R.id.lineTo).visibility = View.VISIBLE;
                headerView.setOnClickListener {
                    UrlRouter.with(mActivity)
                        .url(realBlockItem.props?.editorProps?.titleUrl)
                        .start()


                }
            }
            pView.addView(
                headerView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    KIMSdkDisplayUtils.adaptWorkbenchFontDpSize(24)
                ).apply {
                    this.bottomMargin = getDp(MARGIN_HEADER_BOTTOM)
                },
            )

            blockHeight = pcHei
        }

        // Status 0 means the block is shown normally; any other value sends it to the placeholder
        // path.
        val blockStatus = realBlockItem.props?.blockProps?.status ?: 0;

        val unsupportBlockItem = realBlockItem.type == "unSupportBlockItem";
        val unsupportBlockMobile = mobileUnsupportedList.contains(realBlockItem.type);
        // The placeholder is used for the error type, for a non-zero status, or for a type in the
        // unsupported list. With no fixed height it gets getDp(330).
        if (unsupportBlockItem || blockStatus != 0 || unsupportBlockMobile) {
            val unSupportView = View.inflate(mActivity, R.layout.wb_workbench_blockrili_empty, null)

            pView.addView(
                unSupportView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (blockHeight > 0) {
                        getDp(blockHeight)
                    } else {
                        getDp(330)
                    }
                )
            )

            // The transparency percentage maps to alpha, for example 100 to 1.0 and 50 to 0.5.
            unSupportView.alpha = transparency.toFloat() / 100

            // 提示文字
            if (unsupportBlockMobile) {
                val hintTextView: TextView? =
                    unSupportView.findViewById<TextView>(R.id.tv_unsupport_hint)
                hintTextView?.text =
                    WResourcesUtil.getString(R.string.workbench_block_unsupport)
            } else {
                // For load errors and status placeholders the icon is hidden and the text colour
                // is set explicitly.
                unSupportView.findViewById<View>(R.id.iv_unsupport_hint).visibility = View.GONE

                val hintTextView: TextView? =
                    unSupportView.findViewById<TextView>(R.id.tv_unsupport_hint)
                hintTextView?.text = if (unsupportBlockItem) {
                    /// 加载错误占位图
                    WResourcesUtil.getString(R.string.workbench_block_loaderror);
                } else when (blockStatus) {
                    1 -> {
                        WResourcesUtil.getString(R.string.workbench_block_forbid)
                    }
                    2 -> {
                        WResourcesUtil.getString(R.string.workbench_block_remove)
                    }
                    else -> {
                        WResourcesUtil.getString(R.string.workbench_block_unsupport)
                    }
                }
                hintTextView?.setTextColor(
                    WResourcesUtil.getColor(R.color.kd_color_text_primary)
                )
            }

        } else {
            WLog.log("WorkbenchLayoutParser load RN  blockItem " + realBlockItem.type);
            /// 生成一个容器ReactRootView
            val rootView = WComponentView(mActivity)
            /// 设置宿主上下文
            rootView.setCurrentActivity(mActivity);
            /// 设置加载基础jsbundle
            rootView.setJsBundlePath("assets://base.js");
            // The block type names both the split bundle to load and the module to run. A null
            // type becomes an empty string for both.
            val blockType = realBlockItem.type ?: ""
            rootView.setSplitBundleInfo(BundlePackageUtil.getBundle(blockType));

            /// 设置模块名
            rootView.setModuleName(blockType);
            /// 设置模块参数
            rootView.addProperties(Bundle().apply {
                putString("blockId", realBlockItem.id)
                putString("activeTimestr", activeTimestr)
                putString("config", WJsonUtil.toJson(layoutTemplateConfig))
                putBoolean("isPadStyle", isPadStyle)
                putBoolean("showBadge", AppBadgeUtil.isShowAppBadge())
                putInt(
                    "fontScaleLevel",
                    KIMSdkDisplayUtils.acquireGearPosition()
                )
                putInt("transparency", transparency)
                // "height" is sent only for a positive fixed height, so a component without it
                // lays itself out by content.
                if (blockHeight > 0) {
                    putInt("height", blockHeight)
                }
            });
            rootView.setUseDeveloperSupport(
                WAppRuntime.isDebugable()
            )
            /// 启动RN,然后解析
            val triple = rootView.startReact();
            /// 记录
            mBlockList.add(triple)
            // Only cells in multi-column rows get the layout-change listener; single-column cells
            // rely on the minimum height below instead.
            if (!isSingleLayout) {
                /// 需要修复布局切换
                fixLayoutChange(triple)
            }
            /// 设置填充
            if (isSingleLayout) {
                // Single-column cells reserve their fixed height, or 50 when none is set. This
                // keeps the row from collapsing before the component has rendered.
                pView.minimumHeight =
                    if (blockHeight > 0) getDp(blockHeight) else WDisplayUtil.dip2px(50F)
            }
            WLog.debugLog("WorkbenchLayoutParser blockHeight " + blockHeight + " isSingleLayout " + isSingleLayout);
            pView.addView(
                triple,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (isPadStyle && blockHeight > 0 && !isSingleLayout) {
                        getDp(blockHeight)
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                )
            );

        }

        return pView
    }

    /**
     * 检测RN改变布局 实时调整
     */
    private fun fixLayoutChange(targetView: View) {
        // Each call attaches a new listener to the given view, and the code never removes it.
        val addOnLayoutChangeListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val newWidth = right - left
                val oldWidth = oldRight - oldLeft
                if (newWidth > 0) {
                    // Pins the width to the width just laid out, then resets it to -1
                    // (MATCH_PARENT) after 300 ms. For example, a layout from 0 to 540 sets the
                    // width to 540 for that interval; a zero or negative width leaves the params
                    // untouched.
                    targetView.layoutParams.width = newWidth
                    targetView.postDelayed({ targetView.layoutParams.width = -1 }, 300);
                }
                WLog.debugLog(
                    "WorkbenchLayoutParser",
                    "onLayoutChange --- newWidth: $newWidth, oldWidth: $oldWidth"
                )

            }
        }

        targetView.addOnLayoutChangeListener(addOnLayoutChangeListener);
    }
}
