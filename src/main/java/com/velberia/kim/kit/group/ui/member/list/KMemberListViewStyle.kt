/*
 * Holds the resolved colors, resource ids, separator drawable and pixel paddings that style a
 * member list, and produces them in two steps. The companion invoke reads each value from XML
 * attributes and the theme, falling back to library resources, and returns a complete style.
 * Builder then lays values set in code over such a style: each setter records one override, and
 * build(source) takes every field that was not overridden from source. build therefore needs a
 * finished style as its source, such as one returned by invoke.
 */
package com.velberia.kim.kit.group.ui.member.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.common.extensions.internal.getDimension
import com.velberia.kim.kit.group.R

/**
 * Paddings are whole pixels, and itemBackgroundDrawable and loadingView are resource ids rather
 * than loaded objects. itemSeparator is a drawable instance and may be null.
 */
data class KMemberListViewStyle(
    @ColorInt val backgroundColor: Int,
    @DrawableRes val itemBackgroundDrawable: Int,
    @LayoutRes val loadingView: Int,
    val itemSeparator: Drawable?,
    @Dimension val itemSeparatorStartPadding: Int,
    @Dimension val itemSeparatorEndPadding: Int,
    @Dimension val itemSeparatorMultipleSelectStartPadding: Int,
    @Dimension val itemSeparatorMultipleSelectEndPadding: Int

) {

    /**
     * Each setter returns the builder so calls can be chained. Setters can be called in any order,
     * and a later call to the same setter replaces the earlier value.
     */
    class Builder {

        @ColorInt
        private var backgroundColor = VALUE_NOT_SET
        /**
         * While this is false, build takes the color from source; build sets it to true once it
         * has done so.
         */
        private var backgroundColorSet = false

        @DrawableRes
        private var itemBackgroundDrawable = VALUE_NOT_SET

        @LayoutRes
        private var loadingView = VALUE_NOT_SET

        /**
         * Null already means unset here, so unlike the Int fields this one needs no sentinel.
         */
        private var itemSeparator: Drawable? = null

        @Dimension
        private var itemSeparatorStartPadding = VALUE_NOT_SET

        @Dimension
        private var itemSeparatorEndPadding = VALUE_NOT_SET

        @Dimension
        private var itemSeparatorMultipleSelectStartPadding = VALUE_NOT_SET

        @Dimension
        private var itemSeparatorMultipleSelectEndPadding = VALUE_NOT_SET

        fun setBackgroundColor(@ColorInt backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            this.backgroundColorSet = true
            return this
        }

        fun setItemBackgroundDrawable(@DrawableRes itemBackgroundDrawable: Int): Builder {
            this.itemBackgroundDrawable = itemBackgroundDrawable
            return this
        }

        fun setLoadingView(@LayoutRes loadingView: Int): Builder {
            this.loadingView = loadingView
            return this
        }

        /**
         * Accepts only a non-null drawable, so when source has a separator, a style built from
         * this builder always has one too.
         */
        fun setItemSeparator(itemSeparator: Drawable): Builder {
            this.itemSeparator = itemSeparator
            return this
        }

        /**
         * Passing -1 to any padding or resource id setter has the same effect as not calling it,
         * because build compares against VALUE_NOT_SET.
         */
        fun setItemSeparatorStartPadding(@Dimension padding: Int): Builder {
            this.itemSeparatorStartPadding = padding
            return this
        }

        fun setItemSeparatorEndPadding(@Dimension padding: Int): Builder {
            this.itemSeparatorEndPadding = padding
            return this
        }

        fun setItemSeparatorMultipleSelectStartPadding(@Dimension padding: Int): Builder {
            itemSeparatorMultipleSelectStartPadding = padding
            return this
        }

        fun setItemSeparatorMultipleSelectEndPadding(@Dimension padding: Int): Builder {
            itemSeparatorMultipleSelectEndPadding = padding
            return this
        }

        /**
         * Fills each unset field from source, writing the value back into this builder. A second
         * build() on the same builder keeps those values instead of reading the new source. The
         * separator stays null if neither this builder nor source has one.
         */
        fun build(source: KMemberListViewStyle): KMemberListViewStyle {
            // -1 counts as unset for every Int field except the color, which tracks being set
            // separately because -1 is opaque white.
            if (!backgroundColorSet) {
                backgroundColor = source.backgroundColor
                backgroundColorSet = true
            }

            // Example: if setItemBackgroundDrawable was never called, the field still holds -1 and
            // source's id is used. Any other value, including 0, is kept as given.
            if (itemBackgroundDrawable == VALUE_NOT_SET) {
                itemBackgroundDrawable = source.itemBackgroundDrawable
            }

            if (loadingView == VALUE_NOT_SET) {
                loadingView = source.loadingView
            }

            if (itemSeparator == null) {
                itemSeparator = source.itemSeparator
            }

            if (itemSeparatorStartPadding == VALUE_NOT_SET) {
                itemSeparatorStartPadding = source.itemSeparatorStartPadding
            }

            if (itemSeparatorEndPadding == VALUE_NOT_SET) {
                itemSeparatorEndPadding = source.itemSeparatorEndPadding
            }

            if (itemSeparatorMultipleSelectStartPadding == VALUE_NOT_SET) {
                itemSeparatorMultipleSelectStartPadding =
                    source.itemSeparatorMultipleSelectStartPadding
            }

            if (itemSeparatorMultipleSelectEndPadding == VALUE_NOT_SET) {
                itemSeparatorMultipleSelectEndPadding =
                    source.itemSeparatorMultipleSelectEndPadding
            }

            // copy replaces every constructor field, so source itself is left unchanged. The new
            // style holds the same Drawable instance as source when the separator came from it.
            return source.copy(
                backgroundColor = backgroundColor,
                itemBackgroundDrawable = itemBackgroundDrawable,
                loadingView = loadingView,
                itemSeparator = itemSeparator,
                itemSeparatorStartPadding = itemSeparatorStartPadding,
                itemSeparatorEndPadding = itemSeparatorEndPadding,
                itemSeparatorMultipleSelectStartPadding = itemSeparatorMultipleSelectStartPadding,
                itemSeparatorMultipleSelectEndPadding = itemSeparatorMultipleSelectEndPadding
            )
        }

    }

    companion object {

        /**
         * As an operator invoke on the companion, this is called as KMemberListViewStyle(context,
         * attrs), like a second constructor. attrs may be null, in which case values come only
         * from the theme's style and the defaults below.
         */
        operator fun invoke(context: Context, attrs: AttributeSet?): KMemberListViewStyle {

            // Each attribute is looked up first in the XML attrs, then in the style the current
            // theme points to through kimUiMemberListStyle. A defStyleRes of 0 adds no further
            // fallback style.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.KMemberListView,
                R.attr.kimUiMemberListStyle,
                0
            )

            // The default is passed as an already resolved color value, so an absent attribute
            // yields the library background color rather than a resource id.
            val backgroundColor = typedArray.getColor(
                R.styleable.KMemberListView_kimUiMemberListBackgroundColor,
                context.getColorCompat(DEFAULT_BACKGROUND_COLOR)
            )
            // getResourceId returns the library id given here when the attribute is absent, so an
            // unstyled list still gets a selector background and a loading layout.
            val itemBackgroundDrawable = typedArray.getResourceId(
                R.styleable.KMemberListView_kimUiMemberListItemBackgroundDrawable,
                R.drawable.kim_ui_chat_list_selector_item_background
            )
            val loadingViewStyle = typedArray.getResourceId(
                R.styleable.KMemberListView_kimUiMemberListLoadingView,
                R.layout.kim_ui_common_default_loading_view
            )
            // getDimension returns pixels as a Float, already scaled for the display, and uses the
            // Float default when the attribute is absent. The toInt calls below truncate, so 24.75
            // becomes 24.
            val itemSeparatorStartPadding = typedArray.getDimension(
                R.styleable.KMemberListView_kimUiMemberListItemSeparatorStartPadding,
                context.getDimension(R.dimen.kim_ui_member_list_separator_start_padding)
            )
            val itemSeparatorEndPadding = typedArray.getDimension(
                R.styleable.KMemberListView_kimUiMemberListItemSeparatorEndPadding,
                context.getDimension(R.dimen.kim_ui_member_list_separator_end_padding)
            )
            val itemSeparatorMultipleSelectStartPadding = typedArray.getDimension(
                R.styleable.KMemberListView_kimUiMemberListItemSeparatorMultipleSelectStartPadding,
                context.getDimension(R.dimen.kim_ui_member_list_separator_multiple_select_start_padding)
            )
            val itemSeparatorMultipleSelectEndPadding = typedArray.getDimension(
                R.styleable.KMemberListView_kimUiMemberListItemSeparatorMultipleSelectEndPadding,
                context.getDimension(R.dimen.kim_ui_member_list_separator_multiple_select_end_padding)
            )
            // There is no default here: getDrawable returns null when the attribute is unset,
            // which leaves the style without a separator drawable.
            val itemSeparator =
                typedArray.getDrawable(R.styleable.KMemberListView_kimUiMemberListItemSeparatorDrawable)
            // This must follow the last read, because the TypedArray goes back to a shared pool
            // and must not be used afterwards.
            typedArray.recycle()

            // Every field of the returned style is resolved, so it can serve directly as the
            // source for Builder.build.
            return KMemberListViewStyle(
                backgroundColor = backgroundColor,
                itemBackgroundDrawable = itemBackgroundDrawable,
                loadingView = loadingViewStyle,
                itemSeparator = itemSeparator,
                itemSeparatorStartPadding = itemSeparatorStartPadding.toInt(),
                itemSeparatorEndPadding = itemSeparatorEndPadding.toInt(),
                itemSeparatorMultipleSelectStartPadding = itemSeparatorMultipleSelectStartPadding.toInt(),
                itemSeparatorMultipleSelectEndPadding = itemSeparatorMultipleSelectEndPadding.toInt()
            )
        }

        /**
         * This is a color resource id, not a color value. It is turned into a color through the
         * context each time invoke reads a style.
         */
        @ColorRes
        private val DEFAULT_BACKGROUND_COLOR = R.color.kim_ui_background

        /**
         * Chosen outside the valid range of resource ids and paddings, so a real value is never
         * mistaken for unset. The color uses its own flag instead.
         */
        private const val VALUE_NOT_SET = -1

    }

}
