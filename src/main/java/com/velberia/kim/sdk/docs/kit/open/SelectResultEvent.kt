/*
 * Carries a KDocsSelectFileResult as a KIMEvent.
 */
package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.api.docs.model.KDocsSelectFileResult
import com.velberia.kim.kit.talk.KIMEvent

class SelectResultEvent(
    val result: KDocsSelectFileResult
) : KIMEvent()
