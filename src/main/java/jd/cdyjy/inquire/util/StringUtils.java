package jd.cdyjy.inquire.util;

import android.content.Context;
import android.text.TextUtils;

import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * 字符串工具.
 */
public class StringUtils {

    /** The text, or the placeholder when it is empty. */
    public static String handleMsgEmptyTip(String text, String emptyTip) {
        return TextUtils.isEmpty(text) ? emptyTip : text;
    }

    /** 男 (1) or 女 (2); the placeholder for anything else. */
    public static String getGenderString(Context context, int gender, String unknown) {
        return gender == 1 ? "男" : gender == 2 ? "女" : unknown;
    }

    public static boolean isAllBlankChar(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The download url of a voice message (https). */
    public static String handleVoiceFileUrl(String url) {
        return CoreCommonUtils.formatImgUrl(url);
    }

    /** The text of a message as shown (this app shows no sticker images inside texts). */
    public static CharSequence parseSmily(String text) {
        return text == null ? "" : text;
    }
}
