package com.selronex.man.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selronex.man.Backend;

/** Test support for the user pages: the row a user taps in a list, once the list shows it. */
public final class Lists {
    private Lists() {
    }

    /** The item view at the adapter position, scrolled into view as a user would. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
