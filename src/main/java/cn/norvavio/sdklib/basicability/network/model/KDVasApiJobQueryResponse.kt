/*
 * Gson model of one conversion job's query result; jobStatus folds the nullable raw status code
 * into a KDVasApiJobQueryStatus so callers need not compare integers.
 */
package cn.norvavio.sdklib.basicability.network.model

import com.google.gson.annotations.SerializedName

data class KDVasApiJobQueryResponse(@SerializedName("fileID") val fileId: String?,
                                    /**
                                     * 状态；1、2：成功；0：转换处理中；-2：转换超时失败；其它：转换失败
                                     */
                                    @SerializedName("status") val status: Int?,
                                    @SerializedName("fileName") val fileName: String?,
                                    /**
                                     * 父文件id
                                     */
                                    @SerializedName("parentID") val parentID: String?,
                                    /**
                                     * 组ID
                                     */
                                    @SerializedName("groupID") val groupID: String?,
                                    /**
                                     * 当前任务转换的缓存结果复用的对应文件id，
                                     */
                                    @SerializedName("reusing") val reusing: String?
) {

    val jobStatus: KDVasApiJobQueryStatus
        get() {
            // A null status matches no branch and falls to fail, as does any unlisted code such as
            // -1 or 3.
            return when (status) {
                // Both 1 and 2 count as success, as the status field's note says.
                1, 2 -> KDVasApiJobQueryStatus.success
                // 0 is the only code that maps to doing.
                0 -> KDVasApiJobQueryStatus.doing
                -2 -> KDVasApiJobQueryStatus.timeOut
                else -> KDVasApiJobQueryStatus.fail
            }
        }
}
