/*
 * Shows a doctor-state tip card whose icon, texts and buttons are chosen by a state number.
 * Callers either fill the card directly through the resource-id or string updateView overloads, or
 * pass a raw state number, a DocState or the state stored by DocStateHelper. In those state paths
 * convertStateTO11DialogState folds the state into a card number, which indexes four string arrays
 * and decides whether the top single-button bar or the bottom two-button bar shows. A click on the
 * main button goes through processGoto to Navigater with that number and isMine. Views are bound
 * in init, so every update method relies on construction having finished.
 */
package com.jd.dh.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.home.DocState;
import com.jd.dh.app.api.home.DocStateHelper;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

public class DocStateCustomRelativeLayout extends RelativeLayout {
    @BindView(R.id.view_doc_state_tips_ic)
    ImageView icon;
    @BindView(R.id.doc_state_tips_title)
    TextView title;
    @BindView(R.id.doc_state_tips_subtitle)
    TextView subTitle;
    @BindView(R.id.doc_state_tips_btn)
    Button gotoBtn;
    @BindView(R.id.doc_state_tips_title_bottom_tv)
    TextView bottomTitle;
    @BindView(R.id.doc_state_tips_left_btn)
    Button doc_state_tips_left_btn;
    @BindView(R.id.doc_state_tips_right_btn)
    Button doc_state_tips_right_btn;
    @BindView(R.id.bottom_btn_view)
    View bottom_btn_view;
    @BindView(R.id.top_btn_view)
    View top_btn_view;
    /**
     * Card numbers serve both as switch cases and as indexes into the doc_state_* string arrays,
     * so each value must match its entry's position in those arrays.
     */
    public static final int NOT = 1;
    public static final int ING_NOT_DONE = 2;
    public static final int FAIlED_NOT = 3;
    public static final int DONE_NOT_DONE = 4;
    public static final int ING_ING_DONE = 5;
    public static final int DONE_ING_DONE = 6;
    public static final int _FAIlED_DONE = 7;
    public static final int DONE_DONE_DONE = 8;
    public static final int SURE_DONE = 9;

    /**
     * Only 11 and 12 show the bottom two-button bar; 10 uses the top bar with the notice icon.
     */
    public static final int ING_ING_NOT = 10;
    public static final int ING_NOT_NOT = 11;
    public static final int DONE_NOT_NOT = 12;


    /**
     * Read when the main button is clicked and passed to Navigater.gotoByDocState; only
     * updateViewFromLocal assigns it.
     */
    boolean isMine = false;

