package cn.norvavio.yunkit.io.bean;

import cn.norvavio.yunkit.model.v5.BlockInfoV5;
import cn.norvavio.yunkit.model.v5.MergeRequest;

import java.util.List;

/**
 * What a block upload reached: the block the server created and the parts stored so far.
 */
public class MultiUploadCache {
    private final BlockInfoV5 mBlock;
    private final List<MergeRequest.PartInfo> mUploadedPartList;

    public MultiUploadCache(BlockInfoV5 block, List<MergeRequest.PartInfo> uploadedPartList) {
        mBlock = block;
        mUploadedPartList = uploadedPartList;
    }

    public BlockInfoV5 getBlock() {
        return mBlock;
    }

    public List<MergeRequest.PartInfo> getUploadedPartList() {
        return mUploadedPartList;
    }
}
