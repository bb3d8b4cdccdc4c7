/*
 * Bottom input bar of a chat screen: it switches between a keyboard mode with a text field and an
 * audio mode with a record panel, and it manages a function drawer that hosts a quick-reply
 * fragment. Setup happens in the two-argument constructor, which inflates the layout, wires the
 * listeners and shows keyboard mode. The host then supplies a parent fragment, a FragmentManager
 * and listeners through setters. Audio mode is entered only after the parent fragment reports
 * permission through onAudioPermissionSuccess. Drawer state lives in isFunctionDrawerOpen, and a
 * measured keyboard height is cached in preferences under "smilePanel".
 */
package jd.cdyjy.inquire.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.dh.app.config.Contants;
import com.jd.dh.app.ui.inquiry.fragment.ChattingDialogueFragment;
import com.jd.dh.app.widgets.paged_grid.PagedGridItem;
import com.jd.dh.app.widgets.paged_grid.PagedGridView;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Properties;

import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment;
import jd.cdyjy.inquire.ui.adapter.ChattingInputPanelFunctionAdapter;
import jd.cdyjy.inquire.ui.entity.ChattingInputPanelFunctionEntity;
import jd.cdyjy.inquire.util.PreferencesUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;

public class ChattingBottomPanel extends LinearLayout {

    public static enum PanelFunctionId {
        FunctionSelectPicture,
        FunctionTakePhoto,
        FunctionQuickReply,
        FunctionSendWelfare,
        FunctionTransferDiag,
    }

    public interface OnPanelFunctionClickListener {
        void onPenalFunctionClick(ChattingInputPanelFunctionAdapter adapter, ChattingInputPanelFunctionEntity panelFunction);
    }

    /**
     * Needed by showQuickReplyFragment; while it is null, that method does nothing.
     */
    private FragmentManager fragmentManager;

    public interface OnFunctionDrawerStateChangedListener {
        void onFunctionDrawerStateChanged(boolean isOpen);
    }

    public interface OnChattingInputModeChangeListener {
        void onChattingInputModeChange(int newInputMode);
    }

    /**
     * These are the values held in chattingInputMode and passed to
     * OnChattingInputModeChangeListener.
     */
    public static final int CHATTING_INPUT_MODE_KEYBOARD = 0;
    public static final int CHATTING_INPUT_MODE_AUDIO = 1;

    protected FrameLayout functionDrawerContainer;
    protected PagedGridView functionDrawerView;
    protected ImageButton functionDrawerSwitchView;
    protected View mAudioRecordPanel;

    protected ChattingInputControlView mChattingInputControlView;
    protected ImageButton mAudioLeft;
    protected TextView sendChatMsgView;
    protected EditText mEditTextWithPastSmiley;
    /**
     * Starts in keyboard mode; it is changed only by onClick (back to keyboard) and
     * onAudioPermissionSuccess (to audio).
     */
    private int chattingInputMode = CHATTING_INPUT_MODE_KEYBOARD;
    /**
     * Guards openFunctionDrawer and closeFunctionDrawer, so each fires the drawer listener only on
     * an actual change of state.
     */
    private boolean isFunctionDrawerOpen = false;
    private List<ChattingInputPanelFunctionEntity> functionEntityList;

    protected View functionFragmentView;

    private OnFunctionDrawerStateChangedListener drawerStateChangedListener;
    private OnChattingInputModeChangeListener onInputModeChangeListener;
    private OnPanelFunctionClickListener onPanelFunctionClickListener;
    /**
     * True until the first showKeyboardPanel call consumes it, so that call skips focusing the
     * field and toggling the keyboard.
     */
    private boolean mRefreshView = true;
    /**
     * Held weakly so the panel does not keep the fragment alive; onClick checks for a cleared
     * reference before using it.
     */
    WeakReference<ChattingDialogueFragment> fragmentWeakReference;

    public ChattingBottomPanel(Context context) {
        this(context, null);
    }

