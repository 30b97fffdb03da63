package cn.norvavio.yunkit.entry;

/**
 * Keeps entry documents by their etag, so an unchanged document is not downloaded again.
 */
public interface IEntryCache {
    /**
     * The cached body for the etag, or null/empty when there is none.
     */
    String hitCache(String etag);

    void saveCache(String etag, String body);

    void clearCache();
}
