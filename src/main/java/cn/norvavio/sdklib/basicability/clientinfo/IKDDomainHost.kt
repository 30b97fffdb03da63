/*
 * Returns the drive and kdocs host names that the implementer configures.
 */
package cn.norvavio.sdklib.basicability.clientinfo

interface IKDDomainHost {

    fun driveHost(): String

    fun kdocsHost(): String

}
