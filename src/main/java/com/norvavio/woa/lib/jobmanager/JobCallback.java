package com.norvavio.woa.lib.jobmanager;

/**
 * Tells the one who enqueued a job how it ended: a result, a cancel, an error, or progress on the
 * way.
 *
 * @param <T> the job's result type
 */
public interface JobCallback<T> {

    void onSuss(T result);

    void onCancel();

    void onError(CommonResult error);

    void onProgress(int progress);
}
