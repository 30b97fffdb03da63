/*
 * Pairs a task id with its integer progress for listener callbacks.
 */
package cn.norvavio.sdklib.compose.download

data class ProgressModel(
    val id: String,
    val progress: Int
)
