/*
 * Shows a list of image URLs as drawee thumbnails, and a tap opens ActivityInquirePicturesView
 * with the whole list and the tapped index. setItems supplies the list and refreshes every row.
 * onBindViewHolder stores each row's position as the view tag, and the shared click handler reads
 * it back. Separately, showListDialog offers a save action: SaveToLocal copies a local file into
 * the image save directory on a new thread, runs a media scan on success, and reports through
 * SaveBitmapListener, which the dialog moves back onto the UI thread.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import jd.cdyjy.inquire.ui.ActivityImagePreview;
import jd.cdyjy.inquire.ui.ActivityInquirePicturesView;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.MediaScanner;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class InquirePatientDetailPictureRecyclerAdapter extends RecyclerView.Adapter<InquirePatientDetailPictureRecyclerAdapter.Holder> implements View.OnClickListener {

    private Context mContext;

    /**
     * Holds the caller's list by reference and stays null until setItems, so getItemCount returns
     * 0 before then.
     */
    private ArrayList<String> mItems;

    public InquirePatientDetailPictureRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Any later change the caller makes to the same list only appears after another notify,
     * because the list is stored rather than copied.
     */
    public void setItems(ArrayList<String> pictures) {
        this.mItems = pictures;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ddtl_layout_inquire_patient_detail_picture, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each stored string goes through formatImgUrl before it is handed to Fresco, so the list
        // may hold values that are not yet loadable URLs.
        String url = CoreCommonUtils.formatImgUrl(mItems.get(position));
        holder.picture.setImageURI(url);
        // The adapter is the one listener for every item, and the tag set next is the only thing
        // that tells rows apart in onClick.
        holder.picture.setOnClickListener(this);
        // The tag is rewritten on every bind, so a recycled view always carries its current
        // adapter position.
        holder.picture.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed straight to int, so a click on a view that was never bound here would
        // fail.
        int position = (int) v.getTag();
        Intent i = new Intent(mContext, ActivityInquirePicturesView.class);
        i.putExtra("position", position);
        // The full list goes with the intent so the viewer can page through it, and "position"
        // picks the starting image.
        i.putExtra("pictures", mItems);
        mContext.startActivity(i);
    }

    class Holder extends RecyclerView.ViewHolder {

        SimpleDraweeView picture;

        public Holder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.picture);
        }
    }

    /**
     * The dialog height is screen height divided by 2.7, for example 1920 / 2.7 ≈ 711 px, cut to
     * int. Only index 0 does anything, and only when path is non-null.
     */
    private void showListDialog(final String url, final String path) {
        ListDialog dialog = new ListDialog(mContext, -1,
                (int) (BitmapUtils.mScreenHeight / 2.7d),
                new ListDialog.ListItemClick() {
                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            case 0:
                                if (path != null) {
                                    SaveToLocal(url, path, new SaveBitmapListener() {
                                        @Override
                                        public void onFinish(final boolean res) {
                                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The result is reported through
                                                    // ActivityImagePreview's own request dialog and
                                                    // message when that is the host, and as a toast
                                                    // otherwise.
                                                    if (mContext instanceof ActivityImagePreview) {
                                                        ((ActivityImagePreview) mContext).dismissRequestDialog();
                                                        if (res) {
                                                            ((ActivityImagePreview) mContext).showMyMsg(true, "保存成功");
                                                        } else {
                                                            ((ActivityImagePreview) mContext).showMyMsg(false, "图片保存失败，请重新尝试");
                                                        }
                                                    } else {
                                                        if (res) {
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
                        }
                    }
                });
        ArrayList<String> datas = new ArrayList<String>();
        // The labels come from a string array resource, and the index passed to onItemClick is the
        // position in this list.
        Collections.addAll(datas, mContext.getResources().getStringArray(R.array.ddtl_list_dialog_picetur));
        dialog.setTitleText("图片");
        dialog.setListData(datas);
        dialog.setCancleVisibility(true);
        dialog.show();
    }

    /**
     * onFinish runs on the worker thread started in SaveToLocal, so implementers must switch
     * threads before touching views.
     */
    private interface SaveBitmapListener {
        void onFinish(boolean res);
    }

    /**
     * @param url         用来获得图片的扩展名
     * @param filepath    下载到本地上所用到的路径 如果是图片的扩展名不确定 使用情况为.jpg格式
     */
    private void SaveToLocal(final String url, final String filepath, final SaveBitmapListener listener) {

        // The progress dialog opens before the thread starts and is dismissed only in
        // showListDialog's ActivityImagePreview branch.
        if (mContext instanceof ActivityImagePreview) {
            ((ActivityImagePreview) mContext).showRequestDialog();
        }
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String name;
                // A null path reports failure at once, still on the worker thread.
                if (filepath == null) {
                    if (listener != null) {
                        listener.onFinish(false);
                    }
                    return;
                } else {
                    // The target name is the save directory, "/", the base name from filepath, and
                    // then the URL's extension appended as returned. When no extension is found it
                    // ends in ".jpg".
                    String expendName = FileUtils.getExpandedNameByUrl(url);
                    if (expendName == null) {
                        String filename = FileUtils.getFileName(filepath);
                        name = FileUtils.getImageSaveDir() + "/" + filename
                                + ".jpg";
                    } else {
                        String filename = FileUtils.getFileName(filepath);
                        name = FileUtils.getImageSaveDir() + "/" + filename
                                + expendName;
                    }
                }
                File destFile = new File(name);
                // Any file already at the target is deleted first, and the result of that delete
                // is ignored.
                if (destFile.exists()) {
                    destFile.delete();
                }
                boolean res = FileUtils.copyFile(filepath, name);

                // A media scan runs only after a successful copy, so the gallery learns of the new
                // file.
                if (res) {
                    MediaScanner mediaScanner = new MediaScanner(mContext);
                    mediaScanner.scanFile(name, FileType.getMimeType(name));
                }
                // The listener gets the copy result; with a null listener the outcome is dropped.
                if (listener != null) {
                    listener.onFinish(res);
                }
            }
        });
        mThread.start();
    }
}
