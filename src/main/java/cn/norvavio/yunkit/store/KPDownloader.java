/*
 * Fetches the block URLs of a kp download in list order and writes them one after another into a
 * single file, decrypting each block with RC4 when a key is given. download owns the output stream
 * and the running byte count. downloadBlock streams one block, reports progress as an offset
 * within the whole file and returns the number of bytes it wrote, so the next block's progress
 * starts right after it.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequestResult;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.model.qing.KPDownloadBlocksInfo;
import cn.norvavio.yunkit.util.RC4;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;

/**
 * Downloads a file from the kp store block by block into the target file. Blocks are RC4
 * encrypted with the file's key when one is given, each block with a fresh cipher state, as they
 * were uploaded.
 */
public class KPDownloader {

    public static void download(KPDownloadBlocksInfo info, File file, String store, ProgressListener listener)
            throws YunException {
        // A null or empty key means every block is written as received.
        byte[] key = TextUtil.isEmpty(info.secureKey) ? null : Util.hexStringToByteArray(info.secureKey);
        FileOutputStream out = null;
        try {
            // Opened with append false, so an existing file is truncated and the download starts
            // at byte 0.
            out = new FileOutputStream(file, false);
            long written = 0;
            for (String url : info.blockUrls) {
                // Blocks must go in list order, since each is appended and its length moves the
                // base for the next block's progress; after blocks of 100 and 50 bytes, the third
                // reports from offset 150.
                written += downloadBlock(url, key, out, store, written, listener);
            }
        } catch (IOException e) {
            // Only I/O errors are wrapped here; YunExceptions from a block, including
            // cancellation, pass through unchanged.
            throw new YunStoreException(store, ApiRequestResult.analyzeIOException(e));
        } finally {
            Util.closeQuietly(out);
        }
    }

    private static long downloadBlock(String url, byte[] key, FileOutputStream out, String store, long base,
                                      ProgressListener listener) throws YunException, IOException {
        Request request = new Request().url(url).setApiAlias(store + "BlockDownload").get();
        Response response = null;
        try {
            response = request.execute();
            if (!response.isSuccessful()) {
                throw new YunStoreException(store, url, new YunException("kp block download fail:" + response.code()));
            }
            // A new cipher for each block restarts the keystream, so every block decrypts from its
            // own start instead of continuing the previous block's stream.
            RC4 rc4 = null;
            if (key != null) {
                rc4 = new RC4();
                rc4.makeKey(key);
            }
            InputStream in = response.byteStream();
            byte[] buffer = new byte[8192];
            long read = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (rc4 != null) {
                    // Decrypts in place, writing the output back into the same buffer range before
                    // it is saved.
                    rc4.genRC4(buffer, 0, n, buffer, 0);
                }
                out.write(buffer, 0, n);
                read += n;
                // The total is passed as -1 because the file size is not known here; a false
                // return from the listener stops the download and leaves the bytes written so far
                // in the file.
                if (listener != null && !listener.onProgress(base + read, -1)) {
                    throw new YunCancelException("download request is canceled.");
                }
            }
            // Reached only after the whole body has been read and written.
            request.onSuccess();
            return read;
        } catch (InvalidKeyException e) {
            throw new YunException(e);
        } finally {
            // The response is closed on every path, including cancellation and a failed status.
            if (response != null) {
                response.close();
            }
        }
    }
}
