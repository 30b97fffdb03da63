/*
 * An immutable protobuf message with nine proto3 scalar fields: four int64, one int32, three
 * strings and one bool. It comes with a mutable Builder and a shared PARSER. Data enters through
 * the Builder's setters or through PARSER, which runs the Builder's tag-by-tag
 * mergeFrom(CodedInputStream) and then buildPartial, which copies every Builder field into a new
 * instance. writeTo and getSerializedSize turn an instance back into wire bytes, skipping each
 * field that still holds its zero, false or empty default. String fields are held as String or
 * ByteString and converted lazily by their getters. Size, hash and initialization results are
 * memoized, since field values do not change after building.
 */
package com.velberia.kim.proto.kim.msg.v3alpha1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * 消息拉取请求
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3alpha1.ListMessagesRequest}
 */
public final class ListMessagesRequest extends
        GeneratedMessageV3 implements
        ListMessagesRequestOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use ListMessagesRequest.newBuilder() to construct.
    private ListMessagesRequest(GeneratedMessageV3.Builder<?> builder) {
        // Only the Builder's buildPartial calls this constructor. Right after this returns,
        // buildPartial assigns every field directly, so until then the fields hold Java defaults,
        // not the Builder's values.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. The three string fields start as empty Strings so
     * their getters never meet a null reference.
     */
    private ListMessagesRequest() {
        order_ = "";
        filter_ = "";
        pos_ = "";
    }

    /**
     * Hook the protobuf runtime uses to obtain a blank instance. The marker parameter only gives
     * the method a signature that outside code cannot call by accident.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new ListMessagesRequest();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * This descriptor is also mixed into hashCode, so two messages of different types with equal
     * field values still tend to hash apart.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return MsgType.internal_static_kim_msg_v3alpha1_ListMessagesRequest_descriptor;
    }

    /**
     * The accessor table backs the reflective paths, such as the Builder's setField and clearField
     * overrides. ensureFieldAccessorsInitialized binds it to this class and its Builder before
     * returning it.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3alpha1_ListMessagesRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ListMessagesRequest.class, ListMessagesRequest.Builder.class);
    }

    /**
     * Each field number here combines with a wire type to form the tag that mergeFrom switches on:
     * tag = number * 8 + wireType. For example, field 1 as a varint (type 0) gives tag 8.
     */
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    private long chatId_;

    /**
     * <pre>
     * 会话id
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     *
     * @return The chatId.
     */
    @Override
    public long getChatId() {
        return chatId_;
    }

    public static final int NEXT_SEQ_FIELD_NUMBER = 2;
    private long nextSeq_;

    /**
     * <pre>
     * 起始消息sequence
     * </pre>
     *
     * <code>int64 next_seq = 2;</code>
     *
     * @return The nextSeq.
     */
    @Override
    public long getNextSeq() {
        return nextSeq_;
    }

    public static final int COUNT_FIELD_NUMBER = 3;
    private int count_;

    /**
     * <pre>
     * 单次拉取最大消息数量
     * </pre>
     *
     * <code>int32 count = 3;</code>
     *
     * @return The count.
     */
    @Override
    public int getCount() {
        return count_;
    }

    public static final int ORDER_FIELD_NUMBER = 4;
    /**
     * Holds either a String or a ByteString UTF-8 form, whichever was last produced. It is
     * volatile so that a conversion cached by one thread's getter is seen whole by other threads.
     */
    @SuppressWarnings("serial")
    private volatile Object order_ = "";

    /**
     * <pre>
     * 消息排序
     * </pre>
     *
     * <code>string order = 4;</code>
     *
     * @return The order.
     */
    @Override
    public String getOrder() {
        // If the field still holds the parsed ByteString, it is decoded once and the String
        // replaces it, so later calls return the cached String without decoding again.
        Object ref = order_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            order_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 消息排序
     * </pre>
     *
     * <code>string order = 4;</code>
     *
     * @return The bytes for order.
     */
    @Override
    public ByteString
    getOrderBytes() {
        // This is the mirror of getOrder: a String is encoded to UTF-8 once and the ByteString is
        // cached in its place. A field can therefore flip between the two forms depending on which
        // getter ran last.
        Object ref = order_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            order_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int FILTER_FIELD_NUMBER = 5;
    @SuppressWarnings("serial")
    private volatile Object filter_ = "";

    /**
     * <code>string filter = 5;</code>
     *
     * @return The filter.
     */
    @Override
    public String getFilter() {
        // Same lazy decode-and-cache scheme as getOrder, applied to filter_.
        Object ref = filter_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            filter_ = s;
            return s;
        }
    }

    /**
     * <code>string filter = 5;</code>
     *
     * @return The bytes for filter.
     */
    @Override
    public ByteString
    getFilterBytes() {
        // Same encode-and-cache scheme as getOrderBytes, applied to filter_.
        Object ref = filter_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            filter_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int FROM_FAVORITES_FIELD_NUMBER = 6;
    private boolean fromFavorites_;

    /**
     * <pre>
     * 是否从漫游库拉取
     * </pre>
     *
     * <code>bool from_favorites = 6;</code>
     *
     * @return The fromFavorites.
     */
    @Override
    public boolean getFromFavorites() {
        return fromFavorites_;
    }

    public static final int CHAT_TYPE_FIELD_NUMBER = 7;
    private long chatType_;

    /**
     * <pre>
     * 根据会话类型拉取消息
     * </pre>
     *
     * <code>int64 chat_type = 7;</code>
     *
     * @return The chatType.
     */
    @Override
    public long getChatType() {
        return chatType_;
    }

    public static final int NEXT_POS_FIELD_NUMBER = 8;
    private long nextPos_;

    /**
     * <pre>
     * 起始消息 position
     * </pre>
     *
     * <code>int64 next_pos = 8;</code>
     *
     * @return The nextPos.
     */
    @Override
    public long getNextPos() {
        return nextPos_;
    }

    public static final int POS_FIELD_NUMBER = 9;
    @SuppressWarnings("serial")
    private volatile Object pos_ = "";

    /**
     * <code>string pos = 9;</code>
     *
     * @return The pos.
     */
    @Override
    public String getPos() {
        // Same lazy decode-and-cache scheme as getOrder, applied to pos_.
        Object ref = pos_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            pos_ = s;
            return s;
        }
    }

    /**
     * <code>string pos = 9;</code>
     *
     * @return The bytes for pos.
     */
    @Override
    public ByteString
    getPosBytes() {
        // Same encode-and-cache scheme as getOrderBytes, applied to pos_.
        Object ref = pos_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            pos_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * -1 means not yet computed, 1 means initialized. This class never stores 0, so the false
     * branch below is never reached.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // The message has no required fields, so the first call records success and every call
        // returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Fields are written in ascending field-number order, then any unknown fields kept from
     * parsing. This order must stay in step with getSerializedSize, because callers size buffers
     * with it before writing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Proto3 omits default values: a chatId_ of 0 writes no bytes at all, and a reader then
        // sees 0 again through the absent field.
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        if (nextSeq_ != 0L) {
            output.writeInt64(2, nextSeq_);
        }
        if (count_ != 0) {
            output.writeInt32(3, count_);
        }
        // isStringEmpty accepts either representation, so this skip works whether order_ currently
        // holds a String or a ByteString.
        if (!GeneratedMessageV3.isStringEmpty(order_)) {
            GeneratedMessageV3.writeString(output, 4, order_);
        }
        if (!GeneratedMessageV3.isStringEmpty(filter_)) {
            GeneratedMessageV3.writeString(output, 5, filter_);
        }
        if (fromFavorites_ != false) {
            output.writeBool(6, fromFavorites_);
        }
        if (chatType_ != 0L) {
            output.writeInt64(7, chatType_);
        }
        if (nextPos_ != 0L) {
            output.writeInt64(8, nextPos_);
        }
        if (!GeneratedMessageV3.isStringEmpty(pos_)) {
            GeneratedMessageV3.writeString(output, 9, pos_);
        }
        // Unknown fields go last, so bytes for field numbers this class does not know survive a
        // parse-then-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation. Later calls return the cached total,
        // which stays valid because the field values never change.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (chatId_ != 0L) {
            // Each size is tag bytes plus value bytes. For example, chatId_ = 150 costs 1 byte for
            // tag 8 and 2 varint bytes, so 3 in total; any negative int64 costs 1 + 10 = 11.
            size += CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        if (nextSeq_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, nextSeq_);
        }
        if (count_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, count_);
        }
        if (!GeneratedMessageV3.isStringEmpty(order_)) {
            size += GeneratedMessageV3.computeStringSize(4, order_);
        }
        if (!GeneratedMessageV3.isStringEmpty(filter_)) {
            size += GeneratedMessageV3.computeStringSize(5, filter_);
        }
        if (fromFavorites_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(6, fromFavorites_);
        }
        if (chatType_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(7, chatType_);
        }
        if (nextPos_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(8, nextPos_);
        }
        if (!GeneratedMessageV3.isStringEmpty(pos_)) {
            size += GeneratedMessageV3.computeStringSize(9, pos_);
        }
        // The unknown-field bytes are counted here as well, matching the last step of writeTo.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Fields are compared by value through their getters, so a message that holds a field as
     * ByteString equals one that holds the same text as a String.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other Message type is passed to the superclass comparison rather than being rejected
        // outright.
        if (!(obj instanceof ListMessagesRequest)) {
            return super.equals(obj);
        }
        ListMessagesRequest other = (ListMessagesRequest) obj;

        if (getChatId()
                != other.getChatId()) {
            return false;
        }
        if (getNextSeq()
                != other.getNextSeq()) {
            return false;
        }
        if (getCount()
                != other.getCount()) {
            return false;
        }
        if (!getOrder()
                .equals(other.getOrder())) {
            return false;
        }
        if (!getFilter()
                .equals(other.getFilter())) {
            return false;
        }
        if (getFromFavorites()
                != other.getFromFavorites()) {
            return false;
        }
        if (getChatType()
                != other.getChatType()) {
            return false;
        }
        if (getNextPos()
                != other.getNextPos()) {
            return false;
        }
        if (!getPos()
                .equals(other.getPos())) {
            return false;
        }
        // Unknown fields take part in equality: two messages with the same known fields but
        // different preserved unknown bytes are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed. A field-derived hash that happens to equal 0 is recomputed on
        // every call but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field contributes its number (multiplied by 37) and its value (multiplied by 53),
        // so equal values in different fields still change the hash differently. Strings hash
        // their decoded text, which keeps hashCode consistent with equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        hash = (37 * hash) + NEXT_SEQ_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getNextSeq());
        hash = (37 * hash) + COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getCount();
        hash = (37 * hash) + ORDER_FIELD_NUMBER;
        hash = (53 * hash) + getOrder().hashCode();
        hash = (37 * hash) + FILTER_FIELD_NUMBER;
        hash = (53 * hash) + getFilter().hashCode();
        hash = (37 * hash) + FROM_FAVORITES_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getFromFavorites());
        hash = (37 * hash) + CHAT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatType());
        hash = (37 * hash) + NEXT_POS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getNextPos());
        hash = (37 * hash) + POS_FIELD_NUMBER;
        hash = (53 * hash) + getPos().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All parseFrom overloads delegate to PARSER. Malformed or truncated input surfaces as
     * InvalidProtocolBufferException.
     */
    public static ListMessagesRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ListMessagesRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListMessagesRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ListMessagesRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListMessagesRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ListMessagesRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants go through parseWithIOException, so a plain I/O failure reaches the caller
     * as IOException rather than being wrapped as a protocol error.
     */
    public static ListMessagesRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ListMessagesRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static ListMessagesRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static ListMessagesRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ListMessagesRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ListMessagesRequest parseFrom(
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

    /**
     * Starts from the default instance, which toBuilder turns into a fresh, empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Only non-default fields of the prototype are copied, following the rules of
     * mergeFrom(ListMessagesRequest).
     */
    public static Builder newBuilder(ListMessagesRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge. Any other instance is
        // merged field by field into a fresh Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used by the runtime when this message is nested inside another builder. The parent is then
     * notified of changes through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 消息拉取请求
     * </pre>
     *
     * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3alpha1.ListMessagesRequest}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ListMessagesRequestOrBuilder {
        /**
         * The Builder keeps its own copies of all nine fields, with strings in the same
         * String-or-ByteString form, and buildPartial hands those values to a new message. Its
         * descriptor is the same one the message uses.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MsgType.internal_static_kim_msg_v3alpha1_ListMessagesRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3alpha1_ListMessagesRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ListMessagesRequest.class, ListMessagesRequest.Builder.class);
        }

        // Construct using com.velberia.kim.proto.kim.msg.v3alpha1.ListMessagesRequest.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // A parent-aware Builder reports each onChanged call to its parent so the enclosing
            // builder can mark itself dirty.
            super(parent);

        }

        @Override
        public Builder clear() {
            // The superclass clears unknown fields and builder state. Each field is then reset to
            // the same default that writeTo skips, so a cleared Builder builds a message equal to
            // the default instance.
            super.clear();
            chatId_ = 0L;
            nextSeq_ = 0L;
            count_ = 0;
            order_ = "";
            filter_ = "";
            fromFavorites_ = false;
            chatType_ = 0L;
            nextPos_ = 0L;
            pos_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3alpha1_ListMessagesRequest_descriptor;
        }

        @Override
        public ListMessagesRequest getDefaultInstanceForType() {
            return ListMessagesRequest.getDefaultInstance();
        }

        @Override
        public ListMessagesRequest build() {
            // isInitialized always returns true for this type, so build never throws here and
            // behaves like buildPartial.
            ListMessagesRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ListMessagesRequest buildPartial() {
            // The fields are copied by reference. String fields share the same String or
            // ByteString object with the Builder, and later setter calls replace the Builder's
            // reference without touching the built message.
            ListMessagesRequest result = new ListMessagesRequest(this);
            result.chatId_ = chatId_;
            result.nextSeq_ = nextSeq_;
            result.count_ = count_;
            result.order_ = order_;
            result.filter_ = filter_;
            result.fromFavorites_ = fromFavorites_;
            result.chatType_ = chatType_;
            result.nextPos_ = nextPos_;
            result.pos_ = pos_;
            // onBuilt lets the superclass mark the Builder clean after a build.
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
            // The reflective setters below all defer to the superclass, which routes through the
            // accessor table to the typed setters and fields.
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
            // A message of this same class takes the typed fast path. Any other Message is merged
            // reflectively by the superclass, field by field.
            if (other instanceof ListMessagesRequest) {
                return mergeFrom((ListMessagesRequest) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ListMessagesRequest other) {
            // Merging the shared default instance would change nothing, so the identity check
            // returns early.
            if (other == ListMessagesRequest.getDefaultInstance()) {
                return this;
            }
            // Only non-default values overwrite the Builder. For example, if this Builder has
            // count 10 and other has count 0, count stays 10, so a merge can never reset a field
            // to zero or empty.
            if (other.getChatId() != 0L) {
                setChatId(other.getChatId());
            }
            if (other.getNextSeq() != 0L) {
                setNextSeq(other.getNextSeq());
            }
            if (other.getCount() != 0) {
                setCount(other.getCount());
            }
            // The raw order_ object is copied, String or ByteString, without converting it. The
            // isEmpty test, however, goes through getOrder, which may decode and cache the other
            // message's bytes.
            if (!other.getOrder().isEmpty()) {
                order_ = other.order_;
                onChanged();
            }
            if (!other.getFilter().isEmpty()) {
                filter_ = other.filter_;
                onChanged();
            }
            if (other.getFromFavorites() != false) {
                setFromFavorites(other.getFromFavorites());
            }
            if (other.getChatType() != 0L) {
                setChatType(other.getChatType());
            }
            if (other.getNextPos() != 0L) {
                setNextPos(other.getNextPos());
            }
            if (!other.getPos().isEmpty()) {
                pos_ = other.pos_;
                onChanged();
            }
            // Unknown fields from other are added to any unknown fields already in the Builder
            // rather than replacing them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, any Builder state can be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is checked up front so a null fails before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input or at the limit of the current
                    // length-delimited block. That ends the loop normally.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 with wire type 0 (varint). A repeated occurrence simply
                        // overwrites the earlier value, so the last one wins.
                        case 8: {
                            chatId_ = input.readInt64();
                            break;
                        } // case 8
                        case 16: {
                            nextSeq_ = input.readInt64();
                            break;
                        } // case 16
                        case 24: {
                            count_ = input.readInt32();
                            break;
                        } // case 24
                        // Tag 34 is field 4 with wire type 2 (length-delimited): 4 * 8 + 2.
                        // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with
                        // InvalidProtocolBufferException.
                        case 34: {
                            order_ = input.readStringRequireUtf8();
                            break;
                        } // case 34
                        case 42: {
                            filter_ = input.readStringRequireUtf8();
                            break;
                        } // case 42
                        // Tag 48 is field 6 as a varint. Any non-zero varint reads as true.
                        case 48: {
                            fromFavorites_ = input.readBool();
                            break;
                        } // case 48
                        case 56: {
                            chatType_ = input.readInt64();
                            break;
                        } // case 56
                        case 64: {
                            nextPos_ = input.readInt64();
                            break;
                        } // case 64
                        // Tag 74 is field 9, length-delimited: 9 * 8 + 2.
                        case 74: {
                            pos_ = input.readStringRequireUtf8();
                            break;
                        } // case 74
                        // Tags for unknown numbers, or known numbers sent with an unexpected wire
                        // type, are kept as unknown fields. parseUnknownField returns false only
                        // for an end-group tag, which stops this message.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // An IOException that was wrapped as a protocol error is unwrapped so callers see
                // the original I/O failure.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so any fields already read before an error are still
                // reported as changes to a parent builder.
                onChanged();
            } // finally
            return this;
        }

        private long chatId_;

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         *
         * @return The chatId.
         */
        @Override
        public long getChatId() {
            return chatId_;
        }

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         *
         * @param value The chatId to set.
         * @return This builder for chaining.
         */
        public Builder setChatId(long value) {

            // Any long is accepted, including 0, which writeTo then omits as the default.
            chatId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearChatId() {
            // Resets to the same 0 that writeTo skips, so the field disappears from the serialized
            // form.
            chatId_ = 0L;
            onChanged();
            return this;
        }

        private long nextSeq_;

        /**
         * <pre>
         * 起始消息sequence
         * </pre>
         *
         * <code>int64 next_seq = 2;</code>
         *
         * @return The nextSeq.
         */
        @Override
        public long getNextSeq() {
            return nextSeq_;
        }

        /**
         * <pre>
         * 起始消息sequence
         * </pre>
         *
         * <code>int64 next_seq = 2;</code>
         *
         * @param value The nextSeq to set.
         * @return This builder for chaining.
         */
        public Builder setNextSeq(long value) {

            nextSeq_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 起始消息sequence
         * </pre>
         *
         * <code>int64 next_seq = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearNextSeq() {
            nextSeq_ = 0L;
            onChanged();
            return this;
        }

        private int count_;

        /**
         * <pre>
         * 单次拉取最大消息数量
         * </pre>
         *
         * <code>int32 count = 3;</code>
         *
         * @return The count.
         */
        @Override
        public int getCount() {
            return count_;
        }

        /**
         * <pre>
         * 单次拉取最大消息数量
         * </pre>
         *
         * <code>int32 count = 3;</code>
         *
         * @param value The count to set.
         * @return This builder for chaining.
         */
        public Builder setCount(int value) {

            // Negative counts are accepted as is. On the wire a negative int32 is sign-extended to
            // a 10-byte varint, so it costs 11 bytes with its tag.
            count_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 单次拉取最大消息数量
         * </pre>
         *
         * <code>int32 count = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCount() {
            count_ = 0;
            onChanged();
            return this;
        }

        /**
         * Like the message's field, this holds either a String or a ByteString. It is not volatile
         * because a Builder is not meant to be shared between threads.
         */
        private Object order_ = "";

        /**
         * <pre>
         * 消息排序
         * </pre>
         *
         * <code>string order = 4;</code>
         *
         * @return The order.
         */
        @Override
        public String getOrder() {
            // Decodes a ByteString, for example one read by mergeFrom, once and caches the String
            // in its place.
            Object ref = order_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref)
                        .toStringUtf8();
                order_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 消息排序
         * </pre>
         *
         * <code>string order = 4;</code>
         *
         * @return The bytes for order.
         */
        @Override
        public ByteString
        getOrderBytes() {
            // Encodes a String to UTF-8 once and caches the ByteString in its place.
            Object ref = order_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                order_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 消息排序
         * </pre>
         *
         * <code>string order = 4;</code>
         *
         * @param value The order to set.
         * @return This builder for chaining.
         */
        public Builder setOrder(
                String value) {
            // A null is rejected rather than stored, because every reader of order_ assumes it
            // holds a String or a ByteString.
            if (value == null) {
                throw new NullPointerException();
            }
            order_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 消息排序
         * </pre>
         *
         * <code>string order = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOrder() {
            // The default instance's order is the empty String, so this sets "" and the field is
            // then omitted from the wire.
            order_ = getDefaultInstance().getOrder();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 消息排序
         * </pre>
         *
         * <code>string order = 4;</code>
         *
         * @param value The bytes for order to set.
         * @return This builder for chaining.
         */
        public Builder setOrderBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects byte strings that are not valid UTF-8, matching the check
            // readStringRequireUtf8 applies during parsing.
            checkByteStringIsUtf8(value);
            order_ = value;
            onChanged();
            return this;
        }

        /**
         * Holds either a String or a ByteString, like order_.
         */
        private Object filter_ = "";

        /**
         * <code>string filter = 5;</code>
         *
         * @return The filter.
         */
        @Override
        public String getFilter() {
            Object ref = filter_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref)
                        .toStringUtf8();
                filter_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string filter = 5;</code>
         *
         * @return The bytes for filter.
         */
        @Override
        public ByteString
        getFilterBytes() {
            Object ref = filter_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                filter_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string filter = 5;</code>
         *
         * @param value The filter to set.
         * @return This builder for chaining.
         */
        public Builder setFilter(
                String value) {
            // A null is rejected for the same reason as in setOrder.
            if (value == null) {
                throw new NullPointerException();
            }
            filter_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string filter = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFilter() {
            // Resets to the default instance's empty String, so writeTo skips the field.
            filter_ = getDefaultInstance().getFilter();
            onChanged();
            return this;
        }

        /**
         * <code>string filter = 5;</code>
         *
         * @param value The bytes for filter to set.
         * @return This builder for chaining.
         */
        public Builder setFilterBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 validation as setOrderBytes.
            checkByteStringIsUtf8(value);
            filter_ = value;
            onChanged();
            return this;
        }

        private boolean fromFavorites_;

        /**
         * <pre>
         * 是否从漫游库拉取
         * </pre>
         *
         * <code>bool from_favorites = 6;</code>
         *
         * @return The fromFavorites.
         */
        @Override
        public boolean getFromFavorites() {
            return fromFavorites_;
        }

        /**
         * <pre>
         * 是否从漫游库拉取
         * </pre>
         *
         * <code>bool from_favorites = 6;</code>
         *
         * @param value The fromFavorites to set.
         * @return This builder for chaining.
         */
        public Builder setFromFavorites(boolean value) {

            // Setting false is the same as clearing: writeTo omits a false bool.
            fromFavorites_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 是否从漫游库拉取
         * </pre>
         *
         * <code>bool from_favorites = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFromFavorites() {
            fromFavorites_ = false;
            onChanged();
            return this;
        }

        private long chatType_;

        /**
         * <pre>
         * 根据会话类型拉取消息
         * </pre>
         *
         * <code>int64 chat_type = 7;</code>
         *
         * @return The chatType.
         */
        @Override
        public long getChatType() {
            return chatType_;
        }

        /**
         * <pre>
         * 根据会话类型拉取消息
         * </pre>
         *
         * <code>int64 chat_type = 7;</code>
         *
         * @param value The chatType to set.
         * @return This builder for chaining.
         */
        public Builder setChatType(long value) {

            // Any long is accepted. A chatType of 0 is indistinguishable on the wire from never
            // setting it.
            chatType_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 根据会话类型拉取消息
         * </pre>
         *
         * <code>int64 chat_type = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearChatType() {
            chatType_ = 0L;
            onChanged();
            return this;
        }

        private long nextPos_;

        /**
         * <pre>
         * 起始消息 position
         * </pre>
         *
         * <code>int64 next_pos = 8;</code>
         *
         * @return The nextPos.
         */
        @Override
        public long getNextPos() {
            return nextPos_;
        }

        /**
         * <pre>
         * 起始消息 position
         * </pre>
         *
         * <code>int64 next_pos = 8;</code>
         *
         * @param value The nextPos to set.
         * @return This builder for chaining.
         */
        public Builder setNextPos(long value) {

            // Any long is accepted. A value of 0 is omitted when written.
            nextPos_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 起始消息 position
         * </pre>
         *
         * <code>int64 next_pos = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearNextPos() {
            nextPos_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Holds either a String or a ByteString, like order_.
         */
        private Object pos_ = "";

        /**
         * <code>string pos = 9;</code>
         *
         * @return The pos.
         */
        @Override
        public String getPos() {
            Object ref = pos_;
            if (!(ref instanceof String)) {
                String s = ((ByteString) ref)
                        .toStringUtf8();
                pos_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string pos = 9;</code>
         *
         * @return The bytes for pos.
         */
        @Override
        public ByteString
        getPosBytes() {
            Object ref = pos_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                pos_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string pos = 9;</code>
         *
         * @param value The pos to set.
         * @return This builder for chaining.
         */
        public Builder setPos(
                String value) {
            // A null is rejected for the same reason as in setOrder.
            if (value == null) {
                throw new NullPointerException();
            }
            pos_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string pos = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPos() {
            // Resets to the default instance's empty String, so writeTo skips the field.
            pos_ = getDefaultInstance().getPos();
            onChanged();
            return this;
        }

        /**
         * <code>string pos = 9;</code>
         *
         * @param value The bytes for pos to set.
         * @return This builder for chaining.
         */
        public Builder setPosBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 validation as setOrderBytes.
            checkByteStringIsUtf8(value);
            pos_ = value;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set, unlike mergeUnknownFields below, which adds to
            // it.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * A single shared instance with every field at its default. toBuilder and mergeFrom use
     * identity comparison with it to skip work.
     */
    private static final ListMessagesRequest DEFAULT_INSTANCE;

    static {
        // Built with the private no-arg constructor, so all string fields are empty and all
        // numbers are zero.
        DEFAULT_INSTANCE = new ListMessagesRequest();
    }

    public static ListMessagesRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses through a fresh Builder. On every failure path the exception carries whatever was
     * parsed so far, built with buildPartial.
     */
    private static final Parser<ListMessagesRequest>
            PARSER = new AbstractParser<ListMessagesRequest>() {
        @Override
        public ListMessagesRequest parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // A new Builder per call keeps concurrent parses from sharing state, since the parser
            // itself is a single static object.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partial message is attached so callers can inspect the fields read before
                // the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // This path does not arise for this type, whose isInitialized always returns true.
                // It is still converted into a protocol error with the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain I/O failure is wrapped as a protocol error, because parsePartialFrom may
                // only throw InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used because this method is the partial-parse entry point.
            // Initialization checks, if any, happen in the caller.
            return builder.buildPartial();
        }
    };

    /**
     * The same static PARSER is returned here and by getParserForType, so both paths parse
     * identically.
     */
    public static Parser<ListMessagesRequest> parser() {
        return PARSER;
    }

    @Override
    public Parser<ListMessagesRequest> getParserForType() {
        return PARSER;
    }

    @Override
    public ListMessagesRequest getDefaultInstanceForType() {
        // Returns the same shared default instance as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }
}