    public DocStateCustomRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public DocStateCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DocStateCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_docter_state_tips, this);
        ButterKnife.bind(this);
    }


    /**
     * A resource id of 0 hides the title or subtitle, and 0 for the button falls back to a fixed
     * label; the caller's listener replaces any earlier one on the main button.
     */
    public void updateView(int imgRes, final int titleRes,
                           final int subTitleRes, final int btnTextRes,
                           OnClickListener listener) {
        icon.setImageResource(imgRes);
        if (titleRes == 0) {
            title.setVisibility(GONE);
        } else {
            title.setText(titleRes);
        }
        if (subTitleRes == 0) {
            subTitle.setVisibility(GONE);
        } else {
            subTitle.setText(subTitleRes);
        }
        if (btnTextRes == 0) {
            gotoBtn.setText("跳转");
        } else {
            gotoBtn.setText(btnTextRes);
        }
        gotoBtn.setOnClickListener(null);
        gotoBtn.setOnClickListener(listener);
    }


    /**
     * A null or empty title or subtitle hides that line, while btnText is set as given.
     */
    public void updateView(int imgRes, final String title,
                           final String subTitle, final String btnText,
                           OnClickListener listener) {
        icon.setImageResource(imgRes);
        if (TextUtils.isEmpty(title)) {
            this.title.setVisibility(GONE);
        } else {
            this.title.setText(title);
        }
        if (TextUtils.isEmpty(subTitle)) {
            this.subTitle.setVisibility(GONE);
        } else {
            this.subTitle.setText(subTitle);
        }
        gotoBtn.setText(btnText);
        gotoBtn.setOnClickListener(null);
        gotoBtn.setOnClickListener(listener);
    }

    /**
     * isMine is assigned after rendering and still takes effect, because the main button's
     * listener reads it only when clicked.
     */
    public void updateViewFromLocal(boolean isMine) {
        updateView(DocStateHelper.getState());
        this.isMine = isMine;
    }

    public void updateView(DocState state) {
        updateView(state.index);
    }


    /**
     * 状态转换为 1 - 12, 不同的状态取不同的数组文案，处理方式
     */
    public void updateView(final int stateIndex) {
        /**
         * 状态有特殊处理
         */
        final int tempIndex = convertStateTO11DialogState(stateIndex);

        // All four arrays are indexed by the same card number, but only the button array's length
        // is checked, so the title, subtitle and dismiss arrays must be at least as long.
        String[] doc_state_btn = DoctorHelperApplication.stringArray(R.array.doc_state_btn);
        String[] doc_state_title = DoctorHelperApplication.stringArray(R.array.doc_state_title);
        String[] doc_state_subtitle = DoctorHelperApplication.stringArray(R.array.doc_state_subtitle);
        String[] doc_state_dismiss = DoctorHelperApplication.stringArray(R.array.doc_state_dismiss);


        // A number at or above the button array's length hides the card and skips all text and
        // listener setup.
        if (tempIndex >= doc_state_btn.length) {
            setVisibility(GONE);
            return;
        } else {
            // the UNKOWN index is handled like NOT
            switch (tempIndex == DocState.UNKOWN.index ? NOT : tempIndex) {
                // Cases 1–7 and 10 only pick an icon and show the top bar; their texts come from
                // the shared code after the switch.
                case NOT:
                case DONE_NOT_DONE:
                    icon.setImageResource(R.drawable.ic_mine_state_notice);
                    setVisibility(VISIBLE);

                    showBottom(false);
                    break;
                case ING_NOT_DONE:
                case ING_ING_DONE:
                case DONE_ING_DONE:
                    icon.setImageResource(R.drawable.ic_mine_state_auditing);
                    setVisibility(VISIBLE);

                    showBottom(false);
                    break;
                case FAIlED_NOT:
                case _FAIlED_DONE:
                    icon.setImageResource(R.drawable.ic_mine_state_failed);
                    setVisibility(VISIBLE);
                    showBottom(false);
                    break;
                case ING_ING_NOT:
                    icon.setImageResource(R.drawable.ic_mine_state_notice);
                    setVisibility(VISIBLE);
                    showBottom(false);
                    break;
                // Example: for card 11, bottomTitle shows title[11], the left button dismiss[11]
                // and the right button btn[11]; left calls Navigater.goToPracticeCertH5 and logs
                // Online_Practice, right calls Navigater.gotoMedicalService.
                case ING_NOT_NOT:
                case DONE_NOT_NOT:
                    icon.setImageResource(R.drawable.ic_mine_state_notice);
                    setVisibility(VISIBLE);

                    showBottom(true);
                    bottomTitle.setText(doc_state_title[tempIndex]);
                    doc_state_tips_left_btn.setText(doc_state_dismiss[tempIndex]);
                    doc_state_tips_right_btn.setText(doc_state_btn[tempIndex]);

                    doc_state_tips_left_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigater.goToPracticeCertH5(getContext());
                            StatisticsEngine.trackSimpleEvent(getContext(), "Online_Practice");
                        }
                    });

                    doc_state_tips_right_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigater.gotoMedicalService(getContext());
                        }
                    });
                    break;
                // Numbers below the array length that match no case, such as 8 and 9 or a raw
                // state returned unchanged by the conversion, hide the card; execution still
                // continues to set the texts and listener below.
                default:
                    setVisibility(GONE);
                    break;

            }
        }
        // Runs for every number that passed the length check, including hidden cards and
        // bottom-bar cards, so the top-bar texts always match the latest number.
        gotoBtn.setText(doc_state_btn[tempIndex]);
        title.setText(doc_state_title[tempIndex]);
        subTitle.setText(doc_state_subtitle[tempIndex]);

        gotoBtn.setOnClickListener(null);
        // tempIndex is captured, so a click routes by the number from this update.
        gotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                processGoto(tempIndex);
            }
        });
    }

    /**
     * Shows exactly one of the two bars: true for the bottom bar, false for the top bar; a null
     * argument would fail on unboxing.
     */
    private void showBottom(Boolean isShow) {
        if (isShow) {
            top_btn_view.setVisibility(GONE);
            bottom_btn_view.setVisibility(VISIBLE);

        } else {
            top_btn_view.setVisibility(VISIBLE);
            bottom_btn_view.setVisibility(GONE);
        }
    }

    /**
     * Every NOT_* state and UNKOWN give 1; FAILED_NOT_* and FAILED_ING_* give 3; ING_FAILED_DONE
     * and DONE_FAILED_DONE give 7; ING_DONE_NOT, DONE_ING_NOT and DONE_DONE_NOT give 10;
     * DONE_FAILED_NOT gives 12. Other listed states keep their same-named number, and unlisted
     * ones return stateNum unchanged for updateView to range-check.
     */
    public static int convertStateTO11DialogState(int stateNum) {
        int result = stateNum;
        switch (DocStateHelper.convertState(stateNum)) {
            case NOT_NOT_NOT:
            case UNKOWN:
            case NOT_NOT_ING:
            case NOT_NOT_DONE:
            case NOT_NOT_FAILED:
            case NOT_ING_NOT:
            case NOT_ING_ING:
            case NOT_ING_DONE:
            case NOT_ING_FAILED:
            case NOT_DONE_NOT:
            case NOT_DONE_ING:
            case NOT_DONE_DONE:
            case NOT_DONE_FAILED:
            case NOT_FAILED_NOT:
            case NOT_FAILED_ING:
            case NOT_FAILED_DONE:
            case NOT_FAILED_FAILED:
                result = NOT;
                break;
            case ING_NOT_DONE:
                result = ING_NOT_DONE;
                break;
            case FAILED_NOT_NOT:
            case FAILED_NOT_ING:
            case FAILED_NOT_DONE:
            case FAILED_NOT_FAILED:
            case FAILED_ING_NOT:
            case FAILED_ING_ING:
            case FAILED_ING_DONE:
            case FAILED_ING_FAILED:
                result = FAIlED_NOT;
                break;
            case DONE_NOT_DONE:
                result = DONE_NOT_DONE;
                break;
            case ING_ING_DONE:
                result = ING_ING_DONE;
                break;
            case DONE_ING_DONE:
                result = DONE_ING_DONE;
                break;
            case ING_FAILED_DONE:
            case DONE_FAILED_DONE:
                result = _FAIlED_DONE;
                break;
            case DONE_DONE_DONE:
                result = DONE_DONE_DONE;
                break;
            case ING_ING_NOT:
                result = ING_ING_NOT;
                break;
            case ING_NOT_NOT:
                result = ING_NOT_NOT;
                break;
            case DONE_NOT_NOT:
                result = DONE_NOT_NOT;
                break;
            case ING_DONE_NOT:
                result = ING_ING_NOT;
                break;
            case DONE_ING_NOT:
                result = ING_ING_NOT;
                break;
            case DONE_DONE_NOT:
                result = ING_ING_NOT;
                break;
            case DONE_FAILED_NOT:
                result = DONE_NOT_NOT;
                break;
            default:
                break;

        }
        return result;

    }

    /**
     * Uses this view's context, the captured card number and the current isMine.
     */
    private void processGoto(int stateIndex) {
        Navigater.gotoByDocState(getContext(), stateIndex, isMine);
    }
}
