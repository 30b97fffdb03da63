/*
 * Defines an immutable protobuf message that carries a chat id, an operation-type enum number and
 * an Any payload, plus a mutable Builder that assembles it. Instances come either from the
 * Builder, whose buildPartial copies its three fields into a new object, or from the shared
 * PARSER. The PARSER fills a fresh Builder through the tag loop in Builder.mergeFrom and then
 * calls buildPartial. Serialization writes only the fields that differ from their defaults, and
 * each instance caches its size and hash after the first computation. The static DEFAULT_INSTANCE
 * backs newBuilder and getDefaultInstance, so it has to exist before the PARSER runs.
 */
package com.velberia.kim.kit.proto.event.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.kit.proto.event.v3.ChatEvent}
 */
public final class ChatEvent extends GeneratedMessageV3 implements ChatEventOrBuilder {
    /**
     * These are the field numbers used in the wire tags. hashCode mixes them in, so each field
     * adds its own term even when two fields hold the same value.
     */
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    public static final int OP_DATA_FIELD_NUMBER = 3;
    public static final int OP_TYPE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * <pre>
     * 会话id
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     */
    private long chatId_;
    /**
     * <pre>
     * 操作类型
     * </pre>
     *
     * <code>.event.v3.OpType op_type = 2;</code>
     */
    private int opType_;
    /**
     * <pre>
     * 具体的事件数据(protobuf序列化)
     * </pre>
     *
     * <code>.google.protobuf.Any op_data = 3;</code>
     */
    private Any opData_;
    /**
     * Caches the result of isInitialized. The value -1 means it has not been computed yet, 1 means
     * true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    // Use ChatEvent.newBuilder() to construct.
    private ChatEvent(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields. Builder.buildPartial
        // copies the three known fields in after this constructor returns.
        super(builder);
    }

    private ChatEvent() {
        // chatId_ and opData_ keep their Java defaults of 0 and null, and opType_ starts at 0.
        opType_ = 0;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return EventTypeOuterClass.internal_static_event_v3_ChatEvent_descriptor;
    }

    public static ChatEvent parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each byte-source overload delegates to the shared PARSER. Malformed bytes raise
        // InvalidProtocolBufferException, which carries the message as far as it was read.
        return PARSER.parseFrom(data);
    }

    public static ChatEvent parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChatEvent parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ChatEvent parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChatEvent parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ChatEvent parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChatEvent parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets stream read failures surface as a plain IOException instead of
        // a wrapped protobuf exception.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ChatEvent parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChatEvent parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and parses only that many bytes, so several messages
        // can sit back to back on one stream. It returns null when the stream ends before a
        // prefix.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static ChatEvent parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChatEvent parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static ChatEvent parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChatEvent.Builder newBuilder() {
        // Every new builder starts from the default instance. toBuilder treats that instance
        // specially and skips the empty merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ChatEvent.Builder newBuilder(ChatEvent prototype) {
        // The merge copies only the prototype's non-default fields onto an empty builder, so the
        // result carries the same field values as the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ChatEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ChatEvent> parser() {
        return PARSER;
    }

    @Override
    protected Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Returns a new blank instance with opType_ 0, not the shared DEFAULT_INSTANCE.
        return new ChatEvent();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // On first use, binds the descriptor's field accessors to this class and its Builder.
        // Reflective get and set by field descriptor goes through this table.
        return EventTypeOuterClass.internal_static_event_v3_ChatEvent_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ChatEvent.class, ChatEvent.Builder.class);
    }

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
     * 操作类型
     * </pre>
     *
     * <code>.event.v3.OpType op_type = 2;</code>
     *
     * @return The enum numeric value on the wire for opType.
     */
    @Override
    public int getOpTypeValue() {
        return opType_;
    }

