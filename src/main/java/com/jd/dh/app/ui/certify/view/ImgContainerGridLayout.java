/*
 * Shows a grid of image thumbnails, capped at MAX_IMGS, followed by an empty "add" slot while
 * fewer than the cap are shown. preUploadImgContainer rebuilds the grid from a list of paths, and
 * checkAddEmptyView records a newly picked path, appending a fresh add slot while there is still
 * room. Every cell comes from preSingleImg, whose click handlers share the paths list and the
 * child indexes with deleteSinImg. A click on a thumbnail or on the add slot is sent to the
 * registered PreviewOrPickerListener as a preview or a picker request. Deletions remove the path,
 * remove the cell and report the new count.
 */
package com.jd.dh.app.ui.certify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.jd.dh.app.ui.imgselector.ImageLoaderImp;
import com.jd.dh.app.utils.ScreenUtil;
import com.jd.dh.app.widgets.ImageViewWithMark;
import com.jd.yz.R;

import java.util.ArrayList;

/**
 * 动态控制照片的添加
 */
public class ImgContainerGridLayout extends GridLayout {
    /**
     * Static, so the size computed in the last constructor call applies to every instance of the
     * grid.
     */
    private static int UPLOAD_IMG_WIDTH = 72;
    private static int UPLOAD_IMG_HEIGHT = 72;
    public static int MAX_IMGS = 5;
    /**
     * Stored by reference from the caller, not copied; child index i maps to paths.get(i) for
     * every thumbnail cell.
     */
    private ArrayList<String> paths;
    /**
     * Child index of the cell tapped most recently, kept for callers through getCurrentPosition().
     */
    private int currentPosition;
    ImageLoaderImp imageLoader = new ImageLoaderImp();

    public ImgContainerGridLayout(Context context) {
        this(context, null);
    }

    public ImgContainerGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImgContainerGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Square cell side is one column's share of the screen width minus 15, e.g. a 1080-wide
        // screen with 4 columns gives 1080/4 - 15 = 255.
        UPLOAD_IMG_WIDTH = UPLOAD_IMG_HEIGHT = ScreenUtil.getScreenWidth(getContext()) / getColumnCount() - 15;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Rebuilds every cell from scratch, so calling it again replaces the old thumbnails instead of
     * appending to them.
     */
    public void preUploadImgContainer(ArrayList<String> paths) {
        this.paths = paths;
        this.removeAllViews();
        int imgCount = paths == null ? 0 : this.paths.size();
        // Caps the thumbnails shown: 7 paths give 5 cells and no add slot, while 2 paths give 2
        // cells plus the add slot.
        int showCount = imgCount < MAX_IMGS ? imgCount : MAX_IMGS;
        //自定义的动态照片集合
        for (int i = 0; i < showCount; i++) {
            ImageViewWithMark mImageViewWithMark = preSingleImg(true);
            LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(
                    UPLOAD_IMG_WIDTH, UPLOAD_IMG_WIDTH);
            mImageViewWithMark.setLayoutParams(linear_params);
            imageLoader.displayResizeImageFromNet(getContext(), this.paths.get(i), mImageViewWithMark.getImg(), UPLOAD_IMG_WIDTH, UPLOAD_IMG_HEIGHT);
            mImageViewWithMark.setMarkVisibale(true);
            this.addView(mImageViewWithMark);
        }
        //默认显示一张没有内容底片加号的图片
        if (imgCount < MAX_IMGS) {
            this.addView(preSingleImg(false));
        }
    }

    /**
     * Appends the path after the check, so imgCount is the count before adding: with 3 paths a new
     * add slot is appended, and with 4 paths none is, because the grid then holds the maximum of
     * 5.
     */
    public void checkAddEmptyView(String path) {
        int imgCount = paths == null ? 0 : this.paths.size();
        if (imgCount < MAX_IMGS - 1) {
            this.addView(preSingleImg(false));
        }
        if (paths == null) {
            paths = new ArrayList<>();
        }
        paths.add(path);
    }

    private ImageViewWithMark preSingleImg(boolean position) {
        final ImageViewWithMark imageViewWithMark = new ImageViewWithMark(getContext());
        LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(
                UPLOAD_IMG_WIDTH, UPLOAD_IMG_WIDTH);
        imageViewWithMark.setLayoutParams(linear_params);
        imageViewWithMark.setImgBackground(R.drawable.img_sel_bg_shape);
        imageViewWithMark.setMarkVisibale(position);
        imageViewWithMark.setOnImgClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cell's index is read at click time rather than captured at creation, so it
                // stays correct after earlier cells are removed.
                currentPosition = ImgContainerGridLayout.this.indexOfChild(imageViewWithMark);
                int imgCount = paths == null ? 0 : paths.size();

                // The add slot sits right after the last thumbnail, so its index equals the path
                // count and goes to the picker; a lower index previews that image.
                if (currentPosition > imgCount - 1) {
                    //进入选择
                    if (mPreviewOrPickerListener != null) {
                        mPreviewOrPickerListener.toPicker(imageViewWithMark);
                    }
                } else {
                    //进入预览
                    if (mPreviewOrPickerListener != null) {
                        mPreviewOrPickerListener.toPreview(paths, currentPosition);
                    }
                }
            }
        });

        // 删除照片
        imageViewWithMark.setOnMarkClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mark is the delete badge; it is shown only on thumbnail cells, since
                // preSingleImg(false) hides it on the add slot.
                deleteSinImg(ImgContainerGridLayout.this.indexOfChild(imageViewWithMark));
            }
        });

        return imageViewWithMark;
    }

    //删除一张照片
    private void deleteSinImg(int position) {
        // Removes the path only when the index points at a real image, leaving the list unchanged
        // for any higher index.
        if (position < paths.size()) {
            paths.remove(position);
        }

        if (mPreviewOrPickerListener != null) {
            mPreviewOrPickerListener.onDel(paths.size());
        }

        // Two children means one image plus the add slot, so this deletion leaves the grid empty.
        if (getChildCount() == 2) {
            if (mPreviewOrPickerListener != null) {
                mPreviewOrPickerListener.onDelToEmpty();
            }
        }
        this.removeViewAt(position);
        // Hitting MAX_IMGS - 1 after removal means the grid was full with no add slot, e.g. 5
        // images down to 4, so one add slot is appended.
        if (paths.size() == MAX_IMGS - 1) {
            this.addView(preSingleImg(false));
        }
    }

    private PreviewOrPickerListener mPreviewOrPickerListener;

    public void setmPreviewOrPickerListener(
            PreviewOrPickerListener mPreviewOrPickerListener) {
        this.mPreviewOrPickerListener = mPreviewOrPickerListener;
    }

    /**
     * Callback hooks: onDel receives the path count left after a deletion, and onDelToEmpty fires
     * before the last image's cell is removed.
     */
    public interface PreviewOrPickerListener {
        void toPreview(ArrayList<String> paths, int position);

        void toPicker(ImageViewWithMark v);

        void onDelToEmpty();

        void onDel(int position);
    }


}
