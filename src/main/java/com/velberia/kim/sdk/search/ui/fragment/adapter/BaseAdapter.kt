/*
 * Base for RecyclerView adapters that expose their backing rows as a read-only list.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter

import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseAdapter<Item, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    abstract val list: List<Item>
}
