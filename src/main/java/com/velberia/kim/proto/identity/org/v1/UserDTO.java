/*
 * Holds one user record as an immutable protocol buffer message and converts it to and from the
 * wire format. The record has three int64 ids, ten singular strings, the repeated string dept_ids,
 * a repeated UserExt list and a string-to-string ext map. Values are gathered in the nested
 * Builder. Its mergeFrom(CodedInputStream) decodes input tag by tag, and its buildPartial hands
 * the gathered fields to a new message; every static parseFrom reaches that decoder through
 * PARSER. writeTo and getSerializedSize walk the fields in the same order and skip the same
 * default values, so they must change together. Lists and the map are shared between builder and
 * built messages and copied only before the builder's next write, tracked by bits in bitField0_
 * and by the map's mutability flag.
 */
package com.velberia.kim.proto.identity.org.v1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Instances come only from Builder, from parsing or from DEFAULT_INSTANCE, because both
 * constructors are private. Once built, nothing in the message's own code changes a field value;
 * only caches of converted strings, size and hash are written later.
 */
public final class UserDTO extends GeneratedMessageV3 implements

        UserDTOOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial. The superclass takes over the builder's unknown fields, while
     * every declared field stays at its Java default (null or 0) until buildPartialRepeatedFields
     * and buildPartial0 copy the values in. The message must therefore not be read before
     * buildPartial returns.
     */
    private UserDTO(GeneratedMessageV3.Builder<?> builder) {

        super(builder);

    }

    /**
     * Builds the all-default message behind DEFAULT_INSTANCE and newInstance: each string is empty
     * and both lists are shared empty lists. ext_ is left null, and internalGetExt turns that into
     * an empty map whenever the map is read.
     */
    private UserDTO() {

        name_ = "";

        avatar_ = "";

        gender_ = "";

        email_ = "";

        phone_ = "";

        // The shared empty lazy string list means the default instance allocates nothing for
        // dept_ids, and any builder that starts from it must copy before adding.
        deptIds_ = LazyStringArrayList.EMPTY;

        workplace_ = "";

        title_ = "";

        city_ = "";

        country_ = "";

        telephone_ = "";

        // The shared immutable empty list serves the same purpose for user_ext; getUserExtCount
        // returns 0 on it.
        userExt_ = java.util.Collections.emptyList();

    }



    /**
     * Superclass hook for creating a blank instance by reflection; the unused parameter only
     * limits who can call it, and the result has the same defaults as DEFAULT_INSTANCE.
     */
    @Override

    protected Object newInstance(

            GeneratedMessageV3.UnusedPrivateParameter unused) {

        return new UserDTO();

    }

    /**
     * Returns the fields whose numbers this message does not declare, as kept by the decoder.
     * writeTo emits them again, and equals and hashCode include them, so unrecognised data
     * survives a read-and-write round trip.
     */
    @Override

    public final UnknownFieldSet getUnknownFields() {

        return this.unknownFields;

    }

    /**
     * The descriptor is a static held in ClientType. It lists this message's fields and numbers
     * for the reflective accessors, and getDescriptorForType in the builder returns the same
     * object.
     */
    public static final Descriptors.Descriptor

    getDescriptor() {

        return ClientType.internal_static_identity_org_v1_UserDTO_descriptor;

    }



    /**
     * Reflective access reaches a map field by its number. Field 21 is the only map here, so any
     * other number is a caller error and raises a RuntimeException naming the number.
     */
    @SuppressWarnings({"rawtypes"})

    @Override

    protected MapField internalGetMapField(

            int number) {

        switch (number) {

            case 21:

                return internalGetExt();

            default:

                throw new RuntimeException(

                        "Invalid map field number: " + number);

        }

    }

    /**
     * The shared accessor table is bound lazily on first use to this class and Builder, linking
     * each descriptor field to its getters and setters for reflection-based reads and writes.
     */
    @Override

    protected GeneratedMessageV3.FieldAccessorTable

    internalGetFieldAccessorTable() {

        return ClientType.internal_static_identity_org_v1_UserDTO_fieldAccessorTable

                .ensureFieldAccessorsInitialized(

                        UserDTO.class, UserDTO.Builder.class);

    }



    /**
     * Field numbers are part of the wire format. They appear in the tags written by writeTo, in
     * the case labels of the decoder and in hashCode; changing one makes data already written
     * unreadable as this field.
     */
    public static final int WOA_UID_FIELD_NUMBER = 1;

    /**
     * Zero is the proto3 default for int64: writeTo and getSerializedSize skip it,
     * mergeFrom(UserDTO) does not copy it, and a decoded message without field 1 reads as 0.
     */
    private long woaUid_;

    /**
     * <code>int64 woa_uid = 1;</code>
     *
     * @return The woaUid.
     */

    @Override

    public long getWoaUid() {

        return woaUid_;

    }



    public static final int BIZ_UID_FIELD_NUMBER = 2;

    /**
     * Follows the same zero-default rules as woaUid_: an explicit 0 cannot be told apart from an
     * absent value after a round trip.
     */
    private long bizUid_;

    /**
     * <code>int64 biz_uid = 2;</code>
     *
     * @return The bizUid.
     */

    @Override

    public long getBizUid() {

        return bizUid_;

    }



    public static final int CORP_ID_FIELD_NUMBER = 3;

    /**
     * Same zero-default handling as the other two ids; any long value is kept as-is, negatives
     * included.
     */
    private long corpId_;

    /**
     * <pre>
     * 公司编号
     * </pre>
     *
     * <code>int64 corp_id = 3;</code>
     *
     * @return The corpId.
     */

    @Override

    public long getCorpId() {

        return corpId_;

    }



    public static final int NAME_FIELD_NUMBER = 4;

    /**
     * Holds either a String or a ByteString, and the two getters below switch it to the form they
     * need and cache the result. It is volatile so a form written by one getter call becomes
     * visible to other threads. Both stored forms represent the same text, so swapping never
     * changes the value seen by callers.
     */
    private volatile Object name_;

    /**
     * <pre>
     * 用户名
     * </pre>
     *
     * <code>string name = 4;</code>
     *
     * @return The name.
     */

    @Override

    public String getName() {

        // Reads the field once into a local so the type check and the cast act on the same object,
        // even if another thread replaces the cached form in between.
        Object ref = name_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // Decodes the bytes once; they were already checked as UTF-8 when set through
            // setNameBytes or read by readStringRequireUtf8, so the decode loses nothing.
            String s = bs.toStringUtf8();

            // Caching the decoded String means later getName calls and equals and hashCode skip
            // the conversion.
            name_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 用户名
     * </pre>
     *
     * <code>string name = 4;</code>
     *
     * @return The bytes for name.
     */

    @Override

    public ByteString

    getNameBytes() {

        // Mirrors getName in the other direction: a String is encoded once and cached, so repeated
        // calls hand back the same ByteString.
        Object ref = name_;

        if (ref instanceof String) {

            // copyFromUtf8 makes a new ByteString from the String's UTF-8 encoding; for example
            // "Ada" becomes three bytes.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            // Replacing the String with its bytes is harmless for getName, which will decode and
            // cache again if called later.
            name_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int AVATAR_FIELD_NUMBER = 5;

    /**
     * Uses the same String or ByteString dual form as name_, converted and cached by getAvatar and
     * getAvatarBytes.
     */
    private volatile Object avatar_;

    /**
     * <pre>
     * 用户头像url
     * </pre>
     *
     * <code>string avatar = 5;</code>
     *
     * @return The avatar.
     */

    @Override

    public String getAvatar() {

        // Same one-read, convert-and-cache pattern as getName, applied to avatar_.
        Object ref = avatar_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // Bytes are decoded only on the first String request after the field holds a
            // ByteString.
            String s = bs.toStringUtf8();

            avatar_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 用户头像url
     * </pre>
     *
     * <code>string avatar = 5;</code>
     *
     * @return The bytes for avatar.
     */

    @Override

    public ByteString

    getAvatarBytes() {

        Object ref = avatar_;

        if (ref instanceof String) {

            // Encoding happens only when the field currently holds a String, after which the
            // ByteString is cached in avatar_.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            avatar_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int GENDER_FIELD_NUMBER = 6;

    /**
     * Dual-form string like name_; an empty value is skipped on write and reads back as "".
     */
    private volatile Object gender_;

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string gender = 6;</code>
     *
     * @return The gender.
     */

    @Override

    public String getGender() {

        Object ref = gender_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // First String request after a bytes form decodes and caches, so later calls return
            // the same String.
            String s = bs.toStringUtf8();

            gender_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string gender = 6;</code>
     *
     * @return The bytes for gender.
     */

    @Override

    public ByteString

    getGenderBytes() {

        Object ref = gender_;

        if (ref instanceof String) {

            // Encodes and caches the gender text the first time bytes are requested while a String
            // is stored.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            gender_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int EMAIL_FIELD_NUMBER = 7;

    /**
     * Dual-form string like name_, converted in place by getEmail and getEmailBytes.
     */
    private volatile Object email_;

    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>string email = 7;</code>
     *
     * @return The email.
     */

    @Override

    public String getEmail() {

        Object ref = email_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // Decoding replaces the cached ByteString with a String; both represent the same email
            // text.
            String s = bs.toStringUtf8();

            email_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 邮箱
     * </pre>
     *
     * <code>string email = 7;</code>
     *
     * @return The bytes for email.
     */

    @Override

    public ByteString

    getEmailBytes() {

        Object ref = email_;

        if (ref instanceof String) {

            // Encoding caches the bytes so writeTo and getSerializedSize can reuse them.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            email_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int PHONE_FIELD_NUMBER = 8;

    /**
     * Dual-form string like name_; the message stores whatever form the builder held at build
     * time.
     */
    private volatile Object phone_;

    /**
     * <pre>
     * 手机号码
     * </pre>
     *
     * <code>string phone = 8;</code>
     *
     * @return The phone.
     */

    @Override

    public String getPhone() {

        Object ref = phone_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // Converts a stored ByteString to a String once and keeps it.
            String s = bs.toStringUtf8();

            phone_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 手机号码
     * </pre>
     *
     * <code>string phone = 8;</code>
     *
     * @return The bytes for phone.
     */

    @Override

    public ByteString

    getPhoneBytes() {

        Object ref = phone_;

        if (ref instanceof String) {

            // Converts a stored String to UTF-8 bytes once and keeps them.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            phone_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int DEPT_IDS_FIELD_NUMBER = 9;

    /**
     * Each element is stored as a String or a ByteString. getRaw hands either form to the writer
     * without converting, and the message's own code only reads this list.
     */
    private LazyStringList deptIds_;

    /**
     * <pre>
     * 用户部门
     * </pre>
     *
     * <code>repeated string dept_ids = 9;</code>
     *
     * @return A list containing the deptIds.
     */

    @Override

    public ProtocolStringList

    getDeptIdsList() {

        // Returns the stored list itself, without a defensive copy. The builder hands over either
        // an unmodifiable view or a list it no longer writes to without copying first.
        return deptIds_;

    }

    /**
     * <pre>
     * 用户部门
     * </pre>
     *
     * <code>repeated string dept_ids = 9;</code>
     *
     * @return The count of deptIds.
     */

    @Override

    public int getDeptIdsCount() {

        // Counts elements of the stored list, 0 for the default instance.
        return deptIds_.size();

    }

    /**
     * <pre>
     * 用户部门
     * </pre>
     *
     * <code>repeated string dept_ids = 9;</code>
     *
     * @param index The index of the element to return.
     * @return The deptIds at the given index.
     */

    @Override

    public String getDeptIds(int index) {

        // Indexes the list directly; an out-of-range index fails in the list's get.
        return deptIds_.get(index);

    }

    /**
     * <pre>
     * 用户部门
     * </pre>
     *
     * <code>repeated string dept_ids = 9;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the deptIds at the given index.
     */

    @Override

    public ByteString

    getDeptIdsBytes(int index) {

        // Returns the element's bytes, converting it if it is held as a String.
        return deptIds_.getByteString(index);

    }



    public static final int WORKPLACE_FIELD_NUMBER = 10;

    /**
     * Dual-form string like name_, skipped on write when empty.
     */
    private volatile Object workplace_;

    /**
     * <pre>
     * 办公地点
     * </pre>
     *
     * <code>string workplace = 10;</code>
     *
     * @return The workplace.
     */

    @Override

    public String getWorkplace() {

        Object ref = workplace_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // Decodes a stored ByteString once and caches the String in workplace_.
            String s = bs.toStringUtf8();

            workplace_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 办公地点
     * </pre>
     *
     * <code>string workplace = 10;</code>
     *
     * @return The bytes for workplace.
     */

    @Override

    public ByteString

    getWorkplaceBytes() {

        Object ref = workplace_;

        if (ref instanceof String) {

            // Encodes a stored String once and caches the ByteString in workplace_.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            workplace_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int TITLE_FIELD_NUMBER = 11;

    /**
     * Dual-form string like name_, holding whichever form the builder passed on.
     */
    private volatile Object title_;

    /**
     * <pre>
     * 职位
     * </pre>
     *
     * <code>string title = 11;</code>
     *
     * @return The title.
     */

    @Override

    public String getTitle() {

        Object ref = title_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // First String request after a bytes form decodes and replaces it.
            String s = bs.toStringUtf8();

            title_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 职位
     * </pre>
     *
     * <code>string title = 11;</code>
     *
     * @return The bytes for title.
     */

    @Override

    public ByteString

    getTitleBytes() {

        Object ref = title_;

        if (ref instanceof String) {

            // First bytes request after a String form encodes and replaces it.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            title_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int CITY_FIELD_NUMBER = 12;

    /**
     * Dual-form string like name_; equals compares its decoded text, not its stored form.
     */
    private volatile Object city_;

    /**
     * <pre>
     * 城市
     * </pre>
     *
     * <code>string city = 12;</code>
     *
     * @return The city.
     */

    @Override

    public String getCity() {

        Object ref = city_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // Decodes and caches, so equals and hashCode work on a String afterwards.
            String s = bs.toStringUtf8();

            city_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 城市
     * </pre>
     *
     * <code>string city = 12;</code>
     *
     * @return The bytes for city.
     */

    @Override

    public ByteString

    getCityBytes() {

        Object ref = city_;

        if (ref instanceof String) {

            // Encodes and caches the UTF-8 bytes of the city text.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            city_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int COUNTRY_FIELD_NUMBER = 13;

    /**
     * Dual-form string like name_, converted lazily by its two getters.
     */
    private volatile Object country_;

    /**
     * <pre>
     * 国家
     * </pre>
     *
     * <code>string country = 13;</code>
     *
     * @return The country.
     */

    @Override

    public String getCountry() {

        Object ref = country_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // Decoding here turns a ByteString, as set through setCountryBytes, into a String.
            String s = bs.toStringUtf8();

            country_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 国家
     * </pre>
     *
     * <code>string country = 13;</code>
     *
     * @return The bytes for country.
     */

    @Override

    public ByteString

    getCountryBytes() {

        Object ref = country_;

        if (ref instanceof String) {

            // Encoding here caches the bytes that writeTo would otherwise produce on each call.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            country_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int TELEPHONE_FIELD_NUMBER = 14;

    /**
     * Dual-form string like name_; the last singular field before the repeated UserExt list.
     */
    private volatile Object telephone_;

    /**
     * <pre>
     * 座机号码
     * </pre>
     *
     * <code>string telephone = 14;</code>
     *
     * @return The telephone.
     */

    @Override

    public String getTelephone() {

        Object ref = telephone_;

        if (ref instanceof String) {

            return (String) ref;

        } else {

            ByteString bs =

                    (ByteString) ref;

            // Decodes a stored ByteString once and caches the String in telephone_.
            String s = bs.toStringUtf8();

            telephone_ = s;

            return s;

        }

    }

    /**
     * <pre>
     * 座机号码
     * </pre>
     *
     * <code>string telephone = 14;</code>
     *
     * @return The bytes for telephone.
     */

    @Override

    public ByteString

    getTelephoneBytes() {

        Object ref = telephone_;

        if (ref instanceof String) {

            // Encodes a stored String once and caches the bytes in telephone_.
            ByteString b =

                    ByteString.copyFromUtf8(

                            (String) ref);

            telephone_ = b;

            return b;

        } else {

            return (ByteString) ref;

        }

    }



    public static final int USER_EXT_FIELD_NUMBER = 20;

    /**
     * Set only in buildPartialRepeatedFields, from the builder's list or its field builder. The
     * message's own code never adds to or removes from it.
     */
    private List<UserExt> userExt_;

    /**
     * <pre>
     * 用户自定义字段
     * </pre>
     *
     * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
     */

    @Override

    public List<UserExt> getUserExtList() {

        // Returns the stored list without copying; its elements are themselves immutable UserExt
        // messages.
        return userExt_;

    }

    /**
     * <pre>
     * 用户自定义字段
     * </pre>
     *
     * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
     */

    @Override

    public List<? extends

            UserExtOrBuilder>

    getUserExtOrBuilderList() {

        // The same list also serves as the OrBuilder view, since each UserExt implements
        // UserExtOrBuilder.
        return userExt_;

    }

    /**
     * <pre>
     * 用户自定义字段
     * </pre>
     *
     * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
     */

    @Override

    public int getUserExtCount() {

        // Size of the stored list; 0 for the default instance's shared empty list.
        return userExt_.size();

    }

    /**
     * <pre>
     * 用户自定义字段
     * </pre>
     *
     * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
     */

    @Override

    public UserExt getUserExt(int index) {

        // Direct index into the stored list; an invalid index fails inside the list.
        return userExt_.get(index);

    }

    /**
     * <pre>
     * 用户自定义字段
     * </pre>
     *
     * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
     */

    @Override

    public UserExtOrBuilder getUserExtOrBuilder(

            int index) {

        // Returns the same element as getUserExt, typed as the read-only interface.
        return userExt_.get(index);

    }



    public static final int EXT_FIELD_NUMBER = 21;

    /**
     * The nested holder delays creating the default map entry until ext is first touched. Its
     * entry has string key and string value types, each defaulting to the empty string, and acts
     * both as the prototype for parsing and sizing entries and as the source of defaults for a
     * missing key or value.
     */
    private static final class ExtDefaultEntryHolder {

        static final MapEntry<

                String, String> defaultEntry =

                MapEntry.<String, String>

                        newDefaultInstance(

                        ClientType.internal_static_identity_org_v1_UserDTO_ExtEntry_descriptor,

                        WireFormat.FieldType.STRING,

                        "",

                        WireFormat.FieldType.STRING,

                        "");

    }

    /**
     * Null only when never assigned, as in the default instance. Built messages receive a map that
     * buildPartial0 has frozen with makeImmutable.
     */
    @SuppressWarnings("serial")

    private MapField<

            String,

            String> ext_;



    /**
     * Never returns null: an absent map becomes an empty MapField, so every caller can call getMap
     * directly.
     */
    private MapField<String, String>

    internalGetExt() {

        // The empty MapField comes from the holder's default entry, so it reads as a map with no
        // keys.
        if (ext_ == null) {

            return MapField.emptyMapField(

                    ExtDefaultEntryHolder.defaultEntry);

        }

        return ext_;

    }



    @Override

    public int getExtCount() {

        // Counts entries in the current map view, 0 when ext_ is null.
        return internalGetExt().getMap().size();

    }

    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; ext = 21;</code>
     */

    @Override

    public boolean containsExt(

            String key) {

        // Null keys are rejected before the lookup with a NullPointerException whose message names
        // the map key.
        if (key == null) {

            throw new NullPointerException("map key");

        }

        return internalGetExt().getMap().containsKey(key);

    }

    /**
     * Use {@link #getExtMap()} instead.
     */

    @Override

    @Deprecated

    public java.util.Map<String, String> getExt() {

        // Kept only as an alias; it returns exactly what getExtMap returns.
        return getExtMap();

    }

    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; ext = 21;</code>
     */

    @Override

    public java.util.Map<String, String> getExtMap() {

        // Returns the map view held by the MapField; for the default instance this is the empty
        // map from internalGetExt.
        return internalGetExt().getMap();

    }

    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; ext = 21;</code>
     */

    @Override

    public

    String getExtOrDefault(

            String key,

            String defaultValue) {

        if (key == null) {

            throw new NullPointerException("map key");

        }

        Map<String, String> map =

                internalGetExt().getMap();

        // containsKey is checked first so the caller's default is returned only for a missing key.
        // Example: with {"a":"1"}, getExtOrDefault("a","x") returns "1" and
        // getExtOrDefault("b","x") returns "x".
        return map.containsKey(key) ? map.get(key) : defaultValue;

    }

    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; ext = 21;</code>
     */

    @Override

    public

    String getExtOrThrow(

            String key) {

        if (key == null) {

            throw new NullPointerException("map key");

        }

        Map<String, String> map =

                internalGetExt().getMap();

        // A missing key throws IllegalArgumentException without a message rather than returning
        // null; with {"a":"1"}, getExtOrThrow("b") throws.
        if (!map.containsKey(key)) {

            throw new IllegalArgumentException();

        }

        return map.get(key);

    }



    /**
     * Tri-state cache: -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override

    public final boolean isInitialized() {

        // Reads the cache once so the two checks below act on a single value.
        byte isInitialized = memoizedIsInitialized;

        if (isInitialized == 1) return true;

        if (isInitialized == 0) return false;



        // There are no required fields and no nested checks, so the first call stores 1 and every
        // call returns true.
        memoizedIsInitialized = 1;

        return true;

    }



    /**
     * Writes the fields in ascending field-number order, skipping 0 and empty strings, so an
     * all-default message writes only its unknown fields. Each choice here must match
     * getSerializedSize, because callers often size the buffer from that result before calling
     * this method.
     */
    @Override

    public void writeTo(CodedOutputStream output)

            throws IOException {

        // Example: woaUid_ = 300 writes tag byte 8 (field 1 shifted left by 3, wire type 0 for
        // varint), then the varint bytes 0xAC 0x02.
        if (woaUid_ != 0L) {

            output.writeInt64(1, woaUid_);

        }

        if (bizUid_ != 0L) {

            output.writeInt64(2, bizUid_);

        }

        if (corpId_ != 0L) {

            output.writeInt64(3, corpId_);

        }

        // isStringEmpty tests either stored form, so no conversion is forced just to decide
        // whether to write.
        if (!GeneratedMessageV3.isStringEmpty(name_)) {

            GeneratedMessageV3.writeString(output, 4, name_);

        }

        if (!GeneratedMessageV3.isStringEmpty(avatar_)) {

            GeneratedMessageV3.writeString(output, 5, avatar_);

        }

        if (!GeneratedMessageV3.isStringEmpty(gender_)) {

            GeneratedMessageV3.writeString(output, 6, gender_);

        }

        if (!GeneratedMessageV3.isStringEmpty(email_)) {

            GeneratedMessageV3.writeString(output, 7, email_);

        }

        if (!GeneratedMessageV3.isStringEmpty(phone_)) {

            GeneratedMessageV3.writeString(output, 8, phone_);

        }

        // Every element is written, empty strings included, because repeated fields have no
        // default to skip; getRaw passes the stored form so no String is built.
        for (int i = 0; i < deptIds_.size(); i++) {

            GeneratedMessageV3.writeString(output, 9, deptIds_.getRaw(i));

        }

        if (!GeneratedMessageV3.isStringEmpty(workplace_)) {

            GeneratedMessageV3.writeString(output, 10, workplace_);

        }

        if (!GeneratedMessageV3.isStringEmpty(title_)) {

            GeneratedMessageV3.writeString(output, 11, title_);

        }

        if (!GeneratedMessageV3.isStringEmpty(city_)) {

            GeneratedMessageV3.writeString(output, 12, city_);

        }

        if (!GeneratedMessageV3.isStringEmpty(country_)) {

            GeneratedMessageV3.writeString(output, 13, country_);

        }

        if (!GeneratedMessageV3.isStringEmpty(telephone_)) {

            GeneratedMessageV3.writeString(output, 14, telephone_);

        }

        // Each UserExt is written length-delimited under tag 162 (field 20, wire type 2); an empty
        // list writes nothing.
        for (int i = 0; i < userExt_.size(); i++) {

            output.writeMessage(20, userExt_.get(i));

        }

        // Each map pair becomes a small nested entry message with a key and a value under field
        // 21; an empty map writes nothing.
        GeneratedMessageV3

                .serializeStringMapTo(output, internalGetExt(), ExtDefaultEntryHolder.defaultEntry, 21);

        // Unknown fields go last, so bytes that were read but not recognised are passed on
        // unchanged.
        getUnknownFields().writeTo(output);

    }



    /**
     * The size is computed once and cached in memoizedSize, because the message's fields do not
     * change after build.
     */
    @Override

    public int getSerializedSize() {

        int size = memoizedSize;

        // -1 marks the size as not yet computed; any other value is returned at once.
        if (size != -1) return size;



        // Each block below mirrors one block in writeTo and adds the bytes that block would emit,
        // tag included.
        size = 0;

        if (woaUid_ != 0L) {

            size += CodedOutputStream

                    .computeInt64Size(1, woaUid_);

        }

        if (bizUid_ != 0L) {

            size += CodedOutputStream

                    .computeInt64Size(2, bizUid_);

        }

        if (corpId_ != 0L) {

            size += CodedOutputStream

                    .computeInt64Size(3, corpId_);

        }

        // computeStringSize counts the tag, the length prefix and the UTF-8 bytes; for name "Ada"
        // that is 1 + 1 + 3 = 5.
        if (!GeneratedMessageV3.isStringEmpty(name_)) {

            size += GeneratedMessageV3.computeStringSize(4, name_);

        }

        if (!GeneratedMessageV3.isStringEmpty(avatar_)) {

            size += GeneratedMessageV3.computeStringSize(5, avatar_);

        }

        if (!GeneratedMessageV3.isStringEmpty(gender_)) {

            size += GeneratedMessageV3.computeStringSize(6, gender_);

        }

        if (!GeneratedMessageV3.isStringEmpty(email_)) {

            size += GeneratedMessageV3.computeStringSize(7, email_);

        }

        if (!GeneratedMessageV3.isStringEmpty(phone_)) {

            size += GeneratedMessageV3.computeStringSize(8, phone_);

        }

        {

            // Example: dept_ids ["a","bc"] gives dataSize (1+1)+(1+2) = 5 for length prefixes and
            // bytes, and the next lines add one tag byte each, for 7 in all.
            int dataSize = 0;

            for (int i = 0; i < deptIds_.size(); i++) {

                dataSize += GeneratedMessageV3.computeStringSizeNoTag(deptIds_.getRaw(i));

            }

            size += dataSize;

            // Tag 74 for field 9 fits in a single varint byte, hence exactly one byte per element.
            size += 1 * getDeptIdsList().size();

        }

        if (!GeneratedMessageV3.isStringEmpty(workplace_)) {

            size += GeneratedMessageV3.computeStringSize(10, workplace_);

        }

        if (!GeneratedMessageV3.isStringEmpty(title_)) {

            size += GeneratedMessageV3.computeStringSize(11, title_);

        }

        if (!GeneratedMessageV3.isStringEmpty(city_)) {

            size += GeneratedMessageV3.computeStringSize(12, city_);

        }

        if (!GeneratedMessageV3.isStringEmpty(country_)) {

            size += GeneratedMessageV3.computeStringSize(13, country_);

        }

        if (!GeneratedMessageV3.isStringEmpty(telephone_)) {

            size += GeneratedMessageV3.computeStringSize(14, telephone_);

        }

        // Each nested UserExt is sized with its own tag and length prefix; its own
        // getSerializedSize is memoized too.
        for (int i = 0; i < userExt_.size(); i++) {

            size += CodedOutputStream

                    .computeMessageSize(20, userExt_.get(i));

        }

        // Builds a temporary entry message per pair only to measure it, matching what
        // serializeStringMapTo writes for the same pair.
        for (java.util.Map.Entry<

                String, String> entry

                : internalGetExt().getMap().entrySet()) {

            com.google.protobuf.MapEntry<

                    String, String>

                    ext__ = ExtDefaultEntryHolder.defaultEntry.newBuilderForType()

                    .setKey(entry.getKey())

                    .setValue(entry.getValue())

                    .build();

            size += CodedOutputStream

                    .computeMessageSize(21, ext__);

        }

        // Unknown fields count too, since writeTo appends them.
        size += getUnknownFields().getSerializedSize();

        memoizedSize = size;

        return size;

    }



    /**
     * Compares field values rather than stored forms: the string getters decode any ByteString
     * first, so a String and the equal bytes compare equal.
     */
    @Override

    public boolean equals(final Object obj) {

        // The same object is equal to itself without any field comparison.
        if (obj == this) {

            return true;

        }

        if (!(obj instanceof

                UserDTO)) {

            // Objects of other types go to the superclass comparison instead of returning false.
            return super.equals(obj);

        }

        UserDTO other = (UserDTO) obj;



        if (getWoaUid()

                != other.getWoaUid()) return false;

        if (getBizUid()

                != other.getBizUid()) return false;

        if (getCorpId()

                != other.getCorpId()) return false;

        // String comparisons go through the getters, which may also cache the decoded form in
        // either message.
        if (!getName()

                .equals(other.getName())) return false;

        if (!getAvatar()

                .equals(other.getAvatar())) return false;

        if (!getGender()

                .equals(other.getGender())) return false;

        if (!getEmail()

                .equals(other.getEmail())) return false;

        if (!getPhone()

                .equals(other.getPhone())) return false;

        // List equality is element by element and order matters: ["a","b"] does not equal
        // ["b","a"].
        if (!getDeptIdsList()

                .equals(other.getDeptIdsList())) return false;

        if (!getWorkplace()

                .equals(other.getWorkplace())) return false;

        if (!getTitle()

                .equals(other.getTitle())) return false;

        if (!getCity()

                .equals(other.getCity())) return false;

        if (!getCountry()

                .equals(other.getCountry())) return false;

        if (!getTelephone()

                .equals(other.getTelephone())) return false;

        // UserExt elements compare with their own equals, in order.
        if (!getUserExtList()

                .equals(other.getUserExtList())) return false;

        // Compares the two map fields; an absent map on either side is replaced by an empty one by
        // internalGetExt, and order of entries does not matter.
        if (!internalGetExt().equals(

                other.internalGetExt())) return false;

        // Unknown fields take part, so two messages with equal declared fields but different
        // unrecognised data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;

        return true;

    }



    /**
     * Keeps hashCode consistent with equals by hashing the same fields, and caches the result in
     * memoizedHashCode.
     */
    @Override

    public int hashCode() {

        // 0 means not yet computed; a hash that works out to exactly 0 is recomputed on every call
        // but still yields the same value.
        if (memoizedHashCode != 0) {

            return memoizedHashCode;

        }

        // Starts from 41 and mixes in each field as its number times 37 followed by its value
        // times 53.
        int hash = 41;

        // The descriptor is mixed in first, so messages of different types with equal values tend
        // to hash apart.
        hash = (19 * hash) + getDescriptor().hashCode();

        hash = (37 * hash) + WOA_UID_FIELD_NUMBER;

        hash = (53 * hash) + Internal.hashLong(

                getWoaUid());

        hash = (37 * hash) + BIZ_UID_FIELD_NUMBER;

        hash = (53 * hash) + Internal.hashLong(

                getBizUid());

        hash = (37 * hash) + CORP_ID_FIELD_NUMBER;

        hash = (53 * hash) + Internal.hashLong(

                getCorpId());

        hash = (37 * hash) + NAME_FIELD_NUMBER;

        hash = (53 * hash) + getName().hashCode();

        hash = (37 * hash) + AVATAR_FIELD_NUMBER;

        hash = (53 * hash) + getAvatar().hashCode();

        hash = (37 * hash) + GENDER_FIELD_NUMBER;

        hash = (53 * hash) + getGender().hashCode();

        hash = (37 * hash) + EMAIL_FIELD_NUMBER;

        hash = (53 * hash) + getEmail().hashCode();

        hash = (37 * hash) + PHONE_FIELD_NUMBER;

        hash = (53 * hash) + getPhone().hashCode();

        // Empty repeated fields add nothing, while singular fields always contribute, even at
        // their default value.
        if (getDeptIdsCount() > 0) {

            hash = (37 * hash) + DEPT_IDS_FIELD_NUMBER;

            hash = (53 * hash) + getDeptIdsList().hashCode();

        }

        hash = (37 * hash) + WORKPLACE_FIELD_NUMBER;

        hash = (53 * hash) + getWorkplace().hashCode();

        hash = (37 * hash) + TITLE_FIELD_NUMBER;

        hash = (53 * hash) + getTitle().hashCode();

        hash = (37 * hash) + CITY_FIELD_NUMBER;

        hash = (53 * hash) + getCity().hashCode();

        hash = (37 * hash) + COUNTRY_FIELD_NUMBER;

        hash = (53 * hash) + getCountry().hashCode();

        hash = (37 * hash) + TELEPHONE_FIELD_NUMBER;

        hash = (53 * hash) + getTelephone().hashCode();

        // The UserExt list is hashed only when it has elements, matching the dept_ids rule.
        if (getUserExtCount() > 0) {

            hash = (37 * hash) + USER_EXT_FIELD_NUMBER;

            hash = (53 * hash) + getUserExtList().hashCode();

        }

        // An empty or absent map adds nothing; otherwise the whole map field is hashed under
        // number 21.
        if (!internalGetExt().getMap().isEmpty()) {

            hash = (37 * hash) + EXT_FIELD_NUMBER;

            hash = (53 * hash) + internalGetExt().hashCode();

        }

        // Unknown fields are mixed in last with multiplier 29.
        hash = (29 * hash) + getUnknownFields().hashCode();

        memoizedHashCode = hash;

        return hash;

    }



    /**
     * Each parseFrom overload delegates to PARSER. The overloads reading a buffer, ByteString or
     * byte array report bad input as InvalidProtocolBufferException; the registry overloads pass
     * extensions on to nested parsing.
     */
    public static UserDTO parseFrom(

            ByteBuffer data)

            throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data);

    }

    public static UserDTO parseFrom(

            ByteBuffer data,

            ExtensionRegistryLite extensionRegistry)

            throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data, extensionRegistry);

    }

    public static UserDTO parseFrom(

            ByteString data)

            throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data);

    }

    public static UserDTO parseFrom(

            ByteString data,

            ExtensionRegistryLite extensionRegistry)

            throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data, extensionRegistry);

    }

    public static UserDTO parseFrom(byte[] data)

            throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data);

    }

    public static UserDTO parseFrom(

            byte[] data,

            ExtensionRegistryLite extensionRegistry)

            throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data, extensionRegistry);

    }

    /**
     * Stream-based parsing goes through parseWithIOException so a failing read surfaces as a plain
     * IOException rather than a wrapped parse error.
     */
    public static UserDTO parseFrom(InputStream input)

            throws IOException {

        return GeneratedMessageV3

                .parseWithIOException(PARSER, input);

    }

    public static UserDTO parseFrom(

            InputStream input,

            ExtensionRegistryLite extensionRegistry)

            throws IOException {

        return GeneratedMessageV3

                .parseWithIOException(PARSER, input, extensionRegistry);

    }



    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can be
     * read one after another from a single stream.
     */
    public static UserDTO parseDelimitedFrom(InputStream input)

            throws IOException {

        return GeneratedMessageV3

                .parseDelimitedWithIOException(PARSER, input);

    }



    public static UserDTO parseDelimitedFrom(

            InputStream input,

            ExtensionRegistryLite extensionRegistry)

            throws IOException {

        return GeneratedMessageV3

                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);

    }

    /**
     * Parses from an already-open coded stream, reading up to its current limit or end.
     */
    public static UserDTO parseFrom(

            CodedInputStream input)

            throws IOException {

        return GeneratedMessageV3

                .parseWithIOException(PARSER, input);

    }

    public static UserDTO parseFrom(

            CodedInputStream input,

            ExtensionRegistryLite extensionRegistry)

            throws IOException {

        return GeneratedMessageV3

                .parseWithIOException(PARSER, input, extensionRegistry);

    }



    /**
     * Returns a fresh, unattached builder with all fields at their defaults.
     */
    @Override

    public Builder newBuilderForType() {

        return newBuilder();

    }

    /**
     * Starts from the default instance, so the new builder begins with every field at its default.
     */
    public static Builder newBuilder() {

        return DEFAULT_INSTANCE.toBuilder();

    }

    /**
     * Copies each non-default field of prototype into a fresh builder through mergeFrom(UserDTO);
     * repeated fields may be shared rather than copied until the builder's next write.
     */
    public static Builder newBuilder(

            UserDTO prototype) {

        return DEFAULT_INSTANCE.toBuilder()

                .mergeFrom(prototype);

    }

    /**
     * The default instance has nothing to copy, so it gets a plain new Builder and skips the
     * merge.
     */
    @Override

    public Builder toBuilder() {

        return this == DEFAULT_INSTANCE

                ? new Builder() : new Builder()

                .mergeFrom(this);

    }



    /**
     * Used when this message sits inside another builder; parent receives change notifications
     * through onChanged.
     */
    @Override

    protected Builder newBuilderForType(

            GeneratedMessageV3.BuilderParent parent) {

        Builder builder =

                new Builder(parent);

        return builder;

    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.identity.org.v1.UserDTO}
     */

    public static final class Builder extends

            GeneratedMessageV3.Builder<

                    Builder>

            implements

            UserDTOOrBuilder {

        /**
         * Returns the same static descriptor as the message class.
         */
        public static final Descriptors.Descriptor

        getDescriptor() {

            return ClientType.internal_static_identity_org_v1_UserDTO_descriptor;

        }



        /**
         * Read-only reflective access to map field 21; the result may be the empty map or one
         * shared with a built message.
         */
        @SuppressWarnings({"rawtypes"})

        @Override

        protected MapField internalGetMapField(

                int number) {

            switch (number) {

                case 21:

                    return internalGetExt();

                default:

                    throw new RuntimeException(

                            "Invalid map field number: " + number);

            }

        }

        /**
         * Reflective writes use this variant, which creates or copies the map first so no built
         * message's map is changed.
         */
        @SuppressWarnings({"rawtypes"})

        @Override

        protected MapField internalGetMutableMapField(

                int number) {

            switch (number) {

                case 21:

                    return internalGetMutableExt();

                default:

                    throw new RuntimeException(

                            "Invalid map field number: " + number);

            }

        }

        /**
         * Binds reflective accessors to UserDTO and this Builder, sharing one table with the
         * message class.
         */
        @Override

        protected GeneratedMessageV3.FieldAccessorTable

        internalGetFieldAccessorTable() {

            return ClientType.internal_static_identity_org_v1_UserDTO_fieldAccessorTable

                    .ensureFieldAccessorsInitialized(

                            UserDTO.class, Builder.class);

        }



        /**
         * Field initializers already set every field to its default, so the no-argument
         * constructor has nothing else to do.
         */
        private Builder() {



        }



        /**
         * Attaches the builder to a parent so its changes can be reported upward.
         */
        private Builder(

                GeneratedMessageV3.BuilderParent parent) {

            super(parent);



        }

        /**
         * Resets every field to its default, keeping this builder object usable for a new record.
         */
        @Override

        public Builder clear() {

            super.clear();

            woaUid_ = 0L;

            bizUid_ = 0L;

            corpId_ = 0L;

            name_ = "";

            avatar_ = "";

            gender_ = "";

            email_ = "";

            phone_ = "";

            deptIds_ =

                    LazyStringArrayList.EMPTY;

            // Clearing bit 0x1 marks deptIds_ as not owned; without it a later add would write
            // into the shared empty list.
            bitField0_ = (bitField0_ & ~0x00000001);

            workplace_ = "";

            title_ = "";

            city_ = "";

            country_ = "";

            telephone_ = "";

            // In field-builder mode the elements live inside userExtBuilder_, so they are cleared
            // there and userExt_ stays null.
            if (userExtBuilder_ == null) {

                userExt_ = java.util.Collections.emptyList();

            } else {

                userExt_ = null;

                userExtBuilder_.clear();

            }

            // Clears the UserExt ownership bit so the next list-mode write copies instead of
            // writing into the shared empty list.
            bitField0_ = (bitField0_ & ~0x00000002);

            // Goes through the mutable accessor, which copies a frozen map first, so clearing
            // never empties a map held by a built message.
            internalGetMutableExt().clear();

            return this;

        }

        @Override

        public Descriptors.Descriptor

        getDescriptorForType() {

            return ClientType.internal_static_identity_org_v1_UserDTO_descriptor;

        }

        @Override

        public UserDTO getDefaultInstanceForType() {

            return UserDTO.getDefaultInstance();

        }

        /**
         * Differs from buildPartial only by the isInitialized check; with no required fields that
         * check passes, so this never throws for a missing field.
         */
        @Override

        public UserDTO build() {

            UserDTO result = buildPartial();

            if (!result.isInitialized()) {

                throw newUninitializedMessageException(result);

            }

            return result;

        }

        /**
         * Builds the message without checking required fields, which the parser needs so it can
         * return what it has read.
         */
        @Override

        public UserDTO buildPartial() {

            UserDTO result =

                    new UserDTO(this);

            // Repeated UserExt first, then dept_ids, the map and the singular fields; each helper
            // leaves the builder ready to copy before its next write.
            buildPartialRepeatedFields(result);

            buildPartial0(result);

            // Tells the builder that its current values now belong to a message, which affects how
            // later changes are reported to a parent.
            onBuilt();

            return result;

        }

        /**
         * Hands the UserExt list to result according to the current storage mode.
         */
        private void buildPartialRepeatedFields(

                UserDTO result) {

            // If the builder owns a mutable copy (bit 0x2), it is wrapped as unmodifiable and the
            // bit cleared, so a later add copies again instead of changing the built message.
            if (userExtBuilder_ == null) {

                if (((bitField0_ & 0x00000002) != 0)) {

                    userExt_ = java.util.Collections.unmodifiableList(userExt_);

                    bitField0_ = (bitField0_ & ~0x00000002);

                }

                result.userExt_ = userExt_;

            } else {

                // In field-builder mode the field builder produces the list for the message
                // itself.
                result.userExt_ = userExtBuilder_.build();

            }

        }



        /**
         * Copies dept_ids, the map and the singular fields into result.
         */
        private void buildPartial0(

                UserDTO result) {

            // Same hand-off as for UserExt: an owned list becomes an unmodifiable view and loses
            // its ownership bit, so builder writes after build copy first.
            if (((bitField0_ & 0x00000001) != 0)) {

                deptIds_ = deptIds_.getUnmodifiableView();

                bitField0_ = (bitField0_ & ~0x00000001);

            }

            result.deptIds_ = deptIds_;

            // The same MapField object goes to the message; the builder keeps its reference as
            // well.
            result.ext_ = internalGetExt();

            // Freezing the shared map makes the builder's next write see it as immutable and copy
            // it, so the message's map stays as built.
            result.ext_.makeImmutable();

            {

                result.woaUid_ = woaUid_;

            }

            {

                result.bizUid_ = bizUid_;

            }

            {

                result.corpId_ = corpId_;

            }

            {

                // String fields are passed in whichever form they hold; String and ByteString are
                // both immutable, so sharing them cannot change the message later.
                result.name_ = name_;

            }

            {

                result.avatar_ = avatar_;

            }

            {

                result.gender_ = gender_;

            }

            {

                result.email_ = email_;

            }

            {

                result.phone_ = phone_;

            }

            {

                result.workplace_ = workplace_;

            }

            {

                result.title_ = title_;

            }

            {

                result.city_ = city_;

            }

            {

                result.country_ = country_;

            }

            {

                result.telephone_ = telephone_;

            }

        }



        /**
         * These overrides only narrow the return type to Builder for chaining; each behaves
         * exactly as the superclass method.
         */
        @Override

        public Builder clone() {

            return super.clone();

        }

        /**
         * Reflective setter; values go through the accessor table to the typed setters, with their
         * null and UTF-8 checks.
         */
        @Override

        public Builder setField(

                Descriptors.FieldDescriptor field,

                Object value) {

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

        public final Builder setUnknownFields(

                UnknownFieldSet unknownFields) {

            return super.setUnknownFields(unknownFields);

        }

        @Override

        public final Builder mergeUnknownFields(

                UnknownFieldSet unknownFields) {

            return super.mergeUnknownFields(unknownFields);

        }

        /**
         * Another UserDTO takes the typed merge below; any other message goes through the
         * superclass's reflective merge.
         */
        @Override

        public Builder mergeFrom(Message other) {

            if (other instanceof UserDTO) {

                return mergeFrom((UserDTO) other);

            } else {

                super.mergeFrom(other);

                return this;

            }

        }



        /**
         * Singular fields are overwritten only when other holds a non-default value, so a merge
         * never resets a field to 0 or "". Repeated fields are appended, and map entries replace
         * those with the same key.
         */
        public Builder mergeFrom(UserDTO other) {

            // Merging the default instance would change nothing, so it returns at once without
            // calling onChanged.
            if (other == UserDTO.getDefaultInstance())

                return this;

            // Example: this woaUid 5 merged with other woaUid 0 stays 5; merged with other woaUid
            // 7 it becomes 7.
            if (other.getWoaUid() != 0L) {

                setWoaUid(other.getWoaUid());

            }

            if (other.getBizUid() != 0L) {

                setBizUid(other.getBizUid());

            }

            if (other.getCorpId() != 0L) {

                setCorpId(other.getCorpId());

            }

            if (!other.getName().isEmpty()) {

                // Takes other's stored form directly, so an already cached String or ByteString is
                // reused without conversion.
                name_ = other.name_;

                onChanged();

            }

            if (!other.getAvatar().isEmpty()) {

                avatar_ = other.avatar_;

                onChanged();

            }

            if (!other.getGender().isEmpty()) {

                gender_ = other.gender_;

                onChanged();

            }

            if (!other.getEmail().isEmpty()) {

                email_ = other.email_;

                onChanged();

            }

            if (!other.getPhone().isEmpty()) {

                phone_ = other.phone_;

                onChanged();

            }

            // If this list is empty, other's list is shared and the ownership bit cleared, so the
            // next write copies it. Example: this [] with other ["a"] shares the list; this ["x"]
            // with other ["a"] copies and becomes ["x","a"].
            if (!other.deptIds_.isEmpty()) {

                if (deptIds_.isEmpty()) {

                    deptIds_ = other.deptIds_;

                    bitField0_ = (bitField0_ & ~0x00000001);

                } else {

                    ensureDeptIdsIsMutable();

                    deptIds_.addAll(other.deptIds_);

                }

                onChanged();

            }

            if (!other.getWorkplace().isEmpty()) {

                workplace_ = other.workplace_;

                onChanged();

            }

            if (!other.getTitle().isEmpty()) {

                title_ = other.title_;

                onChanged();

            }

            if (!other.getCity().isEmpty()) {

                city_ = other.city_;

                onChanged();

            }

            if (!other.getCountry().isEmpty()) {

                country_ = other.country_;

                onChanged();

            }

            if (!other.getTelephone().isEmpty()) {

                telephone_ = other.telephone_;

                onChanged();

            }

            // List mode handles UserExt like dept_ids: share when empty, otherwise copy and
            // append.
            if (userExtBuilder_ == null) {

                if (!other.userExt_.isEmpty()) {

                    if (userExt_.isEmpty()) {

                        userExt_ = other.userExt_;

                        bitField0_ = (bitField0_ & ~0x00000002);

                    } else {

                        ensureUserExtIsMutable();

                        userExt_.addAll(other.userExt_);

                    }

                    onChanged();

                }

            } else {

                if (!other.userExt_.isEmpty()) {

                    // An empty field builder is dropped so other's list can be shared as in list
                    // mode.
                    if (userExtBuilder_.isEmpty()) {

                        userExtBuilder_.dispose();

                        userExtBuilder_ = null;

                        userExt_ = other.userExt_;

                        bitField0_ = (bitField0_ & ~0x00000002);

                        // A new field builder is created again only when alwaysUseFieldBuilders is
                        // set; otherwise the builder stays in list mode.
                        userExtBuilder_ =

                                GeneratedMessageV3.alwaysUseFieldBuilders ? getUserExtFieldBuilder()

                                        : null;

                    } else {

                        userExtBuilder_.addAllMessages(other.userExt_);

                    }

                }

            }

            // Keys present in other replace matching keys here; keys only in this builder stay.
            internalGetMutableExt().mergeFrom(

                    other.internalGetExt());

            // Unknown fields from other are merged into this builder's unknown set.
            this.mergeUnknownFields(other.getUnknownFields());

            // Signals the change once more, covering the map and unknown-field merges, which the
            // earlier calls did not report.
            onChanged();

            return this;

        }

        /**
         * No field is required, so the builder always reports itself initialized.
         */
        @Override

        public final boolean isInitialized() {

            return true;

        }



        /**
         * Reads tags until end of input or an end-group tag. Each known tag is the field number
         * times 8 plus the wire type. Fields already set keep their values unless the input holds
         * them again.
         */
        @Override

        public Builder mergeFrom(

                CodedInputStream input,

                ExtensionRegistryLite extensionRegistry)

                throws IOException {

            // The registry must not be null even though this message declares no extension fields;
            // it is passed on to nested message parsing.
            if (extensionRegistry == null) {

                throw new NullPointerException();

            }

            try {

                // The loop ends only through the done flag or an exception.
                boolean done = false;

                while (!done) {

                    int tag = input.readTag();

                    switch (tag) {

                        // readTag returns 0 at end of input, which ends the loop normally.
                        case 0:

                            done = true;

                            break;

                        // 8 is field 1 with wire type 0 (varint); a repeated occurrence
                        // overwrites, so the last value in the input wins.
                        case 8: {

                            woaUid_ = input.readInt64();

                            break;

                        } // case 8

                        case 16: {

                            bizUid_ = input.readInt64();

                            break;

                        } // case 16

                        case 24: {

                            corpId_ = input.readInt64();

                            break;

                        } // case 24

                        // 34 is field 4 with wire type 2 (length-delimited); readStringRequireUtf8
                        // throws InvalidProtocolBufferException on bytes that are not valid UTF-8.
                        case 34: {

                            name_ = input.readStringRequireUtf8();

                            break;

                        } // case 34

                        case 42: {

                            avatar_ = input.readStringRequireUtf8();

                            break;

                        } // case 42

                        case 50: {

                            gender_ = input.readStringRequireUtf8();

                            break;

                        } // case 50

                        case 58: {

                            email_ = input.readStringRequireUtf8();

                            break;

                        } // case 58

                        case 66: {

                            phone_ = input.readStringRequireUtf8();

                            break;

                        } // case 66

                        // 74 is field 9 with wire type 2; each occurrence appends one element,
                        // unlike the singular string cases above.
                        case 74: {

                            String s =

                                    input.readStringRequireUtf8();

                            // A shared list from an earlier merge or build is copied before the
                            // first append.
                            ensureDeptIdsIsMutable();

                            deptIds_.add(s);

                            break;

                        } // case 74

                        case 82: {

                            workplace_ = input.readStringRequireUtf8();

                            break;

                        } // case 82

                        case 90: {

                            title_ = input.readStringRequireUtf8();

                            break;

                        } // case 90

                        case 98: {

                            city_ = input.readStringRequireUtf8();

                            break;

                        } // case 98

                        case 106: {

                            country_ = input.readStringRequireUtf8();

                            break;

                        } // case 106

                        case 114: {

                            telephone_ = input.readStringRequireUtf8();

                            break;

                        } // case 114

                        // 162 = 20 * 8 + 2, a two-byte varint tag. The nested UserExt is parsed
                        // completely with its own parser before it is appended.
                        case 162: {

                            UserExt m =

                                    input.readMessage(

                                            UserExt.parser(),

                                            extensionRegistry);

                            // The element lands in whichever storage mode is active, list or field
                            // builder.
                            if (userExtBuilder_ == null) {

                                ensureUserExtIsMutable();

                                userExt_.add(m);

                            } else {

                                userExtBuilder_.addMessage(m);

                            }

                            break;

                        } // case 162

                        // 170 = 21 * 8 + 2. Each map pair arrives as its own small entry message,
                        // and a key or value missing inside the entry takes the empty-string
                        // default from defaultEntry.
                        case 170: {

                            com.google.protobuf.MapEntry<

                                    String, String>

                                    ext__ = input.readMessage(

                                    ExtDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);

                            // A key that appears twice keeps the later value, because put replaces
                            // the earlier one.
                            internalGetMutableExt().getMutableMap().put(

                                    ext__.getKey(), ext__.getValue());

                            break;

                        } // case 170

                        // Unrecognised tags are kept in the unknown field set; parseUnknownField
                        // returns false only for an end-group tag, which stops reading this
                        // message.
                        default: {

                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {

                                done = true; // was an endgroup tag

                            }

                            break;

                        } // default:

                    } // switch (tag)

                } // while (!done)

            } catch (com.google.protobuf.InvalidProtocolBufferException e) {

                // unwrapIOException rethrows the underlying IOException if one caused the parse
                // error, otherwise the parse error itself.
                throw e.unwrapIOException();

            } finally {

                // Runs even on failure, so a parent builder learns of the fields already applied
                // before the error.
                onChanged();

            } // finally

            return this;

        }

        /**
         * Bit 0x1 set means deptIds_ is a private mutable copy, and bit 0x2 means the same for
         * userExt_. A clear bit means the list may be shared with a built message or another
         * message and must be copied before writing.
         */
        private int bitField0_;



        /**
         * Builder copy of field 1; buildPartial0 copies it into the message as-is.
         */
        private long woaUid_;

        /**
         * <code>int64 woa_uid = 1;</code>
         *
         * @return The woaUid.
         */

        @Override

        public long getWoaUid() {

            return woaUid_;

        }

        /**
         * <code>int64 woa_uid = 1;</code>
         *
         * @param value The woaUid to set.
         * @return This builder for chaining.
         */

        public Builder setWoaUid(

                long value) {



            // Any long is accepted, including negatives, which int64 encodes as ten varint bytes;
            // setting 0 has the same wire effect as clearing.
            woaUid_ = value;

            onChanged();

            return this;

        }

        /**
         * <code>int64 woa_uid = 1;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearWoaUid() {


            // Back to 0, the value writeTo skips.
            woaUid_ = 0L;

            onChanged();

            return this;

        }



        private long bizUid_;

        /**
         * <code>int64 biz_uid = 2;</code>
         *
         * @return The bizUid.
         */

        @Override

        public long getBizUid() {

            return bizUid_;

        }

        /**
         * <code>int64 biz_uid = 2;</code>
         *
         * @param value The bizUid to set.
         * @return This builder for chaining.
         */

        public Builder setBizUid(

                long value) {



            bizUid_ = value;

            onChanged();

            return this;

        }

        /**
         * <code>int64 biz_uid = 2;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearBizUid() {


            bizUid_ = 0L;

            onChanged();

            return this;

        }



        private long corpId_;

        /**
         * <pre>
         * 公司编号
         * </pre>
         *
         * <code>int64 corp_id = 3;</code>
         *
         * @return The corpId.
         */

        @Override

        public long getCorpId() {

            return corpId_;

        }

        /**
         * <pre>
         * 公司编号
         * </pre>
         *
         * <code>int64 corp_id = 3;</code>
         *
         * @param value The corpId to set.
         * @return This builder for chaining.
         */

        public Builder setCorpId(

                long value) {



            corpId_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 公司编号
         * </pre>
         *
         * <code>int64 corp_id = 3;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearCorpId() {


            corpId_ = 0L;

            onChanged();

            return this;

        }



        /**
         * Starts as the empty string and uses the same String or ByteString dual form as the
         * message field.
         */
        private Object name_ = "";

        /**
         * <pre>
         * 用户名
         * </pre>
         *
         * <code>string name = 4;</code>
         *
         * @return The name.
         */

        @Override

        public String getName() {

            Object ref = name_;

            // Checks for the ByteString form first, the reverse order of the message's getter,
            // with the same result.
            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                name_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 用户名
         * </pre>
         *
         * <code>string name = 4;</code>
         *
         * @return The bytes for name.
         */

        @Override

        public ByteString

        getNameBytes() {

            // Encodes and caches a String as bytes, just as the message getter does.
            Object ref = name_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                name_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 用户名
         * </pre>
         *
         * <code>string name = 4;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */

        public Builder setName(

                String value) {

            // Null is rejected; clearName is the way back to the default.
            if (value == null) {

                throw new NullPointerException();

            }

            name_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 用户名
         * </pre>
         *
         * <code>string name = 4;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearName() {

            // Resets from the default instance's value, the empty string.
            name_ = getDefaultInstance().getName();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 用户名
         * </pre>
         *
         * <code>string name = 4;</code>
         *
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */

        public Builder setNameBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // Bytes that are not valid UTF-8 are rejected before storing, so getName can later
            // decode them without loss.
            checkByteStringIsUtf8(value);

            name_ = value;

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object avatar_ = "";

        /**
         * <pre>
         * 用户头像url
         * </pre>
         *
         * <code>string avatar = 5;</code>
         *
         * @return The avatar.
         */

        @Override

        public String getAvatar() {

            Object ref = avatar_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                avatar_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 用户头像url
         * </pre>
         *
         * <code>string avatar = 5;</code>
         *
         * @return The bytes for avatar.
         */

        @Override

        public ByteString

        getAvatarBytes() {

            Object ref = avatar_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                avatar_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 用户头像url
         * </pre>
         *
         * <code>string avatar = 5;</code>
         *
         * @param value The avatar to set.
         * @return This builder for chaining.
         */

        public Builder setAvatar(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            avatar_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 用户头像url
         * </pre>
         *
         * <code>string avatar = 5;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearAvatar() {

            avatar_ = getDefaultInstance().getAvatar();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 用户头像url
         * </pre>
         *
         * <code>string avatar = 5;</code>
         *
         * @param value The bytes for avatar to set.
         * @return This builder for chaining.
         */

        public Builder setAvatarBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // Rejects bytes that are not valid UTF-8 before they are stored as avatar.
            checkByteStringIsUtf8(value);

            avatar_ = value;

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object gender_ = "";

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string gender = 6;</code>
         *
         * @return The gender.
         */

        @Override

        public String getGender() {

            Object ref = gender_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                gender_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string gender = 6;</code>
         *
         * @return The bytes for gender.
         */

        @Override

        public ByteString

        getGenderBytes() {

            Object ref = gender_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                gender_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string gender = 6;</code>
         *
         * @param value The gender to set.
         * @return This builder for chaining.
         */

        public Builder setGender(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            gender_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string gender = 6;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearGender() {

            gender_ = getDefaultInstance().getGender();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string gender = 6;</code>
         *
         * @param value The bytes for gender to set.
         * @return This builder for chaining.
         */

        public Builder setGenderBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // UTF-8 check before storing, as for the other byte setters.
            checkByteStringIsUtf8(value);

            gender_ = value;

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object email_ = "";

        /**
         * <pre>
         * 邮箱
         * </pre>
         *
         * <code>string email = 7;</code>
         *
         * @return The email.
         */

        @Override

        public String getEmail() {

            Object ref = email_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                email_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 邮箱
         * </pre>
         *
         * <code>string email = 7;</code>
         *
         * @return The bytes for email.
         */

        @Override

        public ByteString

        getEmailBytes() {

            Object ref = email_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                email_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 邮箱
         * </pre>
         *
         * <code>string email = 7;</code>
         *
         * @param value The email to set.
         * @return This builder for chaining.
         */

        public Builder setEmail(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            email_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 邮箱
         * </pre>
         *
         * <code>string email = 7;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearEmail() {

            email_ = getDefaultInstance().getEmail();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 邮箱
         * </pre>
         *
         * <code>string email = 7;</code>
         *
         * @param value The bytes for email to set.
         * @return This builder for chaining.
         */

        public Builder setEmailBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // UTF-8 check before storing email bytes.
            checkByteStringIsUtf8(value);

            email_ = value;

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object phone_ = "";

        /**
         * <pre>
         * 手机号码
         * </pre>
         *
         * <code>string phone = 8;</code>
         *
         * @return The phone.
         */

        @Override

        public String getPhone() {

            Object ref = phone_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                phone_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 手机号码
         * </pre>
         *
         * <code>string phone = 8;</code>
         *
         * @return The bytes for phone.
         */

        @Override

        public ByteString

        getPhoneBytes() {

            Object ref = phone_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                phone_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 手机号码
         * </pre>
         *
         * <code>string phone = 8;</code>
         *
         * @param value The phone to set.
         * @return This builder for chaining.
         */

        public Builder setPhone(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            phone_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 手机号码
         * </pre>
         *
         * <code>string phone = 8;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearPhone() {

            phone_ = getDefaultInstance().getPhone();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 手机号码
         * </pre>
         *
         * <code>string phone = 8;</code>
         *
         * @param value The bytes for phone to set.
         * @return This builder for chaining.
         */

        public Builder setPhoneBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // UTF-8 check before storing phone bytes.
            checkByteStringIsUtf8(value);

            phone_ = value;

            onChanged();

            return this;

        }



        /**
         * Starts as the shared empty list with bit 0x1 clear, so the first add copies into a fresh
         * list.
         */
        private LazyStringList deptIds_ = LazyStringArrayList.EMPTY;

        /**
         * Copy-on-write: the first write after construction, merge or build copies the current
         * list into a new LazyStringArrayList and sets bit 0x1, so later writes go straight to
         * that copy.
         */
        private void ensureDeptIdsIsMutable() {

            if (!((bitField0_ & 0x00000001) != 0)) {

                deptIds_ = new LazyStringArrayList(deptIds_);

                bitField0_ |= 0x00000001;

            }

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @return A list containing the deptIds.
         */

        @Override

        public ProtocolStringList

        getDeptIdsList() {

            // Returns a read-only view, so callers cannot bypass the ownership bit by writing
            // through it.
            return deptIds_.getUnmodifiableView();

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @return The count of deptIds.
         */

        @Override

        public int getDeptIdsCount() {

            // Counts the current list, shared or owned.
            return deptIds_.size();

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @param index The index of the element to return.
         * @return The deptIds at the given index.
         */

        @Override

        public String getDeptIds(

                int index) {

            // Reads the current list, whichever form the element is stored in.
            return deptIds_.get(index);

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the deptIds at the given index.
         */

        @Override

        public ByteString

        getDeptIdsBytes(

                int index) {

            // Returns the element's bytes, converting a String element if needed.
            return deptIds_.getByteString(index);

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @param index   The index to set the value at.
         * @param value The deptIds to set.
         * @return This builder for chaining.
         */

        public Builder setDeptIds(

                int index, String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // Copies a shared list first so set never changes a built message.
            ensureDeptIdsIsMutable();

            deptIds_.set(index, value);

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @param value The deptIds to add.
         * @return This builder for chaining.
         */

        public Builder addDeptIds(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            ensureDeptIdsIsMutable();

            // Appends the String as-is; writeTo encodes it later.
            deptIds_.add(value);

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @param values The deptIds to add.
         * @return This builder for chaining.
         */

        public Builder addAllDeptIds(

                Iterable<String> values) {

            ensureDeptIdsIsMutable();

            // The library addAll rejects null elements with a NullPointerException.
            GeneratedMessageV3.Builder.addAll(

                    values, deptIds_);

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearDeptIds() {

            // Points back at the shared empty list instead of clearing in place, which would
            // change a list a built message may still hold.
            deptIds_ =

                    LazyStringArrayList.EMPTY;

            // Clears ownership so the next add copies rather than writing into the shared empty
            // list.
            bitField0_ = (bitField0_ & ~0x00000001);

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 用户部门
         * </pre>
         *
         * <code>repeated string dept_ids = 9;</code>
         *
         * @param value The bytes of the deptIds to add.
         * @return This builder for chaining.
         */

        public Builder addDeptIdsBytes(

                ByteString value) {

            // Null is rejected before the UTF-8 check.
            if (value == null) {

                throw new NullPointerException();

            }

            checkByteStringIsUtf8(value);

            ensureDeptIdsIsMutable();

            // Stores the ByteString element as-is; getDeptIds decodes it on request.
            deptIds_.add(value);

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object workplace_ = "";

        /**
         * <pre>
         * 办公地点
         * </pre>
         *
         * <code>string workplace = 10;</code>
         *
         * @return The workplace.
         */

        @Override

        public String getWorkplace() {

            Object ref = workplace_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                workplace_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 办公地点
         * </pre>
         *
         * <code>string workplace = 10;</code>
         *
         * @return The bytes for workplace.
         */

        @Override

        public ByteString

        getWorkplaceBytes() {

            Object ref = workplace_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                workplace_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 办公地点
         * </pre>
         *
         * <code>string workplace = 10;</code>
         *
         * @param value The workplace to set.
         * @return This builder for chaining.
         */

        public Builder setWorkplace(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            workplace_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 办公地点
         * </pre>
         *
         * <code>string workplace = 10;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearWorkplace() {

            workplace_ = getDefaultInstance()

                    .getWorkplace();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 办公地点
         * </pre>
         *
         * <code>string workplace = 10;</code>
         *
         * @param value The bytes for workplace to set.
         * @return This builder for chaining.
         */

        public Builder setWorkplaceBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // UTF-8 check before storing workplace bytes.
            checkByteStringIsUtf8(value);

            workplace_ = value;

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object title_ = "";

        /**
         * <pre>
         * 职位
         * </pre>
         *
         * <code>string title = 11;</code>
         *
         * @return The title.
         */

        @Override

        public String getTitle() {

            Object ref = title_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                title_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 职位
         * </pre>
         *
         * <code>string title = 11;</code>
         *
         * @return The bytes for title.
         */

        @Override

        public ByteString

        getTitleBytes() {

            Object ref = title_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                title_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 职位
         * </pre>
         *
         * <code>string title = 11;</code>
         *
         * @param value The title to set.
         * @return This builder for chaining.
         */

        public Builder setTitle(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            title_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 职位
         * </pre>
         *
         * <code>string title = 11;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearTitle() {

            title_ = getDefaultInstance().getTitle();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 职位
         * </pre>
         *
         * <code>string title = 11;</code>
         *
         * @param value The bytes for title to set.
         * @return This builder for chaining.
         */

        public Builder setTitleBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // UTF-8 check before storing title bytes.
            checkByteStringIsUtf8(value);

            title_ = value;

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object city_ = "";

        /**
         * <pre>
         * 城市
         * </pre>
         *
         * <code>string city = 12;</code>
         *
         * @return The city.
         */

        @Override

        public String getCity() {

            Object ref = city_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                city_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 城市
         * </pre>
         *
         * <code>string city = 12;</code>
         *
         * @return The bytes for city.
         */

        @Override

        public ByteString

        getCityBytes() {

            Object ref = city_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                city_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 城市
         * </pre>
         *
         * <code>string city = 12;</code>
         *
         * @param value The city to set.
         * @return This builder for chaining.
         */

        public Builder setCity(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            city_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 城市
         * </pre>
         *
         * <code>string city = 12;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearCity() {

            city_ = getDefaultInstance().getCity();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 城市
         * </pre>
         *
         * <code>string city = 12;</code>
         *
         * @param value The bytes for city to set.
         * @return This builder for chaining.
         */

        public Builder setCityBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // UTF-8 check before storing city bytes.
            checkByteStringIsUtf8(value);

            city_ = value;

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object country_ = "";

        /**
         * <pre>
         * 国家
         * </pre>
         *
         * <code>string country = 13;</code>
         *
         * @return The country.
         */

        @Override

        public String getCountry() {

            Object ref = country_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                country_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 国家
         * </pre>
         *
         * <code>string country = 13;</code>
         *
         * @return The bytes for country.
         */

        @Override

        public ByteString

        getCountryBytes() {

            Object ref = country_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                country_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 国家
         * </pre>
         *
         * <code>string country = 13;</code>
         *
         * @param value The country to set.
         * @return This builder for chaining.
         */

        public Builder setCountry(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            country_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 国家
         * </pre>
         *
         * <code>string country = 13;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearCountry() {

            // Resets to the default instance's empty string.
            country_ = getDefaultInstance()

                    .getCountry();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 国家
         * </pre>
         *
         * <code>string country = 13;</code>
         *
         * @param value The bytes for country to set.
         * @return This builder for chaining.
         */

        public Builder setCountryBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // UTF-8 check before storing country bytes.
            checkByteStringIsUtf8(value);

            country_ = value;

            onChanged();

            return this;

        }



        /**
         * Same dual form and checks as the builder's name_.
         */
        private Object telephone_ = "";

        /**
         * <pre>
         * 座机号码
         * </pre>
         *
         * <code>string telephone = 14;</code>
         *
         * @return The telephone.
         */

        @Override

        public String getTelephone() {

            Object ref = telephone_;

            if (!(ref instanceof String)) {

                ByteString bs =

                        (ByteString) ref;

                String s = bs.toStringUtf8();

                telephone_ = s;

                return s;

            } else {

                return (String) ref;

            }

        }

        /**
         * <pre>
         * 座机号码
         * </pre>
         *
         * <code>string telephone = 14;</code>
         *
         * @return The bytes for telephone.
         */

        @Override

        public ByteString

        getTelephoneBytes() {

            Object ref = telephone_;

            if (ref instanceof String) {

                ByteString b =

                        ByteString.copyFromUtf8(

                                (String) ref);

                telephone_ = b;

                return b;

            } else {

                return (ByteString) ref;

            }

        }

        /**
         * <pre>
         * 座机号码
         * </pre>
         *
         * <code>string telephone = 14;</code>
         *
         * @param value The telephone to set.
         * @return This builder for chaining.
         */

        public Builder setTelephone(

                String value) {

            if (value == null) {

                throw new NullPointerException();

            }

            telephone_ = value;

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 座机号码
         * </pre>
         *
         * <code>string telephone = 14;</code>
         *
         * @return This builder for chaining.
         */

        public Builder clearTelephone() {

            // Resets to the default instance's empty string.
            telephone_ = getDefaultInstance()

                    .getTelephone();

            onChanged();

            return this;

        }

        /**
         * <pre>
         * 座机号码
         * </pre>
         *
         * <code>string telephone = 14;</code>
         *
         * @param value The bytes for telephone to set.
         * @return This builder for chaining.
         */

        public Builder setTelephoneBytes(

                ByteString value) {

            if (value == null) {

                throw new NullPointerException();

            }

            // UTF-8 check before storing telephone bytes.
            checkByteStringIsUtf8(value);

            telephone_ = value;

            onChanged();

            return this;

        }



        /**
         * Storage used in list mode; set to null once getUserExtFieldBuilder switches to
         * field-builder mode, after which userExtBuilder_ holds the elements.
         */
        private List<UserExt> userExt_ =

                java.util.Collections.emptyList();

        /**
         * Copy-on-write for UserExt with bit 0x2, in the same way ensureDeptIdsIsMutable works for
         * dept_ids.
         */
        private void ensureUserExtIsMutable() {

            if (!((bitField0_ & 0x00000002) != 0)) {

                userExt_ = new ArrayList<UserExt>(userExt_);

                bitField0_ |= 0x00000002;

            }

        }



        /**
         * Null in list mode. It is created on demand by getUserExtFieldBuilder when a caller asks
         * for element builders, and from then on every UserExt accessor goes through it.
         */
        private RepeatedFieldBuilderV3<

                UserExt, UserExt.Builder, UserExtOrBuilder> userExtBuilder_;

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        @Override

        public List<UserExt> getUserExtList() {

            // List mode wraps the list as unmodifiable so callers cannot skip the ownership bit.
            if (userExtBuilder_ == null) {

                return java.util.Collections.unmodifiableList(userExt_);

            } else {

                return userExtBuilder_.getMessageList();

            }

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        @Override

        public int getUserExtCount() {

            // Each UserExt accessor checks the mode first, because only one of the two stores is
            // live at a time.
            if (userExtBuilder_ == null) {

                return userExt_.size();

            } else {

                return userExtBuilder_.getCount();

            }

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        @Override

        public UserExt getUserExt(int index) {

            // Indexes whichever store is live.
            if (userExtBuilder_ == null) {

                return userExt_.get(index);

            } else {

                return userExtBuilder_.getMessage(index);

            }

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder setUserExt(

                int index, UserExt value) {

            // List mode checks for null itself; field-builder mode leaves that to setMessage.
            if (userExtBuilder_ == null) {

                if (value == null) {

                    throw new NullPointerException();

                }

                ensureUserExtIsMutable();

                userExt_.set(index, value);

                onChanged();

            } else {

                userExtBuilder_.setMessage(index, value);

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder setUserExt(

                int index,

                UserExt.Builder builderForValue) {

            // The element is built at once, so later edits to builderForValue do not reach this
            // list.
            if (userExtBuilder_ == null) {

                ensureUserExtIsMutable();

                userExt_.set(index, builderForValue.build());

                onChanged();

            } else {

                userExtBuilder_.setMessage(index, builderForValue.build());

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder addUserExt(UserExt value) {

            // Appends in list mode after a null check, copying a shared list first.
            if (userExtBuilder_ == null) {

                if (value == null) {

                    throw new NullPointerException();

                }

                ensureUserExtIsMutable();

                userExt_.add(value);

                onChanged();

            } else {

                userExtBuilder_.addMessage(value);

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder addUserExt(

                int index, UserExt value) {

            // Inserts at index, shifting later elements right.
            if (userExtBuilder_ == null) {

                if (value == null) {

                    throw new NullPointerException();

                }

                ensureUserExtIsMutable();

                userExt_.add(index, value);

                onChanged();

            } else {

                userExtBuilder_.addMessage(index, value);

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder addUserExt(

                UserExt.Builder builderForValue) {

            // Builds the value right away and stores the finished message, as in setUserExt.
            if (userExtBuilder_ == null) {

                ensureUserExtIsMutable();

                userExt_.add(builderForValue.build());

                onChanged();

            } else {

                userExtBuilder_.addMessage(builderForValue.build());

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder addUserExt(

                int index,

                UserExt.Builder builderForValue) {

            if (userExtBuilder_ == null) {

                ensureUserExtIsMutable();

                userExt_.add(index, builderForValue.build());

                onChanged();

            } else {

                userExtBuilder_.addMessage(index, builderForValue.build());

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder addAllUserExt(

                Iterable<? extends UserExt> values) {

            // Adds all values in list mode through the library addAll, which rejects null
            // elements.
            if (userExtBuilder_ == null) {

                ensureUserExtIsMutable();

                GeneratedMessageV3.Builder.addAll(

                        values, userExt_);

                onChanged();

            } else {

                userExtBuilder_.addAllMessages(values);

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder clearUserExt() {

            // List mode resets to the shared empty list and clears ownership so the next add
            // copies.
            if (userExtBuilder_ == null) {

                userExt_ = java.util.Collections.emptyList();

                bitField0_ = (bitField0_ & ~0x00000002);

                onChanged();

            } else {

                // Field-builder mode clears inside the field builder and stays in that mode.
                userExtBuilder_.clear();

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public Builder removeUserExt(int index) {

            // Copies a shared list first so removing never changes a built message.
            if (userExtBuilder_ == null) {

                ensureUserExtIsMutable();

                userExt_.remove(index);

                onChanged();

            } else {

                userExtBuilder_.remove(index);

            }

            return this;

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public UserExt.Builder getUserExtBuilder(

                int index) {

            // Asking for an element builder forces field-builder mode so edits to the returned
            // builder show up in this list.
            return getUserExtFieldBuilder().getBuilder(index);

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        @Override

        public UserExtOrBuilder getUserExtOrBuilder(

                int index) {

            // Field-builder mode may return a live element builder rather than a finished message.
            if (userExtBuilder_ == null) {

                return userExt_.get(index);

            } else {

                return userExtBuilder_.getMessageOrBuilder(index);

            }

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        @Override

        public List<? extends

                UserExtOrBuilder>

        getUserExtOrBuilderList() {

            // Returns live element builders where they exist, otherwise a read-only view of the
            // list.
            if (userExtBuilder_ != null) {

                return userExtBuilder_.getMessageOrBuilderList();

            } else {

                return java.util.Collections.unmodifiableList(userExt_);

            }

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public UserExt.Builder addUserExtBuilder() {

            // Appends a builder that starts from UserExt defaults and returns it for editing in
            // place.
            return getUserExtFieldBuilder().addBuilder(

                    UserExt.getDefaultInstance());

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public UserExt.Builder addUserExtBuilder(

                int index) {

            // Inserts a default-valued element builder at index and returns it.
            return getUserExtFieldBuilder().addBuilder(

                    index, UserExt.getDefaultInstance());

        }

        /**
         * <pre>
         * 用户自定义字段
         * </pre>
         *
         * <code>repeated .identity.org.v1.UserExt user_ext = 20;</code>
         */

        public List<UserExt.Builder>

        getUserExtBuilderList() {

            // Exposes every element as a builder, switching to field-builder mode if needed.
            return getUserExtFieldBuilder().getBuilderList();

        }

        /**
         * Switches to field-builder mode on first call by handing the current list and its
         * ownership bit to a new RepeatedFieldBuilderV3; getParentForChildren links its change
         * notices back to this builder.
         */
        private RepeatedFieldBuilderV3<

                UserExt, UserExt.Builder, UserExtOrBuilder>

        getUserExtFieldBuilder() {

            if (userExtBuilder_ == null) {

                userExtBuilder_ = new RepeatedFieldBuilderV3<

                        UserExt, UserExt.Builder, UserExtOrBuilder>(

                        userExt_,

                        ((bitField0_ & 0x00000002) != 0),

                        getParentForChildren(),

                        isClean());

                // The list now lives in the field builder, so nulling it keeps any code from
                // reading the stale copy.
                userExt_ = null;

            }

            return userExtBuilder_;

        }



        /**
         * Null until the first write; buildPartial0 then shares and freezes it.
         */
        private MapField<

                String, String> ext_;



        private MapField<String, String>

        internalGetExt() {

            // An absent map reads as empty, as in the message.
            if (ext_ == null) {

                return MapField.emptyMapField(

                        ExtDefaultEntryHolder.defaultEntry);

            }

            return ext_;

        }



        /**
         * Called before every map write. It creates the map if absent and copies it if
         * buildPartial froze it, so a built message's map never changes.
         */
        private MapField<String, String>

        internalGetMutableExt() {

            // onChanged runs first, even when the write that follows fails on a null key.
            onChanged();

            if (ext_ == null) {

                ext_ = MapField.newMapField(

                        ExtDefaultEntryHolder.defaultEntry);

            }

            // A frozen map means a built message still holds it, so the builder switches to its
            // own copy.
            if (!ext_.isMutable()) {

                ext_ = ext_.copy();

            }

            return ext_;

        }

        /**
         * Counts entries in the current map, 0 when none has been created.
         */
        @Override

        public int getExtCount() {

            return internalGetExt().getMap().size();

        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; ext = 21;</code>
         */

        @Override

        public boolean containsExt(

                String key) {

            // Null keys are rejected as in the message class.
            if (key == null) {

                throw new NullPointerException("map key");

            }

            return internalGetExt().getMap().containsKey(key);

        }

        /**
         * Use {@link #getExtMap()} instead.
         */

        @Override

        @Deprecated

        public java.util.Map<String, String> getExt() {

            return getExtMap();

        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; ext = 21;</code>
         */

        @Override

        public java.util.Map<String, String> getExtMap() {

            return internalGetExt().getMap();

        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; ext = 21;</code>
         */

        @Override

        public

        String getExtOrDefault(

                String key,

                String defaultValue) {

            if (key == null) {

                throw new NullPointerException("map key");

            }

            // Read-only lookup; it neither creates nor copies the map.
            Map<String, String> map =

                    internalGetExt().getMap();

            return map.containsKey(key) ? map.get(key) : defaultValue;

        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; ext = 21;</code>
         */

        @Override

        public

        String getExtOrThrow(

                String key) {

            if (key == null) {

                throw new NullPointerException("map key");

            }

            Map<String, String> map =

                    internalGetExt().getMap();

            // A missing key throws IllegalArgumentException without a message.
            if (!map.containsKey(key)) {

                throw new IllegalArgumentException();

            }

            return map.get(key);

        }

        /**
         * Clears a private copy of the map, so a message built earlier keeps its entries.
         */
        public Builder clearExt() {

            internalGetMutableExt().getMutableMap()

                    .clear();

            return this;

        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; ext = 21;</code>
         */

        public Builder removeExt(

                String key) {

            // Removing a key that is not present changes nothing, though onChanged has already
            // run.
            if (key == null) {

                throw new NullPointerException("map key");

            }

            internalGetMutableExt().getMutableMap()

                    .remove(key);

            return this;

        }

        /**
         * Use alternate mutation accessors instead.
         */

        @Deprecated

        public Map<String, String>

        getMutableExt() {

            // Returns the builder's live map, copying first if frozen, so writes go straight into
            // it.
            return internalGetMutableExt().getMutableMap();

        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; ext = 21;</code>
         */

        public Builder putExt(

                String key,

                String value) {

            // Both key and value must be non-null; an existing key is overwritten.
            if (key == null) {

                throw new NullPointerException("map key");

            }

            if (value == null) {

                throw new NullPointerException("map value");

            }

            internalGetMutableExt().getMutableMap()

                    .put(key, value);

            return this;

        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; ext = 21;</code>
         */

        public Builder putAllExt(

                Map<String, String> values) {

            // Entries of values overwrite matching keys; keys only here stay.
            internalGetMutableExt().getMutableMap()

                    .putAll(values);

            return this;

        }

    }



    /**
     * Single shared all-default message; newBuilder starts from it, and mergeFrom(UserDTO) returns
     * early when given it.
     */
    private static final UserDTO DEFAULT_INSTANCE;

    static {

        DEFAULT_INSTANCE = new UserDTO();

    }



    /**
     * Returns the shared instance; all its strings are empty, its lists empty and its map absent.
     */
    public static UserDTO getDefaultInstance() {

        return DEFAULT_INSTANCE;

    }



    /**
     * Each parse runs on a fresh builder. Any failure carries the fields read so far, as a message
     * made with buildPartial, so a caller can inspect the partial result.
     */
    private static final Parser<UserDTO>

            PARSER = new AbstractParser<

            UserDTO>() {

        @Override

        public UserDTO parsePartialFrom(

                CodedInputStream input,

                ExtensionRegistryLite extensionRegistry)

                throws InvalidProtocolBufferException {

            Builder builder =

                    newBuilder();

            // mergeFrom does the decoding; the catch blocks below only attach the partial message
            // to the error.
            try {

                builder.mergeFrom(input, extensionRegistry);

            } catch (InvalidProtocolBufferException e) {

                // A parse error keeps its type and gains the unfinished message.
                throw e.setUnfinishedMessage(

                        builder.buildPartial());

            } catch (UninitializedMessageException e) {

                // A missing required field would surface here as a parse error; this message
                // declares none.
                throw e.asInvalidProtocolBufferException()

                        .setUnfinishedMessage(builder.buildPartial());

            } catch (IOException e) {

                // Other I/O errors are wrapped so parsePartialFrom throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)

                        .setUnfinishedMessage(builder.buildPartial());

            }

            // buildPartial rather than build, so the parser itself never rejects a message as
            // uninitialized; the parse entry points of the parser check that afterwards.
            return builder.buildPartial();

        }

    };



    /**
     * Gives nested parsing and callers the same single parser instance.
     */
    public static Parser<UserDTO> parser() {

        return PARSER;

    }



    /**
     * Instance-level access to the same shared parser.
     */
    @Override

    public Parser<UserDTO> getParserForType() {

        return PARSER;

    }



    /**
     * Returns the shared default instance regardless of this message's values.
     */
    @Override

    public UserDTO getDefaultInstanceForType() {

        return DEFAULT_INSTANCE;

    }



}
