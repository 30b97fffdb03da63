/*
 * Moves the input method's insertion marker to a caret point reported by the page. receiveCmd
 * reads webX, webY and compat from the request params and passes them to handleIMEFocus.
 * handleIMEFocus scales the coordinates by display density, builds a CursorAnchorInfo whose matrix
 * maps WebView-local points to the screen, and sends it to InputMethodManager. Unless compat is
 * true, the same info is sent again after 50, 100 and 250 ms through the WebView's message queue.
 */
package cn.norvavio.sdklib.bridge.apidefault.keyboard

import android.content.Context
import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logE
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDUpdateIMEInsertionMarkerLocationCommand: IKDBridgeV3Command {
    override val cmdName: String
        get() = "client.keyboard.updateIMEInsertionMarkerLocation"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        return try {
            val webView = init.webView
            var webX: Int? = null
            var webY: Int? = null
            var compat: Boolean? = null
            var paramsObject = request.paramsObject
            // If paramsObject is null, all three values are null and handleIMEFocus returns early.
            // The response is still success "ok".
            webX=paramsObject?.optInt("webX")
            webY=paramsObject?.optInt("webY")
            compat=paramsObject?.optBoolean("compat")

            handleIMEFocus(webView, webX, webY, compat)
            KDJsSdkResponse.success().copy(result = "ok")
        } catch (e: Exception) {
            KDJsSdkResponse.failed(e)
        }
    }

    /**
     * Buffer that getLocationOnScreen fills with the WebView's screen x and y. It is reused by
     * every call on this command instance.
     */
    private val webViewScreenOffset = IntArray(2)

    private fun handleIMEFocus(
        webView: WebView,
        webX: Int?,
        webY: Int?,
        compat: Boolean?
    ) {
        if (webX == null || webY == null) {
            logD(TAG, "handle IME focus, webX or webY is null, ignore.")
            return
        }

        try {
            val density = webView.context.resources.displayMetrics.density
            // The page coordinates are multiplied by density to get pixels, so webX 100 at density
            // 2.75 gives realX 275.
            val realX = webX.toFloat() * density
            val realY = webY.toFloat() * density
            logD(
                TAG,
                "handle IME focus, webX=$webX, webY=$webY, and real x=$realX, real y=$realY."
            )
            webView.getLocationOnScreen(webViewScreenOffset)
            val inputMethodManager =
                webView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val builder = CursorAnchorInfo.Builder()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34 and above, the visible line bounds are the WebView's left, top, right
                // and bottom, which are in its parent's coordinates.
                builder.addVisibleLineBounds(webView.left.toFloat(), webView.top.toFloat(), webView.right.toFloat(), webView.bottom.toFloat())
            }
            // Copies the view's own transform and then shifts it by the screen offset, so the
            // matrix maps view-local marker coordinates to screen coordinates.
            val matrix = Matrix(webView.matrix)
            matrix.postTranslate(
                webViewScreenOffset[0].toFloat(),
                webViewScreenOffset[1].toFloat()
            )
            builder.setMatrix(matrix)
            // The marker is a 5-pixel tall line whose top starts at the caret point.
            builder.setInsertionMarkerLocation(
                realX,
                realY,
                realY + 5f,
                realY + 5f,
                CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
            )
            // This first update is sent at once. The delayed resends below build from the same
            // builder, so each one sends the same info.
            inputMethodManager.updateCursorAnchorInfo(
                webView,
                builder.build()
            )

            // Unless compat is set, send the cursor info again a few times after a delay
            if (!(compat ?: false)) {
                webView.postDelayed({
                    inputMethodManager.updateCursorAnchorInfo(
                        webView,
                        builder.build()
                    )
                }, 50)
                webView.postDelayed({
                    inputMethodManager.updateCursorAnchorInfo(
                        webView,
                        builder.build()
                    )
                }, 100)
                webView.postDelayed({
                    inputMethodManager.updateCursorAnchorInfo(
                        webView,
                        builder.build()
                    )
                }, 250)
            }
        } catch (e: Throwable) {
            // Any error, such as a failed cast or service lookup, is only logged, so receiveCmd
            // still responds with success.
            logE(TAG, "handle IME focus expection: $e")
        }
    }


}
