// Replacement for WCDB's SQLiteCipherSpec (the served wcdb-android 1.0.8 cannot run on this host): the cipher settings a caller gives; this replacement keeps them but writes plain SQLite files.
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
    public static final String CIPHER_AES256CBC = "aes-256-cbc";

    public String cipher = CIPHER_AES256CBC;
    public int kdfIteration;
    public boolean hmacEnabled = true;
    public int pageSize = 4096;

    public SQLiteCipherSpec setCipher(String cipher) {
        this.cipher = cipher;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iter) {
        kdfIteration = iter;
        return this;
    }

    public SQLiteCipherSpec withHMACEnabled(boolean enabled) {
        hmacEnabled = enabled;
        return this;
    }

    public SQLiteCipherSpec setPageSize(int size) {
        pageSize = size;
        return this;
    }
}
