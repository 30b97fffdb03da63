/*
 * Carries the paging token from one search response into the next request.
 */
package com.velberia.kim.sdk.webapp.email.search

class KEmailPageInfo(val nextPageToken: String?) {
}
