/*
 * Describes one part of an upload by its eTag, part number and size, with value equality over
 * those three fields.
 */
package com.norvavio.woa.sdk.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UploadPart {
    /**
     * The Gson keys equal the field names, so the JSON form uses eTag, partNumber and size.
     */
    @SerializedName("eTag")
    public String eTag;
    @SerializedName("partNumber")
    public int partNumber;

    @SerializedName("size")
    public long size;

    @Override
    public boolean equals(Object o) {
        // Compares partNumber and size first, then eTag null-safely, so two parts with null eTags
        // can still be equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UploadPart that = (UploadPart) o;
        if (partNumber != that.partNumber) return false;
        if (size != that.size) return false;
        return Objects.equals(eTag, that.eTag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(partNumber, eTag, size);
    }
}
