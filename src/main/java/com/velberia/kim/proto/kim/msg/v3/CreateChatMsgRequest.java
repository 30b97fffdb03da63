/*
 * Holds a request to create one chat message as an immutable protobuf message, with a nested
 * Builder that collects field values and turns them into instances through build or buildPartial.
 * Data comes in through the Builder setters, through mergeFrom with another instance, or through
 * PARSER, which feeds a CodedInputStream tag by tag into Builder.mergeFrom. Data goes out through
 * writeTo, which emits each non-default field in ascending field-number order and then any unknown
 * fields. In the Builder each nested message field is kept either as a plain value or inside a
 * lazily created field builder, and the plain value is set to null once that field builder exists.
 * The message caches its serialized size and hash code, since it never changes after construction.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.CreateChatMsgRequest}
 */
@SuppressWarnings({"serial", "unchecked"})
public final class CreateChatMsgRequest extends
        GeneratedMessageV3 implements
        CreateChatMsgRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use CreateChatMsgRequest.newBuilder() to construct.
  private CreateChatMsgRequest(GeneratedMessageV3.Builder<?> builder) {
    // buildPartial calls this constructor and then assigns each field of the new instance itself,
    // so the constructor copies no field values.
    super(builder);
  }
  private CreateChatMsgRequest() {
    // The no-argument form backs DEFAULT_INSTANCE and newInstance. Strings start as the empty
    // string and notices as an immutable empty list, so getters never see null there; numbers
    // start at zero, booleans at false, and message fields at null, which means absent.
    msgType_ = "";
    cid_ = "";
    extra_ = "";
    notices_ = java.util.Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // The base class asks for a fresh empty instance through this hook; the marker parameter only
    // makes the signature distinct and is not read.
    return new CreateChatMsgRequest();
  }

  @Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    // Holds tags that parsing did not match to a known field, so that writeTo, equals and hashCode
    // still take them into account.
    return this.unknownFields;
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor is held by the MsgType holder class and is shared by every instance; hashCode
    // also mixes in its hash.
    return MsgType.internal_static_kim_msg_v3_CreateChatMsgRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Reflective get and set calls go through this table; it is bound to this class and its
    // Builder on first use and reused after that.
    return MsgType.internal_static_kim_msg_v3_CreateChatMsgRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CreateChatMsgRequest.class, Builder.class);
  }

  public static final int CHAT_ID_FIELD_NUMBER = 1;
  // Zero doubles as "not set": writeTo and getSerializedSize skip it, and Builder.mergeFrom does
  // not copy a zero over an existing value.
  private long chatId_;
  /**
   * <pre>
   * 聊天ID
   * </pre>
   *
   * <code>int64 chat_id = 1;</code>
   * @return The chatId.
   */
  @Override
  public long getChatId() {
    return chatId_;
  }

  public static final int MSG_TYPE_FIELD_NUMBER = 2;
  // Holds either a String or the raw UTF-8 ByteString read off the wire. Each getter converts on
  // demand and stores the converted form back, and volatile makes that stored form visible to
  // other threads reading the same message.
  private volatile Object msgType_;
  /**
   * <pre>
   * 消息类型
   * </pre>
   *
   * <code>string msg_type = 2;</code>
   * @return The msgType.
   */
  @Override
  public String getMsgType() {
    // Read the field once into a local, so a concurrent getMsgTypeBytes swapping the stored form
    // cannot change the type between the check and the cast.
    Object ref = msgType_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      // The bytes were checked as UTF-8 when parsed, so decoding succeeds; the String is cached so
      // the next call skips the decode.
      String s = bs.toStringUtf8();
      msgType_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 消息类型
   * </pre>
   *
   * <code>string msg_type = 2;</code>
   * @return The bytes for msgType.
   */
  @Override
  public com.google.protobuf.ByteString
      getMsgTypeBytes() {
    // The reverse of getMsgType: encode a String once and cache the bytes, which writeTo and
    // getSerializedSize can then use without encoding again.
    Object ref = msgType_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      msgType_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int CID_FIELD_NUMBER = 3;
  // Same String-or-ByteString storage as msgType_, with the same lazy conversion in both getters.
  private volatile Object cid_;
  /**
   * <code>string cid = 3;</code>
   * @return The cid.
   */
  @Override
  public String getCid() {
    // Returns the empty string, not null, when the field was never set, since the constructor
    // starts it as "".
    Object ref = cid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      cid_ = s;
      return s;
    }
  }
  /**
   * <code>string cid = 3;</code>
   * @return The bytes for cid.
   */
  @Override
  public com.google.protobuf.ByteString
      getCidBytes() {
    // Caches the encoded form; after this call cid_ holds a ByteString until getCid swaps it back
    // to a String.
    Object ref = cid_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      cid_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int RECALL_FIELD_NUMBER = 5;
  // False is the default and is treated as unset, so a false value never reaches the wire.
  private boolean recall_;
  /**
   * <pre>
   * 消息是否可被撤回
   * </pre>
   *
   * <code>bool recall = 5;</code>
   * @return The recall.
   */
  @Override
  public boolean getRecall() {
    return recall_;
  }

  public static final int RECALL_INFO_FIELD_NUMBER = 6;
  // Null means the field is absent; getters then hand out RecallInfo's shared default instance
  // instead of null.
  private RecallInfo recallInfo_;
  /**
   * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
   * @return Whether the recallInfo field is set.
   */
  @Override
  public boolean hasRecallInfo() {
    // This is the only way to tell an absent field from one that was set to an empty RecallInfo,
    // since getRecallInfo returns an equal-looking default in both cases.
    return recallInfo_ != null;
  }
  /**
   * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
   * @return The recallInfo.
   */
  @Override
  public RecallInfo getRecallInfo() {
    // Never returns null, so callers can chain reads without a presence check; use hasRecallInfo
    // to learn whether the value was really sent.
    return recallInfo_ == null ? RecallInfo.getDefaultInstance() : recallInfo_;
  }
  /**
   * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
   */
  @Override
  public RecallInfoOrBuilder getRecallInfoOrBuilder() {
    // On an immutable message the message itself serves as its own read-only view.
    return getRecallInfo();
  }

  public static final int EXTRA_FIELD_NUMBER = 7;
  // Same String-or-ByteString storage and lazy conversion as msgType_ and cid_.
  private volatile Object extra_;
  /**
   * <pre>
   * 附加信息
   * </pre>
   *
   * <code>string extra = 7;</code>
   * @return The extra.
   */
  @Override
  public String getExtra() {
    // An unset extra reads as the empty string; the empty string is also what writeTo treats as
    // "do not write".
    Object ref = extra_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      extra_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 附加信息
   * </pre>
   *
   * <code>string extra = 7;</code>
   * @return The bytes for extra.
   */
  @Override
  public com.google.protobuf.ByteString
      getExtraBytes() {
    // Caches the UTF-8 bytes so a later writeTo can reuse them.
    Object ref = extra_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      extra_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int TEXT_MSG_FIELD_NUMBER = 8;
  // Each content kind (text, file, reply, image, voice, video, merge-forward, element, customize)
  // is a separate nullable field, not a oneof, so nothing in this class stops several of them from
  // being set at once; each one that is non-null is written.
  private TextMsg textMsg_;
  /**
   * <pre>
   * 文本消息
   * </pre>
   *
   * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
   * @return Whether the textMsg field is set.
   */
  @Override
  public boolean hasTextMsg() {
    // True as soon as a TextMsg was set, even an empty one; an empty one is still serialized as a
    // zero-length entry.
    return textMsg_ != null;
  }
  /**
   * <pre>
   * 文本消息
   * </pre>
   *
   * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
   * @return The textMsg.
   */
  @Override
  public TextMsg getTextMsg() {
    // Falls back to the shared TextMsg default instance when absent, so the result is never null.
    return textMsg_ == null ? TextMsg.getDefaultInstance() : textMsg_;
  }
  /**
   * <pre>
   * 文本消息
   * </pre>
   *
   * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
   */
  @Override
  public TextMsgOrBuilder getTextMsgOrBuilder() {
    return getTextMsg();
  }

  public static final int FILE_MSG_FIELD_NUMBER = 9;
  // Null means no file content; presence, not content, decides whether field 9 is written.
  private FileMsg fileMsg_;
  /**
   * <pre>
   * 文件消息
   * </pre>
   *
   * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
   * @return Whether the fileMsg field is set.
   */
  @Override
  public boolean hasFileMsg() {
    return fileMsg_ != null;
  }
  /**
   * <pre>
   * 文件消息
   * </pre>
   *
   * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
   * @return The fileMsg.
   */
  @Override
  public FileMsg getFileMsg() {
    // Never null: an absent field yields FileMsg's default instance.
    return fileMsg_ == null ? FileMsg.getDefaultInstance() : fileMsg_;
  }
  /**
   * <pre>
   * 文件消息
   * </pre>
   *
   * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
   */
  @Override
  public FileMsgOrBuilder getFileMsgOrBuilder() {
    return getFileMsg();
  }

  public static final int REPLY_MSG_FIELD_NUMBER = 10;
  // Null means absent; equals compares presence first, so an absent reply differs from an empty
  // one.
  private ReplyMsg replyMsg_;
  /**
   * <pre>
   * 回复消息
   * </pre>
   *
   * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
   * @return Whether the replyMsg field is set.
   */
  @Override
  public boolean hasReplyMsg() {
    return replyMsg_ != null;
  }
  /**
   * <pre>
   * 回复消息
   * </pre>
   *
   * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
   * @return The replyMsg.
   */
  @Override
  public ReplyMsg getReplyMsg() {
    // Absent yields ReplyMsg's default instance rather than null.
    return replyMsg_ == null ? ReplyMsg.getDefaultInstance() : replyMsg_;
  }
  /**
   * <pre>
   * 回复消息
   * </pre>
   *
   * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
   */
  @Override
  public ReplyMsgOrBuilder getReplyMsgOrBuilder() {
    return getReplyMsg();
  }

  public static final int IMG_MSG_FIELD_NUMBER = 11;
  // Image content; null when not sent.
  private ImageMsg imgMsg_;
  /**
   * <pre>
   * 图片消息
   * </pre>
   *
   * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
   * @return Whether the imgMsg field is set.
   */
  @Override
  public boolean hasImgMsg() {
    return imgMsg_ != null;
  }
  /**
   * <pre>
   * 图片消息
   * </pre>
   *
   * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
   * @return The imgMsg.
   */
  @Override
  public ImageMsg getImgMsg() {
    // The default ImageMsg stands in when the field is absent.
    return imgMsg_ == null ? ImageMsg.getDefaultInstance() : imgMsg_;
  }
  /**
   * <pre>
   * 图片消息
   * </pre>
   *
   * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
   */
  @Override
  public ImageMsgOrBuilder getImgMsgOrBuilder() {
    return getImgMsg();
  }

  public static final int VOICE_MSG_FIELD_NUMBER = 12;
  // Voice content; null when not sent.
  private VoiceMsg voiceMsg_;
  /**
   * <pre>
   * 语音消息
   * </pre>
   *
   * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
   * @return Whether the voiceMsg field is set.
   */
  @Override
  public boolean hasVoiceMsg() {
    return voiceMsg_ != null;
  }
  /**
   * <pre>
   * 语音消息
   * </pre>
   *
   * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
   * @return The voiceMsg.
   */
  @Override
  public VoiceMsg getVoiceMsg() {
    // The default VoiceMsg stands in when the field is absent.
    return voiceMsg_ == null ? VoiceMsg.getDefaultInstance() : voiceMsg_;
  }
  /**
   * <pre>
   * 语音消息
   * </pre>
   *
   * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
   */
  @Override
  public VoiceMsgOrBuilder getVoiceMsgOrBuilder() {
    return getVoiceMsg();
  }

  public static final int VIDEO_MSG_FIELD_NUMBER = 13;
  // Video content; null when not sent.
  private VideoMsg videoMsg_;
  /**
   * <pre>
   * 视频消息
   * </pre>
   *
   * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
   * @return Whether the videoMsg field is set.
   */
  @Override
  public boolean hasVideoMsg() {
    return videoMsg_ != null;
  }
  /**
   * <pre>
   * 视频消息
   * </pre>
   *
   * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
   * @return The videoMsg.
   */
  @Override
  public VideoMsg getVideoMsg() {
    // The default VideoMsg stands in when the field is absent.
    return videoMsg_ == null ? VideoMsg.getDefaultInstance() : videoMsg_;
  }
  /**
   * <pre>
   * 视频消息
   * </pre>
   *
   * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
   */
  @Override
  public VideoMsgOrBuilder getVideoMsgOrBuilder() {
    return getVideoMsg();
  }

  public static final int MF_MSG_FIELD_NUMBER = 14;
  // Merge-forward content; null when not sent.
  private MergeForwardMsg mfMsg_;
  /**
   * <pre>
   * 合并转发消息
   * </pre>
   *
   * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
   * @return Whether the mfMsg field is set.
   */
  @Override
  public boolean hasMfMsg() {
    return mfMsg_ != null;
  }
  /**
   * <pre>
   * 合并转发消息
   * </pre>
   *
   * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
   * @return The mfMsg.
   */
  @Override
  public MergeForwardMsg getMfMsg() {
    // The default MergeForwardMsg stands in when the field is absent.
    return mfMsg_ == null ? MergeForwardMsg.getDefaultInstance() : mfMsg_;
  }
  /**
   * <pre>
   * 合并转发消息
   * </pre>
   *
   * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
   */
  @Override
  public MergeForwardMsgOrBuilder getMfMsgOrBuilder() {
    return getMfMsg();
  }

  public static final int ELEMENT_MSG_FIELD_NUMBER = 15;
  // Element content; null when not sent.
  private Elements elementMsg_;
  /**
   * <pre>
   * 混合消息
   * </pre>
   *
   * <code>.kim.msg.v3.Elements element_msg = 15;</code>
   * @return Whether the elementMsg field is set.
   */
  @Override
  public boolean hasElementMsg() {
    return elementMsg_ != null;
  }
  /**
   * <pre>
   * 混合消息
   * </pre>
   *
   * <code>.kim.msg.v3.Elements element_msg = 15;</code>
   * @return The elementMsg.
   */
  @Override
  public Elements getElementMsg() {
    // The default Elements instance stands in when the field is absent.
    return elementMsg_ == null ? Elements.getDefaultInstance() : elementMsg_;
  }
  /**
   * <pre>
   * 混合消息
   * </pre>
   *
   * <code>.kim.msg.v3.Elements element_msg = 15;</code>
   */
  @Override
  public ElementsOrBuilder getElementMsgOrBuilder() {
    return getElementMsg();
  }

  public static final int CUSTOMIZE_MSG_FIELD_NUMBER = 16;
  // Field 16 is the first field here whose tag needs two bytes on the wire, since tags above 127
  // spill into a second varint byte.
  private CustomizeMsg customizeMsg_;
  /**
   * <pre>
   * 自定义消息
   * </pre>
   *
   * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
   * @return Whether the customizeMsg field is set.
   */
  @Override
  public boolean hasCustomizeMsg() {
    return customizeMsg_ != null;
  }
  /**
   * <pre>
   * 自定义消息
   * </pre>
   *
   * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
   * @return The customizeMsg.
   */
  @Override
  public CustomizeMsg getCustomizeMsg() {
    // The default CustomizeMsg stands in when the field is absent.
    return customizeMsg_ == null ? CustomizeMsg.getDefaultInstance() : customizeMsg_;
  }
  /**
   * <pre>
   * 自定义消息
   * </pre>
   *
   * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
   */
  @Override
  public CustomizeMsgOrBuilder getCustomizeMsgOrBuilder() {
    return getCustomizeMsg();
  }

  public static final int IS_REPLY_FIELD_NUMBER = 17;
  // Like recall_, false is treated as unset and never written.
  private boolean isReply_;
  /**
   * <pre>
   * 消息是否需要回复, 默认为false
   * </pre>
   *
   * <code>bool is_reply = 17;</code>
   * @return The isReply.
   */
  @Override
  public boolean getIsReply() {
    return isReply_;
  }

  public static final int MSG_CONFIG_FIELD_NUMBER = 19;
  // Null means no MsgConfig was sent; field number 18 is skipped, so a tag for field 18 would land
  // in unknown fields when parsed.
  private MsgConfig msgConfig_;
  /**
   * <pre>
   * 消息需求控制配置
   * </pre>
   *
   * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
   * @return Whether the msgConfig field is set.
   */
  @Override
  public boolean hasMsgConfig() {
    return msgConfig_ != null;
  }
  /**
   * <pre>
   * 消息需求控制配置
   * </pre>
   *
   * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
   * @return The msgConfig.
   */
  @Override
  public MsgConfig getMsgConfig() {
    // The default MsgConfig stands in when the field is absent.
    return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
  }
  /**
   * <pre>
   * 消息需求控制配置
   * </pre>
   *
   * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
   */
  @Override
  public MsgConfigOrBuilder getMsgConfigOrBuilder() {
    return getMsgConfig();
  }

  public static final int PUSH_CONFIG_FIELD_NUMBER = 20;
  // Null means no PushConfig was sent for this message.
  private PushConfig pushConfig_;
  /**
   * <pre>
   * 单条消息的推送通知控制
   * </pre>
   *
   * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
   * @return Whether the pushConfig field is set.
   */
  @Override
  public boolean hasPushConfig() {
    return pushConfig_ != null;
  }
  /**
   * <pre>
   * 单条消息的推送通知控制
   * </pre>
   *
   * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
   * @return The pushConfig.
   */
  @Override
  public PushConfig getPushConfig() {
    // The default PushConfig stands in when the field is absent.
    return pushConfig_ == null ? PushConfig.getDefaultInstance() : pushConfig_;
  }
  /**
   * <pre>
   * 单条消息的推送通知控制
   * </pre>
   *
   * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
   */
  @Override
  public PushConfigOrBuilder getPushConfigOrBuilder() {
    return getPushConfig();
  }

  public static final int NOTICES_FIELD_NUMBER = 21;
  // Holds the repeated entries in wire order. The Builder stores either its own list wrapped as
  // unmodifiable or a list taken from another message, so the stored list is not one the Builder
  // still writes to.
  private java.util.List<Notice> notices_;
  /**
   * <pre>
   * 批量@
   * </pre>
   *
   * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
   */
  @Override
  public java.util.List<Notice> getNoticesList() {
    // The list is returned as is, without a copy; both views below return the same object.
    return notices_;
  }
  /**
   * <pre>
   * 批量@
   * </pre>
   *
   * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
   */
  @Override
  public java.util.List<? extends NoticeOrBuilder>
      getNoticesOrBuilderList() {
    return notices_;
  }
  /**
   * <pre>
   * 批量@
   * </pre>
   *
   * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
   */
  @Override
  public int getNoticesCount() {
    // An absent repeated field and an empty one are the same thing: the count is zero in both
    // cases.
    return notices_.size();
  }
  /**
   * <pre>
   * 批量@
   * </pre>
   *
   * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
   */
  @Override
  public Notice getNotices(int index) {
    // A bad index throws IndexOutOfBoundsException, as java.util.List.get does.
    return notices_.get(index);
  }
  /**
   * <pre>
   * 批量@
   * </pre>
   *
   * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
   */
  @Override
  public NoticeOrBuilder getNoticesOrBuilder(
      int index) {
    // Returns the same element as getNotices, typed as its read-only view.
    return notices_.get(index);
  }

  public static final int APP_CUSTOMIZE_MSG_FIELD_NUMBER = 22;
  // App-level extension content; null when not sent.
  private AppCustomizeMsg appCustomizeMsg_;
  /**
   * <pre>
   * app扩展消息
   * </pre>
   *
   * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
   * @return Whether the appCustomizeMsg field is set.
   */
  @Override
  public boolean hasAppCustomizeMsg() {
    return appCustomizeMsg_ != null;
  }
  /**
   * <pre>
   * app扩展消息
   * </pre>
   *
   * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
   * @return The appCustomizeMsg.
   */
  @Override
  public AppCustomizeMsg getAppCustomizeMsg() {
    // The default AppCustomizeMsg stands in when the field is absent.
    return appCustomizeMsg_ == null ? AppCustomizeMsg.getDefaultInstance() : appCustomizeMsg_;
  }
  /**
   * <pre>
   * app扩展消息
   * </pre>
   *
   * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
   */
  @Override
  public AppCustomizeMsgOrBuilder getAppCustomizeMsgOrBuilder() {
    return getAppCustomizeMsg();
  }

  public static final int AI_EXT_ATTRS_FIELD_NUMBER = 23;
  // Null when no AiExtAttrs were sent.
  private AiExtAttrs aiExtAttrs_;
  /**
   * <pre>
   * ai扩展消息
   * </pre>
   *
   * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
   * @return Whether the aiExtAttrs field is set.
   */
  @Override
  public boolean hasAiExtAttrs() {
    return aiExtAttrs_ != null;
  }
  /**
   * <pre>
   * ai扩展消息
   * </pre>
   *
   * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
   * @return The aiExtAttrs.
   */
  @Override
  public AiExtAttrs getAiExtAttrs() {
    // The default AiExtAttrs stands in when the field is absent.
    return aiExtAttrs_ == null ? AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
  }
  /**
   * <pre>
   * ai扩展消息
   * </pre>
   *
   * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
   */
  @Override
  public AiExtAttrsOrBuilder getAiExtAttrsOrBuilder() {
    return getAiExtAttrs();
  }

  public static final int SENDER_IDENTITY_FIELD_NUMBER = 24;
  // Identity comes from the user package; null means no sender identity was sent.
  private Identity senderIdentity_;
  /**
   * <code>.kim.user.v3.Identity sender_identity = 24;</code>
   * @return Whether the senderIdentity field is set.
   */
  @Override
  public boolean hasSenderIdentity() {
    return senderIdentity_ != null;
  }
  /**
   * <code>.kim.user.v3.Identity sender_identity = 24;</code>
   * @return The senderIdentity.
   */
  @Override
  public Identity getSenderIdentity() {
    // The default Identity stands in when the field is absent.
    return senderIdentity_ == null ? Identity.getDefaultInstance() : senderIdentity_;
  }
  /**
   * <code>.kim.user.v3.Identity sender_identity = 24;</code>
   */
  @Override
  public IdentityOrBuilder getSenderIdentityOrBuilder() {
    return getSenderIdentity();
  }

  // Cache for isInitialized: -1 means not yet checked, 1 means initialized, 0 means not.
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // Reuse a cached answer; only the -1 state falls through.
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is required and no nested message is checked, so the first call stores 1 and
    // every call returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in ascending field-number order, and scalars equal to their default are
    // skipped. For example chatId_ = 42 becomes tag byte 8 (field 1 shifted left three bits, wire
    // type 0) and then the varint byte 42: two bytes in all.
    if (chatId_ != 0L) {
      output.writeInt64(1, chatId_);
    }
    // isStringEmpty handles both the String and the ByteString form, so a cached byte form is
    // written without decoding it first.
    if (!isStringEmpty(msgType_)) {
      GeneratedMessageV3.writeString(output, 2, msgType_);
    }
    if (!isStringEmpty(cid_)) {
      GeneratedMessageV3.writeString(output, 3, cid_);
    }
    // A true value takes two bytes: tag 40 (field 5, varint) and the byte 1.
    if (recall_ != false) {
      output.writeBool(5, recall_);
    }
    // Message fields are written whenever present, even if empty. An empty RecallInfo still costs
    // two bytes: tag 50 (field 6, length-delimited) and a zero length.
    if (recallInfo_ != null) {
      output.writeMessage(6, getRecallInfo());
    }
    if (!isStringEmpty(extra_)) {
      GeneratedMessageV3.writeString(output, 7, extra_);
    }
    // Each content field that is set is written on its own; several can appear in one payload.
    if (textMsg_ != null) {
      output.writeMessage(8, getTextMsg());
    }
    if (fileMsg_ != null) {
      output.writeMessage(9, getFileMsg());
    }
    if (replyMsg_ != null) {
      output.writeMessage(10, getReplyMsg());
    }
    if (imgMsg_ != null) {
      output.writeMessage(11, getImgMsg());
    }
    if (voiceMsg_ != null) {
      output.writeMessage(12, getVoiceMsg());
    }
    if (videoMsg_ != null) {
      output.writeMessage(13, getVideoMsg());
    }
    if (mfMsg_ != null) {
      output.writeMessage(14, getMfMsg());
    }
    if (elementMsg_ != null) {
      output.writeMessage(15, getElementMsg());
    }
    if (customizeMsg_ != null) {
      output.writeMessage(16, getCustomizeMsg());
    }
    // Field 17 needs the two-byte tag 136, so a true isReply_ costs three bytes in total.
    if (isReply_ != false) {
      output.writeBool(17, isReply_);
    }
    if (msgConfig_ != null) {
      output.writeMessage(19, getMsgConfig());
    }
    if (pushConfig_ != null) {
      output.writeMessage(20, getPushConfig());
    }
    // Each notice is written as its own field-21 entry, in list order, so a parser rebuilds the
    // same order. An empty Notice still costs three bytes: two tag bytes for 170 and a zero
    // length.
    for (int i = 0; i < notices_.size(); i++) {
      output.writeMessage(21, notices_.get(i));
    }
    if (appCustomizeMsg_ != null) {
      output.writeMessage(22, getAppCustomizeMsg());
    }
    if (aiExtAttrs_ != null) {
      output.writeMessage(23, getAiExtAttrs());
    }
    if (senderIdentity_ != null) {
      output.writeMessage(24, getSenderIdentity());
    }
    // Unknown fields go last, so a message parsed and written again keeps fields it did not
    // recognize.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size was never computed. The message never changes, so the first computed
    // result stays valid for every later call.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each branch mirrors a branch in writeTo, and the two must skip and include exactly the same
    // fields or length prefixes written by a parent message will be wrong.
    if (chatId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, chatId_);
    }
    // For msgType_ = "text" this adds 6: one tag byte, one length byte and four bytes of text.
    if (!isStringEmpty(msgType_)) {
      size += GeneratedMessageV3.computeStringSize(2, msgType_);
    }
    if (!isStringEmpty(cid_)) {
      size += GeneratedMessageV3.computeStringSize(3, cid_);
    }
    // Field 5 tag and a one-byte bool: adds 2.
    if (recall_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(5, recall_);
    }
    // computeMessageSize includes the nested message's own length prefix as well as the tag.
    if (recallInfo_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, getRecallInfo());
    }
    if (!isStringEmpty(extra_)) {
      size += GeneratedMessageV3.computeStringSize(7, extra_);
    }
    if (textMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, getTextMsg());
    }
    if (fileMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(9, getFileMsg());
    }
    if (replyMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(10, getReplyMsg());
    }
    if (imgMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(11, getImgMsg());
    }
    if (voiceMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, getVoiceMsg());
    }
    if (videoMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(13, getVideoMsg());
    }
    if (mfMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(14, getMfMsg());
    }
    if (elementMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(15, getElementMsg());
    }
    if (customizeMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(16, getCustomizeMsg());
    }
    // Adds 3 for a true value, since field 17's tag takes two bytes.
    if (isReply_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(17, isReply_);
    }
    if (msgConfig_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(19, getMsgConfig());
    }
    if (pushConfig_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(20, getPushConfig());
    }
    // Each list entry adds its own tag and length prefix; nothing is shared between entries.
    for (int i = 0; i < notices_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(21, notices_.get(i));
    }
    if (appCustomizeMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(22, getAppCustomizeMsg());
    }
    if (aiExtAttrs_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(23, getAiExtAttrs());
    }
    if (senderIdentity_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(24, getSenderIdentity());
    }
    // Unknown fields count too, matching the last step of writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity short-cut; this also covers comparing a message with itself before any getter runs.
    if (obj == this) {
     return true;
    }
    // Objects of any other type go to the superclass comparison.
    if (!(obj instanceof CreateChatMsgRequest)) {
      return super.equals(obj);
    }
    CreateChatMsgRequest other = (CreateChatMsgRequest) obj;

    // Scalars and strings compare by value alone, because an unset scalar and one set to its
    // default serialize the same way.
    if (getChatId()
        != other.getChatId()) return false;
    if (!getMsgType()
        .equals(other.getMsgType())) return false;
    if (!getCid()
        .equals(other.getCid())) return false;
    if (getRecall()
        != other.getRecall()) return false;
    // Message fields compare presence first, so an absent recallInfo does not equal a present but
    // empty one, even though both getters return equal default instances.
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
    if (hasPushConfig() != other.hasPushConfig()) return false;
    if (hasPushConfig()) {
      if (!getPushConfig()
          .equals(other.getPushConfig())) return false;
    }
    // List equality is ordered and element by element, so the same notices in a different order
    // make the messages unequal.
    if (!getNoticesList()
        .equals(other.getNoticesList())) return false;
    if (hasAppCustomizeMsg() != other.hasAppCustomizeMsg()) return false;
    if (hasAppCustomizeMsg()) {
      if (!getAppCustomizeMsg()
          .equals(other.getAppCustomizeMsg())) return false;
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
    // Two messages that differ only in unrecognized wire data are still unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not computed"; a hash that happens to come out as 0 is simply recomputed on each
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts at 41 and mixes in the descriptor hash, so messages of different types with equal
    // field values tend to get different hashes.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Each field adds two steps: multiply by 37 and add the field number, then multiply by 53 and
    // add the value's hash. For chatId 5 the second step adds hashLong(5), which is 5.
    hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getChatId());
    hash = (37 * hash) + MSG_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getMsgType().hashCode();
    hash = (37 * hash) + CID_FIELD_NUMBER;
    hash = (53 * hash) + getCid().hashCode();
    hash = (37 * hash) + RECALL_FIELD_NUMBER;
    // hashBoolean gives 1231 for true and 1237 for false, the same values as Boolean.hashCode.
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getRecall());
    // Message fields join the hash only when present, matching the presence checks in equals, so
    // equal messages hash alike.
    if (hasRecallInfo()) {
      hash = (37 * hash) + RECALL_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getRecallInfo().hashCode();
    }
    hash = (37 * hash) + EXTRA_FIELD_NUMBER;
    hash = (53 * hash) + getExtra().hashCode();
    if (hasTextMsg()) {
      hash = (37 * hash) + TEXT_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getTextMsg().hashCode();
    }
    if (hasFileMsg()) {
      hash = (37 * hash) + FILE_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getFileMsg().hashCode();
    }
    if (hasReplyMsg()) {
      hash = (37 * hash) + REPLY_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getReplyMsg().hashCode();
    }
    if (hasImgMsg()) {
      hash = (37 * hash) + IMG_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getImgMsg().hashCode();
    }
    if (hasVoiceMsg()) {
      hash = (37 * hash) + VOICE_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getVoiceMsg().hashCode();
    }
    if (hasVideoMsg()) {
      hash = (37 * hash) + VIDEO_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getVideoMsg().hashCode();
    }
    if (hasMfMsg()) {
      hash = (37 * hash) + MF_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getMfMsg().hashCode();
    }
    if (hasElementMsg()) {
      hash = (37 * hash) + ELEMENT_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getElementMsg().hashCode();
    }
    if (hasCustomizeMsg()) {
      hash = (37 * hash) + CUSTOMIZE_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getCustomizeMsg().hashCode();
    }
    hash = (37 * hash) + IS_REPLY_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getIsReply());
    if (hasMsgConfig()) {
      hash = (37 * hash) + MSG_CONFIG_FIELD_NUMBER;
      hash = (53 * hash) + getMsgConfig().hashCode();
    }
    if (hasPushConfig()) {
      hash = (37 * hash) + PUSH_CONFIG_FIELD_NUMBER;
      hash = (53 * hash) + getPushConfig().hashCode();
    }
    // An empty list adds nothing, which keeps empty and unset notices hashing the same, as they
    // compare equal.
    if (getNoticesCount() > 0) {
      hash = (37 * hash) + NOTICES_FIELD_NUMBER;
      hash = (53 * hash) + getNoticesList().hashCode();
    }
    if (hasAppCustomizeMsg()) {
      hash = (37 * hash) + APP_CUSTOMIZE_MSG_FIELD_NUMBER;
      hash = (53 * hash) + getAppCustomizeMsg().hashCode();
    }
    if (hasAiExtAttrs()) {
      hash = (37 * hash) + AI_EXT_ATTRS_FIELD_NUMBER;
      hash = (53 * hash) + getAiExtAttrs().hashCode();
    }
    if (hasSenderIdentity()) {
      hash = (37 * hash) + SENDER_IDENTITY_FIELD_NUMBER;
      hash = (53 * hash) + getSenderIdentity().hashCode();
    }
    // Unknown fields are mixed in with multiplier 29, matching their part in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static CreateChatMsgRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER; malformed bytes raise
    // InvalidProtocolBufferException rather than returning a partial message.
    return PARSER.parseFrom(data);
  }
  public static CreateChatMsgRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The registry form lets nested messages pick up registered extensions; without it, unknown
    // extension data ends up in unknown fields.
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CreateChatMsgRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CreateChatMsgRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CreateChatMsgRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CreateChatMsgRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CreateChatMsgRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads the stream to its end as one message; I/O errors surface as IOException rather than
    // being wrapped.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static CreateChatMsgRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static CreateChatMsgRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read one after another from the same stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static CreateChatMsgRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static CreateChatMsgRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    // Parses from an already positioned CodedInputStream, reading until tag 0 or an end-group tag.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static CreateChatMsgRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance returns a fresh empty Builder, so this does not copy
    // anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CreateChatMsgRequest prototype) {
    // Starts empty and merges the prototype in, so only the prototype's non-default scalars and
    // present message fields are carried over.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance gets a plain Builder; any other instance is merged into a new one,
    // which copies its set fields.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // Used when this message is nested inside another message's builder, so edits here notify that
    // parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.CreateChatMsgRequest}
   */
  public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          CreateChatMsgRequestOrBuilder {
    /**
     * Same descriptor as the outer class exposes, reachable from the Builder type.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MsgType.internal_static_kim_msg_v3_CreateChatMsgRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The Builder shares the outer class's accessor table, so reflective set and get work on
      // builders too.
      return MsgType.internal_static_kim_msg_v3_CreateChatMsgRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CreateChatMsgRequest.class, Builder.class);
    }

    // Construct using CreateChatMsgRequest.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      // The parent is notified through onChanged whenever this Builder changes.
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear also drops unknown fields collected so far.
      super.clear();
      chatId_ = 0L;

      msgType_ = "";

      cid_ = "";

      recall_ = false;

      // In field-builder mode the nested builder is dropped rather than cleared, so any builder
      // handed out earlier by getRecallInfoBuilder no longer feeds this Builder.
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
      if (pushConfigBuilder_ == null) {
        pushConfig_ = null;
      } else {
        pushConfig_ = null;
        pushConfigBuilder_ = null;
      }
      // The repeated field builder is kept and emptied, so builders it handed out are released but
      // the field stays in builder mode.
      if (noticesBuilder_ == null) {
        notices_ = java.util.Collections.emptyList();
      } else {
        notices_ = null;
        noticesBuilder_.clear();
      }
      // Bit 0 is cleared because notices_ is now the shared immutable empty list or null; the next
      // edit must copy before writing.
      bitField0_ = (bitField0_ & ~0x00000001);
      if (appCustomizeMsgBuilder_ == null) {
        appCustomizeMsg_ = null;
      } else {
        appCustomizeMsg_ = null;
        appCustomizeMsgBuilder_ = null;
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
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MsgType.internal_static_kim_msg_v3_CreateChatMsgRequest_descriptor;
    }

    @Override
    public CreateChatMsgRequest getDefaultInstanceForType() {
      return CreateChatMsgRequest.getDefaultInstance();
    }

    @Override
    public CreateChatMsgRequest build() {
      // isInitialized on the result always returns true here, so this check never throws for this
      // message type.
      CreateChatMsgRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public CreateChatMsgRequest buildPartial() {
      // Copies every field into a new message; the Builder stays usable afterwards.
      CreateChatMsgRequest result = new CreateChatMsgRequest(this);
      result.chatId_ = chatId_;
      result.msgType_ = msgType_;
      result.cid_ = cid_;
      result.recall_ = recall_;
      // When a field builder exists it owns the value and recallInfo_ is null, so the value must
      // come from the builder.
      if (recallInfoBuilder_ == null) {
        result.recallInfo_ = recallInfo_;
      } else {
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
      if (pushConfigBuilder_ == null) {
        result.pushConfig_ = pushConfig_;
      } else {
        result.pushConfig_ = pushConfigBuilder_.build();
      }
      // Plain-list mode: the list is handed to the message as is, unless bit 0 says it is this
      // Builder's own ArrayList.
      if (noticesBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          // Wrap the private list and clear bit 0, so any later edit on this Builder copies first
          // instead of changing the list the built message now holds.
          notices_ = java.util.Collections.unmodifiableList(notices_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.notices_ = notices_;
      } else {
        result.notices_ = noticesBuilder_.build();
      }
      if (appCustomizeMsgBuilder_ == null) {
        result.appCustomizeMsg_ = appCustomizeMsg_;
      } else {
        result.appCustomizeMsg_ = appCustomizeMsgBuilder_.build();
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
      // Tells the base class a message was built, so later changes notify the parent again.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      // Returns the copy typed as this Builder.
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      // The reflective overrides below only narrow the return type to Builder and add no behavior.
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Same-type messages take the typed field-by-field merge below; any other message goes
      // through the reflective merge in the superclass.
      if (other instanceof CreateChatMsgRequest) {
        return mergeFrom((CreateChatMsgRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(CreateChatMsgRequest other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == CreateChatMsgRequest.getDefaultInstance()) return this;
      // Scalars are copied only when non-default, so merging can never reset a value back to zero,
      // false or empty.
      if (other.getChatId() != 0L) {
        setChatId(other.getChatId());
      }
      if (!other.getMsgType().isEmpty()) {
        // Copies the stored form directly, String or ByteString, so no UTF-8 conversion happens
        // during a merge.
        msgType_ = other.msgType_;
        onChanged();
      }
      if (!other.getCid().isEmpty()) {
        cid_ = other.cid_;
        onChanged();
      }
      if (other.getRecall() != false) {
        setRecall(other.getRecall());
      }
      // Present message fields are merged recursively into what is already here, not replaced.
      if (other.hasRecallInfo()) {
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
      if (other.hasPushConfig()) {
        mergePushConfig(other.getPushConfig());
      }
      // Notices from the other message are appended after the current ones.
      if (noticesBuilder_ == null) {
        if (!other.notices_.isEmpty()) {
          // With nothing to keep, the other message's immutable list is shared outright and bit 0
          // is cleared, so a later edit copies it first.
          if (notices_.isEmpty()) {
            notices_ = other.notices_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise this Builder needs its own ArrayList before appending.
            ensureNoticesIsMutable();
            notices_.addAll(other.notices_);
          }
          onChanged();
        }
      } else {
        if (!other.notices_.isEmpty()) {
          // An empty field builder is thrown away and replaced by the shared list, which avoids
          // wrapping each incoming element in a builder.
          if (noticesBuilder_.isEmpty()) {
            noticesBuilder_.dispose();
            noticesBuilder_ = null;
            notices_ = other.notices_;
            bitField0_ = (bitField0_ & ~0x00000001);
            // A field builder is created again only when the base class requires field builders at
            // all times.
            noticesBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getNoticesFieldBuilder() : null;
          } else {
            // A non-empty field builder takes the incoming notices as additional messages.
            noticesBuilder_.addAllMessages(other.notices_);
          }
        }
      }
      if (other.hasAppCustomizeMsg()) {
        mergeAppCustomizeMsg(other.getAppCustomizeMsg());
      }
      if (other.hasAiExtAttrs()) {
        mergeAiExtAttrs(other.getAiExtAttrs());
      }
      if (other.hasSenderIdentity()) {
        mergeSenderIdentity(other.getSenderIdentity());
      }
      // Unknown fields from the other message are merged with those already collected.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a Builder can always be built.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // An explicit registry is required; passing null throws before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // Reads tags until tag 0 (end of input) or an end-group tag; each tag is the field number
        // shifted left three bits plus the wire type.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with wire type 0 (varint).
            case 8: {
              chatId_ = input.readInt64();
              break;
            } // case 8
            // Tag 18 is field 2, length-delimited; the read rejects bytes that are not valid
            // UTF-8, which is why the string getters can decode without a check.
            case 18: {
              msgType_ = input.readStringRequireUtf8();
              break;
            } // case 18
            case 26: {
              cid_ = input.readStringRequireUtf8();
              break;
            } // case 26
            // Tag 40 is field 5, varint.
            case 40: {
              recall_ = input.readBool();
              break;
            } // case 40
            // Tag 50 is field 6. Parsing into the field builder merges, so if the field appears
            // twice in the input the two occurrences are combined.
            case 50: {
              input.readMessage(
                  getRecallInfoFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 50
            // Tag 58 is field 7, a UTF-8 string.
            case 58: {
              extra_ = input.readStringRequireUtf8();
              break;
            } // case 58
            // Tags 66 to 122 step by 8, for fields 8 to 15; each merges into its own nested
            // builder.
            case 66: {
              input.readMessage(
                  getTextMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 66
            case 74: {
              input.readMessage(
                  getFileMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 74
            case 82: {
              input.readMessage(
                  getReplyMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 82
            case 90: {
              input.readMessage(
                  getImgMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 90
            case 98: {
              input.readMessage(
                  getVoiceMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 98
            case 106: {
              input.readMessage(
                  getVideoMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 106
            case 114: {
              input.readMessage(
                  getMfMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 114
            case 122: {
              input.readMessage(
                  getElementMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 122
            // Tag 130 is field 16; from here on each tag takes two varint bytes.
            case 130: {
              input.readMessage(
                  getCustomizeMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 130
            // Tag 136 is field 17, a bool.
            case 136: {
              isReply_ = input.readBool();
              break;
            } // case 136
            // Tag 154 is field 19; no case exists for field 18, so its tags fall to the default
            // branch.
            case 154: {
              input.readMessage(
                  getMsgConfigFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 154
            case 162: {
              input.readMessage(
                  getPushConfigFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 162
            // Tag 170 is field 21. Each notice is parsed as a whole message and appended, so
            // repeated entries accumulate in input order.
            case 170: {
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
            } // case 170
            // Tags 178, 186 and 194 cover fields 22, 23 and 24.
            case 178: {
              input.readMessage(
                  getAppCustomizeMsgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 178
            case 186: {
              input.readMessage(
                  getAiExtAttrsFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 186
            case 194: {
              input.readMessage(
                  getSenderIdentityFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 194
            // Unmatched tags are stored as unknown fields; a false return signals an end-group
            // tag, which ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Unwraps an IOException that was wrapped during parsing, so callers see the underlying
        // I/O error.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder still learns that this one changed.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Only bit 0 is used: it is set while notices_ is this Builder's own ArrayList and clear while
     * it is a shared immutable list.
     */
    private int bitField0_;

    /**
     * Builder copy of chat_id; starts at zero, the unset value.
     */
    private long chatId_ ;
    /**
     * <pre>
     * 聊天ID
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     * @return The chatId.
     */
    @Override
    public long getChatId() {
      return chatId_;
    }
    /**
     * <pre>
     * 聊天ID
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     * @param value The chatId to set.
     * @return This builder for chaining.
     */
    public Builder setChatId(long value) {
      
      // Any long is accepted. A negative value is legal but costs a ten-byte varint, so chatId -1
      // takes 11 bytes including its tag.
      chatId_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 聊天ID
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearChatId() {
      
      // Resetting to zero means the field will not be written.
      chatId_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Same String-or-ByteString storage as the message's field, but not volatile, since a Builder
     * is not meant to be shared across threads.
     */
    private Object msgType_ = "";
    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>string msg_type = 2;</code>
     * @return The msgType.
     */
    public String getMsgType() {
      // Converts bytes to a String once and keeps the String.
      Object ref = msgType_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        msgType_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>string msg_type = 2;</code>
     * @return The bytes for msgType.
     */
    public com.google.protobuf.ByteString
        getMsgTypeBytes() {
      // Encodes once and keeps the bytes.
      Object ref = msgType_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        msgType_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>string msg_type = 2;</code>
     * @param value The msgType to set.
     * @return This builder for chaining.
     */
    public Builder setMsgType(
        String value) {
      // Null is rejected; use clearMsgType to reset to empty.
      if (value == null) {
        throw new NullPointerException();
      }
      
      msgType_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>string msg_type = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgType() {
      
      // The default instance's value is the empty string set by its no-argument constructor.
      msgType_ = getDefaultInstance().getMsgType();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>string msg_type = 2;</code>
     * @param value The bytes for msgType to set.
     * @return This builder for chaining.
     */
    public Builder setMsgTypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bytes that are not valid UTF-8 are rejected here, which keeps the String getters free of
      // decode failures.
      checkByteStringIsUtf8(value);
      
      msgType_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder storage for cid, in String or ByteString form.
     */
    private Object cid_ = "";
    /**
     * <code>string cid = 3;</code>
     * @return The cid.
     */
    public String getCid() {
      // Decodes on first String access and keeps the result.
      Object ref = cid_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        cid_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string cid = 3;</code>
     * @return The bytes for cid.
     */
    public com.google.protobuf.ByteString
        getCidBytes() {
      // Encodes on first byte access and keeps the result.
      Object ref = cid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        cid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string cid = 3;</code>
     * @param value The cid to set.
     * @return This builder for chaining.
     */
    public Builder setCid(
        String value) {
      // Null is rejected; the empty string is the way to leave the field unset.
      if (value == null) {
        throw new NullPointerException();
      }
      
      cid_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string cid = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCid() {
      
      // Back to the empty string, which writeTo skips.
      cid_ = getDefaultInstance().getCid();
      onChanged();
      return this;
    }
    /**
     * <code>string cid = 3;</code>
     * @param value The bytes for cid to set.
     * @return This builder for chaining.
     */
    public Builder setCidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Same UTF-8 check as setMsgTypeBytes.
      checkByteStringIsUtf8(value);
      
      cid_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of recall, false until set.
     */
    private boolean recall_ ;
    /**
     * <pre>
     * 消息是否可被撤回
     * </pre>
     *
     * <code>bool recall = 5;</code>
     * @return The recall.
     */
    @Override
    public boolean getRecall() {
      return recall_;
    }
    /**
     * <pre>
     * 消息是否可被撤回
     * </pre>
     *
     * <code>bool recall = 5;</code>
     * @param value The recall to set.
     * @return This builder for chaining.
     */
    public Builder setRecall(boolean value) {
      
      // Setting false is allowed but makes the field indistinguishable from unset.
      recall_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息是否可被撤回
     * </pre>
     *
     * <code>bool recall = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearRecall() {
      
      // Resets to false, which is not written.
      recall_ = false;
      onChanged();
      return this;
    }

    /**
     * The field lives in exactly one of these two slots: recallInfo_ while no field builder
     * exists, recallInfoBuilder_ after one is created.
     */
    private RecallInfo recallInfo_;
    private com.google.protobuf.SingleFieldBuilderV3<
        RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> recallInfoBuilder_;
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     * @return Whether the recallInfo field is set.
     */
    public boolean hasRecallInfo() {
      // A field builder counts as presence even if nothing was set through it, so merely calling
      // getRecallInfoBuilder makes the field present.
      return recallInfoBuilder_ != null || recallInfo_ != null;
    }
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     * @return The recallInfo.
     */
    public RecallInfo getRecallInfo() {
      // In field-builder mode the current value is built from the nested builder on each call.
      if (recallInfoBuilder_ == null) {
        return recallInfo_ == null ? RecallInfo.getDefaultInstance() : recallInfo_;
      } else {
        return recallInfoBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     */
    public Builder setRecallInfo(RecallInfo value) {
      // In plain mode null is rejected here; in field-builder mode the value is handed to the
      // field builder instead.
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
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     */
    public Builder setRecallInfo(
        RecallInfo.Builder builderForValue) {
      // The given builder is built at once, so later edits to it do not reach this Builder.
      if (recallInfoBuilder_ == null) {
        recallInfo_ = builderForValue.build();
        onChanged();
      } else {
        recallInfoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     */
    public Builder mergeRecallInfo(RecallInfo value) {
      // Merging into an absent field simply adopts the value; merging into a present one combines
      // the two.
      if (recallInfoBuilder_ == null) {
        if (recallInfo_ != null) {
          // Builds a merged copy, so the old value, which a built message may already hold, is not
          // modified.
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
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     */
    public Builder clearRecallInfo() {
      // Plain mode clears the value and notifies; field-builder mode drops the builder, returning
      // the field to plain mode.
      if (recallInfoBuilder_ == null) {
        recallInfo_ = null;
        onChanged();
      } else {
        recallInfo_ = null;
        recallInfoBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     */
    public RecallInfo.Builder getRecallInfoBuilder() {

      // Switches the field into field-builder mode; from now on hasRecallInfo returns true.
      onChanged();
      return getRecallInfoFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     */
    public RecallInfoOrBuilder getRecallInfoOrBuilder() {
      // Reads from the field builder when one exists, so the view reflects edits made through it.
      if (recallInfoBuilder_ != null) {
        return recallInfoBuilder_.getMessageOrBuilder();
      } else {
        return recallInfo_ == null ?
            RecallInfo.getDefaultInstance() : recallInfo_;
      }
    }
    /**
     * <code>.kim.msg.v3.RecallInfo recall_info = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> 
        getRecallInfoFieldBuilder() {
      // Created on first need, seeded with the current value (the default instance if unset), and
      // linked to this Builder so nested edits mark it changed.
      if (recallInfoBuilder_ == null) {
        recallInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder>(
                getRecallInfo(),
                getParentForChildren(),
                isClean());
        // The field builder now owns the value, so the plain slot is cleared to keep a single
        // copy.
        recallInfo_ = null;
      }
      return recallInfoBuilder_;
    }

    /**
     * Builder storage for extra, in String or ByteString form.
     */
    private Object extra_ = "";
    /**
     * <pre>
     * 附加信息
     * </pre>
     *
     * <code>string extra = 7;</code>
     * @return The extra.
     */
    public String getExtra() {
      // Decodes once and caches the String.
      Object ref = extra_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        extra_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * 附加信息
     * </pre>
     *
     * <code>string extra = 7;</code>
     * @return The bytes for extra.
     */
    public com.google.protobuf.ByteString
        getExtraBytes() {
      // Encodes once and caches the bytes.
      Object ref = extra_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        extra_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 附加信息
     * </pre>
     *
     * <code>string extra = 7;</code>
     * @param value The extra to set.
     * @return This builder for chaining.
     */
    public Builder setExtra(
        String value) {
      // Null is rejected; the empty string leaves the field unset.
      if (value == null) {
        throw new NullPointerException();
      }
      
      extra_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 附加信息
     * </pre>
     *
     * <code>string extra = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearExtra() {
      
      // The default instance's extra is the empty string.
      extra_ = getDefaultInstance().getExtra();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 附加信息
     * </pre>
     *
     * <code>string extra = 7;</code>
     * @param value The bytes for extra to set.
     * @return This builder for chaining.
     */
    public Builder setExtraBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Rejects bytes that are not valid UTF-8.
      checkByteStringIsUtf8(value);
      
      extra_ = value;
      onChanged();
      return this;
    }

    /**
     * Same two-slot storage as recallInfo: plain value or field builder, with the plain slot null
     * once the field builder exists.
     */
    private TextMsg textMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     * @return Whether the textMsg field is set.
     */
    public boolean hasTextMsg() {
      // True once a field builder exists, even if no text content was set through it.
      return textMsgBuilder_ != null || textMsg_ != null;
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     * @return The textMsg.
     */
    public TextMsg getTextMsg() {
      if (textMsgBuilder_ == null) {
        // Plain mode returns the stored value or the default instance; field-builder mode builds
        // the current value.
        return textMsg_ == null ? TextMsg.getDefaultInstance() : textMsg_;
      } else {
        return textMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     */
    public Builder setTextMsg(TextMsg value) {
      // Null is rejected only in plain mode; in field-builder mode the value goes to the field
      // builder.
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
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     */
    public Builder setTextMsg(
        TextMsg.Builder builderForValue) {
      if (textMsgBuilder_ == null) {
        // The builder argument is built once, so later changes to it are not seen here.
        textMsg_ = builderForValue.build();
        onChanged();
      } else {
        textMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     */
    public Builder mergeTextMsg(TextMsg value) {
      // Adopts the value when absent, otherwise merges it into a new combined message.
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
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     */
    public Builder clearTextMsg() {
      // Field-builder mode drops the builder without notifying, leaving the field absent and in
      // plain mode.
      if (textMsgBuilder_ == null) {
        textMsg_ = null;
        onChanged();
      } else {
        textMsg_ = null;
        textMsgBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     */
    public TextMsg.Builder getTextMsgBuilder() {

      // Marks this Builder changed and moves the field into field-builder mode, which makes
      // hasTextMsg true.
      onChanged();
      return getTextMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     */
    public TextMsgOrBuilder getTextMsgOrBuilder() {
      // Prefers the field builder's live view when one exists.
      if (textMsgBuilder_ != null) {
        return textMsgBuilder_.getMessageOrBuilder();
      } else {
        return textMsg_ == null ?
            TextMsg.getDefaultInstance() : textMsg_;
      }
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>.kim.msg.v3.TextMsg text_msg = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        TextMsg, TextMsg.Builder, TextMsgOrBuilder> 
        getTextMsgFieldBuilder() {
      // Seeded from the current value and linked to this Builder; afterwards textMsg_ stays null
      // until the field is cleared.
      if (textMsgBuilder_ == null) {
        textMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            TextMsg, TextMsg.Builder, TextMsgOrBuilder>(
                getTextMsg(),
                getParentForChildren(),
                isClean());
        textMsg_ = null;
      }
      return textMsgBuilder_;
    }

    /**
     * Plain value or field builder for the file content, never both at once.
     */
    private FileMsg fileMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        FileMsg, FileMsg.Builder, FileMsgOrBuilder> fileMsgBuilder_;
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     * @return Whether the fileMsg field is set.
     */
    public boolean hasFileMsg() {
      // Present if either slot is filled.
      return fileMsgBuilder_ != null || fileMsg_ != null;
    }
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     * @return The fileMsg.
     */
    public FileMsg getFileMsg() {
      if (fileMsgBuilder_ == null) {
        // Absent in plain mode yields FileMsg's default instance.
        return fileMsg_ == null ? FileMsg.getDefaultInstance() : fileMsg_;
      } else {
        return fileMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     */
    public Builder setFileMsg(FileMsg value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     */
    public Builder setFileMsg(
        FileMsg.Builder builderForValue) {
      if (fileMsgBuilder_ == null) {
        fileMsg_ = builderForValue.build();
        onChanged();
      } else {
        fileMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     */
    public Builder mergeFileMsg(FileMsg value) {
      // Combines with an existing value or adopts the new one when absent.
      if (fileMsgBuilder_ == null) {
        if (fileMsg_ != null) {
          // The merge builds a new message, leaving the old value untouched.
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
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     */
    public Builder clearFileMsg() {
      if (fileMsgBuilder_ == null) {
        fileMsg_ = null;
        onChanged();
      } else {
        fileMsg_ = null;
        fileMsgBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     */
    public FileMsg.Builder getFileMsgBuilder() {

      // Calling this makes the field present, even if nothing is set on the returned builder.
      onChanged();
      return getFileMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     */
    public FileMsgOrBuilder getFileMsgOrBuilder() {
      if (fileMsgBuilder_ != null) {
        return fileMsgBuilder_.getMessageOrBuilder();
      } else {
        return fileMsg_ == null ?
            FileMsg.getDefaultInstance() : fileMsg_;
      }
    }
    /**
     * <pre>
     * 文件消息
     * </pre>
     *
     * <code>.kim.msg.v3.FileMsg file_msg = 9;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        FileMsg, FileMsg.Builder, FileMsgOrBuilder> 
        getFileMsgFieldBuilder() {
      // Lazily created; clears the plain slot so the field builder holds the only copy.
      if (fileMsgBuilder_ == null) {
        fileMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            FileMsg, FileMsg.Builder, FileMsgOrBuilder>(
                getFileMsg(),
                getParentForChildren(),
                isClean());
        fileMsg_ = null;
      }
      return fileMsgBuilder_;
    }

    /**
     * Plain value or field builder for the reply content.
     */
    private ReplyMsg replyMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> replyMsgBuilder_;
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     * @return Whether the replyMsg field is set.
     */
    public boolean hasReplyMsg() {
      // Present if either slot is filled.
      return replyMsgBuilder_ != null || replyMsg_ != null;
    }
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     * @return The replyMsg.
     */
    public ReplyMsg getReplyMsg() {
      if (replyMsgBuilder_ == null) {
        return replyMsg_ == null ? ReplyMsg.getDefaultInstance() : replyMsg_;
      } else {
        return replyMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     */
    public Builder setReplyMsg(ReplyMsg value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     */
    public Builder setReplyMsg(
        ReplyMsg.Builder builderForValue) {
      if (replyMsgBuilder_ == null) {
        replyMsg_ = builderForValue.build();
        onChanged();
      } else {
        replyMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     */
    public Builder mergeReplyMsg(ReplyMsg value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     */
    public Builder clearReplyMsg() {
      if (replyMsgBuilder_ == null) {
        replyMsg_ = null;
        onChanged();
      } else {
        replyMsg_ = null;
        replyMsgBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     */
    public ReplyMsg.Builder getReplyMsgBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getReplyMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     */
    public ReplyMsgOrBuilder getReplyMsgOrBuilder() {
      if (replyMsgBuilder_ != null) {
        return replyMsgBuilder_.getMessageOrBuilder();
      } else {
        return replyMsg_ == null ?
            ReplyMsg.getDefaultInstance() : replyMsg_;
      }
    }
    /**
     * <pre>
     * 回复消息
     * </pre>
     *
     * <code>.kim.msg.v3.ReplyMsg reply_msg = 10;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> 
        getReplyMsgFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (replyMsgBuilder_ == null) {
        replyMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder>(
                getReplyMsg(),
                getParentForChildren(),
                isClean());
        replyMsg_ = null;
      }
      return replyMsgBuilder_;
    }

    /**
     * Plain value or field builder for the image content.
     */
    private ImageMsg imgMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> imgMsgBuilder_;
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     * @return Whether the imgMsg field is set.
     */
    public boolean hasImgMsg() {
      // Present if either slot is filled.
      return imgMsgBuilder_ != null || imgMsg_ != null;
    }
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     * @return The imgMsg.
     */
    public ImageMsg getImgMsg() {
      if (imgMsgBuilder_ == null) {
        return imgMsg_ == null ? ImageMsg.getDefaultInstance() : imgMsg_;
      } else {
        return imgMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     */
    public Builder setImgMsg(ImageMsg value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     */
    public Builder setImgMsg(
        ImageMsg.Builder builderForValue) {
      if (imgMsgBuilder_ == null) {
        imgMsg_ = builderForValue.build();
        onChanged();
      } else {
        imgMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     */
    public Builder mergeImgMsg(ImageMsg value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     */
    public Builder clearImgMsg() {
      if (imgMsgBuilder_ == null) {
        imgMsg_ = null;
        onChanged();
      } else {
        imgMsg_ = null;
        imgMsgBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     */
    public ImageMsg.Builder getImgMsgBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getImgMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     */
    public ImageMsgOrBuilder getImgMsgOrBuilder() {
      if (imgMsgBuilder_ != null) {
        return imgMsgBuilder_.getMessageOrBuilder();
      } else {
        return imgMsg_ == null ?
            ImageMsg.getDefaultInstance() : imgMsg_;
      }
    }
    /**
     * <pre>
     * 图片消息
     * </pre>
     *
     * <code>.kim.msg.v3.ImageMsg img_msg = 11;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> 
        getImgMsgFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (imgMsgBuilder_ == null) {
        imgMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder>(
                getImgMsg(),
                getParentForChildren(),
                isClean());
        imgMsg_ = null;
      }
      return imgMsgBuilder_;
    }

    /**
     * Plain value or field builder for the voice content.
     */
    private VoiceMsg voiceMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> voiceMsgBuilder_;
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     * @return Whether the voiceMsg field is set.
     */
    public boolean hasVoiceMsg() {
      // Present if either slot is filled.
      return voiceMsgBuilder_ != null || voiceMsg_ != null;
    }
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     * @return The voiceMsg.
     */
    public VoiceMsg getVoiceMsg() {
      if (voiceMsgBuilder_ == null) {
        return voiceMsg_ == null ? VoiceMsg.getDefaultInstance() : voiceMsg_;
      } else {
        return voiceMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     */
    public Builder setVoiceMsg(VoiceMsg value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     */
    public Builder setVoiceMsg(
        VoiceMsg.Builder builderForValue) {
      if (voiceMsgBuilder_ == null) {
        voiceMsg_ = builderForValue.build();
        onChanged();
      } else {
        voiceMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     */
    public Builder mergeVoiceMsg(VoiceMsg value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     */
    public Builder clearVoiceMsg() {
      if (voiceMsgBuilder_ == null) {
        voiceMsg_ = null;
        onChanged();
      } else {
        voiceMsg_ = null;
        voiceMsgBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     */
    public VoiceMsg.Builder getVoiceMsgBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getVoiceMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     */
    public VoiceMsgOrBuilder getVoiceMsgOrBuilder() {
      if (voiceMsgBuilder_ != null) {
        return voiceMsgBuilder_.getMessageOrBuilder();
      } else {
        return voiceMsg_ == null ?
            VoiceMsg.getDefaultInstance() : voiceMsg_;
      }
    }
    /**
     * <pre>
     * 语音消息
     * </pre>
     *
     * <code>.kim.msg.v3.VoiceMsg voice_msg = 12;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> 
        getVoiceMsgFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (voiceMsgBuilder_ == null) {
        voiceMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder>(
                getVoiceMsg(),
                getParentForChildren(),
                isClean());
        voiceMsg_ = null;
      }
      return voiceMsgBuilder_;
    }

    /**
     * Plain value or field builder for the video content.
     */
    private VideoMsg videoMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     * @return Whether the videoMsg field is set.
     */
    public boolean hasVideoMsg() {
      // Present if either slot is filled.
      return videoMsgBuilder_ != null || videoMsg_ != null;
    }
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     * @return The videoMsg.
     */
    public VideoMsg getVideoMsg() {
      if (videoMsgBuilder_ == null) {
        return videoMsg_ == null ? VideoMsg.getDefaultInstance() : videoMsg_;
      } else {
        return videoMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     */
    public Builder setVideoMsg(VideoMsg value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     */
    public Builder setVideoMsg(
        VideoMsg.Builder builderForValue) {
      if (videoMsgBuilder_ == null) {
        videoMsg_ = builderForValue.build();
        onChanged();
      } else {
        videoMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     */
    public Builder mergeVideoMsg(VideoMsg value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     */
    public Builder clearVideoMsg() {
      if (videoMsgBuilder_ == null) {
        videoMsg_ = null;
        onChanged();
      } else {
        videoMsg_ = null;
        videoMsgBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     */
    public VideoMsg.Builder getVideoMsgBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getVideoMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     */
    public VideoMsgOrBuilder getVideoMsgOrBuilder() {
      if (videoMsgBuilder_ != null) {
        return videoMsgBuilder_.getMessageOrBuilder();
      } else {
        return videoMsg_ == null ?
            VideoMsg.getDefaultInstance() : videoMsg_;
      }
    }
    /**
     * <pre>
     * 视频消息
     * </pre>
     *
     * <code>.kim.msg.v3.VideoMsg video_msg = 13;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> 
        getVideoMsgFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (videoMsgBuilder_ == null) {
        videoMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder>(
                getVideoMsg(),
                getParentForChildren(),
                isClean());
        videoMsg_ = null;
      }
      return videoMsgBuilder_;
    }

    /**
     * Plain value or field builder for the merge-forward content.
     */
    private MergeForwardMsg mfMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> mfMsgBuilder_;
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     * @return Whether the mfMsg field is set.
     */
    public boolean hasMfMsg() {
      // Present if either slot is filled.
      return mfMsgBuilder_ != null || mfMsg_ != null;
    }
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     * @return The mfMsg.
     */
    public MergeForwardMsg getMfMsg() {
      if (mfMsgBuilder_ == null) {
        return mfMsg_ == null ? MergeForwardMsg.getDefaultInstance() : mfMsg_;
      } else {
        return mfMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     */
    public Builder setMfMsg(MergeForwardMsg value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     */
    public Builder setMfMsg(
        MergeForwardMsg.Builder builderForValue) {
      if (mfMsgBuilder_ == null) {
        mfMsg_ = builderForValue.build();
        onChanged();
      } else {
        mfMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     */
    public Builder mergeMfMsg(MergeForwardMsg value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     */
    public Builder clearMfMsg() {
      if (mfMsgBuilder_ == null) {
        mfMsg_ = null;
        onChanged();
      } else {
        mfMsg_ = null;
        mfMsgBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     */
    public MergeForwardMsg.Builder getMfMsgBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getMfMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     */
    public MergeForwardMsgOrBuilder getMfMsgOrBuilder() {
      if (mfMsgBuilder_ != null) {
        return mfMsgBuilder_.getMessageOrBuilder();
      } else {
        return mfMsg_ == null ?
            MergeForwardMsg.getDefaultInstance() : mfMsg_;
      }
    }
    /**
     * <pre>
     * 合并转发消息
     * </pre>
     *
     * <code>.kim.msg.v3.MergeForwardMsg mf_msg = 14;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> 
        getMfMsgFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (mfMsgBuilder_ == null) {
        mfMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder>(
                getMfMsg(),
                getParentForChildren(),
                isClean());
        mfMsg_ = null;
      }
      return mfMsgBuilder_;
    }

    /**
     * Plain value or field builder for the element content.
     */
    private Elements elementMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        Elements, Elements.Builder, ElementsOrBuilder> elementMsgBuilder_;
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     * @return Whether the elementMsg field is set.
     */
    public boolean hasElementMsg() {
      // Present if either slot is filled.
      return elementMsgBuilder_ != null || elementMsg_ != null;
    }
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     * @return The elementMsg.
     */
    public Elements getElementMsg() {
      if (elementMsgBuilder_ == null) {
        return elementMsg_ == null ? Elements.getDefaultInstance() : elementMsg_;
      } else {
        return elementMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     */
    public Builder setElementMsg(Elements value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     */
    public Builder setElementMsg(
        Elements.Builder builderForValue) {
      if (elementMsgBuilder_ == null) {
        elementMsg_ = builderForValue.build();
        onChanged();
      } else {
        elementMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     */
    public Builder mergeElementMsg(Elements value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     */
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
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     */
    public Elements.Builder getElementMsgBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getElementMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     */
    public ElementsOrBuilder getElementMsgOrBuilder() {
      if (elementMsgBuilder_ != null) {
        return elementMsgBuilder_.getMessageOrBuilder();
      } else {
        return elementMsg_ == null ?
            Elements.getDefaultInstance() : elementMsg_;
      }
    }
    /**
     * <pre>
     * 混合消息
     * </pre>
     *
     * <code>.kim.msg.v3.Elements element_msg = 15;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Elements, Elements.Builder, ElementsOrBuilder> 
        getElementMsgFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (elementMsgBuilder_ == null) {
        elementMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            Elements, Elements.Builder, ElementsOrBuilder>(
                getElementMsg(),
                getParentForChildren(),
                isClean());
        elementMsg_ = null;
      }
      return elementMsgBuilder_;
    }

    /**
     * Plain value or field builder for the customize content.
     */
    private CustomizeMsg customizeMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder> customizeMsgBuilder_;
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     * @return Whether the customizeMsg field is set.
     */
    public boolean hasCustomizeMsg() {
      // Present if either slot is filled.
      return customizeMsgBuilder_ != null || customizeMsg_ != null;
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     * @return The customizeMsg.
     */
    public CustomizeMsg getCustomizeMsg() {
      if (customizeMsgBuilder_ == null) {
        return customizeMsg_ == null ? CustomizeMsg.getDefaultInstance() : customizeMsg_;
      } else {
        return customizeMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     */
    public Builder setCustomizeMsg(CustomizeMsg value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     */
    public Builder setCustomizeMsg(
        CustomizeMsg.Builder builderForValue) {
      if (customizeMsgBuilder_ == null) {
        customizeMsg_ = builderForValue.build();
        onChanged();
      } else {
        customizeMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     */
    public Builder mergeCustomizeMsg(CustomizeMsg value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     */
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
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     */
    public CustomizeMsg.Builder getCustomizeMsgBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getCustomizeMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     */
    public CustomizeMsgOrBuilder getCustomizeMsgOrBuilder() {
      if (customizeMsgBuilder_ != null) {
        return customizeMsgBuilder_.getMessageOrBuilder();
      } else {
        return customizeMsg_ == null ?
            CustomizeMsg.getDefaultInstance() : customizeMsg_;
      }
    }
    /**
     * <pre>
     * 自定义消息
     * </pre>
     *
     * <code>.kim.msg.v3.CustomizeMsg customize_msg = 16;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder> 
        getCustomizeMsgFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (customizeMsgBuilder_ == null) {
        customizeMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder>(
                getCustomizeMsg(),
                getParentForChildren(),
                isClean());
        customizeMsg_ = null;
      }
      return customizeMsgBuilder_;
    }

    /**
     * Builder copy of is_reply, false until set.
     */
    private boolean isReply_ ;
    /**
     * <pre>
     * 消息是否需要回复, 默认为false
     * </pre>
     *
     * <code>bool is_reply = 17;</code>
     * @return The isReply.
     */
    @Override
    public boolean getIsReply() {
      return isReply_;
    }
    /**
     * <pre>
     * 消息是否需要回复, 默认为false
     * </pre>
     *
     * <code>bool is_reply = 17;</code>
     * @param value The isReply to set.
     * @return This builder for chaining.
     */
    public Builder setIsReply(boolean value) {
      
      // Setting false is the same as leaving it unset on the wire.
      isReply_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 消息是否需要回复, 默认为false
     * </pre>
     *
     * <code>bool is_reply = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsReply() {
      
      // Back to false, which is not written.
      isReply_ = false;
      onChanged();
      return this;
    }

    /**
     * Plain value or field builder for the message configuration.
     */
    private MsgConfig msgConfig_;
    private com.google.protobuf.SingleFieldBuilderV3<
        MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> msgConfigBuilder_;
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     * @return Whether the msgConfig field is set.
     */
    public boolean hasMsgConfig() {
      // Present if either slot is filled.
      return msgConfigBuilder_ != null || msgConfig_ != null;
    }
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     * @return The msgConfig.
     */
    public MsgConfig getMsgConfig() {
      if (msgConfigBuilder_ == null) {
        return msgConfig_ == null ? MsgConfig.getDefaultInstance() : msgConfig_;
      } else {
        return msgConfigBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     */
    public Builder setMsgConfig(MsgConfig value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     */
    public Builder setMsgConfig(
        MsgConfig.Builder builderForValue) {
      if (msgConfigBuilder_ == null) {
        msgConfig_ = builderForValue.build();
        onChanged();
      } else {
        msgConfigBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     */
    public Builder mergeMsgConfig(MsgConfig value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     */
    public Builder clearMsgConfig() {
      if (msgConfigBuilder_ == null) {
        msgConfig_ = null;
        onChanged();
      } else {
        msgConfig_ = null;
        msgConfigBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     */
    public MsgConfig.Builder getMsgConfigBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getMsgConfigFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     */
    public MsgConfigOrBuilder getMsgConfigOrBuilder() {
      if (msgConfigBuilder_ != null) {
        return msgConfigBuilder_.getMessageOrBuilder();
      } else {
        return msgConfig_ == null ?
            MsgConfig.getDefaultInstance() : msgConfig_;
      }
    }
    /**
     * <pre>
     * 消息需求控制配置
     * </pre>
     *
     * <code>.kim.msg.v3.MsgConfig msg_config = 19;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder> 
        getMsgConfigFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (msgConfigBuilder_ == null) {
        msgConfigBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            MsgConfig, MsgConfig.Builder, MsgConfigOrBuilder>(
                getMsgConfig(),
                getParentForChildren(),
                isClean());
        msgConfig_ = null;
      }
      return msgConfigBuilder_;
    }

    /**
     * Plain value or field builder for the per-message push configuration.
     */
    private PushConfig pushConfig_;
    private com.google.protobuf.SingleFieldBuilderV3<
        PushConfig, PushConfig.Builder, PushConfigOrBuilder> pushConfigBuilder_;
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     * @return Whether the pushConfig field is set.
     */
    public boolean hasPushConfig() {
      // Present if either slot is filled.
      return pushConfigBuilder_ != null || pushConfig_ != null;
    }
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     * @return The pushConfig.
     */
    public PushConfig getPushConfig() {
      if (pushConfigBuilder_ == null) {
        return pushConfig_ == null ? PushConfig.getDefaultInstance() : pushConfig_;
      } else {
        return pushConfigBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     */
    public Builder setPushConfig(PushConfig value) {
      // Null is rejected in plain mode.
      if (pushConfigBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        pushConfig_ = value;
        onChanged();
      } else {
        pushConfigBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     */
    public Builder setPushConfig(
        PushConfig.Builder builderForValue) {
      if (pushConfigBuilder_ == null) {
        pushConfig_ = builderForValue.build();
        onChanged();
      } else {
        pushConfigBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     */
    public Builder mergePushConfig(PushConfig value) {
      // Adopts the value when absent, otherwise merges into a new message.
      if (pushConfigBuilder_ == null) {
        if (pushConfig_ != null) {
          pushConfig_ =
            PushConfig.newBuilder(pushConfig_).mergeFrom(value).buildPartial();
        } else {
          pushConfig_ = value;
        }
        onChanged();
      } else {
        pushConfigBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     */
    public Builder clearPushConfig() {
      if (pushConfigBuilder_ == null) {
        pushConfig_ = null;
        onChanged();
      } else {
        pushConfig_ = null;
        pushConfigBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     */
    public PushConfig.Builder getPushConfigBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getPushConfigFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     */
    public PushConfigOrBuilder getPushConfigOrBuilder() {
      if (pushConfigBuilder_ != null) {
        return pushConfigBuilder_.getMessageOrBuilder();
      } else {
        return pushConfig_ == null ?
            PushConfig.getDefaultInstance() : pushConfig_;
      }
    }
    /**
     * <pre>
     * 单条消息的推送通知控制
     * </pre>
     *
     * <code>.kim.msg.v3.PushConfig push_config = 20;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        PushConfig, PushConfig.Builder, PushConfigOrBuilder> 
        getPushConfigFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (pushConfigBuilder_ == null) {
        pushConfigBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            PushConfig, PushConfig.Builder, PushConfigOrBuilder>(
                getPushConfig(),
                getParentForChildren(),
                isClean());
        pushConfig_ = null;
      }
      return pushConfigBuilder_;
    }

    /**
     * Starts as the shared immutable empty list with bit 0 clear; it becomes null once the
     * repeated field builder takes over.
     */
    private java.util.List<Notice> notices_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: the first edit copies the current, possibly shared, list into a fresh
     * ArrayList and sets bit 0, and later edits write to that copy directly.
     */
    private void ensureNoticesIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        notices_ = new java.util.ArrayList<Notice>(notices_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Once created, this holds the entries and notices_ stays null; each method below checks which
     * mode is active.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        Notice, Notice.Builder, NoticeOrBuilder> noticesBuilder_;

    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public java.util.List<Notice> getNoticesList() {
      // The plain list is wrapped as unmodifiable, so callers cannot bypass
      // ensureNoticesIsMutable.
      if (noticesBuilder_ == null) {
        return java.util.Collections.unmodifiableList(notices_);
      } else {
        return noticesBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public int getNoticesCount() {
      // Counts from whichever store currently holds the entries.
      if (noticesBuilder_ == null) {
        return notices_.size();
      } else {
        return noticesBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Notice getNotices(int index) {
      // A bad index throws IndexOutOfBoundsException in both modes.
      if (noticesBuilder_ == null) {
        return notices_.get(index);
      } else {
        return noticesBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder setNotices(
        int index, Notice value) {
      // In plain mode null is rejected before the list is copied, so a failed call leaves the list
      // unchanged.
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
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder setNotices(
        int index, Notice.Builder builderForValue) {
      // The builder argument is built at once and its result stored.
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.set(index, builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder addNotices(Notice value) {
      // Appends to the end; null is rejected in plain mode.
      if (noticesBuilder_ == null) {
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
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder addNotices(
        int index, Notice value) {
      // Inserts at index and shifts later entries right; index may equal the current size.
      if (noticesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureNoticesIsMutable();
        notices_.add(index, value);
        onChanged();
      } else {
        noticesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder addNotices(
        Notice.Builder builderForValue) {
      // Builds the given builder once and appends the result.
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.add(builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder addNotices(
        int index, Notice.Builder builderForValue) {
      // Builds the given builder once and inserts it at index.
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.add(index, builderForValue.build());
        onChanged();
      } else {
        noticesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder addAllNotices(
        Iterable<? extends Notice> values) {
      // Appends in the iteration order of values after making the list private.
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, notices_);
        onChanged();
      } else {
        noticesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder clearNotices() {
      // Plain mode swaps in the shared empty list and clears bit 0 instead of emptying a list a
      // built message may hold.
      if (noticesBuilder_ == null) {
        notices_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        noticesBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Builder removeNotices(int index) {
      // Copies first if the list is shared, then removes and shifts later entries left.
      if (noticesBuilder_ == null) {
        ensureNoticesIsMutable();
        notices_.remove(index);
        onChanged();
      } else {
        noticesBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Notice.Builder getNoticesBuilder(
        int index) {
      // Forces field-builder mode; the returned builder edits the entry in place inside this
      // Builder.
      return getNoticesFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public NoticeOrBuilder getNoticesOrBuilder(
        int index) {
      if (noticesBuilder_ == null) {
        // Plain mode returns the stored message; field-builder mode returns a live view of that
        // entry.
        return notices_.get(index);  } else {
        return noticesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public java.util.List<? extends NoticeOrBuilder> 
         getNoticesOrBuilderList() {
      // In field-builder mode the returned list reflects edits made through entry builders.
      if (noticesBuilder_ != null) {
        return noticesBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(notices_);
      }
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Notice.Builder addNoticesBuilder() {
      // Appends an entry starting from the default Notice and returns its builder for filling in.
      return getNoticesFieldBuilder().addBuilder(
          Notice.getDefaultInstance());
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public Notice.Builder addNoticesBuilder(
        int index) {
      // Inserts a default Notice at index and returns its builder.
      return getNoticesFieldBuilder().addBuilder(
          index, Notice.getDefaultInstance());
    }
    /**
     * <pre>
     * 批量@
     * </pre>
     *
     * <code>repeated .kim.msg.v3.Notice notices = 21;</code>
     */
    public java.util.List<Notice.Builder> 
         getNoticesBuilderList() {
      // Switches to field-builder mode and exposes one builder per entry.
      return getNoticesFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        Notice, Notice.Builder, NoticeOrBuilder> 
        getNoticesFieldBuilder() {
      // Hands the current list and its ownership bit to the repeated field builder, so it knows
      // whether it must copy before editing, then clears the plain slot.
      if (noticesBuilder_ == null) {
        noticesBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            Notice, Notice.Builder, NoticeOrBuilder>(
                notices_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        notices_ = null;
      }
      return noticesBuilder_;
    }

    /**
     * Plain value or field builder for the app extension content.
     */
    private AppCustomizeMsg appCustomizeMsg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> appCustomizeMsgBuilder_;
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     * @return Whether the appCustomizeMsg field is set.
     */
    public boolean hasAppCustomizeMsg() {
      // Present if either slot is filled.
      return appCustomizeMsgBuilder_ != null || appCustomizeMsg_ != null;
    }
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     * @return The appCustomizeMsg.
     */
    public AppCustomizeMsg getAppCustomizeMsg() {
      if (appCustomizeMsgBuilder_ == null) {
        return appCustomizeMsg_ == null ? AppCustomizeMsg.getDefaultInstance() : appCustomizeMsg_;
      } else {
        return appCustomizeMsgBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     */
    public Builder setAppCustomizeMsg(AppCustomizeMsg value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     */
    public Builder setAppCustomizeMsg(
        AppCustomizeMsg.Builder builderForValue) {
      if (appCustomizeMsgBuilder_ == null) {
        appCustomizeMsg_ = builderForValue.build();
        onChanged();
      } else {
        appCustomizeMsgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     */
    public Builder mergeAppCustomizeMsg(AppCustomizeMsg value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     */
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
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     */
    public AppCustomizeMsg.Builder getAppCustomizeMsgBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getAppCustomizeMsgFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     */
    public AppCustomizeMsgOrBuilder getAppCustomizeMsgOrBuilder() {
      if (appCustomizeMsgBuilder_ != null) {
        return appCustomizeMsgBuilder_.getMessageOrBuilder();
      } else {
        return appCustomizeMsg_ == null ?
            AppCustomizeMsg.getDefaultInstance() : appCustomizeMsg_;
      }
    }
    /**
     * <pre>
     * app扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AppCustomizeMsg app_customize_msg = 22;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> 
        getAppCustomizeMsgFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (appCustomizeMsgBuilder_ == null) {
        appCustomizeMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder>(
                getAppCustomizeMsg(),
                getParentForChildren(),
                isClean());
        appCustomizeMsg_ = null;
      }
      return appCustomizeMsgBuilder_;
    }

    /**
     * Plain value or field builder for the AI extension attributes.
     */
    private AiExtAttrs aiExtAttrs_;
    private com.google.protobuf.SingleFieldBuilderV3<
        AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> aiExtAttrsBuilder_;
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     * @return Whether the aiExtAttrs field is set.
     */
    public boolean hasAiExtAttrs() {
      // Present if either slot is filled.
      return aiExtAttrsBuilder_ != null || aiExtAttrs_ != null;
    }
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     * @return The aiExtAttrs.
     */
    public AiExtAttrs getAiExtAttrs() {
      if (aiExtAttrsBuilder_ == null) {
        return aiExtAttrs_ == null ? AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
      } else {
        return aiExtAttrsBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     */
    public Builder setAiExtAttrs(AiExtAttrs value) {
      // Null is rejected in plain mode.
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
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     */
    public Builder setAiExtAttrs(
        AiExtAttrs.Builder builderForValue) {
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrs_ = builderForValue.build();
        onChanged();
      } else {
        aiExtAttrsBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     */
    public Builder mergeAiExtAttrs(AiExtAttrs value) {
      // Adopts the value when absent, otherwise merges into a new message.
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
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     */
    public Builder clearAiExtAttrs() {
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrs_ = null;
        onChanged();
      } else {
        aiExtAttrs_ = null;
        aiExtAttrsBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     */
    public AiExtAttrs.Builder getAiExtAttrsBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getAiExtAttrsFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     */
    public AiExtAttrsOrBuilder getAiExtAttrsOrBuilder() {
      if (aiExtAttrsBuilder_ != null) {
        return aiExtAttrsBuilder_.getMessageOrBuilder();
      } else {
        return aiExtAttrs_ == null ?
            AiExtAttrs.getDefaultInstance() : aiExtAttrs_;
      }
    }
    /**
     * <pre>
     * ai扩展消息
     * </pre>
     *
     * <code>.kim.msg.v3.AiExtAttrs ai_ext_attrs = 23;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> 
        getAiExtAttrsFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder>(
                getAiExtAttrs(),
                getParentForChildren(),
                isClean());
        aiExtAttrs_ = null;
      }
      return aiExtAttrsBuilder_;
    }

    /**
     * Plain value or field builder for the sender's Identity.
     */
    private Identity senderIdentity_;
    private com.google.protobuf.SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> senderIdentityBuilder_;
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     * @return Whether the senderIdentity field is set.
     */
    public boolean hasSenderIdentity() {
      // Present if either slot is filled.
      return senderIdentityBuilder_ != null || senderIdentity_ != null;
    }
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     * @return The senderIdentity.
     */
    public Identity getSenderIdentity() {
      if (senderIdentityBuilder_ == null) {
        return senderIdentity_ == null ? Identity.getDefaultInstance() : senderIdentity_;
      } else {
        return senderIdentityBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     */
    public Builder setSenderIdentity(Identity value) {
      // Null is rejected in plain mode.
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
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     */
    public Builder setSenderIdentity(
        Identity.Builder builderForValue) {
      if (senderIdentityBuilder_ == null) {
        senderIdentity_ = builderForValue.build();
        onChanged();
      } else {
        senderIdentityBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     */
    public Builder mergeSenderIdentity(Identity value) {
      // Adopts the value when absent, otherwise merges into a new message through Identity's own
      // builder.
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
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     */
    public Builder clearSenderIdentity() {
      if (senderIdentityBuilder_ == null) {
        senderIdentity_ = null;
        onChanged();
      } else {
        senderIdentity_ = null;
        senderIdentityBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     */
    public Identity.Builder getSenderIdentityBuilder() {

      // Moves the field into field-builder mode and makes it present.
      onChanged();
      return getSenderIdentityFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     */
    public IdentityOrBuilder getSenderIdentityOrBuilder() {
      if (senderIdentityBuilder_ != null) {
        return senderIdentityBuilder_.getMessageOrBuilder();
      } else {
        return senderIdentity_ == null ?
            Identity.getDefaultInstance() : senderIdentity_;
      }
    }
    /**
     * <code>.kim.user.v3.Identity sender_identity = 24;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> 
        getSenderIdentityFieldBuilder() {
      // Seeded from the current value, then the plain slot is cleared.
      if (senderIdentityBuilder_ == null) {
        senderIdentityBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            Identity, Identity.Builder, IdentityOrBuilder>(
                getSenderIdentity(),
                getParentForChildren(),
                isClean());
        senderIdentity_ = null;
      }
      return senderIdentityBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replaces, rather than merges, the unknown fields collected so far.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Combines the given unknown fields with those already held; mergeFrom uses this for the
      // other message's unknown data.
      return super.mergeUnknownFields(unknownFields);
    }

  }

  // The single empty instance: newBuilder, toBuilder, getDefaultInstance and Builder.mergeFrom all
  // compare against or start from it.
  private static final CreateChatMsgRequest DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor, so its strings are empty, its list is empty and all
    // its message fields are absent.
    DEFAULT_INSTANCE = new CreateChatMsgRequest();
  }

  public static CreateChatMsgRequest getDefaultInstance() {
    // Every absent field of this type elsewhere reads back as this shared object.
    return DEFAULT_INSTANCE;
  }

  // Every parseFrom and parseDelimitedFrom above funnels into this parser.
  private static final com.google.protobuf.Parser<CreateChatMsgRequest>
      PARSER = new com.google.protobuf.AbstractParser<CreateChatMsgRequest>() {
    @Override
    public CreateChatMsgRequest parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parsing runs through a fresh Builder, so it uses the same tag handling as
      // Builder.mergeFrom.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On malformed input, the fields read so far are attached to the exception as a partial
        // message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Converted into the same exception type as malformed input, again carrying the partial
        // message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Plain I/O failures are wrapped as well, so callers handle one exception type and still
        // get the partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the isInitialized check, which always passes for this type anyway.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<CreateChatMsgRequest> parser() {
    // Exposes the shared parser for callers that parse without going through parseFrom.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<CreateChatMsgRequest> getParserForType() {
    // Instance-level access to the same parser, used by generic protobuf code.
    return PARSER;
  }

  @Override
  public CreateChatMsgRequest getDefaultInstanceForType() {
    // Returns the same shared empty instance as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}
