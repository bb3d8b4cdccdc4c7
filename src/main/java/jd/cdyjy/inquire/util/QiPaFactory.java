/*
 * Builds chat protocol messages and hands outgoing packets to the ServiceManager singleton. Text
 * messages go through ServiceManager.sendMessageChat, and the logout message is built and sent at
 * once. Voice and image messages are only built, through MessageFactory or
 * ServiceManager.createImageChat, and returned to the caller. Each builder tags its message with
 * send status 2 when the network is available and 4 otherwise. Image builders read name, size and
 * dimensions from one local file into ImageProp JSON, and upLoadChattingFile links a message with
 * its upload listener and starts the file upload.
 */
package jd.cdyjy.inquire.util;

import android.text.TextUtils;

import com.jd.dh.app.ui.inquiry.adapter.ChattingMessageAdapter;
import com.jd.m.andcorelib.utils.concurrent.JDExecutorManager;

import java.io.File;

import jd.cdyjy.inquire.core.BinderProxyClient;
import jd.cdyjy.inquire.downloadutils.upload.UpLoadUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.ExtProp;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

public class QiPaFactory {

    /**
     * 发送聊天包
     */
    public static void sendChatPacket(BaseMessage bm) {
        ServiceManager.getInstance().sendPacket(bm);
    }


