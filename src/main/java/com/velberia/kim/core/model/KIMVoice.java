/*
 * Voice content, factory type 3, laid out the same way as the video content: a storage key, audio
 * parameters (channel, encoding, sample rate and bits, format), method, size and duration, all
 * filled by Gson.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

public class KIMVoice extends KIMMessageContent {
    /**
     * File storage address
     */
    @SerializedName("store_key")
    private String storeKey;
    /**
     * channel, sample rate, sample bits and method are ints that default to 0 when their keys are
     * absent.
     */
    @SerializedName("channel")
    private int channel;
    /**
     * Encoding
     */
    @SerializedName("codes")
    private String codes;
    /**
     * sample rate
     */
    @SerializedName("sample_rate")
    private int sampleRate;

    @SerializedName("sample_bits")
    private int sampleBits;
    @SerializedName("format")
    private String format;
    @SerializedName("method")
    private int method;
    @SerializedName("size")
    private long size;
    @SerializedName("duration")
    private long duration;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getChannel() {
        return channel;
    }

    public void setSampleBits(int sampleBits) {
        this.sampleBits = sampleBits;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    /**
     * The encoding is read from the key "codes", not "codec" as in the video content. This getter
     * returns "" when it is absent.
     */
    public String getCodes() {
        return codes == null ? "" : codes;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getDuration() {
        return duration;
    }

    public void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    public String getFormat() {
        return format == null ? "" : format;
    }

    public int getMethod() {
        return method;
    }

    public int getSampleBits() {
        return sampleBits;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public long getSize() {
        return size;
    }

    public String getStoreKey() {
        // storeKey and format also come back as "" rather than null.
        return storeKey == null ? "" : storeKey;
    }

}
