/*
 * Keeps one current retry context per thread. register swaps in a context and returns the previous
 * one, while clear restores the current context's parent rather than the value register returned,
 * so nesting depends on each context's parent link.
 */
package cn.norvavio.retry.support;

import cn.norvavio.retry.context.RetryContext;

public final class RetrySynchronizationManager {

    private static final ThreadLocal<RetryContext> threadContext = new ThreadLocal<>();

    private RetrySynchronizationManager() {
        super(); /* non-instantiable */
    }

    /**
     * 返回当前context
     */
    public static RetryContext getContext() {
        return threadContext.get();
    }

    /**
     * 注册当前上下文，返回上一个上下文
     *
     * @param context 当前上下文
     */
    public static RetryContext register(RetryContext context) {

        RetryContext oldContext = getContext();
        threadContext.set(context);
        return oldContext;
    }

    /**
     * 注销当前上下文，返回刚刚被注销的上下文
     */
    public static RetryContext clear() {

        RetryContext context = getContext();
        // With no current context, clear leaves null and returns null.
        RetryContext parent = context ==null ? null : context.getParent();
        threadContext.set(parent);

        return context;
    }

}
