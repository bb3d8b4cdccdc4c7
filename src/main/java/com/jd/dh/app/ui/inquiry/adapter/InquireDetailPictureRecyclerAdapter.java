/*
 * Shows an inquiry's picture URLs as a grid of thumbnails and opens a full picture viewer at the
 * tapped index. setItems replaces the list and redraws it. Each bound thumbnail stores its
 * position as a view tag, so the one adapter-wide click handler knows which picture to open. A
 * picture menu dialog's first entry copies a local image file into the image save directory on a
 * worker thread. The result is then reported on the UI thread, through the preview activity's own
 * dialog and message or through a toast.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import jd.cdyjy.inquire.ui.ActivityImagePreview;
import jd.cdyjy.inquire.ui.ActivityInquirePicturesView;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import com.jd.andcomm.image_load.ImageLoader;
import jd.cdyjy.inquire.util.MediaScanner;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class InquireDetailPictureRecyclerAdapter extends
        RecyclerView.Adapter<InquireDetailPictureRecyclerAdapter.Holder> implements
        View.OnClickListener {

    private Context mContext;
    /**
     * Width of one of four columns: the screen width minus five 10dp gaps (two edges and three
     * between), divided by 4. Example: a 1080px screen at density 3 gives (1080 - 30 * 5) / 4 =
     * 232 after integer division.
     */
    private int mCellSize;
    /**
     * Null until setItems is called; getItemCount treats null as an empty list.
     */
    private ArrayList<String> mItems;

    public InquireDetailPictureRecyclerAdapter(Context context) {
        mContext = context;
        mCellSize = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil
                .dip2px(mContext, 10) * (4 + 1)) / 4;
    }

    public void setItems(ArrayList<String> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ddtl_layout_inquire_detail_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String picture = mItems.get(position);
        // The URL goes through formatImgUrl before loading, and R.drawable.pictures is passed to
        // the loader along with it.
        picture = CoreCommonUtils.formatImgUrl(picture);
        ImageLoader.getInstance().displayImage(holder.picture, picture, R.drawable.pictures);

        holder.picture.setOnClickListener(this);
        // The tag is set again on every bind because holders are recycled, and onClick reads it
        // back as the list index.
        holder.picture.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // The viewer gets the whole list plus the start index, so it can page through every
        // picture starting from the tapped one.
        Intent intent = new Intent(
                mContext, ActivityInquirePicturesView.class);
        intent.putExtra("position", position);
        intent.putExtra("pictures", mItems);
        mContext.startActivity(intent);
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView picture;

        public Holder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.picture);
        }
    }

    /**
     * The dialog lists the entries of a string array resource and is full width and screen height
     * / 2.7 tall (1920px gives 711). Only entry 0 does anything, and only when a local path is
     * given.
     */
    private void showListDialog(final String url, final String path) {
        String[] stra = mContext.getResources().getStringArray(R.array.ddtl_list_dialog_picetur);
        ListDialog listDialog = new ListDialog(mContext, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (BitmapUtils.mScreenHeight / 2.7), new ListDialog.ListItemClick() {

            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        if (path != null) {
                            SaveToLocal(url, path, new SaveBitmapListener() {

                                @Override
                                public void onFinish(boolean result) {
                                    // The listener runs on SaveToLocal's worker thread, so UI work
                                    // is posted back with runOnUiThread. This cast requires
                                    // mContext to be an Activity.
                                    Activity activity = (Activity) mContext;
                                    final boolean result_final = result;
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // In the preview activity, the progress dialog opened
                                            // by SaveToLocal is dismissed and the activity's own
                                            // message view reports the result. Any other context
                                            // gets a toast.
                                            if (mContext instanceof ActivityImagePreview) {
                                                ((ActivityImagePreview) mContext)
                                                        .dismissRequestDialog();
                                                if (result_final) {
                                                    ((ActivityImagePreview) mContext)
                                                            .showMyMsg(true, "保存成功");
                                                } else {
                                                    ((ActivityImagePreview) mContext)
                                                            .showMyMsg(
                                                                    false,
                                                                    "图片保存失败，请重新尝试");
                                                }
                                            } else {
                                                if (result_final) {
                                                    ToastUtils.showShort(mContext, "保存成功！");
                                                } else {
                                                    ToastUtils.showShort(mContext, "图片保存失败，请重新尝试");
                                                }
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
        ArrayList<String> listData = new ArrayList<String>();
        Collections.addAll(listData, stra);
        listDialog.setTitleText("图片");
        listDialog.setListData(listData);
        listDialog.setCancleVisibility(true);
        listDialog.show();
    }

    private interface SaveBitmapListener{
        void onFinish(boolean result);
    }

    private void SaveToLocal(final String url, final String path,
                             final SaveBitmapListener listener) {
        // The progress dialog is shown on the calling thread before the worker starts. Only the
        // preview activity gets one, which matches the dismiss in the result callback.
        if (mContext instanceof ActivityImagePreview) {
            ((ActivityImagePreview) mContext).showRequestDialog();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A missing source path is reported to the listener as a failure, not thrown.
                if(path==null){
                    if(listener!=null)listener.onFinish(false);
                    return;
                }
                String ExpandedName = FileUtils.getExpandedNameByUrl(url);
                // The target name is the source file's name followed by the extension
                // getExpandedNameByUrl finds in the URL, or ".jpg" when it returns null.
                String imgsavepath = ExpandedName == null ? FileUtils.getImageSaveDir() + "/"
                        + FileUtils.getFileName(path) + ".jpg" : FileUtils
                        .getImageSaveDir() + "/" + FileUtils.getFileName(path) + ExpandedName;

                File file = new File(imgsavepath);
                // An existing file with the same name is deleted first, so the copy writes a new
                // file.
                if (file.exists()) {
                    file.delete();
                }
                boolean result = FileUtils.copyFile(path, imgsavepath);
                // Only a successful copy is passed to MediaScanner, with the MIME type worked out
                // from the saved path.
                if (result) {
                    MediaScanner scanner = new MediaScanner(mContext);
                    scanner.scanFile(imgsavepath, FileType.getMimeType(imgsavepath));
                }
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        }).start();
    }
}
