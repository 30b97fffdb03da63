package cn.norvavio.sdklib.function.preview

import cn.norvavio.sdklib.data.KDFile

/**
 *
 * @class: IKDBlankCallBack
 * @description: 新建空白文件后的回调
 */
fun interface IKDBlankCallBack {
    /**
     * 新建空白文档返回，通过KDFile获取该文档的信息
     */
    fun onKDFileCreated(kdFile: KDFile)
}
