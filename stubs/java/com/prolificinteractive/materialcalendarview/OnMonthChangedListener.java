// Stand-in for MaterialCalendarView 2.x's OnMonthChangedListener: told when the shown month changes (date = its first day).
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
