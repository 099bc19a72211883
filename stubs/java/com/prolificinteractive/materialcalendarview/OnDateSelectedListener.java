// Stand-in for MaterialCalendarView 2.x's OnDateSelectedListener: told when a day is selected or deselected.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
