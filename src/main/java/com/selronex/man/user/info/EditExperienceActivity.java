/*
 * A form screen that adds, edits or deletes one work or education entry. The mode comes from the
 * KEY1 extra and an existing entry from KEY2. initForm relabels the shared fields for that mode
 * and either fills them from the entry or shows hints and hides delete. Status and dates are
 * chosen in WheelPickerBottomDialog. Each result arrives as a BirthdayChangedEvent, and
 * pendingPickType, set by showPicker, tells onMessageEvent which field it belongs to. A successful
 * save or delete posts a RefreshEvent and closes the screen.
 */
package com.selronex.man.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.user.info.bean.EducationEntity;
import com.selronex.man.user.info.bean.WorkEntity;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.dialog.WheelPickerBottomDialog;
import com.selronex.man.utils.event.BirthdayChangedEvent;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditExperienceActivity extends ToolbarActivity {
    @BindView(R.id.tv_status_title)
    TextView mTvStatusTitle;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_company_title)
    TextView mTvCompanyTitle;
    @BindView(R.id.et_company)
    EditText mEtCompany;
    @BindView(R.id.et_position)
    EditText mEtPosition;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_delete)
    TextView mBtDelete;
    @BindView(R.id.rl_position)
    RelativeLayout mRlPosition;

    /**
     * These mode values travel in KEY1. Any value other than TYPE_WORK is treated as education by
     * initForm, onViewClicked, saveExperience and deleteExperience.
     */
    public static final int TYPE_WORK = 0x01;
    public static final int TYPE_EDUCATION = 0x10;

    private int editType;
    /**
     * In millis, and passed to both month pickers. With no entry it is now with the year set to
     * 1970. With an entry it is the first of the joining month.
     */
    private long startTime;
    private WorkEntity workEntity;
    private EducationEntity educationEntity;
    /**
     * Set to -1 for an open end. It stays 0 for a work form opened without an entry until the end
     * is picked or pulled forward by a later start.
     */
    private long endTime;


    /**
     * Source-only marker placed on createIntent's type parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExperienceType{
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_experoence;
    }

    /**
     * With no KEY2 extra, initForm shows hints and hides the delete button.
     */
    public static Intent createIntent(Context context, @ExperienceType int type) {
        Intent intent = new Intent(context, EditExperienceActivity.class);
        intent.putExtra("KEY1", type);
        return intent;
    }

    /**
     * Supplying an entry makes initForm fill the form and keep delete visible, and its id is sent
     * on save and delete.
     */
    public static Intent createIntent(Context context, WorkEntity workEntity) {
        Intent intent = new Intent(context, EditExperienceActivity.class);
        intent.putExtra("KEY1", TYPE_WORK);
        intent.putExtra("KEY2", workEntity);
        return intent;
    }

    public static Intent createIntent(Context context, EducationEntity educationEntity) {
        Intent intent = new Intent(context, EditExperienceActivity.class);
        intent.putExtra("KEY1", TYPE_EDUCATION);
        intent.putExtra("KEY2", educationEntity);

        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initForm();
        setListeners();
    }

    private void initForm() {
        setImmersiveMode(true);
        Intent intent = getIntent();
        // Defaults to TYPE_WORK when KEY1 is missing.
        editType = intent.getIntExtra("KEY1", TYPE_WORK);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        // Only the year is changed, so the month, day and time of day stay those of now.
        startTime = calendar.getTimeInMillis();

        if (editType == TYPE_WORK) {
            workEntity = intent.getParcelableExtra("KEY2");
            mTvStatusTitle.setText(R.string.professional_status);
            mTvCompanyTitle.setText(R.string.the_company_unit);
            mTvDes.setText(R.string.job_description);


            // A null entry means a new record, so there is nothing to delete.
            if (workEntity == null) {
                mTvStatus.setText(R.string.work_status);
                mTvStart.setHint(R.string.in_the_time);
                mTvEnd.setHint(R.string.departure_time);
                mEtInput.setHint(R.string.add_job_description);

                mBtDelete.setVisibility(View.GONE);
            } else {

                mTvStatus.setText(workEntity.getJobType());
                mEtCompany.setText(workEntity.getCompanyName());
                mEtPosition.setText(workEntity.getPost());
                mTvStart.setText(workEntity.getJoinTime());
                mTvEnd.setText(workEntity.getQuitTime());
                mEtInput.setText(workEntity.getWorkDes());
                Calendar c = Calendar.getInstance();
                // Day 1, so a month shorter than today's day of month does not roll into the next.
                c.set(Calendar.DAY_OF_MONTH, 1);
                String[] time = workEntity.getJoinTime().split("\\.");
                // Expects the "year.month" form written by onMessageEvent. For example, "2019.7"
                // gives year 2019 and MONTH 6, because Calendar months start at 0.
                c.set(Calendar.YEAR, Integer.valueOf(time[0]));
                c.set(Calendar.MONTH, Integer.valueOf(time[1]) - 1);
                startTime = c.getTimeInMillis();

                if ("至今".equals(workEntity.getQuitTime())) {
                    // An open end, as the end picker reports it (-1).
                    endTime = -1L;
                } else {
                    // The same Calendar is reused, so the day stays 1 and the time of day still
                    // comes from now; only year and month are replaced.
                    time = workEntity.getQuitTime().split("\\.");
                    c.set(Calendar.YEAR, Integer.valueOf(time[0]));
                    c.set(Calendar.MONTH, Integer.valueOf(time[1]) - 1);
                    endTime = c.getTimeInMillis();
                }
            }

        } else {

            educationEntity = intent.getParcelableExtra("KEY2");
            mTvStatusTitle.setText(R.string.education);
            mTvCompanyTitle.setText(R.string.shcool);
            mTvDes.setText(R.string.learning_description);
            // Education has no position, so its row is hidden and no position is sent for it on
            // save.
            mRlPosition.setVisibility(View.GONE);

            if (educationEntity == null) {
                mTvStatus.setText(R.string.bachelor);
                mTvStart.setHint(R.string.time_of_nerollment);
                mTvEnd.setHint(R.string.graduation_time);
                mEtInput.setHint(R.string.add_learning_description);

                mBtDelete.setVisibility(View.GONE);
            } else {
                mTvStatus.setText(educationEntity.getEducation());
                mEtCompany.setText(educationEntity.getSchoolName());
                // timePart is "startYear-endYear", for example "2012-2016". startTime and endTime
                // are left unchanged because education uses the year picker.
                String[] time = educationEntity.getTimePart().split("-");
                mTvStart.setText(time[0]);
                mTvEnd.setText(time[1]);
                mEtInput.setText(educationEntity.getEduDes());
            }

        }
    }

    private void setListeners() {
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Shows the current length against 200, for example "37/200", on each change.
                mTvNumber.setText(sequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Any toolbar menu item saves; the menu inflated in onCreateOptionsMenu is user_save.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                saveExperience();
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.tv_status, R.id.tv_start, R.id.tv_end, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_status:
                // Education reuses the one year picker for both start and end, and its result
                // fills both fields at once.
                showPicker(editType == TYPE_WORK ? PICK_WORK_STATUS : PICK_EDUCATION_STATUS);
                break;
            case R.id.tv_start:
                showPicker(editType == TYPE_WORK ? PICK_START_TIME : PICK_EDUCATION_TIME);
                break;
            case R.id.tv_end:
                showPicker(editType == TYPE_WORK ? PICK_END_TIME : PICK_EDUCATION_TIME);
                break;
            case R.id.tv_delete:
                deleteExperience();
                break;
            default:
                break;
        }
    }

    public void saveExperience() {

        String status = mTvStatus.getText().toString().trim();
        String company = mEtCompany.getText().toString().trim();
        String position = mEtPosition.getText().toString().trim();
        String start = mTvStart.getText().toString().trim();
        String end = mTvEnd.getText().toString().trim();
        String des = mEtInput.getText().toString().trim();


        if (editType == TYPE_WORK) {
            // If the status still shows the placeholder text set in initForm, no status was
            // picked.
            if (getResources().getString(R.string.work_status).equals(status)) {
                ToastUtils.showShortToastRes(this, R.string.please_select_professional_status);
                return;
            }

            if (TextUtils.isEmpty(company)) {
                ToastUtils.showShortToastRes(this, R.string.please_enter_unit_of_information);
                return;
            }

            if (TextUtils.isEmpty(position)) {
                ToastUtils.showShortToastRes(this, R.string.please_enter_the_post_information);
                return;
            }

            if (TextUtils.isEmpty(start)) {
                ToastUtils.showShortToastRes(this, R.string.please_enter_the_start_time);
                return;
            }

            if (TextUtils.isEmpty(end)) {
                ToastUtils.showShortToastRes(this, R.string.please_enter_the_end_time);
                return;
            }


            // Sends the loaded entry's id, or an empty one for a form opened without an entry,
            // together with the trimmed field texts.
            ApiHelper.addWork(workEntity == null ? "" : workEntity.getId(), status, company, position, start, end, des, new HttpCallback(this) {
                @Override
                protected void onSuccess(Object o) {
                    // The result is cast to String, but handleSuccess does not read it and only
                    // shows a toast and finishes.
                    handleSuccess((String) o);
                }

                protected void handleSuccess(String message) {
                    ToastUtils.showShortToastRes(EditExperienceActivity.this, R.string.save_success);
                    finishWithSuccess();
                }
            });
        } else {
            // For education the company field holds the school name.
            if (TextUtils.isEmpty(company)) {
                ToastUtils.showShortToastRes(this, R.string.please_enter_the_school_information);
                return;
            }

            // Only the end is checked, because the year picker sets start and end together.
            if (TextUtils.isEmpty(end)) {
                ToastUtils.showShortToastRes(this, R.string.please_select_the_shcool_learing_time);
                return;
            }


            // The two years are joined as "start-end", the same format initForm splits.
            ApiHelper.addEducation(educationEntity == null ? "" : educationEntity.getId(), status, company, start + "-" + end, des, new HttpCallback(this) {
                @Override
                protected void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                protected void handleSuccess(String message) {
                    ToastUtils.showShortToastRes(EditExperienceActivity.this, R.string.save_success);
                    finishWithSuccess();
                }
            });


        }

    }

    private void deleteExperience() {
        if (editType == TYPE_WORK) {
            // Delete is visible only when an entry was loaded, so workEntity is non-null when this
            // runs.
            ApiHelper.deleteWork(workEntity.getId(), new HttpCallback(this) {
                @Override
                protected void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                protected void handleSuccess(String message) {
                    ToastUtils.showShortToastRes(EditExperienceActivity.this, R.string.delete_success);
                    finishWithSuccess();
                }
            });
        } else {
            // Likewise, educationEntity is set whenever the delete button can be reached.
            ApiHelper.deleteEducation(educationEntity.getId(), new HttpCallback(this) {
                @Override
                protected void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                protected void handleSuccess(String message) {
                    ToastUtils.showShortToastRes(EditExperienceActivity.this, R.string.delete_success);
                    finishWithSuccess();
                }
            });
        }


    }

    /**
     * Picker codes held in pendingPickType. PICK_WORK_STATUS shares the value 0x01 with TYPE_WORK,
     * but the two are compared in separate places.
     */
    public static final int PICK_WORK_STATUS = 0x01;
    public static final int PICK_EDUCATION_STATUS = 0x02;
    public static final int PICK_START_TIME = 0x03;
    public static final int PICK_END_TIME = 0x04;
    public static final int PICK_EDUCATION_TIME = 0x05;
    // Remembers which picker is open so the picker result can be routed in onMessageEvent
    private int pendingPickType = -1;

    private void showPicker(int type) {
        pendingPickType = type;

        // Both status pickers share one dialog factory and differ only in title and option list.
        if (type == PICK_WORK_STATUS
                || type == PICK_EDUCATION_STATUS) {
            WheelPickerBottomDialog.newStatusPicker(type == PICK_WORK_STATUS ? "职业状况" : "教育状况",
                    type == PICK_WORK_STATUS ? AppConstants.practiceTypes : AppConstants.educationLevels)
                    .show(getSupportFragmentManager(), "STATUS");
        } else if (type == PICK_START_TIME || type == PICK_END_TIME) {
            if(type==PICK_START_TIME){
                // The start picker opens at startTime. The end picker also gets startTime, plus
                // endTime, which may be -1 for an open end.
                WheelPickerBottomDialog.newMonthPicker("入职时间", 0L, startTime,false)
                        .show(getSupportFragmentManager(), "MONTH");
            }else {
                WheelPickerBottomDialog.newMonthPicker("离职时间", startTime, endTime,true)
                        .show(getSupportFragmentManager(), "MONTH");
            }

        } else {
            // The year range runs from 1970 to the current year.
            WheelPickerBottomDialog.newYearPicker("时间段", 1970, Calendar.getInstance().get(Calendar.YEAR))
                    .show(getSupportFragmentManager(), "YEAR");
        }

    }


    /**
     * Posting before finish lets the subscribed follow lists set needsRefresh.
     */
    private void finishWithSuccess() {
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }


    /**
     * Every picker result arrives as this event. Status pickers fill getValue, month pickers fill
     * getTime, and the year picker fills getStartYear and getEndYear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BirthdayChangedEvent event) {
        if (pendingPickType == PICK_WORK_STATUS
                || pendingPickType == PICK_EDUCATION_STATUS) {
            String status = event.getValue();
            mTvStatus.setText(status);
            // One status literal fills company with a fixed placeholder and locks the field, so
            // the empty-company check in saveExperience passes. Choosing another status clears
            // that placeholder only if it was left untouched.
            if ("自由职业".equals(status)) {
                mEtCompany.setText("无");
                mEtCompany.setEnabled(false);
            } else {
                if ("无".equals(mEtCompany.getText().toString())) {
                    mEtCompany.setText("");
                }
                mEtCompany.setEnabled(true);
            }
        } else if (pendingPickType == PICK_START_TIME) {
            startTime=event.getTime();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(event.getTime());
            // Writes "year.month" without zero padding, for example "2020.3", which the split in
            // initForm reads back.
            String date=c.get(Calendar.YEAR) +
                    "." + (c.get(Calendar.MONTH) + 1);
            mTvStart.setText(date);
            // Pulls the end forward when the new start is after it, unless the end is open. For
            // example, end 2020.3 followed by a picked start of 2021.1 sets the end to 2021.1 as
            // well. On a new work form endTime is 0, so the first start picked also fills the end.
            if(startTime>endTime&&-1L!=endTime){
                endTime=startTime;
                mTvEnd.setText(date);
            }

        } else if (pendingPickType == PICK_END_TIME) {
            // -1 stores an open end and shows the same literal that initForm checks when it loads
            // an entry.
            endTime=event.getTime();
            if(-1L==event.getTime()){
                mTvEnd.setText("至今");
            }else {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(event.getTime());
                mTvEnd.setText(c.get(Calendar.YEAR) +
                        "." + (c.get(Calendar.MONTH) + 1));
            }


        } else {
            // The years are shown separately. For example, 2012 and 2016 display as "2012" and
            // "2016" and are saved joined as "2012-2016".
            mTvStart.setText("" + event.getStartYear());
            mTvEnd.setText("" + event.getEndYear());
        }
    }
}
