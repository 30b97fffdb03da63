package com.norvavio.woa.lib.websocket.websocket.handshake;

import java.util.Iterator;

/** The header fields and body of an opening handshake. */
public interface Handshakedata {

    Iterator<String> iterateHttpFields();

    /** The value of the header field, or "" when absent. */
    String getFieldValue(String name);

    boolean hasFieldValue(String name);

    byte[] getContent();
}
