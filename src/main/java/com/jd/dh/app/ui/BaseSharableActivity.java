/*
 * Shows a bottom share panel with WeChat friend, WeChat moments and cancel actions, copies links
 * to the clipboard, and turns views or WebViews into bitmaps that can be written out as JPEG files
 * of roughly 100 KB or less. Each popSharePopupwindow overload inflates the same panel layout and
 * wires its buttons to shareToWx. shareToWx forwards to ShareUtil.sendToWX only when
 * ShareUtil.checkWX passes. Each overload also stores its window in sharePopupWindow so the click
 * handlers can dismiss it. The imageUrl overload first downloads the icon through BitmapLoadTask,
 * showing a loading frame inside the panel until the bitmap, or null, comes back on the main
 * thread. Only the overload taking a shareType reports dismissal to the ShareDialogInterface
 * registered with setShareDialogInterface.
 */
package com.jd.dh.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.utils.ShareUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutionException;

/**
 * @Description: Activity of Sharable
 */
public abstract class BaseSharableActivity extends BaseWhiteToolbarActivity {

    /**
     * Holds the most recently shown share panel. Each popSharePopupwindow call replaces it, and
     * the click handlers read this field when they run, so they dismiss whichever window is stored
     * here at click time.
     */
    PopupWindow sharePopupWindow;
    /**
     * Receives dismissal callbacks only from the popSharePopupwindow overload that takes a
     * shareType; when it is null, no callback is made.
     */
    private ShareDialogInterface shareDialogInterface;
    // set by BaseSharableActivity_MembersInjector
    CommonService dhCommonService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 分享到微信
     *
     * @param articleDes     分享描述
     * @param articleTitle   分享标题
     * @param shareLink      URL
     * @param icon           Bitmap
     * @param isTimelineCb 是否分享到朋友圈
     */
    protected void shareToWx(int shareWebType,final String articleDes, final String articleTitle, final String shareLink,
                             Bitmap icon, boolean isTimelineCb) {
        // When ShareUtil.checkWX reports false, nothing is sent and the caller gets no signal;
        // shareWebType is passed through to ShareUtil unchanged.
        if (ShareUtil.checkWX(this)) {
            ShareUtil.sendToWX(shareWebType,this, articleDes, articleTitle, shareLink, icon, isTimelineCb);
        }
    }

    /**
     * Works like the overload above but calls the ShareUtil.sendToWX variant that takes no web
     * type.
     */
    protected void shareToWx(final String articleDes, final String articleTitle, final String shareLink,
                             Bitmap icon, boolean isTimelineCb) {
        if (ShareUtil.checkWX(this)) {
            ShareUtil.sendToWX(this, articleDes, articleTitle, shareLink, icon, isTimelineCb);
        }
    }
    /**
     * Implemented by whoever needs to react when the share panel closes; the dismiss listener
     * fires however the window is dismissed.
     */
    public interface ShareDialogInterface {
        void onDismissShareDialog();
    }
    /**
     * 将链接拷贝到剪贴板
     *
     * @param url URL
     */
    protected void onSharePanelCopyLink(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The url becomes the plain-text content of the new primary clip, replacing whatever was
        // there before; "Label" is only the clip's description.
        ClipData clipData = ClipData.newPlainText("Label", url);
        clipboardManager.setPrimaryClip(clipData);

        ToastUtils.show(this, "链接复制成功");
    }


