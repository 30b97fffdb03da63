/*
 * Declares a runtime-retained annotation whose companion holds string constants naming open, close
 * and clear actions.
 */
package com.norvavio.koa

@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentAction {
    companion object {
        const val ACTION_OPEN = "OPEN"
        const val ACTION_CLOSE = "CLOSE"
        const val ACTION_CLEAR = "CLEAR"
    }
}
