package cn.norvavio.interceptor;

import java.io.IOException;

import cn.norvavio.error.WrappedException;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Hands an unchecked error from further down the chain on as an IOException (WrappedException),
 * so it ends in the request's failure callback instead of on the dispatcher's thread.
 */
public class ExceptionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        }
    }
}
