/*
 * String keys naming the Glide 4 image loader strategy and library module.
 */
package com.norvavio.woa.sdk.imageglide4wrap

/**
 * imageGlide4Wrap 服务
 *
 *
 * 加载 Glide4图片库
 */

const val IMAGEGLIDE4WRAP_IMAGELOADERSTRATEGY = "imageGlide4Wrap-Glide4ImageLoaderStrategy"
const val IMAGEGLIDE4WRAP_IMAGELOADERMODULE = "imageGlide4Wrap-ImageGlide4LibraryModule"
