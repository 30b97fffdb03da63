/*
 * Uploads a file as a sequence of fixed-size blocks, each sent in chunks to the first node URL,
 * and returns the commit meta string collected for each block. upload wraps uploadImp with success
 * and failure events. uploadImp reads the file in order, one block per index up to the block
 * count, and reports progress with cancel support. uploadBlock transforms each chunk in place,
 * checksums it and posts it through uploadChunk, following the upload id the server returns
 * between chunks. KPUploadState carries the running file offset, the upload id and the commit
 * metas across these calls.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.URLBuilder;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunHttpIOException;
import cn.norvavio.yunkit.model.qing.KPUploadBlocksInfo;
import cn.norvavio.yunkit.model.store.KuaiPan.KPUploadState;
import cn.norvavio.yunkit.util.RC4;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class KPApi extends ApiRequest {
    /**
     * A block is 4 MiB (4194304 bytes) and a chunk is 64 KiB (65536 bytes), so a full block goes
     * out as 64 chunks.
     */
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;
    private static final int CHUNK_SIZE = 64 * 1024;

    public String[] upload(KPUploadBlocksInfo uploadInfo, File file, ProgressListener listener)  throws YunException {
        long startTime = System.currentTimeMillis();
        String[] result;
        final boolean isKD = false;
        try {
            result = uploadImp(uploadInfo, file, listener);
            YunEventRecord.uploadFileSuccess(file, "kp", startTime, isKD, Util.hasProxy(), 0);
        } catch (YunException e) {
            // The failure event names the host of the first node URL, or the empty string when the
            // list is empty.
            String url = uploadInfo.node_urls.size() > 0 ? Util.getHostFromUrl(uploadInfo.node_urls.get(0)) : "";
            YunEventRecord.uploadFileFail(file, "kp", e, url, startTime, isKD, Util.hasProxy(), 0);
            throw e;
        }
        return result;
    }

    /**
     * All blocks share one stream and read it strictly in order, so block i starts where block i-1
     * ended. Once opened, the stream is closed in the finally block whether the upload returns or
     * throws.
     */
    private String[] uploadImp(KPUploadBlocksInfo uploadInfo, File file, ProgressListener listener)  throws YunException {
        FileInputStream fileInputStream;
        long fileSize = file.length();
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new YunException(e);
        }
        try {
        KPUploadState state = new KPUploadState();
        if(listener!=null){
            listener.onProgress(0,file.length());
        }
        // Each index gets min(BLOCK_SIZE, remaining) bytes, so a 10 MiB file gives blocks of 4, 4
        // and 2 MiB. Indices past the end of the file get len 0 and send nothing.
        int count = uploadInfo.getBlockCount();
        long offset = 0;
        int len;
        for (int i = 0; i < count; i++) {
            len = (int) Math.min(BLOCK_SIZE, fileSize - offset);
            if (len > 0) {
                String commitMeta = uploadBlock(uploadInfo, fileInputStream, state, i, len, 0, null);
                state.addCommitMeta(commitMeta);
            }
            offset += len;
            state.setOffset(offset);
            // If the listener returns false after a block, the whole upload is cancelled with
            // YunCancelException.
            if(listener!=null
                    &&!listener.onProgress(offset,file.length())){
                throw new YunCancelException(
                        "upload request is cancelled.");
            }
        }
        if(listener!=null){
            listener.onProgress(file.length(),file.length());
        }


        return state.getCommitMetas();
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    // Uploads one block in chunks of at most CHUNK_SIZE bytes, each RC4-encrypted before sending
    private String uploadBlock(KPUploadBlocksInfo uploadInfo, InputStream in, KPUploadState state, int index,
                               int length, int blockOffset, ProgressListener listener) throws YunException {
        // blockOffset is rounded down to a chunk boundary, and the file offset is moved back by
        // the same amount. For example, 70000 gives partOffset 4464 and blockOffset_p1 65536.
        // uploadImp always passes 0, so upload starts at the block's first byte.
        int partOffset = blockOffset % CHUNK_SIZE;
        int blockOffset_p1 = blockOffset - partOffset;
        long offset_base = state.getOffset() - partOffset;
        int left = length - blockOffset_p1;
        int partSize;
        String bodySum;
        ChunkUploadResult chunkResult;
        byte[] buffer = new byte[CHUNK_SIZE];
        while (left > 0) {
            ProgressListener.Offset offset = null;
            partSize = left > CHUNK_SIZE ? CHUNK_SIZE : left;
            if (listener != null) {
                offset = new ProgressListener.Offset(listener, blockOffset_p1, length);
            }
            try {
                // A short read is treated as a failure rather than retried in a loop, so each
                // chunk must arrive from the stream in a single read.
                int read = in.read(buffer, 0, partSize);
                if(read!=partSize){
                    throw new IOException("can not read a chunk");
                }
            } catch (IOException e) {
                throw new YunHttpIOException(e);
            }
            left -= partSize;
            // The key is decoded from the hex secure_key for every chunk, and the buffer is
            // transformed in place. So both the checksum and the posted bytes are computed over
            // the transformed data.
            encryptByRC4(Util.hexStringToByteArray(uploadInfo.secure_key), buffer, 0, partSize);
            bodySum = computeCRC32(buffer, 0, partSize);
            chunkResult = uploadChunk(uploadInfo, index, buffer, partSize, bodySum, blockOffset_p1, state.getUploadId(), offset);
            // BLOCK_COMPLETED ends the block and returns its commit meta. CONTINUE_UPLOAD keeps
            // the returned upload id and advances both offsets by partSize. Any other status
            // throws with the status text.
            if (chunkResult.isComplete()) {
                String commitMeta = chunkResult.commit_meta;
                state.setOffset(offset_base+partSize);
                return commitMeta;
            } else if (chunkResult.needContinue()) {
                state.setUploadId(chunkResult.upload_id);
                blockOffset_p1 += partSize;
                offset_base += partSize;
                state.setOffset(offset_base);
            } else {
                throw new YunException("kss upload chunk fail, stat:" + chunkResult.stat);
            }
        }
        // This is reached only if every chunk got CONTINUE_UPLOAD, and then null is returned as
        // the commit meta.
        return null;
    }

    private ChunkUploadResult uploadChunk(KPUploadBlocksInfo uploadInfo, int index, byte[] buffer, int size,
                                          String bodySum, int chunkOffset, String uploadId, ProgressListener listener) throws YunException {
        URLBuilder ub = new URLBuilder();
        ub.server(uploadInfo.node_urls.get(0));
        ub.path("upload_block_chunk");
        ub.addParameter("chunk_pos", chunkOffset);
        ub.addParameter("body_sum", bodySum);

        // The first chunk of a block (chunk_pos 0) identifies the file and block by their metas.
        // Later chunks instead carry the upload id returned for the previous chunk.
        if (chunkOffset == 0) {
            ub.addParameter("file_meta", uploadInfo.file_meta);
            ub.addParameter("block_meta", uploadInfo.getBlock(index).block_meta);
        } else {
            ub.addParameter("upload_id", uploadId);
        }
        // Only size bytes are copied, because the shared buffer is always CHUNK_SIZE long and the
        // last chunk of a block can be shorter.
        byte[] data = new byte[size];
        System.arraycopy(buffer, 0, data, 0, size);
        RequestBody requestBody = new RequestBody("application/octet-stream", data);
        Request request = new Request()
                .setApiAlias("kpUploadChunk")
                .url(ub.build())
                .addHeader("Content-Type", "application/octet-stream")
                .post(requestBody);
        try {
            // The inherited execute result is parsed into a ChunkUploadResult, and a missing field
            // surfaces as a YunException.
            return new ChunkUploadResult(execute(request));
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }


    /**
     * The unsigned CRC-32 is cast to int and printed in signed decimal. So 0xFFFFFFFF is sent as
     * "-1", while values up to 0x7FFFFFFF stay as they are.
     */
    private static String computeCRC32(byte[] buffer, int offset, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(buffer, offset, length);
        return Integer.toString((int) crc32.getValue());
    }

    /**
     * Output is written back over the same range of inBuf, so the caller's buffer holds the
     * transformed bytes afterwards. A rejected key becomes a YunException.
     */
    private static void encryptByRC4(byte[] key, byte[] inBuf, int inOff, int len)
            throws YunException {
        RC4 rc4 = new RC4();
        try {
            rc4.makeKey(key);
            rc4.genRC4(inBuf, inOff, len, inBuf, inOff);
        } catch (InvalidKeyException e) {
            throw new YunException(e);
        }
    }

    /**
     * Holds one chunk reply. Status matching ignores case. commit_meta is filled only for
     * BLOCK_COMPLETED, and next_pos, left_bytes and upload_id only for CONTINUE_UPLOAD. getString
     * and getLong throw JSONException when the key they need is absent.
     */
    static private class ChunkUploadResult {
        public String stat;
        public long next_pos;
        public long left_bytes;
        public String upload_id;
        public String commit_meta;

        public ChunkUploadResult(JSONObject jResult) throws JSONException {
            this.stat = jResult.getString("stat");
            if (isComplete()) {
                this.commit_meta = jResult.getString("commit_meta");
            } else if (needContinue()) {
                this.next_pos = jResult.getLong("next_pos");
                this.left_bytes = jResult.getLong("left_bytes");
                this.upload_id = jResult.getString("upload_id");
            }
        }

        public boolean needContinue() {
            return "CONTINUE_UPLOAD".equalsIgnoreCase(stat);
        }

        public boolean isComplete() {
            return "BLOCK_COMPLETED".equalsIgnoreCase(stat);
        }

        public boolean shouldRetry() {
            return "ERR_CHUNK_CORRUPTED".equalsIgnoreCase(stat)
                    || "ERR_STORAGE_REQUEST_ERROR".equalsIgnoreCase(stat)
                    || "ERR_STORAGE_REQUEST_FAILED".equalsIgnoreCase(stat);
        }

        public boolean isSuccess() {
            return isComplete() || needContinue();
        }
    }
}
