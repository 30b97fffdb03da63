/*
 * Contract for a step that prepares the given transform params in place.
 */
package com.velberia.kim.kit.contacts.share.transformation

interface ITransformer<in T: TransformParams> {
    fun transform(transformParams: @UnsafeVariance T)
}
