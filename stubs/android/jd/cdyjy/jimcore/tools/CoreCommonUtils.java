// Stand-in for the IM SDK (jd.cdyjy.jimcore): message classification and image url helpers.
package jd.cdyjy.jimcore.tools;

import android.text.TextUtils;

import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.ExtProp;

public class CoreCommonUtils {
    /** largest side of an image bubble, in pixels of the thumbnail */
    private static final int MAX_IMAGE_SIDE = 360;

    /** mode of a time divider (TbChatMessages.MODE_TIME) or a tip: no chat content */
    public static boolean isTipsMsg(int mode) {
        return mode == TbChatMessages.MODE_TIME || mode == 10001;
    }

    public static boolean isRealChatMsgClass(int mode) {
        return !isTipsMsg(mode);
    }

    public static boolean isRealMsg(TbChatMessages msg) {
        return msg != null && isRealChatMsgClass(msg.mode);
    }

    public static boolean isChatMsg(TbChatMessages msg) {
        return isRealMsg(msg) && (isTextChatMsg(msg) || isImgMsg(msg) || isVoiceMsg(msg));
    }

    /** a message the logged-in doctor sent (shown on the right) */
    public static boolean isRightMsg(TbChatMessages msg) {
        String me = MyInfo.mMy != null ? MyInfo.mMy.pin : msg.mypin;
        return me != null && me.equalsIgnoreCase(msg.from2);
    }

    public static boolean isTextChatMsg(TbChatMessages msg) {
        return "text".equals(msg.type);
    }

    public static boolean isImgMsg(TbChatMessages msg) {
        return "image".equals(msg.type);
    }

    public static boolean isImageChatMsg(TbChatMessages msg) {
        return isImgMsg(msg);
    }

    public static boolean isVoiceMsg(TbChatMessages msg) {
        return "voice".equals(msg.type);
    }

    public static boolean isDiagMsg(TbChatMessages msg) {
        return "diag".equals(msg.type) || "diag".equals(msg.render);
    }

    public static boolean isRxMsg(TbChatMessages msg) {
        return "rx".equals(msg.type) || "rx".equals(msg.render) || !TextUtils.isEmpty(msg.rx_id);
    }

    public static boolean isFreeInquiryTemplateMsg(TbChatMessages msg) {
        return !TextUtils.isEmpty(msg.templateId) && msg.templateId.startsWith("001004");
    }

    public static boolean isGifImg(String url) {
        return url != null && url.toLowerCase().split("\\?")[0].endsWith(".gif");
    }

    /** true when the text carries an image link label ([img]...[/img]) */
    public static boolean isIncludePictureLinkLable(String content) {
        return content != null && content.contains("[img]") && content.contains("[/img]");
    }

    /** {width, height} of an image message from its ext ({0, 0} when the ext names none) */
    public static int[] getImageProp(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return new int[]{0, 0};
        }
        try {
            ExtProp.ImageProp prop = JsonUtils.getInstance().fromJson(ext, ExtProp.ImageProp.class);
            return prop != null ? new int[]{prop.width, prop.height} : new int[]{0, 0};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    /** https for a stored image url; relative paths are taken against the server */
    public static String formatImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
    }

    /** The thumbnail url of an image message: the image url itself unless a thumbnail is known. */
    public static void formatDownloadThumbnailUrl(TbChatMessages msg) {
        if (TextUtils.isEmpty(msg.thumbnailUrl)) {
            msg.thumbnailUrl = formatImgUrl(msg.url);
        }
    }

    /** Bubble size of an image message from its thumbnail size (or the ext's), longest side capped. */
    public static void computerImageViewSize(TbChatMessages msg) {
        int width = msg.thumbnailWidth;
        int height = msg.thumbnailHeight;
        if (width <= 0 || height <= 0) {
            int[] wh = getImageProp(msg.ext);
            width = wh[0];
            height = wh[1];
        }
        if (width <= 0 || height <= 0) {
            msg.showWidth = MAX_IMAGE_SIDE / 2;
            msg.showHeight = MAX_IMAGE_SIDE / 2;
            return;
        }
        float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(width, height));
        msg.showWidth = Math.round(width * scale);
        msg.showHeight = Math.round(height * scale);
    }
}
