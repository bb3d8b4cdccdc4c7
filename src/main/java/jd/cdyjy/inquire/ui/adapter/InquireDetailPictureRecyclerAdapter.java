/*
 * Grid adapter that shows one remote picture per cell, reading image URLs from a list set by the
 * caller. Tapping a cell opens the full picture viewer with the whole URL list and the tapped
 * index. A private dialog path offers to save a local file copy on a background thread, report the
 * result through SaveBitmapListener, and show success or failure back on the UI thread.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

/**
 * 显示网络图片信息
 */
public class InquireDetailPictureRecyclerAdapter extends RecyclerView.Adapter<InquireDetailPictureRecyclerAdapter.Holder> implements View.OnClickListener {
    /**
     * Must be an Activity for the save callback, which casts it to run code on the UI thread.
     */
    private Context mContext;
    /**
     * Held by reference, not copied; a null list means zero items.
     */
    private ArrayList<String> mItems;
    private int mCellSize;

    public InquireDetailPictureRecyclerAdapter(Context context) {
        mContext = context;
        int screen = mContext.getResources().getDisplayMetrics().widthPixels;
        // Four cells per row with five 10dp gaps, two outer and three between; e.g. a 1080px-wide
        // screen at density 3 gives (1080 - 5*30) / 4 = 232px.
        mCellSize = (screen - DensityUtil.dip2px(mContext, 10) * 5) / 4;
    }

    public void setItems(ArrayList<String> items) {
        // Caller changes to the same list are seen only after another notify call.
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ddtl_layout_inquire_detail_picture, parent, false);
        Holder holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only reached when getItemCount is positive, so mItems is non-null here.
        String url = mItems.get(position);

        String imgurl = CoreCommonUtils.formatImgUrl(url);
        // The pictures drawable is shown until the formatted URL loads.
        ImageLoader.getInstance().displayImage(holder.picture, imgurl, R.drawable.pictures);

        holder.picture.setOnClickListener(this);
        // The position stored here is what onClick reads back to choose the start picture.
        holder.picture.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is always an Integer set in onBindViewHolder, so the unboxing cast holds.
        int position = (int) v.getTag();
        Intent intent = new Intent(mContext, ActivityInquirePicturesView.class);
        intent.putExtra("position", position);
        // The full URL list goes along so the viewer can page through all pictures, starting at
        // position.
        intent.putExtra("pictures", mItems);
        mContext.startActivity(intent);
    }

    private void showListDialog(final String url, final String path) {
        Resources res = mContext.getResources();
        String[] objects = res.getStringArray(R.array.ddtl_list_dialog_picetur);
        // The dialog height is derived from screen height; e.g. 1920 / 2.7 gives about 711px after
        // the int cast.
        double height = BitmapUtils.mScreenHeight / 2.7;
        ListDialog dialog = new ListDialog(mContext, -1, (int) height, new ListDialog.ListItemClick() {
            @Override
            public void onItemClick(int position) {
                // Only the first option saves, and only when a local path exists; other options do
                // nothing. The single & evaluates both sides, which has no side effect here.
                if (position == 0 & path != null) {
                    SaveToLocal(url, path, new SaveBitmapListener() {
                        @Override
                        public void onFinish(final boolean result_final) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The preview screen closes its own progress dialog and shows
                                    // its own message; any other context gets a plain toast.
                                    if (mContext instanceof ActivityImagePreview) {
                                        ((ActivityImagePreview) mContext).dismissRequestDialog();
                                        if (result_final) {
                                            ((ActivityImagePreview) mContext).showMyMsg(true, "保存成功");
                                        } else {
                                            ((ActivityImagePreview) mContext).showMyMsg(false, "图片保存失败，请重新尝试");
                                        }
                                    } else if (result_final) {
                                        ToastUtils.showShort(mContext, "保存成功！");
                                    } else {
                                        ToastUtils.showShort(mContext, "图片保存失败，请重新尝试");
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        List<String> list = new ArrayList<>();
        Collections.addAll(list, objects);
        dialog.setTitleText("图片");
        dialog.setListData(list);
        dialog.setCancleVisibility(true);

        dialog.show();

    }

    /**
     * Copies the file at path into the image save directory on a new thread, then reports true or
     * false once to the listener.
     */
    private void SaveToLocal(final String url, final String path, final SaveBitmapListener listener) {
        if (mContext instanceof ActivityImagePreview) {
            ((ActivityImagePreview) mContext).showRequestDialog();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                // A null path still invokes the listener with false, so a shown progress dialog is
                // still dismissed.
                if (path == null) {
                    result = false;
                    if (listener != null) {
                        listener.onFinish(result);
                    }
                    return;
                }
                String fileName = null;
                String dstPath = null;
                String extensionName = FileUtils.getExpandedNameByUrl(url);
                // Without an extension in the URL, the copy gets .jpg; otherwise it gets the URL's
                // extension.
                if (extensionName == null) {
                    fileName = FileUtils.getFileName(path) + ".jpg";
                    dstPath = FileUtils.getImageSaveDir() + "/" + fileName;
                } else {
                    fileName = FileUtils.getFileName(path) + extensionName;
                    dstPath = FileUtils.getImageSaveDir() + "/" + fileName;
                }

                File file = new File(dstPath);
                if (file.exists()) {
                    // An older file with the same name is removed before copying.
                    file.delete();
                }
                result = FileUtils.copyFile(path, dstPath);

                if (result) {
                    // Only a successful copy is announced to the media scanner, with a MIME type
                    // taken from the target path.
                    MediaScanner mMediaScanner = new MediaScanner(mContext);
                    mMediaScanner.scanFile(dstPath, FileType.getMimeType(dstPath));
                }
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        }).start();
    }

    /**
     * Called from the worker thread, so implementations must switch threads themselves before
     * touching views.
     */
    private interface SaveBitmapListener {
        void onFinish(boolean result);
    }

    /**
     * Holds the single picture view looked up once when the row view is created.
     */
    class Holder extends RecyclerView.ViewHolder {

        ImageView picture;

        public Holder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.picture);

        }
    }
}
