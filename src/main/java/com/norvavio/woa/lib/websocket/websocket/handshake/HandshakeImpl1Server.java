/*
 * Holds a server's handshake reply in memory, its status code, status message, header fields and
 * body, and serves them through the ServerHandshake read methods. A writer fills it with put,
 * putAll and setContent; readers look fields up by name in any case.
 */
package com.norvavio.woa.lib.websocket.websocket.handshake;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** A server handshake held in memory; header names are matched without regard to case. */
public class HandshakeImpl1Server implements ServerHandshake {

    private final short httpStatus;
    private final String httpStatusMessage;
    /**
     * CASE_INSENSITIVE_ORDER makes "Upgrade" and "upgrade" one entry; a later put replaces the
     * value but keeps the first spelling of the key.
     */
    private final TreeMap<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private byte[] content = new byte[0];

    public HandshakeImpl1Server(short httpStatus, String httpStatusMessage) {
        this.httpStatus = httpStatus;
        this.httpStatusMessage = httpStatusMessage;
    }

    public void put(String name, String value) {
        fields.put(name, value);
    }

    public void putAll(Map<String, String> values) {
        fields.putAll(values);
    }

    public void setContent(byte[] content) {
        // null becomes an empty array, so getContent never returns null.
        this.content = content == null ? new byte[0] : content;
    }

    @Override
    public short getHttpStatus() {
        return httpStatus;
    }

    @Override
    public String getHttpStatusMessage() {
        return httpStatusMessage;
    }

    @Override
    public Iterator<String> iterateHttpFields() {
        // The unmodifiable wrapper stops the iterator's remove from deleting fields.
        return Collections.unmodifiableSet(fields.keySet()).iterator();
    }

    @Override
    public String getFieldValue(String name) {
        String value = fields.get(name);
        // An absent field and one stored with a null value both give ""; hasFieldValue tells them
        // apart.
        return value == null ? "" : value;
    }

    @Override
    public boolean hasFieldValue(String name) {
        return fields.containsKey(name);
    }

    @Override
    public byte[] getContent() {
        return content;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d %s %s", httpStatus, httpStatusMessage, fields);
    }
}
