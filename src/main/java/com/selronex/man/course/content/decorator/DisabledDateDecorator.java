package com.selronex.man.course.content.decorator;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.List;

/**
 * Decorates every day that is not in excludedDates, gives it the drawable and makes it
 * unselectable.
 */
public class DisabledDateDecorator implements DayViewDecorator {
    Drawable drawable;
    private List<String> excludedDates;

    public DisabledDateDecorator(Drawable drawable, List<String> excludedDates) {
        this.drawable = drawable;
        this.excludedDates = excludedDates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Parts are joined with "-" and no padding, so 7, 3 and 9 give "7-3-9"; list entries
        // must be built the same way to match.
        String date = day.getYear() + "-" + day.getMonth() + "-" + day.getDay();
        // A null list is not handled here, so callers must pass one, even if empty; an empty list
        // decorates every day.
        for (int i = 0; i < excludedDates.size(); i++) {
            if (excludedDates.get(i).equals(date)) {
                // A listed date is left undecorated.
                return false;
            }
        }
        return true;
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.setBackgroundDrawable(drawable);
        // Every day this decorator matches also becomes unselectable.
        facade.setDaysDisabled(true);
    }
}
