/*
 * Callback that receives the result of a docs file selection; because it is Serializable, it can
 * be put into a Bundle.
 */
package com.velberia.kim.api.docs

import com.velberia.kim.api.docs.model.KDocsSelectFileResult
import java.io.Serializable

interface DocsSelectFileCallback : Serializable {
    fun onResult(result: KDocsSelectFileResult)
}
