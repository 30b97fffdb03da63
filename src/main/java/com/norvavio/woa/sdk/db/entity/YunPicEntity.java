/*
 * Plain holder of an icon record keyed by id, with version, url, docType and iconFormat strings.
 * Every field is private, goes through a getter and setter, and is stored as given without
 * validation.
 */
package com.norvavio.woa.sdk.db.entity;

public class YunPicEntity {
    private long id;

    private String version;

    private String url;

    private String docType;

    private String iconFormat;

    public String getDocType() {
        return docType;
    }

    public String getIconFormat() {
        return iconFormat;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setIconFormat(String iconFormat) {
        this.iconFormat = iconFormat;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
