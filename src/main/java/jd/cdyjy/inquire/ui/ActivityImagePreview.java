/*
 * Shows the images of one chat session. The tapped image appears at once from a local file, while
 * a worker thread reads every image message of the session from the database. A main-thread
 * handler then fills the pager adapter, builds month-grouped entries for the grid list, opens the
 * pager on the tapped image and hides the quick view. When the activity finishes, the image the
 * pager currently shows goes back as result 1018.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.jd.yz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jd.cdyjy.inquire.ui.adapter.GridViewListAdapter;
import jd.cdyjy.inquire.ui.adapter.ViewPagerAdapter;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

import uk.co.senab.photoview.PhotoView;

public class ActivityImagePreview extends BaseActivity implements View.OnClickListener,
        GridViewListAdapter.ImagePreViewListener, AbsListView.OnScrollListener {

    private static final String TAG = "ActivityImagePreview";
    private View mMenuView;

    private ViewPager mViewPager;
    private ViewPagerAdapter mPagerAdapter;
    /**
     * This class never adds to mImages itself. The list is handed to the pager adapter, and the
     * grouping, grid lookup and finish code all read it.
     */
    private ArrayList<TbChatMessages> mImages = new ArrayList<TbChatMessages>();

    private ListView mListView;
    private GridViewListAdapter mGridViewListAdapter;

    /**
     * Holds the gid extra when present, otherwise the uid extra. It selects which session's images
     * DbHelper returns.
     */
    private String mSessionKey;
    private TbChatMessages mInitMsg;
    /**
     * Written on the worker thread before the message is sent and read by the handler afterwards.
     */
    private int mCurrentIndex = 0;

    /**
     * Placeholder image shown until the database load completes.
     */
    private PhotoView mQuickPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this has to come before
        // super.onCreate and setLayout.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.colorDarkBlack));
        setLayout(R.layout.ddtl_activity_image_preview);
        getActionBarWrapper().show();
        if (getIntent() != null) {
            Intent intent = getIntent();
            mInitMsg = (TbChatMessages) intent.getSerializableExtra("image");
            final String mSender = intent.getStringExtra("uid");
            String gid = intent.getStringExtra("gid");
            if (TextUtils.isEmpty(gid)) mSessionKey = mSender;
            else mSessionKey = gid;
        }
        initStatusBar();
        InitView();
        // InitData and the worker both read mInitMsg fields, so the "image" extra must be present.
        InitData(mInitMsg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initStatusBar() {
        mPaletteColor.paletteStatusBarColor(getResources().getColor(R.color.colorDarkBlack));
    }

    private void InitView() {
        mToolbar.setBackgroundResource(R.color.colorDarkBlack);
        mToolbar.setNavigationIcon(R.drawable.ddtl_top_back_white_selector);

        mViewPager = (ViewPager) findViewById(R.id.activity_image_preview_viewpager);

        mListView = (ListView) findViewById(R.id.activity_image_preview_gridviewList);
        mGridViewListAdapter = new GridViewListAdapter(this, this);
        mListView.setAdapter(mGridViewListAdapter);
        mListView.setOnScrollListener(this);
        // The grid list starts hidden, so the pager area is what shows first.
        mListView.setVisibility(View.GONE);

        mMenuView = findViewById(R.id.activity_image_preview_menu_button);
        mQuickPhoto = (PhotoView) findViewById(R.id.quickPhoto);
    }

    private void InitData(TbChatMessages mInitMsg) {
        mPagerAdapter = new ViewPagerAdapter(this, mImages);
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        // The handler runs on the main thread, so its result cannot apply before onCreate returns,
        // and the quick bitmap below is always set first.
        LoadIamgeDataById();
        // The full local file is preferred over the thumbnail. Either is scaled to the screen
        // size, and if both paths are empty the quick view stays blank.
        if (!TextUtils.isEmpty(mInitMsg.localPath)) {
            Bitmap bitmap = ImageUtils.loadBitmapFromPath(mInitMsg.localPath, getResources()
                    .getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            mQuickPhoto.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(mInitMsg.thumbnailPath)) {
            Bitmap bitmap = ImageUtils.loadBitmapFromPath(mInitMsg.thumbnailPath, getResources()
                    .getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            mQuickPhoto.setImageBitmap(bitmap);
        }
    }

    private void LoadTbMessageToDataList() {
        // Returns without clearing the grid adapter, so earlier entries stay.
        if (mImages == null || mImages.isEmpty()) return;
        HashMap<String, ArrayList<TbChatMessages>> map = new HashMap<String, ArrayList<TbChatMessages>>();
        ArrayList<TbChatMessages> listMsg;
        //save all key
        List<String> mKey = new ArrayList<String>();
        for (int i = 0; i < mImages.size(); i++) {
            TbChatMessages msg = mImages.get(i);
            // The key holds the month number only, so a time in March gives "3". Images from the
            // same month of different years share one group.
            String value = getMonthByDate(msg.datetime);
            if (!TextUtils.isEmpty(value)) {
                //check key
                if (map.get(value) == null) {
                    listMsg = new ArrayList<TbChatMessages>();
                    mKey.add(value);
                    map.put(value, listMsg);
                    listMsg.add(msg);
                } else {
                    listMsg = map.get(value);
                    listMsg.add(msg);
                }
            }
        }
        //sort key's value
        Collections.sort(mKey, new ComparatorValues());
        //to mAdapter
        mGridViewListAdapter.removeAll();
        // The adapter receives alternating entries: a month header string, then that month's
        // message list.
        for (String key : mKey) {
            ArrayList<TbChatMessages> value = (ArrayList<TbChatMessages>) map.get(key);
            mGridViewListAdapter.add(key);
            mGridViewListAdapter.add(value);
        }
    }

    /**
     * Empty keys sort first, and the rest sort in reverse string order, not numeric order. For
     * example, "12", "9" and "1" end up as "9", "12", "1", because "9" is greater than "12" as
     * text.
     */
    public static final class ComparatorValues implements Comparator<String> {
        public int compare(String one, String another) {
            if (TextUtils.isEmpty(one)) return -1;
            if (TextUtils.isEmpty(another)) return 1;
            return -one.compareTo(another);
        }
    }

    private void LoadIamgeDataById() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs here so the main thread is not blocked.
                ArrayList<TbChatMessages> imgMsg = (ArrayList<TbChatMessages>) DbHelper
                        .getImgMsg(mSessionKey);
                // With no images found, no message is sent, so the pager never gets an adapter and
                // the quick view stays visible.
                if (imgMsg == null || imgMsg.isEmpty()) return;
                int size = imgMsg.size();
                for (int i = 0; i < size; i++) {
                    TbChatMessages msg = imgMsg.get(i);
                    // The last matching position wins, and the index stays 0 when the tapped
                    // message is not found.
                    if (mInitMsg.msgid.equals(msg.msgid)) mCurrentIndex = i;
                }
                Message message = new Message();
                message.obj = imgMsg;
                mLoadHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler mLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<TbChatMessages> msgs = (ArrayList<TbChatMessages>) msg.obj;
            mPagerAdapter.setItems(msgs);
            LoadTbMessageToDataList();
            // Items are set before the adapter is attached, so the pager already has content when
            // setCurrentItem moves it to the tapped image.
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(mCurrentIndex);
            // The pager now covers the image, so the placeholder is hidden.
            mQuickPhoto.setVisibility(View.GONE);
        }
    };

    private String getMonthByDate(String time) {
        // Returns null for an empty time, and LoadTbMessageToDataList then leaves that message out
        // of every group.
        if (TextUtils.isEmpty(time)) return null;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Tries the text form first, then treats the string as epoch milliseconds.
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                date = new Date(Long.valueOf(time));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // An unparsable time falls back to now, so the message is grouped under the current month.
        if (date == null) date = new Date();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so adding 1 gives keys "1" to "12".
        return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    ///////////////////////////Click Event Handler

    @Override
    public void onClick(View v) {
    }

    ///////////////////////////Listening Event

    class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            Log.e(ActivityImagePreview.class.getSimpleName(), "position is " + pos);
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onGridViewItemClick(String msgUuid) {
        // -1 means the id was not found in mImages, and the tap is then ignored.
        int position = getIndexByMsgId(msgUuid);
        if (-1 != position) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            mViewPager.setCurrentItem(position);
            mListView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    private int getIndexByMsgId(String msgId) {
        TbChatMessages msg;
        for (int i = 0; i < mImages.size(); i++) {
            msg = mImages.get(i);
            // An empty id never matches, and null entries are skipped.
            if (msg != null && !TextUtils.isEmpty(msgId) && msg.msgid.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    private void formatImage(TbChatMessages msg) {
        CoreCommonUtils.formatDownloadThumbnailUrl(msg);
        CoreCommonUtils.computerImageViewSize(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Reports the pager's current position as an index into mImages, which relies on the pager
        // showing mImages in the same order.
        if (!mImages.isEmpty()) {
            Intent intent = new Intent();
            int index = mViewPager.getCurrentItem();
            TbChatMessages imagePreviewItem = mImages.get(index);
            intent.putExtra("selectedImage", imagePreviewItem);
            // The caller identifies this result by code 1018 and reads the image from
            // "selectedImage".
            setResult(1018, intent);
        }
        super.finish();
    }

}
