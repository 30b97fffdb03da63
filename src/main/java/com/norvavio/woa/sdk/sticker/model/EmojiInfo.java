/*
 * Describes one emoji known to EmojiManager: a numeric id, a display name and optional converted
 * name, and local static and animated resource ids. Emoji.getEmojis reads displayName,
 * convertedName and localStaticResId from these entries. The three constructors differ only in how
 * many of these fields they fill.
 */
package com.norvavio.woa.sdk.sticker.model;

import java.util.Objects;

public class EmojiInfo {
    public long emotionId;
    public String displayName;
    public String convertedName;
    public int localStaticResId;
    /**
     * Stays -1 unless the five-argument constructor sets it, so -1 marks an entry with no animated
     * resource.
     */
    public int localAnimatedResId = -1;

    public EmojiInfo(long emotionId, String displayName, int localStaticResId) {
        this.emotionId = emotionId;
        this.displayName = displayName;
        this.localStaticResId = localStaticResId;
    }

    public EmojiInfo(long emotionId, String displayName, String convertedName, int localStaticResId) {
        this.emotionId = emotionId;
        this.displayName = displayName;
        this.convertedName = convertedName;
        this.localStaticResId = localStaticResId;
    }

    public EmojiInfo(long emotionId, String displayName, String convertedName, int localStaticResId, int localAnimatedResId) {
        this.emotionId = emotionId;
        this.displayName = displayName;
        this.convertedName = convertedName;
        this.localStaticResId = localStaticResId;
        this.localAnimatedResId = localAnimatedResId;
    }

    /**
     * Compares emotionId, both resource ids and displayName but not convertedName, so two entries
     * that differ only in convertedName are equal; displayName is read on this object, not on the
     * argument.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EmojiInfo emotionInfo = (EmojiInfo) o;
        return emotionId == emotionInfo.emotionId
                && localStaticResId == emotionInfo.localStaticResId
                && localAnimatedResId == emotionInfo.localAnimatedResId
                && displayName.equals(emotionInfo.displayName);
    }

    /**
     * Hashes the same four fields that equals compares, which keeps equal entries in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(emotionId, displayName, localStaticResId, localAnimatedResId);
    }

    @Override
    public String toString() {
        return "EmojiInfo{" +
                "emotionId=" + emotionId +
                ", displayName='" + displayName + '\'' +
                ", localStaticResId=" + localStaticResId +
                ", localAnimatedResId=" + localAnimatedResId +
                '}';
    }
}
