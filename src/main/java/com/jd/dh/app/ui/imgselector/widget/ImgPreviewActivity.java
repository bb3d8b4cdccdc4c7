/*
 * A full-screen pager of images given as paths or URLs, opened through toImgPreview with a start
 * page. Each page is a fresh ImageView that Glide fills, and it is removed again when the pager
 * lets it go. The "n/total" indicator is set once in onCreate and then on every page change.
 * Tapping any image closes the activity.
 */
package com.jd.dh.app.ui.imgselector.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images (paths or URLs) full screen, one a page, with "n/total"; a tap closes it.
 */
public class ImgPreviewActivity extends AppCompatActivity {

    private static final String EXTRA_PATHS = "paths";
    private static final String EXTRA_POSITION = "position";

    public static void toImgPreview(Context context, List<String> paths, int position) {
        Intent intent = new Intent(context, ImgPreviewActivity.class);
        // The list is copied into an ArrayList because only that type can go into a string-list
        // extra.
        intent.putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(paths));
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);
        final List<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        final TextView indicator = findViewById(R.id.img_preview_indicator);
        ViewPager pager = findViewById(R.id.img_preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths == null ? 0 : paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so the key and the view are the
                // same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new view is built for each page because destroyItem removes it from the
                // container and keeps nothing for reuse.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(ImgPreviewActivity.this).load(paths.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + paths.size());
            }
        });
        // ViewPager clamps the item to the last page, and Math.min below does the same for the
        // text. For example, position 5 with 3 paths shows page 3 and "3/3".
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position);
        // setCurrentItem(0) on a new pager changes nothing, so onPageSelected is not called for
        // it, and the first text has to be set here.
        if (paths != null && !paths.isEmpty()) {
            indicator.setText((Math.min(position, paths.size() - 1) + 1) + "/" + paths.size());
        }
    }
}
