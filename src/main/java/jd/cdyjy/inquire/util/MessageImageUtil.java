/*
 * Downloads a chat message's thumbnail and wires the resulting file back into the message and the
 * chat list. loadUrlImage returns early when there is no network or no thumbnail URL, and
 * otherwise asks the image loader for the file. On an IO thread it then records the file path,
 * sizes the view, writes the message to the database and preloads the image. Finally, on the main
 * thread, it refreshes the adapter. The same TbChatMessages object is changed in place, so the
 * adapter sees the new path once notified.
 */
package jd.cdyjy.inquire.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jd.andcomm.image_load.ImageLoader;
import com.jd.dh.app.ui.inquiry.adapter.ChattingMessageAdapter;
import com.jd.dh.base.utils.NetworkUtils;

import java.io.File;

import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageImageUtil {


    /**
     * @param progressBar 下载图片的进度条
     * @param msg 包含URL的消息
     */
    public static void loadUrlImage(Context context,
                                    ChattingMessageAdapter chattingMessageAdapter,
                                    ProgressBar progressBar,
                                    TbChatMessages msg
                                    ) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // Nothing to fetch without a thumbnail URL; neither early return touches the progress bar.
        if (TextUtils.isEmpty(msg.thumbnailUrl)) {
            return;
        }
        // resource is later cast to File, so this relies on loadUrlDrawable delivering the
        // downloaded file rather than a Drawable.
        ImageLoader.getInstance().loadUrlDrawable(context, msg.thumbnailUrl, new CustomTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                // The progress bar is optional; a null bar is simply not hidden.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The path update, the size computation and the database write run on
                // Schedulers.io(), keeping disk work off the UI thread. The path is set first, so
                // the later calls, which each receive the same msg, already carry it.
                Observable.create(new Observable.OnSubscribe<TbChatMessages>() {
                    @Override
                    public void call(Subscriber<? super TbChatMessages> subscriber) {
                        msg.thumbnailPath = ((File)resource).getAbsolutePath();
                        CoreCommonUtils.computerImageViewSize(msg);
                        DbHelper.updateMsgThumbnailFile(msg);
                        CommonUtil.preloadImage(msg);
                        subscriber.onNext(msg);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TbChatMessages>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(TbChatMessages messages) {
                                // Delivered on the main thread through observeOn, where adapter
                                // notifications must run; a null adapter skips the refresh.
                                if (chattingMessageAdapter != null) {
                                    chattingMessageAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }

            // On failure only the superclass handler runs, and the progress bar stays as it was.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }
}
