/*
 * One bottom sheet serves four kinds of picker. Each factory stores a MODE, a title and that
 * mode's bounds in the arguments. onCreateView runs the matching setup method, which hides the
 * widgets the mode does not use. Confirm turns the widgets' current state into a
 * BirthdayChangedEvent through buildResult, posts it on the default EventBus and dismisses; cancel
 * posts nothing. In month mode, setupMonth fills minYear, minMonth, nowYear and nowMonth first;
 * updateMonths, isUntilNow and buildResult read them later, so the month wheel's range follows the
 * year chosen on the first wheel.
 */
package com.selronex.man.utils.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseBottomDialogFragment;
import com.selronex.man.utils.event.BirthdayChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Bottom sheet of wheels that answers with a BirthdayChangedEvent when confirmed: a date
 * (newInstance), one of some items (newStatusPicker), a month, or "至今" as -1
 * (newMonthPicker), a span of years (newYearPicker).
 */
public class WheelPickerBottomDialog extends BaseBottomDialogFragment {
    private static final int MODE_DATE = 1;
    private static final int MODE_STATUS = 2;
    private static final int MODE_MONTH = 3;
    private static final int MODE_YEARS = 4;
    /**
     * Shown as the last entry of the year wheel when untilNow is set.
     */
    private static final String UNTIL_NOW = "至今";

    /**
     * All three widgets exist in every mode; each setup method hides the ones it does not use.
     */
    private DatePicker datePicker;
    private NumberPicker firstPicker;
    private NumberPicker secondPicker;
    /**
     * Set only by setupMonth; in the other modes they stay 0 and are not read.
     */
    private int minYear;
    private int minMonth;
    private int nowYear;
    private int nowMonth;

    /**
     * A date between min and max (epoch millis), starting at value.
     */
    public static WheelPickerBottomDialog newInstance(String title, long min, long max, long value) {
        Bundle args = newArgs(MODE_DATE, title);
        args.putLong("MIN", min);
        args.putLong("MAX", max);
        args.putLong("VALUE", value);
        return newDialog(args);
    }

    /**
     * The answer is the chosen string itself. An empty array would give a max value of -1, below
     * the min of 0.
     */
    public static WheelPickerBottomDialog newStatusPicker(String title, String[] items) {
        Bundle args = newArgs(MODE_STATUS, title);
        args.putStringArray("ITEMS", items);
        return newDialog(args);
    }

    /**
     * A month from min (epoch millis; 0 for no bound) to the current month, starting at value;
     * untilNow adds "至今", answered as -1.
     */
    public static WheelPickerBottomDialog newMonthPicker(String title, long min, long value, boolean untilNow) {
        Bundle args = newArgs(MODE_MONTH, title);
        args.putLong("MIN", min);
        args.putLong("VALUE", value);
        args.putBoolean("UNTIL_NOW", untilNow);
        return newDialog(args);
    }

    /**
     * A start and an end year, both from..to.
     */
    public static WheelPickerBottomDialog newYearPicker(String title, int from, int to) {
        Bundle args = newArgs(MODE_YEARS, title);
        args.putInt("FROM", from);
        args.putInt("TO", to);
        return newDialog(args);
    }

    /**
     * Every mode shares the MODE and TITLE keys; the other keys differ by mode and are read back
     * by the matching setup method and by buildResult.
     */
    private static Bundle newArgs(int mode, String title) {
        Bundle args = new Bundle();
        args.putInt("MODE", mode);
        args.putString("TITLE", title);
        return args;
    }

