/*
 * Defines an immutable protobuf message with three int64 fields (msgId, replyId, ctime) and a
 * repeated ReplyItem field, together with a mutable Builder that creates and edits it. Parsing
 * goes through PARSER, which fills a fresh Builder by reading wire tags in the Builder's stream
 * mergeFrom and then calls buildPartial to copy the builder state into a new message.
 * Serialization skips scalars equal to zero, and size and hash are cached on the message after
 * their first computation. Descriptors and reflection accessor tables come from CmdMsgType, and
 * the reflective Builder methods depend on them.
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
import java.util.Objects;

/**
 * <code>ReplyOperation</code>
 */
public final class ReplyOperation extends GeneratedMessageV3 implements ReplyOperationOrBuilder {
    /**
     * Wire tags are derived as (field number << 3) | wire type, which gives the tags the stream
     * parser matches: field 1 gives 8, 2 gives 16, 3 gives 24 (varint, type 0), and field 4 gives
     * 4 << 3 | 2 = 34 (length-delimited).
     */
    public static final int CTIME_FIELD_NUMBER = 3;
    public static final int ITEMS_FIELD_NUMBER = 4;
    public static final int MSG_ID_FIELD_NUMBER = 1;
    public static final int REPLY_ID_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Holds zero in every scalar and an empty item list; newBuilder, the type's default accessors
     * and the merge short-circuit all compare against or start from this single object.
     */
    private static final ReplyOperation DEFAULT_INSTANCE = new ReplyOperation();
    /**
     * Each failure path attaches buildPartial() of whatever the builder had read so far. Callers
     * catching InvalidProtocolBufferException can therefore retrieve the unfinished message, and
     * UninitializedMessageException and plain IOException are converted into that one exception
     * type.
     */
    private static final Parser<ReplyOperation> PARSER = new AbstractParser<ReplyOperation>() {
        @Override
        public ReplyOperation parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build, so no initialization check runs while parsing.
            return builder.buildPartial();
        }
    };
    /**
     * Tri-state cache: -1 not yet computed, 1 initialized, 0 not initialized; this class only ever
     * writes 1.
     */
    private byte memoizedIsInitialized = -1;
    private long ctime_;
    /**
     * After construction this is either the shared empty list or the list handed over by the
     * Builder's buildPartial, which wraps a builder-owned list as unmodifiable before sharing it.
     */
    private List<ReplyItem> items_;
    private long msgId_;
    private long replyId_;

    /**
     * Only the builder's unknown fields pass through super; buildPartial copies the declared
     * fields onto the new object afterwards.
     */
    private ReplyOperation(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for the default instance and by newInstance; the list starts as the shared immutable
     * empty list so an empty message allocates nothing.
     */
    private ReplyOperation() {
        this.items_ = Collections.emptyList();
    }

    public static ReplyOperation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return CmdMsgType.internal_static_kim_msg_v3_ReplyOperation_descriptor;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<ReplyOperation> parser() {
        return PARSER;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflection accessors to this class and its Builder on first use; reflective
        // calls such as setField or clearField on the Builder go through this table.
        return CmdMsgType.internal_static_kim_msg_v3_ReplyOperation_fieldAccessorTable.ensureFieldAccessorsInitialized(ReplyOperation.class, Builder.class);
    }

    public static ReplyOperation parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    public static ReplyOperation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ReplyOperation();
    }

    public static ReplyOperation parseFrom(InputStream input) throws IOException {
        // parseWithIOException lets stream failures reach the caller as IOException instead of
        // wrapping them.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ReplyOperation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistryLite);
    }

    @Override
    public final boolean isInitialized() {
        // The cache is never written as 0 here, so after the first call this returns true from the
        // cached value.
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
    public Parser<ReplyOperation> getParserForType() {
        return PARSER;
    }

    @Override
    public long getMsgId() {
        return this.msgId_;
    }

    public static ReplyOperation parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ReplyOperation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The result must match exactly what writeTo emits: zero scalars are skipped, each item adds
     * its tag, length prefix and body. Example: msgId = 1 alone gives 1 tag byte + 1 varint byte =
     * 2 bytes, while msgId = -1 gives 1 + 10 = 11 because negative int64 varints take ten bytes.
     */
    @Override
    public int getSerializedSize() {
        int computeInt64Size;
        int i = this.memoizedSize;
        // memoizedSize starts at -1; caching is sound because the message's fields do not change
        // after buildPartial.
        if (i != -1) {
            return i;
        }
        long msgId = this.msgId_;
        int computeInt64Size2 = 0;
        if (msgId != 0) {
            computeInt64Size = 0 + CodedOutputStream.computeInt64Size(1, msgId);
        } else {
            computeInt64Size = 0;
        }
        long replyId = this.replyId_;
        if (replyId != 0) {
            computeInt64Size += CodedOutputStream.computeInt64Size(2, replyId);
        }
        long ctime = this.ctime_;
        if (ctime != 0) {
            computeInt64Size += CodedOutputStream.computeInt64Size(3, ctime);
        }
        // Plain index walk over the items, with computeInt64Size2 as the counter; an empty list
        // adds nothing.
        while (true) {
            i = computeInt64Size2;
            if (i >= this.items_.size()) {
                break;
            }
            computeInt64Size += CodedOutputStream.computeMessageSize(4, this.items_.get(i));
            computeInt64Size2 = i + 1;
        }
        // Unknown fields kept from parsing are counted too, so re-serializing a parsed message
        // reproduces fields this class does not declare.
        int serializedSize = getUnknownFields().getSerializedSize() + computeInt64Size;
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public long getReplyId() {
        return this.replyId_;
    }

    @Override
    public long getCtime() {
        return this.ctime_;
    }

    @Override
    public List<ReplyItem> getItemsList() {
        // Returns the internal list without copying; see the items_ field for why callers get an
        // unmodifiable or empty list here.
        return this.items_;
    }

    @Override
    public List<? extends ReplyItemOrBuilder> getItemsOrBuilderList() {
        // The same list object is returned under the wider read-only element type.
        return this.items_;
    }

    @Override
    public int getItemsCount() {
        return this.items_.size();
    }

    @Override
    public ReplyItem getItems(int i) {
        return this.items_.get(i);
    }

    @Override
    public ReplyItemOrBuilder getItemsOrBuilder(int i) {
        return this.items_.get(i);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance gets a blank Builder directly, skipping a merge that would copy
        // nothing.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Writes fields in number order 1, 2, 3, 4, then unknown fields. A zero scalar is omitted, and
     * a reader restores it as 0, so a round trip keeps the value. Each item is written
     * length-delimited under tag 34, one entry per element.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        long msgId = this.msgId_;
        if (msgId != 0) {
            output.writeInt64(1, msgId);
        }
        long replyId = this.replyId_;
        if (replyId != 0) {
            output.writeInt64(2, replyId);
        }
        long ctime = this.ctime_;
        if (ctime != 0) {
            output.writeInt64(3, ctime);
        }
        for (int i = 0; i < this.items_.size(); i++) {
            output.writeMessage(4, this.items_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    public static ReplyOperation parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ReplyOperation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    public static ReplyOperation parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * Objects that are not ReplyOperation fall back to the descriptor-based comparison in the
     * superclass.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReplyOperation)) {
            return super.equals(obj);
        }
        ReplyOperation replyOperation = (ReplyOperation) obj;
        // Items compare by List.equals, so order and count matter; unknown fields must match as
        // well, so two messages parsed from inputs that differ only in undeclared fields are
        // unequal.
        return ((((getMsgId() == replyOperation.getMsgId()) && (getReplyId() == replyOperation.getReplyId())) && (getCtime() == replyOperation.getCtime())) && getItemsList().equals(replyOperation.getItemsList())) && getUnknownFields().equals(replyOperation.getUnknownFields());
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a message whose real hash is 0 simply recomputes it on every
        // call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Starts from the descriptor's hash, then mixes each scalar as (hash * 37 + field number)
        // * 53 + value hash, for fields 1, 2 and 3 in turn.
        int hashLong = Internal.hashLong(getCtime()) + ((((Internal.hashLong(getReplyId()) + ((((Internal.hashLong(getMsgId()) + ((((getDescriptor().hashCode() + 779) * 37) + 1) * 53)) * 37) + 2) * 53)) * 37) + 3) * 53);
        // Items are mixed in only when present, so an empty list hashes the same as an absent
        // field, consistent with equals treating both as empty lists.
        if (getItemsCount() > 0) {
            hashLong = getItemsList().hashCode() + (((hashLong * 37) + 4) * 53);
        }
        int hashCode = getUnknownFields().hashCode() + (hashLong * 29);
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    public static Builder newBuilder(ReplyOperation replyOperation) {
        // Starts from a blank builder and merges the given message, so only its nonzero scalars
        // and its items are copied over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(replyOperation);
    }

    public static ReplyOperation parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static ReplyOperation parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ReplyOperation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ReplyOperation getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Holds the items in one of two modes: a plain list in items_ while itemsBuilder_ is null, or
     * a RepeatedFieldBuilderV3 once nested builders are requested, after which items_ is null. Bit
     * 1 of bitField0_ records whether items_ is a private ArrayList this builder may mutate in
     * place.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReplyOperationOrBuilder {
        private int bitField0_;
        private long ctime_;
        private RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder_;
        private List<ReplyItem> items_;
        private long msgId_;
        private long replyId_;

        /**
         * Copy-on-write: items_ may be the shared empty list, another message's list or an
         * unmodifiable wrapper, so it is copied into a fresh ArrayList before the first mutation,
         * and the bit makes later mutations skip the copy.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.items_ = new ArrayList<>(this.items_);
                this.bitField0_ |= 1;
            }
        }

        /**
         * Switches to field-builder mode once and stays there; the current list and its ownership
         * flag are handed over, and items_ is nulled so no method reads the stale list.
         */
        private RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> getItemsFieldBuilder() {
            if (this.itemsBuilder_ == null) {
                this.itemsBuilder_ = new RepeatedFieldBuilderV3<>(this.items_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.items_ = null;
            }
            return this.itemsBuilder_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return CmdMsgType.internal_static_kim_msg_v3_ReplyOperation_descriptor;
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.items_ = Collections.emptyList();
        }

        public Builder addAllItems(Iterable<? extends ReplyItem> iterable) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            // Each item mutator follows this pattern: list mode mutates items_ after
            // ensureItemsIsMutable and then calls onChanged, while builder mode delegates to the
            // field builder.
            if (itemsBuilder == null) {
                ensureItemsIsMutable();
                AbstractMessageLite.Builder.addAll(iterable, this.items_);
                onChanged();
            } else {
                itemsBuilder.addAllMessages(iterable);
            }
            return this;
        }

        public Builder addItems(ReplyItem item) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                // Null items are rejected before the list is touched, so a failed call leaves the
                // list unchanged.
                Objects.requireNonNull(item);
                ensureItemsIsMutable();
                this.items_.add(item);
                onChanged();
            } else {
                itemsBuilder.addMessage(item);
            }
            return this;
        }

        public ReplyItem.Builder addItemsBuilder() {
            // Forces builder mode and appends a blank nested builder; later edits to it show up in
            // this builder's list and in what build produces.
            return getItemsFieldBuilder().addBuilder(ReplyItem.getDefaultInstance());
        }

        public Builder clearCtime() {
            this.ctime_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearItems() {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                this.items_ = Collections.emptyList();
                // -2 is all ones except the lowest bit, so this drops the ownership flag; the next
                // mutation copies instead of writing into the shared empty list.
                this.bitField0_ &= -2;
                onChanged();
            } else {
                itemsBuilder.clear();
            }
            return this;
        }

        public Builder clearMsgId() {
            this.msgId_ = 0L;
            onChanged();
            return this;
        }

        public Builder clearReplyId() {
            this.replyId_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return CmdMsgType.internal_static_kim_msg_v3_ReplyOperation_descriptor;
        }

        @Override
        public long getMsgId() {
            return this.msgId_;
        }

        @Override
        public long getReplyId() {
            return this.replyId_;
        }

        @Override
        public long getCtime() {
            return this.ctime_;
        }

        @Override
        public List<ReplyItem> getItemsList() {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            // List mode returns an unmodifiable view, so callers cannot bypass
            // ensureItemsIsMutable; the view still reflects later changes made through this
            // builder.
            return itemsBuilder == null ? Collections.unmodifiableList(this.items_) : itemsBuilder.getMessageList();
        }

        @Override
        public int getItemsCount() {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            return itemsBuilder == null ? this.items_.size() : itemsBuilder.getCount();
        }

        @Override
        public ReplyItem getItems(int i) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            return itemsBuilder == null ? this.items_.get(i) : itemsBuilder.getMessage(i);
        }

        public ReplyItem.Builder getItemsBuilder(int i) {
            // Forces builder mode; the index must lie within the current item count.
            return getItemsFieldBuilder().getBuilder(i);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return CmdMsgType.internal_static_kim_msg_v3_ReplyOperation_fieldAccessorTable.ensureFieldAccessorsInitialized(ReplyOperation.class, Builder.class);
        }

        @Override
        public List<? extends ReplyItemOrBuilder> getItemsOrBuilderList() {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            return itemsBuilder != null ? itemsBuilder.getMessageOrBuilderList() : Collections.unmodifiableList(this.items_);
        }

        public List<ReplyItem.Builder> getItemsBuilderList() {
            return getItemsFieldBuilder().getBuilderList();
        }

        public ReplyItem.Builder addItemsBuilder(int i) {
            // Inserts a blank nested builder at index i, shifting later items right.
            return getItemsFieldBuilder().addBuilder(i, ReplyItem.getDefaultInstance());
        }

        @Override
        public ReplyItemOrBuilder getItemsOrBuilder(int i) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            return itemsBuilder == null ? this.items_.get(i) : itemsBuilder.getMessageOrBuilder(i);
        }

        public Builder removeItems(int i) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                ensureItemsIsMutable();
                // Shifts later items left; an index outside the list throws
                // IndexOutOfBoundsException from List.remove.
                this.items_.remove(i);
                onChanged();
            } else {
                itemsBuilder.remove(i);
            }
            return this;
        }

        public Builder setCtime(long ctime) {
            this.ctime_ = ctime;
            onChanged();
            return this;
        }

        public Builder setItems(int i, ReplyItem item) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                Objects.requireNonNull(item);
                ensureItemsIsMutable();
                this.items_.set(i, item);
                onChanged();
            } else {
                itemsBuilder.setMessage(i, item);
            }
            return this;
        }

        public Builder setMsgId(long msgId) {
            this.msgId_ = msgId;
            onChanged();
            return this;
        }

        public Builder setReplyId(long replyId) {
            this.replyId_ = replyId;
            onChanged();
            return this;
        }

        public Builder addItems(int i, ReplyItem item) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                Objects.requireNonNull(item);
                ensureItemsIsMutable();
                this.items_.add(i, item);
                onChanged();
            } else {
                itemsBuilder.addMessage(i, item);
            }
            return this;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object obj) {
            return (Builder) super.addRepeatedField(field, obj);
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object obj) {
            return (Builder) super.setField(field, obj);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object obj) {
            return (Builder) super.setRepeatedField(field, index, obj);
        }

        public Builder setItems(int i, ReplyItem.Builder builder) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                ensureItemsIsMutable();
                // The nested builder is built right away, so later edits to that builder do not
                // affect this list.
                this.items_.set(i, builder.build());
                onChanged();
            } else {
                itemsBuilder.setMessage(i, builder.build());
            }
            return this;
        }

        public Builder addItems(ReplyItem.Builder builder) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                ensureItemsIsMutable();
                this.items_.add(builder.build());
                onChanged();
            } else {
                itemsBuilder.addMessage(builder.build());
            }
            return this;
        }

        public Builder addItems(int i, ReplyItem.Builder builder) {
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                ensureItemsIsMutable();
                this.items_.add(i, builder.build());
                onChanged();
            } else {
                itemsBuilder.addMessage(i, builder.build());
            }
            return this;
        }

        @Override
        public ReplyOperation build() {
            // Relies on the message's isInitialized, which in this class returns true, so the
            // exception branch is not reached from shown code.
            ReplyOperation buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw GeneratedMessageV3.Builder.newUninitializedMessageException((Message) buildPartial);
        }

        @Override
        public ReplyOperation buildPartial() {
            // The private constructor takes the unknown fields; the declared fields are copied
            // below.
            ReplyOperation replyOperation = new ReplyOperation(this);
            replyOperation.msgId_ = this.msgId_;
            replyOperation.replyId_ = this.replyId_;
            replyOperation.ctime_ = this.ctime_;
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            if (itemsBuilder == null) {
                // Before sharing an owned ArrayList with the new message, it is wrapped
                // unmodifiable and the ownership bit cleared, so the next builder mutation copies
                // rather than changing the message's items.
                if ((this.bitField0_ & 1) != 0) {
                    this.items_ = Collections.unmodifiableList(this.items_);
                    this.bitField0_ &= -2;
                }
                replyOperation.items_ = this.items_;
            } else {
                // Builder mode produces the item list from the field builder's current messages
                // and nested builders.
                replyOperation.items_ = itemsBuilder.build();
            }
            // onBuilt tells the base builder that a message has been produced from its current
            // state.
            onBuilt();
            return replyOperation;
        }

        @Override
        public ReplyOperation getDefaultInstanceForType() {
            return ReplyOperation.getDefaultInstance();
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A ReplyOperation takes the typed fast path below; any other Message is merged
            // reflectively by the superclass.
            if (other instanceof ReplyOperation) {
                return mergeFrom((ReplyOperation) other);
            }
            super.mergeFrom(other);
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder clear() {
            super.clear();
            this.msgId_ = 0L;
            this.replyId_ = 0L;
            this.ctime_ = 0L;
            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
            // Keeps the single-mode rule: in builder mode the field builder is emptied and kept
            // while items_ stays null, otherwise the list resets to the shared empty list.
            if (itemsBuilder == null) {
                this.items_ = Collections.emptyList();
            } else {
                this.items_ = null;
                itemsBuilder.clear();
            }
            // Clears the ownership flag in both modes, since neither holds an owned ArrayList in
            // items_ any more.
            this.bitField0_ &= -2;
            return this;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder mergeFrom(ReplyOperation replyOperation) {
            // Merging the default instance would change nothing, so it returns early without
            // calling onChanged.
            if (replyOperation == ReplyOperation.getDefaultInstance()) {
                return this;
            }
            // Scalars are copied only when nonzero, so merging cannot reset a set value to 0; with
            // msgId 5 here and 0 in the other message, 5 is kept.
            if (replyOperation.getMsgId() != 0) {
                setMsgId(replyOperation.getMsgId());
            }
            if (replyOperation.getReplyId() != 0) {
                setReplyId(replyOperation.getReplyId());
            }
            if (replyOperation.getCtime() != 0) {
                setCtime(replyOperation.getCtime());
            }
            Object obj = null;
            if (this.itemsBuilder_ == null) {
                if (!replyOperation.items_.isEmpty()) {
                    // An empty list adopts the other message's list without copying and drops the
                    // ownership bit, so a later add copies first. Otherwise the items are
                    // appended: [a] merged with [b, c] gives [a, b, c].
                    if (this.items_.isEmpty()) {
                        this.items_ = replyOperation.items_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureItemsIsMutable();
                        this.items_.addAll(replyOperation.items_);
                    }
                    onChanged();
                }
            } else if (!replyOperation.items_.isEmpty()) {
                // An empty field builder is discarded and the builder returns to list mode holding
                // the other message's list; a new field builder is created only when
                // alwaysUseFieldBuilders is set, otherwise obj stays null and itemsBuilder_
                // becomes null.
                if (this.itemsBuilder_.isEmpty()) {
                    this.itemsBuilder_.dispose();
                    this.itemsBuilder_ = null;
                    this.items_ = replyOperation.items_;
                    this.bitField0_ &= -2;
                    if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                        obj = getItemsFieldBuilder();
                    }
                    this.itemsBuilder_ = (RepeatedFieldBuilderV3) obj;
                } else {
                    this.itemsBuilder_.addAllMessages(replyOperation.items_);
                }
            }
            // Unknown fields from the other message are merged in, so fields this class does not
            // declare survive a merge.
            mergeUnknownFields(replyOperation.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Reads tags until tag 0, which marks end of input, or until parseUnknownField returns
            // false. A repeated scalar tag overwrites the earlier value, so the last one wins,
            // while each tag 34 appends one item. A known field number with an unexpected wire
            // type, such as tag 10 for field 1, does not match any case and is kept as an unknown
            // field.
            Objects.requireNonNull(extensionRegistryLite);
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.msgId_ = codedInputStream.readInt64();
                        } else if (readTag == 16) {
                            this.replyId_ = codedInputStream.readInt64();
                        } else if (readTag == 24) {
                            this.ctime_ = codedInputStream.readInt64();
                        } else if (readTag == 34) {
                            // The item is parsed as a complete nested message with the same
                            // extension registry before it is added.
                            ReplyItem item = codedInputStream.readMessage(ReplyItem.parser(), extensionRegistryLite);
                            RepeatedFieldBuilderV3<ReplyItem, ReplyItem.Builder, ReplyItemOrBuilder> itemsBuilder = this.itemsBuilder_;
                            if (itemsBuilder == null) {
                                ensureItemsIsMutable();
                                this.items_.add(item);
                            } else {
                                itemsBuilder.addMessage(item);
                            }
                        } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // unwrapIOException lets a failure of the underlying stream surface as
                        // that stream's IOException rather than as a parse error.
                        throw e.unwrapIOException();
                    }
                }
            } finally {
                // Runs on success and failure alike, so PARSER's buildPartial in its catch blocks
                // sees everything read before the error.
                onChanged();
            }
            return this;
        }

        private Builder() {
            this.items_ = Collections.emptyList();
        }

        @Override
        public final boolean isInitialized() {
            // Performs no check, so any builder state counts as initialized.
            return true;
        }
    }
}
