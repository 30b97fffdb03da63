/*
 * Defines an immutable protocol-buffer message with six UTF-8 string fields, one int64 field
 * (ctime) and a repeated list of Leader messages, along with its mutable Builder. Incoming bytes
 * go through the static parseFrom methods to PARSER, which fills a Builder through
 * Builder.mergeFrom(CodedInputStream, ...) and then calls buildPartial to produce the message.
 * Outgoing, writeTo and getSerializedSize emit the fields in field-number order and leave out
 * empty strings, a zero ctime and an empty leaders list. Each string field holds either a String
 * or a ByteString and converts lazily, caching whichever form was last asked for. The leaders list
 * is shared between a Builder and the messages it builds, and bit 0 of bitField0_ marks when the
 * Builder owns a private copy it may change.
 */
package com.velberia.kim.proto.identity.v3alpha1;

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

public final class Department extends GeneratedMessageV3 implements DepartmentOrBuilder {

    /**
     * These are the wire field numbers. Each tag matched in Builder.mergeFrom is the field number
     * shifted left three bits plus the wire type. For example, ABS_PATH 1 with wire type 2 gives
     * (1<<3)|2 = 10, and CTIME 2 with wire type 0 gives (2<<3)|0 = 16.
     */
    public static final int ABS_PATH_FIELD_NUMBER = 1;
    public static final int CREATE_SOURCE_FIELD_NUMBER = 8;
    public static final int CTIME_FIELD_NUMBER = 2;
    public static final int ID_FIELD_NUMBER = 3;
    public static final int ID_PATH_FIELD_NUMBER = 4;
    public static final int LEADERS_FIELD_NUMBER = 7;
    public static final int NAME_FIELD_NUMBER = 5;
    public static final int PARENT_ID_FIELD_NUMBER = 6;
    private static final long serialVersionUID = 0;
    /**
     * This is the shared all-default message: every string empty, ctime 0 and no leaders.
     * toBuilder and Builder.mergeFrom compare against it by identity to skip work.
     */
    private static final Department DEFAULT_INSTANCE;
    /**
     * This single parser sits behind parser(), getParserForType and every static parseFrom and
     * parseDelimitedFrom overload.
     */
    private static final Parser<Department> PARSER;

    static {
        // Assigned in the static block, so it is set before any static method runs; newBuilder
        // dereferences it on every call, including the calls PARSER makes.
        DEFAULT_INSTANCE = new Department();

        PARSER = new AbstractParser<Department>() {
            // Parses into a fresh Builder. On any failure, the thrown exception carries the fields
            // read so far through buildPartial, so a caller can inspect the partial Department
            // with getUnfinishedMessage.
            public Department parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                Department.Builder builder = Department.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // Turns the uninitialized-message error into the
                    // InvalidProtocolBufferException type this method declares, keeping the
                    // partial message.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Plain I/O errors are wrapped as well, so each of the three failure kinds
                    // leaves this method as InvalidProtocolBufferException.
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                // buildPartial skips the initialization check; the library's non-partial parse
                // methods run that check on the result afterwards.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Cache for isInitialized, where -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds either a String or a UTF-8 ByteString, swapped by the getters to whichever form was
     * last requested. It is volatile so that a swapped reference written by one reader thread is
     * visible to others.
     */
    private volatile Object absPath_;
    /**
     * A value of 0 counts as unset: writeTo and getSerializedSize skip it, and Builder.mergeFrom
     * does not copy it.
     */
    private long ctime_;
    private volatile Object id_;
    private volatile Object idPath_;
    private volatile Object name_;
    private volatile Object parentId_;
    /**
     * Either Collections.emptyList or the list handed over by Builder.buildPartial; this class
     * only reads it.
     */
    private List<Leader> leaders_;
    private volatile Object createSource_;

    /**
     * Used only by buildPartial, which assigns every field immediately after this constructor
     * returns.
     */
    private Department(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Produces the all-default state used for DEFAULT_INSTANCE and by newInstance.
     */
    private Department() {
        this.memoizedIsInitialized = -1;
        this.absPath_ = "";
        this.id_ = "";
        this.idPath_ = "";
        this.name_ = "";
        this.parentId_ = "";
        this.leaders_ = Collections.emptyList();
        this.createSource_ = "";
    }

    /**
     * The descriptor is held by WpsplusType; Builder.getDescriptorForType and the field accessor
     * table use the same one.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return WpsplusType.internal_static_identity_v3alpha1_Department_descriptor;
    }

    public static Department getDefaultInstance() {
        return Department.DEFAULT_INSTANCE;
    }

    public static Parser<Department> parser() {
        return Department.PARSER;
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another in a single stream.
     */
    public static Department parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(Department.PARSER, input);
    }

    public static Department parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return Department.PARSER.parseFrom(data);
    }

    public static Department parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return Department.PARSER.parseFrom(data);
    }

