/*
 * Pages through a list of picture urls in a zoomable pager, starting at a chosen index, with a
 * text indicator that follows the current page. onCreate reads the extras and guards against a
 * missing list. It then builds the pager with PicturesAdapter and a page listener, jumps to the
 * start page, and sets the indicator for that page directly.
 */
package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.yz.R;

import java.util.ArrayList;

import com.jd.andcomm.image_load.ImageLoader;
import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the pictures of an inquiry: the url list comes as the "pictures" extra and the
 * first one shown is "position".
 */
public class ActivityInquirePicturesView extends BaseActivity {

    private ArrayList<String> mPictures;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ddtl_activity_inquire_pictures_view);
        mToolbar.setBackgroundResource(R.color.colorDarkBlack);
        mToolbar.setNavigationIcon(R.drawable.ddtl_top_back_white_selector);

        int position = 0;
        if (getIntent() != null) {
            mPictures = getIntent().getStringArrayListExtra("pictures");
            position = getIntent().getIntExtra("position", 0);
        }
        // A missing extra becomes an empty list, so the pager shows nothing and the indicator
        // stays blank.
        if (mPictures == null) {
            mPictures = new ArrayList<>();
        }

        mIndicator = (TextView) findViewById(R.id.pictures_view_indicator);
        ViewPager viewPager = findViewById(R.id.pictures_view_pager);
        viewPager.setAdapter(new PicturesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The adapter is set first so the start index has pages to apply to.
        viewPager.setCurrentItem(position);
        updateIndicator(position);
    }

    private void updateIndicator(int position) {
        // Shown one-based: with 3 pictures, position 1 reads "2/3"; an empty list shows nothing.
        mIndicator.setText(mPictures.isEmpty() ? "" : (position + 1) + "/" + mPictures.size());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class PicturesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by their own view, since instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Each page loads its url into a new PhotoView, with R.drawable.pictures passed to the
            // loader alongside it.
            ImageLoader.getInstance().displayImage(photoView, mPictures.get(position), R.drawable.pictures);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes each view the pager no longer keeps, so only the pages near the current one
            // stay attached.
            container.removeView((View) object);
        }
    }
}
