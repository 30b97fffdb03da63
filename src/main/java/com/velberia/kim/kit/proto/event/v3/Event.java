/*
 * Holds one event record as an immutable protobuf message with three 64-bit numbers (id, offset,
 * prev), three enum codes and an optional Any payload, and converts it to and from the protobuf
 * wire format. Instances come either from the nested Builder, which keeps mutable copies of the
 * same fields, or from PARSER, which feeds a CodedInputStream through Builder.mergeFrom and then
 * buildPartial. writeTo and getSerializedSize emit only fields that differ from their defaults,
 * and both keep the same field order. The shared DEFAULT_INSTANCE is the all-default message that
 * newBuilder, toBuilder and mergeFrom compare against by identity.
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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Once built, an Event is not changed again: its fields are set only by the constructors and by
 * Builder.buildPartial, which is what lets the cached size and hash below stay valid.
 */
public final class Event extends GeneratedMessageV3 implements EventOrBuilder {
    private static final long serialVersionUID = 0;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    public static final int OFFSET_FIELD_NUMBER = 2;
    private long offset_;
    public static final int PREV_FIELD_NUMBER = 3;
    private long prev_;
    public static final int EVENT_TYPE_FIELD_NUMBER = 4;
    /**
     * The enum fields are kept as raw ints, so a number that matches no constant still survives a
     * parse and a re-serialize; the typed getters map such numbers to UNRECOGNIZED.
     */
    private int eventType_;
    public static final int OP_DATA_FIELD_NUMBER = 5;
    /**
     * Null means the payload is absent; hasOpData tests exactly this, and getOpData substitutes
     * Any's default instance so callers never receive null.
     */
    private Any opData_;
    public static final int EVENT_CONSUMER_TYPE_FIELD_NUMBER = 6;
    private int eventConsumerType_;
    public static final int OP_TYPE_FIELD_NUMBER = 7;
    private int opType_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    
    /**
     * Used only by Builder.buildPartial, which fills in every field right after construction.
     */
    private Event(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Builds the all-default message used for DEFAULT_INSTANCE and newInstance: the numbers start
     * at 0 and opData_ starts at null.
     */
    private Event() {
        eventType_ = 0;
        eventConsumerType_ = 0;
        opType_ = 0;
    }
    
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new Event();
    }
    
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return unknownFields;
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        return EventTypeOuterClass.internal_static_event_v3_Event_descriptor;
    }
    
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return EventTypeOuterClass.internal_static_event_v3_Event_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Event.class, Builder.class);
    }
    
    public long getId() {
        return id_;
    }
    
    public long getOffset() {
        return offset_;
    }
    
    public long getPrev() {
        return prev_;
    }
    
    public int getEventTypeValue() {
        return eventType_;
    }
    
    /**
     * valueOf returns null for a number with no matching constant, for example one stored through
     * setEventTypeValue, so this getter reports UNRECOGNIZED while getEventTypeValue still returns
     * the raw number.
     */
    public EventType getEventType() {
        EventType result = EventType.valueOf(eventType_);
        return result == null ? EventType.UNRECOGNIZED : result;
    }
    
    public boolean hasOpData() {
        return opData_ != null;
    }

    public Any getOpData() {
        return opData_ == null ? Any.getDefaultInstance() : opData_;
    }

    /**
     * A built message has no nested builder, so the read-only view is just the payload itself, or
     * Any's default when it is absent.
     */
    public AnyOrBuilder getOpDataOrBuilder() {
        return getOpData();
    }
    
    public int getEventConsumerTypeValue() {
        return eventConsumerType_;
    }
    
    public EventConsumerType getEventConsumerType() {
        EventConsumerType result = EventConsumerType.valueOf(eventConsumerType_);
        return result == null ? EventConsumerType.UNRECOGNIZED : result;
    }
    
    public int getOpTypeValue() {
        return opType_;
    }
    
    public OpType getOpType() {
        OpType result = OpType.valueOf(opType_);
        return result == null ? OpType.UNRECOGNIZED : result;
    }
    
    /**
     * No field of this message is required, so the check cannot fail; the first call stores 1 and
     * every later call returns the cached answer.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        
        memoizedIsInitialized = 1;
        return true;
    }
    
    /**
     * Fields are written in ascending field-number order. Any field whose value is zero or equals
     * its enum's unspecified constant is skipped, because under proto3 rules a default value is
     * absent on the wire and a reader gets the same default back.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        if (offset_ != 0L) {
            output.writeInt64(2, offset_);
        }
        if (prev_ != 0L) {
            output.writeInt64(3, prev_);
        }
        if (eventType_ != EventType.EVENT_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
            output.writeEnum(4, eventType_);
        }
        if (opData_ != null) {
            output.writeMessage(5, getOpData());
        }
        if (eventConsumerType_ != EventConsumerType.EVENT_CONSUMER_TYPE_UNSPECIFIED.getNumber()) {
            output.writeEnum(6, eventConsumerType_);
        }
        if (opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
            output.writeEnum(7, opType_);
        }
        // Unknown fields captured while parsing are written back, so data from fields this class
        // does not know survives a round trip.
        getUnknownFields().writeTo(output);
    }
    
    /**
     * Must mirror writeTo field by field, or length-prefixed writes would disagree with the bytes
     * actually emitted. A cached value of -1 means not yet computed. Example: with only id 300
     * set, the size is 1 byte of tag plus 2 bytes of varint, so 3; a negative int64 takes 10 bytes
     * of varint.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;
        
        size = 0;
        if (id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, id_);
        }
        if (offset_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, offset_);
        }
        if (prev_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, prev_);
        }
        if (eventType_ != EventType.EVENT_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, eventType_);
        }
        // The nested size includes its own length prefix, so a present but empty Any still costs 2
        // bytes: one byte for the tag and one for the zero length.
        if (opData_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getOpData());
        }
        if (eventConsumerType_ != EventConsumerType.EVENT_CONSUMER_TYPE_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(6, eventConsumerType_);
        }
        if (opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(7, opType_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }
    
    /**
     * Compares every field, including the raw enum numbers and the unknown fields; objects that
     * are not an Event fall back to the base comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return super.equals(obj);
        }
        Event other = (Event) obj;
        
        if (getId()
                != other.getId()) return false;
        if (getOffset()
                != other.getOffset()) return false;
        if (getPrev()
                != other.getPrev()) return false;
        if (eventType_ != other.eventType_) return false;
        // Presence is compared before content, so an absent payload and a present but empty Any
        // make two messages unequal.
        if (hasOpData() != other.hasOpData()) return false;
        if (hasOpData()) {
            if (!getOpData()
                    .equals(other.getOpData())) return false;
        }
        if (eventConsumerType_ != other.eventConsumerType_) return false;
        if (opType_ != other.opType_) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }
    
    /**
     * The result is cached in memoizedHashCode, where 0 means not yet computed. The hash starts
     * from 41 and the descriptor's hash; for each field it mixes in 37 times the running hash plus
     * the field number, then 53 times that plus the value. opData contributes only when present,
     * which matches equals.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getId());
        hash = (37 * hash) + OFFSET_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getOffset());
        hash = (37 * hash) + PREV_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getPrev());
        hash = (37 * hash) + EVENT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + eventType_;
        if (hasOpData()) {
            hash = (37 * hash) + OP_DATA_FIELD_NUMBER;
            hash = (53 * hash) + getOpData().hashCode();
        }
        hash = (37 * hash) + EVENT_CONSUMER_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + eventConsumerType_;
        hash = (37 * hash) + OP_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + opType_;
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }
    
    /**
     * Every parseFrom overload hands its input to PARSER. The byte-array, ByteString and buffer
     * forms report malformed data as InvalidProtocolBufferException, while the stream forms may
     * also pass on I/O errors as IOException.
     */
    public static Event parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static Event parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static Event parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static Event parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static Event parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static Event parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static Event parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    
    public static Event parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages
     * written one after another can be read in turn from one stream; it returns null if the stream
     * is already at its end.
     */
    public static Event parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    
    public static Event parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    
    public static Event parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    
    public static Event parseFrom(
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
     * Starts from the default instance, which toBuilder turns into an empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    
    /**
     * Copies only the non-default fields of prototype into a fresh Builder, through
     * mergeFrom(Event).
     */
    public static Builder newBuilder(Event prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    
    /**
     * For the default instance, a bare Builder already has the same content, so the merge is
     * skipped.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }
    
    /**
     * The Builder is tied to a parent builder, so edits to this nested message are reported to the
     * parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    
    /**
     * The mutable counterpart of Event, holding its own copy of each field. build and buildPartial
     * copy these fields into a new Event, so one Builder can produce several messages.
     */
    public static
    final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            EventOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return EventTypeOuterClass.internal_static_event_v3_Event_descriptor;
        }
        
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EventTypeOuterClass.internal_static_event_v3_Event_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Event.class, Builder.class);
        }
        
        // Construct using com.velberia.kim.kit.proto.event.v3.Event.newBuilder()
        private Builder() {
        }
        
        private Builder(
                BuilderParent parent) {
            super(parent);
        }
        
        /**
         * Resets every field to the value the default instance holds. The nested opData builder is
         * dropped rather than cleared, so an Any.Builder handed out earlier no longer affects this
         * Builder.
         */
        @Override
        public Builder clear() {
            super.clear();
            id_ = 0L;
            offset_ = 0L;
            prev_ = 0L;
            eventType_ = 0;
            if (opDataBuilder_ == null) {
                opData_ = null;
            } else {
                opData_ = null;
                opDataBuilder_ = null;
            }
            eventConsumerType_ = 0;
            opType_ = 0;
            return this;
        }
        
        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return EventTypeOuterClass.internal_static_event_v3_Event_descriptor;
        }
        
        @Override
        public Event getDefaultInstanceForType() {
            return Event.getDefaultInstance();
        }
        
        /**
         * Event.isInitialized always returns true, so this never throws and gives the same result
         * as buildPartial.
         */
        @Override
        public Event build() {
            Event result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
        
        /**
         * When a nested builder exists, its current content is built into an Any. Otherwise the
         * stored payload is taken as is, and a null payload means absent.
         */
        @Override
        public Event buildPartial() {
            Event result = new Event(this);
            result.id_ = id_;
            result.offset_ = offset_;
            result.prev_ = prev_;
            result.eventType_ = eventType_;
            if (opDataBuilder_ == null) {
                result.opData_ = opData_;
            } else {
                result.opData_ = opDataBuilder_.build();
            }
            result.eventConsumerType_ = eventConsumerType_;
            result.opType_ = opType_;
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
         * Event inputs go to the typed merge. Any other Message goes through the reflective merge
         * in the base class, which expects a matching descriptor.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof Event) {
                return mergeFrom((Event) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }
        
        /**
         * Follows proto3 merge rules: a scalar or enum in other overwrites this Builder's value
         * only when it is nonzero, so a merge never resets a field to its default; opData is
         * merged recursively and unknown fields are added. Example: this Builder has id 5 and
         * offset 9, other has id 0 and offset 2, and the result has id 5 and offset 2.
         */
        public Builder mergeFrom(Event other) {
            // Identity check: merging the default instance would change nothing, so the method
            // returns before onChanged.
            if (other == Event.getDefaultInstance()) return this;
            if (other.getId() != 0L) {
                setId(other.getId());
            }
            if (other.getOffset() != 0L) {
                setOffset(other.getOffset());
            }
            if (other.getPrev() != 0L) {
                setPrev(other.getPrev());
            }
            if (other.eventType_ != 0) {
                setEventTypeValue(other.getEventTypeValue());
            }
            if (other.hasOpData()) {
                mergeOpData(other.getOpData());
            }
            if (other.eventConsumerType_ != 0) {
                setEventConsumerTypeValue(other.getEventConsumerTypeValue());
            }
            if (other.opType_ != 0) {
                setOpTypeValue(other.getOpTypeValue());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }
        
        @Override
        public final boolean isInitialized() {
            return true;
        }
        
        /**
         * Reads tags until input ends (tag 0) or an end-group tag appears. Each tag is the field
         * number shifted left three bits plus the wire type: 8 is field 1 as a varint, and 42 is
         * field 5 (5 << 3 = 40) as length-delimited bytes. A later occurrence of a scalar field
         * overwrites an earlier one.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Fails fast with a NullPointerException when no registry is passed.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            id_ = input.readInt64();
                            
                            break;
                        } // case 8
                        case 16: {
                            offset_ = input.readInt64();
                            
                            break;
                        } // case 16
                        case 24: {
                            prev_ = input.readInt64();
                            
                            break;
                        } // case 24
                        case 32: {
                            eventType_ = input.readEnum();
                            
                            break;
                        } // case 32
                        // Repeated occurrences of field 5 merge into the same nested builder
                        // instead of replacing it, and after this branch hasOpData is true even
                        // for an empty payload.
                        case 42: {
                            input.readMessage(
                                    getOpDataFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            
                            break;
                        } // case 42
                        case 48: {
                            eventConsumerType_ = input.readEnum();
                            
                            break;
                        } // case 48
                        case 56: {
                            opType_ = input.readEnum();
                            
                            break;
                        } // case 56
                        // Tags with other field numbers are kept as unknown fields; a false return
                        // means the tag closed an enclosing group, which ends the loop.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } catch (InvalidProtocolBufferException e) {
                    // Unwraps an I/O failure that was carried inside a protocol error, so callers
                    // see the original IOException.
                    throw e.unwrapIOException();
                } finally {
                    // Runs after every tag, on failure too, so a parent builder learns of partial
                    // changes.
                    onChanged();
                } // finally
            }
            return this;
        }
        
        private long id_;
        
        public long getId() {
            return id_;
        }
        
        /**
         * Any long is accepted, negatives included; 0 equals the default and is therefore never
         * written by writeTo.
         */
        public Builder setId(long value) {
            
            id_ = value;
            onChanged();
            return this;
        }
        
        public Builder clearId() {

            id_ = 0L;
            onChanged();
            return this;
        }
        
        private long offset_;

        public long getOffset() {
            return offset_;
        }

        public Builder setOffset(long value) {
            
            offset_ = value;
            onChanged();
            return this;
        }

        public Builder clearOffset() {
            
            offset_ = 0L;
            onChanged();
            return this;
        }
        
        private long prev_;

        public long getPrev() {
            return prev_;
        }

        public Builder setPrev(long value) {
            
            prev_ = value;
            onChanged();
            return this;
        }

        public Builder clearPrev() {
            
            prev_ = 0L;
            onChanged();
            return this;
        }
        
        private int eventType_ = 0;
        
        public int getEventTypeValue() {
            return eventType_;
        }
        
        /**
         * Stores the raw number without checking it against EventType, so getEventType may then
         * report UNRECOGNIZED while the number still round-trips on the wire.
         */
        public Builder setEventTypeValue(int value) {
            
            eventType_ = value;
            onChanged();
            return this;
        }
        
        public EventType getEventType() {
            EventType result = EventType.valueOf(eventType_);
            return result == null ? EventType.UNRECOGNIZED : result;
        }
        
        /**
         * Takes the constant's number; UNRECOGNIZED has no valid number, so passing it fails
         * inside getNumber.
         */
        public Builder setEventType(EventType value) {
            Objects.requireNonNull(value);
            
            eventType_ = value.getNumber();
            onChanged();
            return this;
        }
        
        public Builder clearEventType() {
            
            eventType_ = 0;
            onChanged();
            return this;
        }
        
        /**
         * At most one of these two holds the payload at a time: opData_ holds it until a nested
         * builder is requested, and opDataBuilder_ holds it after that, while opData_ stays null.
         */
        private Any opData_;
        private SingleFieldBuilderV3<
                Any, Any.Builder, AnyOrBuilder> opDataBuilder_;

        /**
         * True as soon as a nested builder exists, even if nothing has been written into it.
         */
        public boolean hasOpData() {
            return opDataBuilder_ != null || opData_ != null;
        }

        public Any getOpData() {
            if (opDataBuilder_ == null) {
                return opData_ == null ? Any.getDefaultInstance() : opData_;
            } else {
                return opDataBuilder_.getMessage();
            }
        }

        /**
         * A null value is rejected in the plain branch; when a nested builder exists, the value
         * replaces that builder's message instead.
         */
        public Builder setOpData(Any value) {
            if (opDataBuilder_ == null) {
                Objects.requireNonNull(value);
                opData_ = value;
                onChanged();
            } else {
                opDataBuilder_.setMessage(value);
            }
            
            return this;
        }

        public Builder setOpData(Any.Builder builderForValue) {
            if (opDataBuilder_ == null) {
                opData_ = builderForValue.build();
                onChanged();
            } else {
                opDataBuilder_.setMessage(builderForValue.build());
            }
            
            return this;
        }

        /**
         * If a payload is already present, the fields of value are merged over a copy of it;
         * otherwise value is adopted as is. Example: an existing payload with a type URL and empty
         * bytes, merged with a value carrying only bytes, keeps the URL and takes the new bytes.
         */
        public Builder mergeOpData(Any value) {
            if (opDataBuilder_ == null) {
                if (opData_ != null) {
                    opData_ =
                            Any.newBuilder(opData_).mergeFrom(value).buildPartial();
                } else {
                    opData_ = value;
                }
                onChanged();
            } else {
                opDataBuilder_.mergeFrom(value);
            }
            
            return this;
        }

        /**
         * Drops both representations, so an Any.Builder obtained earlier is detached from this
         * Builder.
         */
        public Builder clearOpData() {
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
         * Marks this Builder changed and switches the field to builder mode; edits made through
         * the returned Any.Builder appear in the next build.
         */
        public Any.Builder getOpDataBuilder() {
            
            onChanged();
            return getOpDataFieldBuilder().getBuilder();
        }

        public AnyOrBuilder getOpDataOrBuilder() {
            if (opDataBuilder_ != null) {
                return opDataBuilder_.getMessageOrBuilder();
            } else {
                return opData_ == null ?
                        Any.getDefaultInstance() : opData_;
            }
        }

        /**
         * Creates the nested builder only on first use, seeding it with the current payload or
         * Any's default, then clears opData_ so the builder becomes the only holder.
         */
        private SingleFieldBuilderV3<
                Any, Any.Builder, AnyOrBuilder>
        getOpDataFieldBuilder() {
            if (opDataBuilder_ == null) {
                opDataBuilder_ = new SingleFieldBuilderV3<>(
                        getOpData(),
                        getParentForChildren(),
                        isClean());
                opData_ = null;
            }
            return opDataBuilder_;
        }
        
        private int eventConsumerType_ = 0;
        
        public int getEventConsumerTypeValue() {
            return eventConsumerType_;
        }
        
        /**
         * Like setEventTypeValue, stores any number unchecked; getEventConsumerType maps unknown
         * numbers to UNRECOGNIZED.
         */
        public Builder setEventConsumerTypeValue(int value) {
            
            eventConsumerType_ = value;
            onChanged();
            return this;
        }
        
        public EventConsumerType getEventConsumerType() {
            EventConsumerType result = EventConsumerType.valueOf(eventConsumerType_);
            return result == null ? EventConsumerType.UNRECOGNIZED : result;
        }
        
        /**
         * As with setEventType, a null value is rejected, and UNRECOGNIZED fails when its number
         * is requested.
         */
        public Builder setEventConsumerType(EventConsumerType value) {
            Objects.requireNonNull(value);
            
            eventConsumerType_ = value.getNumber();
            onChanged();
            return this;
        }
        
        public Builder clearEventConsumerType() {
            
            eventConsumerType_ = 0;
            onChanged();
            return this;
        }
        
        private int opType_ = 0;
        
        public int getOpTypeValue() {
            return opType_;
        }
        
        /**
         * Stores the raw number unchecked; a number that matches no OpType reads back as
         * UNRECOGNIZED from getOpType but is written unchanged.
         */
        public Builder setOpTypeValue(int value) {
            
            opType_ = value;
            onChanged();
            return this;
        }
        
        public OpType getOpType() {
            OpType result = OpType.valueOf(opType_);
            return result == null ? OpType.UNRECOGNIZED : result;
        }
        
        public Builder setOpType(OpType value) {
            Objects.requireNonNull(value);
            
            opType_ = value.getNumber();
            onChanged();
            return this;
        }
        
        public Builder clearOpType() {
            
            opType_ = 0;
            onChanged();
            return this;
        }
        
        /**
         * Both overrides only delegate to the base class and return Builder, so calls can be
         * chained.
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
     * The shared all-default message; toBuilder and mergeFrom compare against it by identity, not
     * by equals.
     */
    private static final Event DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Event();
    }
    
    public static Event getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Parses by merging into a fresh Builder. On any failure the thrown exception carries whatever
     * was read so far as its unfinished message, and plain I/O errors are wrapped as
     * InvalidProtocolBufferException. No required-field check runs, so a successful parse returns
     * the result of buildPartial.
     */
    private static final Parser<Event>
            PARSER = new AbstractParser<Event>() {
        @Override
        public Event parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    
    /**
     * The same parser instance backs every parseFrom overload and getParserForType.
     */
    public static Parser<Event> parser() {
        return PARSER;
    }

    @Override
    public Parser<Event> getParserForType() {
        return PARSER;
    }

    @Override
    public Event getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
    
}
