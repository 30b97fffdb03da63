/*
 * Shows a rich-text cell's images in a nine-grid layout. The init block wires the layout's click,
 * long-click, recycle and load callbacks once per view holder. Each bind then replaces the
 * layout's image list, and the layout calls the loader for each cell view. The loader gets its key
 * from getThumbKey, which uses the image's own thumbnail key when present and otherwise builds one
 * from the cell's size. Images that are not ImageInfo are ignored by the click and load callbacks.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiItemRichTextGridImageBinding
import com.velberia.kim.kit.message.ext.widget.KNineGridImageLayout
import com.velberia.kim.kit.message.ext.widget.KNineGridImageLayout.Image
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView
import com.velberia.kim.kit.utils.KStoreKeyUtil
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil

class KRichTextGridImageItemView(
    private val parent: ViewGroup,
    private val binding: KimUiItemRichTextGridImageBinding = KimUiItemRichTextGridImageBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : KRichTextBaseItemView<KRichTextGridImageItem>(binding.root) {

    /**
     * Fallback thumbnail size in pixels (80dp), used for each dimension the cell view has not yet
     * measured.
     */
    private val defaultSize = WDisplayUtil.dip2px(80f)

    init {
        binding.gridViewLayout.onItemClickListener = object :
            KNineGridImageLayout.OnItemClickedListener {
            override fun onItemClicked(view: ImageView, image: Image) {
                if (image is ImageInfo) {
                    // Reports the bound item's source message and the tapped image's storeKey.
                    // Nothing happens if no listener is set.
                    listeners?.imageVideoClickListener?.onImageVideoClick(
                        data.source, image.storeKey
                    )
                }
            }

            override fun onItemLongClicked(view: ImageView, image: Image): Boolean {
                // Long-press goes to the parent of this cell's root so the enclosing message view
                // handles it. Returns false when the root has no ViewGroup parent.
                return (binding.root.parent as? ViewGroup)?.performLongClick() ?: false
            }
        }
        binding.gridViewLayout.viewProvider = object : KNineGridImageLayout.NineGridViewProvider() {
            override fun onViewRecycled(view: ImageView) {
                // Releases the view from the image loader when the grid recycles it, before it is
                // reused for another image.
                KImageLoader.clearView(view.context, view)
            }
        }
        binding.gridViewLayout.viewLoader = object : KNineGridImageLayout.NineGridImageLoader {
            override fun load(view: ImageView, image: Image) {
                if (image is ImageInfo) {
                    KImageLoader.load(
                        view.context,
                        getThumbKey(view, image),
                        view,
                        null,
                        null,
                        null,
                        null,
                        null,
                        R.color.kim_ui_fill4
                    )
                }
            }
        }
    }

    override fun onBindData(data: KRichTextGridImageItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // Every bind rebuilds the list, wrapping each entry of data.images in a new ImageInfo.
        binding.gridViewLayout.setImageList(data.images.map { ImageInfo(it) })
    }

    private fun getThumbKey(view: ImageView, imageInfo: Image): String {
        // The loader only calls this with ImageInfo, so the empty-string branch is not reached
        // from there.
        if (imageInfo !is ImageInfo) return ""

        // A non-empty thumbKey is used as it is. Otherwise the key is built from the storeKey, the
        // content type, the source width and height, and the target cell size.
        return if (imageInfo.thumbKey.isNullOrEmpty()) {
            // Fall back to the default size for each dimension not yet measured
            val width = if (view.width > 0) view.width else defaultSize
            // For example, a view with width 0 and height 120 asks for a thumbnail of defaultSize
            // × 120.
            val height = if (view.height > 0) view.height else defaultSize
            KStoreKeyUtil.getThumbnailKey(
                imageInfo.storeKey,
                imageInfo.contentType,
                imageInfo.width,
                imageInfo.height,
                width,
                height
            )
        } else {
            imageInfo.thumbKey
        }
    }
}