    private static WheelPickerBottomDialog newDialog(Bundle args) {
        WheelPickerBottomDialog dialog = new WheelPickerBottomDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wheel_picker, container, false);
        datePicker = view.findViewById(R.id.dp_date);
        firstPicker = view.findViewById(R.id.np_first);
        secondPicker = view.findViewById(R.id.np_second);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString("TITLE"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buildResult reads the widgets, so it runs before dismiss tears the view down.
                EventBus.getDefault().post(buildResult());
                dismiss();
            }
        });
        // Blocking descendant focus keeps each wheel's inner text field from taking focus, so the
        // values cannot be typed in.
        firstPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        secondPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        switch (getArguments().getInt("MODE")) {
            case MODE_DATE:
                setupDate();
                break;
            case MODE_STATUS:
                setupStatus();
                break;
            case MODE_MONTH:
                setupMonth();
                break;
            // MODE_YEARS and any unknown mode end up here.
            default:
                setupYears();
        }
        return view;
    }

    private void setupDate() {
        firstPicker.setVisibility(View.GONE);
        secondPicker.setVisibility(View.GONE);
        long min = getArguments().getLong("MIN");
        long max = getArguments().getLong("MAX");
        // Clamps the start value into [min, max]; for example, a value later than max starts the
        // picker at max.
        long value = Math.max(min, Math.min(max, getArguments().getLong("VALUE")));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(value);
        // Calendar months are 0-based, as DatePicker expects. There is no change listener; the
        // date is read only on confirm.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        datePicker.setMaxDate(max);
        datePicker.setMinDate(min);
    }

    private void setupStatus() {
        datePicker.setVisibility(View.GONE);
        secondPicker.setVisibility(View.GONE);
        String[] items = getArguments().getStringArray("ITEMS");
        firstPicker.setMinValue(0);
        // setDisplayedValues follows the range, so the items fill indexes 0 to length-1 exactly.
        firstPicker.setMaxValue(items.length - 1);
        firstPicker.setDisplayedValues(items);
        firstPicker.setWrapSelectorWheel(false);
    }

    /**
     * First wheel: the years (plus "至今"); second: the months allowed in the chosen year.
     */
    private void setupMonth() {
        datePicker.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        nowYear = c.get(Calendar.YEAR);
        // The +1 keeps months 1..12 in this mode; buildResult subtracts 1 again.
        nowMonth = c.get(Calendar.MONTH) + 1;
        long min = getArguments().getLong("MIN");
        // A min of 0 or less means no bound, which falls back to January 1970.
        if (min > 0) {
            c.setTimeInMillis(min);
            minYear = c.get(Calendar.YEAR);
            minMonth = c.get(Calendar.MONTH) + 1;
        } else {
            minYear = 1970;
            minMonth = 1;
        }
        // A min in the future collapses the range to the current month, so the years array always
        // has at least one entry.
        if (minYear > nowYear) {
            minYear = nowYear;
            minMonth = nowMonth;
        }
        boolean untilNow = getArguments().getBoolean("UNTIL_NOW");
        // Worked example: min May 2019, now March 2024, untilNow set. This gives 2019..2024 (6
        // entries) plus the until-now label at index 6, 7 entries in all.
        String[] years = new String[nowYear - minYear + 1 + (untilNow ? 1 : 0)];
        for (int i = 0; i <= nowYear - minYear; i++) {
            years[i] = String.valueOf(minYear + i);
        }
        if (untilNow) {
            years[years.length - 1] = UNTIL_NOW;
        }
        firstPicker.setMinValue(0);
        firstPicker.setMaxValue(years.length - 1);
        firstPicker.setDisplayedValues(years);
        firstPicker.setWrapSelectorWheel(false);
        secondPicker.setWrapSelectorWheel(false);

        long value = getArguments().getLong("VALUE");
        int month;
        // -1 means "until now" only when the label exists; otherwise it is not above 0 and falls
        // through to the current date.
        if (value == -1L && untilNow) {
            firstPicker.setValue(years.length - 1);
            month = nowMonth;
        } else {
            // The year is clamped into the wheel's range here. The month is left as it is;
            // updateMonths clamps it to that year's allowed months.
            c.setTimeInMillis(value > 0 ? value : System.currentTimeMillis());
            int year = Math.max(minYear, Math.min(nowYear, c.get(Calendar.YEAR)));
            firstPicker.setValue(year - minYear);
            month = c.get(Calendar.MONTH) + 1;
        }
        updateMonths(month);
        // On a year change, the current month is kept where the new year allows it. For example,
        // December becomes nowMonth 3 when the user switches to the current year.
        firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths(secondPicker.getValue());
            }
        });
    }

    /**
     * Any index past the last year is the until-now label; with 2019..2024 that is only index 6.
     */
    private boolean isUntilNow() {
        return firstPicker.getValue() > nowYear - minYear;
    }

    private void updateMonths(int month) {
        if (isUntilNow()) {
            // INVISIBLE rather than GONE keeps the wheel's space, so the layout does not change
            // size.
            secondPicker.setVisibility(View.INVISIBLE);
            return;
        }
        secondPicker.setVisibility(View.VISIBLE);
        int year = minYear + firstPicker.getValue();
        // With minYear 2019 and minMonth 5, 2019 allows months 5..12, the current year allows
        // 1..nowMonth, and the years between allow 1..12. When minYear equals nowYear, both bounds
        // apply.
        int from = year == minYear ? minMonth : 1;
        int to = year == nowYear ? nowMonth : 12;
        secondPicker.setMinValue(from);
        secondPicker.setMaxValue(to);
        secondPicker.setValue(Math.max(from, Math.min(to, month)));
    }

    private void setupYears() {
        datePicker.setVisibility(View.GONE);
        int from = getArguments().getInt("FROM");
        int to = getArguments().getInt("TO");
        firstPicker.setMinValue(from);
        firstPicker.setMaxValue(to);
        // Starts four years before `to`, but never below `from`. From 2000 to 2024 this gives
        // 2020; from 2022 to 2024 it gives 2022.
        firstPicker.setValue(Math.max(from, to - 4));
        firstPicker.setWrapSelectorWheel(false);
        secondPicker.setMinValue(from);
        secondPicker.setMaxValue(to);
        secondPicker.setValue(to);
        secondPicker.setWrapSelectorWheel(false);
    }

    private BirthdayChangedEvent buildResult() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time-of-day fields, so date and month results are local midnight.
        c.clear();
        switch (getArguments().getInt("MODE")) {
            case MODE_DATE:
                // Returns the chosen day at local midnight.
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                return new BirthdayChangedEvent(c.getTimeInMillis());
            case MODE_STATUS:
                return new BirthdayChangedEvent(getArguments().getStringArray("ITEMS")[firstPicker.getValue()]);
            case MODE_MONTH:
                if (isUntilNow()) {
                    return new BirthdayChangedEvent(-1L);
                }
                // Turns the 1-based month back into Calendar's 0-based one and returns the 1st of
                // that month. For example, 2021 and 3 give 1 March 2021, 00:00 local time.
                c.set(minYear + firstPicker.getValue(), secondPicker.getValue() - 1, 1);
                return new BirthdayChangedEvent(c.getTimeInMillis());
            default:
                int start = firstPicker.getValue();
                int end = secondPicker.getValue();
                // Putting the two values in order means a start wheel set after the end still
                // gives start ≤ end; for example, 2023 and 2020 give (2020, 2023).
                return new BirthdayChangedEvent(Math.min(start, end), Math.max(start, end));
        }
    }
}
