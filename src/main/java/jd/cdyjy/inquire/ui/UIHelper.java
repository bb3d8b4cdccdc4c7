package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * Opens the camera and the chat picture previews. The camera result comes back under
 * REQUEST_CODE_CAMERA (1014), with the photo written to the given uri.
 */
public class UIHelper {

    public static final int REQUEST_CODE_CAMERA = 1014;

    private static Intent createCameraIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // A FileProvider uri can only be written by the camera app with this grant.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void invokeCameraWithFileUri(Activity activity, Uri uri) {
        activity.startActivityForResult(createCameraIntent(uri), REQUEST_CODE_CAMERA);
    }

    /**
     * The result goes to the fragment's onActivityResult.
     */
    public static void invokeCameraWithFileUri(Fragment fragment, Uri uri) {
        fragment.startActivityForResult(createCameraIntent(uri), REQUEST_CODE_CAMERA);
    }

    public static void showGifPreView(Context context, TbChatMessages msg) {
        Intent intent = new Intent(context, ActivityGifImagePreview.class);
        intent.putExtra("message", msg);
        startActivity(context, intent);
    }

    /**
     * ActivityImagePreview pages through the pictures of the session: gid when given, else uid.
     */
    public static void showActivityImagePreview(Context context, TbChatMessages msg, String uid, String gid) {
        Intent intent = new Intent(context, ActivityImagePreview.class);
        intent.putExtra("image", msg);
        intent.putExtra("uid", uid);
        intent.putExtra("gid", gid);
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
