/*
 * Builds one chat-message row. The constructor inflates a shared message frame, puts the
 * subclass's content layout into its content slot, caches the common avatar, nickname, time and
 * body views, and then lets the subclass look up its own views. bindCommonView then places the
 * body right or left by message type and shows the sender name.
 */
package com.jd.dh.app.ui.inquiry.viewholder;

import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.dh.app.api.inquiry.JMessage;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

/**
 * BaseMessageItem Holder
 */
public abstract class BaseMsgItemViewHolder extends BaseViewHolder {

    ImageView avatar;

    TextView nickname;

    TextView time;

    LinearLayout bodyContainer;

    public BaseMsgItemViewHolder(ViewGroup parent, @LayoutRes int resId) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_item, parent, false));

        // The content layout is inflated before initChildView runs, so subclass lookups of views
        // from resId can find them.
        addContentView(resId);

        initCommonView();

        initChildView();
    }

    private void addContentView(@LayoutRes int resId) {
        FrameLayout frameLayout = getView(R.id.message_item_content);

        // Inflates only into an empty slot; if the frame already has a child, resId is not
        // inflated.
        if (frameLayout.getChildCount() == 0) {
            View.inflate(getContext(), resId, frameLayout);
        }
    }

    public void bindCommonView(JMessage message) {
        //根据message的类型显示在左边还是右边
        if (message.type == 1) {
            setGravity(bodyContainer, Gravity.RIGHT);
        } else if (message.type == 2) {
            setGravity(bodyContainer, Gravity.LEFT);
        }
        nickname.setText(message.from);
        nickname.setVisibility(View.VISIBLE);
    }

    /**
     * The view's parent must be a FrameLayout; with any other layout params the cast throws
     * ClassCastException.
     */
    protected final void setGravity(View view, int gravity) {
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
    }

    /**
     * Called once from the base constructor after the common views are cached; it runs before the
     * subclass constructor body and field initializers.
     */
    protected abstract void initChildView();

    private void initCommonView() {
        time = getView(R.id.message_item_time);
        bodyContainer = getView(R.id.message_item_body);
        nickname = getView(R.id.message_item_nickname);
        avatar = getView(R.id.message_item_name_icon);
    }
}
