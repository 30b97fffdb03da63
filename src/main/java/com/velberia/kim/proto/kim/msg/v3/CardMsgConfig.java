/*
 * Holds a card's configuration as a read-only protocol buffer message with eleven fields, plus a
 * Builder that assembles it. Bytes enter through PARSER, which runs Builder.mergeFrom over the
 * wire tags; buildPartial then hands the builder's fields to a new message. writeTo and
 * getSerializedSize walk the same fields back out in field-number order and skip any field left at
 * its default. After a build, the builder and the message share the lists and the kv map, so the
 * builder tracks ownership with bitField0_ and MapField mutability and copies before its next
 * edit. Enum fields are kept as raw ints, so numbers with no matching constant survive a round
 * trip.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 卡片的配置
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.CardMsgConfig}
 */
public final class CardMsgConfig extends
        GeneratedMessageV3 implements
        CardMsgConfigOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use CardMsgConfig.newBuilder() to construct.
    private CardMsgConfig(GeneratedMessageV3.Builder<?> builder) {
        // Used by buildPartial, which assigns every field of the new message directly right after
        // this call. The superclass takes the builder's unknown fields.
        super(builder);
    }

    /**
     * Only builds the default instance and the results of newInstance. Lists start as shared empty
     * lists and extra as an empty String, while msgConfig_ and kv_ stay null and read as absent
     * and empty.
     */
    private CardMsgConfig() {
        operatorAllow_ = java.util.Collections.emptyList();
        mentionIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        extra_ = "";
        processingState_ = 0;
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Reflection hook that returns a fresh message with default values rather than
        // DEFAULT_INSTANCE, so the caller gets a distinct object.
        return new CardMsgConfig();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Shared with Builder.getDescriptor and Builder.getDescriptorForType, so reflection sees
        // one schema for both the message and its builder.
        return MsgType.internal_static_kim_msg_v3_CardMsgConfig_descriptor;
    }

    @Override
    protected MapField internalGetMapField(
            int number) {
        // Reflection routes map access by field number. kv, number 6, is the only map field, so
        // any other number throws instead of returning null.
        switch (number) {
            case 6:
                return internalGetKv();
            default:
                throw new RuntimeException(
                        "Invalid map field number: " + number);
        }
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the table to this class and its Builder on first
        // use, which lets reflective get and set calls reach the typed accessors.
        return MsgType.internal_static_kim_msg_v3_CardMsgConfig_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CardMsgConfig.class, CardMsgConfig.Builder.class);
    }

    public static final int OPERATOR_ALLOW_FIELD_NUMBER = 1;
    /**
     * Turns stored wire numbers into enum constants for the typed list views. valueOf returns null
     * for a number with no constant, and that case becomes UNRECOGNIZED so callers never see null.
     * The raw int in operatorAllow_ is left unchanged.
     */
    private static final Internal.ListAdapter.Converter<
            Integer, OperatorAllow> operatorAllow_converter_ =
            new Internal.ListAdapter.Converter<
                    Integer, OperatorAllow>() {
                @Override
                public OperatorAllow convert(Integer from) {
                    OperatorAllow result = OperatorAllow.valueOf(from);
                    return result == null ? OperatorAllow.UNRECOGNIZED : result;
                }
            };
    /**
     * These numbers match the wire tags read in Builder.mergeFrom. A tag is the field number
     * shifted left three bits plus the wire type, so field 2 as a varint gives 2*8+0 = 16 and
     * field 5 as length-delimited gives 5*8+2 = 42.
     */
    public static final int UPDATE_SINGLE_FIELD_NUMBER = 2;
    public static final int U_TYPE_FIELD_NUMBER = 3;
    public static final int CARD_STYLE_FIELD_NUMBER = 4;
    public static final int MENTION_IDS_FIELD_NUMBER = 5;
    public static final int KV_FIELD_NUMBER = 6;
    public static final int MSG_CONFIG_FIELD_NUMBER = 7;
    public static final int MENTION_ALL_FIELD_NUMBER = 8;
    public static final int EXTRA_FIELD_NUMBER = 9;
    public static final int DISABLE_ADAPTIVE_FIELD_NUMBER = 10;
    public static final int PROCESSING_STATE_FIELD_NUMBER = 11;
    private static final CardMsgConfig DEFAULT_INSTANCE;
    /**
     * Every parse entry point ends up here. On any failure the partly filled builder is built with
     * buildPartial and attached to the exception, so callers can inspect the fields decoded before
     * the error.
     */
    private static final Parser<CardMsgConfig>
            PARSER = new AbstractParser<CardMsgConfig>() {
        @Override
        public CardMsgConfig parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // The unchecked initialization error is turned into the checked parse exception,
                // so callers handle a single exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // A plain IOException from the input is wrapped so the method keeps its declared
                // exception type, with the partial message still attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the isInitialized check that build performs; for this type that
            // check has nothing to reject, so the result is the same.
            return builder.buildPartial();
        }
    };

    static {
        // The shared all-defaults instance. getDefaultInstance returns it, and toBuilder and
        // Builder.mergeFrom compare against it by reference.
        DEFAULT_INSTANCE = new CardMsgConfig();
    }

    /**
     * Byte length of the packed operator_allow payload. getSerializedSize fills it in and writeTo
     * reads it for the length prefix, so it is only valid after getSerializedSize has run.
     */
    private int operatorAllowMemoizedSerializedSize;
    /**
     * Holds raw enum numbers rather than constants, so numbers unknown to OperatorAllow are kept
     * and written back unchanged.
     */
    private List<Integer> operatorAllow_;
    private boolean updateSingle_;
    private int uType_;
    private int cardStyle_;
    /**
     * Each element may be held as a String or as UTF-8 bytes. getRaw returns whichever form is
     * stored, and serialization uses it to avoid an extra conversion.
     */
    private com.google.protobuf.LazyStringList mentionIds_;
    /**
     * Null means an empty map. internalGetKv substitutes a shared empty MapField so readers never
     * see null.
     */
    private MapField<
            String, String> kv_;
    /**
     * Null means the field is absent. hasMsgConfig tests this, while getMsgConfig falls back to
     * the default instance.
     */
    private MsgConfig msgConfig_;
    private boolean mentionAll_;
    /**
     * Holds either a String or a ByteString, and getExtra and getExtraBytes swap it in place to
     * cache the last form asked for. It is volatile so the swapped reference is visible across
     * threads.
     */
    private volatile Object extra_;
    private boolean disableAdaptive_;
    /**
     * Raw enum number. writeTo omits it when it equals PROCESSING_STATE_UNSPECIFIED's number.
     */
    private int processingState_;
    /**
     * Cache for isInitialized: -1 means not yet checked and 1 means checked and true.
     */
    private byte memoizedIsInitialized = -1;

    public static CardMsgConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CardMsgConfig> parser() {
        return PARSER;
    }

    @Override
    public int getOperatorAllowCount() {
        return operatorAllow_.size();
    }

    @Override
    public List<OperatorAllow> getOperatorAllowList() {
        // Returns a converting view over the raw list rather than a copy. Each get goes through
        // operatorAllow_converter_, so numbers with no constant read as UNRECOGNIZED.
        return new Internal.ListAdapter<Integer, OperatorAllow>(operatorAllow_, operatorAllow_converter_);
    }

    @Override
    public OperatorAllow getOperatorAllow(int index) {
        return operatorAllow_converter_.convert(operatorAllow_.get(index));
    }

    @Override
    public List<Integer> getOperatorAllowValueList() {
        // Exposes the stored list itself. In a message made by buildPartial or in the default
        // instance, this is an unmodifiable wrapper or a shared empty list, so callers cannot
        // change the message through it.
        return operatorAllow_;
    }

    @Override
    public int getOperatorAllowValue(int index) {
        return operatorAllow_.get(index);
    }

    @Override
    public boolean getUpdateSingle() {
        return updateSingle_;
    }

    @Override
    public int getUType() {
        return uType_;
    }

    @Override
    public int getCardStyle() {
        return cardStyle_;
    }

    @Override
    public ProtocolStringList
    getMentionIdsList() {
        // Returned without wrapping. A built message holds an unmodifiable view or the shared
        // empty list here.
        return mentionIds_;
    }

    @Override
    public int getMentionIdsCount() {
        return mentionIds_.size();
    }

    @Override
    public String getMentionIds(int index) {
        return mentionIds_.get(index);
    }

    @Override
    public ByteString
    getMentionIdsBytes(int index) {
        // Returns the element's UTF-8 bytes, converting from a String when that is the stored
        // form.
        return mentionIds_.getByteString(index);
    }

    private MapField<String, String>
    internalGetKv() {
        // Substitutes a shared empty MapField for a null kv_, so every kv reader can call getMap
        // without a null check.
        if (kv_ == null) {
            return MapField.emptyMapField(
                    KvDefaultEntryHolder.defaultEntry);
        }
        return kv_;
    }

    @Override
    public int getKvCount() {
        return internalGetKv().getMap().size();
    }

    @Override
    public boolean containsKv(
            String key) {
        // Null keys are rejected here with an explicit "map key" message rather than failing later
        // inside the map lookup.
        if (key == null) {
            throw new NullPointerException("map key");
        }
        return internalGetKv().getMap().containsKey(key);
    }

    /**
     * Use {@link #getKvMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, String> getKv() {
        return getKvMap();
    }

    /**
     * <code>map&lt;string, string&gt; kv = 6;</code>
     */
    @Override
    public Map<String, String> getKvMap() {
        return internalGetKv().getMap();
    }

    /**
     * <code>map&lt;string, string&gt; kv = 6;</code>
     */
    @Override
    public String getKvOrDefault(
            String key,
            String defaultValue) {
        if (key == null) {
            throw new NullPointerException("map key");
        }
        Map<String, String> map =
                internalGetKv().getMap();
        // containsKey is checked first, so a key present in the map always wins over defaultValue.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * <code>map&lt;string, string&gt; kv = 6;</code>
     */
    @Override
    public String getKvOrThrow(
            String key) {
        if (key == null) {
            throw new NullPointerException("map key");
        }
        Map<String, String> map =
                internalGetKv().getMap();
        if (!map.containsKey(key)) {
            // A missing key throws IllegalArgumentException with no message. Use containsKv or
            // getKvOrDefault when a missing key is expected.
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    @Override
    public boolean hasMsgConfig() {
        return msgConfig_ != null;
    }

    @Override
    public MsgConfig getMsgConfig() {
        // Never returns null: an absent field reads as the default MsgConfig. Use hasMsgConfig to
        // tell an absent field from a present but empty one.
        return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
    }

    @Override
    public MsgConfigOrBuilder getMsgConfigOrBuilder() {
        return getMsgConfig();
    }

    @Override
    public boolean getMentionAll() {
        return mentionAll_;
    }

    @Override
    public String getExtra() {
        // Decodes lazily. When the field still holds parsed bytes, they are decoded once and the
        // String replaces them, so later calls skip the decode.
        Object ref = extra_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            extra_ = s;
            return s;
        }
    }

    @Override
    public ByteString
    getExtraBytes() {
        Object ref = extra_;
        // Mirror of getExtra: the String is encoded once and the bytes are cached in its place, so
        // repeated byte reads do not re-encode.
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            extra_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean getDisableAdaptive() {
        return disableAdaptive_;
    }

    @Override
    public int getProcessingStateValue() {
        return processingState_;
    }

    @Override
    public ProcessingState getProcessingState() {
        // valueOf yields null for a number with no constant. That case becomes UNRECOGNIZED, while
        // getProcessingStateValue still returns the raw number.
        ProcessingState result = ProcessingState.valueOf(processingState_);
        return result == null ? ProcessingState.UNRECOGNIZED : result;
    }

    @Override
    public final boolean isInitialized() {
        // There are no required fields to check, so the first call records 1 and every later call
        // returns true from the cache.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Must run first, because it fills operatorAllowMemoizedSerializedSize, which the packed
        // length prefix below depends on. Without it the prefix could be zero or stale.
        getSerializedSize();
        // Packed encoding: tag 10 is field 1 with wire type 2, then the payload length, then bare
        // varints. Example: values 1 and 300 take one and two bytes, so the output is 10, 3, then
        // the three value bytes. Nothing is written for an empty list.
        if (getOperatorAllowList().size() > 0) {
            output.writeUInt32NoTag(10);
            output.writeUInt32NoTag(operatorAllowMemoizedSerializedSize);
        }
        for (int i = 0; i < operatorAllow_.size(); i++) {
            output.writeEnumNoTag(operatorAllow_.get(i));
        }
        // Scalar fields are written only when they differ from their default, so a message with
        // every field at default serializes to just its unknown fields.
        if (updateSingle_ != false) {
            output.writeBool(2, updateSingle_);
        }
        if (uType_ != 0) {
            output.writeInt32(3, uType_);
        }
        if (cardStyle_ != 0) {
            output.writeInt32(4, cardStyle_);
        }
        // Each mention id is its own tag-5 record holding a length and the UTF-8 bytes; repeated
        // strings are never packed.
        for (int i = 0; i < mentionIds_.size(); i++) {
            GeneratedMessageV3.writeString(output, 5, mentionIds_.getRaw(i));
        }
        // Writes each kv entry as a nested field-6 message carrying the key and value; an empty
        // map writes nothing.
        com.google.protobuf.GeneratedMessageV3
                .serializeStringMapTo(
                        output,
                        internalGetKv(),
                        KvDefaultEntryHolder.defaultEntry,
                        6);
        // Presence is by reference, so an explicitly set empty MsgConfig is still written, as a
        // zero-length field 7.
        if (msgConfig_ != null) {
            output.writeMessage(7, getMsgConfig());
        }
        if (mentionAll_ != false) {
            output.writeBool(8, mentionAll_);
        }
        // isStringEmpty accepts either stored form, so whether extra_ currently caches a String or
        // bytes does not change the output.
        if (!GeneratedMessageV3.isStringEmpty(extra_)) {
            GeneratedMessageV3.writeString(output, 9, extra_);
        }
        if (disableAdaptive_ != false) {
            output.writeBool(10, disableAdaptive_);
        }
        if (processingState_ != ProcessingState.PROCESSING_STATE_UNSPECIFIED.getNumber()) {
            output.writeEnum(11, processingState_);
        }
        // Unknown fields from parsing go last, so data this class does not recognize is passed
        // through unchanged.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1, so the size is computed once per instance and reused
        // afterwards. A built message offers no setters, so the cached value stays correct.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        {
            int dataSize = 0;
            // Adds up the varint size of each raw enum number. A negative number is sign-extended
            // and costs ten bytes.
            for (int i = 0; i < operatorAllow_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeEnumSizeNoTag(operatorAllow_.get(i));
            }
            size += dataSize;
            // The tag and length prefix count only for a non-empty list, matching writeTo.
            // Example: values 1, 2 and 300 give dataSize 1+1+2 = 4, plus 1 tag byte and 1 length
            // byte, 6 bytes in all.
            if (!getOperatorAllowList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeUInt32SizeNoTag(dataSize);
            }
            // Stored even when zero, so writeTo always reads a value from this same pass.
            operatorAllowMemoizedSerializedSize = dataSize;
        }
        if (updateSingle_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(2, updateSingle_);
        }
        if (uType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, uType_);
        }
        if (cardStyle_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, cardStyle_);
        }
        {
            int dataSize = 0;
            // computeStringSizeNoTag counts each string's length prefix plus its UTF-8 bytes, and
            // one tag byte per element is added after. Example: ids "ab" and "c" give 3 + 2 = 5
            // data bytes plus 2 tag bytes, 7 in all.
            for (int i = 0; i < mentionIds_.size(); i++) {
                dataSize += computeStringSizeNoTag(mentionIds_.getRaw(i));
            }
            size += dataSize;
            size += 1 * getMentionIdsList().size();
        }
        // Each entry is rebuilt as a MapEntry only to measure it, because a map entry is sized as
        // a nested message holding a key and a value.
        for (Map.Entry<String, String> entry :
                internalGetKv().getMap().entrySet()) {
            com.google.protobuf.MapEntry<String, String>
                    kv__ = KvDefaultEntryHolder.defaultEntry.newBuilderForType()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build();
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(6, kv__);
        }
        if (msgConfig_ != null) {
            size += CodedOutputStream.computeMessageSize(7, getMsgConfig());
        }
        if (mentionAll_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(8, mentionAll_);
        }
        if (!GeneratedMessageV3.isStringEmpty(extra_)) {
            size += GeneratedMessageV3.computeStringSize(9, extra_);
        }
        if (disableAdaptive_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(10, disableAdaptive_);
        }
        if (processingState_ != ProcessingState.PROCESSING_STATE_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(11, processingState_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity is checked first as a shortcut. An object of another type is handed to the
        // superclass comparison instead of failing the cast.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CardMsgConfig)) {
            return super.equals(obj);
        }
        CardMsgConfig other = (CardMsgConfig) obj;

        // The raw number lists are compared, so two unrecognized values with different numbers are
        // unequal even though both read as UNRECOGNIZED.
        if (!operatorAllow_.equals(other.operatorAllow_)) return false;
        if (getUpdateSingle()
                != other.getUpdateSingle()) return false;
        if (getUType()
                != other.getUType()) return false;
        if (getCardStyle()
                != other.getCardStyle()) return false;
        if (!getMentionIdsList()
                .equals(other.getMentionIdsList())) return false;
        if (!internalGetKv().equals(
                other.internalGetKv())) return false;
        // Presence is compared before content, so an absent msgConfig is not equal to an
        // explicitly set default one.
        if (hasMsgConfig() != other.hasMsgConfig()) return false;
        if (hasMsgConfig()) {
            if (!getMsgConfig()
                    .equals(other.getMsgConfig())) return false;
        }
        if (getMentionAll()
                != other.getMentionAll()) return false;
        // getExtra forces both sides to a String, so a message holding bytes and another holding
        // the same text still compare equal.
        if (!getExtra()
                .equals(other.getExtra())) return false;
        if (getDisableAdaptive()
                != other.getDisableAdaptive()) return false;
        if (processingState_ != other.processingState_) return false;
        // Unknown fields count too, so messages that differ only in unrecognized data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode is 0 until computed. A hash that happens to be 0 is recomputed on every
        // call but is still correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor and, for each field, its number and value with fixed
        // multipliers. Repeated fields, the map and msgConfig join only when non-empty or present,
        // while scalars always join, so messages that are equal under equals hash alike.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (getOperatorAllowCount() > 0) {
            hash = (37 * hash) + OPERATOR_ALLOW_FIELD_NUMBER;
            hash = (53 * hash) + operatorAllow_.hashCode();
        }
        hash = (37 * hash) + UPDATE_SINGLE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getUpdateSingle());
        hash = (37 * hash) + U_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getUType();
        hash = (37 * hash) + CARD_STYLE_FIELD_NUMBER;
        hash = (53 * hash) + getCardStyle();
        if (getMentionIdsCount() > 0) {
            hash = (37 * hash) + MENTION_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getMentionIdsList().hashCode();
        }
        if (!internalGetKv().getMap().isEmpty()) {
            hash = (37 * hash) + KV_FIELD_NUMBER;
            hash = (53 * hash) + internalGetKv().hashCode();
        }
        if (hasMsgConfig()) {
            hash = (37 * hash) + MSG_CONFIG_FIELD_NUMBER;
            hash = (53 * hash) + getMsgConfig().hashCode();
        }
        hash = (37 * hash) + MENTION_ALL_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getMentionAll());
        hash = (37 * hash) + EXTRA_FIELD_NUMBER;
        hash = (53 * hash) + getExtra().hashCode();
        hash = (37 * hash) + DISABLE_ADAPTIVE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getDisableAdaptive());
        hash = (37 * hash) + PROCESSING_STATE_FIELD_NUMBER;
        // Raw number, matching the raw comparison in equals.
        hash = (53 * hash) + processingState_;
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER. The byte array, ByteString and ByteBuffer
     * forms report only InvalidProtocolBufferException.
     */
    public static CardMsgConfig parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CardMsgConfig parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CardMsgConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CardMsgConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CardMsgConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CardMsgConfig parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream forms go through parseWithIOException, so read errors from the stream reach the
     * caller as IOException.
     */
    public static CardMsgConfig parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CardMsgConfig parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and parses only that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static CardMsgConfig parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static CardMsgConfig parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static CardMsgConfig parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CardMsgConfig parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Goes through the default instance, so a new builder starts with every field at its
        // default.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CardMsgConfig prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // A builder for the default instance skips the merge, since merging defaults changes
        // nothing. Any other message is merged into a fresh builder, which shares its lists and
        // map until the builder next edits them.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Parent-aware builder used when this message sits inside another builder, so that edits
        // here reach the parent's change tracking.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public CardMsgConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<CardMsgConfig> getParserForType() {
        return PARSER;
    }

    /**
     * <pre>
     * 卡片的配置
     * </pre>
     *
     * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.CardMsgConfig}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            CardMsgConfigOrBuilder {
        /**
         * Ownership bits: 0x1 set means operatorAllow_ is a private ArrayList this builder may
         * edit, and 0x2 means the same for mentionIds_. A clear bit means the list may be shared
         * or immutable and must be copied before any write.
         */
        private int bitField0_;
        private List<Integer> operatorAllow_ =
                java.util.Collections.emptyList();
        private boolean updateSingle_;
        private int uType_;
        private int cardStyle_;
        /**
         * Starts as the shared empty list, which ensureMentionIdsIsMutable replaces before the
         * first write.
         */
        private com.google.protobuf.LazyStringList mentionIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        /**
         * Null until first mutated. buildPartial makes this same MapField immutable and shares it
         * with the result, so internalGetMutableKv copies it before the next write.
         */
        private MapField<
                String, String> kv_;
        private MsgConfig msgConfig_;
        /**
         * Once created, this nested builder owns the msg_config state and msgConfig_ is left null,
         * so every accessor checks it first.
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> msgConfigBuilder_;
        private boolean mentionAll_;
        private Object extra_ = "";
        private boolean disableAdaptive_;
        private int processingState_ = 0;

        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_CardMsgConfig_descriptor;
        }

        @SuppressWarnings({"rawtypes"})
        @Override
        protected MapField internalGetMapField(
                int number) {
            switch (number) {
                case 6:
                    return internalGetKv();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        @SuppressWarnings({"rawtypes"})
        @Override
        protected MapField internalGetMutableMapField(
                int number) {
            switch (number) {
                case 6:
                    return internalGetMutableKv();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_CardMsgConfig_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CardMsgConfig.class, CardMsgConfig.Builder.class);
        }

        @Override
        public Builder clear() {
            // Each list goes back to the shared empty list with its ownership bit cleared, so a
            // later add copies into a new ArrayList instead of touching the shared one.
            super.clear();
            operatorAllow_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000001);
            updateSingle_ = false;

            uType_ = 0;

            cardStyle_ = 0;

            mentionIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000002);
            // Clears through the mutable path, which copies a map shared with an earlier built
            // message rather than emptying that message's map.
            internalGetMutableKv().clear();
            // Dropping the nested builder means a builder handed out earlier by
            // getMsgConfigBuilder is no longer read by buildPartial.
            if (msgConfigBuilder_ == null) {
                msgConfig_ = null;
            } else {
                msgConfig_ = null;
                msgConfigBuilder_ = null;
            }
            mentionAll_ = false;

            extra_ = "";

            disableAdaptive_ = false;

            processingState_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_CardMsgConfig_descriptor;
        }

        @Override
        public CardMsgConfig getDefaultInstanceForType() {
            return CardMsgConfig.getDefaultInstance();
        }

        @Override
        public CardMsgConfig build() {
            // Differs from buildPartial only by the initialization check, which has nothing to
            // reject for this type.
            CardMsgConfig result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public CardMsgConfig buildPartial() {
            // The builder stays usable after this. Fields are handed over by reference, which is
            // why the ownership bits below are cleared.
            CardMsgConfig result = new CardMsgConfig(this);
            // Freezes the owned list and gives it to the result, then clears the bit so the
            // builder's next edit copies into a new list instead of changing the built message.
            if (((bitField0_ & 0x00000001) != 0)) {
                operatorAllow_ = java.util.Collections.unmodifiableList(operatorAllow_);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.operatorAllow_ = operatorAllow_;
            result.updateSingle_ = updateSingle_;
            result.uType_ = uType_;
            result.cardStyle_ = cardStyle_;
            if (((bitField0_ & 0x00000002) != 0)) {
                mentionIds_ = mentionIds_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.mentionIds_ = mentionIds_;
            // makeImmutable freezes the map the result now shares. internalGetMutableKv then sees
            // it as immutable and copies it before the next change.
            result.kv_ = internalGetKv();
            result.kv_.makeImmutable();
            // When a nested builder is in use, its current state is built into a MsgConfig.
            // Otherwise the plain reference is passed on, and null stays null to mean absent.
            if (msgConfigBuilder_ == null) {
                result.msgConfig_ = msgConfig_;
            } else {
                result.msgConfig_ = msgConfigBuilder_.build();
            }
            result.mentionAll_ = mentionAll_;
            result.extra_ = extra_;
            result.disableAdaptive_ = disableAdaptive_;
            result.processingState_ = processingState_;
            // Marks the builder clean, so its next change notifies any parent builder again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A message of this exact type takes the typed merge path; any other message falls
            // back to the reflective merge in the superclass.
            if (other instanceof CardMsgConfig) {
                return mergeFrom((CardMsgConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(CardMsgConfig other) {
            // Merging the default instance changes nothing, so it returns at once without visiting
            // each field.
            if (other == CardMsgConfig.getDefaultInstance()) {
                return this;
            }
            // Repeated fields append. If this builder's list is empty it takes the other message's
            // list without copying and clears the ownership bit, so the first later write copies
            // it; otherwise the values are appended to an owned list.
            if (!other.operatorAllow_.isEmpty()) {
                if (operatorAllow_.isEmpty()) {
                    operatorAllow_ = other.operatorAllow_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureOperatorAllowIsMutable();
                    operatorAllow_.addAll(other.operatorAllow_);
                }
                onChanged();
            }
            // Scalars overwrite only when the other side is non-default, so merging in a field
            // that is false or zero never resets a value already set here.
            if (other.getUpdateSingle() != false) {
                setUpdateSingle(other.getUpdateSingle());
            }
            if (other.getUType() != 0) {
                setUType(other.getUType());
            }
            if (other.getCardStyle() != 0) {
                setCardStyle(other.getCardStyle());
            }
            if (!other.mentionIds_.isEmpty()) {
                if (mentionIds_.isEmpty()) {
                    mentionIds_ = other.mentionIds_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    ensureMentionIdsIsMutable();
                    mentionIds_.addAll(other.mentionIds_);
                }
                onChanged();
            }
            // Entries merge by key: keys from the other map replace equal keys here and all other
            // keys stay.
            internalGetMutableKv().mergeFrom(
                    other.internalGetKv());
            // The nested message merges field by field through mergeMsgConfig rather than being
            // replaced.
            if (other.hasMsgConfig()) {
                mergeMsgConfig(other.getMsgConfig());
            }
            if (other.getMentionAll() != false) {
                setMentionAll(other.getMentionAll());
            }
            if (!other.getExtra().isEmpty()) {
                // Copies the raw reference, String or bytes, so the merge does no decoding or
                // encoding.
                extra_ = other.extra_;
                onChanged();
            }
            if (other.getDisableAdaptive() != false) {
                setDisableAdaptive(other.getDisableAdaptive());
            }
            if (other.processingState_ != 0) {
                setProcessingStateValue(other.getProcessingStateValue());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is refused up front, before any tag is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                // Reads tag by tag until readTag returns 0 at the end of input or an end-group tag
                // stops the loop. Each case label is the field number times eight plus the wire
                // type, so 58 is field 7 length-delimited and 88 is field 11 varint.
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 written as a single unpacked varint. This form and the
                        // packed tag 10 below both add to the same list.
                        case 8: {
                            int rawValue = input.readEnum();
                            ensureOperatorAllowIsMutable();
                            operatorAllow_.add(rawValue);
                            break;
                        } // case 8
                        case 10: {
                            // Packed form: pushLimit confines reading to the declared length, so
                            // the inner loop stops exactly at the end of the run, and popLimit
                            // restores the outer limit. Example: a length of 3 followed by the
                            // bytes for 1 and 300 adds two values.
                            int length = input.readRawVarint32();
                            int oldLimit = input.pushLimit(length);
                            while (input.getBytesUntilLimit() > 0) {
                                int rawValue = input.readEnum();
                                ensureOperatorAllowIsMutable();
                                operatorAllow_.add(rawValue);
                            }
                            input.popLimit(oldLimit);
                            break;
                        } // case 10
                        case 16: {
                            // A later occurrence of a scalar overwrites an earlier one, so the
                            // last value on the wire wins.
                            updateSingle_ = input.readBool();

                            break;
                        } // case 16
                        case 24: {
                            uType_ = input.readInt32();

                            break;
                        } // case 24
                        case 32: {
                            cardStyle_ = input.readInt32();

                            break;
                        } // case 32
                        case 42: {
                            // readStringRequireUtf8 rejects invalid UTF-8 with a parse error
                            // instead of storing altered text.
                            String s = input.readStringRequireUtf8();
                            ensureMentionIdsIsMutable();
                            mentionIds_.add(s);
                            break;
                        } // case 42
                        case 50: {
                            // Each map entry arrives as its own nested message. Putting it into
                            // the map means a repeated key keeps the last value read.
                            com.google.protobuf.MapEntry<String, String>
                                    kv__ = input.readMessage(
                                    KvDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                            internalGetMutableKv().getMutableMap().put(
                                    kv__.getKey(), kv__.getValue());
                            break;
                        } // case 50
                        case 58: {
                            // Parses into the nested builder, creating it on first use, so several
                            // field-7 occurrences merge into one MsgConfig.
                            input.readMessage(
                                    getMsgConfigFieldBuilder().getBuilder(),
                                    extensionRegistry);

                            break;
                        } // case 58
                        case 64: {
                            mentionAll_ = input.readBool();

                            break;
                        } // case 64
                        case 74: {
                            extra_ = input.readStringRequireUtf8();

                            break;
                        } // case 74
                        case 80: {
                            disableAdaptive_ = input.readBool();

                            break;
                        } // case 80
                        case 88: {
                            // Stored raw without checking it against the enum, so numbers with no
                            // constant are kept.
                            processingState_ = input.readEnum();

                            break;
                        } // case 88
                        default: {
                            // Unrecognized tags are stored as unknown fields, which writeTo later
                            // writes back.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one, so callers
                // can tell stream failures from malformed data.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns of the fields already
                // merged.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Copy-on-write: the first write after the list was shared or reset copies it into a new
         * ArrayList and sets bit 0x1, and later writes reuse that list.
         */
        private void ensureOperatorAllowIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                operatorAllow_ = new ArrayList<Integer>(operatorAllow_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @return A list containing the operatorAllow.
         */
        @Override
        public List<OperatorAllow> getOperatorAllowList() {
            return new Internal.ListAdapter<Integer, OperatorAllow>(operatorAllow_, operatorAllow_converter_);
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @return The count of operatorAllow.
         */
        @Override
        public int getOperatorAllowCount() {
            return operatorAllow_.size();
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @param value The operatorAllow to add.
         * @return This builder for chaining.
         */
        public Builder addOperatorAllow(OperatorAllow value) {
            // Only the constant's number is stored; null is refused before the list is touched.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOperatorAllowIsMutable();
            operatorAllow_.add(value.getNumber());
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @param values The operatorAllow to add.
         * @return This builder for chaining.
         */
        public Builder addAllOperatorAllow(
                Iterable<? extends OperatorAllow> values) {
            ensureOperatorAllowIsMutable();
            // Elements are added one by one, so if getNumber fails on an element, the ones before
            // it stay in the list.
            for (OperatorAllow value : values) {
                operatorAllow_.add(value.getNumber());
            }
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @return A list containing the enum numeric values on the wire for operatorAllow.
         */
        public List<Integer>
        getOperatorAllowValueList() {
            // Read-only wrapper, so callers cannot edit the list without going through the methods
            // that call onChanged.
            return java.util.Collections.unmodifiableList(operatorAllow_);
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @param index The index of the value to return.
         * @return The enum numeric value on the wire of operatorAllow at the given index.
         */
        public int getOperatorAllowValue(int index) {
            return operatorAllow_.get(index);
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @param index The index to set the value at.
         * @param value The enum numeric value on the wire for operatorAllow to set.
         * @return This builder for chaining.
         */
        public Builder setOperatorAllowValue(
                int index, int value) {
            ensureOperatorAllowIsMutable();
            // set needs an existing index; an index outside 0 to count minus 1 throws from the
            // list.
            operatorAllow_.set(index, value);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @param value The enum numeric value on the wire for operatorAllow to add.
         * @return This builder for chaining.
         */
        public Builder addOperatorAllowValue(int value) {
            // Accepts any int, including numbers with no OperatorAllow constant; these are kept
            // and written as raw values.
            ensureOperatorAllowIsMutable();
            operatorAllow_.add(value);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @param values The enum numeric values on the wire for operatorAllow to add.
         * @return This builder for chaining.
         */
        public Builder addAllOperatorAllowValue(
                Iterable<Integer> values) {
            ensureOperatorAllowIsMutable();
            for (int value : values) {
                operatorAllow_.add(value);
            }
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @param index The index of the value to return.
         * @return The operatorAllow at the given index.
         */
        @Override
        public OperatorAllow getOperatorAllow(int index) {
            return operatorAllow_converter_.convert(operatorAllow_.get(index));
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @param index The index to set the value at.
         * @param value The operatorAllow to set.
         * @return This builder for chaining.
         */
        public Builder setOperatorAllow(
                int index, OperatorAllow value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOperatorAllowIsMutable();
            operatorAllow_.set(index, value.getNumber());
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作人权限
         * </pre>
         *
         * <code>repeated .kim.msg.v3.OperatorAllow operator_allow = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOperatorAllow() {
            // Goes back to the shared empty list rather than clearing in place, because the
            // current list may be shared with a built message.
            operatorAllow_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        private void ensureMentionIdsIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                // Same copy-on-write scheme as ensureOperatorAllowIsMutable, tracked with bit 0x2.
                mentionIds_ = new com.google.protobuf.LazyStringArrayList(mentionIds_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @return A list containing the mentionIds.
         */
        public com.google.protobuf.ProtocolStringList
        getMentionIdsList() {
            // Returns an unmodifiable view, so edits must go through the builder methods that call
            // onChanged.
            return mentionIds_.getUnmodifiableView();
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @return The count of mentionIds.
         */
        public int getMentionIdsCount() {
            return mentionIds_.size();
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @param index The index of the element to return.
         * @return The mentionIds at the given index.
         */
        public String getMentionIds(int index) {
            return mentionIds_.get(index);
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the mentionIds at the given index.
         */
        public ByteString
        getMentionIdsBytes(int index) {
            return mentionIds_.getByteString(index);
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @param index The index to set the value at.
         * @param value The mentionIds to set.
         * @return This builder for chaining.
         */
        public Builder setMentionIds(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMentionIdsIsMutable();
            mentionIds_.set(index, value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @param value The mentionIds to add.
         * @return This builder for chaining.
         */
        public Builder addMentionIds(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMentionIdsIsMutable();
            mentionIds_.add(value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @param values The mentionIds to add.
         * @return This builder for chaining.
         */
        public Builder addAllMentionIds(
                Iterable<String> values) {
            ensureMentionIdsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, mentionIds_);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMentionIds() {
            mentionIds_ = com.google.protobuf.LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string mention_ids = 5;</code>
         *
         * @param value The bytes of the mentionIds to add.
         * @return This builder for chaining.
         */
        public Builder addMentionIdsBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 rejects invalid UTF-8 before storing, so the bytes match what
            // the parser would accept.
            checkByteStringIsUtf8(value);
            ensureMentionIdsIsMutable();
            mentionIds_.add(value);
            onChanged();
            return this;
        }

        private MapField<String, String>
        internalGetKv() {
            if (kv_ == null) {
                return MapField.emptyMapField(
                        KvDefaultEntryHolder.defaultEntry);
            }
            return kv_;
        }

        private MapField<String, String>
        internalGetMutableKv() {
            // Signals a change on every mutable access, even one that ends up changing nothing, so
            // callers of this helper need not call onChanged themselves.
            onChanged();
            ;
            if (kv_ == null) {
                kv_ = MapField.newMapField(
                        KvDefaultEntryHolder.defaultEntry);
            }
            // A map frozen by buildPartial is still held by the built message, so it is copied
            // here rather than edited.
            if (!kv_.isMutable()) {
                kv_ = kv_.copy();
            }
            return kv_;
        }

        @Override
        public int getKvCount() {
            return internalGetKv().getMap().size();
        }

        @Override
        public boolean containsKv(
                String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            return internalGetKv().getMap().containsKey(key);
        }

        /**
         * Use {@link #getKvMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getKv() {
            return getKvMap();
        }

        /**
         * <code>map&lt;string, string&gt; kv = 6;</code>
         */
        @Override
        public Map<String, String> getKvMap() {
            return internalGetKv().getMap();
        }

        /**
         * <code>map&lt;string, string&gt; kv = 6;</code>
         */
        @Override
        public String getKvOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, String> map =
                    internalGetKv().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * <code>map&lt;string, string&gt; kv = 6;</code>
         */
        @Override
        public String getKvOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, String> map =
                    internalGetKv().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Clearing goes through the mutable map, so a map shared with a built message is copied
         * first and that message keeps its entries.
         */
        public Builder clearKv() {
            internalGetMutableKv().getMutableMap()
                    .clear();
            return this;
        }

        /**
         * <code>map&lt;string, string&gt; kv = 6;</code>
         */
        public Builder removeKv(
                String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            internalGetMutableKv().getMutableMap()
                    .remove(key);
            return this;
        }

        /**
         * Use alternate mutation accessors instead.
         */
        @Deprecated
        public Map<String, String>
        getMutableKv() {
            // Returns the builder's own mutable map, already copied here if it was shared with a
            // built message.
            return internalGetMutableKv().getMutableMap();
        }

        /**
         * <code>map&lt;string, string&gt; kv = 6;</code>
         */
        public Builder putKv(
                String key,
                String value) {
            // Both key and value must be non-null; an existing key has its value replaced.
            if (key == null) {
                throw new NullPointerException("map key");
            }
            if (value == null) {
                throw new NullPointerException("map value");
            }

            internalGetMutableKv().getMutableMap()
                    .put(key, value);
            return this;
        }

        /**
         * <code>map&lt;string, string&gt; kv = 6;</code>
         */
        public Builder putAllKv(
                Map<String, String> values) {
            // Entries from values replace any existing entries with the same keys.
            internalGetMutableKv().getMutableMap()
                    .putAll(values);
            return this;
        }

        @Override
        public boolean hasMsgConfig() {
            // Present if either form holds a value; an active nested builder counts as present
            // even when it holds only defaults.
            return msgConfigBuilder_ != null || msgConfig_ != null;
        }

        @Override
        public MsgConfig getMsgConfig() {
            if (msgConfigBuilder_ == null) {
                return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
            } else {
                return msgConfigBuilder_.getMessage();
            }
        }

        /**
         * <code>.kim.msg.v3.MsgConfig msg_config = 7;</code>
         */
        public Builder setMsgConfig(MsgConfig value) {
            // Replaces rather than merges. With a nested builder active, the value goes into that
            // builder instead of msgConfig_.
            if (msgConfigBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgConfig_ = value;
                onChanged();
            } else {
                msgConfigBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.kim.msg.v3.MsgConfig msg_config = 7;</code>
         */
        public Builder setMsgConfig(
                MsgConfig.Builder builderForValue) {
            if (msgConfigBuilder_ == null) {
                // builderForValue is built at once, so later edits to that builder are not seen
                // here.
                msgConfig_ = builderForValue.build();
                onChanged();
            } else {
                msgConfigBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.kim.msg.v3.MsgConfig msg_config = 7;</code>
         */
        public Builder mergeMsgConfig(MsgConfig value) {
            // Merges field by field into an existing value, or takes the value as given when the
            // field was absent. Example: with msgConfig_ null and no nested builder, the argument
            // itself is stored.
            if (msgConfigBuilder_ == null) {
                if (msgConfig_ != null) {
                    msgConfig_ =
                            MsgConfig.newBuilder(msgConfig_).mergeFrom(value).buildPartial();
                } else {
                    msgConfig_ = value;
                }
                onChanged();
            } else {
                msgConfigBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.kim.msg.v3.MsgConfig msg_config = 7;</code>
         */
        public Builder clearMsgConfig() {
            if (msgConfigBuilder_ == null) {
                msgConfig_ = null;
                onChanged();
            } else {
                msgConfig_ = null;
                msgConfigBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.kim.msg.v3.MsgConfig msg_config = 7;</code>
         */
        public MsgConfig.Builder getMsgConfigBuilder() {

            // Switches the field into nested-builder mode, so hasMsgConfig is true from now on
            // even if the returned builder is never edited.
            onChanged();
            return getMsgConfigFieldBuilder().getBuilder();
        }

        /**
         * <code>.kim.msg.v3.MsgConfig msg_config = 7;</code>
         */
        @Override
        public MsgConfigOrBuilder getMsgConfigOrBuilder() {
            // Reads from the nested builder when one exists, without building it.
            if (msgConfigBuilder_ != null) {
                return msgConfigBuilder_.getMessageOrBuilder();
            } else {
                return msgConfig_ == null ?
                        MsgConfig.getDefaultInstance() : msgConfig_;
            }
        }

        /**
         * <code>.kim.msg.v3.MsgConfig msg_config = 7;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder>
        getMsgConfigFieldBuilder() {
            // Created lazily from the current value, or from the default when absent. From then on
            // msgConfig_ is null and the nested builder alone holds the field's value.
            if (msgConfigBuilder_ == null) {
                msgConfigBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder>(
                        getMsgConfig(),
                        getParentForChildren(),
                        isClean());
                msgConfig_ = null;
            }
            return msgConfigBuilder_;
        }

        @Override
        public boolean getUpdateSingle() {
            return updateSingle_;
        }

        /**
         * <code>bool update_single = 2;</code>
         *
         * @param value The updateSingle to set.
         * @return This builder for chaining.
         */
        public Builder setUpdateSingle(boolean value) {

            // Setters store any value, including the default. writeTo still omits default scalars,
            // so on the wire setting false or zero looks the same as clearing.
            updateSingle_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool update_single = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUpdateSingle() {

            updateSingle_ = false;
            onChanged();
            return this;
        }

        @Override
        public int getUType() {
            return uType_;
        }

        /**
         * <code>int32 u_type = 3;</code>
         *
         * @param value The uType to set.
         * @return This builder for chaining.
         */
        public Builder setUType(int value) {

            uType_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 u_type = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUType() {

            uType_ = 0;
            onChanged();
            return this;
        }

        @Override
        public int getCardStyle() {
            return cardStyle_;
        }

        /**
         * <code>int32 card_style = 4;</code>
         *
         * @param value The cardStyle to set.
         * @return This builder for chaining.
         */
        public Builder setCardStyle(int value) {

            cardStyle_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 card_style = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCardStyle() {

            cardStyle_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean getMentionAll() {
            return mentionAll_;
        }

        /**
         * <pre>
         * true:@所有人 ； false@部分人
         * </pre>
         *
         * <code>bool mention_all = 8;</code>
         *
         * @param value The mentionAll to set.
         * @return This builder for chaining.
         */
        public Builder setMentionAll(boolean value) {

            mentionAll_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * true:@所有人 ； false@部分人
         * </pre>
         *
         * <code>bool mention_all = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMentionAll() {

            mentionAll_ = false;
            onChanged();
            return this;
        }

        @Override
        public String getExtra() {
            Object ref = extra_;
            // Cached bytes are decoded once and replaced by the String, so later reads return it
            // directly.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                extra_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString
        getExtraBytes() {
            Object ref = extra_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                extra_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string extra = 9;</code>
         *
         * @param value The extra to set.
         * @return This builder for chaining.
         */
        public Builder setExtra(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            extra_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string extra = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExtra() {

            // Resets to the default instance's value and drops any cached bytes.
            extra_ = CardMsgConfig.getDefaultInstance().getExtra();
            onChanged();
            return this;
        }

        /**
         * <code>string extra = 9;</code>
         *
         * @param value The bytes for extra to set.
         * @return This builder for chaining.
         */
        public Builder setExtraBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            // Stored as bytes; getExtra decodes and caches the String on first read.
            extra_ = value;
            onChanged();
            return this;
        }

        @Override
        public boolean getDisableAdaptive() {
            return disableAdaptive_;
        }

        /**
         * <code>bool disable_adaptive = 10;</code>
         *
         * @param value The disableAdaptive to set.
         * @return This builder for chaining.
         */
        public Builder setDisableAdaptive(boolean value) {

            disableAdaptive_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool disable_adaptive = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDisableAdaptive() {

            disableAdaptive_ = false;
            onChanged();
            return this;
        }

        @Override
        public int getProcessingStateValue() {
            return processingState_;
        }

        /**
         * <pre>
         * 卡片处理情况
         * </pre>
         *
         * <code>.kim.msg.v3.ProcessingState processing_state = 11;</code>
         *
         * @param value The enum numeric value on the wire for processingState to set.
         * @return This builder for chaining.
         */
        public Builder setProcessingStateValue(int value) {
            // Any int is accepted; getProcessingState maps numbers with no constant to
            // UNRECOGNIZED.
            processingState_ = value;
            onChanged();
            return this;
        }

        @Override
        public ProcessingState getProcessingState() {
            ProcessingState result = ProcessingState.valueOf(processingState_);
            return result == null ? ProcessingState.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 卡片处理情况
         * </pre>
         *
         * <code>.kim.msg.v3.ProcessingState processing_state = 11;</code>
         *
         * @param value The processingState to set.
         * @return This builder for chaining.
         */
        public Builder setProcessingState(ProcessingState value) {
            if (value == null) {
                throw new NullPointerException();
            }

            processingState_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 卡片处理情况
         * </pre>
         *
         * <code>.kim.msg.v3.ProcessingState processing_state = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearProcessingState() {

            processingState_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * Holder class, so the default map entry is built on first use of kv rather than when
     * CardMsgConfig loads. The entry pairs a string key with a string value, both defaulting to
     * empty, and serves as the template for parsing, measuring and writing kv entries.
     */
    private static final class KvDefaultEntryHolder {
        static final com.google.protobuf.MapEntry<
                String, String> defaultEntry =
                com.google.protobuf.MapEntry
                        .<String, String>newDefaultInstance(
                                MsgType.internal_static_kim_msg_v3_CardMsgConfig_KvEntry_descriptor,
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.STRING,
                                "");
    }
}
