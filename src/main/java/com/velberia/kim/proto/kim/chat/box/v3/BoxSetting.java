/*
 * Holds one box's five settings, four flags and an int open type, as a protocol buffer message
 * with a nested Builder for changes. The Builder collects values through setters or by reading
 * wire tags in mergeFrom, and buildPartial copies them into a new message. The static PARSER
 * drives that same Builder path for every parseFrom overload. The message encodes only non-default
 * fields, in field-number order, followed by any unknown fields kept from parsing. It caches its
 * size and hash, since its fields are only set while it is being built. Descriptors and accessor
 * tables come from BoxTypeOuterClass.
 */
package com.velberia.kim.proto.kim.chat.box.v3;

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

public final class BoxSetting extends GeneratedMessageV3 implements BoxSettingOrBuilder {
    /**
     * Protocol field numbers; each wire tag checked in Builder.mergeFrom is the number times 8 for
     * varint encoding, so STICKIED 2 gives tag 16 and OPEN_TYPE 5 gives tag 40.
     */
    public static final int DELETED_FIELD_NUMBER = 1;
    public static final int IN_MSG_ASSISTANT_FIELD_NUMBER = 3;
    public static final int OPEN_TYPE_FIELD_NUMBER = 5;
    public static final int ROBOT_DISABLE_FIELD_NUMBER = 4;
    public static final int STICKIED_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    private boolean deleted_;
    private boolean inMsgAssistant_;
    /**
     * Cache for isInitialized: -1 means not yet checked and 1 means checked and true; both
     * constructors start it at -1.
     */
    private byte memoizedIsInitialized;
    /**
     * Stored as a plain int32 rather than an enum, so any value, negative ones included, is kept
     * and round-tripped; 0 is the default and is not written.
     */
    private int openType_;
    private boolean robotDisable_;
    private boolean stickied_;
    /**
     * Shared all-default instance; toBuilder and mergeFrom compare against it by identity to skip
     * needless work.
     */
    private static final BoxSetting DEFAULT_INSTANCE = new BoxSetting();
    /**
     * Parses by feeding the stream into a fresh Builder, so parsing and merging share one code
     * path.
     */
    private static final Parser<BoxSetting> PARSER = new AbstractParser<BoxSetting>() {
        @Override
        public BoxSetting parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = BoxSetting.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                // On malformed input the fields read so far are attached to the exception as an
                // unfinished message, so callers can inspect the partial result.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so that this failure also leaves as an InvalidProtocolBufferException
                // carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O failures from the underlying stream are wrapped in the same way.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };

    /**
     * Used by Builder.buildPartial, which copies the builder's fields in afterwards; the base
     * constructor takes the builder's unknown fields.
     */
    private BoxSetting(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxSetting_fieldAccessorTable.ensureFieldAccessorsInitialized(BoxSetting.class, Builder.class);
    }

    @Override
    public boolean getDeleted() {
        return this.deleted_;
    }

    @Override
    public boolean getStickied() {
        return this.stickied_;
    }

    @Override
    public boolean getInMsgAssistant() {
        return this.inMsgAssistant_;
    }

    @Override
    public boolean getRobotDisable() {
        return this.robotDisable_;
    }

    @Override
    public int getOpenType() {
        return this.openType_;
    }

    /**
     * No field is required, so the first call caches 1 and returns true, and later calls return
     * from the cache.
     */
    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order and skips any field at its default of false or
     * 0, so an all-default message with no unknown fields encodes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        boolean deleted = this.deleted_;
        if (deleted) {
            output.writeBool(1, deleted);
        }
        boolean stickied = this.stickied_;
        if (stickied) {
            output.writeBool(2, stickied);
        }
        boolean inMsgAssistant = this.inMsgAssistant_;
        if (inMsgAssistant) {
            output.writeBool(3, inMsgAssistant);
        }
        boolean robotDisable = this.robotDisable_;
        if (robotDisable) {
            output.writeBool(4, robotDisable);
        }
        int openType = this.openType_;
        if (openType != 0) {
            output.writeInt32(5, openType);
        }
        // Unknown fields kept from parsing are written back last, so data for fields this class
        // doesn't know survives a parse and reserialize.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the cached value stays valid because the fields don't change
        // once the message is built.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        boolean deleted = this.deleted_;
        // Each true flag costs 2 bytes, one tag byte and one value byte. Example: deleted and
        // stickied true with openType 5 give 2 + 2 + 2 = 6 bytes; a negative openType is
        // sign-extended to a 10-byte varint, so openType -1 alone costs 11 bytes.
        int computeBoolSize = 0 + (deleted ? CodedOutputStream.computeBoolSize(1, deleted) : 0);
        boolean stickied = this.stickied_;
        if (stickied) {
            computeBoolSize += CodedOutputStream.computeBoolSize(2, stickied);
        }
        boolean inMsgAssistant = this.inMsgAssistant_;
        if (inMsgAssistant) {
            computeBoolSize += CodedOutputStream.computeBoolSize(3, inMsgAssistant);
        }
        boolean robotDisable = this.robotDisable_;
        if (robotDisable) {
            computeBoolSize += CodedOutputStream.computeBoolSize(4, robotDisable);
        }
        int openType = this.openType_;
        if (openType != 0) {
            computeBoolSize += CodedOutputStream.computeInt32Size(5, openType);
        }
        int serializedSize = computeBoolSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * Compares all five fields and the unknown fields, so two messages with equal settings but
     * different unknown bytes are not equal; objects of any other type go to the base comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BoxSetting)) {
            return super.equals(obj);
        }
        BoxSetting boxSetting = (BoxSetting) obj;
        return getDeleted() == boxSetting.getDeleted() && getStickied() == boxSetting.getStickied() && getInMsgAssistant() == boxSetting.getInMsgAssistant() && getRobotDisable() == boxSetting.getRobotDisable() && getOpenType() == boxSetting.getOpenType() && getUnknownFields().equals(boxSetting.getUnknownFields());
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that happens to equal 0 is recomputed on every call.
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        // Starts from the descriptor's hash and folds in each field's number and then its value
        // using the multipliers 37 and 53, and ends with the unknown fields times 29; these are
        // the same fields equals checks, which keeps the two consistent.
        int hashCode = ((((((((((((((((((((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + Internal.hashBoolean(getDeleted())) * 37) + 2) * 53) + Internal.hashBoolean(getStickied())) * 37) + 3) * 53) + Internal.hashBoolean(getInMsgAssistant())) * 37) + 4) * 53) + Internal.hashBoolean(getRobotDisable())) * 37) + 5) * 53) + getOpenType()) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    /**
     * Each parseFrom overload hands its source to PARSER; the ByteBuffer, ByteString and
     * byte-array forms report any failure as InvalidProtocolBufferException.
     */
    public static BoxSetting parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static BoxSetting parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static BoxSetting parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static BoxSetting parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static BoxSetting parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static BoxSetting parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    /**
     * Stream forms go through parseWithIOException, so real I/O errors surface as IOException
     * rather than as parse errors.
     */
    public static BoxSetting parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static BoxSetting parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read in turn from one stream; returns null if the stream is already at its end.
     */
    public static BoxSetting parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static BoxSetting parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static BoxSetting parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static BoxSetting parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, which toBuilder turns into an empty Builder without
     * merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a Builder preloaded with the given message's non-default fields and its unknown
     * fields.
     */
    public static Builder newBuilder(BoxSetting boxSetting) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(boxSetting);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a Builder attached to a parent builder, which then receives the change notifications
     * this Builder sends through onChanged.
     */
    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * Mutable counterpart of BoxSetting whose five fields mirror the message's and start at false
     * and 0; its setters return this so that calls can be chained.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements BoxSettingOrBuilder {
        private boolean deleted_;
        private boolean inMsgAssistant_;
        private int openType_;
        private boolean robotDisable_;
        private boolean stickied_;

        public static final Descriptors.Descriptor getDescriptor() {
            return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxSetting_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxSetting_fieldAccessorTable.ensureFieldAccessorsInitialized(BoxSetting.class, Builder.class);
        }

        private Builder() {
        }

        /**
         * Used when this builder is nested inside a parent's builder, so that edits made here mark
         * the parent as changed.
         */
        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        /**
         * super.clear drops the unknown fields; each known field then goes back to its default.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.deleted_ = false;
            this.stickied_ = false;
            this.inMsgAssistant_ = false;
            this.robotDisable_ = false;
            this.openType_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxSetting_descriptor;
        }

        @Override
        public BoxSetting getDefaultInstanceForType() {
            return BoxSetting.getDefaultInstance();
        }

        /**
         * Messages built here start with the initialization cache at -1 and have no required
         * fields, so the check passes and the exception is not reached for this type.
         */
        @Override
        public BoxSetting build() {
            BoxSetting buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw GeneratedMessageV3.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * Copies the five primitive fields into a new message, so later edits to this Builder
         * don't affect messages that were already built.
         */
        @Override
        public BoxSetting buildPartial() {
            BoxSetting boxSetting = new BoxSetting(this);
            boxSetting.deleted_ = this.deleted_;
            boxSetting.stickied_ = this.stickied_;
            boxSetting.inMsgAssistant_ = this.inMsgAssistant_;
            boxSetting.robotDisable_ = this.robotDisable_;
            boxSetting.openType_ = this.openType_;
            onBuilt();
            return boxSetting;
        }

        /**
         * These overrides only narrow the return type to Builder for chaining; the base class does
         * the work.
         */
        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
            return super.setField(fieldDescriptor, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
            return super.setRepeatedField(fieldDescriptor, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
            return super.addRepeatedField(fieldDescriptor, value);
        }

        /**
         * Messages of the same type take the field-by-field path below; any other Message goes to
         * the base class's descriptor-driven merge.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof BoxSetting) {
                return mergeFrom((BoxSetting) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Only non-default values are copied, so a merge can set a flag to true but never back to
         * false. Example: this Builder has stickied true and the source has stickied false and
         * openType 3; after the merge, stickied stays true and openType becomes 3.
         */
        public Builder mergeFrom(BoxSetting boxSetting) {
            // The shared default instance has no non-default values to copy, so the method returns
            // at once.
            if (boxSetting == BoxSetting.getDefaultInstance()) {
                return this;
            }
            if (boxSetting.getDeleted()) {
                setDeleted(boxSetting.getDeleted());
            }
            if (boxSetting.getStickied()) {
                setStickied(boxSetting.getStickied());
            }
            if (boxSetting.getInMsgAssistant()) {
                setInMsgAssistant(boxSetting.getInMsgAssistant());
            }
            if (boxSetting.getRobotDisable()) {
                setRobotDisable(boxSetting.getRobotDisable());
            }
            if (boxSetting.getOpenType() != 0) {
                setOpenType(boxSetting.getOpenType());
            }
            // The source's unknown fields are added to this Builder's own rather than replacing
            // them.
            mergeUnknownFields(boxSetting.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * Reads tags until end of input, overwriting fields as it goes, so a field that appears
         * twice keeps its last value. Example: the bytes 08 01 28 07 set deleted to true and
         * openType to 7.
         */
        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Fails at once with NullPointerException if the registry is null.
            extensionRegistryLite.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Each tag is the field number times 8 plus wire type 0 (varint). The
                            // same field number sent with a different wire type, such as tag 10
                            // for field 1, matches none of these checks and is kept as an unknown
                            // field.
                            if (readTag == 8) {
                                this.deleted_ = codedInputStream.readBool();
                                continue;
                            }
                            if (readTag == 16) {
                                this.stickied_ = codedInputStream.readBool();
                                continue;
                            }
                            if (readTag == 24) {
                                this.inMsgAssistant_ = codedInputStream.readBool();
                                continue;
                            }
                            if (readTag == 32) {
                                this.robotDisable_ = codedInputStream.readBool();
                                continue;
                            }
                            if (readTag == 40) {
                                this.openType_ = codedInputStream.readInt32();
                                continue;
                            }
                            // Tags not listed above are kept as unknown fields, so they can be
                            // written back on reserialization.
                            if (super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                continue;
                            }
                        }
                        // end of input or an end-group tag
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // unwrapIOException turns a parse exception that only wraps an I/O error
                        // back into that IOException.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // onChanged runs even on failure, so a parent builder sees the fields already
                    // read before the exception propagates.
                    onChanged();
                    throw e;
                }
            }
            onChanged();
            return this;
        }

        @Override
        public boolean getDeleted() {
            return this.deleted_;
        }

        /**
         * Each setter stores the value, calls onChanged and returns this; setting false or 0 has
         * the same effect as clearing, since those are the defaults and are not written.
         */
        public Builder setDeleted(boolean deleted) {
            this.deleted_ = deleted;
            onChanged();
            return this;
        }

        public Builder clearDeleted() {
            this.deleted_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean getStickied() {
            return this.stickied_;
        }

        public Builder setStickied(boolean stickied) {
            this.stickied_ = stickied;
            onChanged();
            return this;
        }

        public Builder clearStickied() {
            this.stickied_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean getInMsgAssistant() {
            return this.inMsgAssistant_;
        }

        public Builder setInMsgAssistant(boolean inMsgAssistant) {
            this.inMsgAssistant_ = inMsgAssistant;
            onChanged();
            return this;
        }

        public Builder clearInMsgAssistant() {
            this.inMsgAssistant_ = false;
            onChanged();
            return this;
        }

        @Override
        public boolean getRobotDisable() {
            return this.robotDisable_;
        }

        public Builder setRobotDisable(boolean robotDisable) {
            this.robotDisable_ = robotDisable;
            onChanged();
            return this;
        }

        public Builder clearRobotDisable() {
            this.robotDisable_ = false;
            onChanged();
            return this;
        }

        @Override
        public int getOpenType() {
            return this.openType_;
        }

        /**
         * Accepts any int; there is no check against a list of open types.
         */
        public Builder setOpenType(int openType) {
            this.openType_ = openType;
            onChanged();
            return this;
        }

        public Builder clearOpenType() {
            this.openType_ = 0;
            onChanged();
            return this;
        }

        /**
         * No field is required, so a Builder is always ready to build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }
    }

    /**
     * Builds the all-default instance; every field keeps the Java default of false or 0.
     */
    private BoxSetting() {
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Lets the base class create a fresh empty instance without a public constructor.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new BoxSetting();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BoxTypeOuterClass.internal_static_kim_chat_box_v3_BoxSetting_descriptor;
    }

    /**
     * Returns the unknown fields kept from parsing or merging, which writeTo writes back.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static BoxSetting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Exposes PARSER so that other code can parse BoxSetting without going through the static
     * parseFrom methods.
     */
    public static Parser<BoxSetting> parser() {
        return PARSER;
    }

    @Override
    public Parser<BoxSetting> getParserForType() {
        return PARSER;
    }

    @Override
    public BoxSetting getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
