/*
 * Pairs one of the state codes below with a progress value.
 */
package com.velberia.kim.sdk.docs.autocloud

class  UploadCloudState(val state: Int, val progress: Int) {

    companion object {
        const val FAILED = -1
        const val UPLOADING = 1
        const val SUCCESS = 2
    }

}
