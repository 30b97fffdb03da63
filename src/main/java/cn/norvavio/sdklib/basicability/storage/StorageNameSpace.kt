/*
 * Constant names of storage namespaces for offline code info and file data.
 */
package cn.norvavio.sdklib.basicability.storage

class StorageNameSpace {

    companion object {

        const val offline_code_info = "offline_code_info"

        const val offline_file_data = "offline_file_data"


    }
}
