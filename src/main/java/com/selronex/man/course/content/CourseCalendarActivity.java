/*
 * Shows a course's study calendar for the signed-in user. The launch intent carries the course id
 * and title; initData clears the toolbar title, then loadData puts the title, the user's head
 * image and nickname on screen and requests the course calendar. On success bindStudyInfo parses
 * two JSON strings from the response map, fills the finished and clock day counts, and hands the
 * day list to bindCalendar. bindCalendar limits the calendar to the months those days span and
 * decorates each day by its study status.
 */
package com.selronex.man.course.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.course.content.bean.CourseLearnDayEntity;
import com.selronex.man.course.content.bean.CourseLearnEntity;
import com.selronex.man.course.content.decorator.DisabledDateDecorator;
import com.selronex.man.course.content.decorator.HighlightDateDecorator;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateLongClickListener;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDate;

/**
 * 学习计划.
 */
public class CourseCalendarActivity extends ToolbarActivity {
    @BindView(R.id.cd_view)
    MaterialCalendarView mCdView;

    @BindColor(R.color.white)
    int mTitleColor;

    /**
     * Launch contract: courseId goes under "KEY1" and the title under "KEY2"; loadData reads both
     * back with the same keys.
     */
    public static Intent createIntent(Context context, String title, long courseId) {
        Intent intent = new Intent(context, CourseCalendarActivity.class);
        intent.putExtra("KEY1", courseId);
        intent.putExtra("KEY2", title);
        return intent;
    }

    @BindView(R.id.iv_head)
    CircleImageView mIvHead;

    @BindView(R.id.tv_learning)
    TextView mTvLearning;

    @BindView(R.id.tv_clock)
    TextView mTvClock;

    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Background for days outside the study list, passed to DisabledDateDecorator; the next five
     * fields are the backgrounds for study statuses 1 to 5 in that order.
     */
    @BindDrawable(R.drawable.bg_calendar_day)
    Drawable mDayBackground;

    @BindDrawable(R.drawable.bg_calendar_not_learn)
    Drawable mNotLearn;

    @BindDrawable(R.drawable.bg_calendar_has_learn)
    Drawable mHasLearn;
    @BindDrawable(R.drawable.bg_calendar_has_clock)
    Drawable mHasClock;

    @BindDrawable(R.drawable.bg_calendar_for_learn)
    Drawable mForLearn;

    @BindDrawable(R.drawable.bg_calendar_undone)
    Drawable mUndone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_calendar;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected void initData(Bundle extras) {
        // setupToolbar and loadData run after the base setup and use mToolbar and mTvTitle, which
        // come from ToolbarActivity.
        super.initData(extras);
        setupToolbar();
        loadData();
    }

    private void setupToolbar() {
        // The toolbar's own title is emptied; loadData shows the course title in mTvTitle instead.
        mToolbar.setTitle("");
    }

