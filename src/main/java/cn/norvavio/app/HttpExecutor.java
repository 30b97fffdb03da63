package cn.norvavio.app;

import cn.norvavio.net.OkHttpStrategy;
import cn.wpsx.support.base.net.request.HttpRequest;

/**
 * Sends the requests of the comb and plugin libraries through the network stack; the result
 * reaches each request's listener.
 */
public final class HttpExecutor {
    private static volatile OkHttpStrategy strategy;

    private HttpExecutor() {
        throw new RuntimeException("cannot invoke");
    }

    public static void execute(HttpRequest request) {
        if (strategy == null) {
            synchronized (HttpExecutor.class) {
                if (strategy == null) {
                    strategy = new OkHttpStrategy();
                }
            }
        }
        strategy.execute(request);
    }
}
