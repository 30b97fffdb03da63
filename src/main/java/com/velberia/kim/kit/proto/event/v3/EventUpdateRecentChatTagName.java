/*
 * Holds an event made of a 64-bit tag id and a text name as a protocol buffer message, which can
 * be read from byte arrays, buffers and streams and written to a CodedOutputStream. A built
 * message is not changed by its public API. The nested Builder collects values, and buildPartial
 * copies its two fields into a new message. Parsing goes through the shared PARSER, which makes a
 * Builder, lets mergeFrom(CodedInputStream, ...) read tagged fields, and then builds the result.
 * The name is kept as either a String or a ByteString and is switched to whichever form a caller
 * last asked for, so each conversion is done once and then cached.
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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class EventUpdateRecentChatTagName extends GeneratedMessageV3 implements EventUpdateRecentChatTagNameOrBuilder {
    private static final long serialVersionUID = 0;

    public static final int TAG_ID_FIELD_NUMBER = 1;
    /**
     * Defaults to 0, and 0 is never written to the wire, so a tag id of 0 cannot be told apart
     * from an absent one.
     */
    private long tagId_;
    public static final int NAME_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString with the same UTF-8 text. It is volatile so that the
     * cached form a getter stores is seen by other threads. Either form is valid at any time.
     */
    private volatile Object name_;
    /**
     * Cache for isInitialized: -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used only by Builder.buildPartial, which assigns the fields right after this call.
     */
    private EventUpdateRecentChatTagName(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Gives tag id 0 and name "", the empty message used for DEFAULT_INSTANCE and by newInstance.
     */
    private EventUpdateRecentChatTagName() {
        this.name_ = "";
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new EventUpdateRecentChatTagName();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MessageEventType.internal_static_event_v3_EventUpdateRecentChatTagName_descriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageEventType.internal_static_event_v3_EventUpdateRecentChatTagName_fieldAccessorTable.ensureFieldAccessorsInitialized(EventUpdateRecentChatTagName.class, Builder.class);
    }

    public long getTagId() {
        return this.tagId_;
    }

    /**
     * When the name is held as bytes, decodes them as UTF-8 once and stores the String back in
     * name_, so later calls return it without decoding.
     */
    public String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }
    }

    /**
     * The reverse of getName: encodes a String to UTF-8 once and keeps the ByteString, so later
     * calls and serialization reuse it.
     */
    public ByteString getNameBytes() {
        Object ref = this.name_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * The message has no required fields, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        }

        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes field 1, then field 2, then any preserved unknown fields, and skips fields that hold
     * their default. For example, tag id 5 with an empty name writes only the two bytes 0x08 0x05.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.tagId_ != 0L) {
            output.writeInt64(1, this.tagId_);
        }

        if (!isStringEmpty(this.name_)) {
            GeneratedMessageV3.writeString(output, 2, this.name_);
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * Computed once and cached in memoizedSize, where -1 means not computed. It applies the same
     * skip rules as writeTo so that length prefixes match the bytes written. Tag id 5 takes 2
     * bytes (tag plus one varint byte); a negative tag id such as -1 takes 11, because an int64
     * varint needs 10 bytes.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.tagId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, this.tagId_);
            }

            if (!isStringEmpty(this.name_)) {
                size += GeneratedMessageV3.computeStringSize(2, this.name_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares by value. getName is used on both sides, so a name held as a String equals the same
     * name held as bytes. Objects of another type are left to the superclass.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof EventUpdateRecentChatTagName)) {
            return super.equals(obj);
        } else {
            EventUpdateRecentChatTagName other = (EventUpdateRecentChatTagName) obj;
            if (this.getTagId() != other.getTagId()) {
                return false;
            } else if (!this.getName().equals(other.getName())) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed. Mixes the descriptor, each field
     * number with its value, and the unknown fields using the multipliers 37, 53 and 29. It reads
     * values through getters, so it agrees with equals whatever form name_ is in.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 779;
            hash = hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(this.getTagId());
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getName().hashCode();
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Each parseFrom overload hands its input to PARSER. Byte and buffer inputs report bad data as
     * InvalidProtocolBufferException. The stream overloads below use parseWithIOException, so a
     * failure of the stream itself reaches the caller as its original IOException.
     */
    public static EventUpdateRecentChatTagName parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EventUpdateRecentChatTagName parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static EventUpdateRecentChatTagName parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EventUpdateRecentChatTagName parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static EventUpdateRecentChatTagName parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static EventUpdateRecentChatTagName parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static EventUpdateRecentChatTagName parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static EventUpdateRecentChatTagName parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can be read in turn from one stream.
     */
    public static EventUpdateRecentChatTagName parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static EventUpdateRecentChatTagName parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static EventUpdateRecentChatTagName parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static EventUpdateRecentChatTagName parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public EventUpdateRecentChatTagName.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, so the builder begins empty: tag id 0 and name "".
     */
    public static EventUpdateRecentChatTagName.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the prototype's non-default fields and its unknown fields into an empty builder.
     */
    public static EventUpdateRecentChatTagName.Builder newBuilder(EventUpdateRecentChatTagName prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public EventUpdateRecentChatTagName.Builder toBuilder() {
        // The default instance has nothing to merge, so it gets a plain new Builder and skips
        // mergeFrom.
        return this == DEFAULT_INSTANCE ? new EventUpdateRecentChatTagName.Builder() : (new EventUpdateRecentChatTagName.Builder()).mergeFrom(this);
    }

    /**
     * The parent passed here is told when this builder changes, which lets an enclosing builder
     * track a nested one.
     */
    protected EventUpdateRecentChatTagName.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new EventUpdateRecentChatTagName.Builder(parent);
    }

    public static EventUpdateRecentChatTagName getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EventUpdateRecentChatTagName> parser() {
        return PARSER;
    }

    public Parser<EventUpdateRecentChatTagName> getParserForType() {
        return PARSER;
    }

    public EventUpdateRecentChatTagName getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Declared before PARSER. newBuilder reads it whenever PARSER parses, so it must already exist
     * at that point.
     */
    private static final EventUpdateRecentChatTagName DEFAULT_INSTANCE = new EventUpdateRecentChatTagName();
    private static final Parser<EventUpdateRecentChatTagName> PARSER = new AbstractParser<EventUpdateRecentChatTagName>() {
        // On every failure path, the fields read so far are built with buildPartial and attached
        // to the exception, so a caller can still inspect the partial message. Plain IOExceptions
        // are wrapped so that only InvalidProtocolBufferException leaves this method.
        public EventUpdateRecentChatTagName parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            EventUpdateRecentChatTagName.Builder builder = EventUpdateRecentChatTagName.newBuilder();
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

    /**
     * Mutable collector for the message. It uses the same String or ByteString scheme for name_ as
     * the message, and its setters report each change through onChanged.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<EventUpdateRecentChatTagName.Builder> implements EventUpdateRecentChatTagNameOrBuilder {

        private long tagId_;
        private Object name_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return MessageEventType.internal_static_event_v3_EventUpdateRecentChatTagName_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MessageEventType.internal_static_event_v3_EventUpdateRecentChatTagName_fieldAccessorTable.ensureFieldAccessorsInitialized(EventUpdateRecentChatTagName.class, EventUpdateRecentChatTagName.Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        /**
         * super.clear also drops unknown fields, so after this the builder matches a fresh one.
         */
        public EventUpdateRecentChatTagName.Builder clear() {
            super.clear();
            this.tagId_ = 0L;
            this.name_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return MessageEventType.internal_static_event_v3_EventUpdateRecentChatTagName_descriptor;
        }

        public EventUpdateRecentChatTagName getDefaultInstanceForType() {
            return EventUpdateRecentChatTagName.getDefaultInstance();
        }

        /**
         * buildPartial yields a message whose isInitialized always returns true, so this never
         * throws here.
         */
        public EventUpdateRecentChatTagName build() {
            EventUpdateRecentChatTagName result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Passes the name_ reference over without copying. String and ByteString are immutable,
         * and later builder changes replace name_, so the built message is unaffected.
         */
        public EventUpdateRecentChatTagName buildPartial() {
            EventUpdateRecentChatTagName result = new EventUpdateRecentChatTagName(this);
            result.tagId_ = this.tagId_;
            result.name_ = this.name_;
            this.onBuilt();
            return result;
        }

        public EventUpdateRecentChatTagName.Builder clone() {
            return super.clone();
        }

        public EventUpdateRecentChatTagName.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public EventUpdateRecentChatTagName.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public EventUpdateRecentChatTagName.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public EventUpdateRecentChatTagName.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public EventUpdateRecentChatTagName.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * A message of the same type takes the typed merge below. Any other message is merged
         * field by field through descriptors by the superclass.
         */
        public EventUpdateRecentChatTagName.Builder mergeFrom(Message other) {
            if (other instanceof EventUpdateRecentChatTagName) {
                return this.mergeFrom((EventUpdateRecentChatTagName) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Only non-default fields overwrite, so a merge can never reset a field to its default.
         * For example, a builder with (7, "a") merged with (0, "b") becomes (7, "b"). Unknown
         * fields are combined rather than replaced.
         */
        public EventUpdateRecentChatTagName.Builder mergeFrom(EventUpdateRecentChatTagName other) {
            if (other == EventUpdateRecentChatTagName.getDefaultInstance()) {
                return this;
            } else {
                if (other.getTagId() != 0L) {
                    this.setTagId(other.getTagId());
                }

                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    this.onChanged();
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public EventUpdateRecentChatTagName.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Fails with a NullPointerException on a null registry before any input is read.
            extensionRegistry.getClass();
            boolean done = false;

            // Reads until tag 0, which means the end of input, or until parseUnknownField returns
            // false, which happens at an end-group tag. A tag is the field number shifted left 3
            // bits OR the wire type: 8 is field 1 as a varint and 18 is field 2 as
            // length-delimited. A field that appears more than once keeps its last value.
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.tagId_ = input.readInt64();
                                continue;
                            }

                            if (tag == 18) {
                                // Invalid UTF-8 stops parsing with an
                                // InvalidProtocolBufferException rather than storing garbled text.
                                this.name_ = input.readStringRequireUtf8();
                                continue;
                            }

                            // Tags not handled above are kept in the unknown fields, so writeTo
                            // emits them again when the message is re-serialized.
                            if (super.parseUnknownField(input, extensionRegistry, tag)) {
                                continue;
                            }
                        }

                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // If the protocol exception wraps an underlying IOException, that
                        // IOException is rethrown instead.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Fields may already have been overwritten before the failure, so onChanged
                    // still runs before rethrowing.
                    this.onChanged();
                    throw e;
                }
            }

            this.onChanged();
            return this;
        }

        public long getTagId() {
            return this.tagId_;
        }

        /**
         * Accepts any long. Setting 0 is the same as clearing, because 0 is not serialized.
         */
        public EventUpdateRecentChatTagName.Builder setTagId(long value) {

            this.tagId_ = value;
            this.onChanged();
            return this;
        }

        public EventUpdateRecentChatTagName.Builder clearTagId() {

            this.tagId_ = 0L;
            this.onChanged();
            return this;
        }

        public String getName() {
            Object ref = this.name_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public EventUpdateRecentChatTagName.Builder setName(String value) {

            // Fails with a NullPointerException on null before name_ is touched.
            value.getClass();
            this.name_ = value;
            this.onChanged();
            return this;
        }

        public EventUpdateRecentChatTagName.Builder clearName() {

            // Takes the name from the default instance, which is "".
            this.name_ = EventUpdateRecentChatTagName.getDefaultInstance().getName();
            this.onChanged();
            return this;
        }

        public EventUpdateRecentChatTagName.Builder setNameBytes(ByteString value) {

            // Rejects null. checkByteStringIsUtf8 then throws an IllegalArgumentException for
            // invalid UTF-8. The bytes are stored as given until getName decodes them.
            value.getClass();
            checkByteStringIsUtf8(value);
            this.name_ = value;
            this.onChanged();
            return this;
        }

        public final EventUpdateRecentChatTagName.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final EventUpdateRecentChatTagName.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * The message has no required fields, so a builder is always ready to build.
         */
        public final boolean isInitialized() {
            return true;
        }
    }
}
