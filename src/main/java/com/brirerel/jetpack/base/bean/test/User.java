/*
 * An immutable user built through Builder that can be passed in a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order: id, then name, then email.
 */
package com.brirerel.jetpack.base.bean.test;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测试用户（演示 MMKV 存取 Parcelable 对象）
 */
public class User implements Parcelable {
    private final long id;
    private final String name;
    private final String email;

    /**
     * Any field not set on the Builder keeps its default: id 0, and name and email null.
     */
    private User(Builder builder) {
        id = builder.id;
        name = builder.name;
        email = builder.email;
    }

    protected User(Parcel in) {
        id = in.readLong();
        name = in.readString();
        email = in.readString();
    }

    /**
     * Android looks up this static field by its name to rebuild a User from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(email);
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", name='" + name + "', email='" + email + "'}";
    }

    public static final class Builder {
        private long id;
        private String name;
        private String email;

        public Builder withId(long id) {
            this.id = id;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public User build() {
            return new User(this);
        }
    }
}
