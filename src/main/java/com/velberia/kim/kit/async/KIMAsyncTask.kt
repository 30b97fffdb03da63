/*
 * Suspending work whose outcome is handed back, wrapped in KIMResultWrap, on completion.
 */
package com.velberia.kim.kit.async

interface KIMAsyncTask<D> {
    suspend fun run(): D
    fun onCompletion(result: KIMResultWrap<D>)
}
