/*
 * Defines an immutable protobuf message with two string fields, tag (field 1) and extra (field
 * 11), and nine optional sub-message fields numbered 2 through 10. It comes with a mutable Builder
 * and a shared PARSER. Parsing runs from the static parseFrom overloads into PARSER, which feeds a
 * fresh Builder's stream-reading mergeFrom and returns buildPartial(). Building runs the other
 * way, from Builder setters through buildPartial() into a new instance. Serialization, size,
 * equality and hashing all walk the same fields in field-number order, and their results are
 * cached in inherited memo fields. Each string field holds either a String or a ByteString and is
 * converted lazily, while in the Builder each sub-message lives either as a plain value or inside
 * a nested field builder, never both at once.
 */
package com.velberia.kim.proto.kim.msg.v3;

/**
 * @Description: 卡片消息元素message
 */
public final class CardMsgElement extends com.google.protobuf.GeneratedMessageV3
    implements
    // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.CardMsgElement)
    CardMsgElementOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use CardMsgElement.newBuilder() to construct.
  private CardMsgElement(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // Called from Builder.buildPartial(), which assigns every field of the new instance itself
    // right after this constructor returns.
    super(builder);
  }
  /**
   * Gives both strings the value "" and leaves every sub-message reference null, which the has
   * methods read as unset; DEFAULT_INSTANCE and newInstance both use this state.
   */
  private CardMsgElement() {
    tag_ = "";
    extra_ = "";
  }

  /**
   * Lets the protobuf runtime obtain a blank instance through its inherited reflection machinery;
   * the parameter only makes the signature distinct and is ignored.
   */
  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    return new CardMsgElement();
  }

  /**
   * Holds fields read from the wire whose numbers this message does not declare. writeTo,
   * getSerializedSize, equals and hashCode all include them, so they survive a parse and
   * reserialize round trip.
   */
  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Returns the schema descriptor kept in MsgType; hashCode mixes its hash in, and the Builder's
   * getDescriptorForType returns the same object.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MsgType.internal_static_kim_msg_v3_CardMsgElement_descriptor;
  }

  /**
   * Binds reflective field access to this class and its Builder; ensureFieldAccessorsInitialized
   * prepares the table on first use, so reflective get and set calls need no separate setup.
   */
  @java.lang.Override
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MsgType.internal_static_kim_msg_v3_CardMsgElement_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CardMsgElement.class, CardMsgElement.Builder.class);
  }

  /**
   * Field 1 is a length-delimited string, so its wire tag is 1*8 + 2 = 10, the value matched by
   * case 10 in Builder.mergeFrom; hashCode also mixes this number in.
   */
  public static final int TAG_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString, whichever form was last requested. It is volatile
   * so that a converted value cached by one thread is seen whole by others; no assignment in this
   * class stores null here.
   */
  private volatile java.lang.Object tag_;
  /**
   * <code>string tag = 1;</code>
   * @return The tag.
   */
  @java.lang.Override
  public java.lang.String getTag() {
    // If the field still holds bytes, decodes them as UTF-8 once and stores the String back, so
    // later calls return it without decoding again.
    java.lang.Object ref = tag_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      tag_ = s;
      return s;
    }
  }
  /**
   * <code>string tag = 1;</code>
   * @return The bytes for tag.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTagBytes() {
    // Does the reverse of getTag: it encodes a String to UTF-8 once and stores the ByteString in
    // its place. Callers that alternate getTag and getTagBytes make the field switch forms each
    // time, but both forms carry the same text.
    java.lang.Object ref = tag_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      tag_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Field 2 is an embedded message, also length-delimited, so its wire tag is 2*8 + 2 = 18.
   */
  public static final int TEXT_FIELD_NUMBER = 2;
  /**
   * Null means unset. hasText tests only this reference, so a text message equal to the default
   * instance still counts as present once it has been assigned.
   */
  private com.velberia.kim.proto.kim.msg.v3.CardMsgText text_;
  /**
   * <pre>
   * 文本
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgText text = 2;</code>
   * @return Whether the text field is set.
   */
  @java.lang.Override
  public boolean hasText() {
    return text_ != null;
  }
  /**
   * <pre>
   * 文本
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgText text = 2;</code>
   * @return The text.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgText getText() {
    // Never returns null: an unset field yields CardMsgText's shared default instance, so callers
    // must use hasText, not a null check, to tell unset from empty.
    return text_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgText.getDefaultInstance() : text_;
  }
  /**
   * <pre>
   * 文本
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgText text = 2;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgTextOrBuilder getTextOrBuilder() {
    // An immutable message serves as its own read-only view, so this returns getText(); the
    // Builder's version can instead hand back a live nested builder.
    return getText();
  }

  /**
   * Field 3, length-delimited, gives wire tag 3*8 + 2 = 26.
   */
  public static final int DIV_FIELD_NUMBER = 3;
  private com.velberia.kim.proto.kim.msg.v3.CardMsgDiv div_;
  /**
   * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
   * @return Whether the div field is set.
   */
  @java.lang.Override
  public boolean hasDiv() {
    return div_ != null;
  }
  /**
   * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
   * @return The div.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgDiv getDiv() {
    // Returns CardMsgDiv's default instance rather than null when div_ is unset; hasDiv is the
    // presence test.
    return div_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.getDefaultInstance() : div_;
  }
  /**
   * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgDivOrBuilder getDivOrBuilder() {
    return getDiv();
  }

  /**
   * Field 4, length-delimited, gives wire tag 4*8 + 2 = 34.
   */
  public static final int IMAGE_FIELD_NUMBER = 4;
  private com.velberia.kim.proto.kim.msg.v3.CardMsgImage image_;
  /**
   * <pre>
   * 图片
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
   * @return Whether the image field is set.
   */
  @java.lang.Override
  public boolean hasImage() {
    return image_ != null;
  }
  /**
   * <pre>
   * 图片
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
   * @return The image.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgImage getImage() {
    return image_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgImage.getDefaultInstance() : image_;
  }
  /**
   * <pre>
   * 图片
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgImageOrBuilder getImageOrBuilder() {
    return getImage();
  }

  /**
   * Field 5, length-delimited, gives wire tag 5*8 + 2 = 42.
   */
  public static final int CAROUSEL_FIELD_NUMBER = 5;
  private com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel carousel_;
  /**
   * <pre>
   * 轮播图
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
   * @return Whether the carousel field is set.
   */
  @java.lang.Override
  public boolean hasCarousel() {
    return carousel_ != null;
  }
  /**
   * <pre>
   * 轮播图
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
   * @return The carousel.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel getCarousel() {
    return carousel_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.getDefaultInstance() : carousel_;
  }
  /**
   * <pre>
   * 轮播图
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgCarouselOrBuilder getCarouselOrBuilder() {
    return getCarousel();
  }

  /**
   * Field 6, length-delimited, gives wire tag 6*8 + 2 = 50.
   */
  public static final int VIDEO_FIELD_NUMBER = 6;
  private com.velberia.kim.proto.kim.msg.v3.CardMsgVideo video_;
  /**
   * <pre>
   * 视频主体
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
   * @return Whether the video field is set.
   */
  @java.lang.Override
  public boolean hasVideo() {
    return video_ != null;
  }
  /**
   * <pre>
   * 视频主体
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
   * @return The video.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgVideo getVideo() {
    return video_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.getDefaultInstance() : video_;
  }
  /**
   * <pre>
   * 视频主体
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgVideoOrBuilder getVideoOrBuilder() {
    return getVideo();
  }

  /**
   * Field 7 is named pic_text in the schema and picText in Java; its wire tag is 7*8 + 2 = 58.
   */
  public static final int PIC_TEXT_FIELD_NUMBER = 7;
  private com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle picText_;
  /**
   * <pre>
   * 图文标题视图
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
   * @return Whether the picText field is set.
   */
  @java.lang.Override
  public boolean hasPicText() {
    return picText_ != null;
  }
  /**
   * <pre>
   * 图文标题视图
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
   * @return The picText.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle getPicText() {
    return picText_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.getDefaultInstance() : picText_;
  }
  /**
   * <pre>
   * 图文标题视图
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitleOrBuilder getPicTextOrBuilder() {
    return getPicText();
  }

  /**
   * Field 8, length-delimited, gives wire tag 8*8 + 2 = 66.
   */
  public static final int NOTE_FIELD_NUMBER = 8;
  private com.velberia.kim.proto.kim.msg.v3.CardMsgNote note_;
  /**
   * <pre>
   * 注释文本
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
   * @return Whether the note field is set.
   */
  @java.lang.Override
  public boolean hasNote() {
    return note_ != null;
  }
  /**
   * <pre>
   * 注释文本
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
   * @return The note.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgNote getNote() {
    return note_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgNote.getDefaultInstance() : note_;
  }
  /**
   * <pre>
   * 注释文本
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgNoteOrBuilder getNoteOrBuilder() {
    return getNote();
  }

  /**
   * Field 9, length-delimited, gives wire tag 9*8 + 2 = 74.
   */
  public static final int HR_FIELD_NUMBER = 9;
  private com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR hr_;
  /**
   * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
   * @return Whether the hr field is set.
   */
  @java.lang.Override
  public boolean hasHr() {
    return hr_ != null;
  }
  /**
   * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
   * @return The hr.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR getHr() {
    return hr_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.getDefaultInstance() : hr_;
  }
  /**
   * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgElemHROrBuilder getHrOrBuilder() {
    return getHr();
  }

  /**
   * Field 10, length-delimited, gives wire tag 10*8 + 2 = 82.
   */
  public static final int ACTION_FIELD_NUMBER = 10;
  private com.velberia.kim.proto.kim.msg.v3.CardMsgAction action_;
  /**
   * <pre>
   * 点击行为
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
   * @return Whether the action field is set.
   */
  @java.lang.Override
  public boolean hasAction() {
    return action_ != null;
  }
  /**
   * <pre>
   * 点击行为
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
   * @return The action.
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgAction getAction() {
    return action_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgAction.getDefaultInstance() : action_;
  }
  /**
   * <pre>
   * 点击行为
   * </pre>
   *
   * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
   */
  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgActionOrBuilder getActionOrBuilder() {
    return getAction();
  }

  /**
   * Field 11 is a string, so its wire tag is 11*8 + 2 = 90, matched by case 90 in
   * Builder.mergeFrom.
   */
  public static final int EXTRA_FIELD_NUMBER = 11;
  /**
   * Uses the same String-or-ByteString scheme as tag_, with getExtra and getExtraBytes each
   * caching the form they produce.
   */
  private volatile java.lang.Object extra_;
  /**
   * <code>string extra = 11;</code>
   * @return The extra.
   */
  @java.lang.Override
  public java.lang.String getExtra() {
    java.lang.Object ref = extra_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      extra_ = s;
      return s;
    }
  }
  /**
   * <code>string extra = 11;</code>
   * @return The bytes for extra.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getExtraBytes() {
    java.lang.Object ref = extra_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      extra_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Uses -1 for not yet computed, 1 for initialized and 0 for not initialized. No field here is
   * required, so the first call stores 1 and every later call returns true from the cache.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields to check, so the first evaluation records success directly.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending number order, 1 to 11, with unknown fields last. Strings are
   * skipped when empty, so an empty tag and an unset tag produce the same bytes. Sub-messages are
   * written whenever their reference is non-null, even when empty. Any change here must also be
   * made in getSerializedSize, whose cached value has to equal the number of bytes written.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(tag_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 1, tag_);
    }
    // A present but empty sub-message still writes its tag and a zero length: an empty text
    // produces the two bytes 18, 0, so presence survives a round trip.
    if (text_ != null) {
      output.writeMessage(2, getText());
    }
    if (div_ != null) {
      output.writeMessage(3, getDiv());
    }
    if (image_ != null) {
      output.writeMessage(4, getImage());
    }
    if (carousel_ != null) {
      output.writeMessage(5, getCarousel());
    }
    if (video_ != null) {
      output.writeMessage(6, getVideo());
    }
    if (picText_ != null) {
      output.writeMessage(7, getPicText());
    }
    if (note_ != null) {
      output.writeMessage(8, getNote());
    }
    if (hr_ != null) {
      output.writeMessage(9, getHr());
    }
    if (action_ != null) {
      output.writeMessage(10, getAction());
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(extra_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 11, extra_);
    }
    // Unknown fields read during parsing are written back after the known ones, unchanged.
    getUnknownFields().writeTo(output);
  }

  /**
   * A memoizedSize of -1 means not yet computed. The first call sums, for each present field, its
   * tag byte, its length prefix and its payload, then caches the total. The cache holds because
   * fields are not reassigned after construction; the String/ByteString swap does not change the
   * encoded size.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Example: a tag of "ab" costs 1 tag byte + 1 length byte + 2 content bytes = 4.
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(tag_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, tag_);
    }
    if (text_ != null) {
      // For a present but empty sub-message, computeMessageSize returns 2: one tag byte and one
      // zero-length byte, matching what writeTo emits.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getText());
    }
    if (div_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getDiv());
    }
    if (image_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, getImage());
    }
    if (carousel_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, getCarousel());
    }
    if (video_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, getVideo());
    }
    if (picText_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(7, getPicText());
    }
    if (note_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, getNote());
    }
    if (hr_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(9, getHr());
    }
    if (action_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(10, getAction());
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(extra_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11, extra_);
    }
    // Unknown fields count toward the size, just as writeTo emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * An object of another class falls back to the inherited comparison. For sub-messages, presence
   * is compared before value. For strings, only the text is compared, so an unset tag and an
   * explicitly empty one are equal. Unknown fields must match as well.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.velberia.kim.proto.kim.msg.v3.CardMsgElement)) {
      return super.equals(obj);
    }
    com.velberia.kim.proto.kim.msg.v3.CardMsgElement other = (com.velberia.kim.proto.kim.msg.v3.CardMsgElement) obj;

    // Compares the decoded Strings, so an instance holding a ByteString and one holding a String
    // compare by text; the call may convert and cache the String form on both objects.
    if (!getTag()
        .equals(other.getTag())) return false;
    // The presence check has to come first: getText() returns the default instance when unset, so
    // comparing values alone would treat unset and empty-but-set as equal.
    if (hasText() != other.hasText()) return false;
    if (hasText()) {
      if (!getText()
          .equals(other.getText())) return false;
    }
    if (hasDiv() != other.hasDiv()) return false;
    if (hasDiv()) {
      if (!getDiv()
          .equals(other.getDiv())) return false;
    }
    if (hasImage() != other.hasImage()) return false;
    if (hasImage()) {
      if (!getImage()
          .equals(other.getImage())) return false;
    }
    if (hasCarousel() != other.hasCarousel()) return false;
    if (hasCarousel()) {
      if (!getCarousel()
          .equals(other.getCarousel())) return false;
    }
    if (hasVideo() != other.hasVideo()) return false;
    if (hasVideo()) {
      if (!getVideo()
          .equals(other.getVideo())) return false;
    }
    if (hasPicText() != other.hasPicText()) return false;
    if (hasPicText()) {
      if (!getPicText()
          .equals(other.getPicText())) return false;
    }
    if (hasNote() != other.hasNote()) return false;
    if (hasNote()) {
      if (!getNote()
          .equals(other.getNote())) return false;
    }
    if (hasHr() != other.hasHr()) return false;
    if (hasHr()) {
      if (!getHr()
          .equals(other.getHr())) return false;
    }
    if (hasAction() != other.hasAction()) return false;
    if (hasAction()) {
      if (!getAction()
          .equals(other.getAction())) return false;
    }
    if (!getExtra()
        .equals(other.getExtra())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // memoizedHashCode of 0 means not computed. A hash that really is 0 is recomputed on each
    // call, which is slower but still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts at 41 and mixes in the descriptor with factor 19. Each field then adds its number
    // times 37 and its value's hash times 53. With descriptor hash d, after the tag step the
    // running value is 53*(37*(19*41 + d) + 1) + getTag().hashCode(), all in wrapping int
    // arithmetic.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TAG_FIELD_NUMBER;
    hash = (53 * hash) + getTag().hashCode();
    // Sub-messages contribute only when present, in step with equals, which tells unset apart from
    // default-valued.
    if (hasText()) {
      hash = (37 * hash) + TEXT_FIELD_NUMBER;
      hash = (53 * hash) + getText().hashCode();
    }
    if (hasDiv()) {
      hash = (37 * hash) + DIV_FIELD_NUMBER;
      hash = (53 * hash) + getDiv().hashCode();
    }
    if (hasImage()) {
      hash = (37 * hash) + IMAGE_FIELD_NUMBER;
      hash = (53 * hash) + getImage().hashCode();
    }
    if (hasCarousel()) {
      hash = (37 * hash) + CAROUSEL_FIELD_NUMBER;
      hash = (53 * hash) + getCarousel().hashCode();
    }
    if (hasVideo()) {
      hash = (37 * hash) + VIDEO_FIELD_NUMBER;
      hash = (53 * hash) + getVideo().hashCode();
    }
    if (hasPicText()) {
      hash = (37 * hash) + PIC_TEXT_FIELD_NUMBER;
      hash = (53 * hash) + getPicText().hashCode();
    }
    if (hasNote()) {
      hash = (37 * hash) + NOTE_FIELD_NUMBER;
      hash = (53 * hash) + getNote().hashCode();
    }
    if (hasHr()) {
      hash = (37 * hash) + HR_FIELD_NUMBER;
      hash = (53 * hash) + getHr().hashCode();
    }
    if (hasAction()) {
      hash = (37 * hash) + ACTION_FIELD_NUMBER;
      hash = (53 * hash) + getAction().hashCode();
    }
    // Strings contribute whether empty or not, consistent with equals comparing them by text
    // alone.
    hash = (37 * hash) + EXTRA_FIELD_NUMBER;
    hash = (53 * hash) + getExtra().hashCode();
    // Unknown fields are mixed in last with factor 29, since equals compares them too.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload hands the input to PARSER; the byte and buffer forms report malformed
   * input as InvalidProtocolBufferException.
   */
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  /**
   * The registry is passed down to Builder.mergeFrom, which throws NullPointerException when it is
   * null.
   */
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream-based overloads go through parseWithIOException, so a failure of the stream itself
   * reaches the caller as an IOException, as the signature declares.
   */
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * one after another from one stream.
   */
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Goes through DEFAULT_INSTANCE.toBuilder(), which for the default instance skips merging and
   * returns a blank Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype in by merging, so strings that are empty in the prototype and
   * sub-messages it lacks stay at their defaults.
   */
  public static Builder newBuilder(com.velberia.kim.proto.kim.msg.v3.CardMsgElement prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The identity test avoids merging the default instance into an empty builder. Any other
    // message is copied in by mergeFrom, which may keep references to its immutable sub-messages
    // instead of copying them.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // Ties the new Builder to a parent builder, so edits made here are reported to the parent
    // through onChanged; this is used when the message is nested inside another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * @Description: 卡片消息元素message
   * </pre>
   *
   * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.CardMsgElement}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.CardMsgElement)
      com.velberia.kim.proto.kim.msg.v3.CardMsgElementOrBuilder {
    /**
     * In this Builder each sub-message field has two possible homes: a plain reference, or a
     * nested SingleFieldBuilderV3 created on demand. Once the nested builder exists, the plain
     * reference is kept null and every accessor reads the nested builder. The descriptor returned
     * here is the same one the message class returns.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return MsgType.internal_static_kim_msg_v3_CardMsgElement_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MsgType.internal_static_kim_msg_v3_CardMsgElement_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.velberia.kim.proto.kim.msg.v3.CardMsgElement.class, com.velberia.kim.proto.kim.msg.v3.CardMsgElement.Builder.class);
    }

    // Construct using com.velberia.kim.proto.kim.msg.v3.CardMsgElement.newBuilder()
    private Builder() {

    }

    /**
     * The parent is told of changes and is passed on to nested field builders through
     * getParentForChildren.
     */
    private Builder(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);

    }
    /**
     * Resets every field to the state of a new Builder: strings go back to "" and sub-message
     * references and nested builders are dropped. A builder obtained earlier from, say,
     * getTextBuilder() is detached and no longer affects this Builder.
     */
    @java.lang.Override
    public Builder clear() {
      super.clear();
      tag_ = "";

      // Both branches null the plain reference; the else branch also discards the nested builder,
      // so that hasText() returns false afterwards.
      if (textBuilder_ == null) {
        text_ = null;
      } else {
        text_ = null;
        textBuilder_ = null;
      }
      if (divBuilder_ == null) {
        div_ = null;
      } else {
        div_ = null;
        divBuilder_ = null;
      }
      if (imageBuilder_ == null) {
        image_ = null;
      } else {
        image_ = null;
        imageBuilder_ = null;
      }
      if (carouselBuilder_ == null) {
        carousel_ = null;
      } else {
        carousel_ = null;
        carouselBuilder_ = null;
      }
      if (videoBuilder_ == null) {
        video_ = null;
      } else {
        video_ = null;
        videoBuilder_ = null;
      }
      if (picTextBuilder_ == null) {
        picText_ = null;
      } else {
        picText_ = null;
        picTextBuilder_ = null;
      }
      if (noteBuilder_ == null) {
        note_ = null;
      } else {
        note_ = null;
        noteBuilder_ = null;
      }
      if (hrBuilder_ == null) {
        hr_ = null;
      } else {
        hr_ = null;
        hrBuilder_ = null;
      }
      if (actionBuilder_ == null) {
        action_ = null;
      } else {
        action_ = null;
        actionBuilder_ = null;
      }
      extra_ = "";

      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return MsgType.internal_static_kim_msg_v3_CardMsgElement_descriptor;
    }

    @java.lang.Override
    public com.velberia.kim.proto.kim.msg.v3.CardMsgElement getDefaultInstanceForType() {
      return com.velberia.kim.proto.kim.msg.v3.CardMsgElement.getDefaultInstance();
    }

    @java.lang.Override
    public com.velberia.kim.proto.kim.msg.v3.CardMsgElement build() {
      // No field is required, so result.isInitialized() returns true and the exception is not
      // reached; build and buildPartial yield the same message here.
      com.velberia.kim.proto.kim.msg.v3.CardMsgElement result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.velberia.kim.proto.kim.msg.v3.CardMsgElement buildPartial() {
      // Each sub-message comes from its nested builder when one exists, built at this moment, and
      // otherwise from the plain reference, which stays null when unset. Strings are copied in
      // whichever form they hold. Messages are immutable, so later edits to this Builder do not
      // alter the returned result.
      com.velberia.kim.proto.kim.msg.v3.CardMsgElement result = new com.velberia.kim.proto.kim.msg.v3.CardMsgElement(this);
      result.tag_ = tag_;
      if (textBuilder_ == null) {
        result.text_ = text_;
      } else {
        result.text_ = textBuilder_.build();
      }
      if (divBuilder_ == null) {
        result.div_ = div_;
      } else {
        result.div_ = divBuilder_.build();
      }
      if (imageBuilder_ == null) {
        result.image_ = image_;
      } else {
        result.image_ = imageBuilder_.build();
      }
      if (carouselBuilder_ == null) {
        result.carousel_ = carousel_;
      } else {
        result.carousel_ = carouselBuilder_.build();
      }
      if (videoBuilder_ == null) {
        result.video_ = video_;
      } else {
        result.video_ = videoBuilder_.build();
      }
      if (picTextBuilder_ == null) {
        result.picText_ = picText_;
      } else {
        result.picText_ = picTextBuilder_.build();
      }
      if (noteBuilder_ == null) {
        result.note_ = note_;
      } else {
        result.note_ = noteBuilder_.build();
      }
      if (hrBuilder_ == null) {
        result.hr_ = hr_;
      } else {
        result.hr_ = hrBuilder_.build();
      }
      if (actionBuilder_ == null) {
        result.action_ = action_;
      } else {
        result.action_ = actionBuilder_.build();
      }
      result.extra_ = extra_;
      // Lets the base class update its change tracking now that a message has been produced from
      // the current state.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * These overrides hand reflective field edits to the base class and narrow the return type to
     * this Builder for chaining.
     */
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, java.lang.Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Takes the typed path when other is a CardMsgElement; any other message goes through the
      // base class's descriptor-driven merge.
      if (other instanceof com.velberia.kim.proto.kim.msg.v3.CardMsgElement) {
        return mergeFrom((com.velberia.kim.proto.kim.msg.v3.CardMsgElement)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.velberia.kim.proto.kim.msg.v3.CardMsgElement other) {
      // Merging the default instance changes nothing, so it returns at once. A non-empty string in
      // other replaces this one and an empty one leaves it alone. Sub-messages present in other
      // are merged field by field into the existing ones rather than replacing them.
      if (other == com.velberia.kim.proto.kim.msg.v3.CardMsgElement.getDefaultInstance()) return this;
      // Example: merging an other with tag "a" and an empty extra into a builder holding tag "x"
      // and extra "y" leaves tag "a" and extra "y".
      if (!other.getTag().isEmpty()) {
        // Copies the raw holder, String or ByteString, so no UTF-8 conversion happens during a
        // merge.
        tag_ = other.tag_;
        onChanged();
      }
      if (other.hasText()) {
        mergeText(other.getText());
      }
      if (other.hasDiv()) {
        mergeDiv(other.getDiv());
      }
      if (other.hasImage()) {
        mergeImage(other.getImage());
      }
      if (other.hasCarousel()) {
        mergeCarousel(other.getCarousel());
      }
      if (other.hasVideo()) {
        mergeVideo(other.getVideo());
      }
      if (other.hasPicText()) {
        mergePicText(other.getPicText());
      }
      if (other.hasNote()) {
        mergeNote(other.getNote());
      }
      if (other.hasHr()) {
        mergeHr(other.getHr());
      }
      if (other.hasAction()) {
        mergeAction(other.getAction());
      }
      if (!other.getExtra().isEmpty()) {
        extra_ = other.extra_;
        onChanged();
      }
      // Unknown fields from other are added to this builder's set; onChanged then runs even if
      // nothing changed.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No field is required, so a builder counts as complete in any state.
      return true;
    }

    /**
     * Reads tag after tag until readTag returns 0 at end of input, or until an end-group tag makes
     * parseUnknownField return false. Each tag packs the field number and wire type as number*8 +
     * type, from case 10 for field 1 to case 90 for field 11. When a field repeats in the input, a
     * later string replaces an earlier one, while a later sub-message is merged into the one
     * already read.
     */
    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any bytes are consumed.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Checks UTF-8 while reading, so invalid bytes raise InvalidProtocolBufferException
              // here instead of producing a damaged string.
              tag_ = input.readStringRequireUtf8();

              break;
            } // case 10
            case 18: {
              // getTextFieldBuilder() creates the nested builder if needed, seeded with any text
              // already read, so the incoming bytes merge into it. The field becomes present even
              // if the embedded message is empty.
              input.readMessage(
                  getTextFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 18
            case 26: {
              // The same pattern covers each sub-message case: 26 div, 34 image, 42 carousel, 50
              // video, 58 pic_text, 66 note, 74 hr and 82 action.
              input.readMessage(
                  getDivFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 26
            case 34: {
              input.readMessage(
                  getImageFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 34
            case 42: {
              input.readMessage(
                  getCarouselFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 42
            case 50: {
              input.readMessage(
                  getVideoFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 50
            case 58: {
              input.readMessage(
                  getPicTextFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 58
            case 66: {
              input.readMessage(
                  getNoteFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 66
            case 74: {
              input.readMessage(
                  getHrFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 74
            case 82: {
              input.readMessage(
                  getActionFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 82
            case 90: {
              // Field 11 arrives as tag 90; a later occurrence overwrites an earlier one.
              extra_ = input.readStringRequireUtf8();

              break;
            } // case 90
            default: {
              // Unrecognized tags are kept as unknown fields, so writeTo emits them again. A false
              // return means an end-group tag closed an enclosing group, which also ends this
              // message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Hands back the IOException that the protobuf exception wrapped, if it wrapped one, so
        // the caller sees the original I/O failure.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so the partly merged state, which PARSER attaches to its
        // exception, is reported as a change.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Starts as "" and, like the message field, may hold a String or a ByteString; buildPartial
     * copies whichever form it holds at that moment.
     */
    private java.lang.Object tag_ = "";
    /**
     * <code>string tag = 1;</code>
     * @return The tag.
     */
    public java.lang.String getTag() {
      // Decodes and caches in the same way as the message's getter, except that this field can
      // still change through setTag or setTagBytes.
      java.lang.Object ref = tag_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        tag_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string tag = 1;</code>
     * @return The bytes for tag.
     */
    public com.google.protobuf.ByteString
        getTagBytes() {
      java.lang.Object ref = tag_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        tag_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string tag = 1;</code>
     * @param value The tag to set.
     * @return This builder for chaining.
     */
    public Builder setTag(
        java.lang.String value) {
      // Rejects null. An empty string is accepted and means the field is left out of the
      // serialized output.
      if (value == null) { throw new NullPointerException(); }
      
      tag_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string tag = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTag() {
      
      // Takes the default instance's value, which the private constructor sets to "".
      tag_ = getDefaultInstance().getTag();
      onChanged();
      return this;
    }
    /**
     * <code>string tag = 1;</code>
     * @param value The bytes for tag to set.
     * @return This builder for chaining.
     */
    public Builder setTagBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8, matching the check applied to field 1 during
      // parsing.
      checkByteStringIsUtf8(value);
      
      tag_ = value;
      onChanged();
      return this;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgText text_;
    /**
     * Exists only after getTextFieldBuilder runs; from then on text_ stays null and this builder
     * carries the field's value.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgTextOrBuilder> textBuilder_;
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     * @return Whether the text field is set.
     */
    public boolean hasText() {
      // A nested builder counts as presence even when nothing was set in it, so calling
      // getTextBuilder() alone makes the field present, and it is then serialized as an empty
      // message.
      return textBuilder_ != null || text_ != null;
    }
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     * @return The text.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgText getText() {
      // Reads the plain reference only while no nested builder exists; otherwise asks the nested
      // builder for its current message.
      if (textBuilder_ == null) {
        return text_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgText.getDefaultInstance() : text_;
      } else {
        return textBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     */
    public Builder setText(com.velberia.kim.proto.kim.msg.v3.CardMsgText value) {
      // Without a nested builder, the value is null-checked and stored directly. With one, the
      // nested builder receives the value instead, so that text_ stays null while textBuilder_
      // exists.
      if (textBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        text_ = value;
        onChanged();
      } else {
        textBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     */
    public Builder setText(
        com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder builderForValue) {
      if (textBuilder_ == null) {
        // The given builder is built right away, so later edits to builderForValue do not show up
        // in this field.
        text_ = builderForValue.build();
        onChanged();
      } else {
        textBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     */
    public Builder mergeText(com.velberia.kim.proto.kim.msg.v3.CardMsgText value) {
      // With an existing value, builds a merged copy in which fields set in value override and
      // fields value lacks are kept. With no existing value, value is stored as it is. With a
      // nested builder, the merge happens inside it.
      if (textBuilder_ == null) {
        if (text_ != null) {
          text_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgText.newBuilder(text_).mergeFrom(value).buildPartial();
        } else {
          text_ = value;
        }
        onChanged();
      } else {
        textBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     */
    public Builder clearText() {
      // Discarding the nested builder, rather than clearing it, is what makes hasText() false
      // again.
      if (textBuilder_ == null) {
        text_ = null;
        onChanged();
      } else {
        text_ = null;
        textBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder getTextBuilder() {
      
      // onChanged runs before the builder is handed out, since the caller edits the field through
      // it; from this call on the field counts as present.
      onChanged();
      return getTextFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgTextOrBuilder getTextOrBuilder() {
      // Gives a read-only view without creating a nested builder, so calling it does not make the
      // field present.
      if (textBuilder_ != null) {
        return textBuilder_.getMessageOrBuilder();
      } else {
        return text_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgText.getDefaultInstance() : text_;
      }
    }
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgText text = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgTextOrBuilder> 
        getTextFieldBuilder() {
      // Creates the nested builder lazily, seeding it with the current value (the default instance
      // when unset), with this builder as parent for change reports and with the current clean
      // flag. text_ is nulled straight after, leaving the nested builder as the only holder of the
      // value.
      if (textBuilder_ == null) {
        textBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgText, com.velberia.kim.proto.kim.msg.v3.CardMsgText.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgTextOrBuilder>(
                getText(),
                getParentForChildren(),
                isClean());
        text_ = null;
      }
      return textBuilder_;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgDiv div_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgDiv, com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgDivOrBuilder> divBuilder_;
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     * @return Whether the div field is set.
     */
    public boolean hasDiv() {
      // As with text, div counts as present as soon as divBuilder_ exists, even if nothing was set
      // through it.
      return divBuilder_ != null || div_ != null;
    }
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     * @return The div.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgDiv getDiv() {
      if (divBuilder_ == null) {
        return div_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.getDefaultInstance() : div_;
      } else {
        return divBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     */
    public Builder setDiv(com.velberia.kim.proto.kim.msg.v3.CardMsgDiv value) {
      if (divBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        div_ = value;
        onChanged();
      } else {
        divBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     */
    public Builder setDiv(
        com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.Builder builderForValue) {
      if (divBuilder_ == null) {
        // builderForValue is built at this call; passing null fails here with NullPointerException
        // from the dereference.
        div_ = builderForValue.build();
        onChanged();
      } else {
        divBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     */
    public Builder mergeDiv(com.velberia.kim.proto.kim.msg.v3.CardMsgDiv value) {
      // Merges an incoming div into the existing one field by field; only a missing div is
      // replaced outright by the given value.
      if (divBuilder_ == null) {
        if (div_ != null) {
          div_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.newBuilder(div_).mergeFrom(value).buildPartial();
        } else {
          div_ = value;
        }
        onChanged();
      } else {
        divBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     */
    public Builder clearDiv() {
      // Both paths leave div unset; the nested path drops divBuilder_ without calling onChanged.
      if (divBuilder_ == null) {
        div_ = null;
        onChanged();
      } else {
        div_ = null;
        divBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.Builder getDivBuilder() {
      
      onChanged();
      return getDivFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgDivOrBuilder getDivOrBuilder() {
      if (divBuilder_ != null) {
        return divBuilder_.getMessageOrBuilder();
      } else {
        return div_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.getDefaultInstance() : div_;
      }
    }
    /**
     * <code>.kim.msg.v3.CardMsgDiv div = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgDiv, com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgDivOrBuilder> 
        getDivFieldBuilder() {
      // Seeds the new nested builder from getDiv() and then clears div_, so getDiv and hasDiv read
      // the builder from now on.
      if (divBuilder_ == null) {
        divBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgDiv, com.velberia.kim.proto.kim.msg.v3.CardMsgDiv.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgDivOrBuilder>(
                getDiv(),
                getParentForChildren(),
                isClean());
        div_ = null;
      }
      return divBuilder_;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgImage image_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgImage, com.velberia.kim.proto.kim.msg.v3.CardMsgImage.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgImageOrBuilder> imageBuilder_;
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     * @return Whether the image field is set.
     */
    public boolean hasImage() {
      // Counts imageBuilder_ as presence, so a builder fetched through getImageBuilder() and never
      // edited still marks image as set.
      return imageBuilder_ != null || image_ != null;
    }
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     * @return The image.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgImage getImage() {
      if (imageBuilder_ == null) {
        return image_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgImage.getDefaultInstance() : image_;
      } else {
        return imageBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     */
    public Builder setImage(com.velberia.kim.proto.kim.msg.v3.CardMsgImage value) {
      if (imageBuilder_ == null) {
        // The null check guards only the direct path; when imageBuilder_ exists, the value goes to
        // that builder's setMessage.
        if (value == null) {
          throw new NullPointerException();
        }
        image_ = value;
        onChanged();
      } else {
        imageBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     */
    public Builder setImage(
        com.velberia.kim.proto.kim.msg.v3.CardMsgImage.Builder builderForValue) {
      if (imageBuilder_ == null) {
        image_ = builderForValue.build();
        onChanged();
      } else {
        imageBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     */
    public Builder mergeImage(com.velberia.kim.proto.kim.msg.v3.CardMsgImage value) {
      // A merge into a null image_ keeps the given reference as is; a merge into an existing one
      // builds a new combined message.
      if (imageBuilder_ == null) {
        if (image_ != null) {
          image_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgImage.newBuilder(image_).mergeFrom(value).buildPartial();
        } else {
          image_ = value;
        }
        onChanged();
      } else {
        imageBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     */
    public Builder clearImage() {
      if (imageBuilder_ == null) {
        image_ = null;
        onChanged();
      } else {
        image_ = null;
        imageBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgImage.Builder getImageBuilder() {
      
      onChanged();
      return getImageFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgImageOrBuilder getImageOrBuilder() {
      if (imageBuilder_ != null) {
        return imageBuilder_.getMessageOrBuilder();
      } else {
        return image_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgImage.getDefaultInstance() : image_;
      }
    }
    /**
     * <pre>
     * 图片
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgImage image = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgImage, com.velberia.kim.proto.kim.msg.v3.CardMsgImage.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgImageOrBuilder> 
        getImageFieldBuilder() {
      // After this returns, image_ is null and imageBuilder_ holds the value, the same split that
      // every other sub-message field keeps.
      if (imageBuilder_ == null) {
        imageBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgImage, com.velberia.kim.proto.kim.msg.v3.CardMsgImage.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgImageOrBuilder>(
                getImage(),
                getParentForChildren(),
                isClean());
        image_ = null;
      }
      return imageBuilder_;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel carousel_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel, com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgCarouselOrBuilder> carouselBuilder_;
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     * @return Whether the carousel field is set.
     */
    public boolean hasCarousel() {
      // Presence covers both homes of the value: the plain reference or an existing nested
      // builder.
      return carouselBuilder_ != null || carousel_ != null;
    }
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     * @return The carousel.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel getCarousel() {
      if (carouselBuilder_ == null) {
        return carousel_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.getDefaultInstance() : carousel_;
      } else {
        return carouselBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     */
    public Builder setCarousel(com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel value) {
      if (carouselBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Stores the immutable message reference directly, without copying it.
        carousel_ = value;
        onChanged();
      } else {
        carouselBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     */
    public Builder setCarousel(
        com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.Builder builderForValue) {
      if (carouselBuilder_ == null) {
        carousel_ = builderForValue.build();
        onChanged();
      } else {
        carouselBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     */
    public Builder mergeCarousel(com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel value) {
      // Merging field by field means nested content already in the carousel is combined with, not
      // discarded by, the incoming value.
      if (carouselBuilder_ == null) {
        if (carousel_ != null) {
          carousel_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.newBuilder(carousel_).mergeFrom(value).buildPartial();
        } else {
          carousel_ = value;
        }
        onChanged();
      } else {
        carouselBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     */
    public Builder clearCarousel() {
      if (carouselBuilder_ == null) {
        carousel_ = null;
        onChanged();
      } else {
        carousel_ = null;
        carouselBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.Builder getCarouselBuilder() {
      
      // Creates the nested builder if needed and marks the field present; edits through the
      // returned builder feed into the next buildPartial.
      onChanged();
      return getCarouselFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgCarouselOrBuilder getCarouselOrBuilder() {
      // When a nested builder exists, this returns its live view, which reflects later edits made
      // through that builder.
      if (carouselBuilder_ != null) {
        return carouselBuilder_.getMessageOrBuilder();
      } else {
        return carousel_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.getDefaultInstance() : carousel_;
      }
    }
    /**
     * <pre>
     * 轮播图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgCarousel carousel = 5;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel, com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgCarouselOrBuilder> 
        getCarouselFieldBuilder() {
      if (carouselBuilder_ == null) {
        carouselBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel, com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgCarouselOrBuilder>(
                getCarousel(),
                getParentForChildren(),
                isClean());
        carousel_ = null;
      }
      return carouselBuilder_;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgVideo video_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgVideo, com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgVideoOrBuilder> videoBuilder_;
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     * @return Whether the video field is set.
     */
    public boolean hasVideo() {
      // True after getVideoBuilder() or any setter or merge; only clearVideo or clear make it
      // false again.
      return videoBuilder_ != null || video_ != null;
    }
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     * @return The video.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgVideo getVideo() {
      if (videoBuilder_ == null) {
        return video_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.getDefaultInstance() : video_;
      } else {
        return videoBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     */
    public Builder setVideo(com.velberia.kim.proto.kim.msg.v3.CardMsgVideo value) {
      if (videoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        video_ = value;
        onChanged();
      } else {
        videoBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     */
    public Builder setVideo(
        com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.Builder builderForValue) {
      if (videoBuilder_ == null) {
        // Builds the passed builder now, so the field gets a snapshot of it.
        video_ = builderForValue.build();
        onChanged();
      } else {
        videoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     */
    public Builder mergeVideo(com.velberia.kim.proto.kim.msg.v3.CardMsgVideo value) {
      if (videoBuilder_ == null) {
        if (video_ != null) {
          video_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.newBuilder(video_).mergeFrom(value).buildPartial();
        } else {
          video_ = value;
        }
        onChanged();
      } else {
        videoBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     */
    public Builder clearVideo() {
      if (videoBuilder_ == null) {
        // With no nested builder, nulling video_ is enough; onChanged reports the removal.
        video_ = null;
        onChanged();
      } else {
        video_ = null;
        videoBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.Builder getVideoBuilder() {
      
      onChanged();
      return getVideoFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgVideoOrBuilder getVideoOrBuilder() {
      if (videoBuilder_ != null) {
        return videoBuilder_.getMessageOrBuilder();
      } else {
        return video_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.getDefaultInstance() : video_;
      }
    }
    /**
     * <pre>
     * 视频主体
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgVideo video = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgVideo, com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgVideoOrBuilder> 
        getVideoFieldBuilder() {
      // The clean flag passed in lets the nested builder know whether this builder has unreported
      // changes.
      if (videoBuilder_ == null) {
        videoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgVideo, com.velberia.kim.proto.kim.msg.v3.CardMsgVideo.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgVideoOrBuilder>(
                getVideo(),
                getParentForChildren(),
                isClean());
        video_ = null;
      }
      return videoBuilder_;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle picText_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle, com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitleOrBuilder> picTextBuilder_;
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     * @return Whether the picText field is set.
     */
    public boolean hasPicText() {
      // A pic_text counts as present once set, merged or given a nested builder, even if its
      // content equals the default.
      return picTextBuilder_ != null || picText_ != null;
    }
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     * @return The picText.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle getPicText() {
      if (picTextBuilder_ == null) {
        return picText_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.getDefaultInstance() : picText_;
      } else {
        return picTextBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     */
    public Builder setPicText(com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle value) {
      if (picTextBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Assigning the reference replaces any earlier pic_text entirely; use mergePicText to
        // combine instead.
        picText_ = value;
        onChanged();
      } else {
        picTextBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     */
    public Builder setPicText(
        com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.Builder builderForValue) {
      if (picTextBuilder_ == null) {
        picText_ = builderForValue.build();
        onChanged();
      } else {
        picTextBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     */
    public Builder mergePicText(com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle value) {
      // Example: with no prior pic_text, merging value simply stores value; a second merge then
      // combines the two.
      if (picTextBuilder_ == null) {
        if (picText_ != null) {
          picText_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.newBuilder(picText_).mergeFrom(value).buildPartial();
        } else {
          picText_ = value;
        }
        onChanged();
      } else {
        picTextBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     */
    public Builder clearPicText() {
      if (picTextBuilder_ == null) {
        picText_ = null;
        onChanged();
      } else {
        picText_ = null;
        picTextBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.Builder getPicTextBuilder() {
      
      onChanged();
      // Fetching the builder is enough to put pic_text into the serialized output, possibly as an
      // empty message.
      return getPicTextFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitleOrBuilder getPicTextOrBuilder() {
      if (picTextBuilder_ != null) {
        return picTextBuilder_.getMessageOrBuilder();
      } else {
        return picText_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.getDefaultInstance() : picText_;
      }
    }
    /**
     * <pre>
     * 图文标题视图
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgPicTextTitle pic_text = 7;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle, com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitleOrBuilder> 
        getPicTextFieldBuilder() {
      if (picTextBuilder_ == null) {
        picTextBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle, com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitleOrBuilder>(
                getPicText(),
                getParentForChildren(),
                isClean());
        picText_ = null;
      }
      return picTextBuilder_;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgNote note_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgNote, com.velberia.kim.proto.kim.msg.v3.CardMsgNote.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgNoteOrBuilder> noteBuilder_;
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     * @return Whether the note field is set.
     */
    public boolean hasNote() {
      // Presence is by reference or nested builder only; the note's content is not inspected.
      return noteBuilder_ != null || note_ != null;
    }
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     * @return The note.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgNote getNote() {
      if (noteBuilder_ == null) {
        return note_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgNote.getDefaultInstance() : note_;
      } else {
        return noteBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     */
    public Builder setNote(com.velberia.kim.proto.kim.msg.v3.CardMsgNote value) {
      if (noteBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Passes the null check, so note_ is non-null from here and note will be written by
        // writeTo.
        note_ = value;
        onChanged();
      } else {
        noteBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     */
    public Builder setNote(
        com.velberia.kim.proto.kim.msg.v3.CardMsgNote.Builder builderForValue) {
      if (noteBuilder_ == null) {
        note_ = builderForValue.build();
        onChanged();
      } else {
        noteBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     */
    public Builder mergeNote(com.velberia.kim.proto.kim.msg.v3.CardMsgNote value) {
      // Combines content into the existing note instead of replacing it, matching how a repeated
      // field 8 on the wire is merged during parsing.
      if (noteBuilder_ == null) {
        if (note_ != null) {
          note_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgNote.newBuilder(note_).mergeFrom(value).buildPartial();
        } else {
          note_ = value;
        }
        onChanged();
      } else {
        noteBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     */
    public Builder clearNote() {
      if (noteBuilder_ == null) {
        note_ = null;
        onChanged();
      } else {
        note_ = null;
        noteBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgNote.Builder getNoteBuilder() {
      
      onChanged();
      // onChanged is called before the nested builder is created or returned.
      return getNoteFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgNoteOrBuilder getNoteOrBuilder() {
      if (noteBuilder_ != null) {
        return noteBuilder_.getMessageOrBuilder();
      } else {
        return note_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgNote.getDefaultInstance() : note_;
      }
    }
    /**
     * <pre>
     * 注释文本
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgNote note = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgNote, com.velberia.kim.proto.kim.msg.v3.CardMsgNote.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgNoteOrBuilder> 
        getNoteFieldBuilder() {
      if (noteBuilder_ == null) {
        noteBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgNote, com.velberia.kim.proto.kim.msg.v3.CardMsgNote.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgNoteOrBuilder>(
                getNote(),
                getParentForChildren(),
                isClean());
        note_ = null;
      }
      return noteBuilder_;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR hr_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR, com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgElemHROrBuilder> hrBuilder_;
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     * @return Whether the hr field is set.
     */
    public boolean hasHr() {
      // Presence follows the same rule as the other sub-message fields: a non-null hr_ or an
      // existing hrBuilder_.
      return hrBuilder_ != null || hr_ != null;
    }
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     * @return The hr.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR getHr() {
      if (hrBuilder_ == null) {
        return hr_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.getDefaultInstance() : hr_;
      } else {
        return hrBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     */
    public Builder setHr(com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR value) {
      if (hrBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Keeps the given immutable value by reference.
        hr_ = value;
        onChanged();
      } else {
        hrBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     */
    public Builder setHr(
        com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.Builder builderForValue) {
      if (hrBuilder_ == null) {
        hr_ = builderForValue.build();
        onChanged();
      } else {
        hrBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     */
    public Builder mergeHr(com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR value) {
      // Merges into an existing hr_ by building a combined copy; an absent one is replaced by the
      // given value.
      if (hrBuilder_ == null) {
        if (hr_ != null) {
          hr_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.newBuilder(hr_).mergeFrom(value).buildPartial();
        } else {
          hr_ = value;
        }
        onChanged();
      } else {
        hrBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     */
    public Builder clearHr() {
      if (hrBuilder_ == null) {
        hr_ = null;
        onChanged();
      } else {
        hr_ = null;
        hrBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.Builder getHrBuilder() {
      
      onChanged();
      return getHrFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgElemHROrBuilder getHrOrBuilder() {
      if (hrBuilder_ != null) {
        return hrBuilder_.getMessageOrBuilder();
      } else {
        return hr_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.getDefaultInstance() : hr_;
      }
    }
    /**
     * <code>.kim.msg.v3.CardMsgElemHR hr = 9;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR, com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgElemHROrBuilder> 
        getHrFieldBuilder() {
      // Seeds from getHr(), which supplies the default instance when hr_ is null, so the nested
      // builder always starts from a usable message.
      if (hrBuilder_ == null) {
        hrBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR, com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgElemHROrBuilder>(
                getHr(),
                getParentForChildren(),
                isClean());
        hr_ = null;
      }
      return hrBuilder_;
    }

    private com.velberia.kim.proto.kim.msg.v3.CardMsgAction action_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgAction, com.velberia.kim.proto.kim.msg.v3.CardMsgAction.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgActionOrBuilder> actionBuilder_;
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     * @return Whether the action field is set.
     */
    public boolean hasAction() {
      // Once an action has been set, merged or given a nested builder, it stays present until
      // clearAction or clear.
      return actionBuilder_ != null || action_ != null;
    }
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     * @return The action.
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgAction getAction() {
      if (actionBuilder_ == null) {
        return action_ == null ? com.velberia.kim.proto.kim.msg.v3.CardMsgAction.getDefaultInstance() : action_;
      } else {
        return actionBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     */
    public Builder setAction(com.velberia.kim.proto.kim.msg.v3.CardMsgAction value) {
      if (actionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Stores the value directly while no nested builder exists, after rejecting null.
        action_ = value;
        onChanged();
      } else {
        actionBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     */
    public Builder setAction(
        com.velberia.kim.proto.kim.msg.v3.CardMsgAction.Builder builderForValue) {
      if (actionBuilder_ == null) {
        action_ = builderForValue.build();
        onChanged();
      } else {
        actionBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     */
    public Builder mergeAction(com.velberia.kim.proto.kim.msg.v3.CardMsgAction value) {
      // A merge never removes the field; at worst it leaves the existing action unchanged when
      // value carries nothing.
      if (actionBuilder_ == null) {
        if (action_ != null) {
          action_ =
            com.velberia.kim.proto.kim.msg.v3.CardMsgAction.newBuilder(action_).mergeFrom(value).buildPartial();
        } else {
          action_ = value;
        }
        onChanged();
      } else {
        actionBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     */
    public Builder clearAction() {
      if (actionBuilder_ == null) {
        action_ = null;
        onChanged();
      } else {
        action_ = null;
        actionBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgAction.Builder getActionBuilder() {
      
      onChanged();
      // Edits through the returned builder become part of the next buildPartial, since
      // buildPartial reads actionBuilder_ whenever it exists.
      return getActionFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     */
    public com.velberia.kim.proto.kim.msg.v3.CardMsgActionOrBuilder getActionOrBuilder() {
      if (actionBuilder_ != null) {
        return actionBuilder_.getMessageOrBuilder();
      } else {
        return action_ == null ?
            com.velberia.kim.proto.kim.msg.v3.CardMsgAction.getDefaultInstance() : action_;
      }
    }
    /**
     * <pre>
     * 点击行为
     * </pre>
     *
     * <code>.kim.msg.v3.CardMsgAction action = 10;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CardMsgAction, com.velberia.kim.proto.kim.msg.v3.CardMsgAction.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgActionOrBuilder> 
        getActionFieldBuilder() {
      // Last of the nine lazily created nested builders; like the others, it takes over the value
      // and nulls the plain reference.
      if (actionBuilder_ == null) {
        actionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.CardMsgAction, com.velberia.kim.proto.kim.msg.v3.CardMsgAction.Builder, com.velberia.kim.proto.kim.msg.v3.CardMsgActionOrBuilder>(
                getAction(),
                getParentForChildren(),
                isClean());
        action_ = null;
      }
      return actionBuilder_;
    }

    /**
     * Starts as ""; holds a String or a ByteString just as tag_ does.
     */
    private java.lang.Object extra_ = "";
    /**
     * <code>string extra = 11;</code>
     * @return The extra.
     */
    public java.lang.String getExtra() {
      // Decodes a ByteString to a String once and stores it, so repeated reads do not decode
      // again.
      java.lang.Object ref = extra_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        extra_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string extra = 11;</code>
     * @return The bytes for extra.
     */
    public com.google.protobuf.ByteString
        getExtraBytes() {
      java.lang.Object ref = extra_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        extra_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string extra = 11;</code>
     * @param value The extra to set.
     * @return This builder for chaining.
     */
    public Builder setExtra(
        java.lang.String value) {
      // Rejects null; an empty extra is omitted from the serialized output, as it is by writeTo.
      if (value == null) { throw new NullPointerException(); }
      
      extra_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string extra = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearExtra() {
      
      // Resets to the default instance's extra, which is "".
      extra_ = getDefaultInstance().getExtra();
      onChanged();
      return this;
    }
    /**
     * <code>string extra = 11;</code>
     * @param value The bytes for extra to set.
     * @return This builder for chaining.
     */
    public Builder setExtraBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8, in line with the UTF-8 check parsing applies to
      // field 11.
      checkByteStringIsUtf8(value);
      
      extra_ = value;
      onChanged();
      return this;
    }
    /**
     * Replaces the whole unknown-field set, unlike mergeUnknownFields below, which adds to it.
     */
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    /**
     * Adds to the existing set; mergeFrom(CardMsgElement) relies on this to carry over the other
     * message's unknown fields.
     */
    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.CardMsgElement)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.msg.v3.CardMsgElement)
  private static final com.velberia.kim.proto.kim.msg.v3.CardMsgElement DEFAULT_INSTANCE;
  static {
    // Created once when the class loads; getDefaultInstance, newBuilder, the getters' fallbacks
    // and the identity checks in toBuilder and mergeFrom all use this one shared object.
    DEFAULT_INSTANCE = new com.velberia.kim.proto.kim.msg.v3.CardMsgElement();
  }

  /**
   * Returns the shared empty instance, whose strings are "" and whose sub-messages are all unset.
   */
  public static com.velberia.kim.proto.kim.msg.v3.CardMsgElement getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses by merging into a fresh Builder and returning buildPartial(). On failure, the partly
   * filled message is attached to the thrown InvalidProtocolBufferException, so callers can
   * inspect what was read before the error.
   */
  private static final com.google.protobuf.Parser<CardMsgElement>
      PARSER = new com.google.protobuf.AbstractParser<CardMsgElement>() {
    @java.lang.Override
    public CardMsgElement parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An UninitializedMessageException is turned into the parse exception type, so every
        // failure from this method has the same form.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // A plain IOException from the input is wrapped the same way, keeping the partial message
        // available to the caller.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // No initialization check is made here; with no required fields, it would pass for any
      // input.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the shared parser, which keeps no state of its own, so other code can parse without
   * the static parseFrom overloads.
   */
  public static com.google.protobuf.Parser<CardMsgElement> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<CardMsgElement> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.velberia.kim.proto.kim.msg.v3.CardMsgElement getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
