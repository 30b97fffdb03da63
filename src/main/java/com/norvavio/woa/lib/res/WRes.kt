/*
 * Reads the app name and organization type from string resources. The lookup is wrapped so that
 * callers always get a string and never an exception.
 */
package com.norvavio.woa.lib.res

import android.content.Context
import androidx.annotation.StringRes
import kotlin.jvm.JvmStatic

object WRes {

    @JvmStatic
    fun getAppName(context: Context): String = getString(context, R.string.app_name)

    @JvmStatic
    fun getOrgType(context: Context): String = getString(context, R.string.OrganizationType)

    /**
     * Any Throwable from the lookup, such as a missing resource, yields an empty string.
     */
    private fun getString(context: Context, @StringRes id: Int): String = try {
        context.getString(id)
    } catch (t: Throwable) {
        ""
    }

}