    private void loadData() {
        Intent intent = getIntent();
        // If the extra is absent, -1 is used and is still passed to getCourseCalendar.
        long courseId = intent.getLongExtra("KEY1", -1L);
        String courseTitle = intent.getStringExtra("KEY2");
        mTvTitle.setText(courseTitle);
        mTvTitle.setTextColor(mTitleColor);

        // The head image and nickname are set before the request, so they stay on screen even if
        // the calendar request fails.
        UserEntity userEntity = UserManager.getInstance().getUser();
        ImageLoaderUtils.loadHeadImage(this, userEntity.getUserHeadImg(), mIvHead);
        mTvName.setText(userEntity.getNickName());

        // Only onSuccess is overridden here; the response map goes straight to bindStudyInfo.
        ApiHelper.getCourseCalendar(courseId, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                bindStudyInfo(data);
            }
        });
    }

    private void bindStudyInfo(Map<String, String> data) {
        // The response map holds JSON text, not objects: fastjson parses studyCourseObj into
        // CourseLearnEntity and studyHoursList into a list of CourseLearnDayEntity.
        CourseLearnEntity courseLearn = com.alibaba.fastjson.JSON.parseObject(data.get("studyCourseObj"), CourseLearnEntity.class);
        // number_day is a format string; the finish day count and the clock day count each fill
        // it, so both labels share one pattern.
        String stringRes = CommonUtils.getStringRes(this, R.string.number_day);
        mTvLearning.setText(String.format(stringRes, courseLearn.getFinishDays()));
        mTvClock.setText(String.format(stringRes, courseLearn.getClockDays()));
        bindCalendar(com.alibaba.fastjson.JSON.parseArray(data.get("studyHoursList"), CourseLearnDayEntity.class));
    }

    private void bindCalendar(List<CourseLearnDayEntity> days) {
        // With no study days the method returns before any range, decorator or listener is set,
        // leaving the calendar on its defaults.
        if (days == null || days.size() == 0) {
            return;
        }
        // The range comes from the first and last entries only, so the list is expected in date
        // order.
        CourseLearnDayEntity firstDay = days.get(0);
        CourseLearnDayEntity lastDay = days.get(days.size() - 1);

        // Each study date is a millisecond timestamp read into a Calendar in the device's default
        // time zone, which decides its year, month and day.
        Calendar firstDate = Calendar.getInstance();
        firstDate.setTimeInMillis(firstDay.getStudyDate());

        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(lastDay.getStudyDate());


        // Calendar.MONTH counts from 0 while LocalDate and CalendarDay count from 1, hence the +1;
        // a MONTH of 0 becomes month 1. The calendar opens on the month of the last study day.
        int year = lastDate.get(Calendar.YEAR);
        int month = lastDate.get(Calendar.MONTH);
        mCdView.setCurrentDate(LocalDate.of(year, month + 1, 1));

        // The minimum is day 1 of the first study day's month and the maximum is that month's last
        // day from getActualMaximum, so whole months show: if the last study day falls in a 30-day
        // month, the maximum is day 30.
        mCdView.state()
                .edit()
                .setMinimumDate(CalendarDay.from(firstDate.get(Calendar.YEAR), firstDate.get(Calendar.MONTH) + 1, 1))
                .setMaximumDate(CalendarDay.from(lastDate.get(Calendar.YEAR), lastDate.get(Calendar.MONTH) + 1, lastDate.getActualMaximum(Calendar.DATE)))
                .commit();

        // One list per status, plus studyDates, which gets every day's key whatever its status.
        List<String> notLearn = new ArrayList<>();
        List<String> hasLearn = new ArrayList<>();
        List<String> hasClock = new ArrayList<>();
        List<String> forLearn = new ArrayList<>();
        List<String> undone = new ArrayList<>();
        List<String> studyDates = new ArrayList<>();

        // Each key joins the year, the 1-based month and the day of month with "-" and no zero
        // padding, so January 11 and November 1 differ. The decorators below are given these
        // strings.
        for (CourseLearnDayEntity day : days) {
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.setTimeInMillis(day.getStudyDate());
            // year, month and day joined by "-"
            String date = dayCalendar.get(Calendar.YEAR) + "-" + (dayCalendar.get(Calendar.MONTH) + 1) + "-" + dayCalendar.get(Calendar.DAY_OF_MONTH);
            // Statuses 1 to 5 choose the background list. Any other status falls through and lands
            // only in studyDates.
            switch (day.getStudyStatus()) {
                case 1:
                    notLearn.add(date);
                    break;
                case 2:
                    hasLearn.add(date);
                    break;
                case 3:
                    hasClock.add(date);
                    break;
                case 4:
                    forLearn.add(date);
                    break;
                case 5:
                    undone.add(date);
                    break;
            }
            studyDates.add(date);
        }

        // One span instance is shared by all five highlight decorators, so every study day gets
        // white text on its status background.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        mCdView.addDecorator(new HighlightDateDecorator(colorSpan, mNotLearn, notLearn));
        mCdView.addDecorator(new HighlightDateDecorator(colorSpan, mHasLearn, hasLearn));
        mCdView.addDecorator(new HighlightDateDecorator(colorSpan, mHasClock, hasClock));
        mCdView.addDecorator(new HighlightDateDecorator(colorSpan, mForLearn, forLearn));
        mCdView.addDecorator(new HighlightDateDecorator(colorSpan, mUndone, undone));
        // Every day that is not a study day gets the plain day background and is disabled through
        // this decorator.
        mCdView.addDecorator(new DisabledDateDecorator(mDayBackground, studyDates));

        // The range, long-click and selection listeners only write debug logs, and the month
        // listener has an empty body.
        mCdView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
                                               @Override
                                               public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
                                                   Logger.d("onRangeSelected: " + widget.getCurrentDate(), new Object[0]);
                                               }
                                           }
        );

        mCdView.setOnDateLongClickListener(new OnDateLongClickListener() {
            @Override
            public void onDateLongClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
                Logger.d("onDateLongClick: ", new Object[0]);
            }
        });

        mCdView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Logger.d("onDateSelected: ", new Object[0]);
            }
        });

        mCdView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
            }
        });
    }
}
