/*
 * Describes a file by name and size, and each subclass adds where that file lives: a store key for
 * a common file, or an id and share link for a cloud document.
 */
package com.norvavio.woa.sdk.msgtransform.model.file

open class FileInfo(var fileName: String, var fileSize: Long) {

    class CommonFileInfo(fileName: String, fileSize: Long) : FileInfo(fileName, fileSize) {


        var storeKey: String? = null;
    }

    class CloudFileInfo(fileName: String, fileSize: Long) : FileInfo(fileName, fileSize) {


        /**
         * 云文档文件id
         */
        var fileID: Long = 0;

        /**
         * 链接的类型，可以为空
         */
        var linkType: String? = null;

        /**
         * 云文档的分享链接
         */
        var linkUrl: String? = null
    }
}
