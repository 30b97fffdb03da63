/*
 * Callback that resumes the held continuation successfully with whatever value it is given,
 * including null.
 */
package cn.norvavio.sdklib.bridge.compress

import kotlinx.coroutines.CancellableContinuation

class FileSelectResumerOne(
    private val cont: CancellableContinuation<Any?>,
): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        cont.resumeWith(Result.success(value))
    }
}
