/*
 * Declares compile-time string constants, each made of the prefix "wui-" followed by a UI
 * component's class name, so every component gets one fixed label string.
 */
package com.norvavio.woa.lib.wui

/**
 * Because these are const val, each string is inlined at its use sites, so changing one only
 * reaches callers that are recompiled.
 */
const val WUI_CAROUSELLAYOUT = "wui-CarouselLayout"

const val WUI_BOTTOMMENUPOPWINDOW = "wui-BottomMenuPopWindow"

const val WUI_NOSCROLLERVIEWPAGER = "wui-NoScrollerViewPager"

const val WUI_WBOTTOMSHEETDIALOGFRAGMENT = "wui-WBottomSheetDialogFragment"

const val WUI_QMUILINKIFY = "wui-QMUILinkify"

const val WUI_CALENDARVIEW = "wui-CalendarView"

const val WUI_MONTHVIEWPAGER = "wui-MonthViewPager"

const val WUI_CALENDARVIEWDELEGATE = "wui-CalendarViewDelegate"

const val WUI_VIEWPAGERFIXED = "wui-ViewPagerFixed"

const val WUI_MULTITYPEADAPTER = "wui-MultiTypeAdapter"

const val WUI_KEYBOARDAWARELINEARLAYOUT = "wui-KeyboardAwareLinearLayout"

const val WUI_RECYCLERVIEWNOBUGLINEARLAYOUTMANAGER = "wui-RecyclerViewNoBugLinearLayoutManager"
