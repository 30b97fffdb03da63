/*
 * Models a user profile that can be written with Java serialization. It holds account-level
 * strings, a Birthday split into three strings, two organization references, and a list of
 * Identity entries, each describing one role of the same account with its own organizations,
 * major, type and dates. Every class here is a mutable bean whose getters and setters store and
 * return references unchanged, with no checks. The only logic is the static Identity.getTypeName,
 * which maps a user type code string to a display label without touching any instance.
 */
package cn.edu.elvevel.taskcenter.bean;

import cn.edu.elvevel.taskcenter.bean.TaskBeans.EnterPrisePo;

import java.io.Serializable;
import java.util.List;

public class ProfilePo implements Serializable {
    /**
     * Fixed at 1 for the outer class only. The nested classes declare none, so the JVM derives
     * their UIDs from their structure, and adding, removing or retyping a nested field makes bytes
     * written earlier fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private String account;
    private String accountNo;
    private String accountPhotoUrl;
    private Birthday birthday;
    private String cardNo;
    private String cellphone;
    private String code;
    private String gender;
    private String id;
    private String name;
    /**
     * Serializing a ProfilePo walks these EnterPrisePo references and the users list, so every
     * object reached must be serializable too, or ObjectOutputStream throws
     * NotSerializableException.
     */
    private EnterPrisePo organize;
    private EnterPrisePo topOrganize;
    private String userType;
    /**
     * One entry per identity of the account. It is null until setUsers is called, and the given
     * list is stored, not copied.
     */
    private List<Identity> users;

    /**
     * Year, month and day are kept as separate strings exactly as given; nothing checks that they
     * form a valid date.
     */
    public static class Birthday implements Serializable {
        private String birthDay;
        private String birthMonth;
        private String birthYear;

        public String getBirthDay() {
            return this.birthDay;
        }

        public String getBirthMonth() {
            return this.birthMonth;
        }

        public String getBirthYear() {
            return this.birthYear;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setBirthMonth(String birthMonth) {
            this.birthMonth = birthMonth;
        }

        public void setBirthYear(String birthYear) {
            this.birthYear = birthYear;
        }
    }

    /**
     * One role of the account, with organization fields independent of the outer profile's
     * organize and topOrganize. It has both a single topOrganize and a topOrganizes list, and
     * nothing keeps them in step.
     */
    public static class Identity implements Serializable {
        private String admissionDate;
        private String classNo;
        private String code;
        /**
         * createDate and updateDate are longs that default to 0, while the other date fields here
         * are strings, so the two kinds are read and set differently.
         */
        private long createDate;
        private boolean defaultOptional;
        private String deptName;
        private String expireDate;
        private String gjm;
        private String graduateDate;
        /**
         * Two separate flags; isDefault() and setDefault access this one, while isDefaultOptional
         * and setDefaultOptional access defaultOptional.
         */
        private boolean isDefault;
        private Major major;
        private EnterPrisePo mgtOrganize;
        private EnterPrisePo organize;
        private String status;
        private EnterPrisePo topOrganize;
        private List<EnterPrisePo> topOrganizes;
        private String trainLevel;
        private Type type;
        private long updateDate;
        /**
         * userType and userTypeName are independent fields: setUserType leaves userTypeName
         * unchanged, and nothing here calls getTypeName to fill the label.
         */
        private String userType;
        private String userTypeName;

        // Display name for a user type code; "vip" is shown as is, unknown codes give an empty string.
        public static String getTypeName(String userType) {
            // The "vip" case has an empty branch, so it returns this start value. Every other
            // listed case overwrites it, and default replaces it with "".
            String typeName = "vip";
            // A String switch calls hashCode and equals on userType, so a null code throws
            // NullPointerException. Matching is case-sensitive: getTypeName("student") takes the
            // first branch, while getTypeName("Student") falls to default and returns "".
            switch (userType) {
                case "student":
                    typeName = "\u5b66\u751f";
                    break;
                case "freshman":
                    typeName = "\u65b0\u751f";
                    break;
                case "alumni":
                    typeName = "\u6821\u53cb";
                    break;
                case "fszxjs":
                    typeName = "\u9644\u5c5e\u4e2d\u5b66\u6559\u5e08";
                    break;
                case "outside":
                    typeName = "\u5408\u4f5c\u4ea4\u6d41";
                    break;
                case "faculty":
                    typeName = "\u6559\u804c\u5de5";
                    break;
                case "postphd":
                    typeName = "\u535a\u58eb\u540e";
                    break;
                case "fs":
                    typeName = "\u9644\u5c5e\u5355\u4f4d\u804c\u5de5";
                    break;
                case "vip":
                    break;
                case "yxy":
                    typeName = "\u533b\u5b66\u9662\u6559\u804c\u5de5";
                    break;
                case "team":
                    typeName = "\u96c6\u4f53\u8d26\u53f7";
                    break;
                case "green":
                    typeName = "\u7eff\u8272\u901a\u9053";
                    break;
                case "external_teacher":
                    typeName = "\u5916\u8058\u6559\u5e08";
                    break;
                default:
                    typeName = "";
                    break;
            }
            return typeName;
        }

