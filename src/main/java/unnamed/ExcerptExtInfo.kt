/*
 * Serializable Gson model holding an optional source-file location under the key
 * file_seg_location.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 摘要主体扩展信息
 */
class ExcerptExtInfo : Serializable {

    @SerializedName("file_seg_location")
    var fileSegLocation: FileSegLocation? = null

}
