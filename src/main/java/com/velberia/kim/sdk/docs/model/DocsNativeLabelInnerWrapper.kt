package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.model.response.DocsNativeLabelFileListServerBean

/**
 * 管理文件列表的额外数据
 */
class DocsNativeLabelInnerWrapper(val shareFolderBeanList:List<DocsNativeShareFolderBean>, //标签列表顶部的 一度、二度好友分享的数据
                                  val fileIds:String?,                                          //文件id列表
                                  var labelFileListServerBean: DocsNativeLabelFileListServerBean?,  //服务器的文件列表接口
                                  ) {
}
