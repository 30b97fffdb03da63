/*
 * Custom message with no fields; only its type matters to the remote-support view.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KRemoteSupportMessage : KIMCoreCustomizeMessage()
