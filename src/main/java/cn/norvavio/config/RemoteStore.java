package cn.norvavio.config;

/**
 * The remote settings store GlobalConfig2 hands out with getRemoteStore.
 */
public class RemoteStore {
}
