/*
 * A variant of ExternalContactPanel that changes only the data source. Its shorter constructors
 * pass null attributes and style 0 to the full constructor. getWResult asks WoaWebService for V7
 * external contacts using only the count and offset.
 */
package com.velberia.kim.kit.contacts.fragment.panel

import android.content.Context
import android.util.AttributeSet
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.model.ContactExternalResult
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class V7ExternalContactPanel:ExternalContactPanel {

    constructor(context: Context) : this(context,null)

    constructor(context: Context, set: AttributeSet?) : this(context, set,0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getWResult(
        count: Int,
        offset: Long,
        corpId: Long?
    ): WResult<ContactExternalResult> {
        return WWebServiceManager.getService(WoaWebService::class.java)
            .getV7ExternalContacts(count, offset)
    }
}
