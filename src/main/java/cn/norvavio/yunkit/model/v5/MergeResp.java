package cn.norvavio.yunkit.model.v5;

/**
 * Reply of the block merge call: the storage request that joins the parts.
 */
public class MergeResp extends BaseUploadResp {
    private static final long serialVersionUID = 1L;
}
