/*
 * Pairs an error flag with a result bean that may be null.
 */
package com.velberia.kim.sdk.docs.model

class DocsNativeCategoryCreateGroupTeamWrapper(val isError: Boolean, val createGroupTeamBean: DocsNativeCategoryCreateGroupTeamBean?)
