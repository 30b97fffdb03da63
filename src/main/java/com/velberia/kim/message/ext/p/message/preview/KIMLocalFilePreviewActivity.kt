/*
 * Opens a file preview screen by hosting KIMLocalFilePreviewFragment inside an activity.
 * startLocalFilePreviewActivity writes the file name, size, download URL and five optional string
 * values into the intent extras. The activity reads each of them back through an argument delegate
 * keyed by the same constant. In onCreate it hands them on to showLocalFilePreviewFragment. The
 * companion constants are the only link between the writer and the reader, so changing a key's
 * value changes both ends at once.
 */
package com.velberia.kim.message.ext.p.message.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageLocalFilePreviewActivityLayoutBinding
import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.message.ext.p.message.utils.argument

class KIMLocalFilePreviewActivity: KIMBaseActivity<KIMLocalFilePreviewFragment>() {

    companion object {
        const val PRAM_LOCAL_FILE_PREVIEW_FILE_NAME = "fileName"
        const val PRAM_LOCAL_FILE_PREVIEW_FILE_SIZE = "fileSize"

        const val PARAM_LOCAL_FILE_CHAT_ID = "chatIdKey"
        const val PARAM_LOCAL_FILE_MESSAGE_ID = "messageIdKey"
        const val PARAM_LOCAL_FILE_HEADER = "messageHeader"
        const val PARAM_LOCAL_FILE_DOWNLOAD_URL = "downloadUrlOrKey"
        const val PARAM_DOWNLOAD_FILE_PATH = "downloadPath"
        const val PARAM_FROM_SOURCE = "fromSource"

        /**
         * extraInfo is looked up by the same PARAM keys it is stored under, and each value is
         * turned into a string with toString(). A null map, a missing key or a null value stores
         * an empty string, so all five extras are always present. For example,
         * mapOf(PARAM_LOCAL_FILE_CHAT_ID to 42) stores "42" as the chat id and an empty string for
         * the other four.
         */
        fun startLocalFilePreviewActivity(context: Context, fileName: String, fileSize: Long,
                                             downloadUrl: String, extraInfo: Map<String, Any?>? = null) {
            val intent = Intent(context, KIMLocalFilePreviewActivity::class.java)
            val bundle = Bundle()
            bundle.putString(PRAM_LOCAL_FILE_PREVIEW_FILE_NAME, fileName)
            bundle.putLong(PRAM_LOCAL_FILE_PREVIEW_FILE_SIZE, fileSize)
            bundle.putString(PARAM_LOCAL_FILE_DOWNLOAD_URL, downloadUrl)

            bundle.putString(PARAM_LOCAL_FILE_CHAT_ID, extraInfo?.get(PARAM_LOCAL_FILE_CHAT_ID)?.toString() ?: "")
            bundle.putString(PARAM_LOCAL_FILE_MESSAGE_ID, extraInfo?.get(PARAM_LOCAL_FILE_MESSAGE_ID)?.toString() ?: "")
            bundle.putString(PARAM_LOCAL_FILE_HEADER, extraInfo?.get(PARAM_LOCAL_FILE_HEADER)?.toString() ?: "")
            bundle.putString(PARAM_DOWNLOAD_FILE_PATH, extraInfo?.get(PARAM_DOWNLOAD_FILE_PATH)?.toString() ?: "")
            bundle.putString(PARAM_FROM_SOURCE, extraInfo?.get(PARAM_FROM_SOURCE)?.toString() ?: "")
            intent.putExtras(bundle)
            // Android refuses to start an activity from a non-Activity context, such as the
            // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set in onCreate; only its root view is ever used.
     */
    private var mBinding: KimUiMessageLocalFilePreviewActivityLayoutBinding? = null

    /**
     * Each property is paired with the key that startLocalFilePreviewActivity writes and a default
     * of the same type, so the reads here must stay in step with the puts above.
     */
    private val mFileName: String by argument(PRAM_LOCAL_FILE_PREVIEW_FILE_NAME, "")
    private val mFileSize: Long by argument(PRAM_LOCAL_FILE_PREVIEW_FILE_SIZE, 0L)
    private val mChatId: String by argument(PARAM_LOCAL_FILE_CHAT_ID, "")
    private val mMessageId: String by argument(PARAM_LOCAL_FILE_MESSAGE_ID, "")
    private val mDownloadUrlOrKey: String by argument(PARAM_LOCAL_FILE_DOWNLOAD_URL, "")
    private val mDownloadPath: String by argument(PARAM_DOWNLOAD_FILE_PATH, "")
    private val mDownloadHeader: String by argument(PARAM_LOCAL_FILE_HEADER, "")
    private val mFromSource: String by argument(PARAM_FROM_SOURCE, "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = KimUiMessageLocalFilePreviewActivityLayoutBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        // This runs after setContentView, so the container id passed to the fragment already
        // exists in the inflated layout.
        initFragment()
    }

    /**
     * The extra values are rebuilt into a map under the same keys, so the fragment receives the
     * same shape of data that startLocalFilePreviewActivity was given.
     */
    private fun initFragment() {
        KIMLocalFilePreviewFragment.showLocalFilePreviewFragment(supportFragmentManager,
            R.id.messageext_local_file_preview_container,
            mFileName, mFileSize, mDownloadUrlOrKey,
            mapOf(
                PARAM_LOCAL_FILE_CHAT_ID to mChatId,
                PARAM_LOCAL_FILE_MESSAGE_ID to mMessageId,
                PARAM_DOWNLOAD_FILE_PATH to mDownloadPath,
                PARAM_LOCAL_FILE_HEADER to mDownloadHeader,
                PARAM_FROM_SOURCE to mFromSource
            )
        )
    }

    // The fragment is added in initFragment instead
    override fun addFragment(savedInstanceState: Bundle?) {}

}
