/*
 * Closed set of UI effects: none, success with optional data, a toast message and a loading
 * toggle.
 */
package base

sealed class ViewEffect {
    data object Empty : ViewEffect()

    data class Success<T>(val data: T?) : ViewEffect()

    data class ShowToast(val message: String) : ViewEffect()

    data class ShowLoading(val isShow: Boolean) : ViewEffect()

}
