/*
 * Reports process facts: main-process check, whether the Ap process is alive, and the current
 * name.
 */
package cn.norvavio.sdklib.basicability.clientinfo

interface IKDProcess {

    fun isMainProcess(): Boolean

    fun isApProcessAlive(): Boolean

    fun getCurrentProcessName():String
}
