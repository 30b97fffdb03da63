/*
 * Holds a protobuf request with a chat id, a message id, a string-to-string actions map and an
 * optional operator Identity, and encodes it to and from the wire format. Messages are immutable:
 * values are collected in the nested Builder and copied over by buildPartial. Parsing runs through
 * PARSER, which feeds a fresh Builder via mergeFrom(CodedInputStream) and then calls buildPartial.
 * Writing uses getSerializedSize and writeTo, which visit fields 1 to 4 and then unknown fields in
 * the same order. The actions map is handed from Builder to message and made immutable, so the
 * Builder copies it before its next edit.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public final class UpdateCardMessageActionRequest extends GeneratedMessageV3 implements UpdateCardMessageActionRequestOrBuilder {
    /**
     * A wire tag is the field number times 8 plus the wire type, so actions (3, length-delimited
     * type 2) arrives as tag 26 and chat id (1, varint type 0) as tag 8, as matched in
     * Builder.mergeFrom.
     */
    public static final int ACTIONS_FIELD_NUMBER = 3;
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    public static final int MSG_ID_FIELD_NUMBER = 2;
    public static final int OPERATOR_IDENTITY_FIELD_NUMBER = 4;
    /**
     * Created in the static block with every field unset; getDefaultInstance, toBuilder and
     * Builder.mergeFrom compare against it by identity.
     */
    private static final UpdateCardMessageActionRequest DEFAULT_INSTANCE;
    private static final Parser<UpdateCardMessageActionRequest> PARSER;
    private static final long serialVersionUID = 0;
    /**
     * May be null on the default instance; readers go through internalGetActions, which
     * substitutes an empty map field instead.
     */
    private MapField<String, String> actions_;
    private long chatId_;
    /**
     * -1 means not yet computed, 1 means initialized, 0 means not; isInitialized only ever stores
     * 1.
     */
    private byte memoizedIsInitialized = (byte) -1;
    private long msgId_;
    /**
     * Null means absent: getters substitute Identity's default instance, while
     * hasOperatorIdentity, getSerializedSize and writeTo test the null itself.
     */
    private Identity operatorIdentity_;

    /**
     * The holder class defers creating the entry until defaultEntry is first read, and every map
     * operation in this file shares that one entry.
     */
    private static final class ActionsDefaultEntryHolder {
        /**
         * Key and value are both STRING with "" as default; the entry supplies the parser for
         * incoming entries and the template for sizing and writing them.
         */
        static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionRequest_ActionsEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * Once operatorIdentityBuilder_ exists it holds the operator identity and operatorIdentity_
     * stays null, so every accessor checks the nested builder first.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UpdateCardMessageActionRequestOrBuilder {
        private MapField<String, String> actions_;
        private int bitField0_;
        private long chatId_;
        private long msgId_;
        private SingleFieldBuilderV3<Identity, Identity.Builder, IdentityOrBuilder> operatorIdentityBuilder_;
        private Identity operatorIdentity_;

        /**
         * Read path: returns a shared empty map field rather than allocating when nothing has been
         * put yet.
         */
        private MapField<String, String> internalGetActions() {
            if (this.actions_ == null) {
                return MapField.emptyMapField(ActionsDefaultEntryHolder.defaultEntry);
            }
            return this.actions_;
        }

        /**
         * Write path: creates the map field on first use and copies it when immutable, which
         * happens after buildPartial handed it to a message, so that message keeps its own
         * unchanged map.
         */
        private MapField<String, String> internalGetMutableActions() {
            onChanged();
            if (this.actions_ == null) {
                this.actions_ = MapField.newMapField(ActionsDefaultEntryHolder.defaultEntry);
            }
            if (!this.actions_.isMutable()) {
                this.actions_ = this.actions_.copy();
            }
            return this.actions_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionRequest_descriptor;
        }

        /**
         * Seeds the nested builder with the current value and registers this Builder as parent so
         * nested edits mark it changed; from then on the plain field is dropped.
         */
        private SingleFieldBuilderV3<Identity, Identity.Builder, IdentityOrBuilder> getOperatorIdentityFieldBuilder() {
            if (this.operatorIdentityBuilder_ == null) {
                this.operatorIdentityBuilder_ = new SingleFieldBuilderV3<>(getOperatorIdentity(), getParentForChildren(), isClean());
                this.operatorIdentity_ = null;
            }
            return this.operatorIdentityBuilder_;
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        /**
         * The message's isInitialized has no path that returns false, so the exception branch is
         * not reached with the shown code.
         */
        @Override
        public UpdateCardMessageActionRequest build() {
            UpdateCardMessageActionRequest buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException(buildPartial);
        }

        /**
         * Copies both scalars, passes the actions map field itself rather than a copy, and takes
         * the identity either as stored or freshly built from the nested builder.
         */
        @Override
        public UpdateCardMessageActionRequest buildPartial() {
            UpdateCardMessageActionRequest updateCardMessageActionRequest = new UpdateCardMessageActionRequest(this);
            updateCardMessageActionRequest.chatId_ = this.chatId_;
            updateCardMessageActionRequest.msgId_ = this.msgId_;
            // After makeImmutable the Builder and the message share one map field; the Builder's
            // next write goes through internalGetMutableActions, which copies it first.
            updateCardMessageActionRequest.actions_ = internalGetActions();
            updateCardMessageActionRequest.actions_.makeImmutable();
            if (this.operatorIdentityBuilder_ == null) {
                updateCardMessageActionRequest.operatorIdentity_ = this.operatorIdentity_;
            } else {
                // Because the nested builder exists, the message always gets a non-null identity
                // here, even if nothing was ever set on it.
                updateCardMessageActionRequest.operatorIdentity_ = this.operatorIdentityBuilder_.build();
            }
            onBuilt();
            return updateCardMessageActionRequest;
        }

        /**
         * Resets to the default state; dropping the nested builder returns identity handling to
         * the plain field.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.chatId_ = 0;
            this.msgId_ = 0;
            // Clearing through the mutable accessor copies a map field first if it is shared with
            // a built message.
            internalGetMutableActions().clear();
            if (this.operatorIdentityBuilder_ == null) {
                this.operatorIdentity_ = null;
            } else {
                this.operatorIdentity_ = null;
                this.operatorIdentityBuilder_ = null;
            }
            return this;
        }

        public Builder clearActions() {
            internalGetMutableActions().getMutableMap().clear();
            return this;
        }

        public Builder clearChatId() {
            this.chatId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        public Builder clearMsgId() {
            this.msgId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        /**
         * Discards any nested builder, so later getters return the Identity default and
         * hasOperatorIdentity returns false.
         */
        public Builder clearOperatorIdentity() {
            if (this.operatorIdentityBuilder_ == null) {
                this.operatorIdentity_ = null;
                onChanged();
            } else {
                this.operatorIdentity_ = null;
                this.operatorIdentityBuilder_ = null;
            }
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * Null keys are rejected with a NullPointerException instead of returning false.
         */
        @Override
        public boolean containsActions(String str) {
            if (str != null) {
                return internalGetActions().getMap().containsKey(str);
            }
            throw new NullPointerException("map key");
        }

        @Override
        @Deprecated
        public Map<String, String> getActions() {
            return getActionsMap();
        }

        @Override
        public int getActionsCount() {
            return internalGetActions().getMap().size();
        }

        @Override
        public Map<String, String> getActionsMap() {
            return internalGetActions().getMap();
        }

        /**
         * With actions {"a": "x"}, key "a" yields "x" and key "b" yields the supplied default; a
         * null key throws.
         */
        @Override
        public String getActionsOrDefault(String str, String str2) {
            if (str != null) {
                Map<String, String> map = internalGetActions().getMap();
                return map.containsKey(str) ? map.get(str) : str2;
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Override
        public String getActionsOrThrow(String str) {
            if (str != null) {
                Map<String, String> map = internalGetActions().getMap();
                if (map.containsKey(str)) {
                    return map.get(str);
                }
                // A missing key ends in IllegalArgumentException, unlike getActionsOrDefault.
                throw new IllegalArgumentException();
            }
            throw new NullPointerException("map key");
        }

        @Override
        public long getChatId() {
            return this.chatId_;
        }

        @Override
        public UpdateCardMessageActionRequest getDefaultInstanceForType() {
            return UpdateCardMessageActionRequest.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionRequest_descriptor;
        }

        /**
         * Returns the live mutable map; changes are marked when the map is fetched, not on each
         * later put.
         */
        @Deprecated
        public Map<String, String> getMutableActions() {
            return internalGetMutableActions().getMutableMap();
        }

        @Override
        public long getMsgId() {
            return this.msgId_;
        }

        @Override
        public boolean hasOperatorIdentity() {
            // Becomes true as soon as the nested builder exists: calling
            // getOperatorIdentityBuilder alone makes this true and the built message carry a
            // default Identity in field 4.
            return this.operatorIdentityBuilder_ != null || this.operatorIdentity_ != null;
        }

        @Override
        public Identity getOperatorIdentity() {
            if (this.operatorIdentityBuilder_ == null) {
                return this.operatorIdentity_ == null ? Identity.getDefaultInstance() : this.operatorIdentity_;
            } else {
                return this.operatorIdentityBuilder_.getMessage();
            }
        }

        /**
         * Switches the Builder to nested-builder mode; later edits to the returned builder appear
         * in the next build.
         */
        public Identity.Builder getOperatorIdentityBuilder() {
            onChanged();
            return getOperatorIdentityFieldBuilder().getBuilder();
        }

        @Override
        public IdentityOrBuilder getOperatorIdentityOrBuilder() {
            if (this.operatorIdentityBuilder_ != null) {
                return this.operatorIdentityBuilder_.getMessageOrBuilder();
            }
            return this.operatorIdentity_ == null ? Identity.getDefaultInstance() : this.operatorIdentity_;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UpdateCardMessageActionRequest.class, Builder.class);
        }

        /**
         * Reflection path for map fields: only field number 3 is a map, any other number throws.
         */
        @Override
        protected MapField internalGetMapField(int i) {
            if (i == 3) {
                return internalGetActions();
            }
            throw new RuntimeException("Invalid map field number: " + i);
        }

        @Override
        protected MapField internalGetMutableMapField(int i) {
            if (i == 3) {
                return internalGetMutableActions();
            }
            throw new RuntimeException("Invalid map field number: " + i);
        }

        /**
         * No field is required, so a Builder is always reported initialized.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Same-type messages take the typed merge below; any other message is merged field by
         * field through the superclass using descriptors.
         */
        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof UpdateCardMessageActionRequest) {
                return mergeFrom((UpdateCardMessageActionRequest) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Merging the default instance changes nothing, so it returns at once.
         */
        public Builder mergeFrom(UpdateCardMessageActionRequest updateCardMessageActionRequest) {
            if (updateCardMessageActionRequest == UpdateCardMessageActionRequest.getDefaultInstance()) {
                return this;
            }
            // Zero counts as unset: a builder holding chat id 7 merged with a source whose chat id
            // is 0 keeps 7, while a source value of 9 replaces it.
            if (updateCardMessageActionRequest.getChatId() != 0) {
                setChatId(updateCardMessageActionRequest.getChatId());
            }
            if (updateCardMessageActionRequest.getMsgId() != 0) {
                setMsgId(updateCardMessageActionRequest.getMsgId());
            }
            // Entries from the source are added, and keys present in both take the source's value.
            internalGetMutableActions().mergeFrom(updateCardMessageActionRequest.internalGetActions());
            if (updateCardMessageActionRequest.hasOperatorIdentity()) {
                mergeOperatorIdentity(updateCardMessageActionRequest.getOperatorIdentity());
            }
            mergeUnknownFields(updateCardMessageActionRequest.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            if (extensionRegistryLite == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                while (!done) {
                    int readTag = codedInputStream.readTag();
                    // A tag of 0 means the input has no more bytes.
                    if (readTag == 0) {
                        done = true;
                    } else if (readTag == 8) {
                        this.chatId_ = codedInputStream.readInt64();
                    } else if (readTag == 16) {
                        this.msgId_ = codedInputStream.readInt64();
                    } else if (readTag == 26) {
                        MapEntry<String, String> mapEntry = codedInputStream.readMessage(ActionsDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistryLite);
                        internalGetMutableActions().getMutableMap().put(mapEntry.getKey(), mapEntry.getValue());
                    } else if (readTag == 34) {
                        // Tag 34 is merged into the nested builder, so several occurrences of
                        // field 4 combine rather than replace each other.
                        codedInputStream.readMessage(getOperatorIdentityFieldBuilder().getBuilder(), extensionRegistryLite);
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Parse errors that wrap an IOException are rethrown as that IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder still learns of the fields
                // merged before the error.
                onChanged();
            }
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        /**
         * With no current value the argument is stored as given; otherwise the two identities are
         * merged field by field, with the argument's set fields winning.
         */
        public Builder mergeOperatorIdentity(Identity identity) {
            if (this.operatorIdentityBuilder_ == null) {
                Identity mergedIdentity;
                if (this.operatorIdentity_ != null) {
                    // buildPartial skips initialization checks on the merged identity.
                    mergedIdentity = Identity.newBuilder(this.operatorIdentity_).mergeFrom(identity).buildPartial();
                } else {
                    mergedIdentity = identity;
                }
                this.operatorIdentity_ = mergedIdentity;
                onChanged();
            } else {
                this.operatorIdentityBuilder_.mergeFrom(identity);
            }
            return this;
        }

        /**
         * Both key and value must be non-null; an existing key has its value replaced.
         */
        public Builder putActions(String str, String str2) {
            if (str == null) {
                throw new NullPointerException("map key");
            } else if (str2 != null) {
                internalGetMutableActions().getMutableMap().put(str, str2);
                return this;
            } else {
                throw new NullPointerException("map value");
            }
        }

        /**
         * Adds each entry of the given map, replacing the value of any key already present.
         */
        public Builder putAllActions(Map<String, String> map) {
            internalGetMutableActions().getMutableMap().putAll(map);
            return this;
        }

        public Builder removeActions(String str) {
            if (str != null) {
                internalGetMutableActions().getMutableMap().remove(str);
                return this;
            }
            throw new NullPointerException("map key");
        }

        public Builder setChatId(long value) {
            this.chatId_ = value;
            onChanged();
            return this;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        public Builder setMsgId(long value) {
            this.msgId_ = value;
            onChanged();
            return this;
        }

        /**
         * With a nested builder the value goes into it; otherwise a null identity throws
         * NullPointerException.
         */
        public Builder setOperatorIdentity(Identity identity) {
            if (this.operatorIdentityBuilder_ != null) {
                this.operatorIdentityBuilder_.setMessage(identity);
            } else if (identity != null) {
                this.operatorIdentity_ = identity;
                onChanged();
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        /**
         * The argument is built at call time, so later edits to that builder do not reach this
         * request.
         */
        public Builder setOperatorIdentity(Identity.Builder builder) {
            if (this.operatorIdentityBuilder_ == null) {
                this.operatorIdentity_ = builder.build();
                onChanged();
            } else {
                this.operatorIdentityBuilder_.setMessage(builder.build());
            }
            return this;
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }
    }

    public static UpdateCardMessageActionRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionRequest_descriptor;
    }

    /**
     * toBuilder on the default instance returns an empty Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges the given message, so only its non-zero scalars, map entries,
     * present identity and unknown fields are copied.
     */
    public static Builder newBuilder(UpdateCardMessageActionRequest updateCardMessageActionRequest) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(updateCardMessageActionRequest);
    }

    /**
     * Delimited forms read a varint length prefix first and parse only that many bytes.
     */
    public static UpdateCardMessageActionRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static UpdateCardMessageActionRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static UpdateCardMessageActionRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static UpdateCardMessageActionRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static UpdateCardMessageActionRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static UpdateCardMessageActionRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static UpdateCardMessageActionRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static UpdateCardMessageActionRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static UpdateCardMessageActionRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static UpdateCardMessageActionRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static UpdateCardMessageActionRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr);
    }

    public static UpdateCardMessageActionRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    public static Parser<UpdateCardMessageActionRequest> parser() {
        return PARSER;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; the map and identity stay null.
     */
    private UpdateCardMessageActionRequest() {
        this.chatId_ = 0;
        this.msgId_ = 0;
    }

    /**
     * Fields are left at their defaults here and filled in afterwards by buildPartial.
     */
    private UpdateCardMessageActionRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    @Override
    public boolean containsActions(String str) {
        if (str != null) {
            return internalGetActions().getMap().containsKey(str);
        }
        throw new NullPointerException("map key");
    }

    /**
     * Two requests are equal when their scalars, actions maps, identity presence and value, and
     * unknown fields all match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpdateCardMessageActionRequest)) {
            // Any other type is compared by the superclass's general comparison.
            return super.equals(obj);
        }
        UpdateCardMessageActionRequest updateCardMessageActionRequest = (UpdateCardMessageActionRequest) obj;
        if (getChatId() != updateCardMessageActionRequest.getChatId()) {
            return false;
        }
        if (getMsgId() != updateCardMessageActionRequest.getMsgId() || !internalGetActions().equals(updateCardMessageActionRequest.internalGetActions())) {
            return false;
        }
        if (hasOperatorIdentity() != updateCardMessageActionRequest.hasOperatorIdentity()) {
            return false;
        }
        // Identities are compared only when both are present, since presence was already checked
        // to match.
        if ((!hasOperatorIdentity() || getOperatorIdentity().equals(updateCardMessageActionRequest.getOperatorIdentity())) && getUnknownFields().equals(updateCardMessageActionRequest.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    @Deprecated
    public Map<String, String> getActions() {
        return getActionsMap();
    }

    @Override
    public int getActionsCount() {
        return internalGetActions().getMap().size();
    }

    @Override
    public Map<String, String> getActionsMap() {
        return internalGetActions().getMap();
    }

    @Override
    public String getActionsOrDefault(String str, String str2) {
        if (str != null) {
            Map<String, String> map = internalGetActions().getMap();
            return map.containsKey(str) ? map.get(str) : str2;
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Override
    public String getActionsOrThrow(String str) {
        if (str != null) {
            Map<String, String> map = internalGetActions().getMap();
            if (map.containsKey(str)) {
                return map.get(str);
            }
            throw new IllegalArgumentException();
        }
        throw new NullPointerException("map key");
    }

    @Override
    public long getChatId() {
        return this.chatId_;
    }

    @Override
    public UpdateCardMessageActionRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public long getMsgId() {
        return this.msgId_;
    }

    /**
     * Never returns null: an absent identity reads as Identity's default instance.
     */
    @Override
    public Identity getOperatorIdentity() {
        return this.operatorIdentity_ == null ? Identity.getDefaultInstance() : this.operatorIdentity_;
    }

    @Override
    public IdentityOrBuilder getOperatorIdentityOrBuilder() {
        return getOperatorIdentity();
    }

    @Override
    public Parser<UpdateCardMessageActionRequest> getParserForType() {
        return PARSER;
    }

    /**
     * -1 in memoizedSize means not yet computed; the first result is cached, which relies on the
     * message being immutable.
     */
    @Override
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        long j = this.chatId_;
        if (j != 0) {
            // An int64 costs a one-byte tag plus its varint: 300 takes 2 bytes, giving 3, while
            // any negative value takes 10, giving 11.
            i = 0 + CodedOutputStream.computeInt64Size(1, j);
        }
        j = this.msgId_;
        if (j != 0) {
            i += CodedOutputStream.computeInt64Size(2, j);
        }
        for (Map.Entry<String, String> entry : internalGetActions().getMap().entrySet()) {
            // Each entry is sized as its own nested message: "a" to "b" is 6 bytes of entry body
            // plus tag and length bytes, 8 in total.
            i += CodedOutputStream.computeMessageSize(3, ActionsDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
        }
        // A present identity costs at least 2 bytes, tag and zero length, even when it equals the
        // default.
        if (this.operatorIdentity_ != null) {
            i += CodedOutputStream.computeMessageSize(4, getOperatorIdentity());
        }
        // Unknown fields are counted so they survive a parse and rewrite.
        i += getUnknownFields().getSerializedSize();
        this.memoizedSize = i;
        return i;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public boolean hasOperatorIdentity() {
        return this.operatorIdentity_ != null;
    }

    @Override
    public int hashCode() {
        // 0 in memoizedHashCode means not yet computed.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Each field mixes in its number with factor 37 and its value with factor 53; both scalars
        // are mixed even when zero.
        i = ((((779 + getDescriptor().hashCode()) * 37 + 1) * 53 + Internal.hashLong(getChatId())) * 37 + 2) * 53 + Internal.hashLong(getMsgId());
        // An empty map and an absent identity add nothing, so they hash the same as unset fields.
        if (!internalGetActions().getMap().isEmpty()) {
            i = (((i * 37) + 3) * 53) + internalGetActions().hashCode();
        }
        if (hasOperatorIdentity()) {
            i = (((i * 37) + 4) * 53) + getOperatorIdentity().hashCode();
        }
        i = (i * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = i;
        return i;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UpdateCardMessageActionRequest.class, Builder.class);
    }

    private MapField<String, String> internalGetActions() {
        if (this.actions_ == null) {
            return MapField.emptyMapField(ActionsDefaultEntryHolder.defaultEntry);
        }
        return this.actions_;
    }

    @Override
    protected MapField internalGetMapField(int i) {
        if (i == 3) {
            return internalGetActions();
        }
        throw new RuntimeException("Invalid map field number: " + i);
    }

    /**
     * No required fields exist, so the first call stores 1 and every later call returns true from
     * the cache.
     */
    @Override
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

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new UpdateCardMessageActionRequest();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Non-default messages are copied into a new Builder through the typed mergeFrom.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Writes fields in the order getSerializedSize counts them; zero scalars and a null identity
     * are skipped, so an all-default request writes only its unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.chatId_ != 0) {
            codedOutputStream.writeInt64(1, this.chatId_);
        }
        if (this.msgId_ != 0) {
            codedOutputStream.writeInt64(2, this.msgId_);
        }
        // Each map entry is written as a separate field-3 message built from defaultEntry.
        GeneratedMessageV3.serializeStringMapTo(codedOutputStream, internalGetActions(), ActionsDefaultEntryHolder.defaultEntry, 3);
        if (this.operatorIdentity_ != null) {
            codedOutputStream.writeMessage(4, getOperatorIdentity());
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    static {
        // DEFAULT_INSTANCE is assigned before PARSER, and newBuilder inside the parser reads it.
        DEFAULT_INSTANCE = new UpdateCardMessageActionRequest();
        PARSER = new AbstractParser<UpdateCardMessageActionRequest>() {
            @Override
            public UpdateCardMessageActionRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = UpdateCardMessageActionRequest.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                    return newBuilder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    // Whatever was merged before the failure is attached to the exception as the
                    // unfinished message.
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // An initialization failure is reported as a parse error that carries the
                    // partial message.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e) {
                    // Any other I/O error is wrapped into a parse error that still carries the
                    // partial message.
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(newBuilder.buildPartial());
                }
            }
        };
    }
}
