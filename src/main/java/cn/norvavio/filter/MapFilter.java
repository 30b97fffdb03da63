package cn.norvavio.filter;

import java.util.Map;

/**
 * Rewrites a map of settings before it is used; may change the map given and returns the result.
 */
public interface MapFilter {
    Map<String, String> process(Map<String, String> map);
}
