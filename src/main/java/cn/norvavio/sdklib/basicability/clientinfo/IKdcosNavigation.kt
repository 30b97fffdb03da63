/*
 * Lets the host app open its home screen from a context, tagged with a source string.
 */
package cn.norvavio.sdklib.basicability.clientinfo

import android.content.Context

interface IKdcosNavigation {
    fun navigationAppHome(context: Context, source: String)
}
