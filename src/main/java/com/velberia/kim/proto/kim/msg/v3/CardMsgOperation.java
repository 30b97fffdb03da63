/*
 * Holds one card operation as an immutable protobuf message and converts it to and from the
 * protobuf wire format. An operation has a key string, a map from strings to link content, and
 * three optional nested messages: an image content, a text content and a modal. Instances are made
 * only through the nested Builder or through the shared parser, which fills a Builder and then
 * calls buildPartial. Serialized size and hash code are cached on the message after their first
 * computation. The Builder can hand out nested child builders for the three nested messages, and
 * edits made through them flow back into buildPartial.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Objects;

/**
 * Each instance is read-only once built. Field values live in private fields that only
 * Builder.buildPartial writes, so sharing an instance between threads relies on that one-time
 * hand-off. The string key is the exception: it is converted lazily between String and ByteString
 * on read.
 */
public final class CardMsgOperation extends GeneratedMessageV3 implements
        CardMsgOperationOrBuilder {
    /**
     * These numbers are the wire field numbers that writeTo, getSerializedSize and the Builder's
     * stream parser use. The parser does not read these constants; it matches the tag values they
     * produce.
     */
    public static final int HREF_FIELD_NUMBER = 2;
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int MARK_FIELD_NUMBER = 3;
    public static final int MODAL_FIELD_NUMBER = 5;
    public static final int NAME_FIELD_NUMBER = 4;
    /**
     * Shared empty message. Its key is "", its map is empty and its three nested messages are
     * absent. It is what getDefaultInstance returns, and it is the starting point for newBuilder
     * and toBuilder.
     */
    private static final CardMsgOperation DEFAULT_INSTANCE = new CardMsgOperation();
    /**
     * Parses by filling a fresh Builder from the stream. If parsing fails, the exception carries
     * whatever was read so far as an unfinished message, so callers can inspect the partial
     * result.
     */
    private static final Parser<CardMsgOperation> PARSER = new AbstractParser<CardMsgOperation>() {
        @Override
        public CardMsgOperation parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder builder = CardMsgOperation.newBuilder();
            // Each of the three failure kinds becomes an InvalidProtocolBufferException. Plain IO
            // errors and uninitialized-message errors are wrapped, so callers of parsePartialFrom
            // only ever see that one checked type.
            try {
                builder.mergeFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e2) {
                throw e2.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used rather than build. No initialization check can fail here,
            // because isInitialized always reports true for this message.
            return builder.buildPartial();
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Null until a builder assigns it. Readers go through internalGetHref, which replaces null
     * with an empty map field, so a null here never reaches callers.
     */
    private MapField<String, CardMsgHrefUrlContent> href_;
    /**
     * Null means the image content is absent. hasMark tests this directly, while getMark
     * substitutes the nested type's default instance.
     */
    private CardMsgImageContent mark_;
    private CardMsgModal modal_;
    private CardMsgTextContent name_;
    /**
     * Tri-state cache: -1 means not yet checked, 1 means initialized and 0 means not initialized.
     * Only -1 and 1 are ever stored by the code here.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a UTF-8 ByteString, depending on which form was last requested.
     * Volatile so that the lazily cached conversion from another thread becomes visible without
     * locking.
     */
    private volatile Object key_;

    private CardMsgOperation(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for the default instance and by newInstance. Fields other than the key start out null,
     * which the getters treat as absent or empty.
     */
    private CardMsgOperation() {
        this.key_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_CardMsgOperation_descriptor;
    }

    /**
     * Returns an empty map field in place of a null one, so that equals, hashCode, serialization
     * and the map getters never need their own null checks.
     */
    private MapField<String, CardMsgHrefUrlContent> internalGetHref() {
        MapField<String, CardMsgHrefUrlContent> mapField = this.href_;
        return mapField == null ? MapField.emptyMapField(HrefDefaultEntryHolder.defaultEntry) : mapField;
    }

    public static CardMsgOperation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Every new builder starts from the default instance. toBuilder returns an empty Builder
        // for it instead of merging the empty contents.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CardMsgOperation cardMsgOperation) {
        // Merging starts from an empty builder. The result therefore holds exactly the given
        // message's set fields, map entries and unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(cardMsgOperation);
    }

    public static CardMsgOperation parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Expects the message to be preceded by its byte length as a varint. This allows several
        // messages to be read one after another from the same stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static CardMsgOperation parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static CardMsgOperation parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static CardMsgOperation parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static CardMsgOperation parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static CardMsgOperation parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static CardMsgOperation parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static CardMsgOperation parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static CardMsgOperation parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static CardMsgOperation parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static CardMsgOperation parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CardMsgOperation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    public static Parser<CardMsgOperation> parser() {
        return PARSER;
    }

    @Override
    public CardMsgOperation getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<CardMsgOperation> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size that has not been computed yet. Because the message is immutable, the
        // first computed value stays valid and later calls return it directly.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // An empty key writes nothing, as proto3 requires. For key "ab", the cost is one tag byte,
        // one length byte and two data bytes, 4 in total.
        int computeStringSize = !GeneratedMessageV3.isStringEmpty(this.key_) ? GeneratedMessageV3.computeStringSize(1, this.key_) : 0;
        for (Map.Entry<String, CardMsgHrefUrlContent> entry : internalGetHref().getMap().entrySet()) {
            // Each map entry is sized as its own nested message under field 2, holding the entry's
            // key and value. This matches serializeStringMapTo in writeTo, so the computed size
            // equals the bytes actually written.
            computeStringSize += CodedOutputStream.computeMessageSize(2, HrefDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
        }
        if (this.mark_ != null) {
            computeStringSize += CodedOutputStream.computeMessageSize(3, getMark());
        }
        if (this.name_ != null) {
            computeStringSize += CodedOutputStream.computeMessageSize(4, getName());
        }
        if (this.modal_ != null) {
            computeStringSize += CodedOutputStream.computeMessageSize(5, getModal());
        }
        // Unknown fields kept from parsing are counted too. writeTo emits them last, and leaving
        // them out here would make the size too small.
        int serializedSize = computeStringSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean containsHref(String str) {
        // Null keys are rejected up front with a NullPointerException whose message is "map key".
        // The map is never queried with null.
        Objects.requireNonNull(str, "map key");
        return internalGetHref().getMap().containsKey(str);
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final boolean isInitialized() {
        // The check needs no work because the message has no required fields. The first call
        // simply records 1 and returns true.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CardMsgOperation)) {
            // Other types are handed to the superclass comparison, which compares descriptors and
            // field values instead of returning false outright.
            return super.equals(obj);
        }
        CardMsgOperation cardMsgOperation = (CardMsgOperation) obj;
        // A message whose nested field is absent differs from one holding that field's default
        // instance. Presence is compared before the values, even though both report the same value
        // from getMark.
        if (!getKey().equals(cardMsgOperation.getKey()) || !internalGetHref().equals(cardMsgOperation.internalGetHref()) || hasMark() != cardMsgOperation.hasMark()) {
            return false;
        }
        if (hasMark() && !getMark().equals(cardMsgOperation.getMark())) {
            return false;
        }
        if (hasName() != cardMsgOperation.hasName()) {
            return false;
        }
        if (hasName() && !getName().equals(cardMsgOperation.getName())) {
            return false;
        }
        if (hasModal() != cardMsgOperation.hasModal()) {
            return false;
        }
        // Unknown fields take part in equality. Two messages parsed from bytes that differ only in
        // unrecognized fields are therefore not equal.
        return (!hasModal() || getModal().equals(cardMsgOperation.getModal())) && getUnknownFields().equals(cardMsgOperation.getUnknownFields());
    }

    @Override
    public int hashCode() {
        // 0 marks a hash that has not been computed. If the computed hash happens to be 0, it is
        // simply recomputed on each call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Starts from the descriptor's hash so that different message types with equal field
        // values tend to hash apart. Each field then mixes in its field number, times 37, and its
        // value, times 53.
        int hashCode = getDescriptor().hashCode() + 779;
        int hashCode2 = ((((hashCode * 37) + 1) * 53) + getKey().hashCode());
        // Only non-empty map fields and present nested messages take part. This matches equals,
        // where absent nested fields and empty maps compare equal to each other.
        if (!internalGetHref().getMap().isEmpty()) {
            hashCode2 = (((hashCode2 * 37) + 2) * 53) + internalGetHref().hashCode();
        }
        if (hasMark()) {
            hashCode2 = (((hashCode2 * 37) + 3) * 53) + getMark().hashCode();
        }
        if (hasName()) {
            hashCode2 = (((hashCode2 * 37) + 4) * 53) + getName().hashCode();
        }
        if (hasModal()) {
            hashCode2 = (((hashCode2 * 37) + 5) * 53) + getModal().hashCode();
        }
        // The unknown fields are mixed in last, with multiplier 29, in step with equals comparing
        // them.
        int hashCode3 = (hashCode2 * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode3;
        return hashCode3;
    }

    @Override
    protected MapField internalGetMapField(int i) {
        // Field 2 is the only map field. Reflection-based access asking for any other number is a
        // programming error and throws.
        if (i == 2) {
            return internalGetHref();
        }
        throw new RuntimeException("Invalid map field number: " + i);
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3_CardMsgOperation_fieldAccessorTable.ensureFieldAccessorsInitialized(CardMsgOperation.class, Builder.class);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new CardMsgOperation();
    }

    @Override
    public Builder toBuilder() {
        CardMsgOperation cardMsgOperation = DEFAULT_INSTANCE;
        // Copying the default instance would only yield an empty builder, so it is skipped. Any
        // other message is merged field by field into a fresh builder.
        return cardMsgOperation == this ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in field-number order: 1, 2, 3, 4, 5, then unknown fields.
        // getSerializedSize counts them in the same order and under the same conditions.
        if (!GeneratedMessageV3.isStringEmpty(this.key_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.key_);
        }
        // Writes each map entry as a length-delimited entry message with field number 2. An empty
        // map writes nothing.
        GeneratedMessageV3.serializeStringMapTo(codedOutputStream, internalGetHref(), HrefDefaultEntryHolder.defaultEntry, 2);
        if (this.mark_ != null) {
            codedOutputStream.writeMessage(3, getMark());
        }
        if (this.name_ != null) {
            codedOutputStream.writeMessage(4, getName());
        }
        if (this.modal_ != null) {
            codedOutputStream.writeMessage(5, getModal());
        }
        // Unknown fields are written back unchanged, so data from newer senders survives a parse
        // and re-serialize round trip.
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    @Deprecated
    public Map<String, CardMsgHrefUrlContent> getHref() {
        return getHrefMap();
    }

    @Override
    public int getHrefCount() {
        return internalGetHref().getMap().size();
    }

    @Override
    public Map<String, CardMsgHrefUrlContent> getHrefMap() {
        return internalGetHref().getMap();
    }

    @Override
    public CardMsgHrefUrlContent getHrefOrDefault(String str, CardMsgHrefUrlContent cardMsgHrefUrlContent) {
        Objects.requireNonNull(str, "map key");
        Map<String, CardMsgHrefUrlContent> map = internalGetHref().getMap();
        // Absent keys return the caller's default, which may be null. A present key returns its
        // stored value.
        return map.containsKey(str) ? map.get(str) : cardMsgHrefUrlContent;
    }

    @Override
    public CardMsgHrefUrlContent getHrefOrThrow(String str) {
        Objects.requireNonNull(str, "map key");
        Map<String, CardMsgHrefUrlContent> map = internalGetHref().getMap();
        if (map.containsKey(str)) {
            return map.get(str);
        }
        // A missing key throws IllegalArgumentException with no message. Use containsHref or
        // getHrefOrDefault when absence is expected.
        throw new IllegalArgumentException();
    }

    @Override
    public String getKey() {
        // On first read after parsing, the key may still be UTF-8 bytes. It is decoded once and
        // the String replaces the bytes, so later calls skip the decoding.
        Object obj = this.key_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.key_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getKeyBytes() {
        Object obj = this.key_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // The reverse caching to getKey. The String is encoded once, and the bytes are stored for
        // later calls and for serialization.
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.key_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public CardMsgImageContent getMark() {
        CardMsgImageContent cardMsgImageContent = this.mark_;
        // Absence is reported as the nested type's default instance, never as null. Use hasMark to
        // tell absent from default.
        return cardMsgImageContent == null ? CardMsgImageContent.getDefaultInstance() : cardMsgImageContent;
    }

    @Override
    public CardMsgImageContentOrBuilder getMarkOrBuilder() {
        return getMark();
    }

    @Override
    public CardMsgModal getModal() {
        CardMsgModal cardMsgModal = this.modal_;
        return cardMsgModal == null ? CardMsgModal.getDefaultInstance() : cardMsgModal;
    }

    @Override
    public CardMsgModalOrBuilder getModalOrBuilder() {
        return getModal();
    }

    @Override
    public CardMsgTextContent getName() {
        CardMsgTextContent cardMsgTextContent = this.name_;
        return cardMsgTextContent == null ? CardMsgTextContent.getDefaultInstance() : cardMsgTextContent;
    }

    @Override
    public CardMsgTextContentOrBuilder getNameOrBuilder() {
        return getName();
    }

    @Override
    public boolean hasMark() {
        return this.mark_ != null;
    }

    @Override
    public boolean hasModal() {
        return this.modal_ != null;
    }

    @Override
    public boolean hasName() {
        return this.name_ != null;
    }

    /**
     * Mutable counterpart of the message, and the only way to set its fields. Each nested message
     * is held either as a plain value in mark_, name_ and modal_, or inside a SingleFieldBuilderV3
     * once a child builder has been requested. Never both: creating the field builder nulls the
     * plain field. The map stays shared with built messages until the next change copies it.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements
            CardMsgOperationOrBuilder {
        private int bitField0_;
        private MapField<String, CardMsgHrefUrlContent> href_;
        private SingleFieldBuilderV3<CardMsgImageContent, CardMsgImageContent.Builder, CardMsgImageContentOrBuilder> markBuilder_;
        private CardMsgImageContent mark_;
        private SingleFieldBuilderV3<CardMsgModal, CardMsgModal.Builder, CardMsgModalOrBuilder> modalBuilder_;
        private CardMsgModal modal_;
        private SingleFieldBuilderV3<CardMsgTextContent, CardMsgTextContent.Builder, CardMsgTextContentOrBuilder> nameBuilder_;
        private CardMsgTextContent name_;
        /**
         * Like the message's key field, this holds either a String or a ByteString. The value set
         * last decides which form is held.
         */
        private Object key_ = "";

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        private MapField<String, CardMsgHrefUrlContent> internalGetHref() {
            MapField<String, CardMsgHrefUrlContent> mapField = this.href_;
            return mapField == null ? MapField.emptyMapField(HrefDefaultEntryHolder.defaultEntry) : mapField;
        }

        /**
         * Every map mutation passes through here. It marks the builder changed, creates the map on
         * first use, and copies it if it is still the immutable instance handed to a built
         * message. Without the copy, editing the builder would alter messages already built.
         */
        private MapField<String, CardMsgHrefUrlContent> internalGetMutableHref() {
            onChanged();
            if (this.href_ == null) {
                this.href_ = MapField.newMapField(HrefDefaultEntryHolder.defaultEntry);
            }
            if (!this.href_.isMutable()) {
                this.href_ = this.href_.copy();
            }
            return this.href_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_CardMsgOperation_descriptor;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public CardMsgOperation build() {
            // Adds the initialization check to buildPartial. With no required fields here, the
            // check always passes, so build and buildPartial return the same result.
            CardMsgOperation buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw GeneratedMessageV3.Builder.newUninitializedMessageException(buildPartial);
        }

        public Builder clearHref() {
            // Goes through the mutable accessor, so a map still shared with a built message is
            // copied before it is cleared. The built message keeps its entries.
            internalGetMutableHref().getMutableMap().clear();
            return this;
        }

        public Builder clearKey() {
            // Resetting to the default instance's key gives the empty string, which writeTo then
            // skips.
            this.key_ = CardMsgOperation.getDefaultInstance().getKey();
            onChanged();
            return this;
        }

        public Builder clearMark() {
            // If a child builder exists, it is dropped along with the value, and hasMark then
            // reports false. Child builders handed out earlier are detached from this builder from
            // then on.
            if (this.markBuilder_ == null) {
                this.mark_ = null;
                onChanged();
            } else {
                this.mark_ = null;
                this.markBuilder_ = null;
            }
            return this;
        }

        public Builder clearModal() {
            if (this.modalBuilder_ == null) {
                this.modal_ = null;
                onChanged();
            } else {
                this.modal_ = null;
                this.modalBuilder_ = null;
            }
            return this;
        }

        public Builder clearName() {
            if (this.nameBuilder_ == null) {
                this.name_ = null;
                onChanged();
            } else {
                this.name_ = null;
                this.nameBuilder_ = null;
            }
            return this;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public CardMsgOperation getDefaultInstanceForType() {
            return CardMsgOperation.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_CardMsgOperation_descriptor;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (Builder) super.setField(fieldDescriptor, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof CardMsgOperation) {
                return mergeFrom((CardMsgOperation) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public Builder mergeFrom(CardMsgOperation cardMsgOperation) {
            // Merging the default instance is a no-op, since it has nothing set.
            if (cardMsgOperation == CardMsgOperation.getDefaultInstance()) {
                return this;
            }
            // An empty key in the source leaves this builder's key alone. Proto3 cannot tell an
            // empty string from an unset one, so only a non-empty key overwrites.
            if (!cardMsgOperation.getKey().isEmpty()) {
                this.key_ = cardMsgOperation.key_;
                onChanged();
            }
            // Map entries from the source are added, and a key present in both takes the source's
            // value.
            internalGetMutableHref().mergeFrom(cardMsgOperation.internalGetHref());
            if (cardMsgOperation.hasMark()) {
                // Nested messages are merged recursively rather than replaced. Fields set in the
                // source overwrite the matching fields in this builder's existing nested message.
                mergeMark(cardMsgOperation.getMark());
            }
            if (cardMsgOperation.hasName()) {
                mergeName(cardMsgOperation.getName());
            }
            if (cardMsgOperation.hasModal()) {
                mergeModal(cardMsgOperation.getModal());
            }
            mergeUnknownFields(cardMsgOperation.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Calling getClass on the registry throws NullPointerException if it is null, before
            // any input is read.
            extensionRegistryLite.getClass();
            try {
                boolean z = false;
                while (!z) {
                    try {
                        // A tag is the field number shifted left by three bits, combined with the
                        // wire type. For length-delimited fields, wire type 2 gives 10 for field
                        // 1, 18 for field 2, 26 for field 3, 34 for field 4 and 42 for field 5. A
                        // tag of 0 means the input has ended.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            this.key_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 18) {
                            // Each occurrence of field 2 carries one key/value entry. A key that
                            // repeats in the input keeps the value read last.
                            MapEntry readMessage = codedInputStream.readMessage(HrefDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistryLite);
                            internalGetMutableHref().getMutableMap().put((String) readMessage.getKey(), (CardMsgHrefUrlContent) readMessage.getValue());
                        } else if (readTag != 26) {
                            if (readTag != 34) {
                                if (readTag != 42) {
                                    // Any other tag is kept as an unknown field. parseUnknownField
                                    // returns false on an end-group tag, which ends this message's
                                    // loop.
                                    if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                        z = true;
                                    }
                                } else {
                                    // Reading into the field builder's child builder merges
                                    // repeated occurrences of field 5 into one message, as the
                                    // wire format requires for nested messages.
                                    codedInputStream.readMessage(getModalFieldBuilder().getBuilder(), extensionRegistryLite);
                                }
                            } else {
                                codedInputStream.readMessage(getNameFieldBuilder().getBuilder(), extensionRegistryLite);
                            }
                        } else {
                            codedInputStream.readMessage(getMarkFieldBuilder().getBuilder(), extensionRegistryLite);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Protobuf errors that wrap an IOException are rethrown as that
                        // IOException, so callers see the underlying stream failure.
                        throw e.unwrapIOException();
                    }
                }
                return this;
            } finally {
                // Runs even when parsing throws, so a parent builder is notified of the fields
                // merged before the failure.
                onChanged();
            }
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.mergeUnknownFields(unknownFieldSet);
        }

        public Builder putAllHref(Map<String, CardMsgHrefUrlContent> map) {
            // Null keys or values in the given map are rejected by the mutable map view, as in
            // putHref.
            internalGetMutableHref().getMutableMap().putAll(map);
            return this;
        }

        public Builder removeHref(String str) {
            Objects.requireNonNull(str, "map key");
            internalGetMutableHref().getMutableMap().remove(str);
            return this;
        }

        @Deprecated
        public Map<String, CardMsgHrefUrlContent> getMutableHref() {
            return internalGetMutableHref().getMutableMap();
        }

        @Override
        @Deprecated
        public Map<String, CardMsgHrefUrlContent> getHref() {
            return getHrefMap();
        }

        @Override
        public int getHrefCount() {
            return internalGetHref().getMap().size();
        }

        @Override
        public Map<String, CardMsgHrefUrlContent> getHrefMap() {
            return internalGetHref().getMap();
        }

        @Override
        public CardMsgHrefUrlContent getHrefOrDefault(String str, CardMsgHrefUrlContent cardMsgHrefUrlContent) {
            Objects.requireNonNull(str, "map key");
            Map<String, CardMsgHrefUrlContent> map = internalGetHref().getMap();
            return map.containsKey(str) ? map.get(str) : cardMsgHrefUrlContent;
        }

        @Override
        public CardMsgHrefUrlContent getHrefOrThrow(String str) {
            Objects.requireNonNull(str, "map key");
            Map<String, CardMsgHrefUrlContent> map = internalGetHref().getMap();
            if (map.containsKey(str)) {
                return map.get(str);
            }
            throw new IllegalArgumentException();
        }

        @Override
        protected MapField internalGetMapField(int i) {
            if (i == HREF_FIELD_NUMBER) {
                return internalGetHref();
            }
            throw new RuntimeException("Invalid map field number: " + i);
        }

        private SingleFieldBuilderV3<CardMsgImageContent, CardMsgImageContent.Builder, CardMsgImageContentOrBuilder> getMarkFieldBuilder() {
            if (this.markBuilder_ == null) {
                // The field builder starts from the current value, or the default instance if
                // there is none. It becomes the only holder of the value, so mark_ is cleared to
                // avoid two sources of truth.
                this.markBuilder_ = new SingleFieldBuilderV3<>(getMark(), getParentForChildren(), isClean());
                this.mark_ = null;
            }
            return this.markBuilder_;
        }

        private SingleFieldBuilderV3<CardMsgModal, CardMsgModal.Builder, CardMsgModalOrBuilder> getModalFieldBuilder() {
            if (this.modalBuilder_ == null) {
                this.modalBuilder_ = new SingleFieldBuilderV3<>(getModal(), getParentForChildren(), isClean());
                this.modal_ = null;
            }
            return this.modalBuilder_;
        }

        private SingleFieldBuilderV3<CardMsgTextContent, CardMsgTextContent.Builder, CardMsgTextContentOrBuilder> getNameFieldBuilder() {
            if (this.nameBuilder_ == null) {
                this.nameBuilder_ = new SingleFieldBuilderV3<>(getName(), getParentForChildren(), isClean());
                this.name_ = null;
            }
            return this.nameBuilder_;
        }

        public CardMsgImageContent.Builder getMarkBuilder() {
            // Once this child builder is handed out, hasMark reports true even if the child is
            // never edited. That is because the field builder now exists.
            onChanged();
            return (CardMsgImageContent.Builder) getMarkFieldBuilder().getBuilder();
        }

        public CardMsgModal.Builder getModalBuilder() {
            onChanged();
            return (CardMsgModal.Builder) getModalFieldBuilder().getBuilder();
        }

        public CardMsgTextContent.Builder getNameBuilder() {
            onChanged();
            return (CardMsgTextContent.Builder) getNameFieldBuilder().getBuilder();
        }

        @Override
        protected MapField internalGetMutableMapField(int i) {
            if (i == HREF_FIELD_NUMBER) {
                return internalGetMutableHref();
            }
            throw new RuntimeException("Invalid map field number: " + i);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_CardMsgOperation_fieldAccessorTable.ensureFieldAccessorsInitialized(CardMsgOperation.class, Builder.class);
        }

        @Override
        public boolean containsHref(String str) {
            Objects.requireNonNull(str, "map key");
            return internalGetHref().getMap().containsKey(str);
        }

        @Override
        public CardMsgOperation buildPartial() {
            // The new message takes this builder's map field without copying it, then freezes it.
            // Later builder edits copy the map first, via internalGetMutableHref, so the built
            // message is never affected.
            CardMsgOperation cardMsgOperation = new CardMsgOperation(this);
            cardMsgOperation.key_ = this.key_;
            cardMsgOperation.href_ = internalGetHref();
            cardMsgOperation.href_.makeImmutable();
            // When a child builder exists, its current state is built into an immutable nested
            // message. Otherwise the plain value, possibly null, is passed through.
            if (this.markBuilder_ == null) {
                cardMsgOperation.mark_ = this.mark_;
            } else {
                cardMsgOperation.mark_ = this.markBuilder_.build();
            }
            if (this.nameBuilder_ == null) {
                cardMsgOperation.name_ = this.name_;
            } else {
                cardMsgOperation.name_ = this.nameBuilder_.build();
            }
            if (this.modalBuilder_ == null) {
                cardMsgOperation.modal_ = this.modal_;
            } else {
                cardMsgOperation.modal_ = this.modalBuilder_.build();
            }
            onBuilt();
            return cardMsgOperation;
        }

        @Override
        public Builder clear() {
            super.clear();
            this.key_ = "";
            // Clears through the mutable accessor, so a map shared with a previously built message
            // is copied rather than emptied in place.
            internalGetMutableHref().clear();
            if (this.markBuilder_ == null) {
                this.mark_ = null;
            } else {
                this.mark_ = null;
                this.markBuilder_ = null;
            }
            if (this.nameBuilder_ == null) {
                this.name_ = null;
            } else {
                this.name_ = null;
                this.nameBuilder_ = null;
            }
            if (this.modalBuilder_ == null) {
                this.modal_ = null;
            } else {
                this.modal_ = null;
                this.modalBuilder_ = null;
            }
            return this;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return (Builder) super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return (Builder) super.clearOneof(oneofDescriptor);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (Builder) super.setUnknownFields(unknownFieldSet);
        }

        public Builder mergeMark(CardMsgImageContent cardMsgImageContent) {
            if (this.markBuilder_ == null) {
                // With an existing value, the incoming message is merged on top of it. With none,
                // the incoming message is taken as is. For example, merging onto an absent mark
                // simply stores the argument.
                CardMsgImageContent cardMsgImageContent2 = this.mark_;
                if (cardMsgImageContent2 != null) {
                    this.mark_ = CardMsgImageContent.newBuilder(cardMsgImageContent2).mergeFrom(cardMsgImageContent).buildPartial();
                } else {
                    this.mark_ = cardMsgImageContent;
                }
                onChanged();
            } else {
                this.markBuilder_.mergeFrom(cardMsgImageContent);
            }
            return this;
        }

        public Builder mergeModal(CardMsgModal cardMsgModal) {
            if (this.modalBuilder_ == null) {
                CardMsgModal cardMsgModal2 = this.modal_;
                if (cardMsgModal2 != null) {
                    this.modal_ = CardMsgModal.newBuilder(cardMsgModal2).mergeFrom(cardMsgModal).buildPartial();
                } else {
                    this.modal_ = cardMsgModal;
                }
                onChanged();
            } else {
                this.modalBuilder_.mergeFrom(cardMsgModal);
            }
            return this;
        }

        public Builder mergeName(CardMsgTextContent cardMsgTextContent) {
            if (this.nameBuilder_ == null) {
                CardMsgTextContent cardMsgTextContent2 = this.name_;
                if (cardMsgTextContent2 != null) {
                    this.name_ = CardMsgTextContent.newBuilder(cardMsgTextContent2).mergeFrom(cardMsgTextContent).buildPartial();
                } else {
                    this.name_ = cardMsgTextContent;
                }
                onChanged();
            } else {
                this.nameBuilder_.mergeFrom(cardMsgTextContent);
            }
            return this;
        }

        public Builder putHref(String str, CardMsgHrefUrlContent cardMsgHrefUrlContent) {
            Objects.requireNonNull(str, "map key");
            // Both key and value must be non-null. Each check throws NullPointerException naming
            // "map key" or "map value" respectively.
            Objects.requireNonNull(cardMsgHrefUrlContent, "map value");
            internalGetMutableHref().getMutableMap().put(str, cardMsgHrefUrlContent);
            return this;
        }

        @Override
        public String getKey() {
            Object obj = this.key_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.key_ = stringUtf8;
                return stringUtf8;
            }
            return (String) obj;
        }

        @Override
        public ByteString getKeyBytes() {
            Object obj = this.key_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.key_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        public Builder setKey(String str) {
            // Calling getClass on the argument throws NullPointerException for a null key, before
            // the field is changed.
            str.getClass();
            this.key_ = str;
            onChanged();
            return this;
        }

        public Builder setKeyBytes(ByteString byteString) {
            byteString.getClass();
            // Invalid UTF-8 bytes are rejected here, which keeps getKey's later decoding lossless.
            GeneratedMessageV3.checkByteStringIsUtf8(byteString);
            this.key_ = byteString;
            onChanged();
            return this;
        }

        @Override
        public CardMsgImageContent getMark() {
            // Reads through the child builder when one exists, so edits made via getMarkBuilder
            // are visible here.
            if (this.markBuilder_ == null) {
                CardMsgImageContent cardMsgImageContent = this.mark_;
                return cardMsgImageContent == null ? CardMsgImageContent.getDefaultInstance() : cardMsgImageContent;
            }
            return this.markBuilder_.getMessage();
        }

        @Override
        public CardMsgImageContentOrBuilder getMarkOrBuilder() {
            if (this.markBuilder_ != null) {
                return this.markBuilder_.getMessageOrBuilder();
            }
            CardMsgImageContent cardMsgImageContent = this.mark_;
            return cardMsgImageContent == null ? CardMsgImageContent.getDefaultInstance() : cardMsgImageContent;
        }

        @Override
        public CardMsgModal getModal() {
            if (this.modalBuilder_ == null) {
                CardMsgModal cardMsgModal = this.modal_;
                return cardMsgModal == null ? CardMsgModal.getDefaultInstance() : cardMsgModal;
            }
            return this.modalBuilder_.getMessage();
        }

        @Override
        public CardMsgModalOrBuilder getModalOrBuilder() {
            if (this.modalBuilder_ != null) {
                return this.modalBuilder_.getMessageOrBuilder();
            }
            CardMsgModal cardMsgModal = this.modal_;
            return cardMsgModal == null ? CardMsgModal.getDefaultInstance() : cardMsgModal;
        }

        @Override
        public CardMsgTextContent getName() {
            if (this.nameBuilder_ == null) {
                CardMsgTextContent cardMsgTextContent = this.name_;
                return cardMsgTextContent == null ? CardMsgTextContent.getDefaultInstance() : cardMsgTextContent;
            }
            return this.nameBuilder_.getMessage();
        }

        @Override
        public CardMsgTextContentOrBuilder getNameOrBuilder() {
            if (this.nameBuilder_ != null) {
                return this.nameBuilder_.getMessageOrBuilder();
            }
            CardMsgTextContent cardMsgTextContent = this.name_;
            return cardMsgTextContent == null ? CardMsgTextContent.getDefaultInstance() : cardMsgTextContent;
        }

        @Override
        public boolean hasMark() {
            // Presence counts a live child builder as set, even when its content equals the
            // default.
            return this.markBuilder_ != null || this.mark_ != null;
        }

        @Override
        public boolean hasModal() {
            return this.modalBuilder_ != null || this.modal_ != null;
        }

        @Override
        public boolean hasName() {
            return this.nameBuilder_ != null || this.name_ != null;
        }

        @Override
        public final boolean isInitialized() {
            // No field can be missing, so the builder is always ready for build.
            return true;
        }

        public Builder setMark(CardMsgImageContent.Builder builder) {
            if (this.markBuilder_ == null) {
                // The given builder is built immediately. Later edits to it do not reach this
                // field.
                this.mark_ = builder.build();
                onChanged();
            } else {
                this.markBuilder_.setMessage(builder.build());
            }
            return this;
        }

        public Builder setMark(CardMsgImageContent cardMsgImageContent) {
            if (this.markBuilder_ == null) {
                // A null message is rejected only on this path. Once a field builder exists, the
                // value is handed to setMessage instead.
                cardMsgImageContent.getClass();
                this.mark_ = cardMsgImageContent;
                onChanged();
            } else {
                this.markBuilder_.setMessage(cardMsgImageContent);
            }
            return this;
        }

        public Builder setModal(CardMsgModal.Builder builder) {
            if (this.modalBuilder_ == null) {
                this.modal_ = builder.build();
                onChanged();
            } else {
                this.modalBuilder_.setMessage(builder.build());
            }
            return this;
        }

        public Builder setModal(CardMsgModal cardMsgModal) {
            if (this.modalBuilder_ == null) {
                cardMsgModal.getClass();
                this.modal_ = cardMsgModal;
                onChanged();
            } else {
                this.modalBuilder_.setMessage(cardMsgModal);
            }
            return this;
        }

        public Builder setName(CardMsgTextContent.Builder builder) {
            if (this.nameBuilder_ == null) {
                this.name_ = builder.build();
                onChanged();
            } else {
                this.nameBuilder_.setMessage(builder.build());
            }
            return this;
        }

        public Builder setName(CardMsgTextContent cardMsgTextContent) {
            if (this.nameBuilder_ == null) {
                cardMsgTextContent.getClass();
                this.name_ = cardMsgTextContent;
                onChanged();
            } else {
                this.nameBuilder_.setMessage(cardMsgTextContent);
            }
            return this;
        }
    }

    /**
     * The nested holder class is initialized on first use, so the entry prototype is created only
     * when the map is first read, written, sized or parsed.
     */
    private static final class HrefDefaultEntryHolder {
        /**
         * Prototype for entries of the map field. Its key is a string defaulting to "", its value
         * is a message defaulting to the content's default instance, and its descriptor supplies
         * the entry layout used for parsing and serializing.
         */
        static final MapEntry<String, CardMsgHrefUrlContent> defaultEntry = MapEntry.newDefaultInstance(MsgType.internal_static_kim_msg_v3_CardMsgOperation_HrefEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, CardMsgHrefUrlContent.getDefaultInstance());
    }
}
