package cn.norvavio.config;

/**
 * The remote settings store GlobalConfig hands out with getRemoteStore.
 */
public class RemoteStore {
}
