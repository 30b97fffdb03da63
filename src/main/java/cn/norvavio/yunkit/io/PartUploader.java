/*
 * Uploads one part of a multipart upload from bytes already in memory. It first asks the API for
 * the part's upload URL, method and headers. It then sends the bytes through CommonUploadStep with
 * an adapter whose stream is the given buffer. It returns the part number and ETag to be used when
 * the parts are merged.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestStatusListener;
import cn.norvavio.yunkit.api.v5.FileV5Api;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.store.StoreResult;
import cn.norvavio.yunkit.model.v5.BaseUploadResp;
import cn.norvavio.yunkit.model.v5.BlockPartRequest;
import cn.norvavio.yunkit.model.v5.BlockPartResp;
import cn.norvavio.yunkit.model.v5.MergeRequest;

import java.io.ByteArrayInputStream;
import java.io.File;

public class PartUploader {
    private final FileV5Api mApi;
    private final File mFile;
    private final RequestStatusListener mListener;

    public PartUploader(File file, FileV5Api api, RequestStatusListener listener) {
        mApi = api;
        mFile = file;
        mListener = listener;
    }

    /**
     * 上传分包,真分包
     *
     * @param session 会话
     * @param block 块数据
     * @param key 资源键
     * @param uploadId 上传id
     * @param md5 md5
     * @param blockNumber 第几个包 0开始算
     * @param blockSize 块大小
     * @param readCount 块读取字节数
     * @param isInternal 内网
     * @param store 对象存储
     * @param internalProgressListener 进度监听
     * @return MergeRequest.PartInfo
     * @throws YunException YunException
     */
    public MergeRequest.PartInfo uploadPart(final Session session, final byte[] block, String key, String uploadId, String md5,
                              final int blockNumber, final int blockSize, final long readCount, boolean isInternal, String store,
                              InternalProgressListener internalProgressListener) throws YunException {
        BlockPartRequest blockPartRequest = new BlockPartRequest();
        blockPartRequest.setInternal(isInternal);
        blockPartRequest.setKey(key);
        // Parts are numbered from 1 while blocks count from 0: block 0 is part 1, and block 4 is
        // part 5.
        long partNumber = blockNumber + 1;
        blockPartRequest.setPartNumber(partNumber);
        // readCount is the real size of this part and may be smaller than blockSize for the last
        // one.
        blockPartRequest.setPartSize(readCount);
        blockPartRequest.setStore(store);
        blockPartRequest.setMd5(md5);
        blockPartRequest.setUploadId(uploadId);
        BlockPartResp partResp = mApi.uploadBlockPart(blockPartRequest);
        // No file is given because getFileStream is overridden to serve the buffer. The status
        // listener passed to this uploader is attached to each part request, and no per-file store
        // monitor is created.
        MultiPartAdapter adapter = new MultiPartAdapter(null, blockSize, readCount) {
            @Override
            public void adaptRequest(String url, Request request, BaseUploadResp.Request reqAdaptor) {
                super.adaptRequest(url, request, reqAdaptor);
                if (mListener != null) {
                    request.addStatusListener(mListener);
                }
            }

            @Override
            public ByteArrayInputStream getFileStream() {
                // Only the first readCount bytes of the buffer are sent, so a full-size buffer can
                // carry a shorter last part.
                return new ByteArrayInputStream(block, 0,(int)readCount);
            }

            @Override
            public RequestStatusListener createStatusListener(File file, String url) {
                return null;
            }
        };
        adapter.setBlockNumber(blockNumber);
        StoreResult result = new CommonUploadStep(partResp.getUrl(), partResp.getMethod(), store + "PartUpload", store,
                partResp.getRequest(), partResp.getResponse(), adapter)
                .processUpload(
                        session, mFile, internalProgressListener);
        MergeRequest.PartInfo part = new MergeRequest.PartInfo();
        // The ETag parsed from the store's response identifies this part in the later merge.
        part.setEtag(result.getEtag());
        part.setPartNumber(partNumber);
        return part;
    }
}
