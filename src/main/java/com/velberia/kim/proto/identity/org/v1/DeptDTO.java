/*
 * Holds one immutable protocol-buffer message with eleven fields and the mutable Builder that
 * creates it. The fields are two int64 ids, an int32, a bool, five UTF-8 strings, a repeated
 * DeptExt sub-message list and a string-to-string map. Messages come from PARSER, which streams
 * tags into a fresh Builder and calls buildPartial, or from Builder setters followed by build.
 * writeTo and getSerializedSize both skip default values, write in field-number order, and must
 * agree byte for byte. A built message and its Builder share the deptExt list and ext map until
 * the Builder next edits them; bitField0_ bit 1 and the map's mutability flag make the Builder
 * copy before writing.
 */
package com.velberia.kim.proto.identity.org.v1;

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
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Has no setters: after buildPartial fills it, only the string getters change stored state, and
 * then only to cache a converted form of the same text. Changes go through a Builder obtained from
 * newBuilder or toBuilder.
 */
public final class DeptDTO extends GeneratedMessageV3 implements DeptDTOOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Each FIELD_NUMBER constant is a wire field number. The parse loop switches on tags derived
    * from it as number << 3 | wire type, so field 1, a varint, arrives as tag 8.
    */
   public static final int WOA_DEPT_ID_FIELD_NUMBER = 1;
   private long woaDeptId_;
   public static final int BIZ_DEPT_ID_FIELD_NUMBER = 2;
   /**
    * Every string field is stored as an Object holding either a String or a ByteString of valid
    * UTF-8 for the same text. The getters swap in whichever form was last asked for, and volatile
    * makes that cached swap visible to other threads.
    */
   private volatile Object bizDeptId_;
   public static final int CORP_ID_FIELD_NUMBER = 3;
   private long corpId_;
   public static final int PARENT_ID_FIELD_NUMBER = 4;
   private volatile Object parentId_;
   public static final int DEPT_NAME_FIELD_NUMBER = 5;
   private volatile Object deptName_;
   public static final int WEIGHT_FIELD_NUMBER = 6;
   private int weight_;
   public static final int ID_PATH_FIELD_NUMBER = 7;
   private volatile Object idPath_;
   public static final int ABS_PATH_FIELD_NUMBER = 8;
   private volatile Object absPath_;
   public static final int IS_DEL_FIELD_NUMBER = 9;
   private boolean isDel_;
   public static final int DEPT_EXT_FIELD_NUMBER = 10;
   /**
    * In a built message this is Collections.emptyList(), a list wrapped unmodifiable by
    * buildPartial, or the list produced by the field builder. Nothing here modifies it after
    * construction.
    */
   private List<DeptExt> deptExt_;
   public static final int EXT_FIELD_NUMBER = 20;
   /**
    * Stays null when no map was ever set. internalGetExt substitutes an empty MapField, so readers
    * never see null.
    */
   private MapField<String, String> ext_;
   /**
    * Memo for isInitialized: -1 means not yet computed and 1 means initialized.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * An all-defaults message. mergeFrom returns early when handed this exact object, and toBuilder
    * returns a blank Builder for it without merging.
    */
   private static final DeptDTO DEFAULT_INSTANCE = new DeptDTO();
   /**
    * Parses into a Builder rather than straight into a message, so a failure partway still leaves
    * a partly filled builder to report.
    */
   private static final Parser<DeptDTO> PARSER = new AbstractParser<DeptDTO>() {
      @Override
      public DeptDTO parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         // newBuilder goes through DEFAULT_INSTANCE.toBuilder, so this is always a new, empty
         // Builder.
         Builder builder = DeptDTO.newBuilder();
         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // Attaches what was read before the error, so a caller catching the exception can
            // inspect the partial message through getUnfinishedMessage.
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            // Converted so that every failure leaving this method is an
            // InvalidProtocolBufferException carrying the partial message.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            // Plain I/O failures from the underlying stream are wrapped the same way.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // buildPartial performs no initialization check; any such check is left to the parseFrom
         // wrappers that call this method.
         return builder.buildPartial();
      }
   };

   /**
    * Used only by Builder.buildPartial; the base constructor takes the builder's unknown fields.
    */
   private DeptDTO(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Builds the default state: empty strings and an empty list. The numeric and boolean fields
    * keep Java's zero and false, and ext_ stays null.
    */
   private DeptDTO() {
      this.bizDeptId_ = "";
      this.parentId_ = "";
      this.deptName_ = "";
      this.idPath_ = "";
      this.absPath_ = "";
      this.deptExt_ = Collections.emptyList();
   }

   /**
    * Hook that the base class calls when it needs a fresh empty instance reflectively.
    */
   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new DeptDTO();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * The descriptor lives in a static field of ClientType. hashCode mixes it in, and the accessor
    * table below is keyed by it.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return ClientType.internal_static_identity_org_v1_DeptDTO_descriptor;
   }

   @Override
   protected MapField internalGetMapField(int number) {
      // Field 20 is the only map field, so any other number passed here is a caller error and
      // throws.
      switch (number) {
         case 20:
            return this.internalGetExt();
         default:
            throw new RuntimeException("Invalid map field number: " + number);
      }
   }

   @Override
   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      // The first call binds the reflective field accessors to DeptDTO and Builder; later calls
      // reuse the bound table.
      return ClientType.internal_static_identity_org_v1_DeptDTO_fieldAccessorTable
         .ensureFieldAccessorsInitialized(DeptDTO.class, Builder.class);
   }

   @Override
   public long getWoaDeptId() {
      return this.woaDeptId_;
   }

   @Override
   public String getBizDeptId() {
      // A ByteString shows up here when a builder received bytes through setBizDeptIdBytes, which
      // already checked them as UTF-8, so decoding loses nothing. The decoded String replaces the
      // bytes, and later calls skip the decoding.
      Object ref = this.bizDeptId_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.bizDeptId_ = s;
         return s;
      }
   }

   @Override
   public ByteString getBizDeptIdBytes() {
      // The mirror of getBizDeptId: encodes once and caches the bytes. Calling the two getters
      // alternately flips the stored form back and forth, but the text never changes.
      Object ref = this.bizDeptId_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.bizDeptId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public long getCorpId() {
      return this.corpId_;
   }

   @Override
   public String getParentId() {
      Object ref = this.parentId_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.parentId_ = s;
         return s;
      }
   }

   @Override
   public ByteString getParentIdBytes() {
      Object ref = this.parentId_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.parentId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public String getDeptName() {
      Object ref = this.deptName_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.deptName_ = s;
         return s;
      }
   }

   @Override
   public ByteString getDeptNameBytes() {
      Object ref = this.deptName_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.deptName_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public int getWeight() {
      return this.weight_;
   }

   @Override
   public String getIdPath() {
      Object ref = this.idPath_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.idPath_ = s;
         return s;
      }
   }

   @Override
   public ByteString getIdPathBytes() {
      Object ref = this.idPath_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.idPath_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public String getAbsPath() {
      Object ref = this.absPath_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.absPath_ = s;
         return s;
      }
   }

   @Override
   public ByteString getAbsPathBytes() {
      Object ref = this.absPath_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.absPath_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public boolean getIsDel() {
      return this.isDel_;
   }

   @Override
   public List<DeptExt> getDeptExtList() {
      // Returns the stored list itself with no defensive copy. It is either emptyList or a list
      // that buildPartial or the field builder produced.
      return this.deptExt_;
   }

   @Override
   public List<? extends DeptExtOrBuilder> getDeptExtOrBuilderList() {
      // The same list serves as the OrBuilder view, since each DeptExt also implements
      // DeptExtOrBuilder.
      return this.deptExt_;
   }

   @Override
   public int getDeptExtCount() {
      return this.deptExt_.size();
   }

   @Override
   public DeptExt getDeptExt(int index) {
      // An index outside 0 to count - 1 throws IndexOutOfBoundsException from the list.
      return this.deptExt_.get(index);
   }

   @Override
   public DeptExtOrBuilder getDeptExtOrBuilder(int index) {
      return this.deptExt_.get(index);
   }

   private MapField<String, String> internalGetExt() {
      // A message built from a builder that never touched the map still has ext_ null, so this
      // null check guards every map read.
      return this.ext_ == null ? MapField.emptyMapField(DeptDTO.ExtDefaultEntryHolder.defaultEntry) : this.ext_;
   }

   @Override
   public int getExtCount() {
      return this.internalGetExt().getMap().size();
   }

   @Override
   public boolean containsExt(String key) {
      // Null keys are rejected explicitly rather than returning false, which matches the builder's
      // refusal to store them.
      if (key == null) {
         throw new NullPointerException("map key");
      } else {
         return this.internalGetExt().getMap().containsKey(key);
      }
   }

   @Override
   @Deprecated
   public Map<String, String> getExt() {
      // A deprecated alias kept for callers of the older accessor name; it returns the same map as
      // getExtMap.
      return this.getExtMap();
   }

   @Override
   public Map<String, String> getExtMap() {
      // Returns the MapField's read-only map view, so callers cannot change the message's map
      // through it.
      return this.internalGetExt().getMap();
   }

   @Override
   public String getExtOrDefault(String key, String defaultValue) {
      if (key == null) {
         throw new NullPointerException("map key");
      } else {
         Map<String, String> map = this.internalGetExt().getMap();
         // The containsKey test matters because defaultValue applies only when the key is absent;
         // a present key always yields its stored value.
         return map.containsKey(key) ? map.get(key) : defaultValue;
      }
   }

   @Override
   public String getExtOrThrow(String key) {
      if (key == null) {
         throw new NullPointerException("map key");
      } else {
         Map<String, String> map = this.internalGetExt().getMap();
         // A missing key throws IllegalArgumentException with no message; use containsExt or
         // getExtOrDefault when absence is expected.
         if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
         } else {
            return map.get(key);
         }
      }
   }

   @Override
   public final boolean isInitialized() {
      // The message has no required fields, so the first call stores 1 and every later call
      // returns true from the memo.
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

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // A zero value writes nothing, because the parser leaves absent fields at zero anyway and
      // the round trip is preserved. For example, woaDeptId_ of 5 writes tag byte 8 and then byte
      // 5.
      if (this.woaDeptId_ != 0L) {
         output.writeInt64(1, this.woaDeptId_);
      }

      // isStringEmpty and writeString accept either stored form, String or ByteString, so no
      // conversion happens just to serialize.
      if (!GeneratedMessageV3.isStringEmpty(this.bizDeptId_)) {
         GeneratedMessageV3.writeString(output, 2, this.bizDeptId_);
      }

      if (this.corpId_ != 0L) {
         output.writeInt64(3, this.corpId_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.parentId_)) {
         GeneratedMessageV3.writeString(output, 4, this.parentId_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.deptName_)) {
         GeneratedMessageV3.writeString(output, 5, this.deptName_);
      }

      // Any nonzero value is written, including negatives. A negative int32 is sign-extended to a
      // 10-byte varint, so -1 costs 11 bytes with its tag.
      if (this.weight_ != 0) {
         output.writeInt32(6, this.weight_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.idPath_)) {
         GeneratedMessageV3.writeString(output, 7, this.idPath_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.absPath_)) {
         GeneratedMessageV3.writeString(output, 8, this.absPath_);
      }

      // Only true is written, as tag byte 72 followed by byte 1; false is left to the parser's
      // default.
      if (this.isDel_) {
         output.writeBool(9, this.isDel_);
      }

      // Each element becomes its own length-delimited record under tag 82, in list order. An empty
      // list writes nothing.
      for (int i = 0; i < this.deptExt_.size(); i++) {
         output.writeMessage(10, this.deptExt_.get(i));
      }

      // Writes each map pair as a nested entry message under field 20, using the holder's default
      // entry as the template.
      GeneratedMessageV3.serializeStringMapTo(output, this.internalGetExt(), DeptDTO.ExtDefaultEntryHolder.defaultEntry, 20);
      // Unknown fields kept from parsing are written last, so fields outside this schema survive a
      // parse-and-write round trip.
      this.getUnknownFields().writeTo(output);
   }

   @Override
   public int getSerializedSize() {
      // memoizedSize of -1 means not yet computed. Because the message does not change after
      // build, the first result is cached and reused.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // Each branch must mirror the matching branch in writeTo, or buffers sized from this
         // result will not fit the output. For example, woaDeptId_ = 300 needs 1 tag byte plus 2
         // varint bytes, which is 3.
         if (this.woaDeptId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.woaDeptId_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.bizDeptId_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.bizDeptId_);
         }

         if (this.corpId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, this.corpId_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.parentId_)) {
            size += GeneratedMessageV3.computeStringSize(4, this.parentId_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.deptName_)) {
            size += GeneratedMessageV3.computeStringSize(5, this.deptName_);
         }

         if (this.weight_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.weight_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.idPath_)) {
            size += GeneratedMessageV3.computeStringSize(7, this.idPath_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.absPath_)) {
            size += GeneratedMessageV3.computeStringSize(8, this.absPath_);
         }

         if (this.isDel_) {
            size += CodedOutputStream.computeBoolSize(9, this.isDel_);
         }

         for (int i = 0; i < this.deptExt_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(10, this.deptExt_.get(i));
         }

         // A MapEntry is built for each pair only so it can be measured. For key "a" and value
         // "b", the entry body is 3 + 3 = 6 bytes; tag 162 adds 2 bytes and the length prefix adds
         // 1, for 9 in total.
         for (Map.Entry<String, String> entry : this.internalGetExt().getMap().entrySet()) {
            MapEntry<String, String> ext = (MapEntry<String, String>)DeptDTO.ExtDefaultEntryHolder.defaultEntry
               .newBuilderForType()
               .setKey(entry.getKey())
               .setValue(entry.getValue())
               .build();
            size += CodedOutputStream.computeMessageSize(20, ext);
         }

         // Unknown fields are counted too, matching their write at the end of writeTo.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public boolean equals(Object obj) {
      // An identity check avoids comparing every field when both references are the same object.
      if (obj == this) {
         return true;
      } else if (!(obj instanceof DeptDTO)) {
         // Objects that are not DeptDTO are passed to the base class's generic comparison instead
         // of returning false directly.
         return super.equals(obj);
      } else {
         DeptDTO other = (DeptDTO)obj;
         // Compares through the getters, so two messages storing the same text once as String and
         // once as ByteString still compare equal.
         if (this.getWoaDeptId() != other.getWoaDeptId()) {
            return false;
         } else if (!this.getBizDeptId().equals(other.getBizDeptId())) {
            return false;
         } else if (this.getCorpId() != other.getCorpId()) {
            return false;
         } else if (!this.getParentId().equals(other.getParentId())) {
            return false;
         } else if (!this.getDeptName().equals(other.getDeptName())) {
            return false;
         } else if (this.getWeight() != other.getWeight()) {
            return false;
         } else if (!this.getIdPath().equals(other.getIdPath())) {
            return false;
         } else if (!this.getAbsPath().equals(other.getAbsPath())) {
            return false;
         } else if (this.getIsDel() != other.getIsDel()) {
            return false;
         } else if (!this.getDeptExtList().equals(other.getDeptExtList())) {
            return false;
         } else if (!this.internalGetExt().equals(other.internalGetExt())) {
            return false;
         } else {
            // Unknown fields must match as well, so messages with equal known fields but different
            // unparsed data are unequal.
            return !this.getUnknownFields().equals(other.getUnknownFields()) ? false : true;
         }
      }
   }

   @Override
   public int hashCode() {
      // A memoizedHashCode of 0 means not yet computed. A message whose hash really is 0
      // recomputes it on every call, but the result stays the same.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         // Mixing in the descriptor keeps a different message type with identical values from
         // colliding. Each field then adds 37 * hash + its field number, followed by 53 * hash +
         // its value hash.
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         // Scalar and string fields are mixed in even when they hold defaults. The list and map
         // below are mixed in only when non-empty, which keeps the hash consistent with equals for
         // empty contents.
         hash = 53 * hash + Internal.hashLong(this.getWoaDeptId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getBizDeptId().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + Internal.hashLong(this.getCorpId());
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getParentId().hashCode();
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getDeptName().hashCode();
         hash = 37 * hash + 6;
         hash = 53 * hash + this.getWeight();
         hash = 37 * hash + 7;
         hash = 53 * hash + this.getIdPath().hashCode();
         hash = 37 * hash + 8;
         hash = 53 * hash + this.getAbsPath().hashCode();
         hash = 37 * hash + 9;
         hash = 53 * hash + Internal.hashBoolean(this.getIsDel());
         if (this.getDeptExtCount() > 0) {
            hash = 37 * hash + 10;
            hash = 53 * hash + this.getDeptExtList().hashCode();
         }

         if (!this.internalGetExt().getMap().isEmpty()) {
            hash = 37 * hash + 20;
            hash = 53 * hash + this.internalGetExt().hashCode();
         }

         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * The byte-array, ByteBuffer and ByteString overloads report bad input as
    * InvalidProtocolBufferException, straight from PARSER.
    */
   public static DeptDTO parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DeptDTO parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static DeptDTO parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DeptDTO parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static DeptDTO parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static DeptDTO parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * The stream overloads go through parseWithIOException, which rethrows a wrapped I/O failure as
    * the plain IOException.
    */
   public static DeptDTO parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static DeptDTO parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
    * back to back on one stream.
    */
   public static DeptDTO parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static DeptDTO parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static DeptDTO parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static DeptDTO parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Because toBuilder special-cases DEFAULT_INSTANCE, this returns an empty Builder with no merge
    * work.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static Builder newBuilder(DeptDTO prototype) {
      // Copies the prototype's non-default fields, list elements, map entries and unknown fields
      // into a blank builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public Builder toBuilder() {
      // Skips the merge for the default instance, which has nothing to copy.
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
   }

   /**
    * The parent receives change notifications from this builder when it is nested inside another
    * builder.
    */
   protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
   }

   public static DeptDTO getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<DeptDTO> parser() {
      return PARSER;
   }

   @Override
   public Parser<DeptDTO> getParserForType() {
      return PARSER;
   }

   public DeptDTO getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * The entry template is created on first access to this holder. It describes field 20's entries
    * as a string key and a string value, and it is the prototype for parsing, sizing and writing
    * map pairs.
    */
   private static final class ExtDefaultEntryHolder {
      static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(
         ClientType.internal_static_identity_org_v1_DeptDTO_ExtEntry_descriptor,
         WireFormat.FieldType.STRING,
         "",
         WireFormat.FieldType.STRING,
         ""
      );
   }

   /**
    * Holds the DeptExt list either in deptExt_ (list mode) or in deptExtBuilder_ (builder mode),
    * never both. Once getDeptExtFieldBuilder runs, deptExt_ is null and every list method branches
    * on deptExtBuilder_.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DeptDTOOrBuilder {
      /**
       * Bit value 1 set means deptExt_ is an ArrayList this builder owns and may edit in place.
       * Cleared means the list may be shared with a built message or another message, so it must
       * be copied before any edit.
       */
      private int bitField0_;
      private long woaDeptId_;
      private Object bizDeptId_ = "";
      private long corpId_;
      private Object parentId_ = "";
      private Object deptName_ = "";
      private int weight_;
      private Object idPath_ = "";
      private Object absPath_ = "";
      private boolean isDel_;
      private List<DeptExt> deptExt_ = Collections.emptyList();
      private RepeatedFieldBuilderV3<DeptExt, DeptExt.Builder, DeptExtOrBuilder> deptExtBuilder_;
      /**
       * Null until the first write. After buildPartial it is shared with the built message and
       * made immutable, which forces a copy on the next write.
       */
      private MapField<String, String> ext_;

      public static final Descriptors.Descriptor getDescriptor() {
         return ClientType.internal_static_identity_org_v1_DeptDTO_descriptor;
      }

      @Override
      protected MapField internalGetMapField(int number) {
         switch (number) {
            case 20:
               return this.internalGetExt();
            default:
               throw new RuntimeException("Invalid map field number: " + number);
         }
      }

      @Override
      protected MapField internalGetMutableMapField(int number) {
         // Reflective setters use this mutable path, which copies a shared map before handing it
         // out.
         switch (number) {
            case 20:
               return this.internalGetMutableExt();
            default:
               throw new RuntimeException("Invalid map field number: " + number);
         }
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ClientType.internal_static_identity_org_v1_DeptDTO_fieldAccessorTable
            .ensureFieldAccessorsInitialized(DeptDTO.class, Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
      }

      /**
       * Clearing the list in builder mode keeps the field-builder object and only empties it,
       * leaving deptExt_ null.
       */
      public Builder clear() {
         super.clear();
         this.woaDeptId_ = 0L;
         this.bizDeptId_ = "";
         this.corpId_ = 0L;
         this.parentId_ = "";
         this.deptName_ = "";
         this.weight_ = 0;
         this.idPath_ = "";
         this.absPath_ = "";
         this.isDel_ = false;
         if (this.deptExtBuilder_ == null) {
            this.deptExt_ = Collections.emptyList();
         } else {
            this.deptExt_ = null;
            this.deptExtBuilder_.clear();
         }

         // -2 is all ones except the lowest bit, so this clears the ownership bit and keeps the
         // rest; bitField0_ of 1 becomes 0.
         this.bitField0_ &= -2;
         // Goes through the mutable path, so a map already shared with a built message is copied
         // before being emptied and the message keeps its entries.
         this.internalGetMutableExt().clear();
         return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
         return ClientType.internal_static_identity_org_v1_DeptDTO_descriptor;
      }

      public DeptDTO getDefaultInstanceForType() {
         return DeptDTO.getDefaultInstance();
      }

      public DeptDTO build() {
         // buildPartial fills the message first; the check afterwards only decides whether to
         // throw.
         DeptDTO result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public DeptDTO buildPartial() {
         // String and ByteString references are copied as they are, with no duplication, since
         // both types are immutable.
         DeptDTO result = new DeptDTO(this);
         result.woaDeptId_ = this.woaDeptId_;
         result.bizDeptId_ = this.bizDeptId_;
         result.corpId_ = this.corpId_;
         result.parentId_ = this.parentId_;
         result.deptName_ = this.deptName_;
         result.weight_ = this.weight_;
         result.idPath_ = this.idPath_;
         result.absPath_ = this.absPath_;
         result.isDel_ = this.isDel_;
         if (this.deptExtBuilder_ == null) {
            // Wraps the owned list unmodifiable and drops ownership, so builder and message share
            // one list and the builder's next edit copies it. For example, after adding two items
            // (bit 1) and building, addDeptExt copies the 2 items and then appends a third.
            if ((this.bitField0_ & 1) != 0) {
               this.deptExt_ = Collections.unmodifiableList(this.deptExt_);
               this.bitField0_ &= -2;
            }

            result.deptExt_ = this.deptExt_;
         } else {
            // In builder mode the field builder turns its child builders into the list of
            // messages.
            result.deptExt_ = this.deptExtBuilder_.build();
         }

         // The builder's map object is handed to the message and frozen. Any later builder write
         // goes through internalGetMutableExt, which copies it first.
         result.ext_ = this.internalGetExt();
         result.ext_.makeImmutable();
         this.onBuilt();
         return result;
      }

      public Builder clone() {
         return (Builder)super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
         return (Builder)super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (Builder)super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (Builder)super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.addRepeatedField(field, value);
      }

      /**
       * Takes the typed fast path for DeptDTO; any other Message type is merged by the base class
       * reflectively.
       */
      public Builder mergeFrom(Message other) {
         if (other instanceof DeptDTO) {
            return this.mergeFrom((DeptDTO)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public Builder mergeFrom(DeptDTO other) {
         // Merging the default instance would change nothing, so it returns at once.
         if (other == DeptDTO.getDefaultInstance()) {
            return this;
         } else {
            // Only non-default values overwrite, so a merge can never reset a field to zero, empty
            // or false. With this weight at 7 and the other's at 0, the result stays 7.
            if (other.getWoaDeptId() != 0L) {
               this.setWoaDeptId(other.getWoaDeptId());
            }

            if (!other.getBizDeptId().isEmpty()) {
               // The getter call just above has already cached the other message's String form,
               // and that raw reference is now shared.
               this.bizDeptId_ = other.bizDeptId_;
               this.onChanged();
            }

            if (other.getCorpId() != 0L) {
               this.setCorpId(other.getCorpId());
            }

            if (!other.getParentId().isEmpty()) {
               this.parentId_ = other.parentId_;
               this.onChanged();
            }

            if (!other.getDeptName().isEmpty()) {
               this.deptName_ = other.deptName_;
               this.onChanged();
            }

            if (other.getWeight() != 0) {
               this.setWeight(other.getWeight());
            }

            if (!other.getIdPath().isEmpty()) {
               this.idPath_ = other.idPath_;
               this.onChanged();
            }

            if (!other.getAbsPath().isEmpty()) {
               this.absPath_ = other.absPath_;
               this.onChanged();
            }

            if (other.getIsDel()) {
               this.setIsDel(other.getIsDel());
            }

            if (this.deptExtBuilder_ == null) {
               // When this builder's list is empty it adopts the other message's list with no copy
               // and clears the ownership bit, so the next edit copies. Otherwise it copies its
               // own list if needed and appends.
               if (!other.deptExt_.isEmpty()) {
                  if (this.deptExt_.isEmpty()) {
                     this.deptExt_ = other.deptExt_;
                     this.bitField0_ &= -2;
                  } else {
                     this.ensureDeptExtIsMutable();
                     this.deptExt_.addAll(other.deptExt_);
                  }

                  this.onChanged();
               }
            } else if (!other.deptExt_.isEmpty()) {
               // An empty field builder is discarded and the other message's list is adopted. A
               // new field builder is made at once only when alwaysUseFieldBuilders is set.
               if (this.deptExtBuilder_.isEmpty()) {
                  this.deptExtBuilder_.dispose();
                  this.deptExtBuilder_ = null;
                  this.deptExt_ = other.deptExt_;
                  this.bitField0_ &= -2;
                  this.deptExtBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getDeptExtFieldBuilder() : null;
               } else {
                  // Otherwise the other message's elements are appended after the existing ones.
                  this.deptExtBuilder_.addAllMessages(other.deptExt_);
               }
            }

            // The other message's keys overwrite matching ones, and the rest are kept: {a:1, b:2}
            // merged with {b:3} gives {a:1, b:3}.
            this.internalGetMutableExt().mergeFrom(other.internalGetExt());
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         // There are no required fields, so a builder is always considered initialized.
         return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // A null registry is rejected before anything is read.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            boolean done = false;

            try {
               while(!done) {
                  // readTag returns 0 at the end of input. Otherwise the tag is field << 3 | wire
                  // type: 18 is 2 << 3 | 2, meaning bizDeptId encoded length-delimited.
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 8:
                        // Scalars assign directly, so when a tag repeats, the last value read
                        // wins.
                        this.woaDeptId_ = input.readInt64();
                        break;
                     case 18:
                        // Input that is not valid UTF-8 makes this read throw, so every stored
                        // string decodes cleanly.
                        this.bizDeptId_ = input.readStringRequireUtf8();
                        break;
                     case 24:
                        this.corpId_ = input.readInt64();
                        break;
                     case 34:
                        this.parentId_ = input.readStringRequireUtf8();
                        break;
                     case 42:
                        this.deptName_ = input.readStringRequireUtf8();
                        break;
                     case 48:
                        this.weight_ = input.readInt32();
                        break;
                     case 58:
                        this.idPath_ = input.readStringRequireUtf8();
                        break;
                     case 66:
                        this.absPath_ = input.readStringRequireUtf8();
                        break;
                     case 72:
                        this.isDel_ = input.readBool();
                        break;
                     case 82:
                        // Each tag-82 record is one DeptExt and is appended, so repeated records
                        // build the list in wire order.
                        DeptExt m = input.readMessage(DeptExt.parser(), extensionRegistry);
                        if (this.deptExtBuilder_ == null) {
                           this.ensureDeptExtIsMutable();
                           this.deptExt_.add(m);
                        } else {
                           this.deptExtBuilder_.addMessage(m);
                        }
                        break;
                     case 162:
                        // Tag 162 is 20 << 3 | 2, a length-delimited map entry made of a key and a
                        // value.
                        MapEntry<String, String> ext__ = (MapEntry<String, String>)input.readMessage(
                           DeptDTO.ExtDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry
                        );
                        // put replaces any earlier value for the same key, so the last entry on
                        // the wire wins.
                        this.internalGetMutableExt().getMutableMap().put(ext__.getKey(), ext__.getValue());
                        break;
                     default:
                        // Unrecognised tags are stored as unknown fields. A false return, as for
                        // an end-group tag, ends the loop.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // If the parse error wraps an I/O failure, that IOException is thrown in its place.
               throw e.unwrapIOException();
            } finally {
               // Runs even on failure. Fields read before the error stay in this builder, which
               // PARSER relies on when it calls buildPartial for the partial message.
               this.onChanged();
            }

            return this;
         }
      }

      @Override
      public long getWoaDeptId() {
         return this.woaDeptId_;
      }

      public Builder setWoaDeptId(long value) {
         // Each setter calls onChanged, which lets a parent builder know its nested value changed.
         this.woaDeptId_ = value;
         this.onChanged();
         return this;
      }

      public Builder clearWoaDeptId() {
         this.woaDeptId_ = 0L;
         this.onChanged();
         return this;
      }

      @Override
      public String getBizDeptId() {
         Object ref = this.bizDeptId_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.bizDeptId_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      @Override
      public ByteString getBizDeptIdBytes() {
         Object ref = this.bizDeptId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.bizDeptId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setBizDeptId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.bizDeptId_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearBizDeptId() {
         // Resets to the default instance's value, which is an empty string.
         this.bizDeptId_ = DeptDTO.getDefaultInstance().getBizDeptId();
         this.onChanged();
         return this;
      }

      public Builder setBizDeptIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            // Rejects bytes that are not valid UTF-8, so the String getter can later decode them
            // without loss.
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.bizDeptId_ = value;
            this.onChanged();
            return this;
         }
      }

      @Override
      public long getCorpId() {
         return this.corpId_;
      }

      public Builder setCorpId(long value) {
         this.corpId_ = value;
         this.onChanged();
         return this;
      }

      public Builder clearCorpId() {
         this.corpId_ = 0L;
         this.onChanged();
         return this;
      }

      @Override
      public String getParentId() {
         Object ref = this.parentId_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.parentId_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      @Override
      public ByteString getParentIdBytes() {
         Object ref = this.parentId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.parentId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setParentId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.parentId_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearParentId() {
         this.parentId_ = DeptDTO.getDefaultInstance().getParentId();
         this.onChanged();
         return this;
      }

      public Builder setParentIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.parentId_ = value;
            this.onChanged();
            return this;
         }
      }

      @Override
      public String getDeptName() {
         Object ref = this.deptName_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.deptName_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      @Override
      public ByteString getDeptNameBytes() {
         Object ref = this.deptName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.deptName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setDeptName(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.deptName_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearDeptName() {
         this.deptName_ = DeptDTO.getDefaultInstance().getDeptName();
         this.onChanged();
         return this;
      }

      public Builder setDeptNameBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.deptName_ = value;
            this.onChanged();
            return this;
         }
      }

      @Override
      public int getWeight() {
         return this.weight_;
      }

      public Builder setWeight(int value) {
         // Any int is accepted; negative values cost 10 bytes on the wire.
         this.weight_ = value;
         this.onChanged();
         return this;
      }

      public Builder clearWeight() {
         this.weight_ = 0;
         this.onChanged();
         return this;
      }

      @Override
      public String getIdPath() {
         Object ref = this.idPath_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.idPath_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      @Override
      public ByteString getIdPathBytes() {
         Object ref = this.idPath_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.idPath_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setIdPath(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.idPath_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearIdPath() {
         this.idPath_ = DeptDTO.getDefaultInstance().getIdPath();
         this.onChanged();
         return this;
      }

      public Builder setIdPathBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.idPath_ = value;
            this.onChanged();
            return this;
         }
      }

      @Override
      public String getAbsPath() {
         Object ref = this.absPath_;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.absPath_ = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      @Override
      public ByteString getAbsPathBytes() {
         Object ref = this.absPath_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.absPath_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Builder setAbsPath(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.absPath_ = value;
            this.onChanged();
            return this;
         }
      }

      public Builder clearAbsPath() {
         this.absPath_ = DeptDTO.getDefaultInstance().getAbsPath();
         this.onChanged();
         return this;
      }

      public Builder setAbsPathBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.absPath_ = value;
            this.onChanged();
            return this;
         }
      }

      @Override
      public boolean getIsDel() {
         return this.isDel_;
      }

      public Builder setIsDel(boolean value) {
         this.isDel_ = value;
         this.onChanged();
         return this;
      }

      public Builder clearIsDel() {
         this.isDel_ = false;
         this.onChanged();
         return this;
      }

      private void ensureDeptExtIsMutable() {
         // Copies only when the list is not owned, that is, on the first edit after a build, after
         // adopting another message's list, or while it is still the empty default. Later edits
         // reuse the copy.
         if ((this.bitField0_ & 1) == 0) {
            this.deptExt_ = new ArrayList<>(this.deptExt_);
            this.bitField0_ |= 1;
         }
      }

      @Override
      public List<DeptExt> getDeptExtList() {
         // List mode hands out an unmodifiable view, so callers cannot edit the list past the
         // ownership bookkeeping.
         return this.deptExtBuilder_ == null ? Collections.unmodifiableList(this.deptExt_) : this.deptExtBuilder_.getMessageList();
      }

      @Override
      public int getDeptExtCount() {
         return this.deptExtBuilder_ == null ? this.deptExt_.size() : this.deptExtBuilder_.getCount();
      }

      @Override
      public DeptExt getDeptExt(int index) {
         return this.deptExtBuilder_ == null ? this.deptExt_.get(index) : this.deptExtBuilder_.getMessage(index);
      }

      public Builder setDeptExt(int index, DeptExt value) {
         if (this.deptExtBuilder_ == null) {
            // In list mode a null element is rejected here; in builder mode the check is left to
            // the field builder.
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureDeptExtIsMutable();
            this.deptExt_.set(index, value);
            this.onChanged();
         } else {
            this.deptExtBuilder_.setMessage(index, value);
         }

         return this;
      }

      public Builder setDeptExt(int index, DeptExt.Builder builderForValue) {
         if (this.deptExtBuilder_ == null) {
            this.ensureDeptExtIsMutable();
            // The value builder is built at call time, so later changes to that builder do not
            // reach the stored element.
            this.deptExt_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.deptExtBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder addDeptExt(DeptExt value) {
         if (this.deptExtBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureDeptExtIsMutable();
            this.deptExt_.add(value);
            this.onChanged();
         } else {
            this.deptExtBuilder_.addMessage(value);
         }

         return this;
      }

      public Builder addDeptExt(int index, DeptExt value) {
         if (this.deptExtBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensureDeptExtIsMutable();
            this.deptExt_.add(index, value);
            this.onChanged();
         } else {
            this.deptExtBuilder_.addMessage(index, value);
         }

         return this;
      }

      public Builder addDeptExt(DeptExt.Builder builderForValue) {
         if (this.deptExtBuilder_ == null) {
            this.ensureDeptExtIsMutable();
            this.deptExt_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.deptExtBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      public Builder addDeptExt(int index, DeptExt.Builder builderForValue) {
         if (this.deptExtBuilder_ == null) {
            this.ensureDeptExtIsMutable();
            this.deptExt_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.deptExtBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder addAllDeptExt(Iterable<? extends DeptExt> values) {
         if (this.deptExtBuilder_ == null) {
            this.ensureDeptExtIsMutable();
            // Copies the list first if needed, then appends every element of values in iteration
            // order.
            AbstractMessageLite.Builder.addAll(values, this.deptExt_);
            this.onChanged();
         } else {
            this.deptExtBuilder_.addAllMessages(values);
         }

         return this;
      }

      public Builder clearDeptExt() {
         if (this.deptExtBuilder_ == null) {
            // Reverts to the shared empty list and drops ownership, with no copy, since nothing is
            // kept.
            this.deptExt_ = Collections.emptyList();
            this.bitField0_ &= -2;
            this.onChanged();
         } else {
            this.deptExtBuilder_.clear();
         }

         return this;
      }

      public Builder removeDeptExt(int index) {
         if (this.deptExtBuilder_ == null) {
            this.ensureDeptExtIsMutable();
            // Later elements shift down by one; an index out of range throws from the list.
            this.deptExt_.remove(index);
            this.onChanged();
         } else {
            this.deptExtBuilder_.remove(index);
         }

         return this;
      }

      public DeptExt.Builder getDeptExtBuilder(int index) {
         // Switches to builder mode if not already in it, so edits made through the returned
         // builder show up in this list.
         return this.getDeptExtFieldBuilder().getBuilder(index);
      }

      @Override
      public DeptExtOrBuilder getDeptExtOrBuilder(int index) {
         return this.deptExtBuilder_ == null ? this.deptExt_.get(index) : this.deptExtBuilder_.getMessageOrBuilder(index);
      }

      @Override
      public List<? extends DeptExtOrBuilder> getDeptExtOrBuilderList() {
         return this.deptExtBuilder_ != null ? this.deptExtBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.deptExt_);
      }

      public DeptExt.Builder addDeptExtBuilder() {
         // Appends a default DeptExt and returns its builder, so the element can be filled in
         // place.
         return this.getDeptExtFieldBuilder().addBuilder(DeptExt.getDefaultInstance());
      }

      public DeptExt.Builder addDeptExtBuilder(int index) {
         return this.getDeptExtFieldBuilder().addBuilder(index, DeptExt.getDefaultInstance());
      }

      public List<DeptExt.Builder> getDeptExtBuilderList() {
         return this.getDeptExtFieldBuilder().getBuilderList();
      }

      private RepeatedFieldBuilderV3<DeptExt, DeptExt.Builder, DeptExtOrBuilder> getDeptExtFieldBuilder() {
         if (this.deptExtBuilder_ == null) {
            // Passes the current list, whether this builder owns it (so the field builder knows if
            // it may edit it or must copy), the parent for change notifications, and the clean
            // flag. Nulling deptExt_ afterwards routes all list access through the field builder.
            this.deptExtBuilder_ = new RepeatedFieldBuilderV3<>(this.deptExt_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
            this.deptExt_ = null;
         }

         return this.deptExtBuilder_;
      }

      private MapField<String, String> internalGetExt() {
         return this.ext_ == null ? MapField.emptyMapField(DeptDTO.ExtDefaultEntryHolder.defaultEntry) : this.ext_;
      }

      private MapField<String, String> internalGetMutableExt() {
         // onChanged fires before any write, including for getMutableExt callers who only read.
         this.onChanged();
         if (this.ext_ == null) {
            this.ext_ = MapField.newMapField(DeptDTO.ExtDefaultEntryHolder.defaultEntry);
         }

         if (!this.ext_.isMutable()) {
            // Copies the map if buildPartial froze it, so the message that shares it keeps its
            // entries.
            this.ext_ = this.ext_.copy();
         }

         return this.ext_;
      }

      @Override
      public int getExtCount() {
         return this.internalGetExt().getMap().size();
      }

      @Override
      public boolean containsExt(String key) {
         if (key == null) {
            throw new NullPointerException("map key");
         } else {
            return this.internalGetExt().getMap().containsKey(key);
         }
      }

      @Deprecated
      @Override
      public Map<String, String> getExt() {
         return this.getExtMap();
      }

      @Override
      public Map<String, String> getExtMap() {
         return this.internalGetExt().getMap();
      }

      @Override
      public String getExtOrDefault(String key, String defaultValue) {
         if (key == null) {
            throw new NullPointerException("map key");
         } else {
            Map<String, String> map = this.internalGetExt().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
         }
      }

      @Override
      public String getExtOrThrow(String key) {
         if (key == null) {
            throw new NullPointerException("map key");
         } else {
            Map<String, String> map = this.internalGetExt().getMap();
            if (!map.containsKey(key)) {
               throw new IllegalArgumentException();
            } else {
               return map.get(key);
            }
         }
      }

      public Builder clearExt() {
         // Goes through the mutable path, so a map shared with a built message is copied before
         // being emptied.
         this.internalGetMutableExt().getMutableMap().clear();
         return this;
      }

      public Builder removeExt(String key) {
         if (key == null) {
            throw new NullPointerException("map key");
         } else {
            // Removing a key that is not present leaves the map unchanged.
            this.internalGetMutableExt().getMutableMap().remove(key);
            return this;
         }
      }

      @Deprecated
      public Map<String, String> getMutableExt() {
         // A deprecated accessor: writes to the returned map go straight into this builder's map.
         return this.internalGetMutableExt().getMutableMap();
      }

      public Builder putExt(String key, String value) {
         // Null keys and null values are refused before anything is stored.
         if (key == null) {
            throw new NullPointerException("map key");
         } else if (value == null) {
            throw new NullPointerException("map value");
         } else {
            this.internalGetMutableExt().getMutableMap().put(key, value);
            return this;
         }
      }

      public Builder putAllExt(Map<String, String> values) {
         // Copies every entry of values, replacing any key that is already present.
         this.internalGetMutableExt().getMutableMap().putAll(values);
         return this;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         // setUnknownFields replaces the stored unknown fields outright, while mergeUnknownFields
         // below combines them with the existing ones.
         return (Builder)super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }
   }
}
