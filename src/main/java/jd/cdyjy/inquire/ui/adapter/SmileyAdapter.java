/*
 * Fills one page of the smiley grid with SmileyParser entries. The mode chosen at construction
 * picks both the cell layout and how each icon is drawn. Mode 0 sets the drawable resource
 * directly, and mode 1 loads it through the shared image loader's GIF path with a listener.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jd.yz.R;

import jd.cdyjy.inquire.ui.util.SmileyParser;
import com.jd.andcomm.image_load.ImageLoader;

public class SmileyAdapter extends SmileyBaseAdapter {

    /**
     * Set once by the constructor; a mode other than 0 or 1 makes createItemView return null.
     */
    private int mMode = 0; // 0为小模式(一次显示24个表情),1为大模式(一次显示8个表情)

    public SmileyAdapter(Context context, int mode) {
        super(context);
        this.mMode = mode;
    }

    @Override
    protected View createItemView(int position, ViewGroup parent) {
        View view = null;
        if (mMode == 0) {
            // Inflating with a null root means the item layout's own root layout parameters are
            // not applied until the grid adds the view.
            view = mInflater.inflate(R.layout.ddtl_chatting_smily_small_item, null, false);
        }else if (mMode == 1) {
            view = mInflater.inflate(R.layout.ddtl_chatting_smily_big_item, null, false);
        }
        return view;
    }

    @Override
    protected VHAdapter.VH createViewHolder(int position) {
        return new GridHolder();
    }

    private class GridHolder extends VHAdapter.VH {
        ImageView icon;
        @Override
        public void setupViewItem(View view, int position) {
            icon = (ImageView) view.findViewById(R.id.chatting_smily_icon);
            // Stores this holder as the view's tag so the view can be matched back to its holder.
            view.setTag(this);
        }

        @Override
        public void fillViewItem(Object data, int position) {
            SmileyParser.SmileyEntry smileyEntry = (SmileyParser.SmileyEntry) mItems.get(position);
            // A null entry leaves whatever icon the recycled cell already showed.
            if (smileyEntry != null) {
                int smileyResId = smileyEntry.mIcon;
                if (icon != null) {
                    if(mMode == 0){
                        //小图直接加载资源id
                        icon.setImageResource(smileyResId);
                    }else{
                        ImageLoader.getInstance().displayGifImg(icon, smileyResId, true,gifListener);
                    }
                }
            }
        }

        /**
         * Both callbacks return false, so Glide carries on with its default handling of the loaded
         * GIF or of the failure.
         */
        private RequestListener<GifDrawable> gifListener = new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
    }

}
