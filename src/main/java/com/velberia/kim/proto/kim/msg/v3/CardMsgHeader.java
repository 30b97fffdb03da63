/*
 * Holds a card header made of up to three nested messages (title, subtitle, link) and one template
 * string, and converts it to and from the protobuf wire format. The immutable CardMsgHeader is
 * read through its getters, written by writeTo and measured by getSerializedSize. Parsing runs the
 * shared PARSER, which fills a Builder through mergeFrom(CodedInputStream) and then calls
 * buildPartial to copy the builder's state into a new message. Builder stores each nested field
 * either as a plain message or, once a sub-builder is requested, inside a SingleFieldBuilderV3.
 * The message computes its size and hash code once and caches them, and it keeps the template as
 * either a String or a ByteString, converting between them only when the other form is asked for.
 */
package com.velberia.kim.proto.kim.msg.v3;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Immutable once built. Absent nested fields are stored as null, and getters replace null with the
 * nested type's default instance.
 */
public final class CardMsgHeader extends GeneratedMessageV3 implements CardMsgHeaderOrBuilder {
    /**
     * These field numbers match the wire tags read in Builder.mergeFrom. Each tag is the field
     * number times 8 plus 2, the length-delimited wire type, so title (1) is tag 10 and template
     * (4) is tag 34.
     */
    public static final int LINK_FIELD_NUMBER = 3;
    public static final int SUB_TITLE_FIELD_NUMBER = 2;
    public static final int TEMPLATE_FIELD_NUMBER = 4;
    public static final int TITLE_FIELD_NUMBER = 1;
    /**
     * Shared empty message with all nested fields null and an empty template. newBuilder,
     * toBuilder and mergeFrom compare against it by identity so they can skip copying.
     */
    private static final CardMsgHeader DEFAULT_INSTANCE;
    private static final Parser<CardMsgHeader> PARSER;
    private static final long serialVersionUID = 0;
    /**
     * Null means the link is absent. hasLink tests for null, so a link set to an empty message
     * still counts as present and is still written.
     */
    private CardMsgHrefUrlContent link_;
    /**
     * -1 means the check has not run yet and 1 means the message is initialized. isInitialized
     * fills this in on its first call.
     */
    private byte memoizedIsInitialized;
    private CardMsgText subTitle_;
    /**
     * Holds either a String or a ByteString. It is volatile so that the converted form cached by
     * getTemplate or getTemplateBytes becomes visible to other threads that read the same message.
     */
    private volatile Object template_;
    private CardMsgText title_;

