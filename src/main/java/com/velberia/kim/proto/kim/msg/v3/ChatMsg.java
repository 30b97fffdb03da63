package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public final class ChatMsg extends
    GeneratedMessageV3 implements
    ChatMsgOrBuilder {
private static final long serialVersionUID = 0L;

  /**
   * Shared all-defaults instance. Every builder from newBuilder starts as a copy of it.
   */
  private static final ChatMsg DEFAULT_INSTANCE = new ChatMsg();

  /**
   * parsePartialFrom never checks required fields. On any read failure it still attaches whatever
   * was merged so far, so callers can inspect the partial message from the exception.
   */
  private static final Parser<ChatMsg> PARSER = new AbstractParser<ChatMsg>() {
    @Override
    public ChatMsg parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      ChatMsg.Builder builder = ChatMsg.newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // A missing-required-field failure is rethrown as InvalidProtocolBufferException, so
        // callers of the parser handle only one exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain I/O failures are wrapped the same way, keeping the partially built message
        // attached.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used so messages with unset required fields still come back. The public
      // parseFrom entry points are where initialization is enforced.
      return builder.buildPartial();
    }
  };

  /**
   * Cache for the initialization check. -1 means it has not been computed yet.
   */
  private byte memoizedIsInitialized = -1;

  public static final Descriptors.Descriptor
      getDescriptor() {
    return MsgType.internal_static_kim_msg_v3_ChatMsg_descriptor;
  }
    /**
     * A new builder always starts with default values for every field.
     */
    public static ChatMsg.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static ChatMsg parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Malformed or incomplete input raises InvalidProtocolBufferException rather than returning
    // null.
    return PARSER.parseFrom(data);
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ChatMsg)) {
      // A non-ChatMsg argument falls back to the generic descriptor-based comparison instead of
      // returning false outright.
      return super.equals(obj);
    }
    ChatMsg other = (ChatMsg) obj;

    // Scalar and string fields compare by value only. An unset chatId therefore equals an explicit
    // 0, because presence is not tracked for them.
    if (getChatId()
        != other.getChatId()) return false;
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
    // Message fields compare presence first. A field left unset differs from one set to an empty
    // default instance, even though both getters return equal values.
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
    // The notices lists must match in both order and length.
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
    // Unknown fields count too. Two messages with identical known fields but different
    // unrecognized bytes are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public AiExtAttrs getAiExtAttrs() {
    // Never returns null. An unset field reads as the default instance, so use hasAiExtAttrs to
    // tell unset from empty.
    return aiExtAttrs_ == null ? AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
  }
  @Override
  public AiExtAttrsOrBuilder getAiExtAttrsOrBuilder() {
    // The immutable message serves as its own OrBuilder view, so this simply delegates to the
    // getter.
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
    // Throws IndexOutOfBoundsException when index is outside 0 to getNoticesCount() - 1.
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
   * Field numbers are the wire tags. Changing or reusing one breaks decoding of data already
   * encoded with the old number.
   */
  public static final int CHAT_ID_FIELD_NUMBER = 1;
  private long chatId_ = 0L;

  public static final int MSG_TYPE_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a ByteString and is converted lazily on access. It is volatile so a
   * converted value written by one thread is seen by others.
   */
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
  private long ctime_ = 0L;

  public static final int SENDER_FIELD_NUMBER = 8;
  @SuppressWarnings("serial")
  private volatile Object sender_;

  /**
   * Number 9 is skipped. Keep it unassigned so older encoded data is not misread as a new field.
   */
  public static final int RECALL_FIELD_NUMBER = 10;
  private boolean recall_ = false;

  public static final int RECALL_INFO_FIELD_NUMBER = 11;
  /**
   * Null means unset. The getter substitutes the default instance, and presence is reported by
   * hasRecallInfo.
   */
  private RecallInfo recallInfo_;

  public static final int EXTRA_FIELD_NUMBER = 12;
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
   * Number 23 is skipped for the same reason.
   */
  public static final int MSG_CONFIG_FIELD_NUMBER = 24;
  private MsgConfig msgConfig_;

  public static final int CARD_MSG_FIELD_NUMBER = 25;
  private CardMsg cardMsg_;

  public static final int MSG_STATUS_FIELD_NUMBER = 26;
  private MsgStatus msgStatus_;

  public static final int NOTICES_FIELD_NUMBER = 27;
  /**
   * Repeated field. Order is preserved and duplicates are kept as separate entries.
   */
  @SuppressWarnings("serial")
  private List<Notice> notices_;

  public static final int MSG_REPLY_FIELD_NUMBER = 28;
  private MsgReply msgReply_;

  public static final int INVISIBLE_FIELD_NUMBER = 29;
  private boolean invisible_ = false;

  public static final int MSG_VERSION_FIELD_NUMBER = 30;
  private long msgVersion_ = 0L;

  public static final int APP_CUSTOMIZE_MSG_FIELD_NUMBER = 31;
  private AppCustomizeMsg appCustomizeMsg_;

  public static final int STREAMING_FIELD_NUMBER = 32;
  private Streaming streaming_;

  public static final int AI_EXT_ATTRS_FIELD_NUMBER = 33;
  private AiExtAttrs aiExtAttrs_;

  public static final int SENDER_IDENTITY_FIELD_NUMBER = 34;
  private Identity senderIdentity_;

  public static final int DELETE_FIELD_NUMBER = 35;
  private DeleteInfo delete_;

}
