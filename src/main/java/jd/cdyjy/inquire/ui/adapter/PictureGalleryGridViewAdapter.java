/*
 * Backs a three-column photo picker grid of Image items and keeps the chosen photos in a
 * position-keyed map of Bundles holding "path", "name" and "size". Each Image's selected flag and
 * that map are changed together, and the flag alone drives the check mark drawn in fillViewItem.
 * onItemClick either toggles photos up to a limit or, when multi-select is off, keeps exactly one.
 * It then redraws the grid and tells every registered observer whether anything is selected.
 * setImageSelected rebuilds both the flags and the map from an outside list of local paths but
 * does not redraw.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.util.DensityUtil;
import com.jd.andcomm.image_load.ImageLoader;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.album.Image;

public class PictureGalleryGridViewAdapter extends VHAdapter implements AdapterView.OnItemClickListener
{
	/**
	 * Selection limit; the constructor always replaces this default with its max argument.
	 */
	private int MAX_SELECTED_PICTURES = 5;
	/**
	 * Key is the grid position of the selected Image; getSelectedPaths hands out this same object
	 * rather than a copy.
	 */
	private SparseArray<Bundle> mSparseArray = new SparseArray<Bundle>();
	private ArrayList<SelectedStatusObserver> observers = new ArrayList<SelectedStatusObserver>();
	/**
	 * Position of the single selected photo in single-select mode, or -1 when none; multi-select
	 * mode never reads it.
	 */
	private int mCurrentSelected = -1;
	private boolean mSelectMore = true;
	private int mWidth;
	private int mHeight;

	public PictureGalleryGridViewAdapter(Activity ct, int max)
	{
		super(ct);
		MAX_SELECTED_PICTURES = max;
		
		int screen_width = ct.getResources().getDisplayMetrics().widthPixels;
		// Three equal square cells with four 1-dip gaps: if 1 dip gives 3 px on a 1080 px screen,
		// (1080 - 3*4) / 3 = 356 px.
		mWidth = (screen_width - DensityUtil.dip2px(ct, 1) * 4) / 3;
		mHeight = mWidth;
	}
	
	public interface SelectedStatusObserver
	{
		void photoSelected(boolean hasSelected);
	}

	@Override
	protected View createItemView(int position, ViewGroup parent)
	{
		View view = mInflater.inflate(R.layout.ddtl_item_image_grid, parent, false);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = mWidth;
		params.height = mHeight;
		view.setLayoutParams(params);
		return view;
	}

	@Override
	protected VH createViewHolder(int position)
	{
		return new VHMore();
	}

	public void clearSelectedMap()
	{
		mSparseArray.clear();
	}

	private class VHMore extends VH
	{
		ImageView mImage;
		ImageView mSelected;
		TextView mName;

		@Override
		public void setupViewItem(View view, int position)
		{
			mImage = (ImageView) view.findViewById(R.id.item_image_grid_photo);
			mSelected = (ImageView) view.findViewById(R.id.item_image_grid_selected);
			mName = (TextView) view.findViewById(R.id.item_image_grid_text);
		}

		@Override
		public void fillViewItem(Object data, int position)
		{
			// Reads the item from mItems by position instead of using the data argument.
			Image info = (Image) mItems.get(position);

			String imagePath = info.getImagePath();

			ImageLoader.getInstance().displayPhoto(mImage, imagePath);

			if (info.getSelected())
			{
				mSelected.setImageResource(R.drawable.ddtl_check_on);
				mName.setBackgroundResource(R.color.colorAlphaBlack);
			} 
			else
			{
				mSelected.setImageDrawable(null);
				mName.setBackgroundColor(0);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Image info = (Image) mItems.get(position);
		String imagePath = info.getImagePath();
		String name = info.getDisplayName();
		String size = info.getSize();

		if (mSelectMore)
		{
			// When the limit is reached, tapping an unselected photo changes nothing; a selected
			// photo can still be tapped off. The toast appears only when the count equals the
			// limit exactly.
			if (mSparseArray.size() >= MAX_SELECTED_PICTURES&&!info.getSelected())
			{
				if (mSparseArray.size() == MAX_SELECTED_PICTURES)
				{
					ToastUtils.showShort(mContext, "最多同时发送" + MAX_SELECTED_PICTURES + "张");
				}
			} 
			else
			{
				info.setSelected(!info.getSelected());
				if(info.getSelected())
				{
					Bundle bundle = new Bundle();
					bundle.putString("path", imagePath);
					bundle.putString("name", name);
					bundle.putString("size", size);
					mSparseArray.put(position, bundle);
				}
				else
				{
					mSparseArray.remove(position);
				}
				
			}
		} 
		else
		{
			// Single-select mode: the map is emptied and then holds either nothing or the one
			// tapped photo.
			if (mSparseArray.size() <= MAX_SELECTED_PICTURES)
			{
				Image currentInfo = null;
				if (mCurrentSelected != -1)
				{
					currentInfo = (Image) mItems.get(mCurrentSelected);
				}
				mSparseArray.clear();

				// Tapping the photo that is already selected clears it, leaving no selection;
				// otherwise the previous photo is unflagged and the tapped one becomes current.
				if (currentInfo != null && currentInfo.getSelected() && mCurrentSelected == position)
				{
					currentInfo.setSelected(!currentInfo.getSelected());
				} 
				else
				{
					if (mCurrentSelected != -1)
					{
						currentInfo.setSelected(false);
					}

					info.setSelected(true);
					mCurrentSelected = position;

					Bundle bundle = new Bundle();
					bundle.putString("path", info.getImagePath());
					bundle.putString("name", info.getDisplayName());
					bundle.putString("size", info.getSize());
					mSparseArray.put(position, bundle);
				}
			}
		}
		// Redraws the cells so the check marks follow the changed flags.
		this.notifyDataSetChanged();

		// 对图片的选中情况进行处理
		for (SelectedStatusObserver observer : observers)
		{
			// Every observer gets the same answer: true while at least one entry is in the map.
			if (mSparseArray != null && mSparseArray.size() > 0)
			{
				observer.photoSelected(true);
			} 
			else
			{
				observer.photoSelected(false);
			}
		}
	}

	/**
	 * Clears the single-select index so a later tap does not fetch a position from a list that has
	 * since changed.
	 */
	public void resetCurrentSel()
	{
		mCurrentSelected = -1;
	}

	public void setSelectedStatusObserver(SelectedStatusObserver ob)
	{
		observers.add(ob);
	}

	public SparseArray<Bundle> getSelectedPaths()
	{
		return mSparseArray;
	}

	/**
	 * Switching mode keeps the current flags and map entries as they are.
	 */
	public void setSelectMore(boolean selectMore)
	{
		mSelectMore = selectMore;
	}

	/**
	 * Unflags every item, then flags the first item whose path matches each local path and stores
	 * its index as the key. Paths with no match are skipped, and duplicate paths overwrite the
	 * same key.
	 */
	public void setImageSelected(ArrayList<ImageSelectUtils.ImageInfo> selectedList)
	{
		mSparseArray.clear();
		List<Image> items = (List<Image>) (List) mItems;
		for (Image info : items)
		{
			info.setSelected(false);
		}

		for (ImageSelectUtils.ImageInfo selected : selectedList)
		{
			int i = 0;
			for (Image info : items)
			{
				if (info.getImagePath() != null && info.getImagePath().equals(selected.getLocalPath()))
				{
					info.setSelected(true);

					Bundle bundle = new Bundle();
					bundle.putString("path", selected.getLocalPath());
					bundle.putString("name", info.getDisplayName());
					bundle.putString("size", info.getSize());
					mSparseArray.put(i, bundle);
					break;
				}
				i++;
			}
		}
	}
}
