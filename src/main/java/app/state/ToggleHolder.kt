/*
 * Holds a fixed index and a mutable enabled flag that starts true.
 */
package app.state

class ToggleHolder(val index: Int) {
    var enabled: Boolean = true
}
