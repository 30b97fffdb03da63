/*
 * Turns a Uri or File into prepared TransformParams, or null when unsupported.
 */
package com.velberia.kim.kit.contacts.share.transformation

import android.net.Uri
import java.io.File

interface IMediaTransformer {
    fun transform(uri: Uri, useOrigin: Boolean): TransformParams?
    fun transform(file: File, useOrigin: Boolean): TransformParams?
}