    /**
     * Reads until the stream ends; I/O failures surface as IOException rather than as
     * InvalidProtocolBufferException.
     */
    public static Department parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(Department.PARSER, input);
    }

    public static Department parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return Department.PARSER.parseFrom(byteBuffer);
    }

    public static Builder newBuilder() {
        // Calling toBuilder on the default instance yields a bare Builder with nothing merged.
        return Department.DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Department prototype) {
        // Copies prototype's non-default fields into the new Builder through
        // mergeFrom(Department).
        return Department.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Department parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(Department.PARSER, input, extensionRegistry);
    }

    public static Department parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(Department.PARSER, input, extensionRegistry);
    }

    public static Department parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(Department.PARSER, input);
    }

    public static Department parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return Department.PARSER.parseFrom(byteBuffer, extensionRegistry);
    }

    public static Department parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return Department.PARSER.parseFrom(data, extensionRegistry);
    }

    public static Department parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return Department.PARSER.parseFrom(data, extensionRegistry);
    }

    public static Department parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(Department.PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        // Identity check: the default instance has nothing to copy, so a bare Builder is returned.
        // Any other message is merged in field by field.
        return this == Department.DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    /**
     * Creates a Builder with a parent, which its onChanged calls notify when this message is
     * edited as a nested field.
     */
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * The base class calls this hook to obtain a fresh empty Department, which is a new object
     * rather than DEFAULT_INSTANCE.
     */
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Department();
    }

    /**
     * Holds fields whose tags matched no case in Builder.mergeFrom, kept so they can be written
     * back out.
     */
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Binds the descriptor's accessors to Department and Builder on first use. Descriptor-based
     * calls such as setField and clearField go through this table.
     */
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return WpsplusType.internal_static_identity_v3alpha1_Department_fieldAccessorTable.ensureFieldAccessorsInitialized(Department.class, Builder.class);
    }

    /**
     * No field is required, so the first call stores 1 in the cache and returns true.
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
     * Writes the fields in ascending field number, skipping proto3 defaults: an empty string and a
     * ctime of 0. The skip conditions must stay in step with getSerializedSize, because the size
     * is computed separately from the bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(this.absPath_)) {
            GeneratedMessageV3.writeString(output, 1, this.absPath_);
        }

        if (this.ctime_ != 0L) {
            output.writeInt64(2, this.ctime_);
        }

        if (!isStringEmpty(this.id_)) {
            GeneratedMessageV3.writeString(output, 3, this.id_);
        }

        if (!isStringEmpty(this.idPath_)) {
            GeneratedMessageV3.writeString(output, 4, this.idPath_);
        }

        if (!isStringEmpty(this.name_)) {
            GeneratedMessageV3.writeString(output, 5, this.name_);
        }

        if (!isStringEmpty(this.parentId_)) {
            GeneratedMessageV3.writeString(output, 6, this.parentId_);
        }

        // Each leader is written as its own length-delimited entry with field number 7, in list
        // order, so an empty list writes nothing.
        for (int i = 0; i < this.leaders_.size(); ++i) {
            output.writeMessage(7, this.leaders_.get(i));
        }

        if (!isStringEmpty(this.createSource_)) {
            GeneratedMessageV3.writeString(output, 8, this.createSource_);
        }

        // Fields kept from parsing that matched no case are appended after the known ones, so they
        // survive a round trip.
        this.getUnknownFields().writeTo(output);
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. Fields are not
     * reassigned after build apart from the String/ByteString swaps, which encode to the same
     * bytes. For example, with ctime 5 and every other field unset, one tag byte (16) plus one
     * varint byte gives 2.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;

            if (!isStringEmpty(this.absPath_)) {
                size += GeneratedMessageV3.computeStringSize(1, this.absPath_);
            }

            if (this.ctime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, this.ctime_);
            }

            if (!isStringEmpty(this.id_)) {
                size += GeneratedMessageV3.computeStringSize(3, this.id_);
            }

            if (!isStringEmpty(this.idPath_)) {
                size += GeneratedMessageV3.computeStringSize(4, this.idPath_);
            }

            if (!isStringEmpty(this.name_)) {
                size += GeneratedMessageV3.computeStringSize(5, this.name_);
            }

            if (!isStringEmpty(this.parentId_)) {
                size += GeneratedMessageV3.computeStringSize(6, this.parentId_);
            }

            for (int i = 0; i < this.leaders_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(7, this.leaders_.get(i));
            }

            if (!isStringEmpty(this.createSource_)) {
                size += GeneratedMessageV3.computeStringSize(8, this.createSource_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares through the getters, so a String and a ByteString holding the same text count as
     * equal. The leaders lists and the unknown fields must match as well. An argument that is not
     * a Department is handed to the base class equals.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Department)) {
            return super.equals(obj);
        } else {
            Department other = (Department) obj;
            if (!this.getAbsPath().equals(other.getAbsPath())) {
                return false;
            } else if (this.getCtime() != other.getCtime()) {
                return false;
            } else if (!this.getId().equals(other.getId())) {
                return false;
            } else if (!this.getIdPath().equals(other.getIdPath())) {
                return false;
            } else if (!this.getName().equals(other.getName())) {
                return false;
            } else if (!this.getParentId().equals(other.getParentId())) {
                return false;
            } else if (!this.getLeadersList().equals(other.getLeadersList())) {
                return false;
            } else if (!this.getCreateSource().equals(other.getCreateSource())) {
                return false;
            } else if (!this.getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The result is cached in memoizedHashCode, where 0 means not yet computed. Each field mixes
     * in its number (times 37) and then its value (times 53). Leaders are mixed in only when the
     * list is non-empty, so an empty list leaves the hash unchanged.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + Department.getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getAbsPath().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashLong(this.getCtime());
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getId().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getIdPath().hashCode();
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getName().hashCode();
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getParentId().hashCode();
            if (this.getLeadersCount() > 0) {
                hash = 37 * hash + 7;
                hash = 53 * hash + this.getLeadersList().hashCode();
            }

            hash = 37 * hash + 8;
            hash = 53 * hash + this.getCreateSource().hashCode();
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    public Parser<Department> getParserForType() {
        return Department.PARSER;
    }

    public Department getDefaultInstanceForType() {
        return Department.DEFAULT_INSTANCE;
    }

    /**
     * Returns the String if one is stored. Otherwise it decodes the ByteString once and stores the
     * String in its place, so later calls skip decoding.
     */
    public String getAbsPath() {
        Object ref = this.absPath_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.absPath_ = s;
            return s;
        }
    }

    /**
     * The inverse of getAbsPath: it encodes the String to UTF-8 once and keeps the ByteString, so
     * repeated calls return the same object.
     */
    public ByteString getAbsPathBytes() {
        Object ref = this.absPath_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.absPath_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public long getCtime() {
        return this.ctime_;
    }

    /**
     * Uses the same lazy String/ByteString swap as getAbsPath.
     */
    public String getId() {
        Object ref = this.id_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.id_ = s;
            return s;
        }
    }

    public ByteString getIdBytes() {
        Object ref = this.id_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.id_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public String getIdPath() {
        Object ref = this.idPath_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.idPath_ = s;
            return s;
        }
    }

    public ByteString getIdPathBytes() {
        Object ref = this.idPath_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.idPath_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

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
     * parentId is read and swapped like the other string fields; this class attaches no meaning to
     * it beyond field 6.
     */
    public String getParentId() {
        Object ref = this.parentId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.parentId_ = s;
            return s;
        }
    }

    public ByteString getParentIdBytes() {
        Object ref = this.parentId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.parentId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Returns the stored list without copying; nothing in this class changes it afterwards.
     */
    public List<Leader> getLeadersList() {
        return this.leaders_;
    }

    public List<? extends LeaderOrBuilder> getLeadersOrBuilderList() {
        return this.leaders_;
    }

    public int getLeadersCount() {
        return this.leaders_.size();
    }

    /**
     * The index must lie between 0 and getLeadersCount()-1; the list's get throws
     * IndexOutOfBoundsException otherwise.
     */
    public Leader getLeaders(int index) {
        return this.leaders_.get(index);
    }

    public LeaderOrBuilder getLeadersOrBuilder(int index) {
        return this.leaders_.get(index);
    }

    public String getCreateSource() {
        Object ref = this.createSource_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.createSource_ = s;
            return s;
        }
    }

    public ByteString getCreateSourceBytes() {
        Object ref = this.createSource_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.createSource_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Mutable counterpart used to create, parse into and merge Departments. Leaders live either in
     * leaders_ (list mode) or in leadersBuilder_ (field-builder mode, entered through
     * getLeadersFieldBuilder), and each leaders method branches on which of the two is non-null.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DepartmentOrBuilder {

        /**
         * Bit 0 (value 1) set means leaders_ is a private ArrayList this Builder may change. When
         * the bit is clear, leaders_ may be shared with a built message or with another message,
         * and must be copied before any write. The expression &= -2 clears only this bit, since -2
         * is all ones except bit 0.
         */
        private int bitField0_;
        private Object absPath_;
        private long ctime_;
        private Object id_;
        private Object idPath_;
        private Object name_;
        private Object parentId_;
        private List<Leader> leaders_;
        /**
         * Null in list mode. Once non-null, leaders_ is null and this object holds the leaders
         * together with any nested Leader builders.
         */
        private RepeatedFieldBuilderV3<Leader, Leader.Builder, LeaderOrBuilder> leadersBuilder_;
        private Object createSource_;

        /**
         * Starts in list mode, with the shared empty list and bit 0 clear.
         */
        private Builder() {
            this.absPath_ = "";
            this.id_ = "";
            this.idPath_ = "";
            this.name_ = "";
            this.parentId_ = "";
            this.leaders_ = Collections.emptyList();
            this.createSource_ = "";
        }

        /**
         * Uses the same defaults; the parent is the object that onChanged notifies.
         */
        private Builder(BuilderParent parent) {
            super(parent);
            this.absPath_ = "";
            this.id_ = "";
            this.idPath_ = "";
            this.name_ = "";
            this.parentId_ = "";
            this.leaders_ = Collections.emptyList();
            this.createSource_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WpsplusType.internal_static_identity_v3alpha1_Department_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return WpsplusType.internal_static_identity_v3alpha1_Department_fieldAccessorTable.ensureFieldAccessorsInitialized(Department.class, Builder.class);
        }

        /**
         * Resets every field to its default. In field-builder mode, the field builder is emptied
         * and kept while leaders_ stays null. In list mode, leaders_ goes back to the shared empty
         * list. Either way, bit 0 is cleared.
         */
        public Builder clear() {
            super.clear();
            this.absPath_ = "";
            this.ctime_ = 0L;
            this.id_ = "";
            this.idPath_ = "";
            this.name_ = "";
            this.parentId_ = "";
            if (this.leadersBuilder_ == null) {
                this.leaders_ = Collections.emptyList();
            } else {
                this.leaders_ = null;
                this.leadersBuilder_.clear();
            }

            this.bitField0_ &= -2;
            this.createSource_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return WpsplusType.internal_static_identity_v3alpha1_Department_descriptor;
        }

        public Department getDefaultInstanceForType() {
            return Department.getDefaultInstance();
        }

        /**
         * Wraps buildPartial with an initialization check. A freshly built Department's
         * isInitialized returns true, so this check does not throw.
         */
        public Department build() {
            Department result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * String values are copied by reference; String and ByteString are immutable, so the
         * message and the Builder can share them.
         */
        public Department buildPartial() {
            Department result = new Department(this);
            result.absPath_ = this.absPath_;
            result.ctime_ = this.ctime_;
            result.id_ = this.id_;
            result.idPath_ = this.idPath_;
            result.name_ = this.name_;
            result.parentId_ = this.parentId_;
            if (this.leadersBuilder_ == null) {
                // Wraps the list once and clears bit 0. The new message and this Builder then
                // share one unmodifiable list, and the Builder's next leaders edit copies it
                // through ensureLeadersIsMutable, leaving the message unchanged.
                if ((this.bitField0_ & 1) != 0) {
                    this.leaders_ = Collections.unmodifiableList(this.leaders_);
                    this.bitField0_ &= -2;
                }

                result.leaders_ = this.leaders_;
            } else {
                // The field builder turns its messages and nested builders into a list of built
                // Leaders.
                result.leaders_ = this.leadersBuilder_.build();
            }

            result.createSource_ = this.createSource_;
            // Tells the base builder that a message was built, so the next change notifies the
            // parent again.
            this.onBuilt();
            return result;
        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Typed Department arguments take the field-by-field merge below; other Message types go
         * to the base class merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof Department) {
                return this.mergeFrom((Department) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Overwrites a scalar field only when other's value is non-empty or non-zero, so a merge
         * can never reset a field to its default. For example, merging a message whose only set
         * field is ctime 5 changes ctime alone. Leaders are appended rather than replaced.
         */
        public Builder mergeFrom(Department other) {
            if (other == Department.getDefaultInstance()) {
                return this;
            } else {
                if (!other.getAbsPath().isEmpty()) {
                    // Copies the raw reference, whether String or ByteString, without forcing a
                    // conversion.
                    this.absPath_ = other.absPath_;
                    this.onChanged();
                }

                if (other.getCtime() != 0L) {
                    // Goes through setCtime, which also calls onChanged.
                    this.setCtime(other.getCtime());
                }

                if (!other.getId().isEmpty()) {
                    this.id_ = other.id_;
                    this.onChanged();
                }

                if (!other.getIdPath().isEmpty()) {
                    this.idPath_ = other.idPath_;
                    this.onChanged();
                }

                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    this.onChanged();
                }

                if (!other.getParentId().isEmpty()) {
                    this.parentId_ = other.parentId_;
                    this.onChanged();
                }

                boolean leadersBuilder_ = false;
                // List mode: if this Builder has no leaders yet, it borrows other's list as is and
                // clears bit 0, so a later add copies it first. Otherwise it makes its own list
                // private if needed and appends other's leaders after its own.
                if (this.leadersBuilder_ == null) {
                    if (!other.leaders_.isEmpty()) {
                        if (this.leaders_.isEmpty()) {
                            this.leaders_ = other.leaders_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensureLeadersIsMutable();
                            this.leaders_.addAll(other.leaders_);
                        }

                        this.onChanged();
                    }
                } else if (!other.leaders_.isEmpty()) {
                    // Field-builder mode with no leaders yet: the empty field builder is disposed
                    // and other's list is borrowed as in list mode. A new field builder is created
                    // right away only when alwaysUseFieldBuilders is set. With existing leaders,
                    // other's leaders are appended to the field builder.
                    if (this.leadersBuilder_.isEmpty()) {
                        this.leadersBuilder_.dispose();
                        this.leadersBuilder_ = null;
                        this.leaders_ = other.leaders_;
                        this.bitField0_ &= -2;
                        leadersBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders;
                        this.leadersBuilder_ = leadersBuilder_ ? this.getLeadersFieldBuilder() : null;
                    } else {
                        this.leadersBuilder_.addAllMessages(other.leaders_);
                    }
                }

                if (!other.getCreateSource().isEmpty()) {
                    this.createSource_ = other.createSource_;
                    this.onChanged();
                }

                // Unknown fields are merged into this Builder's own set rather than replacing it.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * No field is required, so any state can be built.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tag by tag until tag 0 (end of input) or until parseUnknownField returns false.
         * When a scalar field appears twice, its last value wins; for example, two name entries
         * leave the second. Each tag 58 appends one Leader. Tags with no case are stored as
         * unknown fields.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry fails here, before any bytes are read.
            Objects.requireNonNull(extensionRegistry);

            try {
                boolean done = false;

                while (true) {
                    while (!done) {
                        // Each tag is (field number << 3) | wire type. So 10 is field 1
                        // length-delimited, 16 is field 2 varint, 58 is field 7 and 66 is field 8.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8 instead of storing the bytes.
                                this.absPath_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                this.ctime_ = input.readInt64();
                                break;
                            case 26:
                                this.id_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.idPath_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                this.name_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                this.parentId_ = input.readStringRequireUtf8();
                                break;
                            case 58:
                                // Parses one nested Leader and adds it in whichever mode is
                                // active; list mode first makes a shared list private.
                                Leader m = input.readMessage(Leader.parser(), extensionRegistry);
                                if (this.leadersBuilder_ == null) {
                                    this.ensureLeadersIsMutable();
                                    this.leaders_.add(m);
                                } else {
                                    this.leadersBuilder_.addMessage(m);
                                }
                                break;
                            case 66:
                                this.createSource_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // parseUnknownField keeps the field in this Builder's unknown
                                // fields and returns false for an end-group tag, which ends the
                                // loop.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                    return this;
                }
            } catch (InvalidProtocolBufferException e) {
                // If the protocol error wraps an IOException, that IOException is thrown;
                // otherwise the protocol error itself is.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so fields read before the error count as a change
                // and any parent is notified.
                this.onChanged();
            }
        }

        /**
         * Uses the same lazy swap as the message getter, but this field is not volatile.
         */
        public String getAbsPath() {
            Object ref = this.absPath_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.absPath_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getAbsPathBytes() {
            Object ref = this.absPath_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.absPath_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * A null value throws NullPointerException. onChanged notifies a parent builder if there
         * is one.
         */
        public Builder setAbsPath(String value) {
            Objects.requireNonNull(value);
            this.absPath_ = value;
            this.onChanged();
            return this;
        }

        /**
         * Takes the default instance's value, which writeTo treats as unset and omits.
         */
        public Builder clearAbsPath() {
            this.absPath_ = Department.getDefaultInstance().getAbsPath();
            this.onChanged();
            return this;
        }

        /**
         * Unlike setAbsPath, this checks that the bytes are valid UTF-8 and throws
         * IllegalArgumentException if not, so the field stays encodable as a string.
         */
        public Builder setAbsPathBytes(ByteString value) {
            Objects.requireNonNull(value);
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.absPath_ = value;
            this.onChanged();
            return this;
        }

        public long getCtime() {
            return this.ctime_;
        }

        /**
         * Any long is accepted. Setting 0 has the same effect as clearCtime, because writeTo omits
         * it.
         */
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

        public String getId() {
            Object ref = this.id_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.id_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getIdBytes() {
            Object ref = this.id_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.id_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * The id setters follow the same null and UTF-8 rules as the absPath setters.
         */
        public Builder setId(String value) {
            Objects.requireNonNull(value);
            this.id_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearId() {
            this.id_ = Department.getDefaultInstance().getId();
            this.onChanged();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.id_ = value;
            this.onChanged();
            return this;
        }

        public String getIdPath() {
            Object ref = this.idPath_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.idPath_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getIdPathBytes() {
            Object ref = this.idPath_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.idPath_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * idPath is stored as given; nothing here checks it against id or parentId.
         */
        public Builder setIdPath(String value) {
            Objects.requireNonNull(value);
            this.idPath_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearIdPath() {
            this.idPath_ = Department.getDefaultInstance().getIdPath();
            this.onChanged();
            return this;
        }

        public Builder setIdPathBytes(ByteString value) {
            Objects.requireNonNull(value);
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.idPath_ = value;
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

        public Builder setName(String value) {
            Objects.requireNonNull(value);
            this.name_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearName() {
            this.name_ = Department.getDefaultInstance().getName();
            this.onChanged();
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            Objects.requireNonNull(value);
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.name_ = value;
            this.onChanged();
            return this;
        }

        public String getParentId() {
            Object ref = this.parentId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.parentId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getParentIdBytes() {
            Object ref = this.parentId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.parentId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setParentId(String value) {
            Objects.requireNonNull(value);
            this.parentId_ = value;
            this.onChanged();
            return this;
        }

        public Builder clearParentId() {
            this.parentId_ = Department.getDefaultInstance().getParentId();
            this.onChanged();
            return this;
        }

        public Builder setParentIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.parentId_ = value;
            this.onChanged();
            return this;
        }

        /**
         * Copy-on-write: while bit 0 is clear, leaders_ may be shared or may be emptyList, so it
         * is replaced by a private ArrayList copy and the bit is set. Later calls reuse that copy
         * until buildPartial or clearLeaders clears the bit again. It is called only in list mode.
         */
        private void ensureLeadersIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.leaders_ = new ArrayList<>(this.leaders_);
                this.bitField0_ |= 1;
            }

        }

        /**
         * Returns a read-only view. In list mode it wraps leaders_; in field-builder mode it comes
         * from the field builder.
         */
        public List<Leader> getLeadersList() {
            if (this.leadersBuilder_ == null) {
                return Collections.unmodifiableList(this.leaders_);
            } else {
                return this.leadersBuilder_.getMessageList();
            }
        }

        public int getLeadersCount() {
            return this.leadersBuilder_ == null ? this.leaders_.size() : this.leadersBuilder_.getCount();
        }

        public Leader getLeaders(int index) {
            return this.leadersBuilder_ == null ? this.leaders_.get(index) : this.leadersBuilder_.getMessage(index);
        }

        /**
         * Replaces the leader at index, which must be below the current count. List mode rejects
         * null here before making a private copy.
         */
        public Builder setLeaders(int index, Leader value) {
            if (this.leadersBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureLeadersIsMutable();
                this.leaders_.set(index, value);
                this.onChanged();
            } else {
                this.leadersBuilder_.setMessage(index, value);
            }

            return this;
        }

        /**
         * Builds builderForValue immediately, so later edits to that builder do not reach this
         * list.
         */
        public Builder setLeaders(int index, Leader.Builder builderForValue) {
            if (this.leadersBuilder_ == null) {
                this.ensureLeadersIsMutable();
                this.leaders_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.leadersBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
        }

        /**
         * Appends to the end of the list.
         */
        public Builder addLeaders(Leader value) {
            if (this.leadersBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureLeadersIsMutable();
                this.leaders_.add(value);
                this.onChanged();
            } else {
                this.leadersBuilder_.addMessage(value);
            }

            return this;
        }

        /**
         * Inserts at index and shifts later leaders right; an index equal to the count appends.
         */
        public Builder addLeaders(int index, Leader value) {
            if (this.leadersBuilder_ == null) {
                Objects.requireNonNull(value);
                this.ensureLeadersIsMutable();
                this.leaders_.add(index, value);
                this.onChanged();
            } else {
                this.leadersBuilder_.addMessage(index, value);
            }

            return this;
        }

        public Builder addLeaders(Leader.Builder builderForValue) {
            if (this.leadersBuilder_ == null) {
                this.ensureLeadersIsMutable();
                this.leaders_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.leadersBuilder_.addMessage(builderForValue.build());
            }

            return this;
        }

        public Builder addLeaders(int index, Leader.Builder builderForValue) {
            if (this.leadersBuilder_ == null) {
                this.ensureLeadersIsMutable();
                this.leaders_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.leadersBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
        }

        /**
         * Appends the elements of values in iteration order; list mode first takes a private copy.
         */
        public Builder addAllLeaders(Iterable<? extends Leader> values) {
            if (this.leadersBuilder_ == null) {
                this.ensureLeadersIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.leaders_);
                this.onChanged();
            } else {
                this.leadersBuilder_.addAllMessages(values);
            }

            return this;
        }

        /**
         * List mode goes back to the shared empty list instead of emptying a copy. Field-builder
         * mode empties the field builder and stays in that mode.
         */
        public Builder clearLeaders() {
            if (this.leadersBuilder_ == null) {
                this.leaders_ = Collections.emptyList();
                this.bitField0_ &= -2;
                this.onChanged();
            } else {
                this.leadersBuilder_.clear();
            }

            return this;
        }

        /**
         * Removes the leader at index and shifts later leaders left.
         */
        public Builder removeLeaders(int index) {
            if (this.leadersBuilder_ == null) {
                this.ensureLeadersIsMutable();
                this.leaders_.remove(index);
                this.onChanged();
            } else {
                this.leadersBuilder_.remove(index);
            }

            return this;
        }

        /**
         * Switches to field-builder mode if needed and returns a live nested builder; edits made
         * through it appear in the next build.
         */
        public Leader.Builder getLeadersBuilder(int index) {
            return (Leader.Builder) this.getLeadersFieldBuilder().getBuilder(index);
        }

        public LeaderOrBuilder getLeadersOrBuilder(int index) {
            return this.leadersBuilder_ == null ? this.leaders_.get(index) : this.leadersBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends LeaderOrBuilder> getLeadersOrBuilderList() {
            return this.leadersBuilder_ != null ? this.leadersBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.leaders_);
        }

        /**
         * Appends a default Leader and returns its nested builder, switching to field-builder mode
         * first if needed.
         */
        public Leader.Builder addLeadersBuilder() {
            return (Leader.Builder) this.getLeadersFieldBuilder().addBuilder(Leader.getDefaultInstance());
        }

        public Leader.Builder addLeadersBuilder(int index) {
            return (Leader.Builder) this.getLeadersFieldBuilder().addBuilder(index, Leader.getDefaultInstance());
        }

        public List<Leader.Builder> getLeadersBuilderList() {
            return this.getLeadersFieldBuilder().getBuilderList();
        }

        /**
         * Switches to field-builder mode once. The field builder takes over leaders_ and is told
         * through bit 0 whether the list is already a private copy. leaders_ is then set to null,
         * so the list-mode branches are no longer taken.
         */
        private RepeatedFieldBuilderV3<Leader, Leader.Builder, LeaderOrBuilder> getLeadersFieldBuilder() {
            if (this.leadersBuilder_ == null) {
                this.leadersBuilder_ = new RepeatedFieldBuilderV3<>(this.leaders_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                this.leaders_ = null;
            }

            return this.leadersBuilder_;
        }

        /**
         * createSource is field 8, the last known field that writeTo emits.
         */
        public String getCreateSource() {
            Object ref = this.createSource_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.createSource_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getCreateSourceBytes() {
            Object ref = this.createSource_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.createSource_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setCreateSource(String value) {
            Objects.requireNonNull(value);
            this.createSource_ = value;
            this.onChanged();
            return this;
        }

        /**
         * As with the other clear methods, the value comes from the default instance, so writeTo
         * omits it.
         */
        public Builder clearCreateSource() {
            this.createSource_ = Department.getDefaultInstance().getCreateSource();
            this.onChanged();
            return this;
        }

        public Builder setCreateSourceBytes(ByteString value) {
            Objects.requireNonNull(value);
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.createSource_ = value;
            this.onChanged();
            return this;
        }

        /**
         * Replaces the unknown fields wholesale; a built message writes them after its known
         * fields.
         */
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Merges into the existing unknown fields instead of replacing them; mergeFrom(Department)
         * relies on this.
         */
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
