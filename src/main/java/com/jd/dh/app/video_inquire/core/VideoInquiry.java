/*
 * Static entry point for the video call feature. init stores the application context and the
 * service repository, and it must run before start. start checks that the invited user is free,
 * then opens VideoCallActivity with a Config packed into the intent under EXTRA_CONFIG. Config is
 * a chained builder that is also Parcelable, so the whole call setup crosses to the activity in
 * the intent.
 */
package com.jd.dh.app.video_inquire.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.jd.dh.app.video_inquire.VideoCallActivity;
import com.jd.dh.app.video_inquire.manager.VideoCallManager;
import com.jd.dh.app.video_inquire.utils.ToastUtil;

public class VideoInquiry {

    /**
     * Intent extra key under which start puts the Config; the receiving side must read it back
     * with this same key.
     */
    public static final String EXTRA_CONFIG = "config";

    /**
     * Holds the application context from init and is cast back in context(); it stays null until
     * init runs, so context() returns null before then.
     */
    private static Object sContext;
    private static IVideoServiceRepository sServiceRepository;

    public static void start(Context context, Config config) {

        // Only the repository is checked here; init sets it and the context together.
        if(sServiceRepository == null) {
            throw new IllegalStateException("call init first!!");
        }
        // The target user must have been set through setTo, or this line throws
        // NullPointerException.
        String userId = config.to.getId();// userId为被邀请端
        // Availability is checked against the invited user's id; when busy the call ends with a
        // toast and no activity is started.
        if(!VideoCallManager.INSTANCE.isAvailableForNewCalling(userId)) {
            ToastUtil.show("正在视频通话中");
            return;
        }

        Intent intent = new Intent(context, VideoCallActivity.class);
        // Config goes in as a Parcelable, so the activity gets an instance rebuilt through
        // CREATOR.
        intent.putExtra(EXTRA_CONFIG, config);
        context.startActivity(intent);
    }

    public static void init(Application application, IVideoServiceRepository serviceRepository) {
        sContext = application.getApplicationContext();
        sServiceRepository = serviceRepository;
    }

    public static Context context() {
        return (Context) sContext;
    }


    /**
     * Call settings built by chaining setters, since each setter returns this.
     */
    public static class Config implements Parcelable{
        private int appId;
        private String diagId;
        private User from;
        private User to;

        private TimeoutReminder callingTimeoutReminder;
        private TimeoutReminder talkingTimeoutReminder;

        public Config setCallingTimeoutReminder(TimeoutReminder reminder) {
            this.callingTimeoutReminder = reminder;
            return this;
        }

        public Config setTalkingTimeoutReminder(TimeoutReminder reminder) {
            this.talkingTimeoutReminder = reminder;
            return this;
        }

        public Config setFrom(User from) {
            this.from = from;
            return this;
        }

        public Config setTo(User to) {
            this.to = to;
            return this;
        }

        public Config setDiagId(String inquiryId) {
            this.diagId = inquiryId;
            return this;
        }

        public Config setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public TimeoutReminder getCallingTimeoutReminder() {
            return callingTimeoutReminder;
        }

        public TimeoutReminder getTalkingTimeoutReminder() {
            return talkingTimeoutReminder;
        }

        public User getFrom() {
            return from;
        }

        public User getTo() {
            return to;
        }

        public String getDiagId() {
            return diagId;
        }

        public int getAppId() {
            return appId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (two reminders, from, to, diagId, appId) must match the read order
            // in the Parcel constructor, or fields are read into the wrong slots.
            dest.writeParcelable(this.callingTimeoutReminder, flags);
            dest.writeParcelable(this.talkingTimeoutReminder, flags);
            dest.writeParcelable(this.from, flags);
            dest.writeParcelable(this.to, flags);
            dest.writeString(this.diagId);
            dest.writeInt(this.appId);
        }

        public Config() {
        }

        protected Config(Parcel in) {
            // Reads the fields in the same order writeToParcel wrote them; the class loaders let
            // the nested Parcelable types be rebuilt.
            this.callingTimeoutReminder = in.readParcelable(TimeoutReminder.class.getClassLoader());
            this.talkingTimeoutReminder = in.readParcelable(TimeoutReminder.class.getClassLoader());
            this.from = in.readParcelable(User.class.getClassLoader());
            this.to = in.readParcelable(User.class.getClassLoader());
            this.diagId = in.readString();
            this.appId = in.readInt();
        }

        public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel source) {
                return new Config(source);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }



    /**
     * Returns null until init has been called.
     */
    public static IVideoServiceRepository getServiceRepository() {
        return sServiceRepository;
    }

}
