/*
 * Wraps a string map as a one-level ISource: get yields a leaf for a present key, and getValue
 * gives the map's toString text.
 */
package cn.norvavio.parser;

import java.util.Map;

/**
 * cn.norvavio.parser.MapSource
 */
public class MapSource implements ISource<String> {

    private final Map<String, String> mSource;

    public MapSource(Map<String, String> source){
        mSource = source;
    }

    public ISource<String> get(String key) {
        // An absent key returns null, while a key mapped to null returns a leaf whose value is
        // null.
        if (mSource.containsKey(key)){
            final String value = mSource.get(key);
            return new ISource<String>(){
                public ISource get(String key) {
                    return null;
                }

                public String getValue() {
                    return value;
                }
            };
        }
        return null;
    }

    public String getValue() {
        return mSource.toString();
    }

}
