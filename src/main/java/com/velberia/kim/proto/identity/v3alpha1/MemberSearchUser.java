/*
 * Holds one member record from a search: nine text fields, three 64-bit integers and an optional
 * nested SearchHighlight, with protobuf wire encoding and decoding. A built message is not changed
 * by later builder edits; the nested Builder collects values through setters, merges or parsing,
 * and buildPartial copies them into a new message. PARSER decodes by creating a Builder, running
 * its stream mergeFrom loop and returning buildPartial, so every static parseFrom overload ends in
 * that loop. Text fields are stored as either a String or a ByteString and switch form lazily when
 * read. writeTo and getSerializedSize must visit the same fields under the same conditions, or
 * cached sizes and emitted bytes disagree.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MemberSearchUser extends GeneratedMessageV3 implements MemberSearchUserOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Each *_FIELD_NUMBER constant matches the number passed to writeTo, to getSerializedSize and
    * to hashCode, and the number inside the builder's parse tags. Changing one means changing all
    * of these consistently.
    */
   public static final int AVATAR_FIELD_NUMBER = 1;
   /**
    * Holds either a String or a ByteString, starting as the empty string. The field is volatile so
    * a form cached by a getter in one thread is visible to others. The other eight text fields
    * follow the same rule.
    */
   private volatile Object avatar_;
   public static final int COMP_ID_FIELD_NUMBER = 2;
   /**
    * Zero stands for unset: writeTo skips it and mergeFrom does not copy it, so unset and 0 cannot
    * be told apart.
    */
   private long compId_;
   public static final int COMP_UID_FIELD_NUMBER = 3;
   private volatile Object compUid_;
   public static final int DEPARTMENT_FIELD_NUMBER = 4;
   private volatile Object department_;
   public static final int DEPT_PATH_FIELD_NUMBER = 5;
   private volatile Object deptPath_;
   public static final int EMAIL_FIELD_NUMBER = 6;
   private volatile Object email_;
   public static final int HIGHLIGHT_FIELD_NUMBER = 7;
   /**
    * Null means absent. getHighlight then substitutes SearchHighlight's default instance, so
    * hasHighlight is the only way to tell an absent highlight from an empty one.
    */
   private SearchHighlight highlight_;
   public static final int ID_FIELD_NUMBER = 8;
   private volatile Object id_;
   public static final int NAME_FIELD_NUMBER = 9;
   private volatile Object name_;
   public static final int PHONE_FIELD_NUMBER = 10;
   private volatile Object phone_;
   public static final int ROLE_FIELD_NUMBER = 11;
   private long role_;
   public static final int STATUS_FIELD_NUMBER = 12;
   private volatile Object status_;
   public static final int WPS_USERID_FIELD_NUMBER = 13;
   private long wpsUserid_;
   /**
    * Cache for isInitialized: -1 means not yet computed and 1 means true. Nothing shown here
    * stores 0.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Shared empty message. newBuilder starts from it, and toBuilder recognizes it by identity to
    * skip a needless merge.
    */
   private static final MemberSearchUser DEFAULT_INSTANCE = new MemberSearchUser();
   /**
    * Runs no initialization check itself and returns buildPartial. On failure, each catch attaches
    * the fields read so far through setUnfinishedMessage, so a caller can inspect the partial
    * record from the exception.
    */
   private static final Parser<MemberSearchUser> PARSER = new AbstractParser<MemberSearchUser>() {
      public MemberSearchUser parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         MemberSearchUser.Builder builder = MemberSearchUser.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // Converted so callers see the single checked exception type
            // InvalidProtocolBufferException.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O errors are wrapped for the same reason, and the partial message stays
            // attached.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         return builder.buildPartial();
      }
   };

   /**
    * Used only by Builder.buildPartial. The superclass takes the builder's unknown fields;
    * buildPartial then assigns each field itself.
    */
   private MemberSearchUser(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Creates empty messages such as DEFAULT_INSTANCE. Numeric fields stay 0 and highlight_ stays
    * null by Java defaults.
    */
   private MemberSearchUser() {
      this.avatar_ = "";
      this.compUid_ = "";
      this.department_ = "";
      this.deptPath_ = "";
      this.email_ = "";
      this.id_ = "";
      this.name_ = "";
      this.phone_ = "";
      this.status_ = "";
   }

   /**
    * Lets the protobuf runtime create an empty instance without reaching the private constructor.
    */
   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new MemberSearchUser();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return WpsplusType.internal_static_identity_v3alpha1_MemberSearchUser_descriptor;
   }

   /**
    * ensureFieldAccessorsInitialized binds the descriptor's reflective accessors to this class and
    * its Builder on first use. Later calls return the same table.
    */
   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return WpsplusType.internal_static_identity_v3alpha1_MemberSearchUser_fieldAccessorTable.ensureFieldAccessorsInitialized(MemberSearchUser.class, MemberSearchUser.Builder.class);
   }

   /**
    * If the field still holds raw bytes from parsing, this decodes them as UTF-8 once and stores
    * the String, so later calls take the instanceof branch and skip decoding.
    */
   public String getAvatar() {
      Object ref = this.avatar_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.avatar_ = s;
         return s;
      }
   }

   /**
    * Reverse of getAvatar: it encodes a String to UTF-8 once and caches the ByteString, so writeTo
    * and the size computation reuse the bytes. The field can flip between forms across calls while
    * its value stays the same.
    */
   public ByteString getAvatarBytes() {
      Object ref = this.avatar_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.avatar_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public long getCompId() {
      return this.compId_;
   }

   /**
    * Caches the decoded String exactly as getAvatar does. Alternating calls to this getter and
    * getCompUidBytes convert again each time.
    */
   public String getCompUid() {
      Object ref = this.compUid_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.compUid_ = s;
         return s;
      }
   }

   public ByteString getCompUidBytes() {
      Object ref = this.compUid_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.compUid_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public String getDepartment() {
      Object ref = this.department_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.department_ = s;
         return s;
      }
   }

   public ByteString getDepartmentBytes() {
      Object ref = this.department_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.department_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public String getDeptPath() {
      Object ref = this.deptPath_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.deptPath_ = s;
         return s;
      }
   }

   public ByteString getDeptPathBytes() {
      Object ref = this.deptPath_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.deptPath_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public String getEmail() {
      Object ref = this.email_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.email_ = s;
         return s;
      }
   }

   public ByteString getEmailBytes() {
      Object ref = this.email_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.email_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * A highlight that was parsed from the wire counts as present even when it is empty, because
    * reading tag 58 always creates the nested builder.
    */
   public boolean hasHighlight() {
      return this.highlight_ != null;
   }

   public SearchHighlight getHighlight() {
      return this.highlight_ == null ? SearchHighlight.getDefaultInstance() : this.highlight_;
   }

   /**
    * A built message has no nested builder, so its OrBuilder view is the highlight message itself
    * or the default instance.
    */
   public SearchHighlightOrBuilder getHighlightOrBuilder() {
      return this.getHighlight();
   }

   public String getId() {
      Object ref = this.id_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.id_ = s;
         return s;
      }
   }

   public ByteString getIdBytes() {
      Object ref = this.id_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.id_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public String getName() {
      Object ref = this.name_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.name_ = s;
         return s;
      }
   }

   public ByteString getNameBytes() {
      Object ref = this.name_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.name_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public String getPhone() {
      Object ref = this.phone_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.phone_ = s;
         return s;
      }
   }

   public ByteString getPhoneBytes() {
      Object ref = this.phone_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.phone_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public long getRole() {
      return this.role_;
   }

   public String getStatus() {
      Object ref = this.status_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.status_ = s;
         return s;
      }
   }

   public ByteString getStatusBytes() {
      Object ref = this.status_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.status_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public long getWpsUserid() {
      return this.wpsUserid_;
   }

   /**
    * No field here is required, so the check always ends true. The memo only records that the
    * check has run.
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
    * Writes fields in ascending field-number order and skips every field holding its default
    * (empty text, zero or absent highlight), so a default message encodes to only its unknown
    * fields. writeString accepts either stored form. Unknown fields kept from parsing go last so
    * they survive a round trip.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (!GeneratedMessageV3.isStringEmpty(this.avatar_)) {
         GeneratedMessageV3.writeString(output, 1, this.avatar_);
      }

      // Example: compId_ = 300 writes tag byte 16 (field 2 shifted left 3, wire type 0) and then
      // the varint bytes 0xAC 0x02, three bytes in all. A negative value takes a ten-byte varint.
      if (this.compId_ != 0L) {
         output.writeInt64(2, this.compId_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.compUid_)) {
         GeneratedMessageV3.writeString(output, 3, this.compUid_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.department_)) {
         GeneratedMessageV3.writeString(output, 4, this.department_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.deptPath_)) {
         GeneratedMessageV3.writeString(output, 5, this.deptPath_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.email_)) {
         GeneratedMessageV3.writeString(output, 6, this.email_);
      }

      // Presence decides, not content: a set but empty highlight still writes tag 58 followed by
      // length 0.
      if (this.highlight_ != null) {
         output.writeMessage(7, this.getHighlight());
      }

      if (!GeneratedMessageV3.isStringEmpty(this.id_)) {
         GeneratedMessageV3.writeString(output, 8, this.id_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
         GeneratedMessageV3.writeString(output, 9, this.name_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.phone_)) {
         GeneratedMessageV3.writeString(output, 10, this.phone_);
      }

      // Fields 11 and 13 follow the same zero-skip rule as field 2.
      if (this.role_ != 0L) {
         output.writeInt64(11, this.role_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.status_)) {
         GeneratedMessageV3.writeString(output, 12, this.status_);
      }

      if (this.wpsUserid_ != 0L) {
         output.writeInt64(13, this.wpsUserid_);
      }

      this.getUnknownFields().writeTo(output);
   }

   /**
    * Sums exactly what writeTo would emit and caches the total in memoizedSize, where -1 means not
    * yet computed. The cache stays correct because a built message's values never change; the
    * getters' String and ByteString swaps keep the same content.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For example,
         // avatar "abc" adds 1 + 1 + 3 = 5.
         if (!GeneratedMessageV3.isStringEmpty(this.avatar_)) {
            size += GeneratedMessageV3.computeStringSize(1, this.avatar_);
         }

         if (this.compId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.compId_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.compUid_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.compUid_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.department_)) {
            size += GeneratedMessageV3.computeStringSize(4, this.department_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.deptPath_)) {
            size += GeneratedMessageV3.computeStringSize(5, this.deptPath_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.email_)) {
            size += GeneratedMessageV3.computeStringSize(6, this.email_);
         }

         // computeMessageSize includes the nested message's own length prefix, matching
         // writeMessage in writeTo.
         if (this.highlight_ != null) {
            size += CodedOutputStream.computeMessageSize(7, this.getHighlight());
         }

         if (!GeneratedMessageV3.isStringEmpty(this.id_)) {
            size += GeneratedMessageV3.computeStringSize(8, this.id_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
            size += GeneratedMessageV3.computeStringSize(9, this.name_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.phone_)) {
            size += GeneratedMessageV3.computeStringSize(10, this.phone_);
         }

         if (this.role_ != 0L) {
            size += CodedOutputStream.computeInt64Size(11, this.role_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.status_)) {
            size += GeneratedMessageV3.computeStringSize(12, this.status_);
         }

         if (this.wpsUserid_ != 0L) {
            size += CodedOutputStream.computeInt64Size(13, this.wpsUserid_);
         }

         // Unknown fields are added so the total matches writeTo's output byte for byte.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Compares through the getters, so a field stored as a ByteString in one message and as a
    * String in the other still compares by text. An argument that is not a MemberSearchUser goes
    * to the superclass comparison. Unknown fields must also match.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof MemberSearchUser)) {
         return super.equals(obj);
      } else {
         MemberSearchUser other = (MemberSearchUser)obj;
         if (!this.getAvatar().equals(other.getAvatar())) {
            return false;
         } else if (this.getCompId() != other.getCompId()) {
            return false;
         } else if (!this.getCompUid().equals(other.getCompUid())) {
            return false;
         } else if (!this.getDepartment().equals(other.getDepartment())) {
            return false;
         } else if (!this.getDeptPath().equals(other.getDeptPath())) {
            return false;
         } else if (!this.getEmail().equals(other.getEmail())) {
            return false;
         } else if (this.hasHighlight() != other.hasHighlight()) {
            return false;
         } else if (this.hasHighlight() && !this.getHighlight().equals(other.getHighlight())) {
            return false;
         } else if (!this.getId().equals(other.getId())) {
            return false;
         } else if (!this.getName().equals(other.getName())) {
            return false;
         } else if (!this.getPhone().equals(other.getPhone())) {
            return false;
         } else if (this.getRole() != other.getRole()) {
            return false;
         } else if (!this.getStatus().equals(other.getStatus())) {
            return false;
         } else if (this.getWpsUserid() != other.getWpsUserid()) {
            return false;
         } else {
            return this.getUnknownFields().equals(other.getUnknownFields());
         }
      }
   }

   /**
    * Mixes in the descriptor, then for each field its number (times 37) and its value hash (times
    * 53). The result is cached in memoizedHashCode with 0 meaning not computed, so a hash that
    * comes out as 0 is recomputed on every call.
    */
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getAvatar().hashCode();
         hash = 37 * hash + 2;
         // Internal.hashLong folds the 64-bit value into an int the same way Long.hashCode does.
         hash = 53 * hash + Internal.hashLong(this.getCompId());
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getCompUid().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getDepartment().hashCode();
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getDeptPath().hashCode();
         hash = 37 * hash + 6;
         hash = 53 * hash + this.getEmail().hashCode();
         // Highlight contributes only when present, which keeps hashCode consistent with the
         // presence check in equals.
         if (this.hasHighlight()) {
            hash = 37 * hash + 7;
            hash = 53 * hash + this.getHighlight().hashCode();
         }

         hash = 37 * hash + 8;
         hash = 53 * hash + this.getId().hashCode();
         hash = 37 * hash + 9;
         hash = 53 * hash + this.getName().hashCode();
         hash = 37 * hash + 10;
         hash = 53 * hash + this.getPhone().hashCode();
         hash = 37 * hash + 11;
         hash = 53 * hash + Internal.hashLong(this.getRole());
         hash = 37 * hash + 12;
         hash = 53 * hash + this.getStatus().hashCode();
         hash = 37 * hash + 13;
         hash = 53 * hash + Internal.hashLong(this.getWpsUserid());
         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Each parseFrom overload delegates to PARSER, which throws InvalidProtocolBufferException on
    * malformed input such as bad tags, truncated data or invalid UTF-8 in a text field.
    */
   public static MemberSearchUser parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static MemberSearchUser parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static MemberSearchUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static MemberSearchUser parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static MemberSearchUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static MemberSearchUser parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream variants go through parseWithIOException so that a real I/O failure surfaces as
    * IOException instead of being reported as a protocol error.
    */
   public static MemberSearchUser parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static MemberSearchUser parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can share
    * one stream. Returns null when the stream is already at its end.
    */
   public static MemberSearchUser parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static MemberSearchUser parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static MemberSearchUser parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static MemberSearchUser parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public MemberSearchUser.Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Starts from DEFAULT_INSTANCE, which toBuilder turns into an empty Builder without merging.
    */
   public static MemberSearchUser.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Copies the prototype's non-default fields into a fresh builder through mergeFrom.
    */
   public static MemberSearchUser.Builder newBuilder(MemberSearchUser prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public MemberSearchUser.Builder toBuilder() {
      // For any other message, mergeFrom copies every non-default field, so the new builder starts
      // equal to this message.
      return this == DEFAULT_INSTANCE ? new MemberSearchUser.Builder() : (new MemberSearchUser.Builder()).mergeFrom(this);
   }

   /**
    * Used when this message sits inside another builder; the parent receives change notifications
    * through onChanged.
    */
   protected MemberSearchUser.Builder newBuilderForType(BuilderParent parent) {
      MemberSearchUser.Builder builder = new MemberSearchUser.Builder(parent);
      return builder;
   }

   public static MemberSearchUser getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<MemberSearchUser> parser() {
      return PARSER;
   }

   public Parser<MemberSearchUser> getParserForType() {
      return PARSER;
   }

   public MemberSearchUser getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable counterpart of the message, with the same fields. The highlight is kept either as a
    * finished message in highlight_ or as a live nested builder in highlightBuilder_, and at most
    * one of the two is non-null at a time.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<MemberSearchUser.Builder> implements MemberSearchUserOrBuilder {
      private Object avatar_;
      private long compId_;
      private Object compUid_;
      private Object department_;
      private Object deptPath_;
      private Object email_;
      private SearchHighlight highlight_;
      /**
       * Created on demand by getHighlightFieldBuilder. Once it exists, it owns the highlight value
       * and highlight_ stays null until clear or clearHighlight.
       */
      private SingleFieldBuilderV3<SearchHighlight, SearchHighlight.Builder, SearchHighlightOrBuilder> highlightBuilder_;
      private Object id_;
      private Object name_;
      private Object phone_;
      private long role_;
      private Object status_;
      private long wpsUserid_;

      public static final Descriptors.Descriptor getDescriptor() {
         return WpsplusType.internal_static_identity_v3alpha1_MemberSearchUser_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return WpsplusType.internal_static_identity_v3alpha1_MemberSearchUser_fieldAccessorTable.ensureFieldAccessorsInitialized(MemberSearchUser.class, MemberSearchUser.Builder.class);
      }

      /**
       * Text fields start empty, while numbers start at 0 and the highlight starts absent by Java
       * defaults.
       */
      private Builder() {
         this.avatar_ = "";
         this.compUid_ = "";
         this.department_ = "";
         this.deptPath_ = "";
         this.email_ = "";
         this.id_ = "";
         this.name_ = "";
         this.phone_ = "";
         this.status_ = "";
      }

      /**
       * Builder nested under a parent builder; edits reach the parent through onChanged.
       */
      private Builder(BuilderParent parent) {
         super(parent);
         this.avatar_ = "";
         this.compUid_ = "";
         this.department_ = "";
         this.deptPath_ = "";
         this.email_ = "";
         this.id_ = "";
         this.name_ = "";
         this.phone_ = "";
         this.status_ = "";
      }

      /**
       * Resets every field to its default and drops any nested highlight builder, so a later
       * getHighlightBuilder starts from an empty highlight.
       */
      public MemberSearchUser.Builder clear() {
         super.clear();
         this.avatar_ = "";
         this.compId_ = 0L;
         this.compUid_ = "";
         this.department_ = "";
         this.deptPath_ = "";
         this.email_ = "";
         if (this.highlightBuilder_ == null) {
            this.highlight_ = null;
         } else {
            this.highlight_ = null;
            this.highlightBuilder_ = null;
         }

         this.id_ = "";
         this.name_ = "";
         this.phone_ = "";
         this.role_ = 0L;
         this.status_ = "";
         this.wpsUserid_ = 0L;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return WpsplusType.internal_static_identity_v3alpha1_MemberSearchUser_descriptor;
      }

      public MemberSearchUser getDefaultInstanceForType() {
         return MemberSearchUser.getDefaultInstance();
      }

      /**
       * Same as buildPartial plus the initialization check. Since isInitialized is always true
       * here, build never throws for missing fields.
       */
      public MemberSearchUser build() {
         MemberSearchUser result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Copies field references into a new message, sharing String and ByteString objects. Both
       * types are immutable and later setters replace the builder's references, so the message is
       * unaffected by further edits.
       */
      public MemberSearchUser buildPartial() {
         MemberSearchUser result = new MemberSearchUser(this);
         result.avatar_ = this.avatar_;
         result.compId_ = this.compId_;
         result.compUid_ = this.compUid_;
         result.department_ = this.department_;
         result.deptPath_ = this.deptPath_;
         result.email_ = this.email_;
         // A live nested builder is turned into a finished message here, capturing its current
         // state.
         if (this.highlightBuilder_ == null) {
            result.highlight_ = this.highlight_;
         } else {
            result.highlight_ = this.highlightBuilder_.build();
         }

         result.id_ = this.id_;
         result.name_ = this.name_;
         result.phone_ = this.phone_;
         result.role_ = this.role_;
         result.status_ = this.status_;
         result.wpsUserid_ = this.wpsUserid_;
         // onBuilt marks the builder clean, so the next change notifies the parent again.
         this.onBuilt();
         return result;
      }

      public MemberSearchUser.Builder clone() {
         return super.clone();
      }

      public MemberSearchUser.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }

      public MemberSearchUser.Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }

      public MemberSearchUser.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }

      public MemberSearchUser.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }

      public MemberSearchUser.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }

      /**
       * Uses the typed merge when possible. Other message types fall back to the superclass's
       * reflective merge, which goes field by field through the descriptor.
       */
      public MemberSearchUser.Builder mergeFrom(Message other) {
         if (other instanceof MemberSearchUser) {
            return this.mergeFrom((MemberSearchUser)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Overwrites only the fields where other holds a non-default value, so a merge cannot clear
       * a field. Example: this builder has name "A"; other has name "" and role 5; after the
       * merge, name stays "A" and role becomes 5. Merging the default instance returns at once.
       */
      public MemberSearchUser.Builder mergeFrom(MemberSearchUser other) {
         if (other == MemberSearchUser.getDefaultInstance()) {
            return this;
         } else {
            // Checks emptiness through the getter but copies the raw stored object, which keeps
            // other's String or ByteString form without converting it.
            if (!other.getAvatar().isEmpty()) {
               this.avatar_ = other.avatar_;
               this.onChanged();
            }

            if (other.getCompId() != 0L) {
               this.setCompId(other.getCompId());
            }

            if (!other.getCompUid().isEmpty()) {
               this.compUid_ = other.compUid_;
               this.onChanged();
            }

            if (!other.getDepartment().isEmpty()) {
               this.department_ = other.department_;
               this.onChanged();
            }

            if (!other.getDeptPath().isEmpty()) {
               this.deptPath_ = other.deptPath_;
               this.onChanged();
            }

            if (!other.getEmail().isEmpty()) {
               this.email_ = other.email_;
               this.onChanged();
            }

            // Goes through mergeHighlight, so an existing highlight is combined with other's
            // rather than replaced.
            if (other.hasHighlight()) {
               this.mergeHighlight(other.getHighlight());
            }

            if (!other.getId().isEmpty()) {
               this.id_ = other.id_;
               this.onChanged();
            }

            if (!other.getName().isEmpty()) {
               this.name_ = other.name_;
               this.onChanged();
            }

            if (!other.getPhone().isEmpty()) {
               this.phone_ = other.phone_;
               this.onChanged();
            }

            if (other.getRole() != 0L) {
               this.setRole(other.getRole());
            }

            if (!other.getStatus().isEmpty()) {
               this.status_ = other.status_;
               this.onChanged();
            }

            if (other.getWpsUserid() != 0L) {
               this.setWpsUserid(other.getWpsUserid());
            }

            // Unknown fields are appended rather than replaced, and onChanged runs once even if
            // nothing above changed.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      /**
       * Always true, because nothing in this builder needs a value before build.
       */
      public final boolean isInitialized() {
         return true;
      }

      /**
       * Reads tags until the input ends (tag 0) or until parseUnknownField returns false for an
       * end-group tag. Each tag is the field number times 8 plus the wire type: 10 is field 1
       * length-delimited, 16 is field 2 varint and 58 is field 7 nested message. A scalar field
       * that appears twice keeps its last value.
       */
      public MemberSearchUser.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // Forces a NullPointerException for a null registry before any bytes are read.
         extensionRegistry.getClass();
         boolean done = false;

         while(!done) {
            try {
               try {
                  int tag = input.readTag();
                  switch(tag) {
                  // A tag of 0 means the input has ended, so the loop stops normally.
                  case 0:
                     done = true;
                     break;
                  case 10:
                     // readStringRequireUtf8 rejects invalid UTF-8 with
                     // InvalidProtocolBufferException, so every parsed text field decodes cleanly.
                     this.avatar_ = input.readStringRequireUtf8();
                     break;
                  case 16:
                     this.compId_ = input.readInt64();
                     break;
                  case 26:
                     this.compUid_ = input.readStringRequireUtf8();
                     break;
                  case 34:
                     this.department_ = input.readStringRequireUtf8();
                     break;
                  case 42:
                     this.deptPath_ = input.readStringRequireUtf8();
                     break;
                  case 50:
                     this.email_ = input.readStringRequireUtf8();
                     break;
                  case 58:
                     // Switches the highlight to nested-builder mode and merges the submessage
                     // into it, so a second field-7 entry merges with the first instead of
                     // replacing it.
                     input.readMessage(this.getHighlightFieldBuilder().getBuilder(), extensionRegistry);
                     break;
                  case 66:
                     this.id_ = input.readStringRequireUtf8();
                     break;
                  case 74:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  case 82:
                     this.phone_ = input.readStringRequireUtf8();
                     break;
                  // 88 = 11 * 8 + 0 is role as a varint; 104 below is 13 * 8 + 0, wpsUserid.
                  case 88:
                     this.role_ = input.readInt64();
                     break;
                  case 98:
                     this.status_ = input.readStringRequireUtf8();
                     break;
                  case 104:
                     this.wpsUserid_ = input.readInt64();
                     break;
                  // Unrecognized tags are kept as unknown fields and written back out later.
                  default:
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               } catch (InvalidProtocolBufferException e) {
                  // If the protocol exception wraps an IOException, that original I/O error is
                  // rethrown instead.
                  throw e.unwrapIOException();
               }
            } catch (Throwable e) {
               // Fields read before the failure stay in the builder, and onChanged still notifies
               // the parent before the exception propagates.
               this.onChanged();
               throw e;
            }
         }

         this.onChanged();
         return this;
      }

      /**
       * Same lazy decoding as the message getter. Setters store a String, while parsing and
       * setAvatarBytes store a ByteString.
       */
      public String getAvatar() {
         Object ref = this.avatar_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.avatar_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getAvatarBytes() {
         Object ref = this.avatar_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.avatar_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Rejects null with NullPointerException, so a text field never holds null; the empty string
       * is how to unset it.
       */
      public MemberSearchUser.Builder setAvatar(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.avatar_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Resets to the default instance's value, the empty string, so writeTo will omit the field.
       */
      public MemberSearchUser.Builder clearAvatar() {
         this.avatar_ = MemberSearchUser.getDefaultInstance().getAvatar();
         this.onChanged();
         return this;
      }

      /**
       * checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, which gives
       * setters the same rule parsing enforces. Valid bytes are stored without decoding.
       */
      public MemberSearchUser.Builder setAvatarBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.avatar_ = value;
            this.onChanged();
            return this;
         }
      }

      public long getCompId() {
         return this.compId_;
      }

      /**
       * Any long is accepted. Setting 0 makes writeTo skip the field, so 0 and unset look the same
       * on the wire.
       */
      public MemberSearchUser.Builder setCompId(long value) {
         this.compId_ = value;
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder clearCompId() {
         this.compId_ = 0L;
         this.onChanged();
         return this;
      }

      public String getCompUid() {
         Object ref = this.compUid_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.compUid_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getCompUidBytes() {
         Object ref = this.compUid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.compUid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public MemberSearchUser.Builder setCompUid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.compUid_ = value;
            this.onChanged();
            return this;
         }
      }

      public MemberSearchUser.Builder clearCompUid() {
         this.compUid_ = MemberSearchUser.getDefaultInstance().getCompUid();
         this.onChanged();
         return this;
      }

      /**
       * Like setAvatarBytes, it checks UTF-8 before storing, so getCompUid can always decode the
       * bytes.
       */
      public MemberSearchUser.Builder setCompUidBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.compUid_ = value;
            this.onChanged();
            return this;
         }
      }

      public String getDepartment() {
         Object ref = this.department_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.department_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getDepartmentBytes() {
         Object ref = this.department_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.department_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public MemberSearchUser.Builder setDepartment(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.department_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Reads the empty default from the default instance, giving the same result as assigning "".
       */
      public MemberSearchUser.Builder clearDepartment() {
         this.department_ = MemberSearchUser.getDefaultInstance().getDepartment();
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder setDepartmentBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.department_ = value;
            this.onChanged();
            return this;
         }
      }

      public String getDeptPath() {
         Object ref = this.deptPath_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.deptPath_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getDeptPathBytes() {
         Object ref = this.deptPath_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.deptPath_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public MemberSearchUser.Builder setDeptPath(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.deptPath_ = value;
            this.onChanged();
            return this;
         }
      }

      public MemberSearchUser.Builder clearDeptPath() {
         this.deptPath_ = MemberSearchUser.getDefaultInstance().getDeptPath();
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder setDeptPathBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.deptPath_ = value;
            this.onChanged();
            return this;
         }
      }

      public String getEmail() {
         Object ref = this.email_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.email_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getEmailBytes() {
         Object ref = this.email_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.email_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public MemberSearchUser.Builder setEmail(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.email_ = value;
            this.onChanged();
            return this;
         }
      }

      public MemberSearchUser.Builder clearEmail() {
         this.email_ = MemberSearchUser.getDefaultInstance().getEmail();
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder setEmailBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.email_ = value;
            this.onChanged();
            return this;
         }
      }

      /**
       * Reports present as soon as a nested builder exists, even if nothing was set on it, because
       * buildPartial will then build a non-null highlight.
       */
      public boolean hasHighlight() {
         return this.highlightBuilder_ != null || this.highlight_ != null;
      }

      /**
       * In builder mode this returns the nested builder's current message rather than highlight_,
       * which is null in that mode.
       */
      public SearchHighlight getHighlight() {
         if (this.highlightBuilder_ == null) {
            return this.highlight_ == null ? SearchHighlight.getDefaultInstance() : this.highlight_;
         } else {
            return this.highlightBuilder_.getMessage();
         }
      }

      /**
       * Replaces the highlight rather than merging. In message mode a null value is rejected here.
       * In builder mode the value goes to setMessage, which takes over change notification.
       */
      public MemberSearchUser.Builder setHighlight(SearchHighlight value) {
         if (this.highlightBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.highlight_ = value;
            this.onChanged();
         } else {
            this.highlightBuilder_.setMessage(value);
         }

         return this;
      }

      /**
       * Builds builderForValue immediately, so later edits to that builder do not reach this
       * field.
       */
      public MemberSearchUser.Builder setHighlight(SearchHighlight.Builder builderForValue) {
         if (this.highlightBuilder_ == null) {
            this.highlight_ = builderForValue.build();
            this.onChanged();
         } else {
            this.highlightBuilder_.setMessage(builderForValue.build());
         }

         return this;
      }

      /**
       * With an existing highlight, value is merged into a copy of it through buildPartial, so
       * value's non-default fields win and the others are kept. With no highlight, value is
       * adopted as is.
       */
      public MemberSearchUser.Builder mergeHighlight(SearchHighlight value) {
         if (this.highlightBuilder_ == null) {
            if (this.highlight_ != null) {
               this.highlight_ = SearchHighlight.newBuilder(this.highlight_).mergeFrom(value).buildPartial();
            } else {
               this.highlight_ = value;
            }

            this.onChanged();
         } else {
            this.highlightBuilder_.mergeFrom(value);
         }

         return this;
      }

      /**
       * Also discards the nested builder, so edits through a builder returned earlier by
       * getHighlightBuilder no longer affect this one.
       */
      public MemberSearchUser.Builder clearHighlight() {
         if (this.highlightBuilder_ == null) {
            this.highlight_ = null;
            this.onChanged();
         } else {
            this.highlight_ = null;
            this.highlightBuilder_ = null;
         }

         return this;
      }

      /**
       * From this call on, the field counts as present. Edits made through the returned builder
       * flow back into this builder.
       */
      public SearchHighlight.Builder getHighlightBuilder() {
         this.onChanged();
         return (SearchHighlight.Builder)this.getHighlightFieldBuilder().getBuilder();
      }

      /**
       * Read-only view that avoids building: it shows the live nested builder when one exists,
       * otherwise the stored or default message.
       */
      public SearchHighlightOrBuilder getHighlightOrBuilder() {
         if (this.highlightBuilder_ != null) {
            return this.highlightBuilder_.getMessageOrBuilder();
         } else {
            return this.highlight_ == null ? SearchHighlight.getDefaultInstance() : this.highlight_;
         }
      }

      /**
       * On first use, moves the current highlight (or the default instance when absent) into a
       * SingleFieldBuilderV3 parented to this builder. It then nulls highlight_ so only one holder
       * remains. isClean tells the child whether its changes must be reported upward yet.
       */
      private SingleFieldBuilderV3<SearchHighlight, SearchHighlight.Builder, SearchHighlightOrBuilder> getHighlightFieldBuilder() {
         if (this.highlightBuilder_ == null) {
            this.highlightBuilder_ = new SingleFieldBuilderV3<>(this.getHighlight(), this.getParentForChildren(), this.isClean());
            this.highlight_ = null;
         }

         return this.highlightBuilder_;
      }

      public String getId() {
         Object ref = this.id_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.id_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getIdBytes() {
         Object ref = this.id_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.id_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Same null rule as the other text setters; an empty id is omitted by writeTo like any empty
       * text.
       */
      public MemberSearchUser.Builder setId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.id_ = value;
            this.onChanged();
            return this;
         }
      }

      public MemberSearchUser.Builder clearId() {
         this.id_ = MemberSearchUser.getDefaultInstance().getId();
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder setIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.id_ = value;
            this.onChanged();
            return this;
         }
      }

      public String getName() {
         Object ref = this.name_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getNameBytes() {
         Object ref = this.name_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.name_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public MemberSearchUser.Builder setName(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.name_ = value;
            this.onChanged();
            return this;
         }
      }

      public MemberSearchUser.Builder clearName() {
         this.name_ = MemberSearchUser.getDefaultInstance().getName();
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder setNameBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.name_ = value;
            this.onChanged();
            return this;
         }
      }

      public String getPhone() {
         Object ref = this.phone_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.phone_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getPhoneBytes() {
         Object ref = this.phone_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.phone_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public MemberSearchUser.Builder setPhone(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.phone_ = value;
            this.onChanged();
            return this;
         }
      }

      public MemberSearchUser.Builder clearPhone() {
         this.phone_ = MemberSearchUser.getDefaultInstance().getPhone();
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder setPhoneBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.phone_ = value;
            this.onChanged();
            return this;
         }
      }

      public long getRole() {
         return this.role_;
      }

      /**
       * Same zero-means-absent rule as setCompId.
       */
      public MemberSearchUser.Builder setRole(long value) {
         this.role_ = value;
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder clearRole() {
         this.role_ = 0L;
         this.onChanged();
         return this;
      }

      public String getStatus() {
         Object ref = this.status_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.status_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getStatusBytes() {
         Object ref = this.status_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.status_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      /**
       * Stores the String as given; it is encoded to UTF-8 only when serialized or when
       * getStatusBytes is called.
       */
      public MemberSearchUser.Builder setStatus(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.status_ = value;
            this.onChanged();
            return this;
         }
      }

      public MemberSearchUser.Builder clearStatus() {
         this.status_ = MemberSearchUser.getDefaultInstance().getStatus();
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder setStatusBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.status_ = value;
            this.onChanged();
            return this;
         }
      }

      public long getWpsUserid() {
         return this.wpsUserid_;
      }

      /**
       * Zero here likewise leaves field 13 off the wire.
       */
      public MemberSearchUser.Builder setWpsUserid(long value) {
         this.wpsUserid_ = value;
         this.onChanged();
         return this;
      }

      public MemberSearchUser.Builder clearWpsUserid() {
         this.wpsUserid_ = 0L;
         this.onChanged();
         return this;
      }

      /**
       * Replaces the set of unrecognized fields that writeTo appends after the known ones.
       */
      public final MemberSearchUser.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      /**
       * Adds to the existing unknown fields; mergeFrom(MemberSearchUser) uses this to carry
       * other's unknown fields along.
       */
      public final MemberSearchUser.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }
   }
}
