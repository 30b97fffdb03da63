/*
 * Lets modal body elements report their kind through a tag string.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.modal

interface ModalElement {

    fun tag(): String?

}
