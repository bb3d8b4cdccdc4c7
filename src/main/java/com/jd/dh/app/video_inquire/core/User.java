/*
 * Holds four values fixed at construction and carries them between Android components as a
 * Parcelable. The write order (string, string, int, int) must match the order the Parcel
 * constructor reads, because a Parcel is read back by position. Null names or ids survive the
 * round trip, since Parcel strings may be null.
 */
package com.jd.dh.app.video_inquire.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One side of a video call: name, user id, gender (0 female, 1 male) and the avatar drawable.
 */
public class User implements Parcelable {
    private String name;
    private String id;
    private int gender;
    private int avatar;

    public User(String name, String id, int gender, int avatar) {
        this.name = name;
        this.id = id;
        this.gender = gender;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public int getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor; swapping the two ints here would
        // silently swap gender and avatar on the other side.
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeInt(this.gender);
        dest.writeInt(this.avatar);
    }

    protected User(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.gender = in.readInt();
        this.avatar = in.readInt();
    }

    /**
     * Android's unparcelling looks up this public static field by name to rebuild User objects and
     * arrays.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
