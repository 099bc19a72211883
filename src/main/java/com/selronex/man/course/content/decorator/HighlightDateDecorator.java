/*
 * Decorates the calendar days listed in dates, or every day when dates is null. It gives them the
 * drawable and the color span and makes them unselectable.
 */
package com.selronex.man.course.content.decorator;

import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.List;

public class HighlightDateDecorator implements DayViewDecorator {
    ForegroundColorSpan colorSpan;
    Drawable drawable;
    private List<String> dates;

    public HighlightDateDecorator(ForegroundColorSpan colorSpan, Drawable drawable, List<String> dates) {
        this.colorSpan = colorSpan;
        this.drawable = drawable;
        this.dates = dates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null list decorates every day, while an empty list decorates none.
        if (dates == null) {
            return true;
        }
        // Parts are joined with "-" and no padding, e.g. 7, 3 and 9 give "7-3-9"; entries in
        // dates must use that format.
        String date = day.getYear() + "-" + day.getMonth() + "-" + day.getDay();
        // Linear scan with the first match returning, so duplicate entries change nothing.
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).equals(date)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.setBackgroundDrawable(drawable);
        // Highlighted days are disabled too, so the user cannot select them.
        facade.setDaysDisabled(true);
        facade.addSpan(colorSpan);
    }
}
