/*
 * Shows the given local image paths one per page in a swipeable, zoomable pager. onCreate reads
 * the extras, falls back to an empty list, sets the right button's text and handler, and fills the
 * pager. When the button is tapped, returnImages sends every path back as an ImageInfo with
 * RESULT_OK and finishes.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.yz.R;

import java.util.ArrayList;

import com.jd.andcomm.image_load.ImageLoader;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import uk.co.senab.photoview.PhotoView;

/**
 * Shows the local pictures of IMAGE_SELECT_PATHS (e.g. a photo just taken) for confirmation; the
 * confirm button returns them as ImageSelectUtils.EXTRA_IMAGES. With IMAGE_CHANGE_HEAD the button
 * reads "confirm" instead of "send".
 */
public class ActivityImageSelect extends BaseActivity {

    public static final String IMAGE_SELECT_PATHS = "image_select_paths";
    public static final String IMAGE_CHANGE_HEAD = "image_change_head";

    /**
     * Never null after onCreate, so the adapter and returnImages need no null checks.
     */
    private ArrayList<String> mPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ddtl_activity_image_select);
        mToolbar.setBackgroundResource(R.color.colorDarkBlack);
        mToolbar.setNavigationIcon(R.drawable.ddtl_top_back_white_selector);

        boolean changeHead = false;
        if (getIntent() != null) {
            mPaths = getIntent().getStringArrayListExtra(IMAGE_SELECT_PATHS);
            changeHead = getIntent().getBooleanExtra(IMAGE_CHANGE_HEAD, false);
        }
        // Without the extra, the pager is empty and the button returns an empty list.
        if (mPaths == null) {
            mPaths = new ArrayList<>();
        }
        mToolbar.setRightMenuText(changeHead ? R.string.image_select_confirm : R.string.picture_gallery_send);
        mToolbar.setRightMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnImages();
            }
        });

        ViewPager viewPager = findViewById(R.id.image_select_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a new PhotoView, and destroyItem removes it when the pager drops
                // the page.
                PhotoView photoView = new PhotoView(container.getContext());
                ImageLoader.getInstance().displayPhoto(photoView, mPaths.get(position));
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    private void returnImages() {
        ArrayList<ImageSelectUtils.ImageInfo> images = new ArrayList<>();
        for (String path : mPaths) {
            // Every path is returned, not just the page on screen; each path goes in both the
            // second and the fifth argument, the same values ActivityPictureGallery uses.
            images.add(new ImageSelectUtils.ImageInfo(null, path, null, null, path, 1, 0));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES, images);
        setResult(RESULT_OK, data);
        // Finishing right after setResult hands the list back to the caller's onActivityResult.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed like the back key, not through
        // returnImages.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
