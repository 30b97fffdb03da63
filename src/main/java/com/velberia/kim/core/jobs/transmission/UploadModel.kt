package com.velberia.kim.core.jobs.transmission

/**
 * What an upload job hands to its callback: the store the file went to and its key there.
 */
class UploadModel {
    var store: String? = null
    var storeKey: String? = null
}
