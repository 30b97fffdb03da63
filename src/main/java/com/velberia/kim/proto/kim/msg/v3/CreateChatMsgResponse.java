/*
 * Defines an immutable Protocol Buffers message with eight fields (five int64 values, two UTF-8
 * strings and one nested MsgStatus) and a mutable Builder that assembles it. Data comes in through
 * the Builder's setters or through PARSER, which feeds a CodedInputStream into Builder.mergeFrom
 * and then calls buildPartial to copy the Builder's fields into a new message. It goes out through
 * writeTo, which emits only fields holding non-default values. getSerializedSize, hashCode and the
 * string accessors cache their results inside the message. The Builder keeps the nested status
 * either as a plain value or inside a SingleFieldBuilderV3, and moves it to the latter the first
 * time a nested builder is requested.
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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CreateChatMsgResponse extends GeneratedMessageV3 implements CreateChatMsgResponseOrBuilder {
    /**
     * Each *_FIELD_NUMBER constant is the field's number on the wire. The tag matched in
     * Builder.mergeFrom is this number shifted left three bits plus the wire type, so field 1 sent
     * as a varint gives tag 8.
     */
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    private long chatId_;
    public static final int MSG_TYPE_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString of UTF-8 bytes. The accessors convert on demand and
     * store the converted form back, and volatile makes that swap visible to other threads reading
     * the same message.
     */
    private volatile Object msgType_;
    public static final int MSG_ID_FIELD_NUMBER = 3;
    private long msgId_;
    public static final int SEQ_FIELD_NUMBER = 4;
    private long seq_;
    public static final int POS_FIELD_NUMBER = 5;
    private long pos_;
    public static final int CID_FIELD_NUMBER = 6;
    /**
     * Uses the same String-or-ByteString representation as msgType_, converted on demand by getCid
     * and getCidBytes.
     */
    private volatile Object cid_;
    public static final int CTIME_FIELD_NUMBER = 7;
    private long ctime_;
    public static final int MSG_STATUS_FIELD_NUMBER = 8;
    /**
     * Null means the status field is absent. getMsgStatus then substitutes the MsgStatus default
     * instance, so only hasMsgStatus tells absence apart from an explicitly set empty status.
     */
    private MsgStatus msgStatus_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means initialized and 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message with every field at its default. newBuilder, toBuilder and
     * Builder.mergeFrom compare against it by identity to skip needless merging.
     */
    private static final CreateChatMsgResponse DEFAULT_INSTANCE;
    private static final Parser<CreateChatMsgResponse> PARSER;

    /**
     * The descriptor is held statically by MsgType, and both this class and its Builder read it
     * from there.
     */
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_CreateChatMsgResponse_descriptor;
    }

    /**
     * Binds the reflective field accessors to this class and its Builder on first use; reflective
     * getField and setField calls go through this table.
     */
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3_CreateChatMsgResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(CreateChatMsgResponse.class, Builder.class);
    }

    /**
     * Used by buildPartial, which assigns every field right after construction. Setting -1 marks
     * isInitialized as not yet computed.
     */
    private CreateChatMsgResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Builds the default instance. The string fields must start as empty strings rather than null,
     * because the accessors cast any non-String value to ByteString and would fail on null.
     */
    private CreateChatMsgResponse() {
        this.memoizedIsInitialized = -1;
        this.msgType_ = "";
        this.cid_ = "";
    }

    /**
     * Hook through which the protobuf runtime obtains a fresh empty instance.
     */
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new CreateChatMsgResponse();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public long getChatId() {
        return this.chatId_;
    }

    /**
     * After parsing, msgType_ may hold a ByteString. The first call decodes it once and replaces
     * the field with the String, so later calls return it directly. No UTF-8 check is needed here,
     * because parsing uses readStringRequireUtf8 and setMsgTypeBytes validates its input.
     */
    public String getMsgType() {
        Object ref = this.msgType_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.msgType_ = s;
            return s;
        }
    }

    /**
     * Reverse of getMsgType: it encodes a String to UTF-8 once and caches the ByteString, so
     * repeated serialization does not re-encode.
     */
    public ByteString getMsgTypeBytes() {
        Object ref = this.msgType_;
        if (ref instanceof String) {
            String s = (String)ref;
            ByteString b = ByteString.copyFromUtf8(s);
            this.msgType_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public long getMsgId() {
        return this.msgId_;
    }

    public long getSeq() {
        return this.seq_;
    }

    public long getPos() {
        return this.pos_;
    }

    /**
     * Applies the same decode-and-cache step as getMsgType to cid_.
     */
    public String getCid() {
        Object ref = this.cid_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.cid_ = s;
            return s;
        }
    }

    /**
     * Applies the same encode-and-cache step as getMsgTypeBytes to cid_.
     */
    public ByteString getCidBytes() {
        Object ref = this.cid_;
        if (ref instanceof String) {
            String s = (String)ref;
            ByteString b = ByteString.copyFromUtf8(s);
            this.cid_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public long getCtime() {
        return this.ctime_;
    }

    /**
     * Presence is tracked only for this nested field. The scalar and string fields have no
     * has-method and read as 0 or empty when unset.
     */
    public boolean hasMsgStatus() {
        return this.msgStatus_ != null;
    }

    public MsgStatus getMsgStatus() {
        return this.msgStatus_ == null ? MsgStatus.getDefaultInstance() : this.msgStatus_;
    }

    /**
     * A built message is immutable, so the message itself serves as its own read-only view.
     */
    public MsgStatusOrBuilder getMsgStatusOrBuilder() {
        return this.getMsgStatus();
    }

    /**
     * No field here is required, so the first call stores 1 and every call returns true; the cache
     * only short-circuits later calls.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes fields in field-number order and skips any field at its default (0, empty string or
     * absent status). A message with every field at its default therefore writes only its unknown
     * fields. For example, chatId 5 alone emits tag byte 8 then varint 5, two bytes in total.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.chatId_ != 0L) {
            output.writeInt64(1, this.chatId_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.msgType_)) {
            GeneratedMessageV3.writeString(output, 2, this.msgType_);
        }

        if (this.msgId_ != 0L) {
            output.writeInt64(3, this.msgId_);
        }

        if (this.seq_ != 0L) {
            output.writeInt64(4, this.seq_);
        }

        if (this.pos_ != 0L) {
            output.writeInt64(5, this.pos_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.cid_)) {
            GeneratedMessageV3.writeString(output, 6, this.cid_);
        }

        if (this.ctime_ != 0L) {
            output.writeInt64(7, this.ctime_);
        }

        // The nested status is written with tag 66 (field 8, wire type 2), followed by a length
        // prefix taken from the nested message's own serialized size.
        if (this.msgStatus_ != null) {
            output.writeMessage(8, this.getMsgStatus());
        }

        // Fields that parsing did not recognise are written back unchanged, so passing a parsed
        // message on keeps them.
        this.unknownFields.writeTo(output);
    }

    /**
     * memoizedSize starts at -1 in the base class, so -1 means not yet computed. Caching is sound
     * because a built message never changes. The skip conditions must match writeTo exactly, or a
     * length prefix written for this message would disagree with the bytes actually emitted.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.chatId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, this.chatId_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.msgType_)) {
                size += GeneratedMessageV3.computeStringSize(2, this.msgType_);
            }

            if (this.msgId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, this.msgId_);
            }

            if (this.seq_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, this.seq_);
            }

            if (this.pos_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, this.pos_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.cid_)) {
                size += GeneratedMessageV3.computeStringSize(6, this.cid_);
            }

            if (this.ctime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(7, this.ctime_);
            }

            if (this.msgStatus_ != null) {
                size += CodedOutputStream.computeMessageSize(8, this.getMsgStatus());
            }

            // Unknown fields are counted as well, matching the final write in writeTo.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Objects of another type go to the base-class comparison instead of returning false at once.
     * String fields are compared in their String form, so a String and a ByteString holding the
     * same text count as equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof CreateChatMsgResponse)) {
            return super.equals(obj);
        } else {
            CreateChatMsgResponse other = (CreateChatMsgResponse)obj;
            if (this.getChatId() != other.getChatId()) {
                return false;
            } else if (!this.getMsgType().equals(other.getMsgType())) {
                return false;
            } else if (this.getMsgId() != other.getMsgId()) {
                return false;
            } else if (this.getSeq() != other.getSeq()) {
                return false;
            } else if (this.getPos() != other.getPos()) {
                return false;
            } else if (!this.getCid().equals(other.getCid())) {
                return false;
            } else if (this.getCtime() != other.getCtime()) {
                return false;
            } else if (this.hasMsgStatus() != other.hasMsgStatus()) {
                return false;
            } else if (this.hasMsgStatus() && !this.getMsgStatus().equals(other.getMsgStatus())) {
                return false;
            } else {
                return this.unknownFields.equals(other.unknownFields);
            }
        }
    }

    /**
     * Mixes the descriptor, each field number and each field value using fixed multipliers, then
     * caches the result. Zero marks the cache as empty, so a hash that happens to equal 0 is
     * recomputed on every call. The status contributes only when present, which keeps hashCode
     * consistent with equals.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(this.getChatId());
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getMsgType().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + Internal.hashLong(this.getMsgId());
            hash = 37 * hash + 4;
            hash = 53 * hash + Internal.hashLong(this.getSeq());
            hash = 37 * hash + 5;
            hash = 53 * hash + Internal.hashLong(this.getPos());
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getCid().hashCode();
            hash = 37 * hash + 7;
            hash = 53 * hash + Internal.hashLong(this.getCtime());
            if (this.hasMsgStatus()) {
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getMsgStatus().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Every parseFrom overload delegates to PARSER. The byte-array, ByteString and ByteBuffer
     * forms report malformed input as InvalidProtocolBufferException; the stream forms also
     * surface I/O failures as IOException.
     */
    public static CreateChatMsgResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (CreateChatMsgResponse)PARSER.parseFrom(data);
    }

    public static CreateChatMsgResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CreateChatMsgResponse)PARSER.parseFrom(data, extensionRegistry);
    }

    public static CreateChatMsgResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (CreateChatMsgResponse)PARSER.parseFrom(data);
    }

    public static CreateChatMsgResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CreateChatMsgResponse)PARSER.parseFrom(data, extensionRegistry);
    }

    public static CreateChatMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (CreateChatMsgResponse)PARSER.parseFrom(data);
    }

    public static CreateChatMsgResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CreateChatMsgResponse)PARSER.parseFrom(data, extensionRegistry);
    }

    public static CreateChatMsgResponse parseFrom(InputStream input) throws IOException {
        return (CreateChatMsgResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static CreateChatMsgResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CreateChatMsgResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from one stream.
     */
    public static CreateChatMsgResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (CreateChatMsgResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static CreateChatMsgResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CreateChatMsgResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static CreateChatMsgResponse parseFrom(CodedInputStream input) throws IOException {
        return (CreateChatMsgResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static CreateChatMsgResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CreateChatMsgResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starting from the default instance yields a fresh Builder with all defaults, because
     * toBuilder skips merging when called on DEFAULT_INSTANCE.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype through Builder.mergeFrom, which transfers only non-default fields. The
     * fields it skips are already at their defaults in the new builder, so the result equals the
     * prototype.
     */
    public static Builder newBuilder(CreateChatMsgResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Merging the default instance would change nothing, so that case skips mergeFrom.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    /**
     * Used when this message is edited as a nested field of another builder; the parent receives
     * this builder's change notifications.
     */
    protected Builder newBuilderForType(BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    public static CreateChatMsgResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CreateChatMsgResponse> parser() {
        return PARSER;
    }

    public Parser<CreateChatMsgResponse> getParserForType() {
        return PARSER;
    }

    public CreateChatMsgResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // newBuilder, which the parser calls, reads DEFAULT_INSTANCE, so the default instance is
        // created first.
        DEFAULT_INSTANCE = new CreateChatMsgResponse();
        PARSER = new AbstractParser<CreateChatMsgResponse>() {
            // Parses into a fresh builder. On any failure it attaches the buildPartial result to
            // the thrown InvalidProtocolBufferException, so callers can inspect whatever was read
            // before the error. Every failure type is converted to InvalidProtocolBufferException.
            // The partial message is returned without the initialization check, which
            // AbstractParser's public parse methods apply afterwards.
            public CreateChatMsgResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = CreateChatMsgResponse.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
    }

    /**
     * Each setter calls onChanged, so a parent builder that holds this one as a nested field is
     * told about edits; setters return this for chaining.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CreateChatMsgResponseOrBuilder {
        private long chatId_;
        private Object msgType_;
        private long msgId_;
        private long seq_;
        private long pos_;
        private Object cid_;
        private long ctime_;
        private MsgStatus msgStatus_;
        /**
         * Once created, the nested status lives here and msgStatus_ is set to null, so at most one
         * of the two holds the value. Every status method checks this builder first.
         */
        private SingleFieldBuilderV3<MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> msgStatusBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_CreateChatMsgResponse_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_CreateChatMsgResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(CreateChatMsgResponse.class, Builder.class);
        }

        /**
         * String fields start as empty strings for the same reason as in the message's no-argument
         * constructor.
         */
        private Builder() {
            this.msgType_ = "";
            this.cid_ = "";
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.msgType_ = "";
            this.cid_ = "";
        }

        /**
         * Resets every field to its default. The status builder is dropped rather than cleared, so
         * a later getMsgStatusBuilder starts a new one from the default instance.
         */
        public Builder clear() {
            super.clear();
            this.chatId_ = 0L;
            this.msgType_ = "";
            this.msgId_ = 0L;
            this.seq_ = 0L;
            this.pos_ = 0L;
            this.cid_ = "";
            this.ctime_ = 0L;
            if (this.msgStatusBuilder_ == null) {
                this.msgStatus_ = null;
            } else {
                this.msgStatus_ = null;
                this.msgStatusBuilder_ = null;
            }

            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_CreateChatMsgResponse_descriptor;
        }

        public CreateChatMsgResponse getDefaultInstanceForType() {
            return CreateChatMsgResponse.getDefaultInstance();
        }

        /**
         * Adds the initialization check to buildPartial. The check cannot fail here, because
         * isInitialized returns true for this message.
         */
        public CreateChatMsgResponse build() {
            CreateChatMsgResponse result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Copies field references, including the String-or-ByteString objects, into a new message.
         * If a nested status builder exists, its current state is built; otherwise the stored
         * value, possibly null, is shared.
         */
        public CreateChatMsgResponse buildPartial() {
            CreateChatMsgResponse result = new CreateChatMsgResponse(this);
            result.chatId_ = this.chatId_;
            result.msgType_ = this.msgType_;
            result.msgId_ = this.msgId_;
            result.seq_ = this.seq_;
            result.pos_ = this.pos_;
            result.cid_ = this.cid_;
            result.ctime_ = this.ctime_;
            if (this.msgStatusBuilder_ == null) {
                result.msgStatus_ = this.msgStatus_;
            } else {
                result.msgStatus_ = this.msgStatusBuilder_.build();
            }

            this.onBuilt();
            return result;
        }

        public Builder clone() {
            return (Builder)super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder)super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder)super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder)super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder)super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder)super.addRepeatedField(field, value);
        }

        /**
         * Messages of another type fall back to the base class's reflective field-by-field merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof CreateChatMsgResponse) {
                return this.mergeFrom((CreateChatMsgResponse)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Scalars and strings overwrite only when the source holds a non-default value, so merging
         * never resets a field to 0 or empty. For example, if this builder has chatId 7 and the
         * other message has chatId 0 and seq 3, the result keeps chatId 7 and takes seq 3. The
         * status is merged rather than replaced, and unknown fields are appended.
         */
        public Builder mergeFrom(CreateChatMsgResponse other) {
            if (other == CreateChatMsgResponse.getDefaultInstance()) {
                return this;
            } else {
                if (other.getChatId() != 0L) {
                    this.setChatId(other.getChatId());
                }

                if (!other.getMsgType().isEmpty()) {
                    // other.getMsgType() above has just cached the decoded String into
                    // other.msgType_, so the value copied here is that String.
                    this.msgType_ = other.msgType_;
                    this.onChanged();
                }

                if (other.getMsgId() != 0L) {
                    this.setMsgId(other.getMsgId());
                }

                if (other.getSeq() != 0L) {
                    this.setSeq(other.getSeq());
                }

                if (other.getPos() != 0L) {
                    this.setPos(other.getPos());
                }

                if (!other.getCid().isEmpty()) {
                    this.cid_ = other.cid_;
                    this.onChanged();
                }

                if (other.getCtime() != 0L) {
                    this.setCtime(other.getCtime());
                }

                if (other.hasMsgStatus()) {
                    this.mergeMsgStatus(other.getMsgStatus());
                }

                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tag after tag until end of input, where readTag returns 0, or until
         * parseUnknownField refuses a tag such as an end-group marker. Each known case accepts
         * only its exact wire type. Tag 18 is field 2 with wire type 2; field 2 arriving as a
         * varint would carry tag 16 and be kept as an unknown field. A later occurrence of a
         * scalar overwrites an earlier one.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                boolean done = false;

                try {
                    while(!done) {
                        int tag;
                        label85: {
                            tag = input.readTag();
                            switch(tag) {
                            case 0:
                                break;
                            case 8:
                                this.chatId_ = input.readInt64();
                                continue;
                            case 18:
                                // readStringRequireUtf8 rejects invalid UTF-8 with an exception,
                                // which is why the string getters can decode cached bytes without
                                // checking them.
                                this.msgType_ = input.readStringRequireUtf8();
                                continue;
                            case 24:
                                this.msgId_ = input.readInt64();
                                continue;
                            case 32:
                                this.seq_ = input.readInt64();
                                continue;
                            case 40:
                                this.pos_ = input.readInt64();
                                continue;
                            case 50:
                                this.cid_ = input.readStringRequireUtf8();
                                continue;
                            case 56:
                                this.ctime_ = input.readInt64();
                                continue;
                            case 66:
                                // Routing through the field builder means repeated occurrences of
                                // field 8 merge into one status instead of replacing each other.
                                input.readMessage(this.getMsgStatusFieldBuilder().getBuilder(), extensionRegistry);
                                continue;
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                    break label85;
                                }
                                continue;
                            }

                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors that only wrapped an IOException are rethrown as that IOException.
                    // The finally block still calls onChanged, so fields read before a failure
                    // count as changed.
                    throw e.unwrapIOException();
                } finally {
                    this.onChanged();
                }

                return this;
            }
        }

        public long getChatId() {
            return this.chatId_;
        }

        /**
         * Stores the value, including 0, and notifies the parent; a value of 0 is later omitted by
         * writeTo.
         */
        public Builder setChatId(long value) {
            this.chatId_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearChatId() {
            this.chatId_ = 0L;
            this.onChanged();
            return this;
        }

        public String getMsgType() {
            Object ref = this.msgType_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.msgType_ = s;
                return s;
            }
        }

        public ByteString getMsgTypeBytes() {
            Object ref = this.msgType_;
            if (ref instanceof String) {
                String s = (String)ref;
                ByteString b = ByteString.copyFromUtf8(s);
                this.msgType_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Null is rejected. An empty string is accepted and looks the same on the wire as a field
         * that was never set.
         */
        public Builder setMsgType(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.msgType_ = value;
                this.onChanged();
                return this;
            }
        }

        public Builder clearMsgType() {
            // Resets to the default instance's value, which is the empty string.
            this.msgType_ = CreateChatMsgResponse.getDefaultInstance().getMsgType();
            this.onChanged();
            return this;
        }

        /**
         * Validates UTF-8 before storing the bytes, so string fields only ever hold valid UTF-8.
         */
        public Builder setMsgTypeBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                CreateChatMsgResponse.checkByteStringIsUtf8(value);
                this.msgType_ = value;
                this.onChanged();
                return this;
            }
        }

        public long getMsgId() {
            return this.msgId_;
        }

        public Builder setMsgId(long value) {
            this.msgId_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearMsgId() {
            this.msgId_ = 0L;
            this.onChanged();
            return this;
        }

        public long getSeq() {
            return this.seq_;
        }

        public Builder setSeq(long value) {
            this.seq_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearSeq() {
            this.seq_ = 0L;
            this.onChanged();
            return this;
        }

        public long getPos() {
            return this.pos_;
        }

        public Builder setPos(long value) {
            this.pos_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearPos() {
            this.pos_ = 0L;
            this.onChanged();
            return this;
        }

        public String getCid() {
            Object ref = this.cid_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.cid_ = s;
                return s;
            }
        }

        public ByteString getCidBytes() {
            Object ref = this.cid_;
            if (ref instanceof String) {
                String s = (String)ref;
                ByteString b = ByteString.copyFromUtf8(s);
                this.cid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setCid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.cid_ = value;
                this.onChanged();
                return this;
            }
        }

        public Builder clearCid() {
            this.cid_ = CreateChatMsgResponse.getDefaultInstance().getCid();
            this.onChanged();
            return this;
        }

        public Builder setCidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                CreateChatMsgResponse.checkByteStringIsUtf8(value);
                this.cid_ = value;
                this.onChanged();
                return this;
            }
        }

        public long getCtime() {
            return this.ctime_;
        }

        public Builder setCtime(long value) {
            this.ctime_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearCtime() {
            this.ctime_ = 0L;
            this.onChanged();
            return this;
        }

        /**
         * True if either representation holds a value. After getMsgStatusBuilder the field counts
         * as present even if nothing was set on the nested builder.
         */
        public boolean hasMsgStatus() {
            return this.msgStatusBuilder_ != null || this.msgStatus_ != null;
        }

        public MsgStatus getMsgStatus() {
            if (this.msgStatusBuilder_ == null) {
                return this.msgStatus_ == null ? MsgStatus.getDefaultInstance() : this.msgStatus_;
            } else {
                return (MsgStatus)this.msgStatusBuilder_.getMessage();
            }
        }

        /**
         * With no nested builder, a null value throws here. With one, the value is handed to the
         * nested builder, which then handles change notification.
         */
        public Builder setMsgStatus(MsgStatus value) {
            if (this.msgStatusBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.msgStatus_ = value;
                this.onChanged();
            } else {
                this.msgStatusBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * builderForValue is built at call time, so later edits to that builder do not affect this
         * field.
         */
        public Builder setMsgStatus(com.velberia.kim.proto.kim.msg.v3.MsgStatus.Builder builderForValue) {
            if (this.msgStatusBuilder_ == null) {
                this.msgStatus_ = builderForValue.build();
                this.onChanged();
            } else {
                this.msgStatusBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * If a status is already set, value is combined into it through a temporary builder using
         * protobuf merge rules. If none is set, value is adopted as it is.
         */
        public Builder mergeMsgStatus(MsgStatus value) {
            if (this.msgStatusBuilder_ == null) {
                if (this.msgStatus_ != null) {
                    this.msgStatus_ = MsgStatus.newBuilder(this.msgStatus_).mergeFrom(value).buildPartial();
                } else {
                    this.msgStatus_ = value;
                }

                this.onChanged();
            } else {
                this.msgStatusBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Discarding the nested builder means the next getMsgStatusBuilder starts from the default
         * instance.
         */
        public Builder clearMsgStatus() {
            if (this.msgStatusBuilder_ == null) {
                this.msgStatus_ = null;
                this.onChanged();
            } else {
                this.msgStatus_ = null;
                this.msgStatusBuilder_ = null;
            }

            return this;
        }

        /**
         * Calling this marks the status present and moves it into the field builder. Edits on the
         * returned builder appear in this builder's next buildPartial.
         */
        public com.velberia.kim.proto.kim.msg.v3.MsgStatus.Builder getMsgStatusBuilder() {
            this.onChanged();
            return (com.velberia.kim.proto.kim.msg.v3.MsgStatus.Builder)this.getMsgStatusFieldBuilder().getBuilder();
        }

        /**
         * Returns a live view when a nested builder exists; otherwise it returns the stored value
         * or the default instance.
         */
        public MsgStatusOrBuilder getMsgStatusOrBuilder() {
            if (this.msgStatusBuilder_ != null) {
                return (MsgStatusOrBuilder)this.msgStatusBuilder_.getMessageOrBuilder();
            } else {
                return this.msgStatus_ == null ? MsgStatus.getDefaultInstance() : this.msgStatus_;
            }
        }

        /**
         * Created lazily from the current value or the default, with this builder as parent so
         * that nested edits propagate. Nulling msgStatus_ keeps the rule that only one
         * representation holds the value.
         */
        private SingleFieldBuilderV3<MsgStatus, com.velberia.kim.proto.kim.msg.v3.MsgStatus.Builder, MsgStatusOrBuilder> getMsgStatusFieldBuilder() {
            if (this.msgStatusBuilder_ == null) {
                this.msgStatusBuilder_ = new SingleFieldBuilderV3<>(this.getMsgStatus(), this.getParentForChildren(), this.isClean());
                this.msgStatus_ = null;
            }

            return this.msgStatusBuilder_;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder)super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder)super.mergeUnknownFields(unknownFields);
        }
    }
}
