/*
 * Shows one animated image message full screen. onCreate reads the TbChatMessages passed as the
 * "message" extra, then initView finds the ImageView and hands both to ImageLoader for GIF
 * display. When the extra is missing, nothing is loaded and the view stays empty. The toolbar home
 * button goes back.
 */
package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.jd.yz.R;

import com.jd.andcomm.image_load.ImageLoader;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class ActivityGifImagePreview extends BaseActivity {
    ImageView mGifImage;
    TbChatMessages mInitMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLayout(R.layout.ddtl_activity_gif_preview);
        initToolBar();
        if (getIntent() != null) {
            // This cast assumes the "message" extra is a TbChatMessages, and it leaves null when
            // the extra is absent.
            mInitMsg = (TbChatMessages) getIntent().getSerializableExtra("message");
        }
        initView();
    }

    private void initToolBar() {
        mToolbar.setNavigationIcon(R.drawable.ddtl_top_back_white_selector);
    }

    public void initView() {
        mGifImage = (ImageView) findViewById(R.id.gifImage);
        // Without a message there is nothing to display, so loading is skipped.
        if (mInitMsg != null) {
            ImageLoader.getInstance().displayGifImg(mGifImage, mInitMsg, true, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here and then still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
