/*
 * Bundles a source picture Uri, an optional output Uri and extra crop options.
 */
package com.dylanc.longan.activityresult

import android.net.Uri
import android.os.Bundle

class CropPictureRequest(
    val inputUri: Uri,
    val outputUri: Uri? = null,
    val extras: Bundle = Bundle()
)
