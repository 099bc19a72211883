// Stand-in for MaterialCalendarView 2.x's OnDateLongClickListener: told when a day is long-clicked.
package com.prolificinteractive.materialcalendarview;

public interface OnDateLongClickListener {
    void onDateLongClick(MaterialCalendarView widget, CalendarDay date);
}
