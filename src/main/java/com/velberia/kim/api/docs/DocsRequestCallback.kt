/*
 * Result callback for docs requests, with the success data and the failure text both passed as
 * strings.
 */
package com.velberia.kim.api.docs

interface DocsRequestCallback{
    fun onSuccess(data:String)
    fun onFailure(wCommonError:String)
}
