/*
 * Base type for template-card elements, each giving a tag and support check.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcelable

/**
 * 模板卡片元素
 */
abstract class Element() : Parcelable{
    abstract fun tag() : String

    abstract fun isSupport(): Boolean

}
