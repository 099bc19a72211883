package com.selronex.man.course;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selronex.man.Screens;

import java.util.List;

/** Test support: taps as a user makes them, one at a time, and what a screen shows. */
public final class Clicks {
    private Clicks() {
    }

    /**
     * Taps the view and lets the main looper run: the app's bound click listeners take one tap per
     * looper turn and ignore a second one before it.
     */
    public static void tap(View view) {
        view.performClick();
        await(() -> true);
    }

    /** Taps the row at the position of the list, once it is laid out. */
    public static void tapRow(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The row (the nearest view that takes clicks) showing this text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of the screen. */
    public static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }
}
