/*
 * Defines an immutable message carrying a page size (int32 count, field 1) and a position (an Any
 * offset, field 2), along with its mutable Builder. Parsing always goes through PARSER, which
 * fills a fresh Builder via mergeFrom(CodedInputStream) and then calls buildPartial to copy the
 * builder's fields into a new message. Serialization writes only non-default fields, followed by
 * any preserved unknown fields. Serialized size and hash are computed once and cached, which
 * relies on a built message never changing. Inside the Builder, the offset lives either in a plain
 * Any or in a nested SingleFieldBuilderV3, and every accessor checks which of the two currently
 * holds it.
 */
package com.velberia.kim.proto.pagination.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * 分页请求参数
 * </pre>
 * <p>
 * Protobuf type {@code com.velberia.kim.proto.pagination.v3.PaginationArgs}
 */
public final class PaginationArgs extends GeneratedMessageV3 implements PaginationArgsOrBuilder {
    /**
     * Shared empty message: newBuilder starts from it, toBuilder gives it a fresh Builder
     * directly, and mergeFrom(PaginationArgs) returns early when handed this exact instance.
     */
    private static final PaginationArgs DEFAULT_INSTANCE;
    /**
     * <pre>
     * 每页数量
     * </pre>
     *
     * <code>int32 count = 1;</code>
     */
    public static final int COUNT_FIELD_NUMBER = 1;

    /**
     * <pre>
     * 偏移量
     * </pre>
     *
     * <code>.google.protobuf.Any offset = 2;</code>
     */
    public static final int OFFSET_FIELD_NUMBER = 2;

    private static final long serialVersionUID = 0L;

    /**
     * Backs every static parseFrom and parseDelimitedFrom overload, parser() and getParserForType.
     */
    private static final Parser<PaginationArgs> PARSER;

    static {
        // Assigned before PARSER because the parser calls newBuilder, which reads
        // DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new PaginationArgs();
        PARSER = new AbstractParser<PaginationArgs>() {
            @Override
            public PaginationArgs parsePartialFrom(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On malformed input, the fields read before the failure are attached to the
                    // exception as an unfinished message.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // Converted so this method reports every parse failure as an
                    // InvalidProtocolBufferException, still carrying the partial message.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Any other I/O failure is wrapped the same way, so the caller sees one
                    // exception type.
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                // buildPartial skips the initialization check; for this type nothing could fail it
                // anyway.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Zero counts as unset: writeTo and getSerializedSize skip it, so on the wire 0 and absent are
     * the same.
     */
    private int count_;
    /**
     * Null means no offset: hasOffset tests exactly this, and getOffset substitutes the empty Any.
     */
    private Any offset_;
    /**
     * -1 means not yet computed, 0 false, 1 true; isInitialized only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Leaves count_ at 0 and offset_ null; used for DEFAULT_INSTANCE and newInstance.
     */
    private PaginationArgs() {
    }

    /**
     * super takes the builder's unknown fields; buildPartial then copies count_ and offset_ in by
     * hand.
     */
    private PaginationArgs(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return PaginationType.internal_static_pagination_v3_PaginationArgs_descriptor;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PaginationArgs prototype) {
        // Copies only the prototype's non-default fields into a fresh builder, following the rules
        // of mergeFrom(PaginationArgs).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static PaginationArgs parseDelimitedFrom(InputStream in) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, in);
    }

    public static PaginationArgs parseDelimitedFrom(InputStream in,
                                                    ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, in, extensionRegistry);
    }

    public static PaginationArgs parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer);
    }

