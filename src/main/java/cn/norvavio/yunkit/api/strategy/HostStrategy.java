package cn.norvavio.yunkit.api.strategy;

/**
 * A strategy that tries other addresses of one host; srcDomain is that host.
 */
abstract class HostStrategy extends RetryStrategy {
    protected final String srcDomain;

    HostStrategy(String host, int type) {
        super(type);
        srcDomain = host;
    }
}
