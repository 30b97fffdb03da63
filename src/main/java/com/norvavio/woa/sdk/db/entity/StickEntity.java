/*
 * Mutable record of six long fields, with value equality over all of them.
 */
package com.norvavio.woa.sdk.db.entity;

import java.util.Objects;

public class StickEntity {
    public long id;
    public long chatId;
    public long msgId;
    public long fileId;
    public long operator;
    public long ctime;

    @Override
    public boolean equals(Object o) {
        // Two records are equal only when all six longs match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StickEntity that = (StickEntity) o;
        if (id != that.id) return false;
        if (chatId != that.chatId) return false;
        if (msgId != that.msgId) return false;
        if (fileId != that.fileId) return false;
        if (operator != that.operator) return false;
        return ctime == that.ctime;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(id, chatId, msgId, fileId, operator, ctime);
    }
}
