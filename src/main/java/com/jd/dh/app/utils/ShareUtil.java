/*
 * Shares links or pictures to WeChat and builds QR-code bitmaps with an optional centred logo.
 * Each WeChat call builds and registers a new API object through api. sendToWX turns its arguments
 * into an image or web-page message, attaches a JPEG thumbnail of the icon and sends it to a chat
 * or to Moments. createQRCode draws a ZXing bit matrix into a 600 px bitmap pixel by pixel, and
 * hands it to addLogo when a logo is given.
 */
package com.jd.dh.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Sharing to WeChat, and QR codes for the doctor's card.
 */
public class ShareUtil {

    /**
     * The WeChat app id that com.jd.dh.wxapi.WXEntryActivity registers.
     */
    private static final String WX_APP_ID = "WECHAT_APP_ID";
    /**
     * shareWebType that sends the picture itself instead of a link.
     */
    private static final int SHARE_TYPE_IMAGE = 2;
    /**
     * Side of the QR bitmap in px; the matrix is encoded at this size, so each matrix cell maps to
     * one pixel.
     */
    private static final int QR_SIZE = 600;
    /**
     * Thumbnails are squeezed to 150 by 150 px, whatever the icon's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Because it registers on every call, no public method needs an earlier setup call.
     */
    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        return api;
    }

    /**
     * Shows a toast and returns false when WeChat is not installed.
     */
    public static boolean checkWX(Context context) {
        if (!api(context).isWXAppInstalled()) {
            ToastUtils.show(context, "请先安装微信");
            return false;
        }
        return true;
    }

    public static void sendToWX(Activity activity, String des, String title, String link, Bitmap icon, boolean isTimeline) {
        // Type 0 always shares a web page.
        sendToWX(0, activity, des, title, link, icon, isTimeline);
    }

    /**
     * Shares a web page (link, title, description, icon as thumbnail), or for shareWebType 2 the
     * icon picture itself, to a chat or, with isTimeline, to Moments.
     */
    public static void sendToWX(int shareWebType, Activity activity, String des, String title, String link, Bitmap icon, boolean isTimeline) {
        WXMediaMessage msg;
        // Type 2 without an icon falls back to a web-page share.
        if (shareWebType == SHARE_TYPE_IMAGE && icon != null) {
            msg = new WXMediaMessage(new WXImageObject(icon));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = link;
            msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = des;
        }
        if (icon != null) {
            // The thumbnail is attached to image and web-page messages alike.
            msg.thumbData = toJpeg(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time keeps each request's transaction text distinct.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api(activity).sendReq(req);
    }

    /**
     * A QR code of content with logo (may be null) in its centre; null if it cannot be encoded.
     */
    public static Bitmap createQRCode(String content, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The highest error-correction level lets the code still scan while the logo covers
            // its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A narrow border of one module around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Row-major: pixel (x, y) sits at index y * 600 + x.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            return logo == null ? bitmap : addLogo(bitmap, logo);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws logo over the centre of src, scaled to a fifth of its width.
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null || logo == null) {
            // If either bitmap is null, src is returned as it is, with no copy made.
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // Example: a 600 px source and a 200 px logo give a scale of 0.6, so the logo ends up 120
        // px wide.
        float scale = srcWidth / 5f / logo.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // src is drawn unscaled first; scaling about the centre then shrinks the centred logo
        // while keeping it centred, so its 200 to 400 span maps to 240 to 360.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logo.getWidth()) / 2f, (srcHeight - logo.getHeight()) / 2f, null);
        return bitmap;
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
