/*
 * Adapts a lambda to a LiveData Observer, forwarding each changed value to it unchanged.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    /**
     * The hash delegates to the wrapped function so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
