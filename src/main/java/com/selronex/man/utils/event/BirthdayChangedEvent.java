package com.selronex.man.utils.event;

/**
 * The answer of a WheelPickerBottomDialog: a picked date or month (getTime, epoch millis; -1 for
 * "until now"), a picked item (getValue) or a span of years (getStartYear, getEndYear).
 */
public class BirthdayChangedEvent {
    private long time;
    private String value;
    private int startYear;
    private int endYear;

    public BirthdayChangedEvent(long time) {
        this.time = time;
    }

    public BirthdayChangedEvent(String value) {
        this.value = value;
    }

    public BirthdayChangedEvent(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public long getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getEndYear() {
        return endYear;
    }
}
