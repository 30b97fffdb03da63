package cn.norvavio.httpdns;

/**
 * What saving the HTTP DNS cache file gave: the file's new modification time.
 */
public class SaveResult {
    public final long fileTime;

    public SaveResult(long fileTime) {
        this.fileTime = fileTime;
    }
}
