package jd.cdyjy.inquire.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.base.utils.NetworkUtils;
import com.jd.dh.statistics.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.http.entities.IepHistoryMsgResult;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tools.ChatMessageRepository;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * 公共工具: message conversion for the chat list, names, network and click checks.
 */
public class CommonUtil {

    /** @-mention of a pin in a chat text (String.format with the pin) */
    public static final String REGEX_CHAT_MSG_LABLE = "@%s\\b";

    /** a sticker message: the whole text is [name] of a drawable */
    private static final Pattern SMILEY = Pattern.compile("^\\[(\\w+)\\]$");

    private static long sLastClickTime;

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(App.getAppContext());
    }

    /** True when called again within a second of the last call (a repeated tap). */
    public static synchronized boolean isSlowFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean repeated = now - sLastClickTime < 1000;
        sLastClickTime = now;
        return repeated;
    }

    /** This build is the tjzfy app: its IM app ids are open.tjzfy.*. */
    public static boolean isTjzfy() {
        return true;
    }

    // ==== inquiries ====

    public static void cleanUnReadMsgState(InquireBean inquire) {
        if (inquire != null) {
            inquire.setUnreadNum(0);
        }
    }

    /** Phone consultations have no chat: their unread counts are cleared. */
    public static void cleanPhoneInquiryUnReadMsgState(List<InquireBean> list) {
        if (list == null) {
            return;
        }
        for (InquireBean inquire : list) {
            if (Constants.IS_PHONE_SERVICE(inquire.getDiagType())) {
                cleanUnReadMsgState(inquire);
            }
        }
    }

    /** Time left of a consultation (ms) as text: "x天x小时", "x小时x分钟", "x分钟"; "已超时" when over. */
    public static String getOverTimeString(Context context, long timeOut) {
        if (timeOut <= 0) {
            return "已超时";
        }
        long minutes = timeOut / 60000;
        long hours = minutes / 60;
        long days = hours / 24;
        if (days > 0) {
            return days + "天" + hours % 24 + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes % 60 + "分钟";
        }
        return Math.max(1, minutes) + "分钟";
    }

    // ==== messages ====

    public static List<TbChatMessages> covertToChatMessage(ArrayList<TcpDownMessageChat> msgs) {
        List<TbChatMessages> list = new ArrayList<TbChatMessages>();
        String mypin = MyInfo.mMy != null ? MyInfo.mMy.pin : null;
        for (TcpDownMessageChat msg : msgs) {
            TbChatMessages row = TbChatMessages.convertDownMsg(mypin, msg);
            row.readState = 1;
            list.add(row);
        }
        return list;
    }

    /** Converts pulled messages and stores those not stored yet. */
    public static List<TbChatMessages> saveAndCovertToChatMessage(ArrayList<TcpDownMessageChat> msgs) {
        List<TbChatMessages> list = covertToChatMessage(msgs);
        saveNew(list);
        return list;
    }

    public static List<TbChatMessages> covertToChatMessageList(ArrayList<IepHistoryMsgResult> results) {
        List<TbChatMessages> list = new ArrayList<TbChatMessages>();
        String mypin = MyInfo.mMy != null ? MyInfo.mMy.pin : null;
        for (IepHistoryMsgResult result : results) {
            list.add(ChatMessageRepository.toChatMessage(mypin, result));
        }
        return list;
    }

    public static List<TbChatMessages> saveHistoryMsg(ArrayList<IepHistoryMsgResult> results) {
        List<TbChatMessages> list = covertToChatMessageList(results);
        saveNew(list);
        return list;
    }

    private static void saveNew(List<TbChatMessages> list) {
        for (TbChatMessages msg : list) {
            if (DbHelper.getMsg(msg.msgid) == null) {
                DbHelper.saveChatMessage(msg);
            }
        }
    }

    /** Rows of the chat list that show an avatar: the sent and received chat messages. */
    public static boolean isChatViewMsg(int msgType) {
        return msgType >= 1 && msgType <= 10;
    }

    public static String formatTipMsg(TbChatMessages msg) {
        return msg.content == null ? "" : msg.content;
    }

    /** The text shown for a text message (no sticker images in it). */
    public static void formatTxt(TbChatMessages msg) {
        msg.smileyMsg = msg.content;
    }

    /** The drawable of a sticker message ([name] of a drawable), or -1. */
    public static int isSmilyMsg(TbChatMessages msg) {
        if (msg == null || msg.content == null) {
            return -1;
        }
        Matcher matcher = SMILEY.matcher(msg.content);
        if (!matcher.matches()) {
            return -1;
        }
        Context context = App.getAppContext();
        int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
        return id == 0 ? -1 : id;
    }

    /** "医生:" before the doctor's own messages in a list preview, else nothing. */
    public static String getFromBySystem(TbChatMessages msg) {
        return CoreCommonUtils.isRightMsg(msg) ? "医生:" : "";
    }

    public static String formatAvatarUrl(String url) {
        return CoreCommonUtils.formatImgUrl(url);
    }

    /** The name to show: the namecard when given, else the nickname, else the uid. */
    public static String getShowName(TbContactInfo info, String namecard) {
        if (!TextUtils.isEmpty(namecard)) {
            return namecard;
        }
        return !TextUtils.isEmpty(info.nickname) ? info.nickname : info.uid;
    }

    /** Width of a voice bubble: a third of the screen for the longest clip, in proportion below it. */
    public static float getVoiceLayoutWith(int screenWidth, int duration, float maxDuration) {
        return screenWidth / 3f * Math.min(duration, maxDuration) / maxDuration;
    }

    /** The picture of an image message, scaled down to its bubble size. */
    public static Bitmap loadMsgBit(TbChatMessages msg) {
        String path = FileUtils.isFileExist(msg.thumbnailPath) ? msg.thumbnailPath : msg.localPath;
        if (!FileUtils.isFileExist(path)) {
            return null;
        }
        CoreCommonUtils.computerImageViewSize(msg);
        return ImageUtils.loadBitmapFromPath(path, msg.showWidth, msg.showHeight);
    }

    /** Decodes the picture of an image message ahead of showing it. */
    public static void preloadImage(TbChatMessages msg) {
        if (CoreCommonUtils.isImgMsg(msg) && msg.imgBit == null) {
            msg.imgBit = loadMsgBit(msg);
        }
    }
}
