package cn.norvavio.sdklib.ui.title

import android.view.View
import android.view.ViewGroup

/**
 * Gives a title bar view, its back view and the layout params used to place it.
 */
interface IKDTitleBar {
    val titleBar: View
    val backView: View
    val titleLayoutParams: ViewGroup.LayoutParams
}
