/*
 * Image carousel: a ViewPager shows at most five BannerModel images, with one indicator dot per
 * image and a title line. For more than one image the adapter reports 1000 times the item count
 * and maps each position back with modulo, so swiping seems endless in both directions. A
 * java.util.Timer ticks once a second on its own thread. After enough ticks it sends a message to
 * MyHandler, which moves to the next page on the main thread. Selecting a page zeroes the tick
 * count. The timer starts on attach when auto mode is on and stops on detach.
 */
package com.jd.dh.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.jd.dh.app.utils.ScreenUtil;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.yz.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Banner extends RelativeLayout {


    /**
     * Horizontal gap in dp on each side, used by measureBannerImageHeight.
     */
    private static final int BANNER_HORZONTAL_GAP = 20;
    /**
     * Indicator strip height in dp, added by measureBannerHeight.
     */
    private static final int BANNER_INDICATOR_HEIGHT = 13;

    private Timer mTimer;
    private Handler myHandler;
    private AutoScrollTimerTask myTimerTask;
    /**
     * Static, so every Banner shares it. A message goes out on the run that finds mCount at 12,
     * which is 13 runs of the 1 s task after the count was last zeroed.
     */
    private static int TIMER_COUNTER = 12;// 计时器计数次数， 计数总数过程为  TIMER_COUNTER x 1s
    private OnItemClickListener mOnItemClickListener;
    private LinearLayout mIndicatorLayout;
    private View cover;
    private TextView bannerTitle;
    TGPageAdapter pageAdapter;

    public boolean isLoop = false;

    private List<BannerModel> loopListImg = new ArrayList<>();
    private ViewPager mViewFlipper;
    private List<ImageView> mIndicatorList;
    /**
     * When false, flipperShowNext does nothing; swiping by hand still works.
     */
    private boolean mCanScroll = true;
    private int mIndicatorBg;
    private int mIndicatorLyBg;
    private int mDefaultImageResID = -1;
    private boolean mNeedAuto = true;
    public float mStrandardRatio = 1f / 2f;

    /**
     * Number of items kept after clamping to five; 0 makes flipperShowNext return at once.
     */
    private int mTotal = 0;

    /**
     * position is an adapter position and can be large, so the dot and title lookups take it
     * modulo the item count. The old mCurIndex is used for the dot before it is overwritten.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateIndicator(mCurIndex, position);
            mCurIndex = position;
            resetTimer();
            setTitle(loopListImg.get(position % loopListImg.size()).getTitle());
        }
    };
    /**
     * Adapter position, not item index; for example 1501 with three items means item 1.
     */
    private int mCurIndex = 0;
    boolean mIsFirst = true;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the findViewById calls below search this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, this, true);
        mViewFlipper = (ViewPager) findViewById(R.id.auto_scroll_banner);
        mViewFlipper.setPageMargin((int)(ScreenUtils.dpToPx(getContext(), 0f)));
        mViewFlipper.setClipToPadding(false);
        mViewFlipper.setPadding(0, 0, 0, 0);

        mIndicatorLayout = (LinearLayout) findViewById(R.id.auto_scroll_view_indicator);
        mIndicatorList = new ArrayList<>();
        bannerTitle = (TextView) findViewById(R.id.auto_scroll_title_tv);
        cover = (View) findViewById(R.id.auto_scroll_cover);
    }

    public List<BannerModel> getBannerList(){
        return loopListImg;
    }
    public void showBottomCover() {
        cover.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty title leaves the previous text in place.
     */
    private void setTitle(String bannerTitleStr) {
        if (bannerTitle != null && !TextUtils.isEmpty(bannerTitleStr)) {
            bannerTitle.setText(bannerTitleStr);
        }
    }

    /**
     * Maps both adapter positions to dot indices by modulo; with three items, positions 1500 and
     * 1501 become dots 0 and 1.
     */
    private void updateIndicator(int oldPos, int pos) {
        int oldIndex = oldPos % loopListImg.size();
        int index = pos % loopListImg.size();
        ImageView oldImageView = mIndicatorList.get(oldIndex);
        ImageView imageView = mIndicatorList.get(index);
        oldImageView.setSelected(false);
        imageView.setSelected(true);
    }

    public void flipperShowNext() {
        if (mTotal == 0) {
            return;
        }
        if (!mCanScroll) {
            return;
        }
        int oldIndex = mCurIndex;
        // Wraps at the adapter count; for example, with count 3000, position 2999 goes to 0.
        // mCurIndex is set before setCurrentItem, so the page listener sees old and new as the
        // same and leaves the old dot selected; the explicit call below clears it.
        mCurIndex = (mCurIndex + 1) % pageAdapter.getCount();
        mViewFlipper.setCurrentItem(mCurIndex, true);
        updateIndicator(oldIndex, mCurIndex);
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Lists of up to five items are kept as given, by reference; longer lists are cut to their
     * first five. The adapter, dots and counters are then rebuilt.
     */
    public void initData(List<BannerModel> imgUrls) {
        if (imgUrls.size() == 0) {
            loopListImg = imgUrls;
        } else if (imgUrls.size() > 0 && imgUrls.size() <= 5) {
            loopListImg = imgUrls;
        } else {
            loopListImg = new ArrayList<>();
            loopListImg.addAll(imgUrls.subList(0, 5));
        }

        mViewFlipper.removeAllViews();
        mIndicatorLayout.removeAllViews();
        mIndicatorList.clear();
        mTotal = 0;
        pageAdapter = new TGPageAdapter(loopListImg);
        mViewFlipper.setAdapter(pageAdapter);
        mViewFlipper.addOnPageChangeListener(onPageChangeListener);

        mTotal = loopListImg.size();
        for (int i = 0; i < mTotal; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) ScreenUtils.dpToPx(getContext(), 5);
            // The dot image is applied only here, so setIndicatorImg must be called before
            // initData; likewise setIndicatorLyBg for the background below.
            imageView.setImageResource(mIndicatorBg);
            mIndicatorLayout.addView(imageView, layoutParams);
            mIndicatorList.add(imageView);
        }
        mIndicatorLayout.setBackgroundResource(mIndicatorLyBg);

        if (imgUrls.size() != 1) {
            mIndicatorLayout.setVisibility(VISIBLE);
            // Starts far from both ends, for example 3 items give position 1500 of 3000, and 1500
            // % 3 = 0 shows the first item.
            mViewFlipper.setCurrentItem(imgUrls.size() * 500, false);
            // 空列表时没有指示器可选中
            if (imgUrls.size() > 0) {
                updateIndicator(0, 0);
            }
        } else {
            // A single item has an adapter count of 1, so nothing loops and the dots are hidden.
            mIndicatorLayout.setVisibility(INVISIBLE);
        }
        if (imgUrls.size() > 0) {
            // The first title comes from the list passed in.
            setTitle(imgUrls.get(0).getTitle());
        }
    }


    /**
     * banner的布局管理
     */
    class TGPageAdapter extends PagerAdapter {

        private List<BannerModel> listImage;

        public TGPageAdapter(List<BannerModel> listImage) {
            this.listImage = listImage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null)
                container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One item is shown once; any other count is multiplied, for example 5 items become
            // 5000 positions.
            if (listImage.size() == 1) {
                return listImage.size();
            }
            return listImage.size() * 1000;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position gets a new image view; the click listener reports the item index, not
            // the adapter position.
            final BannerModel localHeadItem = listImage.get(position % listImage.size());
            final int index = position % listImage.size();
            JdDraweeView simpleDraweeView = new JdDraweeView(getContext());
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            simpleDraweeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(localHeadItem, index);
                    }
                }
            });
            simpleDraweeView.setImageURI(localHeadItem.getImgUrl());
            container.addView(simpleDraweeView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return simpleDraweeView;
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the view itself, as instantiateItem returns it.
            return view == o;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mNeedAuto is read only here, so setAuto must be called before the view is attached.
        if (mNeedAuto) {
            startFlipperTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer thread when the view leaves the window.
        stopFlipperTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Zeroes the tick count so a full interval passes after each page change.
     */
    public void resetTimer() {
        if (myTimerTask != null) {
            myTimerTask.mCount = 0;
        }
    }

    /**
     * Usable width (screen minus twice the gap) scaled by 360/1003; for example, a 1080 px screen
     * with the 20 dp gap at 60 px gives (1080 − 120) / 1003 × 360 ≈ 344.6. A null context gives 0.
     */
    public static float measureBannerImageHeight(Context context) {
        return context != null ?
                (((ScreenUtil.getScreenWidth(context) - ScreenUtils.dpToPx(context, BANNER_HORZONTAL_GAP) * 2) / 1003) * 360)
                : 0;
    }

    public static float measureBannerHeight(Context context) {
        // Image height plus the indicator strip height, or 0 for a null context.
        return context != null ? (measureBannerImageHeight(context) + ScreenUtils.dpToPx(context, BANNER_INDICATOR_HEIGHT)) : 0;
    }

    /******************* public setting **********************/

    public void setAuto(boolean need) {
        mNeedAuto = need;
    }

    public void setCanScroll(boolean can) {
        mCanScroll = can;
    }

    public void setDefaultImageResID(int res) {
        mDefaultImageResID = res;
    }

    public void setIndicatorImg(int res) {
        mIndicatorBg = res;
    }

    public void setIndicatorLyBg(int res) {
        mIndicatorLyBg = res;
    }
    /**********************************************************/

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Runs on the Timer thread and counts seconds; mCount is also zeroed from the main thread by
     * resetTimer and stopFlipperTimer.
     */
    class AutoScrollTimerTask extends TimerTask {

        public int mCount = 0;

        public void run() {
            if (mCount >= TIMER_COUNTER) {
                Message message = new Message();
                // The message carries no data; its arrival is the signal to advance.
                myHandler.sendMessage(message);
                mCount = 0;
            } else {
                mCount++;
            }
        }
    }

    public void startFlipperTimer() {
        // Cancels any earlier timer first, so repeated starts never leave two timers running.
        stopFlipperTimer();
        // A Handler created without a looper binds to the current thread's looper, which is the
        // main thread when this is called from onAttachedToWindow.
        myHandler = new MyHandler(this);
        mTimer = new Timer();
        myTimerTask = new AutoScrollTimerTask();
        // First run at once, then once every 1000 ms.
        mTimer.scheduleAtFixedRate(myTimerTask, 0, 1000);
    }

    public void stopFlipperTimer() {
        // Cancels the task and the timer and drops both, so startFlipperTimer can create fresh
        // ones.
        if (myTimerTask != null) {
            myTimerTask.mCount = 0;
            myTimerTask.cancel();
            myTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Static and holding the banner by weak reference, so pending messages do not keep the view
     * alive.
     */
    static class MyHandler extends Handler {

        WeakReference<Banner> mBanner;

        MyHandler(Banner rollViewPager) {
            mBanner = new WeakReference<Banner>(rollViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores the tick once the banner has been garbage collected.
            if (mBanner.get() == null)
                return;
            if (mBanner.get().mIsFirst) {
                mBanner.get().flipperShowNext();
            } else {
                mBanner.get().mIsFirst = true;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BannerModel bannerModel, int position);
    }

    public interface OnChangeListener {
        void onChange(int prePos, int newPos);
    }

    /**
     * Data for one slide: the adapter loads imgUrl, the title view shows title, and click handlers
     * get the whole model.
     */
    public static class BannerModel {
        private String title;
        private String url;
        private int resId;
        private String imgUrl;
        private boolean canShared;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setCanShared(boolean canShared) {
            this.canShared = canShared;
        }

        public boolean getCanShared() {
            return canShared;
        }
    }
}