    /**
     * 发送登出消息
     */
    public static void sendLogoutMsg() {
        // Any exception while building or sending is caught and printed, so logout never throws to
        // the caller.
        BaseMessage msg = null;
        try {
            msg = (BaseMessage) MessageFactory.createMessageChat(
                    null,
                    ServiceManager.getInstance().aid(),
                    null,
                    ServiceManager.getInstance().owner(),
                    "{\"app\" : \"YOUR_APP_ID\"}",
                    "out",
                    null,
                    (String) null,
                    (String) null,
                    (String) null,
                    null,
                    0,
                    2
                    , (String) null);
            QiPaFactory.sendChatPacket(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static BaseMessage createTextMsg(String text, String pin, String aid, String owner) {
        int sendStatus;
        boolean networkEnable = CommonUtil.isNetworkAvailable();
        // 有网络时为 2（发送中），否则为 4（未发送）
        if (networkEnable) {
            sendStatus = 2;
        } else {
            sendStatus = 4;
        }
        // The returned message is whatever ServiceManager.sendMessageChat gives back, cast to
        // BaseMessage.
        return (BaseMessage) (ServiceManager.getInstance().sendMessageChat(
                null,
                pin,
                aid,
                owner,
                text,
                null,
                sendStatus));
    }

    /**
     * 发送文本消息
     */
    public static BaseMessage sendTextMessage(String text, String toPin, String uuid, String to_domain) {
        boolean needSend = true;
        // The exact text "*#copydb#*" is not sent as chat. It triggers a database copy on a
        // background executor, and the method returns null, which callers must handle.
        if ("*#copydb#*".equals(text)) {
            JDExecutorManager.executeTask(new Runnable() {

                @Override
                public void run() {
                    BinderProxyClient.proxyCopyDatabase();
                }
            });
            needSend = false;
        }

        if (needSend) {
            return createTextMsg(text, toPin, uuid, to_domain);
        } else {
            return null;
        }
    }

    /**
     * 创建声音消息
     *
     * @param length 语音时长
     */
    public static TcpUpMessageChat createVoiceMsg(String voicePath, int length, String to_pin, String to_clientid, String to_domain) {
        TcpUpMessageChat msg = null;
        int sendStatus;
        boolean networkEnable = CommonUtil.isNetworkAvailable();
        if (networkEnable) {
            sendStatus = 2;
        } else {
            sendStatus = 4;
        }
        // Sender aid and pin are read from MyInfo.mMy, so it must be populated before this is
        // called; length is passed through unchanged.
        msg = (TcpUpMessageChat) MessageFactory.createMessageChat(
                null,
                MyInfo.mMy.aid,
                to_clientid,
                to_domain,
                MyInfo.mMy.pin,
                to_pin,
                "voice",
                null,
                null,
                voicePath,
                null,
                null,
                length,
                sendStatus,
                null);
        return msg;
    }

    /**
     * 创建图片消息
     *
     * @param bigThumb   原图路径
     * @param smallThumb 缩略图,如果没有压缩，则为空
     */
    public static BaseMessage createImgMsg(String targetPin, String bigThumb, String smallThumb, String to_clientid, String to_pin, String to_domain) {
        BaseMessage msg = null;
        String imgName = "";
        int imgSize = 0;
        int width = 0;
        int height = 0;
        String prop = null;
        // Properties come from smallThumb if it is non-empty and exists on disk. If it is
        // non-empty but missing, bigThumb is used; if it is empty, bigThumb is used when
        // non-empty. Example: a missing smallThumb and a present bigThumb give bigThumb's
        // lowercased name and its size.
        if (!TextUtils.isEmpty(smallThumb)) {//判断传递过来的是大图还是小图
            File file = new File(smallThumb);//缩略图路径
            if (file.exists()) {
                imgName = FileUtils.getFileName(smallThumb).toLowerCase();
                imgSize = (int) file.length();
                int[] btimapWidthAndHeight = ImageUtils.getBtimapWidthAndHeight(smallThumb);
                // Width and height stay 0 when the dimensions cannot be read; file size is cast to
                // int.
                if (btimapWidthAndHeight != null) {
                    width = btimapWidthAndHeight[0];
                    height = btimapWidthAndHeight[1];
                }
            } else {
                //原图路径
                File file2 = new File(bigThumb);
                if (file2.exists()) {
                    imgName = FileUtils.getFileName(bigThumb).toLowerCase();
                    imgSize = (int) file2.length();
                    int[] btimapWidthAndHeight = ImageUtils.getBtimapWidthAndHeight(bigThumb);
                    if (btimapWidthAndHeight != null) {
                        width = btimapWidthAndHeight[0];
                        height = btimapWidthAndHeight[1];
                    }
                }
            }
        } else {//没有生成小图的话就当成大图去处理
            if (!TextUtils.isEmpty(bigThumb)) {
                File file = new File(bigThumb);
                if (file.exists()) {
                    imgName = FileUtils.getFileName(bigThumb).toLowerCase();
                    imgSize = (int) file.length();
                    int[] btimapWidthAndHeight = ImageUtils.getBtimapWidthAndHeight(bigThumb);
                    if (btimapWidthAndHeight != null) {
                        width = btimapWidthAndHeight[0];
                        height = btimapWidthAndHeight[1];
                    }
                }
            }
        }
        // prop stays null when no existing file was found, and the message is still created
        // without image properties.
        if (!TextUtils.isEmpty(imgName)) {
            ExtProp.ImageProp imgProp = new ExtProp.ImageProp(imgName, imgSize, width, height);
            prop = imgProp.getJson();
        }
        int sendStatus;
        boolean networkEnable = CommonUtil.isNetworkAvailable();
        if (networkEnable) {
            sendStatus = 2;
        } else {
            sendStatus = 4;
        }
        // Both paths go into the message whichever one supplied the properties.
        msg = (BaseMessage) ServiceManager.getInstance().createImageChat(null, targetPin, to_clientid, to_domain, bigThumb, smallThumb, null, sendStatus, prop);

        return msg;
    }

    /**
     * 创建图片消息（图片类型为 0 时用原图计算图片属性，否则用缩略图）
     */
    public static BaseMessage createImgMsg2(ImageSelectUtils.ImageInfo imageInfo, String targetPin, String to_clientid, String to_domain) {
        BaseMessage msg = null;
        String imgName = "";
        int imgSize = 0;
        int width = 0;
        int height = 0;
        String prop = null;
        final String showImgPath;
        String bigThumb = imageInfo.getLocalPath();
        final String smallThumb = imageInfo.getThumbnailPath();
        // Type 0 measures the local original and any other type measures the thumbnail; if that
        // file is missing, no other file is tried and prop stays null.
        if (imageInfo.getImageType() == 0) {
            showImgPath = bigThumb;
        } else {
            showImgPath = smallThumb;
        }
        if (!TextUtils.isEmpty(showImgPath)) {
            File file = new File(showImgPath);
            if (file.exists()) {
                imgName = FileUtils.getFileName(showImgPath).toLowerCase();
                imgSize = (int) file.length();
                int[] btimapWidthAndHeight = ImageUtils.getBtimapWidthAndHeight(showImgPath);
                if (btimapWidthAndHeight != null) {
                    width = btimapWidthAndHeight[0];
                    height = btimapWidthAndHeight[1];
                }
            }
        }
        if (!TextUtils.isEmpty(imgName)) {
            ExtProp.ImageProp imgProp = new ExtProp.ImageProp(imgName, imgSize, width, height);
            prop = imgProp.getJson();
        }
        int sendStatus;
        boolean networkEnable = CommonUtil.isNetworkAvailable();
        if (networkEnable) {
            sendStatus = 2;
        } else {
            sendStatus = 4;
        }
        msg = (BaseMessage) ServiceManager.getInstance().createImageChat(null,
                targetPin, to_clientid, to_domain, bigThumb, smallThumb, null, sendStatus, prop);
        return msg;
    }

    public static TbChatMessages upLoadChattingFile(TbChatMessages msg, ChattingMessageAdapter.ChatFileUpLoadListener chatFileUpLoadListener) {
        // The listener is set on the message and the message on the listener before the upload
        // starts, so callbacks can reach the message from the first progress report.
        msg.upLoadProgressListener = chatFileUpLoadListener;
        chatFileUpLoadListener.setMessage(msg);
        // The upload is keyed by msgid and reads the file at localPath; the same message object is
        // returned.
        UpLoadUtils.getInstance().upLoadVoiceFile(msg.msgid, msg.localPath, chatFileUpLoadListener);
        return msg;
    }
}
