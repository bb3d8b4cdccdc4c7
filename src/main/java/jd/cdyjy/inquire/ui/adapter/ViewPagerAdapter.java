/*
 * Shows chat image messages as swipeable full-screen pages, one PhotoView per message.
 * instantiateItem builds each page and chooses its image in order: the full local file, then the
 * local thumbnail file, then a download of thumbnailUrl. Paths of downloaded files are written
 * back onto the message and saved with DbHelper, so later pages for the same message load from
 * disk. An original button downloads the full image on request, and a single tap finishes the
 * hosting Activity. A long press opens a list dialog whose first entry copies the image to the
 * save directory on a background thread and reports the result on the UI thread.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jd.dh.base.utils.ToastUtils;
import com.jd.yz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import jd.cdyjy.inquire.ui.ActivityImagePreview;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import com.jd.andcomm.image_load.ImageLoader;
import jd.cdyjy.inquire.util.MediaScanner;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The constructor stores this reference as given; setItems clears and refills this same list
     * in place.
     */
    ArrayList<TbChatMessages> messages;
    public ViewPagerAdapter(Context pContext,ArrayList<TbChatMessages> pInfos) {
        mContext = pContext;
        messages = pInfos;

    }

    @Override
    public int getCount() {
        // A null list yields zero pages, and instantiateItem has a matching null guard.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == o;
    }

    public TbChatMessages getItem(int position){
        // There is no bounds or null check, so callers must pass a valid position into a non-null
        // list.
        return messages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view added in instantiateItem, so this reverses that addView.
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (messages == null
           ) {
            return null;
        }
        // attachToRoot is false because the view is added to the container by hand on the next
        // line.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ddtl_layout_image_preview_content, container, false);
        container.addView(view);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.layout_image_preview_image);
        final View originalBtn = view.findViewById(R.id.layout_image_perview_orginal);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.layout_image_preview_pb);
        final TbChatMessages info=messages.get(position);
        // Screen width and height are passed as the target size to every bitmap decode below.
        final DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // A localPath equal to the text "null" is treated the same as an empty one. If the full
        // file decodes, the original button is hidden because there is nothing more to fetch.
        if (!TextUtils.isEmpty(info.localPath) && !"null".equals(info.localPath)) {
            Bitmap bitmap = ImageUtils.loadBitmapFromPath(info.localPath, displayMetrics.widthPixels, displayMetrics.heightPixels);
            if (bitmap != null) {
                originalBtn.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
            }else if (!TextUtils.isEmpty(info.thumbnailPath)){
                originalBtn.setVisibility(View.VISIBLE);
                Bitmap thumBitmap=ImageUtils.loadBitmapFromPath(info.thumbnailPath, displayMetrics.widthPixels, displayMetrics.heightPixels);
                if (thumBitmap!=null) {
                    imageView.setImageBitmap(thumBitmap);
                }else{
                    imageView.setImageResource(R.drawable.ddtl_image_error);
                }
            }
        }else{
            // With no usable full file, the stored thumbnail is shown and the original button is
            // offered. A thumbnail that fails to decode shows the error drawable instead.
            if (!TextUtils.isEmpty(info.thumbnailPath)){
                originalBtn.setVisibility(View.VISIBLE);
                Bitmap thumBitmap=ImageUtils.loadBitmapFromPath(info.thumbnailPath, displayMetrics.widthPixels, displayMetrics.heightPixels);
                if (thumBitmap!=null) {
                    imageView.setImageBitmap(thumBitmap);
                }else{
                    imageView.setImageResource(R.drawable.ddtl_image_error);
                }
            } else {
                // With no local file of either kind, the thumbnail is fetched from thumbnailUrl,
                // and the spinner stays visible until a callback hides it.
                progressBar.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageView, info.thumbnailUrl,new CustomTarget() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // The loader hands back the downloaded File. Its path is stored on the
                        // message and persisted, so the next build of this page takes the
                        // local-thumbnail branch.
                        File file= (File) resource;
                        info.thumbnailPath=file.getAbsolutePath();
                        DbHelper.updateMsgThumbnailFile(info);
                        Bitmap bitmap = ImageUtils.loadBitmapFromPath(info.thumbnailPath, displayMetrics.widthPixels, displayMetrics.heightPixels);
                        imageView.setImageBitmap(bitmap);
                        originalBtn.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure only the spinner is hidden, and the page keeps whatever it
                        // showed before.
                        super.onLoadFailed(errorDrawable);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showListDialog(info);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // Any single tap closes the preview. mContext must be an Activity, or the cast throws a
        // ClassCastException.
        imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                ((Activity) mContext).finish();
            }
        });

        originalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                // Downloads the full image from info.url, showing the spinner first.
                ImageLoader.getInstance().displayImage(imageView, info.url, new CustomTarget() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        File file= (File) resource;
                        // The full file path is stored and persisted, so the next build of this
                        // page takes the local-file branch and hides this button.
                        info.localPath=file.getAbsolutePath();
                        DbHelper.updateMsgLocalFile(info);
                        Uri uri=Uri.fromFile(file);
                        imageView.setImageURI(uri);
                        // Here view is the clicked original button, so the button hides itself
                        // once the full image is shown.
                        view.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

        });
    return view;
    }

    private void showListDialog(final TbChatMessages msg) {
        String[] dialogContent = mContext.getResources().getStringArray(R.array.ddtl_list_dialog_picetur);
        // The dialog height is the screen height divided by 2.7 and truncated; for example, 1920
        // px gives 711 px.
        ListDialog dialog = new ListDialog(mContext, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (((double) BitmapUtils.mScreenHeight) / 2.7), new ListDialog.ListItemClick() {

            @Override
            public void onItemClick(int position) {
                // Only position 0, the save entry, does anything; every other entry falls to
                // default and does nothing.
                switch (position) {
                    case 0: // 保存图片
                        if (msg != null) {
                            String path=msg.url;
                            String localPath=null;
                            // The full local file is preferred over the thumbnail. When neither
                            // exists, localPath stays null and SaveToLocal reports failure.
                            if (!TextUtils.isEmpty(msg.localPath)){
                                localPath=msg.localPath;
                            }else if (!TextUtils.isEmpty(msg.thumbnailPath)){
                                localPath=msg.thumbnailPath;
                            }
                            // onFinish runs on SaveToLocal's worker thread, so the UI work is
                            // posted with runOnUiThread.
                            SaveToLocal(path, localPath, new SaveBitmapListener() {
                                @Override
                                public void onFinish(final boolean result_final) {
                                    ((Activity)mContext).runOnUiThread(new Runnable()
                                    {

                                        @Override
                                        public void run() {
                                            // An ActivityImagePreview host closes its request
                                            // dialog and shows its own message; any other host
                                            // falls back to a toast.
                                            if(mContext instanceof ActivityImagePreview){
                                                ((ActivityImagePreview)mContext).dismissRequestDialog();
                                                if (result_final)
                                                    ((ActivityImagePreview)mContext).showMyMsg(true,"保存成功");
                                                else
                                                    ((ActivityImagePreview)mContext).showMyMsg(false,"图片保存失败，请重新尝试");
                                            }else{
                                                if (result_final)
                                                    ToastUtils.show("保存成功！");
                                                else
                                                    ToastUtils.show("图片保存失败，请重新尝试");
                                            }
                                        }

                                    });
                                }
                            });
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        ArrayList<String> dialogList = new ArrayList<String>();
        Collections.addAll(dialogList, dialogContent);
        dialog.setTitleText("图片");
        dialog.setListData(dialogList);
        dialog.setCancleVisibility(true);
        dialog.show();
    }

    private void SaveToLocal(final String url, final String pLocalFile, final SaveBitmapListener listener) {
        // The request dialog opened here is closed by the listener built in showListDialog.
        if(mContext instanceof ActivityImagePreview) {
            ((ActivityImagePreview)mContext).showRequestDialog();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null source means there is no local copy, so the call fails at once without
                // touching any files.
                if(pLocalFile == null) {
                    if(listener != null) {
                        listener.onFinish(false);
                    }
                    return;
                }
                // The saved name is the source file's name followed by the extension from the URL,
                // or ".jpg" when getExpandedNameByUrl returns null.
                String exName= FileUtils.getExpandedNameByUrl(url);
                String saveLocalDir=null;
                if (exName==null){
                    saveLocalDir=FileUtils.getImageSaveDir() + "/" + FileUtils.getFileName(pLocalFile) + ".jpg";
                }else{
                    saveLocalDir=FileUtils.getImageSaveDir() + "/" + FileUtils.getFileName(pLocalFile) + exName;
                }

                final File fdir = new File(saveLocalDir);
                // An existing file at the target path is deleted first, so the copy replaces it.
                if(fdir.exists()) {
                    fdir.delete();
                }
                boolean result_final = FileUtils.copyFile(pLocalFile, saveLocalDir);
                // Only a successful copy is passed to MediaScanner, with a MIME type derived from
                // the target path.
                if(result_final)
                    new MediaScanner(mContext).scanFile(saveLocalDir, FileType.getMimeType(saveLocalDir));
                if(listener != null) {
                    // The listener is called on the worker thread for both outcomes, so it must
                    // switch to the UI thread itself.
                    listener.onFinish(result_final);
                }
            }
        }).start();
    }


    /**
     * Receives SaveToLocal's result on its background thread.
     */
    private interface SaveBitmapListener
    {
        void onFinish(boolean result_final);
    }

    public void setItems(ArrayList<TbChatMessages> items){
        // items must be a different list from the one held here, because the held list is cleared
        // before items are copied in.
        messages.clear();
        messages.addAll(items);
        notifyDataSetChanged();
    }
}
