/*
 * Empty-state view for the quick-reply list: it inflates its layout, offers setters for a title
 * and an action title, and turns taps on the add frame into a callback that passes this view to
 * the registered listener. Each constructor chains to the three-argument one, so the layout and
 * its text views exist before any setter runs.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jd.yz.R;

public class ChattingQuickReplyEmptyView extends LinearLayout {

    public interface OnActionButtonClickListener {
        void onActionButtonClick(ChattingQuickReplyEmptyView view);
    }

    /**
     * Filled in initViews; the setters write to these views directly.
     */
    TextView titleView;
    TextView actionTitleView;

    private OnActionButtonClickListener actionButtonClickListener;

    public ChattingQuickReplyEmptyView(Context context) {
        this(context, null);
    }

    public ChattingQuickReplyEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChattingQuickReplyEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.chatting_input_function_quick_reply_empty_view, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        actionTitleView = (TextView) findViewById(R.id.tv_action_title);
        findViewById(R.id.ll_add_frame).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddActionClicked();
            }
        });
    }

    /**
     * Protected so subclasses can change the add action; with no listener set, the tap does
     * nothing.
     */
    protected void onAddActionClicked() {
        if (actionButtonClickListener != null) {
            actionButtonClickListener.onActionButtonClick(this);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the tap do nothing.
     */
    public void setActionButtonClickListener(OnActionButtonClickListener listener) {
        actionButtonClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    public void setActionTitle(String title) {
        actionTitleView.setText(title);
    }

    public void setActionTitle(@StringRes int titleId) {
        actionTitleView.setText(titleId);
    }
}
