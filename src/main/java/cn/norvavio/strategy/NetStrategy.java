package cn.norvavio.strategy;

import cn.norvavio.model.RequestTask;
import cn.wpsx.support.base.net.request.HttpRequest;

/**
 * A way of sending requests of the net stack; the result reaches the request's listener.
 */
public interface NetStrategy {
    /**
     * Sends the request; returns the live task, or null when the request was refused at once.
     */
    RequestTask execute(HttpRequest request);
}
