// Stand-in for MaterialCalendarView 2.x's OnRangeSelectedListener: told when a range of days is selected.
package com.prolificinteractive.materialcalendarview;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
