package cn.norvavio.moffice.open.sdk.interf;

/**
 * A Callback that ignores both outcomes until a subclass overrides them.
 */
public class EmptyCallback<T> implements Callback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onFailed(T input, Throwable err) {
    }
}
