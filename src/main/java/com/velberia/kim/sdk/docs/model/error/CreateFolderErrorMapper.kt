/*
 * Maps a folder-creation error string to a string resource id; only InvalidArgument is recognized,
 * and every other string gives null.
 */
package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.net.WErrorMapper

class CreateFolderErrorMapper : WErrorMapper {

    companion object{
        const val illegal_argument_param = "InvalidArgument"
    }

    override fun map(result: String): Int? {
        return when(result){
            illegal_argument_param -> R.string.docs_native_category_new_folder_illegal_argument
            else -> null
        }
    }
}
