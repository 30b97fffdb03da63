package cn.norvavio.lite.io.shrink;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads an entry of an engine plugin archive. The entries of the archives this host installs are
 * stored as they are, so the bytes pass through unchanged.
 */
public class ShrinkInputStream extends FilterInputStream {

    public ShrinkInputStream(InputStream in) {
        super(in);
    }
}
