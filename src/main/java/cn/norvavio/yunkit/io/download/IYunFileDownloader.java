package cn.norvavio.yunkit.io.download;

import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.UnivDownloadInfoV5;

import java.io.File;

/**
 * The steps of a v5 download that YunFileReaderV5 retries: ask where the file is, fetch it into a
 * temporary file, and move that to the target.
 */
public interface IYunFileDownloader {
    /**
     * An id shared by the events of one download.
     */
    String getTaskId();

    UnivDownloadInfoV5 requestUnivDownloadFile(String groupId, String fileId, boolean forceCdn) throws YunException;

    /**
     * Appends the content from byte pos on to outFile.
     */
    void downloadFile(String server, String url, long pos, File outFile, ProgressListener l) throws YunException;

    void copyFile(File from, File to) throws YunException;
}
