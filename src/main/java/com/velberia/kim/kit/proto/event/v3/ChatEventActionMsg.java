/*
 * Holds one chat event record as an immutable protobuf message with eight fields: the longs
 * chatId, type, seq, ctime and msgPos, the string bizSender, and two nested messages, sender (an
 * Identity) and content (a ChatCommonAction). Instances come from two places. The nested Builder
 * fills mutable copies of the same fields through setters and merges, and its buildPartial copies
 * them into a new message. PARSER runs a CodedInputStream through Builder.mergeFrom and then
 * builds. writeTo and getSerializedSize emit only non-default fields, in field-number order,
 * followed by any unknown fields kept from parsing. Descriptors and reflection tables come from
 * MessageEventType.
 */
package com.velberia.kim.kit.proto.event.v3;

import com.google.protobuf.AbstractParser;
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
import com.velberia.kim.kit.proto.identity.v3.Identity;
import com.velberia.kim.kit.proto.identity.v3.IdentityOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.kit.proto.event.v3.ChatEventActionMsg}
 */
public final class ChatEventActionMsg extends
        GeneratedMessageV3 implements
        ChatEventActionMsgOrBuilder {
private static final long serialVersionUID = 0L;
    // Use ChatEventActionMsg.newBuilder() to construct.
    private ChatEventActionMsg(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Leaves the long fields at 0 and both message fields null. It sets bizSender_ to the empty
     * string so getBizSender never meets a null. DEFAULT_INSTANCE and newInstance both use this
     * constructor.
     */
    private ChatEventActionMsg() {
        bizSender_ = "";
    }

    /**
     * Called by the protobuf runtime when it needs a blank instance; the parameter only marks the
     * call as internal and is not read.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new ChatEventActionMsg();
    }

    /**
     * Holds the fields read from the wire whose numbers this type does not know. writeTo,
     * getSerializedSize, equals and hashCode all carry them along.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        return MessageEventType.internal_static_event_v3_ChatEventActionMsg_descriptor;
    }

    /**
     * Binds the descriptor's fields to this class's and Builder's accessors for reflection-based
     * access; ensureFieldAccessorsInitialized does that binding on first use.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return MessageEventType.internal_static_event_v3_ChatEventActionMsg_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ChatEventActionMsg.class, ChatEventActionMsg.Builder.class);
    }

    /**
     * Each field number matches the tag writeTo emits, where a tag is number << 3 | wire type;
     * field 1 as a varint is tag 8.
     */
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    private long chatId_;
    @Override
    public long getChatId() {
        return chatId_;
    }

    public static final int SENDER_FIELD_NUMBER = 2;
    /**
     * null means sender was never set, and getSender then returns the default Identity. Callers
     * must use hasSender to tell an unset sender from an empty one.
     */
    private Identity sender_;
    @Override
    public boolean hasSender() {
        return sender_ != null;
    }
    @Override
    public Identity getSender() {
        return sender_ == null ? Identity.getDefaultInstance() : sender_;
    }
    @Override
    public IdentityOrBuilder getSenderOrBuilder() {
        return getSender();
    }

    public static final int BIZ_SENDER_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a UTF-8 ByteString, whichever form was last asked for. The getters
     * below convert to the other form and cache it here, and volatile makes the swapped reference
     * visible to other threads.
     */
    private volatile Object bizSender_;
    @Override
    public String getBizSender() {
        Object ref = bizSender_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Decodes once and stores the String back, so later calls skip the decoding.
            String s = bs.toStringUtf8();
            bizSender_ = s;
            return s;
        }
    }
    @Override
    public ByteString
    getBizSenderBytes() {
        // Mirrors getBizSender: a String is encoded to UTF-8 once and the ByteString kept, so "ab"
        // becomes the two bytes 0x61 0x62 and is not re-encoded on the next call.
        Object ref = bizSender_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            bizSender_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TYPE_FIELD_NUMBER = 4;
    private long type_;
    @Override
    public long getType() {
        return type_;
    }

    public static final int SEQ_FIELD_NUMBER = 5;
    private long seq_;
    @Override
    public long getSeq() {
        return seq_;
    }

    public static final int CTIME_FIELD_NUMBER = 6;
    private long ctime_;
    @Override
    public long getCtime() {
        return ctime_;
    }

    public static final int CONTENT_FIELD_NUMBER = 7;
    /**
     * Follows the same rule as sender_: null is unset, and getContent substitutes the default
     * ChatCommonAction.
     */
    private ChatCommonAction content_;
    @Override
    public boolean hasContent() {
        return content_ != null;
    }
    @Override
    public ChatCommonAction getContent() {
        return content_ == null ? ChatCommonAction.getDefaultInstance() : content_;
    }
    @Override
    public ChatCommonActionOrBuilder getContentOrBuilder() {
        return getContent();
    }

    public static final int MSG_POS_FIELD_NUMBER = 8;
    private long msgPos_;
    @Override
    public long getMsgPos() {
        return msgPos_;
    }

    /**
     * Stores -1 when not yet computed, 1 when initialized and 0 when not.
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

        // No field here has a required check, so the first call settles on true and caches it.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending number order and skips each long equal to 0 and each unset
     * message. A message with every field at its default therefore writes only its unknown fields,
     * which can be zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        if (sender_ != null) {
            output.writeMessage(2, getSender());
        }
        // isStringEmpty accepts either stored form, so an empty bizSender writes nothing, the same
        // as an unset one.
        if (!isStringEmpty(bizSender_)) {
            GeneratedMessageV3.writeString(output, 3, bizSender_);
        }
        if (type_ != 0L) {
            output.writeInt64(4, type_);
        }
        if (seq_ != 0L) {
            output.writeInt64(5, seq_);
        }
        if (ctime_ != 0L) {
            output.writeInt64(6, ctime_);
        }
        if (content_ != null) {
            output.writeMessage(7, getContent());
        }
        if (msgPos_ != 0L) {
            output.writeInt64(8, msgPos_);
        }
        // Unknown fields go last, after all known fields.
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize starts at -1 and is filled on the first call; the cached value stays valid
     * because a built message does not change. Example: with chatId_ = 300 and all else default,
     * computeInt64Size(1, 300) is 1 tag byte plus 2 varint bytes, so the total is 3. Any negative
     * long takes 10 varint bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (chatId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        if (sender_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(2, getSender());
        }
        if (!isStringEmpty(bizSender_)) {
            size += GeneratedMessageV3.computeStringSize(3, bizSender_);
        }
        if (type_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, type_);
        }
        if (seq_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, seq_);
        }
        if (ctime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, ctime_);
        }
        if (content_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(7, getContent());
        }
        if (msgPos_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(8, msgPos_);
        }
        // Adds unknown fields so the size matches what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares field by field in number order and returns false at the first difference.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other type is handed to the superclass comparison rather than rejected here.
        if (!(obj instanceof ChatEventActionMsg)) {
            return super.equals(obj);
        }
        ChatEventActionMsg other = (ChatEventActionMsg) obj;

        if (getChatId()
                != other.getChatId()) {
            return false;
        }
        // Presence is checked before content. An unset sender and a sender set to an empty
        // Identity are unequal, even though getSender yields all-default fields in both cases.
        if (hasSender() != other.hasSender()) {
            return false;
        }
        if (hasSender()) {
            if (!getSender()
                    .equals(other.getSender())) {
                return false;
            }
        }
        // getBizSender converts either stored form to a String first, so a String and a ByteString
        // holding the same text compare equal.
        if (!getBizSender()
                .equals(other.getBizSender())) {
            return false;
        }
        if (getType()
                != other.getType()) {
            return false;
        }
        if (getSeq()
                != other.getSeq()) {
            return false;
        }
        if (getCtime()
                != other.getCtime()) {
            return false;
        }
        if (hasContent() != other.hasContent()) {
            return false;
        }
        if (hasContent()) {
            if (!getContent()
                    .equals(other.getContent())) {
                return false;
            }
        }
        if (getMsgPos()
                != other.getMsgPos()) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * memoizedHashCode 0 means not yet computed, so a hash that happens to be 0 is recomputed on
     * each call. The hash mixes in the descriptor, then each field number with its value. Unset
     * messages are left out, in step with equals.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        if (hasSender()) {
            hash = (37 * hash) + SENDER_FIELD_NUMBER;
            hash = (53 * hash) + getSender().hashCode();
        }
        hash = (37 * hash) + BIZ_SENDER_FIELD_NUMBER;
        hash = (53 * hash) + getBizSender().hashCode();
        hash = (37 * hash) + TYPE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getType());
        hash = (37 * hash) + SEQ_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getSeq());
        hash = (37 * hash) + CTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getCtime());
        if (hasContent()) {
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
        }
        hash = (37 * hash) + MSG_POS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getMsgPos());
        // Unknown fields feed the hash as well, matching their role in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload delegates to PARSER. Overloads without a
     * registry parse with an empty one.
     */
    public static ChatEventActionMsg parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ChatEventActionMsg parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChatEventActionMsg parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ChatEventActionMsg parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChatEventActionMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ChatEventActionMsg parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads until end of stream, so the stream must hold exactly one message. IOExceptions from
     * the stream pass through parseWithIOException unwrapped.
     */
    public static ChatEventActionMsg parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static ChatEventActionMsg parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length first, then exactly that many bytes, so several messages can follow
     * one another in one stream. Returns null when the stream is already at its end.
     */
    public static ChatEventActionMsg parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static ChatEventActionMsg parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ChatEventActionMsg parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static ChatEventActionMsg parseFrom(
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
     * toBuilder on DEFAULT_INSTANCE yields a fresh empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from empty and merges the prototype, so only its non-zero scalars, non-empty string,
     * set messages and unknown fields are copied.
     */
    public static Builder newBuilder(ChatEventActionMsg prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance skips the merge, since it would copy nothing.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message sits inside another builder; the parent is notified through onChanged
     * when this builder's fields change.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.velberia.kim.kit.proto.event.v3.ChatEventActionMsg}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ChatEventActionMsgOrBuilder {
        /**
         * Same descriptor as the message's own getDescriptor.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MessageEventType.internal_static_event_v3_ChatEventActionMsg_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MessageEventType.internal_static_event_v3_ChatEventActionMsg_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ChatEventActionMsg.class, ChatEventActionMsg.Builder.class);
        }

        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        /**
         * Resets every field to its default. Dropping senderBuilder_ and contentBuilder_, rather
         * than clearing them, detaches any nested builder a caller still holds, so later edits to
         * it no longer reach this Builder.
         */
        @Override
        public Builder clear() {
            super.clear();
            chatId_ = 0L;

            if (senderBuilder_ == null) {
                sender_ = null;
            } else {
                sender_ = null;
                senderBuilder_ = null;
            }
            bizSender_ = "";

            type_ = 0L;

            seq_ = 0L;

            ctime_ = 0L;

            if (contentBuilder_ == null) {
                content_ = null;
            } else {
                content_ = null;
                contentBuilder_ = null;
            }
            msgPos_ = 0L;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MessageEventType.internal_static_event_v3_ChatEventActionMsg_descriptor;
        }

        @Override
        public ChatEventActionMsg getDefaultInstanceForType() {
            return ChatEventActionMsg.getDefaultInstance();
        }

        /**
         * isInitialized is always true for this type, so build never throws here and gives the
         * same result as buildPartial.
         */
        @Override
        public ChatEventActionMsg build() {
            ChatEventActionMsg result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies each field into a new message. A nested field comes from its field builder when
         * one exists, else from the plain field. onBuilt then marks this builder clean so the next
         * change is reported to the parent again.
         */
        @Override
        public ChatEventActionMsg buildPartial() {
            ChatEventActionMsg result = new ChatEventActionMsg(this);
            result.chatId_ = chatId_;
            if (senderBuilder_ == null) {
                result.sender_ = sender_;
            } else {
                result.sender_ = senderBuilder_.build();
            }
            // The stored String or ByteString object is shared with the message; both types are
            // immutable.
            result.bizSender_ = bizSender_;
            result.type_ = type_;
            result.seq_ = seq_;
            result.ctime_ = ctime_;
            if (contentBuilder_ == null) {
                result.content_ = content_;
            } else {
                result.content_ = contentBuilder_.build();
            }
            result.msgPos_ = msgPos_;
            onBuilt();
            return result;
        }

        /**
         * These overrides only narrow the return type to Builder, so chained calls keep the
         * concrete type.
         */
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
        /**
         * Same-type messages take the typed merge below; any other Message is merged by the
         * superclass using field descriptors.
         */
        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            if (other instanceof ChatEventActionMsg) {
                return mergeFrom((ChatEventActionMsg)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Proto3 merge rules apply. A long in other overwrites this one only when non-zero, and
         * bizSender only when non-empty, so defaults in other never erase values here. Set
         * messages are merged field by field rather than replaced. Example: this has seq 5 and
         * chatId 9, other has seq 7 and chatId 0; the result has seq 7 and chatId 9.
         */
        public Builder mergeFrom(ChatEventActionMsg other) {
            // Checks identity, not equality: the default instance has nothing to merge.
            if (other == ChatEventActionMsg.getDefaultInstance()) {
                return this;
            }
            if (other.getChatId()
                    != 0L) {
                setChatId(other.getChatId());
            }
            if (other.hasSender()) {
                mergeSender(other.getSender());
            }
            if (!other.getBizSender()
                    .isEmpty()) {
                // Copies the stored String or ByteString object as is, avoiding a conversion.
                bizSender_ = other.bizSender_;
                onChanged();
            }
            if (other.getType()
                    != 0L) {
                setType(other.getType());
            }
            if (other.getSeq()
                    != 0L) {
                setSeq(other.getSeq());
            }
            if (other.getCtime()
                    != 0L) {
                setCtime(other.getCtime());
            }
            if (other.hasContent()) {
                mergeContent(other.getContent());
            }
            if (other.getMsgPos()
                    != 0L) {
                setMsgPos(other.getMsgPos());
            }
            // Unknown fields from other are added to this builder's set rather than replacing it.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until readTag returns 0 at end of input, or until an end-group tag. Each case
         * is the field number shifted left 3 bits plus the wire type. Field 2, length-delimited,
         * gives 2<<3|2 = 18; field 7 gives 58; field 8 as a varint gives 64. A scalar that occurs
         * twice keeps its last value.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Rejects a null registry before reading anything.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            chatId_ = input.readInt64();

                            break;
                        } // case 8
                        case 18: {
                            // Reads into the field builder, so a second occurrence of field 2
                            // merges into the first rather than replacing it. This call also
                            // switches this Builder to using senderBuilder_.
                            input.readMessage(
                                    getSenderFieldBuilder().getBuilder(),
                                    extensionRegistry);

                            break;
                        } // case 18
                        case 26: {
                            // Throws on invalid UTF-8 rather than storing the bytes, so the field
                            // always holds a String after parsing.
                            bizSender_ = input.readStringRequireUtf8();

                            break;
                        } // case 26
                        case 32: {
                            type_ = input.readInt64();

                            break;
                        } // case 32
                        case 40: {
                            seq_ = input.readInt64();

                            break;
                        } // case 40
                        case 48: {
                            ctime_ = input.readInt64();

                            break;
                        } // case 48
                        case 58: {
                            input.readMessage(
                                    getContentFieldBuilder().getBuilder(),
                                    extensionRegistry);

                            break;
                        } // case 58
                        case 64: {
                            msgPos_ = input.readInt64();

                            break;
                        } // case 64
                        // parseUnknownField keeps unrecognised fields in the unknown set. It
                        // returns false only for an end-group tag, which ends this message.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wrapped one, so stream
                // failures keep their own type.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so fields read before the error stay set and a
                // parent builder is still notified.
                onChanged();
            } // finally
            return this;
        }

        private long chatId_;
        @Override
        public long getChatId() {
            return chatId_;
        }
        /**
         * Every setter and clear method calls onChanged, so a parent builder that holds this one
         * as a nested field learns of the edit.
         */
        public Builder setChatId(long value) {
            
            chatId_ = value;
            onChanged();
            return this;
        }
        public Builder clearChatId() {
            
            chatId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * At most one of sender_ and senderBuilder_ carries the value. sender_ holds it until
         * getSenderFieldBuilder first runs; from then on senderBuilder_ holds it and sender_ stays
         * null until clear or clearSender drops both.
         */
        private Identity sender_;
        private SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder> senderBuilder_;
        @Override
        public boolean hasSender() {
            // Once a field builder exists, the field counts as set even if nothing was ever
            // written into it.
            return senderBuilder_ != null || sender_ != null;
        }
        @Override
        public Identity getSender() {
            if (senderBuilder_ == null) {
                return sender_ == null ? Identity.getDefaultInstance() : sender_;
            } else {
                return senderBuilder_.getMessage();
            }
        }
        public Builder setSender(Identity value) {
            if (senderBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                sender_ = value;
                onChanged();
            } else {
                senderBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * Builds the given builder at call time; later edits to builderForValue do not reach this
         * field.
         */
        public Builder setSender(
                Identity.Builder builderForValue) {
            if (senderBuilder_ == null) {
                sender_ = builderForValue.build();
                onChanged();
            } else {
                senderBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * With no field builder, an existing value is combined with value through a temporary
         * Identity builder; an unset field simply takes value. buildPartial skips any required
         * check on the merged result.
         */
        public Builder mergeSender(Identity value) {
            if (senderBuilder_ == null) {
                if (sender_ != null) {
                    sender_ =
                            Identity.newBuilder(sender_).mergeFrom(value).buildPartial();
                } else {
                    sender_ = value;
                }
                onChanged();
            } else {
                senderBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * Drops the field builder instead of clearing it, so any Identity.Builder handed out
         * earlier is detached.
         */
        public Builder clearSender() {
            if (senderBuilder_ == null) {
                sender_ = null;
                onChanged();
            } else {
                sender_ = null;
                senderBuilder_ = null;
            }

            return this;
        }
        /**
         * Returns a live builder. Edits to it appear in getSender and in later builds, and calling
         * this marks sender as set.
         */
        public Identity.Builder getSenderBuilder() {
            onChanged();
            return getSenderFieldBuilder().getBuilder();
        }
        @Override
        public IdentityOrBuilder getSenderOrBuilder() {
            if (senderBuilder_ != null) {
                return senderBuilder_.getMessageOrBuilder();
            } else {
                return sender_ == null ?
                        Identity.getDefaultInstance() : sender_;
            }
        }
        /**
         * Seeds the new field builder with getSender() before sender_ is nulled; doing those two
         * steps in the other order would lose the current value.
         */
        private SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder>
        getSenderFieldBuilder() {
            if (senderBuilder_ == null) {
                senderBuilder_ = new SingleFieldBuilderV3<
                        Identity, Identity.Builder, IdentityOrBuilder>(
                        getSender(),
                        getParentForChildren(),
                        isClean());
                sender_ = null;
            }
            return senderBuilder_;
        }

        /**
         * Holds a String or ByteString as in the message class, starting as the empty string.
         */
        private Object bizSender_ = "";
        @Override
        public String getBizSender() {
            Object ref = bizSender_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                bizSender_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        @Override
        public ByteString
        getBizSenderBytes() {
            Object ref = bizSender_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                bizSender_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        public Builder setBizSender(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bizSender_ = value;
            onChanged();
            return this;
        }
        public Builder clearBizSender() {

            // Takes the default instance's value, which the no-arg constructor sets to the empty
            // string.
            bizSender_ = getDefaultInstance().getBizSender();
            onChanged();
            return this;
        }
        public Builder setBizSenderBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws for invalid UTF-8, so getBizSender can always decode
            // the stored bytes.
            checkByteStringIsUtf8(value);

            bizSender_ = value;
            onChanged();
            return this;
        }

        private long type_;
        @Override
        public long getType() {
            return type_;
        }
        public Builder setType(long value) {
            
            type_ = value;
            onChanged();
            return this;
        }
        public Builder clearType() {
            
            type_ = 0L;
            onChanged();
            return this;
        }

        private long seq_;
        @Override
        public long getSeq() {
            return seq_;
        }
        public Builder setSeq(long value) {
            
            seq_ = value;
            onChanged();
            return this;
        }
        public Builder clearSeq() {
            
            seq_ = 0L;
            onChanged();
            return this;
        }

        private long ctime_;
        @Override
        public long getCtime() {
            return ctime_;
        }
        public Builder setCtime(long value) {
            
            ctime_ = value;
            onChanged();
            return this;
        }
        public Builder clearCtime() {
            
            ctime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Works like sender_ and senderBuilder_ above, for field 7: at most one of the two carries
         * the value.
         */
        private ChatCommonAction content_;
        private SingleFieldBuilderV3<
                ChatCommonAction, ChatCommonAction.Builder, ChatCommonActionOrBuilder> contentBuilder_;
        @Override
        public boolean hasContent() {
            return contentBuilder_ != null || content_ != null;
        }
        @Override
        public ChatCommonAction getContent() {
            if (contentBuilder_ == null) {
                return content_ == null ? ChatCommonAction.getDefaultInstance() : content_;
            } else {
                return contentBuilder_.getMessage();
            }
        }
        public Builder setContent(ChatCommonAction value) {
            if (contentBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                content_ = value;
                onChanged();
            } else {
                contentBuilder_.setMessage(value);
            }

            return this;
        }
        public Builder setContent(
                ChatCommonAction.Builder builderForValue) {
            if (contentBuilder_ == null) {
                content_ = builderForValue.build();
                onChanged();
            } else {
                contentBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * Same merge rule as mergeSender: combine with an existing value, otherwise take value as
         * is.
         */
        public Builder mergeContent(ChatCommonAction value) {
            if (contentBuilder_ == null) {
                if (content_ != null) {
                    content_ =
                            ChatCommonAction.newBuilder(content_).mergeFrom(value).buildPartial();
                } else {
                    content_ = value;
                }
                onChanged();
            } else {
                contentBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * Dropping contentBuilder_ detaches any ChatCommonAction.Builder handed out by
         * getContentBuilder.
         */
        public Builder clearContent() {
            if (contentBuilder_ == null) {
                content_ = null;
                onChanged();
            } else {
                content_ = null;
                contentBuilder_ = null;
            }

            return this;
        }
        public ChatCommonAction.Builder getContentBuilder() {
            
            onChanged();
            return getContentFieldBuilder().getBuilder();
        }
        @Override
        public ChatCommonActionOrBuilder getContentOrBuilder() {
            if (contentBuilder_ != null) {
                return contentBuilder_.getMessageOrBuilder();
            } else {
                return content_ == null ?
                        ChatCommonAction.getDefaultInstance() : content_;
            }
        }
        /**
         * As with getSenderFieldBuilder, getContent() must be read before content_ is nulled.
         */
        private SingleFieldBuilderV3<
                ChatCommonAction, ChatCommonAction.Builder, ChatCommonActionOrBuilder>
        getContentFieldBuilder() {
            if (contentBuilder_ == null) {
                contentBuilder_ = new SingleFieldBuilderV3<
                        ChatCommonAction, ChatCommonAction.Builder, ChatCommonActionOrBuilder>(
                        getContent(),
                        getParentForChildren(),
                        isClean());
                content_ = null;
            }
            return contentBuilder_;
        }

        private long msgPos_;
        @Override
        public long getMsgPos() {
            return msgPos_;
        }
        public Builder setMsgPos(long value) {
            
            msgPos_ = value;
            onChanged();
            return this;
        }
        public Builder clearMsgPos() {
            
            msgPos_ = 0L;
            onChanged();
            return this;
        }
        /**
         * Final overrides that only narrow the return type to Builder.
         */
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
     * Created once in the static initializer. newBuilder, toBuilder and mergeFrom compare against
     * it by identity to skip work.
     */
    private static final ChatEventActionMsg DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ChatEventActionMsg();
    }

    public static ChatEventActionMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses into a fresh Builder and returns buildPartial, so no initialization check is applied.
     * On failure the message read so far is attached to the thrown exception as its unfinished
     * message.
     */
    private static final Parser<ChatEventActionMsg>
            PARSER = new AbstractParser<ChatEventActionMsg>() {
        @Override
        public ChatEventActionMsg parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An uninitialized-message error and a plain IOException are both turned into
                // InvalidProtocolBufferException, so every parse failure reaches the caller as one
                // exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Gives callers the same PARSER that every parseFrom overload uses.
     */
    public static Parser<ChatEventActionMsg> parser() {
        return PARSER;
    }

    @Override
    public Parser<ChatEventActionMsg> getParserForType() {
        return PARSER;
    }

    @Override
    public ChatEventActionMsg getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
