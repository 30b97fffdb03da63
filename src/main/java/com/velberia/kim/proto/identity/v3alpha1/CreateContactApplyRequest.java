/*
 * Represents a request carrying a receiver id, an enum-coded type and three text fields (msg,
 * channel, source), and converts it to and from the protobuf wire format. The nested Builder
 * collects values through setters, through merges from other messages or by reading tagged fields
 * from a CodedInputStream, and buildPartial copies those values into a new message. Serialization
 * writes only fields that differ from their defaults (zero, the unspecified enum number, the empty
 * string), followed by any unknown fields kept from parsing. Text fields hold either a String or a
 * ByteString, and each getter swaps in the other form the first time it is asked for. The message
 * caches its serialized size and hash code after the first computation.
 */
package com.velberia.kim.proto.identity.v3alpha1;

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

public final class CreateContactApplyRequest extends GeneratedMessageV3 implements CreateContactApplyRequestOrBuilder {
    /**
     * These constants match the literal numbers passed to writeTo and getSerializedSize and the
     * tag cases in Builder.mergeFrom, but none of those reference the constants, so renumbering a
     * field means editing all of those places.
     */
    public static final int CHANNEL_FIELD_NUMBER = 4;
    public static final int MSG_FIELD_NUMBER = 3;
    public static final int RECEIVER_ID_FIELD_NUMBER = 1;
    public static final int SOURCE_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty message with receiverId 0, type 0 and empty strings; newBuilder starts from it,
     * and toBuilder and Builder.mergeFrom compare against it by identity.
     */
    private static final CreateContactApplyRequest DEFAULT_INSTANCE = new CreateContactApplyRequest();
    /**
     * Parses through a fresh Builder; on any failure it attaches the partly filled message to the
     * thrown exception, and the three catch branches turn UninitializedMessageException and plain
     * IOException into InvalidProtocolBufferException.
     */
    private static final Parser<CreateContactApplyRequest> PARSER = new AbstractParser<CreateContactApplyRequest>() {
        public CreateContactApplyRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder newBuilder = CreateContactApplyRequest.newBuilder();
            try {
                newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(newBuilder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
            }
            // Uses buildPartial rather than build; because Builder.isInitialized always returns
            // true, the skipped check could not fail anyway.
            return newBuilder.buildPartial();
        }
    };
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 1 means initialized, 0 means
     * not initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * The string fields are volatile Objects holding a String or a ByteString, so a form that one
     * thread's getter swaps in becomes visible to other threads reading the field.
     */
    private volatile Object channel_;
    private volatile Object msg_;
    private long receiverId_;
    private volatile Object source_;
    /**
     * Holds the raw enum number rather than the enum constant, so a number unknown to
     * CreateContactApplyType survives a parse and a re-serialization unchanged.
     */
    private int type_;

    /**
     * The base constructor takes the builder's unknown fields; buildPartial assigns the five
     * declared fields right after this constructor returns.
     */
    private CreateContactApplyRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; the strings start as "" rather than null, so the
     * getters and the isStringEmpty checks never see null.
     */
    private CreateContactApplyRequest() {
        this.memoizedIsInitialized = (byte) -1;
        this.type_ = 0;
        this.msg_ = "";
        this.channel_ = "";
        this.source_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return AccountType.internal_static_identity_v3alpha1_CreateContactApplyRequest_descriptor;
    }

    public static CreateContactApplyRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Because toBuilder is called on DEFAULT_INSTANCE, this returns a fresh empty Builder without
     * running a merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the argument's non-default fields and its unknown fields, per Builder.mergeFrom.
     */
    public static Builder newBuilder(CreateContactApplyRequest createContactApplyRequest) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(createContactApplyRequest);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, so several
     * messages can be read one after another from the same stream.
     */
    public static CreateContactApplyRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static Parser<CreateContactApplyRequest> parser() {
        return PARSER;
    }

