package cn.norvavio.moffice.open.sdk.interf;

/**
 * The outcome of an asynchronous step: onSuccess with its result, or onFailed with the error.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailed(T input, Throwable err);
}
