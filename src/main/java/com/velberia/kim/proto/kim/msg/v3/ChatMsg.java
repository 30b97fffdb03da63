/*
 * Defines an immutable chat-message record for protocol buffers and its mutable Builder. The
 * fields are long ids and counters, four UTF-8 string fields, boolean flags, a repeated list of
 * Notice entries, and many optional nested messages such as text, file, image, voice, video and
 * recall data. Data enters through the static parse methods, which all go through PARSER into
 * Builder.mergeFrom(CodedInputStream, ...), or through Builder setters and merges; buildPartial
 * then copies the builder's state into a new ChatMsg. On the way out, getSerializedSize and
 * writeTo walk the fields in field-number order with identical skip rules, so default scalars,
 * empty strings and unset nested messages cost no bytes. The message caches its size, hash code
 * and initialization state, and swaps string fields lazily between String and ByteString forms;
 * the builder replaces plain nested values with field builders on demand, after which those
 * builders hold the values.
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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatMsg extends
    GeneratedMessageV3 implements
    ChatMsgOrBuilder {
private static final long serialVersionUID = 0L;

  /**
   * Shared empty message with every scalar at zero or false, strings empty and nested fields
   * absent. newBuilder, getDefaultInstance and getDefaultInstanceForType return or start from it,
   * toBuilder checks for it by identity, and mergeFrom(ChatMsg) returns at once when handed
   * exactly this object.
   */
  private static final ChatMsg DEFAULT_INSTANCE = new ChatMsg();

  /**
   * Single parser behind every static parseFrom and parseDelimitedFrom overload and
   * getParserForType. It fills a fresh Builder through Builder.mergeFrom, so wire parsing and
   * manual building share one code path, and it finishes with buildPartial, which skips the
   * initialization check that build would run.
   */
  private static final Parser<ChatMsg> PARSER = new AbstractParser<ChatMsg>() {
    @Override
    public ChatMsg parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // A new builder per call keeps concurrent or repeated parses independent; nothing from one
      // parse leaks into the next.
      ChatMsg.Builder builder = ChatMsg.newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On malformed input the partly filled builder is still built and attached to the
        // exception, so a caller can inspect the fields read before the failure, for example
        // chatId and msgType when the stream breaks inside the notices list.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted so that callers of the parser only ever have to catch
        // InvalidProtocolBufferException, with the partial message attached the same way.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain stream failures are wrapped too, again carrying whatever was read before the
        // error.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * Cache for isInitialized: -1 means not yet computed and 1 means initialized; isInitialized only
   * ever stores 1, because ChatMsg has no field whose absence makes it invalid.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * Static descriptor held in MsgType; hashCode mixes its hash in first, and reflective field
   * access goes through the accessor table built from it.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MsgType.internal_static_kim_msg_v3_ChatMsg_descriptor;
  }
    public static ChatMsg.Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes its identity branch and returns a fresh empty Builder
    // without running a merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static ChatMsg parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Parses with no extension registry; malformed input raises InvalidProtocolBufferException
    // carrying any partial message.
    return PARSER.parseFrom(data);
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ChatMsg)) {
      // A non-ChatMsg argument goes to the superclass comparison, which works through descriptors
      // and field maps rather than these typed getters.
      return super.equals(obj);
    }
    ChatMsg other = (ChatMsg) obj;

    if (getChatId()
        != other.getChatId()) return false;
    // String getters may convert a cached ByteString to a String as a side effect, but the
    // comparison itself is by text.
    if (!getMsgType()
        .equals(other.getMsgType())) return false;
    if (!getCid()
        .equals(other.getCid())) return false;
    if (getMsgId()
        != other.getMsgId()) return false;
    if (getSeq()
        != other.getSeq()) return false;
    if (getPos()
        != other.getPos()) return false;
    if (getCtime()
        != other.getCtime()) return false;
    if (!getSender()
        .equals(other.getSender())) return false;
    if (getRecall()
        != other.getRecall()) return false;
    // Presence must be checked before value: getRecallInfo returns the default instance when the
    // field is absent, so a value check alone would call a set-but-empty RecallInfo equal to an
    // absent one.
    if (hasRecallInfo() != other.hasRecallInfo()) return false;
    if (hasRecallInfo()) {
      if (!getRecallInfo()
          .equals(other.getRecallInfo())) return false;
    }
    if (!getExtra()
        .equals(other.getExtra())) return false;
    if (hasTextMsg() != other.hasTextMsg()) return false;
    if (hasTextMsg()) {
      if (!getTextMsg()
          .equals(other.getTextMsg())) return false;
    }
    if (hasFileMsg() != other.hasFileMsg()) return false;
    if (hasFileMsg()) {
      if (!getFileMsg()
          .equals(other.getFileMsg())) return false;
    }
    if (hasReplyMsg() != other.hasReplyMsg()) return false;
    if (hasReplyMsg()) {
      if (!getReplyMsg()
          .equals(other.getReplyMsg())) return false;
    }
    if (hasImgMsg() != other.hasImgMsg()) return false;
    if (hasImgMsg()) {
      if (!getImgMsg()
          .equals(other.getImgMsg())) return false;
    }
    if (hasVoiceMsg() != other.hasVoiceMsg()) return false;
    if (hasVoiceMsg()) {
      if (!getVoiceMsg()
          .equals(other.getVoiceMsg())) return false;
    }
    if (hasVideoMsg() != other.hasVideoMsg()) return false;
    if (hasVideoMsg()) {
      if (!getVideoMsg()
          .equals(other.getVideoMsg())) return false;
    }
    if (hasMfMsg() != other.hasMfMsg()) return false;
    if (hasMfMsg()) {
      if (!getMfMsg()
          .equals(other.getMfMsg())) return false;
    }
    if (hasElementMsg() != other.hasElementMsg()) return false;
    if (hasElementMsg()) {
      if (!getElementMsg()
          .equals(other.getElementMsg())) return false;
    }
    if (hasCustomizeMsg() != other.hasCustomizeMsg()) return false;
    if (hasCustomizeMsg()) {
      if (!getCustomizeMsg()
          .equals(other.getCustomizeMsg())) return false;
    }
    // Booleans and longs have no presence of their own here; false and 0 are indistinguishable
    // from never set.
    if (getIsReply()
        != other.getIsReply()) return false;
    if (hasMsgConfig() != other.hasMsgConfig()) return false;
    if (hasMsgConfig()) {
      if (!getMsgConfig()
          .equals(other.getMsgConfig())) return false;
    }
    if (hasCardMsg() != other.hasCardMsg()) return false;
    if (hasCardMsg()) {
      if (!getCardMsg()
          .equals(other.getCardMsg())) return false;
    }
    if (hasMsgStatus() != other.hasMsgStatus()) return false;
    if (hasMsgStatus()) {
      if (!getMsgStatus()
          .equals(other.getMsgStatus())) return false;
    }
    // List equality is ordered and element-wise, so the same notices in another order make the
    // messages unequal.
    if (!getNoticesList()
        .equals(other.getNoticesList())) return false;
    if (hasMsgReply() != other.hasMsgReply()) return false;
    if (hasMsgReply()) {
      if (!getMsgReply()
          .equals(other.getMsgReply())) return false;
    }
    if (getInvisible()
        != other.getInvisible()) return false;
    if (getMsgVersion()
        != other.getMsgVersion()) return false;
    if (hasAppCustomizeMsg() != other.hasAppCustomizeMsg()) return false;
    if (hasAppCustomizeMsg()) {
      if (!getAppCustomizeMsg()
          .equals(other.getAppCustomizeMsg())) return false;
    }
    if (hasStreaming() != other.hasStreaming()) return false;
    if (hasStreaming()) {
      if (!getStreaming()
          .equals(other.getStreaming())) return false;
    }
    if (hasAiExtAttrs() != other.hasAiExtAttrs()) return false;
    if (hasAiExtAttrs()) {
      if (!getAiExtAttrs()
          .equals(other.getAiExtAttrs())) return false;
    }
    if (hasSenderIdentity() != other.hasSenderIdentity()) return false;
    if (hasSenderIdentity()) {
      if (!getSenderIdentity()
          .equals(other.getSenderIdentity())) return false;
    }
    if (hasDelete() != other.hasDelete()) return false;
    if (hasDelete()) {
      if (!getDelete()
          .equals(other.getDelete())) return false;
    }
    // Unknown fields take part, so two messages parsed from inputs that differ only in
    // unrecognised field numbers, such as 9 or 23, are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public AiExtAttrs getAiExtAttrs() {
    return aiExtAttrs_ == null ? AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
  }
  @Override
  public AiExtAttrsOrBuilder getAiExtAttrsOrBuilder() {
    return getAiExtAttrs();
  }

  @Override
  public AppCustomizeMsg getAppCustomizeMsg() {
    return appCustomizeMsg_ == null ? AppCustomizeMsg.getDefaultInstance() : appCustomizeMsg_;
  }
  @Override
  public AppCustomizeMsgOrBuilder getAppCustomizeMsgOrBuilder() {
    return getAppCustomizeMsg();
  }

  @Override
  public CardMsg getCardMsg() {
    return cardMsg_ == null ? CardMsg.getDefaultInstance() : cardMsg_;
  }
  @Override
  public CardMsgOrBuilder getCardMsgOrBuilder() {
    return getCardMsg();
  }

  @Override
  public CustomizeMsg getCustomizeMsg() {
    return customizeMsg_ == null ? CustomizeMsg.getDefaultInstance() : customizeMsg_;
  }
  @Override
  public CustomizeMsgOrBuilder getCustomizeMsgOrBuilder() {
    return getCustomizeMsg();
  }

  @Override
  public DeleteInfo getDelete() {
    return delete_ == null ? DeleteInfo.getDefaultInstance() : delete_;
  }
  @Override
  public DeleteInfoOrBuilder getDeleteOrBuilder() {
    return getDelete();
  }

  @Override
  public Elements getElementMsg() {
    return elementMsg_ == null ? Elements.getDefaultInstance() : elementMsg_;
  }
  @Override
  public ElementsOrBuilder getElementMsgOrBuilder() {
    return getElementMsg();
  }

  @Override
  public FileMsg getFileMsg() {
    return fileMsg_ == null ? FileMsg.getDefaultInstance() : fileMsg_;
  }
  @Override
  public FileMsgOrBuilder getFileMsgOrBuilder() {
    return getFileMsg();
  }

  @Override
  public ImageMsg getImgMsg() {
    return imgMsg_ == null ? ImageMsg.getDefaultInstance() : imgMsg_;
  }
  @Override
  public ImageMsgOrBuilder getImgMsgOrBuilder() {
    return getImgMsg();
  }

  @Override
  public MergeForwardMsg getMfMsg() {
    return mfMsg_ == null ? MergeForwardMsg.getDefaultInstance() : mfMsg_;
  }
  @Override
  public MergeForwardMsgOrBuilder getMfMsgOrBuilder() {
    return getMfMsg();
  }

  @Override
  public MsgConfig getMsgConfig() {
    return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
  }
  @Override
  public MsgConfigOrBuilder getMsgConfigOrBuilder() {
    return getMsgConfig();
  }

  @Override
  public MsgReply getMsgReply() {
    return msgReply_ == null ? MsgReply.getDefaultInstance() : msgReply_;
  }
  @Override
  public MsgReplyOrBuilder getMsgReplyOrBuilder() {
    return getMsgReply();
  }

  @Override
  public MsgStatus getMsgStatus() {
    return msgStatus_ == null ? MsgStatus.getDefaultInstance() : msgStatus_;
  }
  @Override
  public MsgStatusOrBuilder getMsgStatusOrBuilder() {
    return getMsgStatus();
  }

  @Override
  public Notice getNotices(int index) {
    return notices_.get(index);
  }
  @Override
  public int getNoticesCount() {
    return notices_.size();
  }
  @Override
  public NoticeOrBuilder getNoticesOrBuilder(int index) {
    return notices_.get(index);
  }

  @Override
  public RecallInfo getRecallInfo() {
    return recallInfo_ == null ? RecallInfo.getDefaultInstance() : recallInfo_;
  }
  @Override
  public RecallInfoOrBuilder getRecallInfoOrBuilder() {
    return getRecallInfo();
  }

  @Override
  public ReplyMsg getReplyMsg() {
    return replyMsg_ == null ? ReplyMsg.getDefaultInstance() : replyMsg_;
  }
  @Override
  public ReplyMsgOrBuilder getReplyMsgOrBuilder() {
    return getReplyMsg();
  }

  @Override
  public Identity getSenderIdentity() {
    return senderIdentity_ == null ? Identity.getDefaultInstance() : senderIdentity_;
  }
  @Override
  public IdentityOrBuilder getSenderIdentityOrBuilder() {
    return getSenderIdentity();
  }

  /**
   * Field numbers fix the wire tags as number * 8 + wire type, so CHAT_ID (1, varint) arrives as
   * tag 8 and MSG_TYPE (2, length-delimited) as tag 18; changing a number would make data already
   * written decode into the wrong field.
   */
  public static final int CHAT_ID_FIELD_NUMBER = 1;
  /**
   * 0 is both the default and the value that getSerializedSize and writeTo leave out, so a chat id
   * of 0 is never sent.
   */
  private long chatId_ = 0L;

  public static final int MSG_TYPE_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private volatile Object msgType_;

  public static final int CID_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private volatile Object cid_;

  public static final int MSG_ID_FIELD_NUMBER = 4;
  private long msgId_ = 0L;

  public static final int SEQ_FIELD_NUMBER = 5;
  private long seq_ = 0L;

  public static final int POS_FIELD_NUMBER = 6;
  private long pos_ = 0L;

  public static final int CTIME_FIELD_NUMBER = 7;
  /**
   * A plain int64 on the wire; any negative value, for example -1, costs ten varint bytes plus its
   * tag.
   */
  private long ctime_ = 0L;

  public static final int SENDER_FIELD_NUMBER = 8;
  @SuppressWarnings("serial")
  private volatile Object sender_;

  /**
   * Field number 9 has no declaration here; data carrying it is kept in the unknown field set on
   * parse and written back after all known fields.
   */
  public static final int RECALL_FIELD_NUMBER = 10;
  private boolean recall_ = false;

  public static final int RECALL_INFO_FIELD_NUMBER = 11;
  /**
   * null means absent; getters substitute the default instance, and buildPartial may store a value
   * built from a field builder here.
   */
  private RecallInfo recallInfo_;

  public static final int EXTRA_FIELD_NUMBER = 12;
  /**
   * Same dual String/ByteString storage as the other string fields; empty means not written.
   */
  @SuppressWarnings("serial")
  private volatile Object extra_;

  public static final int TEXT_MSG_FIELD_NUMBER = 13;
  private TextMsg textMsg_;

  public static final int FILE_MSG_FIELD_NUMBER = 14;
  private FileMsg fileMsg_;

  public static final int REPLY_MSG_FIELD_NUMBER = 15;
  private ReplyMsg replyMsg_;

  public static final int IMG_MSG_FIELD_NUMBER = 16;
  private ImageMsg imgMsg_;

  public static final int VOICE_MSG_FIELD_NUMBER = 17;
  private VoiceMsg voiceMsg_;

  public static final int VIDEO_MSG_FIELD_NUMBER = 18;
  private VideoMsg videoMsg_;

  public static final int MF_MSG_FIELD_NUMBER = 19;
  private MergeForwardMsg mfMsg_;

  public static final int ELEMENT_MSG_FIELD_NUMBER = 20;
  private Elements elementMsg_;

  public static final int CUSTOMIZE_MSG_FIELD_NUMBER = 21;
  private CustomizeMsg customizeMsg_;

  public static final int IS_REPLY_FIELD_NUMBER = 22;
  private boolean isReply_ = false;

  /**
   * Number 23 is skipped, so a tag for field 23 is treated as unknown and preserved rather than
   * dropped.
   */
  public static final int MSG_CONFIG_FIELD_NUMBER = 24;
  private MsgConfig msgConfig_;

  public static final int CARD_MSG_FIELD_NUMBER = 25;
  private CardMsg cardMsg_;

  public static final int MSG_STATUS_FIELD_NUMBER = 26;
  private MsgStatus msgStatus_;

  public static final int NOTICES_FIELD_NUMBER = 27;
  /**
   * Starts as an immutable empty list; a built message receives either the builder's list wrapped
   * unmodifiable or a list borrowed from another message by mergeFrom. ChatMsg only reads it.
   */
  @SuppressWarnings("serial")
  private List<Notice> notices_;

  public static final int MSG_REPLY_FIELD_NUMBER = 28;
  private MsgReply msgReply_;

  public static final int INVISIBLE_FIELD_NUMBER = 29;
  private boolean invisible_ = false;

  public static final int MSG_VERSION_FIELD_NUMBER = 30;
  /**
   * Written as int64 only when non-zero; tag 240 on parse.
   */
  private long msgVersion_ = 0L;

  public static final int APP_CUSTOMIZE_MSG_FIELD_NUMBER = 31;
  private AppCustomizeMsg appCustomizeMsg_;

  public static final int STREAMING_FIELD_NUMBER = 32;
  private Streaming streaming_;

  public static final int AI_EXT_ATTRS_FIELD_NUMBER = 33;
  private AiExtAttrs aiExtAttrs_;

  public static final int SENDER_IDENTITY_FIELD_NUMBER = 34;
  /**
   * null means absent, exactly like the other nested message fields.
   */
  private Identity senderIdentity_;

  public static final int DELETE_FIELD_NUMBER = 35;
  private DeleteInfo delete_;

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (chatId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        // isStringEmpty works on either the String or the ByteString form without converting it,
        // and computeStringSize likewise accepts both.
        if (!isStringEmpty(msgType_)) {
            size += computeStringSize(2, msgType_);
        }
        if (!isStringEmpty(cid_)) {
            size += computeStringSize(3, cid_);
        }
        if (msgId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(4, msgId_);
        }
        if (seq_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, seq_);
        }
        if (pos_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(6, pos_);
        }
        if (ctime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(7, ctime_);
        }
        if (!isStringEmpty(sender_)) {
            size += computeStringSize(8, sender_);
        }
        // A true boolean costs 2 bytes, one for tag 80 and one for the value; false costs nothing.
        if (recall_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(10, recall_);
        }
        // A present nested message counts even when empty: an empty RecallInfo still costs its tag
        // plus a one-byte zero length, 2 bytes in total.
        if (recallInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(11, getRecallInfo());
        }
        if (!isStringEmpty(extra_)) {
            size += computeStringSize(12, extra_);
        }
        if (textMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(13, getTextMsg());
        }
        if (fileMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(14, getFileMsg());
        }
        if (replyMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(15, getReplyMsg());
        }
        if (imgMsg_ != null) {
            // Field numbers 16 and above need a two-byte tag, because tag 16 * 8 + 2 = 130 exceeds
            // the 127 that a single varint byte can hold.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(16, getImgMsg());
        }
        if (voiceMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(17, getVoiceMsg());
        }
        if (videoMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(18, getVideoMsg());
        }
        if (mfMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(19, getMfMsg());
        }
        if (elementMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(20, getElementMsg());
        }
        if (customizeMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(21, getCustomizeMsg());
        }
        if (isReply_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(22, isReply_);
        }
        if (msgConfig_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(24, getMsgConfig());
        }
        if (cardMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(25, getCardMsg());
        }
        if (msgStatus_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(26, getMsgStatus());
        }
        // Each notice is counted separately with its own two-byte tag 218 and its own length
        // prefix; message lists are never packed.
        for (int i = 0; i < notices_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(27, notices_.get(i));
        }
        if (msgReply_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(28, getMsgReply());
        }
        if (invisible_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(29, invisible_);
        }
        if (msgVersion_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(30, msgVersion_);
        }
        if (appCustomizeMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(31, getAppCustomizeMsg());
        }
        if (streaming_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(32, getStreaming());
        }
        if (aiExtAttrs_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(33, getAiExtAttrs());
        }
        if (senderIdentity_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(34, getSenderIdentity());
        }
        if (delete_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(35, getDelete());
        }
        // Unknown fields are added last, matching writeTo, which also writes them after every
        // known field.
        size += getUnknownFields().getSerializedSize();
        // The cache stays valid because a ChatMsg's fields are not reassigned once buildPartial
        // has returned it.
        memoizedSize = size;
        return size;
    }

    @Override
    public Streaming getStreaming() {
        // Absent streaming data reads as Streaming.getDefaultInstance(); hasStreaming is the only
        // way to detect absence.
        return streaming_ == null ? Streaming.getDefaultInstance() : streaming_;
    }

    @Override
    public StreamingOrBuilder getStreamingOrBuilder() {
        return getStreaming();
    }

    @Override
    public TextMsg getTextMsg() {
        return textMsg_ == null ? TextMsg.getDefaultInstance() : textMsg_;
    }

    @Override
    public TextMsgOrBuilder getTextMsgOrBuilder() {
        return getTextMsg();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public VideoMsg getVideoMsg() {
        return videoMsg_ == null ? VideoMsg.getDefaultInstance() : videoMsg_;
    }

    @Override
    public VideoMsgOrBuilder getVideoMsgOrBuilder() {
        return getVideoMsg();
    }

    @Override
    public VoiceMsg getVoiceMsg() {
        return voiceMsg_ == null ? VoiceMsg.getDefaultInstance() : voiceMsg_;
    }

    @Override
    public VoiceMsgOrBuilder getVoiceMsgOrBuilder() {
        return getVoiceMsg();
    }

    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        // Internal.hashLong folds the 64-bit value into an int by XORing its upper and lower
        // halves, so 0 contributes 0; after this pair of steps a previous value h becomes 53 * (37
        // * h + 1).
        hash = (53 * hash) + Internal.hashLong(getChatId());
        hash = (37 * hash) + 2;
        // A cached ByteString is converted here by getMsgType, so hashing may change the stored
        // form but not the result.
        hash = (53 * hash) + getMsgType().hashCode();
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getCid().hashCode();
        hash = (37 * hash) + 4;
        hash = (53 * hash) + Internal.hashLong(getMsgId());
        hash = (37 * hash) + 5;
        hash = (53 * hash) + Internal.hashLong(getSeq());
        hash = (37 * hash) + 6;
        hash = (53 * hash) + Internal.hashLong(getPos());
        hash = (37 * hash) + 7;
        hash = (53 * hash) + Internal.hashLong(getCtime());
        hash = (37 * hash) + 8;
        hash = (53 * hash) + getSender().hashCode();
        hash = (37 * hash) + 10;
        // Internal.hashBoolean gives 1231 for true and 1237 for false, so even an unset recall
        // flag changes the hash.
        hash = (53 * hash) + Internal.hashBoolean(getRecall());
        // Skipping absent nested fields keeps equal messages hashing equally: equals already
        // requires both sides to agree on presence.
        if (hasRecallInfo()) {
            hash = (37 * hash) + 11;
            hash = (53 * hash) + getRecallInfo().hashCode();
        }
        hash = (37 * hash) + 12;
        hash = (53 * hash) + getExtra().hashCode();
        if (hasTextMsg()) {
            hash = (37 * hash) + 13;
            hash = (53 * hash) + getTextMsg().hashCode();
        }
        if (hasFileMsg()) {
            hash = (37 * hash) + 14;
            hash = (53 * hash) + getFileMsg().hashCode();
        }
        if (hasReplyMsg()) {
            hash = (37 * hash) + 15;
            hash = (53 * hash) + getReplyMsg().hashCode();
        }
        if (hasImgMsg()) {
            hash = (37 * hash) + 16;
            hash = (53 * hash) + getImgMsg().hashCode();
        }
        if (hasVoiceMsg()) {
            hash = (37 * hash) + 17;
            hash = (53 * hash) + getVoiceMsg().hashCode();
        }
        if (hasVideoMsg()) {
            hash = (37 * hash) + 18;
            hash = (53 * hash) + getVideoMsg().hashCode();
        }
        if (hasMfMsg()) {
            hash = (37 * hash) + 19;
            hash = (53 * hash) + getMfMsg().hashCode();
        }
        if (hasElementMsg()) {
            hash = (37 * hash) + 20;
            hash = (53 * hash) + getElementMsg().hashCode();
        }
        if (hasCustomizeMsg()) {
            hash = (37 * hash) + 21;
            hash = (53 * hash) + getCustomizeMsg().hashCode();
        }
        hash = (37 * hash) + 22;
        hash = (53 * hash) + Internal.hashBoolean(getIsReply());
        if (hasMsgConfig()) {
            hash = (37 * hash) + 24;
            hash = (53 * hash) + getMsgConfig().hashCode();
        }
        if (hasCardMsg()) {
            hash = (37 * hash) + 25;
            hash = (53 * hash) + getCardMsg().hashCode();
        }
        if (hasMsgStatus()) {
            hash = (37 * hash) + 26;
            hash = (53 * hash) + getMsgStatus().hashCode();
        }
        // Checking the count keeps an empty list from contributing, so two messages without
        // notices hash the same regardless of which empty list object they hold.
        if (getNoticesCount() > 0) {
            hash = (37 * hash) + 27;
            hash = (53 * hash) + getNoticesList().hashCode();
        }
        if (hasMsgReply()) {
            hash = (37 * hash) + 28;
            hash = (53 * hash) + getMsgReply().hashCode();
        }
        hash = (37 * hash) + 29;
        hash = (53 * hash) + Internal.hashBoolean(getInvisible());
        hash = (37 * hash) + 30;
        hash = (53 * hash) + Internal.hashLong(getMsgVersion());
        if (hasAppCustomizeMsg()) {
            hash = (37 * hash) + 31;
            hash = (53 * hash) + getAppCustomizeMsg().hashCode();
        }
        if (hasStreaming()) {
            hash = (37 * hash) + 32;
            hash = (53 * hash) + getStreaming().hashCode();
        }
        if (hasAiExtAttrs()) {
            hash = (37 * hash) + 33;
            hash = (53 * hash) + getAiExtAttrs().hashCode();
        }
        if (hasSenderIdentity()) {
            hash = (37 * hash) + 34;
            hash = (53 * hash) + getSenderIdentity().hashCode();
        }
        if (hasDelete()) {
            hash = (37 * hash) + 35;
            hash = (53 * hash) + getDelete().hashCode();
        }
        // Unknown fields are mixed last with multiplier 29, matching their inclusion in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3_ChatMsg_fieldAccessorTable
                .ensureFieldAccessorsInitialized(ChatMsg.class, ChatMsg.Builder.class);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ChatMsg();
    }

    private ChatMsg(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields; buildPartial copies every
        // declared field afterwards.
        super(builder);
    }

    public static ChatMsg.Builder newBuilder(ChatMsg prototype) {
        // Starts from an empty builder and merges the prototype, so every non-default field,
        // nested message, notice and unknown field of the prototype is copied over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ChatMsg parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, which lets several
        // messages sit back to back in one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ChatMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Registry-aware variant of the ByteBuffer parse; the registry is passed through to nested
        // reads.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public String getCid() {
        Object ref = cid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            cid_ = s;
            return s;
        }
    }

    @Override
    public ByteString getCidBytes() {
        Object ref = cid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            cid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getExtra() {
        Object ref = extra_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            extra_ = s;
            return s;
        }
    }

    @Override
    public ByteString getExtraBytes() {
        Object ref = extra_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            extra_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getMsgType() {
        Object ref = msgType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            msgType_ = s;
            return s;
        }
    }

    @Override
    public ByteString getMsgTypeBytes() {
        Object ref = msgType_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            msgType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getSender() {
        Object ref = sender_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            sender_ = s;
            return s;
        }
    }

    @Override
    public ByteString getSenderBytes() {
        Object ref = sender_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            sender_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        if (!isStringEmpty(msgType_)) {
            // The static helper writes a String or a ByteString value alike, so the cached form of
            // msgType_ needs no conversion before writing.
            GeneratedMessageV3.writeString(output, 2, msgType_);
        }
        if (!isStringEmpty(cid_)) {
            GeneratedMessageV3.writeString(output, 3, cid_);
        }
        if (msgId_ != 0L) {
            output.writeInt64(4, msgId_);
        }
        if (seq_ != 0L) {
            output.writeInt64(5, seq_);
        }
        if (pos_ != 0L) {
            output.writeInt64(6, pos_);
        }
        if (ctime_ != 0L) {
            output.writeInt64(7, ctime_);
        }
        if (!isStringEmpty(sender_)) {
            GeneratedMessageV3.writeString(output, 8, sender_);
        }
        if (recall_ != false) {
            output.writeBool(10, recall_);
        }
        if (recallInfo_ != null) {
            // Uses getRecallInfo, which returns the stored value here because the null check just
            // passed.
            output.writeMessage(11, getRecallInfo());
        }
        if (!isStringEmpty(extra_)) {
            GeneratedMessageV3.writeString(output, 12, extra_);
        }
        if (textMsg_ != null) {
            output.writeMessage(13, getTextMsg());
        }
        if (fileMsg_ != null) {
            output.writeMessage(14, getFileMsg());
        }
        if (replyMsg_ != null) {
            output.writeMessage(15, getReplyMsg());
        }
        if (imgMsg_ != null) {
            output.writeMessage(16, getImgMsg());
        }
        if (voiceMsg_ != null) {
            output.writeMessage(17, getVoiceMsg());
        }
        if (videoMsg_ != null) {
            output.writeMessage(18, getVideoMsg());
        }
        if (mfMsg_ != null) {
            output.writeMessage(19, getMfMsg());
        }
        if (elementMsg_ != null) {
            output.writeMessage(20, getElementMsg());
        }
        if (customizeMsg_ != null) {
            output.writeMessage(21, getCustomizeMsg());
        }
        if (isReply_ != false) {
            output.writeBool(22, isReply_);
        }
        if (msgConfig_ != null) {
            output.writeMessage(24, getMsgConfig());
        }
        if (cardMsg_ != null) {
            output.writeMessage(25, getCardMsg());
        }
        if (msgStatus_ != null) {
            output.writeMessage(26, getMsgStatus());
        }
        // Notices are written one record per element in list order, and parsing appends them in
        // the order read, so order survives a round trip.
        for (int i = 0; i < notices_.size(); i++) {
            output.writeMessage(27, notices_.get(i));
        }
        if (msgReply_ != null) {
            output.writeMessage(28, getMsgReply());
        }
        if (invisible_ != false) {
            output.writeBool(29, invisible_);
        }
        if (msgVersion_ != 0L) {
            output.writeInt64(30, msgVersion_);
        }
        if (appCustomizeMsg_ != null) {
            output.writeMessage(31, getAppCustomizeMsg());
        }
        if (streaming_ != null) {
            output.writeMessage(32, getStreaming());
        }
        if (aiExtAttrs_ != null) {
            output.writeMessage(33, getAiExtAttrs());
        }
        if (senderIdentity_ != null) {
            output.writeMessage(34, getSenderIdentity());
        }
        if (delete_ != null) {
            output.writeMessage(35, getDelete());
        }
        // Unknown fields go last, so a message parsed and written again keeps data for numbers it
        // does not know, though placed after the known fields.
        getUnknownFields().writeTo(output);
    }

    public static ChatMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // ByteString input goes straight to the shared parser; the result is built with
        // buildPartial.
        return PARSER.parseFrom(data);
    }

    public static ChatMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Like the plain delimited parse, with a registry for nested reads.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChatMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public ChatMsg.Builder newBuilderForType() {
        // Returns a fresh empty builder, not one filled from this message; toBuilder copies.
        return newBuilder();
    }

    @Override
    public ChatMsg.Builder toBuilder() {
        // The default instance has nothing to copy, so a plain new Builder is returned; any other
        // message is merged into a fresh builder field by field.
        return this == DEFAULT_INSTANCE
                ? new ChatMsg.Builder() : new ChatMsg.Builder().mergeFrom(this);
    }

    public static ChatMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Byte-array input; an empty array parses to a message equal to the default instance.
        return PARSER.parseFrom(data);
    }

    @Override
    protected ChatMsg.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A builder created with a parent reports its changes to that parent, which is how a
        // builder for an enclosing message tracks edits to a nested ChatMsg.
        return new ChatMsg.Builder(parent);
    }

    public static ChatMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChatMsg parseFrom(InputStream input) throws IOException {
        // Reads the stream to its end and wraps read failures through parseWithIOException, so a
        // plain IOException reaches the caller unchanged.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ChatMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChatMsg parseFrom(CodedInputStream input) throws IOException {
        // A CodedInputStream may already be positioned inside a larger buffer; the parse stops at
        // end of input or an end-group tag.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ChatMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    private ChatMsg() {
        // Strings start as "" and notices as an immutable empty list so getters never return null
        // for them; nested message fields stay null to mark absence.
        msgType_ = "";
        cid_ = "";
        sender_ = "";
        extra_ = "";
        notices_ = Collections.emptyList();
    }

    public static ChatMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ChatMsg> parser() {
        return PARSER;
    }

    @Override
    public long getChatId() {
        return chatId_;
    }

    @Override
    public long getCtime() {
        return ctime_;
    }

  @Override
  public ChatMsg getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public boolean getInvisible() {
    return invisible_;
  }
  
  @Override
  public boolean getIsReply() {
    return isReply_;
  }
  
  @Override
  public long getMsgId() {
    return msgId_;
  }
  
  @Override
  public long getMsgVersion() {
    return msgVersion_;
  }
  
  @Override
  public java.util.List<com.velberia.kim.proto.kim.msg.v3.Notice> getNoticesList() {
    return notices_;
  }
  
  @Override
  public java.util.List<? extends com.velberia.kim.proto.kim.msg.v3.NoticeOrBuilder> 
      getNoticesOrBuilderList() {
    return notices_;
  }

  @Override
  public Parser<ChatMsg> getParserForType() {
    return PARSER;
  }
  
  @Override
  public long getPos() {
    return pos_;
  }
  
  @Override
  public boolean getRecall() {
    return recall_;
  }
  
  @Override
  public long getSeq() {
    return seq_;
  }

  @Override
  public boolean hasAiExtAttrs() {
    // Presence here is just a non-null reference; buildPartial is the only place in this class
    // that sets it on a message.
    return aiExtAttrs_ != null;
  }

  @Override
  public boolean hasAppCustomizeMsg() {
    return appCustomizeMsg_ != null;
  }

  @Override
  public boolean hasCardMsg() {
    return cardMsg_ != null;
  }

  @Override
  public boolean hasCustomizeMsg() {
    return customizeMsg_ != null;
  }

  @Override
  public boolean hasDelete() {
    return delete_ != null;
  }

  @Override
  public boolean hasElementMsg() {
    return elementMsg_ != null;
  }

  @Override
  public boolean hasFileMsg() {
    return fileMsg_ != null;
  }

  @Override
  public boolean hasImgMsg() {
    return imgMsg_ != null;
  }

  @Override
  public boolean hasMfMsg() {
    return mfMsg_ != null;
  }

  @Override
  public boolean hasMsgConfig() {
    return msgConfig_ != null;
  }

  @Override
  public boolean hasMsgReply() {
    return msgReply_ != null;
  }

  @Override
  public boolean hasMsgStatus() {
    return msgStatus_ != null;
  }

  @Override
  public boolean hasRecallInfo() {
    return recallInfo_ != null;
  }

  @Override
  public boolean hasReplyMsg() {
    return replyMsg_ != null;
  }

  @Override
  public boolean hasSenderIdentity() {
    return senderIdentity_ != null;
  }

  @Override
  public boolean hasStreaming() {
    return streaming_ != null;
  }

  @Override
  public boolean hasTextMsg() {
    return textMsg_ != null;
  }

  @Override
  public boolean hasVideoMsg() {
    return videoMsg_ != null;
  }

  @Override
  public boolean hasVoiceMsg() {
    return voiceMsg_ != null;
  }
  
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
  
    memoizedIsInitialized = 1;
    return true;
  }
  
  /**
   * Mutable counterpart holding the same fields as ChatMsg, plus an optional SingleFieldBuilderV3
   * for each nested message field and a RepeatedFieldBuilderV3 for notices. A nested value lives
   * in one place at a time: the plain field until its field builder is first requested, then
   * inside the field builder with the plain field set to null. onChanged after an edit notifies a
   * parent builder, if one was given; buildPartial copies the current state into a new message and
   * leaves the builder usable.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      com.velberia.kim.proto.kim.msg.v3.ChatMsgOrBuilder {
    /**
     * Created only on demand by getAiExtAttrsFieldBuilder; while it exists it holds the value and
     * aiExtAttrs_ is null.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> aiExtAttrsBuilder_;
    private AiExtAttrs aiExtAttrs_;
    private com.google.protobuf.SingleFieldBuilderV3<
        AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> appCustomizeMsgBuilder_;
    private AppCustomizeMsg appCustomizeMsg_;
    /**
     * Bit 0x1 set means notices_ is an ArrayList this builder created and may mutate; clear means
     * notices_ may be an immutable or borrowed list that must be copied before any change.
     */
    private int bitField0_;
    private com.google.protobuf.SingleFieldBuilderV3<
        CardMsg, CardMsg.Builder, CardMsgOrBuilder> cardMsgBuilder_;
    private CardMsg cardMsg_;

    /**
     * Builder-side copy of the chat id; merges overwrite it only with non-zero values.
     */
    private long chatId_ ;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.CustomizeMsg, com.velberia.kim.proto.kim.msg.v3.CustomizeMsg.Builder, com.velberia.kim.proto.kim.msg.v3.CustomizeMsgOrBuilder> customizeMsgBuilder_;
    private CustomizeMsg customizeMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.DeleteInfo, com.velberia.kim.proto.kim.msg.v3.DeleteInfo.Builder, com.velberia.kim.proto.kim.msg.v3.DeleteInfoOrBuilder> deleteBuilder_;
    private DeleteInfo delete_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.Elements, com.velberia.kim.proto.kim.msg.v3.Elements.Builder, com.velberia.kim.proto.kim.msg.v3.ElementsOrBuilder> elementMsgBuilder_;
    private Elements elementMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        FileMsg, FileMsg.Builder, FileMsgOrBuilder> fileMsgBuilder_;
    private FileMsg fileMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> imgMsgBuilder_;
    private ImageMsg imgMsg_;

    private boolean invisible_ ;
    private com.google.protobuf.SingleFieldBuilderV3<
        MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> mfMsgBuilder_;
    private MergeForwardMsg mfMsg_;
    private MsgConfig msgConfig_;

    private long msgId_ ;

    private long msgVersion_ ;

    private long pos_ ;

        private com.google.protobuf.SingleFieldBuilderV3<
                RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> recallInfoBuilder_;
    private RecallInfo recallInfo_;

        private com.google.protobuf.SingleFieldBuilderV3<
                ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> replyMsgBuilder_;
    private ReplyMsg replyMsg_;
    private Identity senderIdentity_;

        private com.google.protobuf.SingleFieldBuilderV3<
                Streaming, Streaming.Builder, StreamingOrBuilder> streamingBuilder_;
    private Streaming streaming_;

        private com.google.protobuf.SingleFieldBuilderV3<
                TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;
    private TextMsg textMsg_;

        private com.google.protobuf.SingleFieldBuilderV3<
                VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;
    private VideoMsg videoMsg_;

        private com.google.protobuf.SingleFieldBuilderV3<
                VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> voiceMsgBuilder_;
    private VoiceMsg voiceMsg_;
    /**
     * Builder strings start empty and hold either a String or a ByteString, just like the message
     * fields they are copied into.
     */
    private java.lang.Object msgType_ = "";
    private java.lang.Object cid_ = "";
    private java.lang.Object sender_ = "";
    private java.lang.Object extra_ = "";
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.user.v3.Identity, com.velberia.kim.proto.kim.user.v3.Identity.Builder, com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder> senderIdentityBuilder_;
    
    private long ctime_ ;
    
    private com.velberia.kim.proto.kim.msg.v3.MsgStatus msgStatus_;

        private com.google.protobuf.SingleFieldBuilderV3<
                MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> msgStatusBuilder_;
    private com.google.protobuf.SingleFieldBuilderV3<
        MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> msgConfigBuilder_;
    
    private boolean recall_ ;
    
    private boolean isReply_ ;
    
    private com.velberia.kim.proto.kim.msg.v3.MsgReply msgReply_;
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.MsgReply, com.velberia.kim.proto.kim.msg.v3.MsgReply.Builder, com.velberia.kim.proto.kim.msg.v3.MsgReplyOrBuilder> msgReplyBuilder_;
    
    private long seq_ ;
  
    /**
     * Starts as the shared immutable empty list with bit 0x1 clear, so the first add allocates a
     * private ArrayList.
     */
    private java.util.List<com.velberia.kim.proto.kim.msg.v3.Notice> notices_ =
      java.util.Collections.emptyList();
  
    /**
     * When non-null this owns the notice list and notices_ is null; every notice accessor checks
     * it first.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.Notice, com.velberia.kim.proto.kim.msg.v3.Notice.Builder, com.velberia.kim.proto.kim.msg.v3.NoticeOrBuilder> noticesBuilder_;

    public static final Descriptors.Descriptor getDescriptor() {
      // The builder shares the message's static descriptor.
      return MsgType.internal_static_kim_msg_v3_ChatMsg_descriptor;
    }

    public com.velberia.kim.proto.kim.msg.v3.Notice.Builder addNoticesBuilder() {
      // Switches notices to field-builder mode and appends an empty Notice whose live builder is
      // returned; edits to it appear in the list that buildPartial produces.
      return getNoticesFieldBuilder().addBuilder(
          com.velberia.kim.proto.kim.msg.v3.Notice.getDefaultInstance());
    }

    public Builder clearCid() {
      // Resets to the default instance's value, the empty string, which the built message will not
      // write.
      cid_ = getDefaultInstance().getCid();
      onChanged();
      return this;
    }

    public Builder clearExtra() {
      extra_ = getDefaultInstance().getExtra();
      onChanged();
      return this;
    }

    public Builder clearMsgType() {
      msgType_ = getDefaultInstance().getMsgType();
      onChanged();
      return this;
    }

    public Builder clearSender() {
      sender_ = getDefaultInstance().getSender();
      onChanged();
      return this;
    }

    public AiExtAttrs.Builder getAiExtAttrsBuilder() {
      // Creates the field builder on first call, moving any current value into it. From then on
      // hasAiExtAttrs reports true even if the returned builder is never touched, so the built
      // message carries an empty AiExtAttrs that is written as a present field.
      onChanged();
      return getAiExtAttrsFieldBuilder().getBuilder();
    }

    public AppCustomizeMsg.Builder getAppCustomizeMsgBuilder() {
      // Same effect as getAiExtAttrsBuilder for appCustomizeMsg: merely asking for the builder
      // makes the field present.
      onChanged();
      return getAppCustomizeMsgFieldBuilder().getBuilder();
    }

    public CardMsg.Builder getCardMsgBuilder() {
      onChanged();
      return getCardMsgFieldBuilder().getBuilder();
    }

    public CustomizeMsg.Builder getCustomizeMsgBuilder() {
      onChanged();
      return getCustomizeMsgFieldBuilder().getBuilder();
    }

    public DeleteInfo.Builder getDeleteBuilder() {
      onChanged();
      return getDeleteFieldBuilder().getBuilder();
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return MsgType.internal_static_kim_msg_v3_ChatMsg_descriptor;
    }

    public Elements.Builder getElementMsgBuilder() {
      onChanged();
      return getElementMsgFieldBuilder().getBuilder();
    }

    public FileMsg.Builder getFileMsgBuilder() {
      onChanged();
      return getFileMsgFieldBuilder().getBuilder();
    }

    public ImageMsg.Builder getImgMsgBuilder() {
      onChanged();
      return getImgMsgFieldBuilder().getBuilder();
    }

    public MergeForwardMsg.Builder getMfMsgBuilder() {
      onChanged();
      return getMfMsgFieldBuilder().getBuilder();
    }

    public MsgConfig.Builder getMsgConfigBuilder() {
      onChanged();
      return getMsgConfigFieldBuilder().getBuilder();
    }

    public MsgReply.Builder getMsgReplyBuilder() {
      onChanged();
      return getMsgReplyFieldBuilder().getBuilder();
    }

    public MsgStatus.Builder getMsgStatusBuilder() {
      onChanged();
      return getMsgStatusFieldBuilder().getBuilder();
    }

    public com.velberia.kim.proto.kim.msg.v3.Notice.Builder getNoticesBuilder(
        int index) {
      return getNoticesFieldBuilder().getBuilder(index);
    }

    public java.util.List<com.velberia.kim.proto.kim.msg.v3.Notice.Builder> 
         getNoticesBuilderList() {
      return getNoticesFieldBuilder().getBuilderList();
    }

    public RecallInfo.Builder getRecallInfoBuilder() {
      onChanged();
      return getRecallInfoFieldBuilder().getBuilder();
    }

    public ReplyMsg.Builder getReplyMsgBuilder() {
      onChanged();
      return getReplyMsgFieldBuilder().getBuilder();
    }

    public Identity.Builder getSenderIdentityBuilder() {
      onChanged();
      return getSenderIdentityFieldBuilder().getBuilder();
    }

    public Streaming.Builder getStreamingBuilder() {
      onChanged();
      return getStreamingFieldBuilder().getBuilder();
    }

    public TextMsg.Builder getTextMsgBuilder() {
      onChanged();
      return getTextMsgFieldBuilder().getBuilder();
    }

    public VideoMsg.Builder getVideoMsgBuilder() {
      onChanged();
      return getVideoMsgFieldBuilder().getBuilder();
    }

    public VoiceMsg.Builder getVoiceMsgBuilder() {
      onChanged();
      return getVoiceMsgFieldBuilder().getBuilder();
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return MsgType.internal_static_kim_msg_v3_ChatMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(ChatMsg.class, Builder.class);
    }

    public Builder setCid(String value) {
      // Rejects null with NullPointerException before changing anything; the empty string is
      // accepted and means the field will not be written.
      if (value == null) {
        throw new NullPointerException();
      }
      cid_ = value;
      onChanged();
      return this;
    }

    public Builder setCidBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8,
      // keeping the same rule that parsing enforces; the bytes are stored as given and decoded
      // only on a later getCid.
      checkByteStringIsUtf8(value);
      cid_ = value;
      onChanged();
      return this;
    }

    public Builder setExtra(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Any non-null text is stored as is; there is no length or content check.
      extra_ = value;
      onChanged();
      return this;
    }

    public Builder setExtraBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      extra_ = value;
      onChanged();
      return this;
    }

    public Builder setMsgType(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      msgType_ = value;
      onChanged();
      return this;
    }

    public Builder setMsgTypeBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // The UTF-8 check runs before assignment, so a rejected value leaves the previous msgType
      // untouched.
      checkByteStringIsUtf8(value);
      msgType_ = value;
      onChanged();
      return this;
    }

    public Builder setSender(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      sender_ = value;
      onChanged();
      return this;
    }

    public Builder setSenderBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      sender_ = value;
      onChanged();
      return this;
    }

    private void ensureNoticesIsMutable() {
      // Copy on first write. Example: after mergeFrom borrowed another message's list of 2
      // notices, the first addNotices copies those 2 into a new ArrayList and then appends the
      // third, leaving the source message's list unchanged.
      if ((bitField0_ & 0x00000001) == 0) {
        notices_ = new java.util.ArrayList<com.velberia.kim.proto.kim.msg.v3.Notice>(notices_);
        bitField0_ |= 0x00000001;
       }
    }

    private SingleFieldBuilderV3<AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> getAiExtAttrsFieldBuilder() {
      // Lazily wraps the current value, or the default instance when absent, in a field builder
      // tied to this builder as parent, passing this builder's current clean state so change
      // notification starts correctly.
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrsBuilder_ = new SingleFieldBuilderV3<>(
            getAiExtAttrs(),
            getParentForChildren(),
            isClean());
        // Nulling the plain field keeps a single holder of the value; all readers check the field
        // builder first, and clear and buildPartial rely on that ordering.
        aiExtAttrs_ = null;
      }
      return aiExtAttrsBuilder_;
    }

    private SingleFieldBuilderV3<AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> getAppCustomizeMsgFieldBuilder() {
      if (appCustomizeMsgBuilder_ == null) {
        appCustomizeMsgBuilder_ = new SingleFieldBuilderV3<>(
            getAppCustomizeMsg(),
            getParentForChildren(),
            isClean());
        appCustomizeMsg_ = null;
      }
      return appCustomizeMsgBuilder_;
    }

    private SingleFieldBuilderV3<CardMsg, CardMsg.Builder, CardMsgOrBuilder> getCardMsgFieldBuilder() {
      if (cardMsgBuilder_ == null) {
        cardMsgBuilder_ = new SingleFieldBuilderV3<>(
            getCardMsg(),
            getParentForChildren(),
            isClean());
        cardMsg_ = null;
      }
      return cardMsgBuilder_;
    }

    private SingleFieldBuilderV3<CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder> getCustomizeMsgFieldBuilder() {
      if (customizeMsgBuilder_ == null) {
        customizeMsgBuilder_ = new SingleFieldBuilderV3<>(
            getCustomizeMsg(),
            getParentForChildren(),
            isClean());
        customizeMsg_ = null;
      }
      return customizeMsgBuilder_;
    }

    private SingleFieldBuilderV3<DeleteInfo, DeleteInfo.Builder, DeleteInfoOrBuilder> getDeleteFieldBuilder() {
      if (deleteBuilder_ == null) {
        deleteBuilder_ = new SingleFieldBuilderV3<>(
            getDelete(),
            getParentForChildren(),
            isClean());
        delete_ = null;
      }
      return deleteBuilder_;
    }

    private SingleFieldBuilderV3<Elements, Elements.Builder, ElementsOrBuilder> getElementMsgFieldBuilder() {
      if (elementMsgBuilder_ == null) {
        elementMsgBuilder_ = new SingleFieldBuilderV3<>(
            getElementMsg(),
            getParentForChildren(),
            isClean());
        elementMsg_ = null;
      }
      return elementMsgBuilder_;
    }

    private SingleFieldBuilderV3<FileMsg, FileMsg.Builder, FileMsgOrBuilder> getFileMsgFieldBuilder() {
      if (fileMsgBuilder_ == null) {
        fileMsgBuilder_ = new SingleFieldBuilderV3<>(
            getFileMsg(),
            getParentForChildren(),
            isClean());
        fileMsg_ = null;
      }
      return fileMsgBuilder_;
    }

    private SingleFieldBuilderV3<ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> getImgMsgFieldBuilder() {
      if (imgMsgBuilder_ == null) {
        imgMsgBuilder_ = new SingleFieldBuilderV3<>(
            getImgMsg(),
            getParentForChildren(),
            isClean());
        imgMsg_ = null;
      }
      return imgMsgBuilder_;
    }

    private SingleFieldBuilderV3<MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> getMfMsgFieldBuilder() {
      // Same hand-over for the merge-forward field: after this runs, mfMsg_ stays null until the
      // field builder is dropped by a clear.
      if (mfMsgBuilder_ == null) {
        mfMsgBuilder_ = new SingleFieldBuilderV3<>(
            getMfMsg(),
            getParentForChildren(),
            isClean());
        mfMsg_ = null;
      }
      return mfMsgBuilder_;
    }
    
    private SingleFieldBuilderV3<com.velberia.kim.proto.kim.msg.v3.MsgConfig, com.velberia.kim.proto.kim.msg.v3.MsgConfig.Builder, com.velberia.kim.proto.kim.msg.v3.MsgConfigOrBuilder> 
        getMsgConfigFieldBuilder() {
      if (msgConfigBuilder_ == null) {
        msgConfigBuilder_ = new SingleFieldBuilderV3<com.velberia.kim.proto.kim.msg.v3.MsgConfig, com.velberia.kim.proto.kim.msg.v3.MsgConfig.Builder, com.velberia.kim.proto.kim.msg.v3.MsgConfigOrBuilder>(
            getMsgConfig(),
            getParentForChildren(),
            isClean());
        msgConfig_ = null;
      }
      return msgConfigBuilder_;
    }
    
    private SingleFieldBuilderV3<com.velberia.kim.proto.kim.msg.v3.MsgReply, com.velberia.kim.proto.kim.msg.v3.MsgReply.Builder, com.velberia.kim.proto.kim.msg.v3.MsgReplyOrBuilder> 
        getMsgReplyFieldBuilder() {
      if (msgReplyBuilder_ == null) {
        msgReplyBuilder_ = new SingleFieldBuilderV3<com.velberia.kim.proto.kim.msg.v3.MsgReply, com.velberia.kim.proto.kim.msg.v3.MsgReply.Builder, com.velberia.kim.proto.kim.msg.v3.MsgReplyOrBuilder>(
            getMsgReply(),
            getParentForChildren(),
            isClean());
        msgReply_ = null;
      }
      return msgReplyBuilder_;
    }

    private SingleFieldBuilderV3<MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> getMsgStatusFieldBuilder() {
      if (msgStatusBuilder_ == null) {
        msgStatusBuilder_ = new SingleFieldBuilderV3<>(
            getMsgStatus(),
            getParentForChildren(),
            isClean());
        msgStatus_ = null;
      }
      return msgStatusBuilder_;
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.Notice, com.velberia.kim.proto.kim.msg.v3.Notice.Builder, com.velberia.kim.proto.kim.msg.v3.NoticeOrBuilder> 
        getNoticesFieldBuilder() {
      if (noticesBuilder_ == null) {
        // Hands the current list to the repeated builder along with whether it is privately owned
        // (bit 0x1), so the repeated builder knows whether it must copy before changing it.
        noticesBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.Notice, com.velberia.kim.proto.kim.msg.v3.Notice.Builder, com.velberia.kim.proto.kim.msg.v3.NoticeOrBuilder>(
                notices_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // From here on notices_ stays null while the repeated builder exists; clear, clearNotices
        // and buildPartial all branch on noticesBuilder_ for this reason.
        notices_ = null;
      }
      return noticesBuilder_;
    }

    private SingleFieldBuilderV3<RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> getRecallInfoFieldBuilder() {
      if (recallInfoBuilder_ == null) {
        recallInfoBuilder_ = new SingleFieldBuilderV3<>(
            getRecallInfo(),
            getParentForChildren(),
            isClean());
        recallInfo_ = null;
      }
      return recallInfoBuilder_;
    }

    private SingleFieldBuilderV3<ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> getReplyMsgFieldBuilder() {
      if (replyMsgBuilder_ == null) {
        replyMsgBuilder_ = new SingleFieldBuilderV3<>(
            getReplyMsg(),
            getParentForChildren(),
            isClean());
        replyMsg_ = null;
      }
      return replyMsgBuilder_;
    }

    public Builder addAllNotices(Iterable<? extends Notice> values) {
      // Adds every element of values in iteration order; on the plain-list path the list is first
      // made private so a borrowed list is never modified.
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        AbstractMessageLite.Builder.addAll(values, notices_);
        onChanged();
      } else {
        noticesBuilder_.addAllMessages(values);
      }
      return this;
    }
    public Builder clearNotices() {
      // Replaces the list with the immutable empty list and clears bit 0x1, so the next add
      // allocates a fresh ArrayList; in field-builder mode the repeated builder is emptied and
      // kept instead.
      if (noticesBuilder_ == null) {
        notices_ = Collections.emptyList();
        bitField0_ &= ~0x00000001;
        onChanged();
      } else {
        noticesBuilder_.clear();
      }
      return this;
    }
    public Builder clearSeq() {
      // Back to 0, which the built message will not write.
      seq_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearCtime() {
      ctime_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearInvisible() {
      
      // false is the default, so the flag disappears from the serialized form.
      invisible_ = false;
      onChanged();
      return this;
    }
    public Builder clearRecall() {
      recall_ = false;
      onChanged();
      return this;
    }
    public Builder clearIsReply() {
      isReply_ = false;
      onChanged();
      return this;
    }
    public Builder clearPos() {
      pos_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearMsgVersion() {
      msgVersion_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearMsgId() {
      msgId_ = 0L;
      onChanged();
      return this;
    }
    public Builder clearChatId() {
      chatId_ = 0L;
      onChanged();
      return this;
    }
    @Override
    public java.lang.String getCid() {
      java.lang.Object ref = cid_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        cid_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    @Override
    public ByteString getCidBytes() {
      Object ref = cid_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        cid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    @Override
    public String getExtra() {
      Object ref = extra_;
      if (!(ref instanceof String)) {
        String s = ((ByteString) ref).toStringUtf8();
        extra_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    @Override
    public ByteString getExtraBytes() {
      Object ref = extra_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        extra_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    private com.google.protobuf.SingleFieldBuilderV3<
        com.velberia.kim.proto.kim.user.v3.Identity, com.velberia.kim.proto.kim.user.v3.Identity.Builder, com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder> 
        getSenderIdentityFieldBuilder() {
      if (senderIdentityBuilder_ == null) {
        senderIdentityBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            com.velberia.kim.proto.kim.user.v3.Identity, com.velberia.kim.proto.kim.user.v3.Identity.Builder, com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder>(
                getSenderIdentity(),
                getParentForChildren(),
                isClean());
        senderIdentity_ = null;
      }
      return senderIdentityBuilder_;
    }
    private SingleFieldBuilderV3<Streaming, Streaming.Builder, StreamingOrBuilder>
        getStreamingFieldBuilder() {
      if (streamingBuilder_ == null) {
        streamingBuilder_ = new SingleFieldBuilderV3<>(
                getStreaming(),
                getParentForChildren(),
                isClean());
        streaming_ = null;
      }
      return streamingBuilder_;
    }
    private SingleFieldBuilderV3<TextMsg, TextMsg.Builder, TextMsgOrBuilder>
        getTextMsgFieldBuilder() {
      if (textMsgBuilder_ == null) {
        textMsgBuilder_ = new SingleFieldBuilderV3<>(
                getTextMsg(),
                getParentForChildren(),
                isClean());
        textMsg_ = null;
      }
      return textMsgBuilder_;
    }
    private SingleFieldBuilderV3<VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder>
        getVideoMsgFieldBuilder() {
      if (videoMsgBuilder_ == null) {
        videoMsgBuilder_ = new SingleFieldBuilderV3<>(
                getVideoMsg(),
                getParentForChildren(),
                isClean());
        videoMsg_ = null;
      }
      return videoMsgBuilder_;
    }
    private SingleFieldBuilderV3<VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder>
        getVoiceMsgFieldBuilder() {
      if (voiceMsgBuilder_ == null) {
        voiceMsgBuilder_ = new SingleFieldBuilderV3<>(
                getVoiceMsg(),
                getParentForChildren(),
                isClean());
        voiceMsg_ = null;
      }
      return voiceMsgBuilder_;
    }
    @Override
    public com.velberia.kim.proto.kim.msg.v3.CustomizeMsg getCustomizeMsg() {
      // Reads the field builder first when it exists, since the plain field is null then;
      // getMessage builds the nested builder's current state into a message.
      if (customizeMsgBuilder_ == null) {
        return customizeMsg_ == null ? com.velberia.kim.proto.kim.msg.v3.CustomizeMsg.getDefaultInstance() : customizeMsg_;
      } else {
        return customizeMsgBuilder_.getMessage();
      }
    }
    @Override
    public CustomizeMsgOrBuilder getCustomizeMsgOrBuilder() {
      // Returns the live nested builder view without building it, which avoids building for
      // read-only access.
      if (customizeMsgBuilder_ != null) {
        return customizeMsgBuilder_.getMessageOrBuilder();
      } else {
        return customizeMsg_ == null ? CustomizeMsg.getDefaultInstance() : customizeMsg_;
      }
    }
    @Override
    public Elements getElementMsg() {
      if (elementMsgBuilder_ == null) {
        return elementMsg_ == null ? Elements.getDefaultInstance() : elementMsg_;
      } else {
        return elementMsgBuilder_.getMessage();
      }
    }
    @Override
    public ElementsOrBuilder getElementMsgOrBuilder() {
      if (elementMsgBuilder_ != null) {
        return elementMsgBuilder_.getMessageOrBuilder();
      } else {
        return elementMsg_ == null ? Elements.getDefaultInstance() : elementMsg_;
      }
    }
    @Override
    public MsgReply getMsgReply() {
      // Absent msgReply with no field builder yields MsgReply.getDefaultInstance(), never null.
      if (msgReplyBuilder_ == null) {
        return msgReply_ == null ? MsgReply.getDefaultInstance() : msgReply_;
      } else {
        return msgReplyBuilder_.getMessage();
      }
    }
    @Override
    public MsgReplyOrBuilder getMsgReplyOrBuilder() {
      if (msgReplyBuilder_ != null) {
        return msgReplyBuilder_.getMessageOrBuilder();
      } else {
        return msgReply_ == null ? MsgReply.getDefaultInstance() : msgReply_;
      }
    }
    @Override
    public DeleteInfo getDelete() {
      if (deleteBuilder_ == null) {
        return delete_ == null ? DeleteInfo.getDefaultInstance() : delete_;
      } else {
        return deleteBuilder_.getMessage();
      }
    }
    @Override
    public DeleteInfoOrBuilder getDeleteOrBuilder() {
      if (deleteBuilder_ != null) {
        return deleteBuilder_.getMessageOrBuilder();
      } else {
        return delete_ == null ? DeleteInfo.getDefaultInstance() : delete_;
      }
    }
    @Override
    public MsgConfig getMsgConfig() {
      if (msgConfigBuilder_ == null) {
        return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
      } else {
        return msgConfigBuilder_.getMessage();
      }
    }
    @Override
    public MsgConfigOrBuilder getMsgConfigOrBuilder() {
      if (msgConfigBuilder_ != null) {
        return msgConfigBuilder_.getMessageOrBuilder();
      } else {
        return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
      }
    }
    @Override
    public MergeForwardMsg getMfMsg() {
      if (mfMsgBuilder_ == null) {
        return mfMsg_ == null ? MergeForwardMsg.getDefaultInstance() : mfMsg_;
      } else {
        return mfMsgBuilder_.getMessage();
      }
    }
    @Override
    public MergeForwardMsgOrBuilder getMfMsgOrBuilder() {
      if (mfMsgBuilder_ != null) {
        return mfMsgBuilder_.getMessageOrBuilder();
      } else {
        return mfMsg_ == null ? MergeForwardMsg.getDefaultInstance() : mfMsg_;
      }
    }
    @Override
    public AiExtAttrs getAiExtAttrs() {
      if (aiExtAttrsBuilder_ == null) {
        return aiExtAttrs_ == null ? AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
      } else {
        return aiExtAttrsBuilder_.getMessage();
      }
    }
    @Override
    public AiExtAttrsOrBuilder getAiExtAttrsOrBuilder() {
      if (aiExtAttrsBuilder_ != null) {
        return aiExtAttrsBuilder_.getMessageOrBuilder();
      } else {
        return aiExtAttrs_ == null ? AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
      }
    }
    @Override
    public CardMsg getCardMsg() {
      if (cardMsgBuilder_ == null) {
        return cardMsg_ == null ? CardMsg.getDefaultInstance() : cardMsg_;
      } else {
        return cardMsgBuilder_.getMessage();
      }
    }
    @Override
    public CardMsgOrBuilder getCardMsgOrBuilder() {
      if (cardMsgBuilder_ != null) {
        return cardMsgBuilder_.getMessageOrBuilder();
      } else {
        return cardMsg_ == null ? CardMsg.getDefaultInstance() : cardMsg_;
      }
    }
    @Override
    public AppCustomizeMsg getAppCustomizeMsg() {
      if (appCustomizeMsgBuilder_ == null) {
        return appCustomizeMsg_ == null ? AppCustomizeMsg.getDefaultInstance() : appCustomizeMsg_;
      } else {
        return appCustomizeMsgBuilder_.getMessage();
      }
    }
    @Override
    public AppCustomizeMsgOrBuilder getAppCustomizeMsgOrBuilder() {
      if (appCustomizeMsgBuilder_ != null) {
        return appCustomizeMsgBuilder_.getMessageOrBuilder();
      } else {
        return appCustomizeMsg_ == null ? AppCustomizeMsg.getDefaultInstance() : appCustomizeMsg_;
      }
    }
    @Override
    public FileMsg getFileMsg() {
      if (fileMsgBuilder_ == null) {
        return fileMsg_ == null ? FileMsg.getDefaultInstance() : fileMsg_;
      } else {
        return fileMsgBuilder_.getMessage();
      }
    }
    @Override
    public FileMsgOrBuilder getFileMsgOrBuilder() {
      if (fileMsgBuilder_ != null) {
        return fileMsgBuilder_.getMessageOrBuilder();
      } else {
        return fileMsg_ == null ? FileMsg.getDefaultInstance() : fileMsg_;
      }
    }
    @Override
    public ImageMsg getImgMsg() {
      if (imgMsgBuilder_ == null) {
        return imgMsg_ == null ? ImageMsg.getDefaultInstance() : imgMsg_;
      } else {
        return imgMsgBuilder_.getMessage();
      }
    }
    @Override
    public ImageMsgOrBuilder getImgMsgOrBuilder() {
      if (imgMsgBuilder_ != null) {
        return imgMsgBuilder_.getMessageOrBuilder();
      } else {
        return imgMsg_ == null ? ImageMsg.getDefaultInstance() : imgMsg_;
      }
    }

        @Override
        public MsgStatus getMsgStatus() {
            if (msgStatusBuilder_ == null) {
                return msgStatus_ == null ? MsgStatus.getDefaultInstance() : msgStatus_;
            } else {
                return msgStatusBuilder_.getMessage();
            }
        }

        @Override
        public MsgStatusOrBuilder getMsgStatusOrBuilder() {
            if (msgStatusBuilder_ != null) {
                return msgStatusBuilder_.getMessageOrBuilder();
            } else {
                return msgStatus_ == null ? MsgStatus.getDefaultInstance() : msgStatus_;
            }
        }

        @Override
        public java.lang.String getMsgType() {
            java.lang.Object ref = msgType_;
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                msgType_ = s;
                return s;
            } else {
                return (java.lang.String) ref;
            }

        }

        @Override
        public com.google.protobuf.ByteString getMsgTypeBytes() {
            java.lang.Object ref = msgType_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
                msgType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        @Override
        public Notice getNotices(int index) {
            // In plain-list mode the element comes straight from notices_; in field-builder mode
            // it is built from the element's builder.
            if (noticesBuilder_ == null) {
                return notices_.get(index);

            } else {
                return noticesBuilder_.getMessage(index);
            }
        }

        @Override
        public int getNoticesCount() {
            if (noticesBuilder_ == null) {
                return notices_.size();
            } else {
                return noticesBuilder_.getCount();
            }
        }

        @Override
        public java.util.List<Notice> getNoticesList() {
            if (noticesBuilder_ == null) {
                // An unmodifiable view of the builder's current list; if the builder later copies
                // or replaces the list, an existing view does not follow that change.
                return java.util.Collections.unmodifiableList(notices_);
            } else {
                return noticesBuilder_.getMessageList();
            }
        }

        @Override
        public NoticeOrBuilder getNoticesOrBuilder(int index) {
            if (noticesBuilder_ == null) {
                return notices_.get(index);
            } else {
                return noticesBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public java.util.List<? extends NoticeOrBuilder> getNoticesOrBuilderList() {
            if (noticesBuilder_ != null) {
                // In field-builder mode the elements may be live builders, so reading through this
                // list sees later edits.
                return noticesBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(notices_);
            }
        }

        @Override
        public RecallInfo getRecallInfo() {
            if (recallInfoBuilder_ == null) {
                return recallInfo_ == null ? RecallInfo.getDefaultInstance() : recallInfo_;
            } else {
                return recallInfoBuilder_.getMessage();
            }
        }

        @Override
        public RecallInfoOrBuilder getRecallInfoOrBuilder() {
            if (recallInfoBuilder_ != null) {
                return recallInfoBuilder_.getMessageOrBuilder();
            } else {
                return recallInfo_ == null ? RecallInfo.getDefaultInstance() : recallInfo_;
            }
        }

        @Override
        public ReplyMsg getReplyMsg() {
            if (replyMsgBuilder_ == null) {
                return replyMsg_ == null ? ReplyMsg.getDefaultInstance() : replyMsg_;
            } else {
                return replyMsgBuilder_.getMessage();
            }
        }

        @Override
        public ReplyMsgOrBuilder getReplyMsgOrBuilder() {
            if (replyMsgBuilder_ != null) {
                return replyMsgBuilder_.getMessageOrBuilder();
            } else {
                return replyMsg_ == null ? ReplyMsg.getDefaultInstance() : replyMsg_;
            }
        }

        @Override
        public java.lang.String getSender() {
            java.lang.Object ref = sender_;
            if (!(ref instanceof java.lang.String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                sender_ = s;
                return s;
            } else {
                return (java.lang.String) ref;
            }

        }

        @Override
        public com.google.protobuf.ByteString getSenderBytes() {
            java.lang.Object ref = sender_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
                sender_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        @Override
        public Identity getSenderIdentity() {
            if (senderIdentityBuilder_ == null) {
                return senderIdentity_ == null ? Identity.getDefaultInstance() : senderIdentity_;
            } else {
                return senderIdentityBuilder_.getMessage();
            }
        }

        @Override
        public IdentityOrBuilder getSenderIdentityOrBuilder() {
            if (senderIdentityBuilder_ != null) {
                return senderIdentityBuilder_.getMessageOrBuilder();
            } else {
                return senderIdentity_ == null ? Identity.getDefaultInstance() : senderIdentity_;
            }
        }

        @Override
        public Streaming getStreaming() {
            if (streamingBuilder_ == null) {
                return streaming_ == null ? Streaming.getDefaultInstance() : streaming_;
            } else {
                return streamingBuilder_.getMessage();
            }
        }

        @Override
        public StreamingOrBuilder getStreamingOrBuilder() {
            if (streamingBuilder_ != null) {
                return streamingBuilder_.getMessageOrBuilder();
            } else {
                return streaming_ == null ? Streaming.getDefaultInstance() : streaming_;
            }
        }

        @Override
        public TextMsg getTextMsg() {
            if (textMsgBuilder_ == null) {
                return textMsg_ == null ? TextMsg.getDefaultInstance() : textMsg_;
            } else {
                return textMsgBuilder_.getMessage();
            }
        }

        @Override
        public TextMsgOrBuilder getTextMsgOrBuilder() {
            if (textMsgBuilder_ != null) {
                return textMsgBuilder_.getMessageOrBuilder();
            } else {
                return textMsg_ == null ? TextMsg.getDefaultInstance() : textMsg_;
            }
        }

        @Override
        public VideoMsg getVideoMsg() {
            if (videoMsgBuilder_ == null) {
                return videoMsg_ == null ? VideoMsg.getDefaultInstance() : videoMsg_;
            } else {
                return videoMsgBuilder_.getMessage();
            }
        }

        @Override
        public VideoMsgOrBuilder getVideoMsgOrBuilder() {
            if (videoMsgBuilder_ != null) {
                return videoMsgBuilder_.getMessageOrBuilder();
            } else {
                return videoMsg_ == null ? VideoMsg.getDefaultInstance() : videoMsg_;
            }
        }

        @Override
        public VoiceMsg getVoiceMsg() {
            if (voiceMsgBuilder_ == null) {
                return voiceMsg_ == null ? VoiceMsg.getDefaultInstance() : voiceMsg_;
            } else {
                return voiceMsgBuilder_.getMessage();
            }
        }

        @Override
        public VoiceMsgOrBuilder getVoiceMsgOrBuilder() {
            if (voiceMsgBuilder_ != null) {
                return voiceMsgBuilder_.getMessageOrBuilder();
            } else {
                return voiceMsg_ == null ? VoiceMsg.getDefaultInstance() : voiceMsg_;
            }
        }

        public Builder removeNotices(int index) {
            // Copies a borrowed list first; later elements shift left by one, and an index out of
            // range throws IndexOutOfBoundsException.
            if (noticesBuilder_ == null) {
                ensureNoticesIsMutable();
                notices_.remove(index);
                onChanged();
            } else {
                noticesBuilder_.remove(index);
            }
            return this;
        }

        public Builder setChatId(long value) {

            // Any long is accepted, including 0, which makes the built message omit the field.
            chatId_ = value;
            onChanged();
            return this;
        }

        public Builder setCtime(long value) {

            // No range check: negative times are stored and written as ten-byte varints.
            ctime_ = value;
            onChanged();
            return this;
        }

        public Builder setInvisible(boolean value) {

            invisible_ = value;
            onChanged();
            return this;
        }

        public Builder setIsReply(boolean value) {

            isReply_ = value;
            onChanged();
            return this;
        }

        public Builder setMsgId(long value) {

            msgId_ = value;
            onChanged();
            return this;
        }

        public Builder setMsgVersion(long value) {

            msgVersion_ = value;
            onChanged();
            return this;
        }

        public Builder setPos(long value) {

            pos_ = value;
            onChanged();
            return this;
        }

        public Builder setRecall(boolean value) {

            recall_ = value;
            onChanged();
            return this;
        }

        public Builder setSeq(long value) {

            seq_ = value;
            onChanged();
            return this;
        }

        /**
         * Fields take their declared defaults: zeros, false, empty strings, null nested values and
         * the immutable empty notice list.
         */
        private Builder() {

        }

        public Builder addNotices(Notice value) {
            if (noticesBuilder_ == null) {
                // Null is rejected only on the plain-list path here; in field-builder mode
                // addMessage receives the value directly.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNoticesIsMutable();
                notices_.add(value);
                onChanged();
            } else {
                noticesBuilder_.addMessage(value);
            }
            return this;
        }

        @Override
        public Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective path; the superclass resolves the field through the accessor table and
            // ends in the typed notice methods.
            return super.addRepeatedField(field, value);
        }

        @Override
        public ChatMsg build() {
            // Because ChatMsg has no required fields, isInitialized on the result always returns
            // true, so this check passes for any result of buildPartial.
            ChatMsg result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }


        public Builder clearAiExtAttrs() {
            // Drops both the plain value and the field builder, so a later getAiExtAttrsBuilder
            // starts again from the default instance.
            if (aiExtAttrsBuilder_ == null) {
                aiExtAttrs_ = null;
                onChanged();
            } else {
                aiExtAttrs_ = null;
                aiExtAttrsBuilder_ = null;
            }

            return this;
        }

     

        @Override
        public ChatMsg buildPartial() {
            ChatMsg result = new ChatMsg(this);
            result.chatId_ = chatId_;
            // Shares the String or ByteString object with the message; both are immutable, so
            // later builder edits only replace the builder's reference.
            result.msgType_ = msgType_;
            result.cid_ = cid_;
            result.msgId_ = msgId_;
            result.seq_ = seq_;
            result.pos_ = pos_;
            result.ctime_ = ctime_;
            result.sender_ = sender_;
            result.recall_ = recall_;
            if (recallInfoBuilder_ == null) {
                result.recallInfo_ = recallInfo_;
            } else {
                // build() on the field builder returns the nested message as currently edited;
                // further edits through that nested builder do not change this result.
                result.recallInfo_ = recallInfoBuilder_.build();
            }
            result.extra_ = extra_;
            if (textMsgBuilder_ == null) {
                result.textMsg_ = textMsg_;
            } else {
                result.textMsg_ = textMsgBuilder_.build();
            }
            if (fileMsgBuilder_ == null) {
                result.fileMsg_ = fileMsg_;
            } else {
                result.fileMsg_ = fileMsgBuilder_.build();
            }
            if (replyMsgBuilder_ == null) {
                result.replyMsg_ = replyMsg_;
            } else {
                result.replyMsg_ = replyMsgBuilder_.build();
            }
            if (imgMsgBuilder_ == null) {
                result.imgMsg_ = imgMsg_;
            } else {
                result.imgMsg_ = imgMsgBuilder_.build();
            }
            if (voiceMsgBuilder_ == null) {
                result.voiceMsg_ = voiceMsg_;
            } else {
                result.voiceMsg_ = voiceMsgBuilder_.build();
            }
            if (videoMsgBuilder_ == null) {
                result.videoMsg_ = videoMsg_;
            } else {
                result.videoMsg_ = videoMsgBuilder_.build();
            }
            if (mfMsgBuilder_ == null) {
                result.mfMsg_ = mfMsg_;
            } else {
                result.mfMsg_ = mfMsgBuilder_.build();
            }
            if (elementMsgBuilder_ == null) {
                result.elementMsg_ = elementMsg_;
            } else {
                result.elementMsg_ = elementMsgBuilder_.build();
            }
            if (customizeMsgBuilder_ == null) {
                result.customizeMsg_ = customizeMsg_;
            } else {
                result.customizeMsg_ = customizeMsgBuilder_.build();
            }
            result.isReply_ = isReply_;
            if (msgConfigBuilder_ == null) {
                result.msgConfig_ = msgConfig_;
            } else {
                result.msgConfig_ = msgConfigBuilder_.build();
            }
            if (cardMsgBuilder_ == null) {
                result.cardMsg_ = cardMsg_;
            } else {
                result.cardMsg_ = cardMsgBuilder_.build();
            }
            if (msgStatusBuilder_ == null) {
                result.msgStatus_ = msgStatus_;
            } else {
                result.msgStatus_ = msgStatusBuilder_.build();
            }
            if (noticesBuilder_ == null) {
                // Freezes a privately owned list as unmodifiable and clears bit 0x1 before handing
                // it over; the builder keeps the frozen list, so its next edit copies into a new
                // ArrayList and cannot change the built message.
                if (((bitField0_ & 0x00000001) != 0)) {
                    notices_ = java.util.Collections.unmodifiableList(notices_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.notices_ = notices_;
            } else {
                // The repeated builder builds each element and returns the resulting list for the
                // message.
                result.notices_ = noticesBuilder_.build();
            }
            if (msgReplyBuilder_ == null) {
                result.msgReply_ = msgReply_;
            } else {
                result.msgReply_ = msgReplyBuilder_.build();
            }
            result.invisible_ = invisible_;
            result.msgVersion_ = msgVersion_;
            if (appCustomizeMsgBuilder_ == null) {
                result.appCustomizeMsg_ = appCustomizeMsg_;
            } else {
                result.appCustomizeMsg_ = appCustomizeMsgBuilder_.build();
            }

            if (streamingBuilder_ == null) {
             result.streaming_ = streaming_;
            } else {
             result.streaming_ = streamingBuilder_.build();
            }



            if (aiExtAttrsBuilder_ == null) {
             result.aiExtAttrs_ = aiExtAttrs_;
            } else {
             result.aiExtAttrs_ = aiExtAttrsBuilder_.build();
            }



                if (senderIdentityBuilder_ == null) {
                    result.senderIdentity_ = senderIdentity_;

                } else {


                    result.senderIdentity_ = senderIdentityBuilder_.build();

                }

            if (deleteBuilder_ == null) {
                result.delete_ = delete_;
            } else {
                result.delete_ = deleteBuilder_.build();
            }

                // Marks this builder as clean after building, so its next change notifies a parent
                // again.
                onBuilt();
            return result;
        }


        public Builder setAppCustomizeMsg(AppCustomizeMsg value) {
            // Replaces rather than merges: any previous app-customize content is discarded; null
            // is rejected on the plain path.
            if (appCustomizeMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                appCustomizeMsg_ = value;
                onChanged();
            } else {
                appCustomizeMsgBuilder_.setMessage(value);
            }

            return this;
        }


        public Builder clearAppCustomizeMsg() {
            if (appCustomizeMsgBuilder_ == null) {
                appCustomizeMsg_ = null;
                onChanged();
            } else {
                appCustomizeMsg_ = null;
                appCustomizeMsgBuilder_ = null;
            }

            return this;
        }

        public Builder clearCustomizeMsg() {
            if (customizeMsgBuilder_ == null) {
                customizeMsg_ = null;
                onChanged();
            } else {
                customizeMsg_ = null;
                customizeMsgBuilder_ = null;
            }

            return this;
        }



        public Builder clearElementMsg() {
            if (elementMsgBuilder_ == null) {
                elementMsg_ = null;
                onChanged();
            } else {
                elementMsg_ = null;
                elementMsgBuilder_ = null;
            }

            return this;
        }


        public Builder setElementMsg(com.velberia.kim.proto.kim.msg.v3.Elements value) {
            // When a field builder exists the new value goes into it, so builders already handed
            // out by getElementMsgBuilder keep working on the replaced content.
            if (elementMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                elementMsg_ = value;
                onChanged();
            } else {
                elementMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder clearCardMsg() {
            if (cardMsgBuilder_ == null) {
                cardMsg_ = null;
                onChanged();
            } else {
                cardMsg_ = null;
                cardMsgBuilder_ = null;
            }

            return this;
        }


        public Builder setAiExtAttrs(AiExtAttrs value) {
            if (aiExtAttrsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                aiExtAttrs_ = value;
                onChanged();
            } else {
                aiExtAttrsBuilder_.setMessage(value);
            }

            return this;
        }


        public Builder setCustomizeMsg(CustomizeMsg value) {
            if (customizeMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                customizeMsg_ = value;
                onChanged();
            } else {
                customizeMsgBuilder_.setMessage(value);
            }

            return this;
        }


        public Builder setCardMsg(CardMsg value) {
            if (cardMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                cardMsg_ = value;
                onChanged();
            } else {
                cardMsgBuilder_.setMessage(value);
            }

     
            return this;
        }

  
        @Override
        public ChatMsg.Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field,
                                        Object value) {
                // Reflective set through the accessor table; it ends in the same typed setters, so
                // the same null and UTF-8 rules apply.
                return super.setField(field, value);
        }


        @Override
        public ChatMsg.Builder clearField(Descriptors.FieldDescriptor field) {
            // Reflective clear; the superclass looks up the field in the accessor table and resets
            // it.
            return super.clearField(field);
        }


        public ChatMsg.Builder setDelete(DeleteInfo value) {
            // Stores the given deletion info; null is rejected on the plain path before anything
            // changes.
            if (deleteBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                delete_ = value;
                onChanged();
            } else {
                deleteBuilder_.setMessage(value);
            }

            return this;
        }


        public ChatMsg.Builder clearDelete() {
            // Clears both storage places so hasDelete turns false and the built message omits
            // field 35.
            if (deleteBuilder_ == null) {
                delete_ = null;
                onChanged();
            } else {
                delete_ = null;
                deleteBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearSenderIdentity() {
            if (senderIdentityBuilder_ == null) {
                senderIdentity_ = null;
                onChanged();
            } else {
                senderIdentity_ = null;
                senderIdentityBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearMfMsg() {
            if (mfMsgBuilder_ == null) {
                mfMsg_ = null;
                onChanged();
            } else {
                mfMsg_ = null;
                mfMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearImgMsg() {
            if (imgMsgBuilder_ == null) {
                imgMsg_ = null;
                onChanged();
            } else {
                imgMsg_ = null;
                imgMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearMsgConfig() {
            if (msgConfigBuilder_ == null) {
                msgConfig_ = null;
                onChanged();
            } else {
                msgConfig_ = null;
                msgConfigBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearMsgReply() {
            if (msgReplyBuilder_ == null) {
                msgReply_ = null;
                onChanged();
            } else {
                msgReply_ = null;
                msgReplyBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearMsgStatus() {
            if (msgStatusBuilder_ == null) {
                msgStatus_ = null;
                onChanged();
            } else {
                msgStatus_ = null;
                msgStatusBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearRecallInfo() {
            if (recallInfoBuilder_ == null) {
                recallInfo_ = null;
                onChanged();
            } else {
                recallInfo_ = null;
                recallInfoBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearReplyMsg() {
            if (replyMsgBuilder_ == null) {
                replyMsg_ = null;
                onChanged();
            } else {
                replyMsg_ = null;
                replyMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearFileMsg() {
            if (fileMsgBuilder_ == null) {
                fileMsg_ = null;
                onChanged();
            } else {
                fileMsg_ = null;
                fileMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearStreaming() {
            if (streamingBuilder_ == null) {
                streaming_ = null;
                onChanged();
            } else {
                streaming_ = null;
                streamingBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearTextMsg() {
            if (textMsgBuilder_ == null) {
                textMsg_ = null;
                onChanged();
            } else {
                textMsg_ = null;
                textMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearVideoMsg() {
            if (videoMsgBuilder_ == null) {
                videoMsg_ = null;
                onChanged();
            } else {
                videoMsg_ = null;
                videoMsgBuilder_ = null;
            }

            return this;
        }


        public ChatMsg.Builder clearVoiceMsg() {
            if (voiceMsgBuilder_ == null) {
                voiceMsg_ = null;
                onChanged();
            } else {
                voiceMsg_ = null;
                voiceMsgBuilder_ = null;
            }

            return this;
        }


        @Override
        public ChatMsg getDefaultInstanceForType() {
            // Builders of this type always report the shared empty ChatMsg as their default.
            return ChatMsg.getDefaultInstance();
        }

        @java.lang.Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Replaces, rather than merges, the unknown fields that buildPartial passes on to the
            // message.
            return super.setUnknownFields(unknownFields);
        }

        // Text
        public Builder setTextMsg(TextMsg value) {
            if (textMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                textMsg_ = value;

                onChanged();
            } else {
                textMsgBuilder_.setMessage(value);
            }

            return this;
        }

        // image
        public Builder setImgMsg(ImageMsg value) {
            if (imgMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                imgMsg_ = value;

                onChanged();
            } else {
                imgMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setFileMsg(FileMsg value) {
            if (fileMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                fileMsg_ = value;
                onChanged();
            } else {
                fileMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setVoiceMsg(VoiceMsg value) {
            if (voiceMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                voiceMsg_ = value;

                onChanged();
            } else {
                voiceMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setVideoMsg(VideoMsg value) {
            if (videoMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                videoMsg_ = value;

                onChanged();
            } else {
                videoMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setMfMsg(MergeForwardMsg value) {
            if (mfMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                mfMsg_ = value;

                onChanged();
            } else {
                mfMsgBuilder_.setMessage(value);
            }

            return this;
        }
        public Builder setMsgConfig(MsgConfig value) {
            if (msgConfigBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgConfig_ = value;

                onChanged();
            } else {
                msgConfigBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setReplyMsg(ReplyMsg value) {
            if (replyMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                replyMsg_ = value;
                onChanged();
            } else {
                replyMsgBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setRecallInfo(RecallInfo value) {
            if (recallInfoBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                recallInfo_ = value;
                onChanged();
            } else {
                recallInfoBuilder_.setMessage(value);
            }
            return this;
        }

        public Builder setStreaming(Streaming value) {
            if (streamingBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                streaming_ = value;
                onChanged();
            } else {
                streamingBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder setSenderIdentity(Identity value) {
            if (senderIdentityBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                senderIdentity_ = value;
                onChanged();
            } else {
                senderIdentityBuilder_.setMessage(value);
            }

            return this;
        }

        public Notice.Builder addNoticesBuilder(
                int index) {
            // Inserts an empty Notice at index, shifting later notices right, and returns its live
            // builder; index may equal the current count to append.
            return getNoticesFieldBuilder().addBuilder(
                    index, Notice.getDefaultInstance());
        }

        @java.lang.Override
        public Builder setRepeatedField(
                final com.google.protobuf.Descriptors.FieldDescriptor field,
                final int index, final java.lang.Object value) {
            // Reflective replacement of one element of a repeated field, resolved through the
            // accessor table.
            return super.setRepeatedField(field, index, value);
        }


        public Builder setNotices(
                int index, Notice value) {
            if (noticesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNoticesIsMutable();
                notices_.set(index, value);
                onChanged();
            } else {
                noticesBuilder_.setMessage(index, value);
            }

            return this;
        }

        public Builder mergeDelete(DeleteInfo value) {
            // Merges field by field instead of replacing: when a DeleteInfo is already present, a
            // new one is built from it with value merged over it, so fields set in value win and
            // the rest keep the old data. With none present, value is stored as given.
            if (deleteBuilder_ == null) {
                if (delete_ != null) {
                    delete_ =
                            DeleteInfo.newBuilder(delete_).mergeFrom(value).buildPartial();
                } else {
                    delete_ = value;
                }
                onChanged();
            } else {
                deleteBuilder_.mergeFrom(value);
            }
            return this;
        }

        public Builder mergeAiExtAttrs(AiExtAttrs value) {
            // Merging into an existing value builds a new AiExtAttrs with buildPartial; the object
            // previously stored is left unchanged.
            if (aiExtAttrsBuilder_ == null) {
                if (aiExtAttrs_ != null) {
                    aiExtAttrs_ =
                            AiExtAttrs.newBuilder(aiExtAttrs_).mergeFrom(value).buildPartial();
                } else {
                    aiExtAttrs_ = value;
                }
                onChanged();
            } else {
                aiExtAttrsBuilder_.mergeFrom(value);
            }
            return this;
        }

        public Builder mergeElementMsg(Elements value) {
            if (elementMsgBuilder_ == null) {
                if (elementMsg_ != null) {
                    elementMsg_ =
                            Elements.newBuilder(elementMsg_).mergeFrom(value).buildPartial();
                } else {
                    elementMsg_ = value;
                }
                onChanged();
            } else {
                elementMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder setMsgStatus(MsgStatus value) {
            // Overwrites any earlier status entirely, unlike mergeMsgStatus.
            if (msgStatusBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgStatus_ = value;
                onChanged();
            } else {
                msgStatusBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder mergeMsgStatus(MsgStatus value) {
            // Used by mergeFrom(ChatMsg) and by reflective merges, so two status objects combine
            // rather than the second replacing the first.
            if (msgStatusBuilder_ == null) {
                if (msgStatus_ != null) {
                    msgStatus_ =
                            MsgStatus.newBuilder(msgStatus_).mergeFrom(value).buildPartial();
                } else {
                    msgStatus_ = value;
                }
                onChanged();
            } else {
                msgStatusBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder setMsgReply(MsgReply value) {
            // Null is rejected before anything changes when no field builder exists.
            if (msgReplyBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgReply_ = value;
                onChanged();
            } else {
                msgReplyBuilder_.setMessage(value);
            }

            return this;
        }

        public Builder mergeMsgReply(MsgReply value) {
            if (msgReplyBuilder_ == null) {
                if (msgReply_ != null) {
                    msgReply_ =
                            MsgReply.newBuilder(msgReply_).mergeFrom(value).buildPartial();
                } else {
                    msgReply_ = value;
                }
                onChanged();
            } else {
                msgReplyBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeCardMsg(CardMsg value) {
            if (cardMsgBuilder_ == null) {
                if (cardMsg_ != null) {
                    cardMsg_ =
                            CardMsg.newBuilder(cardMsg_).mergeFrom(value).buildPartial();
                } else {
                    cardMsg_ = value;
                }
                onChanged();
            } else {
                cardMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeFileMsg(FileMsg value) {
            if (fileMsgBuilder_ == null) {
                if (fileMsg_ != null) {
                    fileMsg_ =
                            FileMsg.newBuilder(fileMsg_).mergeFrom(value).buildPartial();
                } else {
                    fileMsg_ = value;
                }
                onChanged();
            } else {
                fileMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeImgMsg(ImageMsg value) {
            if (imgMsgBuilder_ == null) {
                if (imgMsg_ != null) {
                    imgMsg_ =
                            ImageMsg.newBuilder(imgMsg_).mergeFrom(value).buildPartial();
                } else {
                    imgMsg_ = value;
                }
                onChanged();
            } else {
                imgMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeMfMsg(MergeForwardMsg value) {
            if (mfMsgBuilder_ == null) {
                if (mfMsg_ != null) {
                    mfMsg_ =
                            MergeForwardMsg.newBuilder(mfMsg_).mergeFrom(value).buildPartial();
                } else {
                    mfMsg_ = value;
                }
                onChanged();
            } else {
                mfMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeMsgConfig(MsgConfig value) {
            if (msgConfigBuilder_ == null) {
                if (msgConfig_ != null) {
                    msgConfig_ =
                            MsgConfig.newBuilder(msgConfig_).mergeFrom(value).buildPartial();
                } else {
                    msgConfig_ = value;
                }
                onChanged();
            } else {
                msgConfigBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeCustomizeMsg(CustomizeMsg value) {
            if (customizeMsgBuilder_ == null) {
                if (customizeMsg_ != null) {
                    customizeMsg_ =
                            CustomizeMsg.newBuilder(customizeMsg_).mergeFrom(value).buildPartial();
                } else {
                    customizeMsg_ = value;
                }
                onChanged();
            } else {
                customizeMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Builder mergeAppCustomizeMsg(AppCustomizeMsg value) {
            if (appCustomizeMsgBuilder_ == null) {
                if (appCustomizeMsg_ != null) {
                    appCustomizeMsg_ =
                            AppCustomizeMsg.newBuilder(appCustomizeMsg_).mergeFrom(value).buildPartial();
                } else {
                    appCustomizeMsg_ = value;
                }
                onChanged();
            } else {
                appCustomizeMsgBuilder_.mergeFrom(value);
            }

            return this;
        }

        @java.lang.Override
        public Builder clearOneof(
                final com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

    public Builder mergeRecallInfo(RecallInfo value) {
      // When the field builder exists, its mergeFrom folds value into the nested builder already
      // handed out.
      if (recallInfoBuilder_ == null) {
        if (recallInfo_ != null) {
          recallInfo_ =
            RecallInfo.newBuilder(recallInfo_).mergeFrom(value).buildPartial();
        } else {
          recallInfo_ = value;
        }
        onChanged();
      } else {
        recallInfoBuilder_.mergeFrom(value);
      }

      return this;
    }
    public Builder mergeReplyMsg(ReplyMsg value) {
      if (replyMsgBuilder_ == null) {
        if (replyMsg_ != null) {
          replyMsg_ =
            ReplyMsg.newBuilder(replyMsg_).mergeFrom(value).buildPartial();
        } else {
          replyMsg_ = value;
        }
        onChanged();
      } else {
        replyMsgBuilder_.mergeFrom(value);
      }

      return this;
    }
    public Builder mergeSenderIdentity(Identity value) {
      if (senderIdentityBuilder_ == null) {
        if (senderIdentity_ != null) {
          senderIdentity_ =
            Identity.newBuilder(senderIdentity_).mergeFrom(value).buildPartial();
        } else {
          senderIdentity_ = value;
        }
        onChanged();
      } else {
        senderIdentityBuilder_.mergeFrom(value);
      }

      return this;
    }
    public Builder mergeStreaming(Streaming value) {
      if (streamingBuilder_ == null) {
        if (streaming_ != null) {
          streaming_ =
            Streaming.newBuilder(streaming_).mergeFrom(value).buildPartial();
        } else {
          streaming_ = value;
        }
        onChanged();
      } else {
        streamingBuilder_.mergeFrom(value);
      }

      return this;
    }

    public Builder mergeTextMsg(TextMsg value) {
      if (textMsgBuilder_ == null) {
        if (textMsg_ != null) {
          textMsg_ =
            TextMsg.newBuilder(textMsg_).mergeFrom(value).buildPartial();
        } else {
          textMsg_ = value;
        }
        onChanged();
      } else {
        textMsgBuilder_.mergeFrom(value);
      }

      return this;
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    public Builder mergeVideoMsg(VideoMsg value) {
      if (videoMsgBuilder_ == null) {
        if (videoMsg_ != null) {
          videoMsg_ =
            VideoMsg.newBuilder(videoMsg_).mergeFrom(value).buildPartial();
        } else {
          videoMsg_ = value;
        }
        onChanged();
      } else {
        videoMsgBuilder_.mergeFrom(value);
      }

      return this;
    }
    public Builder mergeVoiceMsg(VoiceMsg value) {
      if (voiceMsgBuilder_ == null) {
        if (voiceMsg_ != null) {
          voiceMsg_ =
            VoiceMsg.newBuilder(voiceMsg_).mergeFrom(value).buildPartial();
        } else {
          voiceMsg_ = value;
        }
        onChanged();
      } else {
        voiceMsgBuilder_.mergeFrom(value);
      }

      return this;
    }
    @Override
    public Builder clear() {
      super.clear();
      chatId_ = 0L;

      msgType_ = "";

      cid_ = "";

      msgId_ = 0L;

      seq_ = 0L;

      pos_ = 0L;

      ctime_ = 0L;

      sender_ = "";

      recall_ = false;

      if (recallInfoBuilder_ == null) {
        recallInfo_ = null;
      } else {
        recallInfo_ = null;
        recallInfoBuilder_ = null;
      }
      extra_ = "";

      if (textMsgBuilder_ == null) {
        textMsg_ = null;
      } else {
        textMsg_ = null;
        textMsgBuilder_ = null;
      }
      if (fileMsgBuilder_ == null) {
        fileMsg_ = null;
      } else {
        fileMsg_ = null;
        fileMsgBuilder_ = null;
      }
      if (replyMsgBuilder_ == null) {
        replyMsg_ = null;
      } else {
        replyMsg_ = null;
        replyMsgBuilder_ = null;
      }
      if (imgMsgBuilder_ == null) {
        imgMsg_ = null;
      } else {
        imgMsg_ = null;
        imgMsgBuilder_ = null;
      }
      if (voiceMsgBuilder_ == null) {
        voiceMsg_ = null;
      } else {
        voiceMsg_ = null;
        voiceMsgBuilder_ = null;
      }
      if (videoMsgBuilder_ == null) {
        videoMsg_ = null;
      } else {
        videoMsg_ = null;
        videoMsgBuilder_ = null;
      }
      if (mfMsgBuilder_ == null) {
        mfMsg_ = null;
      } else {
        mfMsg_ = null;
        mfMsgBuilder_ = null;
      }
      if (elementMsgBuilder_ == null) {
        elementMsg_ = null;
      } else {
        elementMsg_ = null;
        elementMsgBuilder_ = null;
      }
      if (customizeMsgBuilder_ == null) {
        customizeMsg_ = null;
      } else {
        customizeMsg_ = null;
        customizeMsgBuilder_ = null;
      }
      isReply_ = false;

      if (msgConfigBuilder_ == null) {
        msgConfig_ = null;
      } else {
        msgConfig_ = null;
        msgConfigBuilder_ = null;
      }
      if (cardMsgBuilder_ == null) {
        cardMsg_ = null;
      } else {
        cardMsg_ = null;
        cardMsgBuilder_ = null;
      }
      if (msgStatusBuilder_ == null) {
        msgStatus_ = null;
      } else {
        msgStatus_ = null;
        msgStatusBuilder_ = null;
      }
      // In field-builder mode the repeated builder is emptied and kept, with notices_ null because
      // the repeated builder still holds the list.
      if (noticesBuilder_ == null) {
        notices_ = java.util.Collections.emptyList();
      } else {
        notices_ = null;
        noticesBuilder_.clear();
      }
      // The mutable bit is cleared on both paths; in plain mode the new empty list is immutable,
      // so the next add must copy.
      bitField0_ = (bitField0_ & ~0x00000001);
      if (msgReplyBuilder_ == null) {
        msgReply_ = null;
      } else {
        msgReply_ = null;
        msgReplyBuilder_ = null;
      }
      invisible_ = false;

      msgVersion_ = 0L;

      if (appCustomizeMsgBuilder_ == null) {
        appCustomizeMsg_ = null;
      } else {
        appCustomizeMsg_ = null;
        appCustomizeMsgBuilder_ = null;
      }
      if (streamingBuilder_ == null) {
        streaming_ = null;
      } else {
        streaming_ = null;
        streamingBuilder_ = null;
      }
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrs_ = null;
      } else {
        aiExtAttrs_ = null;
        aiExtAttrsBuilder_ = null;
      }
      if (senderIdentityBuilder_ == null) {
        senderIdentity_ = null;
      } else {
        senderIdentity_ = null;
        senderIdentityBuilder_ = null;
      }
      if (deleteBuilder_ == null) {
        delete_ = null;
      } else {
        delete_ = null;
        deleteBuilder_ = null;
      }
      return this;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof ChatMsg) {
        return mergeFrom((ChatMsg)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }
    public Builder setAiExtAttrs(AiExtAttrs.Builder builderForValue) {
      // Builds builderForValue immediately, so later edits to that builder do not reach this one.
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrs_ = builderForValue.build();
        onChanged();
      } else {
        aiExtAttrsBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setAppCustomizeMsg(AppCustomizeMsg.Builder builderForValue) {
      if (appCustomizeMsgBuilder_ == null) {
        appCustomizeMsg_ = builderForValue.build();
        onChanged();
      } else {
        appCustomizeMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setCardMsg(CardMsg.Builder builderForValue) {
      if (cardMsgBuilder_ == null) {
        cardMsg_ = builderForValue.build();
        onChanged();
      } else {
        cardMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setCustomizeMsg(CustomizeMsg.Builder builderForValue) {
      if (customizeMsgBuilder_ == null) {
        customizeMsg_ = builderForValue.build();
        onChanged();
      } else {
        customizeMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setDelete(DeleteInfo.Builder builderForValue) {
      if (deleteBuilder_ == null) {
        delete_ = builderForValue.build();
        onChanged();
      } else {
        deleteBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setElementMsg(Elements.Builder builderForValue) {
      if (elementMsgBuilder_ == null) {
        elementMsg_ = builderForValue.build();
        onChanged();
      } else {
        elementMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setFileMsg(FileMsg.Builder builderForValue) {
      if (fileMsgBuilder_ == null) {
        fileMsg_ = builderForValue.build();
        onChanged();
      } else {
        fileMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setImgMsg(ImageMsg.Builder builderForValue) {
      if (imgMsgBuilder_ == null) {
        imgMsg_ = builderForValue.build();
        onChanged();
      } else {
        imgMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setMfMsg(MergeForwardMsg.Builder builderForValue) {
      if (mfMsgBuilder_ == null) {
        mfMsg_ = builderForValue.build();
        onChanged();
      } else {
        mfMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setMsgConfig(MsgConfig.Builder builderForValue) {
      if (msgConfigBuilder_ == null) {
        msgConfig_ = builderForValue.build();
        onChanged();
      } else {
        msgConfigBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setMsgReply(MsgReply.Builder builderForValue) {
      if (msgReplyBuilder_ == null) {
        msgReply_ = builderForValue.build();
        onChanged();
      } else {
        msgReplyBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setMsgStatus(MsgStatus.Builder builderForValue) {
      if (msgStatusBuilder_ == null) {
        msgStatus_ = builderForValue.build();
        onChanged();
      } else {
        msgStatusBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setRecallInfo(RecallInfo.Builder builderForValue) {
      if (recallInfoBuilder_ == null) {
        recallInfo_ = builderForValue.build();
        onChanged();
      } else {
        recallInfoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    public Builder setReplyMsg(ReplyMsg.Builder builderForValue) {
      if (replyMsgBuilder_ == null) {
        replyMsg_ = builderForValue.build();
        onChanged();
      } else {
        replyMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public long getChatId() {
      // Builder-side read of the id as currently set, including values taken from a parse or a
      // merge.
      return chatId_;
    }

    public long getMsgId() {
      return msgId_;
    }

    public long getSeq() {
      return seq_;
    }

    public long getPos() {
      return pos_;
    }

    public long getCtime() {
      return ctime_;
    }

    public boolean getRecall() {
      return recall_;
    }

    public boolean hasRecallInfo() {
      // True as soon as a field builder exists, even one never edited, because buildPartial will
      // then build and store a message for it.
      return ((recallInfoBuilder_ != null) || (recallInfo_ != null));
    }

    public boolean hasTextMsg() {
      return ((textMsgBuilder_ != null) || (textMsg_ != null));
    }

    public boolean hasFileMsg() {
      return ((fileMsgBuilder_ != null) || (fileMsg_ != null));
    }

    public boolean hasReplyMsg() {
      return ((replyMsgBuilder_ != null) || (replyMsg_ != null));
    }

    public boolean hasImgMsg() {
      return ((imgMsgBuilder_ != null) || (imgMsg_ != null));
    }

    public boolean hasVoiceMsg() {
      return ((voiceMsgBuilder_ != null) || (voiceMsg_ != null));
    }

    public boolean hasVideoMsg() {
      return ((videoMsgBuilder_ != null) || (videoMsg_ != null));
    }

    public boolean hasMfMsg() {
      return ((mfMsgBuilder_ != null) || (mfMsg_ != null));
    }

    public boolean hasElementMsg() {
      return ((elementMsgBuilder_ != null) || (elementMsg_ != null));
    }

    public boolean hasCustomizeMsg() {
      return ((customizeMsgBuilder_ != null) || (customizeMsg_ != null));
    }

    public boolean getIsReply() {
      return isReply_;
    }

    public boolean hasMsgConfig() {
      return ((msgConfigBuilder_ != null) || (msgConfig_ != null));
    }

    public boolean hasCardMsg() {
      return ((cardMsgBuilder_ != null) || (cardMsg_ != null));
    }

    public boolean hasMsgStatus() {
      return ((msgStatusBuilder_ != null) || (msgStatus_ != null));
    }

    public boolean hasMsgReply() {
      return ((msgReplyBuilder_ != null) || (msgReply_ != null));
    }

    public boolean getInvisible() {
      return invisible_;
    }

    public long getMsgVersion() {
      return msgVersion_;
    }

    public boolean hasAppCustomizeMsg() {
      return ((appCustomizeMsgBuilder_ != null) || (appCustomizeMsg_ != null));
    }

    public boolean hasStreaming() {
      return ((streamingBuilder_ != null) || (streaming_ != null));
    }

    public boolean hasAiExtAttrs() {
      return ((aiExtAttrsBuilder_ != null) || (aiExtAttrs_ != null));
    }

    public boolean hasSenderIdentity() {
      return ((senderIdentityBuilder_ != null) || (senderIdentity_ != null));
    }

    public boolean hasDelete() {
      return ((deleteBuilder_ != null) || (delete_ != null));
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    private Builder(GeneratedMessageV3.BuilderParent parent) {
      // Used by newBuilderForType(parent) so that edits here notify the enclosing builder.
      super(parent);
    }

    public Builder setSenderIdentity(Identity.Builder builderForValue) {
      // Builds the given Identity builder now and stores the snapshot; later changes to
      // builderForValue are not seen.
      if (senderIdentityBuilder_ == null) {
        senderIdentity_ = builderForValue.build();
        onChanged();
      } else {
        senderIdentityBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setStreaming(Streaming.Builder builderForValue) {
      if (streamingBuilder_ == null) {
        streaming_ = builderForValue.build();
        onChanged();
      } else {
        streamingBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setTextMsg(TextMsg.Builder builderForValue) {
      if (textMsgBuilder_ == null) {
        textMsg_ = builderForValue.build();
        onChanged();
      } else {
        textMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setVideoMsg(VideoMsg.Builder builderForValue) {
      if (videoMsgBuilder_ == null) {
        videoMsg_ = builderForValue.build();
        onChanged();
      } else {
        videoMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder setVoiceMsg(VoiceMsg.Builder builderForValue) {
      if (voiceMsgBuilder_ == null) {
        voiceMsg_ = builderForValue.build();
        onChanged();
      } else {
        voiceMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    public Builder mergeFrom(ChatMsg other) {
      // Overlays other onto this builder using proto3 rules: scalars and strings overwrite only
      // when other holds a non-default value, nested messages merge through the merge methods,
      // notices append, and unknown fields merge. Example: this has chatId 7 and sender "a", other
      // has chatId 0 and sender "b"; the result keeps chatId 7 and takes sender "b". A 0, false or
      // empty value in other never clears anything here.
      if (other == ChatMsg.getDefaultInstance()) return this;
      if (other.getChatId() != 0L) {
        setChatId(other.getChatId());
      }
      if (!other.getMsgType().isEmpty()) {
        // Copies other's raw stored form, String or ByteString, without converting it.
        msgType_ = other.msgType_;
        onChanged();
      }
      if (!other.getCid().isEmpty()) {
        cid_ = other.cid_;
        onChanged();
      }
      if (other.getMsgId() != 0L) {
        setMsgId(other.getMsgId());
      }
      if (other.getSeq() != 0L) {
        setSeq(other.getSeq());
      }
      if (other.getPos() != 0L) {
        setPos(other.getPos());
      }
      if (other.getCtime() != 0L) {
        setCtime(other.getCtime());
      }
      if (!other.getSender().isEmpty()) {
        sender_ = other.sender_;
        onChanged();
      }
      if (other.getRecall() != false) {
        setRecall(other.getRecall());
      }
      if (other.hasRecallInfo()) {
        // getRecallInfo on other returns its stored value here, because hasRecallInfo just
        // reported it present.
        mergeRecallInfo(other.getRecallInfo());
      }
      if (!other.getExtra().isEmpty()) {
        extra_ = other.extra_;
        onChanged();
      }
      if (other.hasTextMsg()) {
        mergeTextMsg(other.getTextMsg());
      }
      if (other.hasFileMsg()) {
        mergeFileMsg(other.getFileMsg());
      }
      if (other.hasReplyMsg()) {
        mergeReplyMsg(other.getReplyMsg());
      }
      if (other.hasImgMsg()) {
        mergeImgMsg(other.getImgMsg());
      }
      if (other.hasVoiceMsg()) {
        mergeVoiceMsg(other.getVoiceMsg());
      }
      if (other.hasVideoMsg()) {
        mergeVideoMsg(other.getVideoMsg());
      }
      if (other.hasMfMsg()) {
        mergeMfMsg(other.getMfMsg());
      }
      if (other.hasElementMsg()) {
        mergeElementMsg(other.getElementMsg());
      }
      if (other.hasCustomizeMsg()) {
        mergeCustomizeMsg(other.getCustomizeMsg());
      }
      if (other.getIsReply() != false) {
        setIsReply(other.getIsReply());
      }
      if (other.hasMsgConfig()) {
        mergeMsgConfig(other.getMsgConfig());
      }
      if (other.hasCardMsg()) {
        mergeCardMsg(other.getCardMsg());
      }
      if (other.hasMsgStatus()) {
        mergeMsgStatus(other.getMsgStatus());
      }
      if (noticesBuilder_ == null) {
        // In plain mode with an empty list of its own, this builder borrows other's list by
        // reference and clears the mutable bit, so no copy happens until this builder edits the
        // list.
        if (!other.notices_.isEmpty()) {
          if (notices_.isEmpty()) {
            notices_ = other.notices_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureNoticesIsMutable();
            notices_.addAll(other.notices_);
          }
          onChanged();
        }
      } else {
        if (!other.notices_.isEmpty()) {
          if (noticesBuilder_.isEmpty()) {
            // An empty repeated builder is disposed and other's list adopted directly; a repeated
            // builder is recreated at once only when alwaysUseFieldBuilders is set.
            noticesBuilder_.dispose();
            noticesBuilder_ = null;
            notices_ = other.notices_;
            bitField0_ = (bitField0_ & ~0x00000001);
            noticesBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getNoticesFieldBuilder() : null;
          } else {
            // A non-empty repeated builder keeps its elements and appends other's notices after
            // them.
            noticesBuilder_.addAllMessages(other.notices_);
          }
        }
      }
      if (other.hasMsgReply()) {
        mergeMsgReply(other.getMsgReply());
      }
      if (other.getInvisible() != false) {
        setInvisible(other.getInvisible());
      }
      if (other.getMsgVersion() != 0L) {
        setMsgVersion(other.getMsgVersion());
      }
      if (other.hasAppCustomizeMsg()) {
        mergeAppCustomizeMsg(other.getAppCustomizeMsg());
      }
      if (other.hasStreaming()) {
        mergeStreaming(other.getStreaming());
      }
      if (other.hasAiExtAttrs()) {
        mergeAiExtAttrs(other.getAiExtAttrs());
      }
      if (other.hasSenderIdentity()) {
        mergeSenderIdentity(other.getSenderIdentity());
      }
      if (other.hasDelete()) {
        mergeDelete(other.getDelete());
      }
      mergeUnknownFields(other.getUnknownFields());
      // Reported once even when every field of other was at its default.
      onChanged();
      return this;
    }

    public Builder setNotices(int index, Notice.Builder builderForValue) {
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        // Builds the element now, so edits to builderForValue after this call are not reflected in
        // the list.
        notices_.set(index, builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }

    public Builder addNotices(int index, Notice value) {
      if (noticesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureNoticesIsMutable();
        // Inserts at index and shifts later notices right; index may equal the current size to
        // append.
        notices_.add(index, value);
        onChanged();
      } else {
        noticesBuilder_.addMessage(index, value);
      }
      return this;
    }

    public Builder addNotices(Notice.Builder builderForValue) {
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.add(builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }

    public Builder addNotices(
        int index, Notice.Builder builderForValue) {
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.add(index, builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      if (extensionRegistry == null) {
        // A null registry is rejected before any byte is read, so no partial state is created.
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // Case 8 is field 1 with wire type 0 (1 * 8 + 0); the varint is read as a signed
              // 64-bit value.
              chatId_ = input.readInt64();

              break;
            } // case 8
            case 18: {
              // Case 18 is field 2 with wire type 2 (2 * 8 + 2); readStringRequireUtf8 throws
              // InvalidProtocolBufferException for invalid UTF-8, so string fields always hold
              // decodable text.
              msgType_ = input.readStringRequireUtf8();

              break;
            } // case 18
            case 26: {
              cid_ = input.readStringRequireUtf8();

              break;
            } // case 26
            case 32: {
              // Case 32 is field 4 as a varint (4 * 8 + 0).
              msgId_ = input.readInt64();

              break;
            } // case 32
            case 40: {
              seq_ = input.readInt64();

              break;
            } // case 40
            case 48: {
              pos_ = input.readInt64();

              break;
            } // case 48
            case 56: {
              ctime_ = input.readInt64();

              break;
            } // case 56
            case 66: {
              sender_ = input.readStringRequireUtf8();

              break;
            } // case 66
            case 80: {
              // Case 80 is field 10 as a varint (10 * 8 + 0); any non-zero varint reads as true.
              recall_ = input.readBool();

              break;
            } // case 80
            case 90: {
              // readMessage merges into the field builder, so two occurrences of field 11 combine;
              // it also creates the field builder, making hasRecallInfo true even for tag 90
              // followed by a zero length.
              input.readMessage(
                  getRecallInfoFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 90
            case 98: {
              extra_ = input.readStringRequireUtf8();

              break;
            } // case 98
            case 106: {
              input.readMessage(
                  getTextMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 106
            case 114: {
              input.readMessage(
                  getFileMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 114
            case 122: {
              input.readMessage(
                  getReplyMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 122
            case 130: {
              // Case 130 is field 16, length-delimited (16 * 8 + 2); its tag takes two bytes on
              // the wire.
              input.readMessage(
                  getImgMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 130
            case 138: {
              input.readMessage(
                  getVoiceMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 138
            case 146: {
              input.readMessage(
                  getVideoMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 146
            case 154: {
              input.readMessage(
                  getMfMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 154
            case 162: {
              input.readMessage(
                  getElementMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 162
            case 170: {
              input.readMessage(
                  getCustomizeMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 170
            case 176: {
              // Case 176 is field 22 as a varint (22 * 8 + 0).
              isReply_ = input.readBool();

              break;
            } // case 176
            case 194: {
              // Case 194 is field 24, length-delimited (24 * 8 + 2); field 23 has no case and
              // falls through to default.
              input.readMessage(
                  getMsgConfigFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 194
            case 202: {
              input.readMessage(
                  getCardMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 202
            case 210: {
              input.readMessage(
                  getMsgStatusFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 210
            case 218: {
              // Case 218 is field 27 (27 * 8 + 2); each notice is parsed into a standalone message
              // with Notice.parser() and then appended, rather than merged like the single nested
              // fields.
              Notice m =
                  input.readMessage(
                      Notice.parser(),
                      extensionRegistry);
              if (noticesBuilder_ == null) {
                ensureNoticesIsMutable();
                notices_.add(m);
              } else {
                noticesBuilder_.addMessage(m);
              }
              break;
            } // case 218
            case 226: {
              input.readMessage(
                  getMsgReplyFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 226
            case 232: {
              // Case 232 is field 29 as a varint (29 * 8 + 0).
              invisible_ = input.readBool();

              break;
            } // case 232
            case 240: {
              // Case 240 is field 30 as a varint (30 * 8 + 0).
              msgVersion_ = input.readInt64();

              break;
            } // case 240
            case 250: {
              input.readMessage(
                  getAppCustomizeMsgFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 250
            case 258: {
              input.readMessage(
                  getStreamingFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 258
            case 266: {
              input.readMessage(
                  getAiExtAttrsFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 266
            case 274: {
              input.readMessage(
                  getSenderIdentityFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 274
            case 282: {
              // Case 282 is field 35, length-delimited (35 * 8 + 2), the highest field number this
              // loop knows.
              input.readMessage(
                  getDeleteFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 282
            default: {
              // Unrecognised tags, including those for numbers 9 and 23 or a known number sent
              // with a different wire type, are stored in the builder's unknown field set; a false
              // return means an end-group tag, which stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException hands back the underlying IOException when the exception wraps one, so
        // stream failures surface as such.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and on failure, so a parent builder learns of the fields already
        // assigned before an exception.
        onChanged();
      } // finally
      // Returns this builder so the parser can call buildPartial on it.
      return this;
    }
  }
}