    /**
     * Compares type_ as a raw number, not through getType, so two different unrecognized numbers
     * are unequal even though both report UNRECOGNIZED. An argument of another type goes to the
     * base class comparison, and unknown fields must also match.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CreateContactApplyRequest)) {
            return super.equals(obj);
        }
        CreateContactApplyRequest createContactApplyRequest = (CreateContactApplyRequest) obj;
        return (((((getReceiverId() == createContactApplyRequest.getReceiverId()) && this.type_ == createContactApplyRequest.type_) && getMsg().equals(createContactApplyRequest.getMsg())) && getChannel().equals(createContactApplyRequest.getChannel())) && getSource().equals(createContactApplyRequest.getSource())) && getUnknownFields().equals(createContactApplyRequest.getUnknownFields());
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return AccountType.internal_static_identity_v3alpha1_CreateContactApplyRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(CreateContactApplyRequest.class, Builder.class);
    }

    protected Object newInstance(UnusedPrivateParameter unusedPrivateParameter) {
        return new CreateContactApplyRequest();
    }

    public long getReceiverId() {
        return this.receiverId_;
    }

    public CreateContactApplyRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public Parser<CreateContactApplyRequest> getParserForType() {
        return PARSER;
    }

    /**
     * Uses memoizedSize, where -1 means not yet computed, and adds up only the fields that writeTo
     * will actually emit. Example: with only receiverId = 300 set, the tag takes 1 byte and the
     * varint takes 2 bytes, giving 3. A negative receiverId always costs 10 varint bytes plus the
     * tag, because int64 is sign-extended.
     */
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        long j = this.receiverId_;
        if (j != 0) {
            i = 0 + CodedOutputStream.computeInt64Size(1, j);
        }
        if (this.type_ != CreateContactApplyType.CREATE_CONTACT_APPLY_TYPE_UNSPECIFIED.getNumber()) {
            i += CodedOutputStream.computeEnumSize(2, this.type_);
        }
        // isStringEmpty checks either stored form without converting it, so computing the size
        // does not change the field's representation.
        if (!GeneratedMessageV3.isStringEmpty(this.msg_)) {
            i += GeneratedMessageV3.computeStringSize(3, this.msg_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.channel_)) {
            i += GeneratedMessageV3.computeStringSize(4, this.channel_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.source_)) {
            i += GeneratedMessageV3.computeStringSize(5, this.source_);
        }
        // Unknown fields are counted so that re-serializing a parsed message keeps fields this
        // class does not recognize.
        i += getUnknownFields().getSerializedSize();
        // The cache stays valid because the field values never change after build; the getters
        // only swap between equivalent String and ByteString forms.
        this.memoizedSize = i;
        return i;
    }

    /**
     * Returns UNRECOGNIZED when valueOf finds no constant. For example, if 99 were not a defined
     * number, getType would return UNRECOGNIZED while getTypeValue still returned 99.
     */
    public CreateContactApplyType getType() {
        CreateContactApplyType valueOf = CreateContactApplyType.valueOf(this.type_);
        return valueOf == null ? CreateContactApplyType.UNRECOGNIZED : valueOf;
    }

    public int getTypeValue() {
        return this.type_;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Uses memoizedHashCode, where 0 means not computed, so a hash that really equals 0 is
     * recomputed on each call but stays correct. Each field contributes its field number times 37
     * and then its value times 53, and it uses the raw type_ number to stay consistent with
     * equals.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        i = ((((((((((((((((((((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + Internal.hashLong(getReceiverId())) * 37) + 2) * 53) + this.type_) * 37) + 3) * 53) + getMsg().hashCode()) * 37) + 4) * 53) + getChannel().hashCode()) * 37) + 5) * 53) + getSource().hashCode()) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = i;
        return i;
    }

    /**
     * After parsing, the field holds a ByteString; the first call decodes it as UTF-8 and stores
     * the String so later calls skip decoding. The Bytes getter does the reverse. Both forms hold
     * the same text, so the swap does not affect equals, hashCode or the cached size. getMsg and
     * getSource work the same way.
     */
    public String getChannel() {
        Object obj = this.channel_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.channel_ = stringUtf8;
        return stringUtf8;
    }

    public ByteString getChannelBytes() {
        Object obj = this.channel_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.channel_ = copyFromUtf8;
        return copyFromUtf8;
    }

    public String getMsg() {
        Object obj = this.msg_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.msg_ = stringUtf8;
        return stringUtf8;
    }

    public ByteString getMsgBytes() {
        Object obj = this.msg_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.msg_ = copyFromUtf8;
        return copyFromUtf8;
    }

    public String getSource() {
        Object obj = this.source_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.source_ = stringUtf8;
        return stringUtf8;
    }

    public ByteString getSourceBytes() {
        Object obj = this.source_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.source_ = copyFromUtf8;
        return copyFromUtf8;
    }

    /**
     * With no required fields to check, the first call stores 1 and returns true, and the branch
     * that returns false is reached only if something else stores 0.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == (byte) 1) {
            return true;
        }
        if (b == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The identity check on the default instance avoids a merge that would copy nothing.
     */
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    /**
     * A builder created with a parent reports its changes to that parent through onChanged.
     */
    protected Builder newBuilderForType(BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * Writes fields in ascending order from 1 to 5, then the unknown fields. Each condition here
     * must match the one in getSerializedSize exactly, or the precomputed size will disagree with
     * the bytes written. A message with every field at its default writes only its unknown fields.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        long j = this.receiverId_;
        if (j != 0) {
            codedOutputStream.writeInt64(1, j);
        }
        if (this.type_ != CreateContactApplyType.CREATE_CONTACT_APPLY_TYPE_UNSPECIFIED.getNumber()) {
            codedOutputStream.writeEnum(2, this.type_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.msg_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 3, this.msg_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.channel_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 4, this.channel_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.source_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 5, this.source_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * The ByteBuffer, ByteString and byte[] overloads report bad input only as
     * InvalidProtocolBufferException. The stream overloads below go through parseWithIOException,
     * which rethrows an underlying IOException unwrapped.
     */
    public static CreateContactApplyRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static CreateContactApplyRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static CreateContactApplyRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static CreateContactApplyRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static CreateContactApplyRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static CreateContactApplyRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static CreateContactApplyRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static CreateContactApplyRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static CreateContactApplyRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static CreateContactApplyRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static CreateContactApplyRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    /**
     * Mutable counterpart of the message, with the same five fields at the same defaults. Every
     * mutator calls onChanged so that a parent builder, if one is attached, is notified.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CreateContactApplyRequestOrBuilder {
        private long receiverId_;
        private int type_ = 0;
        private Object msg_ = "";
        private Object channel_ = "";
        private Object source_ = "";

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return AccountType.internal_static_identity_v3alpha1_CreateContactApplyRequest_descriptor;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return AccountType.internal_static_identity_v3alpha1_CreateContactApplyRequest_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AccountType.internal_static_identity_v3alpha1_CreateContactApplyRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(CreateContactApplyRequest.class, Builder.class);
        }

        public CreateContactApplyRequest getDefaultInstanceForType() {
            return CreateContactApplyRequest.getDefaultInstance();
        }

        /**
         * Since isInitialized always returns true here, build never throws and gives the same
         * result as buildPartial.
         */
        public CreateContactApplyRequest build() {
            CreateContactApplyRequest buildPartial = buildPartial();
            if (!buildPartial.isInitialized()) {
                throw newUninitializedMessageException(buildPartial);
            }
            return buildPartial;
        }

        /**
         * The string field objects are shared by reference. String and ByteString are immutable,
         * so a later setter replaces only the builder's own reference and leaves the built message
         * unchanged.
         */
        public CreateContactApplyRequest buildPartial() {
            CreateContactApplyRequest createContactApplyRequest = new CreateContactApplyRequest(this);
            createContactApplyRequest.receiverId_ = this.receiverId_;
            createContactApplyRequest.type_ = this.type_;
            createContactApplyRequest.msg_ = this.msg_;
            createContactApplyRequest.channel_ = this.channel_;
            createContactApplyRequest.source_ = this.source_;
            onBuilt();
            return createContactApplyRequest;
        }

        /**
         * super.clear also drops unknown fields; the field resets match the defaults of
         * DEFAULT_INSTANCE.
         */
        public Builder clear() {
            super.clear();
            this.receiverId_ = 0;
            this.type_ = 0;
            this.msg_ = "";
            this.channel_ = "";
            this.source_ = "";
            return this;
        }

        /**
         * This override and the following ones only narrow the return type to Builder for call
         * chaining; the behavior is the base class's.
         */
        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * A message of the same class takes the typed merge below; any other Message is merged
         * field by field through the descriptor-based base implementation.
         */
        public Builder mergeFrom(Message message) {
            if (message instanceof CreateContactApplyRequest) {
                return mergeFrom((CreateContactApplyRequest) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Each field is overwritten only when the source value is not the default, so a merge can
         * never reset a field to 0 or "". Example: a builder with receiverId 7, merged with a
         * message whose receiverId is 0, keeps 7. Merging the default instance returns at once.
         */
        public Builder mergeFrom(CreateContactApplyRequest createContactApplyRequest) {
            if (createContactApplyRequest == CreateContactApplyRequest.getDefaultInstance()) {
                return this;
            }
            if (createContactApplyRequest.getReceiverId() != 0) {
                setReceiverId(createContactApplyRequest.getReceiverId());
            }
            if (createContactApplyRequest.type_ != 0) {
                setTypeValue(createContactApplyRequest.getTypeValue());
            }
            if (!createContactApplyRequest.getMsg().isEmpty()) {
                this.msg_ = createContactApplyRequest.msg_;
                onChanged();
            }
            if (!createContactApplyRequest.getChannel().isEmpty()) {
                this.channel_ = createContactApplyRequest.channel_;
                onChanged();
            }
            if (!createContactApplyRequest.getSource().isEmpty()) {
                this.source_ = createContactApplyRequest.source_;
                onChanged();
            }
            // Unknown fields from the source are merged as well, so they survive a toBuilder and
            // build round trip.
            mergeUnknownFields(createContactApplyRequest.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until readTag returns 0 at end of input, or until parseUnknownField returns
         * false. Each tag is the field number shifted left by 3, OR'd with the wire type: field 1
         * as a varint gives 8, and field 3 as length-delimited gives 26. When a field appears more
         * than once, the last value wins. Any other tag goes to the unknown fields.
         */
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // The registry is rejected up front even though none of the known fields use it;
            // parseUnknownField receives it.
            if (extensionRegistryLite == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                while (!done) {
                    int readTag = codedInputStream.readTag();
                    switch (readTag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.receiverId_ = codedInputStream.readInt64();
                            break;
                        case 16:
                            // readEnum keeps the raw number even when CreateContactApplyType has
                            // no constant for it.
                            this.type_ = codedInputStream.readEnum();
                            break;
                        case 26:
                            // readStringRequireUtf8 throws on malformed UTF-8, so every string
                            // stored here decodes cleanly in the getters.
                            this.msg_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 34:
                            this.channel_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 42:
                            this.source_ = codedInputStream.readStringRequireUtf8();
                            break;
                        default:
                            if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the protocol exception wraps an IOException, the original IOException is
                // rethrown. The finally block still calls onChanged, because fields read before
                // the failure have already been written into this builder.
                throw e.unwrapIOException();
            } finally {
                onChanged();
            }
            return this;
        }

        public long getReceiverId() {
            return this.receiverId_;
        }

        public Builder setReceiverId(long j) {
            this.receiverId_ = j;
            onChanged();
            return this;
        }

        public Builder clearReceiverId() {
            this.receiverId_ = 0;
            onChanged();
            return this;
        }

        public int getTypeValue() {
            return this.type_;
        }

        /**
         * Accepts any int without validation; a number with no constant then shows up as
         * UNRECOGNIZED from getType.
         */
        public Builder setTypeValue(int i) {
            this.type_ = i;
            onChanged();
            return this;
        }

        public CreateContactApplyType getType() {
            CreateContactApplyType valueOf = CreateContactApplyType.valueOf(this.type_);
            return valueOf == null ? CreateContactApplyType.UNRECOGNIZED : valueOf;
        }

        /**
         * Stores the constant's number; a null argument is rejected before any state changes.
         */
        public Builder setType(CreateContactApplyType createContactApplyType) {
            if (createContactApplyType == null) {
                throw new NullPointerException();
            }
            this.type_ = createContactApplyType.getNumber();
            onChanged();
            return this;
        }

        public Builder clearType() {
            this.type_ = 0;
            onChanged();
            return this;
        }

        public String getMsg() {
            Object obj = this.msg_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.msg_ = stringUtf8;
                return stringUtf8;
            }
            return (String) obj;
        }

        public ByteString getMsgBytes() {
            Object obj = this.msg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.msg_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public Builder setMsg(String str) {
            if (str == null) {
                throw new NullPointerException();
            }
            this.msg_ = str;
            onChanged();
            return this;
        }

        /**
         * Resets to the default instance's value, which is the empty string, so the field is not
         * written on serialization.
         */
        public Builder clearMsg() {
            this.msg_ = CreateContactApplyRequest.getDefaultInstance().getMsg();
            onChanged();
            return this;
        }

        /**
         * checkByteStringIsUtf8 rejects malformed UTF-8 before storing, which keeps the same
         * guarantee as parsed strings; setChannelBytes and setSourceBytes do the same.
         */
        public Builder setMsgBytes(ByteString byteString) {
            if (byteString == null) {
                throw new NullPointerException();
            }
            CreateContactApplyRequest.checkByteStringIsUtf8(byteString);
            this.msg_ = byteString;
            onChanged();
            return this;
        }

        public String getChannel() {
            Object obj = this.channel_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.channel_ = stringUtf8;
                return stringUtf8;
            }
            return (String) obj;
        }

        public ByteString getChannelBytes() {
            Object obj = this.channel_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.channel_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public Builder setChannel(String str) {
            if (str == null) {
                throw new NullPointerException();
            }
            this.channel_ = str;
            onChanged();
            return this;
        }

        public Builder clearChannel() {
            this.channel_ = CreateContactApplyRequest.getDefaultInstance().getChannel();
            onChanged();
            return this;
        }

        public Builder setChannelBytes(ByteString byteString) {
            if (byteString == null) {
                throw new NullPointerException();
            }
            CreateContactApplyRequest.checkByteStringIsUtf8(byteString);
            this.channel_ = byteString;
            onChanged();
            return this;
        }

        public String getSource() {
            Object obj = this.source_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.source_ = stringUtf8;
                return stringUtf8;
            }
            return (String) obj;
        }

        public ByteString getSourceBytes() {
            Object obj = this.source_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.source_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public Builder setSource(String str) {
            if (str == null) {
                throw new NullPointerException();
            }
            this.source_ = str;
            onChanged();
            return this;
        }

        public Builder clearSource() {
            this.source_ = CreateContactApplyRequest.getDefaultInstance().getSource();
            onChanged();
            return this;
        }

        public Builder setSourceBytes(ByteString byteString) {
            if (byteString == null) {
                throw new NullPointerException();
            }
            CreateContactApplyRequest.checkByteStringIsUtf8(byteString);
            this.source_ = byteString;
            onChanged();
            return this;
        }
    }
}
