/*
 * Lets the user pick pictures from the device's image store. onCreate sets up the toolbar and the
 * grid adapter from the extras; loadImages then queries the store on a worker thread and hands the
 * rows to the adapter on the main thread. The adapter reports selection changes through
 * photoSelected, which switches the right button's text. That button runs returnSelectedPictures,
 * which sends the chosen paths back with RESULT_OK and closes the screen.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.jd.yz.R;

import java.util.ArrayList;

import jd.cdyjy.inquire.ui.adapter.PictureGalleryGridViewAdapter;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.album.Image;

/**
 * Picks pictures from the phone's gallery. Extras: "selectMore" (several or one picture) and
 * "maxCount". The chosen files come back as ImageSelectUtils.EXTRA_IMAGES, each with its local path.
 */
public class ActivityPictureGallery extends BaseActivity implements PictureGalleryGridViewAdapter.SelectedStatusObserver {

    /**
     * Used when there is no "maxCount" extra, or no intent at all.
     */
    private static final int DEFAULT_MAX_COUNT = 5;

    private PictureGalleryGridViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ddtl_activity_picture_gallery);
        mToolbar.setNavigationIcon(R.drawable.title_back);
        mToolbar.setCenterTitle(R.string.picture_gallery_title);
        mToolbar.setRightMenuText(R.string.picture_gallery_send);
        mToolbar.setRightMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedPictures();
            }
        });
        // Starts with the nothing-selected text before the adapter reports any selection.
        photoSelected(false);

        boolean selectMore = true;
        int maxCount = DEFAULT_MAX_COUNT;
        if (getIntent() != null) {
            selectMore = getIntent().getBooleanExtra("selectMore", true);
            maxCount = getIntent().getIntExtra("maxCount", DEFAULT_MAX_COUNT);
        }
        mAdapter = new PictureGalleryGridViewAdapter(this, maxCount);
        mAdapter.setSelectMore(selectMore);
        mAdapter.setSelectedStatusObserver(this);
        GridView gridView = findViewById(R.id.picture_gallery_grid);
        gridView.setAdapter(mAdapter);
        // The adapter is also the grid's click listener, so taps go straight to its selection
        // handling.
        gridView.setOnItemClickListener(mAdapter);
        loadImages();
    }

    /**
     * Reads the gallery's pictures, newest first, off the main thread.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled on the worker thread and handed over only after the loop ends, so the
                // adapter never sees a partly filled list.
                final ArrayList<Object> images = new ArrayList<>();
                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                // A null cursor still ends in setItems, with an empty list.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // Column 0, the file path, fills both of the first two arguments; then
                            // come the display name and the size, read as text.
                            images.add(new Image(cursor.getString(0), cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                        }
                    } finally {
                        // Closed in finally so that a failing row read does not leave the cursor
                        // open.
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setItems(images);
                    }
                });
            }
        }).start();
    }

    @Override
    public void photoSelected(boolean hasSelected) {
        // Called by the adapter, and once from onCreate.
        mToolbar.setRightMenuText(hasSelected ? R.string.picture_gallery_send : R.string.picture_gallery_none);
    }

    private void returnSelectedPictures() {
        SparseArray<Bundle> selected = mAdapter.getSelectedPaths();
        // With nothing selected, the tap does nothing and the screen stays open.
        if (selected.size() == 0) {
            return;
        }
        ArrayList<ImageSelectUtils.ImageInfo> images = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            // Entries come in the SparseArray's ascending key order, and each Bundle holds its
            // file path under "path".
            String path = selected.valueAt(i).getString("path");
            images.add(new ImageSelectUtils.ImageInfo(null, path, null, null, path, 1, 0));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES, images);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow goes through onBackPressed like the back key, not through
            // returnSelectedPictures.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
