/*
 * Shows chat-message images as full-width cells one third of the screen width high, stretching
 * each image to fit. For each message it first decodes the local file, then the thumbnail at the
 * message's thumbnail size, and only when both give no bitmap does it hand the remote url to the
 * shared image loader.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import jd.cdyjy.inquire.util.BitmapUtils;
import com.jd.andcomm.image_load.ImageLoader;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class PicturePerViewGridViewAdapter extends VHAdapter implements View.OnClickListener
{
	public PicturePerViewGridViewAdapter(Activity ct)
	{
		super(ct);
	}

	@Override
	protected View createItemView(int position, ViewGroup parent)
	{
		ImageView imgView = new ImageView(mContext);
		return imgView;
	}

	@Override
	protected VH createViewHolder(int position)
	{
		return new VHGroupInfo();
	}

	@Override
	public void onClick(View v)
	{
	}

	class VHGroupInfo extends VH implements View.OnClickListener
	{

		private ImageView imageView;

		@Override
		public void setupViewItem(View view, int position)
		{
			// Cell height comes from the screen width, e.g. 1080 / 3 = 360 px, and the image is
			// stretched to the cell with FIT_XY.
			int height = BitmapUtils.mScreenWidth / 3;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
			view.setLayoutParams(params);

			imageView = (ImageView) view;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		@Override
		public void fillViewItem(Object data, int position)
		{
			// Items must be TbChatMessages or this cast throws.
			TbChatMessages localMessage = (TbChatMessages) data;
			Bitmap bitmap = null;
			if (!TextUtils.isEmpty(localMessage.localPath))
			{
				bitmap = BitmapUtils.getOriginalBitmap(localMessage.localPath);
			}

			// The thumbnail is tried when there is no local path or the original could not be
			// decoded.
			if (bitmap == null)
			{
				bitmap = BitmapUtils.getRawBitmap(localMessage.thumbnailPath, localMessage.thumbnailWidth, localMessage.thumbnailHeight);
			}

			if (bitmap != null)
			{
				imageView.setImageBitmap(bitmap);
			} 
			else
			{
				ImageLoader.getInstance().displayImage(imageView, localMessage.url);
			}
		}

		@Override
		public void onClick(View v)
		{
			int id = v.getId();
		}
	}

}
