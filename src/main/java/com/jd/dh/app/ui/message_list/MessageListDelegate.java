/*
 * Renders one MessageResponse into a list_item_msg_list row and handles taps on its card. onRender
 * fills the time, title and content, and passes picUrl to renderCover. renderCover hides the image
 * when there is no URL; otherwise it loads the image with Glide and shows a default drawable while
 * loading and on error. Tapping a row with a non-empty redirectUrl reports msgId through the
 * Callback, then opens the web view activity with that URL and the title. Rows without a redirect
 * ignore taps.
 */
package com.jd.dh.app.ui.message_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.message.MessageResponse;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.BaseDelegate;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.VH;
import com.jd.yz.R;

import java.util.List;

public class MessageListDelegate extends BaseDelegate<MessageResponse> {

  public interface Callback {
    void onMessageClick(long msgId);
  }

  /**
   * May be null; the click handler checks it before each use.
   */
  private Callback callback;

  MessageListDelegate(Callback callback) {
    this.callback = callback;
  }

  @Override
  public int layoutId() {
    return R.layout.list_item_msg_list;
  }

  @Override
  public void onRender(VH viewHolder, final MessageResponse data, List<Bundle> payloads) {
    TextView tvTime = (TextView) viewHolder.itemView.findViewById(R.id.item_msg_list_time);
    ImageView ivCover = (ImageView) viewHolder.itemView.findViewById(R.id.item_msg_list_cover);
    TextView tvTitle = (TextView) viewHolder.itemView.findViewById(R.id.item_msg_list_title);
    TextView tvContent = (TextView) viewHolder.itemView.findViewById(R.id.item_msg_list_content);

    tvTime.setText(data.pubTime);
    renderCover(ivCover, data.picUrl);
    tvTitle.setText(data.title);
    tvContent.setText(data.content);

    View cardView = viewHolder.itemView.findViewById(R.id.item_msg_list_card);
    // Each render sets a new listener that replaces the one from a recycled row, so a tap always
    // acts on the item currently shown.
    cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!TextUtils.isEmpty(data.redirectUrl)) {
          if (callback != null) {
            // The id is reported before navigation starts, so the host sees the tap even though a
            // new screen opens.
            callback.onMessageClick(data.msgId);
          }
          Navigater.gotoWebViewActivity(v.getContext(), data.redirectUrl, data.title);
        }
      }
    });

  }

  private void renderCover(ImageView ivCover, String url) {
    // A null or empty URL hides the cover. Otherwise the cover is made visible again, because a
    // recycled row may have been hidden by an earlier item.
    if (TextUtils.isEmpty(url)) {
      ivCover.setVisibility(View.GONE);
    } else {
      ivCover.setVisibility(View.VISIBLE);
      // picUrl is treated as a path and appended to a fixed base address.
      Glide.with(ivCover.getContext())
          .load("https://images.example/app/" + url)
          .placeholder(R.drawable.default_pictures)
          .error(R.drawable.default_pictures)
          .into(ivCover);
    }
  }
}
