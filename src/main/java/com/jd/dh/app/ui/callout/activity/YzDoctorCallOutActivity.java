/*
 * Shows a week grid of seven days by three sessions (morning, afternoon, night), lets the doctor
 * mark each cell as in work (1) or stopped (2), and submits the result with a free-text note.
 * initViews builds the title bar and grid, wires the note counter and submit button, then calls
 * initData. initData loads the saved schedule and retags each cell with its server entity. A cell
 * click stores its view and tagged entity, then opens YzDoctorCallOutDialog, whose callback writes
 * the chosen status into that entity and restyles the cell. Submit sends mItems and the note.
 */
package com.jd.dh.app.ui.callout.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.ui.callout.entity.YzDoctorCallOutEntity;
import com.jd.dh.app.ui.callout.entity.YzDoctorCallOutItemEntity;
import com.jd.dh.app.widgets.ContainsEmojiEditText;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.ui.activity.BaseActivity;
import com.jd.dh.base.utils.StatusBarUtil;
import com.jd.dh.base.widget.TitleBuilder;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

public class YzDoctorCallOutActivity extends BaseActivity implements View.OnClickListener {

    private ContainsEmojiEditText mNotWorkDesc;
    private TextView currentTextNum;
    private TextView mSubmitBtn;
    private TextView mCurrentView;
    private ConstraintLayout mTitleLayout;
    /**
     * Index 0 to 6 holds weekDay 1 to 7; the three row arrays are filled by initWeekView and set
     * to null in onDestroy, which the load callback checks before touching views.
     */
    private TextView[] morningViews;
    private TextView[] afternoonViews;
    private TextView[] nightViews;
    /**
     * Created on the first cell click and reused afterwards, so its listener is registered only
     * once.
     */
    private YzDoctorCallOutDialog bottomDialog;
    private Dialog loadingDialog;
    /**
     * Entity from the tag of the most recently clicked cell; the dialog callback mutates this
     * object in place.
     */
    private YzDoctorCallOutItemEntity mCurSelectedItem;
    /**
     * List sent on submit: the server's inWorkTimesVOs list by reference, plus any cell entity
     * edited in the dialog that it did not already hold.
     */
    private List<YzDoctorCallOutItemEntity> mItems;

    /**
     * Seven cells per row, in weekDay order 1 to 7; getGroupView tells the rows apart by comparing
     * the array reference against these fields.
     */
    private int[] mMorningIds = new int[]{
            R.id.doc_call_out_morning_1,
            R.id.doc_call_out_morning_2,
            R.id.doc_call_out_morning_3,
            R.id.doc_call_out_morning_4,
            R.id.doc_call_out_morning_5,
            R.id.doc_call_out_morning_6,
            R.id.doc_call_out_morning_7,
    };

    private int[] mAfternoonIds = new int[]{
            R.id.doc_call_out_afternoon_1,
            R.id.doc_call_out_afternoon_2,
            R.id.doc_call_out_afternoon_3,
            R.id.doc_call_out_afternoon_4,
            R.id.doc_call_out_afternoon_5,
            R.id.doc_call_out_afternoon_6,
            R.id.doc_call_out_afternoon_7,
    };

    private int[] mNightIds = new int[]{
            R.id.doc_call_out_night_1,
            R.id.doc_call_out_night_2,
            R.id.doc_call_out_night_3,
            R.id.doc_call_out_night_4,
            R.id.doc_call_out_night_5,
            R.id.doc_call_out_night_6,
            R.id.doc_call_out_night_7,
    };

    YZDoctorRepository repository = new YZDoctorRepository();

    @Override
    protected boolean useTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleBar();
        // 构造视图
        initWeekView();

        mNotWorkDesc = (ContainsEmojiEditText) findViewById(R.id.doctor_not_work_desc);
        currentTextNum = (TextView) findViewById(R.id.doctor_not_work_desc_num);

        mSubmitBtn = (TextView) findViewById(R.id.doc_call_out_submit);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is read at click time, so the latest edit is sent even if the counter
                // was not refreshed.
                String desc = mNotWorkDesc.getText().toString();

                repository.createUpdateDoctorInWorkTimes(mItems, desc)
                        .subscribe(new YzDefaultErrorHandlerSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                // The page closes only on a true result; on false or on error it
                                // stays open with the edits kept, since onErrorCompleted does
                                // nothing here.
                                if (aBoolean) {
                                    finish();
                                }
                            }

