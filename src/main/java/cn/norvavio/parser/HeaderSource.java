/*
 * Exposes a header map, from name to value list, as an ISource whose get returns a leaf holding
 * one header's values.
 */
package cn.norvavio.parser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * cn.norvavio.parser.HeaderSource
 */
public class HeaderSource implements ISource<List<String>> {

    private final Map<String, List<String>> mHeaders;

    public HeaderSource(Map<String, List<String>> headers) {
        mHeaders = headers;
    }

    public ISource<List<String>> get(String key) {
        // A leaf is returned even for an absent name and then carries a null list; matching
        // follows the map's own key comparison.
        final List<String> values = mHeaders.get(key);
        return new ISource<List<String>>() {
            public ISource<List<String>> get(String key) {
                return null;
            }

            public List<String> getValue() {
                return values;
            }
        };
    }

    public List<String> getValue() {
        return Arrays.asList(mHeaders.toString());
    }

}