    /**
     * Friend sharing passes isTimelineCb false and moments passes true; this overload neither
     * records statistics nor notifies shareDialogInterface, and the panel is anchored to the decor
     * view, not to v.
     */
    protected void popSharePopupwindow(final View v, final String url, final String title, final String content,
                                       final Bitmap bitmap){
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popwindow_share_panel, null);
        LinearLayout shareToWxLayout = popupWindowView.findViewById(R.id.share_panel_wx);
        shareToWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWx( content, title, url, bitmap, false);
                // The dismiss runs after shareToWx, so the panel closes even when checkWX blocked
                // the send.
                sharePopupWindow.dismiss();
            }
        });

        LinearLayout shareToWxMomnetLayout = popupWindowView.findViewById(R.id.share_panel_wx_friend);
        shareToWxMomnetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx(content, title, url, bitmap, true);
                sharePopupWindow.dismiss();
            }
        });

        TextView cancelLayout = popupWindowView.findViewById(R.id.share_panel_cancel);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopupWindow.dismiss();
            }
        });

        // Full width and wrapped height; focusable is true, so the back key dismisses the panel.
        // Together with setOutsideTouchable and the background drawable set below, taps outside
        // the panel also close it.
        sharePopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopupWindow.setOutsideTouchable(true);
        // Near-opaque white: alpha 0xf0 is 240 of 255.
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));

        // setElevation exists only from API 21, so older devices skip the shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            sharePopupWindow.setElevation(10.0f);
        }
        // Gravity.BOTTOM with zero offsets on the decor view pins the panel to the bottom edge of
        // the screen.
        sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Passes shareType through to the web-type shareToWx, logs a statistics event with the title
     * after each share, and notifies shareDialogInterface whenever the panel closes.
     */
    protected void popSharePopupwindow(final int shareType,
            final View v, final String url, final String title, final String content,
            final Bitmap bitmap) {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popwindow_share_panel, null);
        LinearLayout shareToWxLayout = popupWindowView.findViewById(R.id.share_panel_wx);
        shareToWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWx(shareType,content, title, url, bitmap, false);
                sharePopupWindow.dismiss();
                // Logged after dismissal and regardless of whether checkWX allowed the send.
                StatisticsEngine.trackEventByTitleParam(getApplication(), "EventPage_Friend_Share_Done", title);
            }
        });

        LinearLayout shareToWxMomnetLayout = popupWindowView.findViewById(R.id.share_panel_wx_friend);
        shareToWxMomnetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx(shareType,content, title, url, bitmap, true);
                sharePopupWindow.dismiss();
                StatisticsEngine.trackEventByTitleParam(getApplication(), "EventPage_Moment_Share_Done", title);
            }
        });

        TextView cancelLayout = popupWindowView.findViewById(R.id.share_panel_cancel);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopupWindow.dismiss();
            }
        });

        sharePopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopupWindow.setOutsideTouchable(true);
        // Fires on every dismissal path: either share button, cancel, an outside tap, or the back
        // key.
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(shareDialogInterface != null){
                    shareDialogInterface.onDismissShareDialog();
                }
            }
        });

        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));

        if (Build.VERSION.SDK_INT >= 21) {
            sharePopupWindow.setElevation(10.0f);
        }
        sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 打开分享弹框
     */
    protected void popSharePopupwindow(final String url, final String title, final String content,
            final Bitmap icon) {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popwindow_share_panel, null);
        LinearLayout shareToWxLayout = popupWindowView.findViewById(R.id.share_panel_wx);
        View loadingFrame = popupWindowView.findViewById(R.id.share_loading_frame);
        final ProgressBar loadingIndicator = popupWindowView.findViewById(R.id.share_loading_view);
        
        loadingFrame.setVisibility(View.GONE);
        loadingIndicator.setIndeterminate(false);
        
        shareToWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWx( content, title, url, icon, false);
                // Here the event is logged before dismissal, the reverse of the order in the
                // shareType overload.
                StatisticsEngine.trackEventByTitleParam(getApplication(),"EventPage_Friend_Share_Done",title);
                sharePopupWindow.dismiss();
            }
        });

        LinearLayout shareToWxMomnetLayout = popupWindowView.findViewById(R.id.share_panel_wx_friend);
        shareToWxMomnetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx(content, title, url, icon, true);
                StatisticsEngine.trackEventByTitleParam(getApplication(),"EventPage_Moment_Share_Done",title);
                sharePopupWindow.dismiss();
            }
        });

        TextView cancelLayout = popupWindowView.findViewById(R.id.share_panel_cancel);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopupWindow.dismiss();
            }
        });

        sharePopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));

        if (Build.VERSION.SDK_INT >= 21) {
            sharePopupWindow.setElevation(10.0f);
        }
        sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 打开分享弹框
     */
    protected void popSharePopupwindow(final String url, final String title, final String content,
            final String imageUrl) {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popwindow_share_panel, null);
        LinearLayout shareToWxLayout = popupWindowView.findViewById(R.id.share_panel_wx);
        final View loadingFrame = popupWindowView.findViewById(R.id.share_loading_frame);
        final ProgressBar loadingIndicator = popupWindowView.findViewById(R.id.share_loading_view);
        
        loadingFrame.setVisibility(View.GONE);
        loadingIndicator.setIndeterminate(false);
        
        shareToWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built and executed inside a click handler on the main thread, where AsyncTask
                // requires execute to be called; onPreExecute therefore runs immediately on that
                // thread.
                BitmapLoadTask loadTask = new BitmapLoadTask(new BitmapLoadTaskListener() {
                    
                    @Override
                    public void onBitmapLoadStart() {
                        // Turns the spinner on before the background download begins.
                        loadingFrame.setVisibility(View.VISIBLE);
                        loadingIndicator.setIndeterminate(true);
                    }
                    
                    @Override
                    public void onBitmapLoadFinish(Bitmap bitmap) {
                        // bitmap is null when the download failed or was interrupted; shareToWx
                        // then receives that null as its icon.
                        loadingFrame.setVisibility(View.GONE);
                        loadingIndicator.setIndeterminate(false);
                        loadingIndicator.setVisibility(View.GONE);
                        shareToWx( content, title, url, bitmap, false);
                        StatisticsEngine.trackEventByTitleParam(getApplication(),"EventPage_Friend_Share_Done",title);
                        sharePopupWindow.dismiss();
                    }
                });
                
                // The URL is the single parameter, and doInBackground reads only the first
                // element.
                loadTask.execute(imageUrl);
            }
        });

        LinearLayout shareToWxMomnetLayout = popupWindowView.findViewById(R.id.share_panel_wx_friend);
        shareToWxMomnetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapLoadTask loadTask = new BitmapLoadTask(new BitmapLoadTaskListener() {
                    
                    @Override
                    public void onBitmapLoadStart() {
                        loadingFrame.setVisibility(View.VISIBLE);
                        loadingIndicator.setIndeterminate(true);
                    }
                    
                    @Override
                    public void onBitmapLoadFinish(Bitmap bitmap) {
                        loadingFrame.setVisibility(View.GONE);
                        loadingIndicator.setIndeterminate(false);
                        loadingIndicator.setVisibility(View.GONE);
                        
                        shareToWx(content, title, url, bitmap, true);
                        StatisticsEngine.trackEventByTitleParam(getApplication(),"EventPage_Moment_Share_Done",title);
                        sharePopupWindow.dismiss();
                    }
                });
                
                loadTask.execute(imageUrl);
            }
        });

        TextView cancelLayout = popupWindowView.findViewById(R.id.share_panel_cancel);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopupWindow.dismiss();
            }
        });

        sharePopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));

        if (Build.VERSION.SDK_INT >= 21) {
            sharePopupWindow.setElevation(10.0f);
        }
        sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * Both callbacks run on the main thread: start runs before the download, and finish receives
     * the bitmap or null.
     */
    interface BitmapLoadTaskListener {
        public void onBitmapLoadStart();
        public void onBitmapLoadFinish(Bitmap bitmap);
    }
    
    /**
     * Being a non-static inner class lets doInBackground call the activity's
     * getApplicationContext; the task keeps a reference to the activity until it completes.
     */
    private class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        
        private BitmapLoadTaskListener listener;
        
        BitmapLoadTask(BitmapLoadTaskListener listener) {
            this.listener = listener;
        }
        
        @Override
        protected void onPreExecute() {
            listener.onBitmapLoadStart();
        }
        
        @Override
        protected Bitmap doInBackground(String... imageUrls) {
            // Stays null when no URL is given or Glide throws, so onBitmapLoadFinish must handle
            // null.
            Bitmap bitmap = null;
            if (imageUrls != null && imageUrls.length > 0) {
                String url = imageUrls[0];
                
                try {
                    // FutureTarget.get blocks until the image is decoded, which is acceptable only
                    // because this runs on AsyncTask's background thread. SIZE_ORIGINAL keeps the
                    // source dimensions with no downscaling.
                    FutureTarget<Bitmap> futureTarget = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(url)
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    
                    bitmap = futureTarget.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            
            return bitmap;
        }
        
        @Override
        protected void onPostExecute(Bitmap result) {
            // Delivered on the main thread, so the listener can update the panel's views directly.
            if (listener != null) { listener.onBitmapLoadFinish(result); }
        }
    }
    /**
     * 由View的绘制缓存生成Bitmap
     */
    protected Bitmap createBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The cache is copied because disabling the drawing cache on the next line releases the
        // cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * capture webview bitmap
     */
    protected Bitmap captureWebView(WebView webView) {
        // capturePicture records the whole page content, not only the visible area, so width and
        // height are content dimensions.
        Picture picture = webView.capturePicture();
        int width = picture.getWidth();
        int height = picture.getHeight();
        Bitmap bitmap = null;
        // Returns null when the content has zero width or height.
        if (width > 0 && height > 0) {
            // RGB_565 uses 2 bytes per pixel and has no alpha; for example, a 1080 x 5000 page
            // takes 1080*5000*2 = 10,800,000 bytes.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            picture.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
    /**
     * 将View的绘制缓存压缩为JPEG写入文件
     */
    @Deprecated
    protected void createBitmapFromView(View view, String path) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality drops in steps of 5 from 100 until the output is at most 102,400 bytes. After
        // the first compression at 100, steps 95, 90, ... 5 allow at most 19 more attempts.
        while (baos.toByteArray().length > 100 * 1024) {
            baos.reset();
            options -= 5;
            if (options <= 5) {
                options = 5;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Stops at quality 5 even if the output is still over 100 KB, so the written file can
            // exceed the limit.
            if (options == 5) {
                break;
            }
        }
        try {
            // Any existing file at path is deleted first, and try-with-resources closes the
            // stream. Failures such as a missing directory are only printed, so the caller gets no
            // signal.
            File file = getThumbnailFile(new File(path));
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(baos.toByteArray());
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将bitmap写入文件
     */
    protected void createFileFromBitmap(Bitmap bitmap, String path) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // For example, if quality 100 gives 300 KB and quality 85 first gives 98 KB, the loop
        // tries 95, 90 and 85, then writes the 85 result.
        while (baos.toByteArray().length > 100 * 1024) {
            baos.reset();
            options -= 5;
            if (options <= 5) {
                options = 5;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Quality 5 is the floor, and whatever that attempt produces is written.
            if (options == 5) {
                break;
            }
        }
        try {
            File file = getThumbnailFile(new File(path));
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(baos.toByteArray());
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取存放缩略图的文件
     */
    private File getThumbnailFile(File file) {
        // The return value of delete is ignored, so a file that cannot be removed is simply opened
        // for overwriting afterwards.
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
        return file;
    }

    /**
     * Only the shareType overload of popSharePopupwindow calls this listener, and passing null
     * turns the callbacks off.
     */
    public void setShareDialogInterface(ShareDialogInterface shareDialogInterface){
        this.shareDialogInterface=shareDialogInterface;
    }

}
