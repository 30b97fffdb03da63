package com.velberia.kim.kit.extension

/**
 * The data bound to a cell's item view; the type tells the list which cell builds its view.
 */
abstract class Data(private val type: Int) {

    fun getType(): Int = type
}
