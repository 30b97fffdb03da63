package cn.norvavio.http;

import cn.norvavio.yunkit.exception.YunException;

/**
 * Told how a transport request ended.
 */
public interface IMonitor {
    void onSuccess();

    void onException(YunException e);
}