    /**
     * Only this path, which the one-argument constructor also reaches, inflates the layout; the
     * three-argument constructor alone leaves every view field null. Calling resetRefreshView
     * before showKeyboardPanel makes the initial switch to keyboard mode leave the keyboard alone.
     */
    public ChattingBottomPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
        resetRefreshView();
        showKeyboardPanel();
    }

    public ChattingBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentFramgent(ChattingDialogueFragment chattingDialogueFragment) {
        fragmentWeakReference = new WeakReference<>(chattingDialogueFragment);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, so the findViewById calls below search it,
        // including the nested ChattingInputControlView, which looks up the same editTextMiddle,
        // sendRight and ib_function_drawer_switch ids.
        inflater.inflate(R.layout.ddtl_chatting_bottom_panal, this, true);
        mAudioRecordPanel = findViewById(R.id.audioRecordLayout);
        mAudioLeft = (ImageButton) findViewById(R.id.audioLeft);
        mAudioLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the audio/keyboard toggle to onClick, which subclasses may override.
                ChattingBottomPanel.this.onClick(v);
            }
        });

        functionDrawerSwitchView = (ImageButton) findViewById(R.id.ib_function_drawer_switch);
        sendChatMsgView = (TextView) findViewById(R.id.sendRight);
        functionDrawerView = (PagedGridView) findViewById(R.id.rv_function_drawer);
        functionDrawerContainer = (FrameLayout) findViewById(R.id.rl_function_drawer_container);

        mChattingInputControlView = (ChattingInputControlView) findViewById(R.id.chatting_bottom_input_control_view);
        mEditTextWithPastSmiley = (EditText) findViewById(R.id.editTextMiddle);
        functionFragmentView = findViewById(R.id.fl_function_fragment);
        // The send view starts invisible, keeping its space, until text changes.
        sendChatMsgView.setVisibility(View.INVISIBLE);

        mChattingInputControlView.setOnTextEditHideExtViewListener(new ChattingInputControlView.OnTextEditHideExtViewListener() {

            @Override
            public void onUnFocus() {
                // ChattingInputControlView calls onUnFocus when the field gains focus, so focusing
                // the field for typing closes the drawer.
                ChattingBottomPanel.this.closeFunctionDrawer();
            }

            @Override
            public void onFocus() {

            }
        });

        mEditTextWithPastSmiley.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(
                    CharSequence s, int start, int before, int count) {
                // Runs on every edit, deletions included; only showKeyboardPanel hides the send
                // view again when the field is empty.
                functionDrawerSwitchView.setVisibility(View.GONE);
                sendChatMsgView.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(
                    Editable s) {

            }

        });
    }

    public void hideAudioButton() {
        mAudioLeft.setVisibility(View.GONE);
    }

    public void setFunctionDrawerStateChangedListener(OnFunctionDrawerStateChangedListener functionDrawerStateChangedListener) {
        this.drawerStateChangedListener = functionDrawerStateChangedListener;
    }

    public void setOnInputModeChangeListener(OnChattingInputModeChangeListener inputModeChangeListener) {
        this.onInputModeChangeListener = inputModeChangeListener;
    }

    public void setOnPanelFunctionClickListener(OnPanelFunctionClickListener onPanelFunctionClickListener) {
        this.onPanelFunctionClickListener = onPanelFunctionClickListener;
    }

    /**
     * Audio mode: the left button shows the keyboard icon, the record panel replaces the text
     * field, the drawer closes, and the keyboard is hidden using the field's window token.
     */
    public void showAudioPanel() {
        mAudioLeft.setVisibility(View.VISIBLE);
        mAudioLeft.setImageResource(R.drawable.ddtl_chat_keyboard_ic);
        mAudioRecordPanel.setVisibility(View.VISIBLE);
        sendChatMsgView.setVisibility(View.GONE);
        closeFunctionDrawer();

        mEditTextWithPastSmiley.clearFocus();
        mEditTextWithPastSmiley.setVisibility(GONE);
        hideImm(mEditTextWithPastSmiley.getContext(), mEditTextWithPastSmiley);
    }

    public void resetRefreshView() {
        mRefreshView = true;
    }

    /**
     * Keyboard mode: the left button shows the voice icon and the record panel is hidden. Where
     * the context is an Activity, the window is set to keep the keyboard hidden and to resize for
     * it. After the first call, the field also takes focus and hideImm(..., null) toggles the soft
     * input.
     */
    public void showKeyboardPanel() {
        mAudioLeft.setVisibility(View.VISIBLE);
        mAudioLeft.setImageResource(R.drawable.ddtl_chat_voice_ic);
        mAudioRecordPanel.setVisibility(View.GONE);
        closeFunctionDrawer();

        Editable editable = mEditTextWithPastSmiley.getText();
        // For example, an empty field gives INVISIBLE and "hi" gives VISIBLE.
        sendChatMsgView.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
        mEditTextWithPastSmiley.setVisibility(VISIBLE);

        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The first call (from the constructor) must not bring up the keyboard
            if (mRefreshView) {
                mRefreshView = false;
            } else {
                mEditTextWithPastSmiley.requestFocus();
                hideImm(mEditTextWithPastSmiley.getContext(), null);
            }
        }
    }

    public boolean isKeyboardUIMode() {
        return chattingInputMode == CHATTING_INPUT_MODE_KEYBOARD;
    }

    public boolean isFunctionDrawerOpen() {
        return isFunctionDrawerOpen;
    }

    /**
     * Called back once the parent fragment has obtained audio permission; this is the only place
     * where the mode becomes audio.
     */
    public void onAudioPermissionSuccess() {
        chattingInputMode = CHATTING_INPUT_MODE_AUDIO;
        showAudioPanel();
    }

    /**
     * In keyboard mode the click only asks the parent fragment to check audio permission, so the
     * mode stays keyboard and the listener is told KEYBOARD. In audio mode it switches straight
     * back to keyboard.
     */
    protected void onClick(View v) {

        if (chattingInputMode == CHATTING_INPUT_MODE_KEYBOARD) {
            if (fragmentWeakReference != null) {
                ChattingDialogueFragment chattingDialogueFragment = fragmentWeakReference.get();
                if (chattingDialogueFragment != null) {
                    chattingDialogueFragment.requestCheckAudioAuth();
                }
            }
        } else {
            chattingInputMode = CHATTING_INPUT_MODE_KEYBOARD;
            showKeyboardPanel();
        }

        if (onInputModeChangeListener != null) {
            onInputModeChangeListener.onChattingInputModeChange(chattingInputMode);
        }
    }

    /**
     * Hides both the drawer container and the fragment host, then notifies the listener with
     * false; a second call does nothing.
     */
    public void closeFunctionDrawer() {
        if (!isFunctionDrawerOpen) return;

        isFunctionDrawerOpen = false;

        functionDrawerContainer.setVisibility(View.GONE);
        functionFragmentView.setVisibility(View.GONE);

        if (drawerStateChangedListener != null) {
            drawerStateChangedListener.onFunctionDrawerStateChanged(isFunctionDrawerOpen);
        }
    }

    /**
     * Clears focus and hides the keyboard for v's window, then notifies the listener with true. It
     * only sets the flag; showQuickReplyFragment makes the fragment host visible itself.
     */
    private void openFunctionDrawer(View v) {
        if (isFunctionDrawerOpen) return;

        mEditTextWithPastSmiley.clearFocus();
        hideImm(getContext(), v);

        isFunctionDrawerOpen = true;

        if (drawerStateChangedListener != null) {
            drawerStateChangedListener.onFunctionDrawerStateChanged(isFunctionDrawerOpen);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setDrawerItems(List<PagedGridItem> gridItems) {
        functionDrawerView.setGridItems(gridItems);
    }

    public void notifyNewDrawerItems(List<PagedGridItem> gridItems) {
        functionDrawerView.refreshGridItems(gridItems);
    }

    protected void onFunctionDrawerClicked(ImageButton image) {
    }


    /**
     * Records a click event, adding doctorId only when doctor info exists with a non-zero id, then
     * opens the quick-reply fragment.
     */
    public void onQuickReplyClicked() {
        Properties properties = new Properties();
        if (Contants.docInfo != null && Contants.docInfo.id != 0) {
            properties.setProperty("doctorId", String.valueOf(Contants.docInfo.id));
        }
        StatisticsEngine.trackEventByParam(getContext(), "MInternetHospital_Quick_Reply_Click", properties);
        showQuickReplyFragment();
    }

    /**
     * Shows the fragment host, opens the drawer and replaces whatever occupies
     * fl_function_fragment with a new quick-reply fragment; the replacement happens even when the
     * drawer was already open.
     */
    public void showQuickReplyFragment() {
        if (fragmentManager != null) {
            functionFragmentView.setVisibility(View.VISIBLE);
            openFunctionDrawer(mEditTextWithPastSmiley);
            FragmentManager fragmentManager = this.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ChattingPanelQuickReplyFragment quickReplyFragment = new ChattingPanelQuickReplyFragment();
            transaction.replace(R.id.fl_function_fragment, quickReplyFragment);
            transaction.commit();
            quickReplyFragment.setStatementClickListener(new ChattingPanelQuickReplyFragment.OnQuickReplyStatementClickListener() {
                @Override
                public void onQuickReplyStatementClick(String content) {
                    // Picked text is appended at the end, the caret moves after it, and the drawer
                    // closes. For example, "ok" plus "thanks" leaves the caret at 8.
                    mEditTextWithPastSmiley.append(content);
                    Editable editable = mEditTextWithPastSmiley.getText();
                    mEditTextWithPastSmiley.setSelection(TextUtils.isEmpty(editable) ? 0 : editable.length());
                    closeFunctionDrawer();
                }
            });
        }
    }

    /**
     * Given a view, it hides the keyboard using that view's window token; given null, it toggles
     * the soft input instead. A missing input service is ignored.
     */
    private void hideImm(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (null != v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Estimates the keyboard height as the root view height minus the bottom of the visible window
     * frame, subtracting the navigation bar height from API 20 on. For example, root 2000, frame
     * bottom 1200 and bar 120 give 680. Only a positive result is saved; a negative one is logged
     * and still returned.
     */
    private int getSupportSoftInputHeight() {
        int softInputHeight = 0;
        Rect r = new Rect();
        if (this.getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = ((Activity) getContext()).getWindow().getDecorView().getRootView().getHeight();
            softInputHeight = screenHeight - r.bottom;
            if (Build.VERSION.SDK_INT >= 20) {
                // From SDK level 20 on, the softInputHeight contains the height of the softButtonsBar (if any)
                softInputHeight = softInputHeight - getSoftButtonsBarHeight();
            }
            if (softInputHeight < 0) {
                LogUtils.w("value of softInputHeight is below zero!");
            }
            if (softInputHeight > 0) {
                PreferencesUtils.putInt("smilePanel", softInputHeight);
            }
        }
        return softInputHeight;
    }

    /**
     * <p>Get the height of softButtonsBar</p>
     *
     * @return height in pixels, or 0 if there is none
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // Compares the usable display height with the real height and takes the excess as the
        // button bar. For example, real 2160 and usable 2040 give 120; equal heights give 0, and
        // so does a context that is not an Activity.
        DisplayMetrics metrics = new DisplayMetrics();
        int usableHeight = 0;
        int realHeight = 0;
        if (this.getContext() instanceof Activity) {
            //這個方法獲取可能不是真實屏幕的高度
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            usableHeight = metrics.heightPixels;
            //獲取當前屏幕的真實高度
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            realHeight = metrics.heightPixels;
            if (realHeight > usableHeight) {
                return realHeight - usableHeight;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * A stored -1 is treated as nothing saved, so it measures and saves any non-zero result.
     * Otherwise it re-measures and overwrites only with a non-zero, different value, so a 0
     * measured while the keyboard is closed keeps the saved height.
     */
    public int getSoftInputHeight() {
        int height = PreferencesUtils.getInt("smilePanel");
        if (height == -1) {
            height = getSupportSoftInputHeight();
            if (height != 0) {
                PreferencesUtils.putInt("smilePanel", height);
            }
        } else {
            // 保存的高度和實際高度不一致時，此處重新保存一次
            int temp = getSupportSoftInputHeight();
            if (temp != 0 && temp != height) {
                PreferencesUtils.putInt("smilePanel", temp);
                height = temp;
            }
        }
        return height;
    }

    /**
     * 調整加號按鈕彈起的 Panel 的高度，使之合適軟鍵盤的高度，同時設置窗口不隨軟鍵盤調整
     *
     * @param bottomView 用來放加號按鈕清單的view
     */
    private void alignViewHeightWithSoftInput(View bottomView) {
        // A height of 0 leaves the layout untouched, as does a view whose layout params are not
        // FrameLayout ones.
        int height = getSoftInputHeight();
        if (height != 0 && (bottomView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
            lp.height = height;
            bottomView.setLayoutParams(lp);
        }

        if (this.getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }
}
