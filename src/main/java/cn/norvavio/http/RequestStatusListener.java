package cn.norvavio.http;

import cn.norvavio.yunkit.exception.YunException;

/**
 * Told when a Request is sent (with a copy of it) and how it ended.
 */
public interface RequestStatusListener {
    void execute(Request request);

    void onException(Request request, YunException err);

    void onSuccess(Request request);

    /**
     * Ignores every event; override the ones needed.
     */
    class Adapter implements RequestStatusListener {
        @Override
        public void execute(Request request) {
        }

        @Override
        public void onException(Request request, YunException err) {
        }

        @Override
        public void onSuccess(Request request) {
        }
    }
}
