/*
 * Parcelable value for a department, identified by its company id and department id, with a
 * display name and a path. Equality and hashing use only the two ids, so copies that differ in
 * name or path still match in sets and maps.
 */
package com.velberia.kim.kit.contacts.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Department implements Parcelable {


    public Department(long companyId, long departmentId, String name, String path) {
        this.companyId = companyId;
        this.departmentId = departmentId;
        this.name = name;
        this.path = path;
    }

    public Department() {
    }

    /**
     * Reads companyId, departmentId, name, path in exactly the order writeToParcel writes them;
     * changing either order without the other mixes up the fields.
     */
    protected Department(Parcel in) {
        companyId = in.readLong();
        departmentId = in.readLong();
        name = in.readString();
        path = in.readString();
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel in) {
            return new Department(in);
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };

    public long companyId;
    public long departmentId;
    public String path;
    public String name;

    /**
     * Sets both ids on this instance and returns it, so it can be chained on a reused object; name
     * and path are left unchanged.
     */
    public Department of(long companyId, long departmentId){
        this.companyId = companyId;
        this.departmentId = departmentId;
        return this;
    }

    /**
     * Only the two ids are compared, for example (3, 7, "Sales") equals (3, 7, "HR"); hashCode
     * hashes the same two ids, which keeps it consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Department that = (Department) o;
        return companyId == that.companyId &&
                departmentId == that.departmentId;
    }

    @Override
    public int hashCode() {

        return Objects.hash(companyId, departmentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(companyId);
        dest.writeLong(departmentId);
        dest.writeString(name);
        dest.writeString(path);
    }
}