    /**
     * <pre>
     * 操作类型
     * </pre>
     *
     * <code>.event.v3.OpType op_type = 2;</code>
     *
     * @return The opType.
     */
    @Override
    public OpType getOpType() {
        // valueOf yields null for a number that has no OpType constant, and such numbers are
        // reported as UNRECOGNIZED. getOpTypeValue still returns the raw number.
        OpType result = OpType.valueOf(opType_);
        return result == null ? OpType.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 具体的事件数据(protobuf序列化)
     * </pre>
     *
     * <code>.google.protobuf.Any op_data = 3;</code>
     *
     * @return Whether the opData field is set.
     */
    @Override
    public boolean hasOpData() {
        // Unlike the scalar fields, presence here is tracked by null. An empty Any that was set on
        // purpose still counts as present and is written out.
        return opData_ != null;
    }

    /**
     * <pre>
     * 具体的事件数据(protobuf序列化)
     * </pre>
     *
     * <code>.google.protobuf.Any op_data = 3;</code>
     *
     * @return The opData.
     */
    @Override
    public Any getOpData() {
        // Never returns null. An unset field reads as the shared empty Any, so only hasOpData can
        // tell unset apart from empty.
        return opData_ == null ? Any.getDefaultInstance() : opData_;
    }

    /**
     * <pre>
     * 具体的事件数据(protobuf序列化)
     * </pre>
     *
     * <code>.google.protobuf.Any op_data = 3;</code>
     */
    @Override
    public AnyOrBuilder getOpDataOrBuilder() {
        // The immutable message has no nested builder, so the message itself serves as the
        // read-only view.
        return getOpData();
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field is required, so the check passes and 1 is cached on the first call.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A zero chatId is omitted. For example, chatId 5 costs two bytes: tag 0x08 and varint
        // 0x05. A negative id such as -1 takes ten varint bytes plus the tag.
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        // The enum is skipped only when it equals OP_TYPE_RESERVE_UNSPECIFIED's number.
        // Unrecognized numbers are written back exactly as they were read.
        if (opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
            output.writeEnum(2, opType_);
        }
        if (opData_ != null) {
            // Written under tag 26 as the Any's byte length followed by its bytes, so the Any's
            // size is computed before its content is written.
            output.writeMessage(3, getOpData());
        }
        // Unknown fields go last, after fields 1, 2 and 3 in that order. A message that is parsed
        // and written again keeps wire data this class does not recognize.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 and the instance never changes, so the first result is reused.
        // The skip conditions here must match writeTo exactly, or length prefixes written by
        // enclosing messages would be wrong.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (chatId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        if (opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, opType_);
        }
        if (opData_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getOpData());
        }
        // Counts the unknown fields, just as writeTo writes them.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatEvent)) {
            // Objects of any other type fall back to the superclass comparison.
            return super.equals(obj);
        }
        ChatEvent other = (ChatEvent) obj;

        if (getChatId()
                != other.getChatId()) {
            return false;
        }
        // Compares raw numbers. Two different unrecognized values are therefore unequal, even
        // though getOpType reports UNRECOGNIZED for both.
        if (opType_ != other.opType_) {
            return false;
        }
        // An unset opData and a set but empty Any compare as different here, although getOpData
        // returns equal values for both.
        if (hasOpData() != other.hasOpData()) {
            return false;
        }
        if (hasOpData()) {
            if (!getOpData()
                    .equals(other.getOpData())) {
                return false;
            }
        }
        // Unknown fields take part in the comparison. Two messages with equal known fields but
        // different extra wire data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means the hash has not been computed. A hash that happens to be 0 is recomputed on
        // every call, but it always comes out the same.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor's hash separates messages of other types that hold the same
        // field values.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        // hashLong folds the 64-bit id into an int by XORing its high and low halves. For example,
        // 1L << 32 hashes to 1.
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        hash = (37 * hash) + OP_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + opType_;
        // opData contributes only when it is present, mirroring equals. chatId and opType always
        // contribute, even when they are zero.
        if (hasOpData()) {
            hash = (37 * hash) + OP_DATA_FIELD_NUMBER;
            hash = (53 * hash) + getOpData().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public ChatEvent.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ChatEvent.Builder toBuilder() {
        // The default instance has nothing to merge, so a blank builder is returned straight away.
        return this == DEFAULT_INSTANCE
                ? new ChatEvent.Builder()
                : new ChatEvent.Builder().mergeFrom(this);
    }

    @Override
    protected ChatEvent.Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // The builder is attached to a parent builder, so its changes notify that parent.
        return new ChatEvent.Builder(parent);
    }

    @Override
    public ChatEvent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ChatEvent> getParserForType() {
        return PARSER;
    }

    /**
     * The Builder keeps chatId_ and opType_ as plain values. The payload lives either in opData_
     * or in opDataBuilder_: once opDataBuilder_ exists it holds the value and opData_ stays null.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChatEventOrBuilder {
        private long chatId_;
        /**
         * getOpDataFieldBuilder creates this lazily. While it is non-null, it is the only holder
         * of the payload.
         */
        private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> opDataBuilder_;
        private Any opData_;
        /**
         * Holds the raw enum number, starting at 0. Numbers that OpType lacks are kept unchanged.
         */
        private int opType_ = 0;

        // Construct using ChatEvent.newBuilder()
        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EventTypeOuterClass.internal_static_event_v3_ChatEvent_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EventTypeOuterClass.internal_static_event_v3_ChatEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(
                    ChatEvent.class, ChatEvent.Builder.class);
        }

        @Override
        public ChatEvent.Builder clear() {
            // super.clear resets the unknown fields collected so far.
            super.clear();
            chatId_ = 0L;
            opType_ = 0;
            // Both branches null opData_. The else branch also drops the nested field builder, so
            // an Any.Builder handed out earlier by getOpDataBuilder no longer feeds this builder.
            if (opDataBuilder_ == null) {
                opData_ = null;
            } else {
                opData_ = null;
                opDataBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return EventTypeOuterClass.internal_static_event_v3_ChatEvent_descriptor;
        }

        @Override
        public ChatEvent getDefaultInstanceForType() {
            return ChatEvent.getDefaultInstance();
        }

        @Override
        public ChatEvent build() {
            ChatEvent result = buildPartial();
            // The message has no required fields, so this check passes and build returns the same
            // result as buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ChatEvent buildPartial() {
            // The constructor carries over the unknown fields, and the lines below copy the known
            // fields.
            ChatEvent result = new ChatEvent(this);
            result.chatId_ = chatId_;
            result.opType_ = opType_;
            if (opDataBuilder_ == null) {
                result.opData_ = opData_;
            } else {
                // In builder mode, the payload is built from the nested builder's current state.
                result.opData_ = opDataBuilder_.build();
            }
            // Marks the builder clean, so the next change notifies a parent builder again.
            onBuilt();
            return result;
        }

        @Override
        public ChatEvent.Builder clone() {
            return super.clone();
        }

        @Override
        public ChatEvent.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public ChatEvent.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public ChatEvent.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public ChatEvent.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public ChatEvent.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public ChatEvent.Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of the same type takes the typed merge below. Any other message goes
            // through the superclass's descriptor-based merge.
            if (other instanceof ChatEvent) {
                return mergeFrom((ChatEvent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public ChatEvent.Builder mergeFrom(ChatEvent other) {
            // Checks identity with the shared default, which has nothing to merge.
            if (other == ChatEvent.getDefaultInstance()) return this;
            // Only a non-zero value overwrites, so a merge cannot reset chatId to 0; clearChatId
            // does that. For example, this builder's 7 stays 7 when other holds 0.
            if (other.getChatId() != 0L) {
                setChatId(other.getChatId());
            }
            // The test is against 0 directly, not against the named unspecified constant.
            if (other.opType_ != 0) {
                setOpTypeValue(other.getOpTypeValue());
            }
            if (other.hasOpData()) {
                // The incoming payload is merged field by field into any existing Any instead of
                // replacing it.
                mergeOpData(other.getOpData());
            }
            // Unknown fields from both sides accumulate.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public ChatEvent.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected here, before any byte is read. Parse calls forward their
            // registry to this point, so they fail the same way.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                // Each tag is the field number shifted left by three plus the wire type. The loop
                // stops at tag 0, meaning end of input or limit, or at an end-group tag.
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 8 is field 1 shifted left by three, with wire type 0 (varint). When the
                        // field occurs more than once, the last value wins.
                        case 8: {
                            chatId_ = input.readInt64();

                            break;
                        } // case 8
                        case 16: {
                            // readEnum accepts any number, including ones that OpType does not
                            // define.
                            opType_ = input.readEnum();

                            break;
                        } // case 16
                        // 26 is field 3 shifted left by three, with wire type 2
                        // (length-delimited). Reading into the field builder merges, so two
                        // op_data entries in one input combine. This step also switches the
                        // builder into field-builder mode.
                        case 26: {
                            input.readMessage(
                                    getOpDataFieldBuilder().getBuilder(),
                                    extensionRegistry);

                            break;
                        } // case 26
                        default: {
                            // Tags for other fields go to the unknown fields. So do known field
                            // numbers with an unexpected wire type: tag 9 is field 1 with wire
                            // type 1. False is returned only for an end-group tag, which ends the
                            // loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one; otherwise
                // the same exception is rethrown.
                throw e.unwrapIOException();
            } finally {
                // This also runs on failure. Fields read before the error stay in the builder, and
                // PARSER builds them into the partial message it attaches to the exception.
                onChanged();
            } // finally
            return this;
        }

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
        public ChatEvent.Builder setChatId(long value) {

            // Any long is accepted, including 0, which writeTo then omits.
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
        public ChatEvent.Builder clearChatId() {

            chatId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作类型
         * </pre>
         *
         * <code>.event.v3.OpType op_type = 2;</code>
         *
         * @return The enum numeric value on the wire for opType.
         */
        @Override
        public int getOpTypeValue() {
            return opType_;
        }

        /**
         * <pre>
         * 操作类型
         * </pre>
         *
         * <code>.event.v3.OpType op_type = 2;</code>
         *
         * @param value The enum numeric value on the wire for opType to set.
         * @return This builder for chaining.
         */
        public ChatEvent.Builder setOpTypeValue(int value) {
            // No range check is done: any int is stored, and getOpType maps numbers without a
            // constant to UNRECOGNIZED.
            opType_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作类型
         * </pre>
         *
         * <code>.event.v3.OpType op_type = 2;</code>
         *
         * @return The opType.
         */
        @Override
        public OpType getOpType() {
            OpType result = OpType.valueOf(opType_);
            return result == null ? OpType.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 操作类型
         * </pre>
         *
         * <code>.event.v3.OpType op_type = 2;</code>
         *
         * @param value The opType to set.
         * @return This builder for chaining.
         */
        public ChatEvent.Builder setOpType(OpType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Calling getNumber on OpType.UNRECOGNIZED throws IllegalArgumentException, so passing
            // that constant here fails.
            opType_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 操作类型
         * </pre>
         *
         * <code>.event.v3.OpType op_type = 2;</code>
         *
         * @return This builder for chaining.
         */
        public ChatEvent.Builder clearOpType() {

            opType_ = 0;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         *
         * @return Whether the opData field is set.
         */
        @Override
        public boolean hasOpData() {
            // The field counts as present when either holder is set. Calling getOpDataBuilder on
            // an empty builder makes this true, and buildPartial then yields a message that writes
            // an empty Any.
            return opDataBuilder_ != null || opData_ != null;
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         *
         * @return The opData.
         */
        @Override
        public Any getOpData() {
            if (opDataBuilder_ == null) {
                return opData_ == null ? Any.getDefaultInstance() : opData_;
            } else {
                // While the field builder exists, its current message is the value.
                return opDataBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         */
        public ChatEvent.Builder setOpData(Any value) {
            // In direct mode the given reference is stored. In builder mode the value is handed to
            // the nested builder's setMessage.
            if (opDataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                opData_ = value;
                onChanged();
            } else {
                opDataBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         */
        public ChatEvent.Builder setOpData(
                Any.Builder builderForValue) {
            if (opDataBuilder_ == null) {
                // The given builder is built immediately, so later edits to it do not reach this
                // field.
                opData_ = builderForValue.build();
                onChanged();
            } else {
                opDataBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         */
        public ChatEvent.Builder mergeOpData(Any value) {
            if (opDataBuilder_ == null) {
                if (opData_ != null) {
                    // The existing payload is merged with the new one field by field. buildPartial
                    // skips the initialization check.
                    opData_ =
                            Any.newBuilder(opData_).mergeFrom(value).buildPartial();
                } else {
                    // With nothing to merge into, the given value is stored as it is.
                    opData_ = value;
                }
                onChanged();
            } else {
                // In builder mode, the merge happens inside the nested builder.
                opDataBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         */
        public ChatEvent.Builder clearOpData() {
            // In builder mode, the nested builder is dropped rather than cleared, so an
            // Any.Builder obtained earlier from getOpDataBuilder is detached.
            if (opDataBuilder_ == null) {
                opData_ = null;
                onChanged();
            } else {
                opData_ = null;
                opDataBuilder_ = null;
            }

            return this;
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         */
        public Any.Builder getOpDataBuilder() {

            // Hands out a live nested builder whose edits flow into this field. From here on,
            // hasOpData reports true.
            onChanged();
            return getOpDataFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         */
        @Override
        public AnyOrBuilder getOpDataOrBuilder() {
            // Gives a read-only view without forcing the builder into field-builder mode.
            if (opDataBuilder_ != null) {
                return opDataBuilder_.getMessageOrBuilder();
            } else {
                return opData_ == null ?
                        Any.getDefaultInstance() : opData_;
            }
        }

        /**
         * <pre>
         * 具体的事件数据(protobuf序列化)
         * </pre>
         *
         * <code>.google.protobuf.Any op_data = 3;</code>
         */
        private SingleFieldBuilderV3<
                Any, Any.Builder, AnyOrBuilder>
        getOpDataFieldBuilder() {
            if (opDataBuilder_ == null) {
                // The nested builder starts from the current value, or from an empty Any when the
                // field is unset. isClean tells it whether this builder has already notified its
                // parent.
                opDataBuilder_ = new SingleFieldBuilderV3<>(
                        getOpData(),
                        getParentForChildren(),
                        isClean());
                // Clearing opData_ leaves the field builder as the only holder of the payload.
                opData_ = null;
            }
            return opDataBuilder_;
        }

        @Override
        public final ChatEvent.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Only narrows the return type to this Builder for chaining.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final ChatEvent.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    private static final ChatEvent DEFAULT_INSTANCE;
    private static final Parser<ChatEvent> PARSER;

    static {
        // Assigned before PARSER, because parsing calls newBuilder, which reads DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new ChatEvent();
        PARSER = new AbstractParser<ChatEvent>() {
            @Override
            public ChatEvent parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Each call creates its own builder, so the parser keeps no state between calls.
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Attaches whatever was read before the failure, so callers can recover it
                    // with getUnfinishedMessage.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // Converted so that callers of this method only see
                    // InvalidProtocolBufferException, with the partial message attached.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Other read failures are wrapped in the same way, with the partial message
                    // attached.
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                // buildPartial skips the initialization check; AbstractParser's parseFrom runs
                // that check afterwards.
                return builder.buildPartial();
            }
        };
    }
}
