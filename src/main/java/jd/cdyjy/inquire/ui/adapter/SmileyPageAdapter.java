/*
 * Splits a smiley list into ViewPager pages of fixed-size grids. The constructor inflates every
 * page view and builds one indicator dot per page up front. instantiateItem attaches a cached page
 * and gives its GridView a new SmileyAdapter over that page's slice of the list. In small mode one
 * extra entry is appended to each slice. Grid taps go to the registered listener along with the
 * page's item list and the mode, so the listener can look up the tapped entry itself.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.ui.util.SmileyParser;

public class SmileyPageAdapter extends PagerAdapter
{
	public static final int SMALL_MODE = 0; // 每页24个
	public static final int BIG_MODE = 1; // 每页8个

	private Context mContext;
	private List<SmileyParser.SmileyEntry> mSmileys;
	private GridViewItemSelected mListener;
	private GridView mSmileyGridView;
	private ArrayList<View> mPages = new ArrayList<View>();
	private LinearLayout mSmileyIndicatorLayout;
	private ArrayList<ImageView> mIndicators;
	private int mMode = SMALL_MODE;
	/**
	 * Smileys per page, not counting the extra entry; small mode lowers 24 to 23 so that entry
	 * fills the 24th cell.
	 */
	private int mCellNumber = CELL_NUMBER_SMALL;

	private static final int CELL_NUMBER_SMALL = 24;
	private static final int CELL_NUMBER_BIG = 8;
	private int mPageCount;

	public SmileyPageAdapter(Context c, List<SmileyParser.SmileyEntry> emoticons, LinearLayout indicator, ArrayList<ImageView> list,
			int mode)
	{
		super();
		mContext = c;
		mSmileys = emoticons;
		// The caller's dot list is appended to and the indicator layout is emptied first, so
		// earlier dots in the layout are removed.
		mIndicators = list;
		mSmileyIndicatorLayout = indicator;
		mSmileyIndicatorLayout.removeAllViews();
		mMode = mode;
		int resId = 0;
		if (mMode == SMALL_MODE)
		{
			mCellNumber = CELL_NUMBER_SMALL;
			mCellNumber -= 1;
			resId = R.layout.ddtl_chatting_smily_small_gridview;
		} 
		else if (mMode == BIG_MODE)
		{
			mCellNumber = CELL_NUMBER_BIG;
			resId = R.layout.ddtl_chatting_smily_big_gridview;
		}

		// Page count rounds up, e.g. 50 smileys give ceil(50 / 23) = 3 pages in small mode and
		// ceil(50 / 8) = 7 in big mode.
		mPageCount = (int) Math.ceil(mSmileys.size() / (double) mCellNumber);
		mPages.clear();
		for (int i = 0; i < mPageCount; ++i)
		{
			mPages.add(LayoutInflater.from(mContext).inflate(resId, null));
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			iv.setPadding(5, 0, 5, 0);
			// Only the first dot gets the dark drawable here; all the others start light.
			if (i == 0)
			{
				iv.setImageResource(R.drawable.ddtl_dot_gray_dark);
			} 
			else
			{
				iv.setImageResource(R.drawable.ddtl_dot_gray_light);
			}
			mIndicators.add(iv);

			mSmileyIndicatorLayout.addView(iv);
		}
	}

	@Override
	public int getCount()
	{
		return mPageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Detaches the cached page view; it stays in mPages and is attached again on the next
		// instantiateItem for that position.
		container.removeView(mPages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		View page = mPages.get(position);
		container.addView(page);
		
		// This field is overwritten on every call, so it refers to the most recently instantiated
		// page's grid.
		mSmileyGridView = (GridView) page.findViewById(R.id.chatting_smiley_gridview);
		mSmileyGridView.setFocusable(false);

		// Slice bounds, e.g. page 2 of 50 smileys in small mode: start = 46, end = 69 is clamped
		// to 50, giving 4 smileys.
		int start = position * mCellNumber;
		int end = (position + 1) * mCellNumber;
		if (end > mSmileys.size() - 1)
		{
			end = mSmileys.size();
		}

		final ArrayList<Object> pageList = new ArrayList<Object>();
		pageList.addAll(mSmileys.subList(start, end));
		// Appends one fixed icon and text after the slice, so the grid shows one more cell than
		// the slice holds.
		if (mMode == SMALL_MODE)
		{
			SmileyParser.SmileyEntry entry = new SmileyParser.SmileyEntry();
			entry.mIcon = R.drawable.ddtl_expression_delete_seletor;
			entry.mText = "#E-删除";
			pageList.add(entry);
		}
		// A new adapter is created each time a page is instantiated, even for a page that was
		// shown before.
		final SmileyAdapter adapter = new SmileyAdapter(mContext, mMode);

		mSmileyGridView.setAdapter(adapter);
		mSmileyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position2, long id)
			{

				if (mListener != null)
				{
					mListener.onGridViewItemSelected(parent, view, position2, id, pageList, mMode);
				}
			}
		});

		adapter.setItems(pageList);

		return page;
	}

	public void setOnGridViewItemSelectedListener(GridViewItemSelected listener)
	{
		mListener = listener;
	}

	public interface GridViewItemSelected
	{
		/**
		 * Receives the tapped page's own item list and mode; position is relative to that list,
		 * not to the full smiley list.
		 */
		public void onGridViewItemSelected(AdapterView<?> parent, View view, int position, long id, List<Object> smileys, int mode);
	}
}