        public String getAdmissionDate() {
            return this.admissionDate;
        }

        public String getClassNo() {
            return this.classNo;
        }

        public String getCode() {
            return this.code;
        }

        public long getCreateDate() {
            return this.createDate;
        }

        public String getDeptName() {
            return this.deptName;
        }

        public String getExpireDate() {
            return this.expireDate;
        }

        public String getGjm() {
            return this.gjm;
        }

        public String getGraduateDate() {
            return this.graduateDate;
        }

        public Major getMajor() {
            return this.major;
        }

        public EnterPrisePo getMgtOrganize() {
            return this.mgtOrganize;
        }

        public EnterPrisePo getOrganize() {
            return this.organize;
        }

        public String getStatus() {
            return this.status;
        }

        public EnterPrisePo getTopOrganize() {
            return this.topOrganize;
        }

        public List<EnterPrisePo> getTopOrganizes() {
            return this.topOrganizes;
        }

        public String getTrainLevel() {
            return this.trainLevel;
        }

        public Type getType() {
            return this.type;
        }

        public long getUpdateDate() {
            return this.updateDate;
        }

        public String getUserType() {
            return this.userType;
        }

        public String getUserTypeName() {
            return this.userTypeName;
        }

        /**
         * Follows the boolean bean convention, so isDefault() is the getter and setDefault the
         * setter for the same field.
         */
        public boolean isDefault() {
            return this.isDefault;
        }

        public boolean isDefaultOptional() {
            return this.defaultOptional;
        }

        public void setAdmissionDate(String admissionDate) {
            this.admissionDate = admissionDate;
        }

        public void setClassNo(String classNo) {
            this.classNo = classNo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDefault(boolean aDefault) {
            this.isDefault = aDefault;
        }

        public void setDefaultOptional(boolean defaultOptional) {
            this.defaultOptional = defaultOptional;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setGjm(String gjm) {
            this.gjm = gjm;
        }

        public void setGraduateDate(String graduateDate) {
            this.graduateDate = graduateDate;
        }

        public void setMajor(Major major) {
            this.major = major;
        }

        public void setMgtOrganize(EnterPrisePo mgtOrganize) {
            this.mgtOrganize = mgtOrganize;
        }

        public void setOrganize(EnterPrisePo organize) {
            this.organize = organize;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTopOrganize(EnterPrisePo topOrganize) {
            this.topOrganize = topOrganize;
        }

        /**
         * Stores the caller's list itself, so later edits to that list show through
         * getTopOrganizes.
         */
        public void setTopOrganizes(List<EnterPrisePo> topOrganizes) {
            this.topOrganizes = topOrganizes;
        }

        public void setTrainLevel(String trainLevel) {
            this.trainLevel = trainLevel;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        /**
         * Major and Type have the same id and name shape; both fields start null and stay null
         * until a setter fills them.
         */
        public static class Major implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same id and name pair as Major. Nothing links a Type to the userType string of its
         * Identity.
         */
        public static class Type implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public String getAccount() {
        return this.account;
    }

    public String getAccountNo() {
        return this.accountNo;
    }

    public String getAccountPhotoUrl() {
        return this.accountPhotoUrl;
    }

    /**
     * The profile-level getters return the stored references, so a caller that modifies the
     * returned Birthday or list changes this profile.
     */
    public Birthday getBirthday() {
        return this.birthday;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public String getCellphone() {
        return this.cellphone;
    }

    public String getCode() {
        return this.code;
    }

    public String getGender() {
        return this.gender;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public EnterPrisePo getOrganize() {
        return this.organize;
    }

    public EnterPrisePo getTopOrganize() {
        return this.topOrganize;
    }

    /**
     * The profile-level userType is separate from each Identity's userType, and nothing here keeps
     * them equal.
     */
    public String getUserType() {
        return this.userType;
    }

    public List<Identity> getUsers() {
        return this.users;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganize(EnterPrisePo organize) {
        this.organize = organize;
    }

    public void setTopOrganize(EnterPrisePo topOrganize) {
        this.topOrganize = topOrganize;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Keeps the given list reference and accepts null, so getUsers can return null and callers
     * must check before iterating.
     */
    public void setUsers(List<Identity> users) {
        this.users = users;
    }
}
