/*
 * Holds an immutable message with twelve numbered fields: three strings, three enums kept as raw
 * numbers, four nested messages and two string-to-string maps. Values reach an instance along one
 * of two paths. The nested Builder collects them, and buildPartial copies them into a fresh
 * instance. Or PARSER feeds a byte stream through Builder.mergeFrom, reading each tagged field
 * until input ends. writeTo and getSerializedSize walk the fields in field-number order and skip
 * values that equal their defaults, so the two must stay in step. String fields hold either a
 * String or a ByteString, and each getter swaps in the form it converts to. Encoded size and hash
 * code are computed once and cached on the instance.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.velberia.kim.proto.kim.push.v3.OperateStatusValue;

import java.util.Map;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.PushConfig}
 */
public final class PushConfig extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.PushConfig)
    PushConfigOrBuilder {
private static final long serialVersionUID = 0L;
  // Use PushConfig.newBuilder() to construct.
  private PushConfig(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // Only base-class state is taken from the builder here; every field value is copied in
    // afterwards by Builder.buildPartial0, so a message built this way is incomplete until that
    // call returns.
    super(builder);
  }
  /**
   * Produces the all-default message used as DEFAULT_INSTANCE and by newInstance: empty strings,
   * enum numbers of 0, unset nested messages and null map fields, which the map readers treat as
   * empty.
   */
  private PushConfig() {
    pushTitle_ = "";
    pushContent_ = "";
    userPushType_ = 0;
    settingCfgKey_ = "";
    notifyExclusiveDefault_ = 0;
    notifyMsgDetailDefault_ = 0;
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    // The runtime calls this when it needs a blank instance reflectively; the parameter type only
    // keeps the signature distinct.
    return new PushConfig();
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor comes from MsgPushType, which holds the schema for this message and its two
    // map-entry types; reflection, hashing and the accessor table all key off it.
    return MsgPushType.internal_static_kim_msg_v3_PushConfig_descriptor;
  }

  @SuppressWarnings({"rawtypes"})
  @java.lang.Override
  protected com.google.protobuf.MapField internalGetMapField(
      int number) {
    // Reflection asks for map fields by field number; only 9 and 10 are maps here, and any other
    // number throws a RuntimeException naming that number.
    switch (number) {
      case 9:
        return internalGetPushTitleI18N();
      case 10:
        return internalGetPushContentI18N();
      default:
        throw new RuntimeException(
            "Invalid map field number: " + number);
    }
  }
  @java.lang.Override
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is shared and filled in on first use, binding reflective field access to
    // this class and its Builder.
    return MsgPushType.internal_static_kim_msg_v3_PushConfig_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            PushConfig.class, PushConfig.Builder.class);
  }

  public static final int PUSH_TITLE_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString. The two getters below replace it with whichever
   * form they produced, so repeated calls skip the conversion. It is volatile so that a replaced
   * value written by one thread is seen whole by others; both forms carry the same text, so a race
   * only repeats the work.
   */
  private volatile java.lang.Object pushTitle_;
  /**
   * <code>string push_title = 1;</code>
   * @return The pushTitle.
   */
  @java.lang.Override
  public String getPushTitle() {
    // After parsing this is already a String, because readStringRequireUtf8 returns one. The
    // ByteString branch is reached when a builder was given bytes through setPushTitleBytes, and
    // the decoded String is then kept for later calls.
    java.lang.Object ref = pushTitle_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      var s = bs.toStringUtf8();
      pushTitle_ = s;
      return s;
    }
  }
  /**
   * <code>string push_title = 1;</code>
   * @return The bytes for pushTitle.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPushTitleBytes() {
    // Mirrors getPushTitle in the other direction: a String is encoded once to UTF-8 and the
    // ByteString is cached, so writers that need bytes do not encode again.
    java.lang.Object ref = pushTitle_;
    if (ref instanceof String) {
      var b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      pushTitle_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int PUSH_CONTENT_FIELD_NUMBER = 2;
  private volatile java.lang.Object pushContent_;
  /**
   * <code>string push_content = 2;</code>
   * @return The pushContent.
   */
  @java.lang.Override
  public String getPushContent() {
    // Same String/ByteString caching as push_title, applied to field 2.
    java.lang.Object ref = pushContent_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      var s = bs.toStringUtf8();
      pushContent_ = s;
      return s;
    }
  }
  /**
   * <code>string push_content = 2;</code>
   * @return The bytes for pushContent.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPushContentBytes() {
    java.lang.Object ref = pushContent_;
    if (ref instanceof String) {
      var b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      pushContent_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int USER_PUSH_TYPE_FIELD_NUMBER = 3;
  private int userPushType_;
  /**
   * <code>.kim.msg.v3.UserPushType user_push_type = 3;</code>
   * @return The enum numeric value on the wire for userPushType.
   */
  @java.lang.Override public int getUserPushTypeValue() {
    // Returns the raw number as stored, including numbers the enum does not list, so nothing read
    // from the wire is lost.
    return userPushType_;
  }
  /**
   * <code>.kim.msg.v3.UserPushType user_push_type = 3;</code>
   * @return The userPushType.
   */
  @java.lang.Override public UserPushType getUserPushType() {
    // valueOf returns null for a number with no matching constant; that case is reported as
    // UNRECOGNIZED, while getUserPushTypeValue still gives the exact number and writeTo re-emits
    // it unchanged.
    var result = UserPushType.valueOf(userPushType_);
    return result == null ? UserPushType.UNRECOGNIZED : result;
  }

  public static final int USER_PUSH_VALUE_FIELD_NUMBER = 4;
  private UserPushValue userPushValue_;
  /**
   * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
   * @return Whether the userPushValue field is set.
   */
  @java.lang.Override
  public boolean hasUserPushValue() {
    // Presence is tracked by the reference alone: null means unset, and a set field may still
    // equal the default instance.
    return userPushValue_ != null;
  }
  /**
   * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
   * @return The userPushValue.
   */
  @java.lang.Override
  public UserPushValue getUserPushValue() {
    // An unset field reads as the default instance, so this getter does not return null; use
    // hasUserPushValue to tell unset from set-to-default.
    return userPushValue_ == null ? UserPushValue.getDefaultInstance() : userPushValue_;
  }
  /**
   * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
   */
  @java.lang.Override
  public UserPushValueOrBuilder getUserPushValueOrBuilder() {
    // On an immutable message the message is its own read view, so this simply returns the value.
    return getUserPushValue();
  }

  public static final int APP_PUSH_EXT_FIELD_NUMBER = 5;
  private PushExt appPushExt_;
  /**
   * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
   * @return Whether the appPushExt field is set.
   */
  @java.lang.Override
  public boolean hasAppPushExt() {
    return appPushExt_ != null;
  }
  /**
   * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
   * @return The appPushExt.
   */
  @java.lang.Override
  public PushExt getAppPushExt() {
    // Same presence rule as user_push_value: null means unset, and reads fall back to PushExt's
    // default instance.
    return appPushExt_ == null ? PushExt.getDefaultInstance() : appPushExt_;
  }
  /**
   * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
   */
  @java.lang.Override
  public PushExtOrBuilder getAppPushExtOrBuilder() {
    return getAppPushExt();
  }

  public static final int SETTING_CFG_KEY_FIELD_NUMBER = 6;
  private volatile java.lang.Object settingCfgKey_;
  /**
   * <code>string setting_cfg_key = 6;</code>
   * @return The settingCfgKey.
   */
  @java.lang.Override
  public String getSettingCfgKey() {
    // Same String/ByteString caching as push_title, applied to field 6.
    java.lang.Object ref = settingCfgKey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      var s = bs.toStringUtf8();
      settingCfgKey_ = s;
      return s;
    }
  }
  /**
   * <code>string setting_cfg_key = 6;</code>
   * @return The bytes for settingCfgKey.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSettingCfgKeyBytes() {
    java.lang.Object ref = settingCfgKey_;
    if (ref instanceof String) {
      var b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      settingCfgKey_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int IOS_PUSH_CFG_FIELD_NUMBER = 7;
  private IOSPushConfig iosPushCfg_;
  /**
   * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
   * @return Whether the iosPushCfg field is set.
   */
  @java.lang.Override
  public boolean hasIosPushCfg() {
    return iosPushCfg_ != null;
  }
  /**
   * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
   * @return The iosPushCfg.
   */
  @java.lang.Override
  public IOSPushConfig getIosPushCfg() {
    // Unset reads as IOSPushConfig's default instance; presence comes from hasIosPushCfg.
    return iosPushCfg_ == null ? IOSPushConfig.getDefaultInstance() : iosPushCfg_;
  }
  /**
   * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
   */
  @java.lang.Override
  public IOSPushConfigOrBuilder getIosPushCfgOrBuilder() {
    return getIosPushCfg();
  }

  public static final int ANDROID_PUSH_CFG_FIELD_NUMBER = 8;
  private AndroidPushConfig androidPushCfg_;
  /**
   * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
   * @return Whether the androidPushCfg field is set.
   */
  @java.lang.Override
  public boolean hasAndroidPushCfg() {
    return androidPushCfg_ != null;
  }
  /**
   * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
   * @return The androidPushCfg.
   */
  @java.lang.Override
  public AndroidPushConfig getAndroidPushCfg() {
    // Unset reads as AndroidPushConfig's default instance; presence comes from hasAndroidPushCfg.
    return androidPushCfg_ == null ? AndroidPushConfig.getDefaultInstance() : androidPushCfg_;
  }
  /**
   * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
   */
  @java.lang.Override
  public AndroidPushConfigOrBuilder getAndroidPushCfgOrBuilder() {
    return getAndroidPushCfg();
  }

  public static final int PUSH_TITLE_I18N_FIELD_NUMBER = 9;
  private static final class PushTitleI18NDefaultEntryHolder {
    /**
     * The holder class delays building this entry until first use. The entry carries the entry
     * descriptor, STRING wire types for key and value, and empty-string defaults for both.
     * Parsing, writeTo and the size loop all encode or decode each map pair through it.
     */
    static final com.google.protobuf.MapEntry<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntry
            .<java.lang.String, java.lang.String>newDefaultInstance(
                MsgPushType.internal_static_kim_msg_v3_PushConfig_PushTitleI18nEntry_descriptor,
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  @SuppressWarnings("serial")
  private com.google.protobuf.MapField<
      java.lang.String, java.lang.String> pushTitleI18N_;
  private com.google.protobuf.MapField<java.lang.String, java.lang.String>
  internalGetPushTitleI18N() {
    // A message built without this map leaves the field null; readers get a shared empty MapField
    // instead, so every read path sees a map and never null.
    if (pushTitleI18N_ == null) {
      return com.google.protobuf.MapField.emptyMapField(
          PushTitleI18NDefaultEntryHolder.defaultEntry);
    }
    return pushTitleI18N_;
  }
  public int getPushTitleI18NCount() {
    // Counts the entries in the backing map; an unset field counts as 0.
    return internalGetPushTitleI18N().getMap().size();
  }
  /**
   * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
   */
  @java.lang.Override
  public boolean containsPushTitleI18N(
      java.lang.String key) {
    // Null keys are rejected up front with an NPE whose message names the key, before any lookup.
    if (key == null) { throw new NullPointerException("map key"); }
    return internalGetPushTitleI18N().getMap().containsKey(key);
  }
  /**
   * Use {@link #getPushTitleI18NMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getPushTitleI18N() {
    // Kept only as an alias; it returns the same view as getPushTitleI18NMap.
    return getPushTitleI18NMap();
  }
  /**
   * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
   */
  @java.lang.Override
  public java.util.Map<java.lang.String, java.lang.String> getPushTitleI18NMap() {
    // The returned map is the message's own backing map; buildPartial0 made it immutable, so
    // callers cannot change the message through it.
    return internalGetPushTitleI18N().getMap();
  }
  /**
   * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
   */
  @java.lang.Override
  public java.lang.String getPushTitleI18NOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    if (key == null) { throw new NullPointerException("map key"); }
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetPushTitleI18N().getMap();
    // A present key returns its stored value; an absent key returns defaultValue unchanged, which
    // may be null if the caller passes null.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
   */
  @java.lang.Override
  public java.lang.String getPushTitleI18NOrThrow(
      java.lang.String key) {
    if (key == null) { throw new NullPointerException("map key"); }
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetPushTitleI18N().getMap();
    // An absent key raises IllegalArgumentException with no message rather than returning null;
    // check with containsPushTitleI18N first when absence is expected.
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  public static final int PUSH_CONTENT_I18N_FIELD_NUMBER = 10;
  private static final class PushContentI18NDefaultEntryHolder {
    /**
     * Same lazily built entry as the title map, tied to field 10's entry descriptor.
     */
    static final com.google.protobuf.MapEntry<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntry
            .<java.lang.String, java.lang.String>newDefaultInstance(
                MsgPushType.internal_static_kim_msg_v3_PushConfig_PushContentI18nEntry_descriptor,
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  @SuppressWarnings("serial")
  private com.google.protobuf.MapField<
      java.lang.String, java.lang.String> pushContentI18N_;
  private com.google.protobuf.MapField<java.lang.String, java.lang.String>
  internalGetPushContentI18N() {
    // Same null-to-empty fallback as the title map, so field 10 reads also see a map.
    if (pushContentI18N_ == null) {
      return com.google.protobuf.MapField.emptyMapField(
          PushContentI18NDefaultEntryHolder.defaultEntry);
    }
    return pushContentI18N_;
  }
  public int getPushContentI18NCount() {
    return internalGetPushContentI18N().getMap().size();
  }
  /**
   * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
   */
  @java.lang.Override
  public boolean containsPushContentI18N(
      java.lang.String key) {
    if (key == null) { throw new NullPointerException("map key"); }
    return internalGetPushContentI18N().getMap().containsKey(key);
  }
  /**
   * Use {@link #getPushContentI18NMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getPushContentI18N() {
    return getPushContentI18NMap();
  }
  /**
   * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
   */
  @java.lang.Override
  public java.util.Map<java.lang.String, java.lang.String> getPushContentI18NMap() {
    return internalGetPushContentI18N().getMap();
  }
  /**
   * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
   */
  @java.lang.Override
  public java.lang.String getPushContentI18NOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    if (key == null) { throw new NullPointerException("map key"); }
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetPushContentI18N().getMap();
    // Same lookup rule as the title map: a present key gives its value, otherwise defaultValue.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
   */
  @java.lang.Override
  public java.lang.String getPushContentI18NOrThrow(
      java.lang.String key) {
    if (key == null) { throw new NullPointerException("map key"); }
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetPushContentI18N().getMap();
    // An absent key throws IllegalArgumentException, matching getPushTitleI18NOrThrow.
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  public static final int NOTIFY_EXCLUSIVE_DEFAULT_FIELD_NUMBER = 11;
  /**
   * Stores the raw number of an OperateStatusValue from the push package; numbers with no constant
   * are kept as they are.
   */
  private int notifyExclusiveDefault_;
  /**
   * <code>.kim.push.v3.OperateStatusValue notify_exclusive_default = 11;</code>
   * @return The enum numeric value on the wire for notifyExclusiveDefault.
   */
  @java.lang.Override public int getNotifyExclusiveDefaultValue() {
    return notifyExclusiveDefault_;
  }
  /**
   * <code>.kim.push.v3.OperateStatusValue notify_exclusive_default = 11;</code>
   * @return The notifyExclusiveDefault.
   */
  @java.lang.Override public OperateStatusValue getNotifyExclusiveDefault() {
    // Unknown numbers map to UNRECOGNIZED here, while getNotifyExclusiveDefaultValue keeps the raw
    // number for round-tripping.
    var result = OperateStatusValue.valueOf(notifyExclusiveDefault_);
    return result == null ? OperateStatusValue.UNRECOGNIZED : result;
  }

  public static final int NOTIFY_MSG_DETAIL_DEFAULT_FIELD_NUMBER = 12;
  private int notifyMsgDetailDefault_;
  /**
   * <code>.kim.push.v3.OperateStatusValue notify_msg_detail_default = 12;</code>
   * @return The enum numeric value on the wire for notifyMsgDetailDefault.
   */
  @java.lang.Override public int getNotifyMsgDetailDefaultValue() {
    return notifyMsgDetailDefault_;
  }
  /**
   * <code>.kim.push.v3.OperateStatusValue notify_msg_detail_default = 12;</code>
   * @return The notifyMsgDetailDefault.
   */
  @java.lang.Override public OperateStatusValue getNotifyMsgDetailDefault() {
    // Same mapping as field 11: a number with no constant reads as UNRECOGNIZED.
    var result = OperateStatusValue.valueOf(notifyMsgDetailDefault_);
    return result == null ? OperateStatusValue.UNRECOGNIZED : result;
  }

  /**
   * Caches the result of isInitialized: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    // With no required fields to check, the first call stores 1 and every call returns true; the 0
    // branch is not reached by anything shown here.
    var isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Each field is written only when it differs from its default: non-empty strings, enum numbers
    // other than the UNSPECIFIED constant, and non-null messages. Fields go out in ascending
    // field-number order, and getSerializedSize tests exactly the same conditions, so the length
    // it reports matches these bytes.
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(pushTitle_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 1, pushTitle_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(pushContent_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 2, pushContent_);
    }
    if (userPushType_ != UserPushType.USER_PUSH_TYPE_UNSPECIFIED.getNumber()) {
      output.writeEnum(3, userPushType_);
    }
    if (userPushValue_ != null) {
      // The getter is used rather than the field itself; since the field was checked as non-null
      // just above, it yields the stored message.
      output.writeMessage(4, getUserPushValue());
    }
    if (appPushExt_ != null) {
      output.writeMessage(5, getAppPushExt());
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(settingCfgKey_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 6, settingCfgKey_);
    }
    if (iosPushCfg_ != null) {
      output.writeMessage(7, getIosPushCfg());
    }
    if (androidPushCfg_ != null) {
      output.writeMessage(8, getAndroidPushCfg());
    }
    // Each map pair is written as its own field-9 entry message built from the default entry. An
    // empty map writes nothing.
    com.google.protobuf.GeneratedMessageV3
      .serializeStringMapTo(
        output,
        internalGetPushTitleI18N(),
        PushTitleI18NDefaultEntryHolder.defaultEntry,
        9);
    com.google.protobuf.GeneratedMessageV3
      .serializeStringMapTo(
        output,
        internalGetPushContentI18N(),
        PushContentI18NDefaultEntryHolder.defaultEntry,
        10);
    if (notifyExclusiveDefault_ != OperateStatusValue.OPERATE_STATUS_VALUE_UNSPECIFIED.getNumber()) {
      output.writeEnum(11, notifyExclusiveDefault_);
    }
    if (notifyMsgDetailDefault_ != OperateStatusValue.OPERATE_STATUS_VALUE_UNSPECIFIED.getNumber()) {
      output.writeEnum(12, notifyMsgDetailDefault_);
    }
    // Unknown fields kept from parsing are written last, so a message round-trips fields this
    // schema does not define.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The message is immutable, so its size is computed once and cached; -1 marks the
    // not-yet-computed state.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(pushTitle_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, pushTitle_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(pushContent_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, pushContent_);
    }
    if (userPushType_ != UserPushType.USER_PUSH_TYPE_UNSPECIFIED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(3, userPushType_);
    }
    if (userPushValue_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, getUserPushValue());
    }
    if (appPushExt_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, getAppPushExt());
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(settingCfgKey_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(6, settingCfgKey_);
    }
    if (iosPushCfg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(7, getIosPushCfg());
    }
    if (androidPushCfg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, getAndroidPushCfg());
    }
    for (Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetPushTitleI18N().getMap().entrySet()) {
      // A temporary entry message is built for each pair so its length-delimited size can be
      // measured with the same entry encoding writeTo uses; with 3 title entries this builds 3
      // messages, but only on the first call because the total is cached.
      var entity__ =
      PushTitleI18NDefaultEntryHolder.defaultEntry.newBuilderForType()
          .setKey(entry.getKey())
          .setValue(entry.getValue())
          .build();
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(9, entity__);
    }
    for (Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetPushContentI18N().getMap().entrySet()) {
      var entity__ =
      PushContentI18NDefaultEntryHolder.defaultEntry.newBuilderForType()
          .setKey(entry.getKey())
          .setValue(entry.getValue())
          .build();
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(10, entity__);
    }
    if (notifyExclusiveDefault_ != OperateStatusValue.OPERATE_STATUS_VALUE_UNSPECIFIED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(11, notifyExclusiveDefault_);
    }
    if (notifyMsgDetailDefault_ != OperateStatusValue.OPERATE_STATUS_VALUE_UNSPECIFIED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(12, notifyMsgDetailDefault_);
    }
    // Unknown fields add their own encoded length last, matching their place in writeTo, before
    // the total is cached.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    // Strings are compared through their getters, so a String and a ByteString holding the same
    // text compare equal. Enums are compared by raw number, so two different unrecognized numbers
    // are unequal. Any object that is not a PushConfig is passed to the superclass.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof PushConfig)) {
      return super.equals(obj);
    }
    PushConfig other = (PushConfig) obj;

    if (!getPushTitle()
        .equals(other.getPushTitle())) return false;
    if (!getPushContent()
        .equals(other.getPushContent())) return false;
    if (userPushType_ != other.userPushType_) return false;
    // Presence is compared before content, so a message with user_push_value unset differs from
    // one set to the default instance, even though both getters return equal values.
    if (hasUserPushValue() != other.hasUserPushValue()) return false;
    if (hasUserPushValue()) {
      if (!getUserPushValue()
          .equals(other.getUserPushValue())) return false;
    }
    if (hasAppPushExt() != other.hasAppPushExt()) return false;
    if (hasAppPushExt()) {
      if (!getAppPushExt()
          .equals(other.getAppPushExt())) return false;
    }
    if (!getSettingCfgKey()
        .equals(other.getSettingCfgKey())) return false;
    if (hasIosPushCfg() != other.hasIosPushCfg()) return false;
    if (hasIosPushCfg()) {
      if (!getIosPushCfg()
          .equals(other.getIosPushCfg())) return false;
    }
    if (hasAndroidPushCfg() != other.hasAndroidPushCfg()) return false;
    if (hasAndroidPushCfg()) {
      if (!getAndroidPushCfg()
          .equals(other.getAndroidPushCfg())) return false;
    }
    // The map fields are compared as MapField objects, so an unset map and an empty one both come
    // out as empty maps.
    if (!internalGetPushTitleI18N().equals(
        other.internalGetPushTitleI18N())) return false;
    if (!internalGetPushContentI18N().equals(
        other.internalGetPushContentI18N())) return false;
    if (notifyExclusiveDefault_ != other.notifyExclusiveDefault_) return false;
    if (notifyMsgDetailDefault_ != other.notifyMsgDetailDefault_) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 marks the hash as not computed; a hash that happens to come out as 0 is simply recomputed
    // on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The hash starts from the descriptor and, for each field, mixes in its field number and then
    // its value. Strings and enums are always mixed in; nested messages only when present and maps
    // only when non-empty. This follows the same presence rules as equals, so equal messages give
    // equal hashes.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + PUSH_TITLE_FIELD_NUMBER;
    hash = (53 * hash) + getPushTitle().hashCode();
    hash = (37 * hash) + PUSH_CONTENT_FIELD_NUMBER;
    hash = (53 * hash) + getPushContent().hashCode();
    hash = (37 * hash) + USER_PUSH_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + userPushType_;
    if (hasUserPushValue()) {
      hash = (37 * hash) + USER_PUSH_VALUE_FIELD_NUMBER;
      hash = (53 * hash) + getUserPushValue().hashCode();
    }
    if (hasAppPushExt()) {
      hash = (37 * hash) + APP_PUSH_EXT_FIELD_NUMBER;
      hash = (53 * hash) + getAppPushExt().hashCode();
    }
    hash = (37 * hash) + SETTING_CFG_KEY_FIELD_NUMBER;
    hash = (53 * hash) + getSettingCfgKey().hashCode();
    if (hasIosPushCfg()) {
      hash = (37 * hash) + IOS_PUSH_CFG_FIELD_NUMBER;
      hash = (53 * hash) + getIosPushCfg().hashCode();
    }
    if (hasAndroidPushCfg()) {
      hash = (37 * hash) + ANDROID_PUSH_CFG_FIELD_NUMBER;
      hash = (53 * hash) + getAndroidPushCfg().hashCode();
    }
    if (!internalGetPushTitleI18N().getMap().isEmpty()) {
      hash = (37 * hash) + PUSH_TITLE_I18N_FIELD_NUMBER;
      hash = (53 * hash) + internalGetPushTitleI18N().hashCode();
    }
    if (!internalGetPushContentI18N().getMap().isEmpty()) {
      hash = (37 * hash) + PUSH_CONTENT_I18N_FIELD_NUMBER;
      hash = (53 * hash) + internalGetPushContentI18N().hashCode();
    }
    hash = (37 * hash) + NOTIFY_EXCLUSIVE_DEFAULT_FIELD_NUMBER;
    hash = (53 * hash) + notifyExclusiveDefault_;
    hash = (37 * hash) + NOTIFY_MSG_DETAIL_DEFAULT_FIELD_NUMBER;
    hash = (53 * hash) + notifyMsgDetailDefault_;
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload hands the input to PARSER. Byte-array, ByteString and ByteBuffer
   * inputs report bad data as InvalidProtocolBufferException; stream inputs go through
   * parseWithIOException so that stream I/O errors surface as IOException.
   */
  public static PushConfig parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PushConfig parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PushConfig parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PushConfig parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PushConfig parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PushConfig parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PushConfig parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads the stream to its end as one message; use parseDelimitedFrom when several messages
    // share a stream.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static PushConfig parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static PushConfig parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so consecutive messages
    // on one stream can be read one at a time.
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static PushConfig parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static PushConfig parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static PushConfig parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance skips the merge, so this yields an empty Builder without
    // copying anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(PushConfig prototype) {
    // The builder starts empty, so merging the prototype reproduces it exactly; mergeFrom skips
    // the prototype's default values, but those are already the builder's defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Any other instance is copied into a new builder through mergeFrom, so changes to the builder
    // do not touch this immutable message.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // The parent is passed to the builder so that edits to a nested builder notify the enclosing
    // builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.PushConfig}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.PushConfig)
      PushConfigOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return MsgPushType.internal_static_kim_msg_v3_PushConfig_descriptor;
    }

    @SuppressWarnings({"rawtypes"})
    protected com.google.protobuf.MapField internalGetMapField(
        int number) {
      // Read access for reflection; same numbers as the message-side version, with unknown numbers
      // rejected.
      switch (number) {
        case 9:
          return internalGetPushTitleI18N();
        case 10:
          return internalGetPushContentI18N();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    @SuppressWarnings({"rawtypes"})
    protected com.google.protobuf.MapField internalGetMutableMapField(
        int number) {
      // Write access for reflection goes through the mutable getters, which copy a map that
      // buildPartial has frozen before it is changed.
      switch (number) {
        case 9:
          return internalGetMutablePushTitleI18N();
        case 10:
          return internalGetMutablePushContentI18N();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MsgPushType.internal_static_kim_msg_v3_PushConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              PushConfig.class, PushConfig.Builder.class);
    }

    // Construct using com.velberia.kim.proto.kim.msg.v3.PushConfig.newBuilder()
    private Builder() {

    }

    private Builder(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      // With a parent, onChanged calls propagate upward, so an enclosing builder learns its cached
      // nested message is stale.
      super(parent);

    }
    @java.lang.Override
    public Builder clear() {
      // Resets every field to its default. Nested field builders are dropped rather than cleared,
      // so builders handed out earlier by getXBuilder no longer affect this one. Maps are cleared
      // through the mutable accessors, which copy a map shared with a built message instead of
      // emptying it in place.
      super.clear();
      pushTitle_ = "";
      pushContent_ = "";
      userPushType_ = 0;
      if (userPushValueBuilder_ == null) {
        userPushValue_ = null;
      } else {
        userPushValue_ = null;
        userPushValueBuilder_ = null;
      }
      if (appPushExtBuilder_ == null) {
        appPushExt_ = null;
      } else {
        appPushExt_ = null;
        appPushExtBuilder_ = null;
      }
      settingCfgKey_ = "";
      if (iosPushCfgBuilder_ == null) {
        iosPushCfg_ = null;
      } else {
        iosPushCfg_ = null;
        iosPushCfgBuilder_ = null;
      }
      if (androidPushCfgBuilder_ == null) {
        androidPushCfg_ = null;
      } else {
        androidPushCfg_ = null;
        androidPushCfgBuilder_ = null;
      }
      internalGetMutablePushTitleI18N().clear();
      internalGetMutablePushContentI18N().clear();
      notifyExclusiveDefault_ = 0;
      notifyMsgDetailDefault_ = 0;
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return MsgPushType.internal_static_kim_msg_v3_PushConfig_descriptor;
    }

    @java.lang.Override
    public PushConfig getDefaultInstanceForType() {
      return PushConfig.getDefaultInstance();
    }

    @java.lang.Override
    public PushConfig build() {
      // isInitialized on the result is always true here, because it has no required fields to
      // check, so this throw is not reached and build behaves like buildPartial.
      PushConfig result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public PushConfig buildPartial() {
      // A new message is created each time, so calling buildPartial twice gives two independent
      // instances built from the same builder state.
      var result = new PushConfig(this);
      buildPartial0(result);
      onBuilt();
      return result;
    }

    /**
     * Strings and enum numbers are copied as references or values, and field builders are built
     * into messages. The builder's own MapField objects are handed to the result and frozen; the
     * builder's next map write finds them immutable and copies them first, so the message built
     * here is not changed afterwards.
     */
    private void buildPartial0(PushConfig result) {
      result.pushTitle_ = pushTitle_;
      result.pushContent_ = pushContent_;
      result.userPushType_ = userPushType_;
      result.userPushValue_ = userPushValueBuilder_ == null
          ? userPushValue_
          : userPushValueBuilder_.build();
      result.appPushExt_ = appPushExtBuilder_ == null
          ? appPushExt_
          : appPushExtBuilder_.build();
      result.settingCfgKey_ = settingCfgKey_;
      result.iosPushCfg_ = iosPushCfgBuilder_ == null
          ? iosPushCfg_
          : iosPushCfgBuilder_.build();
      result.androidPushCfg_ = androidPushCfgBuilder_ == null
          ? androidPushCfg_
          : androidPushCfgBuilder_.build();
      result.pushTitleI18N_ = internalGetPushTitleI18N();
      result.pushTitleI18N_.makeImmutable();
      result.pushContentI18N_ = internalGetPushContentI18N();
      result.pushContentI18N_.makeImmutable();
      result.notifyExclusiveDefault_ = notifyExclusiveDefault_;
      result.notifyMsgDetailDefault_ = notifyMsgDetailDefault_;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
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
      // Another PushConfig takes the typed, field-by-field path below; any other message type goes
      // through the superclass's descriptor-based merge.
      if (other instanceof PushConfig) {
        return mergeFrom((PushConfig)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(PushConfig other) {
      // Merging the default instance changes nothing, so it returns at once and skips even the
      // change notification.
      if (other == PushConfig.getDefaultInstance()) return this;
      // Only non-default scalar values overwrite this builder's values. For example, with this
      // title "A", an incoming empty title leaves "A", while an incoming "B" replaces it. The raw
      // field is copied, so a ByteString stays a ByteString.
      if (!other.getPushTitle().isEmpty()) {
        pushTitle_ = other.pushTitle_;
        onChanged();
      }
      if (!other.getPushContent().isEmpty()) {
        pushContent_ = other.pushContent_;
        onChanged();
      }
      if (other.userPushType_ != 0) {
        setUserPushTypeValue(other.getUserPushTypeValue());
      }
      // Nested messages are merged recursively rather than replaced, so fields set only in this
      // builder survive a merge.
      if (other.hasUserPushValue()) {
        mergeUserPushValue(other.getUserPushValue());
      }
      if (other.hasAppPushExt()) {
        mergeAppPushExt(other.getAppPushExt());
      }
      if (!other.getSettingCfgKey().isEmpty()) {
        settingCfgKey_ = other.settingCfgKey_;
        onChanged();
      }
      if (other.hasIosPushCfg()) {
        mergeIosPushCfg(other.getIosPushCfg());
      }
      if (other.hasAndroidPushCfg()) {
        mergeAndroidPushCfg(other.getAndroidPushCfg());
      }
      // Map entries from other are added, and keys already present here take other's values.
      internalGetMutablePushTitleI18N().mergeFrom(
          other.internalGetPushTitleI18N());
      internalGetMutablePushContentI18N().mergeFrom(
          other.internalGetPushContentI18N());
      if (other.notifyExclusiveDefault_ != 0) {
        setNotifyExclusiveDefaultValue(other.getNotifyExclusiveDefaultValue());
      }
      if (other.notifyMsgDetailDefault_ != 0) {
        setNotifyMsgDetailDefaultValue(other.getNotifyMsgDetailDefaultValue());
      }
      // Unknown fields are combined as well, so fields this schema does not know survive a merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No required fields exist, so a partially filled builder is always buildable.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A registry is required even though this message declares no extensions; passing null fails
      // fast instead of failing during a nested read.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // Each tag is (field number << 3) | wire type. For example, 10 is field 1 with wire type
          // 2 (length-delimited), 24 is field 3 with wire type 0 (varint), and 74 is field 9 with
          // wire type 2. A tag of 0 means the input is exhausted, and a tag that fits no case goes
          // to the unknown-field handler.
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // readStringRequireUtf8 rejects bytes that are not valid UTF-8 by throwing, and it
              // stores a decoded String.
              pushTitle_ = input.readStringRequireUtf8();
              break;
            } // case 10
            case 18: {
              pushContent_ = input.readStringRequireUtf8();
              break;
            } // case 18
            case 24: {
              userPushType_ = input.readEnum();
              break;
            } // case 24
            case 34: {
              // Reads into the field builder, so if field 4 appears more than once in the input,
              // later occurrences merge into earlier ones instead of replacing them.
              input.readMessage(
                  getUserPushValueFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 34
            case 42: {
              input.readMessage(
                  getAppPushExtFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 42
            case 50: {
              settingCfgKey_ = input.readStringRequireUtf8();
              break;
            } // case 50
            case 58: {
              input.readMessage(
                  getIosPushCfgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 58
            case 66: {
              input.readMessage(
                  getAndroidPushCfgFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 66
            case 74: {
              // Each entry arrives as a small message holding one key and one value; a key seen
              // again overwrites the earlier value, so the last occurrence wins.
              var entry__ = input.readMessage(
                  PushTitleI18NDefaultEntryHolder.defaultEntry.getParserForType(),
                  extensionRegistry);
              internalGetMutablePushTitleI18N().getMutableMap()
                  .put(entry__.getKey(), entry__.getValue());
              break;
            } // case 74
            case 82: {
              var entry__ = input.readMessage(
                  PushContentI18NDefaultEntryHolder.defaultEntry.getParserForType(),
                  extensionRegistry);
              internalGetMutablePushContentI18N().getMutableMap()
                  .put(entry__.getKey(), entry__.getValue());
              break;
            } // case 82
            case 88: {
              // readEnum returns the raw number, which is stored even when OperateStatusValue has
              // no constant for it.
              notifyExclusiveDefault_ = input.readEnum();
              break;
            } // case 88
            case 96: {
              notifyMsgDetailDefault_ = input.readEnum();
              break;
            } // case 96
            default: {
              // Unrecognized tags are kept as unknown fields. parseUnknownField returns false only
              // for an end-group tag, which ends this message's loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the failure wraps an underlying IOException, that exception is rethrown in its place;
        // otherwise the protocol exception itself is rethrown.
        throw e.unwrapIOException();
      } finally {
        // Runs on failure too, so listeners learn of the fields read before the error; those
        // values stay in the builder.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    /**
     * Holds the same String-or-ByteString union as the message field, starting as the empty
     * string.
     */
    private java.lang.Object pushTitle_ = "";
    /**
     * <code>string push_title = 1;</code>
     * @return The pushTitle.
     */
    public String getPushTitle() {
      java.lang.Object ref = pushTitle_;
      // Same caching as the message getter: decoded bytes replace the stored object, so the next
      // call returns the String directly.
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        var s = bs.toStringUtf8();
        pushTitle_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string push_title = 1;</code>
     * @return The bytes for pushTitle.
     */
    public com.google.protobuf.ByteString
        getPushTitleBytes() {
      java.lang.Object ref = pushTitle_;
      if (ref instanceof String) {
        var b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        pushTitle_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string push_title = 1;</code>
     * @param value The pushTitle to set.
     * @return This builder for chaining.
     */
    public Builder setPushTitle(
        String value) {
      // A null value is rejected; a String needs no UTF-8 check because it is encoded when
      // written.
      if (value == null) { throw new NullPointerException(); }
      pushTitle_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string push_title = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearPushTitle() {
      // Resets to the default instance's title, which is the empty string, so writeTo omits the
      // field.
      pushTitle_ = getDefaultInstance().getPushTitle();
      onChanged();
      return this;
    }
    /**
     * <code>string push_title = 1;</code>
     * @param value The bytes for pushTitle to set.
     * @return This builder for chaining.
     */
    public Builder setPushTitleBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // checkByteStringIsUtf8 throws IllegalArgumentException on malformed bytes, keeping the same
      // rule parsing enforces with readStringRequireUtf8.
      checkByteStringIsUtf8(value);
      pushTitle_ = value;
      onChanged();
      return this;
    }

    private java.lang.Object pushContent_ = "";
    /**
     * <code>string push_content = 2;</code>
     * @return The pushContent.
     */
    public String getPushContent() {
      // Same caching as getPushTitle, applied to push_content.
      java.lang.Object ref = pushContent_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        var s = bs.toStringUtf8();
        pushContent_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string push_content = 2;</code>
     * @return The bytes for pushContent.
     */
    public com.google.protobuf.ByteString
        getPushContentBytes() {
      java.lang.Object ref = pushContent_;
      if (ref instanceof String) {
        var b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        pushContent_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string push_content = 2;</code>
     * @param value The pushContent to set.
     * @return This builder for chaining.
     */
    public Builder setPushContent(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      pushContent_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string push_content = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearPushContent() {
      pushContent_ = getDefaultInstance().getPushContent();
      onChanged();
      return this;
    }
    /**
     * <code>string push_content = 2;</code>
     * @param value The bytes for pushContent to set.
     * @return This builder for chaining.
     */
    public Builder setPushContentBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 check as setPushTitleBytes, for push_content.
      checkByteStringIsUtf8(value);
      pushContent_ = value;
      onChanged();
      return this;
    }

    private int userPushType_ = 0;
    /**
     * <code>.kim.msg.v3.UserPushType user_push_type = 3;</code>
     * @return The enum numeric value on the wire for userPushType.
     */
    @java.lang.Override public int getUserPushTypeValue() {
      return userPushType_;
    }
    /**
     * <code>.kim.msg.v3.UserPushType user_push_type = 3;</code>
     * @param value The enum numeric value on the wire for userPushType to set.
     * @return This builder for chaining.
     */
    public Builder setUserPushTypeValue(int value) {
      // The number is stored without validation; an unlisted number later reads as UNRECOGNIZED
      // and is still serialized as given.
      userPushType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kim.msg.v3.UserPushType user_push_type = 3;</code>
     * @return The userPushType.
     */
    @java.lang.Override
    public UserPushType getUserPushType() {
      var result = UserPushType.valueOf(userPushType_);
      return result == null ? UserPushType.UNRECOGNIZED : result;
    }
    /**
     * <code>.kim.msg.v3.UserPushType user_push_type = 3;</code>
     * @param value The userPushType to set.
     * @return This builder for chaining.
     */
    public Builder setUserPushType(UserPushType value) {
      if (value == null) { throw new NullPointerException(); }
      // getNumber on UNRECOGNIZED throws IllegalArgumentException, so only listed constants can be
      // set through this method; unlisted numbers go through setUserPushTypeValue.
      userPushType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kim.msg.v3.UserPushType user_push_type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserPushType() {
      userPushType_ = 0;
      onChanged();
      return this;
    }

    /**
     * Field 4 lives either here as a plain message or inside userPushValueBuilder_;
     * getUserPushValueFieldBuilder moves the value into the builder and nulls this reference, so
     * the builder is the source whenever it exists.
     */
    private UserPushValue userPushValue_;
    private com.google.protobuf.SingleFieldBuilderV3<
        UserPushValue, UserPushValue.Builder, UserPushValueOrBuilder> userPushValueBuilder_;
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     * @return Whether the userPushValue field is set.
     */
    public boolean hasUserPushValue() {
      // The field counts as present when either form exists, so merely calling
      // getUserPushValueBuilder marks it present even if nothing is set on it.
      return userPushValueBuilder_ != null || userPushValue_ != null;
    }
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     * @return The userPushValue.
     */
    public UserPushValue getUserPushValue() {
      if (userPushValueBuilder_ == null) {
        return userPushValue_ == null ? UserPushValue.getDefaultInstance() : userPushValue_;
      } else {
        // In builder mode the current contents are built on demand, so each call reflects the
        // latest nested edits.
        return userPushValueBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     */
    public Builder setUserPushValue(UserPushValue value) {
      // The null check guards only the plain-message branch; in builder mode the value goes to
      // setMessage.
      if (userPushValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        userPushValue_ = value;
        onChanged();
      } else {
        userPushValueBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     */
    public Builder setUserPushValue(
        UserPushValue.Builder builderForValue) {
      if (userPushValueBuilder_ == null) {
        // The given builder is built immediately; later edits to builderForValue are not seen by
        // this field.
        userPushValue_ = builderForValue.build();
        onChanged();
      } else {
        userPushValueBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     */
    public Builder mergeUserPushValue(UserPushValue value) {
      // With an existing value, the two are merged into a new message through buildPartial; with
      // none, the incoming message is stored as it is.
      if (userPushValueBuilder_ == null) {
        if (userPushValue_ != null) {
          userPushValue_ =
            UserPushValue.newBuilder(userPushValue_).mergeFrom(value).buildPartial();
        } else {
          userPushValue_ = value;
        }
        onChanged();
      } else {
        userPushValueBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     */
    public Builder clearUserPushValue() {
      // In builder mode both references are dropped, which detaches any nested builder handed out
      // earlier.
      if (userPushValueBuilder_ == null) {
        userPushValue_ = null;
        onChanged();
      } else {
        userPushValue_ = null;
        userPushValueBuilder_ = null;
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     */
    public UserPushValue.Builder getUserPushValueBuilder() {
      // Switches the field to builder mode; the returned builder edits this field in place, and
      // the field counts as present from then on.
      onChanged();
      return getUserPushValueFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     */
    public UserPushValueOrBuilder getUserPushValueOrBuilder() {
      // Returns a read view without building a message: the live builder in builder mode,
      // otherwise the stored message or the default instance.
      if (userPushValueBuilder_ != null) {
        return userPushValueBuilder_.getMessageOrBuilder();
      } else {
        return userPushValue_ == null ?
            UserPushValue.getDefaultInstance() : userPushValue_;
      }
    }
    /**
     * <code>.kim.msg.v3.UserPushValue user_push_value = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        UserPushValue, UserPushValue.Builder, UserPushValueOrBuilder>
        getUserPushValueFieldBuilder() {
      // Created lazily and seeded with the current value (the default instance when unset). The
      // parent link and clean flag route later edits back through onChanged. The plain reference
      // is cleared so only one copy stays authoritative.
      if (userPushValueBuilder_ == null) {
        userPushValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            UserPushValue, UserPushValue.Builder, UserPushValueOrBuilder>(
                getUserPushValue(),
                getParentForChildren(),
                isClean());
        userPushValue_ = null;
      }
      return userPushValueBuilder_;
    }

    /**
     * Same two-form storage as user_push_value, for field 5.
     */
    private PushExt appPushExt_;
    private com.google.protobuf.SingleFieldBuilderV3<
        PushExt, PushExt.Builder, PushExtOrBuilder> appPushExtBuilder_;
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     * @return Whether the appPushExt field is set.
     */
    public boolean hasAppPushExt() {
      // Present when either the plain message or its field builder exists.
      return appPushExtBuilder_ != null || appPushExt_ != null;
    }
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     * @return The appPushExt.
     */
    public PushExt getAppPushExt() {
      if (appPushExtBuilder_ == null) {
        return appPushExt_ == null ? PushExt.getDefaultInstance() : appPushExt_;
      } else {
        return appPushExtBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     */
    public Builder setAppPushExt(PushExt value) {
      if (appPushExtBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        appPushExt_ = value;
        onChanged();
      } else {
        appPushExtBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     */
    public Builder setAppPushExt(
        PushExt.Builder builderForValue) {
      if (appPushExtBuilder_ == null) {
        appPushExt_ = builderForValue.build();
        onChanged();
      } else {
        appPushExtBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     */
    public Builder mergeAppPushExt(PushExt value) {
      // Same merge rule as mergeUserPushValue: combine with an existing value, otherwise store as
      // given.
      if (appPushExtBuilder_ == null) {
        if (appPushExt_ != null) {
          appPushExt_ =
            PushExt.newBuilder(appPushExt_).mergeFrom(value).buildPartial();
        } else {
          appPushExt_ = value;
        }
        onChanged();
      } else {
        appPushExtBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     */
    public Builder clearAppPushExt() {
      if (appPushExtBuilder_ == null) {
        appPushExt_ = null;
        onChanged();
      } else {
        appPushExt_ = null;
        appPushExtBuilder_ = null;
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     */
    public PushExt.Builder getAppPushExtBuilder() {
      // Switches field 5 to builder mode, after which hasAppPushExt reports true.
      onChanged();
      return getAppPushExtFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     */
    public PushExtOrBuilder getAppPushExtOrBuilder() {
      if (appPushExtBuilder_ != null) {
        return appPushExtBuilder_.getMessageOrBuilder();
      } else {
        return appPushExt_ == null ?
            PushExt.getDefaultInstance() : appPushExt_;
      }
    }
    /**
     * <code>.kim.msg.v3.PushExt app_push_ext = 5;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        PushExt, PushExt.Builder, PushExtOrBuilder>
        getAppPushExtFieldBuilder() {
      // Same lazy switch to builder mode as for user_push_value, clearing the plain reference.
      if (appPushExtBuilder_ == null) {
        appPushExtBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            PushExt, PushExt.Builder, PushExtOrBuilder>(
                getAppPushExt(),
                getParentForChildren(),
                isClean());
        appPushExt_ = null;
      }
      return appPushExtBuilder_;
    }

    private java.lang.Object settingCfgKey_ = "";
    /**
     * <code>string setting_cfg_key = 6;</code>
     * @return The settingCfgKey.
     */
    public String getSettingCfgKey() {
      // Same String/ByteString caching, applied to setting_cfg_key.
      java.lang.Object ref = settingCfgKey_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        var s = bs.toStringUtf8();
        settingCfgKey_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string setting_cfg_key = 6;</code>
     * @return The bytes for settingCfgKey.
     */
    public com.google.protobuf.ByteString
        getSettingCfgKeyBytes() {
      java.lang.Object ref = settingCfgKey_;
      if (ref instanceof String) {
        var b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        settingCfgKey_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string setting_cfg_key = 6;</code>
     * @param value The settingCfgKey to set.
     * @return This builder for chaining.
     */
    public Builder setSettingCfgKey(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      settingCfgKey_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string setting_cfg_key = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearSettingCfgKey() {
      settingCfgKey_ = getDefaultInstance().getSettingCfgKey();
      onChanged();
      return this;
    }
    /**
     * <code>string setting_cfg_key = 6;</code>
     * @param value The bytes for settingCfgKey to set.
     * @return This builder for chaining.
     */
    public Builder setSettingCfgKeyBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 check as setPushTitleBytes, for setting_cfg_key.
      checkByteStringIsUtf8(value);
      settingCfgKey_ = value;
      onChanged();
      return this;
    }

    /**
     * Same two-form storage as user_push_value, for field 7.
     */
    private IOSPushConfig iosPushCfg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        IOSPushConfig, IOSPushConfig.Builder, IOSPushConfigOrBuilder> iosPushCfgBuilder_;
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     * @return Whether the iosPushCfg field is set.
     */
    public boolean hasIosPushCfg() {
      return iosPushCfgBuilder_ != null || iosPushCfg_ != null;
    }
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     * @return The iosPushCfg.
     */
    public IOSPushConfig getIosPushCfg() {
      if (iosPushCfgBuilder_ == null) {
        return iosPushCfg_ == null ? IOSPushConfig.getDefaultInstance() : iosPushCfg_;
      } else {
        return iosPushCfgBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     */
    public Builder setIosPushCfg(IOSPushConfig value) {
      if (iosPushCfgBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        iosPushCfg_ = value;
        onChanged();
      } else {
        iosPushCfgBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     */
    public Builder setIosPushCfg(
        IOSPushConfig.Builder builderForValue) {
      if (iosPushCfgBuilder_ == null) {
        iosPushCfg_ = builderForValue.build();
        onChanged();
      } else {
        iosPushCfgBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     */
    public Builder mergeIosPushCfg(IOSPushConfig value) {
      // Merges into an existing iOS config, or stores the incoming one as it is when none is set.
      if (iosPushCfgBuilder_ == null) {
        if (iosPushCfg_ != null) {
          iosPushCfg_ =
            IOSPushConfig.newBuilder(iosPushCfg_).mergeFrom(value).buildPartial();
        } else {
          iosPushCfg_ = value;
        }
        onChanged();
      } else {
        iosPushCfgBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     */
    public Builder clearIosPushCfg() {
      if (iosPushCfgBuilder_ == null) {
        iosPushCfg_ = null;
        onChanged();
      } else {
        iosPushCfg_ = null;
        iosPushCfgBuilder_ = null;
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     */
    public IOSPushConfig.Builder getIosPushCfgBuilder() {
      // Switches field 7 to builder mode, after which hasIosPushCfg reports true.
      onChanged();
      return getIosPushCfgFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     */
    public IOSPushConfigOrBuilder getIosPushCfgOrBuilder() {
      if (iosPushCfgBuilder_ != null) {
        return iosPushCfgBuilder_.getMessageOrBuilder();
      } else {
        return iosPushCfg_ == null ?
            IOSPushConfig.getDefaultInstance() : iosPushCfg_;
      }
    }
    /**
     * <code>.kim.msg.v3.IOSPushConfig ios_push_cfg = 7;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        IOSPushConfig, IOSPushConfig.Builder, IOSPushConfigOrBuilder>
        getIosPushCfgFieldBuilder() {
      // Same lazy switch to builder mode, clearing iosPushCfg_ so the builder is the only copy.
      if (iosPushCfgBuilder_ == null) {
        iosPushCfgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            IOSPushConfig, IOSPushConfig.Builder, IOSPushConfigOrBuilder>(
                getIosPushCfg(),
                getParentForChildren(),
                isClean());
        iosPushCfg_ = null;
      }
      return iosPushCfgBuilder_;
    }

    /**
     * Same two-form storage as user_push_value, for field 8.
     */
    private AndroidPushConfig androidPushCfg_;
    private com.google.protobuf.SingleFieldBuilderV3<
        AndroidPushConfig, AndroidPushConfig.Builder, AndroidPushConfigOrBuilder> androidPushCfgBuilder_;
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     * @return Whether the androidPushCfg field is set.
     */
    public boolean hasAndroidPushCfg() {
      return androidPushCfgBuilder_ != null || androidPushCfg_ != null;
    }
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     * @return The androidPushCfg.
     */
    public AndroidPushConfig getAndroidPushCfg() {
      if (androidPushCfgBuilder_ == null) {
        return androidPushCfg_ == null ? AndroidPushConfig.getDefaultInstance() : androidPushCfg_;
      } else {
        return androidPushCfgBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     */
    public Builder setAndroidPushCfg(AndroidPushConfig value) {
      if (androidPushCfgBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        androidPushCfg_ = value;
        onChanged();
      } else {
        androidPushCfgBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     */
    public Builder setAndroidPushCfg(
        AndroidPushConfig.Builder builderForValue) {
      if (androidPushCfgBuilder_ == null) {
        androidPushCfg_ = builderForValue.build();
        onChanged();
      } else {
        androidPushCfgBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     */
    public Builder mergeAndroidPushCfg(AndroidPushConfig value) {
      // Merges into an existing Android config, or stores the incoming one as it is when none is
      // set.
      if (androidPushCfgBuilder_ == null) {
        if (androidPushCfg_ != null) {
          androidPushCfg_ =
            AndroidPushConfig.newBuilder(androidPushCfg_).mergeFrom(value).buildPartial();
        } else {
          androidPushCfg_ = value;
        }
        onChanged();
      } else {
        androidPushCfgBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     */
    public Builder clearAndroidPushCfg() {
      if (androidPushCfgBuilder_ == null) {
        androidPushCfg_ = null;
        onChanged();
      } else {
        androidPushCfg_ = null;
        androidPushCfgBuilder_ = null;
      }
      return this;
    }
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     */
    public AndroidPushConfig.Builder getAndroidPushCfgBuilder() {
      // Switches field 8 to builder mode, after which hasAndroidPushCfg reports true.
      onChanged();
      return getAndroidPushCfgFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     */
    public AndroidPushConfigOrBuilder getAndroidPushCfgOrBuilder() {
      if (androidPushCfgBuilder_ != null) {
        return androidPushCfgBuilder_.getMessageOrBuilder();
      } else {
        return androidPushCfg_ == null ?
            AndroidPushConfig.getDefaultInstance() : androidPushCfg_;
      }
    }
    /**
     * <code>.kim.msg.v3.AndroidPushConfig android_push_cfg = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        AndroidPushConfig, AndroidPushConfig.Builder, AndroidPushConfigOrBuilder>
        getAndroidPushCfgFieldBuilder() {
      // Same lazy switch to builder mode, clearing androidPushCfg_ so the builder is the only
      // copy.
      if (androidPushCfgBuilder_ == null) {
        androidPushCfgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            AndroidPushConfig, AndroidPushConfig.Builder, AndroidPushConfigOrBuilder>(
                getAndroidPushCfg(),
                getParentForChildren(),
                isClean());
        androidPushCfg_ = null;
      }
      return androidPushCfgBuilder_;
    }

    /**
     * Starts null and is created on first write. After buildPartial it is shared, frozen, with the
     * built message until the next write copies it.
     */
    private com.google.protobuf.MapField<
        java.lang.String, java.lang.String> pushTitleI18N_;
    private com.google.protobuf.MapField<java.lang.String, java.lang.String>
    internalGetPushTitleI18N() {
      // Reads never allocate: an unset map reads as the shared empty MapField.
      if (pushTitleI18N_ == null) {
        return com.google.protobuf.MapField.emptyMapField(
            PushTitleI18NDefaultEntryHolder.defaultEntry);
      }
      return pushTitleI18N_;
    }
    private com.google.protobuf.MapField<java.lang.String, java.lang.String>
    internalGetMutablePushTitleI18N() {
      // Every mutable access counts as a change, even if the caller then writes nothing. The map
      // is created on first use, and a MapField frozen by buildPartial is copied first, so built
      // messages keep their contents.
      onChanged();
      if (pushTitleI18N_ == null) {
        pushTitleI18N_ = com.google.protobuf.MapField.newMapField(
            PushTitleI18NDefaultEntryHolder.defaultEntry);
      }
      if (!pushTitleI18N_.isMutable()) {
        pushTitleI18N_ = pushTitleI18N_.copy();
      }
      return pushTitleI18N_;
    }
    public int getPushTitleI18NCount() {
      return internalGetPushTitleI18N().getMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
     */
    @java.lang.Override
    public boolean containsPushTitleI18N(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      return internalGetPushTitleI18N().getMap().containsKey(key);
    }
    /**
     * Use {@link #getPushTitleI18NMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getPushTitleI18N() {
      return getPushTitleI18NMap();
    }
    /**
     * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
     */
    @java.lang.Override
    public java.util.Map<java.lang.String, java.lang.String> getPushTitleI18NMap() {
      return internalGetPushTitleI18N().getMap();
    }
    /**
     * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
     */
    @java.lang.Override
    public java.lang.String getPushTitleI18NOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      if (key == null) { throw new NullPointerException("map key"); }
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetPushTitleI18N().getMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
     */
    @java.lang.Override
    public java.lang.String getPushTitleI18NOrThrow(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetPushTitleI18N().getMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
    public Builder clearPushTitleI18N() {
      // Clearing goes through the mutable accessor, so a map shared with a built message is copied
      // rather than emptied in place.
      internalGetMutablePushTitleI18N().getMutableMap()
          .clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
     */
    public Builder removePushTitleI18N(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      // Removing a key that is not present leaves the map unchanged; null keys are rejected first.
      internalGetMutablePushTitleI18N().getMutableMap()
          .remove(key);
      return this;
    }
    /**
     * Use alternate mutation accessors instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String>
    getMutablePushTitleI18N() {
      // Returns the live backing map. A later buildPartial freezes and shares this MapField, after
      // which the next mutating accessor swaps in a copy, so fetch the map again after each build.
      return internalGetMutablePushTitleI18N().getMutableMap();
    }
    /**
     * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
     */
    public Builder putPushTitleI18N(
        java.lang.String key,
        java.lang.String value) {
      if (key == null) { throw new NullPointerException("map key"); }
      if (value == null) { throw new NullPointerException("map value"); }
      // Both key and value must be non-null; an existing key's value is replaced.
      internalGetMutablePushTitleI18N().getMutableMap()
          .put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; push_title_i18n = 9;</code>
     */
    public Builder putAllPushTitleI18N(
        java.util.Map<java.lang.String, java.lang.String> values) {
      // Adds every pair from values through Map.putAll, overwriting keys that are already present.
      internalGetMutablePushTitleI18N().getMutableMap()
          .putAll(values);
      return this;
    }

    private com.google.protobuf.MapField<
        java.lang.String, java.lang.String> pushContentI18N_;
    private com.google.protobuf.MapField<java.lang.String, java.lang.String>
    internalGetPushContentI18N() {
      // Same null-to-empty read fallback as the title map, for field 10.
      if (pushContentI18N_ == null) {
        return com.google.protobuf.MapField.emptyMapField(
            PushContentI18NDefaultEntryHolder.defaultEntry);
      }
      return pushContentI18N_;
    }
    private com.google.protobuf.MapField<java.lang.String, java.lang.String>
    internalGetMutablePushContentI18N() {
      // Same copy-on-write steps as internalGetMutablePushTitleI18N, for field 10.
      onChanged();
      if (pushContentI18N_ == null) {
        pushContentI18N_ = com.google.protobuf.MapField.newMapField(
            PushContentI18NDefaultEntryHolder.defaultEntry);
      }
      if (!pushContentI18N_.isMutable()) {
        pushContentI18N_ = pushContentI18N_.copy();
      }
      return pushContentI18N_;
    }
    public int getPushContentI18NCount() {
      return internalGetPushContentI18N().getMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
     */
    @java.lang.Override
    public boolean containsPushContentI18N(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      return internalGetPushContentI18N().getMap().containsKey(key);
    }
    /**
     * Use {@link #getPushContentI18NMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getPushContentI18N() {
      return getPushContentI18NMap();
    }
    /**
     * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
     */
    @java.lang.Override
    public java.util.Map<java.lang.String, java.lang.String> getPushContentI18NMap() {
      return internalGetPushContentI18N().getMap();
    }
    /**
     * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
     */
    @java.lang.Override
    public java.lang.String getPushContentI18NOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      if (key == null) { throw new NullPointerException("map key"); }
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetPushContentI18N().getMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
     */
    @java.lang.Override
    public java.lang.String getPushContentI18NOrThrow(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetPushContentI18N().getMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
    public Builder clearPushContentI18N() {
      internalGetMutablePushContentI18N().getMutableMap()
          .clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
     */
    public Builder removePushContentI18N(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      // Removing an absent key leaves the map unchanged; null keys are rejected first.
      internalGetMutablePushContentI18N().getMutableMap()
          .remove(key);
      return this;
    }
    /**
     * Use alternate mutation accessors instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String>
    getMutablePushContentI18N() {
      return internalGetMutablePushContentI18N().getMutableMap();
    }
    /**
     * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
     */
    public Builder putPushContentI18N(
        java.lang.String key,
        java.lang.String value) {
      if (key == null) { throw new NullPointerException("map key"); }
      if (value == null) { throw new NullPointerException("map value"); }
      // Both key and value must be non-null; an existing key's value is replaced.
      internalGetMutablePushContentI18N().getMutableMap()
          .put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; push_content_i18n = 10;</code>
     */
    public Builder putAllPushContentI18N(
        java.util.Map<java.lang.String, java.lang.String> values) {
      internalGetMutablePushContentI18N().getMutableMap()
          .putAll(values);
      return this;
    }

    private int notifyExclusiveDefault_ = 0;
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_exclusive_default = 11;</code>
     * @return The enum numeric value on the wire for notifyExclusiveDefault.
     */
    @java.lang.Override public int getNotifyExclusiveDefaultValue() {
      return notifyExclusiveDefault_;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_exclusive_default = 11;</code>
     * @param value The enum numeric value on the wire for notifyExclusiveDefault to set.
     * @return This builder for chaining.
     */
    public Builder setNotifyExclusiveDefaultValue(int value) {
      // Any int is stored as given; unlisted numbers read back as UNRECOGNIZED and are serialized
      // unchanged.
      notifyExclusiveDefault_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_exclusive_default = 11;</code>
     * @return The notifyExclusiveDefault.
     */
    @java.lang.Override
    public OperateStatusValue getNotifyExclusiveDefault() {
      var result = OperateStatusValue.valueOf(notifyExclusiveDefault_);
      return result == null ? OperateStatusValue.UNRECOGNIZED : result;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_exclusive_default = 11;</code>
     * @param value The notifyExclusiveDefault to set.
     * @return This builder for chaining.
     */
    public Builder setNotifyExclusiveDefault(OperateStatusValue value) {
      if (value == null) { throw new NullPointerException(); }
      // Passing UNRECOGNIZED throws from getNumber, so only listed constants go through this
      // setter.
      notifyExclusiveDefault_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_exclusive_default = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearNotifyExclusiveDefault() {
      notifyExclusiveDefault_ = 0;
      onChanged();
      return this;
    }

    private int notifyMsgDetailDefault_ = 0;
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_msg_detail_default = 12;</code>
     * @return The enum numeric value on the wire for notifyMsgDetailDefault.
     */
    @java.lang.Override public int getNotifyMsgDetailDefaultValue() {
      return notifyMsgDetailDefault_;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_msg_detail_default = 12;</code>
     * @param value The enum numeric value on the wire for notifyMsgDetailDefault to set.
     * @return This builder for chaining.
     */
    public Builder setNotifyMsgDetailDefaultValue(int value) {
      // Any int is stored as given, with the same read-back rule as notify_exclusive_default.
      notifyMsgDetailDefault_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_msg_detail_default = 12;</code>
     * @return The notifyMsgDetailDefault.
     */
    @java.lang.Override
    public OperateStatusValue getNotifyMsgDetailDefault() {
      var result = OperateStatusValue.valueOf(notifyMsgDetailDefault_);
      return result == null ? OperateStatusValue.UNRECOGNIZED : result;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_msg_detail_default = 12;</code>
     * @param value The notifyMsgDetailDefault to set.
     * @return This builder for chaining.
     */
    public Builder setNotifyMsgDetailDefault(OperateStatusValue value) {
      if (value == null) { throw new NullPointerException(); }
      // Passing UNRECOGNIZED throws from getNumber; unlisted numbers go through
      // setNotifyMsgDetailDefaultValue.
      notifyMsgDetailDefault_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.kim.push.v3.OperateStatusValue notify_msg_detail_default = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearNotifyMsgDetailDefault() {
      notifyMsgDetailDefault_ = 0;
      onChanged();
      return this;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.PushConfig)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.msg.v3.PushConfig)
  private static final PushConfig DEFAULT_INSTANCE;
  static {
    // The shared all-default instance; newBuilder, mergeFrom and the clear methods compare against
    // it or read defaults from it.
    DEFAULT_INSTANCE = new PushConfig();
  }

  public static PushConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<PushConfig>
      PARSER = new com.google.protobuf.AbstractParser<PushConfig>() {
    @java.lang.Override
    public PushConfig parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse uses a fresh builder. On any failure, the fields read so far are built and
      // attached to the exception so callers can inspect them; plain IOExceptions are wrapped as
      // InvalidProtocolBufferException.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns the partially checked result; with no required fields, that is the full message.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<PushConfig> parser() {
    // The same single parser instance is returned here and by getParserForType.
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<PushConfig> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public PushConfig getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
