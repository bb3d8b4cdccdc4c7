/*
 * Renders one message-center category row. A full bind, with no payloads, sets the icon, unread
 * badge, title, latest title and time, and makes the row open that category's message list. A
 * partial bind reads only the first payload Bundle and updates just the fields whose keys it
 * contains.
 */
package com.jd.dh.app.ui.message_center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.message.MsgCategoryResponse;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.BaseDelegate;
import com.jd.dh.app.widgets.recyclerview.easy_adapter.VH;
import com.jd.yz.R;

import java.util.List;

public class MessageCenterDelegate extends BaseDelegate<MsgCategoryResponse> {

    @Override
    public int layoutId() {
        return R.layout.list_item_msg_center;
    }

    @Override
    public void onRender(VH vh, final MsgCategoryResponse data, List<Bundle> payloads) {
        // Views are looked up on each bind; the delegate keeps no references to them between
        // binds.
        ImageView cover = (ImageView) vh.itemView.findViewById(R.id.item_msg_center_icon);
        TextView badge = (TextView) vh.itemView.findViewById(R.id.item_msg_center_badge);
        TextView title = (TextView) vh.itemView.findViewById(R.id.item_msg_center_title);
        TextView content = (TextView) vh.itemView.findViewById(R.id.item_msg_center_content);
        TextView time = (TextView) vh.itemView.findViewById(R.id.item_msg_center_time);

        // An empty payload list means a full bind, for example for a new or recycled row.
        if (payloads.isEmpty()) {
            renderCover(cover, data.msgCategory);
            renderBadge(badge, data.unReadNum);
            title.setText(data.msgCategoryName);
            content.setText(data.newTitle);
            time.setText(data.newTime);
            // data is final, so the listener captures this row's category code and name; each full
            // rebind replaces the previous listener.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigater.navigateToMsgListActivity(v.getContext(),data.msgCategory,data.msgCategoryName);
                }
            });
        } else {
            // Only the first payload is read; any further bundles in the list are ignored.
            Bundle payload = payloads.get(0);
            // An empty bundle leaves the row exactly as it is.
            if (payload.isEmpty()) {
                return;
            }

            for (String key : payload.keySet()) {
                // Unlisted keys are ignored; the icon, title and click listener are never changed
                // on this path.
                switch (key) {
                    case "MsgCategoryResponse_NewTitle":
                        content.setText(payload.getString(key));
                        break;
                    case "MsgCategoryResponse_NewTime":
                        time.setText(payload.getString(key));
                        break;
                    case "MsgCategoryResponse_UnreadNum":
                        // A missing or non-int value reads as 0, which hides the badge.
                        int unreadCount = payload.getInt(key, 0);
                        renderBadge(badge, unreadCount);
                        break;
                }
            }
        }
    }

    private void renderCover(ImageView cover, int msgCategory) {
        // Any category other than the three constants leaves the image view as it was.
        switch (msgCategory) {
            case MessageCenterActivity.MSG_TYPE_SYSTEM:
                cover.setImageResource(R.drawable.icon_msg_center_system);
                break;
            case MessageCenterActivity.MSG_TYPE_ACTIVITY:
                cover.setImageResource(R.drawable.icon_msg_center_activity);
                break;
            case MessageCenterActivity.MSG_TYPE_SCHOOL:
                cover.setImageResource(R.drawable.icon_msg_center_school);
                break;
        }
    }

    /**
     * Example: 0 or a negative count hides the badge, 5 shows "5", and 100 shows the
     * app_new_msg_count_more_99 string instead of the number.
     */
    private void renderBadge(TextView badge, int unreadCount) {
        if (unreadCount < 1) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                badge.setText(badge.getContext().getString(R.string.app_new_msg_count_more_99));
            } else {
                badge.setText(String.valueOf(unreadCount));
            }
        }
    }
}
