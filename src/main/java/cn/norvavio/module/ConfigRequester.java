package cn.norvavio.module;

/**
 * Fetches versions and configs of projects from the comb server.
 */
public interface ConfigRequester {
}
