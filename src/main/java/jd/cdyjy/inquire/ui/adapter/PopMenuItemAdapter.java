/*
 * Lists photo albums (ImageBucket items) for a pop-up menu, showing each album's name, its count
 * and a cover image. The cover comes from the album's first Image, using its thumbnail path when
 * that is non-empty and its full image path otherwise.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.yz.R;

import com.jd.andcomm.image_load.ImageLoader;
import jd.cdyjy.inquire.util.album.Image;
import jd.cdyjy.inquire.util.album.ImageBucket;

public class PopMenuItemAdapter extends VHAdapter {

    public PopMenuItemAdapter(Activity ct) {
        super(ct);
    }

    @Override
    protected View createItemView(int position, ViewGroup parent) {
        return mInflater.inflate(R.layout.ddtl_item_pop_window_menu, parent, false);
    }

    @Override
    protected VH createViewHolder(int position) {
        return new VHMore();
    }

    private class VHMore extends VH
    {
        ImageView mImage;
        TextView mCount;
        TextView mName;

        @Override
        public void setupViewItem(View view, int position) {
            mImage = (ImageView) view.findViewById(R.id.thumbnailImage);
            mCount = (TextView) view.findViewById(R.id.thumbnailPictureNumber);
            mName = (TextView) view.findViewById(R.id.thumbnailTitle);
        }

        @Override
        public void fillViewItem(Object data, int position) {
            ImageBucket info = (ImageBucket) mItems.get(position);
            mName.setText(info.getBucketName());
            // Appending "" turns the count into a String for the label.
            mCount.setText(info.getCount()+"");

            // A null or empty album clears the image, so a recycled row does not keep the cover of
            // the album it showed before.
            if(info.getImageList()!=null&&info.getImageList().size()>0)
            {
                String thumbnailPath = ((Image) info.getImageList().get(0)).getThumbnailPath();
                String imagePath = ((Image) info.getImageList().get(0)).getImagePath();
                String path = TextUtils.isEmpty(thumbnailPath)?imagePath:thumbnailPath;
                ImageLoader.getInstance().displayPhoto(mImage, path);
            }
            else
            {
                mImage.setImageBitmap(null);
            }
            
        }
    }
}
