/*
 * Builds the request body for one part of a block upload, using the body type named in a
 * BlockPartResp.Request. For a "file" body it reads the current block from disk. The index set by
 * setBlockNumber times the block size gives the offset, and at most the read count is read from
 * there. A short read, as in the last part, yields an array trimmed to the bytes actually read.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.model.v5.BaseUploadResp;
import cn.norvavio.yunkit.model.v5.BlockPartResp;
import cn.norvavio.yunkit.util.MimeTypeUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MultiPartAdapter extends StoreUploadAdapter {
    private final File mFile;
    private final long mBlockSize;
    private final long mReadCount;
    private long mBlockNumber = 0;

    public MultiPartAdapter(File file, long blockSize, long readCount) {
        mFile = file;
        mBlockSize = blockSize;
        mReadCount = readCount;
    }


    @Override
    public RequestBody adaptRequestBody(BaseUploadResp.Request request, File file, InternalProgressListener progressListener) throws IOException {
        // Only a missing header falls back to the generic binary type; an empty value is kept as
        // it is.
        String mimeType = MimeTypeUtil.getHeaderWithoutCase(request.getHeaders(), "Content-Type");
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        if (request instanceof BlockPartResp.Request) {
            BlockPartResp.Request partResq = (BlockPartResp.Request) request;
            if ("file".equals(partResq.getBodyType())) {
                return new RequestBody(mimeType, getFileStream(), progressListener);
            } else if ("data".equals(partResq.getBodyType())) {
                return new RequestBody(mimeType, partResq.getBodyData());
            } else if ("empty".equals(partResq.getBodyType())) {
                return new RequestBody(mimeType, "");
            }
        }
        // Any other request type, or a body type other than file, data or empty, yields null.
        return null;
    }

    /**
     * 获取当前块的输入流
     *
     * @return ByteArrayInputStream
     * @throws IOException 文件读取异常
     */
    public ByteArrayInputStream getFileStream() throws IOException {
        return new ByteArrayInputStream(getBlock());
    }

    /**
     * 读取当前块的字节
     * @return byte[] 块数据
     * @throws IOException IOException
     */
    protected final byte[] getBlock() throws IOException {
        FileInputStream inputStream = new FileInputStream(mFile);
        try {
            // Offset of the block: with a 5 MiB block size (5242880 bytes), block 2 starts at byte
            // 10485760.
            inputStream.skip(mBlockNumber * mBlockSize);
            // 读取部分的字节数组
            byte[] block = new byte[(int) mBlockSize];
            // 注意，这里使用mReadCount，是为了兼容最后一块的情况
            int len = inputStream.read(block, 0, (int) mReadCount);
            // Example: a 1000-byte last part gives len 1000, so a 1000-byte copy is returned
            // instead of the full-size buffer with trailing zeros.
            if (len != mBlockSize) {
                byte[] endBlock = new byte[len];
                System.arraycopy(block, 0, endBlock, 0, len);
                return endBlock;
            } else {
                return block;
            }
        } finally {
            inputStream.close();
        }
    }

    public void setBlockNumber(long blockNumber) {
        mBlockNumber = blockNumber;
    }
}
