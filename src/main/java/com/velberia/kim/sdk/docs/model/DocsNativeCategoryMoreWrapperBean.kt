/*
 * Groups a user role string with a list of panel rows and a cache flag, and the star-projected
 * list lets rows of different bean types sit together.
 */
package com.velberia.kim.sdk.docs.model

class DocsNativeCategoryMoreWrapperBean(
    val userRole: String,
    val dataList: MutableList<*>,
    var fromCache: Boolean = false,
)
