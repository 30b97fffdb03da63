/*
 * Locks and queries a KDFile by its local id, keying KDProcessLock.accessLock with the id's string
 * so that equal ids share one lock. A missing id makes the lock calls do nothing, and tryLock and
 * isLock then return false.
 */
package cn.norvavio.sdklib.basicability.storage

import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.multiservice.KDMultiSendChannel

suspend fun KDFile.forceLock() {
    //创建文件 local id
    this.createLocalId()?.let {
        KDProcessLock.accessLock(it.toString()).forceLock()
    }
}

suspend fun KDFile.tryLock(): Boolean {
    //创建文件 local id
    return this.createLocalId()?.let {
        KDProcessLock.accessLock(it.toString()).tryLock()
    } ?: false
}

suspend fun KDFile.upLockFiles() {
    //创建文件 local id
    this.createLocalId()?.let {
        KDProcessLock.accessLock(it.toString()).unlock()
    }
}

suspend fun KDFile.filesLockState():  KDProcessLock.KDFileLockState {
    return if (this.isLock()) {
        KDProcessLock.KDFileLockState.lock
    } else {
        KDProcessLock.KDFileLockState.unlock
    }
}

suspend fun KDFile.isLock(): Boolean {
    //创建文件 local id
    val fileLocalID = this.createLocalId() ?: return false
    // The state is read from a new KDMultiSendChannel, not from the KDProcessLock kept for this
    // id.
    return KDMultiSendChannel().checkLocalState(fileLocalID.toString())
}
