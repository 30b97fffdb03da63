package com.velberia.kim.proto.identity.v3alpha1;

import com.google.protobuf.AbstractMessageLite;

/**
 * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.SearchCompanyMemberHighlight}
 */
public  final class SearchCompanyMemberHighlight extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.identity.v3alpha1.SearchCompanyMemberHighlight)
    SearchCompanyMemberHighlightOrBuilder {
/**
 * The fixed value keeps serialized forms compatible as long as the fields stay the same.
 */
private static final long serialVersionUID = 0L;
  // Use SearchCompanyMemberHighlight.newBuilder() to construct.
  private SearchCompanyMemberHighlight(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // The builder passes in its unknown fields, while the lists are assigned afterwards by
    // buildPartial.
    super(builder);
  }
  private SearchCompanyMemberHighlight() {
    // The EMPTY constant is shared by every empty message. It is never written to, because
    // builders copy before changing a list.
    userName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    emailAddr_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    loginName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    employeeId_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    phone_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    telephone_ = com.google.protobuf.LazyStringArrayList.EMPTY;
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    // Reflection-based creation gets a fresh instance with all six lists empty, the same state as
    // the default instance.
    return new SearchCompanyMemberHighlight();
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return WpsplusType.internal_static_identity_v3alpha1_SearchCompanyMemberHighlight_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Reflection accessors are set up on first use, then reused.
    return WpsplusType.internal_static_identity_v3alpha1_SearchCompanyMemberHighlight_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SearchCompanyMemberHighlight.class, Builder.class);
  }

  public static final int USER_NAME_FIELD_NUMBER = 1;
  private com.google.protobuf.LazyStringList userName_;
  /**
   * <pre>
   * 用户名称
   * </pre>
   *
   * <code>repeated string user_name = 1;</code>
   * @return A list containing the userName.
   */
  @java.lang.Override
  public com.google.protobuf.ProtocolStringList
      getUserNameList() {
    // The stored list is returned directly. After build it is either EMPTY or a frozen view, so
    // callers cannot change the message through it.
    return userName_;
  }
  /**
   * <pre>
   * 用户名称
   * </pre>
   *
   * <code>repeated string user_name = 1;</code>
   * @return The count of userName.
   */
  @java.lang.Override
  public int getUserNameCount() {
    return userName_.size();
  }
  /**
   * <pre>
   * 用户名称
   * </pre>
   *
   * <code>repeated string user_name = 1;</code>
   * @param index The index of the element to return.
   * @return The userName at the given index.
   */
  @java.lang.Override
  public String getUserName(int index) {
    return userName_.get(index);
  }
  /**
   * <pre>
   * 用户名称
   * </pre>
   *
   * <code>repeated string user_name = 1;</code>
   * @param index The index of the value to return.
   * @return The bytes of the userName at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUserNameBytes(int index) {
    // The element comes back as UTF-8 bytes, whichever form it is currently stored in.
    return userName_.getByteString(index);
  }

  public static final int EMAIL_ADDR_FIELD_NUMBER = 2;
  private com.google.protobuf.LazyStringList emailAddr_;
  /**
   * <pre>
   * 邮箱
   * </pre>
   *
   * <code>repeated string email_addr = 2;</code>
   * @return A list containing the emailAddr.
   */
  @java.lang.Override
  public com.google.protobuf.ProtocolStringList
      getEmailAddrList() {
    return emailAddr_;
  }
  /**
   * <pre>
   * 邮箱
   * </pre>
   *
   * <code>repeated string email_addr = 2;</code>
   * @return The count of emailAddr.
   */
  @java.lang.Override
  public int getEmailAddrCount() {
    return emailAddr_.size();
  }
  /**
   * <pre>
   * 邮箱
   * </pre>
   *
   * <code>repeated string email_addr = 2;</code>
   * @param index The index of the element to return.
   * @return The emailAddr at the given index.
   */
  @java.lang.Override
  public String getEmailAddr(int index) {
    return emailAddr_.get(index);
  }
  /**
   * <pre>
   * 邮箱
   * </pre>
   *
   * <code>repeated string email_addr = 2;</code>
   * @param index The index of the value to return.
   * @return The bytes of the emailAddr at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEmailAddrBytes(int index) {
    return emailAddr_.getByteString(index);
  }

  public static final int LOGIN_NAME_FIELD_NUMBER = 3;
  private com.google.protobuf.LazyStringList loginName_;
  /**
   * <pre>
   * 登录名
   * </pre>
   *
   * <code>repeated string login_name = 3;</code>
   * @return A list containing the loginName.
   */
  @java.lang.Override
  public com.google.protobuf.ProtocolStringList
      getLoginNameList() {
    return loginName_;
  }
  /**
   * <pre>
   * 登录名
   * </pre>
   *
   * <code>repeated string login_name = 3;</code>
   * @return The count of loginName.
   */
  @java.lang.Override
  public int getLoginNameCount() {
    return loginName_.size();
  }
  /**
   * <pre>
   * 登录名
   * </pre>
   *
   * <code>repeated string login_name = 3;</code>
   * @param index The index of the element to return.
   * @return The loginName at the given index.
   */
  @java.lang.Override
  public String getLoginName(int index) {
    return loginName_.get(index);
  }
  /**
   * <pre>
   * 登录名
   * </pre>
   *
   * <code>repeated string login_name = 3;</code>
   * @param index The index of the value to return.
   * @return The bytes of the loginName at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getLoginNameBytes(int index) {
    return loginName_.getByteString(index);
  }

  public static final int EMPLOYEE_ID_FIELD_NUMBER = 4;
  private com.google.protobuf.LazyStringList employeeId_;
  /**
   * <pre>
   * 员工号
   * </pre>
   *
   * <code>repeated string employee_id = 4;</code>
   * @return A list containing the employeeId.
   */
  @java.lang.Override
  public com.google.protobuf.ProtocolStringList
      getEmployeeIdList() {
    return employeeId_;
  }
  /**
   * <pre>
   * 员工号
   * </pre>
   *
   * <code>repeated string employee_id = 4;</code>
   * @return The count of employeeId.
   */
  @java.lang.Override
  public int getEmployeeIdCount() {
    return employeeId_.size();
  }
  /**
   * <pre>
   * 员工号
   * </pre>
   *
   * <code>repeated string employee_id = 4;</code>
   * @param index The index of the element to return.
   * @return The employeeId at the given index.
   */
  @java.lang.Override
  public String getEmployeeId(int index) {
    return employeeId_.get(index);
  }
  /**
   * <pre>
   * 员工号
   * </pre>
   *
   * <code>repeated string employee_id = 4;</code>
   * @param index The index of the value to return.
   * @return The bytes of the employeeId at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEmployeeIdBytes(int index) {
    return employeeId_.getByteString(index);
  }

  public static final int PHONE_FIELD_NUMBER = 5;
  private com.google.protobuf.LazyStringList phone_;
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>repeated string phone = 5;</code>
   * @return A list containing the phone.
   */
  @java.lang.Override
  public com.google.protobuf.ProtocolStringList
      getPhoneList() {
    return phone_;
  }
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>repeated string phone = 5;</code>
   * @return The count of phone.
   */
  @java.lang.Override
  public int getPhoneCount() {
    return phone_.size();
  }
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>repeated string phone = 5;</code>
   * @param index The index of the element to return.
   * @return The phone at the given index.
   */
  @java.lang.Override
  public String getPhone(int index) {
    return phone_.get(index);
  }
  /**
   * <pre>
   * 手机号
   * </pre>
   *
   * <code>repeated string phone = 5;</code>
   * @param index The index of the value to return.
   * @return The bytes of the phone at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPhoneBytes(int index) {
    return phone_.getByteString(index);
  }

  public static final int TELEPHONE_FIELD_NUMBER = 6;
  private com.google.protobuf.LazyStringList telephone_;
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>repeated string telephone = 6;</code>
   * @return A list containing the telephone.
   */
  @java.lang.Override
  public com.google.protobuf.ProtocolStringList
      getTelephoneList() {
    return telephone_;
  }
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>repeated string telephone = 6;</code>
   * @return The count of telephone.
   */
  @java.lang.Override
  public int getTelephoneCount() {
    return telephone_.size();
  }
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>repeated string telephone = 6;</code>
   * @param index The index of the element to return.
   * @return The telephone at the given index.
   */
  @java.lang.Override
  public String getTelephone(int index) {
    return telephone_.get(index);
  }
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>repeated string telephone = 6;</code>
   * @param index The index of the value to return.
   * @return The bytes of the telephone at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTelephoneBytes(int index) {
    return telephone_.getByteString(index);
  }

  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // The result is cached in memoizedIsInitialized: 1 means initialized, 0 means not, -1 means
    // not yet checked. With no required fields the check always ends as true.
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    for (int i = 0; i < userName_.size(); i++) {
      // getRaw passes the element as either String or ByteString without forcing a conversion.
      // Repeated strings are never packed, so each element is written with its own tag.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 1, userName_.getRaw(i));
    }
    for (int i = 0; i < emailAddr_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 2, emailAddr_.getRaw(i));
    }
    for (int i = 0; i < loginName_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 3, loginName_.getRaw(i));
    }
    for (int i = 0; i < employeeId_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 4, employeeId_.getRaw(i));
    }
    for (int i = 0; i < phone_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 5, phone_.getRaw(i));
    }
    for (int i = 0; i < telephone_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 6, telephone_.getRaw(i));
    }
    // Unknown fields go last, so fields from a newer schema survive a parse-and-write round trip.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet. A message never changes after it is built, so
    // the first result is cached and reused by writeTo callers.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < userName_.size(); i++) {
        // This counts the varint length prefix plus the UTF-8 bytes, but not the tag, which is
        // added after the loop.
        dataSize += computeStringSizeNoTag(userName_.getRaw(i));
      }
      size += dataSize;
      // Each element carries its own one-byte tag. Field numbers 1 to 6 with wire type 2 give tags
      // 10 to 50, all below 128. For example, user_name ["ab"] costs 1 tag byte + 1 length byte +
      // 2 data bytes = 4 bytes.
      size += 1 * getUserNameList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < emailAddr_.size(); i++) {
        dataSize += computeStringSizeNoTag(emailAddr_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getEmailAddrList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < loginName_.size(); i++) {
        dataSize += computeStringSizeNoTag(loginName_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getLoginNameList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < employeeId_.size(); i++) {
        dataSize += computeStringSizeNoTag(employeeId_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getEmployeeIdList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < phone_.size(); i++) {
        dataSize += computeStringSizeNoTag(phone_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getPhoneList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < telephone_.size(); i++) {
        dataSize += computeStringSizeNoTag(telephone_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getTelephoneList().size();
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof SearchCompanyMemberHighlight)) {
      // Objects of other types fall back to the superclass comparison instead of returning false
      // outright.
      return super.equals(obj);
    }
    SearchCompanyMemberHighlight other = (SearchCompanyMemberHighlight) obj;

    if (!getUserNameList()
        .equals(other.getUserNameList())) return false;
    if (!getEmailAddrList()
        .equals(other.getEmailAddrList())) return false;
    if (!getLoginNameList()
        .equals(other.getLoginNameList())) return false;
    if (!getEmployeeIdList()
        .equals(other.getEmployeeIdList())) return false;
    if (!getPhoneList()
        .equals(other.getPhoneList())) return false;
    if (!getTelephoneList()
        .equals(other.getTelephoneList())) return false;
    // Two messages with the same known fields but different unknown fields are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // A stored 0 means the hash has not been computed yet. A message whose real hash is 0 is
    // recomputed on every call but still gives the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of other types with equal contents from sharing a
    // hash.
    hash = (19 * hash) + getDescriptor().hashCode();
    // Empty lists add nothing, so a message with no entries hashes the same as the default
    // instance. This matches equals, which compares empty lists as equal.
    if (getUserNameCount() > 0) {
      hash = (37 * hash) + USER_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getUserNameList().hashCode();
    }
    if (getEmailAddrCount() > 0) {
      hash = (37 * hash) + EMAIL_ADDR_FIELD_NUMBER;
      hash = (53 * hash) + getEmailAddrList().hashCode();
    }
    if (getLoginNameCount() > 0) {
      hash = (37 * hash) + LOGIN_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getLoginNameList().hashCode();
    }
    if (getEmployeeIdCount() > 0) {
      hash = (37 * hash) + EMPLOYEE_ID_FIELD_NUMBER;
      hash = (53 * hash) + getEmployeeIdList().hashCode();
    }
    if (getPhoneCount() > 0) {
      hash = (37 * hash) + PHONE_FIELD_NUMBER;
      hash = (53 * hash) + getPhoneList().hashCode();
    }
    if (getTelephoneCount() > 0) {
      hash = (37 * hash) + TELEPHONE_FIELD_NUMBER;
      hash = (53 * hash) + getTelephoneList().hashCode();
    }
    // Unknown fields count toward the hash because equals also compares them.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static SearchCompanyMemberHighlight parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SearchCompanyMemberHighlight parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SearchCompanyMemberHighlight parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SearchCompanyMemberHighlight parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SearchCompanyMemberHighlight parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SearchCompanyMemberHighlight parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SearchCompanyMemberHighlight parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // I/O failures surface as IOException, while malformed bytes still raise
    // InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static SearchCompanyMemberHighlight parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * A varint length prefix is read first. A stream already at end of input yields null rather than
   * an exception.
   */
  public static SearchCompanyMemberHighlight parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static SearchCompanyMemberHighlight parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static SearchCompanyMemberHighlight parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static SearchCompanyMemberHighlight parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Every new builder starts from the default instance and therefore from the shared EMPTY
    // lists.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SearchCompanyMemberHighlight prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a bare builder is returned without a merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.SearchCompanyMemberHighlight}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.identity.v3alpha1.SearchCompanyMemberHighlight)
      SearchCompanyMemberHighlightOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return WpsplusType.internal_static_identity_v3alpha1_SearchCompanyMemberHighlight_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return WpsplusType.internal_static_identity_v3alpha1_SearchCompanyMemberHighlight_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SearchCompanyMemberHighlight.class, Builder.class);
    }

    // Construct using com.velberia.kim.proto.identity.v3alpha1.SearchCompanyMemberHighlight.newBuilder()
    private Builder() {
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    @java.lang.Override
    public Builder clear() {
      super.clear();
      userName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      // Clearing the bit along with resetting to EMPTY makes the next add copy the constant
      // instead of writing into it.
      bitField0_ = (bitField0_ & ~0x00000001);
      emailAddr_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      loginName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000004);
      employeeId_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000008);
      phone_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000010);
      telephone_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000020);
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return WpsplusType.internal_static_identity_v3alpha1_SearchCompanyMemberHighlight_descriptor;
    }

    @java.lang.Override
    public SearchCompanyMemberHighlight getDefaultInstanceForType() {
      return SearchCompanyMemberHighlight.getDefaultInstance();
    }

    @java.lang.Override
    public SearchCompanyMemberHighlight build() {
      SearchCompanyMemberHighlight result = buildPartial();
      // A failed check would throw, but isInitialized always returns true for this type, so build
      // never throws here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public SearchCompanyMemberHighlight buildPartial() {
      SearchCompanyMemberHighlight result = new SearchCompanyMemberHighlight(this);
      // Once the list is frozen and the bit cleared, the new message and this builder share one
      // list. A later add on the builder copies it first, so the built message never changes
      // afterwards.
      if (((bitField0_ & 0x00000001) != 0)) {
        userName_ = userName_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      // The message keeps the same list object without copying. This is cheap only because of the
      // freeze above.
      result.userName_ = userName_;
      if (((bitField0_ & 0x00000002) != 0)) {
        emailAddr_ = emailAddr_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.emailAddr_ = emailAddr_;
      if (((bitField0_ & 0x00000004) != 0)) {
        loginName_ = loginName_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000004);
      }
      result.loginName_ = loginName_;
      if (((bitField0_ & 0x00000008) != 0)) {
        employeeId_ = employeeId_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000008);
      }
      result.employeeId_ = employeeId_;
      if (((bitField0_ & 0x00000010) != 0)) {
        phone_ = phone_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000010);
      }
      result.phone_ = phone_;
      if (((bitField0_ & 0x00000020) != 0)) {
        telephone_ = telephone_.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000020);
      }
      result.telephone_ = telephone_;
      // This tells the builder base class that a message was produced from the current state.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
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
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Messages of this exact type take the typed merge, which can share lists. Any other message
      // is merged field by field through reflection.
      if (other instanceof SearchCompanyMemberHighlight) {
        return mergeFrom((SearchCompanyMemberHighlight)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SearchCompanyMemberHighlight other) {
      // Merging the default instance cannot change anything, so no list is copied and no listener
      // is told.
      if (other == SearchCompanyMemberHighlight.getDefaultInstance()) return this;
      if (!other.userName_.isEmpty()) {
        if (userName_.isEmpty()) {
          // Taking the other message's list by reference avoids a copy. The bit is cleared so the
          // next write on this builder copies the list instead of changing the other message.
          userName_ = other.userName_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          // Both lists are non-empty, so elements are appended after ours. Merging keeps
          // duplicates and order: ["a"] merged with ["a","b"] gives ["a","a","b"].
          ensureUserNameIsMutable();
          userName_.addAll(other.userName_);
        }
        // Listeners are told only when the other message actually had entries for this field.
        onChanged();
      }
      if (!other.emailAddr_.isEmpty()) {
        if (emailAddr_.isEmpty()) {
          emailAddr_ = other.emailAddr_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureEmailAddrIsMutable();
          emailAddr_.addAll(other.emailAddr_);
        }
        onChanged();
      }
      if (!other.loginName_.isEmpty()) {
        if (loginName_.isEmpty()) {
          loginName_ = other.loginName_;
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          ensureLoginNameIsMutable();
          loginName_.addAll(other.loginName_);
        }
        onChanged();
      }
      if (!other.employeeId_.isEmpty()) {
        if (employeeId_.isEmpty()) {
          employeeId_ = other.employeeId_;
          bitField0_ = (bitField0_ & ~0x00000008);
        } else {
          ensureEmployeeIdIsMutable();
          employeeId_.addAll(other.employeeId_);
        }
        onChanged();
      }
      if (!other.phone_.isEmpty()) {
        if (phone_.isEmpty()) {
          phone_ = other.phone_;
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          ensurePhoneIsMutable();
          phone_.addAll(other.phone_);
        }
        onChanged();
      }
      if (!other.telephone_.isEmpty()) {
        if (telephone_.isEmpty()) {
          telephone_ = other.telephone_;
          bitField0_ = (bitField0_ & ~0x00000020);
        } else {
          ensureTelephoneIsMutable();
          telephone_.addAll(other.telephone_);
        }
        onChanged();
      }
      this.mergeUnknownFields(other.unknownFields);
      // This runs on every non-default merge, even when only unknown fields were added.
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No field is required, so a builder can always be built.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected up front, even though only unknown-field parsing would use it.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input, which ends the loop normally.
            case 0:
              done = true;
              break;
            // Tag 10 is (1 << 3) | 2, field 1 with length-delimited wire type. The other cases
            // follow the same rule: 18, 26, 34, 42 and 50 are fields 2 to 6.
            case 10: {
              // Input that is not valid UTF-8 fails here with InvalidProtocolBufferException, so
              // every string in the lists decodes cleanly.
              String s = input.readStringRequireUtf8();
              ensureUserNameIsMutable();
              userName_.add(s);
              break;
            }
            case 18: {
              String s = input.readStringRequireUtf8();
              ensureEmailAddrIsMutable();
              emailAddr_.add(s);
              break;
            }
            case 26: {
              String s = input.readStringRequireUtf8();
              ensureLoginNameIsMutable();
              loginName_.add(s);
              break;
            }
            case 34: {
              String s = input.readStringRequireUtf8();
              ensureEmployeeIdIsMutable();
              employeeId_.add(s);
              break;
            }
            case 42: {
              String s = input.readStringRequireUtf8();
              ensurePhoneIsMutable();
              phone_.add(s);
              break;
            }
            case 50: {
              String s = input.readStringRequireUtf8();
              ensureTelephoneIsMutable();
              telephone_.add(s);
              break;
            }
            default: {
              // Unrecognised fields are kept in the unknown field set rather than dropped. A false
              // return, as for an end-group tag, stops parsing.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // An InvalidProtocolBufferException that only wraps an I/O failure is rethrown as that
        // IOException, so callers can tell bad bytes from a failed stream.
        throw e.unwrapIOException();
      } finally {
        // Listeners are notified even when parsing fails part way, because elements read before
        // the failure stay in the builder.
        onChanged();
      }
      return this;
    }
    /**
     * Each bit records that the builder owns a private mutable copy of one list: 0x01 userName_,
     * 0x02 emailAddr_, 0x04 loginName_, 0x08 employeeId_, 0x10 phone_, 0x20 telephone_. A clear
     * bit means the list may be shared with a message or be the EMPTY constant, so it must be
     * copied before any write.
     */
    private int bitField0_;

    private com.google.protobuf.LazyStringList userName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    private void ensureUserNameIsMutable() {
      // Copy-on-write. The list is copied only the first time the bit is clear, so the EMPTY
      // constant, or a list shared with a built message, is never changed in place.
      if (!((bitField0_ & 0x00000001) != 0)) {
        userName_ = new com.google.protobuf.LazyStringArrayList(userName_);
       bitField0_ |= 0x00000001;
      }
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @return A list containing the userName.
     */
    @java.lang.Override
    public com.google.protobuf.ProtocolStringList
        getUserNameList() {
      // Callers get a read-only view, so every change has to go through the methods that copy
      // first and call onChanged.
      return userName_.getUnmodifiableView();
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @return The count of userName.
     */
    @java.lang.Override
    public int getUserNameCount() {
      return userName_.size();
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @param index The index of the element to return.
     * @return The userName at the given index.
     */
    @java.lang.Override
    public String getUserName(int index) {
      return userName_.get(index);
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the userName at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUserNameBytes(int index) {
      return userName_.getByteString(index);
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @param index The index to set the value at.
     * @param value The userName to set.
     * @return This builder for chaining.
     */
    public Builder setUserName(
        int index, String value) {
      // The null check runs before ensureUserNameIsMutable, so a rejected value leaves the builder
      // unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureUserNameIsMutable();
      // An index outside 0 to count-1 throws IndexOutOfBoundsException. The list may already have
      // been copied by then, but its contents are unchanged.
      userName_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @param value The userName to add.
     * @return This builder for chaining.
     */
    public Builder addUserName(
        String value) {
      // Null is rejected here because the list cannot hold a missing string.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureUserNameIsMutable();
      userName_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @param values The userName to add.
     * @return This builder for chaining.
     */
    public Builder addAllUserName(
        Iterable<String> values) {
      ensureUserNameIsMutable();
      // A null iterable or a null element throws NullPointerException.
      AbstractMessageLite.Builder.addAll(
          values, userName_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserName() {
      // The old list is dropped rather than emptied in place, since it may be shared with a built
      // message.
      userName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 用户名称
     * </pre>
     *
     * <code>repeated string user_name = 1;</code>
     * @param value The bytes of the userName to add.
     * @return This builder for chaining.
     */
    public Builder addUserNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // This enforces the same UTF-8 rule as parsing for raw bytes added directly. Invalid bytes throw
  // before the list is touched.
  checkByteStringIsUtf8(value);
      ensureUserNameIsMutable();
      // The ByteString is stored as-is, and LazyStringList converts it to a String only when get
      // is first called.
      userName_.add(value);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList emailAddr_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    private void ensureEmailAddrIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        emailAddr_ = new com.google.protobuf.LazyStringArrayList(emailAddr_);
       bitField0_ |= 0x00000002;
      }
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @return A list containing the emailAddr.
     */
    @java.lang.Override
    public com.google.protobuf.ProtocolStringList
        getEmailAddrList() {
      return emailAddr_.getUnmodifiableView();
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @return The count of emailAddr.
     */
    @java.lang.Override
    public int getEmailAddrCount() {
      return emailAddr_.size();
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @param index The index of the element to return.
     * @return The emailAddr at the given index.
     */
    @java.lang.Override
    public String getEmailAddr(int index) {
      return emailAddr_.get(index);
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the emailAddr at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEmailAddrBytes(int index) {
      return emailAddr_.getByteString(index);
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @param index The index to set the value at.
     * @param value The emailAddr to set.
     * @return This builder for chaining.
     */
    public Builder setEmailAddr(
        int index, String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureEmailAddrIsMutable();
      emailAddr_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @param value The emailAddr to add.
     * @return This builder for chaining.
     */
    public Builder addEmailAddr(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureEmailAddrIsMutable();
      emailAddr_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @param values The emailAddr to add.
     * @return This builder for chaining.
     */
    public Builder addAllEmailAddr(
        Iterable<String> values) {
      ensureEmailAddrIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, emailAddr_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearEmailAddr() {
      emailAddr_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>repeated string email_addr = 2;</code>
     * @param value The bytes of the emailAddr to add.
     * @return This builder for chaining.
     */
    public Builder addEmailAddrBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      ensureEmailAddrIsMutable();
      emailAddr_.add(value);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList loginName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    private void ensureLoginNameIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        loginName_ = new com.google.protobuf.LazyStringArrayList(loginName_);
       bitField0_ |= 0x00000004;
      }
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @return A list containing the loginName.
     */
    @java.lang.Override
    public com.google.protobuf.ProtocolStringList
        getLoginNameList() {
      return loginName_.getUnmodifiableView();
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @return The count of loginName.
     */
    @java.lang.Override
    public int getLoginNameCount() {
      return loginName_.size();
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @param index The index of the element to return.
     * @return The loginName at the given index.
     */
    @java.lang.Override
    public String getLoginName(int index) {
      return loginName_.get(index);
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the loginName at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLoginNameBytes(int index) {
      return loginName_.getByteString(index);
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @param index The index to set the value at.
     * @param value The loginName to set.
     * @return This builder for chaining.
     */
    public Builder setLoginName(
        int index, String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureLoginNameIsMutable();
      loginName_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @param value The loginName to add.
     * @return This builder for chaining.
     */
    public Builder addLoginName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureLoginNameIsMutable();
      loginName_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @param values The loginName to add.
     * @return This builder for chaining.
     */
    public Builder addAllLoginName(
        Iterable<String> values) {
      ensureLoginNameIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, loginName_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearLoginName() {
      loginName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>repeated string login_name = 3;</code>
     * @param value The bytes of the loginName to add.
     * @return This builder for chaining.
     */
    public Builder addLoginNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      ensureLoginNameIsMutable();
      loginName_.add(value);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList employeeId_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    private void ensureEmployeeIdIsMutable() {
      if (!((bitField0_ & 0x00000008) != 0)) {
        employeeId_ = new com.google.protobuf.LazyStringArrayList(employeeId_);
       bitField0_ |= 0x00000008;
      }
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @return A list containing the employeeId.
     */
    @java.lang.Override
    public com.google.protobuf.ProtocolStringList
        getEmployeeIdList() {
      return employeeId_.getUnmodifiableView();
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @return The count of employeeId.
     */
    @java.lang.Override
    public int getEmployeeIdCount() {
      return employeeId_.size();
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @param index The index of the element to return.
     * @return The employeeId at the given index.
     */
    @java.lang.Override
    public String getEmployeeId(int index) {
      return employeeId_.get(index);
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the employeeId at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEmployeeIdBytes(int index) {
      return employeeId_.getByteString(index);
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @param index The index to set the value at.
     * @param value The employeeId to set.
     * @return This builder for chaining.
     */
    public Builder setEmployeeId(
        int index, String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureEmployeeIdIsMutable();
      employeeId_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @param value The employeeId to add.
     * @return This builder for chaining.
     */
    public Builder addEmployeeId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureEmployeeIdIsMutable();
      employeeId_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @param values The employeeId to add.
     * @return This builder for chaining.
     */
    public Builder addAllEmployeeId(
        Iterable<String> values) {
      ensureEmployeeIdIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, employeeId_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEmployeeId() {
      employeeId_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 员工号
     * </pre>
     *
     * <code>repeated string employee_id = 4;</code>
     * @param value The bytes of the employeeId to add.
     * @return This builder for chaining.
     */
    public Builder addEmployeeIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      ensureEmployeeIdIsMutable();
      employeeId_.add(value);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList phone_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    private void ensurePhoneIsMutable() {
      if (!((bitField0_ & 0x00000010) != 0)) {
        phone_ = new com.google.protobuf.LazyStringArrayList(phone_);
       bitField0_ |= 0x00000010;
      }
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @return A list containing the phone.
     */
    @java.lang.Override
    public com.google.protobuf.ProtocolStringList
        getPhoneList() {
      return phone_.getUnmodifiableView();
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @return The count of phone.
     */
    @java.lang.Override
    public int getPhoneCount() {
      return phone_.size();
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @param index The index of the element to return.
     * @return The phone at the given index.
     */
    @java.lang.Override
    public String getPhone(int index) {
      return phone_.get(index);
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @param index The index of the value to return.
     * @return The bytes of the phone at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPhoneBytes(int index) {
      return phone_.getByteString(index);
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @param index The index to set the value at.
     * @param value The phone to set.
     * @return This builder for chaining.
     */
    public Builder setPhone(
        int index, String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensurePhoneIsMutable();
      phone_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @param value The phone to add.
     * @return This builder for chaining.
     */
    public Builder addPhone(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensurePhoneIsMutable();
      phone_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @param values The phone to add.
     * @return This builder for chaining.
     */
    public Builder addAllPhone(
        Iterable<String> values) {
      ensurePhoneIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, phone_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearPhone() {
      phone_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 手机号
     * </pre>
     *
     * <code>repeated string phone = 5;</code>
     * @param value The bytes of the phone to add.
     * @return This builder for chaining.
     */
    public Builder addPhoneBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      ensurePhoneIsMutable();
      phone_.add(value);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringList telephone_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    private void ensureTelephoneIsMutable() {
      if (!((bitField0_ & 0x00000020) != 0)) {
        telephone_ = new com.google.protobuf.LazyStringArrayList(telephone_);
       bitField0_ |= 0x00000020;
      }
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @return A list containing the telephone.
     */
    @java.lang.Override
    public com.google.protobuf.ProtocolStringList
        getTelephoneList() {
      return telephone_.getUnmodifiableView();
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @return The count of telephone.
     */
    @java.lang.Override
    public int getTelephoneCount() {
      return telephone_.size();
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @param index The index of the element to return.
     * @return The telephone at the given index.
     */
    @java.lang.Override
    public String getTelephone(int index) {
      return telephone_.get(index);
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @param index The index of the value to return.
     * @return The bytes of the telephone at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTelephoneBytes(int index) {
      return telephone_.getByteString(index);
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @param index The index to set the value at.
     * @param value The telephone to set.
     * @return This builder for chaining.
     */
    public Builder setTelephone(
        int index, String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureTelephoneIsMutable();
      telephone_.set(index, value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @param value The telephone to add.
     * @return This builder for chaining.
     */
    public Builder addTelephone(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureTelephoneIsMutable();
      telephone_.add(value);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @param values The telephone to add.
     * @return This builder for chaining.
     */
    public Builder addAllTelephone(
        Iterable<String> values) {
      ensureTelephoneIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, telephone_);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearTelephone() {
      telephone_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>repeated string telephone = 6;</code>
     * @param value The bytes of the telephone to add.
     * @return This builder for chaining.
     */
    public Builder addTelephoneBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      ensureTelephoneIsMutable();
      telephone_.add(value);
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


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.identity.v3alpha1.SearchCompanyMemberHighlight)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.identity.v3alpha1.SearchCompanyMemberHighlight)
  private static final SearchCompanyMemberHighlight DEFAULT_INSTANCE;
  static {
    // The default instance has all six lists empty. It is what getDefaultInstance returns and what
    // merges compare against.
    DEFAULT_INSTANCE = new SearchCompanyMemberHighlight();
  }

  public static SearchCompanyMemberHighlight getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<SearchCompanyMemberHighlight>
      PARSER = new com.google.protobuf.AbstractParser<SearchCompanyMemberHighlight>() {
    @java.lang.Override
    public SearchCompanyMemberHighlight parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      SearchCompanyMemberHighlight.Builder builder = SearchCompanyMemberHighlight.newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The caller receives whatever was parsed before the error through the exception's
        // unfinished message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // This converts to the one exception type the parser declares, keeping the partial
        // message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Plain I/O failures are wrapped the same way so parsePartialFrom only throws
        // InvalidProtocolBufferException.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check. With no required fields, build would give the
      // same result.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<SearchCompanyMemberHighlight> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<SearchCompanyMemberHighlight> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public SearchCompanyMemberHighlight getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