                            @Override
                            public void onErrorCompleted() {

                            }
                        });

            }
        });

        mNotWorkDesc.addAfterTextChangeListener(new ContainsEmojiEditText.OnAfterTextChangeListener() {
            @Override
            public void afterTextChange(String text) {
                // Shows the note's current character count, for example "12" after twelve
                // characters; the null check guards calls made before the counter view is found.
                if (currentTextNum != null) {
                    int currentTextLen = text.length();
                    currentTextNum.setText(String.valueOf(currentTextLen));
                }
            }
        });

        // 加载数据
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_callout;
    }

    /**
     * Maps weekDay 1 to 7 to a bracketed weekday label for the dialog title; any other value gives
     * an empty string.
     */
    public String getWeekTime(int day) {
        String time = "";
        switch (day) {
            case 1:
                time = "(周一)";
                break;
            case 2:
                time = "(周二)";
                break;
            case 3:
                time = "(周三)";
                break;
            case 4:
                time = "(周四)";
                break;
            case 5:
                time = "(周五)";
                break;
            case 6:
                time = "(周六)";
                break;
            case 7:
                time = "(周日)";
                break;
        }

        return time;
    }

    /**
     * Maps the session row (inWorkTimes 1, 2 or 3) to its label; any other value gives an empty
     * string.
     */
    private String getDayTime(int day) {
        String time = "";
        switch (day) {
            case 1:
                time = "上午";
                break;
            case 2:
                time = "下午";
                break;
            case 3:
                time = "晚上";
                break;
        }

        return time;
    }

    private void initTitleBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        mTitleLayout = (ConstraintLayout) findViewById(com.jd.tfy.R.id.rl_titlebar);
        // The cast assumes the title bar sits in a FrameLayout; the top margin equal to the status
        // bar height keeps it below the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context());
        mTitleLayout.setLayoutParams(layoutParams);

        new TitleBuilder(this).setTitleText("出诊停诊").setTitleTextColor(this, R.color.white)
                .setTitleBgRes(getResources().getColor(R.color.transparent))
                .setLeftImage(R.drawable.common_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initWeekView() {
        // Each array is sized 7 to match its id array, and each loop passes the id array itself so
        // getGroupView can pick the row by reference.
        morningViews = new TextView[7];
        for (int i = 0; i < mMorningIds.length; i++) {
            getGroupView(i, mMorningIds, morningViews);
        }

        afternoonViews = new TextView[7];

        for (int i = 0; i < mAfternoonIds.length; i++) {
            getGroupView(i, mAfternoonIds, afternoonViews);
        }

        nightViews = new TextView[7];

        for (int i = 0; i < mNightIds.length; i++) {
            getGroupView(i, mNightIds, nightViews);
        }
    }

    /**
     * Gives every cell a default entity so a click works before or without server data. weekDay
     * becomes 1..7 from index 0..6; inWorkTimes is the cell's row (1 morning, 2 afternoon, 3 night).
     */
    private void getGroupView(int i, int[] ids, TextView[] views) {
        YzDoctorCallOutItemEntity entity = new YzDoctorCallOutItemEntity();
        entity.weekDay = i + 1;
        // This is a reference check, so only the exact mMorningIds or mAfternoonIds field gives 1
        // or 2; any other array gives 3.
        entity.inWorkTimes = ids == mMorningIds ? 1 : ids == mAfternoonIds ? 2 : 3;
        views[i] = (TextView) (findViewById(ids[i]));
        views[i].setTag(entity);
        views[i].setOnClickListener(this);
    }

    /**
     * 加载医生出诊停诊时间
     */
    public void initData() {
        // The dialog is dismissed in onNext or onErrorCompleted, so both outcomes clear it.
        showLoadingDialog();
        repository.selectDoctorInWorkTimes().
                subscribe(new YzDefaultErrorHandlerSubscriber<YzDoctorCallOutEntity>() {
                    @Override
                    public void onNext(YzDoctorCallOutEntity data) {
                        // The view arrays are cleared in onDestroy, so a late result is ignored.
                        if (morningViews == null) {
                            return;
                        }
                        dismissLoadingDialog();
                        // With no schedule returned there is nothing to edit, so the page closes.
                        if (data == null) {
                            finish();
                            return;
                        }
                        bindDataView(data);
                    }

                    @Override
                    public void onErrorCompleted() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        morningViews = null;
        afternoonViews = null;
        nightViews = null;
    }

    private void bindDataView(YzDoctorCallOutEntity data) {
        showNotWorkDesc(data.notWorkDesc);
        showWeekDayData(data.inWorkTimesVOs);
    }

    private void showNotWorkDesc(String content) {
        mNotWorkDesc.setText(content);
    }

    private void showWeekDayData(List<YzDoctorCallOutItemEntity> items) {
        if (items == null) {
            return;
        }
        // Because the list is kept by reference and its entities become cell tags, later dialog
        // edits change these same objects and need no copy back.
        mItems = items;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            YzDoctorCallOutItemEntity item = items.get(i);
            if (item == null) {
                continue;
            }
            // weekDay 1 to 7 maps to index weekDay minus 1; for example weekDay 3 with inWorkTimes
            // 2 selects afternoonViews[2].
            int weekIndex = item.weekDay;
            TextView view = null;
            if (item.inWorkTimes == 1) {
                view = morningViews[weekIndex - 1];
            } else if (item.inWorkTimes == 2) {
                view = afternoonViews[weekIndex - 1];
            } else if (item.inWorkTimes == 3) {
                view = nightViews[weekIndex - 1];
            }
            // Replacing the default tag with the server entity makes later clicks on this cell
            // edit the object that is already in mItems.
            view.setTag(item);
            setItemViewStyle(view, item.isInWork);
        }
    }

    /**
     * 控制出诊停诊 item 样式
     */
    private void setItemViewStyle(TextView view, int isInWork) {
        if (view == null) {
            return;
        }
        // Every styled cell is marked selected; an isInWork other than 1 or 2 keeps the cell's
        // previous text and colors.
        view.setSelected(true);
        //出诊
        if (isInWork == 1) {
            view.setTextColor(ContextCompat.getColor(this, R.color.FFA0674B));
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.FFFFFCF9));
            view.setText("出诊");
        } else if (isInWork == 2) {
            //停诊
            view.setTextColor(ContextCompat.getColor(this, R.color.FF7D7D7D));
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.FFF1F1F1));
            view.setText("停诊");
        }
    }

    private void showBottomLayer(String callTime, int inWorkStatus) {
        if (bottomDialog == null) {
            bottomDialog = new YzDoctorCallOutDialog(YzDoctorCallOutActivity.this);
            // The callback reads mCurSelectedItem and mCurrentView when it runs, so the one
            // listener always acts on the most recently clicked cell.
            bottomDialog.setOnCallListener(new YzDoctorCallOutDialog.OnCallListener() {
                @Override
                public void onDoctorCall(int isInWork) {
                    if (mCurSelectedItem != null) {
                        mCurSelectedItem.isInWork = isInWork;
                    }
                    setItemViewStyle(mCurrentView, isInWork);
                    if (mItems == null) {
                        mItems = new ArrayList<>();
                    }
                    // Server entities are already in the list; a cell still holding its
                    // getGroupView default is added on its first edit and then found by contains
                    // on later edits.
                    if (mItems.contains(mCurSelectedItem) == false) {
                        mItems.add(mCurSelectedItem);
                    }
                }
            });
        }
        bottomDialog.setInWorkStatus(inWorkStatus);
        bottomDialog.setCallTime(callTime);
        bottomDialog.show();
    }

    private void showLoadingDialog() {
        // No dialog is created or shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.CustomProgressDialog);
        }
        // The loading dialog cannot be dismissed by the user; only dismissLoadingDialog closes it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_custom_load);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Dismissal is skipped if the dialog is not showing or the activity is finishing.
        if ((loadingDialog != null) && loadingDialog.isShowing() && !(isFinishing())) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (v instanceof TextView) {
            // The view is recorded before the tag check, so mCurrentView is always the last
            // clicked TextView.
            mCurrentView = (TextView) v;
        }
        if (tag instanceof YzDoctorCallOutItemEntity) {
            YzDoctorCallOutItemEntity entity = (YzDoctorCallOutItemEntity) tag;
            mCurSelectedItem = entity;
            // Builds the dialog title from the cell's coordinates; for example weekDay 5 and
            // inWorkTimes 3 give "(周五) 晚上".
            String dayTime = getWeekTime(entity.weekDay) + " " + getDayTime(entity.inWorkTimes);
            showBottomLayer(dayTime, entity.isInWork);
        }
    }
}
