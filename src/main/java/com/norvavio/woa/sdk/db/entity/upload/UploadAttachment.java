/*
 * Mutable record for one attachment: a local source file, its dimensions and type, upload
 * parameters and the values an upload returns. Every field is private, and its getter and setter
 * store and return values as given, with no validation or conversion. Field names mix camelCase
 * and snake_case (cover_store_key, bucket_id), and each accessor name copies its field name
 * exactly. postId has the same name and type as in BaseUploadInfoModel, BaseUploadJobIds and
 * UploadConnectionModel.
 */
package com.norvavio.woa.sdk.db.entity.upload;

/**
 * 待上传的附件（本地文件、尺寸、上传凭证与结果），表 attachment
 */
public class UploadAttachment {
    private long id;
    private String postId;
    /**
     * A long, unlike the String postId; this class does not relate the two.
     */
    private long msgId;
    /**
     * width and height are ints while size and duration below are longs; all four read 0 until
     * set.
     */
    private int width;
    private int height;
    private String contentType;
    /**
     * Three separate local paths: originalFilePath, localPath and coverLocalPath. Nothing here
     * keeps them in step or checks that the files exist.
     */
    private String originalFilePath;
    private String localPath;
    private String coverLocalPath;
    /**
     * useOriginal, compression and upload are false on a new instance, so a record that was never
     * set reads false for each.
     */
    private boolean useOriginal;
    private boolean compression;
    private boolean upload;
    /**
     * key, sign, policy and domain are plain Strings, null until their setters run; no accessor
     * changes or checks them.
     */
    private String key;
    private String ak;
    private String sign;
    private String policy;
    private String domain;
    /**
     * Keeps its snake_case name in the accessors getCover_store_key and setCover_store_key.
     */
    private String cover_store_key;
    private long size;
    private long duration;
    /**
     * store, etag and sha1 are Strings and fileid is a long; each stays null or 0 until its setter
     * runs.
     */
    private String store;
    private String etag;
    private long fileid;
    private String sha1;
    /**
     * uploadFileCloud is false by default, and no other field depends on it in this class.
     */
    private boolean uploadFileCloud;
    private String name;
    /**
     * Null until setStorage is called. The Storage class declares no fields, so an instance
     * carries no values of its own.
     */
    private Storage storage;
    /**
     * A long with snake_case accessors, getBucket_id and setBucket_id.
     */
    private long bucket_id;
    /**
     * False by default; isVerify returns the stored value with no other logic.
     */
    private boolean verify;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public void setCoverLocalPath(String coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }

    public boolean isUseOriginal() {
        return useOriginal;
    }

    public void setUseOriginal(boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

    public boolean isCompression() {
        return compression;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getCover_store_key() {
        return cover_store_key;
    }

    public void setCover_store_key(String cover_store_key) {
        this.cover_store_key = cover_store_key;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public long getFileid() {
        return fileid;
    }

    public void setFileid(long fileid) {
        this.fileid = fileid;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public boolean isUploadFileCloud() {
        return uploadFileCloud;
    }

    public void setUploadFileCloud(boolean uploadFileCloud) {
        this.uploadFileCloud = uploadFileCloud;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Storage getStorage() {
        return storage;
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

    public long getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(long bucket_id) {
        this.bucket_id = bucket_id;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    /**
     * 上传目标存储，以 json 存入 storage 列
     */
    public static class Storage {
    }
}