    public static PaginationArgs parseFrom(ByteBuffer buffer,
                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer, extensionRegistry);
    }

    public static PaginationArgs parseFrom(ByteString buffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer);
    }

    public static PaginationArgs parseFrom(ByteString buffer,
                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer, extensionRegistry);
    }

    /**
     * The IOException variants let stream errors through as IOException instead of wrapping them.
     */
    public static PaginationArgs parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static PaginationArgs parseFrom(CodedInputStream input,
                                           ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static PaginationArgs parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static PaginationArgs parseFrom(InputStream input,
                                           ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static PaginationArgs parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PaginationArgs parseFrom(byte[] data,
                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PaginationArgs getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PaginationArgs> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same-reference check first, which skips the field comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaginationArgs)) {
            // A different type is left to the reflective comparison in the base class.
            return super.equals(obj);
        }
        PaginationArgs other = (PaginationArgs) obj;

        if (getCount() != other.getCount()) return false;
        // Presence is compared before value, so an offset set to an empty Any does not equal no
        // offset, even though getOffset returns an empty Any in both cases.
        if (hasOffset() != other.hasOffset()) return false;
        if (hasOffset()) {
            if (!getOffset().equals(other.getOffset())) return false;
        }
        // Unknown fields kept from parsing take part in equality, so two messages with equal known
        // fields can still differ.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * <pre>
     * 每页数量
     * </pre>
     *
     * <code>int32 count = 1;</code>
     */
    @Override
    public int getCount() {
        return count_;
    }

    @Override
    public PaginationArgs getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * <pre>
     * 偏移量
     * </pre>
     *
     * <code>.google.protobuf.Any offset = 2;</code>
     */
    @Override
    public Any getOffset() {
        // Never returns null, so callers must use hasOffset to tell whether an offset was set.
        return offset_ == null ? Any.getDefaultInstance() : offset_;
    }

    /**
     * <pre>
     * 偏移量
     * </pre>
     *
     * <code>.google.protobuf.Any offset = 2;</code>
     */
    @Override
    public AnyOrBuilder getOffsetOrBuilder() {
        // The stored Any is immutable, so it can also serve as its own read-only view.
        return getOffset();
    }

    @Override
    public Parser<PaginationArgs> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize holds -1 until the first call; caching is valid only because a built
        // message never changes.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // For count 20, tag byte 1 plus varint byte 1 gives 2 bytes; a negative int32 is
        // sign-extended to a 10-byte varint, so count -1 costs 11.
        if (count_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, count_);
        }
        if (offset_ != null) {
            // Written whenever present, even as an empty Any, which then costs 2 bytes: the tag
            // plus a zero length.
            size += CodedOutputStream.computeMessageSize(2, getOffset());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * <pre>
     * 是否存在偏移量
     * </pre>
     *
     * <code>.google.protobuf.Any offset = 2;</code>
     */
    @Override
    public boolean hasOffset() {
        return offset_ != null;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not computed, so a message whose hash really is 0 recomputes
        // it on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Count always contributes, even when 0; offset contributes only when present, matching
        // the presence check in equals.
        hash = (37 * hash) + COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getCount();
        if (hasOffset()) {
            hash = (37 * hash) + OFFSET_FIELD_NUMBER;
            hash = (53 * hash) + getOffset().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Links the descriptor's fields to this class's and the Builder's accessors, for
        // reflective get, set and merge.
        return PaginationType.internal_static_pagination_v3_PaginationArgs_fieldAccessorTable.ensureFieldAccessorsInitialized(PaginationArgs.class,
                Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call caches 1 and every call returns
        // true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new PaginationArgs();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a plain Builder replaces a merge that would
        // do nothing.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field conditions and order here must stay in step with getSerializedSize, which measures
        // the same fields under the same tests.
        if (count_ != 0) {
            output.writeInt32(1, count_);
        }
        if (offset_ != null) {
            output.writeMessage(2, getOffset());
        }
        // Unknown fields kept from parsing are written back, so a parse-then-write round trip
        // keeps fields this class does not declare.
        getUnknownFields().writeTo(output);
    }

    /**
     * <pre>
     * 分页请求参数
     * </pre>
     * <p>
     * Protobuf type {@code com.velberia.kim.proto.pagination.v3.PaginationArgs}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PaginationArgsOrBuilder {
        private int count_;

        /**
         * Once created, this nested builder owns the offset: offset_ is set to null, and all reads
         * and writes go through it until clear or clearOffset drops it.
         */
        private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> offsetBuilder_;

        /**
         * Holds the offset only while offsetBuilder_ is null.
         */
        private Any offset_;

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PaginationType.internal_static_pagination_v3_PaginationArgs_descriptor;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public PaginationArgs build() {
            // isInitialized is always true here, so build never throws and behaves like
            // buildPartial.
            PaginationArgs result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public PaginationArgs buildPartial() {
            PaginationArgs result = new PaginationArgs(this);
            result.count_ = count_;
            if (offsetBuilder_ == null) {
                result.offset_ = offset_;
            } else {
                // Snapshots the nested builder's current Any, so later edits to that builder do
                // not reach this result.
                result.offset_ = offsetBuilder_.build();
            }
            // Marks the builder clean again, so the next change sends a notification to any parent
            // builder.
            onBuilt();
            return result;
        }

        @Override
        public Builder clear() {
            // The base clear also resets unknown fields.
            super.clear();
            count_ = 0;

            // Dropping offsetBuilder_ detaches any Any.Builder handed out earlier, so later edits
            // to it no longer reach this builder.
            if (offsetBuilder_ == null) {
                offset_ = null;
            } else {
                offset_ = null;
                offsetBuilder_ = null;
            }
            return this;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        /**
         * <pre>
         * 每页数量
         * </pre>
         *
         * <code>int32 count = 1;</code>
         */
        public Builder clearCount() {
            count_ = 0;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 偏移量
         * </pre>
         *
         * <code>.google.protobuf.Any offset = 2;</code>
         */
        public Builder clearOffset() {
            // Both branches leave no offset, and hasOffset becomes false.
            if (offsetBuilder_ == null) {
                offset_ = null;
                onChanged();
            } else {
                offset_ = null;
                offsetBuilder_ = null;
            }

            return this;
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * <pre>
         * 每页数量
         * </pre>
         *
         * <code>int32 count = 1;</code>
         */
        @Override
        public int getCount() {
            return count_;
        }

        @Override
        public PaginationArgs getDefaultInstanceForType() {
            return PaginationArgs.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return PaginationType.internal_static_pagination_v3_PaginationArgs_descriptor;
        }

        /**
         * <pre>
         * 偏移量
         * </pre>
         *
         * <code>.google.protobuf.Any offset = 2;</code>
         */
        public Any.Builder getOffsetBuilder() {
            // Flags a change before handing out the nested builder, since the caller may edit it
            // directly; from then on hasOffset is true even if nothing is set, and build writes an
            // empty Any.
            onChanged();
            return getOffsetFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * 偏移量
         * </pre>
         *
         * <code>.google.protobuf.Any offset = 2;</code>
         */
        @Override
        public Any getOffset() {
            // Reads from whichever store currently holds the offset; falls back to the empty Any
            // when neither has one.
            if (offsetBuilder_ == null) {
                return offset_ == null ? Any.getDefaultInstance() : offset_;
            } else {
                return offsetBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * 偏移量
         * </pre>
         *
         * <code>.google.protobuf.Any offset = 2;</code>
         */
        @Override
        public AnyOrBuilder getOffsetOrBuilder() {
            // Where a nested builder exists, returns its live view, which reflects later edits.
            if (offsetBuilder_ != null) {
                return offsetBuilder_.getMessageOrBuilder();
            } else {
                return offset_ == null ?
                        Any.getDefaultInstance() : offset_;
            }
        }

        /**
         * <pre>
         * 是否存在偏移量
         * </pre>
         *
         * <code>.google.protobuf.Any offset = 2;</code>
         */
        @Override
        public boolean hasOffset() {
            // True whenever a nested builder exists, even if its message is still empty.
            return offsetBuilder_ != null || offset_ != null;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PaginationType.internal_static_pagination_v3_PaginationArgs_fieldAccessorTable.ensureFieldAccessorsInitialized(PaginationArgs.class,
                    Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is always complete.
            return true;
        }

        /**
         * <pre>
         * 每页数量
         * </pre>
         *
         * <code>int32 count = 1;</code>
         */
        public Builder setCount(int value) {

            // Any int is accepted; 0 is stored but is then left out when the message is written.
            count_ = value;
            onChanged();
            return this;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        /**
         * Replaces the whole offset rather than merging; a null value is rejected with
         * NullPointerException while no nested builder exists.
         */
        public Builder setOffset(Any value) {
            if (offsetBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                offset_ = value;
                onChanged();
            } else {
                offsetBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setOffset(Any.Builder builderForValue) {
            if (offsetBuilder_ == null) {
                // build() takes a snapshot, so later changes to builderForValue do not affect this
                // builder.
                offset_ = builderForValue.build();
                onChanged();
            } else {
                offsetBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A message of this same type takes the field-aware merge; any other type goes through
            // the reflective merge in the base class.
            if (other instanceof PaginationArgs) {
                return mergeFrom((PaginationArgs) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(PaginationArgs other) {
            if (other == PaginationArgs.getDefaultInstance()) return this;
            // A non-zero count overwrites ours; a zero keeps it, e.g. ours 10 merged with 0 stays
            // 10, while merged with 25 becomes 25.
            if (other.getCount() != 0) {
                setCount(other.getCount());
            }
            // The offset is merged field by field into any existing one, rather than replaced.
            if (other.hasOffset()) {
                mergeOffset(other.getOffset());
            }
            // Unknown fields from the other message are added to ours.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 偏移量
         * </pre>
         *
         * <code>.google.protobuf.Any offset = 2;</code>
         */
        public Builder mergeOffset(Any value) {
            // With an existing offset, merges into a copy and keeps the combined result; with
            // none, stores the immutable value directly.
            if (offsetBuilder_ == null) {
                if (offset_ != null) {
                    offset_ =
                            Any.newBuilder(offset_).mergeFrom(value).buildPartial();
                } else {
                    offset_ = value;
                }
                onChanged();
            } else {
                offsetBuilder_.mergeFrom(value);
            }

            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input,
                                 ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    if (tag != 0) {
                        // 8 is field 1 with varint wire type, (1 << 3) | 0; if the field repeats,
                        // the last value wins.
                        if (tag == 8) {
                            count_ = input.readInt32();
                            continue;
                        }

                        // 18 is field 2 length-delimited, (2 << 3) | 2; readMessage merges into
                        // the nested builder, so repeated occurrences combine instead of replacing
                        // each other.
                        if (tag == 18) {
                            input.readMessage(getOffsetFieldBuilder().getBuilder(), extensionRegistry);
                            continue;
                        }
                        // An unrecognized field is kept among the unknown fields; false means an
                        // end-group tag, which stops the loop.
                        if (super.parseUnknownField(input, extensionRegistry, tag)) {
                            continue;
                        }
                    }
                    done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an IOException, the original IOException is thrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so changes already applied still notify any parent
                // builder.
                onChanged();
            }
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> getOffsetFieldBuilder() {
            if (offsetBuilder_ == null) {
                // Seeds the nested builder with the current offset, or an empty Any, passing the
                // parent and clean state; offset_ is then cleared so only one store holds the
                // value.
                offsetBuilder_ = new SingleFieldBuilderV3<>(getOffset(),
                        getParentForChildren(), isClean());
                offset_ = null;
            }
            return offsetBuilder_;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set, whereas mergeUnknownFields adds to it.
            return super.setUnknownFields(unknownFields);
        }
    }
}
