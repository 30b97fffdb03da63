package com.velberia.kim.proto.kim.msg.v3;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable chat message. Every message-typed field uses null for "not set", and the has* methods
 * report exactly that.
 */
public final class ChatMsg extends 
    GeneratedMessageV3 implements
    ChatMsgOrBuilder {
  /**
   * Shared empty message. The builder's clear* methods copy their reset values from it, so
   * defaults live in one place.
   */
  private static final ChatMsg DEFAULT_INSTANCE = new ChatMsg();
  private AiExtAttrs aiExtAttrs_;
  private AppCustomizeMsg appCustomizeMsg_;
  private CardMsg cardMsg_;
  private CustomizeMsg customizeMsg_;
  private DeleteInfo delete_;
  private Elements elementMsg_;
  private FileMsg fileMsg_;
  private ImageMsg imgMsg_;
  private boolean invisible_;
  private MergeForwardMsg mfMsg_;
  private long msgId_;
  private long msgVersion_;
  private long pos_;
  private RecallInfo recallInfo_;
  private ReplyMsg replyMsg_;
  private Streaming streaming_;
  private TextMsg textMsg_;
  private VideoMsg videoMsg_;
  private VoiceMsg voiceMsg_;
  /**
   * Tri-state cache: -1 means not yet checked, 1 means initialized, 0 means not initialized. The
   * code here only ever stores 1.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * The four string fields below hold either a String or a UTF-8 ByteString, as the builder
   * setters store both kinds. They are volatile so a value written by one thread is seen whole by
   * another.
   */
  private volatile java.lang.Object msgType_;
  private volatile java.lang.Object cid_;
  private volatile java.lang.Object sender_;
  private volatile java.lang.Object extra_;
  private List<Notice> notices_;
  private com.velberia.kim.proto.kim.user.v3.Identity senderIdentity_;
  private com.velberia.kim.proto.kim.msg.v3.MsgStatus msgStatus_;
  private com.velberia.kim.proto.kim.msg.v3.MsgConfig msgConfig_;
  private boolean recall_;
  private boolean isReply_;
  private com.velberia.kim.proto.kim.msg.v3.MsgReply msgReply_;
  private long seq_;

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

  /**
   * Presence is a null check, so a sub-message that was set to an empty instance still counts as
   * present.
   */
  @Override
  public boolean hasAiExtAttrs() {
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
  
  /**
   * Reads the cache once into a local, so a concurrent write between the two comparisons cannot
   * change the outcome. Caching is safe because the message never changes after it is built.
   */
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
  
    memoizedIsInitialized = 1;
    return true;
  }
  
  /**
   * Each sub-message is held either as a plain value or by its SingleFieldBuilderV3, never both.
   * Once the field builder exists, the plain field stays null and the builder is the only copy.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      com.velberia.kim.proto.kim.msg.v3.ChatMsgOrBuilder {
    private SingleFieldBuilderV3<AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> aiExtAttrsBuilder_;
    private AiExtAttrs aiExtAttrs_;
    private SingleFieldBuilderV3<AppCustomizeMsg, AppCustomizeMsg.Builder, AppCustomizeMsgOrBuilder> appCustomizeMsgBuilder_;
    private AppCustomizeMsg appCustomizeMsg_;
    /**
     * Bit 0x1 set means notices_ is a private ArrayList owned by this builder. When it is clear,
     * the list may be shared, either the empty list or one taken from another message, and must be
     * copied before any write.
     */
    private int bitField0_;
    private SingleFieldBuilderV3<CardMsg, CardMsg.Builder, CardMsgOrBuilder> cardMsgBuilder_;
    private CardMsg cardMsg_;
    private long chatId_;
    private SingleFieldBuilderV3<CustomizeMsg, CustomizeMsg.Builder, CustomizeMsgOrBuilder> customizeMsgBuilder_;
    private CustomizeMsg customizeMsg_;
    private SingleFieldBuilderV3<DeleteInfo, DeleteInfo.Builder, DeleteInfoOrBuilder> deleteBuilder_;
    private DeleteInfo delete_;
    private SingleFieldBuilderV3<Elements, Elements.Builder, ElementsOrBuilder> elementMsgBuilder_;
    private Elements elementMsg_;
    private SingleFieldBuilderV3<FileMsg, FileMsg.Builder, FileMsgOrBuilder> fileMsgBuilder_;
    private FileMsg fileMsg_;
    private SingleFieldBuilderV3<ImageMsg, ImageMsg.Builder, ImageMsgOrBuilder> imgMsgBuilder_;
    private ImageMsg imgMsg_;
    private boolean invisible_;
    private SingleFieldBuilderV3<MergeForwardMsg, MergeForwardMsg.Builder, MergeForwardMsgOrBuilder> mfMsgBuilder_;
    private MergeForwardMsg mfMsg_;
    private MsgConfig msgConfig_;
    private long msgId_;
    private long msgVersion_;
    private long pos_;
    private SingleFieldBuilderV3<RecallInfo, RecallInfo.Builder, RecallInfoOrBuilder> recallInfoBuilder_;
    private RecallInfo recallInfo_;
    private SingleFieldBuilderV3<ReplyMsg, ReplyMsg.Builder, ReplyMsgOrBuilder> replyMsgBuilder_;
    private ReplyMsg replyMsg_;
    private Identity senderIdentity_;
    private SingleFieldBuilderV3<Streaming, Streaming.Builder, StreamingOrBuilder> streamingBuilder_;
    private Streaming streaming_;
    private SingleFieldBuilderV3<TextMsg, TextMsg.Builder, TextMsgOrBuilder> textMsgBuilder_;
    private TextMsg textMsg_;
    private SingleFieldBuilderV3<VideoMsg, VideoMsg.Builder, VideoMsgOrBuilder> videoMsgBuilder_;
    private VideoMsg videoMsg_;
    private SingleFieldBuilderV3<VoiceMsg, VoiceMsg.Builder, VoiceMsgOrBuilder> voiceMsgBuilder_;
    private VoiceMsg voiceMsg_;
    private java.lang.Object msgType_ = "";
    private java.lang.Object cid_ = "";
    private java.lang.Object sender_ = "";
    private java.lang.Object extra_ = "";
    private SingleFieldBuilderV3<com.velberia.kim.proto.kim.user.v3.Identity, com.velberia.kim.proto.kim.user.v3.Identity.Builder, com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder> senderIdentityBuilder_;
    
    private long ctime_ ;
    
    private com.velberia.kim.proto.kim.msg.v3.MsgStatus msgStatus_;
    private SingleFieldBuilderV3<com.velberia.kim.proto.kim.msg.v3.MsgStatus, com.velberia.kim.proto.kim.msg.v3.MsgStatus.Builder, com.velberia.kim.proto.kim.msg.v3.MsgStatusOrBuilder> msgStatusBuilder_;
    
    private SingleFieldBuilderV3<com.velberia.kim.proto.kim.msg.v3.MsgConfig, com.velberia.kim.proto.kim.msg.v3.MsgConfig.Builder, com.velberia.kim.proto.kim.msg.v3.MsgConfigOrBuilder> msgConfigBuilder_;
    
    private boolean recall_ ;
    
    private boolean isReply_ ;
    
    private com.velberia.kim.proto.kim.msg.v3.MsgReply msgReply_;
    private SingleFieldBuilderV3<com.velberia.kim.proto.kim.msg.v3.MsgReply, com.velberia.kim.proto.kim.msg.v3.MsgReply.Builder, com.velberia.kim.proto.kim.msg.v3.MsgReplyOrBuilder> msgReplyBuilder_;
    
    private long seq_ ;
  
    /**
     * Starts as the shared immutable empty list. Writing to it before ensureNoticesIsMutable
     * copies it would throw UnsupportedOperationException.
     */
    private java.util.List<com.velberia.kim.proto.kim.msg.v3.Notice> notices_ =
      java.util.Collections.emptyList();
  
    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.Notice, com.velberia.kim.proto.kim.msg.v3.Notice.Builder, com.velberia.kim.proto.kim.msg.v3.NoticeOrBuilder> noticesBuilder_;

    /**
     * The ChatMsg descriptor is kept on MsgType. This method and getDescriptorForType return the
     * same object.
     */
    public static final Descriptors.Descriptor getDescriptor() {
      return MsgType.internal_static_kim_msg_v3_ChatMsg_descriptor;
    }

    /**
     * Appends an empty Notice to the list and returns its builder. Edits made through that builder
     * become part of the list.
     */
    public com.velberia.kim.proto.kim.msg.v3.Notice.Builder addNoticesBuilder() {
      return getNoticesFieldBuilder().addBuilder(
          com.velberia.kim.proto.kim.msg.v3.Notice.getDefaultInstance());
    }

    /**
     * Resets to the default instance's value rather than to a literal, and calls onChanged so any
     * parent builder learns of the change.
     */
    public Builder clearCid() {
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

    /**
     * onChanged runs before the nested builder is handed out, because the caller may change it
     * without this builder ever seeing the change. After this call the field is kept by its field
     * builder.
     */
    public AiExtAttrs.Builder getAiExtAttrsBuilder() {
      onChanged();
      return getAiExtAttrsFieldBuilder().getBuilder();
    }

    public AppCustomizeMsg.Builder getAppCustomizeMsgBuilder() {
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

    /**
     * index must lie within the current notices list.
     */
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

    /**
     * ensureFieldAccessorsInitialized binds the reflective accessors on first use. Later calls
     * return the same table.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return MsgType.internal_static_kim_msg_v3_ChatMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(ChatMsg.class, Builder.class);
    }

    /**
     * A null value is rejected with NullPointerException, so the stored field is never null.
     */
    public Builder setCid(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      cid_ = value;
      onChanged();
      return this;
    }

    /**
     * checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8 before anything is
     * stored. The field is left unchanged when the bytes are rejected.
     */
    public Builder setCidBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      cid_ = value;
      onChanged();
      return this;
    }

    public Builder setExtra(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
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

    /**
     * Copy-on-write. The first mutation copies whatever list is there into a new ArrayList and
     * sets the ownership bit, so later calls neither copy again nor touch a shared list. For
     * example, with bit 0x1 clear and two shared notices, this makes a private two-element list.
     */
    private void ensureNoticesIsMutable() {
      if ((bitField0_ & 0x00000001) == 0) {
        notices_ = new java.util.ArrayList<com.velberia.kim.proto.kim.msg.v3.Notice>(notices_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Builds the field builder lazily on first use. getAiExtAttrs() is evaluated while
     * aiExtAttrsBuilder_ is still null, so it reads the current plain value. Only then is the
     * plain field cleared, which keeps a single copy. isClean() tells the new builder whether this
     * builder has changes not yet reported to a parent.
     */
    private SingleFieldBuilderV3<AiExtAttrs, AiExtAttrs.Builder, AiExtAttrsOrBuilder> getAiExtAttrsFieldBuilder() {
      if (aiExtAttrsBuilder_ == null) {
        aiExtAttrsBuilder_ = new SingleFieldBuilderV3<>(
            getAiExtAttrs(),
            getParentForChildren(),
            isClean());
        aiExtAttrs_ = null;
      }
      return aiExtAttrsBuilder_;
    }

    /**
     * Same lazy hand-off as the other field builders: the current value moves into the builder,
     * and the plain field is set to null.
     */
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

    /**
     * The ownership bit tells RepeatedFieldBuilderV3 whether notices_ is already private to this
     * builder or must be copied before it is changed. After the hand-off notices_ is null, so all
     * list access must go through noticesBuilder_.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        com.velberia.kim.proto.kim.msg.v3.Notice, com.velberia.kim.proto.kim.msg.v3.Notice.Builder, com.velberia.kim.proto.kim.msg.v3.NoticeOrBuilder> 
        getNoticesFieldBuilder() {
      if (noticesBuilder_ == null) {
        noticesBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            com.velberia.kim.proto.kim.msg.v3.Notice, com.velberia.kim.proto.kim.msg.v3.Notice.Builder, com.velberia.kim.proto.kim.msg.v3.NoticeOrBuilder>(
                notices_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // Reading notices_ directly past this point would yield null. The list now lives only in
        // noticesBuilder_.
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
  }
}
