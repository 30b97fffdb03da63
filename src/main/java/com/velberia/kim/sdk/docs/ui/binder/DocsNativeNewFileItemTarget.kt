/*
 * Subclasses WCustomTarget over an ImageView as the load target for new-file icons.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.widget.ImageView
import com.norvavio.woa.sdk.imagecore.WCustomTarget

class DocsNativeNewFileItemTarget(view: ImageView) : WCustomTarget(view)
