/*
 * Defines an immutable message holding one repeated field, number 1, of Element messages, plus a
 * Builder that collects elements and produces the message. Parsing runs through PARSER, which
 * creates a Builder, reads tags in mergeFrom(CodedInputStream, ...) and returns buildPartial().
 * Serialization writes each element as field 1 in list order, then any unknown fields. The Builder
 * keeps its elements in one of two modes: a plain list emt_, or a RepeatedFieldBuilderV3 once
 * nested element builders are requested. In field-builder mode emt_ is null, so every Builder
 * accessor branches on which mode is active.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 消息体
 * </pre>
 * <p>
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.Elements}
 */
public final class Elements extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.Elements)
        ElementsOrBuilder {
    /**
     * Fixed at zero so Java serialization does not reject instances after the class changes.
     */
    private static final long serialVersionUID = 0L;

    // Use Elements.newBuilder() to construct.
    private Elements(GeneratedMessageV3.Builder<?> builder) {
        // Takes unknown fields and parent state from the builder; buildPartial assigns emt_
        // afterwards.
        super(builder);
    }

    private Elements() {
        // Only the no-argument path reaches here, including DEFAULT_INSTANCE, so an empty message
        // shares one immutable empty list.
        emt_ = java.util.Collections.emptyList();
    }

    /**
     * Called reflectively by the protobuf runtime to create a blank instance; the parameter only
     * restricts who can call it.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new Elements();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Looks up the static descriptor held in MsgType, which describes the single repeated field
     * used by reflection, equality and hashing.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_Elements_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Initializes the reflection accessors on first use, binding the message and Builder
        // classes to the descriptor.
        return MsgType.internal_static_kim_msg_v3_Elements_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Elements.class, Builder.class);
    }

    /**
     * Wire field number of emt; combined with wire type 2 it gives tag 10, which mergeFrom
     * matches.
     */
    public static final int EMT_FIELD_NUMBER = 1;
    /**
     * Never mutated after construction: it is the shared empty list, an unmodifiable wrapper from
     * buildPartial, or a list built by the field builder.
     */
    private List<Element> emt_;

    /**
     * <pre>
     * 消息体元素组
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Element emt = 1;</code>
     */
    @Override
    public List<Element> getEmtList() {
        // Returns the internal list without copying; callers cannot change it because each
        // possible value is unmodifiable.
        return emt_;
    }

    /**
     * <pre>
     * 消息体元素组
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Element emt = 1;</code>
     */
    @Override
    public List<? extends ElementOrBuilder>
    getEmtOrBuilderList() {
        return emt_;
    }

    /**
     * <pre>
     * 消息体元素组
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Element emt = 1;</code>
     */
    @Override
    public int getEmtCount() {
        return emt_.size();
    }

    /**
     * <pre>
     * 消息体元素组
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Element emt = 1;</code>
     */
    @Override
    public Element getEmt(int index) {
        // Throws IndexOutOfBoundsException when index is negative or not below getEmtCount().
        return emt_.get(index);
    }

    /**
     * <pre>
     * 消息体元素组
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Element emt = 1;</code>
     */
    @Override
    public ElementOrBuilder getEmtOrBuilder(
            int index) {
        return emt_.get(index);
    }

    /**
     * Tri-state cache: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // There are no required-field checks in this method, so the first call caches 1 and every
        // call returns true.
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
            throws IOException {
        // Elements are written in list order, each as a length-delimited field 1, so parsing
        // restores the same order.
        for (int i = 0; i < emt_.size(); i++) {
            output.writeMessage(1, emt_.get(i));
        }
        // Re-emits fields that were not recognised when parsing, so unrecognised data survives a
        // parse and write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 and is filled on first call; this works because the message
        // never changes after building.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < emt_.size(); i++) {
            // Each element costs its tag, a length varint and its own body; for example, a 5-byte
            // element adds 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, emt_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types go to the reflective comparison in the superclass rather than
        // returning false directly.
        if (!(obj instanceof Elements)) {
            return super.equals(obj);
        }
        Elements other = (Elements) obj;

        // List equality compares elements pairwise in order, so the same elements in a different
        // order are unequal.
        if (!getEmtList()
                .equals(other.getEmtList())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed"; a hash that happens to be 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // An empty list adds nothing, so an empty message hashes from the descriptor and unknown
        // fields alone.
        if (getEmtCount() > 0) {
            hash = (37 * hash) + EMT_FIELD_NUMBER;
            hash = (53 * hash) + getEmtList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Elements parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER, which throws
        // InvalidProtocolBufferException on malformed input.
        return PARSER.parseFrom(data);
    }

    public static Elements parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Elements parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Elements parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Elements parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Elements parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Elements parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException rethrows I/O failures as IOException rather than wrapping them in
        // InvalidProtocolBufferException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Elements parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, so several messages can follow one another on one
     * stream.
     */
    public static Elements parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Elements parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Elements parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Elements parseFrom(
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
        // Skips the merge in toBuilder because the receiver is DEFAULT_INSTANCE, giving an empty
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Elements prototype) {
        // Starts empty and merges the prototype; mergeFrom lets the Builder share the prototype's
        // element list until the first edit.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare Builder and avoids a
        // needless merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is nested in another builder; the parent is notified of changes
     * through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 消息体
     * </pre>
     * <p>
     * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.Elements}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.Elements)
            ElementsOrBuilder {
        /**
         * Same descriptor as the message class, so reflection treats Builder and message alike.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_Elements_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_Elements_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Elements.class, Builder.class);
        }

        // Construct using Elements.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // Registers the parent so that edits to this nested builder mark the enclosing builder
            // as changed.
            super(parent);

        }

        /**
         * Resets both storage modes: list mode returns to the shared empty list, while
         * field-builder mode keeps the builder but empties it.
         */
        @Override
        public Builder clear() {
            super.clear();
            if (emtBuilder_ == null) {
                emt_ = java.util.Collections.emptyList();
            } else {
                emt_ = null;
                emtBuilder_.clear();
            }
            // Clearing bit 0 records that emt_ is not owned, so the next edit copies it before
            // writing.
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_Elements_descriptor;
        }

        @Override
        public Elements getDefaultInstanceForType() {
            return Elements.getDefaultInstance();
        }

        @Override
        public Elements build() {
            // The message's isInitialized only ever returns true here, so build never throws and
            // acts like buildPartial.
            Elements result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Elements buildPartial() {
            Elements result =
                    new Elements(this);
            // Captured but not read in the shown body; the emt_ handling below reads bitField0_
            // directly.
            int from_bitField0_ = bitField0_;
            if (emtBuilder_ == null) {
                // Bit 0 set means emt_ is a private ArrayList; it is wrapped read-only and
                // ownership is handed to the message.
                if (((bitField0_ & 0x00000001) != 0)) {
                    emt_ = java.util.Collections.
                            unmodifiableList(emt_);
                    // Clearing the bit after wrapping means a later addEmt copies into a fresh
                    // list. For example, add a, build, add b: the built message still holds only
                    // [a].
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.emt_ = emt_;
            } else {
                // In field-builder mode the field builder produces the element list for the
                // message.
                result.emt_ = emtBuilder_.build();
            }
            // Marks the builder as clean so that later changes notify the parent again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * The reflective overrides below only forward to the superclass, which routes them through
         * the field accessor table.
         */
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
            // A typed Elements is merged directly; any other Message goes through generic
            // reflective merging.
            if (other instanceof Elements) {
                return mergeFrom((Elements) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Elements other) {
            // Merging the default instance changes nothing, so it returns early without marking
            // the builder changed.
            if (other == Elements.getDefaultInstance()) return this;
            if (emtBuilder_ == null) {
                if (!other.emt_.isEmpty()) {
                    // With an empty local list the other message's immutable list is shared
                    // instead of copied, and bit 0 is cleared so any edit will copy first.
                    if (emt_.isEmpty()) {
                        emt_ = other.emt_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Non-empty local list: copy if shared, then append, so the merge appends
                        // the other message's elements after the existing ones.
                        ensureEmtIsMutable();
                        emt_.addAll(other.emt_);
                    }
                    onChanged();
                }
            } else {
                if (!other.emt_.isEmpty()) {
                    // An empty field builder is discarded and the other list is shared, as in list
                    // mode, to avoid copying.
                    if (emtBuilder_.isEmpty()) {
                        emtBuilder_.dispose();
                        emtBuilder_ = null;
                        emt_ = other.emt_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        // The field builder is recreated only if the runtime forces field builders
                        // everywhere; otherwise the builder returns to list mode.
                        emtBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getEmtFieldBuilder() : null;
                    } else {
                        // Existing nested builders are kept, and the other message's elements are
                        // appended after them.
                        emtBuilder_.addAllMessages(other.emt_);
                    }
                }
            }
            // Unknown fields from the other message are merged into this builder's unknown fields.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Builder state has no required fields to check, so it always reports initialized.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is required even though Elements has no extensions, because nested
            // Element parsing receives it.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop normally.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                        // embedded Element.
                        case 10: {
                            Element m =
                                    input.readMessage(
                                            Element.parser(),
                                            extensionRegistry);
                            // The parsed element is stored in whichever storage mode is active,
                            // keeping the two modes exclusive.
                            if (emtBuilder_ == null) {
                                ensureEmtIsMutable();
                                emt_.add(m);
                            } else {
                                emtBuilder_.addMessage(m);
                            }
                            break;
                        } // case 10
                        default: {
                            // Unrecognised tags are kept as unknown fields; a false return means
                            // an end-group tag was read, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry,
                                    tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If a parse error wraps an I/O failure, the original IOException is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so the parent learns of elements already added
                // before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Bit 0x1 means emt_ is a private mutable ArrayList owned by this builder; when clear,
         * emt_ may be shared and must be copied before writing.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list; it becomes null while emtBuilder_ is active.
         */
        private List<Element> emt_ =
                java.util.Collections.emptyList();

        /**
         * Copy-on-write: the first edit after sharing copies the list and takes ownership; later
         * edits reuse that copy.
         */
        private void ensureEmtIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                emt_ = new ArrayList<Element>(emt_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Non-null only after a nested element builder is requested, or after a merge when the
         * runtime forces field builders.
         */
        private RepeatedFieldBuilderV3<
                Element, Element.Builder, ElementOrBuilder> emtBuilder_;

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public List<Element> getEmtList() {
            if (emtBuilder_ == null) {
                // Wrapped so callers cannot change the builder's list without going through
                // onChanged.
                return java.util.Collections.unmodifiableList(emt_);
            } else {
                return emtBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public int getEmtCount() {
            if (emtBuilder_ == null) {
                return emt_.size();
            } else {
                return emtBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Element getEmt(int index) {
            if (emtBuilder_ == null) {
                return emt_.get(index);
            } else {
                return emtBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder setEmt(
                int index, Element value) {
            if (emtBuilder_ == null) {
                // In list mode null is rejected here; in field-builder mode the check is left to
                // RepeatedFieldBuilderV3.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEmtIsMutable();
                // List.set throws IndexOutOfBoundsException if index is outside the current range.
                emt_.set(index, value);
                onChanged();
            } else {
                emtBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder setEmt(
                int index, Element.Builder builderForValue) {
            if (emtBuilder_ == null) {
                ensureEmtIsMutable();
                // The builder is built immediately, so later changes to builderForValue do not
                // reach this list.
                emt_.set(index, builderForValue.build());
                onChanged();
            } else {
                emtBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder addEmt(Element value) {
            if (emtBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEmtIsMutable();
                emt_.add(value);
                onChanged();
            } else {
                emtBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder addEmt(
                int index, Element value) {
            if (emtBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEmtIsMutable();
                // Inserts at index and shifts later elements right; index may equal the count,
                // which appends.
                emt_.add(index, value);
                onChanged();
            } else {
                emtBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder addEmt(
                Element.Builder builderForValue) {
            if (emtBuilder_ == null) {
                ensureEmtIsMutable();
                emt_.add(builderForValue.build());
                onChanged();
            } else {
                emtBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder addEmt(
                int index, Element.Builder builderForValue) {
            if (emtBuilder_ == null) {
                ensureEmtIsMutable();
                emt_.add(index, builderForValue.build());
                onChanged();
            } else {
                emtBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder addAllEmt(
                Iterable<? extends Element> values) {
            if (emtBuilder_ == null) {
                ensureEmtIsMutable();
                // Copies the elements from values into the owned list; emt_ was made mutable just
                // above.
                AbstractMessageLite.Builder.addAll(
                        values, emt_);
                onChanged();
            } else {
                emtBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder clearEmt() {
            if (emtBuilder_ == null) {
                // Reverts to the shared empty list instead of clearing the old one, which the last
                // built message may still reference.
                emt_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                // In field-builder mode the builder stays active and is only emptied.
                emtBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Builder removeEmt(int index) {
            if (emtBuilder_ == null) {
                ensureEmtIsMutable();
                // Removing shifts later elements left, so the indexes of all elements after it
                // drop by one.
                emt_.remove(index);
                onChanged();
            } else {
                emtBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Element.Builder getEmtBuilder(
                int index) {
            // Switches the builder to field-builder mode for good; edits through the returned
            // builder appear in the next build.
            return getEmtFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public ElementOrBuilder getEmtOrBuilder(
                int index) {
            if (emtBuilder_ == null) {
                return emt_.get(index);
            } else {
                return emtBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public List<? extends ElementOrBuilder>
        getEmtOrBuilderList() {
            if (emtBuilder_ != null) {
                // In field-builder mode entries can be live builders, which is why the type is
                // ElementOrBuilder.
                return emtBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(emt_);
            }
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Element.Builder addEmtBuilder() {
            // Appends a new builder that starts from the default Element and is reflected at build
            // time.
            return getEmtFieldBuilder().addBuilder(
                    Element.getDefaultInstance());
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public Element.Builder addEmtBuilder(
                int index) {
            return getEmtFieldBuilder().addBuilder(
                    index, Element.getDefaultInstance());
        }

        /**
         * <pre>
         * 消息体元素组
         * </pre>
         *
         * <code>repeated .kim.msg.v3.Element emt = 1;</code>
         */
        public List<Element.Builder>
        getEmtBuilderList() {
            // Returns the nested builders, which also forces field-builder mode.
            return getEmtFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                Element, Element.Builder, ElementOrBuilder>
        getEmtFieldBuilder() {
            // Created once: the current list and its ownership bit are handed over, so an owned
            // list can be reused without copying.
            if (emtBuilder_ == null) {
                emtBuilder_ = new RepeatedFieldBuilderV3<
                        Element, Element.Builder, ElementOrBuilder>(
                        emt_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // emt_ is nulled so that every accessor goes through emtBuilder_ from here on.
                emt_ = null;
            }
            return emtBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces all unknown fields, whereas mergeUnknownFields below combines them with the
            // existing ones.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.Elements)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.msg.v3.Elements)
    private static final Elements DEFAULT_INSTANCE;

    static {
        // Built with the no-argument constructor, so it holds the empty list and is what parsers
        // and toBuilder compare against.
        DEFAULT_INSTANCE = new Elements();
    }

    /**
     * Returns one shared instance; code such as mergeFrom uses reference equality with it as a
     * no-op shortcut.
     */
    public static Elements getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Elements>
            PARSER = new AbstractParser<Elements>() {
        @Override
        public Elements parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from a fresh empty builder, so nothing carries over between calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly parsed message is attached to the exception so callers can inspect
                // whatever elements were read before the failure.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(
                        builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped as InvalidProtocolBufferException, matching the
                // declared exception type of this method.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns the partial build, skipping initialization checks; callers going through
            // parseFrom get the check from the parser base class.
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the shared stateless parser, which Element-style nesting and the static parseFrom
     * methods reuse.
     */
    public static Parser<Elements> parser() {
        return PARSER;
    }

    @Override
    public Parser<Elements> getParserForType() {
        return PARSER;
    }

    /**
     * The instance-level accessor returns the same shared default as the static
     * getDefaultInstance.
     */
    @Override
    public Elements getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
