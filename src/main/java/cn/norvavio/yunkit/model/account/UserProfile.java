/*
 * Holds one user's account profile, built either from a server JSON object or from explicit
 * values, and turned back into JSON by toJsonObject. The JSON constructor reads most fields from
 * the top level of the object. Birthday, the job fields, hobbies and both contact fields come from
 * the nested extends.profile object, and loginmode comes from extends itself. When extends is
 * absent, these fall back to zero or empty values. toJsonObject writes the same nested layout, so
 * its output has the shape the JSON constructor reads, while the Gson annotations expose flat
 * field names that differ for gender and birthday.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends YunData {
    private static final long serialVersionUID = 5458850341222578730L;

    @Expose
    @SerializedName("userid")
    public final String userid; //用户ID

    @Expose
    @SerializedName("email")
    public final String email; //邮箱

    @Expose
    @SerializedName("companyid")
    public final long companyid; //	工作组id

    @Expose
    @SerializedName("phonenumber")
    public final String phonenumber; //用户手机号码

    @Expose
    @SerializedName("status")
    public final String status; //用户账号状态

    @Expose
    @SerializedName("firstname")
    public final String firstname;

    @Expose
    @SerializedName("lastname")
    public final String lastname;

    @Expose
    @SerializedName("nickname")
    public final String nickname;

    @Expose
    @SerializedName("country")
    public final String country;

    @Expose
    @SerializedName("city")
    public final String city;

    @Expose
    @SerializedName("province")
    public final String province;

    @Expose
    @SerializedName("is_plus")
    public final boolean is_plus; //用户是否为plus用户

    /**
     * Unlike most fields, departmentname, departmentid and account are not final, so they can be
     * reassigned after construction; the second all-value constructor leaves them null.
     */
    @Expose
    @SerializedName("departmentname")
    public String departmentname; //部门名称

    @Expose
    @SerializedName("departmentid")
    public String departmentid; //部门id

    @Expose
    @SerializedName("account")
    public String account; //账号

    @Expose
    @SerializedName("address")
    public final String address;

    @Expose
    @SerializedName("postal")
    public final String postal;

    @Expose
    @SerializedName("contact_phone")
    public final String contact_phone;

    @Expose
    @SerializedName("contact_name")
    public final String contact_name;

    @Expose
    @SerializedName("regtime")
    public final long regtime;

    /**
     * Filled from the top-level role array, and an empty list when that array is absent;
     * toJsonObject iterates it, so it must not be null there.
     */
    @Expose
    @SerializedName("role")
    public final ArrayList<String> role;

    @Expose
    @SerializedName("loginmode")
    public final String loginmode;

    @Expose
    @SerializedName("pic")
    public String pic;

    /**
     * The JSON constructor reads this from the key sex and toJsonObject writes it back under sex,
     * while Gson uses the name gender.
     */
    @Expose
    @SerializedName("gender")
    public final String gender;

    /**
     * Comes from extends.profile.birth_time; it is 0 when extends is absent or that key is
     * missing.
     */
    @Expose
    @SerializedName("birthday")
    public final long birthday;

    @Expose
    @SerializedName("job_title")
    public final String job_title;

    @Expose
    @SerializedName("job")
    public final String job;

    @Expose
    @SerializedName("hobbies")
    public final ArrayList<String> hobbies;

    /**
     * Non-final; the JSON constructor reads it from extends.profile.job_id, and the first
     * all-value constructor, which takes no job id, leaves it at 0.
     */
    @Expose
    @SerializedName("job_id")
    public int jobId;

    public UserProfile(JSONObject json) throws JSONException {
        super(json);

        // Each role element becomes a string through optString, so a non-string element is kept as
        // its text rather than rejected.
        final ArrayList<String> roleTemp = new ArrayList<String>();
        final JSONArray roleArray = json.optJSONArray("role");
        if (roleArray != null) {
            for (int i = 0; i < roleArray.length(); i++) {
                roleTemp.add(roleArray.optString(i));
            }
        }

        /**
         * extends
         */
        final JSONObject extendsObj = json.optJSONObject("extends");
        final ArrayList<String> hobbiesTemp = new ArrayList<String>();
        // loginmode sits directly under extends, beside profile, not inside it.
        final String loginMode = extendsObj != null ? extendsObj.optString("loginmode") : "";
        // These finals are computed first as locals and assigned to the fields once below; every
        // local must be assigned in both branches of the if/else for the code to compile.
        final long birthday;
        final int job_id;
        final String job_title;
        final String job;
        final String contact_phone;
        final String contact_name;
        if (extendsObj != null) {
            // Once extends is present, profile is required: getJSONObject throws JSONException if
            // it is missing or not an object, and the getString calls for contact_phone and
            // contact_name throw the same way, while the other profile keys fall back to 0 or
            // empty.
            final JSONObject profileObj = extendsObj.getJSONObject("profile");
            final JSONArray hobArray = profileObj.optJSONArray("hobbies");
            if (hobArray != null) {
                for (int i = 0; i < hobArray.length(); i++) {
                    hobbiesTemp.add(hobArray.optString(i));
                }
            }
            birthday = profileObj.optLong("birth_time");
            job_id = profileObj.optInt("job_id");
            job_title = profileObj.optString("job_title");
            job = profileObj.optString("job");
            contact_phone = profileObj.getString("contact_phone");
            contact_name = profileObj.getString("contact_name");
        } else {
            // Without extends, the profile values default to 0 and empty strings and hobbies stays
            // an empty list, the same results the opt calls give for missing keys.
            birthday = 0;
            job_id = 0;
            job_title = "";
            job = "";
            contact_phone = "";
            contact_name = "";
        }
        // Top-level keys use the opt methods, so a missing key yields an empty string, 0 or false
        // instead of an exception.
        userid = json.optString("userid");
        email = json.optString("email");
        companyid = json.optLong("companyid");
        phonenumber = json.optString("phonenumber");
        status = json.optString("status");
        firstname = json.optString("firstname");
        lastname = json.optString("lastname");
        nickname = json.optString("nickname");
        country = json.optString("country");
        city = json.optString("city");
        province = json.optString("province");
        is_plus = json.optBoolean("is_plus");
        departmentid = json.optString("departmentid");
        departmentname = json.optString("departmentname");
        account = json.optString("account");

        address = json.optString("address");
        postal = json.optString("postal");
        // Contact fields come only from extends.profile; a top-level contact_phone or contact_name
        // key is ignored.
        this.contact_phone = contact_phone;
        this.contact_name = contact_name;
        regtime = json.optLong("regtime");
        role = roleTemp;
        loginmode = loginMode;
        pic = json.optString("pic");

        this.gender = json.optString("sex");
        this.birthday = birthday;
        this.job_title = job_title;
        this.job = job;
        this.hobbies = hobbiesTemp;
        this.jobId = job_id;
    }

    /**
     * Builds a profile from explicit values without JSON; the role and hobbies lists are stored as
     * the very objects passed in, and jobId is not set here, so it stays 0.
     */
    public UserProfile(final String userid, final String email,
                        final long companyid, final String phonenumber, final String status,
                        final String firstname, final String lastname,
                        final String nickname, final String country, final String city,
                        final String province, final boolean is_plus, final String departmentname,
                        final String departmentid, final String account,
                        final String address, final String postal,
                        final String contact_phone, final String contact_name, final long regtime,
                        final ArrayList<String> role,
                        final String loginmode, final String pic,
                        final String gender, final long birthday, final String job_title,
                        final String job, final ArrayList<String> hobbies) {
        super(YunData.EMPTY_JSON);
        this.userid = userid;
        this.email = email;
        this.companyid = companyid;
        this.phonenumber = phonenumber;
        this.status = status;
        this.firstname = firstname;
        this.lastname = lastname;
        this.nickname = nickname;
        this.country = country;
        this.city = city;
        this.province = province;
        this.is_plus = is_plus;
        this.departmentname = departmentname;
        this.departmentid = departmentid;
        this.account = account;
        this.address = address;
        this.postal = postal;
        this.contact_phone = contact_phone;
        this.contact_name = contact_name;
        this.regtime = regtime;
        this.role = role;
        this.loginmode = loginmode;
        this.pic = pic;

        this.gender = gender;
        this.birthday = birthday;
        this.job_title = job_title;
        this.job = job;
        this.hobbies = hobbies;
    }

    /**
     * Takes a job id but no department or account values, so departmentname, departmentid and
     * account stay null.
     */
    public UserProfile(final String userid, final String email,
                            final long companyid, final String phonenumber, final String status,
                            final String firstname, final String lastname,
                            final String nickname, final String country, final String city,
                            final String province, final boolean is_plus,
                            final String address, final String postal,
                            final String contact_phone, final String contact_name, final long regtime,
                            final ArrayList<String> role,
                            final String loginmode, final String pic,
                            final String gender, final long birthday, final String job_title,
                            final String job, final ArrayList<String> hobbies, int job_id) {
        super(YunData.EMPTY_JSON);
        this.userid = userid;
        this.email = email;
        this.companyid = companyid;
        this.phonenumber = phonenumber;
        this.status = status;
        this.firstname = firstname;
        this.lastname = lastname;
        this.nickname = nickname;
        this.country = country;
        this.city = city;
        this.province = province;
        this.is_plus = is_plus;
        this.address = address;
        this.postal = postal;
        this.contact_phone = contact_phone;
        this.contact_name = contact_name;
        this.regtime = regtime;
        this.role = role;
        this.loginmode = loginmode;
        this.pic = pic;

        this.gender = gender;
        this.birthday = birthday;
        this.job_title = job_title;
        this.job = job;
        this.hobbies = hobbies;
        this.jobId = job_id;
    }

    /**
     * Delegates straight to the JSON constructor, so its exceptions reach the caller unchanged.
     */
    public static UserProfile fromJsonObject(JSONObject jsonObject) throws JSONException {
        return new UserProfile(jsonObject);
    }

    /**
     * Returns null instead of throwing when any put raises JSONException. The role and hobbies
     * loops need non-null lists, because the catch does not cover a NullPointerException.
     * org.json's put drops a key whose value is null, so null string fields are simply left out.
     */
    @Override
    public JSONObject toJsonObject() {
        JSONObject userAccountObj = new JSONObject();
        try {//role
            JSONArray roleJsonArray = new JSONArray();
            for (final String str : this.role) {
                roleJsonArray.put(str);
            }
            userAccountObj.put("role", roleJsonArray);
            userAccountObj.put("userid", this.userid);
            userAccountObj.put("email", this.email);
            userAccountObj.put("companyid", this.companyid);
            userAccountObj.put("phonenumber", this.phonenumber);
            userAccountObj.put("status", this.status);
            userAccountObj.put("firstname", this.firstname);
            userAccountObj.put("lastname", this.lastname);
            userAccountObj.put("nickname", this.nickname);
            userAccountObj.put("country", this.country);
            userAccountObj.put("city", this.city);
            userAccountObj.put("province", this.province);
            userAccountObj.put("is_plus", this.is_plus);
            userAccountObj.put("address", this.address);
            userAccountObj.put("postal", this.postal);
            userAccountObj.put("regtime", this.regtime);
            userAccountObj.put("pic", this.pic);
            // Written as sex so the JSON constructor finds it under the key it reads.
            userAccountObj.put("sex", this.gender);
            userAccountObj.put("departmentname", this.departmentname);
            userAccountObj.put("departmentid", this.departmentid);
            userAccountObj.put("account", this.account);

            /**
             * extends
             */
            JSONObject extendsObj = new JSONObject();
            JSONObject profileObj = new JSONObject();
            JSONArray hobbiesJsonArray = new JSONArray();
            for (final String str : this.hobbies) {
                hobbiesJsonArray.put(str);
            }
            // These values go inside extends.profile, mirroring where the JSON constructor reads
            // them, with birthday written as birth_time.
            profileObj.put("birth_time", this.birthday);
            profileObj.put("job", this.job);
            profileObj.put("job_id", this.jobId);
            profileObj.put("job_title", this.job_title);
            profileObj.put("hobbies", hobbiesJsonArray);
            profileObj.put("contact_phone", this.contact_phone);
            profileObj.put("contact_name", this.contact_name);

            extendsObj.put("profile", profileObj);
            extendsObj.put("loginmode", this.loginmode);
            userAccountObj.put("extends", extendsObj);
        } catch (JSONException e) {
            return null;
        }

        return userAccountObj;
    }
}
