/*
 * Holds a list of ChatMsg entries, two 64-bit counters (field 2 and field 3) and a boolean (field
 * 4), and converts them to and from the protocol buffer binary format. Instances are immutable:
 * they are produced by Builder.buildPartial, and parsing goes through PARSER, which drives
 * Builder.mergeFrom(CodedInputStream) and then buildPartial. Builder stores the message list in
 * one of two forms: a plain list whose ownership is tracked by bitField0_, or a
 * RepeatedFieldBuilderV3 once nested builders are requested. Encoded size and hash are cached in
 * memoized fields because built instances never change.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListChatMsgResponse extends GeneratedMessageV3 implements ListChatMsgResponseOrBuilder {
    /**
     * Empty instance created in the static block; it is the starting point for newBuilder, it lets
     * toBuilder skip copying, and mergeFrom returns early when it is passed in.
     */
    private static final ListChatMsgResponse DEFAULT_INSTANCE;
    /**
     * Field numbers combine with wire types to form the tags read in Builder.mergeFrom, as number
     * * 8 + wire type; for example msgs is 1 * 8 + 2 = 10 and fixed is 4 * 8 + 0 = 32.
     */
    public static final int FIXED_FIELD_NUMBER = 4;
    public static final int MSGS_FIELD_NUMBER = 1;
    public static final int NEXT_POS_FIELD_NUMBER = 3;
    public static final int NEXT_SEQ_FIELD_NUMBER = 2;
    /**
     * Parses by merging into a fresh Builder and building without an initialization check; every
     * failure path attaches the partly read message to the thrown exception.
     */
    private static final Parser<ListChatMsgResponse> PARSER = new AbstractParser<ListChatMsgResponse>() {

        @Override
        public ListChatMsgResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = ListChatMsgResponse.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other IOException is wrapped, so callers of this parser only see
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    private static final long serialVersionUID = 0;
    private boolean fixed_;
    /**
     * -1 means not yet checked and 1 means initialized; with no required fields the check always
     * settles on 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Assigned once by buildPartial, or left as the empty list for the default instance; nothing
     * in this class modifies it afterwards.
     */
    private List<ChatMsg> msgs_;
    private long nextPos_;
    private long nextSeq_;

    /**
     * Used by buildPartial, which assigns each field directly after this call.
     */
    private ListChatMsgResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance, so an unset list reads as empty instead of null.
     */
    private ListChatMsgResponse() {
        this.msgs_ = Collections.emptyList();
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ListChatMsgResponse();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_ListChatMsgResponse_descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3_ListChatMsgResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ListChatMsgResponse.class, Builder.class);
    }

    @Override
    public List<ChatMsg> getMsgsList() {
        return this.msgs_;
    }

    @Override
    public List<? extends ChatMsgOrBuilder> getMsgsOrBuilderList() {
        // The same list serves as the OrBuilder view, because each element is a ChatMsg and
        // therefore already a ChatMsgOrBuilder.
        return this.msgs_;
    }

    @Override
    public int getMsgsCount() {
        return this.msgs_.size();
    }

    @Override
    public ChatMsg getMsgs(int index) {
        // An index outside 0 to getMsgsCount() - 1 throws IndexOutOfBoundsException from List.get.
        return this.msgs_.get(index);
    }

    @Override
    public ChatMsgOrBuilder getMsgsOrBuilder(int index) {
        return this.msgs_.get(index);
    }

    @Override
    public long getNextSeq() {
        return this.nextSeq_;
    }

    @Override
    public long getNextPos() {
        return this.nextPos_;
    }

    @Override
    public boolean getFixed() {
        return this.fixed_;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call caches 1 and every later call returns true at
        // once.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each element is written as its own length-delimited field 1 entry, in list order;
        // Builder.mergeFrom appends entries in the order read, so the order survives a round trip.
        for (int i = 0; i < this.msgs_.size(); i++) {
            output.writeMessage(1, this.msgs_.get(i));
        }
        long nextSeq = this.nextSeq_;
        // Zero is the default and is left out; a reader that sees no field 2 gets 0 back, so the
        // value still round-trips.
        if (nextSeq != 0) {
            output.writeInt64(2, nextSeq);
        }
        long nextPos = this.nextPos_;
        if (nextPos != 0) {
            output.writeInt64(3, nextPos);
        }
        boolean fixed = this.fixed_;
        // Only true is written; false is the default and an absent field 4 parses as false.
        if (fixed) {
            output.writeBool(4, fixed);
        }
        // Fields the parser did not recognize are written back after the known ones, so they are
        // carried through unchanged.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; fields never change after build, so the first result
        // can be reused.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int fieldsSize = 0;
        for (int i = 0; i < this.msgs_.size(); i++) {
            fieldsSize += CodedOutputStream.computeMessageSize(1, this.msgs_.get(i));
        }
        long nextSeq = this.nextSeq_;
        if (nextSeq != 0) {
            // Example: nextSeq 300 costs 1 tag byte plus a 2-byte varint, so 3 bytes; any negative
            // value costs 1 + 10 = 11 bytes because int64 is not zigzag-encoded.
            fieldsSize += CodedOutputStream.computeInt64Size(2, nextSeq);
        }
        long nextPos = this.nextPos_;
        if (nextPos != 0) {
            fieldsSize += CodedOutputStream.computeInt64Size(3, nextPos);
        }
        boolean fixed = this.fixed_;
        if (fixed) {
            // A true flag always adds exactly 2 bytes: one tag byte and one value byte.
            fieldsSize += CodedOutputStream.computeBoolSize(4, fixed);
        }
        int totalSize = fieldsSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = totalSize;
        return totalSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ListChatMsgResponse)) {
            // Objects of any other type are compared by the superclass.
            return super.equals(obj);
        }
        ListChatMsgResponse other = (ListChatMsgResponse) obj;
        // The lists must match element by element in the same order, and the scalars must be
        // exactly equal.
        if (!getMsgsList().equals(other.getMsgsList()) || getNextSeq() != other.getNextSeq() || getNextPos() != other.getNextPos() || getFixed() != other.getFixed()) {
            return false;
        }
        return getUnknownFields().equals(other.getUnknownFields());
    }

    @Override
    public int hashCode() {
        int cachedHash = this.memoizedHashCode;
        // 0 means not yet computed; a hash that really comes out as 0 is simply recomputed on each
        // call.
        if (cachedHash != 0) {
            return cachedHash;
        }
        int hash = getDescriptor().hashCode() + 779;
        // An empty list adds nothing, so a message with no entries hashes the same whichever way
        // the list was left empty.
        if (getMsgsCount() > 0) {
            hash = (((hash * 37) + 1) * 53) + getMsgsList().hashCode();
        }
        // The three scalar fields are always mixed in, each prefixed by its field number, even
        // when they hold default values.
        int hash2 = (((((((((((((hash * 37) + 2) * 53) + Internal.hashLong(getNextSeq())) * 37) + 3) * 53) + Internal.hashLong(getNextPos())) * 37) + 4) * 53) + Internal.hashBoolean(getFixed())) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    public static ListChatMsgResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ListChatMsgResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListChatMsgResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ListChatMsgResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListChatMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ListChatMsgResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListChatMsgResponse parseFrom(InputStream input) throws IOException {
        // Works like the byte-array overloads, but IOExceptions from the stream are passed to the
        // caller unwrapped.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ListChatMsgResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static ListChatMsgResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ListChatMsgResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ListChatMsgResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ListChatMsgResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the empty default instance, which toBuilder turns into a plain new Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ListChatMsgResponse prototype) {
        // The prototype is merged by the Builder.mergeFrom rules, so its zero and false scalars
        // are not copied; that makes no difference here, because the builder starts empty.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance holds no data, so there is nothing to merge.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Mutable staging area for one message; setters record values, and buildPartial copies them
     * into a new immutable ListChatMsgResponse. Changes are reported through onChanged, so a
     * parent builder that owns this one can see them.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ListChatMsgResponseOrBuilder {
        /**
         * Bit 0 set means msgs_ is an ArrayList owned only by this builder and may be changed in
         * place; when clear, msgs_ may be shared or read-only and must be copied before any write.
         */
        private int bitField0_;
        private boolean fixed_;
        /**
         * Null until a nested builder is asked for; after that it holds the list and msgs_ stays
         * null.
         */
        private RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder_;
        private List<ChatMsg> msgs_;
        private long nextPos_;
        private long nextSeq_;

        public static final Descriptors.Descriptor getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_ListChatMsgResponse_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_ListChatMsgResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ListChatMsgResponse.class, Builder.class);
        }

        private Builder() {
            this.msgs_ = Collections.emptyList();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.msgs_ = Collections.emptyList();
        }

        @Override
        public Builder clear() {
            super.clear();
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                this.msgs_ = Collections.emptyList();
            } else {
                // In field-builder mode the list lives only in msgsBuilder_, so msgs_ is kept
                // null.
                this.msgs_ = null;
                msgsBuilder.clear();
            }
            // Clearing the ownership bit makes the next write start from a fresh copy instead of
            // the dropped list.
            this.bitField0_ &= ~1;
            this.nextSeq_ = 0;
            this.nextPos_ = 0;
            this.fixed_ = false;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_ListChatMsgResponse_descriptor;
        }

        @Override
        public ListChatMsgResponse getDefaultInstanceForType() {
            return ListChatMsgResponse.getDefaultInstance();
        }

        @Override
        public ListChatMsgResponse build() {
            ListChatMsgResponse result = buildPartial();
            // isInitialized always returns true here, so build never throws in practice.
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        @Override
        public ListChatMsgResponse buildPartial() {
            ListChatMsgResponse result = new ListChatMsgResponse(this);
            result.nextSeq_ = this.nextSeq_;
            result.nextPos_ = this.nextPos_;
            result.fixed_ = this.fixed_;
            int bits = this.bitField0_;
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                // The owned list is frozen and the bit is cleared, so the built message and this
                // builder share one read-only list; the next builder write copies it first and
                // leaves the built message untouched.
                if ((bits & 1) != 0) {
                    this.msgs_ = Collections.unmodifiableList(this.msgs_);
                    this.bitField0_ &= ~1;
                }
                result.msgs_ = this.msgs_;
            } else {
                // In field-builder mode the field builder supplies the finished list.
                result.msgs_ = msgsBuilder.build();
            }
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A message of the same type takes the typed merge below; any other message goes
            // through the descriptor-based merge in the superclass.
            if (other instanceof ListChatMsgResponse) {
                return mergeFrom((ListChatMsgResponse) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(ListChatMsgResponse other) {
            if (other == ListChatMsgResponse.getDefaultInstance()) {
                return this;
            }
            if (this.msgsBuilder_ == null) {
                if (!other.msgs_.isEmpty()) {
                    // When this builder has no entries, it adopts the other message's list without
                    // copying and clears the bit; if it has entries, the other's entries are
                    // appended after its own.
                    if (this.msgs_.isEmpty()) {
                        this.msgs_ = other.msgs_;
                        this.bitField0_ &= ~1;
                    } else {
                        ensureMsgsIsMutable();
                        this.msgs_.addAll(other.msgs_);
                    }
                    onChanged();
                }
            } else if (!other.msgs_.isEmpty()) {
                // An empty field builder is discarded and the other message's list is adopted as a
                // plain list, so nothing is copied.
                if (this.msgsBuilder_.isEmpty()) {
                    this.msgsBuilder_.dispose();
                    this.msgsBuilder_ = null;
                    this.msgs_ = other.msgs_;
                    this.bitField0_ &= ~1;
                    // A field builder is created again at once only when the library-wide
                    // alwaysUseFieldBuilders flag is set; otherwise the plain-list form is kept.
                    this.msgsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getMsgsFieldBuilder() : null;
                } else {
                    this.msgsBuilder_.addAllMessages(other.msgs_);
                }
            }
            // Scalars are overwritten only when the other message holds a non-default value.
            // Example: if this builder has nextSeq 7, merging a message with nextSeq 0 keeps 7,
            // and merging one with nextSeq 9 gives 9.
            if (other.getNextSeq() != 0) {
                setNextSeq(other.getNextSeq());
            }
            if (other.getNextPos() != 0) {
                setNextPos(other.getNextPos());
            }
            // A merge can set fixed to true but can never reset it to false.
            if (other.getFixed()) {
                setFixed(other.getFixed());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Calling getClass on the registry throws NullPointerException when it is null, before
            // any input is read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            ChatMsg m = input.readMessage(ChatMsg.parser(), extensionRegistry);
                            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
                            if (msgsBuilder == null) {
                                ensureMsgsIsMutable();
                                this.msgs_.add(m);
                            } else {
                                msgsBuilder.addMessage(m);
                            }
                        } else if (tag == 16) {
                            this.nextSeq_ = input.readInt64();
                        } else if (tag == 24) {
                            this.nextPos_ = input.readInt64();
                        } else if (tag == 32) {
                            this.fixed_ = input.readBool();
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A wrapped IOException is turned back into the original exception before
                        // it is rethrown.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Fields read before the failure stay in the builder, and the parent is told
                    // about them before the exception leaves.
                    onChanged();
                    throw e;
                }
            }
            onChanged();
            return this;
        }

        /**
         * Copy-on-write: the first write after sharing or freezing copies msgs_ into a new
         * ArrayList and marks it as owned; later writes reuse that copy.
         */
        private void ensureMsgsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.msgs_ = new ArrayList<>(this.msgs_);
                this.bitField0_ |= 1;
            }
        }

        @Override
        public List<ChatMsg> getMsgsList() {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                // Returned read-only, so callers cannot change the list without the ownership bit
                // being checked.
                return Collections.unmodifiableList(this.msgs_);
            }
            return msgsBuilder.getMessageList();
        }

        @Override
        public int getMsgsCount() {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                return this.msgs_.size();
            }
            return msgsBuilder.getCount();
        }

        @Override
        public ChatMsg getMsgs(int index) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                return this.msgs_.get(index);
            }
            return msgsBuilder.getMessage(index);
        }

        public Builder setMsgs(int index, ChatMsg value) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                // Calling getClass throws NullPointerException on a null value before the list is
                // copied or changed.
                value.getClass();
                ensureMsgsIsMutable();
                this.msgs_.set(index, value);
                onChanged();
            } else {
                msgsBuilder.setMessage(index, value);
            }
            return this;
        }

        public Builder setMsgs(int index, ChatMsg.Builder builderForValue) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                ensureMsgsIsMutable();
                // The given builder is built at call time, and the resulting message is what gets
                // stored.
                this.msgs_.set(index, builderForValue.build());
                onChanged();
            } else {
                msgsBuilder.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addMsgs(ChatMsg value) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                value.getClass();
                ensureMsgsIsMutable();
                this.msgs_.add(value);
                onChanged();
            } else {
                msgsBuilder.addMessage(value);
            }
            return this;
        }

        public Builder addMsgs(int index, ChatMsg value) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                value.getClass();
                ensureMsgsIsMutable();
                this.msgs_.add(index, value);
                onChanged();
            } else {
                msgsBuilder.addMessage(index, value);
            }
            return this;
        }

        public Builder addMsgs(ChatMsg.Builder builderForValue) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                ensureMsgsIsMutable();
                this.msgs_.add(builderForValue.build());
                onChanged();
            } else {
                msgsBuilder.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addMsgs(int index, ChatMsg.Builder builderForValue) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                ensureMsgsIsMutable();
                this.msgs_.add(index, builderForValue.build());
                onChanged();
            } else {
                msgsBuilder.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllMsgs(Iterable<? extends ChatMsg> values) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                ensureMsgsIsMutable();
                // Values are appended in iteration order after the list has been made owned.
                AbstractMessageLite.Builder.addAll(values, this.msgs_);
                onChanged();
            } else {
                msgsBuilder.addAllMessages(values);
            }
            return this;
        }

        public Builder clearMsgs() {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                // The list is replaced rather than cleared in place, because it may be shared with
                // a message that was already built.
                this.msgs_ = Collections.emptyList();
                this.bitField0_ &= ~1;
                onChanged();
            } else {
                msgsBuilder.clear();
            }
            return this;
        }

        public Builder removeMsgs(int index) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                ensureMsgsIsMutable();
                // An index outside 0 to size - 1 throws IndexOutOfBoundsException; the list has
                // already been copied by then, so the stored values are unchanged.
                this.msgs_.remove(index);
                onChanged();
            } else {
                msgsBuilder.remove(index);
            }
            return this;
        }

        public ChatMsg.Builder getMsgsBuilder(int index) {
            // Switches the builder to field-builder mode for the rest of its life; edits made
            // through the returned builder appear in later builds.
            return getMsgsFieldBuilder().getBuilder(index);
        }

        @Override
        public ChatMsgOrBuilder getMsgsOrBuilder(int index) {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder == null) {
                return this.msgs_.get(index);
            }
            return msgsBuilder.getMessageOrBuilder(index);
        }

        @Override
        public List<? extends ChatMsgOrBuilder> getMsgsOrBuilderList() {
            RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgsBuilder = this.msgsBuilder_;
            if (msgsBuilder != null) {
                return msgsBuilder.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.msgs_);
        }

        public ChatMsg.Builder addMsgsBuilder() {
            // Appends a new entry that starts as the empty ChatMsg default and returns its builder
            // for editing in place.
            return getMsgsFieldBuilder().addBuilder(ChatMsg.getDefaultInstance());
        }

        public ChatMsg.Builder addMsgsBuilder(int index) {
            return getMsgsFieldBuilder().addBuilder(index, ChatMsg.getDefaultInstance());
        }

        public List<ChatMsg.Builder> getMsgsBuilderList() {
            return getMsgsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> getMsgsFieldBuilder() {
            if (this.msgsBuilder_ == null) {
                // The current list and its ownership flag are passed to the field builder, and
                // msgs_ is set to null so that only one store holds the entries.
                this.msgsBuilder_ = new RepeatedFieldBuilderV3<>(this.msgs_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.msgs_ = null;
            }
            return this.msgsBuilder_;
        }

        @Override
        public long getNextSeq() {
            return this.nextSeq_;
        }

        public Builder setNextSeq(long value) {
            this.nextSeq_ = value;
            // onChanged lets a parent builder, if there is one, know that this value changed.
            onChanged();
            return this;
        }

        public Builder clearNextSeq() {
            this.nextSeq_ = 0;
            onChanged();
            return this;
        }

        @Override
        public long getNextPos() {
            return this.nextPos_;
        }

        public Builder setNextPos(long value) {
            this.nextPos_ = value;
            onChanged();
            return this;
        }

        public Builder clearNextPos() {
            this.nextPos_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean getFixed() {
            return this.fixed_;
        }

        public Builder setFixed(boolean value) {
            this.fixed_ = value;
            onChanged();
            return this;
        }

        public Builder clearFixed() {
            this.fixed_ = false;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            // Overridden only to narrow the return type, so calls can keep chaining on this
            // Builder.
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }
    }

    public static ListChatMsgResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ListChatMsgResponse> parser() {
        // The same stateless parser is shared by every caller.
        return PARSER;
    }

    @Override
    public Parser<ListChatMsgResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public ListChatMsgResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Built without a builder, so every field holds its default: an empty list, 0, 0 and
        // false.
        ListChatMsgResponse listChatMsgResponse = new ListChatMsgResponse();
        DEFAULT_INSTANCE = listChatMsgResponse;
    }
}
