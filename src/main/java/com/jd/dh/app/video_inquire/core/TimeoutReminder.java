/*
 * Holds four values fixed at construction and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same order (int, string, int,
 * string), because a Parcel is read back by position and not by name. CREATOR is how Android
 * rebuilds the object from a Parcel.
 */
package com.jd.dh.app.video_inquire.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time limit of one call phase in seconds with the text shown when it runs out, and the second
 * from which a reminder with its own text is shown.
 */
public class TimeoutReminder implements Parcelable {
    private int timeout;
    private String timeoutText;
    private int timeoutReminder;
    private String timeoutReminderText;

    public TimeoutReminder(int timeout, String timeoutText, int timeoutReminder, String timeoutReminderText) {
        this.timeout = timeout;
        this.timeoutText = timeoutText;
        this.timeoutReminder = timeoutReminder;
        this.timeoutReminderText = timeoutReminderText;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTimeoutText() {
        return timeoutText;
    }

    public int getTimeoutReminder() {
        return timeoutReminder;
    }

    public String getTimeoutReminderText() {
        return timeoutReminderText;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor; a new field has to be added at the
        // same position in both.
        dest.writeInt(this.timeout);
        dest.writeString(this.timeoutText);
        dest.writeInt(this.timeoutReminder);
        dest.writeString(this.timeoutReminderText);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; reached through CREATOR when the object is
     * unparcelled.
     */
    protected TimeoutReminder(Parcel in) {
        this.timeout = in.readInt();
        this.timeoutText = in.readString();
        this.timeoutReminder = in.readInt();
        this.timeoutReminderText = in.readString();
    }

    /**
     * Android's unparcelling looks up this public static field by name; newArray lets it build
     * typed arrays of this class.
     */
    public static final Creator<TimeoutReminder> CREATOR = new Creator<TimeoutReminder>() {
        @Override
        public TimeoutReminder createFromParcel(Parcel source) {
            return new TimeoutReminder(source);
        }

        @Override
        public TimeoutReminder[] newArray(int size) {
            return new TimeoutReminder[size];
        }
    };
}
