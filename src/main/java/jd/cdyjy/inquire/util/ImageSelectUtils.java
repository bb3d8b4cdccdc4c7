/*
 * Builds Intents that open either the picture gallery or the image-select screen, and starts them
 * for a result. The starting point can be the Context given at construction, a Fragment, or an
 * Activity passed in. The caller gets the outcome in its own onActivityResult under the
 * requestCode it supplied. Overloads that use the stored Context cast it to Activity, so that
 * Context must be an Activity. The nested ImageInfo carries one image's URL, file paths, message
 * id, time, selection value and type as a Parcelable, so it can travel inside an Intent or Bundle.
 */
package jd.cdyjy.inquire.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jd.cdyjy.inquire.ui.ActivityImageSelect;
import jd.cdyjy.inquire.ui.ActivityPictureGallery;
import jd.cdyjy.jimcore.core.utils.LogUtils;

public class ImageSelectUtils {
    public static String EXTRA_IMAGES="images";
    /**
     * Context used by the overloads that take no Fragment or Activity; those overloads cast it to
     * Activity before starting the screen.
     */
    private Context mContext;

    public ImageSelectUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Opens the gallery from the stored Context and passes selectMore along. requestCode is sent
     * both as an extra and as the result code, so the opened screen can read which request it
     * serves. A non-Activity Context makes the cast throw ClassCastException, which is not caught
     * here.
     */
    public void showGalleryActivity(boolean selectMore,int requestCode) {

        Intent intent = new Intent(mContext, ActivityPictureGallery.class);
        intent.putExtra("selectMore", selectMore);
        intent.putExtra("requestCode", requestCode);
        ((Activity)mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the Fragment delivers the result to the Fragment's onActivityResult. The
     * fragment is expected to be attached, so that getContext() returns a Context for the Intent.
     */
    public void showGalleryActivity(Fragment fragment, boolean selectMore,int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ActivityPictureGallery.class);
        intent.putExtra("selectMore", selectMore);
        intent.putExtra("requestCode", requestCode);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as the other gallery overloads, plus maxCount under the key "maxCount", started
     * from the given activity.
     */
    public void showGalleryActivity(Activity activity, boolean selectMore,int requestCode,int maxCount) {
        Intent intent = new Intent(activity, ActivityPictureGallery.class);
        intent.putExtra("selectMore", selectMore);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the changeHead flag to the extras; the other keys and the cast of the stored Context
     * match the first overload.
     */
    public void showGalleryActivity(boolean selectMore,boolean changeHead, int requestCode) {
        Intent intent = new Intent(mContext, ActivityPictureGallery.class);
        intent.putExtra("selectMore", selectMore);
        intent.putExtra("changeHead", changeHead);
        intent.putExtra("requestCode", requestCode);
        ((Activity)mContext).startActivityForResult(intent, requestCode);
    }


    /**
     * Hands the list of paths to the image-select screen under its IMAGE_SELECT_PATHS key. Any
     * exception while building or starting the Intent, such as ActivityNotFoundException, is
     * logged through LogUtils and not rethrown, so the caller is not told when nothing opened.
     */
    public void showActivityImageSelect(Fragment fragment,ArrayList<String> list,int requestCode) {
        try {
            Intent intent = new Intent(fragment.getContext(), ActivityImageSelect.class);
            intent.putExtra(ActivityImageSelect.IMAGE_SELECT_PATHS, list);
            fragment.startActivityForResult(intent, requestCode);
        }
        catch(Exception e)
        {
            LogUtils.e(e.toString());
        }


    }
    /**
     * Activity-based twin of the Fragment overload; the result returns to this activity.
     */
    public void showActivityImageSelect(Activity activity,ArrayList<String> list,int requestCode) {
        try {
            Intent intent = new Intent(activity, ActivityImageSelect.class);
            intent.putExtra(ActivityImageSelect.IMAGE_SELECT_PATHS, list);
            activity.startActivityForResult(intent, requestCode);
        }
        catch(Exception e)
        {
            LogUtils.e(e.toString());
        }
    }
    /**
     * Uses the stored Context. Here a non-Activity Context causes a ClassCastException that the
     * catch logs instead of throwing.
     */
    public void showActivityImageSelect(ArrayList<String> list,int requestCode) {
        try {
            Intent intent = new Intent(mContext, ActivityImageSelect.class);
            intent.putExtra(ActivityImageSelect.IMAGE_SELECT_PATHS, list);
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
        catch(Exception e)
        {
            LogUtils.e(e.toString());
        }

    }
    /**
     * Also sends changeHead under ActivityImageSelect.IMAGE_CHANGE_HEAD, alongside the path list.
     */
    public void showActivityImageSelect(ArrayList<String> list,boolean changeHead,int requestCode) {
        try {
            Intent intent = new Intent(mContext, ActivityImageSelect.class);
            intent.putExtra(ActivityImageSelect.IMAGE_SELECT_PATHS, list);
            intent.putExtra(ActivityImageSelect.IMAGE_CHANGE_HEAD, changeHead);
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
        catch(Exception e)
        {
            LogUtils.e(e.toString());
        }

    }
    /**
     * Parcelable record of one image in a chat message. Its fields are written and read in one
     * fixed order, so writeToParcel and CREATOR must change together.
     */
    public static class ImageInfo implements Parcelable {

        public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
            @Override
            public ImageInfo createFromParcel(Parcel source) {
                // Reads five strings and then two ints, in the exact order writeToParcel wrote
                // them, straight into the constructor (url, localPath, msgId, datetime,
                // thumbnailPath, sel, type). For example, swapping two writeString calls would
                // swap those two fields after unparceling, with no error.
                return new ImageInfo(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readInt()

                );
            }

            @Override
            public ImageInfo[] newArray(int size) {
                return new ImageInfo[size];
            }
        };

        private int sel;                    //是否被选择
        private String url;					//图片下载地址
        private String localPath;			//本地文件路径(大图)
        private String msgId;				//消息ID
        private String datetime; 			//消息的更新事件
        private String thumbnailPath;		//预览文件地址
        /**
         * The constructor's last argument, type, stored here; it is also the last value in the
         * parcel.
         */
        private int imageType;

        public int getSel() {
            return sel;
        }

        public void setSel(int sel) {
            this.sel = sel;
        }
        /**
         * Parameter order differs from the field order: sel comes after the five strings, matching
         * the parcel layout.
         */
        public ImageInfo(String url, String localPath, String msgId, String datetime, String thumbnailPath, int sel, int type) {
            super();
            this.sel = sel;
            this.url = url;
            this.localPath = localPath;
            this.msgId = msgId;
            this.datetime = datetime;
            this.thumbnailPath = thumbnailPath;
            this.imageType=  type;
        }


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }


        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        @Override
        public int describeContents()
        {
            // 0 because none of the fields is a file descriptor.
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Strings first, then the two ints; CREATOR reads in this same order.
            dest.writeString(url);
            dest.writeString(localPath);
            dest.writeString(msgId);
            dest.writeString(datetime);
            dest.writeString(thumbnailPath);
            dest.writeInt(sel);
            dest.writeInt(imageType);
        }
    }

}