    static {
        DEFAULT_INSTANCE = new CardMsgHeader();
        // Parses by filling a fresh Builder. On any failure, the thrown exception carries whatever
        // was read so far as its unfinished message. Plain IOExceptions and uninitialized-message
        // errors are both turned into InvalidProtocolBufferException.
        PARSER = new AbstractParser<CardMsgHeader>() {
            public CardMsgHeader parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = CardMsgHeader.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                    return newBuilder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
                }
            }
        };
    }

    /**
     * Reads a varint length prefix before the message body, so several messages written with
     * writeDelimitedTo can be read back one after another from the same stream.
     */
    public static CardMsgHeader parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static CardMsgHeader parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Every parseFrom overload hands off to PARSER. The stream-based ones go through
     * parseWithIOException so that I/O failures reach the caller as IOException rather than being
     * wrapped.
     */
    public static CardMsgHeader parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static CardMsgHeader parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static CardMsgHeader parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static CardMsgHeader parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static CardMsgHeader parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static CardMsgHeader parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static CardMsgHeader parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static CardMsgHeader parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static CardMsgHeader parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CardMsgHeader parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    public static Parser<CardMsgHeader> parser() {
        return PARSER;
    }

    /**
     * Called only to create DEFAULT_INSTANCE and from newInstance. Title, subtitle and link stay
     * null and the template starts as the empty string.
     */
    private CardMsgHeader() {
        this.memoizedIsInitialized = (byte) -1;
        this.template_ = "";
    }

    /**
     * Only takes the builder's unknown fields through the superclass and resets the initialization
     * cache. Builder.buildPartial assigns the field values directly after this constructor
     * returns.
     */
    private CardMsgHeader(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_CardMsgHeader_descriptor;
    }

    /**
     * Always starts empty. newBuilder(CardMsgHeader) then merges the given message, so passing the
     * default instance also yields an empty builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CardMsgHeader cardMsgHeader) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(cardMsgHeader);
    }

    protected Builder newBuilderForType(BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    public static CardMsgHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public Parser<CardMsgHeader> getParserForType() {
        return PARSER;
    }

    public CardMsgHeader getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public boolean hasTitle() {
        return this.title_ != null;
    }

    /**
     * Never returns null: an absent title comes back as CardMsgText's default instance, so only
     * hasTitle can tell an unset title from an empty one.
     */
    public CardMsgText getTitle() {
        return this.title_ == null ? CardMsgText.getDefaultInstance() : this.title_;
    }

    /**
     * The message is immutable, so the built value itself serves as the read-only view.
     */
    public CardMsgTextOrBuilder getTitleOrBuilder() {
        return getTitle();
    }

    public boolean hasSubTitle() {
        return this.subTitle_ != null;
    }

    public CardMsgText getSubTitle() {
        return this.subTitle_ == null ? CardMsgText.getDefaultInstance() : this.subTitle_;
    }

    public CardMsgTextOrBuilder getSubTitleOrBuilder() {
        return getSubTitle();
    }

    public boolean hasLink() {
        return this.link_ != null;
    }

    public CardMsgHrefUrlContent getLink() {
        return this.link_ == null ? CardMsgHrefUrlContent.getDefaultInstance() : this.link_;
    }

    public CardMsgHrefUrlContentOrBuilder getLinkOrBuilder() {
        return getLink();
    }

    /**
     * If the field holds bytes, for instance after Builder.setTemplateBytes, this decodes them as
     * UTF-8 once and caches the String in their place.
     */
    public String getTemplate() {
        Object obj = this.template_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.template_ = stringUtf8;
        return stringUtf8;
    }

    /**
     * The reverse of getTemplate: it encodes a String once and caches the ByteString. Each
     * conversion runs only when the other form was the one last stored.
     */
    public ByteString getTemplateBytes() {
        Object obj = this.template_;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.template_ = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    /**
     * The message has no required fields, so the check always succeeds. The first call stores 1
     * and later calls return straight from the cache.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes the fields in ascending number order, each only when present: a nested message when
     * non-null and the template only when non-empty. Unknown fields kept from parsing are written
     * last. An empty template therefore takes zero bytes and reads back as the empty string.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.title_ != null) {
            codedOutputStream.writeMessage(1, getTitle());
        }
        if (this.subTitle_ != null) {
            codedOutputStream.writeMessage(2, getSubTitle());
        }
        if (this.link_ != null) {
            codedOutputStream.writeMessage(3, getLink());
        }
        if (!GeneratedMessageV3.isStringEmpty(this.template_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 4, this.template_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Checks the same conditions as writeTo, field by field. A change to one must be made to the
     * other, or the length prefixes written for this message will not match its bytes. The result
     * is cached in memoizedSize, where -1 means not yet computed, which works because the message
     * never changes.
     */
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // Example: a message with only the template "ab" set is 1 tag byte plus 1 length byte plus
        // 2 text bytes, 4 bytes in all.
        int computeMessageSize = this.title_ != null ? 0 + CodedOutputStream.computeMessageSize(1, getTitle()) : 0;
        if (this.subTitle_ != null) {
            computeMessageSize += CodedOutputStream.computeMessageSize(2, getSubTitle());
        }
        if (this.link_ != null) {
            computeMessageSize += CodedOutputStream.computeMessageSize(3, getLink());
        }
        if (!GeneratedMessageV3.isStringEmpty(this.template_)) {
            computeMessageSize += GeneratedMessageV3.computeStringSize(4, this.template_);
        }
        int serializedSize = computeMessageSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * For each nested field, compares presence first and contents second, so an unset title never
     * equals a title set to an empty CardMsgText. The template is compared by string value,
     * whichever form each side currently holds. Objects of any other class are handled by the
     * superclass comparison.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CardMsgHeader)) {
            return super.equals(obj);
        }
        CardMsgHeader cardMsgHeader = (CardMsgHeader) obj;
        if (hasTitle() != cardMsgHeader.hasTitle()) {
            return false;
        }
        if ((hasTitle() && !getTitle().equals(cardMsgHeader.getTitle())) || hasSubTitle() != cardMsgHeader.hasSubTitle()) {
            return false;
        }
        if ((hasSubTitle() && !getSubTitle().equals(cardMsgHeader.getSubTitle())) || hasLink() != cardMsgHeader.hasLink()) {
            return false;
        }
        if ((!hasLink() || getLink().equals(cardMsgHeader.getLink())) && getTemplate().equals(cardMsgHeader.getTemplate())) {
            return getUnknownFields().equals(cardMsgHeader.getUnknownFields());
        }
        return false;
    }

    /**
     * Mixes in each present nested field together with its field number, then always the template
     * and the unknown fields. The result is cached in memoizedHashCode, where 0 means not
     * computed, so a hash that really equals 0 is computed again on each call.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Mixing in the field number in each step means a title and a subtitle with identical
        // content change the hash differently.
        int hashCode = 779 + getDescriptor().hashCode();
        if (hasTitle()) {
            hashCode = (((hashCode * 37) + 1) * 53) + getTitle().hashCode();
        }
        if (hasSubTitle()) {
            hashCode = (((hashCode * 37) + 2) * 53) + getSubTitle().hashCode();
        }
        if (hasLink()) {
            hashCode = (((hashCode * 37) + 3) * 53) + getLink().hashCode();
        }
        int hashCode2 = (((((hashCode * 37) + 4) * 53) + getTemplate().hashCode()) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3_CardMsgHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(CardMsgHeader.class, Builder.class);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance holds nothing, so a plain new Builder is enough for it. Any other
     * message is copied into the new Builder field by field.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    protected Object newInstance(UnusedPrivateParameter unusedPrivateParameter) {
        return new CardMsgHeader();
    }

    /**
     * Mutable counterpart used to assemble a header or to receive parsed data. For each nested
     * field, once a field builder such as titleBuilder_ exists it is the only live source:
     * creating it moves the value in and sets the plain field (title_) to null. Getters,
     * has-methods, merges and buildPartial therefore check the field builder first.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements CardMsgHeaderOrBuilder {
        private SingleFieldBuilderV3<CardMsgHrefUrlContent, com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder, CardMsgHrefUrlContentOrBuilder> linkBuilder_;
        private CardMsgHrefUrlContent link_;
        private SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> subTitleBuilder_;
        private CardMsgText subTitle_;
        /**
         * A String or a ByteString, like the message's field. buildPartial passes on whichever
         * form is current without converting it.
         */
        private Object template_;
        private SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> titleBuilder_;
        private CardMsgText title_;

        public static final Descriptors.Descriptor getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_CardMsgHeader_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_CardMsgHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(CardMsgHeader.class, Builder.class);
        }

        /**
         * Starts with every nested field null, both as a plain value and as a field builder, and
         * an empty template.
         */
        private Builder() {
            this.template_ = "";
        }

        /**
         * Keeps the enclosing builder so that, when this header is edited as part of a larger
         * message, onChanged can report edits to it.
         */
        private Builder(BuilderParent builderParent) {
            super(builderParent);
            this.template_ = "";
        }

        /**
         * Discards both the plain values and any field builders, so sub-builders handed out
         * earlier no longer affect this builder. The template goes back to the empty string.
         */
        public Builder clear() {
            super.clear();
            if (this.titleBuilder_ == null) {
                this.title_ = null;
            } else {
                this.title_ = null;
                this.titleBuilder_ = null;
            }
            if (this.subTitleBuilder_ == null) {
                this.subTitle_ = null;
            } else {
                this.subTitle_ = null;
                this.subTitleBuilder_ = null;
            }
            if (this.linkBuilder_ == null) {
                this.link_ = null;
            } else {
                this.link_ = null;
                this.linkBuilder_ = null;
            }
            this.template_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_CardMsgHeader_descriptor;
        }

        public CardMsgHeader getDefaultInstanceForType() {
            return CardMsgHeader.getDefaultInstance();
        }

        /**
         * isInitialized always returns true, so this never throws here and returns the same result
         * as buildPartial.
         */
        public CardMsgHeader build() {
            CardMsgHeader buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException((Message) buildPartial);
        }

        /**
         * Takes each nested field from its field builder when one exists, building it from the
         * sub-builder's current state, and otherwise takes the plain value, which stays null for
         * absent fields. The builder can still be used afterward. onBuilt resets the change
         * tracking used to notify a parent builder.
         */
        public CardMsgHeader buildPartial() {
            CardMsgHeader cardMsgHeader = new CardMsgHeader(this);
            if (this.titleBuilder_ == null) {
                cardMsgHeader.title_ = this.title_;
            } else {
                cardMsgHeader.title_ = this.titleBuilder_.build();
            }
            if (this.subTitleBuilder_ == null) {
                cardMsgHeader.subTitle_ = this.subTitle_;
            } else {
                cardMsgHeader.subTitle_ = this.subTitleBuilder_.build();
            }
            if (this.linkBuilder_ == null) {
                cardMsgHeader.link_ = this.link_;
            } else {
                cardMsgHeader.link_ = this.linkBuilder_.build();
            }
            cardMsgHeader.template_ = this.template_;
            onBuilt();
            return cardMsgHeader;
        }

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

        /**
         * Uses the typed merge when the argument is a CardMsgHeader. Any other message goes
         * through the superclass's descriptor-based merge.
         */
        public Builder mergeFrom(Message message) {
            if (message instanceof CardMsgHeader) {
                return mergeFrom((CardMsgHeader) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Merges rather than replaces: present nested fields are merged into any existing ones, a
         * non-empty template overwrites the current one, and an empty one leaves it alone.
         * Example: a builder with template "x" keeps "x" after merging a message whose template is
         * "", and gets "y" after merging one whose template is "y". Unknown fields are added to
         * the ones already held.
         */
        public Builder mergeFrom(CardMsgHeader cardMsgHeader) {
            if (cardMsgHeader == CardMsgHeader.getDefaultInstance()) {
                return this;
            }
            if (cardMsgHeader.hasTitle()) {
                mergeTitle(cardMsgHeader.getTitle());
            }
            if (cardMsgHeader.hasSubTitle()) {
                mergeSubTitle(cardMsgHeader.getSubTitle());
            }
            if (cardMsgHeader.hasLink()) {
                mergeLink(cardMsgHeader.getLink());
            }
            if (!cardMsgHeader.getTemplate().isEmpty()) {
                // Copies the raw field, so a ByteString form is kept without being decoded.
                this.template_ = cardMsgHeader.template_;
                onChanged();
            }
            mergeUnknownFields(cardMsgHeader.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until the end of input (tag 0) or until parseUnknownField rejects a tag, as
         * it does for an end-group tag. Nested messages are read into their field builders, so a
         * nested field that appears twice in the input merges into what was read before, while a
         * second template replaces the first. Tags not listed here are kept as unknown fields.
         */
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            if (extensionRegistryLite != null) {
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            // A tag of 0 means no bytes remain in the input.
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                codedInputStream.readMessage(getTitleFieldBuilder().getBuilder(), extensionRegistryLite);
                            } else if (readTag == 18) {
                                codedInputStream.readMessage(getSubTitleFieldBuilder().getBuilder(), extensionRegistryLite);
                            } else if (readTag == 26) {
                                codedInputStream.readMessage(getLinkFieldBuilder().getBuilder(), extensionRegistryLite);
                            } else if (readTag == 34) {
                                // Throws InvalidProtocolBufferException if the bytes are not valid
                                // UTF-8.
                                this.template_ = codedInputStream.readStringRequireUtf8();
                            } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // If the exception wraps an I/O error, the original IOException is
                            // rethrown; otherwise the same exception is rethrown.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        // Reports the fields already merged as a change before rethrowing, so a
                        // parent builder learns that this one was modified.
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
            // A null registry reaches this line, and throw null raises a NullPointerException.
            throw null;
        }

        /**
         * Present if either form holds a value. A field builder counts as present even when it
         * still holds the default message, as it does right after getTitleBuilder.
         */
        public boolean hasTitle() {
            return (this.titleBuilder_ == null && this.title_ == null) ? false : true;
        }

        /**
         * With a field builder, this builds the sub-builder's current state, so edits made through
         * getTitleBuilder show up here.
         */
        public CardMsgText getTitle() {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.titleBuilder_;
            if (singleFieldBuilderV3 == null) {
                CardMsgText cardMsgText = this.title_;
                return cardMsgText == null ? CardMsgText.getDefaultInstance() : cardMsgText;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * Replaces the title outright, unlike mergeTitle. When no field builder exists, a null
         * argument reaches throw null, which raises a NullPointerException.
         */
        public Builder setTitle(CardMsgText cardMsgText) {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.titleBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.setMessage(cardMsgText);
            } else if (cardMsgText != null) {
                this.title_ = cardMsgText;
                onChanged();
            } else {
                throw null;
            }
            return this;
        }

        /**
         * Builds the given builder at once, so edits made to it afterward do not reach this
         * header.
         */
        public Builder setTitle(com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder builder) {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.titleBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.title_ = builder.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            return this;
        }

        /**
         * With an existing title, combines the two through a CardMsgText builder using
         * buildPartial, so no initialization check runs. With no title, the argument is stored as
         * it is.
         */
        public Builder mergeTitle(CardMsgText cardMsgText) {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.titleBuilder_;
            if (singleFieldBuilderV3 == null) {
                CardMsgText cardMsgText2 = this.title_;
                if (cardMsgText2 != null) {
                    this.title_ = CardMsgText.newBuilder(cardMsgText2).mergeFrom(cardMsgText).buildPartial();
                } else {
                    this.title_ = cardMsgText;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(cardMsgText);
            }
            return this;
        }

        /**
         * Removes the title in both forms, so hasTitle returns false afterward. A sub-builder
         * obtained from getTitleBuilder before this call no longer feeds into later builds.
         */
        public Builder clearTitle() {
            if (this.titleBuilder_ == null) {
                this.title_ = null;
                onChanged();
            } else {
                this.title_ = null;
                this.titleBuilder_ = null;
            }
            return this;
        }

        /**
         * Switches the title into field-builder form and returns the live sub-builder. Edits to it
         * appear in later getTitle and build calls, and the title counts as present even if it is
         * never edited.
         */
        public com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder getTitleBuilder() {
            onChanged();
            return getTitleFieldBuilder().getBuilder();
        }

        /**
         * Avoids building a message: when a field builder exists, this returns its live view
         * instead.
         */
        public CardMsgTextOrBuilder getTitleOrBuilder() {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.titleBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            CardMsgText cardMsgText = this.title_;
            return cardMsgText == null ? CardMsgText.getDefaultInstance() : cardMsgText;
        }

        /**
         * Created on first use and seeded with the current title, or with the default instance if
         * none is set. title_ is then set to null so the field builder is the only source.
         */
        private SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> getTitleFieldBuilder() {
            if (this.titleBuilder_ == null) {
                this.titleBuilder_ = new SingleFieldBuilderV3<>(getTitle(), getParentForChildren(), isClean());
                this.title_ = null;
            }
            return this.titleBuilder_;
        }

        /**
         * Uses the same two-form scheme as the title, with subTitleBuilder_ taking precedence over
         * subTitle_.
         */
        public boolean hasSubTitle() {
            return (this.subTitleBuilder_ == null && this.subTitle_ == null) ? false : true;
        }

        public CardMsgText getSubTitle() {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.subTitleBuilder_;
            if (singleFieldBuilderV3 == null) {
                CardMsgText cardMsgText = this.subTitle_;
                return cardMsgText == null ? CardMsgText.getDefaultInstance() : cardMsgText;
            }
            return singleFieldBuilderV3.getMessage();
        }

        public Builder setSubTitle(CardMsgText cardMsgText) {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.subTitleBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.setMessage(cardMsgText);
            } else if (cardMsgText != null) {
                this.subTitle_ = cardMsgText;
                onChanged();
            } else {
                throw null;
            }
            return this;
        }

        /**
         * The argument builder is built here, so the stored subtitle is fixed at the time of the
         * call.
         */
        public Builder setSubTitle(com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder builder) {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.subTitleBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.subTitle_ = builder.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            return this;
        }

        /**
         * Example: if the existing subtitle has one field set and the argument sets a different
         * one, the result has both set. For a singular field set in both, the argument's value
         * wins.
         */
        public Builder mergeSubTitle(CardMsgText cardMsgText) {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.subTitleBuilder_;
            if (singleFieldBuilderV3 == null) {
                CardMsgText cardMsgText2 = this.subTitle_;
                if (cardMsgText2 != null) {
                    this.subTitle_ = CardMsgText.newBuilder(cardMsgText2).mergeFrom(cardMsgText).buildPartial();
                } else {
                    this.subTitle_ = cardMsgText;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(cardMsgText);
            }
            return this;
        }

        /**
         * Without a field builder this records the change through onChanged. With one, it drops
         * the field builder so the plain field becomes the source again.
         */
        public Builder clearSubTitle() {
            if (this.subTitleBuilder_ == null) {
                this.subTitle_ = null;
                onChanged();
            } else {
                this.subTitle_ = null;
                this.subTitleBuilder_ = null;
            }
            return this;
        }

        /**
         * Calling this marks the subtitle as present even if the returned builder is never edited.
         */
        public com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder getSubTitleBuilder() {
            onChanged();
            return getSubTitleFieldBuilder().getBuilder();
        }

        public CardMsgTextOrBuilder getSubTitleOrBuilder() {
            SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> singleFieldBuilderV3 = this.subTitleBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            CardMsgText cardMsgText = this.subTitle_;
            return cardMsgText == null ? CardMsgText.getDefaultInstance() : cardMsgText;
        }

        /**
         * Once this runs, subTitle_ stays null until clear or clearSubTitle discards the field
         * builder.
         */
        private SingleFieldBuilderV3<CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, CardMsgTextOrBuilder> getSubTitleFieldBuilder() {
            if (this.subTitleBuilder_ == null) {
                this.subTitleBuilder_ = new SingleFieldBuilderV3<>(getSubTitle(), getParentForChildren(), isClean());
                this.subTitle_ = null;
            }
            return this.subTitleBuilder_;
        }

        /**
         * True after setLink, mergeLink or getLinkBuilder, and false again after clearLink or
         * clear.
         */
        public boolean hasLink() {
            return (this.linkBuilder_ == null && this.link_ == null) ? false : true;
        }

        public CardMsgHrefUrlContent getLink() {
            SingleFieldBuilderV3<CardMsgHrefUrlContent, com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder, CardMsgHrefUrlContentOrBuilder> singleFieldBuilderV3 = this.linkBuilder_;
            if (singleFieldBuilderV3 == null) {
                CardMsgHrefUrlContent cardMsgHrefUrlContent = this.link_;
                return cardMsgHrefUrlContent == null ? CardMsgHrefUrlContent.getDefaultInstance() : cardMsgHrefUrlContent;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * The link is stored by reference when no field builder exists. A null argument raises a
         * NullPointerException through throw null.
         */
        public Builder setLink(CardMsgHrefUrlContent cardMsgHrefUrlContent) {
            SingleFieldBuilderV3<CardMsgHrefUrlContent, com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder, CardMsgHrefUrlContentOrBuilder> singleFieldBuilderV3 = this.linkBuilder_;
            if (singleFieldBuilderV3 != null) {
                singleFieldBuilderV3.setMessage(cardMsgHrefUrlContent);
            } else if (cardMsgHrefUrlContent != null) {
                this.link_ = cardMsgHrefUrlContent;
                onChanged();
            } else {
                throw null;
            }
            return this;
        }

        public Builder setLink(com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder builder) {
            SingleFieldBuilderV3<CardMsgHrefUrlContent, com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder, CardMsgHrefUrlContentOrBuilder> singleFieldBuilderV3 = this.linkBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.link_ = builder.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builder.build());
            }
            return this;
        }

        /**
         * Merges into CardMsgHrefUrlContent the same way mergeTitle does for text. When no link
         * exists yet, the argument is stored without being combined.
         */
        public Builder mergeLink(CardMsgHrefUrlContent cardMsgHrefUrlContent) {
            SingleFieldBuilderV3<CardMsgHrefUrlContent, com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder, CardMsgHrefUrlContentOrBuilder> singleFieldBuilderV3 = this.linkBuilder_;
            if (singleFieldBuilderV3 == null) {
                CardMsgHrefUrlContent cardMsgHrefUrlContent2 = this.link_;
                if (cardMsgHrefUrlContent2 != null) {
                    this.link_ = CardMsgHrefUrlContent.newBuilder(cardMsgHrefUrlContent2).mergeFrom(cardMsgHrefUrlContent).buildPartial();
                } else {
                    this.link_ = cardMsgHrefUrlContent;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(cardMsgHrefUrlContent);
            }
            return this;
        }

        public Builder clearLink() {
            if (this.linkBuilder_ == null) {
                this.link_ = null;
                onChanged();
            } else {
                this.link_ = null;
                this.linkBuilder_ = null;
            }
            return this;
        }

        /**
         * Hands out the live link sub-builder. Later buildPartial calls build from its state at
         * that moment.
         */
        public com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder getLinkBuilder() {
            onChanged();
            return getLinkFieldBuilder().getBuilder();
        }

        public CardMsgHrefUrlContentOrBuilder getLinkOrBuilder() {
            SingleFieldBuilderV3<CardMsgHrefUrlContent, com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder, CardMsgHrefUrlContentOrBuilder> singleFieldBuilderV3 = this.linkBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            CardMsgHrefUrlContent cardMsgHrefUrlContent = this.link_;
            return cardMsgHrefUrlContent == null ? CardMsgHrefUrlContent.getDefaultInstance() : cardMsgHrefUrlContent;
        }

        /**
         * Seeds the field builder from getLink, so an absent link starts from
         * CardMsgHrefUrlContent's default instance.
         */
        private SingleFieldBuilderV3<CardMsgHrefUrlContent, com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent.Builder, CardMsgHrefUrlContentOrBuilder> getLinkFieldBuilder() {
            if (this.linkBuilder_ == null) {
                this.linkBuilder_ = new SingleFieldBuilderV3<>(getLink(), getParentForChildren(), isClean());
                this.link_ = null;
            }
            return this.linkBuilder_;
        }

        /**
         * Decodes a stored ByteString, such as one set by setTemplateBytes, and caches the String
         * in its place.
         */
        public String getTemplate() {
            Object obj = this.template_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.template_ = stringUtf8;
                return stringUtf8;
            }
            return (String) obj;
        }

        /**
         * Encodes a stored String once and caches the resulting bytes, which buildPartial then
         * passes to the message unchanged.
         */
        public ByteString getTemplateBytes() {
            Object obj = this.template_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.template_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        /**
         * A null argument raises a NullPointerException. The empty string is allowed; it is then
         * left out when writing and reads back the same as an unset template.
         */
        public Builder setTemplate(String str) {
            if (str != null) {
                this.template_ = str;
                onChanged();
                return this;
            }
            throw null;
        }

        /**
         * The default instance's template is the empty string set by its constructor, so this has
         * the same effect as setting "".
         */
        public Builder clearTemplate() {
            this.template_ = CardMsgHeader.getDefaultInstance().getTemplate();
            onChanged();
            return this;
        }

        /**
         * Rejects bytes that are not valid UTF-8 with an IllegalArgumentException before storing
         * them, so getTemplate can later decode them without failing.
         */
        public Builder setTemplateBytes(ByteString byteString) {
            if (byteString != null) {
                CardMsgHeader.checkByteStringIsUtf8(byteString);
                this.template_ = byteString;
                onChanged();
                return this;
            }
            throw null;
        }

        /**
         * Overridden only to narrow the return type to Builder so calls can be chained.
         */
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }
    }
}
