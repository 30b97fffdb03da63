/*
 * Holds the pixel sizes for the horizontal member list: item width, item height and the gap
 * between items. The companion invoke reads them from styled attributes, falling back to dimension
 * resources. Builder overrides chosen values on top of an existing style.
 */
package com.velberia.kim.kit.group.ui.member.list

import android.content.Context
import android.util.AttributeSet
import com.velberia.kim.kit.common.extensions.internal.getDimension
import com.velberia.kim.kit.group.R

data class KHorizontalMemberListViewStyle(
    val itemWidth: Int,
    val itemHeight: Int,
    val horizontalSpace: Int
) {

    companion object {

        private const val VALUE_NOT_SET = -1

        /**
         * Called as KHorizontalMemberListViewStyle(context, attrs). Values set in the XML take
         * precedence over the theme's kimUiHorizontalMemberListStyle, which in turn takes
         * precedence over the dimen defaults.
         */
        operator fun invoke(context: Context, attrs: AttributeSet?): KHorizontalMemberListViewStyle {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.KHorizontalMemberListView,
                R.attr.kimUiHorizontalMemberListStyle,
                0
            ).run {

                val itemWidth = getDimension(
                    R.styleable.KHorizontalMemberListView_kimUiHorizontalMemberListItemWidth,
                    context.getDimension(R.dimen.kim_ui_horizontal_member_list_width)
                ).toInt()

                val itemHeight = getDimension(
                    R.styleable.KHorizontalMemberListView_kimUiHorizontalMemberListItemHeight,
                    context.getDimension(R.dimen.kim_ui_horizontal_member_list_height)
                ).toInt()

                val horizontalSpace = getDimension(
                    R.styleable.KHorizontalMemberListView_kimUiHorizontalMemberListHorizontalSpace,
                    context.getDimension(R.dimen.kim_ui_horizontal_member_list_space)
                ).toInt()
                // The TypedArray is recycled only after all three values are read, and nothing
                // reads from it afterwards.
                recycle()

                return KHorizontalMemberListViewStyle(
                    itemWidth,
                    itemHeight,
                    horizontalSpace
                )
            }
        }
    }

    class Builder {

        /**
         * A value of -1 marks a field as unset, so an explicit -1 cannot be stored and build
         * replaces it with the source's value.
         */
        private var itemWidth: Int = VALUE_NOT_SET
        private var itemHeight: Int = VALUE_NOT_SET
        private var horizontalSpace: Int = VALUE_NOT_SET

        fun setItemWidth(width: Int) = apply {
            this.itemWidth = width
        }

        fun setItemHeight(height: Int) = apply {
            this.itemHeight = height
        }

        fun setHorizontalSpace(space: Int) = apply {
            this.horizontalSpace = space
        }

        /**
         * For example, setItemWidth(80) with a source of (60, 60, 8) gives (80, 60, 8). Unset
         * fields are overwritten with the source values, so reusing the same builder with a
         * different source keeps the first source's values.
         */
        fun build(source: KHorizontalMemberListViewStyle): KHorizontalMemberListViewStyle {
            if (itemWidth == VALUE_NOT_SET) {
                itemWidth = source.itemWidth
            }
            if (itemHeight == VALUE_NOT_SET) {
                itemHeight = source.itemHeight
            }
            if (horizontalSpace == VALUE_NOT_SET) {
                horizontalSpace = source.horizontalSpace
            }
            return source.copy(
                itemWidth = itemWidth,
                itemHeight = itemHeight,
                horizontalSpace = horizontalSpace
            )
        }
    }
}
