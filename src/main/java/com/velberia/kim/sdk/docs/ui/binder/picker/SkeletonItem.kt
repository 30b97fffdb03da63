package com.velberia.kim.sdk.docs.ui.binder.picker

/**
 * One placeholder row of the loading skeleton (DocsSkeletonBinderView); it carries no data.
 */
class SkeletonItem
