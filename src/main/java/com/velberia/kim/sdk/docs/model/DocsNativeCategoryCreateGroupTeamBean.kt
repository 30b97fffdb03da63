/*
 * Plain holder of group, drive, parent, file name and cropId values.
 */
package com.velberia.kim.sdk.docs.model

class DocsNativeCategoryCreateGroupTeamBean(
        val groupId: Long,
        val driveId: String,
        val parentId: Long,
        val fileName: String,
        val cropId: Long,
)
