/*
 * Base for multitype list binders that keeps the argument provider given at construction for every
 * subclass.
 */
package com.velberia.kim.sdk.search.widget

import androidx.recyclerview.widget.RecyclerView

import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

abstract class BaseItemViewBinder<M, VH : RecyclerView.ViewHolder> constructor(
        protected val mArgumentProvider: IArgumentProvider
): ItemViewBinder<M, VH>()
