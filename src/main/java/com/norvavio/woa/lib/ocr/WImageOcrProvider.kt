/*
 * Runs on-device text recognition on a bitmap in two stages: a box detector finds text regions,
 * then a recognizer reads those regions in batches of ten, and the texts are regrouped by
 * paragraph before being passed to the callback. Each request is queued on one single-thread
 * executor created with the singleton, so requests run one after another. The models are set up
 * lazily by the first request and guarded by a static flag. isUseGPU and targetDir are read only
 * while that setup runs. isCancel is cleared when a request starts and checked before each batch.
 */
package com.norvavio.woa.lib.ocr

import android.graphics.Bitmap
import android.text.TextUtils
import com.norvavio.scan.model.OcrBoxDetector
import com.norvavio.scan.model.OcrRecognize
import com.norvavio.scan.model.ocr.OcrTextBox
import com.norvavio.woa.lib.ocr.util.KIMExpUtil
import com.norvavio.woa.lib.ocr.util.OcrModelInitUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.ArrayList
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import kotlin.jvm.JvmStatic
import kotlin.math.ceil

/**
 * 图片文字识别工具类
 */
class WImageOcrProvider private constructor() {
    /**
     * Volatile because callers set it on their own threads while the executor thread reads it
     * between batches.
     */
    @Volatile
    var isCancel = false
    var isFastMode = false
    var isUseGPU = false
    /**
     * Left empty, it is replaced on first init with an "ocrModel" folder under the app cache
     * directory.
     */
    var targetDir = ""
    private val mOcrRecognizer: OcrRecognize
    private val mOcrBoxDetector: OcrBoxDetector
    private val ocrThreadExecutor: ExecutorService

    /**
     * Called only from the task queued by recognize, so it runs on the single executor thread.
     */
    private fun init() {
        if (hadInit) {
            return
        }

        if (TextUtils.isEmpty(targetDir)) {
            targetDir = WAppRuntime.getApplication().cacheDir.absolutePath + "/ocrModel"
            try {
                val fileDir = File(targetDir)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
            } catch (e: Exception) {
                // A failure to create the folder is only logged, and model setup still goes ahead
                // with that path.
                WLog.log(TAG, KIMExpUtil.printStackTrace(e))
            }
        }

        OcrModelInitUtil.initOcrModel(targetDir)
        // The GPU choice is passed to both engines as 1 when enabled and 0 otherwise.
        mOcrBoxDetector.init(targetDir, if (isUseGPU) 1 else 0)
        mOcrRecognizer.init(targetDir, if (isUseGPU) 1 else 0)
        // Set only after both engines initialise; if either throws, the flag stays false and the
        // next request retries the whole setup.
        hadInit = true
    }

    /**
     * With a null callback nothing is queued, since the result would have nowhere to go.
     */
    fun recognize(bitmap: Bitmap, callback: RecognizeCallback?) {
        if (callback == null) {
            WLog.log(TAG, "recognize callback is null")
            return
        }
        ocrThreadExecutor.execute {
            try {
                // Clearing the flag here means a cancel requested before this task starts does not
                // stop it.
                isCancel = false
                val startInit = System.currentTimeMillis()
                init()
                WLog.log(
                    TAG,
                    "recognize init cost " + (System.currentTimeMillis() - startInit) + " ms"
                )
                var startTime = System.currentTimeMillis()
                val boxs = mOcrBoxDetector.detectFromImage(bitmap,  0)
                // Finding no text regions is reported as success with an empty array, not as a
                // failure.
                if (boxs == null || boxs.isEmpty()) {
                    callback.onSuss(emptyList<String>().toTypedArray())
                    return@execute
                }
                WLog.log(
                    TAG,
                    "recognize Detect cost " + (System.currentTimeMillis() - startTime) + " ms"
                )
                startTime = System.currentTimeMillis()
                val blockSize = 10
                val splitList: List<List<OcrTextBox>> = split(boxs, blockSize)
                WLog.log(
                    TAG,
                    "recognize Recognize boxesTotalSize:" + boxs.size + " split size:" + splitList.size + " blockSize:" + blockSize
                )
                val textList = ArrayList<String>()
                for (i in splitList.indices) {
                    WLog.debugLog(
                        TAG,
                        "recognize Recognize isCancel:" + isCancel + " blockSize:" + splitList[i].size
                    )
                    if (isCancel) {
                        WLog.log(TAG, "recognize Recognize isCancel")
                        // A cancelled request returns without calling either onSuss or onFail.
                        return@execute
                    }
                    if (splitList[i].isNotEmpty()) {
                        val ret = mOcrRecognizer.detectFromImage(
                            bitmap,
                            splitList[i].toTypedArray(),
                            isFastMode
                        )
                        if (ret != null && ret.isNotEmpty()) {
                            textList.addAll(ret)
                        }
                    }
                }
                WLog.log(
                    TAG,
                    "recognize Recognize cost " + (System.currentTimeMillis() - startTime) + " ms" + ", isCancel:" + isCancel
                )
                // The recognised strings follow the batch order, which matches the box order, so
                // text i can be paired with box i.
                val retTextArray: Array<String> = mergeSegment(boxs, textList.toTypedArray())
                callback.onSuss(retTextArray)
            } catch (e: Exception) {
                WLog.log(TAG, KIMExpUtil.printStackTrace(e))
                // Any exception from setup, detection or recognition ends the request with onFail
                // and an empty message.
                callback.onFail("")
            }
        }
    }

