package com.velberia.kim.kit.userinfo.service

/**
 * woa用户id与三方唯一标识互转
 */
interface IThirdUidConverter {

    fun convertWoaUidTo3rdUid(woaUid: Long, callback: ((String?) -> Unit))

    fun convertWoaUidTo3rdUid(woaUids: LongArray, callback: ((Array<String>?) -> Unit))

    fun convert3rdUidToWoaUid(thirdUid: String, callback: ((Long?) -> Unit))

    fun convert3rdUidToWoaUid(thirdUids: Array<String>, callback: ((LongArray?) -> Unit))
}
