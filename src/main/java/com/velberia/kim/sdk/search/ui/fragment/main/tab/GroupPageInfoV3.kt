package com.velberia.kim.sdk.search.ui.fragment.main.tab

/**
 * V3
 */
class GroupPageInfoV3(val pageToken: String?)