    /**
     * Both methods are invoked on the executor thread, not on the caller's thread.
     */
    interface RecognizeCallback {
        fun onSuss(text: Array<String>)
        fun onFail(msg: String?)
    }

    /**
     * Splits the boxes into consecutive chunks in their original order, for example 23 boxes with
     * blockSize 10 give ceil(2.3) = 3 lists of 10, 10 and 3; an empty array gives no lists.
     */
    fun split(allArray: Array<OcrTextBox>, blockSize: Int = 10): List<List<OcrTextBox>> {
        val splitNum = ceil(allArray.size / blockSize.toDouble()).toInt()
        val splitList = ArrayList<MutableList<OcrTextBox>>()
        for (i in 0 until splitNum) {
            val temp: MutableList<OcrTextBox> = ArrayList()
            splitList.add(temp)
        }
        var current = 0
        for (i in 0 until splitNum) {
            var index = 0
            while (index < blockSize && current < allArray.size) {
                splitList[i].add(allArray[current++])
                index++
            }
        }
        return splitList
    }

    /**
     * Pairs text i with box i, groups the texts by the box's paragraphIndex in ascending index
     * order, and joins each group with newlines. For example, indices [2, 0, 2] with texts ["a",
     * "b", "c"] give ["b", "a\nc"].
     */
    private fun mergeSegment(boxs: Array<OcrTextBox>?, text: Array<String>?): Array<String> {
        if(boxs == null || text == null){
            return emptyArray()
        }
        val temp = TreeMap<Int, StringBuilder?>()
        WLog.log(TAG, "mergeSegment boxsLen:" + boxs.size + " textLen:" + text.size)
        val length = minOf(boxs.size, text.size)
        for (i in 0 until length) {
            val box = boxs[i]
            val t = text[i].replace("\r", "")
            // A text that is empty after removing carriage returns adds nothing to its paragraph.
            if (t.isEmpty()) {
                continue
            }
            val paragraphIndex = box.paragraphIndex
            if (temp.containsKey(paragraphIndex)) {
                val lastStr = temp[paragraphIndex]
                lastStr!!.append("\n").append(t)
                temp[paragraphIndex] = lastStr
            } else {
                temp[paragraphIndex] = StringBuilder(t)
            }
        }
        val objects = temp.values
        val retList: MutableList<String> = ArrayList(objects.size)
        for (str in objects) {
            retList.add(str.toString())
        }
        // Texts beyond the last box have no paragraph index, so each non-empty one is appended
        // unchanged after the grouped paragraphs.
        if (boxs.size < text.size) {
            var j: Int = length
            while (j < text.size) {
                val t = text[j]
                if (!t.isEmpty()) {
                    retList.add(t)
                }
                ++j
            }
        }
        return retList.toTypedArray()
    }

    companion object {
        private const val TAG = "WImageOcrProvider"

        @Volatile
        private var hadInit = false

        @Volatile
        private var sInstance: WImageOcrProvider? = null

        @JvmStatic
        fun instance(): WImageOcrProvider? {
            try {
                if (sInstance == null) {
                    synchronized(WImageOcrProvider::class.java) {
                        if (sInstance == null) {
                            sInstance = WImageOcrProvider()
                        }
                    }
                }
                return sInstance
            } catch (throwable: Throwable) {
                WLog.log(TAG, "instance err:" + KIMExpUtil.printStackTrace(throwable))
            }
            return null
        }
    }

    init {
        mOcrRecognizer = OcrRecognize()
        mOcrBoxDetector = OcrBoxDetector()
        /**
         * 图文处理均采用单独线程
         */
        ocrThreadExecutor = ThreadManager.getInstance().newSingleThreadExecutor()

        try {
            // The engine's library is not shipped (stubs/com/norvavio/scan/model stands in for it),
            // so its UnsatisfiedLinkError is only logged.
            System.loadLibrary("ktnn_engine")
        } catch (e: Throwable) {
            WLog.log(TAG, "load ktnn_engine error:" + KIMExpUtil.printStackTrace(e))
        }
    }
}
