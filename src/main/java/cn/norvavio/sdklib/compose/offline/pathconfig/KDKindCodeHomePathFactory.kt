/*
 * Maps a document kind to the relative home page path inside the offline code package, under the
 * zh-CN language folder.
 */
package cn.norvavio.sdklib.compose.offline.pathconfig

import cn.norvavio.sdklib.data.KDFile
import java.io.File

class KDKindCodeHomePathFactory {

    private val OTL_HOME_PATH = "dist_langs" + File.separatorChar + "zh-CN" + File.separatorChar + "index-o.html"
    private val XLS_HOME_PATH = "dist_langs" + File.separatorChar + "zh-CN" + File.separatorChar + "index-s.html"


    fun factory(kind: KDFile.Kind): String? {
       return when(kind) {
           KDFile.Kind.otl -> {
               OTL_HOME_PATH
           }
           KDFile.Kind.xls -> {
               XLS_HOME_PATH
           }
           else -> {
               // Kinds other than otl and xls return null.
               null
           }
       }
    }
}
