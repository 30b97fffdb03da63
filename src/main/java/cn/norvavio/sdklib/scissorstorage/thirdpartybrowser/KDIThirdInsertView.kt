/*
 * Gives the conversion flow a host ViewGroup, a Context and the LiveData for HTML conversion
 * state.
 */
package cn.norvavio.sdklib.scissorstorage.thirdpartybrowser

import android.content.Context
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

/**
 * 三方应用插入转换url的界面
 */
interface KDIThirdInsertView {
    fun insertView(): ViewGroup
    fun getContext(): Context
    fun getHtmlConvertStateLive(): MutableLiveData<KDHtmlConvertState>
}
