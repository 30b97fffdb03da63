/*
 * Holds a search reply as a YunData with no data fields.
 */
package cn.norvavio.yunkit.model.v3.search;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a search.
 */
public class SearchResult extends YunData {
    private static final long serialVersionUID = 1L;

    public SearchResult() {
    }
}
