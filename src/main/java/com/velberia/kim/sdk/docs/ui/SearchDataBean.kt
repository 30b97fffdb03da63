/*
 * A TransferMessage subclass that carries one string, onSearchListener.
 */
package com.velberia.kim.sdk.docs.ui

import com.norvavio.koa.multiscreen.common.TransferMessage

class SearchDataBean(val onSearchListener: String) : TransferMessage()
