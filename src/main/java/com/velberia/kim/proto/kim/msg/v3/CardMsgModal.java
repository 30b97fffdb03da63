/*
 * Holds an immutable protocol buffer message with a header string (field 1), a repeated list of
 * CardMsgTextarea messages (field 2), an extra string (field 3), an optional CardMsgModalFooter
 * (field 4), and any unknown fields read from the wire. Bytes come in through PARSER, which drives
 * Builder.mergeFrom(CodedInputStream) tag by tag, and Builder.buildPartial then hands the
 * builder's state to a new message. writeTo and getSerializedSize turn a message back into bytes
 * in field-number order and must agree exactly. Each string is kept as either a String or a UTF-8
 * ByteString and converted on demand, with the result cached. The builder keeps the body and
 * footer as plain values until nested builders are requested, then switches to library field
 * builders for them.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The *_FIELD_NUMBER constants are the same numbers that writeTo, getSerializedSize and the
 * builder's parse loop use for each field.
 */
public final class CardMsgModal extends GeneratedMessageV3 implements CardMsgModalOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int HEADER_FIELD_NUMBER = 1;
   /**
    * Holds either a String or a ByteString. The two getters replace one form with the other and
    * cache it; volatile makes that swap visible across threads.
    */
   private volatile Object header_;
   public static final int BODY_FIELD_NUMBER = 2;
   /**
    * In a built message this is either the shared empty list or a list handed over by
    * Builder.buildPartial. Callers get it back without a copy.
    */
   private List<CardMsgTextarea> body_;
   public static final int EXTRA_FIELD_NUMBER = 3;
   private volatile Object extra_;
   public static final int FOOTER_FIELD_NUMBER = 4;
   /**
    * null means the footer is absent. hasFooter tests for null, and getFooter substitutes the
    * default instance.
    */
   private CardMsgModalFooter footer_;
   /**
    * -1 means not yet computed and 1 means initialized. isInitialized only ever stores 1 here.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * A shared empty message. newBuilder starts from it, and mergeFrom skips it by identity check.
    */
   private static final CardMsgModal DEFAULT_INSTANCE = new CardMsgModal();
   /**
    * Each parse uses a fresh Builder. On any failure, the fields read so far are attached to the
    * thrown exception as the unfinished message.
    */
   private static final Parser<CardMsgModal> PARSER = new AbstractParser<CardMsgModal>() {
      public CardMsgModal parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = CardMsgModal.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // A missing-field failure is rethrown as InvalidProtocolBufferException, so callers
            // deal with a single exception type.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O errors are wrapped the same way, so the partial message is still available
            // to callers.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // buildPartial skips the initialization check. The library's public parseFrom methods on
         // AbstractParser run that check after parsePartialFrom returns.
         return builder.buildPartial();
      }
   };

   /**
    * The superclass takes the builder's unknown fields; buildPartial assigns the declared fields
    * right after this constructor.
    */
   private CardMsgModal(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Defaults: empty strings, an empty immutable list, and footer_ left null (absent).
    */
   private CardMsgModal() {
      this.header_ = "";
      this.body_ = Collections.emptyList();
      this.extra_ = "";
   }

   /**
    * Used by the library to create blank instances reflectively.
    */
   protected Object newInstance(UnusedPrivateParameter unused) {
      return new CardMsgModal();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return MsgType.internal_static_kim_msg_v3_CardMsgModal_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return MsgType.internal_static_kim_msg_v3_CardMsgModal_fieldAccessorTable.ensureFieldAccessorsInitialized(CardMsgModal.class, Builder.class);
   }

   /**
    * If the value is held as bytes, it is decoded from UTF-8 once and the String is stored back,
    * so later calls return it directly.
    */
   public String getHeader() {
      Object ref = this.header_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.header_ = s;
         return s;
      }
   }

   /**
    * The reverse of getHeader: the String is encoded once and the bytes are cached. Only one form
    * is kept, so alternating between the two getters converts again each time.
    */
   public ByteString getHeaderBytes() {
      Object ref = this.header_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.header_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Returns the stored list itself; no copy is made.
    */
   public List<CardMsgTextarea> getBodyList() {
      return this.body_;
   }

   /**
    * The same list, typed for read-only OrBuilder access.
    */
   public List<? extends CardMsgTextareaOrBuilder> getBodyOrBuilderList() {
      return this.body_;
   }

   public int getBodyCount() {
      return this.body_.size();
   }

   /**
    * An index outside 0..count-1 throws IndexOutOfBoundsException from the list.
    */
   public CardMsgTextarea getBody(int index) {
      return this.body_.get(index);
   }

   public CardMsgTextareaOrBuilder getBodyOrBuilder(int index) {
      return this.body_.get(index);
   }

   /**
    * Same lazy decode-and-cache as getHeader, applied to extra_.
    */
   public String getExtra() {
      Object ref = this.extra_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.extra_ = s;
         return s;
      }
   }

   /**
    * Same encode-and-cache as getHeaderBytes, applied to extra_.
    */
   public ByteString getExtraBytes() {
      Object ref = this.extra_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.extra_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * The footer's presence is tracked by null. The strings have no presence: an empty string is
    * treated as unset.
    */
   public boolean hasFooter() {
      return this.footer_ != null;
   }

   /**
    * Never returns null. An absent footer reads as the default instance, so use hasFooter to tell
    * the two cases apart.
    */
   public CardMsgModalFooter getFooter() {
      return this.footer_ == null ? CardMsgModalFooter.getDefaultInstance() : this.footer_;
   }

   public CardMsgModalFooterOrBuilder getFooterOrBuilder() {
      return this.getFooter();
   }

   /**
    * No field is checked, so the first call stores 1 and every call returns true.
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
    * Fields are written in ascending number order. Empty strings are skipped, so "" and unset look
    * the same on the wire. Each body element is written, including empty ones. A present footer is
    * written even if all its fields are default.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (!GeneratedMessageV3.isStringEmpty(this.header_)) {
         // writeString accepts the field whether it currently holds a String or a ByteString.
         GeneratedMessageV3.writeString(output, 1, this.header_);
      }

      int i;
      for(i = 0; i < this.body_.size(); ++i) {
         output.writeMessage(2, this.body_.get(i));
      }

      if (!GeneratedMessageV3.isStringEmpty(this.extra_)) {
         GeneratedMessageV3.writeString(output, 3, this.extra_);
      }

      if (this.footer_ != null) {
         output.writeMessage(4, this.getFooter());
      }

      // Unknown fields kept from parsing are written back, so they survive a parse-and-write round
      // trip.
      this.getUnknownFields().writeTo(output);
   }

   /**
    * -1 means not yet computed. Caching is sound because a built message does not change. Example:
    * header "ab" adds computeStringSize(1, "ab") = 1 tag byte + 1 length byte + 2 data bytes = 4.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!GeneratedMessageV3.isStringEmpty(this.header_)) {
            // Each term here must match a write in writeTo. An enclosing message uses this size as
            // the length prefix when embedding this one.
            size += GeneratedMessageV3.computeStringSize(1, this.header_);
         }

         for(int i = 0; i < this.body_.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(2, this.body_.get(i));
         }

         if (!GeneratedMessageV3.isStringEmpty(this.extra_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.extra_);
         }

         if (this.footer_ != null) {
            size += CodedOutputStream.computeMessageSize(4, this.getFooter());
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Strings are compared in decoded form, so a String field and a ByteString field with the same
    * text are equal. Footers are compared only when both sides have one, and unknown fields must
    * also match.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof CardMsgModal)) {
         // Any other object is left to the superclass comparison.
         return super.equals(obj);
      } else {
         CardMsgModal other = (CardMsgModal)obj;
         if (!this.getHeader().equals(other.getHeader())) {
            return false;
         } else if (!this.getBodyList().equals(other.getBodyList())) {
            return false;
         } else if (!this.getExtra().equals(other.getExtra())) {
            return false;
         } else if (this.hasFooter() != other.hasFooter()) {
            return false;
         } else if (this.hasFooter() && !this.getFooter().equals(other.getFooter())) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * 0 means not yet computed; if the mixed value itself comes out as 0, it is recomputed on every
    * call. The descriptor is mixed first, then each field's number and value. Header and extra are
    * always mixed, body only when non-empty, and footer only when present, matching equals.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getHeader().hashCode();
         if (this.getBodyCount() > 0) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getBodyList().hashCode();
         }

         hash = 37 * hash + 3;
         hash = 53 * hash + this.getExtra().hashCode();
         if (this.hasFooter()) {
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getFooter().hashCode();
         }

         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * The in-memory parseFrom overloads report malformed data as InvalidProtocolBufferException.
    */
   public static CardMsgModal parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static CardMsgModal parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static CardMsgModal parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static CardMsgModal parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static CardMsgModal parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static CardMsgModal parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream overloads go through parseWithIOException, which rethrows an underlying
    * IOException as itself instead of wrapped.
    */
   public static CardMsgModal parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static CardMsgModal parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes. Returns null if the stream is
    * already at its end.
    */
   public static CardMsgModal parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static CardMsgModal parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static CardMsgModal parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static CardMsgModal parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public CardMsgModal.Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Builds on DEFAULT_INSTANCE, so toBuilder takes its fast path and returns a blank builder.
    */
   public static CardMsgModal.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies the prototype's non-default fields into a fresh builder through mergeFrom.
    */
   public static CardMsgModal.Builder newBuilder(CardMsgModal prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * Skips the merge for the default instance, since there is nothing to copy.
    */
   public CardMsgModal.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new CardMsgModal.Builder() : (new CardMsgModal.Builder()).mergeFrom(this);
   }

   /**
    * A builder created with a parent notifies that parent when it changes.
    */
   protected CardMsgModal.Builder newBuilderForType(BuilderParent parent) {
      CardMsgModal.Builder builder = new CardMsgModal.Builder(parent);
      return builder;
   }

   public static CardMsgModal getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<CardMsgModal> parser() {
      return PARSER;
   }

   public Parser<CardMsgModal> getParserForType() {
      return PARSER;
   }

   public CardMsgModal getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable counterpart of the message. For the body, either body_ or bodyBuilder_ is in use,
    * never both; once bodyBuilder_ exists, body_ is null. The footer pair follows the same rule.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<CardMsgModal.Builder> implements CardMsgModalOrBuilder {
      /**
       * Bit 0 (value 1) set means body_ is an ArrayList owned by this builder. Clear means body_
       * may be shared (an empty list or another message's list) and must be copied before any
       * change.
       */
      private int bitField0_;
      private Object header_;
      private List<CardMsgTextarea> body_;
      /**
       * Created lazily by getBodyFieldBuilder. From then on all body access goes through it.
       */
      private RepeatedFieldBuilderV3<CardMsgTextarea, CardMsgTextarea.Builder, CardMsgTextareaOrBuilder> bodyBuilder_;
      private Object extra_;
      private CardMsgModalFooter footer_;
      private SingleFieldBuilderV3<CardMsgModalFooter, CardMsgModalFooter.Builder, CardMsgModalFooterOrBuilder> footerBuilder_;

      public static final Descriptors.Descriptor getDescriptor() {
         return MsgType.internal_static_kim_msg_v3_CardMsgModal_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return MsgType.internal_static_kim_msg_v3_CardMsgModal_fieldAccessorTable.ensureFieldAccessorsInitialized(CardMsgModal.class, CardMsgModal.Builder.class);
      }

      private Builder() {
         this.header_ = "";
         this.body_ = Collections.emptyList();
         this.extra_ = "";
      }

      private Builder(BuilderParent parent) {
         super(parent);
         this.header_ = "";
         this.body_ = Collections.emptyList();
         this.extra_ = "";
      }

      /**
       * Resets every field to its default. An existing body field builder is kept but emptied; the
       * footer builder is dropped.
       */
      public CardMsgModal.Builder clear() {
         super.clear();
         this.header_ = "";
         if (this.bodyBuilder_ == null) {
            this.body_ = Collections.emptyList();
         } else {
            // body_ stays null because the emptied bodyBuilder_ still holds the body.
            this.body_ = null;
            this.bodyBuilder_.clear();
         }

         // -2 is all ones except bit 0, so only the body ownership bit is cleared.
         this.bitField0_ &= -2;
         this.extra_ = "";
         if (this.footerBuilder_ == null) {
            this.footer_ = null;
         } else {
            this.footer_ = null;
            this.footerBuilder_ = null;
         }

         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return MsgType.internal_static_kim_msg_v3_CardMsgModal_descriptor;
      }

      public CardMsgModal getDefaultInstanceForType() {
         return CardMsgModal.getDefaultInstance();
      }

      /**
       * CardMsgModal.isInitialized always returns true, so this never throws for this type.
       */
      public CardMsgModal build() {
         CardMsgModal result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Hands the builder's current values to the result instead of copying them. Because of that,
       * the body list must be frozen before it is shared.
       */
      public CardMsgModal buildPartial() {
         CardMsgModal result = new CardMsgModal(this);
         result.header_ = this.header_;
         if (this.bodyBuilder_ == null) {
            if ((this.bitField0_ & 1) != 0) {
               // Wraps the list as unmodifiable and gives up ownership. Example: addBody(x), then
               // buildPartial gives message A the list [x]; a later addBody(y) copies into a new
               // [x, y], and A still holds [x].
               this.body_ = Collections.unmodifiableList(this.body_);
               this.bitField0_ &= -2;
            }

            result.body_ = this.body_;
         } else {
            // Builds each nested element builder and collects the results.
            result.body_ = this.bodyBuilder_.build();
         }

         result.extra_ = this.extra_;
         if (this.footerBuilder_ == null) {
            result.footer_ = this.footer_;
         } else {
            result.footer_ = this.footerBuilder_.build();
         }

         // Resets the clean state, so the next change notifies the parent builder again, if there
         // is one.
         this.onBuilt();
         return result;
      }

      public CardMsgModal.Builder clone() {
         return super.clone();
      }

      public CardMsgModal.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public CardMsgModal.Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public CardMsgModal.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public CardMsgModal.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public CardMsgModal.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * A message of this exact type takes the field-by-field merge below; any other type uses the
       * superclass's reflective merge.
       */
      public CardMsgModal.Builder mergeFrom(Message other) {
         if (other instanceof CardMsgModal) {
            return this.mergeFrom((CardMsgModal)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Merge rules: a non-empty string overwrites, body elements are appended, the footer is
       * merged field by field, and unknown fields are combined.
       */
      public CardMsgModal.Builder mergeFrom(CardMsgModal other) {
         if (other == CardMsgModal.getDefaultInstance()) {
            return this;
         } else {
            if (!other.getHeader().isEmpty()) {
               this.header_ = other.header_;
               this.onChanged();
            }

            if (this.bodyBuilder_ == null) {
               if (!other.body_.isEmpty()) {
                  // When this builder's list is empty, it adopts the other message's list without
                  // copying and marks it as not owned, so the first later edit copies it.
                  if (this.body_.isEmpty()) {
                     this.body_ = other.body_;
                     this.bitField0_ &= -2;
                  } else {
                     this.ensureBodyIsMutable();
                     this.body_.addAll(other.body_);
                  }

                  this.onChanged();
               }
            } else if (!other.body_.isEmpty()) {
               // An empty field builder is discarded in favour of the shared list. It is rebuilt
               // right away only when the library flag alwaysUseFieldBuilders is set.
               if (this.bodyBuilder_.isEmpty()) {
                  this.bodyBuilder_.dispose();
                  this.bodyBuilder_ = null;
                  this.body_ = other.body_;
                  this.bitField0_ &= -2;
                  this.bodyBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getBodyFieldBuilder() : null;
               } else {
                  this.bodyBuilder_.addAllMessages(other.body_);
               }
            }

            if (!other.getExtra().isEmpty()) {
               this.extra_ = other.extra_;
               this.onChanged();
            }

            // The footer is merged into any existing footer, not replaced.
            if (other.hasFooter()) {
               this.mergeFooter(other.getFooter());
            }

            this.mergeUnknownFields(other.getUnknownFields());
            // Called even when the other message contributed nothing but unknown fields.
            this.onChanged();
            return this;
         }
      }

      /**
       * No required fields, so a builder is always complete.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Each tag is fieldNumber << 3 | wireType. With wire type 2 (length-delimited): 10 = field
       * 1, 18 = field 2, 26 = field 3, 34 = field 4. Tag 0 means end of input. Other tags go to
       * parseUnknownField, which returns false on an end-group tag and stops the loop.
       */
      public CardMsgModal.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // Throws NullPointerException when the registry is null.
         extensionRegistry.getClass();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if (tag == 0) {
                  done = true;
               } else if (tag == 10) {
                  // Invalid UTF-8 is rejected with InvalidProtocolBufferException. If field 1
                  // appears more than once, the last value wins.
                  this.header_ = input.readStringRequireUtf8();
               } else if (tag == 18) {
                  // Each occurrence of tag 18 appends one element, in wire order.
                  CardMsgTextarea m = input.readMessage(CardMsgTextarea.parser(), extensionRegistry);
                  if (this.bodyBuilder_ == null) {
                     this.ensureBodyIsMutable();
                     this.body_.add(m);
                  } else {
                     this.bodyBuilder_.addMessage(m);
                  }
               } else if (tag == 26) {
                  this.extra_ = input.readStringRequireUtf8();
               } else if (tag == 34) {
                  // Every occurrence of field 4 merges into the same nested builder. Even an empty
                  // footer payload creates that builder, so hasFooter becomes true.
                  input.readMessage(this.getFooterFieldBuilder().getBuilder(), extensionRegistry);
               } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // If the exception wraps an IOException, that underlying exception is rethrown
            // instead.
            throw e.unwrapIOException();
         } finally {
            // Runs even after a failure, because fields may already have been partly updated.
            this.onChanged();
         }

         return this;
      }

      /**
       * Same lazy UTF-8 decode and cache as the message's getHeader.
       */
      public String getHeader() {
         Object ref = this.header_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.header_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      /**
       * Same encode-and-cache as the message's getHeaderBytes.
       */
      public ByteString getHeaderBytes() {
         Object ref = this.header_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.header_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public CardMsgModal.Builder setHeader(String value) {
         // Throws NullPointerException for null before any state changes.
         value.getClass();
         this.header_ = value;
         this.onChanged();
         return this;
      }

      public CardMsgModal.Builder clearHeader() {
         // Resets to the default instance's header, which is the empty string.
         this.header_ = CardMsgModal.getDefaultInstance().getHeader();
         this.onChanged();
         return this;
      }

      public CardMsgModal.Builder setHeaderBytes(ByteString value) {
         value.getClass();
         // Bytes that are not valid UTF-8 are rejected with IllegalArgumentException.
         CardMsgModal.checkByteStringIsUtf8(value);
         this.header_ = value;
         this.onChanged();
         return this;
      }

      /**
       * Copy-on-write: only the first change after the list was shared makes a copy; later changes
       * reuse the owned ArrayList.
       */
      private void ensureBodyIsMutable() {
         if ((this.bitField0_ & 1) == 0) {
            this.body_ = new ArrayList<>(this.body_);
            this.bitField0_ |= 1;
         }

      }

      /**
       * The unmodifiable view stops callers from editing a list the builder may not own.
       */
      public List<CardMsgTextarea> getBodyList() {
         return this.bodyBuilder_ == null ? Collections.unmodifiableList(this.body_) : this.bodyBuilder_.getMessageList();
      }

      public int getBodyCount() {
         return this.bodyBuilder_ == null ? this.body_.size() : this.bodyBuilder_.getCount();
      }

      public CardMsgTextarea getBody(int index) {
         return this.bodyBuilder_ == null ? this.body_.get(index) : this.bodyBuilder_.getMessage(index);
      }

      /**
       * index must refer to an existing element, otherwise set throws IndexOutOfBoundsException.
       */
      public CardMsgModal.Builder setBody(int index, CardMsgTextarea value) {
         if (this.bodyBuilder_ == null) {
            value.getClass();
            this.ensureBodyIsMutable();
            this.body_.set(index, value);
            this.onChanged();
         } else {
            this.bodyBuilder_.setMessage(index, value);
         }

         return this;
      }

      /**
       * builderForValue is built right away. Later edits to that builder do not reach this list.
       */
      public CardMsgModal.Builder setBody(int index, CardMsgTextarea.Builder builderForValue) {
         if (this.bodyBuilder_ == null) {
            this.ensureBodyIsMutable();
            this.body_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.bodyBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      public CardMsgModal.Builder addBody(CardMsgTextarea value) {
         if (this.bodyBuilder_ == null) {
            value.getClass();
            this.ensureBodyIsMutable();
            this.body_.add(value);
            this.onChanged();
         } else {
            this.bodyBuilder_.addMessage(value);
         }

         return this;
      }

      /**
       * Inserts at index and shifts later elements up by one. index may equal the count to append.
       */
      public CardMsgModal.Builder addBody(int index, CardMsgTextarea value) {
         if (this.bodyBuilder_ == null) {
            value.getClass();
            this.ensureBodyIsMutable();
            this.body_.add(index, value);
            this.onChanged();
         } else {
            this.bodyBuilder_.addMessage(index, value);
         }

         return this;
      }

      public CardMsgModal.Builder addBody(CardMsgTextarea.Builder builderForValue) {
         if (this.bodyBuilder_ == null) {
            this.ensureBodyIsMutable();
            this.body_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.bodyBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      public CardMsgModal.Builder addBody(int index, CardMsgTextarea.Builder builderForValue) {
         if (this.bodyBuilder_ == null) {
            this.ensureBodyIsMutable();
            this.body_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.bodyBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      /**
       * Copies all values into the owned list, or hands them to the field builder.
       */
      public CardMsgModal.Builder addAllBody(Iterable<? extends CardMsgTextarea> values) {
         if (this.bodyBuilder_ == null) {
            this.ensureBodyIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.body_);
            this.onChanged();
         } else {
            this.bodyBuilder_.addAllMessages(values);
         }

         return this;
      }

      /**
       * Drops the reference instead of clearing the list in place, because body_ may be shared
       * with a built message.
       */
      public CardMsgModal.Builder clearBody() {
         if (this.bodyBuilder_ == null) {
            this.body_ = Collections.emptyList();
            this.bitField0_ &= -2;
            this.onChanged();
         } else {
            this.bodyBuilder_.clear();
         }

         return this;
      }

      /**
       * Ensures ownership first, because the current list may be unmodifiable or shared.
       */
      public CardMsgModal.Builder removeBody(int index) {
         if (this.bodyBuilder_ == null) {
            this.ensureBodyIsMutable();
            this.body_.remove(index);
            this.onChanged();
         } else {
            this.bodyBuilder_.remove(index);
         }

         return this;
      }

      /**
       * Switches body storage to the field builder for the rest of this builder's life. Edits made
       * through the returned builder show up in later builds.
       */
      public CardMsgTextarea.Builder getBodyBuilder(int index) {
         return this.getBodyFieldBuilder().getBuilder(index);
      }

      public CardMsgTextareaOrBuilder getBodyOrBuilder(int index) {
         return this.bodyBuilder_ == null ? this.body_.get(index) : this.bodyBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends CardMsgTextareaOrBuilder> getBodyOrBuilderList() {
         return this.bodyBuilder_ != null ? this.bodyBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.body_);
      }

      /**
       * Appends a default element and returns its builder for in-place editing.
       */
      public CardMsgTextarea.Builder addBodyBuilder() {
         return this.getBodyFieldBuilder().addBuilder(CardMsgTextarea.getDefaultInstance());
      }

      public CardMsgTextarea.Builder addBodyBuilder(int index) {
         return this.getBodyFieldBuilder().addBuilder(index, CardMsgTextarea.getDefaultInstance());
      }

      public List<CardMsgTextarea.Builder> getBodyBuilderList() {
         return this.getBodyFieldBuilder().getBuilderList();
      }

      /**
       * Passes the current list and its ownership bit to the field builder, then nulls body_ so no
       * stale list is read later.
       */
      private RepeatedFieldBuilderV3<CardMsgTextarea, CardMsgTextarea.Builder, CardMsgTextareaOrBuilder> getBodyFieldBuilder() {
         if (this.bodyBuilder_ == null) {
            this.bodyBuilder_ = new RepeatedFieldBuilderV3<>(this.body_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
            this.body_ = null;
         }

         return this.bodyBuilder_;
      }

      /**
       * Same decode-and-cache as getHeader, applied to extra_.
       */
      public String getExtra() {
         Object ref = this.extra_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.extra_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getExtraBytes() {
         Object ref = this.extra_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.extra_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Throws NullPointerException for null, as setHeader does.
       */
      public CardMsgModal.Builder setExtra(String value) {
         value.getClass();
         this.extra_ = value;
         this.onChanged();
         return this;
      }

      public CardMsgModal.Builder clearExtra() {
         // Resets to the default instance's extra, which is the empty string.
         this.extra_ = CardMsgModal.getDefaultInstance().getExtra();
         this.onChanged();
         return this;
      }

      public CardMsgModal.Builder setExtraBytes(ByteString value) {
         value.getClass();
         // Rejects bytes that are not valid UTF-8, as setHeaderBytes does.
         CardMsgModal.checkByteStringIsUtf8(value);
         this.extra_ = value;
         this.onChanged();
         return this;
      }

      /**
       * True whenever a footer builder exists, even if it still holds only default values.
       */
      public boolean hasFooter() {
         return this.footerBuilder_ != null || this.footer_ != null;
      }

      /**
       * Never returns null. With a field builder active, returns that builder's current message.
       */
      public CardMsgModalFooter getFooter() {
         if (this.footerBuilder_ == null) {
            return this.footer_ == null ? CardMsgModalFooter.getDefaultInstance() : this.footer_;
         } else {
            return this.footerBuilder_.getMessage();
         }
      }

      public CardMsgModal.Builder setFooter(CardMsgModalFooter value) {
         if (this.footerBuilder_ == null) {
            value.getClass();
            this.footer_ = value;
            this.onChanged();
         } else {
            this.footerBuilder_.setMessage(value);
         }

         return this;
      }

      /**
       * The given builder is built right away, so later edits to it are not seen here.
       */
      public CardMsgModal.Builder setFooter(CardMsgModalFooter.Builder builderForValue) {
         if (this.footerBuilder_ == null) {
            this.footer_ = builderForValue.build();
            this.onChanged();
         } else {
            this.footerBuilder_.setMessage(builderForValue.build());
         }

         return this;
      }

      /**
       * With an existing footer, the value's fields are merged into a copy of it. Otherwise the
       * value is adopted as-is.
       */
      public CardMsgModal.Builder mergeFooter(CardMsgModalFooter value) {
         if (this.footerBuilder_ == null) {
            if (this.footer_ != null) {
               this.footer_ = CardMsgModalFooter.newBuilder(this.footer_).mergeFrom(value).buildPartial();
            } else {
               this.footer_ = value;
            }

            this.onChanged();
         } else {
            this.footerBuilder_.mergeFrom(value);
         }

         return this;
      }

      /**
       * Dropping both references makes hasFooter false again.
       */
      public CardMsgModal.Builder clearFooter() {
         if (this.footerBuilder_ == null) {
            this.footer_ = null;
            this.onChanged();
         } else {
            this.footer_ = null;
            this.footerBuilder_ = null;
         }

         return this;
      }

      /**
       * Creates the footer builder if needed, which makes hasFooter true, and returns the mutable
       * nested builder.
       */
      public CardMsgModalFooter.Builder getFooterBuilder() {
         this.onChanged();
         return this.getFooterFieldBuilder().getBuilder();
      }

      /**
       * Prefers the live field builder. With neither a builder nor a value, returns the default
       * instance.
       */
      public CardMsgModalFooterOrBuilder getFooterOrBuilder() {
         if (this.footerBuilder_ != null) {
            return this.footerBuilder_.getMessageOrBuilder();
         } else {
            return this.footer_ == null ? CardMsgModalFooter.getDefaultInstance() : this.footer_;
         }
      }

      /**
       * Seeds the new field builder with the current footer, or the default instance if there is
       * none. footer_ is then nulled so only the field builder is read.
       */
      private SingleFieldBuilderV3<CardMsgModalFooter, CardMsgModalFooter.Builder, CardMsgModalFooterOrBuilder> getFooterFieldBuilder() {
         if (this.footerBuilder_ == null) {
            this.footerBuilder_ = new SingleFieldBuilderV3<>(this.getFooter(), this.getParentForChildren(), this.isClean());
            this.footer_ = null;
         }

         return this.footerBuilder_;
      }

      /**
       * Replaces all unknown fields.
       */
      public final CardMsgModal.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      /**
       * Merges into the existing unknown fields instead of replacing them.
       */
      public final CardMsgModal.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }
   }
}
