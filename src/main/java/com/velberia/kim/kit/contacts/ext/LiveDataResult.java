/*
 * Wraps the outcome of an asynchronous operation as either a SUCCESS carrying data or an ERROR
 * carrying a Throwable. handle then routes it to the matching ResultHandler callback, and the
 * factory methods keep status, data and error consistent with each other.
 */
package com.velberia.kim.kit.contacts.ext;

import com.norvavio.woa.sdk.net.WCommonError;

public class LiveDataResult<T> {
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    public int status;
    public T data;
    public Throwable error;

    public LiveDataResult(int status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    /**
     * Only the SUCCESS and ERROR status values reach the handler; any other status value does
     * nothing, and onSuccess can receive null data.
     */
    public void handle(ResultHandler<T> resultHandler) {
        if (SUCCESS == status) {
            resultHandler.onSuccess(data);
        } else if (ERROR == status) {
            resultHandler.onError(error);
        }
    }

    public interface ResultHandler<T> {

        void onSuccess(T data);

        void onError(Throwable e);

    }

    public static <T> LiveDataResult<T> success(T data) {
        return new LiveDataResult<T>(SUCCESS, data, null);
    }

    public static <T> LiveDataResult<T> error(Throwable e) {
        return new LiveDataResult<T>(ERROR, null, e);
    }

    /**
     * When the WCommonError carries no exception, a new Exception is built from its toString, so
     * the resulting ERROR result always has a non-null error.
     */
    public static <T> LiveDataResult<T> commonError(WCommonError error) {
        Throwable t = error.getException();
        if (t == null) {
            t = new Exception(error.toString());
        }
        return new LiveDataResult<T>(ERROR, null, t);
    }
}
