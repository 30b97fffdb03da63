/*
 * Sends a file's content to storage for a session, passes upload progress to the listener, and
 * returns a result of type T, which each storage step chooses.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.model.session.Session;

import java.io.File;

/**
 * Sends the file's content to a storage service.
 */
public interface StoreUploadStep<T> {
    /**
     * These two are the only checked exceptions declared, so an implementation must turn any other
     * checked failure into one of them.
     */
    T processUpload(Session session, File file, InternalProgressListener progressListener)
            throws YunStoreException, YunCancelException;
}
