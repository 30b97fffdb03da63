/*
 * Holds the result of scanning one text for urls: the processed text, two maps from character
 * index to matched url (one for the original text, one for the processed text), and the url data
 * keyed by index. RecognizeChain.handleFetchUrlWithIndex fills every part. isComplexText then
 * reads only the processed-text map together with rawContent.
 */
package com.norvavio.woa.lib.wui.recognize

import com.norvavio.woa.lib.wui.recognize.RegModel.RegUrlData

class FileParseInfo {
    private var rawContent: String? = null

    //key 是原始文本中url对应的index
    private var originMatchUrlDataMap: MutableMap<Int, String>? = null

    //key 是加工后文本中url对应的index
    private var removeMatchUrlDataMap: MutableMap<Int, String>? = null

    /**
     * 按index对应的url数据
     */
    lateinit var urlDataMap: MutableMap<Int, RegUrlData>

    fun getOriginMatchUrlDataMap(): MutableMap<Int, String>? {
        return originMatchUrlDataMap
    }

    fun setOriginMatchUrlDataMap(originMatchUrlDataMap: MutableMap<Int, String>?) {
        this.originMatchUrlDataMap = originMatchUrlDataMap
    }

    fun getRawContent(): String? {
        return rawContent
    }

    fun setRawContent(rawContent: String?) {
        this.rawContent = rawContent
    }


    fun getRemoveMatchUrlDataMap(): MutableMap<Int, String>? {
        return removeMatchUrlDataMap
    }

    fun setRemoveMatchUrlDataMap(removeMatchUrlDataMap: MutableMap<Int, String>?) {
        this.removeMatchUrlDataMap = removeMatchUrlDataMap
    }

    fun isComplexText(): Boolean {
        return try {
            removeMatchUrlDataMap?.let {
                var maxIndex = 0
                var minIndex = -1
                for (keyIndex in it.keys) {
                    if (maxIndex < keyIndex) {
                        maxIndex = keyIndex
                    }

                    // The -1 sentinel lets the first key seed minIndex. An empty map leaves it at
                    // -1, which fails the minIndex > 0 test.
                    if (minIndex == -1) {
                        minIndex = keyIndex
                    }

                    if (minIndex > keyIndex) {
                        minIndex = keyIndex
                    }
                }

                //判断是不是最后是连接,后面有文字或最前面有文字,则为复杂文本
                if (
                    it[maxIndex] != null && rawContent != null &&
                    ((maxIndex + it[maxIndex]!!.length) < rawContent!!.length)
                    || minIndex > 0
                ) {
                    return true
                }
            }
            false
        } catch (ex: Exception) {
            false
        }
    }
}
